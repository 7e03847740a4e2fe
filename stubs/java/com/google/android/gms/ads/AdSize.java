// Stand-in for the Google Mobile Ads SDK's ad sizes; the size is not used.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
