/*
 * Runs the duplication wizard for one component. The resource-and-type constructor records what to
 * copy. init resolves the project and reloads its properties. addPages adds the single page
 * matching the component type. performFinish turns that page's data into TDE properties and writes
 * them through the CM component factory. Domain and label copies are built directly by duplicate
 * on the page's object, and domain enumerations get new label references. Other types go through
 * an IDuplicateComponent whose isCreated supplies the properties. A created file is validated and
 * opened in an editor; if none results, a labeled duplicator's related labels are deleted.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Copy the LN Component.
 */
public class DuplicateSwComponentWizard extends AbstractNewComponentWizard implements INewWizard {
    /**
     * component type being duplicated
     */
    private ComponentFileType componentType;
    /**
     * Selected resource
     */
    private IResource selectedResource;

    /*
     *component pages
     */
    private DuplicateControllerPage duplControllerPage;
    /**
     * Only the field matching componentType is assigned by addPages; performFinish reads only that
     * same field, so the rest stay null unused.
     */
    private DuplicateTablePage duplTablePage;
    private DuplicateLibraryPage duplLibraryPage;
	private DuplicateMenuPage duplMenuPage;
	private DuplicateMessagePage duplMessagePage;
	private DuplicateQuestionPage duplQuestionPage;
	private DuplicateReportPage duplReportPage;
	private DuplicateLabelPage duplLabelPage;
	private DuplicateFunctionPage duplFunctionPage;
	private DuplicateDomainPage duplDomainPage;
	private DuplicateAdditionalFilePage duplAdditionalFilePage;

    /**
     * Constructor
     * @param aResource
     * @param aComponentType
     */
    public DuplicateSwComponentWizard(IResource aResource, ComponentFileType aComponentType) {
    	// The component type chosen here drives both the page created in addPages and the branch
    	// taken in performFinish.
    	this.selectedResource = aResource;
    	this.componentType = aComponentType;
    }

    /**
     * Constructor
     * @param aProject
     */
    public DuplicateSwComponentWizard(IProject aProject) {
        // A null project leaves the selected project unset here.
        if (aProject != null) {
            this.setSelectedProject(aProject);
        }
    }

    /**
     * Initialize the wizard
     */
    public void init(final IWorkbench workbench, final IStructuredSelection selection) {
        setWindowTitle("Duplicate an Infor LN Software Component");
        setDefaultPageImageDescriptor(getImageDescriptor("wizban/open_task.gif"));//$NON-NLS-1$
		// The project comes from the selected resource, or without one from the project-only
		// constructor, and its properties are reloaded from the project server before any page
		// validates against them.
		if (selectedResource != null) {
			setSelectedProject(selectedResource.getProject());
		}
		ProjectProperties properties = ProjectProperties.instance(getSelectedProject());
		properties.reloadFromProjectServer();
    }

    /**
     * Add wizard page to the wizard
     */
    public void addPages() {
		// Each case builds its page from the same resource and type; the default case adds no
		// page.
		switch (componentType) {
			case Session:
				duplControllerPage = new DuplicateControllerPage(this.selectedResource, componentType);
				addPage(duplControllerPage);
				break;
			case Report:
				duplReportPage = new DuplicateReportPage(this.selectedResource, componentType);
				addPage(duplReportPage);
				break;
			case Table:
				duplTablePage = new DuplicateTablePage(this.selectedResource, componentType);
				addPage(duplTablePage);
				break;
			case Domain:
				duplDomainPage = new DuplicateDomainPage(this.selectedResource, componentType);
				addPage(duplDomainPage);
				break;
			case Library:
				duplLibraryPage = new DuplicateLibraryPage(this.selectedResource, componentType);
				addPage(duplLibraryPage);
				break;
			case Function:
				duplFunctionPage = new DuplicateFunctionPage(this.selectedResource, componentType);
				addPage(duplFunctionPage);
				break;
			case Menu:
				duplMenuPage = new DuplicateMenuPage(this.selectedResource, componentType);
				addPage(duplMenuPage);
				break;
			case Label:
				duplLabelPage = new DuplicateLabelPage(this.selectedResource, componentType);
				addPage(duplLabelPage);
				break;
			case Message:
				duplMessagePage = new DuplicateMessagePage(this.selectedResource, componentType);
				addPage(duplMessagePage);
				break;
			case Question:
				duplQuestionPage = new DuplicateQuestionPage(this.selectedResource, componentType);
				addPage(duplQuestionPage);
				break;
			case Additional:
				duplAdditionalFilePage = new DuplicateAdditionalFilePage(this.selectedResource, componentType);
				addPage(duplAdditionalFilePage);
				break;
			default:
				break;
		}
    }

