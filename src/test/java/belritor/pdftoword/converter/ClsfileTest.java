/*
 * Robolectric tests for the clsfile helper after a full host start. They cover opening and sharing
 * files through content URIs, the install prompt when no viewer exists, and copying files into the
 * media store by kind. They also cover media scanning on older SDK levels, sorting a folder, and
 * MIME types. Each test first writes four five-byte files into the source folder. The tests poll
 * the looper and the B4A log, because the helper reports through posted calls and log lines.
 */
package belritor.pdftoword.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClsfileTest.ScannerThatAnswers.class)
public class ClsfileTest {
	/**
	 * Completes every scan at once with a fixed content URI, so the completion callback runs
	 * without a media scanner.
	 */
	@Implements(MediaScannerConnection.class)
	public static class ScannerThatAnswers {
		@Implementation
		protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
			l.onScanCompleted(paths[0], Uri.parse("content://media/external/file/7"));
		}
	}
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	/**
	 * Includes 0 and -1, so a copy that drops or alters bytes fails the array comparisons.
	 */
	private final byte[] bytes = {1, 2, 3, 0, -1};

	@Before
	public void start() throws Exception {
		Host.start();
		for (String n : new String[] {"a.docx", "p.jpg", "v.mp4", "s.mp3"})
			Files.write(new File(starter._sourcefolder, n).toPath(), bytes);
	}
	private Intent nextActivity() throws Exception {
		// Waits for either an activity start or a dialog, so a failed open gives null here instead
		// of timing out.
		Host.idleUntil(() -> app.peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return app.getNextStartedActivity();
	}

	@Test
	public void openStartsViewerWithContentUriThenAds() throws Exception {
		main._clsfile._openshareandfile(true, "a.docx", "application/msword");
		Intent in = nextActivity();
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		assertEquals("application/msword", in.getType());
		// Masks out other flags, so only the read grant is checked.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, in.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Reading through the resolver proves that the URI leads back to the written file.
		assertArrayEquals(bytes, resolver.openInputStream(in.getData()).readAllBytes());
		Host.idleUntil(() -> main._iad.Shows == 1);
	}

	@Test
	public void openWithoutViewerAsksToInstall() throws Exception {
		// With checking on, starting an activity that has no handler throws, and the helper shows
		// its error dialog instead.
		app.checkActivities(true);
		for (int button : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
			main._clsfile._openshareandfile(true, "a.docx", "application/msword");
			assertNull(nextActivity());
			AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Error when open file", shadowOf(box).getTitle());
			// Checking is turned off during the click, so the store intent is recorded instead of
			// throwing.
			app.checkActivities(false);
			box.getButton(button).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			ShadowAlertDialog.reset();
			app.checkActivities(true);
		}
		// Across both clicks, only the store page was started, and no ad was shown for the failed
		// opens.
		assertEquals(Uri.parse("market://details?id=com.google.android.apps.docs.editors.docs"), app.getNextStartedActivity().getData());
		assertNull(app.getNextStartedActivity());
		assertEquals(0, main._iad.Shows);
	}

	@Test
	public void shareSendsStreamOrShowsBox() throws Exception {
		main._clsfile._openshareandfile(false, "a.docx", "application/msword");
		Intent in = nextActivity();
		assertEquals(Intent.ACTION_SEND, in.getAction());
		// Exactly 1, the read grant, with no other flags.
		assertEquals(1, in.getFlags());
		assertArrayEquals(bytes, resolver.openInputStream(in.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes());
		app.checkActivities(true);
		main._clsfile._openshareandfile(false, "a.docx", "application/msword");
		assertNull(nextActivity());
		assertEquals("Error when share file", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void addToGalleryReplacesRowUnderItsKind() throws Exception {
		android.content.ContentValues old = new android.content.ContentValues();
		// A row already named p.jpg exists, yet the images table must still hold one row
		// afterwards.
		old.put("_display_name", "p.jpg");
		resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, old);
		String[][] cases = {{"p.jpg", "Pictures/"}, {"v.mp4", "Movies/"}, {"s.mp3", "Music/"}, {"a.docx", "Download/"}};
		Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Downloads.EXTERNAL_CONTENT_URI};
		for (int i = 0; i < cases.length; i++) {
			main._clsfile._addfiletogallery(starter._sourcefolder, cases[i][0]);
			int n = i + 1;
			// Each call logs one AddToGallery_Complete line. After call n, splitting the log gives
			// n + 1 pieces, e.g. 2 pieces after the first call.
			Host.idleUntil(() -> Host.log().split("AddToGallery_Complete", -1).length == n + 1);
			Cursor c = resolver.query(tables[i], null, null, null, null);
			assertEquals(1, c.getCount());
			c.moveToFirst();
			// Column 3 must be the kind's folder plus the app folder, e.g. "Pictures/PDFtoWord"
			// for p.jpg. Column 0 then serves as the row id.
			assertEquals(cases[i][1] + main._appfoldername, c.getString(3));
			assertArrayEquals(bytes, resolver.openInputStream(Uri.withAppendedPath(tables[i], c.getString(0))).readAllBytes());
		}
	}

	@Test
	public void addToGalleryBelowQScansTheFile() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is set by reflection to steer the helper onto its older-platform path. The
		// finally block restores the value for later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			main._clsfile._addfiletogallery(starter._sourcefolder, "p.jpg");
			Host.idleUntil(() -> Host.log().contains("AddToGallery_Complete"));
			// Expects the path, the shadow's URI and the end marker as consecutive log lines.
			assertTrue(Host.log().contains(new File(starter._sourcefolder, "p.jpg") + "\ncontent://media/external/file/7\nfinito SDK < 29"));
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
			main._clsfile._addfiletogallery(starter._sourcefolder, "p.jpg");
			Host.idleUntil(() -> Host.log().split("AddToGallery_Complete", -1).length == 3);
			assertEquals("file://" + new File(starter._sourcefolder, "p.jpg"), app.getBroadcastIntents().get(0).getDataString());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/**
	 * Turns the resumable sort into a plain value. WaitFor stores the first result of the complete
	 * event, and the looper is pumped until that result arrives.
	 */
	private Object sorted(String folder, boolean byName) throws Exception {
		Object[] got = new Object[1];
		Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
				got[0] = result[0];
			}
		}, main._clsfile._sortfilebydate(folder, byName));
		Host.idleUntil(() -> got[0] != null);
		return got[0];
	}

	@Test
	public void sortByNameOrNewestFirst() throws Exception {
		File dir = new File(starter._sourcefolder);
		// Deletes the shared folder made at start, so only the four files are listed.
		new File(dir, "shared").delete();
		// With these times, newest first is s.mp3 (4000000), a.docx, v.mp4, then p.jpg (1000000).
		new File(dir, "a.docx").setLastModified(3000000);
		new File(dir, "p.jpg").setLastModified(1000000);
		new File(dir, "s.mp3").setLastModified(4000000);
		new File(dir, "v.mp4").setLastModified(2000000);
		assertEquals("[a.docx, p.jpg, s.mp3, v.mp4]", names((List) sorted(dir.toString(), true)));
		assertEquals("[s.mp3, a.docx, v.mp4, p.jpg]", names((List) sorted(dir.toString(), false)));
		File empty = new File(dir, "empty");
		empty.mkdir();
		// An empty folder gives an initialized list with no entries, while a missing folder gives
		// an uninitialized list.
		assertEquals(0, ((List) sorted(empty.toString(), true)).getSize());
		assertFalse(((List) sorted(new File(dir, "missing").toString(), true)).IsInitialized());
	}
	/**
	 * Collects the fm field of each entry into text like "[a.docx, p.jpg]", so one equality check
	 * compares the whole order.
	 */
	private static String names(List l) {
		java.util.List<String> n = new java.util.ArrayList<String>();
		for (Object o : l.getObject())
			n.add(((clsfile._filenamedate) o).fm);
		return n.toString();
	}

	@Test
	public void mimeTypesAndStaticFields() throws Exception {
		// Extensions match regardless of case, e.g. x.GIF and x.DOCX, and an unknown one such as
		// .txt gives an empty string.
		String[][] cases = {{"x.GIF", "image/gif"}, {"x.doc", "application/msword"},
				{"x.DOCX", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}, {"x.pdf", "application/pdf"},
				{"x.jpg", "image/*"}, {"x.PNG", "image/*"}, {"x.mp4", "video/*"}, {"x.ts", "video/*"}, {"x.mp3", "audio/*"},
				{"x.M4A", "audio/*"}, {"x.txt", ""}};
		for (String[] c : cases)
			assertEquals(c[0], c[1], main._clsfile._getmimetype(c[0]));
		assertEquals("Pictures", main._clsfile._getstaticfield("DIRECTORY_PICTURES"));
		assertEquals("/", main._clsfile._getstaticfield("separator"));
	}
}
