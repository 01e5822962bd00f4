package com.talvilor.milan.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.sip.SipAudioCall;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.settings.SipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;

/** A visitor rings the opened SIP profile; SipActivity answers, switches the speaker, mutes, rejects. */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What MainActivity's INCOMING_CALL receiver does: keep listener and intent, open SipActivity. */
    private SipActivity ring() throws Exception {
        assertEquals(1, SipManager.ring(app, "gate", "127.0.0.1"));
        shadowOf(Looper.getMainLooper()).idle();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return Robolectric.buildActivity(SipActivity.class,
                new Intent(app, SipActivity.class).putExtra("image", png.toByteArray())).setup().get();
    }

    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersOnSpeakerMutedThenRejectsTheNextCall() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // MainActivity.initializeLocalProfile opens the profile with its INCOMING_CALL PendingIntent
        SipManager manager = SipManager.newInstance(app);
        Intent incoming = new Intent("android.SipDemo.INCOMING_CALL").setPackage(app.getPackageName());
        manager.open(new SipProfile.Builder("101", "127.0.0.1").build(),
                PendingIntent.getBroadcast(app, 0, incoming, PendingIntent.FLAG_MUTABLE), null);
        AppController.getInstance().setSipManager(manager);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppController.getInstance().setListener(new SipAudioCall.Listener());
                AppController.getInstance().setIntent(intent);
            }
        }, new IntentFilter("android.SipDemo.INCOMING_CALL"), Context.RECEIVER_NOT_EXPORTED);

        SipActivity sip = ring();
        tap(sip.findViewById(R.id.audio_accept_linear));
        SipAudioCall call = AppController.getInstance().getIncomingCall();
        assertTrue(call.isInCall());
        assertEquals("gate", ((TextView) sip.findViewById(R.id.call_profile)).getText().toString());
        assertEquals("0:00", ((TextView) sip.findViewById(R.id.call_duration)).getText().toString());
        tap(sip.findViewById(R.id.call_speaker_on));
        assertEquals(View.VISIBLE, sip.findViewById(R.id.call_speaker_off).getVisibility());
        tap(sip.findViewById(R.id.call_mike));
        assertTrue(call.isMuted());

        sip = ring();
        tap(sip.findViewById(R.id.call_reject_linear));
        assertTrue(sip.isFinishing());
        assertFalse(AppController.getInstance().getIncomingCall().isInCall());
        assertFalse(AppController.getInstance().getIncomingCall() == call);
    }
}
