/*
 * Strategy for moving a text component's caret to a given offset.
 */
package com.rentazo.ideaplugins.stringEditor.util;

import javax.swing.text.JTextComponent;

public interface CaretSetter {
  void setCaretPositionTo(JTextComponent i_textComponent, int i_pos);
}
