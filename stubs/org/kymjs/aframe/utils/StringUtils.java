/*
 * Stand-in for the KJFrame string helper (org.kymjs.aframe.utils.StringUtils), written for this app
 * from its callers, not the library itself.
 */
package org.kymjs.aframe.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True when text is null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
