/*
 * Runs the plug-in's generation from start to end in a temporary folder, then checks the files it
 * leaves and the messages it writes to the user log. setUp resets the config that the plug-in
 * reads and fills it with a create action, a project and program name, folders and a zipped base
 * project. Each test changes a few settings, calls generate and asserts on the outcome. generate
 * runs the plug-in on a thread of its own and returns the GenerationException it ended with, so a
 * test asserts either null or that exception's message. tearDown detaches the log recorder and
 * clears the repository system property, since both are JVM-wide.
 */
package research.ch.cern.unicos.plugins.s7pg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.BeanUtils;

import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.s7pg.client.listeners.GetS7ProgramsTask;
import research.ch.cern.unicos.plugins.s7pg.client.listeners.IReloadS7ProgramListener;
import research.ch.cern.unicos.plugins.s7pg.model.S7ProjectGeneratorConfig;
import research.ch.cern.unicos.utilities.UabRegistryManager;

/**
 * The jobs of the plug-in, run as the host runs them, on the project-creator stand-in.
 */
class S7ProjectGeneratorTest {

  /**
   * JUnit makes a new folder for each test and deletes it afterwards, so no project, zip or log
   * from one test is seen by another.
   */
  @TempDir
  Path dir;

  private final S7ProjectGenerator plugin = S7ProjectGenerator.getPluginManager();

  /**
   * This is the object the plug-in reads during generate, so tests set its fields in place instead
   * of passing settings in.
   */
  private final S7ProjectGeneratorConfig config = (S7ProjectGeneratorConfig) plugin.getPluginConfig();

  private UserLogRecorder log;

  private Path project;

  private Path program;

  @BeforeEach
  void setUp() throws IOException {
    log = new UserLogRecorder();
    // Copies every property of a fresh config (null strings, false flags) onto the plug-in's
    // config, so no value set earlier on this object carries over into the test.
    BeanUtils.copyProperties(new S7ProjectGeneratorConfig(), config);
    config.setProjectAction("Create");
    config.setS7ProjectName("TEST_PROJECT");
    config.setS7ProgramName("PROG");
    config.setOutputFolder(dir.resolve("out").toString());
    config.setProjectPath(dir.toString());
    // The base project BASE holds its own .s7p, .S7S and LogIDs files, an entry that climbs out of
    // its folder with "..", and one program PROG with the source OB1.SCL.
    config.setUserBaseProjectPath(zip(dir.resolve("base.zip"), "BASE/", "BASE/BASE.s7p", "BASE/BASE.S7S",
                                      "BASE/LogIDs", "BASE/../outside.txt", "BASE/programs/", "BASE/programs/PROG/",
                                      "BASE/programs/PROG/sources/", "BASE/programs/PROG/sources/OB1.SCL"));
    // The tests expect the project folder to be the first eight characters of the project name:
    // TEST_PROJECT becomes TEST_PRO.
    project = dir.resolve("out/TEST_PRO");
    program = project.resolve("programs/PROG");
  }

  @AfterEach
  void tearDown() {
    // The recorder is attached to the global "UAB" logger, so it has to be removed or later tests
    // would keep recording into it.
    log.close();
    // Set only by importsTheBaselineLibraryOnce; clearing it keeps later tests from resolving a
    // baseline in this test's repository folder.
    System.clearProperty(UabRegistryManager.REPOSITORY_PROPERTY);
  }

