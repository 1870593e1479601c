package naveen.autoanswercall;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener: tells the user with a toast when an ad fails to load.
 */
public class ToastAdListener extends AdListener {
	private final Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(context, "Ad failed to load (" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
