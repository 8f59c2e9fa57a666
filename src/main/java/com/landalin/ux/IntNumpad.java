/*
 * Shows an integer keypad inside a Window: a result line in the top sixth, a 4x3 grid of keys
 * under it and a cancel/OK row in the bottom sixth. setResult finds the key under a touch, edits
 * the digit string, parses it and caps the shown value at limit. setKeys and setButtons must run
 * before Draw or touch handling, since these read the keys and both buttons; limit and digLimit
 * stay 0 until set.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;

public class IntNumpad extends Window {
	Rect okRect;
	Paint butPaint;
	Paint linePaint;
	
	Context context;
	
	Button [] keys;
	Button okButton;
	Button cancelButton;
	
	int keyWidth;
	int keyHeight;
	
	int digCount;
	float value;
	String strValue;
	Title result;
	int radius;
	
	int limit;
	int digLimit;
	
    int scrWidth;
    int scrHeight;
    
    private int interval;
	private int offset;
	
	public IntNumpad(Context context, Typeface tp, float txtSize, int x, int y, int w, int h, int borderWidth, int radius, ColorTheme colorTheme){
		super(x,y,w,h,borderWidth,radius,colorTheme,true);
		digCount = 0;
		value = 0;
		strValue = "0";
		
		// Rounds the height down to a multiple of six so the six rows are equal, e.g. 500 becomes
		// 498, then re-centres the frame vertically on y.
		height = (height/6)*6;
		bRect.top = y - height/2;
		bRect.bottom = y + height/2;
		
		result = new Title(strValue, tp, txtSize, colorTheme.titleBackColor, colorTheme.backColor, width, height/6);
		result.setLeftTop(bRect.left, bRect.top);
		
		// Half-width keys for the cancel/OK row; createKeys later resets keyWidth to a third, so
		// setButtons must run before setKeys for the two buttons to split the row in half.
		keyWidth = width/2;
		keyHeight = height/6;
	}
	
	public void setButtons(Context context, String cancelText, String okText, Typeface strType, float strSize, ColorTheme colorTheme, int SND_TAP) {
		
		cancelButton = new Button(context, cancelText, strSize, colorTheme.titleBackColor, strType, bRect.left ,bRect.bottom - keyHeight, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, SND_TAP);
		okButton = new Button(context, okText, strSize, colorTheme.titleBackColor, strType,  center_x ,bRect.bottom - keyHeight, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, SND_TAP);
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public void setDigLimit(int limit) {
		this.digLimit = limit;
	}
	
	protected void createKeys() {
		keyWidth = width/3;
		keyHeight = height/6;
		keys = new Button[12];

	}
	
	public void setKeys(Context context, int keyPadRes, Typeface strType, float strSize, ColorTheme colorTheme, int SND_TAP) {
		 
		createKeys();
		int currentKey = 0;
		int count = 0;
		
		// 4x3 grid: key 2 is the backspace image, the last key is blank
		for (int i=0; i<4; i++) {
			for (int j=0; j<3; j++) {
				String c = Integer.toString(currentKey);
				float x = bRect.left + keyWidth*j;
				// Rows start 2 px below the result line.
				float y = result.getBottom() + keyHeight*i +2 ;
				
				if (count == 2) {
					// The copy with white pixels swapped for lightColor is the unpressed look and
					// the untouched decode is the pressed one.
					Bitmap bmp =  Graphics.replacePixels(BitmapFactory.decodeResource(context.getResources(), keyPadRes), 0xFFFFFFFF, colorTheme.lightColor);
					Bitmap bmp2 =  BitmapFactory.decodeResource(context.getResources(), keyPadRes);
					
					keys[count] = new Button(context, x, y, keyWidth, keyHeight, bmp, bmp2, SND_TAP);
					currentKey--;
				} 
				else if(count == keys.length-1) {
					keys[count] = new Button(context, "", strSize, colorTheme.titleBackColor, strType, x, y, keyWidth, keyHeight,  colorTheme.backColor, colorTheme.titleBackColor, SND_TAP);
				}
				else {
					keys[count] = new Button(context, c, strSize, colorTheme.titleBackColor, strType, x, y, keyWidth, keyHeight, colorTheme.backColor, colorTheme.titleBackColor, SND_TAP);
				}
			
				count++;
				currentKey++;
			}
		}
	}
	
	public boolean okClicked(float x, float y) {
		boolean out = false ;
		if(okButton.Click(x, y)) {
			Close();
			out = true;
		}
		return out;
	}
	
	public boolean cancelClicked(float x, float y) {
		boolean out = false ;
		if(cancelButton.Click(x, y)) {
			Close();
			out = true;
		}
		return out;
	}
	
	/**
	 * Keys are tested in index order and the first hit wins; only that key pays Click's 100 ms
	 * wait.
	 */
	protected int clickedItem (float x, float y) {
		for (int i = 0; i<keys.length; i++) {
			if (keys[i].Click(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Keys above index 2 stand for index minus one. From "0", key 5 gives "4"; from "12",
	 * backspace gives "1"; from "7" it gives "0". A digit is appended only while the string is
	 * shorter than digLimit, so with the default of 0 nothing follows the first digit.
	 */
	public String getStrValue(float x, float y) {
		String out;
		int c = clickedItem(x, y);
		
		if (c == -1 || c == keys.length-1) {
			out = strValue;
			return out;
		} else 
		if (c == 2) {
			if (strValue.equalsIgnoreCase("0")){
				out = strValue;
			}
			else
			if (strValue.length() == 1)
				out = "0";
			else
				 out = strValue.substring(0, strValue.length()-1);
		}
		else {
			if(strValue.equalsIgnoreCase("0")) {
				if (c > 2) {
					out = Integer.toString(c-1);
				}
				else {
					out = Integer.toString(c);
				}
			} else {
				if (digCount < digLimit) {
					if (c > 2) {
					out = strValue + Integer.toString(c-1);
					} else {
						out = strValue + Integer.toString(c);
					}
				}
				else out = strValue;
			}
			
		}
		
		strValue = out;
		digCount = strValue.length();
		return out;
	}
	
    /**
     * Caps only the shown number: with limit 250 and digits "300" the title shows 250 while
     * strValue stays "300", so later keys extend "300". With limit still 0 every entry shows 0.
     */
    public void setResult(float x, float y) {
    	result.title = getStrValue(x, y);
    	value = Float.parseFloat(result.title);
    	if (value>limit) value = limit;
    	result.title = Integer.toString((int)value);
    }
    
    /**
     * digCount keeps its old value, but the next digit replaces the "0" without consulting it.
     */
    public void setZeroResult() {
    	result.title = "0";
    	strValue = "0";
    	value = 0;
    }
    
    public float getValue() { return value; }
	
    

	public void Show (Canvas canvas) {
		if (isOpened()) {
			Draw(canvas);
		}
	}

	
	/**
	 * Divider lines are inset width/40 from each side, and the vertical one splits cancel from OK
	 * at center_x.
	 */
	public void Draw (Canvas canvas) {
		super.Draw(canvas);
		result.Draw(canvas);
		canvas.drawLine(bRect.left + width/40, result.getBottom(), bRect.right - width/40, result.getBottom(), borderPaint);
		
		for (int i=0; i<keys.length; i++) {
			keys[i].Draw(canvas);
		}			
		
		canvas.drawLine(bRect.left + width/40, bRect.bottom - result.getHeight(), bRect.right - width/40, bRect.bottom - result.getHeight(), borderPaint);
		okButton.Draw(canvas);
		cancelButton.Draw(canvas);
		canvas.drawLine(center_x, bRect.bottom - result.getHeight()+width/40, center_x, bRect.bottom - width/40, borderPaint);
		
	}
	
	private void delay(long d) {
	}

}
