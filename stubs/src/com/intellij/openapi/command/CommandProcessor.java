/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandProcessor {
    private static final CommandProcessor __instance = new CommandProcessor();

    public static CommandProcessor getInstance() {
        return __instance;
    }

    public void executeCommand(Project i_project, Runnable i_command, String i_name, Object i_groupId) {
        i_command.run();
    }
}
