// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// the app calls or overrides. Ad events arrive on the main thread, as on a phone.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}

	public void onAdClicked() {
	}
}
