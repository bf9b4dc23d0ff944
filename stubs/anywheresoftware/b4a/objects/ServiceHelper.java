// Stand-in for the B4A runtime's service helper: starts services from receivers and runs their start at once.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;
	public ServiceHelper(Service service) {
		this.service = service;
	}
	public static void init() {
	}
	public void StopForeground(int id) {
		service.stopForeground(true);
	}
	public static class StarterHelper {
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			if (foreground)
				context.startForegroundService(intent);
			else
				context.startService(intent);
		}
		public static boolean startFromServiceCreate(BA ba, boolean always) {
			return true;
		}
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			r.run();
		}
		public static void removeWaitForLayout() {
		}
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}
	}
}
