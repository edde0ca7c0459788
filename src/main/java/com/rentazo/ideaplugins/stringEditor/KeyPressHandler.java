/*
 * Handles keys typed in one editable subeditor. Escape writes every registered subeditor's text
 * back into the source and returns the caret to the main editor. Up on the first line or Down on
 * the last line, with no modifier held, hops to the neighbouring editable subeditor. Each handler
 * registers with the keeper's shared commit callback when it is built, so a single Escape commits
 * all of them.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.openapi.util.text.StringUtil;
import com.rentazo.ideaplugins.stringEditor.util.CallBacker;
import com.rentazo.ideaplugins.stringEditor.util.CommandExecutor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressHandler extends KeyAdapter implements CallBacker.Target {

    private final EditorsKeeper __keeper;
    private Subeditor __subeditor;

    KeyPressHandler(Subeditor i_subeditor) {
        __subeditor = i_subeditor;
        __keeper = __subeditor.keeper;

        __keeper.getAllChangesCommiter().register(this);
    }

    public void keyPressed(KeyEvent e) {
        // getModifiersEx is zero only when no modifier key or mouse button is held; the check
        // gates only the arrow keys, so Escape still works with Ctrl or Shift down.
        boolean aModifierIsPressed = 0 != e.getModifiersEx();
        if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
            // Clearing the flag first stops the focus loss caused by the move below from asking
            // for confirmation; the focus handler sets it back to true afterwards.
            __subeditor.getMasterDialog().askForExitConfirmation = false;
            // Commits before moving the caret, so the caret conversion reads the offset of the
            // replaced expression rather than the old one.
            __keeper.getAllChangesCommiter().callbackAllRegistered();
            __keeper.moveCaret_fromSubeditor_toMainEditor(__subeditor);
        }
        else{
            if (aModifierIsPressed) {
                return;
            }
            if (KeyEvent.VK_DOWN == e.getKeyCode()) {
                // On any other line the text area moves the caret itself, so only the last line
                // hands over to the next subeditor.
                if (__subeditor.asParagraph().caretIsOnLastLine()) {
                    __keeper.moveCaret_toTheSubeditor_nextTo(__subeditor);
                }
            }
            else
            if (KeyEvent.VK_UP == e.getKeyCode()) {
                if (__subeditor.asParagraph().caretIsOnFirstLine()) {
                    __keeper.moveCaret_toTheSubeditor_prevTo(__subeditor);
                }
            }
        }
    }

    public void callback() {
        replaceTheLiteralLinkedToExpression(__subeditor);

    }
    private static void replaceTheLiteralLinkedToExpression(Subeditor i_subeditor) {
        // Escaping turns a typed tab into backslash-t before the text becomes source; the write
        // action is needed for the PSI change.
        String escapedText =  StringUtil.escapeStringCharacters(i_subeditor.getText());
        CommandExecutor.runWriteAction(i_subeditor.getMasterDialog().project,
                new PsiLiteralExpressionReplacer(escapedText, i_subeditor), "replace edited string");
    }
}
