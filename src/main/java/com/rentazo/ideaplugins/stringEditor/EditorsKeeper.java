package com.rentazo.ideaplugins.stringEditor;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiLiteralExpression;
import com.rentazo.ideaplugins.stringEditor.util.CallBacker;
import com.rentazo.ideaplugins.stringEditor.util.CaretSetter;
import com.rentazo.ideaplugins.stringEditor.util.Ring;
import com.rentazo.ideaplugins.stringEditor.util.U;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class is the brain of the dialog : it knows all the actions that need to be taken to come
 * from one state to another.
 *
 */
class EditorsKeeper {

    /**
     * Holds one KeyPressHandler per editable subeditor; calling them all writes every edited
     * literal back to the source.
     */
    private final CallBacker __allChangesCommiter = new CallBacker();
    /**
     * Only editable subeditors, in expression order; up/down navigation walks this ring and never
     * lands on a read-only one.
     */
    private final Ring __ringOfEditors = new Ring();

    private StringEditorDialog __masterDialog;
    /**
     * Set by any text change in any subeditor and never reset; DialogCloserOnExit uses it to
     * decide whether to ask before closing.
     */
    private boolean __changesDetected;

    /**
     * All the subeditors
     */
    private Subeditor[] __allSubeditors;

    /**
     * The expressions that the editors are watching
     */
    private PsiExpression[] __expressionsToEdit;

    /**
     * The index of the expression that is under the caret of the main editor
     */
    private int __caret;

    /**
     * Builds one subeditor per expression.
     *
     * @param i_expressionsAroundCaret the expressions around the caret
     * @return an array of editors
     */
    private Subeditor[] makeSubeditorsFor(PsiExpression[] i_expressionsAroundCaret) {
        // Index i of the result matches index i of the expressions, so __caret addresses both
        // arrays.
        Subeditor[] allSubeditors = new Subeditor[i_expressionsAroundCaret.length];

        for (int i = 0; i < i_expressionsAroundCaret.length; i++) {
            allSubeditors[i] = makeSubeditor(i_expressionsAroundCaret[i]);
        }
        return allSubeditors;
    }

    /**
     * Create an editor and, if it is editable, register it.
     *
     * @param i_expression the expression to be edited
     * @return the newly created sub editor
     */
    private Subeditor makeSubeditor(PsiExpression i_expression) {
        // Only string literals get an editable, focusable subeditor with focus and key handlers;
        // other operands are shown read-only.
        boolean isEditableSubEditor = U.Psi_.isStringLiteralExpression(i_expression);

        Subeditor newSubeditor = new Subeditor(i_expression, __masterDialog, this,
                isEditableSubEditor);

        if (isEditableSubEditor){
            __ringOfEditors.addLast(newSubeditor);
            newSubeditor.addFocusListener(new DialogCloserOnExit(__masterDialog));
            newSubeditor.addKeyListener(new KeyPressHandler(newSubeditor));
        }

        // Added after the Subeditor constructor has set its initial text, so that text is not
        // counted as a change.
        newSubeditor.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                __changesDetected = true;
            }


            public void removeUpdate(DocumentEvent e) {
                __changesDetected = true;
            }


