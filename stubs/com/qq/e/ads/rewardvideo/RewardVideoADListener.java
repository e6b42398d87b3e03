package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Stand-in for the ad SDK's reward video listener. */
public interface RewardVideoADListener {
	void onADLoad();
	void onVideoCached();
	void onADShow();
	void onReward(Map<String, Object> extra);
	void onADExpose();
	void onError(AdError error);
	void onADClose();
	void onADClick();
	void onVideoComplete();
}
