// Stand-in for the B4A runtime's counting streams: an output stream that counts the bytes written through it.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CountingStreams {
	public static class CountingOutput extends AbsObjectWrapper<OutputStream> {
		private volatile long count;
		public void Initialize(final OutputStream out) {
			count = 0;
			setObject(new OutputStream() {
				public void write(int b) throws IOException {
					out.write(b);
					count++;
				}
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					count += len;
				}
				public void flush() throws IOException {
					out.flush();
				}
				public void close() throws IOException {
					out.close();
				}
			});
		}
		public long getCount() {
			return count;
		}
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
