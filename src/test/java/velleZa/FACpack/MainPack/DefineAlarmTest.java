/*
 * Drives the alarm editor activity under Robolectric against the real alarm database and the
 * shadowed alarm service. Each test opens the editor with an alarm id in the intent, changes
 * widgets or feeds it picker results through the activity shadow, and clicks Add/Save or Delete.
 * It then reads the stored row and the next scheduled alarm back. The static helpers open,
 * saveAlarm and text are reused by the picker, sound and ad tests. Robolectric gives each test a
 * new application, so rows and alarms from one test do not reach the next.
 */
package velleZa.FACpack.MainPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import velleZa.FACpack.AlarmsList.AlarmType;
import velleZa.FACpack.AlarmsList.AuxSetAlarm;
import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
public class DefineAlarmTest {

	/**
	 * JUnit builds a new instance for each test, so these three are made again per test, all on
	 * the same application the opened activities use.
	 */
	Application app = RuntimeEnvironment.getApplication();
	AlarmsDataSource dataSource = new AlarmsDataSource(app);
	/**
	 * The shadow lets the tests read what the editor scheduled or cancelled with the alarm
	 * service.
	 */
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/** Opens the editor as the list screen does, with the alarm's _id (-100 for a new one). */
	public static DefineAlarm open(int alarmID) {
		// The editor takes the alarm id from the "_id" extra; setup() runs create, start and
		// resume, so the views are ready on return.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefineAlarm.class).putExtra("_id", alarmID);
		return Robolectric.buildActivity(DefineAlarm.class, intent).setup().get();
	}

	/** A saved alarm at 06:05 on Monday and Friday, vibration off. */
	public static int saveAlarm(AlarmsDataSource dataSource, boolean enabled) {
		// The id -100 asks addAlarm for a new row, and the returned id is the one the tests open
		// and read back. As the repeat tests bear out, the characters after the x in "x0100010"
		// stand for Sunday through Saturday, so it reads "Mon, Fri".
		return dataSource.addAlarm(new AlarmType(-100, "", enabled, 6, 5, true,
				"/sdcard/Music/MorningBirdsongLong.mp3", 5, true, "Long Long FL", false, "Long Long VB",
				5, "x0100010", false));
	}

	public static String text(Activity activity, int id) {
		// Every id passed here must name a Button or a subclass of it, otherwise the cast throws
		// ClassCastException.
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void addStoresAndSchedulesANewAlarm() {
		// A new alarm: the button reads Add, and the repeat button shows Only once, the text for
		// the default days.
		DefineAlarm define = open(Constants.INVALID_ID);
		assertEquals("Add", text(define, R.id.add_button));
		assertEquals("Only once", text(define, R.id.repeat_btn));
		define.AlarmTimePicker.setCurrentHour(7);
		define.AlarmTimePicker.setCurrentMinute(15);
		((ToggleButton) define.findViewById(R.id.sound_toggleButton)).setChecked(false);
		// Turning sound off must disable the sound browser at once.
		assertFalse(define.findViewById(R.id.sound_browser_button).isEnabled());
		((Spinner) define.findViewById(R.id.snoozing_spinner)).setSelection(0);
		// Runs the tasks queued on the paused main looper, so the widget changes above reach the
		// editor before Add is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		define.findViewById(R.id.add_button).performClick();

		assertTrue(define.isFinishing());
		AlarmType saved = dataSource.getOneAlarm();
		assertEquals(7, saved.alarmHour);
		assertEquals(15, saved.alarmMin);
		// The first snooze choice, position 0, is stored as one minute.
		assertEquals(1, saved.snoozeMin);
		// The alarm itself, flash and vibration stay on by default; only sound was turned off
		// above.
		assertTrue(saved.alarmEnabled && saved.flashEnabled && saved.vibrationEnabled);
		assertFalse(saved.soundEnabled);
		assertEquals(Constants.DEFAULT_ACTIVE_DAYS, saved.activeDays);
		// The scheduled PendingIntent's request code is the saved alarm's id.
		assertEquals(saved.alarmID, shadowOf(alarms.getNextScheduledAlarm().operation).getRequestCode());
	}

	@Test
	public void editShowsTheAlarmTakesPickerResultsAndSaves() {
		// The alarm is saved disabled, so the check after saving shows that the editor stores it
		// enabled.
		int id = saveAlarm(dataSource, false);
		DefineAlarm define = open(id);
		assertEquals("Save", text(define, R.id.add_button));
		assertEquals(6, (int) define.AlarmTimePicker.getCurrentHour());
		assertEquals(5, (int) define.AlarmTimePicker.getCurrentMinute());
		assertEquals("Mon, Fri", text(define, R.id.repeat_btn));
		// The sound button shows the file name without its folder, cut to 15 characters plus "..";
		// the shorter names below are shown whole.
		assertEquals("MorningBirdsong..", text(define, R.id.sound_browser_button));
		assertFalse(((ToggleButton) define.findViewById(R.id.vibrate_toggleButton)).isChecked());
		// With vibration off, the vibrate pattern button is disabled.
		assertFalse(define.findViewById(R.id.vibrate_spinner).isEnabled());

		ShadowActivity shadow = shadowOf(define);
		// Parallel arrays, one column per picker: the button, the request code it starts with, the
		// extra the editor reads, the value handed back, and the text the button must then show.
		int[] pickers = {R.id.repeat_btn, R.id.flash_spinner, R.id.vibrate_spinner, R.id.sound_browser_button};
		int[] codes = {96, 98, 97, 99};
		String[] extras = {"REPEAT_DAYS_VAR", "patternKey", "patternKey", "fileName"};
		String[] results = {"x1000001", "Medium Flicker", "", "/music/Rooster.ogg"};
		String[] shown = {"Sun, Sat", "Medium Flicker", "Long Long VB", "Rooster.ogg"};
		for (int i = 0; i < pickers.length; i++) {
			define.findViewById(pickers[i]).performClick();
			ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
			assertEquals(codes[i], request.requestCode);
			// The picker's value goes back first, and the empty result that follows must not
			// overwrite it. For the vibrate column the first result is already empty, so the
			// stored Long Long VB stays.
			shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(extras[i], results[i]));
			// An empty result keeps the value.
			shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(extras[i], ""));
			assertEquals(shown[i], text(define, pickers[i]));
		}
		define.findViewById(R.id.add_button).performClick();

