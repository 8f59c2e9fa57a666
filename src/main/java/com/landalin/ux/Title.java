/*
 * Draws a centered text title in a width by height box whose top-left starts at (0,0), over a
 * filled background only when built with a background color. The second constructor leaves
 * backPaint null, and Draw, setColors and setBackColor all check for that. setLeftTop moves the
 * box and recomputes the text position, while Move shifts only the text.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Title {
	Paint backPaint, titlePaint;
	String title;
	Typeface face;
	int titColor, backColor, titleX, titleY;
	float titSize;
	int width, height;
	float left, top, right, bottom;
	
	public Title(String text, Typeface fnt, float fSize, int tColor, int bColor, int w, int h) {
		title = text;
		face = fnt;
		titSize = fSize;
		titColor = tColor;
		backColor = bColor;
		width = w; height = h;

		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(bColor);
		backPaint.setStyle(Paint.Style.FILL);

		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(titColor);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTypeface(fnt);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(fSize);
		Rect bounds = new Rect();
		titlePaint.getTextBounds(text, 0, text.length(), bounds);
		
		left = top = 0;
		titleX = (int) (left + width/2); 
		// The baseline sits half the text height below the box middle, so the glyphs look
		// vertically centered: height 100 and text 30 high give titleY 65.
		titleY = (int) (top + height/2 + bounds.height()/2);
		
		right = left + width;
		bottom = top + height;
		
	}	
	
	// Title without a background
	public Title(String text, Typeface fnt, float fSize, int tColor, int w, int h) {
		title = text;
		face = fnt;
		titSize = fSize;
		titColor = tColor;
		width = w; height = h;

		titlePaint = new Paint();
		titlePaint.setDither(true);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(titColor);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTypeface(fnt);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(fSize);
		Rect bounds = new Rect();
		titlePaint.getTextBounds(text, 0, text.length(), bounds);
		
		left = top = 0;
		titleX = (int) (left + width/2); 
		titleY = (int) (top + height/2 + bounds.height()/2);
		
		right = left + width;
		bottom = top + height;
		
	}	
	
	public void setButtons(Bitmap but1, Bitmap but2) {
		
	}
	public void setTitle(String t) {
		// The bounds are not measured again here, so titleY still fits the old text until
		// setLeftTop runs.
		title = t;
	}
	public void setLeftTop(float left, float top) {
		this.left = left;
		this.top = top;
		right = this.left + width;
		bottom = this.top + height;
		Rect bounds = new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		titleX = (int) (this.left + width/2); 
		titleY = (int) (this.top + height/2 + bounds.height()/2);
	}
	/**
	 * Only the text anchor moves; the background stays at left and top, and a later setLeftTop
	 * recomputes the anchor from them.
	 */
	public void Move(int dx, int dy) {
		titleX += dx;
		titleY += dy;
	}
	public float getHeight() {
		return height;
	}
	public float getBottom() {
		return bottom;
	}

	// Заголовок без фона остаётся без фона
	public void setColors(ColorTheme theme) {
		if (backPaint != null) backPaint.setColor(theme.titleBackColor);
		titlePaint.setColor(theme.titleTxtColor);
	}
	public void setBackColor(int color) {
		if (backPaint != null) backPaint.setColor(color);
	}
	
	public void Draw(Canvas can) {
		if (backPaint!=null) {
			can.drawRect(left, top, left+width, top+height, backPaint);
		}
		can.drawText(title, titleX, titleY, titlePaint);
	}
}
