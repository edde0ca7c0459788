/*
 * Intention offered when the caret sits on a string literal token. When run, it gathers the
 * literal expressions around that token and opens the floating string editor on them. invoke fills
 * a list of expressions and gets back the index of the one under the caret. Both are handed to
 * StringEditorDialog, whose constructor builds and shows the whole UI.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.intellij.util.IncorrectOperationException;
import com.rentazo.ideaplugins.stringEditor.util.PsiProcessor;
import com.rentazo.ideaplugins.stringEditor.util.U;

import java.util.ArrayList;
import java.util.List;

/*
 * This action is responsible for displaying the plugin's UI.
 */
class StringEditorAction implements IntentionAction {

    //<editor-fold defaultstate="collapsed" desc="interface IntentionAction realization">
    //---------------------- IntentionAction realization ----------------------
    public String getText() {
        // Label shown for this entry in the intention popup.
        return "String editor";
    }

    public String getFamilyName() {
        return "StringEditor";
    }

    public boolean isAvailable(Project project, Editor i_editor, PsiFile file){
        PsiElement elementAtCaret = U.Psi_.elementAtCaret(i_editor, file);
        // Only a string literal token at the caret makes the intention appear; any other element
        // hides it.
        return U.Psi_.isStringLiteralToken(elementAtCaret);
    }

    public void invoke(Project i_project, Editor i_editor, PsiFile file) throws IncorrectOperationException {
        PsiElement elementAtCaret = U.Psi_.elementAtCaret(i_editor, file);

        List<PsiExpression> io_expressionsToEdit = new ArrayList<PsiExpression>();
        // The list is filled in place; the returned index points to the expression under the
        // caret, which the dialog uses to place its first caret.
        int currExpression = PsiProcessor.literalExpressionsAround(elementAtCaret, io_expressionsToEdit);

        displayUI(i_project, i_editor, io_expressionsToEdit, currExpression);
    }

    private static void displayUI(
            Project i_project,
            Editor i_editor,
            List i_expressionsToEdit,
            int i_currExpression) {

        // The dialog shows itself from its constructor, so the instance need not be kept.
        new StringEditorDialog(i_project, i_editor, toArr(i_expressionsToEdit), i_currExpression);
    }

    private static PsiExpression[] toArr(List i_e) {
        // The list is raw, so the typed array passed to toArray is what yields a PsiExpression
        // array.
        return (PsiExpression[]) i_e.toArray(new PsiExpression[i_e.size()]);
    }

    public boolean startInWriteAction() {
        // Returning true makes the platform run invoke inside a write action.
        return true;
    }
    //---------------------- EO IntentionAction realization ----------------------
    //</editor-fold>

}
