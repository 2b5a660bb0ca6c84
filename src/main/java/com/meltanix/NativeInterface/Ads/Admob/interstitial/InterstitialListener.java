/*
 * Forwards the four ad events it overrides to InterstitialExecutor and drops the error code of a
 * failed load. Other AdListener events keep the library's default behavior.
 */
package com.meltanix.NativeInterface.Ads.Admob.interstitial;

import com.google.android.gms.ads.AdListener;

public class InterstitialListener extends AdListener {

	private InterstitialExecutor executor;
	
	InterstitialListener( InterstitialExecutor executor ) 
	{
		super();
		this.executor=executor;
	}

	@Override
	public void onAdClosed() 
	{
		executor.onAdClosed();
	}

	@Override
	public void onAdFailedToLoad(int error) 
	{
		executor.onAdFailedToLoad();
	}
	
	@Override
	public void onAdLoaded() 
	{
		executor.onAdLoaded();
	}

	@Override
	public void onAdOpened() 
	{
		executor.onAdOpened();
	}
}
