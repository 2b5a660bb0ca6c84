/*
 * Manages one AdMob banner for an activity. The constructor creates and starts loading the AdView
 * through prepareAd, BannerListener's load callback may then call showAd, and removeAd tears the
 * view down. Public calls may come from any thread, and every view change is posted with
 * runOnUiThread, while the flag fields are written both by callers and by those posted runnables.
 * showAd and setBannerPosition expect adView to exist, so after removeAd, prepareAd must run
 * before the banner can be shown again.
 */
package com.meltanix.NativeInterface.Ads.Admob.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meltanix.NativeInterface.Logger;

import com.meltanix.NativeInterface.Ads.Admob.AdmobAds;
import com.meltanix.NativeInterface.Ads.Admob.AdmobHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;

/**
 * Shows one banner over the activity's content view, inside a RelativeLayout holder made on first
 * show. bannerShow is the requested state and bannerVisible the applied one; showAd's UI-thread
 * runnable changes views only when the two differ, and setBannerPosition's also re-places a shown
 * banner.
 */
public class BannerExecutor {

	/**
	 * Starts true, but prepareAd, run from the constructor, sets it false first, so the first
	 * showAd(true) sees a difference and attaches the view.
	 */
	public boolean bannerVisible=true; 
	/**
	 * False means bottom; it is changed only by setBannerPosition and read whenever the layout
	 * rule is built.
	 */
	public boolean bannerAtTop=false;
	/**
	 * Full-size holder added once to android.R.id.content; it is created on the first show and
	 * reused afterwards.
	 */
	private RelativeLayout adViewLayout=null;
	/**
	 * Starts true, so BannerListener can auto-show on the first load before the game ever calls
	 * showAd.
	 */
	public boolean bannerShow=true;
	private AdView adView;
	private Activity mActivity;
	
	public BannerExecutor(Activity activity)
	{
		mActivity=activity;
		prepareAd();
	}
	
	/**
	 * Reuses an existing AdView and creates one only after construction or removeAd. A shown
	 * banner is detached and bannerVisible is cleared, so the next showAd(true) passes the
	 * bannerVisible != bannerShow test and re-attaches it.
	 */
	public void prepareAd()
	{
		if (adView == null) 
		{
			adView = new AdView(mActivity);
			adView.setAdUnitId(AdmobAds.getAdmobBannerUnitID());
			adView.setAdSize(AdSize.BANNER);
			adView.setAdListener(new BannerListener(this));
		}

		if (adView.getParent() != null) 
		{
			((ViewGroup) adView.getParent()).removeView(adView);
		}

		bannerVisible = false;
		adView.loadAd(AdmobHelper.buildAdRequest());
	}
	
	/**
	 * bannerShow is left unchanged, so after a later prepareAd and a successful load,
	 * BannerListener can auto-show again if auto-show is on.
	 */
	public void removeAd()
	{
		Logger.log("BannerExecutor", "executeDestroyBannerView");
		mActivity.runOnUiThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				if (adView != null) 
				{
					ViewGroup parent = (ViewGroup) adView.getParent();
					if (parent != null)
					{
						parent.removeView(adView);
					}

					adView.destroy();
					adView = null;
				}

				bannerVisible = false;
			}
		});	
	}
	
	public void setBannerPosition(int aligmentType)
	{
		// Acts only on a change of side: BANNER_AT_TOP while at the bottom, BANNER_AT_BOTTOM while
		// at the top. Any other value does nothing.
		if ((!bannerAtTop && aligmentType == AdmobHelper.BANNER_AT_TOP) || 
			(bannerAtTop && aligmentType == AdmobHelper.BANNER_AT_BOTTOM))
		{
			// Stored before posting, so a later call and the next showAd see the requested side.
			bannerAtTop = aligmentType == AdmobHelper.BANNER_AT_TOP;
			mActivity.runOnUiThread(new Runnable() 
			{					
				@Override
				public void run() 
				{
					// With both flags false nothing changes here, and the stored side is applied
					// by the next showAd(true).
					if (bannerVisible || bannerShow) 
					{
						if (bannerShow) 
						{
							// ViewGroup.addView throws if the view already has a parent, and this
							// detach and re-add is also how a shown banner moves to the new side.
							if (adView.getParent() != null) 
							{
								((ViewGroup) adView.getParent()).removeView(adView);
							}

							RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							adParams.addRule(bannerAtTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

							if (adViewLayout == null) 
							{
								adViewLayout = new RelativeLayout(mActivity);

								// A missing content view or one that is not a FrameLayout is
								// ignored, and the holder then stays outside the view tree.
								try
								{
									FrameLayout contentView = (FrameLayout) mActivity.findViewById(android.R.id.content);
									contentView.addView(adViewLayout);
								}
								catch (Exception e) 
								{

								}
							}
							
							adViewLayout.addView(adView, adParams);
							// Moves the holder to the end of the content view's children, so it is
							// drawn above views added before it.
							adViewLayout.bringToFront();

							adView.setVisibility(View.VISIBLE);
							bannerVisible = true;
						}
						else
						{
							// Hidden with GONE but left attached, so showing again goes through
							// the detach and re-add path.
							adView.setVisibility(View.GONE);
							bannerVisible = false;
						}
					}
				}
			});	
		}
	}
	
	public boolean shouldAutoShow()
	{
		return AdmobAds.isAutoShowBanner();
	}
	
	/**
	 * The request is stored at once and compared only when the runnable runs. For example, with
	 * nothing shown, showAd(true) then showAd(false) leave bannerShow false before either runnable
	 * runs, so both find no difference and change nothing.
	 */
	public void showAd(boolean value)
	{
		bannerShow=value;
		
		mActivity.runOnUiThread(new Runnable() 
		{					
			@Override
			public void run() 
			{
				if (bannerVisible != bannerShow) 
				{
					if (bannerShow) 
					{
						if (adView.getParent() != null) 
						{
							((ViewGroup) adView.getParent()).removeView(adView);
						}
						
						RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						adParams.addRule(bannerAtTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

						if (adViewLayout == null) 
						{
							adViewLayout = new RelativeLayout(mActivity);

							try
							{
								FrameLayout contentView = (FrameLayout) mActivity.findViewById(android.R.id.content);
								contentView.addView(adViewLayout);
							}
							catch (Exception e) 
							{

							}
							
						}

						adViewLayout.addView(adView, adParams);
						adViewLayout.bringToFront();

						adView.setVisibility(View.VISIBLE);
						bannerVisible = true;
					}
					else
					{
						adView.setVisibility(View.GONE);
						bannerVisible = false;
					}
				}
			}
		});	
	}
}
