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
		// 8: one ball across each room of the maze, each scene another way: the twenty rooms on the
		// way and five of the seven off it.
		float[] rooms = {0, 80, 80, 80, 160, 80, 160, 0, 240, 0, 320, 0, 320, 80, 320, 160, 320, 240,
				400, 240, 480, 240, 480, 320, 560, 320, 640, 320, 480, 160, 480, 80, 480, 0, 560, 0, 640, 0,
				640, 80, 0, 160, 0, 240, 0, 320, 80, 320, 160, 320, 160, 240, 240, 240};
		for (int scene = 0; scene < 4; scene++) {
			float[] cells = Arrays.copyOf(rooms, 50);
			for (int k = 0; k < 5; k++) System.arraycopy(rooms, 40 + 2 * ((scene * 2 + k) % 7), cells, 40 + 2 * k, 2);
			cross(scene % 2 == 1, scene > 1, 80, cells);
		}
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
		// 10: a bar turns in the middle of the big room.
		orbit(22, 320, 160, 10, 6.5f, 0, 0);
		orbit(22, 320, 160, 10, 6.5f, 180, 0);
		level(10, false, 44);
		// 11: curtains of balls slide up and down the room, each against its neighbours, with
		// three more above the start.
		for (int k = 0; k < 10; k++) line(18, 150 + k * 50, k % 2 == 0 ? 10 : 70, 150 + k * 50, k % 2 == 0 ? 70 : 10, 0, 14, false);
		line(3, 620, 10, 620, 130, 40, 0, true);
		level(11, true, 0);
		// 12: three rows of balls slide across the room.
		line(4, 10, 120, 90, 120, 100, 0, false);
		line(4, 90, 200, 10, 200, 100, 0, false);
		line(4, 10, 280, 90, 280, 100, 0, false);
		level(12, true, 0);
		// 13: gates of four balls slide up and down the corridor, each against its neighbours.
		for (int k = 0; k < 9; k++) line(4, 140 + k * 48, k % 2 == 0 ? 130 : 175, 140 + k * 48, k % 2 == 0 ? 175 : 130, 0, 18, false);
		line(2, 630, 130, 630, 230, 50, 0, true);
		level(13, true, 0);
		// 14: balls run across each of the five columns.
		line(2, 10, 170, 110, 170, 0, 60, true);
		line(5, 170, 80, 270, 80, 0, 60, true);
		line(5, 330, 80, 430, 80, 0, 60, true);
		line(5, 490, 80, 590, 80, 0, 60, true);
		line(2, 650, 170, 750, 170, 0, 60, true);
		level(14, true, 0);
		// 15: one ball across each room of the maze, each scene another way.
		for (int scene = 0; scene < 4; scene++)
			cross(scene % 2 == 1, scene > 1, 80, 40, 0, 120, 0, 40, 80, 120, 80, 40, 160, 120, 160, 200, 160,
					280, 0, 360, 0, 280, 80, 360, 80, 280, 160, 360, 160, 440, 0,
					520, 0, 600, 0, 520, 80, 600, 80, 520, 160, 600, 160);
		level(15, false, 0);
		// 16: balls run along the corridors, along the rows in one scene and the columns in the next,
		// then back.
		for (int back = 0; back < 2; back++) {
			for (float y = 100; y < 400; y += y == 180 ? 120 : 80) {
				line(1, y == 100 ? 130 : 170, y, 230, y, 0, 0, back == 1);
				line(2, 290, y, 390, y, 120, 0, back == 1);
			}
			line(2, 100, 130, 100, 230, 0, 120, back == 1);
			line(3, 260, 130, 260, 200, 0, 90, back == 1);
			line(3, 540, 130, 540, 210, 0, 100, back == 1);
			line(1, 100, 10, 100, 70, 0, 0, back == 1);
			line(1, 260, 390, 260, 430, 0, 0, back == 1);
			line(1, 570, 100, 630, 100, 0, 0, back == 1);
			line(1, 10, 380, 70, 380, 0, 0, back == 1);
		}
		level(16, false, 0);
		// 17: a ball runs up and down each column of coins, each against its neighbours.
		line(10, 100, 10, 100, 150, 40, 0, true);
		level(17, true, 0);
		// 18: pairs of balls run up and down the room, each pair against its neighbours.
		line(8, 130, 10, 130, 110, 56, 0, true);
		line(8, 130, 130, 130, 230, 56, 0, true);
		level(18, true, 0);
		// 19: an open ring turns around each of the four blocks, one ring each scene.
		for (int k = 0; k < 4; k++) orbit(13, 280 + k * 120, k % 2 == 0 ? 80 : 160, 70, 0, k * 90, 20);
		level(19, false, 52);
		// 20: each scene a wall of balls with a gap sweeps the room, across and then down, and back.
		int[] gaps = {6, 3, 1, 10, 11, 7, 4, 1};
		for (int scene = 0; scene < 8; scene++) {
			boolean down = scene % 2 == 1, back = scene % 4 > 1;
			for (int k = 0; k < 15; k++) {
				if (k == gaps[scene] || k == gaps[scene] + 1) continue;
				float x = back ? 620 : 100, ex = back ? 100 : 620, y = back ? 310 : 10, ey = back ? 10 : 310;
				if (down) line(1, 100 + k * 36, y, 100 + k * 36, ey, 0, 0, false);
				else line(1, x, 10 + k * 300 / 14f, ex, 10 + k * 300 / 14f, 0, 0, false);
			}
		}
		level(20, false, 0);
		// 21: one ball across each room of the maze, across in one scene and down in the other.
		for (int scene = 0; scene < 2; scene++)
			cross(scene == 1, false, 80, 0, 0, 80, 0, 160, 0, 240, 0, 400, 0, 480, 0, 560, 0,
					0, 80, 240, 80, 400, 80, 0, 160, 240, 160, 400, 160, 480, 160, 560, 160,
					0, 240, 240, 240, 560, 240, 0, 320, 240, 320, 320, 320, 400, 320, 480, 320, 560, 320);
		level(21, false, 0);
		// 22: a cross of four arms turns among the coins.
		for (int arm = 0; arm < 4; arm++) orbit(5, 200, 200, 30, 30, arm * 90, 0);
		level(22, false, 20);
		// 23: one ball across each room of the hall, each scene another way.
		for (int scene = 0; scene < 4; scene++)
			for (int x = 80; x < 720; x += 80)
				cross(scene % 2 == 1, scene > 1, 80, x, 80, x, 160, x, 240);
		level(23, false, 0);
		// 24: pairs of balls run up and down the corridor, each pair against its neighbours; two
		// balls run across each row of the first room, and one along its bottom.
		line(12, 180, 250, 180, 310, 40, 0, true);
		line(12, 180, 330, 180, 390, 40, 0, true);
		line(6, 10, 105, 70, 105, 0, 50, true);
		line(6, 90, 105, 150, 105, 0, 50, true);
		line(1, 150, 390, 10, 390, 0, 0, false);
		level(24, true, 0);
		// 25: balls run across each step of both stairs, up and down the bottom room and past the
		// coins at the top.
		line(5, 50, 60, 150, 60, 40, 40, true);
		line(5, 670, 60, 570, 60, -40, 40, true);
		line(2, 50, 20, 110, 20, 560, 0, false);
		line(6, 40, 290, 40, 390, 40, 0, true);
		line(6, 480, 290, 480, 390, 40, 0, true);
		line(1, 250, 260, 300, 260, 0, 0, false);
		level(25, true, 0);
		// 26: columns of five balls run up and down the room, each against its neighbours.
		for (int k = 0; k < 12; k++) line(5, 100 + k * 48, k % 2 == 0 ? 10 : 70, 100 + k * 48, k % 2 == 0 ? 70 : 10, 0, 80, false);
		level(26, true, 0);
		// 27: a ball runs up and down each column of both long rooms, each against its neighbours;
		// more run across the right corridor and past home.
		line(12, 120, 10, 120, 150, 48, 0, true);
		line(12, 120, 250, 120, 390, 48, 0, true);
		line(5, 650, 100, 710, 100, 0, 48, true);
		line(1, 40, 330, 40, 390, 0, 0, false);
		level(27, true, 0);
		// 28: a ball runs up and down each column of the room, each against its neighbours.
		line(7, 120, 130, 120, 390, 80, 0, true);
		level(28, true, 0);
		// 29: one ball across each room of the hall and two along its bottom, each scene another way.
		for (int scene = 0; scene < 4; scene++) {
			for (int x = 0; x < 720; x += 80)
				cross(scene % 2 == 1, scene > 1, 80, x, 0, x, 80, x, 160, x, 240);
			line(2, 110, 335, 330, 335, 280, 0, scene > 1);
		}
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
