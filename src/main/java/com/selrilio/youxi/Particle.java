package com.selrilio.youxi;

import java.util.Arrays;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One deadly blue ball of radius 10. Each level's table holds four floats per ball (start x,
 * start y, end x, end y, in level units), so ball i reads entries 4i to 4i+3.
 */
public class Particle {
	private static Paint paint;
	private static float[][] levelCoords = new float[30][];
	private static boolean[] cycles = new boolean[30];
	private static int[] rotations = new int[30];
	/**
	 * The table being laid out by line, orbit and cross, then handed to a level by level().
	 */
	private static float[] coords = new float[800];
	private static int filled;

	static {
		// 0: four balls run up and down the middle room, each against its neighbours.
		line(4, 240, 60, 240, 190, 80, 0, true);
		level(0, true, 0);
		// 1: eleven balls run up and down the hall, far enough apart for the brick to wait between.
		line(11, 110, 10, 110, 290, 48, 0, true);
		level(1, true, 0);
		// 2: two rings turn around the start, a new pair of rings each scene.
		for (int scene = 0; scene < 12; scene++) {
			orbit(4, 100, 150, 45, 0, scene * 30, 90);
			orbit(7, 100, 150, 80, 0, -scene * 30, 360 / 7f);
		}
		level(2, false, 132);
		// 3: a cross of four arms turns in the middle room.
		for (int arm = 0; arm < 4; arm++) orbit(4, 257.5f, 257.5f, 30, 30, arm * 90, 0);
		level(3, false, 16);
		// 4: streams run along the spiral's outer corridors, the way the brick goes.
		line(5, 60, 20, 160, 20, 100, 0, false);
		line(4, 620, 70, 620, 150, 0, 80, false);
		line(4, 560, 380, 460, 380, -100, 0, false);
		line(3, 100, 330, 100, 250, 0, -80, false);
		level(4, false, 0);
		// 5: pairs of balls run up and down both long rooms, each pair against its neighbours.
		for (float top = 10; top < 300; top += 240) {
			line(16, 100, top, 100, top + 60, 40, 0, true);
			line(16, 100, top + 80, 100, top + 140, 40, 0, true);
		}
		level(5, true, 0);
		// 6: two arms turn in the middle of the hall.
		orbit(6, 350, 160, 40, 20, 0, 0);
		orbit(5, 350, 160, 60, 20, 180, 0);
		level(6, false, 11);
		// 7: balls run along the corridors between the crossings, a few corridors each scene.
		line(3, 20, 50, 20, 110, 0, 120, false);
		line(3, 140, 50, 140, 110, 0, 120, false);
		line(1, 50, 380, 110, 380, 0, 0, false);
		line(1, 170, 340, 230, 340, 0, 0, false);
		line(1, 290, 380, 350, 380, 0, 0, false);
		line(3, 380, 50, 380, 110, 0, 120, false);
		line(1, 170, 60, 230, 60, 0, 0, false);
		line(1, 410, 200, 470, 200, 0, 0, false);
		line(3, 50, 20, 110, 20, 0, 120, false);
		line(3, 260, 50, 260, 110, 0, 120, false);
		line(1, 290, 20, 350, 20, 0, 0, false);
		line(2, 290, 140, 350, 140, 0, 120, false);
		line(1, 20, 230, 20, 170, 0, 0, false);
		line(1, 110, 380, 50, 380, 0, 0, false);
		line(1, 230, 340, 170, 340, 0, 0, false);
		line(1, 350, 380, 290, 380, 0, 0, false);
		line(1, 380, 350, 380, 290, 0, 0, false);
		level(7, false, 0);
		// 8: one ball across each room of the maze, across in one scene and down in the next.
		cross(false, false, 80, 160, 0, 240, 0, 320, 0, 480, 0, 560, 0, 640, 0, 0, 80, 80, 80, 160, 80,
				320, 80, 480, 80, 640, 80, 0, 160, 320, 160, 480, 160, 0, 240, 160, 240, 240, 240,
				320, 240, 400, 240, 480, 240, 160, 320, 480, 320, 560, 320, 640, 320);
		cross(true, false, 80, 160, 0, 240, 0, 320, 0, 480, 0, 560, 0, 640, 0, 0, 80, 80, 80, 160, 80,
				320, 80, 480, 80, 640, 80, 0, 160, 320, 160, 480, 160, 160, 240, 240, 240,
				320, 240, 400, 240, 480, 240, 0, 320, 80, 320, 480, 320, 560, 320, 640, 320);
		cross(false, true, 80, 160, 0, 240, 0, 320, 0, 480, 0, 560, 0, 640, 0, 0, 80, 80, 80, 160, 80,
				320, 80, 480, 80, 640, 80, 320, 160, 480, 160, 0, 240, 160, 240,
				320, 240, 400, 240, 480, 240, 0, 320, 80, 320, 160, 320, 480, 320, 560, 320, 640, 320);
		cross(true, true, 80, 160, 0, 240, 0, 320, 0, 480, 0, 560, 0, 640, 0, 0, 80, 80, 80, 160, 80,
				320, 80, 480, 80, 640, 80, 0, 160, 320, 160, 480, 160, 0, 240, 240, 240,
				320, 240, 400, 240, 480, 240, 0, 320, 160, 320, 480, 320, 560, 320, 640, 320);
		level(8, false, 0);
		// 9: balls run across both columns, up and down the bottom rooms and in the end rooms.
		line(3, 90, 140, 150, 140, 0, 60, true);
		line(3, 210, 140, 270, 140, 0, 60, true);
		line(1, 40, 250, 40, 350, 0, 0, false);
		line(1, 10, 300, 70, 300, 0, 0, false);
		line(5, 100, 330, 100, 390, 40, 0, false);
		line(1, 320, 250, 320, 350, 0, 0, false);
		line(1, 290, 300, 350, 300, 0, 0, false);
		line(1, 100, 10, 100, 70, 0, 0, false);
		line(3, 260, 10, 260, 70, 40, 0, true);
		level(9, true, 0);
		line(44, 0, 0, 0, 0, 0, 0, false);
		level(10, false, 0);
		line(183, 0, 0, 0, 0, 0, 0, false);
		level(11, false, 0);
		line(12, 0, 0, 0, 0, 0, 0, false);
		level(12, false, 0);
		line(38, 0, 0, 0, 0, 0, 0, false);
		level(13, false, 0);
		line(19, 0, 0, 0, 0, 0, 0, false);
		level(14, false, 0);
		line(80, 0, 0, 0, 0, 0, 0, false);
		level(15, false, 0);
		line(48, 0, 0, 0, 0, 0, 0, false);
		level(16, false, 0);
		line(10, 0, 0, 0, 0, 0, 0, false);
		level(17, false, 0);
		line(16, 0, 0, 0, 0, 0, 0, false);
		level(18, false, 0);
		line(52, 0, 0, 0, 0, 0, 0, false);
		level(19, false, 0);
		line(104, 0, 0, 0, 0, 0, 0, false);
		level(20, false, 0);
		line(48, 0, 0, 0, 0, 0, 0, false);
		level(21, false, 0);
		line(20, 0, 0, 0, 0, 0, 0, false);
		level(22, false, 0);
		line(96, 0, 0, 0, 0, 0, 0, false);
		level(23, false, 0);
		line(37, 0, 0, 0, 0, 0, 0, false);
		level(24, false, 0);
		line(25, 0, 0, 0, 0, 0, 0, false);
		level(25, false, 0);
		line(60, 0, 0, 0, 0, 0, 0, false);
		level(26, false, 0);
		line(30, 0, 0, 0, 0, 0, 0, false);
		level(27, false, 0);
		line(7, 0, 0, 0, 0, 0, 0, false);
		level(28, false, 0);
		line(152, 0, 0, 0, 0, 0, 0, false);
		level(29, false, 0);
	}

