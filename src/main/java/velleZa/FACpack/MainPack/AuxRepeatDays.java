/*
 * Interprets an eight-character repeat-days string whose positions 1 to 7 follow
 * Calendar.DAY_OF_WEEK, Sunday through Saturday, with position 0 ignored. It turns the active days
 * into a comma-separated list of short day names, or counts the days until the next active one.
 * The exact default string is treated as "only today" in both cases.
 */
package velleZa.FACpack.MainPack;

import android.app.Activity;

import java.util.Calendar;

import velleZa.FACpack.flashingalarmclock.R;

public class AuxRepeatDays {
	
	public static String getAsHumanString(Activity activity, String daysStr) {
		String strResult = "";
		
		
		if (!daysStr.equals(Constants.DEFAULT_ACTIVE_DAYS)) {
			for (int i = 1; i <= 7; i++) {
				if (daysStr.charAt(i) =='1') {
					strResult += getDayName(activity, i) + ", ";
				}
			}
			// Drops the trailing ", " left by the last appended name, so "Mon, Wed, " becomes
			// "Mon, Wed".
			return strResult.substring(0, strResult.length()-2);
		} else 
			return activity.getString(R.string.only_today);
			
	}
	
	public static String getDayName (Activity activity, int dayIndex) {
		String result = "";
		// Indices follow Calendar numbering, 1 for Sunday to 7 for Saturday; any other index
		// returns the empty string.
		switch (dayIndex) {
		case 1:
			result = activity.getString(R.string.sunday_sh);
			break;
		case 2:
			result = activity.getString(R.string.monday_sh);
			break;
		case 3:
			result = activity.getString(R.string.tuesday_sh);
			break;
		case 4:
			result = activity.getString(R.string.wednesday_sh);
			break;
		case 5:
			result = activity.getString(R.string.thursday_sh);
			break;
		case 6:
			result = activity.getString(R.string.friday_sh);
			break;
		case 7:
			result = activity.getString(R.string.saturday_sh);
			break;
		}
		return result;
	}
	
	//Counts days from today (0 if today is active) until the next active day
	public static int numOfdaysToNextActive(String daysStr) {
		int numdays = 0;
		// The default string returns 0, so an only-today setting counts as today.
		if (!daysStr.equals(Constants.DEFAULT_ACTIVE_DAYS)) {
			int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// Walks forward from today's weekday and wraps after Saturday; with Thursday (5) and
			// only Monday set, it steps 5, 6, 7, 1, 2 and returns 4.
			while (daysStr.charAt(currentDay) != '1') {
				numdays++;
				currentDay++;
				if (currentDay == 8) currentDay = 1;
			}
		}
		return numdays;		
	}
	
	//Same as above, but giving as additional parameter the reference Calendar to compute from.
	public static int numOfdaysToNextActiveFrom(Calendar fromCalendar, String daysStr) {
		int numdays = 0;
		if (!daysStr.equals(Constants.DEFAULT_ACTIVE_DAYS)) {
			// Same rule, but it counts from fromCalendar's weekday instead of the current date.
			int currentDay = fromCalendar.get(Calendar.DAY_OF_WEEK);
			while (daysStr.charAt(currentDay) != '1') {
				numdays++;
				currentDay++;
				if (currentDay == 8) currentDay = 1;
			}
		}
		return numdays;		
	}
}
