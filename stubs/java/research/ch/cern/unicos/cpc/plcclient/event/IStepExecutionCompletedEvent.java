/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient.event;

public interface IStepExecutionCompletedEvent {

  /**
   * @return the name of the action that completed
   */
  String getStepName();
}
