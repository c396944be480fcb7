package velleZa.FACpack.Sound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.IOException;

import velleZa.FACpack.MainPack.Constants;
import velleZa.FACpack.flashingalarmclock.R;

public class SoundList extends Activity implements Constants{

	Cursor musiccursor;
	int music_column_index;
	int count;

	ListView musiclist;
	MediaPlayer mMediaPlayer;
	AudioManager mAudioManager;
	
	int selected_row_position;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_list);

		// Builds the cursor, the list and the MediaPlayer, so it must run before anything touches
		// mMediaPlayer, including onPause.
		init_phone_music_grid(); // fill the music list view
		// INVALID_POSITION marks "no row picked", as ButtonsListener tests it.
		selected_row_position = INVALID_POSITION;
		
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		SharedPreferences settings = getSharedPreferences("AlarmPrefsFile", MODE_PRIVATE);
		// The stored value is an alarm stream volume step, saved by saveSettings. It defaults to
		// DEFAULT_SOUND_VOLUME when nothing is saved.
		int soundVol = settings.getInt("SOUND_ALARM_VOLUME", DEFAULT_SOUND_VOLUME);
		
		SeekBar sbVol = (SeekBar)findViewById(R.id.soundList_vol_seekBar);
		// Maps a volume step onto the 0..100 seek bar on the stream's own scale, as the seek bar
		// listener does the other way. For example, step 5 of 7 gives 100*5/7 = 71.
		sbVol.setProgress((int)(100.0f*soundVol/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)));
		sbVol.setOnSeekBarChangeListener(new VolumeSeekBarListener());
		
		findViewById(R.id.soundList_select).setOnClickListener(new ButtonsListener());
		findViewById(R.id.soundList_cancel).setOnClickListener(new ButtonsListener());
	}

	
	@Override
	public void onPause() {
	    if (mMediaPlayer.isPlaying()) {
	       mMediaPlayer.reset(); // stop playing media 
	    }
	    super.onPause();
	}

	@Override
	protected void onDestroy() {
		musiccursor.close();
		mMediaPlayer.release();
		super.onDestroy();
	}
	
	
	private OnItemClickListener musicgridlistener = new OnItemClickListener() {
		// Rebuilds the adapter so getView repaints the highlight, then restores the scroll
		// position so the list does not jump to the top.
		public void onItemClick(AdapterView parent, View v, int position, long id) {

			System.gc();
			selected_row_position = position;
			int old_top = musiclist.getFirstVisiblePosition();
			
			musiclist.setAdapter(new MusicAdapter(getApplicationContext()));
			musiclist.setSelection(old_top);
			
			
			// Cursor positions match list rows one to one, so the clicked position selects the
			// file path.
			music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			musiccursor.moveToPosition(position);
			String filename = musiccursor.getString(music_column_index);
			try {
				
				// Back to idle from any state, so a preview that failed leaves no stuck player.
				mMediaPlayer.reset();
				// Previews on the alarm stream, so it plays at the volume the seek bar sets.
				playOnAlarmStream(mMediaPlayer, filename);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Plays the file looping on the alarm stream. The alarm screen rings with it too.
	 */
	public static void playOnAlarmStream(MediaPlayer mediaPlayer, String filename) throws IOException {
		mediaPlayer.setDataSource(filename);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		mediaPlayer.setLooping(true);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	/* Listener to the select and cancel buttons that returns the selected sound file */
	private class ButtonsListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			String filename = "";
			// Cancel, or select with no row picked, returns an empty file name. Both still return
			// RESULT_OK.
			if(selected_row_position!=INVALID_POSITION && v.getId() == R.id.soundList_select ){
				music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
				musiccursor.moveToPosition(selected_row_position);
				filename = musiccursor.getString(music_column_index);
			}
			// The volume is saved only on select. The seek bar has already changed the live stream
			// volume either way.
			if(v.getId() == R.id.soundList_select ){
				saveSettings();
			}
			intent.putExtra("fileName", filename);
			// Set the result and return to your previous activity
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}


	/**
	 * Saves the current alarm stream step, not the seek bar progress. onCreate converts it back.
	 */
	private void saveSettings(){
		SharedPreferences settings = getSharedPreferences("AlarmPrefsFile", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("SOUND_ALARM_VOLUME", mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM));
	    editor.commit();
	}

	/* Creating the music-list-view, then adding to it its adapter */
	private void init_phone_music_grid() {
		System.gc();
		// Only tracks flagged as music are listed, sorted by title.
		String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

		String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.DATA};
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		musiccursor = getBaseContext().getContentResolver().query(uri,
				projection, selection, null,
				MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");

		// Cached for MusicAdapter.getCount. The cursor is not requeried, so the list will not show
		// media added later.
		count = musiccursor.getCount();

		musiclist = (ListView) findViewById(R.id.PhoneMusicList);
		/* TODO should initialization of new Mediaplayer be here? */
		musiclist.setAdapter(new MusicAdapter(getApplicationContext()));
		musiclist.setOnItemClickListener(musicgridlistener);
		mMediaPlayer = new MediaPlayer();
	}

	/* The adapter that responsible of organization of music-list-view item */
	public class MusicAdapter extends BaseAdapter {
		private Context mContext;

		public MusicAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new TextView is built for every row and convertView is never reused. The text is the
		 * file's display name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(mContext.getApplicationContext());
			String s = "";

			music_column_index = musiccursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
			musiccursor.moveToPosition(position);
			s = musiccursor.getString(music_column_index);

			tv.setText(s);
			tv.setTextSize(20);
			
			if(position==selected_row_position){
				tv.setBackgroundResource(R.color.blue);
			}else{
				tv.setBackgroundResource(R.color.bg_color);	
			}
			
			return tv;
		}
	}
	
	private class VolumeSeekBarListener implements OnSeekBarChangeListener{
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onStopTrackingTouch(SeekBar seekBar) {}
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Set the alarm stream volume
			int newVol = (int)(progress/100.0f*mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
	        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, newVol, 0);
		}
	}
	

	
}
