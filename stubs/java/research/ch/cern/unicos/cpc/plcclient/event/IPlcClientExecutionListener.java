/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient.event;

import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;

/**
 * Told of each step (action) that a PLC client completed.
 */
public interface IPlcClientExecutionListener {

  void stepExecutionCompleted(IStepExecutionCompletedEvent e) throws PlcClientExecutionException;
}
