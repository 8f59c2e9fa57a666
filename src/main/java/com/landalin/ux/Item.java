/*
 * Draws one rounded-rectangle menu entry on a Canvas: an optional shadow, the background, a
 * border, a backdrop behind the image, a separator line, the label, the image, an icon and a
 * right-aligned value. The constructor fixes the bounds and the background and border paints, and
 * each setter works out draw positions from left, top, width, height and the paddings. Call order
 * matters: setText creates txtPaint and txtBounds, which setAlign, setValue and setColor read, and
 * an image must be set before setImgPadding, setPaddings, a separator or an image backdrop is
 * drawn. Click hit-tests a point and Pick highlights the item until unPick restores it.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class Item {
	public Paint		borderPaint;
	public Paint		backPaint;
	public Paint		shadowPaint;
	public Paint		txtPaint;		
	public Paint		valPaint;
	public Paint		sepPaint;
	public Paint		backImgPaint;
	
	int 		left;
	int 		top;
	int 		padding;
	int 		width;
	int 		height;
	int 		color;
	/**
	 * Border or backdrop colour while the item is not picked; isbColor below is the colour Pick
	 * applies.
	 */
	int 		insbColor;
	int 		isbColor;
	int 		radius;
	int 		backImgColor;	
	int 		txtX,txtY;
	int 		valX,valY;	
	int 		imgX,imgY;
	int			iconX,iconY;
	int 		txtPadding;
	
	int 		id;
	boolean 	separator;
	String 		text;
	

	String 		value;	
	Bitmap 		icon;
	Bitmap 		img;
	
	Rect 		txtBounds;
	Rect 		valBounds;
	
	RectF 		bRect;
	RectF 		shRect;
	
	ColorTheme 			theme;

	SoundManager SM;
	Mathematic math = new Mathematic();
	
	public Item(Context context,int left,int top, int width, int height, int radius, int color, int insbColor, int isbColor, int bWidth, int shadow) {
		this.left = left;		
		this.top = top;
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.color = color;
		// The default padding is a tenth of the width, for example 30 for a width of 300. It is
		// the right margin for the value and the image and the starting text padding.
		this.padding = width/10;
		this.txtPadding = this.padding;
		
		// For example left 10, top 20, width 300 and height 60 give the rectangle (10,20,310,80).
		bRect = new RectF(this.left,this.top,this.left+this.width,this.top+this.height);		
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(this.color);
	    backPaint.setStyle(Paint.Style.FILL);
		
		this.insbColor = insbColor;
		this.isbColor = isbColor;
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(this.insbColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(bWidth);
	}
	
	public void setColorTheme(ColorTheme theme) {
		// Keeps its own ColorTheme built from the one passed in rather than holding the caller's
		// instance.
		this.theme = new ColorTheme(theme);
	}
	
	public void setClickSound(Context context, int resource) {
	}
	
	public void setTxtPadding(int padding) {
		this.txtPadding = padding;
		// Moves only the horizontal start of the text. The baseline and the image positions stay
		// as they were.
		this.txtX = this.left + txtPadding;
	}
	
	public void setImgPadding(int padding) {
		this.padding = padding;
		// Needs an image set through a setImg overload first. The image's right edge then sits
		// padding pixels inside the item's right edge.
		this.imgX = this.left+this.width-this.padding - img.getWidth();
	}
	
	public void setPaddings(int padding) {
		this.padding = padding;
		this.txtPadding = this.padding;
		this.txtX = this.left + this.txtPadding;
		this.imgX = this.left+this.width-this.padding - img.getWidth();
	}
	
	public int getTop() {
		return top;
	}

	public int getHeight() {
		return this.height;
	}
	
	public Bitmap getImg() {
		return this.img;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
	
	public void setSeparator(int strokeWidth, int sepColor) {
		separator = true;
		sepPaint = new Paint();
		sepPaint.setDither(true);
		sepPaint.setAntiAlias(true);
		sepPaint.setColor(sepColor);
	    sepPaint.setStyle(Paint.Style.STROKE);
		sepPaint.setStrokeWidth(strokeWidth);
	}

	public void setShadow(int offset, int shColor) {
		// Same rectangle as the item but offset pixels taller. Because it is drawn first, only a
		// band below the item shows.
		shRect = new RectF(this.left,this.top,this.left+this.width,this.top+this.height+offset);
		shadowPaint = new Paint();
		shadowPaint.setDither(true);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(shColor);
		shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Matches the border thickness so the shadow's outline lines up with the border.
		shadowPaint.setStrokeWidth(borderPaint.getStrokeWidth());
	}
	
	public boolean getSeparator(int m, int screenWidth) {
		return separator;
	}
	
	public void Pick() {		
		// With a zero-width border, which Draw skips, the highlight goes to the image backdrop
		// paint instead. Otherwise the border colour changes.
		if (borderPaint.getStrokeWidth() == 0 && backImgPaint != null) {
			backImgColor = isbColor;
			backImgPaint.setColor(backImgColor);
		}
		else {
			borderPaint.setColor(isbColor);
		}			
	}
	
	public void unPick() {
		if (borderPaint.getStrokeWidth() == 0 && backImgPaint != null) {
			backImgColor = insbColor;
			backImgPaint.setColor(backImgColor);
		}
		else {
			borderPaint.setColor(insbColor);
		}		
	}
	
	public boolean Click(float x, float y) {
		// A hit also picks the item, and it stays highlighted until unPick is called.
		if (math.inRect(this.left, this.top, this.left+this.width, this.top+this.height,x,y)) {
			Pick();
			return true;
		}
		else {						
			return false;
		}		
	}
	
	public void setAlign(Paint.Align align) {
		// Needs setText first. Only CENTER moves txtX, to the item's horizontal middle; other
		// alignments keep the previous txtX.
		txtPaint.setTextAlign(align);
		if (txtPaint.getTextAlign() == Paint.Align.CENTER) {
			txtX = this.left+this.width/2;
		}
	}
	
	public void setText(int padding, String text, int size, int textColor, Typeface font) {
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(textColor);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(size);
		txtPaint.setTypeface(font);
		txtBounds = new Rect();
		// The text's bounds height centres the baseline vertically: top 20, height 60 and text
		// height 20 give txtY = 20 + 30 + 10 = 60.
		txtPaint.getTextBounds(text, 0, text.length(), txtBounds);
		this.txtPadding = padding;
		this.txtX = this.left+this.txtPadding;
		this.txtY = this.top+this.height/2+txtBounds.height()/2;
		this.text = text;
	}
	
	public void setText(String text, int size, int textColor, Typeface font) {
		// Carries over an alignment set earlier by setAlign into the new paint, or uses LEFT when
		// no paint exists yet.
		Paint.Align align = (txtPaint != null) ? txtPaint.getTextAlign() : Paint.Align.LEFT;
		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(textColor);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(size);
		txtPaint.setTypeface(font);
		txtPaint.setTextAlign(align);
		txtBounds = new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), txtBounds);
		// Uses the current txtPadding, which the constructor, setTxtPadding or setIcon may have
		// set.
		this.txtX = this.left+this.txtPadding;
		this.txtY = this.top+this.height/2+txtBounds.height()/2;
		
		if (txtPaint.getTextAlign() == Paint.Align.CENTER) {
			txtX = this.left+this.width/2;
		}
		
		this.text = text;
	}
	
	/**
	 * Replaces only the string. The bounds and position worked out for the earlier text are kept.
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	public void setValue(String value, int size,  int valColor) {
		valPaint = new Paint();
		valPaint.setDither(true);
		valPaint.setAntiAlias(true);
		valPaint.setColor(valColor);
		valPaint.setStyle(Paint.Style.FILL);
		valPaint.setTextSize(size);
		// Needs setText first: the value borrows the label's typeface, and valY uses txtBounds so
		// both share one baseline.
		valPaint.setTypeface(txtPaint.getTypeface());
		valPaint.setTextAlign(Paint.Align.RIGHT);
		valBounds = new Rect();
		valPaint.getTextBounds(value, 0, value.length(), valBounds);
		// With RIGHT alignment, the value's right edge sits padding pixels inside the item's right
		// edge.
		this.valX = this.left+this.width-this.padding;
		this.valY = this.top+this.height/2+txtBounds.height()/2;
		this.value = value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
		
	public void setImg(Bitmap img) {
		// Scales to 85% of the item height and keeps the aspect ratio. For height 60, size is 51,
		// so a 100x200 bitmap scales by 0.255 to 25x51.
		int size = (int) (this.height*0.85f);
		float scale = (float) size/img.getHeight();
		this.img = Bitmap.createScaledBitmap(img, (int) (img.getWidth()*scale), size, false);
		// Right-aligned with the padding and centred vertically.
		this.imgX = this.left+this.width-this.padding - this.img.getWidth();
		this.imgY = this.top+this.height/2-this.img.getHeight()/2;		
	}
	
	public void setIcon(int txtPadding, Bitmap icon) {
		// A null icon leaves the item unchanged.
		if (icon == null) return;
		// The icon is 70% of the item height, aspect ratio kept.
		int size = (int) (this.height*0.7f);
		float scale = (float) size/icon.getHeight();
		this.icon = Bitmap.createScaledBitmap(icon, (int) (icon.getWidth()*scale), size, false);		
		this.iconX = this.left+txtPadding;
		this.iconY = this.top+this.height/2-this.icon.getHeight()/2;
		// Pushes the text past the icon: with padding 10 and an icon 40 wide, the icon spans
		// left+10 to left+50 and the text starts at left+50.
		this.txtPadding = this.icon.getWidth()+txtPadding;
		this.txtX = this.left+this.txtPadding;
	}

	/**
	 * Once this paint exists, Draw fills a rectangle behind the image, and Pick and unPick
	 * recolour it when the border width is zero.
	 */
	public void setImgColor(int backColor) {
		this.backImgColor = backColor;
		backImgPaint = new Paint();
		backImgPaint.setDither(true);
		backImgPaint.setAntiAlias(true);
		backImgPaint.setColor(backColor);
	    backImgPaint.setStyle(Paint.Style.FILL);
	}
	
	public void setColor(int fontColor) {
		// Needs both setText and setValue to have run, because it recolours both paints.
		txtPaint.setColor(fontColor);
		valPaint.setColor(fontColor);
	}	
	
	public void setImg(int padding, Bitmap img) {
		// Scales to the full item height and places the image padding pixels from the left edge.
		float scale = (float) height/img.getHeight();
		this.img = Bitmap.createScaledBitmap(img, (int) (img.getWidth()*scale), height, false);
		this.imgX = this.left+padding;
		this.imgY = this.top+this.height/2-this.img.getHeight()/2;
	}

	public void setImg(int padding, Bitmap img, float coeficient) {
		int size = (int) (this.height*coeficient);
		float scale = (float) size/img.getHeight();
		this.img = Bitmap.createScaledBitmap(img, (int) (img.getWidth()*scale), size, false);
		this.imgX = this.left+padding;
		this.imgY = this.top+this.height/2-this.img.getHeight()/2;
	}

	public void setImg(Bitmap img, float coeficient) {
		int size = (int) (this.height*coeficient);
		float scale = (float) size/img.getHeight();
		this.img = Bitmap.createScaledBitmap(img, (int) (img.getWidth()*scale), size, false);
		// Centres the scaled image horizontally and vertically in the item.
		this.imgX = this.left+this.width/2-this.img.getWidth()/2;
		this.imgY = this.top+this.height/2-this.img.getHeight()/2;
	}
	
	public void Draw(Canvas canvas ) {
		// Paints from back to front: shadow, background, border, backdrop, separator, label,
		// image, icon, value. Later calls cover earlier ones.
		if (shadowPaint != null) {
			canvas.drawRoundRect(shRect, radius, radius, shadowPaint);
		}
		
		canvas.drawRoundRect(bRect, radius, radius, backPaint);
		// On Android a stroke width of 0 still draws a one-pixel hairline, so a zero-width border
		// is skipped entirely.
		if (borderPaint.getStrokeWidth() != 0) {
			canvas.drawRoundRect(bRect, radius, radius, borderPaint);
		}
				
		if (backImgPaint  != null) {			
			// Re-applies backImgColor, the value Pick and unPick change, and forces full opacity
			// on every frame. This needs an image, since its size bounds the rectangle.
			backImgPaint.setColor(backImgColor);
			backImgPaint.setAlpha(255);
			canvas.drawRect(imgX,imgY,imgX+img.getWidth(),imgY+img.getHeight(),backImgPaint);
		}
		
		if (separator == true) {
			// A separator needs an image set; it stands halfway into the padding before the image.
			float xc = this.imgX-this.padding/2;
			// The separator is inset 3 pixels from the top and bottom edges.
			float yt = this.top+3;
			float yb = this.top+this.height-3;			
			
			canvas.drawLine(xc, yt, xc, yb, sepPaint);
		}
		
		
		if (text != null) {
			canvas.drawText(text, this.txtX, this.txtY, txtPaint);
		}
		
		if (img != null) {			
			canvas.drawBitmap(img, imgX, imgY, null);			
		}
		
		if (icon != null) {
			canvas.drawBitmap(icon, iconX, iconY, null);
		}
		
		
		if (value != null) {			
			canvas.drawText(value, valX, valY, valPaint);					
		}		
	}	
}
