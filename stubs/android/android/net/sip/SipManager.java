/*
 * Stand-in for android.net.sip, which SDK 35's android-all no longer holds: only the members that the app
 * calls, with no network. SipManager.ring makes an opened profile ring, as a call from a visitor
 * would. See README.md, "Stand-ins".
 */
package android.net.sip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class SipManager {

    private static final String CALL_ID = "android:sipCallID";
    private static final Map<String, PendingIntent> opened = new HashMap<>();
    private static final Map<String, SipAudioCall> calls = new HashMap<>();
    private static int nextCall;
    private final Context context;

    private SipManager(Context context) {
        this.context = context;
    }

    public static SipManager newInstance(Context context) {
        return new SipManager(context);
    }

    /**
     * Always true in this stub; the platform's SipManager reports whether the device supports the
     * SIP API.
     */
    public static boolean isApiSupported(Context context) {
        return true;
    }

    /**
     * Always true in this stub; the platform checks the device's SIP VoIP support.
     */
    public static boolean isVoipSupported(Context context) {
        return true;
    }

    public void open(SipProfile localProfile, PendingIntent incomingCallPendingIntent, SipRegistrationListener listener) throws SipException {
        synchronized (opened) {
            opened.put(localProfile.getUriString(), incomingCallPendingIntent);
        }
        if (listener != null) {
            setRegistrationListener(localProfile.getUriString(), listener);
        }
    }

    public void close(String localProfileUri) throws SipException {
        synchronized (opened) {
            opened.remove(localProfileUri);
        }
    }

    public boolean isRegistered(String localProfileUri) throws SipException {
        synchronized (opened) {
            return opened.containsKey(localProfileUri);
        }
    }

    /** The stand-in's registrar accepts every opened profile at once. */
    public void setRegistrationListener(String localProfileUri, SipRegistrationListener listener) throws SipException {
        listener.onRegistering(localProfileUri);
        if (isRegistered(localProfileUri)) {
            listener.onRegistrationDone(localProfileUri, System.currentTimeMillis() + 3600 * 1000L);
        } else {
            listener.onRegistrationFailed(localProfileUri, -1, "not opened");
        }
    }

    public SipAudioCall takeAudioCall(Intent incomingCallIntent, SipAudioCall.Listener listener) throws SipException {
        SipAudioCall call;
        synchronized (calls) {
            call = incomingCallIntent == null ? null : calls.get(incomingCallIntent.getStringExtra(CALL_ID));
        }
        if (call == null) {
            throw new SipException("no incoming call");
        }
        call.setListener(listener);
        if (listener != null) {
            listener.onRinging(call, call.getPeerProfile());
        }
        return call;
    }

    /** A call from the caller reaches every opened profile through its PendingIntent. */
    public static int ring(Context context, String callerUser, String callerDomain) throws Exception {
        SipProfile caller = new SipProfile.Builder(callerUser, callerDomain).build();
        Map<String, PendingIntent> targets;
        synchronized (opened) {
            targets = new HashMap<>(opened);
        }
        for (PendingIntent pi : targets.values()) {
            String id;
            synchronized (calls) {
                id = "call-" + (++nextCall);
                calls.put(id, new SipAudioCall(caller));
            }
            pi.send(context, 0, new Intent().putExtra(CALL_ID, id));
        }
        return targets.size();
    }
}
