// Stands in for the host's SDK: what the host applies to a class as it loads.
package org.zeroturnaround.javarebel;

/**
 * Changes the bytecode of a class as it loads.
 */
public interface ClassBytecodeProcessor {

  /**
   * @param cl the loader the class loads in
   * @param className the class name, such as "a.b.C"
   * @param bytecode the class file
   * @return the changed class file
   * @throws Exception when the class can't be changed
   */
  byte[] process(ClassLoader cl, String className, byte[] bytecode) throws Exception;
}
