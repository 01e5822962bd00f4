/*
 * Stand-in for android.net.sip, which SDK 35's android-all no longer holds: only the members that the app
 * calls, with no network. SipManager.ring makes an opened profile ring, as a call from a visitor
 * would. See README.md, "Stand-ins".
 */
package android.net.sip;

public class SipException extends Exception {
    public SipException(String message) {
        super(message);
    }
}
