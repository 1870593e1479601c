/*
 * Reports the delivery outcome carried in the broadcast's result code with a toast and a
 * status-bar notification. The notification is built on every call, but it is posted only on
 * RESULT_OK and removed on RESULT_CANCELED; any other code does nothing.
 */
package naveen.autoanswercall;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

public class SMSDeliverdReceiver extends BroadcastReceiver {

    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle("SMS Delivered")
                .setSmallIcon(R.drawable.icon); //set icon for notification

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context
                .getResources(), R.drawable.icon));
        Notification notification=mBuilder.build();

        switch(getResultCode())
        {
            case Activity.RESULT_OK:

                Toast.makeText(context, "SMS delivered",
                        Toast.LENGTH_SHORT).show();

                // The id is fixed at 0, so each new delivery replaces the previous notification
                // instead of adding one.
                notificationManager.notify(0, notification);

                break;
            case Activity.RESULT_CANCELED:


                Toast.makeText(context, "SMS not delivered",
                        Toast.LENGTH_SHORT).show();

                    // Removes whatever delivery notification id 0 currently shows.
                    notificationManager.cancel(0);

                break;
        }
    }

}
