/*
 * Edits a repeat-days string with seven day checkboxes, Sunday through Saturday, and returns the
 * new string to the caller under REPEAT_DAYS_VAR. onCreate reads the incoming string to tick the
 * boxes, and the OK button rebuilds the string from the boxes.
 */
package velleZa.FACpack.MainPack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import velleZa.FACpack.flashingalarmclock.R;

public class DaysSelectorActivity extends Activity {
	
	public static final String REPEAT_DAYS_VAR = "REPEAT_DAYS_VAR";
	
	String repeatDays;
	
	CheckBox[] daysCB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_days_selector);
		
		repeatDays = getIntent().getExtras().getString(REPEAT_DAYS_VAR);
		initCheckboxes(repeatDays);
		addButtonsListener();
		
	}
	
	public void initCheckboxes(String repeatDays){
		daysCB = new CheckBox[7];
		daysCB[0] = (CheckBox)findViewById(R.id.sunday_CheckBox);
		daysCB[1] = (CheckBox)findViewById(R.id.monday_CheckBox);
		daysCB[2] = (CheckBox)findViewById(R.id.tuesday_CheckBox);
		daysCB[3] = (CheckBox)findViewById(R.id.wednesday_CheckBox);
		daysCB[4] = (CheckBox)findViewById(R.id.thursday_CheckBox);
		daysCB[5] = (CheckBox)findViewById(R.id.friday_CheckBox);
		daysCB[6] = (CheckBox)findViewById(R.id.saturday_CheckBox);
		
		// the first character is a prefix, the following seven are the days
		for (int i = 0; i < daysCB.length; i++) {
			if (repeatDays.charAt(i+1) == '1')
				daysCB[i].setChecked(true);
		}
		
	}
	
	public void addButtonsListener(){
		Button okButton = (Button) findViewById(R.id.ok_button);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilds the same layout the input used: "x" followed by one digit per day
					// in array order. For example, Monday and Friday ticked give "x0100010".
					repeatDays = "x";
					for (int i = 0; i < daysCB.length; i++) {
						if (daysCB[i].isChecked())	{
							repeatDays += "1";
						} else {
							repeatDays += "0";
						}
					}
					
					Intent i = new Intent();
					i.putExtra(REPEAT_DAYS_VAR, repeatDays);
					setResult(RESULT_OK, i);
					finish();
				}
			});
			
			Button cancelButton = (Button) findViewById(R.id.cancel_button);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel also reports RESULT_OK, so the empty string is how the caller tells
					// it apart from a real choice.
					repeatDays = "";
					Intent i = new Intent();
					i.putExtra(REPEAT_DAYS_VAR, repeatDays);
					setResult(RESULT_OK, i);
					finish();
				}
			});
			
	}


}
