/*
 * Handles each queued start on PlayerService's background looper. It publishes the start id and
 * the service to CallReceiver's static fields and copies the call extras into the service. When
 * the message carries no intent, it stops the service for that start id.
 */
package naveen.autoanswercall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	final PlayerService service;

	public ServiceHandler(PlayerService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Overwritten on every message, so CallReceiver sees only the latest start.
		CallReceiver.serviceId = msg.arg1;

		CallReceiver.service = this.service;

		Intent intent = (Intent) msg.obj;
		if (intent != null) {

			this.service.incomingNumber = intent.getStringExtra("incoming_number");

			this.service.mCallerName = intent.getStringExtra("callername");

			
		}

		if (intent == null) {
			PlayerService.finishStartingService(this.service, msg.arg1);
		}
	}
}
