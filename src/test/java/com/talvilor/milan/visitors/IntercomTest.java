/*
 * Rings MainActivity's SIP profile from a "gate" caller and drives SipActivity, which
 * MainActivity's incoming-call receiver starts. The test accepts a call, switches the speaker,
 * mutes and lets the duration counter run, then rejects a second call. It ends by checking that a
 * renewed registration keeps to one call screen and that a destroyed MainActivity starts none.
 */
package com.talvilor.milan.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.net.sip.SipAudioCall;
import android.net.sip.SipManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.MainActivity;
import com.talvilor.milan.R;
import com.talvilor.milan.TestApp;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.settings.SipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** A visitor rings MainActivity's SIP profile; SipActivity answers, switches the speaker, mutes, rejects. */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {

    /**
     * Always set by the test before stop runs, so stop does not check for null.
     */
    private TestHome home;

    @After
    public void stop() {
        home.stop();
    }

    /** The gate's call reaches MainActivity's INCOMING_CALL receiver, which opens SipActivity. */
    private SipActivity ring(MainActivity main) throws Exception {
        // A positive result from ring is required; the idle then lets MainActivity's receiver
        // handle the call and start SipActivity.
        assertTrue(SipManager.ring(main, "gate", "127.0.0.1") > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Sends a raw down and up pair, 10 ms apart, so touch listeners run, then idles the main
     * looper so their posted work completes.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersOnSpeakerMutedThenRejectsTheNextCall() throws Exception {
        // Every media source gets default media info, so a ShadowMediaPlayer the call screen uses
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home = TestHome.start();
        // the intercom account, as the visitor form stores it
        AppController app = AppController.getInstance();
        app.savePreferencesString(app, "SipUserNumber", "101");
        app.savePreferencesString(app, "SipDomain", "127.0.0.1");
        MainActivity main = TestApp.start();

        SipActivity sip = ring(main);
        // Accepting makes the call AppController holds go in-call and shows the caller and call
        // state.
        tap(sip.findViewById(R.id.audio_accept_linear));
        SipAudioCall call = app.getIncomingCall();
        assertTrue(call.isInCall());
        assertEquals("gate", ((TextView) sip.findViewById(R.id.call_profile)).getText().toString());
        assertEquals("Audio call enabled", ((TextView) sip.findViewById(R.id.current_call)).getText().toString());
        // Turning the speaker on shows the speaker-off control.
        tap(sip.findViewById(R.id.call_speaker_on));
        assertEquals(View.VISIBLE, sip.findViewById(R.id.call_speaker_off).getVisibility());
        tap(sip.findViewById(R.id.call_mike));
        assertTrue(call.isMuted());
        TextView duration = (TextView) sip.findViewById(R.id.call_duration);
        // The counter advances with each 1 s idle; up to 61 steps are allowed to reach ":59",
        // shown as "0:59" with no zero padding on the minutes.
        for (int i = 0; i < 61 && !duration.getText().toString().endsWith(":59"); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:59", duration.getText().toString());

        main.findViewById(android.R.id.content).layout(0, 0, 0, 0); // not laid out at the moment of the call
        sip = ring(main);
        // Rejecting finishes SipActivity and clears the call held by AppController.
        tap(sip.findViewById(R.id.call_reject_linear));
        assertTrue(sip.isFinishing());
        assertNull(app.getIncomingCall());

        main.initializeLocalProfile(); // the registrar renews the registration
        ring(main);
        assertNull(shadowOf(main).getNextStartedActivity()); // one call screen for the call
        // Once MainActivity is destroyed, a further ring starts no activity.
        new Instrumentation().callActivityOnDestroy(main);
        SipManager.ring(main, "gate", "127.0.0.1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
