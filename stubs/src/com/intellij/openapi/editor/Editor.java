/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.editor;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * An editor over a JTextArea.
 */
public class Editor {
    private final JTextArea __textArea;
    private final CaretModel __caretModel;

    public Editor(JTextArea i_textArea) {
        __textArea = i_textArea;
        __caretModel = new CaretModel(i_textArea);
    }

    public CaretModel getCaretModel() {
        return __caretModel;
    }

    public JComponent getContentComponent() {
        return __textArea;
    }

    /**
     * The point of that line and column inside the text area.
     */
    public Point visualPositionToXY(VisualPosition i_position) {
        try {
            int offset = __textArea.getLineStartOffset(i_position.line) + i_position.column;
            Rectangle place = __textArea.modelToView(offset);
            return new Point(place.x, place.y);
        }
        catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
