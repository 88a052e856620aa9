/*
 * Builds, paints and hit-tests one numbered level's shape. The constructor picks a hard-coded
 * outline by level number, makes it this Region's area, and fills particle and pole arrays whose
 * sizes depend on the level. Each draw call paints the outline, fixed texture rectangles, the
 * particles of the current scene and every pole, and advances a tween counter by the public
 * factor. collisionDetect tests only the scene slice chosen by the latest draw, and it marks poles
 * it touches as picked. hasUnpickedPoles and unpickPoles read and reset those marks, and contains
 * checks a rectangle's corners against the region.
 */
package com.selrilio.youxi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * Extending Region lets callers use the inherited point test contains(int, int) and the other
 * Region queries directly on the level's filled area, once the constructor has called setPath.
 */
public class Shape extends Region {

	/**
	 * Kept after construction because draw paints this same path. Under the default winding fill,
	 * a rectangle wound against its enclosing outline cuts a hole, and one wound the other way
	 * inside that hole fills it back in, so the directions passed to addRect decide the shape.
	 */
	private Path path;
	private Paint mazePaint, texturePaint;
	/**
	 * Sized per level in the second switch: levels 17 and 22 have 40 and 36 poles, and every other
	 * level has 0 to 7.
	 */
	private Pole[] poles;
	/**
	 * Split into numScene equal slices; only one slice is stepped, drawn and collision-tested at a
	 * time.
	 */
	private Particle[] particles;
	/**
	 * i is the loop counter for every loop in this class, so no two of these methods may run at
	 * once, even from different threads. sceneStart and sceneEnd persist between calls:
	 * drawParticles writes them and collisionDetect reads them.
	 */
	private int level, numScene, i, currentScene, sceneStart, sceneEnd;
	/**
	 * Progress within the current scene. It is reset to 0 only on a call that finds it at 1 or
	 * more, and it is never clamped, so it can pass 1: with factor 0.3 the particles see about 0,
	 * 0.3, 0.6, 0.9, then 1.2.
	 */
	private float tween;
	/**
	 * Amount added to tween on each draw. It starts at 0, and while it stays 0 tween never moves,
	 * the scene never changes and every step call gets 0. With 0.25, which float holds exactly,
	 * the scene turns over on the 5th call and then on every 4th call after that.
	 */
	public float factor;

