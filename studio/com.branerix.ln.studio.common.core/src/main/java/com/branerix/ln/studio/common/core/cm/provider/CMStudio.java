/*
 * Links component files in one project's workspace to the configuration management store. Each CM
 * action checks the file, calls the project's CM connector, writes the component it returns back
 * into the workspace, records the new state in the project's administration and fires a
 * resource-changed event. The connector is created once in the constructor; if that fails, the
 * stored exception is rethrown by later calls that reach the connector. Actions that write files
 * switch workspace auto-build off and restore its earlier state in a finally block. The store side
 * answers searches and fills package, component type, module and component trees on first use,
 * caching the package lists per instance. Lookup methods log failures and return null or false
 * instead of throwing.
 */
package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.ICMConnector;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.model.ApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.IApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.IComponent;
import com.branerix.ln.studio.common.core.cm.model.IComponentType;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.cm.model.IModule;
import com.branerix.ln.studio.common.core.cm.model.IPackage;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.cm.response.TDEResponse;
import com.branerix.ln.studio.common.core.model.component.SoftwareComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.core.validation.ValidationProblems;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.team.core.TeamException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One instance serves as both the CM action side and the store side for a project, since
 * getCMStore and getCMComponent both return this instance.
 */
public class CMStudio implements ICMComponent, ICMStore
{

	/**
	 * Tag name of the entries in the connector's modified-components response;
	 * getModifiedComponents collects every descendant element with this name.
	 */
	private static final String MOD_COMPONENT = "ModifiedComponent";
	/**
	 * Per-project administration holding the checked-out, dirty, expired and created flags of
	 * workspace files; it is set once in the constructor.
	 */
	private IAdministration mAdministration = null;
	/** The project, default can be null */
	private IProject mProject;
	/**
	 * Package trees cached by getPackagesAndModules, one list without the type level and one with
	 * it. Null means not loaded yet, so a failed load is tried again on the next call.
	 */
	private List<IContainer> packagesModules = null;
	private List<IContainer> packagesTypesModules = null;

	/**
	 * Connector to the CM store. It is null when its creation failed, and mCmConnectorException
	 * then holds the wrapped cause that calls needing the connector rethrow.
	 */
	private ICMConnector mCmConnector;
	private CoreException mCmConnectorException;
	/**
	 * Set in the constructor when the development-time repository reports DOM debugging support;
	 * together with mUpdateRelatedComponents it decides whether updateComponent recovers report
	 * components.
	 */
	private boolean mSupportsDomDebugging = false;
	
	/**
	 * Read only by updateComponent; true by default and changed through
	 * setUpdateRelatedComponents.
	 */
	private boolean mUpdateRelatedComponents = true;
	
	/**
	 * Any exception from connector creation, cache setup or the capability check is wrapped and
	 * kept, not thrown, so construction succeeds and the failure shows on the first CM call. If
	 * the failure comes after the connector was created, the connector stays set and is used.
	 */
	CMStudio(IResource resource)
	{
		mProject = resource.getProject();
		if (mAdministration == null)
		{
			mAdministration = Administration.getAdministration(mProject);
		}
		try
		{
			mCmConnector = CMConnectorFactory.createCMConnector(mProject);
			FourglCache.getDefault(mProject);
			if(FourglStudioCapabilities.Capability.supportsDomDebugging.hasCapability(ProjectProperties.instance(mProject).getDevelopmentTimeRepositoryAddress()))
				mSupportsDomDebugging = true;
		}
		catch (Exception ex)
		{
			// processException returns CoreExceptions unchanged and wraps everything else, so the
			// stored value is always a CoreException.
			mCmConnectorException = processException(ex);
		}
	}

	/* 
	 * **********************************************************************************************************************
	 * *****************	ICMComponent implementation methods
	 * **********************************************************************************************************************
	 */

	public void unregister(IFile file)
	{
		// Drops the file from the administration only; the CM store is not contacted.
		mAdministration.remove(file);
	}

	public boolean isChanged(IResource resource)
	{
		// getFile turns non-file resources into null before the administration is asked.
		return mAdministration.isChangedInProject(getFile(resource));
	}

	public boolean isCheckedout(IResource resource)
	{
		return mAdministration.isCheckedout(getFile(resource));
	}

	public void removeAllComponents()
	{
		mAdministration.removeAllComponents();
	}
	
