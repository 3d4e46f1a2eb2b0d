/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.userreport;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The user log of the host: printed to the console, and handed on to the java.util.logging
 * logger "UAB" for the host's views.
 */
public final class UABLogger {

  private static final UABLogger INSTANCE = new UABLogger();

  private final Logger logger = Logger.getLogger("UAB");

  private UABLogger() {
    logger.setLevel(Level.ALL);
    logger.setUseParentHandlers(false);
  }

  public static UABLogger getLogger() {
    return INSTANCE;
  }

  public void log(Level level, String message) {
    System.out.println(level + ": " + message);
    logger.log(level, message);
  }

  public void info(String message) {
    log(Level.INFO, message);
  }

  public void warning(String message) {
    log(Level.WARNING, message);
  }
}
