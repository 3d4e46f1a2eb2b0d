package research.ch.cern.unicos.plugins.s7pg.model;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.model.ICodeGenerationPluginConfig;

/**
 * The generation parameters of the S7 project generator, filled by the host.
 */
@Named
public class S7ProjectGeneratorConfig implements ICodeGenerationPluginConfig {

   /**
    * The name of the Step-7 project.
    */
   private String s7ProjectName;

   /**
    * The name of the program of the project that the sources go to.
    */
   private String s7ProgramName;

   /**
    * What to do with the project: "Create" creates it, anything else works on an existing one.
    */
   private String projectAction;

   /**
    * Whether an existing project is deleted before it is created again.
    */
   private boolean override;

   /**
    * The folder of the Step-7 projects.
    */
   private String outputFolder;

   /**
    * The application folder.
    */
   private String projectPath;

   /**
    * The zipped project whose files are copied into a created project.
    */
   private String userBaseProjectPath;

   /**
    * Whether the baseline library is created and imported.
    */
   private boolean importBaseline;

   /**
    * Whether the symbols file is imported.
    */
   private boolean importSymbols;

   /**
    * The symbols file.
    */
   private String symbolsFilePath;

   /**
    * Whether the instance sources are imported.
    */
   private boolean importInstances;

   /**
    * The folder of the instance sources.
    */
   private String instanceOutputFolder;

   /**
    * Whether the logic sources are imported.
    */
   private boolean importLogic;

   /**
    * The folder of the logic sources.
    */
   private String logicOutputFolder;

   /**
    * Whether the user sources are imported.
    */
   private boolean importUserSources;

   /**
    * The folder of the user sources.
    */
   private String userSourcesFolder;

   /**
    * Whether the compilation files are compiled.
    */
   private boolean compile;

   /**
    * The sources to compile, separated by commas.
    */
   private String compilationFiles;

   /**
    * Whether the sources are exported.
    */
   private boolean exportSources;

   /**
    * The folder that the sources are exported to.
    */
   private String exportApplicationPath;

   /**
    * Whether the symbols are exported.
    */
   private boolean exportSymbols;

   /**
    * The file that the symbols are exported to.
    */
   private String exportSymbolsPath;

   /**
    * Whether the project is archived to a ZIP file.
    */
   private boolean archiveProject;

   public String getS7ProjectName() {
      return s7ProjectName;
   }

   public void setS7ProjectName(String s7ProjectName) {
      this.s7ProjectName = s7ProjectName;
   }

   public String getS7ProgramName() {
      return s7ProgramName;
   }

   public void setS7ProgramName(String s7ProgramName) {
      this.s7ProgramName = s7ProgramName;
   }

   public String getProjectAction() {
      return projectAction;
   }

   public void setProjectAction(String projectAction) {
      this.projectAction = projectAction;
   }

   public boolean isOverride() {
      return override;
   }

   public void setOverride(boolean override) {
      this.override = override;
   }

   public String getOutputFolder() {
      return outputFolder;
   }

   public void setOutputFolder(String outputFolder) {
      this.outputFolder = outputFolder;
   }

   @Override
   public String getProjectPath() {
      return projectPath;
   }

   public void setProjectPath(String projectPath) {
      this.projectPath = projectPath;
   }

   public String getUserBaseProjectPath() {
      return userBaseProjectPath;
   }

   public void setUserBaseProjectPath(String userBaseProjectPath) {
      this.userBaseProjectPath = userBaseProjectPath;
   }

   public boolean isImportBaseline() {
      return importBaseline;
   }

   public void setImportBaseline(boolean importBaseline) {
      this.importBaseline = importBaseline;
   }

   public boolean isImportSymbols() {
      return importSymbols;
   }

   public void setImportSymbols(boolean importSymbols) {
      this.importSymbols = importSymbols;
   }

   public String getSymbolsFilePath() {
      return symbolsFilePath;
   }

   public void setSymbolsFilePath(String symbolsFilePath) {
      this.symbolsFilePath = symbolsFilePath;
   }

   public boolean isImportInstances() {
      return importInstances;
   }

   public void setImportInstances(boolean importInstances) {
      this.importInstances = importInstances;
   }

   public String getInstanceOutputFolder() {
      return instanceOutputFolder;
   }

   public void setInstanceOutputFolder(String instanceOutputFolder) {
      this.instanceOutputFolder = instanceOutputFolder;
   }

   public boolean isImportLogic() {
      return importLogic;
   }

   public void setImportLogic(boolean importLogic) {
      this.importLogic = importLogic;
   }

   public String getLogicOutputFolder() {
      return logicOutputFolder;
   }

   public void setLogicOutputFolder(String logicOutputFolder) {
      this.logicOutputFolder = logicOutputFolder;
   }

   public boolean isImportUserSources() {
      return importUserSources;
   }

   public void setImportUserSources(boolean importUserSources) {
      this.importUserSources = importUserSources;
   }

   public String getUserSourcesFolder() {
      return userSourcesFolder;
   }

   public void setUserSourcesFolder(String userSourcesFolder) {
      this.userSourcesFolder = userSourcesFolder;
   }

   public boolean isCompile() {
      return compile;
   }

   public void setCompile(boolean compile) {
      this.compile = compile;
   }

   public String getCompilationFiles() {
      return compilationFiles;
   }

   public void setCompilationFiles(String compilationFiles) {
      this.compilationFiles = compilationFiles;
   }

   public boolean isExportSources() {
      return exportSources;
   }

   public void setExportSources(boolean exportSources) {
      this.exportSources = exportSources;
   }

   public String getExportApplicationPath() {
      return exportApplicationPath;
   }

   public void setExportApplicationPath(String exportApplicationPath) {
      this.exportApplicationPath = exportApplicationPath;
   }

   public boolean isExportSymbols() {
      return exportSymbols;
   }

   public void setExportSymbols(boolean exportSymbols) {
      this.exportSymbols = exportSymbols;
   }

   public String getExportSymbolsPath() {
      return exportSymbolsPath;
   }

   public void setExportSymbolsPath(String exportSymbolsPath) {
      this.exportSymbolsPath = exportSymbolsPath;
   }

   public boolean isArchiveProject() {
      return archiveProject;
   }

   public void setArchiveProject(boolean archiveProject) {
      this.archiveProject = archiveProject;
   }
}
