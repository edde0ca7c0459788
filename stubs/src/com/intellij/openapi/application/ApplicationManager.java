/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.application;

public class ApplicationManager {
    private static final Application __application = new Application();

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return __application;
    }
}
