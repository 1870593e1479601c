// Stand-in declaration of the phone's hidden telephony interface, so that the app compiles.
// On a phone Android's own com.android.internal.telephony.ITelephony is used.
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
	void answerRingingCall() throws RemoteException;

	void endCall() throws RemoteException;
}
