package com.qq.e.ads.cfg;

/** Stand-in for the ad SDK's video settings; the placeholder ads play no video, so it holds none. */
public class VideoOption {
	public static class Builder {
		public Builder setAutoPlayMuted(boolean muted) {
			return this;
		}

		public Builder setAutoPlayPolicy(int policy) {
			return this;
		}

		public VideoOption build() {
			return new VideoOption();
		}
	}
}
