/*
 * Drives a whole ring from schedule to stop under Robolectric, with TorchProbe as the camera
 * shadow so the flash mode can be observed. ring saves an alarm, schedules it and fires the
 * scheduled PendingIntent, so AlarmReceiver posts the notification and starts AlarmActivity. It
 * then opens that activity and waits until sound, looping vibration and torch are all on. Each
 * test presses Snooze or Stop, or Back and a rotation, and checks what is left scheduled, stored
 * and running.
 */
package velleZa.FACpack.MainPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import velleZa.FACpack.AlarmsList.AlarmType;
import velleZa.FACpack.AlarmsList.AuxSetAlarm;
import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.Flash.TorchProbe;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchProbe.class)
public class AlarmActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
	ActivityController<AlarmActivity> controller;

	/** Saves an alarm, schedules it, fires the scheduled broadcast and opens the screen it starts. */
	private AlarmActivity ring(String activeDays) throws Exception {
		// Registers the sound file with the MediaPlayer shadow as 60 s long with no preparation
		// delay, so the player can prepare and play it at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/alarm.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The file name differs from the default sound name, so startRinging plays it; snoozeMin
		// is 2 for the snooze test.
		int id = new AlarmsDataSource(app).addAlarm(new AlarmType(-100, "", true, 6, 30, true,
				"/music/alarm.mp3", 5, true, "Long Long FL", true, "Short Short VB",
				2, activeDays, false));
		AuxSetAlarm.SetAlarm(app, id, true, 6, 30, activeDays);
		// Sending the operation delivers the broadcast to AlarmReceiver, and idling the main
		// looper lets onReceive run before the checks.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		// The receiver's notification is looked up under the R.string.app_name id.
		assertNotNull(shadowOf(notifications).getNotification(R.string.app_name));
		// The receiver starts the screen from the application context, so the intent is read from
		// the application's shadow.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(id, started.getIntExtra("_id", 0));

		controller = Robolectric.buildActivity(AlarmActivity.class, started).setup();
		AlarmActivity activity = controller.get();
		assertTrue(vibrator.isVibrating());
		// A repeat index of 0 makes the vibration pattern loop until it is cancelled.
		assertEquals(0, vibrator.getRepeat());
		assertTrue(activity.mMediaPlayer.isPlaying());
		// Pulse sets the torch from another thread, so this polls for up to 5 s instead of
		// checking once.
		assertTrue(TorchProbe.waitForFlashMode(activity.flashAlarm, Camera.Parameters.FLASH_MODE_TORCH));
		return activity;
	}

	private void assertStopped(AlarmActivity activity) {
		assertTrue(activity.isFinishing());
		assertTrue(activity.flashAlarm.isCancelled());
		assertFalse(vibrator.isVibrating());
		// END is the state after release, which shows stopRinging freed the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mMediaPlayer).getState());
	}

	@Test
	public void stopCancelsAndSwitchesOffAOneTimeAlarm() throws Exception {
		AlarmActivity activity = ring(Constants.DEFAULT_ACTIVE_DAYS);
		activity.findViewById(R.id.snooze_stop).performClick();
		assertStopped(activity);
		assertNull(shadowOf(notifications).getNotification(R.string.app_name));
		// Stop on a one-time alarm must store alarmEnabled false.
		assertFalse(new AlarmsDataSource(app).getAlarm(activity.alarm.alarmID).alarmEnabled);
	}

	@Test
	public void stopReschedulesARepeatingAlarm() throws Exception {
		// With every weekday active, the next ring falls within a day and the alarm stays enabled.
		AlarmActivity activity = ring("x1111111");
		long now = System.currentTimeMillis();
		activity.findViewById(R.id.snooze_stop).performClick();
		assertStopped(activity);
		assertTrue(new AlarmsDataSource(app).getAlarm(activity.alarm.alarmID).alarmEnabled);
		long at = alarms.getNextScheduledAlarm().triggerAtTime;
		assertTrue(at > now && at <= now + 86400000L);
	}

	@Test
	public void snoozeRingsAgainSnoozeMinutesOn() throws Exception {
		AlarmActivity activity = ring(Constants.DEFAULT_ACTIVE_DAYS);
		long now = System.currentTimeMillis();
		activity.findViewById(R.id.snooze_button).performClick();
		assertStopped(activity);
		long at = alarms.getNextScheduledAlarm().triggerAtTime;
		// Snooze adds 2 min and SetAlarm zeroes the seconds, so the trigger falls 1 to 2 min after
		// the click; a click at 6:30:40 rings at 6:32:00, 80 s later. The extra second covers the
		// time between reading now and the click.
		assertTrue(at > now + 60000 && at <= now + 121000);
	}

	@Test
	public void backAndTurningThePhoneLeaveOneRingingThatStopEnds() throws Exception {
		AlarmActivity activity = ring(Constants.DEFAULT_ACTIVE_DAYS);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The empty onBackPressed keeps the alarm ringing.
		assertFalse(activity.isFinishing());
		assertTrue(activity.mMediaPlayer.isPlaying());

		RuntimeEnvironment.setQualifiers("+land");
		// After the rotation, Stop is pressed on whatever instance the controller now holds, and
		// the first instance's flash, vibration and player are still expected to be stopped.
		controller.configurationChange();
		controller.get().findViewById(R.id.snooze_stop).performClick();
		assertStopped(activity);
	}
}
