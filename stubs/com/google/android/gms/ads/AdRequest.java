// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
// A request carries nothing: no ad service is asked.
package com.google.android.gms.ads;

public final class AdRequest {
	/** Reported to listeners: the stand-in never has an ad to fill a request with. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
