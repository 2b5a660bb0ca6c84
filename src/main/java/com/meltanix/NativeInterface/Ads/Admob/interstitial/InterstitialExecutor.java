/*
 * Keeps one AdMob interstitial for a Cocos2d-x activity and reports its state to AdmobAds. The
 * constructor creates a single InterstitialListener, reused for every ad, then prepareAd builds
 * and loads the ad. The listener forwards load, open, close and failure events here, and each one
 * is passed to AdmobAds on the GL thread through runOnGLThread. Closing an ad reports it and
 * starts loading the next one on the same InterstitialAd.
 */
package com.meltanix.NativeInterface.Ads.Admob.interstitial;

import android.app.Activity;

import com.meltanix.NativeInterface.Ads.Admob.AdmobAds;
import com.meltanix.NativeInterface.Ads.Admob.AdmobHelper;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;

public class InterstitialExecutor {

	private Cocos2dxActivity mActivity=null;
	private InterstitialAd interstitialAd=null;
	private InterstitialListener listener;
	
	public InterstitialExecutor(Activity activity)
	{		
		// The activity must be a Cocos2dxActivity or this cast throws ClassCastException;
		// runOnGLThread comes from that class.
		mActivity = (Cocos2dxActivity)activity;
		listener=new InterstitialListener(this);
		prepareAd();
	}
	
	/**
	 * The listener is detached before the reference is dropped, so the old ad's later events no
	 * longer reach this executor.
	 */
	public void destroy()
	{
		if (interstitialAd != null) 
		{
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}
	
	public boolean isReady()
	{
		return interstitialAd != null && interstitialAd.isLoaded();
	}
	
	public void loadAd() 
	{
		if (interstitialAd != null && mActivity!= null) 
		{
			mActivity.runOnUiThread(new Runnable() 
			{					
				@Override
				public void run() 
				{
					interstitialAd.loadAd(AdmobHelper.buildAdRequest());
				}
			});	
		}
	}

	/**
	 * Loads on the calling thread rather than posting to the UI thread, as onAdClosed does from
	 * the ad callback.
	 */
	public void loadAdNoGLThread() 
	{
		if (interstitialAd != null) 
		{
			interstitialAd.loadAd(AdmobHelper.buildAdRequest());
		}
	}
	
	/**
	 * The availability flag is cleared on the GL thread while the reload starts at once; a later
	 * onAdLoaded sets it true again.
	 */
	public void onAdClosed()
	{
		mActivity.runOnGLThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				AdmobAds.interstitialAdDidClosed();
				AdmobAds.setIntersititalAvaiable(false);
			}
		});	
		
		loadAdNoGLThread();
	}
	
	public void onAdFailedToLoad()
	{
		mActivity.runOnGLThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				AdmobAds.setIntersititalAvaiable(false);
			}
		});				
	}
	
	public void onAdLoaded()
	{
		mActivity.runOnGLThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				AdmobAds.setIntersititalAvaiable(true);
			}
		});				
	}
	
	public void onAdOpened()
	{
		mActivity.runOnGLThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				AdmobAds.interstitialAdDidStarted();
			}
		});				
	}
		
	/**
	 * Replaces any previous ad instead of reloading it: destroy unhooks the old one, and the new
	 * ad gets the same listener.
	 */
	public void prepareAd()
	{
		destroy();
	
		interstitialAd = new InterstitialAd(mActivity);
		interstitialAd.setAdUnitId(AdmobAds.getAdmobInterstitialUnitID());
		interstitialAd.setAdListener(listener);
		interstitialAd.loadAd(AdmobHelper.buildAdRequest());
	}
	
	/**
	 * Does nothing if loading has not finished; isReady gives callers the same check.
	 */
	public void showAd()
	{		
		mActivity.runOnUiThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				if (interstitialAd.isLoaded()) 
				{
					interstitialAd.show();	
				}
			}
		});	
	}	
}
