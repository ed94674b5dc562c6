/*
 * Static state shared across screens: url-edit flag and chosen billing address.
 */
package de.alrenex.metroposclient;

public class Globals {
    public static boolean urlChanged = false;
    public static String billingAddress = "";
}
