/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient.output;

/**
 * Parses the output of one client command.
 */
public interface IPlcOutputParser {

  void parse(String output);

  String[] getResult();
}
