/*
 * Drives GameActivity under Robolectric as a player would. open builds the activity for a level,
 * takes the GameView out of its layout and renders it into an off-screen bitmap. draws advances
 * the game by rendering with real pauses, and drag turns level units into screen pixels with the
 * view's scale. Private fields such as brick, geometry and checkpoint are read by reflection to
 * check movement, deaths, respawns, completion and the scores screen. The tests write the shared
 * "level" preferences before opening a level.
 */
package com.selrilio.youxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

/** The game screen, driven by draws, drags and keys as a player drives it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("level", Context.MODE_PRIVATE);
	private ActivityController<GameActivity> controller;
	private GameView game;
	private Canvas canvas;

	private void open(int level) throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("level", level)).setup();
		// The GameView is the first child of the game layout.
		game = (GameView) ((FrameLayout) controller.get().findViewById(R.id.game_layout)).getChildAt(0);
		canvas = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
		// Two draws run before each test, so the game has already rendered frames when it is
		// driven.
		draws(2);
	}

	/** Draws the game as the screen does, about 60 times a second: GameView times itself. */
	private void draws(int n) throws InterruptedException {
		for (int k = 0; k < n; k++) {
			// Each 16 ms sleep gives a draw about a 60th of a second of real time to advance by.
			Thread.sleep(16);
			// save and restore keep any canvas transform a draw makes from carrying into the next
			// draw on this shared canvas.
			canvas.save();
			game.draw(canvas);
			canvas.restore();
		}
	}

	private Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private RectF brick() throws Exception {
		return new RectF((RectF) field(game, "brick"));
	}

	/** Drags the finger by (dx, dy) level units. */
	private void drag(float dx, float dy) throws Exception {
		// scale maps level units to pixels: with scale 2, a drag of 20 units moves the finger 40
		// pixels, from x 100 to 140.
		float scale = (Float) field(game, "scale");
		long now = SystemClock.uptimeMillis();
		// All three events share one timestamp, so the move is a single jump from (100, 100).
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100 + dx * scale, 100 + dy * scale, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100 + dx * scale, 100 + dy * scale, 0));
	}

	@Test
	public void levelOpensWithStoredDeathsAndLoopsSoundWhileInFront() throws Exception {
		// Any source is reported as a 100 ms clip with no preparation delay, so the shadow player
		// can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		prefs.edit().putInt("deaths", 4).commit();
		open(3);
		assertEquals(3, field(game, "level"));
		assertEquals("4 次失败", field(game, "death_label"));
		MediaPlayer sound = controller.get().mp;
		assertTrue(sound.isLooping() && sound.isPlaying());
		controller.pause();
		// Pausing the activity must release the player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void dragAndKeysMoveTheBrickUntilAWall() throws Exception {
		open(0);
		RectF start = brick();
		drag(20, 0);
		assertEquals(start.left + 20, brick().left, 0);
		drag(-200, 0);
		// The 200 unit drag reaches past the left wall, and the brick must end within 1 unit of x
		// 0.
		assertEquals("stopped at the wall, as Shape.contains truncates", 0, brick().left, 1);

		float left = brick().left;
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// One right key press moves the brick exactly 15 units.
		assertEquals(left + 15, brick().left, 0);
		// Ten up presses are enough to stop the brick against the top wall at y 0.
		for (int k = 0; k < 10; k++) game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(0, brick().top, 0);
	}

	@Test
	public void aBallKillsTheBrickWhichReturnsWithoutItsCoins() throws Exception {
		prefs.edit().putInt("deaths", 2).commit();
		open(1);
		RectF start = brick();
		Shape shape = (Shape) field(game, "geometry");
		// 307.5 units to the right reaches level 1's coin, which is picked on the next draw.
		drag(307.5f, 0);
		draws(1);
		assertFalse("the coin is picked", shape.hasUnpickedPoles());

		// Up to 60 draws wait for a ball to kill the brick. The loop stops as soon as the brick's
		// left edge is back at the start.
		for (int k = 0; k < 60 && brick().left != start.left; k++) draws(1);
		assertEquals(start, brick());
		assertTrue("the coin is back", shape.hasUnpickedPoles());
		// The stored count of 2 becomes 3 in both the label and the preferences, and the phone
		// vibrates for 100 ms.
		assertEquals("3 次失败", field(game, "death_label"));
		assertEquals(3, prefs.getInt("deaths", 0));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void theBrickRespawnsAtTheLastCheckpointTouched() throws Exception {
		open(4);
		// Moving 640 units to the right touches the checkpoint with index 1.
		drag(640, 0);
		assertEquals(1, field(game, "checkpoint"));
		// The brick then moves 40 units left and 92.5 down. Within 120 draws a ball must send it
		// back to checkpoint 1's 25 unit square at (647.5, 7.5).
		drag(-40, 92.5f);
		for (int k = 0; k < 120 && brick().top != 7.5f; k++) draws(1);
		assertEquals(new RectF(647.5f, 7.5f, 672.5f, 32.5f), brick());
	}

	@Test
	public void reachingHomeCompletesTheLevel() throws Exception {
		// level1 is set to 2 so the test can check that completing level 0 leaves it at 2.
		prefs.edit().putInt("level1", 2).commit();
		open(0);
		drag(0, 150);
		drag(122.5f, 0);
		drag(0, -110);
		drag(350, 0);
		drag(0, -90);
		drag(110, 0);
		// These drags walk level 0 towards home, and the level is not finished until the last 50
		// unit step down.
		assertFalse(controller.get().isFinishing());
		drag(0, 50);
		assertTrue(controller.get().isFinishing());
		assertEquals(2, prefs.getInt("level0", 0));
		assertEquals(2, prefs.getInt("level1", 0));
	}

	@Test
	public void aCompletedLevelIsListedOnTheScoresScreen() throws Exception {
		open(5);
		// Records seven deaths for level index 5, which the scores screen lists one-based, as
		// level 6.
		controller.get().levelCompleted(7);
		WHGActivity menu = Robolectric.setupActivity(WHGActivity.class);
		menu.findViewById(R.id.scorebutton).performClick();
		Intent scores = shadowOf(menu).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), scores.getComponent().getClassName());
		Activity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class, scores).setup().get();
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("第 6 关：7 次失败", ((TextView) list.getChildAt(0)).getText().toString());
	}
}
