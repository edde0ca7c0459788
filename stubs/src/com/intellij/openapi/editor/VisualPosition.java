/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.editor;

public class VisualPosition {
    public final int line;
    public final int column;

    public VisualPosition(int i_line, int i_column) {
        line = i_line;
        column = i_column;
    }
}
