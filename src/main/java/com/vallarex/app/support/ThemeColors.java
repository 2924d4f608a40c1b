package com.vallarex.app.support;

public class ThemeColors {
    private static final int[] colors = { 0xFF48DD22, 0xFF1111EE, 0xFFF709F7, 0xFFF709F7, 0xFF9900FF, 0xFFF73809 };

    public static int randomColor() {
        // Math.random() is below 1, so the index runs from 0 to length minus 1.
        int index = (int) (Math.random() * colors.length);
        return colors[index];
    }
}
