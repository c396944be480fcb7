package velleZa.FACpack.Flash;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.widget.Toast;

import velleZa.FACpack.flashingalarmclock.R;

/**
 * Flashes the camera torch through the units in order and repeats the whole pattern until the task
 * is cancelled.
 */
public class Pulse extends AsyncTask<String, Integer, Long>{
	
	public static long MIN_SLEEP_TIME = 10;
	Activity ownerActivity;
	Camera camera;
	Parameters onParams;	
	Parameters offParams;
	PulseUnit[] units;		
	
	/**
	 * pulseStr holds units joined by "//", each "duration:delay" in seconds; "2:0.3//2:0.3" gives
	 * two units.
	 */
	public Pulse (Activity ownerActivity, String pulseStr) {	
		super();
		this.ownerActivity = ownerActivity;
		String[] unitsStrArr = pulseStr.split("//"); 
		int arrLen = unitsStrArr.length;
		units = new PulseUnit[arrLen];
		for (int i = 0; i < arrLen; i++) {
			units[i] = new PulseUnit(unitsStrArr[i]);
		}
	}
	
	public String toString() {
		int arrLen = units.length;
		String pulseStr = units[0].toString();
		for (int i = 1; i < arrLen; i++) {
			pulseStr += "//" + units[i].toString();
		}
		return pulseStr;
		
	}
	
	@Override
	protected Long doInBackground(String... params) {
		
		//Short pause before opening the camera
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//Camera hardware open
		try {			
			// A null result means the camera could not be opened, and onPostExecute shows a toast
			// for it.
			camera = Camera.open();
			// There are two separate Parameters sets, so each flash step swaps in a complete on or
			// off state.
			onParams = camera.getParameters();	
			offParams = camera.getParameters();

			onParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
			offParams.setFlashMode(Parameters.FLASH_MODE_OFF);

		} catch (Exception e) {
			return null; //If something goes wrong...ex. no camera, etc. return null and handle
		}
		
		//Flashing loop, while terminating conditions are not met
		try {
			while (!isCancelled()) {
				//fire for each pulse unit
				for (int i = 0; i < units.length && !isCancelled(); i++) {
					turnOnFlash(camera, units[i].getDuration());  
					if (!isCancelled()) //checks to avoid wasting time sleeping if need be
						sleepTask(units[i].getDelay()); 
				}
				if (isCancelled()) 
					break;
			}
		} catch (RuntimeException e) {
			return null; // e.g. a camera without torch mode refuses onParams: the toast tells of it
		} finally {
			camera.release();
		}
		
		return 1L;
	}
	
	private void turnOnFlash(Camera cam, float duration) {	
		cam.setParameters(onParams);
		cam.startPreview();
		sleepTask(duration);
		cam.setParameters(offParams);
	}

	/**
	 * Sleeps in MIN_SLEEP_TIME steps so a cancel takes effect within about 10 ms; 0.3 s gives 30
	 * steps.
	 */
	private void sleepTask(float duration) {
		try {
			for (long time = 0; time < duration*1000 && !isCancelled(); time += MIN_SLEEP_TIME)
				Thread.sleep(MIN_SLEEP_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * AsyncTask skips this after a cancel, so the toast shows only when the camera could not be
	 * opened or could not take the flash settings.
	 */
	@Override
	protected void onPostExecute(Long result) {
		if (result == null)
			Toast.makeText(ownerActivity, R.string.camera_not_available, Toast.LENGTH_LONG).show();
		super.onPostExecute(result);
	}
}
