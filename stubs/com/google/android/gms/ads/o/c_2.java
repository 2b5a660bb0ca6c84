package com.google.android.gms.ads.o;

/**
 * Stand-in for the mobile-ads SDK's initialisation listener.
 */
public interface c_2 {
	void onInitializationComplete(b_2 initializationStatus);
}
