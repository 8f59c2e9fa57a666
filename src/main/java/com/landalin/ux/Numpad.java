/*
 * Abstract popup keypad that edits a decimal number shown in a title row at the top. A subclass
 * fills the twelve-slot key array from createKeys in setKeys, and setButtons adds Cancel and OK
 * along the bottom row. Each touch goes through setResult, which maps the pressed key to an edit
 * of strValue and parses the result into value. Key index 2 deletes, the last index adds the
 * decimal point, and the other indices enter digits. pointPressed and ppCount allow one point and
 * one digit after it.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public abstract class Numpad extends Window {
	private int 		interval;
	private int 		offset;
	String strValue = "0";
	float value = 0;
	boolean pointPressed = false;
	int ppCount = 0;
	
	Button keys[];
	
	Paint linePaint;
	Paint butPaint;
	
	Rect okRect;	
	Context context;
	int radius;
	int keyWidth,keyHeight;
	Button cancelButton,okButton;
	Title result;
	
	int scrWidth,scrHeight;

	public Numpad(Context context, Typeface font, float txtSize, int left, int top, int width, int height, int borderWidth, int radius, ColorTheme theme) {
		super(left, top, width, height, borderWidth, radius, theme,true);
		// Rounds the height down to six equal rows, for example 500 to 498 with rows of 83, and
		// centres the window vertically on top.
		int hh = this.height/6;
		this.height = hh*6;
		this.bRect.top = top-this.height/2;
		this.bRect.bottom = top+this.height/2;
		
		// The title row showing the number being typed.
		result = new Title(strValue, font, txtSize, theme.titleBackColor, theme.backColor , this.width, hh);
		result.setLeftTop(this.bRect.left,this.bRect.top);
		
		
		// Half-width keys here serve the two bottom buttons; createKeys later switches to thirds.
		keyWidth = this.width/2;
		keyHeight=this.height/6;		
	}
	
	public void setButtons(Context context, String txtCancel, String txtOk, Typeface font, float txtSize, ColorTheme theme, int bWidth) {
		cancelButton = new Button(context, txtCancel,txtSize,theme.titleBackColor, font, this.bRect.left, this.bRect.bottom-keyHeight, keyWidth, keyHeight,theme.backColor,theme.titleBackColor,bWidth);
		// Cancel fills the left part of the bottom row, and OK starts at center_x beside it.
		okButton = new Button(context, txtOk, txtSize, theme.titleBackColor, font, this.center_x, this.bRect.bottom-keyHeight, keyWidth, keyHeight, theme.backColor, theme.titleBackColor, bWidth);
	}
	
	protected void createKeys() {
		keyWidth = width / 3;
		keyHeight = height / 6;
		// All twelve slots must be filled by setKeys, because clickedItem calls Click on every
		// one.
		keys = new Button[12];				
	}
	
	protected abstract void setKeys(Context context, int txtColor, Typeface font, float txtSize, ColorTheme theme, int bWidth);
	
	public void setBorderColor(int color) {
		borderPaint.setColor(color);
	}
	
	@Override
	public void setScreenSize(int width, int height) {
		super.setScreenSize(width, height);
		// For example, a screen width of 1000 gives 10 and 20.
		interval = width/100;
		offset = width/50;
	}

	
	public boolean okClicked(float xPos, float yPos) {		
		if (okButton.Click(xPos,yPos)) {
			this.Close();
			return true;
		}
		return false;
	}

	public boolean cancelClicked(float xPos, float yPos) {
		if (cancelButton.Click(xPos,yPos)) {
			this.Close();
			return true;			
		}
		return false;
	}	
  
	/**
	 * Returns the index of the first key hit, or -1 when no key is hit.
	 */
	protected int clickedItem(float xPos, float yPos) {
		for (int i=0;i<keys.length;i++) {
			if (keys[i].Click(xPos, yPos)) {
				return i;
			}
		}
		return -1;
	}
	
	public String getStrValue(float xPos, float yPos) {		
		int pos = clickedItem(xPos, yPos);
		String rez;
		if (pos == -1) {
			rez = strValue;
		}
		else {			
			// Key 2 deletes. "0" stays "0" and one character becomes "0". When the second-last
			// character is the point, it goes together with the digit after it, so "12.5" becomes
			// "12" and the point can be entered again.
			if (pos == 2) {
				if (strValue.equalsIgnoreCase("0")) {
					rez = strValue;
				}
				else {
				if (strValue.length()==1) rez = "0";				
				else {
					int k = strValue.length();
					if (strValue.substring(k-2, k-1).equalsIgnoreCase(".")) {
						rez = strValue.substring(0,strValue.length()-2);
						pointPressed=false;
						ppCount=0;
					}
					else {
						// removing a trailing point allows it to be entered again
						if (strValue.endsWith(".")) pointPressed=false;
						rez = strValue.substring(0,strValue.length()-1);
					}
				}
				}
			}
			else if (pos == keys.length-1 && pointPressed==false) {
				pointPressed=true;				
				rez = strValue+".";
			}
			else {
				if (strValue.equalsIgnoreCase("0")) {
					// Indices above 2 skip the delete key, so keys 0 and 1 give digits 0 and 1 and
					// keys 3 to 10 give 2 to 9. A leading "0" is replaced by the digit.
					if (pos>2)
						rez = Integer.toString(pos-1);					
					else
						rez = Integer.toString(pos);
				}
				else {
					// A second press of the point key leaves the string unchanged.
					if (pos==keys.length-1) rez = strValue;
					else {
						// ppCount counts digits after the point, so "3." followed by 5 gives "3.5"
						// and any further digits are ignored.
						if (ppCount<1) {
							if (pointPressed==true) ppCount++;
							if (pos>2)
								rez = strValue+Integer.toString(pos-1);
							else 
								rez = strValue+Integer.toString(pos);
						}
						else rez = strValue;
					}
				}
			}
		}
	    strValue = rez;
	    return rez;
	}
	
	public void setResult(float xPos, float yPos) {
		result.title = getStrValue(xPos, yPos);		
		// A trailing point still parses, so "3." gives 3.0.
		value = Float.parseFloat(result.title);
	}

	public void setZeroResult() {
		// Restores the same state the fields start with.
		result.title = "0";
		strValue = "0";
		value = 0;
		ppCount=0;
		pointPressed = false;
	}
	
	public float getValue() {		
		return value;		
	}
	
	@Override
	public void Show(Canvas canvas) {
		// Draws only while the window is open.
		if (isOpened()) Draw(canvas);
	}

	private void delay(long time) {
	}
	
}
