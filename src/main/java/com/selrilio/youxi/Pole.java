/*
 * Models one moving hazard: a yellow circle of radius 10 whose path comes from a per-level static
 * table holding four floats per pole (start x, start y, end x, end y). The constructor picks the
 * path and its mode. Each frame the caller uses step to move it, draw to paint it unless picked,
 * and hit to test it against the player's rectangle. A pole either slides between its two points
 * or orbits its end point.
 */
package com.selrilio.youxi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class Pole {
	/**
	 * Shared by every pole; created on the first construction and yellow from then on.
	 */
	private static Paint paint;
	/**
	 * Table length divided by four is the number of poles a level accepts; a group whose start
	 * equals its end gives a sliding pole that stays still.
	 */
	private static float[] levelCoords1 = new float[]{350,150,350,150};
	private static float[] levelCoords2 = new float[]{25,25,25,25};
	
	private static float[] levelCoords3 = new float[]{
	390,257.5f,390,257.5f,257.5f,390,257.5f,390};
	
	private static float[] levelCoords5 = new float[]{100,260,100,260,260,260,260,260,420,260,420,260};
	private static float[] levelCoords6 = new float[]{120,20,120,20,120,300,120,300,
		580,20,580,20,580,300,580,300};
	
	private static float[] levelCoords7 = new float[]{20,380,20,380,380,380,380,380};
	private static float[] levelCoords8 = new float[]{680,360,680,360};
	private static float[] levelCoords10 = new float[]{180,20,180,20,460,300,460,300};
	private static float[] levelCoords11 = new float[]{340,150,340,150};
	
	private static float[] levelCoords15 = new float[]{180,20,180,20,300,20,300,20,420,220,420,220,540,220,540,220};
	
	/**
	 * Ten poles per row, 40 apart in x from 100 to 460, in four rows at y 20, 60, 100 and 140.
	 */
	private static float[] levelCoords17 = new float[]{100,20,100,20,140,20,140,20,180,20,180,20,220,20,220,20,
													   260,20,260,20,300,20,300,20,340,20,340,20,380,20,380,20,
													   420,20,420,20,460,20,460,20,
													   100,60,100,60,140,60,140,60,180,60,180,60,220,60,220,60,
													   260,60,260,60,300,60,300,60,340,60,340,60,380,60,380,60,
													   420,60,420,60,460,60,460,60,
													   100,100,100,100,140,100,140,100,180,100,180,100,220,100,220,100,
													   260,100,260,100,300,100,300,100,340,100,340,100,380,100,380,100,
													   420,100,420,100,460,100,460,100,
													   100,140,100,140,140,140,140,140,180,140,180,140,220,140,220,140,
													   260,140,260,140,300,140,300,140,340,140,340,140,380,140,380,140,
													   420,140,420,140,460,140,460,140};
	
	private static float[] levelCoords19 = new float[]{300,60,300,60,300,180,300,180,540,60,540,60,540,180,540,180,
		700,20,700,20,420,140,420,140,660,140,660,140};
	
	private static float[] levelCoords20 = new float[]{100,300,100,300,590,20,590,20,340,160,340,160};
	private static float[] levelCoords22 = new float[]{180,60,180,60,220,60,220,60,140,100,140,100,
		180,100,180,100,220,100,220,100,260,100,260,100,100,140,100,140,140,140,140,140,180,140,180,140,
		220,140,220,140,260,140,260,140,300,140,300,140,
		60,180,60,180,100,180,100,180,140,180,140,180,260,180,260,180,300,180,300,180,340,180,340,180,
		60,220,60,220,100,220,100,220,140,220,140,220,260,220,260,220,300,220,300,220,340,220,340,220,
		100,260,100,260,140,260,140,260,180,260,180,260,220,260,220,260,260,260,260,260,300,260,300,260,
		140,300,140,300,180,300,180,300,220,300,220,300,260,300,260,300,180,340,180,340,220,340,220,340};
	 
	private static float[] levelCoords25 = new float[]{20,340,20,340,80,40,80,40,640,40,640,40};
	
	private static float[] levelCoords26 = new float[]{680,200,680,200};
	private static float[] levelCoords28 = new float[]{60,380,60,380,660,380,60,380};
	private static float[] levelCoords29 = new float[]{20,20,20,20,700,20,700,20,360,180,360,180,700,330,60,330};
	/**
	 * Live centre of the circle; reset also uses it as scratch space while swapping endpoints.
	 */
	private float[] currentPosition;
	private float startX = 0,startY = 0,endX = 0,endY = 0;
	/**
	 * step orbits while index is below rotation, so a rotation of zero means the pole slides.
	 */
	private int index,rotation;
	/**
	 * When true, reaching the end reverses the path; when false the pole jumps back to its start.
	 */
	private boolean cycle;
	/**
	 * While true the pole is not drawn, though hit still tests its position.
	 */
	public boolean picked;
	public Pole(int level, int index){
		if (paint == null) {
			paint = new Paint();
			paint.setColor(Color.YELLOW);
		}
		// The unscaled index is kept for the rotation test before the local copy becomes a float
		// offset; pole 2 starts at offset 8.
		this.index = index;
		index *= 4;
		// A level without a case leaves every coordinate at 0, so the pole sits at the origin; an
		// index past the table end throws ArrayIndexOutOfBoundsException.
		switch (level){
			case 1:{
				startX = levelCoords1[index];
				startY = levelCoords1[index + 1];
				endX = levelCoords1[index + 2];
				endY = levelCoords1[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 2:{
				startX = levelCoords2[index];
				startY = levelCoords2[index + 1];
				endX = levelCoords2[index + 2];
				endY = levelCoords2[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 3:{
				startX = levelCoords3[index];
				startY = levelCoords3[index + 1];
				endX = levelCoords3[index + 2];
				endY = levelCoords3[index + 3];
				cycle = false;
				// Half the table length exceeds every valid index (at most length/4 - 1), so each
				// pole of this level orbits; 8 floats give 2 poles and rotation 4.
				rotation = levelCoords3.length/2;
				break;
			}
			case 5:{
				startX = levelCoords5[index];
				startY = levelCoords5[index + 1];
				endX = levelCoords5[index + 2];
				endY = levelCoords5[index + 3];
				cycle = false;
				rotation = levelCoords5.length/2;
				break;
			}
			case 7:{
				startX = levelCoords7[index];
				startY = levelCoords7[index + 1];
				endX = levelCoords7[index + 2];
				endY = levelCoords7[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 6:{
				startX = levelCoords6[index];
				startY = levelCoords6[index + 1];
				endX = levelCoords6[index + 2];
				endY = levelCoords6[index + 3];
				cycle = true;
				rotation = 0;
				break;
			}
			case 8:{
				startX = levelCoords8[index];
				startY = levelCoords8[index + 1];
				endX = levelCoords8[index + 2];
				endY = levelCoords8[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 10:{
				startX = levelCoords10[index];
				startY = levelCoords10[index + 1];
				endX = levelCoords10[index + 2];
				endY = levelCoords10[index + 3];
				cycle = false;
				rotation = levelCoords10.length/2;
				break;
			}
			case 11:{
				startX = levelCoords11[index];
				startY = levelCoords11[index + 1];
				endX = levelCoords11[index + 2];
				endY = levelCoords11[index + 3];
				cycle = true;
				rotation = 0;
				break;
			}
			case 15:{
				startX = levelCoords15[index];
				startY = levelCoords15[index + 1];
				endX = levelCoords15[index + 2];
				endY = levelCoords15[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 17:{
				startX = levelCoords17[index];
				startY = levelCoords17[index + 1];
				endX = levelCoords17[index + 2];
				endY = levelCoords17[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 19:{
				startX = levelCoords19[index];
				startY = levelCoords19[index + 1];
				endX = levelCoords19[index + 2];
				endY = levelCoords19[index + 3];
				cycle = true;
				rotation = 0;
				break;
			}
			case 20:{
				// Both x values of this level are moved right by 20, so the table's 590 becomes
				// 610.
				startX = levelCoords20[index] + 20;
				startY = levelCoords20[index + 1];
				endX = levelCoords20[index + 2] + 20;
				endY = levelCoords20[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
			case 22:{
				startX = levelCoords22[index];
				startY = levelCoords22[index + 1];
				endX = levelCoords22[index + 2];
				endY = levelCoords22[index + 3];
				cycle = false;
				rotation = levelCoords22.length/2;
				break;
			}
			case 25:{
				startX = levelCoords25[index];
				startY = levelCoords25[index + 1];
				endX = levelCoords25[index + 2];
				endY = levelCoords25[index + 3];
				cycle = true;
				rotation = 0;
				break;
			}
			case 26:{
				startX = levelCoords26[index];
				startY = levelCoords26[index + 1];
				endX = levelCoords26[index + 2];
				endY = levelCoords26[index + 3];
				cycle = true;
				rotation = 0;
				break;
			}
			case 28:{
				startX = levelCoords28[index];
				startY = levelCoords28[index + 1];
				endX = levelCoords28[index + 2];
				endY = levelCoords28[index + 3];
				cycle = true;
				rotation = 0;
				break;
			}
			case 29:{
				startX = levelCoords29[index];
				startY = levelCoords29[index + 1];
				endX = levelCoords29[index + 2];
				endY = levelCoords29[index + 3];
				cycle = false;
				rotation = 0;
				break;
			}
		}
		currentPosition = new float[2];
		currentPosition[0] = startX;
		currentPosition[1] = startY;
	}
	public void draw(Canvas canvas){
		if (!picked) canvas.drawCircle(currentPosition[0], currentPosition[1], 10, paint);
	}
	public void step(float smooth){
		// Orbiting ignores smooth: each call turns the point 2 degrees about the end point, so 180
		// calls make a full circle, and mapPoints rewrites currentPosition in place.
		if (index < rotation){
			Matrix t = new Matrix();
			t.postRotate(2, endX, endY);
			t.mapPoints(currentPosition);
		} else {
			// Position depends only on smooth, not on earlier calls: start 100, end 260 and smooth
			// 0.5 give x 180.
			currentPosition[0] = lerp(startX,endX,smooth);
			currentPosition[1] = lerp(startY,endY,smooth);
			// The overshoot computed above is overwritten: a cycling pole ends on its old end
			// point, any other pole on its start.
			if (smooth >= 1) {
				reset();
			}
		}
	}
	public void reset(){
		// Swaps the endpoints through currentPosition. A pole running from (660,380) to (60,380)
		// next runs from (60,380) back to (660,380).
		if (cycle){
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
	/**
	 * A 20 by 20 square around the centre, matching the drawn radius, counts as a hit when it
	 * overlaps the player's rectangle.
	 */
	public boolean hit(RectF playerRect){
		return playerRect.intersects(currentPosition[0] - 10, currentPosition[1] - 10,
				currentPosition[0] + 10, currentPosition[1] + 10);  
	}
	
	/**
	 * smooth 0 gives startValue and 1 gives endValue; values outside that range extrapolate.
	 */
	private static float lerp(float startValue, float endValue, float smooth){
		return startValue + (endValue - startValue) * smooth;
	}

}
