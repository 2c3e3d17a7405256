/*
 * Drives an Eclipse export wizard that writes selected business interface definitions,
 * implementations or general model objects to a file through BiExporter. Which pages exist is
 * fixed in addPages from mode flags that must be set before the dialog opens. With the choice page
 * shown, navigation branches from it to the BID page, the BII page, or the model-object page
 * followed by its options page. canFinish and performFinish use the same flags to pick the page
 * that supplies the options. performFinish then runs the matching export method inside a workspace
 * operation, which copies that page's options into the shared flag fields, collects the selected
 * objects and hands them to BiExporter, with the result coming back through exportSucceed.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.explorer.IStudioContentProviderOptions;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;

/**
 * Export Business Interfaces Wizard
 *
 */
public class ExportBIWizard extends Wizard implements IExportWizard, IStudioContentProviderOptions {
    /**
     * Page names. Wizard.getPage looks a page up by its name, so performFinish and getPreviousPage
     * find the choice page only if that page was created with EXPORT_BID_OR_BII_PAGE.
     */
    public static final String EXPORT_BID_PAGE = "ExportBIDPage";
    public static final String EXPORT_BII_PAGE = "ExportBIIPage";
    public static final String EXPORT_EMODELOBJECT_PAGE = "ExportEModelObjectPage";

    public static final String EXPORT_EMODELOBJECT_OPTION_PAGE = "ExportEModelObjectOptionPage";
    public static final String EXPORT_BID_OR_BII_PAGE = "ExportBIDorBIIPage";
    /**
     * Image file name, resolved through BiExporterPlugin.getImageDescriptor in init.
     */
    private static final String BI_EXPORT_WIZARD_IMAGE = "bi_export_wiz.gif";

    /**
     * Selection passed to every page constructor in addPages, so init must have set it, and
     * possibly replaced it, before the pages are built.
     */
    private IStructuredSelection selection;
    /**
     * Mode flags set through the setters before addPages runs; addPages, canFinish and
     * performFinish branch on them, and performFinish may overwrite mExportBIDonly from the choice
     * page and set mExportObjectonly.
     */
    private boolean mExportBIDonly = false;
    private boolean mExportBIIonly = false;
    private boolean mExportObjectonly = false;
    /**
     * When true (the default) the choice page, both model-object pages, the BID page and the BII
     * page are all added.
     */
    private boolean mShowBIDorBIISelection = true;

    //private Export pages properties 
    private boolean mExportBIIs = true;
    /**
     * Export options, all true by default, copied from the active page at the start of an export
     * method and passed on to BiExporter; an option that a method doesn't read keeps its previous
     * value.
     */
    private boolean mExportBIDs = true;
    private boolean mExportApplications = true;
    private boolean mExportAssociatedBIDs = true;
    private boolean mExportDataTypes = true;
    private boolean mExportTables = true;
    private boolean mExportModules = true;
    
    /**
     * Result of the last export. It is written inside the operation's execute, since the anonymous
     * class can't assign a local, and read by performFinish after run returns.
     */
    private boolean exportSucceed = false;

    public ExportBIWizard() {
        // Reuses the plug-in's persisted "BIExportWizard" settings section, creating it on first
        // use, so the same section is found on every later run.
        final IDialogSettings workbenchSettings = BiExporterPlugin.getDefault().getDialogSettings();

        IDialogSettings section = workbenchSettings
                .getSection("BIExportWizard");
        if (section == null) {
            section = workbenchSettings.addNewSection("BIExportWizard");
        }
        setDialogSettings(section);
        setWindowTitle(BiExporterPlugin.getString("BIExport.wizardTitle"));
    }
    
    /**
     * Must be called before addPages. Passing false drops the choice page and both model-object
     * pages, leaving a single page: the BID page if mExportBIDonly is set, otherwise the BII page.
     */
    public void setShowBIDorBIISelection(boolean showBIDorBIISelection) {
        this.mShowBIDorBIISelection = showBIDorBIISelection;
    }

    public void setExportBIDonly(boolean exportBIDonly) {
        this.mExportBIDonly = exportBIDonly;
    }

    public void setExportObjectonly(boolean exportObjectonly) {
        this.mExportObjectonly = exportObjectonly;
    }

    public void setExportBIIonly(boolean exportBIIonly) {
        this.mExportBIIonly = exportBIIonly;
    }

