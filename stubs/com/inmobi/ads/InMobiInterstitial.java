// Stand-in for the InMobi full-screen ad (com.inmobi.ads.InMobiInterstitial). An ad service is not
// rebuilt: it never has an ad ready, a load reports failure to the listener, and a show reports
// that nothing could be displayed.
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public final class InMobiInterstitial
{
	public interface InterstitialAdListener2
	{
		void onAdLoadSucceeded(InMobiInterstitial interstitial);

		void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status);

		void onAdReceived(InMobiInterstitial interstitial);

		void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params);

		void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards);

		void onAdDisplayed(InMobiInterstitial interstitial);

		void onAdWillDisplay(InMobiInterstitial interstitial);

		void onAdDisplayFailed(InMobiInterstitial interstitial);

		void onAdDismissed(InMobiInterstitial interstitial);

		void onUserLeftApplication(InMobiInterstitial interstitial);
	}

	private InterstitialAdListener2 listener;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener)
	{
		this.listener = listener;
	}

	public void setInterstitialAdListener(InterstitialAdListener2 listener)
	{
		this.listener = listener;
	}

	public void load()
	{
		listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No ad: this build has no ad service"));
	}

	public boolean isReady()
	{
		return false;
	}

	public void show()
	{
		listener.onAdDisplayFailed(this);
	}
}
