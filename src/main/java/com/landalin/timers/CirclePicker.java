/*
 * Maps minutes to a point on a circular dial and back, at six degrees per minute, and draws the
 * ring, an optional arc trail and a Pointer on the ring. setTime and setAngle keep time and angle
 * in step and clamp time at minTime, and movePointer then places the pointer at the stored angle.
 * createPointer must run before Draw, movePointer or setPointerColor, because each of them uses
 * pointer.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class CirclePicker extends Picker {

	protected float 					angle;
	
	int 								minTime;
	int 								maxTime = 60;	// max time in minute of timer.

	int 								time;
	String 								strValue;
	float 								yTextOffset;
	float 								startAngle;		//! fi_0 начальный угол таймера
	float 								trailAngle;		//! угол дорожки таймера
	float 								center_x, center_y;		//! координаты таймера.
	int 								radius;			//! радиус таймера.
	int 								thick;
	public Pointer 						pointer;
	RectF 								trailRect;
	Mathematic 							math = new Mathematic();
	ColorTheme							theme;

	public CirclePicker(float xy, float cent_x, float cent_y, int rad, int strokeWidth,
				Typeface font, float textSize, ColorTheme theme, boolean showTrail) {
		super(xy);
		// startAngle is still 0 here, so time 10 gives angle 60 rather than -30.
		setTime((int)xy);
		startAngle = -90;
		trailAngle = 0;
		
		center_x = cent_x;
		center_y = cent_y;
		radius = rad;
		this.theme = new ColorTheme(theme);
		thick = strokeWidth;
		initPaints(this.theme , strokeWidth, font, textSize, showTrail);
		trailRect = new RectF();
		trailRect.left = center_x - radius;
		trailRect.top = center_y - radius;
		trailRect.right = center_x + radius;
		trailRect.bottom = center_y + radius;

		// recompute the angle now that startAngle is set
		setTime((int)xy);
	}

	public void setMaxTime(int max) {
		maxTime = max;
	}

	/**
	 * The trail's stroke paint is built only when showTrail is set, and Draw draws the trail only
	 * when trailPaint is non-null.
	 */
	@Override
	public void initPaints(ColorTheme theme, int borderWidth, Typeface font, float textSize, boolean showTrail) {
		super.initPaints(theme, borderWidth, font, textSize, showTrail);
		if (showTrail) {
			trailPaint = new Paint();
			trailPaint.setColor(theme.titleBackColor);
			trailPaint.setDither(true);
		    trailPaint.setAntiAlias(true);
			trailPaint.setStyle(Paint.Style.STROKE);
		    trailPaint.setStrokeWidth(borderWidth);
		}
	}

	// create pointer at the given position
	public void createPointer(float x, float y, float rad, int thick, ColorTheme theme) {
		pointer = new Pointer(x, y, rad, thick, theme);	
		// When a trail is shown, its color follows the pointer's fill color.
		if (trail) trailPaint.setColor(pointer.getColor());	
	}

	public void createPointer(String text, Typeface font, float textSize, int thick, ColorTheme theme) {
		// Angle 0 is the right side of the ring and, since screen y grows downward, -90 is the
		// top.
		float x = (float)(center_x + radius * Math.cos(Math.toRadians(angle)));
		float y = (float)(center_y + radius * Math.sin(Math.toRadians(angle)));
		// The pointer's disc radius is the dial's stroke width, while the thick argument is the
		// pointer's border width.
		float rad = this.thick;
		pointer = new Pointer(text, font, textSize, x, y, rad, thick, theme);
		if (trail) trailPaint.setColor(pointer.getColor());	
	}


	public void setPointerColor(int color) {
		pointer.setColor(color);
		if (trail) trailPaint.setColor(pointer.getColor());	
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	// set pointer cords and change internal information (time, angle):
	public void movePointer(float _angle) {
		// setAngle may snap the angle to minTime, so the position is computed from the field, not
		// from _angle.
		setAngle(_angle);
		float x = (float)(center_x + radius * Math.cos(Math.toRadians(angle)));
		float y = (float)(center_y + radius * Math.sin(Math.toRadians(angle)));
		pointer.setXY(x, y);
	}
	
	public void setAngle(float _angle) {
		angle = _angle;
		// Only time is truncated to whole minutes: 10 degrees gives (10 + 90) * 60 / 360 = 16.67,
		// stored as 16, while angle keeps 10.
		time = angleToTime(angle);
		if (time < minTime) {
			time = minTime;
			angle = timeToAngle(time);
		}
	}
	
	public void setTrailAngle(float th) {
		trailAngle = th;
	}
	
	public void setMinTime(int time) {
		minTime = time;
	}
	
	// time in minute
	public void setTime(int t) {	
		time = t;
		if (t < minTime) time = minTime;
		angle = timeToAngle(time);
	}
	
	public int getTime() {
		return time;
	}
	
	// angle in degrees, time in minute
	private int angleToTime(float anglePhi) {
		// The int cast truncates toward zero, so -95 degrees still gives 0 minutes.
		return (int)((anglePhi + Math.abs(startAngle)) * 60 / 360f);
	}

	public float timeToAngle(int time) {
		return (time * 6 + startAngle);
	}
	
	public void setStrValue(float value) {// need to override
	}
	
	public String getStrValue() {
		return strValue;
	}
	
	public float getAngle() {
		return angle;
	}
	
	public float getRadius() {
		return radius;
	}

	public float getCenterX() {
		return center_x;
	}

	public float getCenterY() {
		return center_y;
	}
	
	public boolean onCircle(float x, float y) {
		// A hit counts anywhere in the band from radius - thick to radius + thick around the
		// center.
		return math.onCircle(radius - thick, radius + thick, center_x, center_y, x, y);
	}
	
	@Override
	public void Draw(Canvas canvas) {
		canvas.drawCircle(center_x, center_y, radius, paint);
		if (trailPaint != null) {
			// Starts at the top and sweeps clockwise by angle + 90, which equals time * 6, so time
			// 10 gives a 60 degree sweep.
			canvas.drawArc(trailRect, 270F, angle + 90f, false, trailPaint);
		}
		pointer.Draw(canvas);
	}

}
