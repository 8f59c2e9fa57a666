/*
 * Alternates two views with a timed 3D flip on the main thread: each flip turns the visible view
 * away by 90 degrees, then hides it, shows the other turning in from -90, and posts the next flip
 * after delay seconds. The running flag, read by the animation callback, lets stop() halt a cycle
 * that is already mid-turn.
 */
package com.landalin.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips two views in turn with a 3D turn about the vertical axis: the shown view turns away, the
 * hidden one turns in, and after delay seconds they swap back, until stop().
 */
public class Flip3d {
	View firstView;
	View secondView;
	int delay;
	boolean running;
	Handler handler = new Handler(Looper.getMainLooper());

	public Flip3d(View firstView, View secondView, int delay) {
		this.firstView = firstView;
		this.secondView = secondView;
		this.delay = delay;
	}

	public void run() {
		running = true;
		handler.postDelayed(flip, delay * 1000L);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(flip);
		firstView.clearAnimation();
		secondView.clearAnimation();
	}

	private final Runnable flip = new Runnable() {
		@Override
		public void run() {
			// The shown view is picked from visibility alone: when firstView is not VISIBLE,
			// secondView is taken as the shown one whatever its own state.
			final View from = (firstView.getVisibility() == View.VISIBLE) ? firstView : secondView;
			final View to = (from == firstView) ? secondView : firstView;
			Animation away = new Turn(0, 90);
			away.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (!running) return;
					from.setVisibility(View.GONE);
					to.setVisibility(View.VISIBLE);
					to.startAnimation(new Turn(-90, 0));
					handler.postDelayed(flip, delay * 1000L);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			from.startAnimation(away);
		}
	};

	// поворот вокруг вертикальной оси через центр вида
	static class Turn extends Animation {
		float fromDegrees, toDegrees;
		float centerX, centerY;
		Camera camera = new Camera();

		Turn(float fromDegrees, float toDegrees) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			setDuration(300);
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			Matrix matrix = t.getMatrix();
			camera.save();
			// The angle moves linearly with interpolated time; for Turn(-90, 0) at 0.5 it is -90 +
			// 90 * 0.5 = -45 degrees.
			camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
			camera.getMatrix(matrix);
			camera.restore();
			// Shifting to the view centre before the camera matrix and back after it makes the
			// turn pivot on the centre instead of the top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
