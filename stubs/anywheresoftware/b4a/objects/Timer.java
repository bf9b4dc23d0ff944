// Stand-in for the B4A runtime's Timer: while enabled, raises <name>_tick on the main looper every interval.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			handler.postDelayed(this, interval);
			ba.raiseEvent2(Timer.this, false, eventName + "_tick", false);
		}
	};
	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName;
		this.interval = interval;
	}
	public boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		handler.removeCallbacks(tick);
		if (value)
			handler.postDelayed(tick, interval);
	}
}
