/*
 * Stand-in for libVLC's old Android API, which no registry serves here: only the members that the app
 * calls. It decodes nothing: it remembers what it was told to play and whether it plays. See
 * README.md, "Stand-ins".
 */
package org.videolan.libvlc;

import android.content.Context;
import android.view.Surface;

public class LibVLC {

    private boolean initialized, playing;
    private String mrl;
    private IVideoPlayer player;

    public void setAout(int aout) {
    }

    public void setVout(int vout) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void init(Context context) throws LibVlcException {
        if (context == null) {
            throw new LibVlcException("no context");
        }
        initialized = true;
    }

    public void attachSurface(Surface surface, IVideoPlayer player) {
        this.player = player;
    }

    /** Starts "playing" the address; a player attached to a surface is told a frame size. */
    public void playMRL(String mrl) {
        this.mrl = mrl;
        playing = initialized && mrl != null && !mrl.isEmpty();
        if (playing && player != null) {
            player.setSurfaceLayout(1280, 720, 1280, 720, 1, 1);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }
}
