package research.ch.cern.unicos.plugins.s7pg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.collection.DependencyCollectionException;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;

import research.ch.cern.unicos.cpc.plcclient.AProjectGeneratorPlugin;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.ICodeGenerationPluginConfig;
import research.ch.cern.unicos.plugins.s7pg.client.S7Client;
import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;
import research.ch.cern.unicos.plugins.s7pg.client.listeners.ProgramNameMatcher;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProjectPathParser;
import research.ch.cern.unicos.plugins.s7pg.model.S7ProjectGeneratorConfig;
import research.ch.cern.unicos.resources.IRepoSys;
import research.ch.cern.unicos.resources.IResourcesPackageConfig;
import research.ch.cern.unicos.resources.RepoSys;
import research.ch.cern.unicos.resources.XMLResourcesPackageConfigFactory;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesPackageConfigException;
import research.ch.cern.unicos.resources.exceptions.RepoSysException;
import research.ch.cern.unicos.resourcespackage.Baseline;
import research.ch.cern.unicos.utilities.Archiver;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.UabRegistryManager;

/**
 * This class is used to automate the generation of the Step-7 project. It drives
 * the s7cli client, configuring the actions needed to create and fill the project.
 * @see S7ClientConfig
 */
@Named
public final class S7ProjectGenerator extends AProjectGeneratorPlugin {

   /**
    * 
    * The Plugin ID
    * 
    */
   public static final String PLUGIN_ID = "S7ProjectGenerator";

   /**
    * 
    * The application context.
    * 
    */
   private static final String APP_CONTEXT = "spring/s7-project-generator.xml";

   /**
    * 
    * The max length allowed for the Step7 project name.
    * 
    */
   private static final int MAX_S7_PROJECT_NAME_LENGTH = 25;

   /**
    * 
    * Indicates whether the project should be created.
    * 
    */
   private boolean createProject;

   /**
    * 
    * The generation parameters.
    * 
    */
   @Inject
   private S7ProjectGeneratorConfig config;

   /**
    * 
    * The configuration class of the client.
    * 
    */
   @Inject
   private S7ClientConfig s7config;

   /**
    * 
    * The S7 Client.
    * 
    */
   @Inject
   private S7Client s7client;

   /**
    * 
    * The parser used to get the project path.
    * 
    */
   @Inject
   private S7ProjectPathParser projectPathParser;

   /**
    * 
    * The parser used to determine the path of the created baseline project folder.
    * 
    */
   @Inject
   private S7ProjectPathParser baselineFolderParser;

   /**
    * 
    * The resources package config factory.
    * 
    */
   @Inject
   private XMLResourcesPackageConfigFactory resPackageConfigFactory;

   /**
    * 
    * The program name matcher.
    * 
    */
   @Inject
   private ProgramNameMatcher programNameMatcher;

   /**
    * 
    * The name of the Step-7 project used as a baseline.
    * 
    */
   private static final String BASELINE_NAME = "ucpc-plc-s7-300-400";

   /**
    * 
    * The version of the Step-7 project used as a baseline.
    * 
    */
   private String baselineVersion = "";

   /**
    * 
    * The Step-7 project folder.
    * 
    */
   private String s7ProjectFolder;

   /**
    * 
    * The plugin instance.
    * 
    */
   private static S7ProjectGenerator plugin;

   /**
    * Class logger.
    * 
    */
   private static final Logger LOGGER = Logger.getLogger(S7ProjectGenerator.class.getName());

   /**
    * Constructor of the class.
    */
   private S7ProjectGenerator() {
   }

   /**
    *
    * This method returns the singleton instance of the ProjectGenerator plugin using
    * spring dependency injection. If the plugin has not been initialized it initializes
    * it with all its dependencies injected. If it has already been initialized simply
    * returns the initialized instance.
    * 
    * @return a project generator plugin.
    */
   public static S7ProjectGenerator getPluginManager() {
      if (plugin == null) {
         plugin = loadSpringAppContext(S7ProjectGenerator.class, APP_CONTEXT);
      }
      return plugin;
   }

