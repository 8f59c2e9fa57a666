/*
 * A rectangular panel with rounded corners, filled and outlined in theme colors and optionally
 * preceded by a black layer over the whole screen, or else a scaled bitmap drawn instead of the
 * panel. Its placement is kept in bRect, centered on center_x and center_y and set from explicit
 * coordinates or from screen alignment. Open and Close set a flag that Show consults, while Draw
 * paints regardless, and ThemeSelector overrides Draw and calls it first.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.landalin.utilities.Graphics;

public class Window {
	public static final int TOP_CENTER = 0;
	public static final int BOTTOM_CENTER = 1;
	public static final boolean HORIZONTAL = true;
	public static final boolean VERTICAL = false;
	protected Paint backPaint, mainBackPaint, borderPaint;
	protected RectF bRect;
	protected boolean opened;
	protected int center_x, center_y, radius, width, height;
	private int backAlpha;
	int scrWidth, scrHeight;
	protected Context context;
	protected int align;    
	boolean shadow;
	Bitmap back;
	boolean portret;
	
	public Window(Context context, int align, int screenWidth, int screenHeight, 
				int width, int height, int borderWidth, int radius, ColorTheme theme, boolean shadow) {
		this.context = context;
		this.align = align;
		// Screen size, width and height must be set before setCenter(align), which derives the
		// center from them.
		setScreenSize(screenWidth, screenHeight);
		this.width = width;
		this.height = height;
		this.radius = radius;
		setCenter(align);
		initPaints(theme, borderWidth, shadow);
		opened = false;
		this.shadow=shadow;
	}
	
	public Window(int x,int y,int w, int h, int borderWidth, int radius, ColorTheme theme, boolean shadow) {
		initPaints(theme, borderWidth, shadow);
		initDimens(x, y, w, h, radius);
		opened = false;
		this.shadow=shadow;
	} 
	
	public Window(Bitmap img, int x, int y, int size, boolean orientation) {
		if (orientation==HORIZONTAL)
			back = Graphics.widthScaledBitmap(img, size);
		else
			back = Graphics.heightScaledBitmap(img, size);
		initDimens(x, y, back.getWidth(), back.getHeight());
		opened = false;
		this.shadow=false;
	}
	
	public Window(Bitmap img, int size, boolean orientation) {
		if (orientation==HORIZONTAL)
			back = Graphics.widthScaledBitmap(img, size);
		else
			back = Graphics.heightScaledBitmap(img, size);
		// bRect is not set here, so setCenter(x, y) must be called before Draw, which reads
		// bRect.left.
		this.width = back.getWidth();
		this.height = back.getHeight();
		opened = false;
		this.shadow=false;
	}
	
	public void setCenter(int x, int y) {
		// Halves use integer division: a width of 101 gives 50 on each side, so the rectangle is
		// 100 wide.
		bRect = new RectF(x-width/2,y-height/2,x+width/2,y+height/2);
		center_x = x;
		center_y = y;
	}
	
	public void setCenter(int align) {
		center_x = scrWidth/2;

		switch (align) {
		case TOP_CENTER:
			// The top edge sits one twentieth of the screen below the top: screen 800 and height
			// 200 give center_y 140 and a top at 40. BOTTOM_CENTER mirrors this, and any other
			// align keeps the previous center_y.
			center_y = scrHeight/20+height/2;
			break;
		case BOTTOM_CENTER:
			center_y = scrHeight-height/2-scrHeight/20;
			break;
		default: 
			break;
		}
		bRect = new RectF(center_x-width/2,center_y-height/2,center_x+width/2,center_y+height/2);
	}

	public void initDimens(int x, int y, int w, int h) {
		width = w;
		height = h;
		bRect = new RectF(x-w/2,y-h/2,x+w/2,y+h/2);
		center_x = x;
		center_y = y;
	}
	
	protected void initDimens(int x, int y, int w, int h, int radius) {
		this.radius = radius;
		width = w;
		height = h;
		bRect = new RectF(x-w/2,y-h/2,x+w/2,y+h/2);
		center_x = x;
		center_y = y;
	}
	
	public void setScreenSize(int w, int h) {
		// A square screen counts as portrait.
		portret = true;
		if (w>h)
			portret = false;
		scrWidth=w;
		scrHeight=h;
	}
	
	protected void initPaints(ColorTheme theme, int borderWidth, boolean shadow) {
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(theme.backColor);
		backPaint.setStyle(Paint.Style.FILL);

		// Границы
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(theme.titleBackColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);

		if (shadow) {
			backAlpha=200;
			// Фон
			mainBackPaint = new Paint();
			mainBackPaint.setDither(true);
			mainBackPaint.setAntiAlias(true);
			mainBackPaint.setColor(Color.BLACK);
			mainBackPaint.setAlpha(backAlpha);
			mainBackPaint.setStyle(Paint.Style.FILL);
		}
	}

	public void setTransparency(int alpha) {
		backPaint.setAlpha(alpha);
	}
	public void setBackAlpha(int alpha) {
		// mainBackPaint is created only when initPaints ran with shadow true, so only such windows
		// may call this.
		backAlpha = alpha;
		mainBackPaint.setAlpha(alpha);
	}

	public boolean isOpened() {
		return opened;
	}
	public void Close() {
		opened=false;
	}
	public void Open() {
		opened=true;
	}
	public void Show(Canvas c) {
		if (opened) {
			Draw(c);
		}
	}
	public void Draw(Canvas c) {
		Log.i("opened=",Boolean.toString(opened));
		// The screen is dimmed first, then the fill, then the border on top. With a bitmap, only
		// the bitmap is drawn, at the top-left of bRect.
		if (back==null) {
			if (shadow) {
				c.drawRect(0, 0, scrWidth, scrHeight, mainBackPaint);
			}
			c.drawRoundRect(bRect, radius, radius, backPaint);
			c.drawRoundRect(bRect, radius, radius, borderPaint);
		}
		else {
			c.drawBitmap(back, bRect.left, bRect.top, null);
		}
	}
}
