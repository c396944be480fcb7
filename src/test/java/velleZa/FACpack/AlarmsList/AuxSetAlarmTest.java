/*
 * Checks AuxSetAlarm.SetAlarm against Robolectric's AlarmManager shadow. A time earlier today
 * moves to tomorrow, a days string moves it on to the next active weekday, and disabling cancels
 * it. The schedule helper records now before calling, so every trigger must be strictly later,
 * fall exactly on the hour and minute with zero seconds, and be no more than maxDays days away.
 */
package velleZa.FACpack.AlarmsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import velleZa.FACpack.MainPack.Constants;

@RunWith(RobolectricTestRunner.class)
public class AuxSetAlarmTest {

	Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/** Schedules the alarm and checks it lands after now, at hour:min:00, within maxDays. */
	private Calendar schedule(int id, int hour, int min, String days, int maxDays) {
		long now = System.currentTimeMillis();
		AuxSetAlarm.SetAlarm(app, id, true, hour, min, days);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// 86400000 ms is one day; the long literal keeps maxDays times a day from overflowing int.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + maxDays * 86400000L);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(min, at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		return at;
	}

	@Test
	public void setAlarmSchedulesTheNextTimeAndCancels() {
		Calendar minuteAgo = Calendar.getInstance();
		// One minute ago today is not after now, so SetAlarm adds a day; the test expects the
		// default days to add nothing more, hence the one-day bound.
		minuteAgo.add(Calendar.MINUTE, -1);
		// Earlier today: within a day, so tomorrow.
		schedule(3, minuteAgo.get(Calendar.HOUR_OF_DAY), minuteAgo.get(Calendar.MINUTE),
				Constants.DEFAULT_ACTIVE_DAYS, 1);

		// Only the day three days on is active.
		Calendar inThreeDays = Calendar.getInstance();
		inThreeDays.add(Calendar.DAY_OF_YEAR, 3);
		char[] days = Constants.DEFAULT_ACTIVE_DAYS.toCharArray();
		// Marks the weekday three days on, using the same DAY_OF_WEEK index the string uses; on a
		// Tuesday (3), three days on is Friday, so index 6 becomes '1'.
		days[inThreeDays.get(Calendar.DAY_OF_WEEK)] = '1';
		// Whether 12:00 today has passed or not, the only active day is three days on, which is
		// inside the seven-day bound.
		Calendar at = schedule(3, 12, 0, new String(days), 7);
		assertEquals(inThreeDays.get(Calendar.DAY_OF_WEEK), at.get(Calendar.DAY_OF_WEEK));

		// The same id 3 gives the same PendingIntent request code, so this cancel matches the
		// alarm just scheduled and nothing is left.
		AuxSetAlarm.SetAlarm(app, 3, false, 12, 0, new String(days));
		assertNull(alarms.getNextScheduledAlarm());
	}
}
