/*
 * Static helpers grouped into nested holder classes. They answer PSI questions about the caret and
 * about string literals. They also turn an expression into the text shown in a subeditor, map an
 * editor's visual position to screen coordinates, and count the backslashes in a string.
 */
package com.rentazo.ideaplugins.stringEditor.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaToken;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiReferenceExpression;

import java.awt.Point;

public class U {

    private U() {
    }

    public static class Psi_ {
        private Psi_() {
        }

        public static PsiElement elementAtCaret(Editor i_editor, PsiFile i_file) {
            // findElementAt returns the leaf element, usually a token, found at the caret offset.
            return i_file.findElementAt(i_editor.getCaretModel().getOffset());
        }

        /**
         * Expression level: a literal expression whose first child is a STRING_LITERAL token, so
         * char and number literals do not match.
         */
        public static boolean isSTRING_LITERAL(PsiElement i_e) {
            return i_e instanceof PsiLiteralExpression &&
                    i_e.getFirstChild() instanceof PsiJavaToken &&
                    PsiJavaToken.STRING_LITERAL == ((PsiJavaToken) i_e.getFirstChild()).getTokenType();
        }

        /**
         * Token level: a STRING_LITERAL token whose parent is a literal expression.
         */
        public static boolean isStringLiteralToken(PsiElement i_e) {
            return i_e instanceof PsiJavaToken &&
                    i_e.getParent() instanceof PsiLiteralExpression &&
                    PsiJavaToken.STRING_LITERAL == ((PsiJavaToken) i_e).getTokenType();
        }

        public static boolean isStringLiteralExpression(PsiExpression i_expression) {
            return i_expression instanceof PsiLiteralExpression &&
                    isSTRING_LITERAL(i_expression);
        }
    }

    public static class Format_ {
        private Format_() {
        }

        /**
         * A reference gives only its name without the qualifier. A string literal gives its
         * unescaped content without the quotes. Any other expression gives its source text.
         */
        public static String formatForSubeditor(PsiExpression i_expression) {
            if (i_expression instanceof PsiReferenceExpression) {
                return ((PsiReferenceExpression) i_expression).getReferenceName();
            }
            if (Psi_.isStringLiteralExpression(i_expression)) {
                // The string is unescaped before it is trimmed, so source "a\tb" becomes a, a tab,
                // and b inside quotes, and substring then drops the two quote characters.
                String s = StringUtil.unescapeStringCharacters(i_expression.getText());
                return s.substring(1, s.length() - 1);
            }
            return i_expression.getText();
        }
    }

    public static class Location_ {
        private Location_() {
        }

        public static Point vpToXY(VisualPosition i_visualPosition, Editor i_editor) {
            // visualPositionToXY is relative to the content component, so adding that component's
            // screen origin gives absolute screen coordinates. getLocationOnScreen requires the
            // component to be showing.
            Point editorPoint = i_editor.visualPositionToXY(i_visualPosition);
            Point contentOrigin = i_editor.getContentComponent().getLocationOnScreen();
            int x = editorPoint.x + contentOrigin.x;
            int y = editorPoint.y + contentOrigin.y;
            return new Point(x, y);
        }
    }

    public static class String_ {
        private String_() {
        }

        /**
         * Counts every backslash among characters 0 to i_endIndex-1 and stops early at the end of
         * the text. For a\b\c with index 4 the result is 2, and a negative index gives 0.
         */
        public static int nofBackslashesBefore(String i_text, int i_endIndex) {
            int o_nofBackSlashes = 0;
            for (int i = 0; i < i_endIndex && i < i_text.length(); i++) {
                if ('\\' == i_text.charAt(i)) o_nofBackSlashes++;
            }
            return o_nofBackSlashes;
        }
    }
}
