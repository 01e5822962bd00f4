/*
 * Wraps one inflated drawer row. Clicks on its view are forwarded, with this section, to the
 * listener, which decides what to open, and select sets the row's selected state. T is the target
 * type; GoogleNavigationDrawer uses Fragment or Intent.
 */
package com.talvilor.milan.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilor.milan.R;

/**
 * One row of the drawer. Its target is a Fragment, shown in R.id.frame_container, or an Intent,
 * started. A selectable section stays marked as the current one once clicked.
 */
public class GSection<T> implements View.OnClickListener {

    private final View view;
    private final TextView text;
    private final ImageView icon;
    private final boolean selectable;
    /**
     * Only decides which container GoogleNavigationDrawer.addSection puts the view in.
     */
    private final boolean bottom;
    private T target;
    private String title;
    private GSectionListener listener;

    public GSection(Context ctx, boolean hasIcon, boolean selectable, boolean bottom) {
        this.selectable = selectable;
        this.bottom = bottom;
        // Inflated without a parent, so the row's root layout attributes are not applied; the
        // container it is later added to decides its layout.
        view = LayoutInflater.from(ctx).inflate(R.layout.drawer_section, null);
        text = (TextView) view.findViewById(R.id.section_text);
        icon = (ImageView) view.findViewById(R.id.section_icon);
        icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if (listener != null)
            listener.onClick(this);
    }

    public void select(boolean selected) {
        // A non-selectable section ignores the argument and stays unselected; for example,
        // select(true) on an Intent section clears it.
        view.setSelected(selectable && selected);
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // The title is kept as well as displayed, because the drawer sets the activity title from
        // getTitle.
        text.setText(title);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setOnClickListener(GSectionListener listener) {
        this.listener = listener;
    }
}
