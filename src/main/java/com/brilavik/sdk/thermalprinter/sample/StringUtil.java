/*
 * Two static helpers that check and parse the text of settings fields. The private constructor
 * stops the class from being instantiated.
 */
package com.brilavik.sdk.thermalprinter.sample;

/**
 * String helpers of the settings screen.
 */
public class StringUtil {
    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The number in the string, or -1 when it is not one (out of every range checked). */
    public static int getInt(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so null also gives
            // -1, and so does the text "-1".
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
