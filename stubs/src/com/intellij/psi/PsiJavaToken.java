/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import com.github.javaparser.JavaToken;

import java.util.Collections;

/**
 * A leaf: one token of the text, white space and comments included.
 */
public class PsiJavaToken extends PsiElement {
    /**
     * The token type of a string literal.
     */
    public static final int STRING_LITERAL = 10;

    private final String __text;
    private final int __kind;

    PsiJavaToken(JavaToken i_token) {
        super(Collections.<PsiElement>emptyList());
        __text = i_token.getText();
        __kind = i_token.getKind();
    }

    public String getText() {
        return __text;
    }

    /**
     * STRING_LITERAL for a string literal; any other kind is moved past it.
     */
    public int getTokenType() {
        return JavaToken.Kind.STRING_LITERAL.getKind() == __kind ? STRING_LITERAL : STRING_LITERAL + 1 + __kind;
    }
}
