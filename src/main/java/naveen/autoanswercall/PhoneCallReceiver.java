/*
 * On a phone-state broadcast whose state is ringing, waits half a second and then opens the
 * PhoneCallnew activity with the incoming number in the "number" extra. Other actions and states
 * are ignored.
 */
package naveen.autoanswercall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class PhoneCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b=null;
		
		if(intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
		{
           b =intent.getExtras();
 String state=b.getString(TelephonyManager.EXTRA_STATE);
             if(state.equals(TelephonyManager.EXTRA_STATE_RINGING))
             {
            	 // Null when the broadcast carries no number extra, in which case the activity
            	 // receives null.
            	 String phonenumber=intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                 try {
                     synchronized(this) {
                         // Blocks the receiving thread for 500 ms before the activity is launched.
                         Thread.sleep(500L);
                     }
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 }
            	 Intent service=new Intent(context,PhoneCallnew.class);
            	 // Needed because a receiver's context is not an activity, and starting an
            	 // activity from such a context requires a new task.
            	 service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	 service.putExtra("number", phonenumber);
            	 context.startActivity(service);
             }
		
	}

}
}
