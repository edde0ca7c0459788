/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import com.github.javaparser.JavaToken;
import com.github.javaparser.Range;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.TokenRange;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.body.VariableDeclarator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the tree from JavaParser's nodes: every node is an element over its tokens and child
 * nodes, every token a leaf; comment nodes are skipped, their tokens stay leaves. A text that
 * does not parse throws JavaParser's ParseProblemException.
 */
class PsiBuilder {

    private PsiBuilder() {
    }

    static List<PsiElement> fileChildren(String i_text) {
        Node unit = StaticJavaParser.parse(i_text);
        JavaToken first = unit.getTokenRange().get().getBegin();
        while (first.getPreviousToken().isPresent()) {
            first = first.getPreviousToken().get();
        }
        JavaToken last = unit.getTokenRange().get().getEnd();
        while (last.getNextToken().isPresent()) {
            last = last.getNextToken().get();
        }
        return children(first, last, Collections.singletonList(unit));
    }

    static PsiExpression expression(String i_text) {
        return (PsiExpression) element(StaticJavaParser.parseExpression(i_text));
    }

    private static PsiElement element(Node i_node) {
        TokenRange tokens = i_node.getTokenRange().get();
        List<PsiElement> children = children(tokens.getBegin(), tokens.getEnd(), i_node.getChildNodes());
        // JavaParser nests a chain like a + b + c as binary nodes, so it becomes nested
        // PsiBinaryExpressions, unlike IntelliJ, which makes one PsiPolyadicExpression for such a
        // chain.
        if (i_node instanceof BinaryExpr) return new PsiBinaryExpression(children);
        if (i_node instanceof LiteralExpr) return new PsiLiteralExpression(children);
        if (i_node instanceof NameExpr || i_node instanceof FieldAccessExpr) return new PsiReferenceExpression(children);
        if (i_node instanceof AssignExpr) return new PsiAssignmentExpression(children);
        if (i_node instanceof VariableDeclarator && i_node.getParentNode().get() instanceof VariableDeclarationExpr) {
            return new PsiLocalVariable(children);
        }
        // Method calls and other kinds are plain PsiExpressions here, unlike IntelliJ's subtypes
        // such as PsiMethodCallExpression.
        if (i_node instanceof Expression) return new PsiExpression(children);
        return new PsiElement(children);
    }

    /**
     * The tokens from i_first to i_last, each of those nodes that lie within them taking its own
     * tokens.
     */
    private static List<PsiElement> children(JavaToken i_first, JavaToken i_last, List<Node> i_nodes) {
        Range span = i_first.getRange().get().withEnd(i_last.getRange().get().end);
        Map<JavaToken, Node> nodeAt = new IdentityHashMap<JavaToken, Node>();
        for (Node node : i_nodes) {
            if (!(node instanceof Comment) && node.getTokenRange().isPresent() && span.contains(node.getRange().get())) {
                nodeAt.put(node.getTokenRange().get().getBegin(), node);
            }
        }
        List<PsiElement> children = new ArrayList<PsiElement>();
        JavaToken token = i_first;
        while (true) {
            Node node = nodeAt.get(token);
            JavaToken end = token;
            if (null != node) {
                children.add(element(node));
                end = node.getTokenRange().get().getEnd();
            }
            else if (JavaToken.Kind.EOF.getKind() != token.getKind()) {
                // Whitespace and comment tokens also become PsiJavaToken leaves here, where
                // IntelliJ gives PsiWhiteSpace and PsiComment elements.
                children.add(new PsiJavaToken(token));
            }
            if (end == i_last) return children;
            token = end.getNextToken().get();
        }
    }
}
