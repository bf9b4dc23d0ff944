// Stand-in for the B4A runtime's StringUtils.
package anywheresoftware.b4a.objects;

public class StringUtils {
	public String EncodeUrl(String s, String charset) throws java.io.UnsupportedEncodingException {
		return java.net.URLEncoder.encode(s, charset);
	}
}
