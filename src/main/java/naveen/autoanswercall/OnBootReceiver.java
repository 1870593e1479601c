/*
 * Starts CallService when the default preferences hold true under "running". It then writes its
 * flag field to the "receiverdetails" preferences and reads it back. When the value read is false,
 * it sets flag to true and builds a MyService intent carrying flag as the "flag" extra.
 */
package naveen.autoanswercall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OnBootReceiver extends BroadcastReceiver {

	private static final String PREF_IS_RUNNING = "running";
	public static MyService service;
	boolean flag = false; 
	SharedPreferences receiverPrefs;
	public static int serviceId=-2;

	public boolean isFlag() {
		return flag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "running" key counts as false, so CallService is not started.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_RUNNING,
				false)) {
		context.startService(new Intent(context, CallService.class));
		}
		
		// Replaces the static service field with a new instance on each broadcast.
		service = new MyService();
		receiverPrefs = context.getSharedPreferences("receiverdetails", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit1 = receiverPrefs.edit();
		edit1.putBoolean("flag", flag);
		edit1.commit();
		flag = receiverPrefs.getBoolean("flag", false);
		if (!isFlag()) {
			flag = true;
			Intent service = new Intent(context.getApplicationContext(),
					MyService.class);
			service.putExtra("flag", flag);
			
		}
	}
}
