/*
 * Runs when an alarm's scheduled broadcast arrives. It reads the alarm id from the "_id" extra,
 * posts the alarm notification, then opens AlarmActivity with that same id.
 */
package velleZa.FACpack.AlarmsList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import velleZa.FACpack.MainPack.AlarmActivity;
import velleZa.FACpack.MainPack.Constants;
import velleZa.FACpack.MainPack.Notifications;

/**
 * Receives the broadcast that AuxSetAlarm schedules and lets the alarm go off.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int alarmID = intent.getIntExtra("_id", Constants.INVALID_ID);
		Notifications.createAlarmNotification(context, intent, alarmID);

		Intent alarmScreen = new Intent(context, AlarmActivity.class);
		alarmScreen.putExtra("_id", alarmID);
		// A receiver's context is not an activity, so starting a screen from it needs a new task.
		alarmScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alarmScreen);
	}
}
