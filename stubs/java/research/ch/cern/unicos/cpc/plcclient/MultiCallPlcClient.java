/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.processmanagement.TaskExecutionException;
import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * A PLC client that runs an executable once for each of its actions.
 *
 * @param <T> the processor of the output lines
 */
public abstract class MultiCallPlcClient<T extends DefaultOutputLineProcessor> implements IPlcClient {

  private final List<IPlcClientExecutionListener> listeners = new ArrayList<>();

  private boolean silentMode;

  private final UABLogger uabLogger = UABLogger.getLogger();

  @Override
  public void addClientExecutionListener(IPlcClientExecutionListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void setSilentMode(boolean silentMode) {
    this.silentMode = silentMode;
    getOutputLineProcessor().setSilentMode(silentMode);
  }

  /**
   * Finds the executable: the file in the folder behind the given location.
   *
   * @param location a classpath*: location of a folder
   * @return the executable, made executable
   * @throws IOException when there is none
   */
  protected File getExecutable(String location) throws IOException {
    for (Resource folder : new PathMatchingResourcePatternResolver(getClass().getClassLoader()).getResources(location)) {
      File[] files = folder.getFile().listFiles(File::isFile);
      if (files != null && files.length > 0) {
        files[0].setExecutable(true);
        return files[0];
      }
    }
    throw new IOException("No executable found in " + location);
  }

  /**
   * Runs the command and hands its output, line by line, to the output line processor.
   *
   * @return the result of {@link #parseProcessResults}
   * @throws TaskExecutionException when the waiting thread is interrupted: the process is ended
   */
  protected int executeCommand(List<String> command, boolean printHeader, String projectName)
      throws IOException, TaskExecutionException {
    if (printHeader) {
      log(Level.INFO, "Running the client for the project " + projectName);
    }
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    T processor = getOutputLineProcessor();
    processor.setInputStream(process.getInputStream());
    Thread reader = new Thread(processor, "OutputLineProcessor");
    reader.start();
    try {
      int exitCode = process.waitFor();
      reader.join();
      return parseProcessResults(processor, exitCode);
    } catch (InterruptedException e) {
      try {
        if (isCompilationStep(command)) {
          killCompilationStep(projectName);
        }
      } finally {
        process.destroyForcibly();
        Thread.currentThread().interrupt();
      }
      throw new TaskExecutionException("The execution was interrupted: " + String.join(" ", command));
    }
  }

  /**
   * Each parser of the action parses the output collected since the last clean, which it then cleans.
   */
  protected void executeActionOutputParser(PlcClientAction action) {
    String output = getOutputLineProcessor().getOutputString();
    for (IPlcOutputParser parser : action.getOutputParsers()) {
      parser.parse(output);
    }
    getOutputLineProcessor().cleanOutputString();
  }

  protected void notifyListeners(PlcClientAction action) throws PlcClientExecutionException {
    for (IPlcClientExecutionListener listener : listeners) {
      listener.stepExecutionCompleted(action::getName);
    }
  }

  /**
   * Logs to the user log, unless in silent mode.
   */
  protected void log(Level level, String message) {
    if (!silentMode) {
      uabLogger.log(level, message);
    }
  }

  protected abstract T getOutputLineProcessor();

  protected abstract int parseProcessResults(T outputProcessor, int retValue) throws TaskExecutionException;

  protected abstract void killCompilationStep(String projectName) throws TaskExecutionException;

  protected abstract boolean isCompilationStep(List<String> command);
}
