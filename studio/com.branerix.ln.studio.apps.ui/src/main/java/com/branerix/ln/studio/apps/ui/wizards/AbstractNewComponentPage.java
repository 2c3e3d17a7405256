/*
 * Base page for the new and duplicate component wizards. It checks the package and module code,
 * component name, description, licence and permission, and reports each failed check through the
 * page error message. In a combined code the first two characters are the package and the next
 * three the module, as split by getPackage and getModule. The project is read from the enclosing
 * wizard on each call. Packages with their modules are loaded from the CM store and cached until
 * that project changes. Source validation runs once in the progress service, and its result is
 * kept for later calls.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.script.actions.StringCompareInput;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.progress.IProgressService;

public abstract class AbstractNewComponentPage extends WizardPage implements Listener {

	/**
	 * Packages of m_project, each holding its modules. getPackageContainer fills it and reloads it
	 * when it is null or the wizard's project is a different object.
	 */
	private List<IContainer> mPackageModules;
	/**
	 * Set by the constructor and replaced by getPackageContainer only after a successful reload;
	 * sourceIsValid reads it instead of calling getProject().
	 */
	protected IProject m_project;
	
	/**
	 * mSourceValidated tells sourceIsValid to return mSourceIsValid without validating again;
	 * neither is ever reset on this page.
	 */
	private boolean mSourceValidated = false;
	private boolean mSourceIsValid = false;	
	
	private String context;

    /**
     * True when the current user has permission for the component.
     */
    public boolean m_hasPermission = true;
    
    /**
     * Contains an error message from the AppS backend used to determine if the current
     * user has permission for the component.
     */
    public FglMessage m_fglMessage;
	
	protected AbstractNewComponentPage(String pageName, String title, String description, IProject project) {
		super(pageName);
		setTitle(title);
		setDescription(description);
		m_project = project;
	}
	
	/**
	 * Only NewSwComponentWizard and DuplicateSwComponentWizard supply a project; for any other
	 * wizard, or before the page has a wizard, this returns null and callers treat it as having no
	 * project.
	 */
	protected IProject getProject() {
		IWizard mainWizard = getWizard();
		if (mainWizard instanceof NewSwComponentWizard) {
			NewSwComponentWizard nswcw=(NewSwComponentWizard)getWizard();
			IProject project = nswcw.getProject();
			return project;
		}
		
		if (mainWizard instanceof DuplicateSwComponentWizard) {
			DuplicateSwComponentWizard nswcw=(DuplicateSwComponentWizard)getWizard();
			IProject project = nswcw.getSelectedProject();
			return project;
		}
		
		return null;
	}	
	
	/**
	 * Returns a container only if its name matches sPackage ignoring case, and only if the project
	 * lists that package as active and not read-only. A load failure is logged and returns null,
	 * leaving the cache and m_project as they were, so the next call tries again.
	 */
	private IContainer getPackageContainer(String sPackage) {
		IProject project = getProject();

		if(project == null){
			return null;
		}
		if (m_project == null || m_project != project || mPackageModules == null) {
			ICMStore store = CMFactory.createCMStore(project);
			try {
				mPackageModules = store.getPackagesAndModules(false);
				m_project = project;
			} catch (Exception e) {
				createMessage("Cannot load packages and modules of project " + project.getName(), e);
				return null;
			}
		}		
		
		Iterator<IContainer> li = mPackageModules.listIterator();
		while(li.hasNext()) {
			IContainer pack = li.next();
			String packageName = pack.getName();
			if(sPackage.equalsIgnoreCase(packageName) && 
			        packageIsActive(packageName) && !packageIsReadonly(packageName)) {
				return pack;
			}
		}		
		return null;
	}
	
	/**
	 * Compares the trimmed configured name ignoring case; if the name is listed more than once,
	 * one entry with "yes" in any case is enough.
	 */
	private boolean packageIsActive(String packageName) {
		IProject project = getProject();
		if(project != null) {
			ProjectProperties projProps = ProjectProperties.instance(project);		
			final List<ERPPackage> erpPackages = projProps.getPackages();
		    	Iterator<ERPPackage> li = erpPackages.listIterator();		
		    	while(li.hasNext()) {
		    		ERPPackage erpPackage = li.next();
		    	    if (erpPackage.getPackageName().trim().equalsIgnoreCase(packageName)) {
		    		if (erpPackage.getIsActive().equalsIgnoreCase("yes")) { 
		    			return true;
		    		}
		    	    } 		   
		    	}		
		}
		return false;
	}
	
	/**
	 * Same lookup as packageIsActive, but it needs "true", in any case, in the read-only setting.
	 */
	private boolean packageIsReadonly(String packageName) {
		IProject project = getProject();
		if(project != null) {
			ProjectProperties projProps = ProjectProperties.instance(project);		
			final List<ERPPackage> erpPackages = projProps.getPackages();
		    	Iterator<ERPPackage> li = erpPackages.listIterator();		
		    	while(li.hasNext()) {
		    		ERPPackage erpPackage = li.next();
		    	    if (erpPackage.getPackageName().trim().equalsIgnoreCase(packageName)) {
		    		if (erpPackage.getIsReadonly().equalsIgnoreCase("true")) { 
		    			return true;
		    		}
		    	    } 		   
		    	}		
		}
		return false;
	}
	
	/**
	 * Without a project this returns false and sets no message; the error message is set only for
	 * a project that lacks the licence.
	 */
	protected boolean hasDevelopmentLicense() {
		boolean hasDevLicense = false;
		IProject project = getProject();
		
		if(project != null) {
			ProjectProperties projProps = ProjectProperties.instance(project);
			hasDevLicense = projProps.hasDevelopmentLicense();
			if(!hasDevLicense) setErrorMessage("No development license for this component.");				
		}
		return hasDevLicense;		
	}
    
    /**
     * Validates whether the user has permission for the given component.
     * 
     * @param compCode the component code.
     * @param compType the component type.
     */
    protected void validateComponentPermission(String compCode, String compType) {
    	// Resets both fields first, so an earlier denial does not carry over to this component.
    	m_fglMessage = null;
    	m_hasPermission = true;
        try {
            IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(getProject());
            m_hasPermission = runtime.hasComponentPermission(compCode, compType);
        } catch (FglException fe) {
            m_hasPermission = false;
            m_fglMessage = fe.getFglMessage();
        } catch (CoreException e) {
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0, "Failure creating bse runtime; probably no connection", e));
        }
    }
	
	/**
	 * For example, "tccom" checks package "tc". The activity must have task status "opened", in
	 * any case, before the package is looked up. With no project the lookup returns null, so this
	 * returns false.
	 */
	protected boolean isValidPackage(String sTotal) {
		String erpPackage = getPackage(sTotal);
		IProject project = getProject();
		
		if(project != null) {
			ProjectProperties projProps = ProjectProperties.instance(project);
			if(!projProps.getTaskStatus().equalsIgnoreCase("opened")) {
				setErrorMessage("Activity '" + project.getName() + "' has been canceled or closed already.");			
				return false;
			} 
		}
		
		if(getPackageContainer(erpPackage) == null) {
			if(erpPackage.trim().equalsIgnoreCase("")) {				
				setErrorMessage("Please enter a valid Package.");
			} else {				
				setErrorMessage("Package '" + erpPackage + "' does not exist or is not active for this Application.");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Precondition: isValidPackage has just returned true for the same code, because pack is
	 * dereferenced without a null check. For example, "tccom001" looks for module "com" in package
	 * "tc". Every module is scanned, and the comparison ignores case.
	 */
	protected boolean isValidModule(String sTotal) {
	    boolean validModule = false;
		String erpPackage = getPackage(sTotal);
		String erpModule = getModule(sTotal);
		IContainer pack = getPackageContainer(erpPackage);
		List<IContainer> modules = pack.getContainers();
		Iterator<IContainer> li = modules.listIterator();
		while(li.hasNext()) {
			IContainer module = li.next();
			if(erpModule.equalsIgnoreCase(module.getName())) {
				validModule = true;
			}
		}
		if(!validModule) {
			if(erpModule.trim().equalsIgnoreCase("")) {				
				setErrorMessage("Please enter a valid Module.");
			} else {	
				setErrorMessage("Module '" + erpModule + "' does not exist in package " + erpPackage);
			}
		}
		return validModule;
	}
	
	protected boolean isValidComponentName(String sComponentName) {
		// The pattern also accepts '_' and the empty string, since '*' allows zero characters;
		// upper-case letters fail.
		Pattern p = Pattern.compile("^[0-9a-z._]*$");
		Matcher m = p.matcher(sComponentName);
		boolean b = m.matches();
		if(!b) {
			setErrorMessage("Component name can only exist of 0-9 a-z and '.'.");
		} 
		
		return b;
	}
	
	protected boolean isValidComponentDescription(String sComponentDescription, boolean isPercentCharAllowed) {
		// A description made only of whitespace counts as empty; '%' is checked only when the
		// caller disallows it.
		if(sComponentDescription.trim().equalsIgnoreCase("")) {
			setErrorMessage("Component description is mandatory.");
			return false;
		} 
		if(!isPercentCharAllowed && sComponentDescription.indexOf("%") >= 0) {
			setErrorMessage("Character % not allowed in description.");
			return false;
		}
		
		return true;
	}
	
	public void createMessage(String messageText, Exception e)
	{
	    // The plug-in id given is the NewSwComponentWizard class name, and the status code is
	    // IStatus.ERROR.
	    IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard", IStatus.ERROR, messageText, e);
	    FourglstudioUiPlugin.log(status);
	}	
	
	/**
	 * Returns characters 2 to 4: "tccom001" gives "com", "tcco" gives "co", and "tc" or shorter
	 * gives "".
	 */
	public String getModule(String moduleCode) {
		if(moduleCode.length() > 5) {
			return moduleCode.substring(2, 5);
		} else {
			if(moduleCode.length() > 2) {
				return moduleCode.substring(2, moduleCode.length());
			} else {
				return "";
			}
		}
	}
	
	/**
	 * "tccom" gives "tc"; a code of zero or one character comes back unchanged.
	 */
	public String getPackage(String packageCode) {
		if(packageCode.length() > 1) {
			return packageCode.substring(0, 2);
		}
		return packageCode;
	}
	
	/**
	 * Only a backslash counts as a path separator. For example, "a\b.txt" with field "tccomx"
	 * gives "tccomb.txt"; a field shorter than five characters leaves just "b.txt".
	 */
	public String updateFileName(String fullFileName, String strFieldValue) {
		String fileName = "";
		int pos = fullFileName.lastIndexOf("\\");
		if(pos >= 0) {
			fileName = fullFileName.substring(pos + 1);
		} else {
			fileName = fullFileName;
		}
		if(strFieldValue.length() > 4) {
			return (strFieldValue.substring(0, 5) + fileName);
		} else {
			return fileName;
		}
	}	
		/**
		 * Once a result is cached, later calls ignore the properties argument. The run is not
		 * forked and cannot be cancelled, so validation blocks the UI thread.
		 */
		public boolean sourceIsValid(final TDEProperties properties) {
			if (mSourceValidated) {
				return mSourceIsValid;
			} else {
				IProgressService progressService= PlatformUI.getWorkbench().getProgressService();
				try {
					progressService.run(false, false, new IRunnableWithProgress(){
						public void run(IProgressMonitor monitor) {
							monitor.beginTask("Validating source component....", 5);
							monitor.worked(3);
							IValidateTDE tdeValidationFactory = null;
							try {
							// If the validator cannot be created, the failure is logged and
							// mSourceIsValid set to false. run still returns normally, so that
							// false is cached like any other result.
							tdeValidationFactory = ValidateTdeFactory.createTdeValidation(properties, new RelatedComponents(m_project));
							} catch (CoreException e) { 
								FourglstudioUiPlugin.logConnectionFailure(e, true);
								mSourceIsValid = false;
								monitor.done();
								return;
							}
							monitor.worked(4);
							tdeValidationFactory.getProblems();
							monitor.worked(5);
							// The source is valid only when the validator reports no errors.
							if (tdeValidationFactory.hasErrors())	{
								mSourceIsValid = false;
							} else	{
								mSourceIsValid = true;
							}
							monitor.done();
						}
					});
				} catch (Exception e1) { 
					createMessage("Validating source component failed.", e1);
					return false;
					
				} 
			}
			// This flag is not set when run throws, so a failed run is tried again on the next
			// call.
			mSourceValidated = true;
			return mSourceIsValid;
		}
		/**
		 * Plain holder for the context string; nothing in this class reads it except this getter.
		 */
		public String getContext() {
			return context;
		}
		public void setContext(String cntxt) {
			context = cntxt;
		}	
		public void loadFullComponentData(IResource origResource) {
			// Resources with no CM component are skipped, and a failed update is logged rather
			// than thrown.
			ICMComponent component = CMFactory.createCMComponent(origResource);
			if(component != null) {
				try {
					component.updateComponent(origResource);
				} catch (CoreException e) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "Cannot refresh (full get) resource:" + origResource.getName(), e));
				}
			}
		} 	
	
	/**
	 * Detects the current package and module under which the user wants to
	 * create or duplicate the new component
	 * 
	 * @return The current package and module or an empty string if this could
	 *         not be detected
	 */
	protected String detectCurrentPackageAndModule() {
		// If nothing below yields a resource, selectedResource stays null and the method returns
		// "".
		final IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = null;
		ISelection selection = null;
		IEditorInput editorInput = null;
		IResource selectedResource = null;

		// receive the current selection
		workbenchWindow = workbench.getActiveWorkbenchWindow();

		if (workbenchWindow != null) {

			selection = workbenchWindow.getSelectionService().getSelection();

			IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();

			if (workbenchPage != null) {
				IEditorPart editorPart = workbenchPage.getActiveEditor();

				if (editorPart != null) {
					editorInput = editorPart.getEditorInput();
				}
			}
		}

		// if the selection is a file an object of type IResource is returned
		if (selection instanceof IResource) {
			selectedResource = (IResource) selection;
		} else if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// The first IResource in the selection is used, and other elements are skipped.
			for (Object o : structuredSelection.toArray()) {
				if (o instanceof IResource) {
					selectedResource = (IResource) o;
					break;
				}
			}
		} else if (editorInput instanceof IFileEditorInput) {
			// The active editor is consulted only when the selection is neither a resource nor a
			// structured selection, so an empty structured selection does not fall back to it.
			selectedResource = ((IFileEditorInput) editorInput).getFile();
		} else if (editorInput instanceof StringCompareInput) {
			selectedResource = ((StringCompareInput) editorInput).getCurrentFile();
		}

		if(selectedResource instanceof IFile) {
			//the package and module = first five letters of the component name
			IFile file = (IFile)selectedResource;		
			
			try {
	            // Only files in a project with this nature give a code, for example "tccom1234"
	            // gives "tccom". Files in other projects end with "".
	            if(file.getProject().getNature("com.branerix.ln.studio.apps.core.fourglStudio") != null) {
	            	if(file.getName().length() < 5) {
	            		return "";
	            	} else {
	            		return file.getName().substring(0, 5);
	            	}
	            }
			} catch(Exception e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "Failed to get project nature of resource:" + file.getName(), e));
				return "";
			}
		}
		if(selectedResource instanceof IFolder) {
			//the package and module name = folder name
			IFolder folder = (IFolder)selectedResource;
			try {
	            if(folder.getProject().getNature("com.branerix.ln.studio.apps.core.fourglStudio") != null) {
	            	// The code depends on folder depth: project/tc gives "tc", project/tc/com
	            	// gives "tc", project/x/y/z gives "xz", and anything deeper gives "".
	            	if(folder.getParent() instanceof IProject) {
		            	return (folder.getName());
		            } else if(folder.getParent().getParent() instanceof IProject) {
		            	return (folder.getParent().getName());
	                    } else if(folder.getParent().getParent().getParent() instanceof IProject) {
                            	return (folder.getParent().getParent().getName() + folder.getName());
                                } else { return ""; }
	            } else {
	            	return "";
	            }
			} catch(Exception e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "Failed to get project nature of resource:" + folder.getName(), e));
				return "";
			}
		}		
		return "";
	}
	
	/**
	 * Returns the first two characters of the first field if it has at least two. Otherwise it
	 * uses the second field the same way, and then the full name of the first configured package.
	 * If there are no packages, the second field's zero or one character is returned as it is.
	 */
	protected String searchPackage(Text txtSearch1, Text txtSearch2) {
		String strPackage = "";
		if(txtSearch1.getText().length() > 1) {
			strPackage = txtSearch1.getText().substring(0, 2);
		} else {
			strPackage = txtSearch2.getText();
			if(strPackage.length() > 1) {
				strPackage = strPackage.substring(0, 2);
			} else {
				ProjectProperties projProperties = ProjectProperties.instance(getProject());
		        List<ERPPackage> packageListArray= projProperties.getPackages() ;
		        if(packageListArray.size() > 0) {
		        	ERPPackage p = packageListArray.get(0);
		        	strPackage = p.getPackageName();
		        }
			}
		}
		return strPackage;
	}

	/**
	 * A duplicate page whose source component could not be read shows only that, as an error, and
	 * stays incomplete.
	 * 
	 * @return whether the source is null, so that the page adds no other controls
	 */
	protected boolean sourceNotRead(Control control, Object source, String type, IResource resource) {
		// A readable source adds nothing here, and the page shows no error for it.
		if (source != null) {
			return false;
		}
		setErrorMessage(type + " " + resource.getName() + " could not be read.");
		setPageComplete(false);
		// The control is still set so the wizard has something to show for this page.
		setControl(control);
		return true;
	}
}
