/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import java.util.List;

public class PsiExpression extends PsiElement {
    PsiExpression(List<PsiElement> i_children) {
        super(i_children);
    }
}
