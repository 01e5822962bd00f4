/*
 * Holds two strings per list row; SwipeActivity fills them with a profile's name and IP.
 */
package com.talvilor.milan.settings.swipeGesture;

public class dumpclass {
	
	public String sampletext;
    public String sampletext1;

    public dumpclass(String string1, String string2) {
        sampletext = string1;
        sampletext1 = string2;
    }

}
