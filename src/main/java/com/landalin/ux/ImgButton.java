/*
 * A bitmap button placed at a fixed point: both images are scaled once, without filtering, to the
 * given size, Click hit-tests the rectangle and Draw paints it.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;

/**
 * A button of two bitmaps, not pressed (img) and pressed (img1), both scaled to width x height.
 */
public class ImgButton {
	float left, top;
	int width, height;
	Bitmap unPressBmp, pressBmp;
	Paint pressPaint;
	Mathematic math = new Mathematic();

	public ImgButton(float x, float y, Bitmap img, Bitmap img1, int width, int height) {
		left = x;
		top = y;
		this.width = width;
		this.height = height;
		unPressBmp = Bitmap.createScaledBitmap(img, width, height, false);
		pressBmp = Bitmap.createScaledBitmap(img1, width, height, false);
		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
	}

	public boolean Click(float x, float y) {
		// Left and top are truncated first, so at left 10.7 and width 50 a tap counts from x 10 to
		// x 60.
		return math.inRect((int) left, (int) top, (int) left + width, (int) top + height, x, y);
	}

	public void Draw(Canvas canvas) {
		canvas.drawBitmap(unPressBmp, left, top, pressPaint);
	}
}
