/*
 * Static checks that throw a RuntimeException carrying the given message.
 */
package com.rentazo.ideaplugins.stringEditor.util;

public class Assert {
  private Assert(){}


  public static void isTrue(boolean i_condition, String i_message) {
    if (!i_condition) {
      throw new RuntimeException(i_message);
    }

  }

  /**
   * The int return type lets callers write return fail(...) where a value is required, although it
   * never returns.
   */
  public static int fail(String i_message) throws RuntimeException {
    throw new RuntimeException(i_message);
    
  }
}
