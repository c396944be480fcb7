/*
 * Tests the sound chooser activity against a temporary music folder, served through
 * MediaStoreAudioProvider and played with Robolectric's shadowed media player. One test goes from
 * the editor's sound button through listing, preview, volume choice and selection back to the
 * editor. The other forces a preview error, then checks that a second preview still plays and that
 * closing the activity frees the cursor and the player. Media info must be registered for a file's
 * path before the shadow player can prepare it.
 */
package velleZa.FACpack.Sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standins.MediaStoreAudioProvider;
import velleZa.FACpack.MainPack.Constants;
import velleZa.FACpack.MainPack.DefineAlarm;
import velleZa.FACpack.MainPack.DefineAlarmTest;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
public class SoundListTest {

	/** A music folder with these files as the phone's media library; gives the first file's path. */
	private static String library(String... names) throws Exception {
		// Empty files are enough, since only names and paths are listed.
		File folder = Files.createTempDirectory("music").toFile();
		for (String name : names)
			new File(folder, name).createNewFile();
		// The provider reads the folder from this system property, so the property is set before
		// the provider is registered under the media authority.
		System.setProperty(MediaStoreAudioProvider.FOLDER_PROPERTY, folder.getPath());
		Robolectric.setupContentProvider(MediaStoreAudioProvider.class, "media");
		return new File(folder, names[0]).getAbsolutePath();
	}

	@Test
	public void listsTheFolderPreviewsATuneAndReturnsItWithTheVolume() throws Exception {
		String tune = library("A tune.ogg", "b_song.mp3", "notes.txt");
		// Registers a 60-second track with no preparation delay, so the shadow player can prepare
		// and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tune), new ShadowMediaPlayer.MediaInfo(60000, 0));

		DefineAlarm define = DefineAlarmTest.open(Constants.INVALID_ID);
		define.findViewById(R.id.sound_browser_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(define).getNextStartedActivityForResult();
		assertEquals(99, request.requestCode);
		SoundList sounds = Robolectric.buildActivity(SoundList.class, request.intent).setup().get();
		ListView list = (ListView) sounds.findViewById(R.id.PhoneMusicList);
		// notes.txt is left out, which leaves the two audio files in name order.
		assertEquals(2, list.getCount());
		assertEquals("A tune.ogg", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("b_song.mp3", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// Tapping the first row starts a preview.
		list.performItemClick(null, 0, 0);
		assertTrue(sounds.mMediaPlayer.isPlaying());
		((SeekBar) sounds.findViewById(R.id.soundList_vol_seekBar)).setProgress(100);
		// Full volume on the seek bar is stored as the alarm stream's maximum.
		sounds.findViewById(R.id.soundList_select).performClick();

		// The result carries the full path, while the editor's button shows only the file name.
		assertEquals(tune, shadowOf(sounds).getResultIntent().getStringExtra("fileName"));
		AudioManager audio = (AudioManager) sounds.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), sounds
				.getSharedPreferences("AlarmPrefsFile", Context.MODE_PRIVATE).getInt("SOUND_ALARM_VOLUME", -1));
		shadowOf(define).receiveResult(request.intent, shadowOf(sounds).getResultCode(), shadowOf(sounds).getResultIntent());
		assertEquals("A tune.ogg", DefineAlarmTest.text(define, R.id.sound_browser_button));
	}

	@Test
	public void aFailedPreviewLeavesNoStuckPlayerTheVolumeFollowsTheStreamAndClosingFreesAll() throws Exception {
		String broken = library("A broken.ogg", "b_song.mp3");
		ShadowMediaPlayer.MediaInfo fails = new ShadowMediaPlayer.MediaInfo(60000, 0);
		// The error fires 100 ms into the first file's playback.
		fails.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), fails);
		// The second file's path, built from the first by swapping the name.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.replace("A broken.ogg", "b_song.mp3")),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		// A maximum of 14 with 7 stored makes the seek bar start at 50, half way.
		shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamMaxVolume(14);
		app.getSharedPreferences("AlarmPrefsFile", Context.MODE_PRIVATE).edit().putInt("SOUND_ALARM_VOLUME", 7).commit();

		// Opened directly, without the editor's intent.
		ActivityController<SoundList> controller = Robolectric.buildActivity(SoundList.class).setup();
		SoundList sounds = controller.get();
		assertEquals(50, ((SeekBar) sounds.findViewById(R.id.soundList_vol_seekBar)).getProgress());
		// The player fails as a phone's does when it is called in a wrong state.
		shadowOf(sounds.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		ListView list = (ListView) sounds.findViewById(R.id.PhoneMusicList);
		list.performItemClick(null, 0, 0);
		// Lets the error due at 100 ms happen before the second file is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.performItemClick(null, 1, 1);
		// After the error, a new preview still plays.
		assertTrue(sounds.mMediaPlayer.isPlaying());

		// Closing must close the music cursor and release the player, which puts it in the END
		// state.
		controller.pause().stop().destroy();
		assertTrue(sounds.musiccursor.isClosed());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.mMediaPlayer).getState());
	}
}
