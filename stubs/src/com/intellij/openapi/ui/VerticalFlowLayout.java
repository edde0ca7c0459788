/*
 * Stand-in of IntelliJ IDEA's OpenAPI, holding only what the plug-in calls (see README.md).
 */
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the components top to bottom, each at its preferred height and the container's width.
 */
public class VerticalFlowLayout implements LayoutManager {
    public void addLayoutComponent(String i_name, Component i_component) {
    }

    public void removeLayoutComponent(Component i_component) {
    }

    public Dimension preferredLayoutSize(Container i_parent) {
        Insets insets = i_parent.getInsets();
        Dimension size = new Dimension(0, 0);
        for (Component component : i_parent.getComponents()) {
            Dimension preferred = component.getPreferredSize();
            size.width = Math.max(size.width, preferred.width);
            // Heights add with no gap between components, whereas IntelliJ's VerticalFlowLayout
            // also adds the vertical gap set by its constructors.
            size.height += preferred.height;
        }
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public Dimension minimumLayoutSize(Container i_parent) {
        return preferredLayoutSize(i_parent);
    }

    public void layoutContainer(Container i_parent) {
        Insets insets = i_parent.getInsets();
        int width = i_parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        for (Component component : i_parent.getComponents()) {
            int height = component.getPreferredSize().height;
            component.setBounds(insets.left, y, width, height);
            y += height;
        }
    }
}
