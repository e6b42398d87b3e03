/*
 * Manages four kinds of ads for one Activity: interstitial, banner, rewarded video and native
 * template. Each load method drops the previous ad of its kind, builds a new one bound to the
 * stored activity and requests it. The listeners then display the ad as soon as it arrives. The
 * rewarded video result leaves through a static listener, which must be set with
 * setOnVideoLookendListener before the video errors or closes. Banner and native loads take a
 * container ViewGroup and remember it, so closebaner, showbaner and onADLoaded act on that
 * container later.
 */
package com.norlatia.kaisi.bill;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class adMgr {		
		private UnifiedInterstitialAD iad;
		private RewardVideoAD rewardVideoAD;
		/**
		 * Position IDs passed to the SDK constructors below; each ad kind uses its own ID.
		 */
		private static final String cpID = "YOUR_INTERSTITIAL_POS_ID";
		private static final String ysID = "YOUR_NATIVE_EXPRESS_POS_ID";
		private static final String videoID = "YOUR_REWARD_VIDEO_POS_ID";
		private static final String bannerID = "YOUR_BANNER_POS_ID";
		public UnifiedBannerView banner;
		/**
		 * Every ad this manager builds is created with this activity.
		 */
		private final Activity activity;
		/**
		 * 插屏接口
		 */
		private final UnifiedInterstitialADListener cpAdListener = new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				// Showing on receipt means one cp call both loads and displays. All the other
				// callbacks are empty, so a missing or failed ad is silently ignored.
				if(iad != null){
					iad.show();
				}
			}
			@Override
			public void onVideoCached() {}
			@Override
			public void onADOpened() {}
			@Override
			public void onADExposure() {}
			@Override
			public void onADClicked() {}
			@Override
			public void onADLeftApplication() {}
			@Override
			public void onADClosed() {}
			@Override
			public void onNoAD(AdError error) {}
			@Override
			public void onRenderSuccess() {}
			@Override
			public void onRenderFail() {
			}
		};	
		
		public adMgr(Activity activity){
			this.activity = activity;
		}
		/**
		 * 插屏初始化
		 */
		public void cp() {  	  
		  // Close and destroy the previous interstitial first, so only one is held at a time.
		  if (null != this.iad) {  
			this.iad.close();
		   	this.iad.destroy();
			this.iad = null;
		  }   
		  this.iad = new UnifiedInterstitialAD(this.activity,cpID, cpAdListener);  
		  // Must run after iad is assigned, since setVideoOption dereferences it.
		  this.setVideoOption();
		  this.iad.loadAD();  
		}  
		
		
		private void setVideoOption() {  
			VideoOption option = new VideoOption.Builder()  
			    .setAutoPlayMuted(false)   //是否静音
			    .setAutoPlayPolicy(1)
			    .build();  
			this.iad.setVideoOption(option);
		}

		/**
		 * Every callback is empty, so banner failures and clicks have no effect here.
		 */
		private final UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {
			@Override
			public void onNoAD(AdError error) {}
			@Override
			public void onADReceive() {}
			@Override
			public void onADExposure() {}
			@Override
			public void onADClosed() {}	
			@Override
			public void onADClicked() {}
			@Override
			public void onADLeftApplication() {}
		};
		/**
		 * Banner广告条加载		 * @param bannerLayout
		 */
		private ViewGroup bannerLayout = null;
		/**
		 * Replaces any earlier banner: it removes the old view, destroys it and adds the new one
		 * before loading.
		 */
		public void banner(ViewGroup bannerLayout){
			this.bannerLayout = bannerLayout;
			if (null != banner) {
				bannerLayout.removeView(banner);
				this.banner.destroy();
			}
			this.banner = new UnifiedBannerView(activity, bannerID, bannerAdListener);
			bannerLayout.addView(this.banner, getUnifiedBannerLayoutParams());
			this.banner.loadAD();
		}
		private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
			Point screenSize = new Point();
			this.activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
			// The width is half the screen minus 100 px; e.g. a 1080 px wide screen gives 440 px,
			// with the height wrapping the content.
			return new FrameLayout.LayoutParams(screenSize.x /2  - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		/**
		 * 关闭Banner广告条
		 */
		public void closebaner() {
		   // Hides the whole container without destroying the banner, so showbaner can bring it
		   // back without a reload. Both do nothing until banner() has stored a container.
		   if (null != this.bannerLayout) {
				bannerLayout.setVisibility(View.INVISIBLE);
		   }
		}

		/**
		 * 显示Banner广告条
		 */
		public void showbaner() {
			if (null != this.bannerLayout) {
				bannerLayout.setVisibility(View.VISIBLE);
				}
		}
		
		/**
		 * Reset on each loadVideo and set only by onReward. onADClose reports it, so closing
		 * before the reward gives false.
		 */
		private boolean lookendYes=false;
		/**
		 * Static, so it is shared by every adMgr; the last listener set is the one called.
		 */
		public static VideoLookendListener mVideoLookendListener;
		public static void setOnVideoLookendListener(
                VideoLookendListener videoLookend) {
		    mVideoLookendListener=videoLookend;
		}
		/**
		 * Each call builds a new RewardVideoAD and shows it from onADLoad once it is unshown and
		 * valid; otherwise it only shows a toast.
		 */
		public void loadVideo() {
			lookendYes=false;
			  this.rewardVideoAD = new RewardVideoAD(this.activity,videoID, new RewardVideoADListener() {
			    @Override public void onADLoad() {
			    if (null != rewardVideoAD) {  
				      if (!rewardVideoAD.hasShown()) {  //判断此激励视频不处于已展示状态
				        if (rewardVideoAD.isValid()) {  //判断此激励视频是否处于可用状态
				          rewardVideoAD.showAD();  
				        } else {
				          Toast.makeText(activity, "激励视频广告已过期", Toast.LENGTH_LONG).show();  
				        }
				      } else {
				        Toast.makeText(activity, "此条广告已经展示过", Toast.LENGTH_LONG).show();  
				      }
				    } else {
				      Toast.makeText(activity, "广告未加载完成", Toast.LENGTH_LONG).show();  
				    }
			    }
			    @Override public void onVideoCached() {}
			    @Override public void onADShow()  {}
			    @Override public void onReward(Map<String, Object> map) {lookendYes=true;}
			    @Override public void onADExpose() {}
			    // Both callbacks call the static listener directly, which fails if none has been
			    // set.
			    @Override public void onError(AdError error) {mVideoLookendListener.VideoLookend(false);}
			    @Override public void onADClose() {
			    	mVideoLookendListener.VideoLookend(lookendYes);
			    }
			    @Override public void onADClick() {}
			    @Override public void onVideoComplete() {}
			  });
			  this.rewardVideoAD.loadAD();
			}

		
		// 激励视频回调接口
		public interface VideoLookendListener {
			public void VideoLookend(boolean lookend);
		}
		// 以下是模板广告及回调接口
		private NativeExpressAD nativeExpressAD;
		private NativeExpressADView nativeExpressADView;
		/**
		 * Set in an instance initializer. The listener reads ysadview and mediaListener only when
		 * a callback fires, after the constructor has finished and mubanysloadAd has stored the
		 * container.
		 */
		private final NativeExpressAD.NativeExpressADListener expressListener ;
		{
			expressListener = new NativeExpressAD.NativeExpressADListener() {
			    @Override
				public void onADLoaded(List<NativeExpressADView> adList) {
					// 释放前一个展示的NativeExpressADView的资源
				    if (nativeExpressADView != null) {
					      nativeExpressADView.destroy();
				    }
				    if (ysadview.getVisibility() != View.VISIBLE) {
				    	ysadview.setVisibility(View.VISIBLE);
				    }
				    // The container is cleared before each new ad, so it holds at most one ad view
				    // at a time.
				    if (ysadview.getChildCount() > 0) {
				    	ysadview.removeAllViews();
				    }
				    // 展示广告
				    nativeExpressADView = adList.get(0);
					if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
						nativeExpressADView.setMediaListener(mediaListener);
					}
					ysadview.addView(nativeExpressADView);
					// Render is called after the view has been added to the container.
					nativeExpressADView.render();
				}
			    @Override
				public void onADClosed(NativeExpressADView adView) {}

				@Override
				public void onADClicked(NativeExpressADView adView) {}

				@Override
				public void onADExposure(NativeExpressADView adView) {}

				@Override
				public void onADLeftApplication(NativeExpressADView adView) {}

				@Override
				public void onNoAD(AdError error) {}

				@Override
				public void onRenderFail(NativeExpressADView adView) {}

				@Override
				public void onRenderSuccess(NativeExpressADView adView) {}
				};	
		}
		/**
		 * Every callback is empty, so attaching this listener to video ads changes nothing
		 * visible.
		 */
		private NativeExpressMediaListener mediaListener=new NativeExpressMediaListener() {
			@Override
			public void onVideoReady(NativeExpressADView adView, long videoDuration) {}
			@Override
			public void onVideoStart(NativeExpressADView adView) {}
			@Override
			public void onVideoPause(NativeExpressADView adView) {}
			@Override
			public void onVideoLoading(NativeExpressADView adView) {}
			@Override
			public void onVideoCached(NativeExpressADView adView) {}
			@Override
			public void onVideoComplete(NativeExpressADView adView) {}
			@Override
			public void onVideoPageOpen(NativeExpressADView adView) {}
			@Override
			public void onVideoPageClose(NativeExpressADView adView) {}
			@Override
			public void onVideoError(NativeExpressADView adView, AdError error) {}
			@Override
			public void onVideoInit(NativeExpressADView adView) {}
		};
		private ViewGroup ysadview;
		/**
		 * Stores the container before loading because onADLoaded adds the ad view to ysadview. Any
		 * earlier ad view is destroyed first.
		 */
		public void mubanysloadAd(ViewGroup ysadview) {
			this.ysadview= ysadview;
		    if (null != nativeExpressADView) {
		      nativeExpressADView.destroy();  // 释放之前的广告资源
		         }
		              int width=320;
		              int height=-2;
		              nativeExpressAD = new NativeExpressAD(activity, new ADSize(width, height), ysID, expressListener);
		              nativeExpressAD.setVideoOption(new VideoOption.Builder()
		                  .setAutoPlayPolicy(0)
		                  .setAutoPlayMuted(true)  // 自动播放时为静音
		                  .build());
		              // Requests a single ad; onADLoaded uses only the first entry of the list.
		              nativeExpressAD.loadAD(1);  // 请求1条广告
		  }
}
