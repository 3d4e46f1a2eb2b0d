/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.userreport;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * The user log of the host, printed to the console. It is the java.util.logging logger "UAB".
 */
public final class UABLogger {

  private static final UABLogger INSTANCE = new UABLogger();

  private final Logger logger = Logger.getLogger("UAB");

  private UABLogger() {
    Handler console = new StreamHandler(System.out, new Formatter() {
      @Override
      public String format(LogRecord r) {
        return r.getLevel() + ": " + r.getMessage() + System.lineSeparator();
      }
    }) {
      @Override
      public synchronized void publish(LogRecord r) {
        super.publish(r);
        flush();
      }
    };
    console.setLevel(Level.ALL);
    logger.setLevel(Level.ALL);
    logger.setUseParentHandlers(false);
    logger.addHandler(console);
  }

  public static UABLogger getLogger() {
    return INSTANCE;
  }

  public void log(Level level, String message) {
    logger.log(level, message);
  }

  public void info(String message) {
    logger.info(message);
  }

  public void warning(String message) {
    logger.warning(message);
  }
}
