// Stands in for the host's SDK: a bytecode processor that works on a javassist class.
package org.zeroturnaround.javarebel.integration.support;

import java.io.ByteArrayInputStream;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;
import org.zeroturnaround.javarebel.ClassBytecodeProcessor;

/**
 * Hands a subclass the loading class in a pool that sees the loader's classes and the plugin's.
 */
public abstract class CacheAwareJavassistClassBytecodeProcessor implements ClassBytecodeProcessor {

  /** Makes the class, lets {@link #process(ClassPool, ClassLoader, CtClass)} change it. */
  public byte[] process(ClassLoader cl, String className, byte[] bytecode) throws Exception {
    ClassPool cp = new ClassPool(true);
    cp.appendClassPath(new LoaderClassPath(cl));
    cp.appendClassPath(new LoaderClassPath(getClass().getClassLoader()));
    CtClass ctClass = cp.makeClass(new ByteArrayInputStream(bytecode));
    process(cp, cl, ctClass);
    return ctClass.toBytecode();
  }

  /**
   * @param cp the pool
   * @param cl the loader the class loads in
   * @param ctClass the class, to change in place
   * @throws Exception when the class can't be changed
   */
  public abstract void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception;
}
