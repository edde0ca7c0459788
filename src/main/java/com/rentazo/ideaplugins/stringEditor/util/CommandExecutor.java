/*
 * Runs a Runnable as a named IntelliJ command inside a write action. runWriteAction wraps the
 * Runnable in a CommandExecutor and hands it to the application's write action. That executor's
 * run then passes the wrapped Runnable, the project and the comment to the CommandProcessor, so
 * the work runs as one command under that name.
 */
package com.rentazo.ideaplugins.stringEditor.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.project.Project;

public class CommandExecutor implements Runnable {

    private final Runnable __command;
    private String __comment;
    private Project __project;

    private CommandExecutor(Runnable i_command, String i_commandComment, Project i_project) {
        __command = i_command;
        __comment = i_commandComment;
        __project = i_project;
    }

    public void run() {
        CommandProcessor.getInstance().executeCommand(__project
                , __command
                , __comment
                , null);
    }

    /**
     * Write actions must run on the event dispatch thread, so callers must invoke this from there.
     */
    public static void runWriteAction(Project i_project, Runnable i_replacement, String i_commandComment) {
        ApplicationManager.getApplication().
                runWriteAction(new CommandExecutor(i_replacement
                        , i_commandComment
                        , i_project));
    }
}
