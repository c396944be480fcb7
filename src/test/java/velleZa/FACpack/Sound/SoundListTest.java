package velleZa.FACpack.Sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import standins.MediaStoreAudioProvider;
import velleZa.FACpack.MainPack.Constants;
import velleZa.FACpack.MainPack.DefineAlarm;
import velleZa.FACpack.MainPack.DefineAlarmTest;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
public class SoundListTest {

	@Test
	public void listsTheFolderPreviewsATuneAndReturnsItWithTheVolume() throws Exception {
		File folder = Files.createTempDirectory("music").toFile();
		for (String name : new String[] {"b_song.mp3", "A tune.ogg", "notes.txt"})
			new File(folder, name).createNewFile();
		String tune = new File(folder, "A tune.ogg").getAbsolutePath();
		System.setProperty(MediaStoreAudioProvider.FOLDER_PROPERTY, folder.getPath());
		Robolectric.setupContentProvider(MediaStoreAudioProvider.class, "media");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tune), new ShadowMediaPlayer.MediaInfo(60000, 0));

		DefineAlarm define = DefineAlarmTest.open(Constants.INVALID_ID);
		define.findViewById(R.id.sound_browser_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(define).getNextStartedActivityForResult();
		assertEquals(99, request.requestCode);
		SoundList sounds = Robolectric.buildActivity(SoundList.class, request.intent).setup().get();
		ListView list = (ListView) sounds.findViewById(R.id.PhoneMusicList);
		assertEquals(2, list.getCount());
		assertEquals("A tune.ogg", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("b_song.mp3", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		list.performItemClick(null, 0, 0);
		assertTrue(sounds.mMediaPlayer.isPlaying());
		((SeekBar) sounds.findViewById(R.id.soundList_vol_seekBar)).setProgress(100);
		sounds.findViewById(R.id.soundList_select).performClick();

		assertEquals(tune, shadowOf(sounds).getResultIntent().getStringExtra("fileName"));
		AudioManager audio = (AudioManager) sounds.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), sounds
				.getSharedPreferences("AlarmPrefsFile", Context.MODE_PRIVATE).getInt("SOUND_ALARM_VOLUME", -1));
		shadowOf(define).receiveResult(request.intent, shadowOf(sounds).getResultCode(), shadowOf(sounds).getResultIntent());
		assertEquals("A tune.ogg", DefineAlarmTest.text(define, R.id.sound_browser_button));
	}
}
