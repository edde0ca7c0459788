/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

/**
 * A name, or a field access whose name is its last child.
 */
public class PsiReferenceExpression extends PsiExpression {
    PsiReferenceExpression(List<PsiElement> i_children) {
        super(i_children);
    }

    public String getReferenceName() {
        return getLastChild().getText();
    }
}