	/**
	 * Only levels 0 to 29 get an outline, textures, particles or poles. Any other number leaves
	 * the path empty and the arrays at length 0.
	 */
	public Shape(int level) {

		// Kept because drawTextures switches on it every frame.
		this.level = level;
		path = new Path();
		factor = 0;
		mazePaint = new Paint();
		mazePaint.setColor(Color.WHITE);
		texturePaint = new Paint();
		// Opaque ARGB color, used only for the texture rectangles.
		texturePaint.setColor(0xffccffcc);

		// Each case traces one closed outline with relative moves, and a contour begun by rLineTo
		// with no moveTo starts at (0,0). Level 0 runs (0,0), (100,0), (100,200), (150,200),
		// (150,50), (500,50), (500,0), (700,0), (700,250), then back through (600,250) and onward
		// to (0,250), giving bounds 0..700 by 0..250.
		switch (level) {
		case 0:
			path.rLineTo(100, 0);
			path.rLineTo(0, 200);
			path.rLineTo(50, 0);
			path.rLineTo(0, -150);
			path.rLineTo(350, 0);
			path.rLineTo(0, -50);
			path.rLineTo(200, 0);
			path.rLineTo(0, 250);
			path.rLineTo(-100, 0);
			path.rLineTo(0, -200);
			path.rLineTo(-50, 0);
			path.rLineTo(0, 150);
			path.rLineTo(-350, 0);
			path.rLineTo(0, 50);
			path.rLineTo(-200, 0);
			path.close();
			break;
		case 1:
			// moveTo shifts the start so the left arm spans y 100 to 200. The outline reaches x
			// 700 and y 300, and drawTextures fills both side arms 2 units in, at (2,102)-(98,198)
			// and (602,102)-(698,198).
			path.moveTo(0, 100);
			path.rLineTo(100, 0);
			path.rLineTo(0, -100);
			path.rLineTo(500, 0);
			path.rLineTo(0, 100);
			path.rLineTo(100, 0);
			path.rLineTo(0, 100);
			path.rLineTo(-100, 0);
			path.rLineTo(0, 100);
			path.rLineTo(-500, 0);
			path.rLineTo(0, -100);
			path.rLineTo(-100, 0);
			path.close();
			break;
		case 2:
			path.rLineTo(50, 0);
			path.rLineTo(0, 50);
			path.rLineTo(150, 0);
			path.rLineTo(0, 200);
			path.rLineTo(-200, 0);
			path.close();
			break;
		case 3:
			path.moveTo(0, 220);
			path.rLineTo(100, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -100);
			path.rLineTo(75, 0);
			path.rLineTo(0, 100);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 155);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-155, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-100, 0);
			path.close();
			break;
		case 4:
			path.rLineTo(680, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 360);
			path.rLineTo(-560, 0);
			path.rLineTo(0, -280);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(560, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-400, 0);
			path.rLineTo(0, -160);
			path.rLineTo(320, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-240, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(320, 0);
			path.rLineTo(0, -160);
			path.rLineTo(-400, 0);
			path.rLineTo(0, 240);
			path.rLineTo(480, 0);
			path.rLineTo(0, -320);
			path.rLineTo(-600, 0);
			path.close();
			break;
		case 5:
			path.rLineTo(720, 0);
			path.rLineTo(0, 400);
			path.rLineTo(-720, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(480, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-480, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 6:
			path.moveTo(0, 120);
			path.rLineTo(100, 0);
			path.rLineTo(0, -120);
			path.rLineTo(500, 0);
			path.rLineTo(0, 120);
			path.rLineTo(100, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-100, 0);
			path.rLineTo(0, 120);
			path.rLineTo(-500, 0);
			path.rLineTo(0, -120);
			path.rLineTo(-100, 0);
			path.close();
			break;
		case 7:
			path.rLineTo(160, 0);
			path.rLineTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(160, 0);
			path.rLineTo(0, 160);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 160);
			path.rLineTo(-160, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-160, 0);
			path.close();

			// The outer outline runs clockwise on screen (right first, then down), so these
			// counter-clockwise rectangles cut holes. Inside (40,40)-(120,120), for example, the
			// winding count drops from 1 to 0.
			path.addRect(160, 80, 240, 320, Path.Direction.CCW);
			path.addRect(280, 40, 360, 120, Path.Direction.CCW);
			path.addRect(280, 160, 360, 240, Path.Direction.CCW);
			path.addRect(280, 280, 360, 360, Path.Direction.CCW);
			path.addRect(40, 40, 120, 120, Path.Direction.CCW);
			path.addRect(40, 160, 120, 240, Path.Direction.CCW);
			path.addRect(40, 280, 120, 360, Path.Direction.CCW);
			// This clockwise square lies inside the hole (40,40)-(120,120) and raises the count
			// back to 1, so it is filled again as an island; level 7's texture at (42,42)-(78,78)
			// sits on it.
			path.addRect(40, 40, 80, 80, Path.Direction.CW);
			break;
		case 8:
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(240, 0);
			path.rLineTo(0, 240);
			path.rLineTo(80, 0);
			path.rLineTo(0, -240);
			path.rLineTo(240, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -160);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 240);
			path.rLineTo(160, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-240, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-240, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-240, 0);
			path.close();

			// Three counter-clockwise holes inside the clockwise outline. They touch along y 160
			// and y 240, so together they cut one connected hole.
			path.addRect(80, 160, 320, 240, Path.Direction.CCW);
			path.addRect(80, 240, 160, 320, Path.Direction.CCW);
			path.addRect(240, 80, 320, 160, Path.Direction.CCW);
			break;
		case 9:
			path.moveTo(0, 240);
			path.rLineTo(80, 0);
			path.rLineTo(0, -240);
			path.rLineTo(120, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 160);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(200, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -160);
			path.rLineTo(40, 0);
			path.rLineTo(0, -120);
			path.rLineTo(120, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 160);
			path.rLineTo(80, 0);
			path.rLineTo(0, 120);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-200, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 10:
			path.moveTo(0, 160);
			path.rLineTo(80, 0);
			path.rLineTo(0, 120);
			path.rLineTo(80, 0);
			path.rLineTo(0, -280);
			path.rLineTo(480, 0);
			path.rLineTo(0, 160);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -120);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 280);
			path.rLineTo(-480, 0);
			path.close();
			break;
		case 11:
			// A single 720 by 320 rectangle with no holes. With 183 particles and one scene, every
			// particle is live on every draw.
			path.addRect(0f, 0f, 720f, 320f, Path.Direction.CW);
			break;
		case 12:
			path.moveTo(0, 80);
			path.rLineTo(160, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(160, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-160, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-160, 0);
			path.close();
			break;
		case 13:
			path.moveTo(0, 120);
			path.rLineTo(600, 0);
			path.rLineTo(0, -120);
			path.rLineTo(120, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-720, 0);
			path.close();
			break;
		case 14:
			path.rLineTo(120, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, 160);
			path.rLineTo(40, 0);
			path.rLineTo(0, -280);
			path.rLineTo(280, 0);
			path.rLineTo(0, 280);
			path.rLineTo(40, 0);
			path.rLineTo(0, -280);
			path.rLineTo(280, 0);
			path.rLineTo(0, 400);
			path.rLineTo(-120, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -160);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 280);
			path.rLineTo(-280, 0);
			path.rLineTo(0, -280);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 280);
			path.rLineTo(-280, 0);
			path.close();
			break;
		case 15:
			path.moveTo(0, 80);
			path.rLineTo(40, 0);
			path.rLineTo(0, -80);
			path.rLineTo(160, 0);
			path.rLineTo(0, 160);
			path.rLineTo(80, 0);
			path.rLineTo(0, -160);
			path.rLineTo(400, 0);
			path.rLineTo(0, 80);
			path.rLineTo(40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-160, 0);
			path.rLineTo(0, -160);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 160);
			path.rLineTo(-400, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-40, 0);
			path.close();
			break;
		case 16:
			path.moveTo(40, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(520, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 320);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-240, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-240, 0);
			path.rLineTo(0, -40);
			path.rLineTo(80, 0);
			path.rLineTo(0, -280);
			path.rLineTo(-40, 0);
			path.close();

			// Cuts the large hole (120,120)-(520,360) out of the clockwise outline. The three
			// clockwise rectangles then refill a vertical bar at x 240..280 and horizontal bars at
			// y 160..200 and 280..320. Where bars cross the count is 2, which winding fill still
			// treats as filled.
			path.addRect(120, 120, 520, 360, Path.Direction.CCW);
			path.addRect(240, 120, 280, 360, Path.Direction.CW);
			path.addRect(160, 160, 520, 200, Path.Direction.CW);
			path.addRect(160, 280, 520, 320, Path.Direction.CW);
			break;
		case 17:
			path.moveTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(400, 0);
			path.rLineTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-400, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 18:
			path.moveTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(480, 0);
			path.rLineTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, 160);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-480, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 19:
			path.rLineTo(160, 0);
			path.rLineTo(0, 200);
			path.rLineTo(40, 0);
			path.rLineTo(0, -200);
			path.rLineTo(160, 0);
			path.rLineTo(0, 80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(160, 0);
			path.rLineTo(0, 80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(40, 0);
			path.rLineTo(0, 240);
			path.rLineTo(40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-160, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-120, 0);
			path.rLineTo(0, -200);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-80, 0);
			path.close();

			// Same pattern as level 7. Four counter-clockwise squares cut holes, and each
			// clockwise square below refills the top-right quarter of one of them as an island.
			path.addRect(240, 40, 320, 120, Path.Direction.CCW);
			path.addRect(360, 120, 440, 200, Path.Direction.CCW);
			path.addRect(480, 40, 560, 120, Path.Direction.CCW);
			path.addRect(600, 120, 680, 200, Path.Direction.CCW);
			path.addRect(280, 40, 320, 80, Path.Direction.CW);
			path.addRect(400, 120, 440, 160, Path.Direction.CW);
			path.addRect(520, 40, 560, 80, Path.Direction.CW);
			path.addRect(640, 120, 680, 160, Path.Direction.CW);
			break;
		case 20:
			path.moveTo(10, 0);
			path.rLineTo(620, 0);
			path.rLineTo(0, 240);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-620, 0);
			path.rLineTo(0, -240);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 21:
			path.rLineTo(320, 0);
			path.rLineTo(0, 320);
			path.rLineTo(240, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-160, 0);
			path.rLineTo(0, -240);
			path.rLineTo(320, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-240, 0);
			path.rLineTo(0, 80);
			path.rLineTo(160, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-400, 0);
			path.rLineTo(0, -320);
			path.rLineTo(-160, 0);
			path.rLineTo(0, 240);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-160, 0);
			path.close();
			break;
		case 22:
			path.rLineTo(320, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-240, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.close();
			break;
		case 23:
			path.moveTo(0, 80);
			path.rLineTo(200, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(360, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, 320);
			path.rLineTo(-200, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-360, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 24:
			path.moveTo(0, 80);
			path.rLineTo(40, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(40, 0);
			path.rLineTo(0, 160);
			path.rLineTo(480, 0);
			path.rLineTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-640, 0);
			path.close();
			break;
		case 25:
			path.moveTo(40, 0);
			path.rLineTo(80, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(80, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 40);
			path.rLineTo(240, 0);
			path.rLineTo(0, 120);
			path.rLineTo(-720, 0);
			path.rLineTo(0, -120);
			path.rLineTo(240, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.rLineTo(0, -40);
			path.rLineTo(-40, 0);
			path.close();
			break;
		case 26:
			path.moveTo(0, 80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(560, 0);
			path.rLineTo(0, 160);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, 160);
			path.rLineTo(-560, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 27:
			path.rLineTo(680, 0);
			path.rLineTo(0, 80);
			path.rLineTo(40, 0);
			path.rLineTo(0, 240);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-680, 0);
			path.rLineTo(0, -80);
			path.rLineTo(80, 0);
			path.rLineTo(0, -80);
			path.rLineTo(560, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-560, 0);
			path.rLineTo(0, -80);
			path.rLineTo(-80, 0);
			path.close();
			break;
		case 28:
			path.rLineTo(80, 0);
			path.rLineTo(0, 120);
			path.rLineTo(560, 0);
			path.rLineTo(0, -120);
			path.rLineTo(80, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-40, 0);
			path.rLineTo(0, 320);
			path.rLineTo(-640, 0);
			path.rLineTo(0, -320);
			path.rLineTo(-40, 0);
			path.close();
			break;
		case 29:
			path.rLineTo(720, 0);
			path.rLineTo(0, 350);
			path.rLineTo(-640, 0);
			path.rLineTo(0, 80);
			path.rLineTo(-80, 0);
			path.close();
			break;
		}

		// The clip handed to setPath is the path's own bounds rounded to whole units, so it does
		// not trim the shape. Every outline here uses whole-number points, so rounding changes
		// nothing; level 0 gives (0,0,700,250).
		RectF bounds = new RectF();
		Rect pathBounds = new Rect();
		path.computeBounds(bounds, true);
		bounds.round(pathBounds);
		// From here on the inherited Region tests answer against the path's filled area, holes
		// included, which matches what draw paints.
		setPath(path, new Region(pathBounds));

		// Levels with no numScene line below keep one scene, so all their particles are live at
		// once.
		numScene = 1;
		currentScene = 0;
		// For every multi-scene level the particle count is an exact multiple of numScene (132/12,
		// 28/4, 100/4, 80/4, 48/4, 52/4, 104/8, 48/2, 96/4, 152/4), so each scene gets an equal
		// slice.
		switch (level) {
		case 0:
			particles = new Particle[4];
			poles = new Pole[0];
			break;
		case 1:
			particles = new Particle[11];
			poles = new Pole[1];
			break;
		case 2:
			numScene = 12;
			particles = new Particle[132];
			poles = new Pole[1];
			break;
		case 3:
			particles = new Particle[16];
			poles = new Pole[2];
			break;
		case 4:
			particles = new Particle[16];
			poles = new Pole[0];
			break;
		case 5:
			particles = new Particle[64];
			poles = new Pole[2];
			break;
		case 6:
			particles = new Particle[11];
			poles = new Pole[4];
			break;
		case 7:
			numScene = 4;
			particles = new Particle[28];
			poles = new Pole[2];
			break;
		case 8:
			numScene = 4;
			particles = new Particle[100];
			poles = new Pole[1];
			break;
		case 9:
			particles = new Particle[19];
			poles = new Pole[0];
			break;
		case 10:
			particles = new Particle[44];
			poles = new Pole[2];
			break;
		case 11:
			particles = new Particle[183];
			poles = new Pole[1];
			break;
		case 12:
			particles = new Particle[12];
			poles = new Pole[0];
			break;
		case 13:
			particles = new Particle[38];
			poles = new Pole[0];
			break;
		case 14:
			particles = new Particle[19];
			poles = new Pole[0];
			break;
		case 15:
			numScene = 4;
			particles = new Particle[80];
			poles = new Pole[4];
			break;
		case 16:
			numScene = 4;
			particles = new Particle[48];
			poles = new Pole[0];
			break;
		case 17:
			particles = new Particle[10];
			poles = new Pole[40];
			break;
		case 18:
			particles = new Particle[16];
			poles = new Pole[0];
			break;
		case 19:
			numScene = 4;
			particles = new Particle[52];
			poles = new Pole[7];
			break;
		case 20:
			numScene = 8;
			particles = new Particle[104];
			poles = new Pole[3];
			break;
		case 21:
			numScene = 2;
			particles = new Particle[48];
			poles = new Pole[0];
			break;
		case 22:
			particles = new Particle[20];
			poles = new Pole[36];
			break;
		case 23:
			numScene = 4;
			particles = new Particle[96];
			poles = new Pole[0];
			break;
		case 24:
			particles = new Particle[37];
			poles = new Pole[0];
			break;
		case 25:
			particles = new Particle[25];
			poles = new Pole[3];
			break;
		case 26:
			particles = new Particle[60];
			poles = new Pole[1];
			break;
		case 27:
			particles = new Particle[30];
			poles = new Pole[0];
			break;
		case 28:
			particles = new Particle[7];
			poles = new Pole[2];
			break;
		case 29:
			numScene = 4;
			particles = new Particle[152];
			poles = new Pole[4];
			break;
		// Out-of-range levels get empty arrays. Draw, collisionDetect and the pole methods then
		// loop over nothing, and hasUnpickedPoles returns false.
		default:
			particles = new Particle[0];
			poles = new Pole[0];
			break;
		}

		// Slots are filled in index order, so particles[k] is built with index k. drawParticles
		// and collisionDetect expect every slot to be non-null.
		for (i = 0; i < particles.length; i++) {
			particles[i] = new Particle(level, i);
		}

		for (i = 0; i < poles.length; i++) {
			poles[i] = new Pole(level, i);
		}
	}

	/**
	 * The paint order sets the layering: outline, then texture rectangles, then particles, then
	 * poles on top. drawParticles must run before drawPoles because it advances tween, which the
	 * poles step with next.
	 */
	public void draw(Canvas canvas) {
		canvas.drawPath(path, mazePaint);
		drawTextures(canvas);
		drawParticles(canvas);
		drawPoles(canvas);
	}

	private void drawPoles(Canvas canvas) {
		for (i = 0; i < poles.length; i++) {
			// By now tween has already been advanced by drawParticles in this same draw, so poles
			// see a value one factor ahead of the particles. Poles step on every call, whatever
			// the scene.
			poles[i].step(tween);
			poles[i].draw(canvas);
		}
	}

	/**
	 * Picks the scene, steps and draws that slice, then moves tween, in that order.
	 */
	private void drawParticles(Canvas canvas) {
		if (tween >= 1) {
			// Pre-increment then modulo wraps the scene: with numScene 4, scene 3 becomes 0; with
			// numScene 1 it stays 0.
			currentScene = ++currentScene % numScene;
		}
		// Start and end use the same integer formula, so consecutive scenes tile the array with no
		// gap or overlap. For level 2, scene 5 gives 132*5/12 = 55 and 132*6/12 = 66, which is
		// particles 55 to 65.
		sceneStart = particles.length * currentScene / numScene;
		sceneEnd = particles.length * (currentScene + 1) / numScene;
		for (i = sceneStart; i < sceneEnd; i++) {
			// On a turnover call the newly chosen scene is stepped with the old tween, which is 1
			// or more, because the reset below comes after this loop.
			particles[i].step(tween);
			particles[i].draw(canvas);
		}
		if (tween >= 1) {
			// The reset happens after stepping, so the last value each scene sees is 1 or more,
			// never exactly 0 again before the turnover.
			tween = 0;
		}
		// Runs on every call, including right after a reset, so the next scene's first step after
		// a turnover sees factor rather than 0.
		tween += factor;
	}

	/**
	 * Paints fixed rectangles per level in the texture paint, for example level 0's (2,2)-(98,198)
	 * just inside its left column. They are only painted and play no part in the region or in
	 * collisionDetect. Unknown levels draw none.
	 */
	private void drawTextures(Canvas canvas) {
		switch (level) {
		case 0:
			canvas.drawRect(2, 2, 98, 198, texturePaint);
			canvas.drawRect(602, 52, 698, 248, texturePaint);
			break;
		case 1:
			canvas.drawRect(2, 102, 98, 198, texturePaint);
			canvas.drawRect(602, 102, 698, 198, texturePaint);
			break;
		case 2:
			canvas.drawRect(52, 102, 148, 198, texturePaint);
			break;
		case 3:
			canvas.drawRect(2, 222, 98, 293, texturePaint);
			canvas.drawRect(222, 2, 293, 98, texturePaint);
			break;
		case 4:
			canvas.drawRect(2, 2, 78, 38, texturePaint);
			canvas.drawRect(642, 2, 678, 38, texturePaint);
			canvas.drawRect(2, 82, 38, 118, texturePaint);
			canvas.drawRect(442, 162, 478, 238, texturePaint);
			break;
		case 5:
			canvas.drawRect(2, 2, 78, 78, texturePaint);
			canvas.drawRect(562, 162, 718, 238, texturePaint);
			canvas.drawRect(2, 322, 78, 398, texturePaint);
			break;
		case 6:
			canvas.drawRect(2, 122, 98, 198, texturePaint);
			canvas.drawRect(602, 122, 698, 198, texturePaint);
			break;
		case 7:
			canvas.drawRect(42, 42, 78, 78, texturePaint);
			canvas.drawRect(402, 162, 478, 238, texturePaint);
			break;
		case 8:
			canvas.drawRect(2, 2, 78, 78, texturePaint);
			canvas.drawRect(322, 242, 398, 318, texturePaint);
			canvas.drawRect(642, 162, 718, 238, texturePaint);
			break;
		case 9:
			canvas.drawRect(82, 2, 198, 78, texturePaint);
			canvas.drawRect(242, 2, 358, 78, texturePaint);
			break;
		case 10:
			canvas.drawRect(2, 160, 78, 278, texturePaint);
			canvas.drawRect(562, 45, 638, 158, texturePaint);
			break;
		case 11:
			canvas.drawRect(42, 42, 118, 118, texturePaint);
			canvas.drawRect(42, 198, 118, 278, texturePaint);
			canvas.drawRect(600, 202, 678, 278, texturePaint);
			break;
		case 12:
			canvas.drawRect(162, 2, 238, 78, texturePaint);
			canvas.drawRect(162, 322, 238, 398, texturePaint);
			break;
		case 13:
			canvas.drawRect(2, 122, 118, 238, texturePaint);
			canvas.drawRect(600, 2, 720, 118, texturePaint);
			break;
		case 14:
			canvas.drawRect(2, 2, 118, 78, texturePaint);
			canvas.drawRect(642, 322, 758, 398, texturePaint);
			break;
		case 15:
			canvas.drawRect(2, 82, 38, 158, texturePaint);
			canvas.drawRect(682, 82, 718, 158, texturePaint);
			break;
		case 16:
			canvas.drawRect(42, 42, 78, 78, texturePaint);
			canvas.drawRect(442, 282, 478, 318, texturePaint);
			break;
		case 17:
			canvas.drawRect(2, 42, 78, 118, texturePaint);
			canvas.drawRect(482, 42, 558, 118, texturePaint);
			break;
		case 18:
			canvas.drawRect(2, 42, 78, 198, texturePaint);
			canvas.drawRect(562, 42, 638, 198, texturePaint);
			break;
		case 19:
			canvas.drawRect(2, 2, 78, 78, texturePaint);
			canvas.drawRect(682, 242, 758, 318, texturePaint);
			break;
		case 20:
			canvas.drawRect(12, 2, 88, 78, texturePaint);
			canvas.drawRect(632, 242, 708, 318, texturePaint);
			break;
		case 21:
			canvas.drawRect(82, 322, 158, 398, texturePaint);
			canvas.drawRect(642, 2, 718, 78, texturePaint);
			break;
		case 22:
			canvas.drawRect(2, 2, 78, 78, texturePaint);
			canvas.drawRect(322, 322, 358, 358, texturePaint);
			break;
		case 23:
			canvas.drawRect(2, 322, 78, 398, texturePaint);
			canvas.drawRect(642, 2, 718, 78, texturePaint);
			break;
		case 24:
			canvas.drawRect(42, 2, 118, 78, texturePaint);
			canvas.drawRect(642, 282, 718, 358, texturePaint);
			break;
		case 25:
			canvas.drawRect(282, 320, 438, 398, texturePaint);
			canvas.drawRect(322, 242, 398, 358, texturePaint);
			break;
		case 26:
			canvas.drawRect(2, 82, 78, 158, texturePaint);
			canvas.drawRect(642, 162, 718, 238, texturePaint);
			canvas.drawRect(2, 242, 78, 318, texturePaint);
			break;
		case 27:
			canvas.drawRect(2, 2, 78, 78, texturePaint);
			canvas.drawRect(2, 322, 78, 398, texturePaint);
			canvas.drawRect(642, 162, 718, 238, texturePaint);
			break;
		case 28:
			canvas.drawRect(2, 2, 78, 78, texturePaint);
			canvas.drawRect(642, 2, 718, 78, texturePaint);
			break;
		case 29:
			canvas.drawRect(2, 352, 78, 428, texturePaint);
			break;
		}
	}

	/**
	 * Tests only the four corners, each cast to int, which truncates toward zero (10.7 becomes 10,
	 * -0.5 becomes 0). A rectangle whose corners are all inside can still cover a hole or notch
	 * between them; a false result means at least one corner lies outside the region.
	 */
	public boolean contains(RectF rect) {

		return (contains((int) rect.left, (int) rect.top)
				&& contains((int) rect.right, (int) rect.bottom)
				&& contains((int) rect.right, (int) rect.top) && contains(
					(int) rect.left, (int) rect.bottom));

	}

	/**
	 * Returns true at the first particle of the live scene whose hit accepts brick. Otherwise
	 * every pole is tested and each one hit has picked set, and the call returns false. A pick is
	 * therefore never reported by the return value, only by hasUnpickedPoles.
	 */
	public boolean collisionDetect(RectF brick) {

		// This uses the sceneStart and sceneEnd left by the last drawParticles call, so only the
		// scene on screen can collide. Before the first draw both are 0 and no particle is tested.
		// A particle hit returns at once, so poles touched in the same call stay unmarked.
		for (i = sceneStart; i < sceneEnd; i++) {
			if (particles[i].hit(brick)) {
				return true;
			}
		}

		// This method only sets picked and never clears it, so a pole stays picked after brick
		// moves away, until unpickPoles runs. Several poles can be picked in one call.
		for (i = 0; i < poles.length; i++) {
			if (poles[i].hit(brick)) {
				poles[i].picked = true;
			}
		}

		return false;
	}

	/**
	 * Returns true as soon as one pole is unpicked. Levels with no poles (0, 4, 9 and others)
	 * return false, the same as when every pole is picked.
	 */
	public boolean hasUnpickedPoles() {

		for (i = 0; i < poles.length; i++) {
			if (!poles[i].picked) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Clears every pole, so hasUnpickedPoles is true again on any level that has poles.
	 */
	public void unpickPoles() {

		// Only the flags change; the pole objects are not rebuilt, so anything else they hold
		// carries over.
		for (i = 0; i < poles.length; i++) {
			poles[i].picked = false;
		}
	}

}
