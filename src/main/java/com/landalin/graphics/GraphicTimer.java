/*
 * Base for drawn timers: it holds a time value, its display string, a stroke paint for the dial
 * and a centred text paint, all placed around the middle of a w by h area. Subclasses implement
 * Draw and may extend setTime and setStrValue. setScreenSize moves the centre and changes the
 * stroke width without rebuilding the paints.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class GraphicTimer {

	Paint paint;
	Paint txtPaint;
	
	String strValue;
	long time;
    int width, height;

	ColorTheme colorTheme;
	
	PointF center;
	
	public GraphicTimer(int w, int h, float txtSize, float thick, ColorTheme defaultTheme){
        width = w; height = h;
		colorTheme = new ColorTheme(defaultTheme);
		// Integer division drops the half pixel, so an odd width of 721 gives centre x 360.
		center = new PointF(width/2, height/2 );
		// The paints are made here, so setColor, setTypeface and setScreenSize can rely on them.
		initPaints(txtSize, thick);
	}

    public void setScreenSize(int w, int h, float thick){
        width = w; height = h;
        center = new PointF(width/2, height/2);
        // Only the stroke width changes; colour and text settings stay as they were.
        paint.setStrokeWidth(thick);
    }
	
    public void initPaints(float txtSize, float thick){
        paint = new Paint();//вращающийся круг
        paint.setColor(colorTheme.titleBackColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thick);

        txtPaint = new Paint();//рисуем текст
        // The text stays black whatever the theme; setColor changes only the dial paint.
        txtPaint.setColor(Color.BLACK);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTextSize(txtSize);
    }

	public void setColor(int color) {
		paint.setColor(color);
	}
	
	public void setTypeface(Typeface font) {
		txtPaint.setTypeface(font);
	}
	
	public void setStrValue(String val){
		strValue = val;
	}

	public void setTime(long val){
		time = val;
	}
	
	public long getTime(){
		return time;
	}
	
	public abstract void Draw(Canvas canvas);
}
