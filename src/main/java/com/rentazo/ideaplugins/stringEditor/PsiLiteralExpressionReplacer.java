/*
 * Runnable run inside a write action. It wraps already escaped text in quotes, parses it as an
 * expression and swaps it in for the subeditor's current expression.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiManager;
import com.intellij.util.IncorrectOperationException;

class PsiLiteralExpressionReplacer implements Runnable {

    private final String __newText;
    private final Subeditor __subeditor;

    PsiLiteralExpressionReplacer(String i_newTextValue, Subeditor i_subeditor) {
        __newText = i_newTextValue;
        __subeditor = i_subeditor;
    }

    public void run() {
        replaceLiteralExpressionByNewText();
    }

    private void replaceLiteralExpressionByNewText() {
        try {
            String properlyFormatedText = "\"" + __newText + "\"";
            boolean stringChangeDetected = !properlyFormatedText.equals(__subeditor.getText());
            if (stringChangeDetected){
                PsiExpression newExpression = makePsiExpression(properlyFormatedText);
                __subeditor.replacePsiExpression(newExpression);
            }
        } catch (IncorrectOperationException e1) {
            // A text that does not parse is only reported, and the source literal is left
            // unchanged.
            e1.printStackTrace();
        }
    }

    private PsiExpression makePsiExpression(String i_properlyFormatedText) throws IncorrectOperationException {
        // Parsing happens in the context of the old expression, so the new one resolves as if it
        // were written in that place.
        return PsiManager.getInstance(__subeditor.getMasterDialog().project).getElementFactory().createExpressionFromText(i_properlyFormatedText, __subeditor.getEditedExpression().getContext());
    }
}
