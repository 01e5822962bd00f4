/*
 * setAdapter moves the single DataSetObserver to the new adapter and rebuilds the children. Each
 * later adapter change calls fillViews again, which drops every child and asks the adapter for a
 * fresh view with no recycled one, tying each view to performItemClick. onMeasure then gives each
 * child its own width and the view's measured height, and onLayout places the children edge to
 * edge, starting at x = 0.
 */
package com.talvilor.milan.Utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays its adapter's items out side by side, left to right, each as wide as it
 * asks and as high as the view; a tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * A single observer instance is kept so that setAdapter can unregister exactly the observer it
     * registered.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this view after it has been
        // replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        removeAllViewsInLayout();
        // The null check on the adapter sits in the loop condition, so a null adapter just leaves
        // the view empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // position is copied into a final local so that each click listener keeps its own
            // index.
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            // addViewInLayout with index -1 appends the child without asking for a layout each
            // time. requestLayout below then asks for one pass once the loop ends.
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Example: if the view is measured 300 high, every child is measured at exactly 300
            // high with an unspecified width, so a child that wants 80 is measured 80 wide.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children measured 80, 120 and 60 wide land at x 0, 80 and 200, and the last one ends
            // at 260.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
