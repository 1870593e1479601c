/*
 * Keeps a CallReceiver and registers it for phone-state broadcasts while the service is started
 * with the "flag" extra; other starts and onDestroy unregister it. The registered field gates
 * unregisterReceiver, which throws for a receiver that is not registered. Start and stop requests
 * made through the two helper methods share one static lock.
 */
package naveen.autoanswercall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

public class MyService extends Service {
	IntentFilter phoneStateFilter;
	CallReceiver r;
	boolean registered = false;
	static int startId;
	/**
	 * Static, so every instance synchronizes on the same lock.
	 */
	private static Object mStartingServiceSync =new Object();
 public void beginStartingService(Context context, Intent intent) {
		synchronized (mStartingServiceSync) {
			context.startService(intent);
		
		}
}
	/**
	 * Uses this when passed null. stopSelfResult runs under the lock, and stopSelf then stops the
	 * service whatever that result was.
	 */
	public void finishStartingService(MyService service, int startId) {
		if (service == null)
			service = this;
		synchronized (mStartingServiceSync) {
			service.stopSelfResult(startId);
		}
		service.stopSelf();
}
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		
		r = new CallReceiver();
		phoneStateFilter = new IntentFilter("android.intent.action.PHONE_STATE");
		
	}
	public void onDestroy() {
		super.onDestroy();
		Toast.makeText(getApplicationContext(), "onDestroy in Myservie",
					   Toast.LENGTH_SHORT).show();
		if (registered)
			unregisterReceiver(r);
	}
	 /**
	  * Extra "flag" true registers the call receiver for phone-state broadcasts; false unregisters
	  * it, as does a start without the extra or a restart with no intent.
	  */
	 public void onStart(Intent intent, int startid) {
	        super.onStart(intent, startid);
	        // Keeps the latest start id in a static field shared by all instances.
	        startId = startid;
	        if (intent != null && intent.getBooleanExtra("flag", false)) {
	        	
	        	registerReceiver(r, phoneStateFilter);
	        	registered = true;
	        	
	        }else if (registered) {
	        	Toast.makeText(getApplicationContext(), "flag false Myservie",
	    					   Toast.LENGTH_SHORT).show();
	        	unregisterReceiver(r);
	        	registered = false;
			}
	 }

}
