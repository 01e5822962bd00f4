package com.talvilor.milan.lights;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.talvilor.milan.MainActivity;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests of lights, appliances, comfort and the volume popup share. */
final class Screens {

    /** Starts the app, waits for its sign-in on the gateway's socket and its registration for
     *  pushes, and opens the drawer's section at the room that the prefs hold. */
    static MainActivity open(TestHome home, String section) throws Exception {
        MainActivity main = TestApp.start();
        assertTrue(home.gateway.await("{\"password\":", 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(home.gateway.await("Push_Register", 10000));
        settle();
        TestApp.section(main, section);
        settle();
        return main;
    }

    /** Lets the replies in flight reach the socket's readers. */
    static void settle() throws InterruptedException {
        Thread.sleep(500);
    }

    /** The app reads the socket on the thread of each command it sent: one byte of whatever
     *  comes next, then on. When two of them wait for their byte at once, the next message is
     *  split and lost. Pushes of no concern to the screen (a sensor's state) take up the waiting
     *  ones before a push that the test waits for; and as a push during the screen's redraw shows
     *  only with the next one, the redraws for them are done first. */
    static void drain(TestHome home) throws Exception {
        for (int i = 0; i < 4; i++) {
            home.gateway.sensor("1", i % 2 == 0 ? "Open" : "Secure");
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the screens' redraws for them
    }

    /** Runs the main looper on until check holds, for at most 10 s. */
    static void until(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 100 && !check.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(check.call());
    }

    /** A finger down, still and up at (x, y) of the view, once it is laid out. */
    static void touch(View v, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gateway's value of the first column of sql's first row. */
    static String atGateway(TestHome home, String sql) throws Exception {
        return home.gateway.query(sql).get(0).values().iterator().next();
    }
}
