package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad request, built by AdRequest.Builder. There is no ad server
 * here: the ad views answer a request themselves, with an ad when a unit id is set and "invalid
 * request" (1) without one.
 */
public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
