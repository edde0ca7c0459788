/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

/**
 * The declarator of a local variable, whose name is its first child.
 */
public class PsiLocalVariable extends PsiNamedElement {
    PsiLocalVariable(List<PsiElement> i_children) {
        super(i_children);
    }

    public String getName() {
        return getFirstChild().getText();
    }
}
