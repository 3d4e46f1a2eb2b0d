/*
 * Runs the project-creator executable once for each enabled action from S7ClientConfig, in the
 * order that config returns them. Each command is the executable path followed by the action's
 * resolved parameters. It is passed to the inherited executeCommand, and then the action's output
 * parser runs. The first non-zero exit code ends the run, and listeners are notified only of
 * actions that exited with 0.
 */
package research.ch.cern.unicos.plugins.s7pg.client;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.MultiCallPlcClient;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.plugins.s7pg.client.actions.S7ClientAction;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7OutputLineProcessor;
import research.ch.cern.unicos.processmanagement.TaskExecutionException;

/**
 * Runs the Siemens project-creator executable once for each configured action to interact with the Simatic
 * Project.
 *
 */
@Service
public final class S7Client extends MultiCallPlcClient<S7OutputLineProcessor> {

  /**
   * The classpath*: prefix makes Spring search every classpath root for this folder.
   */
  private static final String CLIENT_LOCATION = "classpath*:siemens/project-creator/";

  @Inject
  private S7OutputLineProcessor outputProcessor;

  @Inject
  private S7ClientConfig step7config;
  @Inject
  private S7ProcessManager step7processManager;

  private static final Logger LOGGER = Logger.getLogger(S7Client.class.getName());

  /**
   * The main entry point for calls into the {@link S7Client}. 
   * The method returns 0 when all commands succeed. If one of the commands fails, the method doesn't continue and
   * returns the result of the failed command.
   *
   * @param projectName
   *          the project name
   * @return the process result
   * @throws PlcClientExecutionException
   *           when there is any error executing the client
   */
  public int run(String projectName) throws PlcClientExecutionException {
    try {
      File clientFile = getExecutable(CLIENT_LOCATION);
      outputProcessor.cleanOutputString();
      boolean printHeader;
      List<S7ClientAction> actions = step7config.getGenerationActions();
      for (int i = 0; i < actions.size(); i++) {
        // The header is only printed for the first command
        printHeader = (i == 0);

        S7ClientAction action = actions.get(i);

        // Always true here, because getGenerationActions keeps only enabled actions, so index 0 is
        // the first command actually run and is the one that prints the header.
        if (action.isExecute()) {
          List<String> processBuilderCommand = new ArrayList<>();
          processBuilderCommand.add(clientFile.getAbsolutePath());
          // Element 0 is the executable path, so the action's first parameter sits at index 1,
          // which is where isCompilationStep looks.
          processBuilderCommand.addAll(step7config.getParsedParameters(action));
          log(Level.INFO, "Executing command: " + StringUtils.join(processBuilderCommand, " "));
          int result = executeCommand(processBuilderCommand, printHeader, projectName);
          // Runs before the exit code is checked, so the output of a failing command is parsed
          // too.
          executeActionOutputParser(action);

          if (result != 0) {
            return result;
          }
          notifyListeners(action);
        }
      }
      return 0;
    } catch (IOException | TaskExecutionException e) {
      // Logs with the cause attached, then rethrows carrying only the message text.
      String message = "Exception executing the S7Client : " + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new PlcClientExecutionException(message);
    }
  }

  @Override
  protected S7OutputLineProcessor getOutputLineProcessor() {
    return outputProcessor;
  }

  /**
   * The exit code passes through unchanged and the output processor is not consulted.
   */
  @Override
  protected int parseProcessResults(S7OutputLineProcessor outputProcessor, int retValue) throws TaskExecutionException {
    return retValue;
  }

  protected void killCompilationStep(String projectName) throws TaskExecutionException {
    step7processManager.killProcess(projectName);
  }

  /**
   * For CompileAction index 1 is compileSources, so this returns true. The instance, logic and
   * user-source import actions start with importSourcesDir, so they give false.
   */
  protected boolean isCompilationStep(List<String> command) {
    return S7ClientConfig.COMPILE.equals(command.get(1));
  }
}
