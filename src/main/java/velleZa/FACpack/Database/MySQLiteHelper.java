/*
 * Defines the alarms table schema and opens the app's database file through SQLiteOpenHelper.
 * AlarmsDataSource uses the column-name constants for writes but reads columns by index, so the
 * order in CREATE_ALARMS_TABLE fixes those indices. onCreate runs the create statement when the
 * database file is first made. onUpgrade has an empty body, so raising DATABASE_VERSION by itself
 * leaves an existing table as it is.
 */
package velleZa.FACpack.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
	
	public static final String ALARMS_TABLE = "alarms_table";
	
	/**
	 * Declared as integer primary key autoincrement, so SQLite assigns ids on insert and never
	 * reuses the id of a deleted row.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_LABEL = "label";
	public static final String COLUMN_ALARM_ENABLED = "alarmEnabled";
	public static final String COLUMN_ALARM_HOUR = "alarmHour";
	public static final String COLUMN_ALARM_MIN= "alarmMin";
	public static final String COLUMN_SOUND_ENABLED = "soundEnabled";
	public static final String COLUMN_SOUND_FILENAME = "soundFilename";
	public static final String COLUMN_SOUND_VOLUME = "soundVolume";
	public static final String COLUMN_FLASH_ENABLED = "flashEnabled";
	public static final String COLUMN_FLASH_PATTERN_KEY = "flashPatternKey";
	public static final String COLUMN_VIBRATION_ENABLED = "vibrationEnabled";
	public static final String COLUMN_VIBRATION_PATTERN_KEY = "vibrationPatternKey";
	public static final String COLUMN_SNOOZE_MIN= "snoozeMin";
	public static final String COLUMN_ACTIVE_DAYS = "activeDays";
	public static final String COLUMN_REPEAT_WEEKLY = "repeatWeekly";
	
	//Infrastructure
	private static final String DATABASE_NAME = "dbtools.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file to decide whether to call
	 * onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;
	
	//Database creation sql statement
	private static final String CREATE_ALARMS_TABLE = "create table " 
			+ ALARMS_TABLE + 
			"(" + COLUMN_ID + " integer primary key autoincrement, " 
			
			+ COLUMN_LABEL + " text, "
			
			//0 or 1
			+ COLUMN_ALARM_ENABLED+ " integer, "
			
			+ COLUMN_ALARM_HOUR+ " integer, "
			
			+ COLUMN_ALARM_MIN+ " integer, "
			
			//0 or 1
			+ COLUMN_SOUND_ENABLED + " integer, " 
			+ COLUMN_SOUND_FILENAME + " text, " 
			+ COLUMN_SOUND_VOLUME + " integer, " 
			
			//0 or 1
			+ COLUMN_FLASH_ENABLED + " integer, " 
			+ COLUMN_FLASH_PATTERN_KEY + " text, " 
			
			//0 or 1
			+ COLUMN_VIBRATION_ENABLED + " integer, "
			+ COLUMN_VIBRATION_PATTERN_KEY+ " text, "
			
			+ COLUMN_SNOOZE_MIN+ " integer, "
			
			+ COLUMN_ACTIVE_DAYS + " text, "
					
			//0 or 1
			+ COLUMN_REPEAT_WEEKLY + " integer);";

	/**
	 * Passing null uses the default cursor factory. The file is opened lazily, not here.
	 */
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// SQLiteOpenHelper calls this only when the database file does not exist yet, so edits to
		// the statement do not reach databases that are already installed.
		database.execSQL(CREATE_ALARMS_TABLE);
	} //end onCreate

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
 public void DropTable(SQLiteDatabase database) {
	}
}
