/*
 * Undecorated, non-modal dialog placed at the main editor's caret. It stacks one subeditor per
 * expression under a title line. The constructor creates the EditorsKeeper first, then the title
 * and center panels, which must exist before init() because DialogWrapper fetches them through
 * createNorthPanel and createCenterPanel. It then shows the dialog and moves the caret into the
 * subeditor matching the main editor's caret. The dialog also serves as the CaretSetter the keeper
 * uses for moves between subeditors.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.VerticalFlowLayout;
import com.intellij.psi.PsiAssignmentExpression;
import com.intellij.psi.PsiBinaryExpression;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiLocalVariable;
import com.intellij.psi.PsiNamedElement;
import com.rentazo.ideaplugins.stringEditor.util.CaretSetter;
import com.rentazo.ideaplugins.stringEditor.util.U;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * This class handles the UI of the StringEditorAction
 */
class StringEditorDialog extends DialogWrapper implements CaretSetter {

    /**
     * resizes the dialog when the text of a subeditor changes
     */
    DialogSizeUpdater dialogSizeUpdater = new DialogSizeUpdater(this);

    /**
     * the idea project
     */
    public Project project;

    /**
     * the main editor and the caret model of this editor
     */
    public Editor mainEditor;

    /**
     * Read by the focus-loss handler to decide whether to ask before closing; Escape clears it so
     * its own return to the main editor closes without a question.
     */
    public boolean askForExitConfirmation = true;

    private JComponent __titlePanel;
    private JPanel __centerPanel;

    //<editor-fold defaultstate="collapsed" desc="EditorsKeeper">
    public final EditorsKeeper editorsKeeper;


    StringEditorDialog(
            Project i_project,
            Editor i_editor,
            PsiExpression[] i_expressionsAroundCaret,
            int i_caret) {

        super(i_project, false /*not as parent <==> totaly non blocking*/);
        project = i_project;
        mainEditor = i_editor;

        // Built before the panels because they take the subeditors from it; the subeditors in turn
        // read dialogSizeUpdater, which field initialisation has already set.
        editorsKeeper = new EditorsKeeper(this, i_expressionsAroundCaret, i_caret);

        __titlePanel = makeTitlePanel(editorsKeeper.expressionUnderCaret());
        __centerPanel = makeCenterPanel(editorsKeeper);

        initAndShowDialog();
        // Done after show(), since focus requests need a displayed component.
        editorsKeeper.moveCaretToProperSubeditor(this);
    }

    private static JPanel makeCenterPanel(EditorsKeeper i_editorsKeeper) {
        JPanel centerPanel = new JPanel(new VerticalFlowLayout());

        Subeditor[] subeditors = i_editorsKeeper.getAllSubeditors();
        for (int i = 0; i < subeditors.length; i++) {
            centerPanel.add(subeditors[i]);
        }

        return centerPanel;
    }

    private static JComponent makeTitlePanel(PsiExpression i_expressionUnderCaret) {

        PsiElement e = i_expressionUnderCaret;
        // Climbs past string concatenations: for String s = "a" + b + "c"; it stops at the local
        // variable s and the title reads "s =".
        do {
            e = e.getParent();
        } while (e instanceof PsiBinaryExpression);

        // Kept when the parent is neither a local variable nor an assignment, for example a method
        // argument.
        String title = "\"...\"";
        if (e instanceof PsiLocalVariable) {
            title = ((PsiNamedElement) e).getName();
        }
        else if (e instanceof PsiAssignmentExpression) {
            // The left-hand side is taken as text, so a field assignment shows "this.x =".
            title = ((PsiAssignmentExpression) e).getLExpression().getText();
        }

        return new JTextArea(title + " =");
    }
    //</editor-fold >


    private void initAndShowDialog() {
        setModal(false); // we want a totally non blocking dialog
        // init() calls the create* methods, so both panel fields must already be set at this
        // point.
        super.init();
        setUndecorated(true);

        show();

        // The dialog is placed at the point derived from the main caret's visual position, after
        // show() so the move applies to the displayed window.
        Point nextToCaret = U.Location_.vpToXY(
                mainEditor.getCaretModel().getVisualPosition(),
                mainEditor);
        setLocation(nextToCaret);
    }

    //<editor-fold defaultstate="collapsed" desc="DialogWrapper methods redefinition">
    //---------------------- DialogWrapper methods redefinition ----------------------
    public void dispose() {
        super.dispose();
    }

    public void setCaretPositionTo(JTextComponent i_comp, final int i_caretLocation) {
        // Focus is requested first, then the caret is set in the component that will receive it.
        i_comp.requestFocus();
        i_comp.setCaretPosition(i_caretLocation);
    }

    protected JComponent createNorthPanel() {
        return __titlePanel;
    }

    protected JComponent createCenterPanel() {
        return __centerPanel;
    }

    protected JComponent createSouthPanel() {
        // Returning null leaves out the button row, so the dialog closes through Escape or by
        // losing focus.
        return null;
    }
//</editor-fold>
}
