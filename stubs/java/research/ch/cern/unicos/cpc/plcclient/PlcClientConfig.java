/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient;

import java.util.HashMap;
import java.util.Map;

import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * The actions of a PLC client, by name, and the values of the placeholders in their parameters.
 *
 * @param <A> the type of the actions
 */
public class PlcClientConfig<A extends PlcClientAction> implements IPlcClientConfig {

  protected final Map<String, A> actionsMap = new HashMap<>();

  protected final Map<String, Object> environmentMap = new HashMap<>();

  @Override
  public void setClientAction(String name, boolean execute) {
    actionsMap.get(name).setExecute(execute);
  }

  public void setEnvironmentValue(String key, Object value) {
    environmentMap.put(key, value);
  }

  @Override
  public void addActionOutputParser(String actionName, IPlcOutputParser parser) {
    actionsMap.get(actionName).addOutputParser(parser);
  }

  @Override
  public long countEnabledActions() {
    return actionsMap.values().stream().filter(PlcClientAction::isExecute).count();
  }
}
