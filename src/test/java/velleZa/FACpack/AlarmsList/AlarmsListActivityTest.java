/*
 * Robolectric test of the alarm list screen end to end. It seeds two alarms, schedules the first,
 * then starts AlarmsListActivity and checks the row text, what the enabled box does to the
 * database and AlarmManager, the intent each tap starts, the reload on resume and the exit path.
 * The steps depend on order: getNextStartedActivity consumes one intent per call, so each
 * assertStarted must follow exactly one start.
 */
package velleZa.FACpack.AlarmsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.Donation.DonationActivity;
import velleZa.FACpack.MainPack.DefineAlarm;
import velleZa.FACpack.YGSHAds.AdOnExitActivity;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmsListActivityTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent and checks its target. getIntExtra defaults to the expected id,
	 * so when no "_id" is carried, as for the donation and exit screens, only the class is
	 * checked.
	 */
	private static void assertStarted(AlarmsListActivity list, Class<?> screen, int alarmID) {
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(alarmID, started.getIntExtra("_id", alarmID));
	}

	@Test
	public void listsAlarmsSwitchesThemAndOpensTheOtherScreens() {
		AlarmsDataSource dataSource = new AlarmsDataSource(RuntimeEnvironment.getApplication());
		// Enabled at 06:05 with days "x0100010", where indexes 2 and 6 (Monday and Friday by
		// DAY_OF_WEEK) are set, so the row prints "Mon, Fri".
		int morning = dataSource.addAlarm(new AlarmType(-100, "", true, 6, 5, false, "Select Sound", 5,
				true, "Long Long FL", true, "Long Long VB", 10, "x0100010", false));
		int evening = dataSource.addAlarm(new AlarmType());
		// Scheduled so that unchecking its box later has a pending alarm to cancel.
		AuxSetAlarm.SetAlarm(RuntimeEnvironment.getApplication(), morning, true, 6, 5, "x0100010");

		ActivityController<AlarmsListActivity> controller = Robolectric.buildActivity(AlarmsListActivity.class).setup();
		AlarmsListActivity list = controller.get();
		assertEquals(2, list.alarmsListView.getCount());
		// getView with a null convertView renders rows directly, without laying out the ListView.
		View first = list.alarmsListView.getAdapter().getView(0, null, list.alarmsListView);
		View second = list.alarmsListView.getAdapter().getView(1, null, list.alarmsListView);
		assertEquals("06:05", text(first, R.id.time_textView));
		assertEquals("Mon, Fri", text(first, R.id.days_textView));
		assertEquals("00:00", text(second, R.id.time_textView));
		assertEquals("Only once", text(second, R.id.days_textView));
		// A default AlarmType is disabled, at 00:00, and its default days print as "Only once".
		assertFalse(((CheckBox) second.findViewById(R.id.EnabledCheckBox)).isChecked());

		CheckBox morningSwitch = (CheckBox) first.findViewById(R.id.EnabledCheckBox);
		assertTrue(morningSwitch.isChecked());
		// setChecked fires the row's listener, which must store false and cancel the schedule.
		morningSwitch.setChecked(false);
		assertFalse(dataSource.getAlarm(morning).alarmEnabled);
		assertNull(shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// Position 1 is the evening alarm, so the editor must receive its stored id.
		list.alarmsListView.performItemClick(second, 1, 1);
		assertStarted(list, DefineAlarm.class, evening);
		list.findViewById(R.id.add_alarm_button).performClick();
		assertStarted(list, DefineAlarm.class, -100);
		list.findViewById(R.id.donate_button).performClick();
		assertStarted(list, DonationActivity.class, 0);

		// Back from the editor shows what it saved.
		dataSource.addAlarm(new AlarmType());
		// Pause then resume runs onResume, which rebuilds the adapter and picks up the third
		// alarm.
		controller.pause().resume();
		assertEquals(3, list.alarmsListView.getCount());

		list.onBackPressed();
		assertStarted(list, AdOnExitActivity.class, 0);
		assertTrue(list.isFinishing());
	}
}
