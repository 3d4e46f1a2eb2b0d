package research.ch.cern.unicos.plugins.s7pg.client.output;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * Parses the list of programs of the listing output of the Siemens Step-7
 * client.
 */
@Service
public class S7ProgramListParser implements IPlcOutputParser {

  /**
   * The carriage return/line feed (CRLF) string of the operating system.
   */
  private static final String CRLF = System.lineSeparator();

  /**
   * The property that contains the list of available program names.
   */
  private static final String AVAILABLE_PROGRAMS_STRING = "Program=";

  /**
   * The program names.
   */
  private String[] programs;

  /*
   * (non-Javadoc)
   * @see
   * research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser#parse(java.lang
   * .String)
   */
  public void parse(final String output) {
    final int start = output.indexOf(AVAILABLE_PROGRAMS_STRING);
    if (start < 0) {
      // If nothing is found, initializes the array as empty.
      programs = new String[0];
      return;
    }

    final List<String> programList = Arrays.asList(output.substring(start).split(CRLF)).stream().map(p -> p.replaceAll("\\s*Program=", ""))
                                           .collect(Collectors.toList());

    programs = programList.toArray(new String[programList.size()]);
  }

  /*
   * (non-Javadoc)
   * @see research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser#getResult()
   */
  @Override
  public String[] getResult() {
    if (programs == null) {
      return new String[0];
    }
    return programs.clone();
  }
}
