/*
 * Pairs two views for a 3D flip run by Flip3d, with the second view hidden at start and both
 * clickable under one shared listener. The first view's drawing cache supplies a bitmap, so
 * prepearToSave must run before getBitmap. remove clears the animation on both views and hides
 * them.
 */
package com.landalin.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.landalin.animation.Flip3d;

public class WaterMark {
	View firstView;
	View secondView;
	Flip3d flip3d;
	
	/**
	 * Leaves flip3d null, so startFlip3d and stopFlip3d need the two-view constructor.
	 */
	public WaterMark(){}
	
	public WaterMark(final View firstView, final View secondView) {
		this.setViews(firstView, secondView);
		firstView.setClickable(true);
		secondView.setClickable(true);
		secondView.setVisibility(View.GONE);
		flip3d = new Flip3d(firstView, secondView, 5);
	}
	
	public void setViews(final View firstView, final View secondView) {
		this.firstView = firstView;
		this.secondView = secondView;
	}
	
	public void startFlip3d(){
		flip3d.run();
	}
	
	public void stopFlip3d() {
		flip3d.stop();
	}
	
	public void setOnClickListener(View.OnClickListener l) {
		firstView.setOnClickListener(l);
		secondView.setOnClickListener(l);
	}

	public void prepearToSave() {
		firstView.setDrawingCacheEnabled(true);
	}
	
	public Bitmap getBitmap() {
		return firstView.getDrawingCache();
	}
	
	public void remove() {
		firstView.clearAnimation();
		firstView.setVisibility(View.GONE);
		secondView.clearAnimation();
		secondView.setVisibility(View.GONE);
	}
	
}
