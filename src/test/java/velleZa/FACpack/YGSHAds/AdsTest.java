/*
 * Tests the ad banner on the editor and the alarm list, the full-screen ad shown on exit, and the
 * ad info reader, against the local AdServer. The app finds the server through the ads.server.url
 * system property, so serve sets it for a test and stopServing puts back the value found at start.
 * Ads load in AsyncTasks, and settle waits for them and delivers their results before anything is
 * asserted.
 */
package velleZa.FACpack.YGSHAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import standins.AdServer;
import velleZa.FACpack.AlarmsList.AlarmsListActivity;
import velleZa.FACpack.MainPack.Constants;
import velleZa.FACpack.MainPack.DefineAlarmTest;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Read when the test instance is made, before any test points the property at a server.
	 */
	final String noServer = System.getProperty("ads.server.url");
	AdServer adServer;

	private void serve(String site) throws Exception {
		// Port 0 takes any free port, and a null site makes the server give its own address as the
		// publisher site.
		adServer = new AdServer(0, site);
		System.setProperty("ads.server.url", adServer.servletUrl());
	}

	@After
	public void stopServing() {
		if (adServer != null)
			adServer.stop();
		System.setProperty("ads.server.url", noServer);
	}

	/** AsyncTasks run one after another: an empty one ends after the ad task, then its results land. */
	private static void settle() throws Exception {
		// AsyncTask.execute runs tasks in order on one serial executor, and the 20-second limit
		// turns a stuck ad task into a TimeoutException.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerShowsTheAdAndAClickOpensTheSite() throws Exception {
		serve(null);
		Activity define = DefineAlarmTest.open(Constants.INVALID_ID);
		settle();
		ImageButton ad = (ImageButton) define.findViewById(R.id.AdImageButton);
		assertEquals(View.VISIBLE, ad.getVisibility());
		float density = define.getResources().getDisplayMetrics().density;
		// The ad image is scaled to 300 by 50 density-independent pixels, so its pixel size
		// follows the screen density.
		assertEquals((int) (300 * density), ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		assertEquals((int) (50 * density), ((BitmapDrawable) ad.getDrawable()).getBitmap().getHeight());
		ad.performClick();
		Intent browser = shadowOf(define).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
		// With no site given, the server names its own address plus / as the site.
		assertEquals(adServer.baseUrl() + "/", browser.getDataString());
	}

	@Test
	public void aSiteThatIsNotHttpOpensNothingAndNoServerShowsNoBanner() throws Exception {
		serve("ftp://127.0.0.1/ad");
		Activity list = Robolectric.buildActivity(AlarmsListActivity.class).setup().get();
		settle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.AdImageButton).getVisibility());
		list.findViewById(R.id.AdImageButton).performClick();
		// A site that is not http starts no activity.
		assertNull(shadowOf(list).getNextStartedActivity());

		// Stops the server and restores the property, so the next list finds no server and hides
		// the banner.
		stopServing();
		list = Robolectric.buildActivity(AlarmsListActivity.class).setup().get();
		settle();
		assertEquals(View.GONE, list.findViewById(R.id.AdImageButton).getVisibility());
	}

	@Test
	public void onExitShowsTheAdIgnoresBackAndFinishesThreeSecondsLater() throws Exception {
		serve(null);
		AdOnExitActivity exit = Robolectric.buildActivity(AdOnExitActivity.class).setup().get();
		settle();
		assertEquals(View.VISIBLE, exit.findViewById(R.id.fullScreenAd).getVisibility());
		assertEquals(View.GONE, exit.findViewById(R.id.loadingLayout).getVisibility());
		// Back is ignored while the ad shows.
		exit.onBackPressed();
		// Still open after 2.9 s of looper time and finished after 3.1 s, so the finish is due at
		// about three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(exit.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(exit.isFinishing());
	}

	@Test
	public void onExitFinishesAtOnceWithNoServerOrNoNetwork() throws Exception {
		// With the property as found at start there is no server, and the activity finishes once
		// the ad task ends.
		AdOnExitActivity exit = Robolectric.buildActivity(AdOnExitActivity.class).setup().get();
		settle();
		assertTrue(exit.isFinishing());

		serve(null);
		// With no active network, the activity finishes during setup, without settle.
		shadowOf((ConnectivityManager) exit.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(Robolectric.buildActivity(AdOnExitActivity.class).setup().get().isFinishing());
	}

	@Test
	public void adInfoIsReadAndIsNullForAnotherStatusOrBadJson() throws Exception {
		serve(null);
		// The id with a space comes back whole, and the image address is the server's own /ad.png.
		AdType ad = GetAdTypeFromServer.getAdTypeFromServer("x y");
		assertEquals("x y", ad.getAdID());
		assertEquals(adServer.baseUrl() + "/ad.png", ad.getAdImageUrl());
		// No handler serves /nothing, so the server answers 404.
		System.setProperty("ads.server.url", adServer.baseUrl() + "/nothing");
		assertNull(GetAdTypeFromServer.getAdTypeFromServer("x"));
		// /ad.png answers 200 with PNG bytes, which are not JSON.
		System.setProperty("ads.server.url", adServer.baseUrl() + "/ad.png");
		assertNull(GetAdTypeFromServer.getAdTypeFromServer("x"));
	}
}
