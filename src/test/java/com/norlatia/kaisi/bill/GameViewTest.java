/*
 * Tests GameView's rules by hand. place replaces the balls with given positions, cue first. shoot
 * presses and releases at a point, then calls tick until the shot has been judged, up to 5000
 * ticks.
 */
package com.norlatia.kaisi.bill;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	static GameView play(GameActivity activity, int mode) {
		activity.menu.findViewById(mode).performClick();
		return (GameView) AppTest.shown(activity);
	}

	static void place(float... xy) {
		GameView.alBalls.clear();
		for (int i = 0; i < xy.length; i += 2) {
			GameView.alBalls.add(new float[]{xy[i], xy[i + 1], 0, 0, i / 2});
		}
	}

	static void shoot(GameView view, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		for (int i = 0; i < 5000 && view.shot; i++) {
			view.tick();
		}
	}

	@Test
	public void straightShotPotsBallAndMissEndsRun() {
		GameActivity activity = AppTest.start();
		GameView view = play(activity, R.id.mode_score);
		// The cue at (400,250), shot straight down, hits the ball at (400,330), which runs into
		// the bottom middle pocket at (400,440): one pot, one cue used.
		place(400, 250, 400, 330, 600, 150);
		shoot(view, 400, 460);
		assertEquals(2, GameView.alBalls.size());
		assertEquals(10, activity.currScore);
		assertEquals(1, activity.liangan_best);
		assertEquals(Table.SCORE_GAN_COUNT - 1, activity.gan_count);
		// Shooting up from (300,250) pots nothing and resets the streak, so the next pot leaves
		// the best at 1.
		place(300, 250, 600, 150, 100, 150);
		shoot(view, 300, 200);
		assertEquals(3, GameView.alBalls.size());
		place(400, 250, 400, 330, 600, 150);
		shoot(view, 400, 460);
		assertEquals(20, activity.currScore);
		assertEquals(1, activity.liangan_best);
		assertEquals(3, activity.goCount);
		assertFalse(view.over);
	}

	@Test
	public void cueBallInPocketReturnsInScoreModeAndEndsLevelGame() {
		GameActivity activity = AppTest.start();
		GameView view = play(activity, R.id.mode_score);
		// The cue ball itself reaches the bottom middle pocket; score mode puts it back at rack
		// spot (200,250), and play goes on.
		place(400, 300, 600, 150);
		shoot(view, 400, 460);
		assertEquals(1, activity.muqiulosecount);
		assertEquals(200, GameView.alBalls.get(0)[0], 0);
		assertEquals(250, GameView.alBalls.get(0)[1], 0);
		assertFalse(view.over);

		activity.sendMessage(9);
		view = play(activity, R.id.mode_level);
		place(400, 300, 600, 150);
		shoot(view, 400, 460);
		// Level mode ends the game instead, with no cue-ball bonus.
		assertTrue(view.over && GameView.muqiu_lose);
		assertEquals(0, activity.muqiuScore);
		assertTrue(AppTest.shown(activity) instanceof WinView);
	}

	@Test
	public void gamesEndByTheirModesRules() {
		GameActivity activity = AppTest.start();
		GameView view = play(activity, R.id.mode_level);
		place(400, 250, 400, 330);
		shoot(view, 400, 460);
		// One object ball potted: a win, level advances to 1, and the total is 10 + 20 bonus = 30.
		assertTrue(view.over && GameView.isWin && GameView.GameMode_Level_isWin);
		assertEquals(1, activity.level);
		assertEquals(30, activity.totalScore);

		view = play(activity, R.id.mode_score);
		// From 60, one pot makes 70 and the bonus makes 90, which equals 7*10+20 for the 8-ball
		// rack, so both goals are met.
		activity.currScore = 60;
		place(400, 250, 400, 330);
		shoot(view, 400, 460);
		assertTrue(view.over && GameActivity.GoalScore_yes && GameActivity.GoalScore_full);
		view = play(activity, R.id.mode_score);
		// One cue and a miss: the cues run out with only the 20 bonus, below the goal of 50.
		activity.gan_count = 1;
		place(300, 250, 600, 150);
		shoot(view, 300, 200);
		assertTrue(view.over && !GameActivity.GoalScore_yes);
		assertEquals(20, activity.totalScore);

		view = play(activity, R.id.mode_time);
		// A pot 20 s in wins and adds the whole seconds left, beating the default best of 0.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
		place(400, 250, 400, 330);
		shoot(view, 400, 460);
		assertTrue(view.over && GameActivity.bestScoreFlag);
		assertEquals(10 + 20 + (view.endTime - SystemClock.uptimeMillis()) / 1000, activity.totalScore);
		int best = activity.totalScore;
		view = play(activity, R.id.mode_time);
		// At 119 s play goes on. One more second meets the >= test, and this game's total of 20
		// does not beat the best stored before.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(Table.TIME_SECONDS - 1));
		view.tick();
		assertFalse(view.over);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		view.tick();
		assertTrue(view.over && GameView.Timer_lose && !GameActivity.bestScoreFlag);
		assertEquals(best, activity.getSharedPreferences("bill", 0).getInt("best", 0));
	}
}
