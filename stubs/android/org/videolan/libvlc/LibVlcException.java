/*
 * Stand-in for libVLC's old Android API, which no registry serves here: only the members that the app
 * calls. It decodes nothing: it remembers what it was told to play and whether it plays. See
 * README.md, "Stand-ins".
 */
package org.videolan.libvlc;

public class LibVlcException extends Exception {
    public LibVlcException(String message) {
        super(message);
    }
}
