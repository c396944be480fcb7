/*
 * Edits one alarm on a single screen, either a new one or one loaded from the database by the
 * "_id" extra. onCreate copies the stored alarm into working fields, then builds the time picker,
 * toggles, snooze spinner and picker buttons from them. The sound, flash, vibration and repeat-day
 * buttons each open another activity, and their choices come back through onActivityResult into
 * the same fields. Nothing is written until the add/save button copies the fields back into
 * currentAlarm, stores it and schedules it; the delete button removes a stored alarm. Unsaved
 * edits survive recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package velleZa.FACpack.MainPack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import velleZa.FACpack.AlarmsList.AlarmType;
import velleZa.FACpack.AlarmsList.AuxSetAlarm;
import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.Sound.SoundList;
import velleZa.FACpack.YGSHAds.AdsAux;
import velleZa.FACpack.flashingalarmclock.R;

public class DefineAlarm extends Activity implements Constants {

	/**
	 * Several of these strings serve as keys of the instance-state bundle in onSaveInstanceState
	 * and onRestoreInstanceState, so renaming one changes what a recreated screen reads back.
	 */
	public static final String PREFS_NAME = "AlarmPrefsFile";
	public static final String ALARM_HOUR = "ALARM_HOUR";
	public static final String ALARM_MINUTE = "ALARM_MIN";
	public static final String ALARM_ENABLED = "ALARM_ENABLED";
	public static final String FLASH_ALARM_PATTERN_KEY = "FLASH_ALARM_PATTERN_KEY";
	public static final String VIBRATE_ALARM_PATTERN_KEY = "VIBRATE_ALARM_PATTERN_KEY";
	public static final String FLASH_ALARM_ENABLED = "FLASH_ALARM_ENABLED";
	public static final String VIBRATE_ALARM_ENABLED = "VIBRATE_ALARM_ENABLED";
	public static final String SOUND_ALARM_VOLUME = "SOUND_ALARM_VOLUME";
	public static final String SOUND_ALARM_ENABLED = "SOUND_ALARM_ENABLED";
	public static final String SOUND_ALARM_FILENAME = "SOUND_ALARM_FILENAME";
	public static final String SNOOZE_MINUTE = "SNOOZE_MIN";
	
	/**
	 * The alarm as loaded or newly built; the working fields below are copied from it in
	 * fetchSavedSettings and written back only in saveAlarmInDB.
	 */
	AlarmType currentAlarm;

	TimePicker AlarmTimePicker;

	int AlarmHour, AlarmMin, SnoozeMin;
	boolean AlarmEnabled, VibrationAlarmEnabled, FlashAlarmEnabled,
			SoundAlarmEnabled;
	String VibrationAlarmPatternKey;
	String FlashAlarmPatternKey;
	String SoundAlarmFilename;
	/**
	 * Repeat days in the string form exchanged with AuxRepeatDays and DaysSelectorActivity; this
	 * class only passes it along and never parses it.
	 */
	String activeDays;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int alarmID;
		//read alarm details from intent
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; Bundle.getInt yields 0 when "_id" is absent, and
		// INVALID_ID selects a fresh AlarmType instead of a database lookup.
		alarmID = extras.getInt("_id");		
		if (alarmID == INVALID_ID) {
			currentAlarm = new AlarmType(); // new alarm
		} else {
			currentAlarm = (new AlarmsDataSource(this)).getAlarm(alarmID);
		}
		// Must run before the init methods below, since they all read the working fields it fills.
		fetchSavedSettings();
		// Applied before setContentView so the inflated layout and the getString calls below use
		// the stored language.
		Preferences.updateLocale(getApplicationContext());		
		
		setContentView(R.layout.alarmclock);
		AdsAux.loadBannerAdToScreen(this,"xl_banner_define_alarm");
		
		if (alarmID != INVALID_ID) { // changing existing alarm  -> change button's text from "add" to "save"
			Button add_button=(Button)findViewById(R.id.add_button);
			add_button.setText(getString(R.string.save));			
		}
		AlarmTimePicker = (TimePicker) findViewById(R.id.AlarmTimePicker);
		AlarmTimePicker.setIs24HourView(true);
		// Hour and minute come from the alarm here; onRestoreInstanceState may later overwrite
		// them with unsaved picker values.
		AlarmTimePicker.setCurrentHour(AlarmHour);
		AlarmTimePicker.setCurrentMinute(AlarmMin);

		initFlashAndVibrationSpinners();
		initSnoozingSpinner();
		initToggleButtons();
		initRepeatButton();

		Button sound_browser_btn = (Button) findViewById(R.id.sound_browser_button);
		sound_browser_btn.setOnClickListener(new SoundBrowseListener());
		setSoundBrowserText(sound_browser_btn);
		// After start-up the sound toggle's listener in initToggleButtons keeps this enabled state
		// in step.
		if (!SoundAlarmEnabled) {
			sound_browser_btn.setEnabled(false);
		}
		addButtonsListener();
	}

	private void addButtonsListener() {
		Button add_button=(Button)findViewById(R.id.add_button);
		add_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Order matters: fields are refreshed from the widgets, then saveAlarmInDB gives a
				// new alarm its database ID and copies activeDays into currentAlarm, so the
				// SetAlarm call below sees the saved ID and days. Saving always enables the alarm.
				updateFieldsFromUI();		
				AlarmEnabled=true;
				saveAlarmInDB();
				AuxSetAlarm.SetAlarm(DefineAlarm.this,currentAlarm.alarmID, AlarmEnabled,
						AlarmHour, AlarmMin,currentAlarm.activeDays);
				finish();
				
			}
		});
		
		Button delete_alarm_button=(Button)findViewById(R.id.delete_alarm_button);
		delete_alarm_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//remove alarm
				if (currentAlarm.alarmID!=INVALID_ID ){//if alarm is new alarm - don't delete, just exit
					(new AlarmsDataSource(DefineAlarm.this)).deleteAlarm(currentAlarm.alarmID);
					//if alarm was enabled, now need to remove it
					if (currentAlarm.alarmEnabled){
						// Runs only for a stored alarm that was enabled; it passes false as the
						// enabled flag, with the screen's hour and minute and the stored days.
						AuxSetAlarm.SetAlarm(DefineAlarm.this,currentAlarm.alarmID, !currentAlarm.alarmEnabled,
								AlarmHour, AlarmMin,currentAlarm.activeDays);
					}		
				}	
				finish();
			}
		});
	}


	/**
	 * The default sound name is shown whole; any other value is treated as a path and only its
	 * last "/"-separated segment is shown, cut to NUM_OF_TOKENS_ON_BUTTON characters plus "..".
	 * For example "/sdcard/tones/bell.mp3" splits into "", "sdcard", "tones", "bell.mp3" and shows
	 * "bell.mp3" if short enough; a name without "/" is shown as is.
	 */
	private void setSoundBrowserText(Button btn) {
		if (SoundAlarmFilename.equals(DEFAULT_SOUND_ALARM_FILENAME))
			btn.setText(SoundAlarmFilename);
		else {
			String pathParts[] = SoundAlarmFilename.split("/");
			String fileName = pathParts[pathParts.length - 1];
			if (fileName.length() > NUM_OF_TOKENS_ON_BUTTON)
				btn.setText(fileName.substring(0, NUM_OF_TOKENS_ON_BUTTON) + "..");
			else
				btn.setText(fileName);
		}
	}

	/**
	 * Same truncation as setSoundBrowserText without the path split: longer text keeps its first
	 * NUM_OF_TOKENS_ON_BUTTON characters and gains "..".
	 */
	private void setButtonText(Button btn, String text) {
		if (text.length() > NUM_OF_TOKENS_ON_BUTTON)
			btn.setText(text.substring(0, NUM_OF_TOKENS_ON_BUTTON) + "..");
		else
			btn.setText(text);
	}

	private void fetchSavedSettings() {
		// Restore settings from the current alarm
		AlarmEnabled = currentAlarm.alarmEnabled;
		AlarmHour = currentAlarm.alarmHour;
		AlarmMin = currentAlarm.alarmMin;
		SnoozeMin = currentAlarm.snoozeMin;
		SoundAlarmFilename = currentAlarm.soundFilename;
		SoundAlarmEnabled = currentAlarm.soundEnabled;
		FlashAlarmPatternKey = currentAlarm.flashPatternKey;
		FlashAlarmEnabled = currentAlarm.flashEnabled;
		VibrationAlarmPatternKey = currentAlarm.vibrationPatternKey;
		VibrationAlarmEnabled = currentAlarm.vibrationEnabled;
		activeDays = currentAlarm.activeDays;
	}

	/**
	 * The flash and vibration "spinners" are plain buttons that open CustomSpinner; their text
	 * shows the current pattern key, and each starts disabled when its toggle is off.
	 */
	private void initFlashAndVibrationSpinners() {
		Button flashSpinner = (Button) findViewById(R.id.flash_spinner);
		flashSpinner.setOnClickListener(new FlashSpinnerListener());
		setButtonText(flashSpinner, FlashAlarmPatternKey);
		if (!FlashAlarmEnabled)
			flashSpinner.setEnabled(false);

		Button vibrateSpinner = (Button) findViewById(R.id.vibrate_spinner);
		vibrateSpinner.setOnClickListener(new VibrationSpinnerListener());
		setButtonText(vibrateSpinner, VibrationAlarmPatternKey);
		if (!VibrationAlarmEnabled)
			vibrateSpinner.setEnabled(false);
	}

	/**
	 * Options appear in the order snooze_option1 to snooze_option4, and positions 0 to 3 stand for
	 * 1, 2, 5 and 10 minutes; SnoozingSpinnerListener holds the reverse mapping, so both must
	 * change together.
	 */
	public void initSnoozingSpinner() {
		// Spinner for Snoozing
		List<String> typeOptions = new ArrayList<String>();
		typeOptions.add(getString(R.string.snooze_option1));
		typeOptions.add(getString(R.string.snooze_option2));
		typeOptions.add(getString(R.string.snooze_option3));
		typeOptions.add(getString(R.string.snooze_option4));
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeOptions);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner snoozingSpinner = (Spinner) findViewById(R.id.snoozing_spinner);
		snoozingSpinner.setAdapter(dataAdapter);
		// set current to the right value

		switch (SnoozeMin) {
		// A SnoozeMin other than 1, 2, 5 or 10 matches no case and leaves the spinner's selection
		// untouched.
		case 1:
			snoozingSpinner.setSelection(0);
			break;
		case 2:
			snoozingSpinner.setSelection(1);
			break;
		case 5:
			snoozingSpinner.setSelection(2);
			break;
		case 10:
			snoozingSpinner.setSelection(3);
			break;
		}
		// Attached after setSelection; from here on each selection rewrites SnoozeMin through the
		// position mapping.
		snoozingSpinner.setOnItemSelectedListener(new SnoozingSpinnerListener());
	}

	/**
	 * Each toggle starts from its stored flag and only enables or disables its matching button;
	 * the flags themselves are read back from the toggles in updateFieldsFromUI when saving.
	 */
	public void initToggleButtons() {
		final ToggleButton sound_tgB = (ToggleButton) findViewById(R.id.sound_toggleButton);
		sound_tgB.setChecked(SoundAlarmEnabled);
		sound_tgB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						findViewById(R.id.sound_browser_button)
								.setEnabled(isChecked);
					}
				});

		final ToggleButton flash_tgB = (ToggleButton) findViewById(R.id.flash_toggleButton);
		flash_tgB.setChecked(FlashAlarmEnabled);
		flash_tgB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						findViewById(R.id.flash_spinner)
								.setEnabled(isChecked);
					}
				});

		final ToggleButton vibrate_tgB = (ToggleButton) findViewById(R.id.vibrate_toggleButton);
		vibrate_tgB.setChecked(VibrationAlarmEnabled);
		vibrate_tgB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						findViewById(R.id.vibrate_spinner)
								.setEnabled(isChecked);
					}
				});
	}
	
	/**
	 * The button shows the days as text from AuxRepeatDays; clicking sends the current activeDays
	 * to DaysSelectorActivity, whose answer arrives in onActivityResult under DAYS_SELECTOR_CODE.
	 */
	private void initRepeatButton(){
		Button repeatButton = (Button) findViewById(R.id.repeat_btn);
		repeatButton.setText(AuxRepeatDays.getAsHumanString(DefineAlarm.this, activeDays));
		
		repeatButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent next = new Intent(DefineAlarm.this,DaysSelectorActivity.class);							
				Bundle sendData = new Bundle();					
				sendData.putString(DaysSelectorActivity.REPEAT_DAYS_VAR,activeDays);
				
				next.putExtras(sendData);					
				next.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);						

				startActivityForResult(next, DAYS_SELECTOR_CODE);  				
			}
		});
		
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Copies each field that fetchSavedSettings read back into currentAlarm, then either inserts a
	 * new alarm or updates a stored one by its ID.
	 */
	private void saveAlarmInDB() {
		// save alarm in DB
		currentAlarm.alarmEnabled = AlarmEnabled;
		currentAlarm.alarmHour = AlarmHour;
		currentAlarm.alarmMin = AlarmMin;
		currentAlarm.snoozeMin = SnoozeMin;
		currentAlarm.soundFilename = SoundAlarmFilename;
		currentAlarm.soundEnabled = SoundAlarmEnabled;
		currentAlarm.flashPatternKey = FlashAlarmPatternKey;
		currentAlarm.flashEnabled = FlashAlarmEnabled;
		currentAlarm.vibrationPatternKey = VibrationAlarmPatternKey;
		currentAlarm.vibrationEnabled = VibrationAlarmEnabled;
		currentAlarm.activeDays = activeDays;
		if (currentAlarm.alarmID==INVALID_ID){
			// The returned ID is kept because the add button's SetAlarm call that follows reads
			// currentAlarm.alarmID.
			currentAlarm.alarmID=(new AlarmsDataSource(this)).addAlarm(currentAlarm);
		} else{
			(new AlarmsDataSource(this)).updateAlarm(currentAlarm);
		}
	}

	/**
	 * Only the time and the three toggles are read here; sound file, pattern keys, snooze and days
	 * are already kept current by onActivityResult and the snooze listener.
	 */
	private void updateFieldsFromUI() {// update Alarm variables with data as
										// appears in UI
		AlarmTimePicker.clearFocus();
		AlarmHour = AlarmTimePicker.getCurrentHour();
		AlarmMin = AlarmTimePicker.getCurrentMinute();
		SoundAlarmEnabled = ((ToggleButton) findViewById(R.id.sound_toggleButton))
				.isChecked();
		FlashAlarmEnabled = ((ToggleButton) findViewById(R.id.flash_toggleButton))
				.isChecked();
		VibrationAlarmEnabled = ((ToggleButton) findViewById(R.id.vibrate_toggleButton))
				.isChecked();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ALARM_HOUR, AlarmTimePicker.getCurrentHour());
		outState.putInt(ALARM_MINUTE, AlarmTimePicker.getCurrentMinute());
		outState.putInt(SNOOZE_MINUTE, SnoozeMin);
		outState.putString(SOUND_ALARM_FILENAME, SoundAlarmFilename);
		outState.putString(FLASH_ALARM_PATTERN_KEY, FlashAlarmPatternKey);
		outState.putString(VIBRATE_ALARM_PATTERN_KEY, VibrationAlarmPatternKey);
		outState.putString(DaysSelectorActivity.REPEAT_DAYS_VAR, activeDays);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The toggles and the snooze spinner come back with their views. The other unsaved edits
		// come back from the bundle that onSaveInstanceState filled, and are shown again.
		AlarmHour = savedInstanceState.getInt(ALARM_HOUR);
		AlarmMin = savedInstanceState.getInt(ALARM_MINUTE);
		SnoozeMin = savedInstanceState.getInt(SNOOZE_MINUTE);
		SoundAlarmFilename = savedInstanceState.getString(SOUND_ALARM_FILENAME);
		FlashAlarmPatternKey = savedInstanceState.getString(FLASH_ALARM_PATTERN_KEY);
		VibrationAlarmPatternKey = savedInstanceState.getString(VIBRATE_ALARM_PATTERN_KEY);
		activeDays = savedInstanceState.getString(DaysSelectorActivity.REPEAT_DAYS_VAR);
		AlarmTimePicker.setCurrentHour(AlarmHour);
		AlarmTimePicker.setCurrentMinute(AlarmMin);
		setSoundBrowserText((Button) findViewById(R.id.sound_browser_button));
		setButtonText((Button) findViewById(R.id.flash_spinner), FlashAlarmPatternKey);
		setButtonText((Button) findViewById(R.id.vibrate_spinner), VibrationAlarmPatternKey);
		((Button) findViewById(R.id.repeat_btn)).setText(AuxRepeatDays.getAsHumanString(this, activeDays));
	}

	/**
	 * Flips AlarmEnabled, reads the picker time, shows the matching background and passes the new
	 * state to AuxSetAlarm without writing the database.
	 */
	private class AlarmEnableListener implements View.OnClickListener {

		public void onClick(View v) {
			AlarmEnabled = !AlarmEnabled;
			AlarmTimePicker.clearFocus();
			AlarmHour = AlarmTimePicker.getCurrentHour();
			AlarmMin = AlarmTimePicker.getCurrentMinute();

			if (AlarmEnabled)
				v.setBackgroundResource(R.drawable.enabled);
			else
				v.setBackgroundResource(R.drawable.disabled);
			// now register intent
			AuxSetAlarm.SetAlarm(DefineAlarm.this,currentAlarm.alarmID, AlarmEnabled,
					AlarmHour, AlarmMin,currentAlarm.activeDays);
		}
	}

	/**
	 * Opens SoundList; the chosen file returns as the "fileName" extra under SOUND_BROWSER_CODE.
	 */
	public class SoundBrowseListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent next = new Intent(DefineAlarm.this, SoundList.class);
			next.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(next, SOUND_BROWSER_CODE);
		}
	}

	/**
	 * Sends FLASH_SPINNER mode and the current key as "selected_item"; CustomSpinner answers with
	 * a "patternKey" extra under FLASH_SPINNER_CODE.
	 */
	public class FlashSpinnerListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent next = new Intent(DefineAlarm.this, CustomSpinner.class);
			Bundle sendData = new Bundle();
			sendData.putInt("spinner_mode", FLASH_SPINNER);
			sendData.putString("selected_item", FlashAlarmPatternKey);
			next.putExtras(sendData);
			next.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(next, FLASH_SPINNER_CODE);// return pattern key value
		}
	}

	/**
	 * Same exchange as FlashSpinnerListener, with VIBRATION_SPINNER mode and
	 * VIBRATION_SPINNER_CODE.
	 */
	public class VibrationSpinnerListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent next = new Intent(DefineAlarm.this, CustomSpinner.class);
			Bundle sendData = new Bundle();
			sendData.putInt("spinner_mode", VIBRATION_SPINNER);
			sendData.putString("selected_item", VibrationAlarmPatternKey);
			next.putExtras(sendData);
			next.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(next, VIBRATION_SPINNER_CODE);
		}
	}

	/**
	 * Routes each picker's answer by request code. A null intent or a null or empty string leaves
	 * the previous value and button text as they were; resultCode is only logged, never checked.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w("YOGGGGG", "requestCode: " + requestCode + "  resultCode:"
				+ resultCode + " data" + data);
		switch (requestCode) {
		case SOUND_BROWSER_CODE:
			if (data != null) {
				String soundStr = data.getStringExtra("fileName");
				if (soundStr != null && !soundStr.equals("")) {// enter this if
																// cancel button
																// was not
																// pressed
					SoundAlarmFilename = soundStr;
					setSoundBrowserText((Button) findViewById(R.id.sound_browser_button));
				}
			} // else - user pressed the back button
			break;
		case FLASH_SPINNER_CODE:
			if (data != null) {
				String patternKey = data
						.getStringExtra("patternKey");
				if (patternKey != null && !patternKey.equals("")) {// enter this
																	// if
																	// cancel
																	// button
																	// was not
																	// pressed
					FlashAlarmPatternKey = patternKey;
					setButtonText((Button) findViewById(R.id.flash_spinner),
							FlashAlarmPatternKey);
				}
			}
			break;
		case VIBRATION_SPINNER_CODE:
			if (data != null) {
				String patternKey = data
						.getStringExtra("patternKey");
				if (patternKey != null && !patternKey.equals("")) {// enter this
																	// if
																	// cancel
																	// button
																	// was not
																	// pressed
					VibrationAlarmPatternKey = patternKey;
					setButtonText((Button) findViewById(R.id.vibrate_spinner),
							VibrationAlarmPatternKey);
				}
			}
			break;
		case DAYS_SELECTOR_CODE:
			if (data!=null){
				String repeatDays = data.getStringExtra(DaysSelectorActivity.REPEAT_DAYS_VAR);
				if (repeatDays!=null&&!repeatDays.equals("")) {
					activeDays=repeatDays;
					((Button)findViewById(R.id.repeat_btn)).setText(AuxRepeatDays.getAsHumanString(DefineAlarm.this, activeDays));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reverse of the mapping in initSnoozingSpinner: position 2, for instance, sets SnoozeMin to
	 * 5; any other position leaves it unchanged.
	 */
	public class SnoozingSpinnerListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {

			switch (position) {
			case 0:
				SnoozeMin = 1;
				break;
			case 1:
				SnoozeMin = 2;
				break;
			case 2:
				SnoozeMin = 5;
				break;
			case 3:
				SnoozeMin = 10;
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// do nothing
		}

	}

	/**
	 * Analytics tracking brackets the visible lifetime: activityStart here pairs with activityStop
	 * in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
