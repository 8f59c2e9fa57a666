/*
 * A round marker drawn as a filled disc with a stroked border of the same radius, plus an optional
 * text label centred on it. The text constructor measures the label once to get a vertical offset,
 * and setXY and Move keep the label on the centre, while setX and setY move only the centre. Click
 * reports whether a touch falls inside the disc. The no-argument constructor leaves every paint
 * null, so Draw, setColor and getColor need one of the other constructors.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class Pointer {
	
	Mathematic math = new Mathematic();
	
	ColorTheme theme;
	
	Paint paint;
	Paint borderPaint;
	Paint txtPaint;
	
	String txt;
	float yTextOffset;
	
	float center_x, center_y, radius;
	float txtX, txtY;
	
	boolean trail;
	
	public Pointer(){}
	
	public Pointer(float _center_x, float _center_y, float _radius, int _thick, ColorTheme _theme){
		
		center_x = _center_x;
		center_y = _center_y;
		radius = _radius;
		// The paints take their colours from the theme passed in, except the label colour, which
		// comes from this stored copy.
		theme = new ColorTheme(_theme);
		
		initPaints(_theme, _thick);
	}
	
	public Pointer(String _txt, Typeface font, float _txtSize, 
			float _center_x, float _center_y, float _radius, int _thick, ColorTheme _theme){
		
		txt = _txt;
		center_x = _center_x;
		center_y = _center_y;
		radius = _radius;
		theme = new ColorTheme(_theme);
		
		initPaints(font, _txtSize, _theme, _thick);

		Rect bounds = new Rect();
		txtPaint.getTextBounds(txt, 0, txt.length(), bounds);
		// Half the label height is added to the centre y, so the baseline sits below the centre
		// and the text looks vertically centred; a label 24 px tall gives 12.
		yTextOffset = bounds.height() / 2;
		
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}
	
	protected void initPaints(ColorTheme theme, int thick){
		paint = new Paint();//бегунок
		paint.setColor(theme.lightColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		borderPaint = new Paint();
		// The border stroke is centred on the edge, so half of its width falls inside the disc.
		borderPaint.setColor(theme.backColor);
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);	
		borderPaint.setStrokeWidth(thick);	
	}
	
	protected void initPaints(Typeface font, float txtSize, ColorTheme theme, int thick){
		paint = new Paint();//бегунок
		paint.setColor(theme.lightColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		borderPaint = new Paint();
		borderPaint.setColor(theme.backColor);
		// Unlike the other overload, this border has no anti-aliasing or dithering.
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(thick);
		
		txtPaint = new Paint();
		txtPaint.setColor(this.theme.titleTxtColor);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(font);
		txtPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setColor(int color){
		paint.setColor(color);
	}
	
	public int getColor(){
		return paint.getColor();
	}
	
	public void setX(float val){
		center_x = val;
	}
	
	public float getX(){
		return center_x;
	}
	
	public void setY(float val){
		center_y = val;
	}
	
	public float getY(){
		return center_y;
	}
	
	public void setXY(float x, float y){
		center_x = x;
		center_y = y;
		
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}
	
	public void Move(float dX, float dY){
		center_x += dX;
		center_y += dY;
		
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}
	
	public boolean Click(float x, float y) {
		// The radius is truncated to an int for the hit test, so a radius of 12.7 is tested as 12.
		return math.inCircle((int)radius, center_x, center_y, x, y);
    }
	
	public void Draw(Canvas canvas){
	    canvas.drawCircle(center_x, center_y, radius, paint);
	    // The border is drawn after the fill so it stays on top.
	    canvas.drawCircle(center_x, center_y, radius, borderPaint);
		
		if(txt != null)
			canvas.drawText(txt, txtX, txtY, txtPaint);
	}
}
