package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

/** Stand-in for the ad SDK's banner: it holds the placeholder once loaded. */
public class UnifiedBannerView extends FrameLayout {
	private final UnifiedBannerADListener listener;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		this.listener = listener;
	}

	/**
	 * Shows a placeholder at once; the SDK requests one online.
	 */
	public void loadAD() {
		removeAllViews();
		addView(AdPlaceholder.view(getContext(), 0xFF1565C0));
		AdPlaceholder.post(listener::onADReceive, 0);
	}

	public void destroy() {
		removeAllViews();
	}
}