  /**
   * Writes a zip: names ending with / are folders, the others files holding their own name.
   */
  private static String zip(Path file, String... entries) throws IOException {
    try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
      for (String entry : entries) {
        zip.putNextEntry(new ZipEntry(entry));
        if (!entry.endsWith("/")) {
          zip.write(entry.getBytes());
        }
      }
    }
    return file.toString();
  }

  private Path folder(String name, String... files) throws IOException {
    Path folder = Files.createDirectories(dir.resolve(name));
    for (String file : files) {
      // Each file holds its own name, which is how exportsTheSourcesAndTheSymbols can tell that
      // the exported symbols came from symbols.sdf.
      Files.writeString(folder.resolve(file), file);
    }
    return folder;
  }

  /**
   * Runs the generation on a thread of its own, as the host does.
   *
   * @return the exception that ended it, or null
   */
  private GenerationException generate() throws InterruptedException {
    AtomicReference<GenerationException> failure = new AtomicReference<>();
    // Only GenerationException is caught: an unchecked exception ends the thread without being
    // stored, and generate then returns null.
    Thread generation = new Thread(() -> {
      try {
        plugin.generate();
      } catch (GenerationException e) {
        failure.set(e);
      }
    });
    generation.start();
    // Waiting for the thread makes generate return only once the whole generation has ended.
    generation.join();
    return failure.get();
  }

  @Test
  void createsTheProjectFromTheUserBaseProject() throws Exception {
    assertNull(generate());

    assertTrue(Files.isRegularFile(project.resolve("TEST_PRO.s7p")));
    assertTrue(Files.isRegularFile(program.resolve("sources/OB1.SCL")));
    // The base's own project files are expected to be gone, replaced by files named after the new
    // project.
    assertFalse(Files.exists(project.resolve("BASE.s7p")));
    assertFalse(Files.exists(project.resolve("BASE.S7S")));
    assertFalse(Files.exists(project.resolve("LogIDs")));
    // The "BASE/../outside.txt" entry must be skipped with a warning, not written next to the
    // project folder.
    assertFalse(Files.exists(dir.resolve("out/outside.txt")));
    assertTrue(log.messages(Level.WARNING).contains("Skipping project resource outside the project directory: "
                                                + "BASE/../outside.txt"));
  }

  @Test
  void failsWhenTheProgramIsNotInTheProject() throws Exception {
    config.setS7ProgramName("MISSING");

    // Only the end of the message is compared, so any prefix the plug-in adds does not matter.
    assertTrue(generate().getMessage()
                         .endsWith("The program name 'MISSING' does not exist in the S7 project."));
  }

  @Test
  void overrideDeletesTheExistingProject() throws Exception {
    // The first run creates the project, and the file written next is what the second run with
    // override on must remove.
    assertNull(generate());
    Files.writeString(project.resolve("left.txt"), "left from an earlier run");
    config.setOverride(true);

    assertNull(generate());

    assertFalse(Files.exists(project.resolve("left.txt")));
    assertTrue(Files.isRegularFile(project.resolve("TEST_PRO.s7p")));
  }

  @Test
  void worksOnAnExistingProject() throws Exception {
    assertNull(generate());
    Files.writeString(project.resolve("kept.txt"), "kept");
    // Any action other than "Create" works on the existing folder, so kept.txt survives while the
    // user source is copied into the program's sources.
    config.setProjectAction("Open");
    config.setImportUserSources(true);
    config.setUserSourcesFolder(folder("user", "FC_USER.SCL").toString());

    assertNull(generate());

    assertTrue(Files.exists(project.resolve("kept.txt")));
    assertTrue(Files.isRegularFile(program.resolve("sources/FC_USER.SCL")));
  }

  @Test
  void importsTheBaselineLibraryOnce() throws Exception {
    // The baseline name and version come from ResourcesPackage.xml in the application folder, and
    // its zip is found under the repository folder at cern/unicos/cpc/<name>/<version>.
    Files.writeString(dir.resolve("ResourcesPackage.xml"),
                      "<resourcesPackage><baseline name=\"ucpc-plc-s7-300-400\" version=\"1.10.0\"/></resourcesPackage>");
    Path baseline = Files.createDirectories(dir.resolve("repo/cern/unicos/cpc/ucpc-plc-s7-300-400/1.10.0"));
    zip(baseline.resolve("ucpc-plc-s7-300-400-1.10.0.zip"), "LIB/", "LIB/programs/", "LIB/programs/BASELINE_S7/",
        "LIB/programs/BASELINE_S7/sources/", "LIB/programs/BASELINE_S7/sources/CPC_FB.SCL",
        "LIB/programs/BASELINE_S7/blocks/", "LIB/programs/BASELINE_S7/blocks/FB1");
    System.setProperty(UabRegistryManager.REPOSITORY_PROPERTY, dir.resolve("repo").toString());
    config.setImportBaseline(true);

    assertNull(generate());

    // The library name ucpc_plc_s7_300_400_1_10_0 has 26 characters and is cut to its first 24,
    // ucpc_plc_s7_300_400_1_10; its folder holds only the first eight, ucpc_plc.
    assertTrue(log.messages(Level.WARNING).contains("Baseline name (ucpc_plc_s7_300_400_1_10_0) is too long to be "
                                                + "correctly handled by Step7. It will be shortened to "
                                                + "ucpc_plc_s7_300_400_1_10."));
    assertTrue(Files.isRegularFile(dir.resolve("out/ucpc_plc/ucpc_plc.s7l")));
    assertTrue(Files.isRegularFile(program.resolve("sources/CPC_FB.SCL")));
    assertTrue(Files.isRegularFile(program.resolve("blocks/FB1")));

    // Clearing the log keeps only the second run's messages: with the library already there, its
    // blocks are imported again but it is not created a second time.
    log.clear();
    config.setProjectAction("Open");
    assertNull(generate());
    assertTrue(log.messages(Level.INFO).stream().anyMatch(m -> m.startsWith("Step completed: importLibBlocks")));
    assertFalse(log.messages(Level.INFO).stream().anyMatch(m -> m.startsWith("Step completed: createLibrary")));
  }

  @Test
  void skipsOnlyTheImportWhosePathDoesNotExist() throws Exception {
    config.setImportSymbols(true);
    config.setSymbolsFilePath(dir.resolve("missing.sdf").toString());
    config.setImportInstances(true);
    config.setInstanceOutputFolder(folder("instances", "DB_INST.SCL").toString());
    config.setImportLogic(true);
    config.setLogicOutputFolder(folder("logic", "FC_LOGIC.SCL").toString());

    assertNull(generate());

    assertTrue(log.messages(Level.WARNING).contains("The symbols file does not exist. The file will not be imported"));
    assertFalse(Files.exists(program.resolve("symbols")));
    assertTrue(Files.isRegularFile(program.resolve("sources/DB_INST.SCL")));
    assertTrue(Files.isRegularFile(program.resolve("sources/FC_LOGIC.SCL")));
  }

  @Test
  void compilesTheSourcesAndStopsAtTheFirstError() throws Exception {
    config.setImportLogic(true);
    config.setLogicOutputFolder(folder("logic", "FC_LOGIC.SCL").toString());
    config.setCompile(true);
    // The list is split on commas: FC_LOGIC compiles into a block, while FC_MISSING makes the tool
    // end with exit status 1.
    config.setCompilationFiles("FC_LOGIC,FC_MISSING");
    config.setExportSources(true);
    config.setExportApplicationPath(dir.resolve("export").toString());

    // The failed compilation is only logged, so generate still returns null.
    assertNull(generate());

    assertTrue(Files.isRegularFile(program.resolve("blocks/FC_LOGIC")));
    List<String> errors = log.messages(Level.SEVERE);
    // The leading space is left over from the tool's line once its time and level tag are removed.
    assertTrue(errors.contains(" The source FC_MISSING does not exist in the program PROG"));
    assertTrue(errors.contains("The s7cli client ended with the exit status 1"));
    assertFalse(log.messages(Level.INFO).stream().anyMatch(m -> m.startsWith("Step completed: compileSources")));
    // No OB1.SCL in the export folder shows that the export step after the failed compilation did
    // not run.
    assertFalse(Files.exists(dir.resolve("export/OB1.SCL")));
  }

  @Test
  void exportsTheSourcesAndTheSymbols() throws Exception {
    Path symbols = folder("symbols", "symbols.sdf").resolve("symbols.sdf");
    config.setImportSymbols(true);
    config.setSymbolsFilePath(symbols.toString());
    config.setExportSources(true);
    config.setExportApplicationPath(dir.resolve("export").toString());
    config.setExportSymbols(true);
    config.setExportSymbolsPath(dir.resolve("export/exported.sdf").toString());

    assertNull(generate());

    assertTrue(Files.isRegularFile(dir.resolve("export/OB1.SCL")));
    // The exported file must hold exactly the imported file's content, which is its own name.
    assertEquals("symbols.sdf", Files.readString(dir.resolve("export/exported.sdf")));
  }

  @Test
  void archivesTheProjectBesideItsFolder() throws Exception {
    config.setArchiveProject(true);

    assertNull(generate());

    // The archive is written next to the project folder as out/TEST_PRO.zip, with every entry
    // under TEST_PRO/.
    try (ZipFile zip = new ZipFile(dir.resolve("out/TEST_PRO.zip").toFile())) {
      assertTrue(zip.getEntry("TEST_PRO/TEST_PRO.s7p") != null);
      assertTrue(zip.getEntry("TEST_PRO/programs/PROG/sources/OB1.SCL") != null);
    }
  }

  @Test
  void listsThePrograms() throws Exception {
    assertNull(generate());
    // A second program is added as a bare folder under programs, so the listing has two names to
    // return.
    Files.createDirectories(project.resolve("programs/SECOND"));
    List<String> errors = new ArrayList<>();
    AtomicReference<String[]> programs = new AtomicReference<>();
    IReloadS7ProgramListener listener = new IReloadS7ProgramListener() {
      @Override
      public void reloadProgramStarted() {
      }

      @Override
      public void reloadProgramFinished() {
      }

      @Override
      public void setProgramNames(String[] names) {
        programs.set(names);
      }

      @Override
      public void setErrorMessage(String message) {
        errors.add(message);
      }
    };
    GetS7ProgramsTask task = new GetS7ProgramsTask();
    task.addListener(listener);
    task.setProjectName("TEST_PROJECT");
    task.setBaseProjectFolder(dir.resolve("out").toString());
    task.run();
    // The listener must receive both names, PROG before SECOND.
    assertArrayEquals(new String[] { "PROG", "SECOND" }, programs.get());

    // A blank name and an empty folder are reported through setErrorMessage, one message each, and
    // no exception is thrown.
    task.setProjectName(" ");
    task.run();
    task.setProjectName("TEST_PROJECT");
    task.setBaseProjectFolder("");
    task.run();
    assertEquals(List.of("The project name cannot be empty", "The base project folder cannot be empty"), errors);
  }

  @Test
  void stopsTheCompilationWhenInterrupted() throws Exception {
    config.setImportLogic(true);
    config.setLogicOutputFolder(folder("logic", "FC_LOGIC.SCL").toString());
    config.setCompile(true);
    config.setCompilationFiles("FC_LOGIC");
    // The flag lets the listener interrupt only once, on the first importLogicSources event; any
    // later event leaves the thread alone.
    AtomicBoolean armed = new AtomicBoolean(true);
    plugin.getPlcClient().addClientExecutionListener(e -> {
      if ("importLogicSources".equals(e.getStepName()) && armed.getAndSet(false)) {
        Thread.currentThread().interrupt();
      }
    });

    GenerationException failure = generate();

    // Besides the failure message, the process manager's warning must be logged and no child
    // process of this JVM may still be alive.
    assertTrue(failure.getMessage().contains("The execution was interrupted"));
    assertTrue(log.messages(Level.WARNING).stream().anyMatch(m -> m.startsWith("Ended the compilation of the project")));
    assertTrue(ProcessHandle.current().descendants().noneMatch(ProcessHandle::isAlive));
  }

  @Test
  void logsEachStepWithThePercentage() throws Exception {
    config.setImportLogic(true);
    config.setLogicOutputFolder(folder("logic", "FC_LOGIC.SCL").toString());

    assertNull(generate());

    List<String> steps = log.messages(Level.INFO).stream().filter(m -> m.startsWith("Step completed: "))
                                             .map(m -> m.substring(16)).collect(Collectors.toList());
    assertTrue(steps.get(steps.size() - 3).startsWith("createProject ("));
    assertTrue(steps.get(steps.size() - 2).startsWith("listProjectsAfterCreation ("));
    // With only logic imported, the last step completes the run, so it is the one logged at 100%.
    assertEquals("importLogicSources (100%)", steps.get(steps.size() - 1));
    // The listProjects line gives the project folder as LogPath and version 5.6.
    assertTrue(log.messages(Level.INFO).contains(" Project=TEST_PROJECT, LogPath=" + project + ", VersionMajor=5, VersionMinor=6"));
  }
}
