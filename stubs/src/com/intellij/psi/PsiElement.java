/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

/**
 * A node of the tree over a Java text: its leaves are the tokens, and their texts joined give the
 * text back.
 */
public class PsiElement {
    private PsiElement __parent;
    final List<PsiElement> __children;

    PsiElement(List<PsiElement> i_children) {
        __children = i_children;
        for (PsiElement child : i_children) {
            child.__parent = this;
        }
    }

    public PsiElement getParent() {
        return __parent;
    }

    public PsiElement getContext() {
        return __parent;
    }

    public PsiElement getFirstChild() {
        return __children.isEmpty() ? null : __children.get(0);
    }

    public PsiElement getLastChild() {
        return __children.isEmpty() ? null : __children.get(__children.size() - 1);
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (PsiElement child : __children) {
            text.append(child.getText());
        }
        return text.toString();
    }

    /**
     * Counted from the tree, so it stays right after a replace elsewhere.
     */
    public int getTextOffset() {
        if (null == __parent) return 0;
        int offset = __parent.getTextOffset();
        for (PsiElement sibling : __parent.__children) {
            if (sibling == this) break;
            offset += sibling.getText().length();
        }
        return offset;
    }

    /**
     * Puts i_element in this element's place and returns it.
     */
    public PsiElement replace(PsiElement i_element) {
        int offset = getTextOffset();
        int length = getText().length();
        __parent.__children.set(__parent.__children.indexOf(this), i_element);
        i_element.__parent = __parent;
        __parent = null;
        i_element.textReplaced(offset, length, i_element.getText());
        return i_element;
    }

    /**
     * Tells the file above that its text changed in that range.
     */
    void textReplaced(int i_offset, int i_length, String i_text) {
        if (null != __parent) {
            __parent.textReplaced(i_offset, i_length, i_text);
        }
    }
}
