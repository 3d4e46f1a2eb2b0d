/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.processmanagement.output;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.logging.Level;

import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Reads the output of a process line by line, on a thread of its own, and hands each line to
 * processLine, which collects it and logs it to the user log.
 */
public abstract class DefaultOutputLineProcessor implements Runnable {

  protected static final String CRLF = System.lineSeparator();

  /**
   * The output collected since the last {@link #cleanOutputString()}.
   */
  protected final StringBuilder sb = new StringBuilder();

  private InputStream inputStream;

  private boolean silentMode;

  private final UABLogger uabLogger = UABLogger.getLogger();

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  public void setSilentMode(boolean silentMode) {
    this.silentMode = silentMode;
  }

  @Override
  public void run() {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        processLine(line);
      }
    } catch (IOException e) {
      log(Level.WARNING, "Exception reading the process output: " + e.getMessage());
    }
  }

  protected abstract void processLine(String line);

  public String getOutputString() {
    return sb.toString();
  }

  public void cleanOutputString() {
    sb.setLength(0);
  }

  /**
   * Logs to the user log, unless in silent mode.
   */
  protected void log(Level level, String message) {
    if (!silentMode) {
      uabLogger.log(level, message);
    }
  }
}
