/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.codeInsight.intention;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per project: the intention actions that the IDE offers on Alt+Enter.
 */
public class IntentionManager {
    private static final Map<Project, IntentionManager> __managers = new HashMap<Project, IntentionManager>();

    private final List<IntentionAction> __actions = new ArrayList<IntentionAction>();

    public static synchronized IntentionManager getInstance(Project i_project) {
        IntentionManager manager = __managers.get(i_project);
        if (null == manager) {
            manager = new IntentionManager();
            __managers.put(i_project, manager);
        }
        return manager;
    }

    public void addAction(IntentionAction i_action) {
        __actions.add(i_action);
    }

    public List<IntentionAction> getIntentionActions() {
        return __actions;
    }
}
