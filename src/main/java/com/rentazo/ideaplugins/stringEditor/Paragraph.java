/*
 * Answers line-based questions about an immutable snapshot of a text and a caret offset in it. The
 * arrow-key moves between subeditors use these answers to pick the line and column to land on.
 */
package com.rentazo.ideaplugins.stringEditor;

public class Paragraph {

    private final String __text;
    private final int __caretPosition;

    public Paragraph(String i_text, int i_caretPosition) {

        // An offset equal to the length, just after the last character, is accepted.
        if (i_text.length() < i_caretPosition) {
            throw new IllegalArgumentException(
                    "caret position: " + i_caretPosition + "\n" +
                            "is bigger than the length of <" + i_text + ">\n");
        }
        __text = i_text;
        __caretPosition = i_caretPosition;
    }

    public int caretColumn() {
        return __caretPosition - lineBegin();
    }

    private int lineBegin() {
        // Searching from caret - 1 finds the newline ending the previous line: for "ab\ncd" with
        // caret 4 it is at 2, so the line starts at 3 and the column is 1.
        return 1 + __text.lastIndexOf('\n', __caretPosition - 1);
    }

    public boolean caretIsOnFirstLine() {
        return -1 == __text.lastIndexOf('\n', __caretPosition - 1);
    }

    public boolean caretIsOnLastLine() {
        // The search starts at the caret itself, so a caret just before a newline is not on the
        // last line.
        return -1 == __text.indexOf('\n', __caretPosition);
    }

    public String firstLine() {
        String text = __text;

        // The returned line stops before its '\n'; without any newline it is the whole text.
        int eol = text.indexOf('\n');
        eol = -1 == eol ? text.length() : eol;

        return text.substring(0, eol);
    }

    public String lastLine() {
        return __text.substring(lastLineIndex());
    }

    public int lastLineIndex() {
        int prevLineEnd = __text.lastIndexOf('\n');
        // For "ab\ncd" the last newline is at 2, giving 3; with no newline the whole text is the
        // last line.
        return -1 == prevLineEnd ? 0 : prevLineEnd + 1;
    }

}
