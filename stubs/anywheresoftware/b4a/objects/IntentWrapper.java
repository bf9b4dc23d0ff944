// Stand-in for the B4A runtime's Intent wrapper.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
	}
	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}
	/**
	 * Only Parcelable values are accepted here; B4A's PutExtra also takes plain values such as
	 * strings and numbers.
	 */
	public void PutExtra(String name, Object value) {
		getObject().putExtra(name, (Parcelable) value);
	}
	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}
}
