/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.utilities;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public final class AbsolutePathBuilder {

  private AbsolutePathBuilder() {
  }

  /**
   * @return the absolute form of the path; a blank path as it is
   */
  public static String getAbsolutePath(String path) {
    return StringUtils.isBlank(path) ? path : new File(path).getAbsolutePath();
  }
}
