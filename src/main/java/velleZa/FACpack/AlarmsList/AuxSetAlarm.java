package velleZa.FACpack.AlarmsList;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import velleZa.FACpack.MainPack.AuxRepeatDays;

public class AuxSetAlarm {

	/**
	 * Schedules the alarm's broadcast for its next time, or cancels it when enabled is false. The
	 * next time is today at hour:min, the next day when that is not after now, then moved on to
	 * the next active day.
	 */
	public static void SetAlarm(Context context, int alarmID, boolean enabled, int hour, int min,
			String activeDays) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("_id", alarmID);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmID, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		if (enabled) {
			Calendar alarmTime = Calendar.getInstance();
			alarmTime.set(Calendar.HOUR_OF_DAY, hour);
			alarmTime.set(Calendar.MINUTE, min);
			alarmTime.set(Calendar.SECOND, 0);
			alarmTime.set(Calendar.MILLISECOND, 0);
			if (!alarmTime.after(Calendar.getInstance()))
				alarmTime.add(Calendar.DAY_OF_YEAR, 1);
			alarmTime.add(Calendar.DAY_OF_YEAR,
					AuxRepeatDays.numOfdaysToNextActiveFrom(alarmTime, activeDays));
			am.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), sender);
		} else {
			am.cancel(sender);
		}
	}
}
