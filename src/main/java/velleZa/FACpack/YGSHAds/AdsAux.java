/*
 * Both helpers start a BANNER YGSHAds task on the activity's R.id.AdImageButton view, with no
 * loading layout and no callback, so a failed load leaves the view as it was. The sizes go through
 * Converters.convertDpTpPx and are cut to int before the task scales the image to them.
 */
package velleZa.FACpack.YGSHAds;

import android.app.Activity;
import android.widget.ImageButton;

import velleZa.FACpack.flashingalarmclock.R;

public class AdsAux {

	public static void loadBannerAdToScreen(Activity activity, String AdID){
		// Fixed banner size: a 300 by 50 slot, converted the same way as in loadAdBySizeToScreen.
		int maxWidth = 300, maxHeight = 50; // default ad sizes
		int adWidth = (int)Converters.convertDpTpPx(activity, maxWidth);
		int adHeight = (int)Converters.convertDpTpPx(activity, maxHeight);
        ImageButton adView = (ImageButton)activity.findViewById(R.id.AdImageButton);
        new YGSHAds(
        		activity,
        		adView,
        		null, //loadingLayout
        		null, //afterAdShowedCallback
        		AdID,
        		adWidth,
        		adHeight).execute();
	}
	
	public static void loadAdBySizeToScreen(Activity activity, String AdID, float maxWidth, float maxHeight){
		int adWidth = (int)Converters.convertDpTpPx(activity, maxWidth);
		int adHeight = (int)Converters.convertDpTpPx(activity, maxHeight);
        ImageButton adView = (ImageButton)activity.findViewById(R.id.AdImageButton);
        new YGSHAds(
        		activity,
        		adView,
        		null, //loadingLayout
        		null, //afterAdShowedCallback
        		AdID,
        		adWidth,
        		adHeight).execute();
	}
	
}
