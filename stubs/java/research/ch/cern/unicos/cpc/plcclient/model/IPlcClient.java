/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient.model;

import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;

public interface IPlcClient {

  void addClientExecutionListener(IPlcClientExecutionListener listener);
}
