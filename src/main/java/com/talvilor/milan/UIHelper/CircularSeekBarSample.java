package com.talvilor.milan.UIHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round dial of the comfort screen: a ring whose arc runs clockwise from the top up to the
 * progress (0 to max), with a thumb at its end. Dragging around the ring moves the progress; the
 * listener hears the start of a drag, each change and its end, as a SeekBar's does.
 */
public class CircularSeekBarSample extends View {

	/** Told when a drag starts, when the progress changes and when the drag ends. */
	public interface OnCircularSeekBarChangeListener {
		void onProgressChanged(CircularSeekBarSample circularSeekBar, int progress, boolean fromUser);

		void onStopTrackingTouch(CircularSeekBarSample seekBar);

		void onStartTrackingTouch(CircularSeekBarSample seekBar);
	}

	private int max = 100;
	private int progress;
	private OnCircularSeekBarChangeListener listener;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircularSeekBarSample(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 12 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.parseColor("#55FFFFFF"));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(Color.rgb(42, 190, 240));
		thumbPaint.setColor(Color.WHITE);
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener l) {
		listener = l;
	}

	public void setMax(int max) {
		this.max = max;
		if (progress > max) {
			setProgress(max);
		}
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		changeProgress(progress, false);
	}

	private void changeProgress(int value, boolean fromUser) {
		value = Math.max(0, Math.min(max, value));
		if (value != progress) {
			progress = value;
			invalidate();
			if (listener != null) {
				listener.onProgressChanged(this, progress, fromUser);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = ringPaint.getStrokeWidth();
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		float sweep = max > 0 ? 360f * progress / max : 0;
		canvas.drawCircle(cx, cy, r, ringPaint);
		canvas.drawArc(oval, -90, sweep, false, arcPaint);
		double a = Math.toRadians(sweep - 90);
		canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), stroke, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			trackTouch(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			return true;
		case MotionEvent.ACTION_UP:
			trackTouch(event);
			// fall through: the drag ends
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			return true;
		}
		return false;
	}

	/** The touch's angle clockwise from the top, as a share of the whole turn, gives the progress. */
	private void trackTouch(MotionEvent event) {
		double angle = Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY());
		if (angle < 0) {
			angle += 2 * Math.PI;
		}
		changeProgress((int) Math.round(angle / (2 * Math.PI) * max), true);
	}
}
