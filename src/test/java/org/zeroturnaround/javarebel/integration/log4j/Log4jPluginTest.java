package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.apache.log4j.xml.DOMConfigurator;
import org.junit.Test;
import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.Resource;

/** The plugin is enabled only where log4j is, and the host applies its processors. */
public class Log4jPluginTest {

  @Test
  public void enabledOnlyWithLog4jAndProcessesItsClasses() {
    ClassLoader cl = getClass().getClassLoader();
    Log4jPlugin plugin = new Log4jPlugin();
    assertTrue(plugin.checkDependencies(cl, source(cl)));
    assertFalse(plugin.checkDependencies(cl, source(cl.getParent())));
    // the host applied preinit's processors when DOMConfigurator loaded
    assertTrue(JrDOMConfigurator.class.isAssignableFrom(DOMConfigurator.class));
  }

  private static ClassResourceSource source(ClassLoader cl) {
    return name -> {
      URL url = cl.getResource(name.replace('.', '/') + ".class");
      return url == null ? null : new Resource(url);
    };
  }
}
