package com.melvania.arba.utils;

public class TextUtils {

    /**
     * Groups the leading digits in threes with spaces and keeps the rest as typed, so "1234567.8"
     * gives "1 234 567.8".
     */
    public static String getStringNumberPretty(String text) {
        String plain = text.replace(" ", "");
        int end = 0;
        while (end < plain.length() && Character.isDigit(plain.charAt(end))) end++;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < end; i++) {
            if (i > 0 && (end - i) % 3 == 0) result.append(' ');
            result.append(plain.charAt(i));
        }
        return result.append(plain.substring(end)).toString();
    }
}
