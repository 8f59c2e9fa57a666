/*
 * Draws a dial around the centre inherited from GraphicTimer: a wide track ring, a progress arc
 * whose sweep grows by angleSpeed on each tick, a filled wedge inside it driven by updateCircle,
 * and the value text in the middle. The ring and wedge bounds come from a radius r and are rebuilt
 * whenever the size or centre changes. setStrValue must run before Draw, because both the text
 * measurement and drawText use strValue.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landalin.ux.ColorTheme;

public class CircleTimer extends GraphicTimer {
	
	RectF oval;
	Paint ovalPaint;
	Paint circlePaint;
	RectF circle;
	float radPoints;
	float yTextOffset;
	int thick;

	String curTime;
	float angle, angleSpeed;
	float circleAngle, circleAngleSpeed;
	
	public CircleTimer(int w, int h, int r, float txtSize, int thick, ColorTheme defaultTheme){
		super(w, h, txtSize, thick, defaultTheme);
		this.thick = thick;
        paint.setStrokeWidth(thick);
            
		setCircleRect(r);
		
		this.angle = 0;
		
		ovalPaint = new Paint();
		ovalPaint.setColor(colorTheme.softLightColor);
		ovalPaint.setStyle(Paint.Style.STROKE);
		// The track is 14 px wider than the progress stroke, so it shows on both sides of the arc.
		ovalPaint.setStrokeWidth(paint.getStrokeWidth() + 14f);
		
		circlePaint = new Paint();
		circlePaint.setColor(colorTheme.hilightText);
		circlePaint.setStyle(Paint.Style.FILL);
	}
	
	private void setCircleRect(int r){
		oval = new RectF();
		oval.left = center.x - r;
		oval.top = center.y - r;
		oval.right = center.x + r;
		oval.bottom = center.y + r;
		
		// Inset for the inner wedge: stroke 10 gives start 26, so r 200 gives a wedge of radius
		// 174 and radPoints 200 - 19.5 = 180.5.
		float start = (16f + paint.getStrokeWidth());
		radPoints = (r  - (start * 0.75f));
		
		circle = new RectF();
		circle.left = center.x - r + start;
		circle.top = center.y - r + start;
		circle.right = center.x + r - start;
		circle.bottom = center.y + r - start;
	}
	
	public void setScreenSize(int w, int h, int r, int t){
		// super replaces the centre point before setCircleRect reads it, so this order matters.
		super.setScreenSize(w, h, t);
		this.thick = t;
        paint.setStrokeWidth(thick);
		ovalPaint.setStrokeWidth(paint.getStrokeWidth() + 14f);
		setCircleRect(r);
	}
	
	public void setCenterX(float cX, int r){
		center.x = cX;
		setCircleRect(r);
	}
	
	public float getCenterX()
	{
		return center.x;
	}
	
	public float getCenterY()
	{
		return center.y;
	}

	public void setCircleAngleSpeed(float angle){
		circleAngleSpeed = angle;
	}
	
	@Override
	public void setTime(long time){
		super.setTime(time);
		
		// Each new time restarts the arc at zero, moving one degree per tick.
		angleSpeed = 1f;
		angle = 0f;
		
	}
	
	@Override
	public void setStrValue(String str){		
		super.setStrValue(str);
		
		Rect bounds = new Rect();
		txtPaint.getTextBounds(strValue, 0, strValue.length(), bounds);
		// Half the text height lowers the baseline so the text sits centred on center.y; integer
		// division turns a height of 31 into 15.
		yTextOffset = bounds.height() / 2;
	}
	
	public void tick(){
		angle += angleSpeed;
	}
	
	public void setAngle(float angle){
		this.angle = angle;
	}
	
	public void updateCircle(){
		circleAngle += circleAngleSpeed;
	}
	
	public void setCircleAngle(float angle){
		this.circleAngle = angle;
	}
	
	public void toStart(){
		this.angle = 0;
	}
	
	@Override
	public void Draw(Canvas canvas){
		canvas.drawOval(oval, ovalPaint);
		canvas.drawArc( oval, 270f, angle, false, paint);
		// useCenter true draws a pie wedge rather than a bare arc.
		canvas.drawArc(circle, 270f, circleAngle,true,  circlePaint);
		
		canvas.drawText(strValue, center.x, center.y + yTextOffset, txtPaint);
	}
}
