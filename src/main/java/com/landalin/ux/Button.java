/*
 * Draws a tappable button either as filled rectangles with centred text or as one or two bitmaps
 * centred on its rectangle. Pressed and unpressed looks are two paints drawn one over the other,
 * and Pick and unPick swap which is opaque by setting their alphas to 0 and 255. Click hit-tests a
 * point, shows the pressed state, blocks for 100 ms and restores the unpressed state before
 * returning. Draw takes the bitmap path whenever pressBmp is set, which only the bitmap
 * constructors do.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class Button {
	
	public final static int OK = 1;
	public final static int CANCEL = 2;
	public final static int PLUS = 3;
	public final static int MINUS = 4;
	
	SoundManager SM;
	Paint txtPaint;
    Rect bounds;
    float txtX;
    float txtY;
    int txtPadding;
	String text;
	float left;
	float top;
	float width;
	float height;
	boolean separator;
	
	float center_x;
	float center_y;
	
	Bitmap unPressBmp;
	Bitmap pressBmp;
	
	int txtColor;
	int unPressColor;
	int pressColor;
	
	Mathematic math = new Mathematic();
	float animCount;
	
	boolean clicked;
	
	Paint unPressPaint;
	Paint pressPaint;
	 
	public Button(Context context, String string, Typeface txtTypeFace, float txtSize,  float x, float y, int w, int h, int unPressColor, int pressColor, int type){
		text = string;
		left = x;
		top = y;
		width = w;
		height = h;
		
		// w/2 is integer division: x=10 and w=101 give center_x 60.
		center_x = left+w/2;
		center_y = top+h/2;
		
		clicked = false;
		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Paint.Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(pressColor);
		unPressPaint = new Paint();
		unPressPaint.setDither(true);
		unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Paint.Style.FILL);
		unPressPaint.setAlpha(255);
		unPressPaint.setColor(unPressColor);
		
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setAlpha(255);
		txtPaint.setColor(0xFFFFFFFF);
		
		// Color.WHITE is opaque white, so only a fully opaque white background switches the text
		// to the press colour.
		if (unPressPaint.getColor() == Color.WHITE){
			txtPaint.setColor(pressPaint.getColor());
		}
		
		
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(txtTypeFace);
		txtPaint.setTextAlign(Paint.Align.CENTER);
        
        bounds = new Rect();
        txtPaint.getTextBounds(text, 0, text.length(), bounds);
        // txtY is the text baseline, half the text bounds' height below the vertical centre: top
        // 0, height 60 and a 20 px bound give 40.
        txtY = this.top + height/2 + bounds.height()/2;
        
		animCount = 0;
		
	}
	
	/**
	 * Same layout as the constructor above, except the text colour comes from txtPColor before the
	 * white-background check.
	 */
	public Button(Context context, String string, float txtSize, int txtPColor, Typeface txtTypeFace,  float x, float y, int w, int h, int unPressColor, int pressColor, int type){
		text = string;
		left = x;
		top = y;
		width = w;
		height = h;
		
		center_x = left+w/2;
		center_y = top+h/2;
		
		clicked = false;
		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Paint.Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(pressColor);
		unPressPaint = new Paint();
		unPressPaint.setDither(true);
		unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Paint.Style.FILL);
		unPressPaint.setAlpha(255);
		unPressPaint.setColor(unPressColor);
		
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setAlpha(255);
		txtPaint.setColor(txtPColor);
		
		if (unPressPaint.getColor() == Color.WHITE){
			txtPaint.setColor(pressPaint.getColor());
		}
		
		
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(txtTypeFace);
		txtPaint.setTextAlign(Paint.Align.CENTER);
        
        bounds = new Rect();
        txtPaint.getTextBounds(text, 0, text.length(), bounds);
        txtY = this.top + height/2 + bounds.height()/2;
        
		animCount = 0;
		
	}
	
	public float getTop () {
		return top;
	}
	
	public void setColor (int color) {
		unPressPaint.setColor(color);
	}
	
	public float getBottom() {
		return top+height;
	}
	
	/**
	 * Replaces the text paint, centred as Draw draws it at the horizontal centre; txtX is set but
	 * not read by Draw.
	 */
	public void setText (int padding , String str, int txtSize, int txtColor, Typeface txtType) {
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(txtColor);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(txtType);
		txtPaint.setTextAlign(Paint.Align.CENTER);
        
        bounds = new Rect();
        // Measures the new string so txtY recentres it for the new size.
        txtPaint.getTextBounds(str, 0, str.length(), bounds);
        txtPadding = padding;
        txtX = this.left + txtPadding;
        txtY = this.top + height/2 + bounds.height()/2;
        text = str;
	}
	
	/**
	 * Sizes the button to the bitmap and registers cursorResource under sound id 1.
	 */
	public Button (Context context, float x, float y, Bitmap src, int cursorResource) {
		SM = new SoundManager(context);
        SM.add(1, cursorResource);
		left = x;
		top = y;
		width = src.getWidth();
		height = src.getHeight();
		center_x = this.left + width/2;
		center_y = this.top + height/2;
		// One bitmap for both states, so Draw takes the bitmap path.
		unPressBmp = Bitmap.createBitmap(src);
		pressBmp = unPressBmp;
		
		clicked = false;
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		
		animCount = 0;
		
	}
	
	public Button (Context context, float x, float y, int w, int h, Bitmap src, Bitmap src2, int cursorResource) {
		SM = new SoundManager(context);
        SM.add(1, cursorResource);
		left = x;
		top = y;
		width = w;
		height = h;

		center_x = this.left + w/2;
		center_y = this.top + h/2;
		
		// Icons take 70% of the button height, keeping their aspect ratio
		int bmHeight = (int) (height*0.7f);
		// Example: h 100 gives bmHeight 70, and a 140x200 source scales by 0.35 to 49x70.
		float ratio = (float)bmHeight/(float)src.getHeight();
		int bmWidth =(int) (src.getWidth()*ratio);
		
		unPressBmp = Bitmap.createScaledBitmap(src, bmWidth, bmHeight, false);
		// Both bitmaps get the first one's size, so a differently sized src2 is stretched to
		// match.
		pressBmp = Bitmap.createScaledBitmap(src2, bmWidth, bmHeight, false);
		this.clicked = false;
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount = 0;
	}

	
	/**
	 * Spins on the calling thread until d ms of wall-clock time have passed, blocking that thread
	 * meanwhile.
	 */
	private void delay(long d) {
		long t, t2;
		t = System.currentTimeMillis();
		t2 = t + d;
		while (System.currentTimeMillis()<t2) {}
	}
	
	/**
	 * clicked is reset on each call, so a miss returns false even after an earlier hit. Pick and
	 * unPick both happen inside this call, so a Draw on the same thread only sees the unpressed
	 * paints.
	 */
	public boolean Click(float x, float y) {
		clicked = false;
		if (math.inRect((int)left, (int)top, (int)(left+width), (int)(top+height), x, y)) {
			Pick();
			clicked = true;
			delay(100);
			unPick();
		}
		return clicked;
	}

	
	public void Pick() {
		pressPaint.setAlpha(255);
		unPressPaint.setAlpha(0);
	}
	
	public void unPick () {
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
	}
	
	/**
	 * The pressed layer is drawn first and the unpressed layer over it, so the alphas from Pick
	 * and unPick decide which one shows.
	 */
	public void Draw (Canvas canvas) {
		
		if (pressBmp != null) {
			canvas.drawBitmap(pressBmp, center_x - pressBmp.getWidth()/2, center_y - pressBmp.getHeight()/2, pressPaint);
			canvas.drawBitmap(unPressBmp, center_x - unPressBmp.getWidth()/2, center_y - unPressBmp.getHeight()/2, unPressPaint);
		}
		else {
			canvas.drawRect(left, top, left+width, top+height, pressPaint);
			canvas.drawRect(left, top, left+width, top+height, unPressPaint);
		
			// Drawn at the horizontal centre because txtPaint aligns text to CENTER.
			canvas.drawText(text, left+width/2, txtY, txtPaint);		
		}

	}
		
		
}
