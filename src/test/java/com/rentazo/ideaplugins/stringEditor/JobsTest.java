/*
 * Drives the plug-in as a user would. Each test builds a Fixture around a few statements, opens
 * the dialog at a caret offset, then acts through key events, focus changes or direct text edits.
 * It then checks the subeditors, the dialog window and the text written back to the editor.
 * Confirmations are answered through Fixture.answer, and close disposes whatever a test left open,
 * even after a failed assertion.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.codeInsight.intention.IntentionManager;
import com.intellij.openapi.project.Project;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * One test a job of shared/JOBS.md.
 */
public class JobsTest {

    private Fixture __fixture;

    @After
    public void close() {
        if (null != __fixture) __fixture.close();
    }

    @Test
    public void load_theDescriptorsInstallerRegistersTheAction() {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // descriptor as one token.
        String descriptor = new Scanner(getClass().getResourceAsStream("/META-INF/plugin.xml"), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(descriptor.contains(StringEditorIntentionInstaller.class.getName()));

        Project project = new Project() {
        };
        new StringEditorIntentionInstaller(project).projectOpened();
        assertEquals("String editor", IntentionManager.getInstance(project).getIntentionActions().get(0).getText());
    }

    @Test
    public void offer_onlyOnAStringLiteralToken() {
        __fixture = new Fixture("String s = \"a\" + x + 1;");
        // One past the opening quote puts the caret inside the literal; the other offsets fall on
        // a reference, a number literal and the end of the text.
        assertTrue(offeredAt(__fixture.offsetOf("\"a\"") + 1));
        assertFalse(offeredAt(__fixture.offsetOf("x +")));
        assertFalse(offeredAt(__fixture.offsetOf("1;")));
        assertFalse(offeredAt(__fixture.textArea.getText().length()));
    }

    private boolean offeredAt(int i_offset) {
        __fixture.textArea.setCaretPosition(i_offset);
        return __fixture.action().isAvailable(__fixture.project, __fixture.editor, __fixture.file());
    }

    @Test
    public void open_showsEachPieceAtTheCaret() throws Exception {
        __fixture = new Fixture("String s = \"a\\tb\" + x + \"c\";");
        // Right after the c, so the third subeditor opens with its caret at 1.
        int caret = __fixture.offsetOf("c\";") + 1;
        __fixture.open(caret);

        Subeditor[] subeditors = __fixture.subeditors();
        // The Java text holds the escape backslash-t, which the first subeditor shows as a real
        // tab; x is shown read-only.
        assertEquals("a\tb|x|c", subeditors[0].getText() + "|" + subeditors[1].getText() + "|" + subeditors[2].getText());
        assertTrue(subeditors[0].isEditable() && !subeditors[1].isEditable() && subeditors[2].isEditable());
        assertEquals("s =", __fixture.title());
        assertSame(subeditors[2], Fixture.focusOwner());
        assertEquals(1, subeditors[2].getCaretPosition());

        JDialog dialog = (JDialog) __fixture.window();
        assertTrue(dialog.isUndecorated() && !dialog.isModal());
        // The dialog's top-left corner must be the caret's place on screen: the text area's screen
        // origin moved by the caret's view rectangle.
        Point expected = __fixture.textArea.getLocationOnScreen();
        Rectangle atCaret = __fixture.textArea.modelToView(caret);
        expected.translate(atCaret.x, atCaret.y);
        assertEquals(expected, dialog.getLocation());
    }

    @Test
    public void move_skipsTheReadOnlyPieceAndKeepsTheColumn() {
        __fixture = new Fixture("String s = \"abcdef\" + x + \"ab\\ncd\";");
        // The caret lands before f, column 5 of the first literal. Moving down skips x and clamps
        // to the end of ab, column 2, in the third literal. Moving up from there returns to column
        // 2.
        __fixture.open(__fixture.offsetOf("f\""));
        final Subeditor[] subeditors = __fixture.subeditors();

        // With Shift held, Down is not taken as a move: the third piece's caret stays 0.
        __fixture.press(subeditors[0], KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals(0, subeditors[2].getCaretPosition());

        __fixture.press(subeditors[0], KeyEvent.VK_DOWN, 0);
        Fixture.waitFor(() -> subeditors[2] == Fixture.focusOwner());
        assertEquals(2, subeditors[2].getCaretPosition());

        __fixture.press(subeditors[2], KeyEvent.VK_UP, 0);
        Fixture.waitFor(() -> subeditors[0] == Fixture.focusOwner());
        assertEquals(2, subeditors[0].getCaretPosition());
    }

    @Test
    public void commit_escapeWritesTheLiteralsBackAndReturnsTheCaret() {
        __fixture = new Fixture("String s = \"a\" + x + \"b\";");
        __fixture.open(__fixture.offsetOf("a\"") + 1);
        final Subeditor[] subeditors = __fixture.subeditors();
        Fixture.onEdt(() -> {
            // Appends a tab, quote, backslash and line break, five characters with the a, and the
            // caret goes after them.
            subeditors[0].append("\t\"\\\n");
            subeditors[0].setCaretPosition(5);
            subeditors[2].append("!");
        });

        __fixture.press(subeditors[0], KeyEvent.VK_ESCAPE, 0);
        // Each added character comes back as its escape, and the edit in the third piece is
        // written too.
        assertTrue(__fixture.textArea.getText().contains("String s = \"a\\t\\\"\\\\\\n\" + x + \"b!\";"));
        Fixture.waitFor(() -> !__fixture.window().isShowing());
        // The caret returns to the matching place in the editor: after the last escape, on the
        // closing quote of the first literal.
        assertEquals(__fixture.offsetOf("\" + x"), __fixture.textArea.getCaretPosition());
    }

    @Test
    public void leave_asksBeforeTheEditsAreLost() {
        __fixture = new Fixture("String s = \"a\";");
        __fixture.open(__fixture.offsetOf("a\""));
        final Subeditor subeditor = __fixture.subeditors()[0];
        Fixture.onEdt(() -> subeditor.append("b"));

        // Cancel keeps the dialog open with the edit; the question's message is compared exactly.
        StringBuilder asked = leaveAnswering(subeditor, JOptionPane.CANCEL_OPTION);
        Fixture.waitFor(() -> asked.length() > 0);
        assertEquals("The changes made to the string will be lost", asked.toString());
        assertTrue(__fixture.window().isShowing());

        // closing the question keeps the window too
        StringBuilder closed = leaveAnswering(subeditor, JOptionPane.CLOSED_OPTION);
        Fixture.waitFor(() -> closed.length() > 0);
        assertTrue(__fixture.window().isShowing());

        leaveAnswering(subeditor, JOptionPane.OK_OPTION);
        Fixture.waitFor(() -> !__fixture.window().isShowing());
        // Agreeing to leave closes the dialog without writing the b into the literal.
        assertTrue(__fixture.textArea.getText().contains("String s = \"a\";"));
    }

    /**
     * From i_subeditor, gives the focus to the editor and i_choice to the question that follows;
     * the question's message comes into the result.
     */
    private StringBuilder leaveAnswering(final Subeditor i_subeditor, int i_choice) {
        // Focus must first be inside the subeditor, so that moving it to the editor counts as
        // leaving; the answer timer starts before that move, ready for the question.
        Fixture.onEdt(() -> i_subeditor.requestFocus());
        Fixture.waitFor(() -> i_subeditor == Fixture.focusOwner());
        StringBuilder asked = new StringBuilder();
        Fixture.answer(i_choice, asked);
        Fixture.onEdt(() -> __fixture.textArea.requestFocus());
        return asked;
    }

    @Test
    public void resize_growsWithNewLinesAndShrinksAgain() {
        __fixture = new Fixture("String s = \"a\";");
        __fixture.open(__fixture.offsetOf("a\""));
        Window window = __fixture.window();
        int height = window.getHeight();

        Fixture.onEdt(() -> __fixture.subeditors()[0].append("\n\n"));
        // The assertion expects the window to have grown by the time onEdt returns.
        assertTrue(window.getHeight() > height);
        Fixture.onEdt(() -> __fixture.subeditors()[0].setText("a"));
        assertEquals(height, window.getHeight());
    }
}
