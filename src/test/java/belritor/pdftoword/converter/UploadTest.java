package belritor.pdftoword.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;
	private File received;
	private String base;
	private final byte[] pdf = "%PDF-1.4 \u00e9\u0000\u00ff body".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

	@Before
	public void start() throws Exception {
		Host.start();
		received = tmp.newFolder("received");
		server = standin.ConversionServer.start(0, received);
		base = "127.0.0.1:" + server.getAddress().getPort();
		Files.write(new File(starter._sourcefolder, "in.pdf").toPath(), pdf);
	}
	@After
	public void stop() {
		server.stop(0);
	}
	private upload_multipart._upload_multipart_data data(String chedo, String url) {
		upload_multipart._upload_multipart_data d = new upload_multipart._upload_multipart_data();
		d.Initialize();
		d.chedo = chedo;
		d.maid = "id 1";
		d.ngonngufile = "en";
		d.outputformat = "docx";
		d.task = "t9";
		d.bear = "tok";
		d.url = url;
		d.folder = starter._sourcefolder;
		d.filename = "in.pdf";
		d.Target = main.getObject();
		d.EventName = "upload";
		return d;
	}
	private static void call(String sub, Object arg) {
		Common.CallSubDelayed2(null, upload_multipart.getObject(), sub, arg);
	}
	private int completions;
	private String completed() throws Exception {
		completions++;
		Host.idleUntil(() -> Host.log().split("upload_Complete", -1).length > completions);
		return Host.log();
	}
	private String upload(String sub, upload_multipart._upload_multipart_data d) throws Exception {
		call(sub, d);
		return completed();
	}
	private void assertStopped() {
		assertFalse(upload_multipart._timer1.getEnabled());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void vipUploadPostsFieldsAndFile() throws Exception {
		String log = upload("StartUpload_Multipart_PDF", data("vip", "http://" + base + "/upload"));
		assertTrue(log, log.contains("upload_Progress: " + pdf.length + " / " + pdf.length + "\nupload_Complete: POST /upload\n"));
		assertTrue(log.contains("\nfield type=file\nfield name=id+1.pdf\nfield id=id 1\nfield lang=en\nfield outputformat=docx\nfile file=in.pdf (" + pdf.length + " bytes)\n"));
		assertArrayEquals(pdf, Files.readAllBytes(new File(received, "1-in.pdf").toPath()));
		assertStopped();
	}

	@Test
	public void standardUploadSendsFieldsAndHeaders() throws Exception {
		main._url_pdf_to_word = base;
		String log = upload("StartUpload_Multipart_PDF", data("", "http://" + base + "/v1/upload"));
		assertTrue(log, log.contains("\nfield name=in.pdf\nfield chunk=0\nfield chunks=1\nfield task=t9\nfield preview=1\nfield v=web.0\nfile file=in.pdf"));
		for (String h : new String[] {"accept: application/json", "authorization: Bearer tok", "host: " + base, "origin: https://", "referer: https://", "user-agent: Mozilla/5.0 "})
			assertTrue(h, log.contains("\n" + h));
	}

	@Test
	public void plainUploadSendsFileOnceForDuplicates() throws Exception {
		upload_multipart._upload_multipart_data d = data("", "http://" + base + "/plain");
		call("StartUpload_Multipart", d);
		String log = upload("StartUpload_Multipart", d);
		assertTrue(log, log.contains("Ignoring duplicate request."));
		assertTrue(log.contains("upload_Complete: POST /plain\n"));
		assertFalse(log.contains("field "));
		assertEquals(1, received.list().length);
	}

	@Test
	public void cancelBeforeStartSendsNothing() throws Exception {
		upload_multipart._canceljob("http://unknown");
		assertTrue(Host.log().contains("Ignoring cancel request."));
		String url = "http://" + base + "/upload";
		call("StartUpload_Multipart_PDF", data("vip", url));
		call("CancelJob", url);
		assertTrue(completed().contains("upload_Complete failed: Canceled"));
		assertEquals(0, received.list().length);
		assertStopped();
	}

	@Test
	public void runningUploadTicksUntilCancelled() throws Exception {
		Files.write(new File(starter._sourcefolder, "big.pdf").toPath(), new byte[32 << 20]);
		try (ServerSocket stalls = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			upload_multipart._upload_multipart_data d = data("vip", "http://127.0.0.1:" + stalls.getLocalPort() + "/upload");
			d.filename = "big.pdf";
			call("StartUpload_Multipart_PDF", d);
			shadowOf(Looper.getMainLooper()).idle();
			stalls.setSoTimeout(20000);
			try (Socket s = stalls.accept()) {
				httpjob_upload_multipart_data job = (httpjob_upload_multipart_data) upload_multipart._uploadjobs.Get(d.url);
				Host.idleUntil(() -> job._countingstream.getCount() > 0);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				assertTrue(Host.log().contains(" / " + (32 << 20)));
				assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
				call("CancelJob", d.url);
				String log = completed();
				assertTrue(log, log.contains("upload_Complete failed: java."));
				assertTrue(job._countingstream.getCount() < 32 << 20);
			}
		}
		assertStopped();
	}

	@Test
	public void serverErrorOrNoServerFails() throws Exception {
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", x -> {
			x.getRequestBody().readAllBytes();
			x.sendResponseHeaders(500, -1);
			x.close();
		});
		failing.start();
		String log = upload("StartUpload_Multipart", data("", "http://127.0.0.1:" + failing.getAddress().getPort() + "/"));
		failing.stop(0);
		assertTrue(log, log.contains("HTTP 500: \nupload_Complete failed: HTTP 500: "));
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		log = upload("StartUpload_Multipart", data("", "http://127.0.0.1:" + closed + "/"));
		assertTrue(log, log.contains("upload_Complete failed: java.net.ConnectException"));
	}

	@Test
	public void receiverStartsServiceWhichRaisesStart() {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		Intent sent = new Intent("belritor.test");
		new upload_multipart.upload_multipart_BR().onReceive(RuntimeEnvironment.getApplication(), sent);
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(upload_multipart.class.getName(), in.getComponent().getClassName());
		assertEquals("belritor.test", ((Intent) in.getParcelableExtra("b4a_internal_intent")).getAction());
		Robolectric.buildService(upload_multipart.class, in).create().startCommand(0, 1);
		assertTrue(Host.log().contains("** Service (upload_multipart) Start **"));
	}

	@Test
	public void randomLettersAndFileName() throws Exception {
		assertTrue(upload_multipart._random_chu(40).matches("[a-z]{40}"));
		assertEquals("b.pdf", upload_multipart._getfilename("/x/y/b.pdf"));
	}
}
