package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;

/** Stand-in for the ad SDK's reward video: a placeholder in a Dialog that plays for 15 s. */
public class RewardVideoAD {
	private static final long VIDEO_MILLIS = 15000;
	private final Activity activity;
	private final RewardVideoADListener listener;
	private Dialog dialog;

	public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Reports a load at once; the SDK fetches the video over the network.
	 */
	public void loadAD() {
		AdPlaceholder.post(listener::onADLoad, 0);
	}

	public boolean hasShown() {
		return dialog != null;
	}

	public boolean isValid() {
		return dialog == null;
	}

	public void showAD() {
		Dialog shown = AdPlaceholder.dialog(activity, 0xFFC62828, d -> listener.onADClose());
		dialog = shown;
		listener.onADShow();
		listener.onADExpose();
		AdPlaceholder.post(() -> {
			if (shown.isShowing()) {
				listener.onVideoComplete();
				listener.onReward(new HashMap<>());
			}
		}, VIDEO_MILLIS);
	}
}
