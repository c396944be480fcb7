/*
 * Checks each picker activity the alarm editor starts for a result: the repeat days selector, and
 * the one list activity used for both flash and vibration patterns. Each test clicks the editor's
 * button, builds the picker from the very intent the editor started, and works the picker. It then
 * hands the picker's result code and intent back to the editor as the system would. The flash
 * tests run with the TorchProbe shadow in place, and one test sets and then resets its static
 * refusesTorch switch.
 */
package velleZa.FACpack.MainPack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.TimeUnit;

import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.Flash.Pulse;
import velleZa.FACpack.Flash.TorchProbe;
import velleZa.FACpack.flashingalarmclock.R;

/** Each picker opened from the editor's button, with the editor's intent, its result handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchProbe.class)
public class PickersTest {

	/**
	 * Clicks the button and takes the intent the editor started for a result, failing if its
	 * request code is not the expected one.
	 */
	private static ShadowActivity.IntentForResult pick(DefineAlarm define, int button, int requestCode) {
		define.findViewById(button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(define).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		return request;
	}

	private static void handBack(DefineAlarm define, ShadowActivity.IntentForResult request, Activity picker) {
		// Passes the picker's own result code and intent to the editor, as onActivityResult would
		// receive them.
		shadowOf(define).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static void tap(ListView list, String item) {
		// Clicks every row whose item equals the text; the position and the id passed are both the
		// row index.
		for (int i = 0; i < list.getCount(); i++)
			if (item.equals(list.getItemAtPosition(i)))
				list.performItemClick(null, i, i);
	}

	@Test
	public void daysSelectorShowsAndReturnsTheRepeatDays() {
		// An existing alarm on Monday and Friday, so the selector starts with days already set.
		DefineAlarm define = DefineAlarmTest.open(DefineAlarmTest.saveAlarm(
				new AlarmsDataSource(RuntimeEnvironment.getApplication()), true));
		ShadowActivity.IntentForResult request = pick(define, R.id.repeat_btn, 96);
		// Built from the editor's intent, the selector receives the alarm's current days.
		DaysSelectorActivity days = Robolectric.buildActivity(DaysSelectorActivity.class, request.intent).setup().get();
		boolean[] checked = new boolean[7];
		for (int i = 0; i < 7; i++)
			checked[i] = days.daysCB[i].isChecked();
		// Box 0 is Sunday, so "x0100010" sets boxes 1 and 5, Monday and Friday.
		assertArrayEquals(new boolean[] {false, true, false, false, false, true, false}, checked);
		// Adding Sunday and dropping Friday gives "x1100000", which is shown as Sun, Mon.
		days.daysCB[0].setChecked(true);
		days.daysCB[5].setChecked(false);
		days.findViewById(R.id.ok_button).performClick();
		assertEquals("x1100000", shadowOf(days).getResultIntent().getStringExtra("REPEAT_DAYS_VAR"));
		handBack(define, request, days);
		assertEquals("Sun, Mon", DefineAlarmTest.text(define, R.id.repeat_btn));

		DaysSelectorActivity cancelled = Robolectric.buildActivity(DaysSelectorActivity.class, request.intent).setup().get();
		cancelled.findViewById(R.id.cancel_button).performClick();
		// Cancel answers an empty string, and the editor then keeps its days.
		assertEquals("", shadowOf(cancelled).getResultIntent().getStringExtra("REPEAT_DAYS_VAR"));
		handBack(define, request, cancelled);
		assertEquals("Sun, Mon", DefineAlarmTest.text(define, R.id.repeat_btn));
	}

	@Test
	public void flashPickerPulsesTheTappedPatternAndReturnsIt() throws Exception {
		DefineAlarm define = DefineAlarmTest.open(Constants.INVALID_ID);
		ShadowActivity.IntentForResult request = pick(define, R.id.flash_spinner, 98);
		ActivityController<CustomSpinner> controller = Robolectric.buildActivity(CustomSpinner.class, request.intent).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.CustomSpinnerList);
		// One row per flash pattern.
		assertEquals(Constants.FLASH_PATTERNS.size(), list.getCount());
		tap(list, "Medium Medium FL");
		// Tapping a row starts a Pulse, which is kept in a static field of the list activity.
		Pulse pulse = CustomSpinner.flashAlarm;
		assertEquals("0.5:0.2//0.5:0.2", pulse.toString());
		// On, off, and on again in the pattern's rhythm.
		assertTrue(TorchProbe.waitForFlashMode(pulse, Camera.Parameters.FLASH_MODE_TORCH));
		assertTrue(TorchProbe.waitForFlashMode(pulse, Camera.Parameters.FLASH_MODE_OFF));
		assertTrue(TorchProbe.waitForFlashMode(pulse, Camera.Parameters.FLASH_MODE_TORCH));

		// Select returns the pattern, and the editor's button shows it cut to 15 characters plus
		// "..".
		controller.get().findViewById(R.id.CustomSpinner_select).performClick();
		handBack(define, request, controller.get());
		assertEquals("Medium Medium F..", DefineAlarmTest.text(define, R.id.flash_spinner));
		// Pausing the list activity must cancel the running pulse.
		controller.pause();
		assertTrue(pulse.isCancelled());
	}

	@Test
	public void aCameraWithoutTorchModeIsReleasedAndTheToastTellsOfIt() throws Exception {
		// A static switch on the shadow makes the camera refuse torch mode. It is reset in
		// finally, so later tests get a working torch even if this one fails.
		TorchProbe.refusesTorch = true;
		try {
			DefineAlarm define = DefineAlarmTest.open(Constants.INVALID_ID);
			CustomSpinner spinner = Robolectric.buildActivity(CustomSpinner.class, pick(define, R.id.flash_spinner, 98).intent).setup().get();
			tap((ListView) spinner.findViewById(R.id.CustomSpinnerList), "Medium Medium FL");
			Pulse pulse = CustomSpinner.flashAlarm;
			// The pulse ends within five seconds with a null result instead of flashing; a longer
			// wait would throw TimeoutException.
			assertNull(pulse.get(5, TimeUnit.SECONDS));
			assertTrue(TorchProbe.cameraReleased(pulse));
			// Runs the queued main-looper tasks before the latest toast is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(spinner.getString(R.string.camera_not_available), ShadowToast.getTextOfLatestToast());
		} finally {
			TorchProbe.refusesTorch = false;
		}
	}

	@Test
	public void vibrationPickerVibratesTheTappedPatternAndCancelKeepsTheOld() {
		DefineAlarm define = DefineAlarmTest.open(Constants.INVALID_ID);
		ShadowActivity.IntentForResult request = pick(define, R.id.vibrate_spinner, 97);
		CustomSpinner spinner = Robolectric.buildActivity(CustomSpinner.class, request.intent).setup().get();
		ListView list = (ListView) spinner.findViewById(R.id.CustomSpinnerList);
		assertEquals(Constants.VIBRATION_PATTERNS.size(), list.getCount());
		tap(list, "Short Short VB");
		ShadowVibrator vibrator = shadowOf((Vibrator) spinner.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		// The vibrator gets the pattern's own array, and repeat index 0 makes it loop from the
		// start until cancelled.
		assertArrayEquals(Constants.VIBRATION_PATTERNS.get("Short Short VB"), vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());

		spinner.findViewById(R.id.CustomSpinner_cancel).performClick();
		// Cancel answers an empty key, so the editor keeps Long Long VB, the pattern a new alarm
		// starts with.
		assertEquals("", shadowOf(spinner).getResultIntent().getStringExtra("patternKey"));
		handBack(define, request, spinner);
		assertEquals("Long Long VB", DefineAlarmTest.text(define, R.id.vibrate_spinner));
	}
}
