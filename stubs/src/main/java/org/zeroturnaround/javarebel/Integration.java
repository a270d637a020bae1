// Stands in for the host's SDK: keeps the processors that plugins register and applies them, in
// the order registered, to the named classes as they load.
package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers bytecode processors and applies them as classes load.
 */
public class Integration implements ClassFileTransformer {

  private final List<Object[]> processors = new CopyOnWriteArrayList<Object[]>();

  /**
   * @param cl classes loaded by this loader or one below it are processed
   * @param className the class to process
   * @param processor what changes it
   */
  public void addIntegrationProcessor(ClassLoader cl, String className, ClassBytecodeProcessor processor) {
    addIntegrationProcessor(cl, new String[] {className}, processor);
  }

  /**
   * @param cl classes loaded by this loader or one below it are processed
   * @param classNames the classes to process
   * @param processor what changes them
   */
  public void addIntegrationProcessor(ClassLoader cl, String[] classNames,
      ClassBytecodeProcessor processor) {
    processors.add(new Object[] {cl, Arrays.asList(classNames), processor});
  }

  /**
   * @param cl the loader to search
   * @param name a resource name
   * @return the resource's URL, or null
   */
  public URL findResource(ClassLoader cl, String name) {
    return cl.getResource(name);
  }

  /** Applies the processors registered for the class; one that fails is printed. */
  public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
      ProtectionDomain domain, byte[] bytes) {
    String name = className.replace('/', '.');
    byte[] result = bytes;
    for (Object[] p : processors) {
      if (!((List<?>) p[1]).contains(name) || !isBelow(loader, (ClassLoader) p[0])) continue;
      try {
        result = ((ClassBytecodeProcessor) p[2]).process(loader, name, result);
      } catch (Throwable t) {
        System.err.println("[host] " + p[2].getClass().getName() + " failed on " + name);
        t.printStackTrace();
      }
    }
    return result == bytes ? null : result;
  }

  private static boolean isBelow(ClassLoader loader, ClassLoader registered) {
    for (ClassLoader l = loader; l != null; l = l.getParent()) {
      if (l == registered) return true;
    }
    return false;
  }
}
