/*
 * Shows the chosen theme as a picture at the window center, with an "Ok" label drawn over it, and
 * places every available theme picture on a circle around that center. The constructor reads all
 * pictures from the TypedArray and then recycles it. clickedItem hit-tests the ring and brightens
 * the label. setProImgs and unLockAll add and remove a small overlay on items, and Draw paints the
 * frame, the current theme, the label and then the ring.
 */
package com.landalin.ux;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landalin.utilities.Mathematic;

public class ThemeSelector extends Window{
	boolean okEnabled = false;
	Paint okPaint;
	Rect okRect;
	Paint mainBackPaint;
	int size;
	int radius;
	Context context;
	public Item currentTheme;
	int center_x, center_y;
	protected Item themeItems[];
	
	int currentColor;

	public ThemeSelector(TypedArray imgs, float fontSize, int x, int y, int width, int height, int borderWidth, int radius, ColorTheme theme) {
		super(x,y,width,height,borderWidth,radius, theme, true);
		
		// Define current Theme
		Drawable img = null;
		// The index check keeps an out-of-range theme number away from getDrawable; the
		// bitmap-less Item is then used, so only the label shows at the center.
		if (theme.theme < imgs.length())
			img = imgs.getDrawable(theme.theme);
		if (img!=null)
			currentTheme = new Item(((BitmapDrawable) img).getBitmap(), x, y, width/4);
		else
			currentTheme = new Item(x,y,width/4);

		
		// Fill array of All themes.
		themeItems = new Item[imgs.length()];
		
		// Items are width/4 wide, spaced by whole degrees at distance width/3 from the center. For
		// width 400 and 8 themes, cAng is 45 and item 2 sits at 90 degrees, 133 pixels below the
		// center because canvas y grows downward; with 7 themes cAng is 51, leaving a 3 degree gap
		// before item 0.
		int cSize = width/4;
		int cXpos = x;
		int cYpos = y;
		int cRad = width/3;
		int cAng = 360/themeItems.length;
		for(int i=0; i<themeItems.length;i++) {
			Drawable img1 = imgs.getDrawable(i);
			cXpos = (int)(x + cRad * Math.cos(Math.toRadians(cAng*i)));
			cYpos = (int)(y + cRad * Math.sin(Math.toRadians(cAng*i)));
			themeItems[i] = new Item(((BitmapDrawable) img1).getBitmap(),cXpos,cYpos,cSize);
		}
		
		okPaint = new Paint();
		okPaint.setDither(true);
		okPaint.setAntiAlias(true);
		okPaint.setColor(Color.WHITE);
		okPaint.setTextSize(fontSize);
		okPaint.setTextAlign(Paint.Align.CENTER);
		okPaint.setTypeface(Typeface.DEFAULT_BOLD);
		okPaint.setStyle(Paint.Style.FILL);
		okRect = new Rect();
		// Draw lowers the baseline by half of this measured height so the label sits vertically
		// centered on the current theme.
		okPaint.getTextBounds("Ok", 0, 2, okRect);
		
		okDisable();
		imgs.recycle();
	}
	public void okEnable() {
		okEnabled = true;
		okPaint.setAlpha(255);
	}
	public void okDisable() {
		okEnabled = false;
		okPaint.setAlpha(150);
	}
	public boolean okEnabled() {
		return okEnabled;
	}
	
	/**
	 * Items created with the bitmap-less constructor keep img and locked null; Draw skips the
	 * missing image, isLocked reads locked directly.
	 */
	public class Item {
		Mathematic math = new Mathematic();
		Bitmap img, proImg;
		int center_x, center_y, size, radius;
		Boolean locked;
		
		public Item(int x, int y, int d) {
			center_x = x; center_y = y; size = d;
			radius = this.size/2;
		}

		public Item(Bitmap img, int x, int y, int d) {
			center_x = x; center_y = y; size = d;
			radius = this.size/2;
			locked = false;
			this.img = Bitmap.createScaledBitmap(img, this.size,this.size,false);
		}
		
		public void setImg(Bitmap img) {
			this.img = Bitmap.createScaledBitmap(img, this.size,this.size,false);
		}
		protected void setProImg(Bitmap proImg) {
			locked = true;
			proImg = Bitmap.createScaledBitmap(proImg, this.size/3,this.size/3,true);
			this.proImg = proImg;
		}
		public Bitmap getImg() {
			return img;
		}
		
		public boolean Click(float x, float y) {
			return math.inCircle(radius, center_x, center_y, x, y);
		}
		
		public void Draw(Canvas can) {
			if (img != null) can.drawBitmap(img, center_x-radius, center_y-radius, null);
			// proImg is tested first, so an item whose locked is still null does not get it
			// unboxed here.
			if ((proImg!=null)&&(locked))
				can.drawBitmap(proImg, center_x-radius, center_y-radius, null);
		}

		public void DrawOk(Canvas can) {
		}

		public void setItem(int i) {
		}
	}

	public void setProImgs(Bitmap proImg, int begin, int end) {
		// Both bounds are inclusive: begin 3 and end 5 lock items 3, 4 and 5.
		for (int i=begin; i<end+1;i++) {
			themeItems[i].setProImg(proImg);
		}
	}

	protected void setCurItemImg(Bitmap img) {
		currentTheme.setImg(img);
	}
	
	public void setBorderColor(int color) {
		borderPaint.setColor(color);
	}
	public void setCurrentTheme(int nTheme) {
		currentTheme.setImg(themeItems[nTheme].img);
	}

	/**
	 * The first item in array order that contains the point wins and enables Ok; a miss returns -1
	 * and leaves the Ok state unchanged.
	 */
	public int clickedItem(float x, float y) {
		for (int i=0;i<themeItems.length;i++) {
			if (themeItems[i].Click(x, y)) {
				okEnable();
				return i;
			}
		}
		return -1;
	}

	public boolean isLocked(int i) {
		return themeItems[i].locked;
	}

	public void unLockAll() {
		for (int i=0;i<themeItems.length;i++) {
			themeItems[i].locked = false;
			themeItems[i].proImg = null;
		}
	}
	
	@Override
	public void Draw(Canvas can) {
		super.Draw(can);
		currentTheme.Draw(can);
		can.drawText("Ok", currentTheme.center_x, currentTheme.center_y+okRect.height()/2, okPaint);
		for (Item n : themeItems)
			n.Draw(can);
		
	}
}
