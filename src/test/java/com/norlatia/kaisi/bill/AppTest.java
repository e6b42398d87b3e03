/*
 * Robolectric tests of the launcher activity: its menu and ad placements, mode buttons, privacy
 * page and reward video. start launches the activity through the package's launch intent. shown
 * runs queued main-looper messages before reading the content area, since screens change only
 * through posted messages.
 */
package com.norlatia.kaisi.bill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static GameActivity start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norlatia.kaisi.bill");
		return Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
	}

	static View shown(GameActivity activity) {
		ShadowLooper.idleMainLooper();
		return activity.content.getChildAt(0);
	}

	@Test
	public void startShowsMenuAndAdsAndModesStartGames() {
		GameActivity activity = start();
		assertSame(activity.menu, shown(activity));
		ViewGroup banner = activity.findViewById(R.id.banner);
		ViewGroup native_ = activity.menu.findViewById(R.id.ad_container);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
		// The menu's container is expected to hold exactly one native ad view.
		assertEquals(1, native_.getChildCount());
		assertTrue(native_.getChildAt(0) instanceof NativeExpressADView);

		int[] modes = {R.id.mode_score, R.id.mode_time, R.id.mode_level};
		String[] events = {"gameMode_jifen", "gameMode_jishi", "gameMode_leve"};
		for (int i = 0; i < 3; i++) {
			activity.menu.findViewById(modes[i]).performClick();
			assertTrue(shown(activity) instanceof GameView);
			assertArrayEquals(new boolean[]{i == 0, i == 1, i == 2},
					new boolean[]{activity.GameMode_Score, activity.GameMode_Time, activity.GameMode_Level});
			// Analytics events are read back from the log under the MobclickAgent tag, one per
			// click, in order.
			assertEquals(events[i], ShadowLog.getLogsForTag("MobclickAgent").get(i).msg);
			// The banner is expected to be hidden during a game and visible again with the menu.
			assertEquals(View.INVISIBLE, banner.getVisibility());
			activity.sendMessage(9);
			assertSame(activity.menu, shown(activity));
			assertEquals(View.VISIBLE, banner.getVisibility());
			// Revisiting the menu is expected to leave one native ad, not one per visit.
			assertEquals(1, native_.getChildCount());
		}
	}

	@Test
	public void privacyButtonOpensPageScreen() {
		GameActivity activity = start();
		activity.menu.findViewById(R.id.privacy).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		YhyszcActivity screen = Robolectric.buildActivity(YhyszcActivity.class, page).setup().get();
		assertEquals("隐私政策", screen.getTitle());
		WebView web = screen.findViewById(R.id.webview);
		assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
		// Links are expected to load in the same WebView, so the client returns true and records
		// the new page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/next.html"));
		assertEquals("file:///android_asset/next.html", shadowOf(web).getLastLoadedUrl());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rewardVideoWatchedGivesThreeCuesAndClosedEarlyNone() {
		GameActivity activity = start();
		activity.menu.findViewById(R.id.video).performClick();
		ShadowLooper.idleMainLooper();
		Dialog video = ShadowDialog.getLatestDialog();
		// Idling 15 s lets the video run to its end before the dialog closes, so the reward toast
		// and the 3 extra cues are expected.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		video.dismiss();
		ShadowLooper.idleMainLooper();
		assertNotNull(ShadowToast.getLatestToast());
		activity.menu.findViewById(R.id.mode_level).performClick();
		shown(activity);
		assertEquals(Table.gan_count_level[0] + 3, activity.gan_count);

		activity.sendMessage(9);
		activity.menu.findViewById(R.id.video).performClick();
		ShadowLooper.idleMainLooper();
		// Closing after 5 s and then idling 15 s checks that an early close never pays out later.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		ShadowDialog.getLatestDialog().dismiss();
		ShadowToast.reset();
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertNull(ShadowToast.getLatestToast());
		activity.menu.findViewById(R.id.mode_level).performClick();
		shown(activity);
		// The earlier reward was used by the previous level game, so only level 0's cues remain.
		assertEquals(Table.gan_count_level[0], activity.gan_count);
	}
}
