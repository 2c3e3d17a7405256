/*
 * Declares, on top of IBseRuntime, the calls the studio makes into a runtime: putting resources
 * and compiling, opening editors and dialogs for sessions, tables, reports and menus, fetching XML
 * as DOM Documents, handling VSC messages, managing the current activity, checking permissions and
 * building in-context models. Only signatures are given. Outcomes reach callers in three ways: as
 * a ResponseMessage, as an IStatus, or as a checked CoreException or FglException. The nested
 * ContextMessageMappingsAndHooks type carries the four parts that
 * getContextMessageMappingsAndHooksForTable returns together.
 */
package com.branerix.ln.studio.apps.core.bseruntime;

import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.component.SoftwareComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The BSE to IDE interface
 * 
 */
public interface IAppsBseRuntime extends IBseRuntime {

  public void putToBseRuntime(IResource file) throws CoreException;

  /**
   * Reports the compile result as a ResponseMessage instead of throwing, unlike compileActivity
   * and compileSource, which also declare CoreException.
   */
  public ResponseMessage compile(SoftwareComponent tobeCompiledComponent);

  /**
   * These three launchers take the IModelChangedListener alongside the model object and answer
   * with an IStatus; the report variant also receives a list of layouts.
   */
  public IStatus executeSessionDFE(IModelChangedListener aModelChangeListener, DR_Controller session);

  public IStatus executeTableFDE(IModelChangedListener aModelChangeListener, DR_Table table);

  public IStatus executeReportRLE(IModelChangedListener aModelChangeListener, DR_Report reportToGenerateFrom, List<Layout> layouts);

  public IStatus executeRevisionsDialog(TDEProperties tdeProperties);

  public void executeCompareDialog(IFile theFile);

  public ResponseMessage executeGenerateReport(DR_Report rdr);

  public ResponseMessage executePreviewMenu(DR_Menu menu);

  /**
   * These three source calls return a DOM Document for the given file and declare CoreException,
   * so callers handle both the parsed result and a checked failure.
   */
  public Document executeAddCommentToScript(IFile theFile) throws CoreException;

  public Document executeGetActivitySource(IFile theFile) throws CoreException;

  public Document executeGetProjectSource(IFile theFile) throws CoreException;

  public boolean validateTIV(String tiv, String opCompany , boolean dummy);

  public Integer getMaxTIV(String sessionName, boolean b);

  public Document getObjectList(List<IFile> formsToUpgrade, boolean includeInterface, String folder);

  public Document deleteObjectList(List<String> objectsToDelete, boolean flag, String temp_system_folder);

  /**
   * copyFile and createDummySource declare the broad Exception, so any checked exception type can
   * reach the caller.
   */
  public void copyFile(String sourceRuntime, String sourcePath, String targetRuntime, String targetPath) throws Exception;
  
  public void createDummySource(String runtime, String path) throws Exception;

   public boolean executeVSC(IFile session, boolean runtime);
  
   public Element getVSCMessageHelpRequest(int nextMessageID);

  public IStatus acceptVSCMessage(String comment, String runtime);

  public IStatus unacceptVSCMessage(String runtime);

  /**
   * compileActivity, cleanActivity and the first closeActivity overload take no file or component
   * argument; only the second closeActivity overload names one component.
   */
  public CompileActivity compileActivity() throws CoreException;

  public void cleanActivity() throws CoreException;

  public void closeActivity(boolean b) throws CoreException;

  public void closeActivity(boolean b, CMComponentProperties componentToClose) throws CoreException;
  
  public void moveComponents(ProjectProperties destinationProject, CMComponentProperties[] componentsToMove) throws CoreException;

  public void convertRuntime(IFile theFile);
  
  public void createTables(IFile theFile);
  
  public boolean checkRuntimeBaseVRC(String projectName, String runtime, String componentType) throws CoreException;

  public boolean hasTableEditPermission(String runtime);

  public boolean hasComponentPermission(String path, String action) throws FglException;

  public HashMap<String, String> getAllContextMessages() throws CoreException;

  public IStatus generateInContextModelLibrary(String tempSystemFolder, boolean fullRefresh);

  public IStatus createInContextModel(String modelPath);

  public Document getImpactedInContextModels(String modelPath) throws CoreException;

  /**
   * Takes the InContextImplementationModel as an argument and returns nothing, so any result has
   * to be written into that object; getTableModelData below returns a model instead.
   */
  public void getTableModelDataForReferenceModel(String table, String referenceModel, InContextImplementationModel impModel) throws CoreException;

  public InContextImplementationModel getTableModelData(String table) throws Exception;
  
  public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(String table, String contextMessages) throws CoreException;

  public ResponseMessage compileSource(String baseName, String script, String folderToCompile) throws CoreException;

  public String browseBackendFolder(String folder) throws CoreException;

  public String createIEXPatch(String patchCode, String baseName, boolean includeVRC, boolean includeBinaries) throws CoreException;

  public List<Column> getCustomerDefinedFields(String selectedTable) throws CoreException;

  public IStatus generateInContextModel(String selectedModelPath);
  
  /**
   * Plain holder for the result of getContextMessageMappingsAndHooksForTable, with four public
   * mutable fields and no constructor arguments or accessors; a field not assigned stays null. As
   * a member of an interface it is implicitly public and static.
   */
  public static class ContextMessageMappingsAndHooks {
    public MappingsType mappings;
    public HookType conditionHook;
    public HookType beforeMappingHook;
    public HookType afterMappingHook;
  }
}
