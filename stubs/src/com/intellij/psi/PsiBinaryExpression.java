/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

public class PsiBinaryExpression extends PsiExpression {
    PsiBinaryExpression(List<PsiElement> i_children) {
        super(i_children);
    }
}
