/*
 * Callback interface whose single method receives the GSection that was clicked.
 */
package com.talvilor.milan.home;

public interface GSectionListener {
    void onClick(GSection section);
}
