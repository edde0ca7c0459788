/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.codeInsight.intention;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.util.IncorrectOperationException;

public interface IntentionAction {
    String getText();

    String getFamilyName();

    boolean isAvailable(Project i_project, Editor i_editor, PsiFile i_file);

    void invoke(Project i_project, Editor i_editor, PsiFile i_file) throws IncorrectOperationException;

    boolean startInWriteAction();
}
