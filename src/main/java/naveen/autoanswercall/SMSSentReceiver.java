/*
 * Turns the send outcome in a broadcast's result code into a toast, and for a successful send also
 * a status-bar notification. Each success posts under a new id from the static counter, so sent
 * notifications pile up rather than replace each other. The listed SmsManager errors only show a
 * toast; any other code cancels the most recently posted notification.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.widget.Toast;

public class SMSSentReceiver extends BroadcastReceiver{

    NotificationManager notificationManager;
    /**
     * Shared by every instance and reset to 1 when the process restarts; it is incremented before
     * use, so the first notification id is 2.
     */
    public static int notifiid=1;
    @Override
    public void onReceive(Context context, Intent intent) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle("SMS Sent")
                .setSmallIcon(R.drawable.icon); //set icon for notification

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context
                .getResources(), R.drawable.icon));

        Notification notification=mBuilder.build();

        Intent i=new Intent(context,PhoneCallnew.class);
        PendingIntent pending=PendingIntent.getBroadcast(context,0,i,PendingIntent.FLAG_UPDATE_CURRENT);

        // For example, a RESULT_ERROR_RADIO_OFF result shows Radio off and leaves earlier
        // notifications in place.
        switch (getResultCode())
        {
            case Activity.RESULT_OK:
                Toast.makeText(context, "SMS sent",
                        Toast.LENGTH_SHORT).show();
                notifiid++;
                notificationManager.notify(notifiid, notification);

            break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(context, "You dont have balance",
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(context, "No service",
                        Toast.LENGTH_SHORT).show();

                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(context, "Null PDU",
                        Toast.LENGTH_SHORT).show();

                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(context, "Radio off",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                // Cancels notifiid, the id of the last successful send; with no success yet it is
                // 1, an id this receiver never posts.
                notificationManager.cancel(notifiid);
                break;
        }

    }

}
