/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.editor;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The caret of the editor's text area.
 */
public class CaretModel {
    private final JTextArea __textArea;

    CaretModel(JTextArea i_textArea) {
        __textArea = i_textArea;
    }

    public int getOffset() {
        return __textArea.getCaretPosition();
    }

    public void moveToOffset(int i_offset) {
        __textArea.setCaretPosition(i_offset);
    }

    public VisualPosition getVisualPosition() {
        try {
            int line = __textArea.getLineOfOffset(getOffset());
            return new VisualPosition(line, getOffset() - __textArea.getLineStartOffset(line));
        }
        catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
