/*
 * Inside getResource(String), each call to a method named getResource first hands the call's
 * target to Log4jClassloaderHolder.setClassLoader and then proceeds unchanged. Log4jReloader later
 * uses the recorded loader to search for configuration files.
 */
package org.zeroturnaround.javarebel.integration.log4j.cbp;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.expr.ExprEditor;
import org.zeroturnaround.bundled.javassist.expr.MethodCall;
import org.zeroturnaround.javarebel.integration.log4j.Log4jClassloaderHolder;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;

public class LoaderCBP extends CacheAwareJavassistClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    CtClass stringCt = cp.get("java.lang.String");
    // Throws NotFoundException out of process when the class declares no getResource(String).
    CtMethod getResourceMethod = ctClass.getDeclaredMethod("getResource", new CtClass[] {stringCt});
    getResourceMethod.instrument(new ExprEditor() {
      @Override
      public void edit(final MethodCall m) throws CannotCompileException {
        // Matched by name only, so every getResource call in the body records its target.
        if (m.getMethodName().equals("getResource")) {
          m.replace("{  " + Log4jClassloaderHolder.class.getName()
              + ".setClassLoader($0);  $_ = $proceed($$); }");
        }
      }
    });
  }
}
