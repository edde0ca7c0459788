/*
 * Holds callback targets and calls each of them in the order they were registered.
 */
package com.rentazo.ideaplugins.stringEditor.util;

import java.util.ArrayList;
import java.util.List;

public class CallBacker {

    /**
     * Duplicates are kept, so a target that is registered twice is also called twice.
     */
    private List __targets = new ArrayList();
    public interface Target {
        void callback();
    }

    public void callbackAllRegistered() {
        // The size is read again on every pass, so a target added during the loop is called in the
        // same run.
        for (int i = 0; i < __targets.size(); i++) {
            Target target = (Target) __targets.get(i);
            target.callback();
        }
    }

    public void register(Target i_target) {
        __targets.add(i_target);
    }
}
