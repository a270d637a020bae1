/*
 * Makes the processed class implement JrDOMConfigurator by adding cleanAppenderBag(). That method
 * replaces the appenderBag field with an empty Hashtable, or only logs a warning if the class has
 * no such field. Log4jReloader calls it before reconfiguring.
 */
package org.zeroturnaround.javarebel.integration.log4j.cbp;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtNewMethod;
import org.zeroturnaround.javarebel.integration.log4j.JrDOMConfigurator;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;
import org.zeroturnaround.javarebel.integration.util.JavassistUtil;

public class DOMConfiguratorCBP extends CacheAwareJavassistClassBytecodeProcessor {

  public void process(ClassPool cp, ClassLoader classLoader, CtClass ctClass) throws Exception {
    // Add 'JrDOMConfigurator' interface
    cp.importPackage("org.zeroturnaround.javarebel");
    // The field is checked when the class is instrumented, so the chosen body is fixed for that
    // class.
    String body = JavassistUtil.hasDeclaredField(ctClass, "appenderBag") ? "this.appenderBag = new java.util.Hashtable();" : "LoggerFactory.getLogger(\"Log4j\").warn(\"appenderBag missing\");";
    ctClass.addInterface(cp.get(JrDOMConfigurator.class.getName()));
    ctClass.addMethod(CtNewMethod
        .make("public void cleanAppenderBag() {" + body + "}", ctClass));
  }
}
