package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

/**
 * Base of the dial pickers: the picked value, the ring paint and, with a trail, the paint of the
 * arc that subclasses draw behind the pointer.
 */
public abstract class Picker {
	protected float value;
	protected Paint paint;
	protected boolean trail;
	protected Paint trailPaint;

	public Picker(float value) {
		this.value = value;
	}

	// кольцо; шрифт и размер текста - для наследников, которые пишут значение
	public void initPaints(ColorTheme theme, int thick, Typeface font, float textSize, boolean showTrail) {
		trail = showTrail;
		paint = new Paint();
		paint.setColor(theme.softLightColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(thick);
	}

	public abstract void Draw(Canvas canvas);
}
