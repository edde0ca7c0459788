/*
 * Project component that registers the string editor intention with each project's intention
 * manager when that project opens.
 */
package com.rentazo.ideaplugins.stringEditor;

import com.intellij.codeInsight.intention.IntentionManager;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.project.Project;

public class StringEditorIntentionInstaller implements ProjectComponent {
    private Project __myProject;

    public StringEditorIntentionInstaller(Project project) {
        __myProject = project;
    }

    public void projectOpened() {
        // A fresh action instance is added every time a project is opened.
        IntentionManager.getInstance(__myProject).addAction(new StringEditorAction());
    }

    public void projectClosed() {
        // called when project is being closed
    }

    public String getComponentName() {
        return "StringEditorInstaller";
    }

    public void initComponent() {
    }

    public void disposeComponent() {
    }

}
