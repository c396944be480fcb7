/*
 * Stores and loads alarm settings in the SQLite alarms table. Each CRUD method opens a database
 * from the shared helper, runs one insert, update, delete or query, and closes it before
 * returning, so the database field holds a connection only for the length of one call.
 * insertAlarmVarsToContentValues maps an AlarmType's fields to column values for add and update.
 * The read methods map columns back by position 0 to 14, which depends on the column order in
 * MySQLiteHelper's create statement.
 */
package velleZa.FACpack.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import velleZa.FACpack.AlarmsList.AlarmType;

public class AlarmsDataSource {
	
	// Database fields
	private SQLiteDatabase database;
	/**
	 * Created once per instance. The helper opens or creates the database file on the first
	 * getWritableDatabase or getReadableDatabase call, not when it is constructed.
	 */
	private MySQLiteHelper dbHelper;

	public AlarmsDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}
	
	/**
	 * The _id column is not put here, so an insert gets a new autoincrement id and an update
	 * leaves the row's id unchanged.
	 */
	private ContentValues insertAlarmVarsToContentValues(AlarmType alarm) {
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_LABEL, alarm.label);
		// Booleans are stored as 1 or 0. The read methods test getInt(...) == 1, so any other
		// stored value reads back as false.
		values.put(MySQLiteHelper.COLUMN_ALARM_ENABLED, alarm.alarmEnabled ? 1 : 0);
		values.put(MySQLiteHelper.COLUMN_ALARM_HOUR, alarm.alarmHour);
		values.put(MySQLiteHelper.COLUMN_ALARM_MIN, alarm.alarmMin);
		values.put(MySQLiteHelper.COLUMN_SOUND_ENABLED, alarm.soundEnabled ? 1 : 0);
		values.put(MySQLiteHelper.COLUMN_SOUND_FILENAME, alarm.soundFilename);
		values.put(MySQLiteHelper.COLUMN_SOUND_VOLUME, alarm.soundVolume);
		values.put(MySQLiteHelper.COLUMN_FLASH_ENABLED, alarm.flashEnabled ? 1 : 0);
		values.put(MySQLiteHelper.COLUMN_FLASH_PATTERN_KEY, alarm.flashPatternKey);
		values.put(MySQLiteHelper.COLUMN_VIBRATION_ENABLED, alarm.vibrationEnabled ? 1 : 0);
		values.put(MySQLiteHelper.COLUMN_VIBRATION_PATTERN_KEY, alarm.vibrationPatternKey);
		values.put(MySQLiteHelper.COLUMN_SNOOZE_MIN, alarm.snoozeMin);
		values.put(MySQLiteHelper.COLUMN_ACTIVE_DAYS, alarm.activeDays);
		values.put(MySQLiteHelper.COLUMN_REPEAT_WEEKLY, alarm.repeatWeekly ? 1 : 0);
		
		return values;
	}
	
	////////////////////////////////////////////////////////////
	//                            CRUD
	////////////////////////////////////////////////////////////
	
	public int addAlarm(AlarmType alarm) {
		database = dbHelper.getWritableDatabase();
		
		ContentValues values = insertAlarmVarsToContentValues(alarm);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		long insertId = database.insert(MySQLiteHelper.ALARMS_TABLE, null,
				values);
		database.close();
		
		// The cast keeps -1 as -1. Ids above Integer.MAX_VALUE would not fit in an int.
		return (int) insertId;
	}

	public void deleteAlarm(int alarmID) {
		database = dbHelper.getWritableDatabase();
		// If no row has this id, zero rows are deleted and no error is raised.
		database.delete(MySQLiteHelper.ALARMS_TABLE, MySQLiteHelper.COLUMN_ID
				+ " = " + alarmID, null);
		database.close();
	}
	
	public void updateAlarm(AlarmType updatedAlarm) {
		database = dbHelper.getWritableDatabase();
		
		ContentValues values = insertAlarmVarsToContentValues( updatedAlarm );
		// Overwrites every mapped column of the row whose _id equals updatedAlarm.alarmID. If no
		// row matches, nothing changes.
		database.update(MySQLiteHelper.ALARMS_TABLE, values, MySQLiteHelper.COLUMN_ID
				+ " = " + updatedAlarm.alarmID, null);
		
		database.close();
	}
	
	public void setAlarmEnabled(int alarmID, boolean enabled) {
		database = dbHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Only the enabled column is written, so every other setting of the row keeps its stored
		// value.
		values.put(MySQLiteHelper.COLUMN_ALARM_ENABLED, enabled ? 1 : 0);
		database.update(MySQLiteHelper.ALARMS_TABLE, values, MySQLiteHelper.COLUMN_ID
				+ " = " + alarmID, null);
		database.close();
	}

	/**
	 * Returns null when no row has the given id.
	 */
	public AlarmType getAlarm(int alarmID) {
		database = dbHelper.getReadableDatabase();
		String selectQuery = "select * from " + MySQLiteHelper.ALARMS_TABLE
				+ " WHERE " + MySQLiteHelper.COLUMN_ID + " = " + alarmID;

		Cursor cursor = database.rawQuery(selectQuery, null);
		
		cursor.moveToFirst();
		AlarmType alarm = null;
		
		// On an empty cursor, moveToFirst leaves it after the last row, so this check is what
		// produces the null result.
		if (!cursor.isAfterLast()) {
			// Indices follow the create-table order. For example, index 3 is alarmHour because it
			// is the fourth column declared.
			alarm = new AlarmType(
					cursor.getInt(0),			// Alarm ID	= column "0"
					cursor.getString(1),		// Label 
					cursor.getInt(2)==1 ,		// Alarm on/off
					cursor.getInt(3),			// Hour 
					cursor.getInt(4),			// Min 
					cursor.getInt(5)==1,		// Sound on/off 
					cursor.getString(6),		// Selected Sound
					cursor.getInt(7),			// Sound Volume
					cursor.getInt(8)==1,		// Flash on/off
					cursor.getString(9),		// Flash pattern key
					cursor.getInt(10)==1,		// Vibrate on/off
					cursor.getString(11),		// Vibrate pattern key
					cursor.getInt(12),			// Snooze min
					cursor.getString(13),		// Active days 
					cursor.getInt(14)== 1		// Repeat weekly
					
					);
			}
		cursor.close();
		database.close();
		return alarm;
	}
	
	/**
	 * The query has no ORDER BY, so it does not fix which row comes first. Returns null on an
	 * empty table.
	 */
	public AlarmType getOneAlarm() {
		database = dbHelper.getReadableDatabase();
		String selectQuery = "select * from " + MySQLiteHelper.ALARMS_TABLE;

		Cursor cursor = database.rawQuery(selectQuery, null);
		
		cursor.moveToFirst();
		AlarmType alarm = null;
		
		if (!cursor.isAfterLast()) {
			alarm = new AlarmType(
					cursor.getInt(0),			// Alarm ID	= column "0"
					cursor.getString(1),		// Label 
					cursor.getInt(2)==1 ,		// Alarm on/off
					cursor.getInt(3),			// Hour 
					cursor.getInt(4),			// Min 
					cursor.getInt(5)==1,		// Sound on/off 
					cursor.getString(6),		// Selected Sound
					cursor.getInt(7),			// Sound Volume
					cursor.getInt(8)==1,		// Flash on/off
					cursor.getString(9),		// Flash pattern key
					cursor.getInt(10)==1,		// Vibrate on/off
					cursor.getString(11),		// Vibrate pattern key
					cursor.getInt(12),			// Snooze min
					cursor.getString(13),		// Active days 
					cursor.getInt(14)== 1		// Repeat weekly
					);
			}
		cursor.close();
		database.close();
		return alarm;
	}

	/**
	 * Ordered by _id ascending. Because ids autoincrement, this is insertion order. Returns an
	 * empty list, never null, when the table has no rows.
	 */
	public ArrayList<AlarmType> getAllAlarms() {
		ArrayList<AlarmType> alarmsList = new ArrayList<AlarmType>();

		database = dbHelper.getReadableDatabase();
		String selectQuery = "select * from " + MySQLiteHelper.ALARMS_TABLE
				+ " order by " + MySQLiteHelper.COLUMN_ID;

		Cursor cursor = database.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		// Builds one AlarmType per row. Each pass must end with moveToNext or the loop never
		// reaches the end.
		while (!cursor.isAfterLast()) {
			AlarmType alarm = new AlarmType(
					cursor.getInt(0),			// Alarm ID	= column "0"
					cursor.getString(1),		// Label 
					cursor.getInt(2)==1 ,		// Alarm on/off
					cursor.getInt(3),			// Hour 
					cursor.getInt(4),			// Min 
					cursor.getInt(5)==1,		// Sound on/off 
					cursor.getString(6),		// Selected Sound
					cursor.getInt(7),			// Sound Volume
					cursor.getInt(8)==1,		// Flash on/off
					cursor.getString(9),		// Flash pattern key
					cursor.getInt(10)==1,		// Vibrate on/off
					cursor.getString(11),		// Vibrate pattern key
					cursor.getInt(12),			// Snooze min
					cursor.getString(13),		// Active days 
					cursor.getInt(14)== 1		// Repeat weekly
					);
						
			alarmsList.add(alarm);
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return alarmsList;
	}
	////////////////////////////////////////////////////////////
	//                          End CRUD
	////////////////////////////////////////////////////////////


}