    /**
     * perform the finish operation
     * @return boolean
     */
    public boolean performFinish() {
    	// Filled directly by the Domain and Label branches, otherwise from the duplicator's
    	// isCreated further down.
    	TDEProperties tdeProperties = null;
    	IDuplicateComponent duplComponent = null;
    	switch(componentType) {
			case Session:
				duplComponent = new DuplicateController(duplControllerPage.getTdeController(), selectedResource);
				break;
			case Report:
				duplComponent = new DuplicateReport(duplReportPage.getTdeReport(), selectedResource);
				break;
			case Table:
				duplComponent = new DuplicateTable(duplTablePage.getTdeTable(), selectedResource, duplTablePage.getNewComponentName(), duplTablePage.getNewComponentDesc());
				break;
			case Domain:
				// The copy takes the name typed on the page, and its type is set to "domain"
				// before the cast.
				tdeProperties =  duplDomainPage.getDomainToBeCopied().duplicate(duplDomainPage.getNewName());
				if (tdeProperties != null){
					tdeProperties.type = "domain";
					DR_Domain newDomain = (DR_Domain)tdeProperties;
					// Only enumerated and set domains have enumerations whose descriptions need
					// labels; other data types keep their copied values.
					if (newDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Enumerated.getItemIndex())
							|| newDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Set.getItemIndex())) {
						Iterator<Enumeration> iter = newDomain.Enumeration.iterator();
						while(iter.hasNext()){
							Enumeration enumeration = iter.next();
							// Creates a label in the project for each enumeration from its
							// description, the new domain name, its position and the value 3.
							DR_Label enumLabel =
								AbstractFourglEditor.createLabelReference(this.selectedResource.getProject(),
									FourglstudioEnums.LabelContextType.enumerate.getIndex(),
									enumeration.getDescription(),
									newDomain.getName(),
									enumeration.getPosition(),
									3);
							if (enumLabel != null) {
								// Pointing the description reference at the new label's name ties
								// each copied enumeration to a label for the new domain.
								enumeration.setDescriptionReference(enumLabel.getName());
							}
				        }
					}
				}
				break;
			case Library:
				duplComponent = new DuplicateLibrary(duplLibraryPage.getTdeLibrary(), selectedResource);
				break;
			case Function:
				duplComponent = new DuplicateFunction(duplFunctionPage.getTdeLibrary(), selectedResource);
				break;
			case Menu:
				duplComponent = new DuplicateMenu(duplMenuPage.getTdeMenu(), selectedResource);
				break;
			case Label:
				tdeProperties =  duplLabelPage.getLabelToBeCopied().duplicate(duplLabelPage.getNewName());
				if (tdeProperties != null) {
					tdeProperties.type = "label";
				}
				break;
			case Message:
				duplComponent = new DuplicateMessage(duplMessagePage.getTdeMessage(), selectedResource);
				break;
			case Question:
				duplComponent = new DuplicateQuestion(duplQuestionPage.getTdeQuestion(), selectedResource);
				break;
			case Additional:
				duplComponent = new DuplicateAdditionalFile(duplAdditionalFilePage.getTdeAdditionalFile(), selectedResource);
				break;
			default:
				break;
    	}

    	// Skipped for Domain and Label, which never assign duplComponent, so their directly built
    	// properties are kept.
    	if(duplComponent != null) {
    		tdeProperties = duplComponent.isCreated();
    	}

    	//Write the component
        IFile createdComponent = null;
		try {
			ICMComponent cmComponent = CMFactory.createCMComponent(this.selectedResource);

			createdComponent = cmComponent.create(tdeProperties);
			// A null result skips validation and the editor, yet the method still reaches the
			// final return true, which closes the wizard.
			if(createdComponent != null) {
				validateComponent(createdComponent);
				//open the file in an editor
        		LNStudioCommonUIPlugin.getDefault().openComponentEditorForFile(createdComponent, true);
			}
		} catch (CoreException ce){
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			MessageDialog.openError(window.getShell(), "Unable to write Component.", ce.getMessage());
			return false;
		}
		finally{
			//check if the object has been created; if not then delete the related labels
			if(createdComponent == null){
				if(duplComponent != null && duplComponent instanceof AbstractDuplicateLabeledComponent){
					try {
						((AbstractDuplicateLabeledComponent)duplComponent).deleteRelatedLabels();
					} catch (CoreException e) {
						//ignored
					}
				}
			}
		}
        // Reached when no CoreException occurred, whether or not a file was created.
        return true;
    }
}
