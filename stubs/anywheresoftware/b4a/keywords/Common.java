// Stand-in for the B4A runtime's keywords: all static, so that a null __c works.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 here, so scaled sizes equal the raw values; B4A reports the device's real display
	 * density.
	 */
	public static final float Density = 1f;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final DialogResponse DialogResponse = null;
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
	}
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.registerWaitFor(event, ba, rs, senderFilter);
	}
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.post(new Runnable() {
			public void run() {
				BA.checkWaitFor(null, rs, "complete", new Object[] {value});
			}
		});
	}
	private static Object callSub(Object component, String sub, Object... args) {
		try {
			BA ba = component instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) component).ba
					: (BA) ((Class<?>) component).getField("processBA").get(null);
			return ba.raiseEvent(null, sub, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * B4A's CallSubDelayed first starts an activity or service that is not running; this stub only
	 * posts a call through the BA the component already has.
	 */
	private static void callSubDelayed(final Object component, final String sub, final Object... args) {
		BA.post(new Runnable() {
			public void run() {
				callSub(component, sub, args);
			}
		});
	}
	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(component, sub);
	}
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(component, sub, arg);
	}
	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(component, sub, arg1, arg2);
	}
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return callSub(component, sub, arg1, arg2);
	}
	public static void StartActivity(BA ba, Object intent) {
		Intent i = (Intent) intent;
		if (!(ba.context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}
	/**
	 * Returns nothing here, unlike B4A's Msgbox2Async, which returns a sender object for Wait For;
	 * in this stub Msgbox_Result is raised with the dialog as sender.
	 */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEvent(dialog, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.show();
	}
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}
	public static char Chr(int code) {
		return (char) code;
	}
	private static final java.util.Random random = new java.util.Random();
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}
	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}
}
