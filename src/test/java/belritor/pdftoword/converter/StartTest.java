/*
 * Checks that one host start leaves each module ready. The file helper has a BA, the source folder
 * is the app's files directory, the shared folder exists and the upload job map is initialized.
 */
package belritor.pdftoword.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startCreatesTheModules() {
		Host.start();
		assertNotNull(main._clsfile.ba);
		assertEquals(RuntimeEnvironment.getApplication().getFilesDir().toString(), starter._sourcefolder);
		assertTrue(new File(starter._fileprovider._sharedfolder).isDirectory());
		assertTrue(upload_multipart._uploadjobs.IsInitialized());
		System.out.println(Host.log());
	}
}
