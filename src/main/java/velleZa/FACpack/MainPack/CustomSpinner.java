/*
 * Shows a tappable list of named flash or vibration patterns, chosen by the "spinner_mode" extra,
 * and returns the chosen name to the caller. Tapping a row records its name and position,
 * highlights that row through SpinnerAdapter, and starts a preview of the pattern. onPause stops
 * any running preview. ButtonsListener closes the activity and returns the tapped name under
 * "patternKey" for the select button, or an empty string otherwise.
 */
package velleZa.FACpack.MainPack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import velleZa.FACpack.Flash.Pulse;
import velleZa.FACpack.flashingalarmclock.R;

public class CustomSpinner extends Activity implements Constants{

	/**
	 * Name of the tapped pattern. It starts as the "selected_item" extra but is only returned once
	 * a row has been tapped in this screen.
	 */
	String selectedItem;
	/**
	 * INVALID_POSITION means nothing has been tapped yet. It matches no row, so no row is highlighted.
	 */
	int selectedPosition = INVALID_POSITION;

	int spinnerMode;
	/**
	 * Static, so one flash preview is shared by every instance of this activity, and a later
	 * instance cancels it before starting its own.
	 */
	public static Pulse flashAlarm;
	public Vibrator vibrateAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_spinner);
		
		Bundle gottenData = getIntent().getExtras();
		// A missing "spinner_mode" reads as 0 through Bundle.getInt.
		spinnerMode = gottenData.getInt("spinner_mode");
		selectedItem = gottenData.getString("selected_item");
		
		findViewById(R.id.CustomSpinner_select).setOnClickListener(new ButtonsListener());
		findViewById(R.id.CustomSpinner_cancel).setOnClickListener(new ButtonsListener());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Any spinner_mode other than FLASH_SPINNER or VIBRATION_SPINNER leaves the list empty.
		createItemsList(null);

	}
	
	@Override
	public void onPause(){
		// Stopping both previews here keeps a flash or vibration from running on after the screen
		// leaves the foreground.
		if(flashAlarm != null)
			flashAlarm.cancel(true);
		if(vibrateAlarm != null)
			vibrateAlarm.cancel();
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	private void createItemsList(Object object) {
		
		ListView listView = (ListView) findViewById(R.id.CustomSpinnerList);
		
		ArrayList<String> itemsList = new ArrayList<String>();
		// Rows come from the key set of the matching pattern map, so each row's text is a key that
		// createFlashAlarm or createVibrateAlarm later looks up.
		switch (spinnerMode){
			case FLASH_SPINNER:
				itemsList.addAll(Constants.FLASH_PATTERNS.keySet());
				
			break;
			case VIBRATION_SPINNER:
				itemsList.addAll(Constants.VIBRATION_PATTERNS.keySet());
			break;
		}
		
		final SpinnerAdapter adapter=new SpinnerAdapter(this, android.R.layout.simple_list_item_1, itemsList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list redraws after this handler returns, so getView sees the
				// selectedPosition set below and moves the highlight to the tapped row.
				adapter.notifyDataSetChanged();
				
		        selectedItem = (String) parent.getItemAtPosition(position);
		        selectedPosition = position;
		        
		        switch(spinnerMode){
			        case FLASH_SPINNER:
		        		createFlashAlarm();
			        	break;
			        case VIBRATION_SPINNER:
			        	createVibrateAlarm();
			        	break;
		        }
		        
				Log.w("YOGGGG", "Item "+selectedItem+" is selected!");
			}
			
		});
		
	}
	
    private void createFlashAlarm(){
    	// Only one flash preview runs at a time: an earlier one that is still running is cancelled
    	// before the new one starts.
    	if(flashAlarm != null && !flashAlarm.isCancelled())
    		flashAlarm.cancel(true);
    	
    	String pulseStr = Constants.FLASH_PATTERNS.get(selectedItem);
    	flashAlarm = new Pulse(CustomSpinner.this, pulseStr);
    	flashAlarm.execute("yes");
    	
    }
    
    private void createVibrateAlarm(){
    		vibrateAlarm = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    	if(vibrateAlarm != null)
	    	vibrateAlarm.cancel();
	    	
	    	long[] vibratePattern = Constants.VIBRATION_PATTERNS.get(selectedItem);
	    	// Repeat index 0 makes the pattern loop from its start until cancel is called, either
	    	// on the next tap or in onPause.
	    	vibrateAlarm.vibrate(vibratePattern, 0);  
    }
    
    /**
     * An inner class, so getView can read the activity's selectedPosition. It is only given String
     * lists, and the cast in getView relies on that.
     */
    public class SpinnerAdapter<T> extends ArrayAdapter<T> {
    	        
        List<T> items;
       
        public SpinnerAdapter(Context context, int textViewResourceId, List<T> objects) {
            super(context, textViewResourceId, objects);
           items= objects;
           
        }
       
        @Override
        public T getItem(int position){
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Activity activity=(Activity) getContext();
            
            // Each call inflates a fresh row instead of reusing convertView, so the branches below
            // always set the background explicitly.
            View rowView=activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
            
            String itemStr = (String) this.getItem(position);
            ((TextView)rowView.findViewById(android.R.id.text1)).setText(itemStr);
            
            if(position == selectedPosition)
            	rowView.setBackgroundResource(R.color.blue);
            else
            	rowView.setBackgroundResource(R.color.bg_color);
            
            return (rowView);
           
        }
       
    }
    
    private class ButtonsListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			String patternKey = "";
			// Cancel, or select with no row tapped, returns an empty "patternKey", and both cases
			// still report RESULT_OK.
			if(selectedPosition != INVALID_POSITION && v.getId() == R.id.CustomSpinner_select)
				patternKey = selectedItem;
			intent.putExtra("patternKey", patternKey);
			setResult(RESULT_OK, intent);
			finish();
		}
    	
    }

}
