package com.melravo.ktuonlinestudy.util;

/**
 * Values shared between screens.
 */
public class Constant {
    /**
     * Id of the video the detail screens show; set before they are opened.
     */
    public static String LATEST_ID;
}
