package research.ch.cern.unicos.plugins.s7pg.client.output;

import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;

/**
 * Extends the processing of the output lines in order to parse messages coming
 * from a Siemens Step-7 application.
 * <p>
 * This class processes each line of the Step-7 client and set its result in the
 * correct {@link Level}.
 */
@Service
public class S7OutputLineProcessor extends DefaultOutputLineProcessor {

  /**
   * The result message string.
   */
  private String resultLine;

  /**
   * The message lines from Siemens.
   */
  private static final Pattern MESSAGE_PATTERN = Pattern.compile("\\[\\d+\\:\\d+\\:\\d+\\s+(\\w+)\\](.*)$");

  /*
   * (non-Javadoc)
   * @see research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor#
   * run()
   */
  @Override
  public void run() {
    resultLine = "";

    super.run();
  }

  /**
   * Processes a single line from a Siemens Step-7 application. It will extract
   * the result from the line (if found) and also its result {@link Level}.
   * 
   * @param line
   *          The line to process.
   */
  protected void processLine(final String line) {
    if (line == null) {
      return;
    }

    final Matcher messageMatcher = MESSAGE_PATTERN.matcher(line);
    String parsedLine = line;
    Level level = Level.INFO;

    if (messageMatcher.matches()) {
      level = getLevel(messageMatcher.group(1));
      parsedLine = messageMatcher.group(2);
    }

    sb.append(parsedLine).append(CRLF);
    log(level, parsedLine);
  }

  /**
   * Gets the {@link Level} from the given string.
   * 
   * @param levelStr
   *          The string containing the {@link Level}.
   * @return The {@link Level} of the given string. If no match is found, it the
   *         {@link Level#INFO} will be returned.
   */
  private Level getLevel(final String levelStr) {
    switch (levelStr) {
      case "ERR":
        return Level.SEVERE;

      case "WRN":
        return Level.WARNING;

      case "INF":
        return Level.INFO;

      case "DBG":
        return Level.FINE;

      default:
        return Level.INFO;
    }
  }

  /**
   * Gets the resulting line.
   * 
   * @return The resulting line.
   */
  public String getResultLine() {
    return resultLine;
  }
}
