package com.selrilio.youxi;

import android.graphics.Canvas;
import android.graphics.RectF;

public class Particle {
	public Particle(int level, int index) {
	}
	public void step(float smooth) {
	}
	public void draw(Canvas canvas) {
	}
	public boolean hit(RectF playerRect) {
		return false;
	}
}
