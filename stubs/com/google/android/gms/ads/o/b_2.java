package com.google.android.gms.ads.o;

/**
 * Stand-in for the mobile-ads SDK's initialisation status, handed to c_2.
 */
public class b_2 {
}
