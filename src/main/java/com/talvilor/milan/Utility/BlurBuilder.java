package com.talvilor.milan.Utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Takes what a view shows and blurs it: the backdrop that the media centre's remote and the call
 * screen get from the screen they are opened over.
 */
public class BlurBuilder {

    private static final float SCALE = 0.25f;
    private static final int RADIUS = 3;

    /**
     * Draws the view into a bitmap a quarter of its size and box-blurs it across and down.
     */
    public static Bitmap blur(View view) {
        int width = Math.max(1, Math.round(view.getWidth() * SCALE));
        int height = Math.max(1, Math.round(view.getHeight() * SCALE));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(SCALE, SCALE);
        view.draw(canvas);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, width, height, 1, width);
        pixels = boxBlur(pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along one direction: lines of
     * length n, count lines, step between neighbours and between lines.
     */
    private static int[] boxBlur(int[] in, int n, int count, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < count; line++) {
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, k = 0;
                for (int j = Math.max(0, i - RADIUS); j <= Math.min(n - 1, i + RADIUS); j++, k++) {
                    int c = in[line * lineStep + j * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[line * lineStep + i * step] = (a / k) << 24 | (r / k) << 16 | (g / k) << 8 | (b / k);
            }
        }
        return out;
    }
}
