// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
// The callbacks that the app overrides; the stand-in's loads report onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
