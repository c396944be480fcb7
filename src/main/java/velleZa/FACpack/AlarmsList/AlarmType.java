/*
 * Plain holder for one alarm's settings, with public mutable fields that callers read and write
 * directly. AlarmsDataSource turns rows into these objects and back, and the list, editor and
 * ringing screens share them. The no-argument constructor fills every field from Constants
 * defaults, so the alarm starts disabled at 00:00. The full constructor takes the fields in
 * declaration order.
 */
package velleZa.FACpack.AlarmsList;

import velleZa.FACpack.MainPack.Constants;

/**
 * One alarm as AlarmsDataSource stores it. The fields follow the column order of the alarms table.
 */
public class AlarmType implements Constants {

	public int alarmID;
	public String label;
	public boolean alarmEnabled;
	public int alarmHour;
	public int alarmMin;
	public boolean soundEnabled;
	public String soundFilename;
	public int soundVolume;
	public boolean flashEnabled;
	/**
	 * Key looked up in FLASH_PATTERNS when the alarm rings.
	 */
	public String flashPatternKey;
	public boolean vibrationEnabled;
	/**
	 * Key looked up in VIBRATION_PATTERNS when the alarm rings.
	 */
	public String vibrationPatternKey;
	/**
	 * Minutes AlarmActivity waits before ringing again after Snooze.
	 */
	public int snoozeMin;
	/**
	 * A leading placeholder, then one character per weekday indexed by Calendar.DAY_OF_WEEK (1 is
	 * Sunday, 7 is Saturday), with '1' marking an active day; "x0100010" means Monday and Friday,
	 * as the list test expects.
	 */
	public String activeDays;
	public boolean repeatWeekly;

	/**
	 * A new alarm, not yet in the database: its id is INVALID_ID (-100).
	 */
	public AlarmType() {
		this(INVALID_ID, "", false, 0, 0, true, DEFAULT_SOUND_ALARM_FILENAME, DEFAULT_SOUND_VOLUME,
				true, DEFAULF_FLASH_PATTERN_KEY, true, DEFAULF_VIBRATION_PATTERN_KEY,
				DEFAULT_SNOOZE_MIN, DEFAULT_ACTIVE_DAYS, false);
	}

	public AlarmType(int alarmID, String label, boolean alarmEnabled, int alarmHour, int alarmMin,
			boolean soundEnabled, String soundFilename, int soundVolume, boolean flashEnabled,
			String flashPatternKey, boolean vibrationEnabled, String vibrationPatternKey,
			int snoozeMin, String activeDays, boolean repeatWeekly) {
		this.alarmID = alarmID;
		this.label = label;
		this.alarmEnabled = alarmEnabled;
		this.alarmHour = alarmHour;
		this.alarmMin = alarmMin;
		this.soundEnabled = soundEnabled;
		this.soundFilename = soundFilename;
		this.soundVolume = soundVolume;
		this.flashEnabled = flashEnabled;
		this.flashPatternKey = flashPatternKey;
		this.vibrationEnabled = vibrationEnabled;
		this.vibrationPatternKey = vibrationPatternKey;
		this.snoozeMin = snoozeMin;
		this.activeDays = activeDays;
		this.repeatWeekly = repeatWeekly;
	}
}
