/*
 * Instruments OptionConverter.selectAndConfigure(URL, String, LoggerRepository) so that each
 * doConfigure call inside it is followed by Log4jReloader.registerConfigurationFile. This covers
 * files found by Log4jReloader's own search, which configures them through selectAndConfigure, as
 * well as log4j's usual startup path.
 */
package org.zeroturnaround.javarebel.integration.log4j.cbp;

import java.net.URL;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.bundled.javassist.expr.ExprEditor;
import org.zeroturnaround.bundled.javassist.expr.MethodCall;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;

/**
 * Register configurator to file URL has been set
 */
public class OptionConverterCBP extends CacheAwareJavassistClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // selectAndConfigure(URL url,  String  clazz,  LoggerRepository hierarchy)
    cp.importPackage("org.zeroturnaround.javarebel.integration.log4j");
    try {
      // The exact three-argument signature is required; any other overload stays uninstrumented.
      CtMethod m = ctClass.getDeclaredMethod("selectAndConfigure", cp.get(new String[] {
          URL.class.getName(), String.class.getName(), "org.apache.log4j.spi.LoggerRepository"
      }));
      m.instrument(new ExprEditor() {
        @Override
        public void edit(MethodCall m) throws CannotCompileException {
          if ("doConfigure".equals(m.getMethodName())) {
            // $0 is whichever configurator selectAndConfigure chose, and $1 is doConfigure's first
            // argument; registration follows only a normal return.
            m.replace("$_ = $proceed($$); Log4jReloader.registerConfigurationFile($1, $0);");
          }
        }
      });
    } catch (NotFoundException ignore) {
      // On lookup failure, only a warning is logged and the class is left as is.
      LoggerFactory.getLogger("Log4J").warn("Unable to process OptionConverter");
    }
  }

}
