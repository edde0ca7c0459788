/*
 * Text area for one expression of the string. It shows the expression formatted for display and
 * keeps the PSI expression it stands for, swapping in the replacement on commit. Editable areas,
 * the string literals, get focus, a bevel border and a 12-point plain font. All others are
 * read-only, italic and take the dialog's background colour. Every subeditor reports text changes
 * to the dialog's size updater, so the dialog re-packs as the text grows or shrinks.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.psi.PsiExpression;
import com.intellij.util.IncorrectOperationException;
import com.rentazo.ideaplugins.stringEditor.util.U;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Text area showing one piece of the edited string; only string literals are editable.
 * It keeps the PsiExpression it stands for.
 */
class Subeditor extends JTextArea {

    /**
     * Fonts and border are static, so all subeditors share the same instances.
     */
    private static Font __font = new Font("Courier", Font.PLAIN, 12);
    private static Font __readOnlyFont = new Font("Courier", Font.ITALIC, 10);
    private static Border __border = BorderFactory.createLoweredBevelBorder();
    private final StringEditorDialog __masterDialog;

    /**
     * the expression under edition
     */
    private PsiExpression __editedExpression;


    //<editor-fold defaultstate="collapsed" desc="Initialisation">
    //------------------------------------------------------------------------------------------------
    //---------------------- Initialisation  ----------------------

    Subeditor(
            PsiExpression i_expression,
            StringEditorDialog i_container,
            EditorsKeeper i_keeper,
            boolean i_isEditableSubEditor) {

        super(U.Format_.formatForSubeditor(i_expression));
        __masterDialog = i_container;
        __editedExpression = i_expression;

        // The final field is declared below, but it must still be assigned here in the
        // constructor.
        keeper = i_keeper;

        // Every insert, removal or change re-packs the dialog, so the area always fits its text.
        getDocument().addDocumentListener(getMasterDialog().dialogSizeUpdater);
        // Read-only areas cannot take focus, so focus never lands in a non-literal piece.
        setFocusable(i_isEditableSubEditor);
        setEditable (i_isEditableSubEditor);

        if (i_isEditableSubEditor) {
            setBorder(__border);
        }

        setFont(i_isEditableSubEditor ? __font : __readOnlyFont);

        if (!i_isEditableSubEditor){
            // Reads the background through the keeper's dialog, which is the same dialog passed in
            // as i_container.
            setBackground(i_keeper.getMasterDialog().getContentPane().getBackground());
        }
    }
    //---------------------- EO Initialisation ----------------------
    //------------------------------------------------------------------------------------------------
    //</editor-fold>


    final EditorsKeeper keeper;


    StringEditorDialog getMasterDialog() {
        return __masterDialog;
    }

    PsiExpression getEditedExpression() {
        return __editedExpression;
    }

    public Paragraph asParagraph() {
        // A new snapshot is built on each call, so it always reflects the current text and caret.
        return new Paragraph(getText(), getCaretPosition());
    }

    void replacePsiExpression(PsiExpression i_newExpression) throws IncorrectOperationException {
        // replace returns the element now in the tree; keeping it means later commits and caret
        // conversions use the live expression, not the detached old one.
        __editedExpression = (PsiExpression) __editedExpression.replace(i_newExpression);
    }
}
