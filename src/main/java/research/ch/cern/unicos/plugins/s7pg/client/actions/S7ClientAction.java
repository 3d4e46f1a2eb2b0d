/*
 * The base of the S7 actions: the framework's action (name, execute flag, output parsers) plus the
 * order in which S7ClientConfig runs it and the parameter template that it turns into a command.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.cpc.plcclient.PlcClientAction;

public abstract class S7ClientAction extends PlcClientAction implements Comparable<S7ClientAction> {

  /**
   * The position of the action in the run: lower values run first.
   */
  private final int order;

  /**
   * Builds an action that is not executed until it is enabled.
   */
  protected S7ClientAction(int order, String name) {
    this(order, name, false);
  }

  protected S7ClientAction(int order, String name, boolean execute) {
    super(name, execute);
    this.order = order;
  }

  /**
   * The command-line template: the command word, flags and %...% placeholders.
   */
  public abstract String[] getActionParameters();

  @Override
  public int compareTo(S7ClientAction other) {
    return Integer.compare(order, other.order);
  }
}
