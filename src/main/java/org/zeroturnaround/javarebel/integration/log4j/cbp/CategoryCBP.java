/*
 * Instruments a log4j category-style class, unless it declares slf4jLogger. It puts a
 * Log4jReloader.checkAndReload() call at the start of several methods: the Object and (Object,
 * Throwable) overloads of info, debug, warn, error and fatal, their isXxxEnabled methods when
 * present, isEnabledFor(Priority), and every declared log overload. When LogMonitorHelper allows
 * it, the level methods also pass their message to monitorLogMethod. LoggerCBP reuses
 * insertReloadChecks for trace.
 */
package org.zeroturnaround.javarebel.integration.log4j.cbp;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;
import org.zeroturnaround.javarebel.integration.util.JavassistUtil;
import org.zeroturnaround.javarebel.integration.util.LogMonitorHelper;

public class CategoryCBP extends CacheAwareJavassistClassBytecodeProcessor {

  private static final String[] LOG_METHOD_NAMES = new String[] {
      "info", "debug", "warn", "error", "fatal" };

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // Skip the Logger class from slf4j
    if (JavassistUtil.hasDeclaredField(ctClass, "slf4jLogger")) return;

    for (int i = 0; i < LOG_METHOD_NAMES.length; i++) {
      insertReloadChecks(cp, ctClass, LOG_METHOD_NAMES[i]);
    }

    // Unlike the isXxxEnabled lookups, a missing isEnabledFor(Priority) throws NotFoundException
    // out of process.
    insertReloadCheckToMethod(ctClass.getDeclaredMethod("isEnabledFor", cp.get(new String[] {"org.apache.log4j.Priority"})));

    CtMethod[] ms = ctClass.getDeclaredMethods();
    for (int i = 0; i < ms.length; i++) {
      // Matches by name only, so every log overload is instrumented, whatever its parameters.
      if ("log".equals(ms[i].getName())) {
        insertReloadCheckToMethod(ms[i]);
      }
    }
  }

  /**
   * A missing Object or (Object, Throwable) overload throws NotFoundException to the caller;
   * LoggerCBP catches it for trace.
   */
  protected void insertReloadChecks(ClassPool cp, CtClass c, String loggingMethodName) throws NotFoundException,
  CannotCompileException {

    CtClass[] objectParam = cp.get(new String[] {Object.class.getName()});
    CtClass[] objectThrowableParams = cp.get(new String[] {Object.class.getName(), Throwable.class.getName()});

    insertMonitorStringToMethod(c.getDeclaredMethod(loggingMethodName, objectParam));
    insertMonitorStringToMethod(c.getDeclaredMethod(loggingMethodName, objectThrowableParams));

    // insertBefore puts code at the very start, so the reload check inserted here runs before the
    // monitor call inserted above.
    insertReloadCheckToMethod(c.getDeclaredMethod(loggingMethodName, objectParam));
    insertReloadCheckToMethod(c.getDeclaredMethod(loggingMethodName, objectThrowableParams));

    // also instrument the matching isXxxEnabled() check method
    String capLevel = Character.toUpperCase(loggingMethodName.charAt(0)) + loggingMethodName.substring(1);

    try {
      // For example, "debug" becomes "isDebugEnabled"; if a level has no such method, it is
      // skipped silently.
      insertReloadCheckToMethod(c.getDeclaredMethod("is" + capLevel + "Enabled", new CtClass[0]));
    } catch (NotFoundException nfe) {
      // no check method for this level
    }
  }

  private void insertMonitorStringToMethod(CtMethod logMethod) throws CannotCompileException {
    // The condition is evaluated once, when the class is instrumented, not on each call; $1 is the
    // logged message.
    if (LogMonitorHelper.shouldMonitorLogMethod()) logMethod
    .insertBefore("org.zeroturnaround.javarebel.integration.util.LogMonitorHelper.monitorLogMethod($1);");
  }

  private void insertReloadCheckToMethod(CtMethod m) throws CannotCompileException {
    m.insertBefore("org.zeroturnaround.javarebel.integration.log4j.Log4jReloader.checkAndReload();");
  }

}
