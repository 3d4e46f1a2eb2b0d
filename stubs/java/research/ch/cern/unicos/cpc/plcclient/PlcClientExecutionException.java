/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient;

public class PlcClientExecutionException extends Exception {

  private static final long serialVersionUID = 1L;

  public PlcClientExecutionException(String message) {
    super(message);
  }
}
