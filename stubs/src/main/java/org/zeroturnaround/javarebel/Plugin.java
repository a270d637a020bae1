// Stands in for the host's SDK: the type of a plugin that the host loads.
package org.zeroturnaround.javarebel;

/**
 * A plugin: the host asks checkDependencies, then calls preinit, and shows the getters.
 */
public interface Plugin {

  /** Registers the plugin's bytecode processors. */
  void preinit();

  /**
   * @param cl the class loader the plugin is checked for
   * @param crs where to look for classes
   * @return whether the plugin is enabled
   */
  boolean checkDependencies(ClassLoader cl, ClassResourceSource crs);

  /** @return the plugin's id */
  String getId();

  /** @return the plugin's name */
  String getName();

  /** @return the plugin's description */
  String getDescription();

  /** @return the plugin's author */
  String getAuthor();

  /** @return the plugin's website, or null */
  String getWebsite();

  /** @return the versions the plugin supports */
  String getSupportedVersions();

  /** @return the versions the plugin was tested with */
  String getTestedVersions();
}
