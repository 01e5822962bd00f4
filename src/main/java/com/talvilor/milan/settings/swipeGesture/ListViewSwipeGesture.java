package com.talvilor.milan.settings.swipeGesture;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Touch listener of a ListView whose rows are tapped or swiped sideways (SwipeActivity's
 * profiles). A tap tells OnClickListView; a swipe over more than half the row's width tells
 * FullSwipeListView; with SwipeType Double, a shorter swipe (over a quarter of the width) tells
 * HalfSwipeListView. The row follows the finger while it moves and goes back on release.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	/** Rows tell two swipe lengths: half and full. */
	public static final int Double = 2;

	public int SwipeType;

	/** What the list's owner does with a row. */
	public interface TouchCallbacks {
		void OnClickListView(int position);

		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private final ListView listView;
	private final TouchCallbacks callbacks;
	private final int slop;
	private float downX, downY;
	private int downPosition = AdapterView.INVALID_POSITION;
	private View downRow;
	private boolean swiping;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks,
			Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			downRow = downPosition == AdapterView.INVALID_POSITION ? null
					: listView.getChildAt(downPosition
							- listView.getFirstVisiblePosition());
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downRow == null) {
				return false;
			}
			float dx = event.getX() - downX;
			if (!swiping && Math.abs(dx) > slop
					&& Math.abs(dx) > Math.abs(event.getY() - downY)) {
				swiping = true;
				// the list itself lets go of the row: no press, no click, no long press
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				downRow.setTranslationX(dx);
			}
			return swiping;
		case MotionEvent.ACTION_UP:
			if (downRow == null) {
				return false;
			}
			downRow.setTranslationX(0);
			float moved = Math.abs(event.getX() - downX);
			int width = listView.getWidth();
			int position = downPosition;
			downRow = null;
			if (moved > width / 2) {
				callbacks.FullSwipeListView(position);
				return true;
			} else if (SwipeType == Double && moved > width / 4) {
				callbacks.HalfSwipeListView(position);
				return true;
			} else if (moved <= slop && Math.abs(event.getY() - downY) <= slop) {
				callbacks.OnClickListView(position);
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (downRow != null) {
				downRow.setTranslationX(0);
				downRow = null;
			}
			return false;
		default:
			return false;
		}
	}
}