    public boolean getExportBIDonly() {
        return this.mExportBIDonly;
    }
    
    private ExportBIDorBIIPage mBidOrBiiPage;

    /**
     * The order of addPage calls matters, because the base wizard's page order is used by the
     * default navigation and by getPreviousPage. The options page also receives the model-object
     * page it follows.
     */
    @Override
    public void addPages() {
                
        if (mShowBIDorBIISelection) {
            mBidOrBiiPage = new ExportBIDorBIIPage(this, selection);
            addPage(mBidOrBiiPage);
            mEModelObjectPage = new ExportEModelobjectPage(this, selection);
            addPage(mEModelObjectPage);
            mEModelObjectOptionPage = new ExportEModelobjectOptionsPage(this, selection, mEModelObjectPage);
            addPage(mEModelObjectOptionPage);
        }
        
        // Example: with the choice page hidden and setExportBIDonly(true), only the BID page is
        // added; with both flags false, only the BII page is added.
        if (mShowBIDorBIISelection||mExportBIDonly) {
            mBidPage = new ExportBIDPage(this, selection);
            addPage(mBidPage);
        }
        
        if (mShowBIDorBIISelection||!mExportBIDonly) {
            // BII page			
            mBiiPage = new ExportBIIPage(this, selection);
            addPage(mBiiPage);
        }        
    }
        
    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        // Before the choice page is left, the two pages not chosen get updatePageSelection, then
        // the chosen page is returned. BIDs are tested first, then BIIs, and any other choice
        // leads to the model-object page.
        if (page instanceof ExportBIDorBIIPage) {
            if (((ExportBIDorBIIPage) page).isExportBIDs()) {
                mBiiPage.updatePageSelection();
                mEModelObjectPage.updatePageSelection();
                return mBidPage;
            } else if (((ExportBIDorBIIPage) page).isExportBIIs()) {
                mBidPage.updatePageSelection();
                mEModelObjectPage.updatePageSelection();
                return mBiiPage;
            } else {
                mBidPage.updatePageSelection();
                mBiiPage.updatePageSelection();
                return mEModelObjectPage;
            }          
        }        
        if (page instanceof ExportEModelobjectPage) {
            return mEModelObjectOptionPage;
        }
        // Every other page ends its path, so Next is disabled there; only a null page falls
        // through to the default ordering.
        if ((page != null)) {
            return null;
        }
        return super.getNextPage(page);
    }
    
    @Override
    public IWizardPage getPreviousPage(final IWizardPage page) {
        // Without the choice page there is only one page, so there is nothing to go back to.
        if (mShowBIDorBIISelection) {
            if (page instanceof ExportBIDorBIIPage) {
                return null;
            } else if (page instanceof ExportEModelobjectOptionsPage) {
                return mEModelObjectPage;
            } else {
                // For any other page, the base wizard is asked for the page before the choice page
                // in addPages order, not the page before the page passed in.
                return super.getPreviousPage(getPage(EXPORT_BID_OR_BII_PAGE));
            }
        } 
        
        return null;
    }
        
    @Override
    public boolean canFinish() {
        final IWizardPage currentPage = this.getContainer().getCurrentPage();
        
        // Finish is never offered on the choice page or on the model-object page, because the
        // options page still follows the latter. The flags then decide which pages must be
        // complete and free of error messages.
        if (currentPage.equals(mBidOrBiiPage) || currentPage.equals(mEModelObjectPage)) {
            return false;
        }
        
        if (this.mExportBIDonly) {
            if (this.mBidPage.isPageComplete()
                    && (this.mBidPage.getErrorMessage() == null)) {
                return true;
            } else {
                return false;
            }
        } else if (this.mExportBIIonly) {
            if (this.mBiiPage.isPageComplete()
                    && (this.mBiiPage.getErrorMessage() == null)) {
                return true;
            } else {
                return false;
            }
        } else {
            // In object mode, both model-object pages must be complete and show no error message.
            if (this.mEModelObjectPage.isPageComplete()
                    && (this.mEModelObjectPage.getErrorMessage() == null)&&
                    this.mEModelObjectOptionPage.isPageComplete()
                     && (this.mEModelObjectOptionPage.getErrorMessage() == null)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean performFinish() {  
        ExportBIDorBIIPage page = null;
        
        // With the choice page shown, its BID choice overwrites mExportBIDonly, so a value set
        // through setExportBIDonly only counts when that page is hidden.
        if (mShowBIDorBIISelection) {
            page = ((ExportBIDorBIIPage) this.getPage(EXPORT_BID_OR_BII_PAGE));
            mExportBIDonly = page.isExportBIDs();
        }
        // Widget values are saved before the export runs, so they are kept even when the export
        // fails or is cancelled.
        if (mExportBIDonly) {
            this.mBidPage.saveWidgetValues();
        } else if(mExportBIIonly) {
            this.mBiiPage.saveWidgetValues();
        } else {
            // Falling through to the object branch sets mExportObjectonly, so the third operation
            // below is the one that runs.
            this.mExportObjectonly = true;
            this.mEModelObjectPage.saveWidgetValues();
            this.mEModelObjectOptionPage.saveWidgetValues();
        }
       
        try {
            if (mExportBIDonly) {
                
                IRunnableWithProgress op = new WorkspaceModifyOperation() {
                    public void execute(final IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                        exportSucceed = exportBIDs(monitor);
                    }
                };
                // run(false, true, op) is not forked, so the export runs in the UI thread and
                // exportSucceed is set before run returns; it is cancelable, and a cancel surfaces
                // as InterruptedException.
                this.getContainer().run(false, true, op);
            } else if (mExportBIIonly){
                IRunnableWithProgress op = new WorkspaceModifyOperation() {
                    public void execute(final IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                        exportSucceed = exportBIIs(monitor);
                    }
                };
                this.getContainer().run(false, true, op);
            } else if (mExportObjectonly) {
                IRunnableWithProgress op = new WorkspaceModifyOperation() {
                    public void execute(final IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                        exportSucceed = exportEModelObjects(monitor);
                    }
                };
                this.getContainer().run(false, true, op);
            }
        } catch (InvocationTargetException e) {
        	// An exception thrown from the export is logged to the plug-in log with code 1, and
        	// returning false keeps the wizard open.
        	IStatus error = new Status(IStatus.ERROR,
        			"com.branerix.ln.studio.intg.biexporter",
        			1,
        			BiExporterPlugin.getString("UnExpectedError", e.getMessage()),
        			e);
        	BiExporterPlugin.getDefault().getLog().log(error);
            return false;
        } catch (InterruptedException e) {
            // A cancel also keeps the wizard open, and no message is shown.
            return false;
        }
        
        // An export that returns false without throwing shows an information dialog and also keeps
        // the wizard open.
        if (!this.exportSucceed) {
            MessageDialog.openInformation(
                    this.getContainer().getShell(),
                    BiExporterPlugin.getString("BIExport.exportFailedTitle"),
                    BiExporterPlugin.getString("BIExport.exportBIIFailed"));
        }
        
        return this.exportSucceed;
    }

	/**
	 * The task has 100 units: 5 are worked once the selection is collected and 95 go to BiExporter
	 * as a sub-monitor. Options and destination come from the BID page, so that page must have
	 * been added.
	 */
	private boolean exportBIDs(IProgressMonitor progMonitor) {
        progMonitor.beginTask(
                BiExporterPlugin.getString("BIExport.exportBID"), 100);
        
        mExportAssociatedBIDs = this.mBidPage.isExportAssociatedBIDs();
        mExportDataTypes = this.mBidPage.isExportDatatypes();
        String fileName = this.mBidPage.getDestinationValue();
        
        // get the business interface definitions that are to be exported
        ArrayList<BusinessInterfaceDefinition> mBIDExportList = new ArrayList<BusinessInterfaceDefinition>();
        
        this.getBIDsToExport(mBIDExportList);
        progMonitor.worked(5);
        BiExporter exporter = new BiExporter(this.getContainer().getShell());
        return (exporter.exportBIDsAsFile(//
                    mBIDExportList,  //
                    fileName,  //
                    new SubProgressMonitor(progMonitor, 95),  //
                    mExportDataTypes,  //
                    mExportAssociatedBIDs ));
    }
	
	/**
	 * Reads five options and the destination from the BII page. mExportAssociatedBIDs is not read
	 * here and is passed with whatever value the field already holds.
	 */
	private boolean exportBIIs(IProgressMonitor progMonitor) {
		progMonitor.beginTask(BiExporterPlugin.getString("BIExport.exportBII"),
                100);

        mExportApplications = this.mBiiPage.isExportApplications();
        mExportBIDs = this.mBiiPage.isExportBIDs();
        mExportDataTypes = this.mBiiPage.isExportDatatypes();
        mExportTables = this.mBiiPage.isExportTables();
        mExportModules = this.mBiiPage.isExportModules();

        // to get the business interface implementations that are to be exported
        ArrayList<BusinessInterfaceImplementation> exportList = new ArrayList<BusinessInterfaceImplementation>();
        
        progMonitor.setTaskName(BiExporterPlugin.getString("BIExport.taskGetBIIs"));
        String fileName = this.mBiiPage.getDestinationValue();
        this.getBIIs(exportList);
        progMonitor.worked(5);
        BiExporter exporter = new BiExporter(this.getContainer().getShell());
        return (exporter.exportBIIsAsFile(//
                    exportList,  //
                    fileName,  //
                    new SubProgressMonitor(progMonitor, 95),  //
                    mExportBIDs,  //
                    mExportApplications ,  //
                    mExportAssociatedBIDs ,  //
                    mExportDataTypes,  //
                    mExportTables,  //
                    mExportModules));
    }
	
	private boolean exportEModelObjects(IProgressMonitor progMonitor) {
        progMonitor.beginTask(
                BiExporterPlugin.getString("BIExport.exportBII"), 100);
                
        mExportApplications = this.mEModelObjectOptionPage.isExportApplications();
        mExportBIIs = this.mEModelObjectOptionPage.isExportBIIs();
        mExportBIDs = this.mEModelObjectOptionPage.isExportBIDs();
        // No separate associated-BIDs option is read here; it mirrors the BIDs option.
        mExportAssociatedBIDs = mExportBIDs;
        mExportDataTypes = this.mEModelObjectOptionPage.isExportDatatypes();
        mExportTables = this.mEModelObjectOptionPage.isExportTables();
        mExportModules = this.mEModelObjectOptionPage.isExportModules();
        // to get the model objects that are to be exported
        ArrayList<EModelObject> exportList = new ArrayList<EModelObject>();
        
        progMonitor.setTaskName(BiExporterPlugin.getString("BIExport.taskGetBIIs"));
        String fileName = this.mEModelObjectOptionPage.getDestinationValue();
        this.getEModelObjects(exportList);
        progMonitor.worked(5);
        BiExporter exporter = new BiExporter(this.getContainer().getShell());
        return (exporter.exportEModelObjectsAsFile(//
                    exportList,  //
                    fileName,  //
                    new SubProgressMonitor(progMonitor, 95),  //
                    mExportBIIs, //
                    mExportBIDs,  //
                    mExportApplications ,  //
                    mExportAssociatedBIDs ,  //
                    mExportDataTypes,  //
                    mExportTables,  //
                    mExportModules));
    }
	
	/**
	 * To get the business interface definitions to be exported
	 * @param mBIDExportList
	 * 		Returns the list of the business interface definition to be exported
	 */
	private void getBIDsToExport(ArrayList<BusinessInterfaceDefinition> mBIDExportList) {
	
		// Each selected object is cast, so the BID page must return only
		// BusinessInterfaceDefinition instances; any other object makes the cast throw a
		// ClassCastException.
		for (EModelObject bidObj : this.mBidPage.getSelectedObjects()) {
			mBIDExportList.add((BusinessInterfaceDefinition) bidObj);
		}
	}
		
	/**
	 * To get the business interface Implementations to be exported
	 * @param biiList
	 * 		Returns list of business interface implementations to be exported
	 */
    private void getBIIs(final List<BusinessInterfaceImplementation> biiList) {
        // As with BIDs, every selected object must be a BusinessInterfaceImplementation or the
        // cast throws.
        for (EModelObject biiObj : mBiiPage.getSelectedObjects()) {
            biiList.add((BusinessInterfaceImplementation) biiObj);
        }
    }
    
    private void getEModelObjects(List<EModelObject> objectList) {
        // Selected objects are appended uncast to whatever the list already holds.
        objectList.addAll(mEModelObjectPage.getSelectedObjects());                
    }
	
	/**
	 * Collects BIDs reachable from comp. comp itself is added if it is a BID, and its associations
	 * are followed when the flag is set. Then comp's own relationships that have no direct
	 * component are walked.
	 */
	@SuppressWarnings("unused")
	private void getBIDs(List<BusinessInterfaceDefinition> bidList, Component comp,
		boolean userAssocitedComponent) {
		if (comp != null) {
			if (comp instanceof BusinessInterfaceDefinition) {
				// The contains checks keep each BID in the list once. Recursion into associations
				// goes on only from newly added BIDs, which bounds the walk on association cycles.
				if (!bidList.contains((BusinessInterfaceDefinition)comp)) {
					bidList.add((BusinessInterfaceDefinition)comp);
					if (userAssocitedComponent) {
						this.getAssociatedBIDs(bidList, comp,userAssocitedComponent);	
					}					
				}
			}
			
			for (Relationship r : comp.getRelationship()) {
				Component value = r.getComponent();
				RelationshipTypeDT type = r.getType();
				// Only relationships with no direct component are followed. An association adds
				// the BID that its target resolves to through getIdref, unless that is null.
				if (value == null) {
					if ((r.getToBusinessInterface() != null)&&
						(type == RelationshipTypeDT.ASSOCIATION_LITERAL)) {
						BusinessInterfaceDefinition relBID = r
								.getToBusinessInterface().getIdref();
						if (relBID != null) {
							if (!bidList.contains(relBID)) {
								bidList.add(relBID);
								if (userAssocitedComponent) {
									this.getBIDs(bidList, relBID,userAssocitedComponent);	
								}							
							}
						}						
					} else if ((r.getComponent() != null)&&
						type == RelationshipTypeDT.AGGREGATION_LITERAL) {
						Component relComp = r.getComponent();
						this.getBIDs(bidList, relComp, userAssocitedComponent);
					}
				}
			}
		}
	}
	
	/**
	 * Walks comp's relationships like getBIDs but does not add comp itself. Each association
	 * target is handed to getBIDs unconditionally, which ignores a null target and adds the target
	 * only if it is new.
	 */
	@SuppressWarnings("unused")
	private void getAssociatedBIDs(List<BusinessInterfaceDefinition> bidList, Component comp,
		boolean userAssocitedComponent) {
		if (comp != null) {
			for (Relationship r : comp.getRelationship()) {
				Component value = r.getComponent();
				RelationshipTypeDT type = r.getType();
				if (value == null) {
					if ((r.getToBusinessInterface() != null)&&
						(type == RelationshipTypeDT.ASSOCIATION_LITERAL)) {
						BusinessInterfaceDefinition relBID = r
								.getToBusinessInterface().getIdref();
						this.getBIDs(bidList, relBID, userAssocitedComponent);	
					} else if ((r.getComponent() != null)&&
						type == RelationshipTypeDT.AGGREGATION_LITERAL) {
						Component relComp = r.getComponent();
						this.getAssociatedBIDs(bidList, relComp, userAssocitedComponent);
					}
				}
			}
		}
	}

	@Override
    public void init(final IWorkbench anWorkbench,
            final IStructuredSelection anSelection) {

        // If IDE.computeSelectedResources finds workspace resources in the selection, they replace
        // it; otherwise the original selection is kept for the pages.
        this.selection = anSelection;
        // if a part, editor etc is selected
        // use them as selection for the wizard
        final List<?> selectedResources = IDE
                .computeSelectedResources(this.selection);
        if (!selectedResources.isEmpty()) {
            this.selection = new StructuredSelection(selectedResources);
        }

        this
                .setDefaultPageImageDescriptor(BiExporterPlugin
                        .getImageDescriptor(BI_EXPORT_WIZARD_IMAGE));
        // A progress monitor is needed because performFinish runs the export through the container
        // with progress reporting.
        this.setNeedsProgressMonitor(true);
    }
	
	/**
	 * Created in addPages only where the mode flags allow; a page that is not added stays null.
	 */
	private ExportBIDPage mBidPage;
	private ExportBIIPage mBiiPage;
	private ExportEModelobjectPage mEModelObjectPage;
	private ExportEModelobjectOptionsPage mEModelObjectOptionPage;

	/**
	 * All three content-provider options answer false.
	 */
	@Override
	public boolean isShowOnlyRootObjects() {
		return false;
	}

	@Override
	public boolean isGroupingEnabled() {
		return false;
	}

	@Override
	public boolean isReloadEModelObjectsIfChanged() {
		return false;
	}
}
