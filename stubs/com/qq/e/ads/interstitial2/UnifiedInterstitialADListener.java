package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad SDK's interstitial listener. */
public interface UnifiedInterstitialADListener {
	void onADReceive();
	void onVideoCached();
	void onADOpened();
	void onADExposure();
	void onADClicked();
	void onADLeftApplication();
	void onADClosed();
	void onNoAD(AdError error);
	void onRenderSuccess();
	void onRenderFail();
}
