/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A JDialog owned by the window that has focus, built from the panels of the subclass.
 */
public abstract class DialogWrapper {
    private final JDialog __dialog;

    protected DialogWrapper(Project i_project, boolean i_canBeParent) {
        __dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow());
    }

    /**
     * Adds the panels to the content pane without making the dialog displayable.
     */
    protected void init() {
        add(createNorthPanel(), BorderLayout.NORTH);
        add(createCenterPanel(), BorderLayout.CENTER);
        add(createSouthPanel(), BorderLayout.SOUTH);
    }

    private void add(JComponent i_panel, String i_place) {
        if (null != i_panel) {
            __dialog.getContentPane().add(i_panel, i_place);
        }
    }

    protected JComponent createNorthPanel() {
        return null;
    }

    protected abstract JComponent createCenterPanel();

    protected JComponent createSouthPanel() {
        return null;
    }

    public void show() {
        __dialog.pack();
        __dialog.setVisible(true);
    }

    public void pack() {
        __dialog.pack();
    }

    public void setModal(boolean i_modal) {
        __dialog.setModal(i_modal);
    }

    public void setUndecorated(boolean i_undecorated) {
        __dialog.setUndecorated(i_undecorated);
    }

    public void setLocation(Point i_location) {
        __dialog.setLocation(i_location);
    }

    public Container getContentPane() {
        return __dialog.getContentPane();
    }

    public void dispose() {
        __dialog.dispose();
    }
}
