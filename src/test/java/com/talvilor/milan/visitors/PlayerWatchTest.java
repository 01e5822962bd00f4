package com.talvilor.milan.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvilor.milan.AppController;
import com.talvilor.milan.fragments.VideoVLCActivity;
import com.talvilor.milan.home.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** VideoVLCActivity starts MyService, which closes the player's screen once the stream stops. */
@RunWith(RobolectricTestRunner.class)
public class PlayerWatchTest {

    @Test
    public void theScreenClosesWhenThePlayerStops() {
        VideoVLCActivity vlc = Robolectric.buildActivity(VideoVLCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoVLCActivity.class)
                        .putExtra("path", "rtsp://127.0.0.1:8554/rec/3/0815").putExtra("screen", "playback")).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(vlc.isFinishing());
        AppController.getInstance().getmLibVLC().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(vlc.isFinishing());
    }
}
