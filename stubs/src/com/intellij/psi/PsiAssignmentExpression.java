/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

public class PsiAssignmentExpression extends PsiExpression {
    PsiAssignmentExpression(List<PsiElement> i_children) {
        super(i_children);
    }

    public PsiExpression getLExpression() {
        return (PsiExpression) getFirstChild();
    }
}
