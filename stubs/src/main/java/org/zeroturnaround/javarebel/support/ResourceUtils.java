// Stands in for the host's SDK: URL helpers.
package org.zeroturnaround.javarebel.support;

import java.net.URL;

/**
 * URL helpers.
 */
public class ResourceUtils {

  /**
   * @param url a URL, or null
   * @return whether it is a file: URL
   */
  public static boolean isFileURL(URL url) {
    return url != null && "file".equals(url.getProtocol());
  }
}
