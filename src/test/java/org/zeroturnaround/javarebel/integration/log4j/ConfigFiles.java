/*
 * Builds log4j configurations as properties text or XML, each with a root logger at the given
 * level and one FileAppender named out whose layout writes the prefix, a space, the message and a
 * line separator, and writes and reads these files as UTF-8 for the reload tests.
 */
package org.zeroturnaround.javarebel.integration.log4j;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes log4j configurations whose one appender writes "PREFIX message" lines to a file.
 */
class ConfigFiles {

  static String properties(File log, String level, String prefix) {
    return "log4j.rootLogger=" + level + ", out\n"
        + "log4j.appender.out=org.apache.log4j.FileAppender\n"
        + "log4j.appender.out.File=" + log + "\n"
        + "log4j.appender.out.layout=org.apache.log4j.PatternLayout\n"
        + "log4j.appender.out.layout.ConversionPattern=" + prefix + " %m%n\n";
  }

  static String xml(File log, String level, String prefix) {
    return "<log4j:configuration xmlns:log4j='http://jakarta.apache.org/log4j/'>"
        + "<appender name='out' class='org.apache.log4j.FileAppender'>"
        + "<param name='File' value='" + log + "'/><layout class='org.apache.log4j.PatternLayout'>"
        + "<param name='ConversionPattern' value='" + prefix + " %m%n'/></layout></appender>"
        + "<root><priority value='" + level + "'/><appender-ref ref='out'/></root></log4j:configuration>";
  }

  /** Writes the file and moves its modification time forward, as a later edit would. */
  static void write(File file, String text) throws IOException {
    long before = file.lastModified();
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    // Pushes the modification time to at least two seconds past the old one, so a rewrite that
    // lands in the same timestamp tick still counts as changed: a before of 10000 and an unchanged
    // 10000 after the write give 12000.
    file.setLastModified(Math.max(before + 2000, file.lastModified()));
  }

  static String read(File file) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }
}