   @Override
   protected void generate() throws GenerationException {
      super.initializePlugin();

      setClientParameters();

      createOutputFolders();

      super.calculateGenerationPercentageStep();

      try {
         int exitValue = s7client.run(config.getS7ProjectName());

         // Archive the project (if the option is selected)
         archiveProject();

         checkGenerationInterrupted();

         logClientExitStatus(exitValue, "s7cli");
      } catch (PlcClientExecutionException e) {
         final String message = "Exception executing the s7cli tool: " + e.getMessage();
         LOGGER.log(Level.SEVERE, message, e);
         throw new GenerationException(message);
      }

   }

   /**
    * Archives the project to a ZIP file if the corresponding parameter of the client is
    * set to true. The name of the archive is the same as the project's folder, but with
    * the ".zip" extension.
    */
   private void archiveProject() {
      if (!config.isArchiveProject()) {
         return;
      }

      File projectFolder = new File(s7ProjectFolder);
      String zipFilePath = projectFolder.getParent() + File.separator + projectFolder.getName() + ".zip";

      String message = "Archiving project to: " + new File(zipFilePath).getAbsolutePath();
      uabLogger.log(Level.INFO, message);

      try {
         Archiver.archiveDirectory(s7ProjectFolder, zipFilePath);
      } catch (IOException e) {
         message = "Exception archiving the Step-7 project: " + e.getMessage();
         uabLogger.log(Level.SEVERE, message);
         LOGGER.log(Level.SEVERE, message, e);
      }
   }

   @Override
   public String getId() {
      return PLUGIN_ID;
   }

   /**
    * Sets the generation parameters needed by the client. It takes the needed parameters
    * from the generation configuration class and sets them in the client's configuration
    * class.
    * @throws GenerationException if there are IO exceptions
    */
   private void setClientParameters() throws GenerationException {
      try {
         createProject = "Create".equalsIgnoreCase(config.getProjectAction());

         s7ProjectFolder = config.getOutputFolder() + File.separator + config.getS7ProjectName();

         setCreateProjectActions();

         setListProjectsActions();

         setImportBaselineActions();

         setClientAction("compileSources", config.isCompile());

         setClientAction("listPrograms", false);

         setClientAction("exportAllSources", config.isExportSources());

         setClientAction("exportSymbols", config.isExportSymbols());

         setClientAction("importSymbols", config.isImportSymbols(), config.getSymbolsFilePath(),
                         "The symbols file does not exist. The file will not be imported");

         setClientAction("importInstanceSources", config.isImportInstances(),
                         config.getInstanceOutputFolder(),
                         "The instances directory does not exist. The sources will not be imported");

         setClientAction("importLogicSources", config.isImportLogic(),
                         config.getLogicOutputFolder(),
                         "The logic directory does not exist. The sources will not be imported");

         setImportUserSources();

         s7config.setEnvironmentValue("%uab_project_path%", "\"" + config.getProjectPath() + "\"");

         s7config.setEnvironmentValue("%uab_project_instance_dir%",
                                      "\"" + config.getInstanceOutputFolder() + "\"");

         s7config.setEnvironmentValue("%uab_project_logic_dir%",
                                      "\"" + config.getLogicOutputFolder() + "\"");

         s7config.setEnvironmentValue("%uab_project_user_sources_dir%",
                                      "\"" + config.getUserSourcesFolder() + "\"");

         s7config.setEnvironmentValue("%uab_project_symbols%", "\"" + config.getSymbolsFilePath() + "\"");

         s7config.setEnvironmentValue("%uab_project_compilation_files%", config.getCompilationFiles());

         s7config.setEnvironmentValue("%siemens_project_name%", config.getS7ProjectName());

         s7config.setEnvironmentValue("%siemens_project_program_name%", "\"" + config.getS7ProgramName() + "\"");

         s7config.setEnvironmentValue("%siemens_project_dir%", "\"" + config.getOutputFolder() + "\"");

         s7config.setEnvironmentValue("%siemens_export_folder%", config.getExportApplicationPath());

         s7config.setEnvironmentValue("%siemens_tmp_export_folder%", "\"" + Files.createTempDirectory("uab")
                                                                     + "\"");

         s7config.setEnvironmentValue("%siemens_export_symbols_file%",
                                      "\"" + config.getExportSymbolsPath() + "\"");

         setGenerationPercentage(10.0);
      } catch (IOException e) {
         throw new GenerationException(e.getMessage());
      }
   }

