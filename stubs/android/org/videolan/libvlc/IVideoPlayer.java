/*
 * Stand-in for libVLC's old Android API, which no registry serves here: only the members that the app
 * calls. It decodes nothing: it remembers what it was told to play and whether it plays. See
 * README.md, "Stand-ins".
 */
package org.videolan.libvlc;

import android.view.Surface;

public interface IVideoPlayer {
    void eventHardwareAccelerationError();

    void setSurfaceLayout(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);

    int configureSurface(Surface surface, int width, int height, int format);
}
