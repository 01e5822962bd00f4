/*
 * Stand-in for Google Play services (common), which no registry serves here: only the members that the
 * app calls. It is no Google service; see README.md, "Stand-ins".
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
