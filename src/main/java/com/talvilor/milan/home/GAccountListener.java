/*
 * Callback interface whose single method receives the GAccount being opened.
 */
package com.talvilor.milan.home;

public interface GAccountListener {
    void onAccountOpening(GAccount account);
}
