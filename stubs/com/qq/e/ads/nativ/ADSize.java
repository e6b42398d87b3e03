package com.qq.e.ads.nativ;

/** Stand-in for the ad SDK's ad size; the placeholder keeps its own size. */
public class ADSize {
	public ADSize(int width, int height) {
	}
}
