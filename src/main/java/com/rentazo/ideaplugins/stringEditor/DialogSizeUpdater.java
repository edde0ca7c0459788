package com.rentazo.ideaplugins.stringEditor;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Used by Subeditors to update the size of the dialog whenever the sized of the document changes
 */
class DialogSizeUpdater implements DocumentListener {

    /**
     * The dialog to re-pack whenever a watched document changes, so it grows or shrinks to fit the
     * subeditors' preferred sizes.
     */
    private final DialogWrapper __dialog;

    DialogSizeUpdater(DialogWrapper i_dialog) {
        __dialog = i_dialog;
    }


    public void insertUpdate(DocumentEvent e) {
        __dialog.pack();
    }


    public void removeUpdate(DocumentEvent e) {
        __dialog.pack();
    }


    public void changedUpdate(DocumentEvent e) {
        __dialog.pack();
    }
}
