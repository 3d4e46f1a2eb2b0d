/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.processmanagement;

public class TaskExecutionException extends Exception {

  private static final long serialVersionUID = 1L;

  public TaskExecutionException(String message) {
    super(message);
  }
}
