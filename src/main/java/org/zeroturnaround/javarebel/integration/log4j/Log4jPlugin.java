package org.zeroturnaround.javarebel.integration.log4j;

import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.Integration;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.javarebel.integration.log4j.cbp.CategoryCBP;
import org.zeroturnaround.javarebel.integration.log4j.cbp.ConfiguratorCBP;
import org.zeroturnaround.javarebel.integration.log4j.cbp.DOMConfiguratorCBP;
import org.zeroturnaround.javarebel.integration.log4j.cbp.LoaderCBP;
import org.zeroturnaround.javarebel.integration.log4j.cbp.LogManagerCBP;
import org.zeroturnaround.javarebel.integration.log4j.cbp.LoggerCBP;
import org.zeroturnaround.javarebel.integration.log4j.cbp.OptionConverterCBP;

/**
 * Plugin instance which makes sure that Log4j reloads
 * itself with the new configuration whenever your Log4j
 * configuration file changes.
 *
 */
public class Log4jPlugin implements Plugin {

  /**
   * Sets up the correct instrumentation for various classes
   * in the Log4j library.
   */
  public void preinit() {
    // Processors are registered against the class loader that loaded this plugin.
    ClassLoader cl = Log4jPlugin.class.getClassLoader();
    Integration integration = IntegrationFactory.getInstance();

    integration.addIntegrationProcessor(cl, "org.apache.log4j.helpers.OptionConverter",
        new OptionConverterCBP());

    // One ConfiguratorCBP instance is shared by both configurator classes.
    integration.addIntegrationProcessor(cl,
        new String[] { "org.apache.log4j.PropertyConfigurator", "org.apache.log4j.xml.DOMConfigurator" },
        new ConfiguratorCBP());

    integration.addIntegrationProcessor(cl, "org.apache.log4j.Category", new CategoryCBP());

    integration.addIntegrationProcessor(cl, "org.apache.log4j.Logger", new LoggerCBP());

    integration.addIntegrationProcessor(cl, "org.apache.log4j.helpers.Loader", new LoaderCBP());

    integration.addIntegrationProcessor(cl, "org.apache.log4j.LogManager", new LogManagerCBP());

    // DOMConfigurator also gets ConfiguratorCBP above. This processor adds the JrDOMConfigurator
    // interface that Log4jReloader checks before clearing the appender bag.
    integration.addIntegrationProcessor(cl, "org.apache.log4j.xml.DOMConfigurator", new DOMConfiguratorCBP());
  }

  /**
   * Returns true if the Log4j classes can be found in
   * given class source.
   *
   * @param cl not used
   * @param crs the source where to find the classes
   * @return <code>true</code> if the requested paths exist
   */
  @Override
  public boolean checkDependencies(ClassLoader cl, ClassResourceSource crs) {
    // All three classes must be present, or the plugin is not activated. OptionConverter is also
    // instrumented in preinit. The class loader argument is ignored.
    return crs.getClassResource("org.apache.log4j.LogManager") != null
        && crs.getClassResource("org.apache.log4j.Appender") != null
        && crs.getClassResource("org.apache.log4j.helpers.OptionConverter") != null;
  }

  /**
   * @return "log4j_plugin"
   */
  @Override
  public String getId() {
    return "log4j_plugin";
  }

  /**
   * @return "Log4j plugin"
   */
  @Override
  public String getName() {
    return "Log4j plugin";
  }

  /**
   * @return a description for display in the info tool
   */
  @Override
  public String getDescription() {
    return "<li>Remembers the configuration file used for Log4j initialization, monitors it for updates, "
        + "makes Log4j reinitialize itself when this file is changed.</li>"
        + "<li>Includes a 3rd party contribution from Alex Martin.</li>";
  }

  /**
   * @return the contact info for display in the info tool
   */
  @Override
  public String getAuthor() {
    return "Alex Martin";
  }

  /**
   * @return null
   */
  @Override
  public String getWebsite() {
    return null;
  }

  /**
   * @return a short description suitable for an info tool output
   */
  @Override
  public String getSupportedVersions() {
    return "at least all 1.2.x versions";
  }

  /**
   * @return a short description suitable for an info tool output
   */
  @Override
  public String getTestedVersions() {
    return "1.2.12, 1.2.15";
  }

}