		AlarmType saved = dataSource.getAlarm(id);
		assertTrue(saved.alarmEnabled);
		assertEquals("x1000001", saved.activeDays);
		assertEquals("Medium Flicker", saved.flashPatternKey);
		assertEquals("Long Long VB", saved.vibrationPatternKey);
		assertEquals("/music/Rooster.ogg", saved.soundFilename);
		// Saving an edit updates the same row and adds no second one.
		assertEquals(1, dataSource.getAllAlarms().size());
	}

	@Test
	public void turningThePhoneKeepsTheUnsavedEdits() {
		int id = saveAlarm(dataSource, false);
		// The controller is kept so that the activity can be recreated, as it is when the phone is
		// turned.
		ActivityController<DefineAlarm> controller = Robolectric.buildActivity(DefineAlarm.class,
				new Intent(app, DefineAlarm.class).putExtra("_id", id)).setup();
		DefineAlarm define = controller.get();
		// These changes are not saved: hour 9 now, and the Sun, Sat days next.
		define.AlarmTimePicker.setCurrentHour(9);
		define.findViewById(R.id.repeat_btn).performClick();
		shadowOf(define).receiveResult(shadowOf(define).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("REPEAT_DAYS_VAR", "x1000001"));
		// recreate() destroys the activity and builds a new one from its saved state, so the new
		// instance must be taken from the controller.
		define = controller.recreate().get();
		assertEquals("Sun, Sat", text(define, R.id.repeat_btn));
		define.findViewById(R.id.add_button).performClick();

		AlarmType saved = dataSource.getAlarm(id);
		assertEquals(9, saved.alarmHour);
		assertEquals("x1000001", saved.activeDays);
	}

	@Test
	public void deleteRemovesTheAlarmAndCancelsIt() {
		int id = saveAlarm(dataSource, true);
		// Schedules the saved alarm first, with the same time and days, so the delete has a
		// pending alarm to cancel.
		AuxSetAlarm.SetAlarm(app, id, true, 6, 5, "x0100010");
		DefineAlarm define = open(id);
		define.findViewById(R.id.delete_alarm_button).performClick();
		assertTrue(define.isFinishing());
		// The row is gone and nothing remains scheduled.
		assertNull(dataSource.getAlarm(id));
		assertNull(alarms.getNextScheduledAlarm());
	}
}
