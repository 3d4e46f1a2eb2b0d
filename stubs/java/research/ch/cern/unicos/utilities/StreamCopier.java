/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public final class StreamCopier {

  private StreamCopier() {
  }

  /**
   * @return whether the whole stream was copied
   */
  public static boolean copy(InputStream in, OutputStream out) {
    try {
      IOUtils.copy(in, out);
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
