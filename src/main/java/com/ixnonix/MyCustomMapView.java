package com.ixnonix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.Timer;

import unnamed.DelayedLongpressTask;

/**
 * A map view that reports a long press: a finger held still for a second calls the
 * OnLongpressListener with the pressed point. Moving, lifting the finger or a second finger
 * cancels it.
 */
public class MyCustomMapView extends MapView {

	public interface OnLongpressListener {
		public void onLongpress(MapView view, GeoPoint longpressLocation);
	}

	private static final int LONGPRESS_THRESHOLD = 1000;

	public OnLongpressListener longpressListener;
	private Timer longpressTimer = new Timer();
	private float downX;
	private float downY;

	public MyCustomMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLongpressListener(OnLongpressListener listener) {
		longpressListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleLongpress(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		longpressTimer.cancel();
		super.onDetachedFromWindow();
	}

	private void handleLongpress(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			longpressTimer.cancel();
			if (longpressListener != null) {
				longpressTimer = new Timer();
				longpressTimer.schedule(new DelayedLongpressTask(this, (int) downX, (int) downY), LONGPRESS_THRESHOLD);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				longpressTimer.cancel();
			}
		} else {
			// Lifting the finger, a cancel, or a second finger ends the press.
			longpressTimer.cancel();
		}
	}
}
