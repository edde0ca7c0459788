/*
 * Sets up one test's IDE session. The constructor runs the installer on a fresh project, so that
 * project's IntentionManager holds the action, then shows a frame whose JTextArea holds a
 * one-method class around the given statements. open focuses that text area, places the caret and
 * invokes the action, then keeps the dialog in __dialog once a Subeditor owns focus; subeditors,
 * window, title and closeDialog read it from there. Swing changes go through onEdt, and waitFor
 * polls on the EDT because focus moves only later.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInsight.intention.IntentionManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import static org.junit.Assert.assertTrue;

/**
 * Joins the plug-in as the IDE does: the installer registers the action with the project's
 * IntentionManager, and the action runs on an editor window holding a small Java text.
 */
class Fixture {

    interface Step {
        void run() throws Exception;
    }

    /**
     * IntentionManager.getInstance keys its managers by project, and an anonymous class keeps
     * Object's identity equality, so each Fixture gets its own action list.
     */
    final Project project = new Project() {
    };
    final JTextArea textArea = new JTextArea();
    final Editor editor = new Editor(textArea);
    private final JFrame __frame = new JFrame();
    private StringEditorDialog __dialog;

    Fixture(final String i_statements) {
        new StringEditorIntentionInstaller(project).projectOpened();
        onEdt(() -> {
            // The statements sit in method m, whose parameter x the tests use as an operand that
            // is not a literal.
            textArea.setText("class A {\n  void m(String x) {\n    " + i_statements + "\n  }\n}\n");
            __frame.add(textArea);
            __frame.pack();
            __frame.setVisible(true);
        });
    }

    IntentionAction action() {
        return IntentionManager.getInstance(project).getIntentionActions().get(0);
    }

    PsiFile file() {
        return new PsiFile(textArea.getDocument());
    }

    int offsetOf(String i_marker) {
        // -1 when the marker is absent; setCaretPosition rejects that with
        // IllegalArgumentException.
        return textArea.getText().indexOf(i_marker);
    }

    /**
     * Once the editor has focus, puts the caret there, invokes the action and gives the dialog
     * once a Subeditor has focus.
     */
    StringEditorDialog open(final int i_caret) {
        onEdt(() -> {
            // Disposes any dialog left from an earlier open in the same test.
            closeDialog();
            textArea.requestFocus();
        });
        // Focus requests take effect later on the EDT, so the caret and the action wait until the
        // text area really owns focus.
        waitFor(() -> textArea == focusOwner());
        onEdt(() -> {
            textArea.setCaretPosition(i_caret);
            action().invoke(project, editor, file());
        });
        // isShowing makes sure the dialog is on screen, not just that focus was handed to a
        // Subeditor.
        waitFor(() -> focusOwner() instanceof Subeditor && focusOwner().isShowing());
        onEdt(() -> __dialog = ((Subeditor) focusOwner()).getMasterDialog());
        return __dialog;
    }

    Subeditor[] subeditors() {
        return __dialog.editorsKeeper.getAllSubeditors();
    }

    Window window() {
        return SwingUtilities.getWindowAncestor(subeditors()[0]);
    }

    void press(final Component i_target, final int i_keyCode, final int i_modifiers) {
        // Dispatches a lone KEY_PRESSED straight to the target, whether or not it has focus; no
        // KEY_TYPED or KEY_RELEASED follows.
        onEdt(() -> i_target.dispatchEvent(new KeyEvent(i_target, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), i_modifiers, i_keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    /**
     * Gives i_choice to the next confirmation shown and keeps its message in io_asked.
     */
    static void answer(final int i_choice, final StringBuilder io_asked) {
        // Polls every 100 ms on the EDT, since the question appears only after the test goes on to
        // trigger it.
        final Timer timer = new Timer(100, null);
        timer.addActionListener((ActionEvent e) -> {
            for (Window window : Window.getWindows()) {
                // Only showing windows are searched, so panes of earlier questions are passed
                // over.
                JOptionPane pane = window.isShowing() ? find(window) : null;
                if (null != pane) {
                    timer.stop();
                    io_asked.append(pane.getMessage());
                    // Setting the value closes the dialog that JOptionPane built, and the call
                    // showing it returns i_choice.
                    pane.setValue(i_choice);
                }
            }
        });
        timer.start();
    }

    private static JOptionPane find(Container i_container) {
        for (Component component : i_container.getComponents()) {
            if (component instanceof JOptionPane) return (JOptionPane) component;
            JOptionPane found = component instanceof Container ? find((Container) component) : null;
            if (null != found) return found;
        }
        return null;
    }

    static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    String title() {
        BorderLayout layout = (BorderLayout) __dialog.getContentPane().getLayout();
        return ((JTextArea) layout.getLayoutComponent(BorderLayout.NORTH)).getText();
    }

    void close() {
        onEdt(() -> {
            closeDialog();
            __frame.dispose();
        });
    }

    private void closeDialog() {
        if (null != __dialog) {
            __dialog.askForExitConfirmation = false;
            __dialog.dispose();
        }
    }

    /**
     * Blocks until i_step has run on the EDT and must not be called from the EDT itself, where
     * invokeAndWait throws an Error that is not caught here. A checked exception comes back
     * wrapped twice: IllegalStateException, then InvocationTargetException, then
     * IllegalStateException again.
     */
    static void onEdt(final Step i_step) {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    i_step.run();
                }
                catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long i_millis) {
        try {
            Thread.sleep(i_millis);
        }
        catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitFor(Callable<Boolean> i_condition) {
        // A one-element array, since the lambda can only assign through an effectively final
        // variable.
        final boolean[] met = new boolean[1];
        // Up to 100 checks with 50 ms sleeps after the failed ones, about 5 s in all.
        for (int i = 0; i < 100 && !met[0]; i++) {
            onEdt(() -> met[0] = i_condition.call());
            sleep(met[0] ? 0 : 50);
        }
        assertTrue("waited 5 s in vain", met[0]);
    }
}
