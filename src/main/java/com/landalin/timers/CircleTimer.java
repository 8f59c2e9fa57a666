/*
 * Draws a timer dial as a wide background ring, a progress arc that grows by angleSpeed on each
 * tick, a filled wedge inside it that updateCircle advances by circleAngleSpeed, and text centered
 * on the dial. The rectangles for both arcs are built from the shared center and are rebuilt
 * whenever the size or center changes.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landalin.ux.ColorTheme;

public class CircleTimer extends GraphicTimer {

	String									curTime;

	RectF 									oval;			// timer circle
	int										thick;			// thick of line

	float									radPoints;		// for draw points pos

	RectF 									circle;			// hole in timer circle
	float 									circleAngleSpeed;
	float 									circleAngle;
	float									angle;			// angle of timer span in degree 
	float 									angleSpeed;		// in degree
	float 									yTextOffset;
	Paint									ovalPaint;
	Paint									circlePaint;

	public CircleTimer(int _x, int _y, int rad, float textSize, int strokeWidth, ColorTheme theme) {
		super(_x, _y, textSize, strokeWidth, theme);

		thick = strokeWidth;
		paint.setStrokeWidth(strokeWidth);
		
		setCircleRect(rad);
		angle = 0;
									
		ovalPaint = new Paint();
		ovalPaint.setColor(colorTheme.softLightColor);
		ovalPaint.setStyle(Paint.Style.STROKE);
		ovalPaint.setStrokeWidth(paint.getStrokeWidth() + 14);
		
		circlePaint = new Paint();
		circlePaint.setColor(colorTheme.hilightText);
		circlePaint.setStyle(Paint.Style.FILL);
	}
	
	private void setCircleRect(int rad) {
		oval = new RectF();
		oval.left = center.x - rad;
		oval.top = center.y - rad;
		oval.right = center.x + rad;
		oval.bottom = center.y + rad;
		// The inner wedge is inset by the stroke width plus 16, so with stroke 10 and rad 200 it
		// has radius 174 and radPoints is 180.5.
		float strok = paint.getStrokeWidth() + 16;
		radPoints = rad - strok * 0.75f;

		circle = new RectF();
		circle.left = center.x - rad + strok;
		circle.top = center.y - rad + strok;
		circle.right = center.x + rad - strok;
		circle.bottom = center.y + rad - strok;
	}
	
	public void setScreenSize(int _x, int _y, int rad, int strokeWidth) {
		// The superclass replaces center, so the rectangles are rebuilt after this call to follow
		// the new center and stroke width.
		super.setScreenSize(_x, _y, strokeWidth);
		thick = strokeWidth;
		paint.setStrokeWidth(strokeWidth);
		ovalPaint.setStrokeWidth(paint.getStrokeWidth() + 14);
		setCircleRect(rad);
		
	}
	
	public void setCenterX(float _x, int rad) {
		center.x = _x;
		setCircleRect(rad);
	}

	public float getCenterX() {
		return center.x;
	}

	public float getCenterY() {
		return center.y;
	}

	public void setCircleAngleSpeed(float sp) {
		circleAngleSpeed = sp;
	}
	
	@Override
	public void setTime(long t) {
		super.setTime(t);
		// Restarts from an empty arc at one degree per tick, so a full ring takes 360 ticks. Until
		// setTime runs, angleSpeed is 0 and tick leaves the arc still. Angle has no upper bound,
		// and Canvas draws any sweep of 360 or more as the whole ring.
		angleSpeed = 1;
		angle = 0;
	}
	
	@Override
	public void setStrValue(String s) {
		super.setStrValue(s);
		Rect bounds = new Rect();
		txtPaint.getTextBounds(s, 0, s.length(), bounds);
		// Half the text height is added to the baseline in Draw so the text sits vertically
		// centered; 30 px tall text moves down 15 px.
		yTextOffset = bounds.height()/2;
	}

	public void tick() {
		angle = angle + angleSpeed;
	}
	
	public void setAngle(float a) {
		angle = a;
	}
	
	public void updateCircle() {
		circleAngle = circleAngle + circleAngleSpeed;
	}
	
	public void setCircleAngle(float cA) {
		circleAngle = cA;
	} 	
	
	public void toStart() {
		angle = 0;
	}
	
	@Override
	public void Draw(Canvas canvas) {
		canvas.drawOval(oval, ovalPaint);
		// Both arcs start at the top and sweep clockwise, and the inner one uses useCenter, so it
		// fills as a pie slice.
		canvas.drawArc(oval, 270f, angle, false, paint);
		canvas.drawArc(circle, 270f, circleAngle, true, circlePaint);
		canvas.drawText(strValue, center.x, center.y + yTextOffset, txtPaint);
	}

}
