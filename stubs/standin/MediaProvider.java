// Stand-in for Android's MediaStore provider (authority "media"): rows kept in memory, each with a file for its bytes.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MediaProvider extends ContentProvider {
	private static final String[] COLUMNS = {"_id", "_display_name", "mime_type", "relative_path"};
	private final ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
	private long nextId = 1;
	@Override
	public boolean onCreate() {
		return true;
	}
	private File fileOf(long id) {
		return new File(getContext().getCacheDir(), "media-" + id);
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = nextId++;
		ContentValues row = new ContentValues(values);
		row.put("_id", id);
		row.put("table", uri.getPath());
		rows.add(row);
		return ContentUris.withAppendedId(uri, id);
	}
	// selection of the form "column = ?"
	private boolean matches(ContentValues row, Uri uri, String selection, String[] args) {
		return row.getAsString("table").equals(uri.getPath())
				&& (selection == null || args[0].equals(row.getAsString(selection.split("=")[0].trim())));
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = 0;
		for (ContentValues row : new ArrayList<ContentValues>(rows))
			if (matches(row, uri, selection, selectionArgs)) {
				rows.remove(row);
				fileOf(row.getAsLong("_id")).delete();
				n++;
			}
		return n;
	}
	/**
	 * This stub ignores projection and sortOrder and always returns its four fixed columns in
	 * insertion order; the real MediaStore honours both.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor c = new MatrixCursor(COLUMNS);
		for (ContentValues row : rows)
			if (matches(row, uri, selection, selectionArgs)) {
				MatrixCursor.RowBuilder r = c.newRow();
				for (String column : COLUMNS)
					r.add(row.get(column));
			}
		return c;
	}
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileOf(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
	}
	/**
	 * Always null here; the real MediaStore gives the MIME type of the item.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}
	/**
	 * Updates always throw here, while the real MediaStore supports them.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
