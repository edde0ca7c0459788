/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

public abstract class PsiNamedElement extends PsiElement {
    PsiNamedElement(List<PsiElement> i_children) {
        super(i_children);
    }

    public abstract String getName();
}
