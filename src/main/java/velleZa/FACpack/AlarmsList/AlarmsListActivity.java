/*
 * Shows the alarms from getAllAlarms, one row each with time, days and an enabled check box, and
 * routes taps to the editor. onCreate wires the list, add and donate buttons once. onResume
 * rebuilds the adapter from the database each time, so changes made elsewhere appear. Toggling a
 * row's box writes the flag and schedules or cancels that alarm, keeping the stored state and the
 * AlarmManager entry in step.
 */
package velleZa.FACpack.AlarmsList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import velleZa.FACpack.Database.AlarmsDataSource;
import velleZa.FACpack.Donation.DonationActivity;
import velleZa.FACpack.MainPack.AuxMethods;
import velleZa.FACpack.MainPack.AuxRepeatDays;
import velleZa.FACpack.MainPack.Constants;
import velleZa.FACpack.MainPack.DefineAlarm;
import velleZa.FACpack.MainPack.Preferences;
import velleZa.FACpack.YGSHAds.AdOnExitActivity;
import velleZa.FACpack.YGSHAds.AdsAux;
import velleZa.FACpack.YGSHAds.AdsIDs;
import velleZa.FACpack.flashingalarmclock.R;

/**
 * The launcher screen: the saved alarms, each switched on or off in place, opened with a tap.
 */
public class AlarmsListActivity extends Activity implements Constants {

	ListView alarmsListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the layout is inflated with the chosen language's strings.
		Preferences.updateLocale(getApplicationContext());
		setContentView(R.layout.activity_alarms_list);
		AdsAux.loadBannerAdToScreen(this, AdsIDs.XL_BANNER_Alarms_List);

		alarmsListView = (ListView) findViewById(R.id.alarms_listView);
		alarmsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the row's AlarmType, so the id comes from the alarm
				// itself, not from the position or row id.
				openAlarm(((AlarmType) parent.getItemAtPosition(position)).alarmID);
			}
		});
		findViewById(R.id.add_alarm_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes INVALID_ID, the id AlarmType gives an alarm not yet in the database.
				openAlarm(INVALID_ID);
			}
		});
		findViewById(R.id.donate_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AlarmsListActivity.this, DonationActivity.class));
			}
		});
	}

	/**
	 * Reloads the list each time the screen comes back, after DefineAlarm adds, saves or deletes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The list is a snapshot: rows keep these AlarmType objects until the next resume reloads
		// them.
		alarmsListView.setAdapter(new AlarmsAdapter(new AlarmsDataSource(this).getAllAlarms()));
	}

	/**
	 * Every way into DefineAlarm goes through here and carries the alarm id in the "_id" extra.
	 */
	private void openAlarm(int alarmID) {
		Intent next = new Intent(this, DefineAlarm.class);
		next.putExtra("_id", alarmID);
		startActivity(next);
	}

	/**
	 * The app is left through the on-exit ad.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, AdOnExitActivity.class));
		// Finishing removes the list from the back stack, so it is not shown again behind the ad
		// screen.
		finish();
	}

	private class AlarmsAdapter extends ArrayAdapter<AlarmType> {

		AlarmsAdapter(ArrayList<AlarmType> alarms) {
			super(AlarmsListActivity.this, R.layout.listview_alarm_type, alarms);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call rather than reusing convertView, so each row's
			// listener is bound to its own alarm.
			View rowView = getLayoutInflater().inflate(R.layout.listview_alarm_type, parent, false);
			final AlarmType alarm = getItem(position);
			((TextView) rowView.findViewById(R.id.time_textView)).setText(
					AuxMethods.addprevZero(alarm.alarmHour) + ":" + AuxMethods.addprevZero(alarm.alarmMin));
			((TextView) rowView.findViewById(R.id.days_textView)).setText(
					AuxRepeatDays.getAsHumanString(AlarmsListActivity.this, alarm.activeDays));

			CheckBox enabledCheckBox = (CheckBox) rowView.findViewById(R.id.EnabledCheckBox);
			// The box is checked before the listener is attached, and a freshly inflated box has
			// none yet, so setting the initial state causes no database write or scheduling.
			enabledCheckBox.setChecked(alarm.alarmEnabled);
			enabledCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Keeps the in-memory alarm in step, so a later getView of this row shows the
					// new state.
					alarm.alarmEnabled = isChecked;
					new AlarmsDataSource(AlarmsListActivity.this).setAlarmEnabled(alarm.alarmID, isChecked);
					// With isChecked false this cancels the pending broadcast for this id; with
					// true it schedules the next time from the alarm's hour, minute and days.
					AuxSetAlarm.SetAlarm(AlarmsListActivity.this, alarm.alarmID, isChecked,
							alarm.alarmHour, alarm.alarmMin, alarm.activeDays);
				}
			});
			return rowView;
		}
	}
}
