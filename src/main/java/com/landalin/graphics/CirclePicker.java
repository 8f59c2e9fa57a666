/*
 * Maps a whole-number value (time) onto an angle around a circle, so that a draggable marker can
 * set the value. setTime and setAngle convert in both directions around startAngle -90, the top of
 * the circle in canvas coordinates where angles grow clockwise; both raise values below minTime up
 * to it, and maxTime sets how many units one full turn covers. movePointer updates the value and
 * then places the Pointer on the circle. Draw paints the ring, the optional trail arc from the top
 * and the pointer, so createPointer must run before movePointer or Draw.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.timers.Picker;
import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class CirclePicker extends Picker {

	public Pointer pointer;
	
	Mathematic math = new Mathematic();
	
	ColorTheme theme;
	
	float center_x, center_y;
	/**
	 * startAngle -90 puts value zero at twelve o'clock.
	 */
	float startAngle, trailAngle;
	protected float angle;
	
	int radius;
    int thick;
	int time;
	/**
	 * Units per full turn; setMaxTime changes it.
	 */
	int maxTime = 60;
	int minTime;
	String strValue;
	
	/**
	 * Square bounding the circle, used as the oval for the trail arc.
	 */
	RectF trailRect;

	float yTextOffset;
	
	public CirclePicker(float val, float centerX, float centerY, int r, int _thick, Typeface font, 
			float txtSize, ColorTheme _theme, boolean hasTrail) {
		super(val);
		
		// The fractional part is dropped, so 7.9 becomes 7.
		int value = (int) val;
		this.setTime(value);

		startAngle = -90;
		trailAngle = 0;
		
		center_x = centerX;
		center_y = centerY;
		radius = r;
		theme = new ColorTheme(_theme);
		thick = _thick;
        initPaints(theme, thick, font, txtSize, hasTrail);
		
		trailRect = new RectF();
	   	trailRect.left = center_x - radius;
	    trailRect.top = center_y - radius;
	    trailRect.right = center_x + radius;
	    trailRect.bottom = center_y + radius;
	    
	    this.setTime(value);
	}
	
	// установка максимального времени
	public void setMaxTime(int time)
	{
		maxTime = time;
		// Reapplying the current time recomputes the angle for the new scale: time 15 sits at 0
		// degrees with maxTime 60 and at 90 degrees after setMaxTime(30).
		this.setTime(this.time);
	}
	
	@Override
	public void initPaints(ColorTheme theme, int thick, Typeface font, 
			float txtSize, boolean hasTrail) {
		super.initPaints(theme, thick, font, txtSize, hasTrail);
        if (hasTrail) {
            trailPaint = new Paint(); //кривая части круга
            trailPaint.setColor(theme.titleBackColor);
            trailPaint.setDither(true);
            trailPaint.setAntiAlias(true);
            trailPaint.setStyle(Paint.Style.STROKE);
            trailPaint.setStrokeWidth(thick);
        }
	}

    //---------------------------------------------------------------------------------------
    // createPointer - создание главного маркера с хвостиком
    //---------------------------------------------------------------------------------------
	public void createPointer(float _centerX, float _centerY, float _radius, int _thick, ColorTheme _theme){
		pointer = new Pointer(_centerX, _centerY, _radius, _thick, _theme);
        // When there is a trail, it takes the pointer's colour so the filled part of the ring
        // matches the marker.
        if(trail) trailPaint.setColor(pointer.getColor());
	}
	
	public void createPointer(String text, Typeface font, float txtSize, int _thick, ColorTheme _theme){
        // Polar to screen coordinates: 0 degrees is three o'clock and -90 is the top, since y
        // grows downward; radius 100 about (200, 200) at -90 gives (200, 100).
        float centerX = (float) (center_x + radius * Math.cos(Math.toRadians(angle)));
        float centerY = (float) (center_y + radius * Math.sin(Math.toRadians(angle)));
        // The marker's radius equals the ring thickness.
        float pointerRadius = thick;
        pointer = new Pointer(text, font, txtSize, centerX, centerY, pointerRadius, _thick, _theme);
        if(trail) trailPaint.setColor(pointer.getColor());
	}
	
	public void setPointerColor(int color){
		pointer.setColor(color);
		if(trail) trailPaint.setColor(pointer.getColor());
	}
	
	public void setColor(int color){
		paint.setColor(color);
	}
	
	public void setStrValue(float value) {}
	
	public void movePointer(float dAngle){
		setAngle(dAngle);
		
        float x = (float) (center_x + radius * Math.cos(Math.toRadians(angle)));
		float y = (float) (center_y + radius * Math.sin(Math.toRadians(angle)));
		pointer.setXY(x, y);
	}
	
	/**
	 * A value below minTime snaps up to it, and the angle is moved back to match.
	 */
	public void setAngle(float dAngle){
		angle = dAngle;
		time = angleToTime(angle);
		
		if(time < minTime){
			time = minTime;
			angle = timeToAngle(time);
		}
	}
	
	public void setTrailAngle(float dAngle)
	{
		trailAngle = dAngle;
	}
	
	public void setMinTime(int time)
	{
		minTime = time;
	}

	public void setTime(int val){
		time = val;
		
		if(time < minTime){
			time = minTime;
		}
	
		angle = timeToAngle(time);
	}
	
	public int getTime(){
		return time;
	}
	
	private int angleToTime(float angle){
		// Adds 90 to measure from the top, then scales degrees to units and truncates toward zero:
		// angle 0 with maxTime 60 gives 90*60/360 = 15, and -100 gives -1, which setAngle raises
		// to minTime.
		return (int) ((angle + Math.abs(startAngle)) * maxTime / 360);
	}
	
	public float timeToAngle(int time){
		// Inverse of angleToTime: maxTime 60 gives 6 degrees per unit, 7 gives about 51.4.
		return ((360f/maxTime * time) + startAngle);
	}
	
	public String getStrValue(){
		return strValue;
	}
	
	public float getAngle(){
		return angle;
	}
	
	public float getRadius(){
		return radius;
	}
	
	public float getCenterX(){
		return center_x;
	}
	
	public float getCenterY(){
		return center_y;
	}
	
	public boolean onCircle(float curX, float curY){
		// Hit test on the band from radius-thick to radius+thick, so touches near the ring count,
		// not only those on its stroke.
		return math.onCircle(radius - thick, radius + thick, center_x, center_y, curX, curY);
	}
	
	@Override
	public void Draw(Canvas canvas){		
		canvas.drawCircle(center_x, center_y, radius, paint);
		if(trailPaint != null)
		    canvas.drawArc(trailRect, 270, angle + 90, false, trailPaint);
		pointer.Draw(canvas);
	}
}
