/*
 * Loads one server-chosen ad image into an ImageButton off the UI thread and makes it clickable.
 * doInBackground runs setupAd, which looks up the image and site URLs for adId, downloads and
 * decodes the image, posts the scaled image to the UI thread and attaches the click listener. A
 * failure at any step returns false. onPostExecute then either hides the loading layout and runs
 * the callback, or picks a failure path by ADTYPE. adUrl and websiteUrl carry the lookup result
 * into the download and click steps, so the fetch must run first.
 */
package velleZa.FACpack.YGSHAds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The String params of execute() are ignored; the Boolean result says whether the ad image was
 * set.
 */
public class YGSHAds extends AsyncTask<String, Void, Boolean>{
	URL adUrl;
	String websiteUrl;
	Activity activity;
	ImageButton ibView;
	LinearLayout loadingLayout;
	IAfterAdShowedCallback afterAdShowedCallback;
	String adId;
	int adWidth, adHeight;
	ADTYPE adType;
	
	public YGSHAds(ADTYPE adType,Activity activity, ImageButton ibView, LinearLayout loadingLayout, IAfterAdShowedCallback afterAdShowedCallback, String adId, int adWidth, int adHeight){
		this.activity = activity;
		this.ibView = ibView;
		this.loadingLayout = loadingLayout;
		this.adId = adId;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.afterAdShowedCallback = afterAdShowedCallback;
		this.adType = adType;
	}
	
	/**
	 * Same as the first constructor, with the type fixed to BANNER.
	 */
	public YGSHAds(Activity activity, ImageButton ibView, LinearLayout loadingLayout, IAfterAdShowedCallback afterAdShowedCallback, String adId, int adWidth, int adHeight){
		this.activity = activity;
		this.ibView = ibView;
		this.loadingLayout = loadingLayout;
		this.adId = adId;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.afterAdShowedCallback = afterAdShowedCallback;
		this.adType = ADTYPE.BANNER;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return  setupAd();
	}

	@Override
	protected void onPostExecute(Boolean boolAdIsSet){
		if(boolAdIsSet){
			if(loadingLayout!=null){
				loadingLayout.setVisibility(View.GONE);
			}
			if(afterAdShowedCallback!=null)
				afterAdShowedCallback.afterShowedCallback();
		}else{
			// On failure, ON_EXIT closes its host activity and ON_START still runs the callback so
			// the flow goes on; BANNER does nothing.
			if(adType==ADTYPE.ON_EXIT){
				activity.finish();
			}
			if(adType==ADTYPE.ON_START){
				afterAdShowedCallback.afterShowedCallback();
			}
		}
		super.onPostExecute(boolAdIsSet);
	}
	
	/**
	 * Runs on the background thread and returns true only when the lookup gave an adUrl and the
	 * image decoded to a bitmap.
	 */
	public boolean setupAd(){
		fetchUrlsFromHashlalServer(adId);
		if(adUrl!=null){
			Bitmap adBitmap = downloadAdsIamge();
			if(adBitmap!=null){
				setAdImageToView(ibView, adBitmap, adWidth, adHeight);
				AdClickListener(activity, ibView);
				return true;
			}	
		}
		return false;
	}

	/**
	 * If new URL throws, adUrl is never set and stays null in a new task, so setupAd returns
	 * false.
	 */
	private void fetchUrlsFromHashlalServer(String adId){
		try {
			AdType adInfo = GetAdTypeFromServer.getAdTypeFromServer(adId);
			if (adInfo!=null){ // if we get required info from the server:
				adUrl = new URL(adInfo.getAdImageUrl());
				websiteUrl = adInfo.getPublisherWebsiteUrl();
				if(adUrl.equals("")){
					adUrl = null;
				}
			}else{ // if not, assign null to other params.
				adUrl = null;
				websiteUrl = null;
			}
		} catch (MalformedURLException e) {
			Log.w("YOGG", "fetchUrlsFromHashlalServer: MalformedURLException");
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when connecting or reading fails, each bounded by AdsServerConfig.TIMEOUT_MS,
	 * or when BitmapFactory cannot decode the stream.
	 */
	private Bitmap downloadAdsIamge(){
		Bitmap bitmap=null;
		try {
			URLConnection connection = adUrl.openConnection();
			connection.setConnectTimeout(AdsServerConfig.TIMEOUT_MS);
			connection.setReadTimeout(AdsServerConfig.TIMEOUT_MS);
			InputStream in = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * The params are edited here but applied inside runOnUiThread, because views may only change
	 * on the UI thread. The bitmap is scaled to exactly adWidth by adHeight, so a 600x100 image
	 * shown at 450x75 keeps its ratio, while other sizes are stretched. Passing false skips
	 * filtering.
	 */
	private void setAdImageToView(final ImageButton ib, final Bitmap adBitmap, final int adWidth, final int adHeight){
		final ViewGroup.LayoutParams params = ib.getLayoutParams();
		params.width = adWidth;
		params.height = adHeight;
		activity.runOnUiThread(new Runnable() { 
		     public void run() { 
		    	 ib.setVisibility(View.VISIBLE);
		    	 ib.setLayoutParams(params);
		    	 ib.setImageBitmap(Bitmap.createScaledBitmap(adBitmap, adWidth, adHeight, false));
		    } 
		});
			
	}
	
	/**
	 * Each click sends an analytics event first; the site opens only for an http or https scheme,
	 * with CATEGORY_BROWSABLE, so an empty URL or another scheme records the click and does
	 * nothing else.
	 */
	private void AdClickListener(final Activity activity, ImageButton ib){
		ib.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) {
			/*Start Google Analytics Event Track*/
			EasyTracker easyTracker = EasyTracker.getInstance(activity);
			easyTracker.send(MapBuilder.createEvent("ui_action", "ad_click", "AdID= "+adId, null) .build());
			/*End Google Analytics Event Track*/
			if(!websiteUrl.equals("")){
				Uri websiteUri = Uri.parse(websiteUrl);
				String scheme = websiteUri.getScheme();
				if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)){
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, websiteUri);
					browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					activity.startActivity(browserIntent);
				}
			}
		}
	});
	}

    /**
     * Chooses onPostExecute's failure path; the seven-argument constructor always uses BANNER.
     */
    public enum ADTYPE {
        ON_START,
        ON_EXIT,
        BANNER
    }

}
