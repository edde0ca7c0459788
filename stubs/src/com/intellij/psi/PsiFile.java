/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * The tree of the Java source in a Document; a replace in it changes the Document too.
 */
public class PsiFile extends PsiElement {
    private final Document __document;

    /**
     * @throws com.github.javaparser.ParseProblemException where the text does not parse
     */
    public PsiFile(Document i_document) {
        super(PsiBuilder.fileChildren(textOf(i_document)));
        __document = i_document;
    }

    private static String textOf(Document i_document) {
        try {
            return i_document.getText(0, i_document.getLength());
        }
        catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The leaf at that offset, null past the end.
     */
    public PsiElement findElementAt(int i_offset) {
        PsiElement element = this;
        int offset = i_offset;
        while (!element.__children.isEmpty()) {
            PsiElement holder = null;
            for (PsiElement child : element.__children) {
                int length = child.getText().length();
                if (offset < length) {
                    holder = child;
                    break;
                }
                offset -= length;
            }
            if (null == holder) return null;
            element = holder;
        }
        return element;
    }

    void textReplaced(int i_offset, int i_length, String i_text) {
        try {
            __document.remove(i_offset, i_length);
            __document.insertString(i_offset, i_text, null);
        }
        catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
