/*
 * Checks, without running the generation, how S7ClientConfig orders the enabled actions and fills
 * in their parameters, how S7OutputLineProcessor maps the tool's lines to log levels, and how the
 * two parsers read listProjects output. The project-path cases build folders and files under a
 * temporary folder with project, then feed parse one " Project=PROJ, LogPath=<folder>" line per
 * folder, as the tool prints them.
 */
package research.ch.cern.unicos.plugins.s7pg.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.plugins.s7pg.UserLogRecorder;
import research.ch.cern.unicos.plugins.s7pg.client.actions.S7ClientAction;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7OutputLineProcessor;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProgramListParser;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProjectPathParser;

/**
 * The rules that the jobs rest on: the actions' order and parameters, and the parsing of the
 * project creator's output.
 */
class S7ClientRulesTest {

  private static final String LF = System.lineSeparator();

  @TempDir
  Path dir;

  @Test
  void runsTheEnabledActionsInOrder() {
    S7ClientConfig config = new S7ClientConfig();
    // The names are enabled in a shuffled order, so the expected order can only come from each
    // action's order value, such as -1 for listing projects before creation, 1 after it and 4
    // after the baseline.
    for (String name : new String[] { S7ClientConfig.EXPORT_SYMBOLS, S7ClientConfig.COMPILE,
        S7ClientConfig.LIST_PROJECTS_AFTER_BASELINE_CREATION, S7ClientConfig.IMPORT_LOGIC,
        S7ClientConfig.LIST_PROJECTS_AFTER_PROJECT_CREATION, S7ClientConfig.CREATE_PROJECT,
        S7ClientConfig.IMPORT_USER_SOURCES, S7ClientConfig.LIST_PROJECTS_BEFORE_PROJECT_CREATION,
        S7ClientConfig.LIST_PROGRAMS, S7ClientConfig.CREATE_BASELINE_LIBRARY }) {
      config.setClientAction(name, true);
    }

    assertEquals(List.of("listProjectsBeforeCreation", "createProject", "listProjectsAfterCreation", "listPrograms",
                         "createLibrary", "List projects after baseline creation", "importUserSources",
                         "importLogicSources", "compileSources", "exportSymbols"),
                 config.getGenerationActions().stream().map(S7ClientAction::getName).collect(Collectors.toList()));
  }

  @Test
  void swapsThePlaceholdersAndDropsEmptyEntries() {
    S7ClientConfig config = new S7ClientConfig();
    config.setEnvironmentValue(S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "/p/P.s7p");
    config.setEnvironmentValue(S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY, "\"PROG\"");
    // An anonymous action at order 0 lets the test choose a parameter template with empty and null
    // entries.
    S7ClientAction action = new S7ClientAction(0, "test") {
      @Override
      public String[] getActionParameters() {
        return new String[] { "compileSources", "", "--project", null, S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY,
            "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY, "BASELINE_S7" };
      }
    };

    // The empty and null entries are dropped, and the two keys are replaced by their values,
    // quotes kept as given; BASELINE_S7, which is not a key, stays as it is.
    assertEquals(List.of("compileSources", "--project", "/p/P.s7p", "--program", "\"PROG\"", "BASELINE_S7"),
                 config.getParsedParameters(action));
  }

  @Test
  void logsTheToolLinesAtTheirLevel() {
    S7OutputLineProcessor processor = new S7OutputLineProcessor();
    // The tags ERR, WRN, INF and DBG are expected to map to SEVERE, WARNING, INFO and FINE, and
    // the untagged line to INFO.
    processor.setInputStream(new ByteArrayInputStream(String.join("\n", "[10:00:01 ERR] e", "[10:00:02 WRN] w",
                                                                  "[10:00:03 INF] i", "[10:00:04 DBG] d",
                                                                  "plain").getBytes()));
    // Created after the input is set and closed right after run, so the recorder holds only the
    // lines that run logged.
    UserLogRecorder log = new UserLogRecorder();
    processor.run();
    log.close();

    assertEquals(List.of(Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.INFO),
                 log.levels());
    // Each logged text keeps the space that followed its tag, and the output joins the lines with
    // the platform separator, including one after the last line.
    assertEquals(String.join(LF, " e", " w", " i", " d", "plain", ""), processor.getOutputString());
  }

  private String project(String folder, String... files) throws IOException {
    Path path = Files.createDirectories(dir.resolve(folder));
    for (String file : files) {
      Files.createFile(path.resolve(file));
    }
    return path.toString();
  }

  private String[] parse(S7ProjectPathParser parser, String... folders) {
    StringBuilder output = new StringBuilder();
    for (String folder : folders) {
      output.append(" Project=PROJ, LogPath=").append(folder).append(LF);
    }
    parser.parse(output.toString());
    return parser.getResult();
  }

  @Test
  void findsTheProjectFile() throws IOException {
    String nested = project("base/sub/PROJ", "PROJ.s7p");
    String direct = project("base/PROJ", "PROJ.s7l", "PROJ.s7p");
    String library = project("base/LIB", "LIB.s7l");
    String other = project("other/PROJ", "PROJ.s7p");
    S7ProjectPathParser parser = new S7ProjectPathParser("PROJ", dir.resolve("base").toString());

    // Listing nested before direct gives direct, and in direct, which also holds PROJ.s7l, the
    // .s7p file is returned.
    assertArrayEquals(new String[] { direct + File.separator + "PROJ.s7p" }, parse(parser, nested, direct));
    // The folder outside the base folder is passed over, so only the nested project is found.
    assertArrayEquals(new String[] { nested + File.separator + "PROJ.s7p" }, parse(parser, other, nested));
    // Text after the folder on the same line, here the version fields, must not become part of the
    // path.
    assertArrayEquals(new String[] { direct + File.separator + "PROJ.s7p" }, parse(parser, direct + ", VersionMajor=13, VersionMinor=0"));
    // A folder that holds only an .s7l file yields that file.
    assertArrayEquals(new String[] { library + File.separator + "LIB.s7l" }, parse(parser, library));
    // Both a folder outside the base and an empty folder give an empty array, not null.
    assertArrayEquals(new String[0], parse(parser, other));
    assertArrayEquals(new String[0], parse(parser, project("base/EMPTY")));
  }

  @Test
  void readsTheProgramList() {
    S7ProgramListParser parser = new S7ProgramListParser();

    // Each " Program=" line gives one name, with its spaces and parentheses kept; the Project line
    // is not taken as a program.
    parser.parse(" Project=PROJ, LogPath=/p" + LF + " Program=PROG" + LF + " Program=S7 Program(1)" + LF);
    assertArrayEquals(new String[] { "PROG", "S7 Program(1)" }, parser.getResult());

    // Output with no Program line must give an empty array, so a second parse does not return the
    // names from the first.
    parser.parse(" Project=PROJ, LogPath=/p" + LF);
    assertArrayEquals(new String[0], parser.getResult());
  }
}
