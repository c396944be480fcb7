/*
 * Posts and removes the app's persistent alarm notification. Both methods use the app-name string
 * resource as the notification ID, so a new post replaces the previous one and cancel removes
 * whichever alarm posted it.
 */
package velleZa.FACpack.MainPack;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import velleZa.FACpack.flashingalarmclock.R;

public class Notifications {
	public static void createAlarmNotification(Context context,Intent intent,int alarmID){
		
		// Using alarmID as request code keeps pending broadcasts for different alarms apart.
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmID,
				intent, 0);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				R.drawable.launcher_icon, "Wake up alarm",
				System.currentTimeMillis());
		notification.setLatestEventInfo(context,
				context.getString(R.string.notificationText),
				context.getString(R.string.notificationSubtext), sender);
		// FLAG_NO_CLEAR keeps the notification through clear-all, so it stays until cancelled by
		// ID.
		notification.flags = Notification.FLAG_NO_CLEAR;
		nm.notify(R.string.app_name, notification);
	}
	public static void cancelAlarmNotification(Activity activity){
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
	}
}
