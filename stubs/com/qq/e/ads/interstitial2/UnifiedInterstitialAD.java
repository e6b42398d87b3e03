package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdPlaceholder;

/** Stand-in for the ad SDK's interstitial: a placeholder in a Dialog. */
public class UnifiedInterstitialAD {
	private final Activity activity;
	private final UnifiedInterstitialADListener listener;
	private Dialog dialog;

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setVideoOption(VideoOption option) {
	}

	/**
	 * Answers at once with no network request, which the SDK would make.
	 */
	public void loadAD() {
		AdPlaceholder.post(listener::onADReceive, 0);
	}

	public void show() {
		dialog = AdPlaceholder.dialog(activity, 0xFF6A1B9A, d -> listener.onADClosed());
		listener.onADOpened();
		listener.onADExposure();
	}

	public void close() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void destroy() {
		dialog = null;
	}
}
