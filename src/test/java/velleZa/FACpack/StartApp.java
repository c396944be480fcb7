/*
 * Starts the app's launcher activity under Robolectric, with a local AdServer, the
 * MediaStoreAudioProvider, and a shadow player that accepts any source. It waits for background
 * work, then prints every visible text and saves a screenshot. It asserts nothing and serves as a
 * runner, not as a check.
 */
package velleZa.FACpack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

import standins.AdServer;
import standins.MediaStoreAudioProvider;

/**
 * The start: plays the host's part and starts the app's launcher activity under Robolectric, then
 * prints the texts on screen and writes target/start-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and the app finds the server through the
		// ads.server.url property.
		AdServer adServer = new AdServer(0);
		System.setProperty("ads.server.url", adServer.servletUrl());
		Robolectric.setupContentProvider(MediaStoreAudioProvider.class, "media");
		// Gives every media source 60 seconds and no preparation delay, so any sound can be
		// prepared.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));

		Application app = RuntimeEnvironment.getApplication();
		// The launcher activity is found from the package's launch intent and loaded by its class
		// name.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Lets the background tasks (the ad) finish and their results reach the screen.
		for (int i = 0; i < 30; i++) {
			// Thirty rounds of 100 ms give up to three seconds of real time.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
		printTexts(screen);
		// The bitmap takes the decor view's laid-out size.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
		adServer.stop();
	}

	private static void printTexts(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
