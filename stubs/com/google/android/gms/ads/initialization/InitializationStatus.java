package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the mobile-ads SDK's initialisation status, handed to OnInitializationCompleteListener.
 */
public class InitializationStatus {
}
