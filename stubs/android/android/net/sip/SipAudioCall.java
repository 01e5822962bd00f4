/*
 * Stand-in for android.net.sip, which SDK 35's android-all no longer holds: only the members that the app
 * calls, with no network. SipManager.ring makes an opened profile ring, as a call from a visitor
 * would. See README.md, "Stand-ins".
 */
package android.net.sip;

public class SipAudioCall {

    private final SipProfile peer;
    private Listener listener = new Listener();
    private boolean inCall, muted, speaker, closed;

    SipAudioCall(SipProfile peer) {
        this.peer = peer;
    }

    void setListener(Listener listener) {
        this.listener = listener == null ? new Listener() : listener;
    }

    public SipProfile getPeerProfile() {
        return peer;
    }

    public void answerCall(int timeout) throws SipException {
        if (closed) {
            throw new SipException("call closed");
        }
        if (!inCall) {
            inCall = true;
            listener.onCallEstablished(this);
        }
    }

    public void startAudio() {
    }

    public boolean isInCall() {
        return inCall;
    }

    public void endCall() throws SipException {
        if (closed) {
            throw new SipException("call closed");
        }
        inCall = false;
        listener.onCallEnded(this);
    }

    public void close() {
        inCall = false;
        closed = true;
    }

    public boolean isMuted() {
        return muted;
    }

    public void toggleMute() {
        muted = !muted;
    }

    public void setSpeakerMode(boolean speakerMode) {
        speaker = speakerMode;
    }

    public static class Listener {
        public void onRinging(SipAudioCall call, SipProfile caller) {
        }

        public void onCallEstablished(SipAudioCall call) {
        }

        public void onChanged(SipAudioCall call) {
        }

        public void onCalling(SipAudioCall call) {
        }

        public void onCallEnded(SipAudioCall call) {
        }
    }
}
