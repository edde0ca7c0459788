package com.rentazo.ideaplugins.stringEditor.util;

import java.util.ArrayList;
import java.util.List;

public class CallBacker {

    private List __target = new ArrayList();
    public interface Target {
        void callback();
    }

    /**
     * Targets are called in registration order, and a target registered twice is called twice.
     */
    public void callbackAllRegistered() {
        for (int i = 0; i < __target.size(); i++) {
            Target target = (Target) __target.get(i);
            target.callback();
        }
    }

    public void register(Target i_target) {
        __target.add(i_target);
    }
}
