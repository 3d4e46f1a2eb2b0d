/*
 * Supplies the listProjects template, run before the project is created, so that an older project
 * can be found and deleted. The command takes no parameter.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ListProjectsBeforeProjectCreation extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.LIST_PROJECTS_BEFORE_PROJECT_CREATION;

  private static final String[] ACTION_PARAMS = new String[] { "listProjects" };

  public ListProjectsBeforeProjectCreation() {
    super(-1, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
