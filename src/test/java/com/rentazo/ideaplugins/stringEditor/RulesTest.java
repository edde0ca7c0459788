/*
 * Checks the pieces the plug-in's behaviour rests on. These are Paragraph's lines, columns and
 * caret limits, Ring's wrap-around, how PsiProcessor collects the concatenation around a token and
 * how U formats pieces. Through a Fixture it also checks where the caret lands, what the title
 * shows and when focus loss closes the dialog.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.rentazo.ideaplugins.stringEditor.util.PsiProcessor;
import com.rentazo.ideaplugins.stringEditor.util.Ring;
import com.rentazo.ideaplugins.stringEditor.util.U;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.PlainDocument;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest {

    private Fixture __fixture;

    @After
    public void close() {
        if (null != __fixture) __fixture.close();
    }

    @Test
    public void paragraph_linesColumnsAndCaretPastTheEnd() {
        // Lines ab, cde and f start at offsets 0, 3 and 7; caret 5 is in cde at column 5 - 3 = 2,
        // on neither the first nor the last line.
        Paragraph paragraph = new Paragraph("ab\ncde\nf", 5);
        assertEquals("ab", paragraph.firstLine());
        assertEquals("f", paragraph.lastLine());
        assertEquals(7, paragraph.lastLineIndex());
        assertEquals(2, paragraph.caretColumn());
        assertFalse(paragraph.caretIsOnFirstLine() || paragraph.caretIsOnLastLine());
        // Caret 2 is the end of the first line, and caret 3 the start of the second.
        assertTrue(new Paragraph("ab\ncd", 2).caretIsOnFirstLine());
        assertTrue(new Paragraph("ab\ncd", 3).caretIsOnLastLine());
        // A caret equal to the length is allowed; one past it, as 3 in ab below, is not.
        assertEquals("abc", new Paragraph("abc", 3).firstLine());
        try {
            new Paragraph("ab", 3);
            fail();
        }
        catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void ring_wrapsBothWaysAndKnowsNoAbsentElement() {
        Ring ring = new Ring();
        ring.addLast("a");
        ring.addLast("b");
        ring.addLast("c");
        assertEquals("b", ring.nextTo("a"));
        assertEquals("a", ring.nextTo("c"));
        assertEquals("b", ring.prevTo("c"));
        assertEquals("c", ring.prevTo("a"));
        assertNull(ring.nextTo("x"));
        assertNull(ring.prevTo("x"));
    }

    @Test
    public void literalExpressionsAround_givesTheChainInOrderAndTheLiteralsIndex() throws Exception {
        String source = "class A { String s = \"a\" + b + \"c\" + 1; String t = \"lone\"; int n;"
                + " boolean f = x == \"d\" + y; }";
        List<PsiElement> around = new ArrayList<PsiElement>();
        // In the chain a, b, c, 1 the c is at index 2; the list gets the whole chain in source
        // order.
        assertEquals(2, around(source, "\"c\"", around));
        assertEquals("\"a\"|b|\"c\"|1|", texts(around));
        around.clear();
        assertEquals(0, around(source, "\"lone\"", around));
        assertEquals("\"lone\"|", texts(around));
        // n is not a literal, so the result is -1.
        assertEquals(-1, around(source, "n;", around));
        around.clear();
        // Only the + chain is collected, not the x on the other side of ==.
        assertEquals(0, around(source, "\"d\"", around));
        assertEquals("\"d\"|y|", texts(around));
    }

    /**
     * Parses i_source and collects the chain around the token at i_marker.
     */
    private static int around(String i_source, String i_marker, List io_around) throws Exception {
        PlainDocument document = new PlainDocument();
        document.insertString(0, i_source, null);
        PsiFile file = new PsiFile(document);
        // findElementAt gets the marker's first character, so the token starting there is the one
        // collected around.
        return PsiProcessor.literalExpressionsAround(file.findElementAt(i_source.indexOf(i_marker)), io_around);
    }

    private static String texts(List<PsiElement> i_elements) {
        String texts = "";
        for (PsiElement element : i_elements) {
            texts += element.getText() + "|";
        }
        return texts;
    }

    @Test
    public void format_showsEscapesAsCharactersAndNamesByName() throws Exception {
        List<PsiExpression> around = new ArrayList<PsiExpression>();
        around("class A { Object s = \"a\\tb\\\"\" + x + o.f + m(1); }", "\"a", around);

        String shown = "";
        for (PsiExpression expression : around) {
            shown += U.Format_.formatForSubeditor(expression) + "|";
        }
        // The escapes backslash-t and backslash-quote show as a tab and a quote, the reference o.f
        // shows as its name f, and the call m(1) as its text.
        assertEquals("a\tb\"|x|f|m(1)|", shown);
        assertEquals(1, U.String_.nofBackslashesBefore("a\\b\\", 3));
        assertEquals(2, U.String_.nofBackslashesBefore("a\\b\\", 9));
    }

    @Test
    public void caret_landsInTheSubeditorAcrossEscapes() {
        __fixture = new Fixture("String s = \"x\\ny\\tz\";");
        int quote = __fixture.offsetOf("\"x");
        // quote + 7 is just before z, after x, line break, y and tab in the subeditor, hence 4.
        assertEquals(0, caretOpenedAt(quote));
        assertEquals(4, caretOpenedAt(quote + 7));
        // between the backslash and the n: on the line break, so just past it
        assertEquals(2, caretOpenedAt(quote + 3));
    }

    private int caretOpenedAt(int i_offset) {
        __fixture.open(i_offset);
        return __fixture.subeditors()[0].getCaretPosition();
    }

    @Test
    public void title_namesTheAssignedVariableElseNone() {
        __fixture = new Fixture("x = \"a\" + 1; m(\"b\");");
        __fixture.open(__fixture.offsetOf("a\""));
        // x = "a" + 1 is an assignment, so the title names x; m("b") assigns to nothing.
        assertEquals("x =", __fixture.title());
        __fixture.open(__fixture.offsetOf("b\""));
        assertEquals("\"...\" =", __fixture.title());
    }

    @Test
    public void focusLoss_keepsTheWindowForASubeditorElseClosesUnaskedWithoutEdits() {
        __fixture = new Fixture("String s = \"a\" + \"b\";");
        __fixture.open(__fixture.offsetOf("a\""));
        final Subeditor[] edited = __fixture.subeditors();
        Fixture.onEdt(() -> edited[0].append("!"));
        // Focus going to another subeditor keeps the dialog, even with an edit.
        loseFocus(edited[0], edited[1]);
        assertTrue(__fixture.window().isShowing());

        __fixture.open(__fixture.offsetOf("b\""));
        // This second dialog has no edits, and focus goes to no component, so it closes with no
        // question asked.
        loseFocus(__fixture.subeditors()[1], null);
        assertFalse(__fixture.window().isShowing());
    }

    /**
     * Calls only the DialogCloserOnExit listeners with a synthetic event, so real focus stays
     * where it is; a null opposite means focus went to no component.
     */
    private static void loseFocus(final Subeditor i_subeditor, final Component i_opposite) {
        Fixture.onEdt(() -> {
            for (FocusListener listener : i_subeditor.getFocusListeners()) {
                if (listener instanceof EditorsKeeper.DialogCloserOnExit) {
                    listener.focusLost(new FocusEvent(i_subeditor, FocusEvent.FOCUS_LOST, false, i_opposite));
                }
            }
        });
    }
}
