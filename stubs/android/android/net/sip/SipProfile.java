/*
 * Stand-in for android.net.sip, which SDK 35's android-all no longer holds: only the members that the app
 * calls, with no network. SipManager.ring makes an opened profile ring, as a call from a visitor
 * would. See README.md, "Stand-ins".
 */
package android.net.sip;

import java.text.ParseException;

public class SipProfile {

    private final String userName, domain;

    private SipProfile(String userName, String domain) {
        this.userName = userName;
        this.domain = domain;
    }

    public String getUriString() {
        return "sip:" + userName + "@" + domain;
    }

    public String getDisplayName() {
        return userName;
    }

    public static class Builder {
        private final String userName, domain;

        public Builder(String userName, String serverDomain) throws ParseException {
            if (userName == null || userName.isEmpty() || serverDomain == null || serverDomain.isEmpty()) {
                throw new ParseException("sip:" + userName + "@" + serverDomain, 0);
            }
            this.userName = userName;
            this.domain = serverDomain;
        }

        public Builder setPassword(String password) {
            return this;
        }

        public Builder setOutboundProxy(String outboundProxy) {
            return this;
        }

        public Builder setPort(int port) {
            return this;
        }

        public Builder setProtocol(String protocol) {
            return this;
        }

        public SipProfile build() {
            return new SipProfile(userName, domain);
        }
    }
}
