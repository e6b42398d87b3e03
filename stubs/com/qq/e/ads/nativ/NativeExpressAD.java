package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's native template ad loader. */
public class NativeExpressAD {
	private final Context context;
	private final NativeExpressADListener listener;

	public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setVideoOption(VideoOption option) {
	}

	/**
	 * Delivers count placeholder views with no network request; the SDK fetches them and may
	 * answer with onNoAD.
	 */
	public void loadAD(int count) {
		List<NativeExpressADView> ads = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			ads.add(new NativeExpressADView(context, listener));
		}
		AdPlaceholder.post(() -> listener.onADLoaded(ads), 0);
	}

	public interface NativeExpressADListener {
		void onADLoaded(List<NativeExpressADView> adList);
		void onADClosed(NativeExpressADView adView);
		void onADClicked(NativeExpressADView adView);
		void onADExposure(NativeExpressADView adView);
		void onADLeftApplication(NativeExpressADView adView);
		void onNoAD(AdError error);
		void onRenderFail(NativeExpressADView adView);
		void onRenderSuccess(NativeExpressADView adView);
	}
}
