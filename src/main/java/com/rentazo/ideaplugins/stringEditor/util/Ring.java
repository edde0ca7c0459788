/*
 * A list treated as a circle, where prevTo and nextTo wrap between the last element and the first.
 */
package com.rentazo.ideaplugins.stringEditor.util;

import java.util.ArrayList;
import java.util.List;

public class Ring {
    private List list = new ArrayList();

    public void addLast(Object i_o) {
        list.add(i_o);
    }

    public Object prevTo(Object i_o) {
        // indexOf matches by equals and uses the first match; an element that is not in the list
        // gives null.
        int i = list.indexOf(i_o);
        if (-1 == i) return null;
        if (0 == i) return list.get(list.size() - 1);
        return list.get(i - 1);
    }

    public Object nextTo(Object i_o) {
        int i = list.indexOf(i_o);
        if (-1 == i) return null;
        if (i == list.size() - 1) return list.get(0);
        return list.get(i + 1);
    }
}
