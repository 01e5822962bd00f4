/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package com.talvilor.milan.Utils;

public class LocalProfiles {

}
