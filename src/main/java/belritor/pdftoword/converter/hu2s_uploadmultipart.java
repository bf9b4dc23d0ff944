/*
 * Sends an upload job as a multipart POST with OkHttp on a background thread and reports back
 * through JobDone. _send first checks whether the job was canceled. It then adds the form fields
 * and one streamed part per file, and builds a client with the job's timeout. It links the job's
 * counting stream to the request sink before starting the call. Every path in _send ends in _done,
 * on success and on failure.
 */
package belritor.pdftoword.converter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class hu2s_uploadmultipart {
/**
 * Shared base client. Each job derives its own client through newBuilder, so timeouts can differ
 * per job while the connection pool is shared.
 */
private static final OkHttpClient _client = new OkHttpClient();
public static String  _submitjob(final httpjob_upload_multipart_data _job) throws Exception{
// sent after the calling sub has returned, so that the headers that it sets are in the request
BA.post(new Runnable() {
public void run() {
_send(_job);
}
});
return "";
}
private static void _send(final httpjob_upload_multipart_data _job) {
// CancelJob empties the url of a job that has not started
if (((upload_multipart._uploadjobtag) _job._tag).Data.url.equals("")) {
_done(_job, false, "Canceled");
return;
}
try {
// One-slot holder, filled only when OkHttp calls writeTo. The counting stream's writes forward
// into it, so nothing may be written to that stream before then.
final OutputStream[] sink = new OutputStream[1];
MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
if (_job._namevalues != null)
for (java.util.Map.Entry<Object, Object> e : _job._namevalues.getObject().entrySet())
body.addFormDataPart(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
for (int i = 0; i < _job._files.getSize(); i++) {
final httpjob._multipartfiledata mpf = (httpjob._multipartfiledata) _job._files.Get(i);
final java.io.File f = new java.io.File(mpf.Dir, mpf.FileName);
// The stated length is the file size at the time of sending. The bytes pass through the counting
// stream, so its count follows upload progress.
body.addFormDataPart(mpf.KeyName, mpf.FileName, new RequestBody() {
public MediaType contentType() {
return MediaType.get("application/octet-stream");
}
public long contentLength() {
return f.length();
}
public void writeTo(BufferedSink s) throws IOException {
sink[0] = s.outputStream();
try (InputStream in = new FileInputStream(f)) {
in.transferTo(_job._countingstream.getObject());
}
}
});
}
// The same timeout, in milliseconds, applies to connect, read and write.
OkHttpClient client = _client.newBuilder().connectTimeout(_job._req.timeout, TimeUnit.MILLISECONDS)
.readTimeout(_job._req.timeout, TimeUnit.MILLISECONDS).writeTimeout(_job._req.timeout, TimeUnit.MILLISECONDS).build();
final Call call = client.newCall(_job._req.builder.url(_job._link).post(body.build()).build());
// the file's bytes go through the counting stream; closing it stops the upload
_job._countingstream.Initialize(new OutputStream() {
public void write(int b) throws IOException {
sink[0].write(b);
}
public void write(byte[] b, int off, int len) throws IOException {
sink[0].write(b, off, len);
}
public void close() {
call.cancel();
}
});
// execute blocks, so it runs on its own thread. The body is read even on failure, so the error can
// carry it, e.g. "HTTP 500: " plus the body text.
new Thread(new Runnable() {
public void run() {
try (Response r = call.execute()) {
String s = r.body().string();
if (r.isSuccessful()) {
_job._response = s;
_done(_job, true, "");
} else
_done(_job, false, "HTTP " + r.code() + ": " + s);
} catch (Exception e) {
_done(_job, false, e.toString());
}
}
}).start();
} catch (Exception e) {
_done(_job, false, e.toString());
}
}
private static void _done(httpjob_upload_multipart_data _job, boolean _success, String _error) {
_job._success = _success;
_job._errormessage = _error;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_job.ba, _job._target, "JobDone", _job);
}
}
