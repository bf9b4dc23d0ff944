// Stand-in for the B4A runtime's OkHttp wrapper: the request's headers and timeout, over OkHttp 3.
package anywheresoftware.b4h.okhttp;

public class OkHttpClientWrapper {
	public static class OkHttpRequest {
		public final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		public int timeout = 30000;
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}
	}
}
