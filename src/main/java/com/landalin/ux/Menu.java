/*
 * Holds a list of equally sized Item objects laid out in a column, or in a row when vertical is
 * false, and gives them consecutive ids. Each addItem overload places the new item relative to the
 * last one added. onClick returns the id of the first item hit, and Draw paints every item plus
 * optional horizontal lines in the gaps between them.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Menu {
	/**
	 * The id given to the next item, so ids follow insertion order starting at 0.
	 */
	int     index = 0;
	public boolean separator = false;
	
	/**
	 * Must be set before items are added, because positions are computed when each item is added.
	 */
	public boolean vertical = true;
	
	int 		left,top,
				width,height,
				radius,insbColor,isbColor,bWidth,
				menuColor,
				txtColor,txtSize,valueColor;

	/**
	 * Gap between items, height/8 by default, for example 10 for a height of 80.
	 */
	public int interval;
	int pad;
	Paint		sPaint;
	
	List<Item> items;
		
	public Menu(int left, int top, int width, int height, int radius, int menuColor, int insbColor, int isbColor, int bWidth) {
		setData(left, top, width, height, radius, menuColor, insbColor, isbColor, bWidth);
	}
	
	public Menu(Menu m) {
		index = m.index;
		this.left =m.left;
		this.top = m.top;						
		this.width = m.width;
		height = m.height;
		this.radius = m.radius;
		this.menuColor = m.menuColor;
		this.insbColor = m.insbColor;
		this.isbColor = m.isbColor;
		bWidth = m.bWidth;
		this.interval = m.interval;
		// The item list is shared with the source menu, not copied, so adding through either menu
		// changes both. The separator settings and vertical keep their defaults.
		this.items = m.items;
	}
	
	private void setData(int left, int top, int width, int height, int radius, int menuColor, int insbColor, int isbColor, int bWidth) {
		this.left =left;
		this.top = top;							
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.menuColor = menuColor;
		this.insbColor = insbColor;
		this.isbColor = isbColor;
		this.bWidth = bWidth;
		this.interval = this.height/8;
		items = new ArrayList<Item>();
	}
	
	public void setSeparator(int sColor, int sWidth, int pad) {
		sPaint = new Paint();
		sPaint.setDither(true);
		sPaint.setAntiAlias(true);
		sPaint.setColor(sColor);
	    sPaint.setStyle(Paint.Style.STROKE);
		sPaint.setStrokeWidth(sWidth);
		separator = true;
		// pad insets the separator line from both sides of the menu.
		this.pad = pad;
	}
	
	public void addItem(Context context,String txt, String val, Bitmap img, int txtSize, int txtColor, int valColor, Typeface fnt, int bWidth) {
		int calcTop = this.top;
		int calcLeft = this.left;
		// The first item sits at the menu's left and top. Later ones go one item height plus
		// interval below the last, for example tops 100, 190, 280 with height 80 and interval 10,
		// or one width plus 10 to its right.
		if (items.size()!=0) {
			if (vertical) calcTop = items.get(items.size()-1).getTop()+height+interval;
			else {
				// Horizontal layout overwrites interval with 10, which also moves where Draw
				// places separators.
				interval = 10;
				calcLeft = items.get(items.size()-1).left+width+interval;
			}
		}
		
		// The menu's own bWidth becomes the border width, and this call's bWidth is passed into
		// the Item's shadow parameter.
		Item I = new Item(context,calcLeft,calcTop,width,height,radius,menuColor,insbColor,isbColor,this.bWidth,bWidth);
		// The label goes first because Item.setValue reads the text paint and bounds.
		I.setText(txt,txtSize,txtColor,fnt);
		I.setId(index++);
		if (val != null) I.setValue(val, txtSize, valColor);
		if (img != null) I.setImg(img);
		items.add(I);			
	}
	
	public void addItem(Context context, Bitmap img, float coef, int bWidth) {
		int calcTop = this.top;
		int calcLeft = this.left;
		if (items.size()!=0) {
			if (vertical) calcTop = items.get(items.size()-1).getTop()+height+interval;
			else {
				interval = 10;
				calcLeft = items.get(items.size()-1).left+width+interval;
			}
		}
		
		Item I = new Item(context,calcLeft,calcTop,width,height,radius,menuColor,insbColor,isbColor,this.bWidth,bWidth);		
		I.setId(index++);
		if (img != null) I.setImg(img, coef);
		items.add(I);
	}
	
	public void addItem(Context context, int txtPadding, int imgPadding, String txt, Bitmap img, int txtSize, int txtColor, int valColor, Typeface fnt, int bWidth) {
		int calcTop = this.top;
		if (items.size()!=0) {
			// This overload always stacks vertically at the menu's left, whatever vertical is set
			// to.
			calcTop = items.get(items.size()-1).getTop()+height+interval;
		}
		
		Item I = new Item(context,left,calcTop,width,height,radius,menuColor,insbColor,isbColor,this.bWidth,bWidth);
		I.setText(txtPadding, txt, txtSize, txtColor, fnt);
		I.setId(index++);
		if (img != null) I.setImg(imgPadding,img);
		items.add(I);
	}

	/**
	 * values needs at least one entry per item. Only the strings change; each item keeps the value
	 * paint and position from an earlier full setValue.
	 */
	public void setValues(String[] values) {
		for (int i=0;i<items.size();i++) {
			items.get(i).setValue(values[i]);
		}
	}
	
	
	public Item getItem(int k) {
		return items.get(k);
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getLeft() {
		return left;
	}
	
	public int getBottom() {
		// Bottom edge of the last item. With no items, the get call throws
		// IndexOutOfBoundsException.
		return items.get(items.size()-1).getTop()+items.get(items.size()-1).getHeight();
	}
	
	public int onClick(float x, float y) {
		// Items are tested in insertion order. The first hit is picked and its id returned, and
		// -20 means nothing was hit.
		for (Item i:items) {			
			if(i.Click(x,y))
				return i.getId();
		}
		return -20;
	}
	
	public void Draw (Canvas canvas) {
		for (int i=0;i<items.size();i++) {
			items.get(i).Draw(canvas);
			if (separator==true && i!=items.size()-1) {
				// Each line sits halfway through the gap below an item, and none is drawn after
				// the last item.
				int y = (int) (items.get(i).bRect.bottom+interval/2);
				canvas.drawLine(left+pad, y, left+width-pad, y, sPaint);
			}
		}		
	}
}