   /**
    * Checks and sets the import user sources actions.
    */
   private void setImportUserSources() {
      setClientAction("importUserSources", config.isImportUserSources(),
                      config.getUserSourcesFolder(), "The user sources directory does not exist."
                                                     + " The sources will not be imported");
   }

   /**
    * Checks and sets the create project actions.
    */
   private void setCreateProjectActions() {
      setClientAction("createProject", createProject);

      if (createProject && config.isOverride()) {
         setClientAction("listProjectsBeforeCreation", true);
      }
   }

   /**
    * Sets the given parameters for the import baseline actions. It checks whether
    * this action shall be executed. If True, then it sets the following values:
    *
    * <ul>
    * <li>The name of the baseline</li>
    * <li>Sets the baseline folder</li>
    * <li>Registers the baseline folder parser</li>
    * </ul>
    *
    * @throws GenerationException in case the baseline version cannot be obtained.
    */
   private void setImportBaselineActions() throws GenerationException {
      setClientAction("createLibrary", config.isImportBaseline());

      setClientAction("List projects after baseline creation", config.isImportBaseline());

      setClientAction("importLibSources", config.isImportBaseline());

      setClientAction("importLibBlocks", config.isImportBaseline());

      if (config.isImportBaseline()) {
         String baselineName = BASELINE_NAME.replace('-', '_') + "_"
                               + getBaselineVersion().replace('.', '_').replace('-', '_');
         if (baselineName.length() > MAX_S7_PROJECT_NAME_LENGTH) {
            String newBaselineName = baselineName.substring(0, MAX_S7_PROJECT_NAME_LENGTH - 1);
            uabLogger.warning("Baseline name (" + baselineName
                              + ") is too long to be correctly handled by Step7. It will be shortened to "
                              + newBaselineName + ".");
            baselineName = newBaselineName;
         }

         baselineFolderParser.setProjectName(baselineName);

         baselineFolderParser.setBaseFolder("");

         s7config.setEnvironmentValue("%siemens_baseline_name%", baselineName);

         s7config.setEnvironmentValue("%siemens_baseline_dir_file%", config.getOutputFolder());

         getPlcClientConfig().addActionOutputParser("listProjectsAfterCreation", baselineFolderParser);

         getPlcClientConfig().addActionOutputParser("List projects after baseline creation", baselineFolderParser);
      }
   }

   /**
    * Sets the list projects actions.
    */
   private void setListProjectsActions() {
      setClientAction("listProjectsAfterCreation", true);

      projectPathParser.setProjectName(config.getS7ProjectName());

      projectPathParser.setBaseFolder(new File(config.getOutputFolder()).getAbsolutePath());

      getPlcClientConfig().addActionOutputParser("listProjectsBeforeCreation", projectPathParser);
      getPlcClientConfig().addActionOutputParser("listProjectsAfterCreation", projectPathParser);
   }

   /**
    * Creates the output folder for the project and the export path (if the
    * corresponding actions option is selected).
    */
   private void createOutputFolders() {
      createFolder(config.getOutputFolder());

      if (config.isExportSources() || config.isExportSymbols()) {
         createFolder(config.getExportApplicationPath());
      }
   }
   
   /**
    * Creates the given folder.
    * @param path The path of the folder that will be created
    */
   private void createFolder(String path){
      File folder = new File(path);
      if (!folder.exists() && !folder.mkdirs()) {
         final String message = "The folder could not be created: " + folder.getAbsolutePath();
         uabLogger.log(Level.WARNING, message);
      }
   }