            public void changedUpdate(DocumentEvent e) {
                __changesDetected = true;
            }
        });

        return newSubeditor;
    }

    /**
     * The handler for commiting all the changes of the dialog
     *
     * @return the commiter
     */
    public CallBacker getAllChangesCommiter() {
        return __allChangesCommiter;
    }

    /**
     * Keeps the expressions to edit and builds their editors.
     *
     * @param i_expressionsAroundCaret the expressions to edit
     * @param i_caret                  the index of the expression under the caret.
     */
    public EditorsKeeper(
            StringEditorDialog i_master,
            PsiExpression[] i_expressionsAroundCaret,
            int i_caret) {

        // The master dialog must be set before the subeditors are built, because makeSubeditor
        // hands it to every Subeditor and DialogCloserOnExit.
        __masterDialog = i_master;
        __caret = i_caret;
        __expressionsToEdit = i_expressionsAroundCaret;
        __allSubeditors = makeSubeditorsFor(i_expressionsAroundCaret);
    }


    /**
     * Access to all the sub editors
     *
     * @return all the sub editors
     */
    Subeditor[] getAllSubeditors() {
        return __allSubeditors;
    }

    StringEditorDialog getMasterDialog() {
        return __masterDialog;
    }

    /**
     * returns the expression that is under the caret of the main edittor
     *
     * @return the literal under the caret
     */
    public PsiLiteralExpression expressionUnderCaret() {
        // The cast requires the expression at __caret to be a literal; the caret index must also
        // be within the array.
        return (PsiLiteralExpression) __expressionsToEdit[__caret];
    }

    /**
     * Sets the caret position to the suitable position of the editable text area.
     */
    public void moveCaretToProperSubeditor(CaretSetter i_caretSetter) {
        Subeditor linkedEditor = getAllSubeditors()[__caret];

        int caretOffset = __masterDialog.mainEditor.getCaretModel().getOffset();
        int expressionOffset = expressionUnderCaret().getTextOffset();

        // Offset into the literal's source text, counting the opening quote; each counted
        // backslash is taken as one escape that is one character shorter in the subeditor.
        int rawLocalOffset = caretOffset - expressionOffset;
        String oldText = expressionUnderCaret().getText();

        int nofBackSlashes = U.String_.nofBackslashesBefore(oldText, rawLocalOffset);
        // Example: caret 5 past the literal start with two backslashes before it gives 5 - 2 - 1 =
        // 2.
        int localCaretPosition = rawLocalOffset - nofBackSlashes - 1;
        String newText = linkedEditor.getText();

        // -1 means the caret sat on the opening quote; it is mapped to the start of the text.
        boolean caretBeforeTheString = localCaretPosition == -1;
        boolean caretNotInLastPosition = localCaretPosition < newText.length();
        if (caretBeforeTheString) {
            localCaretPosition = 0;
        }
        else if (caretNotInLastPosition) {
            // A caret that falls on a newline character is moved just past it, to the start of the
            // next line.
            char charAtCaret = newText.charAt(localCaretPosition);
            if ('\n' == charAtCaret) {
                localCaretPosition++;
            }
        }

        i_caretSetter.setCaretPositionTo(linkedEditor, localCaretPosition);
    }

    void moveCaret_fromSubeditor_toMainEditor(Subeditor i_subeditor) {
        PsiExpression expression = i_subeditor.getEditedExpression();

        // Inverse of moveCaretToProperSubeditor: add back the escapes and the opening quote.
        // Example: caret 2 after a tab gives literal offset + 4.
        int globalCaretPosition = convert_subeditorCaret_toMainEditorCaret(i_subeditor, expression);

        // Focus goes to the main editor first; the resulting focus loss on the subeditor is what
        // closes the dialog.
        __masterDialog.mainEditor.getContentComponent().requestFocus();
        __masterDialog.mainEditor.getCaretModel().moveToOffset(globalCaretPosition);
    }

    private static int convert_subeditorCaret_toMainEditorCaret(Subeditor i_subeditor, PsiExpression i_expression) {
        String textBeforeCaret = i_subeditor.getText().substring(0, i_subeditor.getCaretPosition());

        return i_expression.getTextOffset()
                + StringUtil.escapeStringCharacters(textBeforeCaret).length()
                + 1;
    }

    void moveCaret_toTheSubeditor_nextTo(Subeditor i_currSubeditor) {
        Subeditor nextSubeditor = (Subeditor) __ringOfEditors.nextTo(i_currSubeditor);
        int currentColumn = i_currSubeditor.asParagraph().caretColumn();

        int nextFirstLineLen = nextSubeditor.asParagraph().firstLine().length();
        // Keeps the caret's column when moving down, clamped to the first line of the next editor.
        // Example: column 5 into "abc" gives 3.
        int newColumnInFirstLine = Math.min(currentColumn, nextFirstLineLen);

        __masterDialog.setCaretPositionTo(nextSubeditor, newColumnInFirstLine);
    }

    void moveCaret_toTheSubeditor_prevTo(Subeditor i_currSubeditor) {
        Subeditor prevSubeditor = (Subeditor) __ringOfEditors.prevTo(i_currSubeditor);
        // Moving up lands on the previous editor's last line at the same column, clamped. Example:
        // text "ab\ncdef", column 2, gives 3 + 2 = 5.
        int newColumnInLastLine = Math.min(
                i_currSubeditor.asParagraph().caretColumn(),
                prevSubeditor.asParagraph().lastLine().length()
        );

        __masterDialog.setCaretPositionTo(prevSubeditor, newColumnInLastLine + prevSubeditor.asParagraph().lastLineIndex());
    }

    /**
     * Closes the dialog when focus leaves to anything but another subeditor, including a null
     * opposite component when another window takes focus.
     */
    static class DialogCloserOnExit extends FocusAdapter {

        private final StringEditorDialog __owner;

        private DialogCloserOnExit(StringEditorDialog i_owner) {
            __owner = i_owner;
        }


        public void focusLost(FocusEvent e) {
            boolean goingToAnotherSubeditor = e.getOppositeComponent() instanceof Subeditor;
            try {
                if (!goingToAnotherSubeditor) {
                    // After changes, the user is asked first; anything but OK keeps the dialog
                    // open, closing the question too.
                    if (__owner.editorsKeeper.__changesDetected && __owner.askForExitConfirmation) {
                        int choice = JOptionPane.showConfirmDialog(
                                null,
                                "The changes made to the string will be lost",
                                "Closing the StringEditor",
                                JOptionPane.OK_CANCEL_OPTION);

                        if (JOptionPane.OK_OPTION != choice) {
                            return;
                        }
                    }
                    __owner.dispose();
                }
            }
            finally {
                // Always re-armed, so the Escape handler's suppression covers only the one focus
                // loss it causes.
                __owner.askForExitConfirmation = true;
            }
        }
    }
}
