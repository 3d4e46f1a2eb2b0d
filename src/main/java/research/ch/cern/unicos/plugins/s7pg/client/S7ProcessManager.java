/*
 * Ends the processes of a compilation that the host stopped. The project creator may leave
 * processes of its own running after the command itself ends, so every process that this JVM
 * started and that still runs is ended.
 */
package research.ch.cern.unicos.plugins.s7pg.client;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.processmanagement.TaskExecutionException;
import research.ch.cern.unicos.userreport.UABLogger;

@Service
public class S7ProcessManager {

  /**
   * How long each process may take to end.
   */
  private static final long KILL_TIMEOUT_SECONDS = 10;

  private final UABLogger uabLogger = UABLogger.getLogger();

  /**
   * Ends the processes still running for the compilation of the given project.
   *
   * @param projectName
   *          the project whose compilation is stopped
   * @throws TaskExecutionException
   *           when a process does not end
   */
  public void killProcess(String projectName) throws TaskExecutionException {
    List<ProcessHandle> running = ProcessHandle.current().descendants().filter(ProcessHandle::isAlive)
                                               .collect(Collectors.toList());
    try {
      for (ProcessHandle process : running) {
        process.destroyForcibly();
        process.onExit().get(KILL_TIMEOUT_SECONDS, TimeUnit.SECONDS);
      }
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      throw new TaskExecutionException("Could not end the compilation of the project " + projectName + ": "
                                       + e);
    }
    uabLogger.log(Level.WARNING, "Ended the compilation of the project " + projectName + " ("
                                 + running.size() + " processes)");
  }
}
