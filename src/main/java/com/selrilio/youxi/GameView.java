/*
 * Runs a level inside a view: a Shape built from the level index supplies the drawing, the
 * containment test and collision, and this class moves a 25-unit brick inside it by touch drag or
 * D-pad. draw() calls invalidate() each time, so it runs as a continuous loop, feeding an average
 * frame time into geometry.factor. On each collision it counts a death, saves it and returns the
 * brick to its start. Moves advance one unit at a time while geometry.contains holds. Reaching
 * home with no unpicked poles calls GameActivity.levelCompleted, and the last checkpoint touched
 * picks where resetBrick respawns the brick.
 */
package com.selrilio.youxi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 这绘制实际的游戏。玩家在这里与关卡几何图形交互。
 */
public class GameView extends View implements View.OnKeyListener, View.OnTouchListener {
	private Shape geometry;
	private int level = 0;
	/**
	 * Held in level units, not pixels, and repositioned only with offsetTo, so its 25x25 size is
	 * kept.
	 */
	private RectF brick;
	private Paint brickPaint;
	private Paint labelPaint;
	private RectF home;
	private RectF[] checkpoints;	// 检查站
	/**
	 * Set once in setup and applied to the canvas, so level units map to screen pixels.
	 */
	private float scale;
	private float tx, ty;
	/**
	 * Nanosecond stamp taken at the end of each draw; 0 means timing has not started yet.
	 */
	private long startTime;
	private long frames;

	// 用于管理砖块的拖拽
	private float ox, oy;	// 原位
	/**
	 * Committed top-left of the brick; every step loop offsets from these values.
	 */
	private float x, y;		// 当前位置
	private boolean drag;

	private float elapsedTime;
	private String death_label;
	private int deaths = 0;

	private int color;

	/**
	 * i is the checkpoint loop index in onTouch; checkpoint indexes the start-position arrays in
	 * resetBrick.
	 */
	private int i, checkpoint;

	private Vibrator vibrator;

