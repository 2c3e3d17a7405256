/*
 * Acts as the studio's client for a backend repository. Each public method builds a request proxy,
 * binds it to a BdeManager and the activity context element, executes it, and turns the
 * ResponseMessage into a DOM Document, a map, a status or a workspace file. Construction reads
 * ProjectProperties and rejects projects that lack the required capabilities. It then caches the
 * development-time and runtime addresses and a shared manager for the development-time address.
 * Most development-time requests reuse that shared manager, while component details and browse
 * lists start a dedicated backend per call; BFlow domains, session launches and debug runtimes use
 * runtime-address managers. Depending on the method, a fault becomes a CoreException or
 * FglException, a logged and returned IStatus, or a null result.
 */
package com.branerix.ln.studio.common.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.proxies.AddCommentToHook;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetBFlowDomains;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetComponentDetails;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetDocumentManagementSourceNames;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetDocumentOutputManagementSource;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetOpenDeclaration;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetOpenDeclarationResponse;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetRelatedComponentsForSource;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetRevisions;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetScriptComponents;
import com.branerix.ln.studio.common.core.bseruntime.proxies.LaunchProcess;
import com.branerix.ln.studio.common.core.bseruntime.proxies.RegisterBusinessObject;
import com.branerix.ln.studio.common.core.bseruntime.proxies.ValidateBusinessObject;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetBrowseList;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.model.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BseRuntime
  implements IBseRuntime
{
  private static final String DOC_SOURCE_TAG = "docTypeSource";
  private static final String REP_RULE_SOURCE_TAG = "reportRuleSource";

  private static final String SOURCE_TAG = "source";

  /**
   * Set only by the IResource constructor; the other constructors leave it null. The DOM
   * capability check and the debug-source download both reach the project through getProject.
   */
  private IProject mProject;
  /**
   * Activity context element sent with every request. It starts as the activity ID from the
   * project properties and is replaced when the RelatedSoftwareProject constructor supplies an
   * explicit context.
   */
  private Element mCmElementContext = null;
  /**
   * Shared manager for the development-time address, created once in the constructor and returned
   * by getBdeManager for most requests.
   */
  private BdeManager mBdeManager = null;
  /**
   * Development-time repository address, also used to start dedicated backends and for the second
   * manager of a debug runtime.
   */
  private String mBCaddress;
  /**
   * Runtime repository address, used for BFlow domains, session launches and the first manager of
   * a debug runtime.
   */
  private String mRTaddress;

  private ProjectProperties mProperties = null;

  public BseRuntime(IResource resource)
    throws CoreException
  {
    // Delegation runs the capability check first, so mProject is assigned only when the project
    // qualifies.
    this(ProjectProperties.instance(resource));
    mProject = resource.getProject();
  }

  public BseRuntime(RelatedSoftwareProject relatedSoftwareProject, Element activityContext)
    throws CoreException
  {
    this(ProjectProperties.instance(relatedSoftwareProject));
    // Overwrites the activity ID that the delegated constructor assigned from the project
    // properties.
    mCmElementContext = activityContext;
  }

  public BseRuntime(ProjectProperties projectProperties) throws CoreException {
    mProperties = projectProperties;
    mCmElementContext = mProperties.getActivityID();

    // The check runs before any address is read or any manager is obtained, so a rejected project
    // leaves no manager behind. The status uses the same plugin id and code 4 as processException.
    if (!mProperties.hasAllRequiredCapabilities()) {
      Exception e = new Exception("You are using an old version of LN Studio; You have to install a newer version");

      throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 4, e.getMessage(), e));
    }

    mBCaddress = mProperties.getDevelopmentTimeRepositoryAddress();
    mRTaddress = mProperties.getRunTimeRepositoryAddress();

    // Obtained once here and reused by every request that calls getBdeManager.
    mBdeManager = ConnectivityProxyPlugin.getOLEBdeManager(mBCaddress);
  }

  @Override
  public Document getComponentDetails(String[][] components)
    throws CoreException
  {
    BdeManager dedicatedBeManager = null;

    try
    {
      // Each call gets its own backend, and the finally block stops it on every path, including
      // faults and exceptions.
      dedicatedBeManager = ConnectivityProxyPlugin.startDedicatedOleBackend(mBCaddress);

      // With an empty array no request is sent, and the method falls through to return null after
      // the backend is stopped.
      if (components.length != 0) {
        GetComponentDetails componentDetails = new GetComponentDetails();
        componentDetails.setBdeManager(dedicatedBeManager, mCmElementContext);

        for (int i = 0; i < components.length; ++i) {
          // Each row holds the component code at index 0 and the type at index 1. A row shorter
          // than two entries throws, and that exception is logged by the catch below.
          componentDetails.setComponent(components[i][0], components[i][1]);
        }

        // One empty pair follows the real ones, so two rows produce three setComponent calls, the
        // last being ("", "").
        componentDetails.setComponent("", "");

        ResponseMessage response = componentDetails.execute();

        if (response.hasFault()) {
          // This exception only reaches the catch below, where it is logged. The caller then
          // receives null instead of the fault.
          throw new CoreException(response.getFaultStatus());
        }

        return response.getResponseMessageDataAreaAsDocument();
      }
    }
    catch (Exception e) {
      // Every exception is logged and swallowed here, so a null result means a failure, a fault or
      // an empty input.
      processException(e);
    }
    finally {
      if (dedicatedBeManager != null)
        ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedBeManager);
    }
    return null;
  }

  /**
   * Builds an error status from the exception and logs it. The status is returned so callers may
   * wrap it in a CoreException.
   */
  private IStatus processException(Exception e)
  {
    IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 4, e.getMessage(), e);

    LNStudioCommonCorePlugin.log(status);

    return status;
  }

  @Override
  public TreeMap<String, DocumentOutputManagementComponent> getDocumentManagementComponentList(String compCode)
    throws FglException
  {
    TreeMap<String, DocumentOutputManagementComponent> domCompList = new TreeMap<>();

    // The capability is checked against the properties of the project from getProject. Without the
    // capability, an empty map is returned and the backend is never contacted.
    if (FourglStudioCapabilities.Capability.supportsDomDebugging.hasCapability(ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress())) {
      GetDocumentManagementSourceNames domSourceNames = new GetDocumentManagementSourceNames();

      domSourceNames.setCompCode(compCode);
      domSourceNames.setBdeManager(getBdeManager(), getActivityContext());

      ResponseMessage response = domSourceNames.execute();

      if ((response != null) && (!(response.hasFault()))) {
        Document doc = response.getDataAreaContentsAsDocument();

        // Doc type sources are added before report rule sources. Because the TreeMap is keyed by
        // name, a name that appears in both lists keeps the report rule entry, and iteration is
        // alphabetical.
        addDocumentManagementComponent(doc, domCompList, FourglStudioFileExtensions.ScriptFileType.DocTypeScript);
        addDocumentManagementComponent(doc, domCompList, FourglStudioFileExtensions.ScriptFileType.ReportRuleScript);
      }
      else if (response != null)
      {
        // A fault becomes an FglException that carries the fault message.
        throw new FglException(FglMessage.NO_DOM_COMPONENTS, response.getFaultStatus().getMessage());
      }
      else
      {
        // A missing response is only logged, so the caller receives the empty map.
        LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", new FglException(FglMessage.CALLBACK_FAILURE, "getDocumentManagementComponentList").getMessage()));
      }

    }

    return domCompList;
  }

  private void addDocumentManagementComponent(Document doc, TreeMap<String, DocumentOutputManagementComponent> domCompList, FourglStudioFileExtensions.ScriptFileType fileType)
  {
    // Any file type other than DocTypeScript reads the report rule elements.
    NodeList componentNodeList = doc.getElementsByTagName((fileType == FourglStudioFileExtensions.ScriptFileType.DocTypeScript) ? "docTypeSource" : "reportRuleSource");

    for (int i = 0; i < componentNodeList.getLength(); ++i) {
      Node compNode = componentNodeList.item(i);

      // The name is the value of the element's first child. An element with no child therefore
      // throws a NullPointerException.
      String name = compNode.getFirstChild().getNodeValue();

      DocumentOutputManagementComponent domComposite = new DocumentOutputManagementComponent(name, fileType);

      domCompList.put(name, domComposite);
    }
  }

  @Override
  public IFile getDocumentManagementSource(String compCode, String compType) throws FglException
  {
    IFile sourceFile = null;

    GetDocumentOutputManagementSource domSource = new GetDocumentOutputManagementSource();

    domSource.setCompCode(compCode);
    domSource.setCompType(compType);
    domSource.setBdeManager(getBdeManager(), getActivityContext());

    ResponseMessage response = domSource.execute();

    if ((response != null) && (!(response.hasFault()))) {
      Document doc = response.getDataAreaContentsAsDocument();

      NodeList componentNodeList = doc.getElementsByTagName("source");

      try
      {
        // The source text sits three child levels below the first source element. Missing nodes
        // raise exceptions that neither catch clause below handles.
        String source = componentNodeList.item(0).getFirstChild().getFirstChild().getFirstChild().getNodeValue();

        byte[] bytes = source.getBytes("UTF-8");

        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

        // Downloaded sources go into the project's "debug" folder, which is created and hidden on
        // first use.
        IFolder domsrc = getProject().getFolder("debug");
        if (!(domsrc.exists())) {
          domsrc.create(true, true, null);
          domsrc.setHidden(true);
        }

        // The file is named code.type, so code "abc" and type "xyz" give debug/abc.xyz. A later
        // call for the same pair overwrites that file.
        sourceFile = domsrc.getFile(compCode + "." + compType);

        if (!(sourceFile.exists())) {
          sourceFile.create(bais, true, null);
        } else {
          // An earlier download left the file read-only, so it is made writable for setContents
          // and then locked again.
          setReadOnly(sourceFile, false);
          sourceFile.setContents(bais, true, false, null);
          setReadOnly(sourceFile, true);
        }

        // This also applies to a newly created file, so every downloaded source ends up read-only.
        ResourceAttributes fileAttributes = sourceFile.getResourceAttributes();
        fileAttributes.setReadOnly(true);
        sourceFile.setResourceAttributes(fileAttributes);
      } catch (UnsupportedEncodingException e) {
        throw new FglException(FglMessage.CANNOT_CREATE_DOM_SOURCE, compType, compCode, e);
      } catch (CoreException e) {
        throw new FglException(FglMessage.CANNOT_CREATE_DOM_SOURCE, compType, compCode, e);
      }
    }
    else if (response != null)
    {
      throw new FglException(FglMessage.NO_DOM_SOURCE, response.getFaultStatus().getMessage());
    }
    else
    {
      // With no response the failure is only logged, and null is returned.
      LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", new FglException(FglMessage.CALLBACK_FAILURE, "getDocumentManagementSource").getMessage()));
    }

    return sourceFile;
  }

  @Override
  public Document getAllDomainsInApplication() throws CoreException
  {
    BdeManager dedicatedBeManager = null;

    try {
      // Uses a dedicated backend on the development-time address, which the finally block stops.
      dedicatedBeManager = ConnectivityProxyPlugin.startDedicatedOleBackend(getDevelopmentTimeRepositoryAddress());

      CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());

      cmGetBrowseList.setBdeManager(dedicatedBeManager, mCmElementContext);
      // "*" is passed as the package, so the browse list is not restricted to one package.
      cmGetBrowseList.setErpPackage("*");
      // The BDE name is switched to StudioComponent only when the repository reports that
      // capability.
      if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(mProperties.getDevelopmentTimeRepositoryAddress()))
        cmGetBrowseList.setBdeName("StudioComponent");
      // These five selections are the fields requested for each domain in the returned document.
      cmGetBrowseList.addSelection("name");
      cmGetBrowseList.addSelection("datatype.nativeDatatype");
      cmGetBrowseList.addSelection("description");
      cmGetBrowseList.addSelection("Enumeration");
      cmGetBrowseList.addSelection("Segments");

      ResponseMessage response = cmGetBrowseList.execute(0, false);

      if (response.hasFault()) {
        throw new CoreException(response.getFaultStatus());
      }

      return response.getResponseMessageDataAreaAsDocument();
    } catch (Exception e) {
      // As in getComponentDetails, failures are logged and the method returns null instead of
      // throwing.
      processException(e);
    }
    finally {
      if (dedicatedBeManager != null) {
        ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedBeManager);
      }
    }

    return null;
  }

  @Override
  public Document getAllTablesInApplication()
    throws CoreException
  {
    BdeManager dedicatedBeManager = null;

    try
    {
      dedicatedBeManager = ConnectivityProxyPlugin.startDedicatedOleBackend(getDevelopmentTimeRepositoryAddress());

      // Same flow as the domain query, but for the Table item type and with only name and
      // description selected.
      CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(FourglStudioFileExtensions.ComponentFileType.Table.getItemType());

      cmGetBrowseList.setBdeManager(dedicatedBeManager, mCmElementContext);
      cmGetBrowseList.setErpPackage("*");
      if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(mProperties.getDevelopmentTimeRepositoryAddress()))
        cmGetBrowseList.setBdeName("StudioComponent");
      cmGetBrowseList.addSelection("name");
      cmGetBrowseList.addSelection("description");

      ResponseMessage response = cmGetBrowseList.execute(0, false);

      if (response.hasFault()) {
        throw new CoreException(response.getFaultStatus());
      }

      return response.getResponseMessageDataAreaAsDocument();
    } catch (Exception e) {
      processException(e);
    }
    finally {
      if (dedicatedBeManager != null) {
        ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedBeManager);
      }
    }

    return null;
  }

  @Override
  public Map<String, String> getBFlowDomains()
    throws CoreException
  {
    GetBFlowDomains msg = new GetBFlowDomains();

    // Queries the runtime repository instead of using the shared development-time manager.
    BdeManager beManager = ConnectivityProxyPlugin.getOLEBdeManager(getRunTimeRepositoryAddress());
    msg.setBdeManager(beManager, getActivityContext());

    ResponseMessage response = msg.execute();

    if (response.hasFault()) {
      throw new CoreException(response.getFaultStatus());
    }
    Document doc = response.getResponseMessageDataAreaAsDocument();

    Map<String, String> domains = new HashMap<>();
    NodeList domainNodes = doc.getElementsByTagName("domain");

    for (int i = 0; i < domainNodes.getLength(); ++i) {
      String id = null;
      String name = null;

      // Reads id and name from the direct children of each domain element; other child nodes are
      // ignored.
      NodeList fieldNodes = domainNodes.item(i).getChildNodes();

      for (int j = 0; j < fieldNodes.getLength(); ++j) {
        Node fieldNode = fieldNodes.item(j);
        if ("id".equals(fieldNode.getNodeName()) && fieldNode.getFirstChild() != null) {
          id = fieldNode.getFirstChild().getNodeValue();
        } else if ("name".equals(fieldNode.getNodeName()) && fieldNode.getFirstChild() != null) {
          name = fieldNode.getFirstChild().getNodeValue();
        }
      }

      // Domains missing either value are skipped. A repeated id keeps the name of its last
      // occurrence.
      if ((id == null) || (name == null))
        continue;
      domains.put(id, name);
    }

    return domains;
  }

  @Override
  public Document executeAddCommentToHook(String packageCode, String source)
    throws CoreException
  {
    try
    {
      AddCommentToHook msg = new AddCommentToHook(packageCode, source);

      msg.setBdeManager(getBdeManager(), getActivityContext());

      ResponseMessage response = msg.execute();

      if (response.hasFault()) {
        throw new CoreException(response.getFaultStatus());
      }
      return response.getResponseMessageDataAreaAsDocument();
    }
    catch (Exception e) {
      // The fault CoreException thrown inside the try is also caught here. It is logged and
      // rewrapped with a new status built from its message.
      throw new CoreException(processException(e));
    }
  }

  @Override
  public CMComponentProperties getComponentImplementation(String compName, String compType, String search)
  {
    GetOpenDeclaration function = new GetOpenDeclaration();

    function.setCompCodeFunction(compName);
    function.setCompTypeFunction(compType);
    function.setBdeManager(getBdeManager(), getActivityContext());
    function.setFunction(search);

    // A fault yields null. A non-fault reply whose line number is not decimal integer text throws
    // a NumberFormatException to the caller.
    ResponseMessage response = function.execute();

    if (!(response.hasFault())) {
      GetOpenDeclarationResponse info = new GetOpenDeclarationResponse(response);

      return new CMComponentProperties(info.getCompCodeFunction(), info.getCompTypeFunction(), Integer.valueOf(info.getLineno()).intValue());
    }

    return null;
  }

  @Override
  public Document getRelatedScriptComponents(String packageCode, String source) throws CoreException {
    GetRelatedComponentsForSource msg = new GetRelatedComponentsForSource(packageCode, source);
    msg.setBdeManager(getBdeManager(), getActivityContext());

    ResponseMessage response = msg.execute();

    // Unlike executeAddCommentToHook, the fault is thrown directly and is not logged.
    if (response.hasFault()) {
      throw new CoreException(response.getFaultStatus());
    }

    return response.getResponseMessageDataAreaAsDocument();
  }

  @Override
  public Document getScriptComponents(String componentType, String componentName)
    throws CoreException
  {
    try {
      GetScriptComponents scriptComponents = new GetScriptComponents();

      scriptComponents.setName(componentName);
      scriptComponents.setType(componentType);
      // The application base VRC from the project properties is sent as the version ID.
      scriptComponents.setVersionID(mProperties.getApplicationBaseVRC());
      scriptComponents.setBdeManager(getBdeManager(), getActivityContext());

      ResponseMessage response = scriptComponents.execute();

      if (response.hasFault()) {
        throw new CoreException(response.getFaultStatus());
      }
      return response.getResponseMessageDataAreaAsDocument();
    } catch (Exception e) {
      // Failures are logged and rethrown as CoreException.
      throw new CoreException(processException(e));
    }
  }

  @Override
  public IStatus validateBusinessObject(String bidName, String bidType, String implIdentifier)
  {
    ValidateBusinessObject vbo = new ValidateBusinessObject();
    vbo.setBidName(bidName);
    vbo.setBidType(bidType);
    vbo.setImplIdentifier(implIdentifier);
    vbo.setBaseVRC(mProperties.getApplicationBaseVRC());

    vbo.setBdeManager(getBdeManager(), getActivityContext());

    ResponseMessage response = vbo.execute();

    // Faults are logged and returned as the status, never thrown, so callers must check the
    // severity.
    if (response.hasFault()) {
      LNStudioCommonCorePlugin.log(response.getFaultStatus());
      return response.getFaultStatus();
    }
    return Status.OK_STATUS;
  }

  @Override
  public IStatus registerBusinessObject(String bidName, String bidType, String implIdentifier, String schemaVersion, String bi, String wsdl, String visibility)
  {
    RegisterBusinessObject rbo = new RegisterBusinessObject();
    rbo.setBidName(bidName);
    rbo.setBidType(bidType);
    rbo.setImplIdentifier(implIdentifier);
    rbo.setBaseVRC(mProperties.getApplicationBaseVRC());
    // Both library names insert "bl" after the first five characters: "abcdefgh" gives
    // "abcdeblfghsb00" here and "abcdeblfghst00" below. An identifier shorter than five characters
    // makes substring throw.
    rbo.setPublicLibrary(implIdentifier.substring(0, 5) + "bl" + implIdentifier.substring(5) + "sb00");
    rbo.setProtectedLibrary(implIdentifier.substring(0, 5) + "bl" + implIdentifier.substring(5) + "st00");
    // A null schema version is sent as an empty string. The bi, wsdl and visibility values pass
    // through unchanged.
    rbo.setSchemaVersion((schemaVersion == null) ? "" : schemaVersion);
    rbo.setBI(bi);
    rbo.setWSDL(wsdl);
    rbo.setVisibility(visibility);

    rbo.setBdeManager(getBdeManager(), getActivityContext());

    ResponseMessage response = rbo.execute();

    if (response.hasFault()) {
      LNStudioCommonCorePlugin.log(response.getFaultStatus());
      return response.getFaultStatus();
    }
    return Status.OK_STATUS;
  }

  /**
   * Reads the attributes, changes only the read-only flag, and writes them back. Eclipse returns
   * null attributes for a resource that does not exist, so the resource must exist.
   */
  private void setReadOnly(IResource resource, boolean readonly)
    throws CoreException
  {
    ResourceAttributes fileAttributes = resource.getResourceAttributes();
    fileAttributes.setReadOnly(readonly);
    resource.setResourceAttributes(fileAttributes);
  }

  protected IProject getProject() {
    return mProject;
  }

  @Override
  public BdeManager getBdeManager()
  {
    return mBdeManager;
  }

  @Override
  public Element getActivityContext()
  {
    return mCmElementContext;
  }

  public String getDevelopmentTimeRepositoryAddress()
  {
    return mBCaddress;
  }

  @Override
  public ProjectProperties getProjectProperties() {
    return mProperties;
  }

  @Override
  public String getRunTimeRepositoryAddress()
  {
    return mRTaddress;
  }

  @Override
  public String getBaseVRC()
  {
    // Returns null when no project properties are set.
    String baseVRC = null;

    ProjectProperties projProps = getProjectProperties();

    if (projProps != null) {
      baseVRC = projProps.getApplicationBaseVRC();
    }

    return baseVRC;
  }

  @Override
  public BdeManager getRuntimeBdeManager() throws CoreException {
    // A manager for the runtime address is requested on every call rather than cached.
    return ConnectivityProxyPlugin.getOLEBdeManager(mRTaddress);
  }

  @Override
  public Document getRevisions(String name, String type, String versionID)
    throws CoreException
  {
    GetRevisions revisions = new GetRevisions(name, type, versionID);

    revisions.setBdeManager(getBdeManager(), getActivityContext());

    ResponseMessage response = revisions.execute();

    if (response.hasFault()) {
      throw new CoreException(response.getFaultStatus());
    }

    return response.getResponseMessageDataAreaAsDocument();
  }

  @Override
  public void launchSession(String sessionID, String sessionCode, int companyNumber, boolean debugMode, boolean profileMode, boolean profileSort, String profileFilter, String profileServerDir, String profileClientDir, boolean profileDefaultBrowser, String sessionArgs, IProject project)
    throws CoreException
  {
    LaunchProcess launchProcess = new LaunchProcess();

    launchProcess.setSessionID(sessionID);
    launchProcess.setSessionCode(sessionCode);
    launchProcess.setDebugMode(debugMode);
    // The company number is sent as decimal text, so 100 becomes "100".
    launchProcess.setCompanyNumber(companyNumber + "");
    launchProcess.setProfileMode(profileMode);
    // Profile sort, filter, directories and browser flag are sent only when profiling is on;
    // otherwise they are ignored.
    if (profileMode) {
      launchProcess.setProfileSort(profileSort);
      launchProcess.setProfileFilter(profileFilter);
      launchProcess.setProfileServerDir(profileServerDir);
      launchProcess.setProfileClientDir(profileClientDir);
      launchProcess.setProfileDefaultBrowser(profileDefaultBrowser);
    }

    launchProcess.setSessionArgs(sessionArgs);
    // The event address is derived from the project properties through ProjectServer.
    launchProcess.setEventAdress(ProjectServer.getDebugConnectionEventAddress(getProjectProperties()));

    // The session runs on the runtime repository, not the development-time manager.
    launchProcess.setBdeManager(getRuntimeBdeManager(), getActivityContext());

    ResponseMessage response = launchProcess.execute();

    // A missing response is turned into a logged error that names the session and is thrown.
    if (response == null)
    {
      IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", String.format("Session \"%s\" could not be launched", sessionID));

      LNStudioCommonCorePlugin.log(error);

      throw new CoreException(error);
    }
    if (response.hasFault()) {
      LNStudioCommonCorePlugin.log(response.getFaultStatus());
      throw new CoreException(response.getFaultStatus());
    }
  }

  @Override
  public IDebugRuntime createDebugRuntime(IFourglProcess fourglProcess)
    throws CoreException
  {
    // Builds two managers for the same backend ID, passing the runtime address first and the
    // development-time address second, together with the activity context and the process ID.
    return new DebugRuntime(ConnectivityProxyPlugin.getDebugRuntimeBdeManager(fourglProcess.getBackendID(), getRunTimeRepositoryAddress()), ConnectivityProxyPlugin.getDebugRuntimeBdeManager(fourglProcess.getBackendID(), getDevelopmentTimeRepositoryAddress()), getActivityContext(), fourglProcess.getProcessID());
  }
}
