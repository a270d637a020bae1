// Stands in for the host's SDK: javassist helpers.
package org.zeroturnaround.javarebel.integration.util;

import javassist.CtClass;
import javassist.NotFoundException;

/**
 * Javassist helpers.
 */
public class JavassistUtil {

  /**
   * @param ctClass the class
   * @param name a field name
   * @return whether the class itself declares the field
   */
  public static boolean hasDeclaredField(CtClass ctClass, String name) {
    try {
      ctClass.getDeclaredField(name);
      return true;
    } catch (NotFoundException e) {
      return false;
    }
  }
}