	public GameView(Context context, int level, int deaths) {
		super(context);

		this.deaths = deaths;
		initLevel(level);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Resets all per-level state. The brick is recreated before resetBrick, because resetBrick
	 * only offsets the existing rectangle.
	 */
	public void initLevel(int level) {
		this.level = level;
		geometry =  new Shape(level);
		brick = new RectF(0, 0, 25, 25);
		frames = 0;
		startTime = 0;
		checkpoint = 0;
		elapsedTime = 0;

		setHome();
		resetBrick();

		death_label = deaths + " 次失败";
		// One background color is used for levels 0 to 18 and another from 19 on.
		if (level < 19) color = 0xFFCCCCFF; else color = 0xFFFFCCCC;
	}

	/**
     * 访问区域定义为矩形
     */
    private void setHome() {
    	// Cleared first, so levels without checkpoints leave the onTouch checkpoint loop with
    	// nothing to test.
    	checkpoints = new RectF[0];
    	switch (level) {
    	case 0:
    		home = new RectF(602, 52, 698, 248);
    		break;
    	case 1:
    		home = new RectF(602, 52, 698, 248);
    		break;  	    		
    	case 2:
    		home = new RectF(52, 102, 148, 198);
    		break;    
    	case 3:
    		home = new RectF(2, 222, 98, 293);
    		break; 
    	case 4:
    		home = new RectF(442, 162, 478, 238);
	    	// The order must match the start arrays for the same level in resetBrick, since a
	    	// checkpoint's index selects the respawn point.
	    	checkpoints = new RectF[] {
	    			new RectF(442, 162, 478, 238),
	    			new RectF(642, 2, 678, 38),
	    			new RectF(2, 82, 38, 118)
	    	};
    		break;
    	case 5:
    		home = new RectF(2, 322, 78, 398);
	    	checkpoints = new RectF[] {
	    			new RectF(2, 322, 78, 398),
	    			new RectF(562, 162, 718, 238)
	    	};
    		break;
    	case 6:
    		home = new RectF(602, 122, 698, 198);
    		break; 
    	case 7:
    		home = new RectF(402, 162, 478, 238);
    		break;
    	case 8:
    		home = new RectF(642, 162, 718, 238);
    		break;  	    		
    	case 9:
    		home = new RectF(242, 2, 358, 78);
    		break;    
    	case 10:
    		home = new RectF(2, 160, 78, 278);
    		break; 
    	case 11:
    		home = new RectF(42, 198, 118, 278);
	    	checkpoints = new RectF[] {
	    			new RectF(600, 202, 678, 278),
	    			new RectF(42, 42, 118, 118)
	    	};
    		break;	
    	case 12:
    		home = new RectF(162, 2, 238, 78);
    		break;
    	case 13:
    		home = new RectF(600, 2, 720, 118);
    		break;
    	case 14:
    		home = new RectF(642, 322, 758, 398);
    		break;
    	case 15:
    		home = new RectF(682, 82, 718, 158);
    		break;
    	case 16:
    		home = new RectF(442, 282, 478, 318);
    		break;
    	case 17:
    		home = new RectF(482, 42, 558, 118);
    		break;
    	case 18:
    		home = new RectF(562, 42, 638, 198);
    		break;
    	case 19:
    		home = new RectF(2, 2, 78, 78);
    		break;
    	case 20:
    		home = new RectF(632, 242, 708, 318);
    		break;
    	case 21:
    		home = new RectF(82, 322, 158, 398);
    		break;
    	case 22:
    		home = new RectF(322, 322, 358, 358);
    		break;
    	case 23:
    		home = new RectF(642, 2, 718, 78);
    		break;
    	case 24:
    		home = new RectF(642, 282, 718, 358);
    		break;
    	case 25:
    		home = new RectF(282, 320, 438, 398);
    		break;
    	case 26:
    		home = new RectF(2, 82, 78, 158);
    		break;
    	case 27:
    		home = new RectF(2, 322, 78, 398);
    		break;
    	case 28:
    		home = new RectF(2, 2, 78, 78);
    		break;
    	case 29:
    		home = new RectF(2, 352, 78, 428);
    		break;
    		
    	default:
    		home = new RectF(0, 0, 0, 0);
    	}
    }

	private void resetBrick() {
		switch (level) {
		case 0:
			brick.offsetTo(37.5f, 60);
			break;
		case 1:
			brick.offsetTo(37.5f, 137.5f);
			break;  	    		
		case 2:
			brick.offsetTo(87.5f, 137.5f);
			break;    
		case 3:
			brick.offsetTo(245, 40);
			break; 
		case 4:
	    	// The checkpoint index picks the start point. For example, checkpoint 1 puts the brick
	    	// at (647.5, 7.5), so it spans 647.5 to 672.5 and lies inside checkpoint rectangle
	    	// (642, 2, 678, 38).
	    	brick.offsetTo(new float[] {7.5f, 647.5f, 7.5f}[checkpoint], new float[] {7.5f, 7.5f, 87.5f}[checkpoint]);
			break;
		case 5:
	    	brick.offsetTo(new float[] {27.5f, 627.5f}[checkpoint], new float[] {27.5f, 187.5f}[checkpoint]);
			break;
		case 6:
			brick.offsetTo(25, 147.5f);
			break; 
		case 7:
			brick.offsetTo(47.5f, 47.5f);
			break;
		case 8:
			brick.offsetTo(25, 25);
			break;  	    		
		case 9:
			brick.offsetTo(125, 25);
			break;    
		case 10:
			brick.offsetTo(587.5f, 80);
			break; 
		case 11:
	    	brick.offsetTo(627.5f, 227.5f);
	    	// Index 0 is (627.5, 227.5) and index 1 is (60, 60), matching the two checkpoint
	    	// rectangles set for this level in setHome.
	    	brick.offsetTo(new float[] {627.5f, 60}[checkpoint], new float[] {227.5f, 60}[checkpoint]);
			break;	
		case 12:
			brick.offsetTo(187.5f, 350);
			break;
		case 13:
			brick.offsetTo(40, 167.5f);
			break;		
			
		case 14:
			brick.offsetTo(45, 25);
			break;
		case 15:
			brick.offsetTo(7, 107.5f);
			break;
		case 16:
			brick.offsetTo(47.5f, 47.5f);
			break;
		case 17:
			brick.offsetTo(20, 67.5f);
			break;
		case 18:
			brick.offsetTo(25, 105);
			break;
		case 19:
			brick.offsetTo(705, 263);
			break;
		case 20:
			brick.offsetTo(25, 25);
			break;
		case 21:
			brick.offsetTo(665, 25);
			break;
		case 22:
			brick.offsetTo(25, 25);
			break;
		case 23:
			brick.offsetTo(25, 345);
			break;
		case 24:
			brick.offsetTo(65, 25);
			break;
		case 25:
			brick.offsetTo(347.5f, 300);
			break;
		case 26:
			brick.offsetTo(25, 265);
			break;
		case 27:
			brick.offsetTo(25, 25);
			break;
		case 28:
			brick.offsetTo(665, 25);
			break;
		case 29:
			brick.offsetTo(25, 375);
			break;
			
		default:
		}

		// 我们需要更新砖块的位置
		x = brick.left;
		y = brick.top;
	}

	private void setup() {
		// 获取一些对于以后绘制事物非常有用的数量。
		if (brickPaint == null) {
			// A null brickPaint marks first use; this runs during the first draw, when the view
			// has its laid-out size. For example, a width of 860 px gives (860 - 60) / 800 = 1.0.
			scale = (getWidth() - 60) / 800f;		// 左右各留30像素的余量。

			// Centers the geometry bounds in level units; ty adds 25 units, which moves the scene
			// down below the death label.
			tx = (getWidth() / scale - geometry.getBounds().width()) / 2f;
			ty = (getHeight() / scale - geometry.getBounds().height()) / 2f + 25;

			brickPaint = new Paint();
			brickPaint.setColor(0xFFEE1111);

			labelPaint = new Paint();
			labelPaint.setTextSize(Math.round(36 * scale));
			labelPaint.setFakeBoldText(true);

			// Listeners are attached only here, so input is ignored until the first frame has been
			// drawn.
			this.setOnTouchListener(this);
			this.setOnKeyListener(this);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// 这是绘图循环。
		super.draw(canvas);
		setup();

		// The first frame after start or zeroTimer draws nothing of the level; it only sets
		// startTime at the end, so the next frame has a base to measure from.
		if (startTime == 0)
		{
			zeroTimer();
		}
		else
		{
			canvas.drawColor(color);
			canvas.drawText(death_label, 10, labelPaint.getTextSize(), labelPaint);

			canvas.scale(scale, scale);

			canvas.translate(tx, ty);

			geometry.draw(canvas);
			canvas.drawRect(brick, brickPaint);

			// 更新经过的时间和时间因素
			elapsedTime += (System.nanoTime() - startTime) / 1E9d;

			// 第12关（level 11）的时间因子减半。
			geometry.factor = ((level == 11) ? 0.5f : 1) * elapsedTime / ++frames;

			// 碰撞时记一次失败，并把砖块放回起点。
			if (geometry.collisionDetect(brick)) {
				death_label = (++deaths) + " 次失败";

				// Dropping drag makes further move events do nothing until a new finger-down.
				drag = false;
				resetBrick();
				geometry.unpickPoles();

				// 每次死亡我们都要更新偏好设置
				getContext().getSharedPreferences("level", Context.MODE_PRIVATE)
					.edit()
					.putInt("deaths", deaths)
					.commit();

				// 碰撞时短暂振动。
				if (vibrator != null) vibrator.vibrate(100);
			}
		}
		startTime = System.nanoTime();

		// Schedules the next frame, which keeps the loop running.
		invalidate();
	}

	private void startPosition(MotionEvent event) {
		x = brick.left;
		y = brick.top;	

		ox = event.getX();
		oy = event.getY();		
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() == 1) {
			if (event.getAction() == MotionEvent.ACTION_MOVE && drag) {
				// 我们在此假设只有一个主拖动手势
				float sx, sy, dx, dy;

				// sx and sy hold the direction as -1, 0 or 1, and the distances become whole level
				// units. For example, a move of -7.4 px at scale 2 gives sx = -1 and dx =
				// round(3.7) = 4 steps left.
				dx = event.getX() - ox;
				if (dx == 0) sx = 0; else sx = dx / Math.abs(dx);
				dy = event.getY() - oy;
				if (dy == 0) sy = 0; else sy = dy / Math.abs(dy);

				dx = Math.round(Math.abs(dx) / scale);
				dy = Math.round(Math.abs(dy) / scale);

				// 逐个单位移动，一旦离开几何图形就退回一步。
				int f;
				// The x axis is moved fully before y. Each step is undone when the brick leaves
				// the geometry, so the brick stops flush against the wall.
				for (f = 1; f <= dx; f++) {
					brick.offsetTo(x + f * sx, brick.top);
					if (!geometry.contains(brick)) {
						brick.offsetTo(x + (f-1) * sx, brick.top);
						break;
					}
				}

				for (f = 1; f <= dy; f++) {
					brick.offsetTo(brick.left, y + f * sy);
					if (!geometry.contains(brick)) {
						brick.offsetTo(brick.left, y + (f-1) * sy);
						break;
					}
				}

				// Re-anchors both the finger and the brick, so motion is incremental and any
				// distance blocked by a wall is dropped.
				startPosition(event);

				// 这是关卡完成检测。
				if (RectF.intersects(home, brick)) {
					if (geometry.hasUnpickedPoles() == false) {
						// setEmpty zeroes home, so later moves match it again only if the brick
						// spans both x = 0 and y = 0.
						home.setEmpty();
						((GameActivity) getContext()).levelCompleted(deaths);
					}
				}

				// The first checkpoint the brick overlaps becomes the respawn index; touching none
				// keeps the previous one.
				for (i = 0; i < checkpoints.length; i++) {
					if (RectF.intersects(checkpoints[i], brick)) {
						checkpoint = i;
						break;
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 单指按下，开始拖动
				drag = true;
				startPosition(event);
			}
		} else {
			// 多点触控时只重置起始位置。
			startPosition(event);
		}	

		// Every touch event is consumed.
		return true;
	}

	// 方向键每次最多移动15个单位。
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the press moves the brick; the release is left to the view.
		if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

		// Keys other than the four directions leave both signs at 0, so the loops below make no
		// move.
		int sx = 0, sy = 0;

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			sy = -1;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			sy = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			sx = -1;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			sx = 1;
			break;
		}

		int f;
		// The brick moves up to 15 level units per key press.
		for (f = 1; f <= 15; f++) {
			// As with a drag, each axis backs off one unit when a step would leave the geometry.
			brick.offsetTo(x + f * sx, brick.top);
			if (!geometry.contains(brick)) {
				brick.offsetTo(x + (f-1) * sx, brick.top);
				break;
			}
		}

		for (f = 1; f <= 15; f++) {
			brick.offsetTo(brick.left, y + f * sy);
			if (!geometry.contains(brick)) {
				brick.offsetTo(brick.left, y + (f-1) * sy);
				break;
			}
		}

		// The next key press steps from these values, so they must follow the brick.
		x = brick.left;
		y = brick.top;		

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called from GameActivity.onResume; startTime = 0 makes the next draw only re-stamp the time.
	 */
	public void zeroTimer() {
		startTime = 0;
		frames = 0;
		elapsedTime = 0;
	}
}
