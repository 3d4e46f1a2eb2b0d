/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.plugins.interfaces;

public class GenerationException extends Exception {

  private static final long serialVersionUID = 1L;

  public GenerationException(String message) {
    super(message);
  }
}
