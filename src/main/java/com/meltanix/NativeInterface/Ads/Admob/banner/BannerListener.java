package com.meltanix.NativeInterface.Ads.Admob.banner;

import com.meltanix.NativeInterface.Logger;

import com.google.android.gms.ads.AdListener;

class BannerListener extends AdListener {

	private final BannerExecutor executor;
	
	/**
	 * Maps codes 0 to 3 to text. Any other code gives an empty string.
	 */
	public static String getErrorReason(int errorCode) 
	{
        String errorReason = "";
        switch (errorCode) 
        {
        case 0:
            errorReason = "Internal error";
            break;
        case 1:
            errorReason = "Invalid request";
            break;
        case 2:
            errorReason = "Network Error";
            break;
        case 3:
            errorReason = "No fill";
            break;
        }
        
        return errorReason;
    }
	
	BannerListener( BannerExecutor executor )
	{
		super();
		this.executor = executor;
	}

	@Override
	public void onAdClosed() 
	{
	
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		Logger.log("BannerListener", "onAdFailedToLoad: " + errorCode);
	}
	
	@Override
	public void onAdLeftApplication() 
	{
	
	}
	
	@Override
	public void onAdLoaded()
	{
		Logger.log("BannerListener", "onAdLoaded");
		// Auto-shows only while not shown and not hidden by the game, so a load that arrives while
		// the banner is visible or hidden on request triggers nothing.
		if (executor.shouldAutoShow() && !executor.bannerVisible && executor.bannerShow) 
		{
			executor.showAd(true);
		}
	}
	
	@Override
	public void onAdOpened() 
	{
	
	}

};
