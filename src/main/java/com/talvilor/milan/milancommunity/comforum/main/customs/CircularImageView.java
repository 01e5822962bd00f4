/*
 * Clips drawing to a circle centred in the view, with a radius of half the shorter side, then lets
 * ImageView draw inside that clip.
 */
package com.talvilor.milan.milancommunity.comforum.main.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows its picture cut to the largest circle that fits the view. */
public class CircularImageView extends ImageView {

    private final Path circle = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so a size change is picked up; for example, a 200×100 view gets a
        // circle at (100, 50) with radius 50.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
