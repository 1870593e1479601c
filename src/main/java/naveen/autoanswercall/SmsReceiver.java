/*
 * Broadcast receiver that reads an incoming SMS from the intent's "pdus" extra, joins its parts
 * into one body and stores body, sender, received time and contact name in the "cube2settings"
 * preferences. Senders longer than 9 characters go through a contacts lookup in setName; shorter
 * ones are stored without a name by setNamenoname. Both helpers read receivedDate, so they run
 * after the parsing loop has set it. Finally it opens the popup activity when the "window" setting
 * is "enable" or empty.
 */
package naveen.autoanswercall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SmsReceiver extends BroadcastReceiver {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Formatted as e.g. "Mar 05,2020 14:30" from the timestamp of the last message part.
	 */
	String receivedDate = "";

	@Override
	public void onReceive(Context context, Intent intent) {

		prefs = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
		editor = prefs.edit();

		final Bundle bundle = intent.getExtras();

			if (bundle != null) {
				// Each element is one raw PDU byte array; a long SMS arrives as several.
				final Object[] pdusObj = (Object[]) bundle.get("pdus");
				SmsMessage[] msgs = new SmsMessage[pdusObj.length];
				String senderNumber = "";
				String messageBody = "";
				for (int i = 0; i < msgs.length; i++) {
					msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
					// Each part gets a two-space prefix, so parts "Hi" and "there" give "  Hi
					// there".
					messageBody +=  "  ";
					messageBody += msgs[i].getMessageBody();

					// Sender and date are overwritten per part, so the last part's values are
					// kept.
					senderNumber = msgs[i].getOriginatingAddress();
					long l1 = msgs[i].getTimestampMillis();
					SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
					Date date = new Date(l1);
					receivedDate = sdf.format(date);
				}

				// A 10-character number goes to the contact lookup; a 5-character sender skips it.
				if (senderNumber.length() > 9) {
					setName(senderNumber, context);
				} else {
					setNamenoname(senderNumber, context);
				}
				editor.putBoolean("is", false);
				editor.putString("name", messageBody);
				editor.commit();

				SharedPreferences setting = context.getSharedPreferences(
						"cube2settings", Context.MODE_PRIVATE);
				String setwindow = setting.getString("window", "no");
				// A missing key reads as "no", so the popup opens only when "window" holds
				// "enable" or an empty string.
				if (setwindow.equals("enable") || setwindow.length() == 0) {
					Intent i2 = new Intent(context, popup.class);
					// NEW_TASK is required to start an activity from a receiver's non-activity
					// context.
					i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i2);
				}

			}
			}

			/**
			 * Queries PhoneLookup for the encoded number and takes the first row's display name;
			 * "number" holds three lines: date, name and number.
			 */
			public void setName(String num, Context context) {
				Uri uri = Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(num));
				String name = null;
				Cursor contactLookup = context.getContentResolver().query(uri, new String[] {
					ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);


				if (contactLookup != null && contactLookup.moveToFirst()) {
					try {
						name = contactLookup.getString(0);
						contactLookup.close();
						SharedPreferences settings = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("is", false);
						editor.putString("number", receivedDate + "\n" + name + "\n" + num);
						editor.putString("phonenumber", num);
						editor.putString("smsname", name);
						editor.commit();

					} catch (Exception e) {
					}
				} else {
					// Reached with an empty result or a null cursor; the sender is then stored as
					// "Unknown".
					if (contactLookup != null)
						contactLookup.close();

					SharedPreferences settings = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("is", false);
					editor.putString("number", receivedDate + "\n" + "Unknown" + "\n" + num);
					editor.putString("phonenumber", num);
					editor.putString("smsname", "Unknown");
					editor.commit();
				}
			}
			/**
			 * Stores date and number as two lines, with no name line, and sets "smsname" to
			 * lowercase "unknown".
			 */
			public void setNamenoname(String num, Context context) {
				try {
					SharedPreferences settings = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("is", false);
					editor.putString("number", receivedDate + "\n" + num);
					editor.putString("phonenumber", num);
					editor.putString("smsname", "unknown");
					editor.commit();
				} catch (Exception e) {
				}
			}

			}
