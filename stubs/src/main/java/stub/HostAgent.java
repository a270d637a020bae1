// Stands in for the host: a Java agent that loads the plugins named in its argument.
package stub;

import java.lang.instrument.Instrumentation;
import java.net.URL;

import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.javarebel.Resource;

/**
 * Creates each plugin, enables it where its dependencies are found, and applies the processors
 * it registered as classes load.
 */
public class HostAgent {

  /**
   * @param args plugin class names, separated by commas
   * @param inst the JVM's instrumentation
   * @throws Exception when a plugin can't be created
   */
  public static void premain(String args, Instrumentation inst) throws Exception {
    final ClassLoader cl = ClassLoader.getSystemClassLoader();
    for (String name : args.split(",")) {
      Plugin plugin = (Plugin) Class.forName(name.trim(), true, cl).newInstance();
      boolean enabled = plugin.checkDependencies(cl, className -> {
        URL url = cl.getResource(className.replace('.', '/') + ".class");
        return url == null ? null : new Resource(url);
      });
      if (enabled) plugin.preinit();
      System.out.println("[host] " + plugin.getName() + " (" + plugin.getId() + ") "
          + (enabled ? "enabled" : "not enabled"));
    }
    inst.addTransformer(IntegrationFactory.getInstance());
  }
}