   /**
    * Queries the resources-package to get the baseline version.
    *
    * @return The baseline version
    * @throws GenerationException In case there is an exception getting the config.
    */
   private String getBaselineVersion() throws GenerationException {
      IResourcesPackageConfig packageConfig = null;

      try {
         packageConfig = resPackageConfigFactory.getResourcesPackageConfig(getApplicationPath());
      } catch (CouldNotGetResourcesPackageConfigException e) {
         final String message = "Exception getting the resources package config: " + e.getMessage();
         LOGGER.log(Level.SEVERE, message, e);
         throw new GenerationException(message);
      }

      for (Baseline baseline : packageConfig.getBaselines()) {
         if (BASELINE_NAME.equals(baseline.getName())) {
            baselineVersion = baseline.getVersion();

            break;
         }
      }

      return baselineVersion;
   }

   /**
    * Resolves the baseline file from the local repository.
    *
    * @param groupId The group Id of the baseLine to be retrieved
    * @param artifactId The artifact Id of the baseLine to be retrieved
    * @param classifier The classifier of the baseLine to be retrieved
    * @param extension The extension of the baseLine to be retrieved
    * @param version The version of the baseLine to be retrieved
    * @return The zip file containing the baseLine, or null if it could not be resolved
    */
   private File getBaselineFile(String groupId, String artifactId, String classifier,
                                String extension, String version) {
      File baselineFile = null;
      try {
         String repositoryLocation = UabRegistryManager.getInstance().getRepositoryLocation();

         IRepoSys repoSys = new RepoSys(repositoryLocation);

         repoSys.addDependency(groupId, artifactId, classifier, extension, version);

         repoSys.resolveLocalDependencies();

         DependencyResult dependencyResult = repoSys.getDependencyResult();

         for (ArtifactResult artifactResult : dependencyResult.getArtifactResults()) {
            Artifact artifact = artifactResult.getArtifact();

            if (groupId.equals(artifact.getGroupId()) && artifactId.equals(artifact.getArtifactId())
                && version.equals(artifact.getVersion())) {
               return artifact.getFile();
            }
         }
      } catch (UabRegistryManager.CouldNotGetRegistryManagerException | RepoSysException e) {
         final String message = "Exception extracting the baseline: " + groupId + ":" + artifactId + ":"
                                + version + " : " + e.getMessage();
         uabLogger.log(Level.SEVERE, message);
         LOGGER.log(Level.SEVERE, message, e);
      } catch (DependencyCollectionException | ArtifactResolutionException | DependencyResolutionException e) {
         final String message = "Exception resolving the dependencies of the artifact: " + groupId + ":"
                                + artifactId + ":" + version + " : " + e.getMessage();
         uabLogger.log(Level.SEVERE, message);
         LOGGER.log(Level.SEVERE, message, e);
      }

      return baselineFile;
   }

   @Override
   public void stepExecutionCompleted(IStepExecutionCompletedEvent e) throws PlcClientExecutionException {
      final String stepName = e.getStepName();

      if ("listProjectsBeforeCreation".equals(stepName) || "listProjectsAfterCreation".equals(stepName)) {
         handleProjectNameActions(stepName);
      }

      if (config.isImportBaseline()) {
         handleImportBaselineActions(stepName);
      }

      super.stepExecutionCompleted(e);
   }

   /**
    * Handles the { listProjectsBeforeCreation, listProjectsAfterCreation } actions
    * completion events.
    * <dl>
    * <dt><b>listProjectsBeforeCreation</b>:</dt>
    * <dd>Deletes the project folder (if the option is set)</dd>
    * <dt><b>listProjectsAfterCreation</b>:</dt>
    * <dd>Sets the project path (the parent folder where the project resides)</dd>
    * <dd>Checks whether the given program name exists in the project</dd>
    * </dl>
    * @param stepName the name of the step that has been executed
    * @throws PlcClientExecutionException if the given program name does not exist
    *            in the S7 project.
    */
   private void handleProjectNameActions(String stepName) throws PlcClientExecutionException {
      if ("listProjectsBeforeCreation".equals(stepName) && createProject && config.isOverride()) {
         deleteProjectFolder(getProjectFolderFromParser(projectPathParser));
      } else if ("listProjectsAfterCreation".equals(stepName)) {
         setProjectPath();

         // Need to copy the S7 sources after the project creation
         if (createProject && new File(s7ProjectFolder).exists()) {
            copyS7Sources(config.getUserBaseProjectPath(), s7ProjectFolder);
         }
         
         final boolean programNameExists = programNameMatcher.matchesProgram(config.getS7ProjectName(),
                                                                            config.getOutputFolder(), 
                                                                            s7ProjectFolder,
                                                                            config.getS7ProgramName());

         if (!programNameExists) {
            throw new PlcClientExecutionException("The program name '" + config.getS7ProgramName()
                                                  + "' does not exist in the S7 project.");
         }
      }
   }

