/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.application;

public class Application {
    public void runWriteAction(Runnable i_action) {
        i_action.run();
    }
}
