/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient;

import java.util.ArrayList;
import java.util.List;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * An action of a PLC client: its name, whether it is executed, and the parsers of its output.
 */
public abstract class PlcClientAction {

  private final String name;

  private boolean execute;

  private final List<IPlcOutputParser> outputParsers = new ArrayList<>();

  protected PlcClientAction(String name, boolean execute) {
    this.name = name;
    this.execute = execute;
  }

  public String getName() {
    return name;
  }

  public boolean isExecute() {
    return execute;
  }

  public void setExecute(boolean execute) {
    this.execute = execute;
  }

  public List<IPlcOutputParser> getOutputParsers() {
    return outputParsers;
  }

  /**
   * Adds a parser of the output, unless the action has it already.
   */
  public void addOutputParser(IPlcOutputParser parser) {
    if (!outputParsers.contains(parser)) {
      outputParsers.add(parser);
    }
  }
}
