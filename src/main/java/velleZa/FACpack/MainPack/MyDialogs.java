/*
 * Builds and shows a dialog holding the donation-thanks layout with one neutral OK button that
 * only dismisses it, and returns the shown dialog to the caller.
 */
package velleZa.FACpack.MainPack;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import velleZa.FACpack.flashingalarmclock.R;

public class MyDialogs {
	public static AlertDialog showThanksDonationDialog(final Activity activity){
    	AlertDialog.Builder bld = new AlertDialog.Builder(activity);
    	View view = activity.getLayoutInflater().inflate(R.layout.dialog_dontaion_thank, null);
    	bld.setView(view);
    	bld.setNeutralButton(activity.getString(R.string.ok),null);
    	AlertDialog alert = bld.create();
    	alert.show();
    	return alert;
    }
}
