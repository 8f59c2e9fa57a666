/*
 * Toggle button built on ImgButton that draws one bitmap with a caption centred below it. On shows
 * txtOn at full opacity and off shows txtOff dimmed. setResources must run before setOn or setOff,
 * and one of those must run before Draw so a caption exists.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class OnOffButton extends ImgButton {
	String txtOn, txtOff;
	boolean on;
	String txt;
	Rect txtBounds;
	float txtX,txtY;
	
	public OnOffButton(float x,float y,Bitmap img,Bitmap img1,int width,int height) {
		super(x, y, img, img1, width, height);		
	}
	
	public void setResources(String txtOn, String txtOff, float txtSize) {
		this.txtBounds = new Rect();
		this.txtOn = txtOn;
		this.txtOff = txtOff;
		this.pressPaint.setTextAlign(Paint.Align.CENTER);
		this.pressPaint.setTextSize(txtSize);
		this.pressPaint.setColor(Color.WHITE);
	}

	public void setOn() {
		this.on = true;
		this.pressPaint.setAlpha(255);
		txt=txtOn;
		this.pressPaint.getTextBounds(txt, 0, txt.length(), this.txtBounds);
		this.txtX = this.left+this.pressBmp.getWidth()/2;
		// The caption baseline sits one text height plus 5 pixels below the bitmap's bottom edge.
		this.txtY = this.top+this.pressBmp.getHeight()+this.txtBounds.height()+5;
	}
	
	public void setOff() {
		this.on = false;
		// The bitmap and the caption share pressPaint, so alpha 120 dims both.
		this.pressPaint.setAlpha(120);
		txt=txtOff;
		this.pressPaint.getTextBounds(txt, 0, txt.length(), this.txtBounds);
		this.txtX = this.left+this.pressBmp.getWidth()/2;
		this.txtY = this.top+this.pressBmp.getHeight()+this.txtBounds.height()+5;
	}
	
	public boolean switchState() {
		// Flips the state, reapplies its caption and opacity, and returns the new state.
		this.on = !on;
		if(on) {
			setOn();
		}
		else {
			setOff();
		}
		return on;
	}
	
	public boolean getState() {
		return this.on;
	}
	
	@Override
	public void Draw(Canvas canvas) {
		canvas.drawBitmap(pressBmp, left, top, pressPaint);
		canvas.drawText(txt, this.txtX, this.txtY, pressPaint);
	}
}
