/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.util;

public class IncorrectOperationException extends Exception {
    public IncorrectOperationException(String i_message, Throwable i_cause) {
        super(i_message, i_cause);
    }
}
