/*
 * A round marker drawn as a filled disc with a stroked border, plus optional text centered on it.
 * Its position is set outright with setXY or shifted with Move, and both keep the text anchor in
 * step. Click checks whether a point falls inside the disc.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class Pointer {

	Mathematic 										math = new Mathematic();
	float 											center_x, center_y;		//! координаты указателя
	float 											radius;			//! радиус указателя
	Paint 											paint;
	Paint 											txtPaint;		// for optional text
	Paint 											borderPaint;
	
	String 											txt;			// optional text drawn on the pointer
	float 											txtX, txtY, yTextOffset;
	
	boolean 										trail;
	ColorTheme 										theme;

	/**
	 * Leaves every paint unset, so Draw and getColor need one of the other constructors.
	 */
	public Pointer() {
		
	}
	
	public Pointer(float cent_x, float cent_y, float rad, int strokeWidth, ColorTheme theme) {
		super();
		center_x = cent_x;
		center_y = cent_y;
		radius = rad;
		this.theme = new ColorTheme(theme);
		// In this form txt and txtPaint stay null, and Draw skips the text.
		initPaints(theme, strokeWidth);
	}

	public Pointer(String _text, Typeface font, float textSize, float cent_x, float cent_y, float rad, int strokeWidth, ColorTheme theme) {
		super();
		txt = _text;
		center_x = cent_x;
		center_y = cent_y;
		radius = rad;
		this.theme = new ColorTheme(theme);
		// this.theme must be assigned first, because this initPaints reads the text color from the
		// field.
		initPaints(font, textSize, theme, strokeWidth);
		
		Rect bounds = new Rect();
		txtPaint.getTextBounds(txt, 0, txt.length(), bounds);
		// Integer half of the text height: a bounds height of 31 gives 15, which lowers the
		// baseline so the text looks vertically centered.
		yTextOffset = bounds.height()/2;
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}

	protected void initPaints(ColorTheme theme, int strokeWidth) {
		paint = new Paint();
		paint.setColor(theme.lightColor);
		paint.setDither(true);
	    paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(theme.backColor);
		borderPaint.setDither(true);
	    borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(strokeWidth);
	}

	protected void initPaints(Typeface font, float textSize, ColorTheme theme, int strokeWidth) {
		paint = new Paint();
		paint.setColor(theme.lightColor);
		paint.setDither(true);
	    paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(theme.backColor);
		borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(strokeWidth);

		txtPaint = new Paint();
		txtPaint.setColor(this.theme.titleTxtColor);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(textSize);
		txtPaint.setTypeface(font);
		txtPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public int getColor() {
		return paint.getColor();
	}

	public void setX(float cX) {
		// Unlike setXY and Move, setX and setY leave txtX and txtY where they were.
		center_x = cX;
	}

	public float getX() {
		return center_x;
	}
	
	public void setY(float cY) {
		center_y = cY;
	}

	public float getY() {
		return center_y;
	}

	public void setXY(float cX, float cY) {
		center_x = cX;
		center_y = cY;
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}

	public void Move(float _dx, float _dy) {
		center_x = center_x + _dx;
		center_y = center_y + _dy;
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}
	
	public boolean Click(float x, float y) {
		// The radius is truncated to int before the test.
		return math.inCircle((int)radius, center_x, center_y, x, y);
	}

	public void Draw(Canvas canvas) {
		canvas.drawCircle(center_x, center_y, radius, paint);
		// The border is stroked after the fill, so it sits on top of the disc's edge.
		canvas.drawCircle(center_x, center_y, radius, borderPaint);
		if (txt != null) {
			canvas.drawText(txt, txtX, txtY, txtPaint);
		}
	}

}
