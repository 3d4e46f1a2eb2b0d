package research.ch.cern.unicos.plugins.s7pg.client.output;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * Parses the full path of the generated project file.
 * <p>
 * It is supposed that the path of the project file and the project file name
 * will be the same.
 * <p>
 * The parser uses the specified project name and the project base path.
 */
@Service
@Scope("prototype")
public class S7ProjectPathParser implements IPlcOutputParser {

  /**
   * The project name. This corresponds to project name of the steps usecase.
   */
  private String projectName;

  /**
   * The base project folder. This corresponds to the project location of the
   * steps usecase.
   */
  private String baseFolder;

  /**
   * The carriage return/line feed (CRLF) string of the operating system.
   */
  private static final String CRLF = System.lineSeparator();

  /**
   * The project file path.
   */
  private String[] projectPath;

  /**
   * The S7 project filter.
   */
  private static final IOFileFilter S7_PROJECT_FILTER = FileFilterUtils.makeSVNAware(new SuffixFileFilter(".s7p"));

  /**
   * The S7 library filter.
   */
  private static final IOFileFilter S7_LIBRARY_FILTER = FileFilterUtils.makeSVNAware(new SuffixFileFilter(".s7l"));

  /**
   * Constructor.
   */
  public S7ProjectPathParser() {
    super();
  }

  /**
   * 
   * Constructor.
   * 
   * @param projectName
   *          The project name to identify the project.
   * @param baseFolder
   *          The base folder containing the projects.
   */
  public S7ProjectPathParser(final String projectName, final String baseFolder) {
    this.projectName = projectName;
    setBaseFolder(baseFolder);
  }

  /**
   * Sets the project name to identify the project.
   * 
   * @param projectName
   *          The project name.
   */
  public void setProjectName(final String projectName) {
    this.projectName = projectName;
  }

  /**
   * Sets the base folder containing the folder of the projects.
   * 
   * @param baseFolder
   *          The base folder.
   */
  public void setBaseFolder(final String baseFolder) {
    this.baseFolder = !baseFolder.endsWith(File.separator) && !StringUtils.isEmpty(baseFolder) ? baseFolder + File.separator : baseFolder;
  }

  /*
   * (non-Javadoc)
   * @see research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser#parse(java.lang.String)
   */
  public void parse(final String output) {
    if (StringUtils.isEmpty(output)) {
      projectPath = new String[0];
      return;
    }

    projectPath = getProjectFolder(output);
  }

  /**
   * Tries to extract the project folder name from the output.
   * <p>
   * Siemens output for every file it creates:
   * 
   * <pre>
   * [16:30:09 INF] Project={ProjectName}, LogPath=C:\Projects\{ProjectName},
   *   VersionMajor=13, VersionMinor=0
   * [16:30:09 INF] Program=FB103, ClassName=FU, ClassType=FU_CH, MainTypeOfProgram=FB,
   *   Version=
   * </pre>
   * 
   * This method will filter the lines of the <code>projectName</code> whose
   * <code>LogPath</code> starts with the base folder and get the
   * <code>LogPath</code> value.
   * <p>
   * A <code>LogPath</code> directly inside the base folder is preferred;
   * otherwise the first matching line is used.
   *
   * @param output
   *          The output.
   * @return The project file path.
   */
  private String[] getProjectFolder(final String output) {
    int start = 0;
    final List<String> candidates = new ArrayList<>();

    while (true) {
      final String searchStr = "Project=" + projectName.trim() + ", LogPath=" + baseFolder;
      final int lineStart = output.indexOf(searchStr, start);
      final int lineEnd = output.indexOf(CRLF, lineStart);

      if (lineStart < 0 || lineEnd < 0) {
        break;
      }

      final String programLine = output.substring(lineStart, lineEnd);
      final int pathStart = programLine.indexOf("LogPath=");
      final String tmpFolder = StringUtils.substringBefore(programLine.substring(pathStart + "LogPath=".length()), ",");
      candidates.add(tmpFolder);
      start = lineEnd;

      // We only take first path which directly matches base folder
      if (folderMatches(tmpFolder)) {
        return getProjectPath(tmpFolder);
      }
    }

    // Take first project candidate or empty array at very end
    if (candidates.isEmpty()) {
      return new String[0];
    }
    else {
      return getProjectPath(candidates.get(0));
    }
  }

  /**
   * Gets the project file path from the folder.
   * <p>
   * It will look for all the ".s7p" files inside the given folder. The first
   * project file will be returned.
   * <p>
   * If there are no project file but there are library files inside the folder,
   * it will return the first library file found. If nothing is found, an empty
   * array will be returned.
   * <p>
   * This method supposes that only one project file exists.
   * 
   * @param folder
   *          The project folder.
   * @return The path to the project file or an empty array if nothing is found.
   */
  private String[] getProjectPath(final String folder) {
    final Collection<File> projectFiles = FileUtils.listFiles(new File(folder), S7_PROJECT_FILTER, null);
    final Collection<File> libraryFiles = FileUtils.listFiles(new File(folder), S7_LIBRARY_FILTER, null);
    if (projectFiles.isEmpty() && libraryFiles.isEmpty()) {
      return new String[0];
    }

    final Collection<File> files = !projectFiles.isEmpty() ? projectFiles : libraryFiles;

    return new String[] { files.toArray(new File[files.size()])[0].getAbsolutePath() };
  }

  /**
   * Checks whether the folder lies directly inside the base folder.
   */
  private boolean folderMatches(final String folder) {
    return folder.startsWith(baseFolder) && (baseFolder.length() <= 0 || !folder.substring(baseFolder.length()).contains(File.separator));
  }

  /*
   * (non-Javadoc)
   * @see research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser#getResult()
   */
  @Override
  public String[] getResult() {
    if (projectPath == null) {
      return new String[0];
    }
    return projectPath.clone();
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (baseFolder == null ? 0 : baseFolder.hashCode());
    result = prime * result + Arrays.hashCode(projectPath);
    result = prime * result + (projectName == null ? 0 : projectName.hashCode());
    return result;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    final S7ProjectPathParser other = (S7ProjectPathParser) obj;
    if (StringUtils.equals(baseFolder, other.baseFolder) && StringUtils.equals(projectName, other.projectName)
        && Arrays.equals(projectPath, other.projectPath)) {
      return true;
    }

    return false;
  }
}
