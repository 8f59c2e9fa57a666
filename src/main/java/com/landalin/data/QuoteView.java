/*
 * TextView that always measures as a square, taking the width from its spec, and paints an
 * optional watermark bitmap in the bottom-right corner, inset by water_mark_padding, over the
 * text. save keeps a copy of the given bitmap, deleteWaterMark recycles and clears it, and onDraw
 * skips the mark while it is null. color and backType are only stored by setPaint and setColor.
 */
package com.landalin.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landalin.pozitiv.R;

@SuppressLint("AppCompatCustomView")
public class QuoteView extends TextView{

	Bitmap waterMark;
	public boolean isSave;
	boolean waterMarkRemoved = false;

	int width;
	int height;

	int backType;

	int color;

	public QuoteView(Context context) {
		super(context);
	}

	public QuoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Keeps an immutable copy, so later changes to the argument, or recycling it, leave the mark
	 * intact.
	 */
	public void save(Bitmap bitmap) {
		waterMark = bitmap.copy(bitmap.getConfig(), false);
	}

	/**
	 * Recycling frees the copy's pixels; the null check lets this be called more than once.
	 */
	public void deleteWaterMark() {
		if (waterMark != null) {
			waterMark.recycle();
			waterMark = null;
		}
	}
	//здесь тип фона

	public void setPaint(int color, int backType) {
		this.color = color;
		this.backType = backType;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored. For example, a width of 600 measures as 600x600.
		width = View.MeasureSpec.getSize(widthMeasureSpec);
		height = width;
        // устанавливаем размеры
        // передаем так, чтобы размеры всегда были равны
		setMeasuredDimension(width, height);	}

    private void drawWaterMark(Canvas canvas) {

        int padding = getResources().getDimensionPixelSize(R.dimen.water_mark_padding);

        // Places the mark's bottom-right corner padding pixels from the view's corner. For
        // example, width 600, a mark 120 wide and padding 16 give x = 464.
        int x = width - waterMark.getWidth() - padding;
        int y = height - waterMark.getHeight() - padding;

        Log.d("x, y= ", Integer.toString(x) + "," + Integer.toString(y));

        canvas.drawBitmap(waterMark, x, y, null);
    }

	@Override
	protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the watermark lands on top of it.
        super.onDraw(canvas);

		if (waterMark != null) {
			drawWaterMark(canvas);

		} else {
			Log.d("watermark= ", "null");
		}

	}
}
