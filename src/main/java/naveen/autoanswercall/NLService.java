package naveen.autoanswercall;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener. While the user has enabled it, PhoneCallnew.accept() may read the
 * active media sessions, among them the telecom session of a ringing call.
 */
public class NLService extends NotificationListenerService {
}
