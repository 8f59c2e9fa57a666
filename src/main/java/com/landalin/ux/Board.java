/*
 * Adds an optional title and body text over a Window's frame. Both labels are anchored at the
 * frame rectangle's top-left corner; the title is a third of its height and the text all of it.
 * Draw paints the window first and then each label that has been set, so the labels appear over
 * the background.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

public class Board extends Window {
	
	Title title;
	Title text;

	public Board(Context context, int align, int screenWidth, int screenHeight, int width, int height, int borderWidth, int radius, ColorTheme theme, boolean shadow) {
		super(context, align, screenWidth, screenHeight, width, height, borderWidth, radius, theme, shadow);
		
	}
	
	public Board(int x, int y, int w, int h, int borderWidth, int radius, ColorTheme theme, boolean shadow) {
		super(x, y, w, h, borderWidth, radius, theme, shadow);
		
	}
	
	public Board(Bitmap src, int x, int y, int size, boolean orientation) {
		super(src, x, y, size, orientation);
		
	}
	
	public Board(Bitmap src, int size, boolean orientation) {
		super(src, size, orientation);
	}
	
	public Bitmap getBackImg() {
		return back;
	}
	
	
	public void setTitle(String txt, Typeface tp, float tSize, int color){
		title = new Title(txt, tp, tSize, color,(int) bRect.width(),(int) bRect.height()/3);
		title.setLeftTop(bRect.left, bRect.top);
	}
	
	public void setText(String txt, Typeface tp, float tSize, int color){
		text = new Title(txt, tp, tSize, color,(int) bRect.width(),(int) bRect.height());
		text.setLeftTop(bRect.left, bRect.top);
	}
	
	/**
	 * Only replaces the string; the styled setText must have run first or text is still null.
	 */
	public void setText(String txt){
		text.setTitle(txt);
	}
	
	/**
	 * Shifts the text label by the given offsets through Title.Move, leaving the title in place.
	 */
	public void corectTextCenter(int correctX, int correctY){
		text.Move(correctX, correctY);
	}
	
	public void Draw(Canvas canvas) {
		super.Draw(canvas);
		if (title != null)
		title.Draw(canvas);
		if (text != null)
			text.Draw(canvas);
		
	}

}
