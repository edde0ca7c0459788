/*
 * Finds the chain of binary expressions that holds a literal and flattens its operands into a list
 * from left to right. literalExpressionsAround climbs up from the literal, and process walks back
 * down that chain recursively. The result is the literal's position among the operands.
 */
package com.rentazo.ideaplugins.stringEditor.util;

import com.intellij.psi.PsiBinaryExpression;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiLiteralExpression;

import java.util.List;

public class PsiProcessor {

    private PsiProcessor() {
    }

    /**
     * Gives -1 when i_e's parent is not a literal expression, and gives 0 for a literal that
     * stands alone. io_result is appended to, never cleared, so any entries already in it shift
     * the returned index.
     */
    public static int literalExpressionsAround(PsiElement i_e, List io_result) {
        PsiElement parent = i_e.getParent();
        boolean notAlitExp = !(parent instanceof PsiLiteralExpression);
        if (notAlitExp) return -1;
        PsiLiteralExpression litExpAtCaret = (PsiLiteralExpression) parent;
        PsiElement topParent = litExpAtCaret;
        // Above the literal's own expression the chain goes up only through left operands, as
        // process follows them: in x == "a" + b the chain of "a" is "a" + b.
        while (topParent.getParent() instanceof PsiBinaryExpression
                && (topParent == litExpAtCaret || topParent == topParent.getParent().getFirstChild())) {
            topParent = topParent.getParent();
        }
        if (topParent instanceof PsiLiteralExpression) {
            io_result.add(litExpAtCaret);
            return 0;
        }
        // For "a" + b + "c" the tree is ("a" + b) + "c". process recurses into the left side first
        // and collects ["a", b, "c"], so a caret in "c" gives the result 2.
        process(io_result, (PsiBinaryExpression) topParent);
        for (int i = 0; i < io_result.size(); i++) {
            if (io_result.get(i) == litExpAtCaret) return i;
        }
        return Assert.fail("bug  998");
    }

    private static void process(List io_result, PsiBinaryExpression i_topParent) {
        PsiElement firstChild = i_topParent.getFirstChild();
        PsiElement lastChild = i_topParent.getLastChild();
        if (firstChild instanceof PsiBinaryExpression) {
            process(io_result, (PsiBinaryExpression) firstChild);
            // Only the right operand is added after the left subtree, which keeps the list in
            // source order.
            io_result.add(lastChild);
        }
        else if (firstChild instanceof PsiExpression) {
            io_result.add(firstChild);
            io_result.add(lastChild);
        }
    }
}
