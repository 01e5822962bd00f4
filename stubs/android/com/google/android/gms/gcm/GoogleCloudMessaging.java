/*
 * Stand-in for Google Play services (gcm), which no registry serves here: only the members that the
 * app calls. It is no Google service; see README.md, "Stand-ins".
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/** Registration hands out a new token for the sender; no message server is reached. */
public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        return context.getPackageName() + ":" + senderIds[0] + ":" + UUID.randomUUID();
    }
}
