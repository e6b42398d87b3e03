package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

/** Stand-in for the ad SDK's native template ad view: an image ad holding the placeholder. */
public class NativeExpressADView extends FrameLayout {
	private final NativeExpressAD.NativeExpressADListener listener;

	NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
		super(context);
		this.listener = listener;
		addView(AdPlaceholder.view(context, 0xFFEF6C00));
	}

	public NativeExpressADView getBoundData() {
		return this;
	}

	public int getAdPatternType() {
		return 1;
	}

	public void setMediaListener(NativeExpressMediaListener mediaListener) {
	}

	/**
	 * Reports success at once; the SDK renders first and may report failure.
	 */
	public void render() {
		listener.onRenderSuccess(this);
	}

	public void destroy() {
		removeAllViews();
	}
}
