// Stand-in for the B4A runtime's BA: sub table, event dispatch, Wait For resumption and the main-looper handler.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static final ArrayList<Object[]> waitFors = new ArrayList<Object[]>();
	public final Context context;
	public final Object target;
	public HashMap<String, Method> htSubs;
	public android.app.Service service;
	public Exception lastException;
	private boolean paused;
	public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.target = target;
		this.htSubs = htSubs;
	}
	public BA(Context context, Object target, BA parent, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.target = target;
	}
	public void loadHtSubs(Class<?> c) {
		if (htSubs == null)
			htSubs = new HashMap<String, Method>();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}
	/**
	 * Always false in this stub; B4A returns true when the app runs in its rapid-debugger shell
	 * mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public void setActivityPaused(boolean value) {
		paused = value;
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	public void setLastException(Exception e) {
		lastException = e;
	}
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase();
		if (checkWaitFor(this, sender, event, params))
			return null;
		if (paused && !allowDuringPause) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		try {
			senderHolder.set(sender);
			if (target instanceof SubDelegator) {
				Object r = ((SubDelegator) target).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(target, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(null);
		}
	}
	public static void registerWaitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
		if (senderFilter instanceof AbsObjectWrapper)
			senderFilter = ((AbsObjectWrapper<?>) senderFilter).getObject();
		waitFors.add(new Object[] {event.toLowerCase(), ba, rs, senderFilter});
	}
	public static boolean checkWaitFor(BA raiser, Object sender, String event, Object[] params) {
		for (Object[] w : waitFors) {
			if (w[0].equals(event) && (w[3] == null ? w[1] == raiser : w[3] == sender)) {
				waitFors.remove(w);
				try {
					((ResumableSub) w[2]).resume((BA) w[1], params);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return true;
			}
		}
		return false;
	}
	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static String NumberToString(double d) {
		return d == Math.floor(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
	}
	public static String TypeToString(Object o, boolean clazz) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
	public interface IterableList {
		int getSize();
		Object Get(int index);
	}
}
