/*
 * Stand-in for Google Play services (analytics), which no registry serves here: only the members that the
 * app calls. It is no Google service; see README.md, "Stand-ins".
 */
package com.google.android.gms.analytics;

public class Tracker {
}
