// Stand-in for the B4A runtime's File: paths, streams and copies or listings on a background thread that raise "complete".
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}
	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}
	public static long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}
	public static long LastModified(String dir, String fileName) {
		return new java.io.File(dir, fileName).lastModified();
	}
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}
	private interface Work {
		Object[] run() throws Exception;
	}
	private static Object async(final BA ba, final Work work) {
		final Object sender = new Object();
		new Thread(new Runnable() {
			public void run() {
				Object[] r;
				try {
					r = work.run();
				} catch (Exception e) {
					ba.setLastException(e);
					r = new Object[] {false};
				}
				final Object[] result = r;
				BA.post(new Runnable() {
					public void run() {
						ba.raiseEvent2(sender, true, "complete", false, result);
					}
				});
			}
		}).start();
		return sender;
	}
	public static Object Copy2Async(BA ba, final InputStream in, final OutputStream out) {
		return async(ba, new Work() {
			public Object[] run() throws IOException {
				try {
					in.transferTo(out);
				} finally {
					in.close();
					out.close();
				}
				return new Object[] {true};
			}
		});
	}
	public static Object CopyAsync(BA ba, final String dir1, final String fileName1, final String dir2, final String fileName2) {
		return async(ba, new Work() {
			public Object[] run() throws IOException {
				try (InputStream in = new FileInputStream(new java.io.File(dir1, fileName1));
						OutputStream out = new FileOutputStream(new java.io.File(dir2, fileName2))) {
					in.transferTo(out);
				}
				return new Object[] {true};
			}
		});
	}
	public static Object ListFilesAsync(BA ba, final String dir) {
		return async(ba, new Work() {
			public Object[] run() {
				List l = new List();
				String[] names = new java.io.File(dir).list();
				if (names != null) {
					l.Initialize();
					for (String n : names)
						l.Add(n);
				}
				return new Object[] {names != null, l};
			}
		});
	}
	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