   /**
    * Handles the { listProjectsAfterCreation, List projects after baseline creation }
    * actions completion events.
    * @param stepName the name of the step that has been executed
    */
   private void handleImportBaselineActions(String stepName) {
      if ("listProjectsAfterCreation".equals(stepName)) {
         String baselineFolder = getProjectFolderFromParser(baselineFolderParser);

         // No baseline folder yet: keep the library creation actions enabled
         if (StringUtils.isEmpty(baselineFolder) || StringUtils.isBlank(baselineFolder)) {
            return;
         }

         setClientAction("createLibrary", false);

         setClientAction("List projects after baseline creation", false);
      } else if ("List projects after baseline creation".equals(stepName)) {
         final String baselineFolder = getProjectFolderFromParser(baselineFolderParser);

         if (StringUtils.isEmpty(baselineFolder) || StringUtils.isBlank(baselineFolder)) {
            final String message = "The baseline folder cannot be empty!";
            uabLogger.log(Level.SEVERE, message);

            return;
         }

         File baselineFile = getBaselineFile("cern.unicos.cpc", BASELINE_NAME, "", "zip", baselineVersion);

         if (baselineFile == null) {
            final String message = "The baseline file could not be found";
            uabLogger.log(Level.SEVERE, message);

            return;
         }

         copyS7Sources(baselineFile.getAbsolutePath(), baselineFolder);

         s7config.setEnvironmentValue("%siemens_baseline_dir_file%", "\""
                                                                     + new File(baselineFolder).getAbsolutePath()
                                                                     + "\"");
      }
   }

   /**
    * Deletes the given folder path. If the path is empty, the folder named after the
    * first 8 characters of the project name in the output folder is deleted instead.
    *
    * @param path path to the folder
    */
   private void deleteProjectFolder(String path) {
      try {
         if (StringUtils.isEmpty(path)) {
            final String projectName = config.getS7ProjectName();
            final String shortProjectName = projectName.length() <= 8 ? projectName : projectName.substring(0,8);
            final String outputFolder = config.getOutputFolder();
            
            File targetDir = Paths.get(outputFolder, shortProjectName).toFile();
            if (targetDir.exists()){
               uabLogger.log(Level.WARNING, "Deleting project folder: " + targetDir.getAbsolutePath());
               FileUtils.forceDelete(targetDir);
               return;
            }
         }

         File folder = new File(path);

         if (!folder.exists()) {
            return;
         }

         final String message = "Deleting project folder: " + folder.getAbsolutePath();
         uabLogger.log(Level.WARNING, message);
         FileUtils.deleteDirectory(folder);
      } catch (IOException e) {
         final String message = "Exception deleting the project folder: " + e.getMessage();
         uabLogger.log(Level.SEVERE, message);
         LOGGER.log(Level.SEVERE, message, e);
      }
   }

   /**
    * Sets the project path.
    */
   private void setProjectPath() {
      String projectPath = getProjectPathFromParser(projectPathParser);

      if (!StringUtils.isEmpty(projectPath)) {
         s7ProjectFolder = new File(projectPath).getParentFile().getAbsolutePath();

         // The path of the created project
         s7config.setEnvironmentValue("%siemens_project_dir%", s7ProjectFolder);
         // The path of the .s7p file
         s7config.setEnvironmentValue("%siemens_project_file_path%", projectPath);
      }
   }

   /**
    * Returns the project folder from the given parser.
    *
    * @param parser The parser containing the project path
    * @return String the project folder
    */
   private String getProjectFolderFromParser(IPlcOutputParser parser) {
      String[] projectPath = parser.getResult();

      if (projectPath.length > 0) {
         return new File(projectPath[0]).getParentFile().getAbsolutePath();
      }

      return "";
   }

