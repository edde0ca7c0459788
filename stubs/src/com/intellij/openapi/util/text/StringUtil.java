/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.util.text;

/**
 * Java string-literal escapes: escaping then unescaping gives the text back.
 */
public class StringUtil {
    private static final String SHOWN = "\n\t\r\b\f\"\\\'";
    private static final String ESCAPED = "ntrbf\"\\'";

    private StringUtil() {
    }

    public static String escapeStringCharacters(String i_text) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < i_text.length(); i++) {
            char c = i_text.charAt(i);
            int known = SHOWN.indexOf(c);
            if (-1 != known && '\'' != c) {
                escaped.append('\\').append(ESCAPED.charAt(known));
            }
            else if (Character.isISOControl(c)) {
                escaped.append(String.format("\\u%04x", (int) c));
            }
            else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Reads the escapes above, the quote and a backslash-u with four hex digits; any other
     * backslash stays as it is.
     */
    public static String unescapeStringCharacters(String i_text) {
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < i_text.length()) {
            char c = i_text.charAt(i++);
            int known = i < i_text.length() ? ESCAPED.indexOf(i_text.charAt(i)) : -1;
            if ('\\' != c || i == i_text.length()) {
                text.append(c);
            }
            else if (-1 != known) {
                text.append(SHOWN.charAt(known));
                i++;
            }
            else if ('u' == i_text.charAt(i) && isHex(i_text, i + 1)) {
                text.append((char) Integer.parseInt(i_text.substring(i + 1, i + 5), 16));
                i += 5;
            }
            else {
                text.append(c);
            }
        }
        return text.toString();
    }

    private static boolean isHex(String i_text, int i_begin) {
        if (i_text.length() < i_begin + 4) return false;
        for (int i = i_begin; i < i_begin + 4; i++) {
            if (-1 == Character.digit(i_text.charAt(i), 16)) return false;
        }
        return true;
    }
}
