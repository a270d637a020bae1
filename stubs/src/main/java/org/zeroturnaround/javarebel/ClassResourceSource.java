// Stands in for the host's SDK: where the host looks for classes when a plugin is checked.
package org.zeroturnaround.javarebel;

/**
 * A source of class files.
 */
public interface ClassResourceSource {

  /**
   * @param className a class name, such as "a.b.C"
   * @return the class file, or null where the class is absent
   */
  Resource getClassResource(String className);
}
