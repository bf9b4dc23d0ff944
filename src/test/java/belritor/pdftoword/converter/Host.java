/*
 * Test helper that clears the static process state and starts the modules, then pumps the main
 * looper until a condition holds.
 */
package belritor.pdftoword.converter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.BA;

// The host's part of the start, as Android runs it: the media provider, starter, main, upload_multipart.
final class Host {
	static main start() {
		// Statics outlive each test within one JVM. Clearing them makes every start behave as the
		// first start in a process.
		main.processBA = null;
		main.processGlobalsRun = false;
		starter.processBA = null;
		upload_multipart.processBA = null;
		BA.waitFors.clear();
		Robolectric.setupContentProvider(standin.MediaProvider.class, "media");
		Robolectric.buildService(starter.class).create();
		main m = Robolectric.buildActivity(main.class).setup().get();
		Robolectric.buildService(upload_multipart.class).create();
		return m;
	}
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls every 5 ms and idles the main looper each time, so posted calls run. After 20
		// seconds it fails and prints the B4A log.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end)
				fail("timed out; log:\n" + log());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	static String log() {
		return ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}
}
