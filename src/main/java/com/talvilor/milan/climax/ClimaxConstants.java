package com.talvilor.milan.climax;

import com.talvilor.milan.AppController;

/**
 * Where the climax screens reach the media centre.
 */
public class ClimaxConstants {

    /**
     * host:port of the media centre's JSON-RPC and image server, read through the host setting
     * once, when the class loads.
     */
    public static String URL_PORT = AppController.host("climax.example:8080");
}
