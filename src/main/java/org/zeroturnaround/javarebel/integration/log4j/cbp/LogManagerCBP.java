/*
 * Appends a call to the LogManager static initializer that marks LogManager as initialized.
 * Log4jReloader waits for that mark before searching for configuration files. It also adds a
 * static flag and a prologue to each getLogger method, so the log4j version is detected on the
 * first getLogger call.
 */
package org.zeroturnaround.javarebel.integration.log4j.cbp;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtField;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.javarebel.integration.log4j.Log4jReloader;
import org.zeroturnaround.javarebel.integration.log4j.Log4jVersionDetector;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;
import org.zeroturnaround.javarebel.util.VersionStats;

public class LogManagerCBP extends CacheAwareJavassistClassBytecodeProcessor {

  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // insertAfter runs after the existing static init, so the mark is set only once LogManager has
    // finished initializing.
    ctClass.makeClassInitializer().insertAfter(
        "{" + Log4jReloader.class.getName() + ".setLogManagerInitialized(true); }");
    addVersionDetection(cp, ctClass);
  }

  private void addVersionDetection(ClassPool cp, CtClass ctClass) throws CannotCompileException, NotFoundException {
    cp.importPackage(VersionStats.class.getName());
    // The flag is checked and set in each getLogger prologue, so later calls skip detection.
    ctClass.addField(CtField.make("private static boolean _versionDetected = false;", ctClass));
    // Covers every overload named getLogger; if there is none, no detection is added.
    CtMethod[] methods = ctClass.getDeclaredMethods("getLogger");
    for (int i = 0; i < methods.length; i++) {
      methods[i].insertBefore("{  if (!_versionDetected) {"
          + Log4jVersionDetector.class.getName() + ".detectVersion(org.apache.log4j.LogManager.class);"
          + "    _versionDetected = true;  }}");
    }
  }
}
