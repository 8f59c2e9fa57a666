/*
 * Implements a vertical time ruler scrolled by offset: 3840 rows cover 24 hours, with an hour
 * label every 160 rows and a tick every 40, so one STEP of 15 minutes is 40 rows. The selected
 * time is the row under the highlighted band at mid-screen. setValue turns minutes into an offset,
 * setOffset turns an offset back into hours and minutes, and Closer is called repeatedly to ease
 * the offset onto a quarter mark. setButtons must run before Draw or buttonClick, which use the
 * buttons it creates.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;

public class TimeSelector {
	public static final int STEP = 15; 
	public static final int SCALE = 4;
	public static final int MAX_OFFSET = 960; 
	Mathematic math = new Mathematic();
	Paint skinPaint, txtPaint, fivePaint, digPaint;
	Paint valPaint, valRectPaint, valRectBorderPaint, riskPaint;
	Paint arrowPaint;
	float center_x, center_y, radius;
	float offset;
	int genLeft, genTop;
	String strValue, txtTime;
	Rect bounds, dRect, fiveBounds;
	int closeTo, closeOffset;
	long value=0;
	int hours=0, minutes=0;
	public Button butOk;
	public OnOffButton butAlarm;
	public Button butCancel;
	float digLeft, digRight;
	int spaceVal, textSize, valSize;
	int scrHeight, scrWidth;
	float scaleFactor;
	Paint backPaint;
	
	public TimeSelector(ColorTheme theme, Typeface face, int dSize, int vSize, int w, int h){
		txtTime = "0:00";
		textSize = dSize;
		valSize = vSize;

		// Подготовка данных
		scrWidth = w;
		scrHeight  = h;
		
		// Постановка стилей
		digPaint = new Paint();
		digPaint.setColor(theme.titleTxtColor);
		digPaint.setTextSize(textSize);
		digPaint.setTextAlign(Paint.Align.CENTER);
		digPaint.setTypeface(face);
		
		bounds = new Rect();
		dRect = new Rect();
		fiveBounds = new Rect();

		// Крепление/карниз
		arrowPaint = new Paint();
		arrowPaint.setColor(theme.softLightColor);
		arrowPaint.setStrokeWidth(5);

		// Циферблат.
		valPaint = new Paint();
		valPaint.setColor(theme.titleTxtColor);
		valPaint.setStyle(Paint.Style.FILL);
		valPaint.setTextSize(valSize);
		valPaint.setTypeface(face);
		
		valRectPaint = new Paint();
		valRectPaint.setColor(theme.hilightText);
		valRectPaint.setStyle(Paint.Style.FILL);
		valRectPaint.setAlpha(150);
		valRectBorderPaint = new Paint();
		valRectBorderPaint.setColor(theme.softLightColor);
		valRectBorderPaint.setStyle(Paint.Style.STROKE);
		valRectBorderPaint.setStrokeWidth(3);
		spaceVal = scrWidth/30;
		
		riskPaint = new Paint();
		riskPaint.setColor(theme.softLightColor);
		riskPaint.setTextSize(30);
		riskPaint.setStrokeWidth(2);
		
		// Фон
		backPaint = new Paint();
		backPaint.setShader(new LinearGradient(0, 0, 0, scrHeight, 
				theme.darkColor, theme.lightColor, Shader.TileMode.CLAMP));
		backPaint.setStyle(Paint.Style.FILL);

		digPaint.getTextBounds("1", 0, 1, bounds);
		radius = h*1.5f; 
		center_x = scrWidth/2;
		center_y = scrHeight/2;
	}
	
	public long getValue() {
		return value;
	}
	public void setValue(int minutes) {
		value=minutes;
		int h = minutes/60;
		// Offset runs from -3840 at 0:00 to 0 at 24:00. For 90 minutes, h is 1, and 160 plus
		// 30*40/15 = 80 gives 240; minus 3840 that is -3600, and Draw then puts row 240, the 1:30
		// mark, at mid-screen.
		offset = h*160+((minutes-h*3600/60)*40/STEP)-(240*SCALE*4);
		hours = h;
		this.minutes = minutes-h*60;
	}
	public void setOffset(float off) {
		offset = off;
		// Reverses setValue for offsets up to 0, with value also receiving the hour count. For
		// -3600: -3600/40 is -90, plus 96 is 6, and divided by SCALE that is hour 1; minutes are
		// (96-90)*15 - 60 = 30.
		int hours = ((int) offset/40+96)/SCALE;
		value = hours;
		this.hours = (int) value;
		minutes = (int) ((96-Math.abs(offset)/40)*15)-(this.hours*3600/60);
	}
	
	public int getTime() {
		return hours*60+minutes;
	}
	public int getHours() {
		return hours;
	}
	public int getMinutes() {
		return minutes;
	}
	public float getOffset() {
		return offset;
	}
	public String getStrValue() {
		return strValue;
	}
	public void setButtons(Context context, int bg_center, int fg_center, int bg_radius ) {
		int w = scrWidth, h=scrHeight;
		int d = h/10;
		int hBut = (w>h) ? w/10 : h/10;
		// Цвета: фон кнопки, текст, нажатие. «OK» внизу справа, будильник над ним
		butOk = new Button(context, "OK", textSize, fg_center, digPaint.getTypeface(), w/2, h-d-hBut, w/2-d/2, hBut, bg_center, bg_radius, Button.OK);
		butAlarm = new OnOffButton(w-d/2-hBut, h-2*d-2*hBut, Bitmap.createBitmap(new int[]{bg_center}, 1, 1, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(new int[]{bg_radius}, 1, 1, Bitmap.Config.ARGB_8888), hBut, hBut);
		butAlarm.setResources("вкл", "выкл", textSize);
		butAlarm.setOff();
	}

	
	public int buttonClick(float x, float y) {
		if (butOk.Click(x, y))	return 1;
		if (butAlarm.Click(x, y))	return 3;
		return 0;
	}

	public boolean Closer() {
		float fixedOffset = Math.round(offset);
		// When the rounded offset is a quarter mark it snaps and reports true. Otherwise the
		// offset moves 0.1 further from zero, so calling once per frame walks it, for example from
		// -3610 to -3640. An offset of 0 snaps at once, before the sign division.
		if ((fixedOffset%40)==0){
			offset = fixedOffset;
			return true;
		}
		offset += offset/Math.abs(offset)*0.1f;
		return false;
	}
	public void Draw(Canvas c) {

		float dx = scrWidth/4;

		float dy = scrHeight/2-240*SCALE*4;
		c.drawRect(0, 0, scrWidth, scrHeight, backPaint);
		int cH=0;
		// Every row from 0 to 3840 is visited, but only multiples of 40 draw anything. Row i lands
		// at scrHeight/2 + i - 3840 - offset, so row 3840 + offset is the one on the band.
		for (int i=0; i<=240*SCALE*4; i++) {
			float y = dy + i - offset;
			// hour mark every 160 units, quarter-hour mark every 40
			if ((i%160)==0){
				String s = Integer.toString(cH);
				digPaint.getTextBounds(s, 0, s.length(), bounds);
				c.drawText(s, dx, y+bounds.height()/2, digPaint);
				c.drawLine(0, y, scrWidth/6, y, riskPaint);
				cH++;
			}
			if ((i%40)==0) {
				c.drawLine(0, y, scrWidth/8, y, riskPaint);
			} 
		}

		float valX = scrWidth*0.75f;
		float valY = scrHeight/2;

		strValue = Long.toString(value);
		// The label is rebuilt only when the offset lies exactly on a quarter mark, so while
		// scrolling or snapping it keeps the last settled time.
		if ((offset%40)==0)
			txtTime = String.format("%d:%02d", hours, minutes);
		valPaint.getTextBounds(txtTime, 0, txtTime.length(), bounds);
		// The band spans the full width and the text height, plus scrWidth/30 above and below. The
		// text is shifted left by half its width to center it at three quarters of the width.
		c.drawRect(0, valY - bounds.height()/2 - spaceVal, scrWidth, valY + bounds.height()/2 + spaceVal, valRectPaint);
		c.drawText(txtTime, valX-bounds.width()/2, valY + bounds.height()/2, valPaint);
		butOk.Draw(c);
		butAlarm.Draw(c);
	}
}
