/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient.model;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

public interface IPlcClientConfig {

  void setClientAction(String name, boolean execute);

  void addActionOutputParser(String actionName, IPlcOutputParser parser);

  /**
   * @return how many actions are enabled
   */
  long countEnabledActions();
}