   /**
    * Returns the project path (the .s7p file) from the given parser.
    *
    * @param parser The parser containing the project path
    * @return String the project path, including the file name
    */
   private String getProjectPathFromParser(IPlcOutputParser parser) {
      String[] projectPath = parser.getResult();

      if (projectPath.length > 0) {
         return new File(projectPath[0]).getAbsolutePath();
      }

      return "";
   }

   /**
    * Copies the S7 sources and project config from the given zipped project to the
    * given folder, overriding the files in the destination.
    *
    * @param project the project path
    * @param toDir The destination folder
    */
   private void copyS7Sources(final String project, final String toDir) {
      try {
         if (!project.endsWith(".zip")) {
            final String message = "Error in copyS7Sources: The project to copy must have the "
                                   + ".zip extension: " + project;
            uabLogger.log(Level.SEVERE, message);
            return;
         }

         try (ZipFile zipFile = new ZipFile(project)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
               ZipEntry zipEntry = entries.nextElement();
               
               copyEntry(toDir, zipFile, zipEntry);
            }
         }
      } catch (IOException e) {
         final String message = "Exception copying sources from the user base project: " + e.getMessage();
         LOGGER.log(Level.WARNING, message, e);
         
         uabLogger.log(Level.SEVERE, message);
      }
   }

   /**
    * Copies a zip entry to the given output folder. Skips Siemens system files
    * (.s7p, .S7S and LogIDs).
    * @param outputFolder the output folder
    * @param zipFile the ZIP file
    * @param zipEntry the entry to be copied
    */
   private void copyEntry(final String outputFolder, ZipFile zipFile, ZipEntry zipEntry) {
      String entryName = zipEntry.getName();

      // Do not copy files with those extensions, as they are related to the Siemens
      // system
      if (entryName.endsWith(".s7p") || entryName.endsWith(".S7S") || entryName.endsWith("LogIDs")) {
         return;
      }
      
      
      /**
       * The entry name starts with a directory, e.g. ucpc_plc_s7_300_400_1_3_5_zip/Blocks. We need to adapt it
       * to the destination directory.
       */
      int pos = entryName.indexOf('/');
      String outputFilePath = outputFolder + File.separator + entryName.substring(pos + 1);

      try {
         if (!isInsideFolder(outputFolder, outputFilePath)) {
            final String message = "Skipping project resource outside the project directory: " + entryName;
            uabLogger.log(Level.WARNING, message);
            return;
         }
      } catch (IOException e) {
         final String message = "Exception resolving the project resource path: " + outputFilePath;
         LOGGER.log(Level.WARNING, message, e);
         uabLogger.log(Level.WARNING, message);
         return;
      }

      if (zipEntry.isDirectory()) {
         createFolder(outputFilePath);
         
         return;
      }

      File outputFile = new File(outputFilePath);
      
      try (InputStream in = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {
         try (OutputStream out = new FileOutputStream(outputFile)) {
            if (!StreamCopier.copy(in, out)) {
               String message = "Could not copy file to project directory: " + outputFile.getAbsolutePath();
               uabLogger.log(Level.WARNING, message);
            }
         }
      } catch (IOException e) {
         final String message = "Exception copying the project resource to: " + outputFile.getAbsolutePath();
         LOGGER.log(Level.WARNING, message, e);
         uabLogger.log(Level.WARNING, message);
      }
   }

   /**
    * Checks whether the given path resolves to a location inside the given folder.
    * @param folder the base folder
    * @param path the path to check
    * @return true if the path is the folder itself or lies within it
    * @throws IOException if the paths cannot be resolved
    */
   private static boolean isInsideFolder(final String folder, final String path) throws IOException {
      Path base = new File(folder).getCanonicalFile().toPath();
      Path target = new File(path).getCanonicalFile().toPath();
      return target.startsWith(base);
   }


   @Override
   protected IPlcClient getPlcClient() {
      return s7client;
   }

   @Override
   protected IPlcClientConfig getPlcClientConfig() {
      return s7config;
   }

   @Override
   protected ICodeGenerationPluginConfig getPluginConfig() {
      return config;
   }
}
