/*
 * Tests of the result screen with native graphics. result takes the WinView on screen, creates its
 * surface by hand and draws one frame into an 800x480 bitmap so its pixels can be checked.
 * pressButton taps 10 units inside the again button's corner and returns what is shown next.
 */
package com.norlatia.kaisi.bill;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinViewTest {
	static WinView result(GameActivity activity, Bitmap screen) {
		WinView view = (WinView) AppTest.shown(activity);
		view.surfaceCreated(view.getHolder());
		view.Fix_onDraw(new Canvas(screen));
		return view;
	}

	static View touch(GameActivity activity, WinView view, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return AppTest.shown(activity);
	}

	static View pressButton(GameActivity activity, WinView view) {
		VirtualButton button = view.gameAgainBtn;
		return touch(activity, view, button.x + 10, button.y + 10);
	}

	@Test
	public void gameEndShowsResultWithFigures() {
		GameActivity activity = AppTest.start();
		GameView game = GameViewTest.play(activity, R.id.mode_level);
		activity.gan_count = 2;
		// The first shot pots the ball below the cue, and the second uses the last of two cues,
		// ending a lost level game with 1 pot and 2 cues used.
		GameViewTest.place(400, 250, 400, 330, 600, 150, 100, 150, 650, 350);
		GameViewTest.shoot(game, 400, 460);
		GameViewTest.shoot(game, 300, 200);
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		WinView view = result(activity, screen);
		assertEquals(0xFFC62828, screen.getPixel(400, (int) (view.titley + 30)));
		assertEquals(0xFF1565C0, screen.getPixel(400, (int) (view.choice4y + 5)));
		assertEquals("进球数量：1", view.jinqiushu);
		assertEquals("使用竿数：2", view.shiyongganshu);
		assertEquals("当前关卡：1/3", view.now_level);
		// A dialog is expected to be open and the banner visible once the result screen appears.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
	}

	@Test
	public void buttonStartsNextGameOrGoesToMenu() {
		GameActivity activity = AppTest.start();
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		activity.GameMode_Score = true;
		GameActivity.GoalScore_yes = GameActivity.GoalScore_full = true;
		activity.sendMessage(3);
		WinView view = result(activity, screen);
		assertEquals(0xFFAD1457, view.titleBitmap.getPixel(5, 5));
		// A tap away from the button is expected to keep the result screen, and a second
		// surfaceCreated to keep the same title colour.
		assertSame(view, touch(activity, view, 5, 5));
		view.surfaceCreated(view.getHolder());
		assertEquals(0xFFAD1457, view.titleBitmap.getPixel(5, 5));
		assertTrue(pressButton(activity, view) instanceof GameView);

		activity.GameMode_Score = false;
		activity.GameMode_Level = true;
		activity.level = 1;
		GameViewTest.place(200, 250);
		activity.sendMessage(3);
		// After a level-mode result at level 1, the button is expected to start the next game.
		assertTrue(pressButton(activity, result(activity, screen)) instanceof GameView);

		activity.level = Table.gan_count_level.length;
		GameView.GameMode_Level_isWin = true;
		GameViewTest.place(200, 250);
		activity.sendMessage(3);
		// With level past the last level after a level win, the button is expected to toast and
		// return to the menu, where message 9 wraps level to 0.
		assertSame(activity.menu, pressButton(activity, result(activity, screen)));
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(0, activity.level);

		activity.GameMode_Level = false;
		activity.GameMode_Time = true;
		GameView.Timer_lose = true;
		GameView.GameMode_Level_isWin = false;
		activity.sendMessage(3);
		view = result(activity, screen);
		assertEquals(0xFF00838F, view.titleBitmap.getPixel(5, 5));
		// The button after a lost time game is expected to go back to the menu.
		assertSame(activity.menu, pressButton(activity, view));
	}
}
