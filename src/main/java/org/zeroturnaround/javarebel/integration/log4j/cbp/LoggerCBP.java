package org.zeroturnaround.javarebel.integration.log4j.cbp;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.NotFoundException;

/**
 * Add reload checks to the trace methods of the Logger class
 */
public class LoggerCBP extends CategoryCBP {

  /**
   * Only trace is instrumented here. The other levels are declared in Category, which CategoryCBP
   * handles.
   */
  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    try {
      insertReloadChecks(cp, ctClass, "trace");
    } catch (NotFoundException e) {
      // this Logger has no trace methods
    }
  }

}
