// Stands in for the host's SDK: resource helpers.
package org.zeroturnaround.javarebel.integration.util;

import java.net.URL;

import org.zeroturnaround.javarebel.Resource;

/**
 * Resource helpers.
 */
public class ResourceUtil {

  /**
   * @param url where the resource is
   * @return the resource
   */
  public static Resource asResource(URL url) {
    return new Resource(url);
  }
}