	/**
	 * Ends the table laid out so far as the given level's, with its cycle flag and rotation count.
	 */
	private static void level(int level, boolean cycle, int rotation) {
		levelCoords[level] = Arrays.copyOf(coords, filled);
		cycles[level] = cycle;
		rotations[level] = rotation;
		filled = 0;
	}

	/**
	 * n balls, ball k running from (x, y) to (ex, ey), both moved on by k times (dx, dy). With
	 * alternate, every second ball runs the other way.
	 */
	private static void line(int n, float x, float y, float ex, float ey, float dx, float dy, boolean alternate) {
		for (int k = 0; k < n; k++) {
			float[] ball = {x + k * dx, y + k * dy, ex + k * dx, ey + k * dy};
			if (alternate && k % 2 == 1) ball = new float[] {ball[2], ball[3], ball[0], ball[1]};
			System.arraycopy(ball, 0, coords, filled, 4);
			filled += 4;
		}
	}

	/**
	 * n balls that orbit (cx, cy), ball k at radius r + k * dr and angle deg + k * ddeg (degrees).
	 */
	private static void orbit(int n, float cx, float cy, float r, float dr, float deg, float ddeg) {
		for (int k = 0; k < n; k++) {
			double a = Math.toRadians(deg + k * ddeg);
			float radius = r + k * dr;
			line(1, cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), cx, cy, 0, 0, false);
		}
	}

	/**
	 * One ball across each square cell of the given size (cells holds the top left corners, x then
	 * y), through its middle and 10 units clear of its sides: across from left to right, or down
	 * from top to bottom; back reverses them.
	 */
	private static void cross(boolean down, boolean back, float size, float... cells) {
		for (int c = 0; c < cells.length; c += 2) {
			float x = cells[c], y = cells[c + 1], m = size / 2, lo = 10, hi = size - 10;
			if (back) {
				lo = hi;
				hi = 10;
			}
			if (down) line(1, x + m, y + lo, x + m, y + hi, 0, 0, false);
			else line(1, x + lo, y + m, x + hi, y + m, 0, 0, false);
		}
	}

	private float[] currentPosition;
	private float startX, startY, endX, endY;
	private int index, rotation;
	private boolean cycle;

	public Particle(int level, int index) {
		if (paint == null) {
			paint = new Paint();
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
		}
		this.index = index;
		float[] coords = levelCoords[level];
		startX = coords[4 * index];
		startY = coords[4 * index + 1];
		endX = coords[4 * index + 2];
		endY = coords[4 * index + 3];
		cycle = cycles[level];
		rotation = rotations[level];
		currentPosition = new float[] {startX, startY};
	}

	public void draw(Canvas canvas) {
		canvas.drawCircle(currentPosition[0], currentPosition[1], 10, paint);
	}

	public void step(float smooth) {
		if (index < rotation) {
			Matrix t = new Matrix();
			t.postRotate(2, endX, endY);
			t.mapPoints(currentPosition);
		} else {
			currentPosition[0] = startX + (endX - startX) * smooth;
			currentPosition[1] = startY + (endY - startY) * smooth;
			if (smooth >= 1) {
				reset();
			}
		}
	}

	private void reset() {
		if (cycle) {
			currentPosition[0] = endX;
			endX = startX;
			startX = currentPosition[0];
			currentPosition[1] = endY;
			endY = startY;
			startY = currentPosition[1];
		} else {
			currentPosition[0] = startX;
			currentPosition[1] = startY;
		}
	}

	public boolean hit(RectF playerRect) {
		return playerRect.intersects(currentPosition[0] - 10, currentPosition[1] - 10,
				currentPosition[0] + 10, currentPosition[1] + 10);
	}
}
