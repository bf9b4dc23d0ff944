// Stand-in for the B4A runtime's Phone: SDK version, broadcasts and the partial wake lock.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	public void SendBroadcastIntent(Intent intent) {
		BA.applicationContext.sendBroadcast(intent);
	}
	public static class PhoneWakeState {
		private PowerManager.WakeLock partialLock;
		public void PartialLock(BA ba) {
			if (partialLock == null)
				partialLock = ((PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			partialLock.acquire();
		}
		public void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
		}
	}
}
