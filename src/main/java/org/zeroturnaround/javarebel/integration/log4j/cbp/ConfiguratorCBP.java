/*
 * Instruments configure(URL) so that every doConfigure call inside it is followed by
 * Log4jReloader.registerConfigurationFile, passing the call's first argument and the configurator
 * it was invoked on. Files loaded this way then become monitored for changes.
 */
package org.zeroturnaround.javarebel.integration.log4j.cbp;

import java.net.URL;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.bundled.javassist.expr.ExprEditor;
import org.zeroturnaround.bundled.javassist.expr.MethodCall;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;

/**
 * Register configurator to file URL has been set
 */
public class ConfiguratorCBP extends CacheAwareJavassistClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // Configurator.configure(URL url)
    cp.importPackage("org.zeroturnaround.javarebel.integration.log4j");

    try {
      ctClass.getDeclaredMethod("configure", cp.get(new String[] {URL.class.getName()})).instrument(
          new ExprEditor() {
            @Override
            public void edit(MethodCall m) throws CannotCompileException {
              if ("doConfigure".equals(m.getMethodName())) {
                // $_ = $proceed($$) keeps the original call and result. In a MethodCall
                // replacement, $1 is doConfigure's first argument and $0 its target, so
                // registration happens only if doConfigure returns normally.
                m
                .replace("$_ = $proceed($$); Log4jReloader.registerConfigurationFile($1, $0);");
              }
            }
          }
      );
    } catch (NotFoundException ignore) {
      // The class is left unmodified; only a warning is logged.
      LoggerFactory.getLogger("Log4J").warn("Unable to process " + ctClass.getSimpleName());
    }
  }

}
