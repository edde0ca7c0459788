/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import com.github.javaparser.ParseProblemException;
import com.intellij.util.IncorrectOperationException;

public class PsiElementFactory {
    PsiElementFactory() {
    }

    /**
     * @throws IncorrectOperationException where the text is no expression
     */
    public PsiExpression createExpressionFromText(String i_text, PsiElement i_context) throws IncorrectOperationException {
        try {
            return PsiBuilder.expression(i_text);
        }
        catch (ParseProblemException e) {
            throw new IncorrectOperationException(i_text, e);
        }
    }
}
