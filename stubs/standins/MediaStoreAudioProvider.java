/*
 * Stand-in for the phone's media library (MediaStore's audio table) for runs under Robolectric,
 * where the phone's own provider is absent. It lists the audio files of one folder, named by the
 * system property "media.folder", ordered by title. Register it for authority "media":
 * Robolectric.setupContentProvider(MediaStoreAudioProvider.class, "media").
 */
package standins;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreAudioProvider extends ContentProvider {

	public static final String FOLDER_PROPERTY = "media.folder";

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Every audio file counts as music; the selection is not read. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<File> files = new ArrayList<File>();
		File[] all = new File(System.getProperty(FOLDER_PROPERTY, "")).listFiles();
		if (all != null)
			for (File file : all)
				if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(mp3|ogg|wav|m4a|flac)"))
					files.add(file);
		files.sort(Comparator.comparing(MediaStoreAudioProvider::title, String.CASE_INSENSITIVE_ORDER));

		MatrixCursor cursor = new MatrixCursor(projection);
		for (int n = 0; n < files.size(); n++) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				row[i] = column(projection[i], files.get(n), n + 1);
			cursor.addRow(row);
		}
		return cursor;
	}

	private static Object column(String name, File file, int id) {
		switch (name) {
		case MediaStore.Audio.Media._ID: return id;
		case MediaStore.Audio.Media.DISPLAY_NAME: return file.getName();
		case MediaStore.Audio.Media.TITLE: return title(file);
		case MediaStore.Audio.Media.DATA: return file.getAbsolutePath();
		case MediaStore.Audio.Media.IS_MUSIC: return 1;
		default: return "<unknown>";
		}
	}

	private static String title(File file) {
		String name = file.getName();
		return name.substring(0, name.lastIndexOf('.'));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
