package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad SDK's listener of a native template ad's video. */
public interface NativeExpressMediaListener {
	void onVideoReady(NativeExpressADView adView, long videoDuration);
	void onVideoStart(NativeExpressADView adView);
	void onVideoPause(NativeExpressADView adView);
	void onVideoLoading(NativeExpressADView adView);
	void onVideoCached(NativeExpressADView adView);
	void onVideoComplete(NativeExpressADView adView);
	void onVideoPageOpen(NativeExpressADView adView);
	void onVideoPageClose(NativeExpressADView adView);
	void onVideoError(NativeExpressADView adView, AdError error);
	void onVideoInit(NativeExpressADView adView);
}
