/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.components;

public interface ProjectComponent {
    void projectOpened();

    void projectClosed();

    String getComponentName();

    void initComponent();

    void disposeComponent();
}
