package velleZa.FACpack.MainPack;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import java.util.Calendar;

import velleZa.FACpack.AlarmsList.AlarmType;
import velleZa.FACpack.AlarmsList.AuxSetAlarm;
import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.Flash.Pulse;
import velleZa.FACpack.Sound.SoundList;
import velleZa.FACpack.flashingalarmclock.R;

/**
 * The ringing alarm: torch, vibration and sound as the alarm sets them, until Snooze or Stop.
 */
public class AlarmActivity extends Activity implements Constants {

	AlarmType alarm;
	Pulse flashAlarm;
	Vibrator vibrateAlarm;
	MediaPlayer mMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);

		alarm = (new AlarmsDataSource(this)).getAlarm(getIntent().getIntExtra("_id", INVALID_ID));
		startRinging();

		findViewById(R.id.snooze_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRinging();
				// Rings once more snoozeMin minutes from now, whatever its repeat days.
				Calendar snoozeTime = Calendar.getInstance();
				snoozeTime.add(Calendar.MINUTE, alarm.snoozeMin);
				AuxSetAlarm.SetAlarm(AlarmActivity.this, alarm.alarmID, true,
						snoozeTime.get(Calendar.HOUR_OF_DAY), snoozeTime.get(Calendar.MINUTE),
						DEFAULT_ACTIVE_DAYS);
				finish();
			}
		});

		findViewById(R.id.snooze_stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRinging();
				Notifications.cancelAlarmNotification(AlarmActivity.this);
				// A repeating alarm goes on to its next active day; a one-time alarm is switched off.
				if (alarm.activeDays.equals(DEFAULT_ACTIVE_DAYS))
					(new AlarmsDataSource(AlarmActivity.this)).setAlarmEnabled(alarm.alarmID, false);
				else
					AuxSetAlarm.SetAlarm(AlarmActivity.this, alarm.alarmID, true,
							alarm.alarmHour, alarm.alarmMin, alarm.activeDays);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// don't allow back button while it rings: only Snooze and Stop end it
	}

	private void startRinging() {
		if (alarm.flashEnabled) {
			flashAlarm = new Pulse(this, FLASH_PATTERNS.get(alarm.flashPatternKey));
			flashAlarm.execute("yes");
		}
		if (alarm.vibrationEnabled) {
			vibrateAlarm = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrateAlarm.vibrate(VIBRATION_PATTERNS.get(alarm.vibrationPatternKey), 0);
		}
		if (alarm.soundEnabled && !alarm.soundFilename.equals(DEFAULT_SOUND_ALARM_FILENAME)) {
			mMediaPlayer = new MediaPlayer();
			try {
				SoundList.playOnAlarmStream(mMediaPlayer, alarm.soundFilename);
			} catch (Exception e) {
			}
		}
	}

	private void stopRinging() {
		if (flashAlarm != null)
			flashAlarm.cancel(true);
		if (vibrateAlarm != null)
			vibrateAlarm.cancel();
		if (mMediaPlayer != null)
			mMediaPlayer.release();
	}
}