	public boolean containsCheckOutComponent()
	{
		return mAdministration.containsCheckOutComponent();
	}
	
	public boolean isDirty(IResource resource)
	{
		return mAdministration.isDirty(getFile(resource));
	}

	public boolean isExpired(IResource resource)
	{
		return mAdministration.isExpired(getFile(resource));
	}

	public boolean isPresent(IFile aFile)
	{
		return mAdministration.isInAdministration(aFile);
	}

	public boolean isVSCHappy(IResource aResource)
	{
		IFile lFile = getFile(aResource);
		// Properties come from the resource's own project, not from mProject.
		ProjectProperties lProperties = ProjectProperties.instance(aResource);
		// When version control is off, every resource counts as happy and the administration is
		// not consulted.
		if (lProperties.isVSCEnabled())
		{
			return mAdministration.isVSCHappy(lFile);
		}
		else
		{
			return true;
		}
	}

	/**
	 * Returns a reason text rather than a flag: a fixed message for extension scripts, otherwise
	 * whatever the connector answers. The resource must be an existing, synchronized file, which
	 * is checked before anything else.
	 */
	public String isExpireAllowed(IResource resource) throws CoreException{
		checkFile(resource);
		try
		{
			if (mCmConnector == null)
			{
				// Rethrows the construction failure; the catch below passes it on unchanged
				// because it is already a CoreException.
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties((IFile)resource);
			if(compProp.isExtensionScript()){
				return "Component is an Extension Script";
			}
			return mCmConnector.isExpireAllowed(compProp);
		}
		catch (Exception e)
		{
			throw processException(e);
		}
	}
	
	public void setUpdateRelatedComponents(boolean updateRelated){
		mUpdateRelatedComponents = updateRelated;
	}
	
	/**
	 * Sends the file's component element and revision text to the store and marks the file in the
	 * administration as not checked out but created or checked in. It then overwrites the
	 * workspace file with the component the connector returns.
	 */
	public void checkin(IResource resource, String revisionText) throws CoreException
	{
		checkFile(resource);
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}

			// SoftwareComponent parses the workspace file; its name, type and description key the
			// CM request.
			SoftwareComponent sc = new SoftwareComponent((IFile)resource, true);
			
			CMComponentProperties compProp = new CMComponentProperties(sc.getName(), sc.getType(), sc.getDescription());
			// Extension scripts are refused with an INFO status that is logged and thrown; nothing
			// is sent to the store.
			if(compProp.isExtensionScript()){
				Status info = new Status(IStatus.INFO, "com.branerix.ln.studio.common.core", "Action is not allowed.\nScript \"" +compProp.getName() +"\" should be handled by the Extension Modeler.");
					LNStudioCommonCorePlugin.log(info);
					throw new CoreException(info);
			}
			
			Element eComponentInput = sc.getRoot();

			Element eComponentOutput = mCmConnector.checkIn(compProp, eComponentInput, revisionText);
			// The arguments follow the pattern used throughout: checked-out flag, a third flag
			// that is always false, and the created-or-checked-in flag, here true after a
			// check-in.
			mAdministration.updateComponent((IFile)resource, false, false, true);
			saveResource(eComponentOutput);
			LNStudioCommonCorePlugin.getDefault().fireResourceChanged(resource);
		}
		catch (Exception ex)
		{
			throw processException(ex);
		}
	}


	/**
	 * Fetches a component by name and type and writes it as a new workspace file, which it
	 * returns. It returns null if the store has nothing, or the existing file untouched if one
	 * already sits at the default path.
	 */
	public IFile copyToWorkspace(String componentName, String componentType) throws CoreException
	{
		// setAutobuild returns the state before the change, so passing that value back restores
		// whatever the user had; the finally block restores it on every exit.
		boolean lAutoBuildState = setAutobuild(false);
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}

			CMComponentProperties compProp = new CMComponentProperties(componentName, componentType); 
			//first check if it's allowed to copy the component (if the package to which it belongs is readonly)

			String packageName = componentName.startsWith("o") ? componentName.substring(1, 3) : componentName.substring(0, 2);
                // The package code comes from the name just computed: characters 1 and 2 when the
                // name starts with a lowercase o, else characters 0 and 1. So oab123 and ab123
                // both give ab. A name too short for this fails with an index exception, which the
                // catch wraps.
                ProjectProperties properties = ProjectProperties.instance(mProject);
                // Packages outside the software application and read-only packages are both
                // refused with an INFO status before the store is contacted.
                if(!properties.packageExistsInSoftwareApplication(packageName)){
                        Status info = new Status(IStatus.INFO, "com.branerix.ln.studio.common.core", "Copying component is not allowed.\nPackage \"" +packageName + "\" is not included in application.");
                        throw new CoreException(info);
                }
			if(properties.isPackageReadonly(packageName)){
				Status info = new Status(IStatus.INFO, "com.branerix.ln.studio.common.core", "Copying standard application component is not allowed.");
				throw new CoreException(info);
			}
			// A null result ends the method with null before any file is written or registered.
			Element newComponent = mCmConnector.get(compProp);
			
			if (newComponent == null)
			{
				return null;
			}
			TDEFactory f = new TDEFactory();
			TDEProperties outputComponent = f.getTDEProperties(newComponent);
			
			// Check if a file with the default name already exists
			TDEResource tdeResource = new TDEResource(mProject, outputComponent);
			IPath path = tdeResource.filePath();
			// An existing file is returned as is; it is not overwritten and its administration
			// entry is not changed.
			if (mProject.exists(path))
			{
				setAutobuild(lAutoBuildState);
				return mProject.getFile(path);
			}
			
			IFile file = saveResource(outputComponent);
			// The new file is added to the administration with false, then its checked-out and
			// expired flags are copied from the version info the store returned.
			mAdministration.add(file, false);
			boolean isCO = outputComponent.getVersion().isCheckedOut();
			boolean isExp = outputComponent.getVersion().isExpired();
			boolean createdOrCheckedIn = false;
			// The created-or-checked-in flag is set only when the parallel checkout field equals
			// yes_cur_act. Any other value, including null, leaves it false, since equals is
			// called on the literal.
			if("yes_cur_act".equals(outputComponent.getVersion().isCheckedOutParallel)){
				createdOrCheckedIn = true;
			}
			mAdministration.updateComponent(file, isCO, false, createdOrCheckedIn);
			mAdministration.setExpired(file, isExp);
			// Validation markers are cleared after the write, so problems found in the file's
			// earlier content do not remain on it.
			ValidationProblems.cleanValidationMarkers(file);
			setAutobuild(lAutoBuildState);
			LNStudioCommonCorePlugin.getDefault().fireResourceChanged(file);
			return file;
		}
		catch (Exception ex)
		{
			throw processException(ex);
		}finally{
			setAutobuild(lAutoBuildState);
		}
	}
	
	/**
	 * Reads a component into memory without touching the workspace or the administration. fullGet
	 * is passed to the connector, and the two-argument overload passes false.
	 */
	public TDEProperties copyToMemory(String componentName, String componentType, boolean fullGet) throws CoreException
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties(componentName, componentType); 
			Element newComponent = mCmConnector.get(compProp, fullGet);
			TDEFactory f = new TDEFactory();
			return f.getTDEProperties(newComponent);
		}
		catch (Exception ex)
		{
			throw processException(ex);
		}
	}
	
	/**
	 * Works like copyToMemory but fetches one revision, picked by versionID and number as the
	 * connector expects them.
	 */
	public TDEProperties copyRevisionToMemory(String componentName, String componentType, String versionID, String number) throws CoreException
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties(componentName, componentType); 
			Element newComponent = mCmConnector.getRevision(compProp, versionID, number);
			TDEFactory f = new TDEFactory();
			return f.getTDEProperties(newComponent);
		}
		catch (Exception ex)
		{
			throw processException(ex);
		}
	}
	public TDEProperties copyToMemory(String componentName, String componentType) throws CoreException
	{
		return copyToMemory(componentName, componentType, false);
	}
	
	/**
	 * Refreshes a workspace file from the store with a full get, rewrites it, syncs the
	 * administration flags and may recover related DOM components. checkFile runs before
	 * auto-build is touched, so a bad resource throws without changing the workspace setting.
	 */
	public IFile updateComponent(IResource resource) throws CoreException
	{
		checkFile(resource);
		boolean lAutoBuildState = setAutobuild(false);			
		try
		{
			try
			{
				CMComponentProperties compProp = new CMComponentProperties((IFile)resource);

				if (mCmConnector == null)
				{
					throw mCmConnectorException;
				}
				Element newComponent = mCmConnector.get(compProp, true);
				TDEFactory f = new TDEFactory();
				TDEProperties outputComponent = f.getTDEProperties(newComponent);
				boolean isCO = outputComponent.getVersion().isCheckedOut();
				boolean isExp = outputComponent.getVersion().isExpired();
				// The flags below are set on the passed resource rather than on the file that
				// saveResource returns.
				IFile file = saveResource(outputComponent);
				boolean createdOrCheckedIn = false;
				if("yes_cur_act".equals(outputComponent.getVersion().isCheckedOutParallel)){
					createdOrCheckedIn = true;
				}
				mAdministration.updateComponent((IFile)resource, isCO, false, createdOrCheckedIn);
				mAdministration.setExpired((IFile)resource, isExp);
				// If the component is not checked out, then we reset the created flag in case
				// it was still set.
				if("no".equals(outputComponent.getVersion().isCheckedOutParallel)){
					mAdministration.setCreated((IFile)resource, false);
				}
				ValidationProblems.cleanValidationMarkers(file);
				setAutobuild(lAutoBuildState);
				LNStudioCommonCorePlugin.getDefault().fireResourceChanged(resource);
				
				// Report recovery runs only when the setter has not turned it off, the repository
				// supports DOM debugging and the fetched component is a DR_Report. CoreExceptions
				// inside it are only logged; other failures are wrapped and thrown here, after the
				// file has already been written.
				if(mUpdateRelatedComponents && mSupportsDomDebugging && outputComponent instanceof DR_Report){
					recoverDocumentManagementComponents((DR_Report)outputComponent);
				}
				return file;
			}
			catch (Exception ex)
			{
				throw processException(ex);
			}
		}finally{
			setAutobuild(lAutoBuildState);
		}
	}


	/**
	 * Registers a new component in the store from in-memory properties and writes the store's
	 * response into the workspace through TDEResponse. The file is added to the administration
	 * with true and refreshed one level deep.
	 */
	public IFile create(TDEProperties newComponent) throws CoreException
	{
		boolean lAutoBuildState = setAutobuild(false);			
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties(newComponent.getName(), newComponent.getType(), newComponent.getDescription()); 

			// The properties are serialized to a DOM. The store returns its own version of the
			// component, and that version, not the input, is what gets written.
			Element newComponentElement = newComponent.createDOM().getDocumentElement();
			newComponentElement = mCmConnector.create(compProp, newComponentElement);
			TDEResponse tde = new TDEResponse(newComponentElement);
			IFile newFile = (IFile)tde.createInWorkSpace(mProject);

			mAdministration.add(newFile, true);
			newFile.refreshLocal(IResource.DEPTH_ONE, null);
			setAutobuild(lAutoBuildState);
			LNStudioCommonCorePlugin.getDefault().fireResourceChanged(newFile);
			return newFile;
		}
		catch (Exception e)
		{
			throw processException(e);
		}finally{
			setAutobuild(lAutoBuildState);
		}
	}


	/**
	 * Checks a component out, marks it checked out in the administration and rewrites the file
	 * from the connector's response. The file is then read back from disk; when checkOutAction
	 * reports true, the file is saved and pushed back to the store through copyToCMStore.
	 */
	public void checkout(IResource resource) throws CoreException
	{
		checkFile(resource);
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties((IFile)resource);
			if(compProp.isExtensionScript()){
				Status info = new Status(IStatus.INFO, "com.branerix.ln.studio.common.core", "Action is not allowed.\nScript \"" +compProp.getName() +"\" should be handled by the Extension Modeler.");
					LNStudioCommonCorePlugin.log(info);
					throw new CoreException(info);
			}
			Element eComponentOutput = mCmConnector.checkOut(compProp);
			mAdministration.updateComponent((IFile)resource, true, false, false);
			saveResource(eComponentOutput);
			TDEFactory f = new TDEFactory();
			// Reads the file that was just saved, so checkOutAction sees the version the store
			// returned.
			TDEProperties outputComponent = f.getTDEProperties(getFile(resource));
			if (outputComponent.checkOutAction())
			{
				outputComponent.save();
				copyToCMStore(resource);
			}
			LNStudioCommonCorePlugin.getDefault().fireResourceChanged(resource);
		}
		catch (Exception e)
		{
			throw processException(e);
		}

	}
	
	/**
	 * Uploads the file's current content to the store without checking it in, then clears the
	 * dirty flag through setDirtyOnlyIfCheckedOut.
	 */
	public void copyToCMStore(IResource resource) throws CoreException
	{
		checkFile(resource);
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties((IFile)resource);
			// Read before the upload and copied into the CM save batch number after a successful
			// put, so both numbers then match; an editor batch of 7 leaves a CM batch of 7. When
			// it is null, the file is not saved again.
			String editorSaveBatchNr = tdeProperties.getEditorSaveBatchNr();

			SoftwareComponent sc = new SoftwareComponent((IFile)resource, true);
			
			CMComponentProperties compProp = new CMComponentProperties(sc.getName(), sc.getType(), sc.getDescription());
			Element eComponentInput = sc.getRoot();

			mCmConnector.put(compProp, eComponentInput);
			mAdministration.setDirtyOnlyIfCheckedOut((IFile)resource, false);
			
			if (editorSaveBatchNr != null)
			{
				tdeProperties.setCMSaveBatchNr(editorSaveBatchNr);
				tdeProperties.save();
			}
			
			LNStudioCommonCorePlugin.getDefault().fireResourceChanged(resource);
		}
		catch (Exception e)
		{
			throw processException(e);
		}
	}

	
	/**
	 * Deletes the component from the store only; this method changes neither the workspace file
	 * nor the administration entry.
	 */
	public void remove(IResource resource) throws CoreException
	{
		checkFile(resource);
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties((IFile)resource);
			
			mCmConnector.remove(compProp);
		}
		catch (Exception e)
		{
			throw processException(e);
		}
	}
	
	/**
	 * Does the same removal keyed directly by component properties, so no file check is made.
	 */
	public void remove(CMComponentProperties compProp) throws CoreException
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			mCmConnector.remove(compProp);
		}
		catch (Exception e)
		{
			throw processException(e);
		}
	}
	

	/**
	 * Undoes a checkout in the store, then makes a second get only to read the parallel checkout
	 * field for the created-or-checked-in flag. The file itself is rewritten from the uncheckOut
	 * response.
	 */
	public void uncheckout(IResource resource) throws CoreException
	{
		checkFile(resource);
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			CMComponentProperties compProp = new CMComponentProperties((IFile)resource);
			if(compProp.isExtensionScript()){
				Status info = new Status(IStatus.INFO, "com.branerix.ln.studio.common.core", "Action is not allowed.\nScript \"" +compProp.getName() +"\" should be handled by the Extension Modeler.");
					LNStudioCommonCorePlugin.log(info);
					throw new CoreException(info);
			}
			Element eComponentOutput = mCmConnector.uncheckOut(compProp);
			Element newComponent = mCmConnector.get(compProp);
			TDEFactory f = new TDEFactory();
			TDEProperties outputComponent = f.getTDEProperties(newComponent);
			boolean createdOrCheckedIn = false;
			if("yes_cur_act".equals(outputComponent.getVersion().isCheckedOutParallel)){
				createdOrCheckedIn = true;
			}
			mAdministration.updateComponent((IFile)resource, false, false, createdOrCheckedIn);
			saveResource(eComponentOutput);
			ValidationProblems.cleanValidationMarkers((IFile)resource);
			LNStudioCommonCorePlugin.getDefault().fireResourceChanged(resource);
		}
		catch (Exception e)
		{
			throw processException(e);
		}
	}

	/**
	 * Both overloads write a component into the project through createInWorkSpace and return the
	 * resulting file; this one first parses the connector's response element.
	 */
	private IFile saveResource(Element eResponse) throws CoreException
	{
		TDEFactory f = new TDEFactory();
		TDEProperties outputComponent = f.getTDEProperties(eResponse);
		return saveResource(outputComponent);
	}
	
	private IFile saveResource(TDEProperties outputComponent) throws CoreException
	{
		return (IFile)outputComponent.createInWorkSpace(mProject);
	}

	/* 
	 * **********************************************************************************************************************
	 * *****************	ICMStore implementation methods
	 * **********************************************************************************************************************
	 */
	
	public ICMStore getCMStore()
	{
		// The instance itself implements ICMStore, so the cast changes only the static type.
		return (ICMStore)this;
	}

	/**
	 * Store lookups log any failure, including a missing connector, and return null instead of
	 * throwing, so callers must handle null.
	 */
	public CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType compType, String erpPackage, String searchPattern, int maxNoObjects, boolean includeExpired)
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			return mCmConnector.searchComponents(compType, erpPackage, searchPattern, maxNoObjects, includeExpired);
		}
		catch (Exception e)
		{
			LNStudioCommonCorePlugin.log(processException(e).getStatus());
		}
		return null;
	}

	public CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType compType, String nameStart, int maxNoObjects, boolean includeExpired)
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			return mCmConnector.listComponents(compType, nameStart, maxNoObjects, includeExpired);
		}
		catch (Exception e)
		{
			LNStudioCommonCorePlugin.log(processException(e).getStatus());
		}
		return null;
	}


	public CMComponentProperties getComponent(FourglStudioFileExtensions.ComponentFileType compType, String name, boolean includeExpired)
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			return mCmConnector.getComponent(compType, name, includeExpired);
		}
		catch (Exception e)
		{
			LNStudioCommonCorePlugin.log(processException(e).getStatus());
		}
		return null;
	}


	/**
	 * Unlike the lookups above, this method lets failures propagate; browsing comes from the
	 * concrete connector class the connector is cast to.
	 */
	public CmBrowseComponents browseComponents(String sType, String erpPackage, String searchPattern, int browseAction) throws Exception
	{
		if (mCmConnector == null)
		{
			throw mCmConnectorException;
		}
		return ((BaanSCMConnector) mCmConnector).browseComponents(sType, erpPackage, searchPattern, browseAction);
	}


	/**
	 * Loads a package's component types from the store the first time they are asked for, meaning
	 * while the list is null or empty, and returns the package's own list. A non-OK status becomes
	 * a CoreException; a null package gives an ERROR status carrying code OK.
	 */
	public List <?> getComponentTypes(IPackage pack) throws Exception
	{
		if (mCmConnector == null)
		{
			throw mCmConnectorException;
		}
		
		if (pack != null)
		{
			if ((pack.getComponentTypes() == null) || (pack.getComponentTypes().size() == 0))
			{
				try
				{
					IStatus status = ((BaanSCMConnector) mCmConnector).setComponentTypes(pack);
					
					if (status.getSeverity() != IStatus.OK)
					{
						throw new CoreException(status);
					}
				}
				catch (TeamException e)
				{
					// TeamExceptions pass through unchanged; nothing in these loaders wraps other
					// exceptions either.
					throw e;
				}
			}
			
			return pack.getComponentTypes();
		}
		else
		{
			Status status = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Package is null", null);
			throw new CoreException(status);
		}
	}

	/**
	 * Uses the same lazy loading for a module's components, but the list is also reloaded when it
	 * holds a component named Phantom. Because the checks short-circuit, hasPhantomComponent only
	 * sees a non-null, non-empty list. The connector is needed only for a reload, so cached lists
	 * come back even without one.
	 */
	public List <?> getComponents(IModule module) throws Exception 
	{
		if (module != null)
		{
			if ( (module.getComponents() == null) || 
				 (module.getComponents().size() == 0) || 
				 (hasPhantomComponent(module) == true) ) // If a module has a phantom component, always refresh to really get the right components
			{
				try
				{
					if (mCmConnector == null)
					{
						throw mCmConnectorException;
					}
					
					// Old entries, including any Phantom one, are removed before the connector
					// fills the module again.
					module.removeComponents();
					IStatus status = ((BaanSCMConnector) mCmConnector).setComponents(module);
					
					if (status.getSeverity() != IStatus.OK)
					{
						throw new CoreException(status);
					}
				}
				catch (TeamException e)
				{
					throw e;
				}
			}
			return module.getComponents();
		}
		else
		{
			Status status = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Module is null", null);
			throw new CoreException(status);
		}
	}
	
	/**
	 * Scans until the first component whose name is exactly Phantom; a different case does not
	 * match, and an empty module returns false.
	 */
	private boolean hasPhantomComponent(IModule module)
	{
		boolean hasPhantom = false;
		IComponent component;
		
		if ( (module != null) && 
			 (module.getComponents().size() > 0) )
		{
			List<?> components = module.getComponents();
			
			for (int i = 0; (i < components.size()) && (hasPhantom == false); i++)
			{
				component = (IComponent)components.get(i);
				hasPhantom = component.getName().equals("Phantom");
			}
		}
		
		return hasPhantom;
	}
	
	/**
	 * Only component types with dynamic modules are loaded from the store, and only while their
	 * list is null or empty. Types with static modules return their list as is, and a type that
	 * supports neither is an error. A type with dynamic modules is never checked against
	 * supportsModules.
	 */
	public List <?> getModules(IComponentType compType) throws Exception
	{
		if (compType != null)
		{
			if (compType.supportsDynamicModules())
			{
				if ((compType.getModules() == null) || (compType.getModules().size() == 0))
				{
					try
					{
						if (mCmConnector == null)
						{
							throw mCmConnectorException;
						}
						
						IStatus status = ((BaanSCMConnector) mCmConnector).setModules(compType);
						
						if (status.getSeverity() != IStatus.OK)
						{
							throw new CoreException(status);
						}
					}
					catch (TeamException e)
					{
						throw e;
					}
				}
			}
			else if (!compType.supportsModules())
			{
				Status status = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Component Type Does Not Support Modules", null);
				throw new CoreException(status);			
			}
			
			return compType.getModules();
		}
		else
		{
			Status status = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Component Type Is Null", null);
			throw new CoreException(status);
		}
	}
	
	/**
	 * Builds a fresh application server from the project properties, lets the connector fill its
	 * packages and modules at the requested level, and returns its package list; nothing is cached
	 * here.
	 */
	private List<IContainer> getPackagesModules(boolean bTypeLevel) throws Exception
	{
		IApplicationServer appserver = getApplicationServer();
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			
			IStatus status = ((BaanSCMConnector) mCmConnector).setPackagesAndModules(appserver, bTypeLevel);
			if (status.getSeverity() != IStatus.OK)
			{
				throw new CoreException(status);
			}
		}
		catch (TeamException e)
		{
			throw e;
		}
		return appserver.getPackages();
	}


	/**
	 * Caches each level separately for the life of this instance. Nothing resets the caches, so
	 * later store changes are not seen through this method.
	 */
	public List<IContainer> getPackagesAndModules(boolean bTypeLevel) throws Exception
	{
		if (bTypeLevel)
		{
			if (packagesTypesModules == null)
			{
				packagesTypesModules = getPackagesModules(true);
			}
			
			return packagesTypesModules;
		}
		else
		{
			if (packagesModules == null)
			{
				packagesModules = getPackagesModules(false);
			}
			
			return packagesModules;
		}
	}


	/**
	 * Creates a new ApplicationServer on each call from the project's software application name
	 * and description.
	 */
	public IApplicationServer getApplicationServer()
	{
		ProjectProperties properties = ProjectProperties.instance(mProject);
		String name = properties.getSoftwareApplicationName();
		String description = properties.getSoftwareApplicationDescription();
		return new ApplicationServer(mProject, name, description);
	}

	
	/**
	 * Returns one entry per ModifiedComponent element found anywhere below the response root, in
	 * document order. Three matches give an array of three; none gives an empty array. Any failure
	 * is logged and null is returned.
	 */
	public CMComponentProperties[] getModifiedComponents(String timestamp, String componentType)
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			Element eModComponents = mCmConnector.getModifiedComponents(timestamp, componentType);
			NodeList nl = eModComponents.getElementsByTagName(MOD_COMPONENT);
			CMComponentProperties[] mcList = new CMComponentProperties[nl.getLength()];
			for (int i = 0; i < nl.getLength(); i++)
			{
				Element eMC = (Element)nl.item(i);
				mcList[i] = new CMComponentProperties(eMC);
			}
			return mcList;
		}
		catch (Exception e)
		{
			LNStudioCommonCorePlugin.log(processException(e).getStatus());
		}
		return null;
	}

	/* 
	 * **********************************************************************************************************************
	 * *****************	Local private methods
	 * **********************************************************************************************************************
	 */

	private IFile getFile(IResource resource)
	{
		// Maps null and non-file resources to null, so administration queries receive only files
		// or null.
		if ((resource != null) && resource instanceof IFile)
			return (IFile)resource;
		return null;
	}
	
	/**
	 * @param resource
	 * @throws CoreException
	 */
	private void checkFile(IResource resource) throws CoreException
	{
		// Files must exist and be in sync with the file system at depth zero. Folders get their
		// own message, and anything else, including null, gets the generic one. In every case the
		// status is logged before it is thrown.
		if ((resource != null) && (resource instanceof IFile))
		{
			if (!(resource.exists()) || !(resource.isSynchronized(IResource.DEPTH_ZERO)))
			{
				IStatus status = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", 
						IStatus.OK, "Error, Cannot perform CM Action, resource does not exist or is not synchronized with the workspace", null);
				
				LNStudioCommonCorePlugin.log(status);
				throw new CoreException(status);
			}
		}
		else
		{
			String sError = null;
			
			if (resource instanceof IFolder)
			{
				sError = "FourglStudio Configuration Management can only perform CM actions on Component Files, not on folders";
			}
			else
			{
				sError = "Error, Cannot perform CM Action, resource is null or not a component file";
			}
			
			IStatus status = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, sError, null);
			LNStudioCommonCorePlugin.log(status);
			throw new CoreException(status);
		}
	}
	
	/**
	 * @param Throwable
	 *            t
	 * @post A CoreException is created in which the Throwable t and message are encoded.
	 */
	private CoreException processException(Throwable t)
	{
		// CoreExceptions pass through unchanged, so their status reaches the caller. Anything else
		// becomes an ERROR status whose message is the throwable's toString; the throwable is not
		// attached as the cause.
		if (t instanceof CoreException)
		{
			return (CoreException)t;
		}
		IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Error occured; "+t.toString(), null);
		return new CoreException(error);
	}

	/**
	 * Returns the auto-build state read before any change and writes the workspace description
	 * only when the requested state differs. A CoreException from setDescription is caught here
	 * with no further action, and the returned value is still the earlier state.
	 */
	private boolean setAutobuild(boolean newState)
	{
		 IWorkspace workspace = ResourcesPlugin.getWorkspace();
		 IWorkspaceDescription description = workspace.getDescription();
		 boolean autoBuilding = description.isAutoBuilding();
		 if (autoBuilding != newState)
		 {
			 description.setAutoBuilding(newState);
			 try
			 {
				workspace.setDescription(description);
			} catch (CoreException e)
			{
			}
		 }
		 return autoBuilding;
	}
	
	public ICMComponent getCMComponent() {
		return this;
	}
	
	/**
	 * The connector's exists call returns a string: null counts as absent and any other value as
	 * present. Failures are logged and read as false, so a store error looks the same as a missing
	 * component.
	 */
	public boolean exists(FourglStudioFileExtensions.ComponentFileType type, String sComponentName, boolean bIncludeProjectLock)
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			else if (mCmConnector.exists(type.getItemType(),sComponentName, bIncludeProjectLock) == null)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			LNStudioCommonCorePlugin.log(processException(e).getStatus());
		}
		
		return false;
	}
	
	/**
	 * Makes the same exists call without the project lock and returns its string as the
	 * description; null means the component is absent or a failure was logged.
	 */
	public String getComponentDescription(FourglStudioFileExtensions.ComponentFileType type, String sComponentName)
	{
		try
		{
			if (mCmConnector == null)
			{
				throw mCmConnectorException;
			}
			else
			{
				return mCmConnector.exists(type.getItemType(),sComponentName, false);
			}
		}
		catch (Exception e)
		{
			LNStudioCommonCorePlugin.log(processException(e).getStatus());
		}
		
		return null;
	}
	
	/**
	 * Asks the runtime for the report's DOM components, held in a TreeMap so they are visited in
	 * key order. For each one whose source the report can resolve, it fetches that source again
	 * from the runtime by component name and file extension. A CoreException is logged with a
	 * callback failure message and not rethrown.
	 */
	private void recoverDocumentManagementComponents(DR_Report report) throws FglException{
		try
		{
			IBseRuntime lRuntime = BseRuntimeFactory.createBseRuntime(mProject);

			TreeMap<String, DocumentOutputManagementComponent> domSourceComponents = lRuntime.getDocumentManagementComponentList(report.getReportName());
			Iterator<DocumentOutputManagementComponent> components = domSourceComponents.values().iterator();
			while (components.hasNext()){
				DocumentOutputManagementComponent domComp = components.next();
				IFile file = report.getDocumentManagementSource(domComp);
				if(file != null)
					file = lRuntime.getDocumentManagementSource(domComp.getComponentName(), domComp.getComponentType().getExtension());				
			}

		}catch(CoreException e){
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", new FglException(FglMessage.CALLBACK_FAILURE, "recoverDocumentManagementComponents").getMessage()));
		}		
	}

}
