/*
 * Checks all 30 levels by building each GameView off screen and stepping its Shape frame by frame
 * with a fixed factor. One test records balls that leave the maze or touch a start or checkpoint
 * square, over 250 frames per scene. The other runs a breadth-first search of the brick over a 4
 * unit grid for up to 3600 frames, keeping one coin set per cell. Both fail with a list of the
 * offending levels or balls.
 */
package com.selrilio.youxi;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Every level's balls stay in the maze, off the start and respawn squares, and leave the
 * level completable at 60 draws a second by a brick moving at most 4 units per axis per draw.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	private static final int STEP = 4;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static GameView view(int level) {
		return new GameView(RuntimeEnvironment.getApplication(), level, 0);
	}

	private void frame(Shape shape, int level) {
		shape.draw(canvas);
		// factor is set after each draw, so the next draw advances by a 60th of a second; level 11
		// gets half that.
		shape.factor = (level == 11 ? 0.5f : 1) / 60f;
	}

	@Test
	public void ballsStayInTheMazeAndOffStartAndRespawnSquares() throws Exception {
		List<String> faults = new ArrayList<String>();
		for (int level = 0; level < 30; level++) {
			GameView view = view(level);
			Shape shape = (Shape) field(view, "geometry");
			List<RectF> safe = new ArrayList<RectF>();
			Method resetBrick = GameView.class.getDeclaredMethod("resetBrick");
			resetBrick.setAccessible(true);
			Field checkpoint = GameView.class.getDeclaredField("checkpoint");
			checkpoint.setAccessible(true);
			// Math.max makes a level with no checkpoints still check one respawn square, taken
			// with checkpoint 0.
			int respawns = Math.max(1, ((RectF[]) field(view, "checkpoints")).length);
			for (int k = 0; k < respawns; k++) {
				checkpoint.setInt(view, k);
				// resetBrick places the brick where the current checkpoint respawns it, and a copy
				// of that square is kept.
				resetBrick.invoke(view);
				safe.add(new RectF((RectF) field(view, "brick")));
			}
			Particle[] balls = (Particle[]) field(shape, "particles");
			int numScene = (Integer) field(shape, "numScene");
			// The scan runs 250 frames per scene and stops at the first frame after ten faults are
			// recorded.
			for (int f = 0; f < numScene * 250 && faults.size() < 10; f++) {
				frame(shape, level);
				// Only balls in the current scene, from sceneStart up to sceneEnd, are checked.
				for (int i = (Integer) field(shape, "sceneStart"); i < (Integer) field(shape, "sceneEnd"); i++) {
					float[] c = (float[]) field(balls[i], "currentPosition");
					// Each ball is tested as an 18 unit square, 1 unit inside its radius of 10 on
					// each side, so grazing a wall passes.
					if (!shape.contains(new RectF(c[0] - 9, c[1] - 9, c[0] + 9, c[1] + 9)))
						faults.add("level " + level + " ball " + i + " leaves the maze at " + Arrays.toString(c));
					for (RectF square : safe)
						if (balls[i].hit(square))
							faults.add("level " + level + " ball " + i + " touches " + square);
				}
			}
		}
		assertEquals(new ArrayList<String>(), faults);
	}

	@Test
	public void everyLevelCanBeCompletedWithoutADeath() throws Exception {
		List<Integer> stuck = new ArrayList<Integer>();
		for (int level = 0; level < 30; level++) {
			if (!completable(level)) stuck.add(level);
		}
		assertEquals(new ArrayList<Integer>(), stuck);
	}

	/**
	 * Searches the brick's positions on a grid of STEP units, frame by frame, as GameView draws:
	 * the balls and coins move, then the brick is checked. Each cell keeps the richest set of coins
	 * that some path to it has picked, so a path it finds is a real one.
	 */
	private boolean completable(int level) throws Exception {
		GameView view = view(level);
		Shape shape = (Shape) field(view, "geometry");
		RectF start = (RectF) field(view, "brick");
		RectF home = (RectF) field(view, "home");
		Particle[] balls = (Particle[]) field(shape, "particles");
		Pole[] coins = (Pole[]) field(shape, "poles");
		// ox and oy line the grid up with the brick's start. For start.left 7.5, ceil(7.5 / 4) is
		// 2, so ox is 7.5 - 8 = -0.5 and cell column 2 starts at 7.5.
		final float ox = start.left - STEP * (int) Math.ceil(start.left / STEP);
		final float oy = start.top - STEP * (int) Math.ceil(start.top / STEP);
		// The grid covers level units up to 800 across and 460 down.
		final int w = (int) ((800 - ox) / STEP), h = (int) ((460 - oy) / STEP);
		boolean[] inside = new boolean[w * h];
		for (int c = 0; c < w * h; c++)
			inside[c] = shape.contains(cell(c, w, ox, oy));
		// Long.MIN_VALUE marks a cell no path has reached, and coin k is bit k of a set, so all
		// holds every coin.
		long none = Long.MIN_VALUE, all = (1L << coins.length) - 1;
		long[] mask = new long[w * h], next = new long[w * h];
		Arrays.fill(mask, none);
		// At frame 0 only the start cell is reached, holding no coins.
		mask[(int) ((start.left - ox) / STEP) + w * (int) ((start.top - oy) / STEP)] = 0;
		boolean[] danger = new boolean[w * h];
		long[] coinAt = new long[w * h];
		// 3600 frames is one minute at 60 frames a second.
		for (int t = 0; t < 3600; t++) {
			frame(shape, level);
			Arrays.fill(danger, false);
			Arrays.fill(coinAt, 0);
			for (int i = (Integer) field(shape, "sceneStart"); i < (Integer) field(shape, "sceneEnd"); i++)
				mark(balls[i], (float[]) field(balls[i], "currentPosition"), w, h, ox, oy, danger, null, 0);
			for (int k = 0; k < coins.length; k++)
				mark(coins[k], (float[]) field(coins[k], "currentPosition"), w, h, ox, oy, null, coinAt, 1L << k);
			Arrays.fill(next, none);
			for (int c = 0; c < w * h; c++) {
				if (mask[c] == none) continue;
				int x = c % w, y = c / w;
				for (int dx = -1; dx <= 1; dx++) {
					// A move with a sideways part also needs the cell beside it to be inside, so a
					// diagonal step cannot cut a wall's corner.
					if (x + dx < 0 || x + dx >= w || !inside[c + dx]) continue;
					for (int dy = -1; dy <= 1; dy++) {
						int n = c + dx + dy * w;
						// The target cell must be inside the maze and clear of every ball this
						// frame. The move with dx and dy both 0 lets the brick wait in place.
						if (y + dy < 0 || y + dy >= h || !inside[n] || danger[n]) continue;
						// The brick keeps its coins and adds any coin touching the cell it moves
						// into.
						long m = mask[c] | coinAt[n];
						// Where paths meet in a cell, better keeps a single set.
						if (next[n] == none || better(m, next[n])) next[n] = m;
						// Home only counts once every coin is held.
						if (m == all && RectF.intersects(home, cell(n, w, ox, oy))) return true;
					}
				}
			}
			// Swapping the buffers lets next be reused without allocating.
			long[] swap = mask;
			mask = next;
			next = swap;
		}
		return false;
	}

	/** More coins wins, then the higher set, so that one set can spread past another of its size. */
	private static boolean better(long m, long than) {
		// For example, coins {0, 2} (5) against {1, 2} (6) both hold two coins, so 6 wins.
		return Long.bitCount(m) > Long.bitCount(than) || Long.bitCount(m) == Long.bitCount(than) && m > than;
	}

	private static RectF cell(int c, int w, float ox, float oy) {
		float x = ox + STEP * (c % w), y = oy + STEP * (c / w);
		// Each cell stands for a 25 unit brick whose top left is the cell's corner.
		return new RectF(x, y, x + 25, y + 25);
	}

	/** Marks the cells whose brick the ball or coin at centre p hits. */
	private static void mark(Object ball, float[] p, int w, int h, float ox, float oy,
			boolean[] danger, long[] coinAt, long bit) {
		// A 25 unit brick with its left edge at x touches a radius 10 ball centred at p when x
		// lies between p - 35 and p + 10. The scanned range of p - 36 to p + 11 adds a unit of
		// slack on each side.
		int x0 = Math.max(0, (int) ((p[0] - 36 - ox) / STEP)), x1 = Math.min(w - 1, (int) ((p[0] + 11 - ox) / STEP));
		int y0 = Math.max(0, (int) ((p[1] - 36 - oy) / STEP)), y1 = Math.min(h - 1, (int) ((p[1] + 11 - oy) / STEP));
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++) {
				RectF r = cell(x + y * w, w, ox, oy);
				if (ball instanceof Particle ? ((Particle) ball).hit(r) : ((Pole) ball).hit(r)) {
					// Only one of danger and coinAt is given per call: a ball marks danger, and a
					// coin adds its bit to coinAt.
					if (danger != null) danger[x + y * w] = true;
					else coinAt[x + y * w] |= bit;
				}
			}
	}
}
