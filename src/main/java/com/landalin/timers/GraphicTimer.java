/*
 * Base for drawn timers that holds the drawing area, its center, the time value, the display text,
 * and the stroke and text paints, leaving Draw to subclasses. The center is always half the width
 * and height.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class GraphicTimer {

	PointF						center;				// x = center_x, y = center_y (px)
	long						time;
	int							width, height;		// draw layout of timer into screen
	String						strValue;
	ColorTheme					colorTheme;
	Paint						paint;
	Paint						txtPaint;

	public GraphicTimer(int _x, int _y, float textSize, float strokeWidth, ColorTheme theme) {
		width = _x;
		height = _y;
		colorTheme = new ColorTheme(theme);
		// Integer division, so a width of 1081 puts center.x at 540.
		center = new PointF(width / 2, height / 2);
		// Must come after the colorTheme assignment, because initPaints reads its colors.
		initPaints(textSize, strokeWidth);
	}

	public void setScreenSize(int _x, int _y, float strokeWidth) {
		width = _x;
		height = _y;
		
		// A new PointF replaces center, so subclasses that build shapes from it must rebuild them
		// after calling this.
		center = new PointF(width / 2, height / 2);
		paint.setStrokeWidth(strokeWidth);
	}
	
	
	public void initPaints(float textSize, float strokeWidth) {

  		paint = new Paint();
		paint.setColor(colorTheme.titleBackColor);
		paint.setDither(true);
	    paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		
		txtPaint = new Paint();
		txtPaint.setColor(colorTheme.titleTxtColor);
		txtPaint.setStyle(Paint.Style.FILL);
		// Centered alignment makes the x passed to drawText the middle of the text.
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setTextSize(textSize);
	}
	
	public void setColor(int color) {
		paint.setColor(color);
	}
	
	public void setTypeface(Typeface font) {
		txtPaint.setTypeface(font);
	}

	public void setTextColor(int color) {
		txtPaint.setColor(color);
	}

	public void setStrValue(String str) {
		strValue = str;
	}

	public void setTime(long t) {
		time = t;
	}
	
	public long getTime() {
		return time;
	}

	public abstract void Draw(Canvas canvas);
	
}
