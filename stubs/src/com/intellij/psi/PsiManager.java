/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class PsiManager {
    private static final PsiManager __instance = new PsiManager();

    private final PsiElementFactory __elementFactory = new PsiElementFactory();

    public static PsiManager getInstance(Project i_project) {
        return __instance;
    }

    public PsiElementFactory getElementFactory() {
        return __elementFactory;
    }
}
