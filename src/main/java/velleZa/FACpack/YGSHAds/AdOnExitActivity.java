/*
 * Shows a full-screen exit ad in portrait when the InternetConnectionDetector check passes, and
 * finishes at once when it does not. It passes the screen size, the ad button, the loading layout
 * and a callback to an ON_EXIT YGSHAds task. Once the ad is set, the callback keeps the screen up
 * for AD_SHOWING_TIME seconds and then finishes; if the load fails, the task's ON_EXIT branch
 * finishes the activity instead. Back presses are ignored, so those finish calls are the only way
 * out.
 */
package velleZa.FACpack.YGSHAds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.net.URL;

import velleZa.FACpack.flashingalarmclock.R;

@SuppressLint("NewApi")
public class AdOnExitActivity extends Activity {
	URL adUrl;
	String websiteUrl;
	/**
	 * Seconds, turned into milliseconds in delayAndFinish, so 3 gives a 3000 ms delay.
	 */
	int AD_SHOWING_TIME = 3; // in seconds
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_ads);
		if(InternetConnectionDetector.isConnectingToInternet(this)){
			Point screen = getScreenDimentions();
			IAfterAdShowedCallback afterAdShowedCallback = new IAfterAdShowedCallback() {
				public void afterShowedCallback() {
					delayAndFinish();
				}
			};
			// ON_EXIT matters here: on a failed load, onPostExecute calls activity.finish() rather
			// than this callback.
			new YGSHAds(YGSHAds.ADTYPE.ON_EXIT, 
					this, 
					(ImageButton)findViewById(R.id.fullScreenAd), 
					(LinearLayout)findViewById(R.id.loadingLayout),
					afterAdShowedCallback, 
					AdsIDs.FULL_PAGE_AD_ON_EXIT, 
					screen.x, 
					screen.y).execute();
		}
		else finish();
	}
	
	/**
	 * Runs from onPostExecute on the UI thread, so the new Handler posts finish() to the main
	 * looper.
	 */
	private void delayAndFinish(){
		Handler handler = new Handler(); 
	    Runnable r = new Runnable() {
			public void run() {
				finish();	
			}
		}; 
		handler.postDelayed(r, AD_SHOWING_TIME * 1000);
	}
	
	/**
	 * The empty body swallows back presses while the ad is shown.
	 */
	@Override
	public void onBackPressed() {
		// don't allow back button
	}
	
	private Point getScreenDimentions(){ //Function to return screen-size dimentions
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize needs API 13 (HONEYCOMB_MR2); older devices fall back to the deprecated
		// getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			display.getSize(size);
		}else{
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		return size;
		
	}
	
	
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
