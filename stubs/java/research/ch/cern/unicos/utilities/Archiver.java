/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.utilities;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Archiver {

  private Archiver() {
  }

  /**
   * Zips the folder, with its own name as the top entry and its folders as entries of their own.
   */
  public static void archiveDirectory(String folder, String zipPath) throws IOException {
    Path base = Paths.get(folder).toAbsolutePath();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
        Stream<Path> paths = Files.walk(base)) {
      for (Iterator<Path> it = paths.iterator(); it.hasNext();) {
        Path path = it.next();
        String name = base.getParent().relativize(path).toString().replace('\\', '/');
        boolean directory = Files.isDirectory(path);
        zip.putNextEntry(new ZipEntry(directory ? name + "/" : name));
        if (!directory) {
          Files.copy(path, zip);
        }
        zip.closeEntry();
      }
    }
  }
}
