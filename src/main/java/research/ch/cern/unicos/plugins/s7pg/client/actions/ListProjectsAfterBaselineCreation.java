/*
 * Supplies the listProjects template, run after the baseline library is created, so that its folder
 * can be found. The command takes no parameter.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ListProjectsAfterBaselineCreation extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.LIST_PROJECTS_AFTER_BASELINE_CREATION;

  private static final String[] ACTION_PARAMS = new String[] { "listProjects" };

  public ListProjectsAfterBaselineCreation() {
    super(4, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
