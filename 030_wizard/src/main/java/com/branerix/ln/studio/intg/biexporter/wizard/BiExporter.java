/*
 * Builds a standalone BusinessInterface from a selection of studio model objects (BIDs, BIIs,
 * applications, tables, modules, datatypes), validates it and writes it to a file. Each public
 * entry point sets the scope flags and per-type lists, then calls exportBIDs or
 * exportEModelObjects. Those methods grow the lists by following references, optionally show a
 * validation dialog on the UI thread, and copy every listed object with EMF CopyCommand into the
 * new BusinessInterface. They then clear idref references whose targets fall outside the export.
 * The lists and flags are instance state shared by the private methods and the lists are nulled at
 * the end, so an instance runs one export at a time, and flags not reset by a later entry point
 * keep their earlier value. exportFullBIIs returns the built BusinessInterface instead of saving
 * it.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.StudioEditor;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BiExporter {
	
	/**
	 * Parent shell for the validation dialogs opened by exportBIDs and exportEModelObjects.
	 */
	private Shell shell;
	/**
	 * Scope flags read by exportBIDs and exportEModelObjects. Each entry point overwrites only the
	 * flags it takes as parameters; the others keep whatever an earlier call on this instance
	 * left.
	 */
	private boolean exportBIDs = false;
	/**
	 * Only exportEModelObjectsAsFile assigns this. When true, exportEModelObjects adds BIIs
	 * referenced by the listed BIIs.
	 */
	private boolean exportBIIs = false;
	private boolean exportApplications = false;
	private boolean exportAssociatedBIDs = false;
	private boolean exportDataTypes = false;
	private boolean exportTables = false;
	private boolean exportModules = false;
	/**
	 * Per-type worklists of source objects. The entry points allocate them, the collection steps
	 * append to them, leaveReference reads them during idref pruning, and the export methods set
	 * them back to null afterwards.
	 */
	private ArrayList<BusinessInterfaceDefinition> mBIDExportList = null;
	private ArrayList<BusinessInterfaceImplementation> mBIIExportList = null;
	private ArrayList<Application> mApplicationExportList = null;
	private ArrayList<Datatype> mDataTypeExportList = null;
	private ArrayList<Table>  mTableExportList= null;
	private ArrayList<Module> mModuleExportList = null;
	/**
	 * Supplies the EditingDomain in which CopyCommand builds each copy.
	 */
	private StudioEditor studioEditor = new StudioEditor();
	/**
	 * Return code of the validation dialog. It is a field because the Runnable passed to syncExec
	 * cannot assign a local of the enclosing method. Any value other than 1 lets the copy step
	 * run.
	 */
	private int result;
	/**
	 * When true, no diagnostics are gathered, no dialog opens and validateReferences does not
	 * prune idrefs.
	 */
	private boolean skipValidation = false;
	/**
	 * Set only by exportFullBIIs and never reset. When false, collection keeps only objects
	 * without an eContainer and getRootContainer climbs to the very top. When true, nested objects
	 * are accepted and the climb stops just below a BusinessInterface.
	 */
	private boolean includeObjectsOfLibrary = false;

	public BiExporter(Shell shell){
		this.shell = shell;
	}
	
	/**
	 * Lets callers suppress the validation dialog and idref pruning for every export this instance
	 * runs.
	 */
	public BiExporter(Shell shell, boolean skipValidation) {
		this.shell = shell;
		this.skipValidation = skipValidation;
	}
	
	/**
	 * Splits 100 progress units into 80 for collecting, validating and copying and 20 for saving.
	 * bidList becomes the working BID list, so associated BIDs found during collection are
	 * appended to the caller's list. The result reflects only saveBiAsFile: when the dialog
	 * returns 1, an empty BusinessInterface is still saved and true is returned.
	 */
	public boolean exportBIDsAsFile(ArrayList<BusinessInterfaceDefinition> bidList, String fileName, IProgressMonitor monitor, boolean exportDataTypes, boolean exportAssociatedBIDs) {
		
		this.exportDataTypes = exportDataTypes;
		this.exportAssociatedBIDs = exportAssociatedBIDs;

		monitor.beginTask(BiExporterPlugin.getString("BIDExport.pageTitle"), 100);
		BusinessInterface bi = exportBIDs(bidList, new SubProgressMonitor(monitor, 80));
		boolean succes = saveBiAsFile(bi, fileName, new SubProgressMonitor(monitor, 20));		
		monitor.done();
	
		return succes;
	} 
	
	/**
	 * Exports one BII with its BIDs, applications, datatypes, tables and modules, but without
	 * associated BIDs, and returns the BusinessInterface without writing a file. It switches
	 * includeObjectsOfLibrary on for this instance and every later export it runs, so nested
	 * objects are collected too.
	 */
	public BusinessInterface exportFullBIIs(BusinessInterfaceImplementation bi, IProgressMonitor monitor) {
		includeObjectsOfLibrary = true;
		return exportBIIs(bi, monitor, true, true, false, true, true, true);
	}
	
	
	/**
	 * Starts fresh empty lists with bi as the only BII seed and gives exportEModelObjects the
	 * whole progress budget. The exportBIIs field is not assigned here, so whether referenced BIIs
	 * are added depends on its current value, which is false on a new instance.
	 */
	private BusinessInterface exportBIIs(BusinessInterfaceImplementation bi, IProgressMonitor monitor, boolean exportBids, boolean exportAppls, boolean exportAssociatedBids, boolean exportTypes, boolean exportTbls, boolean exportMods) {
		
		this.exportBIDs = exportBids;
		this.exportApplications = exportAppls;
		this.exportAssociatedBIDs = exportAssociatedBids;
		this.exportDataTypes = exportTypes;
		this.exportTables = exportTbls;
		this.exportModules = exportMods;
		
		mBIIExportList = new ArrayList<BusinessInterfaceImplementation>();
		
		mBIIExportList.add(bi);
		mBIDExportList = new ArrayList<BusinessInterfaceDefinition>();
		mApplicationExportList = new ArrayList<Application>();
		mDataTypeExportList = new ArrayList<Datatype>();
		mTableExportList = new ArrayList<Table>();
		mModuleExportList = new ArrayList<Module>();
		
		monitor.beginTask(BiExporterPlugin.getString("BIIExport.pageTitle"), 100);
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		exportEModelObjects(newBI, new SubProgressMonitor(monitor, 100));
		
		monitor.done();
		return newBI;
	}

	
	/**
	 * Uses biiList itself as the BII worklist, so any BIIs added during collection land in the
	 * caller's list. Progress is 90 for building and 10 for saving. Like exportBIIs, it leaves the
	 * exportBIIs field unchanged.
	 */
	public boolean exportBIIsAsFile(ArrayList<BusinessInterfaceImplementation> biiList, String fileName, 
			IProgressMonitor monitor, boolean exportBIDs, boolean exportApplications, boolean exportAssociatedBIDs, boolean exportDataTypes, boolean exportTables, boolean exportModules) {
		
		this.exportBIDs = exportBIDs;
		this.exportApplications = exportApplications;
		this.exportAssociatedBIDs = exportAssociatedBIDs;
		this.exportDataTypes = exportDataTypes;
		this.exportTables = exportTables;
		this.exportModules = exportModules;
		
		mBIIExportList = biiList; 
		mBIDExportList = new ArrayList<BusinessInterfaceDefinition>();
		mApplicationExportList = new ArrayList<Application>();
		mDataTypeExportList = new ArrayList<Datatype>();
		mTableExportList = new ArrayList<Table>();
		mModuleExportList = new ArrayList<Module>();
		
		monitor.beginTask(BiExporterPlugin.getString("BIIExport.pageTitle"), 100);
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		exportEModelObjects(newBI, new SubProgressMonitor(monitor, 90));
		
		// 2 save the bi's as file
		boolean succes = saveBiAsFile(newBI, fileName, new SubProgressMonitor(monitor, 10));		
		monitor.done();
		return succes;
	}
	
	/**
	 * Sorts a mixed selection into the per-type lists before building. Objects whose model type
	 * matches none of the branches are dropped.
	 */
	public boolean exportEModelObjectsAsFile(ArrayList<EModelObject> eModelObjectList, String fileName, 
			IProgressMonitor monitor, boolean exportBIIs, boolean exportBIDs, boolean exportApplications, boolean exportAssociatedBIDs, 
			boolean exportDataTypes, boolean exportTables, boolean exportModules) {
		
		this.exportBIIs = exportBIIs;
		this.exportBIDs = exportBIDs;
		this.exportApplications = exportApplications;
		this.exportAssociatedBIDs = exportAssociatedBIDs;
		this.exportDataTypes = exportDataTypes;
		this.exportTables = exportTables;
		this.exportModules = exportModules;
		
		mBIIExportList = new ArrayList<BusinessInterfaceImplementation>();
		mBIDExportList = new ArrayList<BusinessInterfaceDefinition>();
		mApplicationExportList = new ArrayList<Application>();
		mDataTypeExportList = new ArrayList<Datatype>();
		mTableExportList = new ArrayList<Table>();
		mModuleExportList = new ArrayList<Module>();
		
		Iterator<EModelObject> iter = eModelObjectList.iterator();
		while(iter.hasNext()) {
			EModelObject eModelObject = iter.next();
			
			if (ModelType.APPLICATION.equals(eModelObject.getObjectBasedModelType())) {
				mApplicationExportList.add((Application)eModelObject);
			} else if (ModelType.DATATYPE.equals(eModelObject.getObjectBasedModelType())) {
				mDataTypeExportList.add((Datatype)eModelObject);
			} else if (ModelType.BID.equals(eModelObject.getObjectBasedModelType())) {
				// A BID seed goes through getBIDs, so its aggregated components and, when
				// requested, its associated and base BIDs join the list at once. The cast requires
				// such objects to be Components.
				getBIDs(mBIDExportList, (Component)eModelObject, exportAssociatedBIDs);
			} else if (ModelType.BII.equals(eModelObject.getObjectBasedModelType())) {
				mBIIExportList.add((BusinessInterfaceImplementation)eModelObject);
			} else if (ModelType.FORM.equals(eModelObject.getObjectBasedModelType())) {
				mTableExportList.add((Table)eModelObject);
			} else if (ModelType.TABLE.equals(eModelObject.getObjectBasedModelType())) {
				mTableExportList.add((Table)eModelObject);
			} else if (ModelType.MODULE.equals(eModelObject.getObjectBasedModelType())) {
				mModuleExportList.add((Module)eModelObject);
			}
		}
		
		// The sorting above is not counted in the progress budget; only building (90) and saving
		// (10) are.
		monitor.beginTask(BiExporterPlugin.getString("BIIExport.pageTitle"), 100);
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		exportEModelObjects(newBI, new SubProgressMonitor(monitor, 90));
		
		// 2 save the bi's as file
		boolean succes = saveBiAsFile(newBI, fileName, new SubProgressMonitor(monitor, 10));		
		monitor.done();
		
		return succes;
	}

	/**
	 * Writes bi to fileName in progress steps of 33, 33 and 34. A FileNotFoundException, any other
	 * IOException or a NullPointerException (including one from a null bi) is logged to the plugin
	 * log and turned into false. Other runtime exceptions propagate.
	 */
	private boolean saveBiAsFile(BusinessInterface bi, String fileName, IProgressMonitor monitor) {
		
		monitor.beginTask(BiExporterPlugin.getString("BIExport.taskSaveFile"), 100);
		File outputFile = new File(fileName);

		// try-with-resources closes the stream on every path, and the catch clauses below also
		// receive errors thrown while closing.
		try (FileOutputStream output = new FileOutputStream(outputFile)) {
		
			monitor.worked(33);
			
			// ignoreFile is static and shared. Holding the class lock means any other code that
			// also locks on StudioXMLHelperImpl.class never sees this save's set and reset
			// interleaved with its own.
			synchronized (StudioXMLHelperImpl.class) {
				StudioXMLHelperImpl.ignoreFile = true;
				try {
					// The absolute output path is passed as a file URI alongside the stream.
					bi.save(output, URI.createFileURI(outputFile.getAbsolutePath()));
				} finally {
					// Clears the flag even when save throws, so a failed export cannot leave it set.
					StudioXMLHelperImpl.ignoreFile = false;
				}
			}	
		
			monitor.worked(33);
			output.flush();
			monitor.worked(34);

		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught before IOException because it is a subclass. All
			// three handlers log the same status built from the exception text.
			IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("ExportBIWizard.ExportFailed", new Object[]{e.toString()}), e);
			BiExporterPlugin.getDefault().getLog().log(error);
			return false;
		} catch (IOException e) {
			IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("ExportBIWizard.ExportFailed", new Object[]{e.toString()}), e);
			BiExporterPlugin.getDefault().getLog().log(error);
			return false;
		} catch (NullPointerException e) {
			IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("ExportBIWizard.ExportFailed", new Object[]{e.toString()}), e);
			BiExporterPlugin.getDefault().getLog().log(error);
			return false;
		} finally	{
			// Runs on success and failure alike, so the monitor is always finished.
			monitor.done();
		}
		return true;
	}
	

	
	/**
	 * Export new BI 
	 * 1.) Validate the business interface definitions
	 * 2.) Export the business interface definitions
	 */
	private BusinessInterface exportBIDs(ArrayList<BusinessInterfaceDefinition> bidList, IProgressMonitor monitor) {
		
		// The caller's list is used directly and grown in place. The datatype list below starts
		// empty on every call.
		mBIDExportList = bidList;
		mDataTypeExportList = new ArrayList<Datatype>();
		
		if (exportAssociatedBIDs) {
			// An index loop, because getBIDs appends to mBIDExportList during the walk; the size
			// is re-read each pass, so appended BIDs are visited too. Each visited entry is
			// already listed, so getBIDs only adds its base, aggregated and associated BIDs.
			for (int i=0; i < mBIDExportList.size(); i++) {
				BusinessInterfaceDefinition bid = mBIDExportList.get(i);
				getBIDs(mBIDExportList, bid, exportAssociatedBIDs);	
			} 
		}
		
		// 1a) Determine objects that need to be exported.
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskGetBIDs"));

		// Datatypes are gathered one level deep from the BIDs. Unlike exportEModelObjects, this
		// method has no pass that follows datatype-to-datatype references.
		if (exportDataTypes) {
			monitor.setTaskName(BiExporterPlugin.getString("BIDExport.taskGetDatatypes"));
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator();
			while (iter.hasNext()) {
				BusinessInterfaceDefinition bid = iter.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, bid, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				for (EObject eObject : referedObjects) {
					// getReferredStudioObjects removes duplicates only within one BID's results,
					// so this check stops a datatype shared by two BIDs from being listed twice.
					if (!mDataTypeExportList.contains(eObject)) {
						mDataTypeExportList.add((Datatype)eObject);
					}
				}
			}	
		} 
		// Collection accounts for 20 units. Validation adds 20 and 10, or 30 when skipped, and
		// copying adds 25 and 25.
		monitor.worked(20);
		
		// 1b) Validation of objects that need to be exported
		BasicDiagnostic mainDiagnositic = new BasicDiagnostic(Diagnostic.OK, 
				BiExporterPlugin.getString("BIExport.diagnosticName"), 0,
				BiExporterPlugin.getString("BIExport.diagnosticErrorMessage"), null);
		
		monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskValidateBIDs"));
		
		if (!this.skipValidation) {
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator();
			while (iter.hasNext()) {
				BusinessInterfaceDefinition bid = iter.next();
				Diagnostic diagnostic = bid.validate(false);
				mainDiagnositic.merge(diagnostic);
			}
			monitor.worked(20);
			
			if (exportDataTypes) {
				monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskValidateDatatypes"));
				Iterator<Datatype> iter1 = mDataTypeExportList.iterator();
				while (iter1.hasNext()) {
					Datatype datatype = iter1.next();
					Diagnostic diagnostic = datatype.validate(false);
					if (mainDiagnositic != null) {
						mainDiagnositic.merge(diagnostic);
					} else {
						mainDiagnositic = (BasicDiagnostic)diagnostic;
					}
				}
			}
			
			mainDiagnositic.recomputeSeverity();
		    monitor.worked(10);
	        
			// Converts the combined diagnostic into the IStatus form that ErrorDialog takes.
			IStatus status = BasicDiagnostic.toIStatus(mainDiagnositic);		
			// The final argument, 4, is the value of IStatus.ERROR and is passed to the
			// ErrorDialog subclass as its display mask.
			ErrorDialog dialog = new QuestionDetailDialog(shell,
					BiExporterPlugin.getString("BIExport.errorTitle"),
					BiExporterPlugin.getString("BIExport.questionErrorContinue"), status, 4);
		 
	        // Reset before opening, so the code always comes from this run's dialog and not from
	        // an earlier export.
	        result = 0;
			// syncExec runs the dialog on the SWT UI thread and blocks until it closes. An export
			// running on a worker thread with a progress monitor can therefore open it and read
			// result right after.
			Display.getDefault().syncExec (new Runnable () {
				public void run () {
					 result = dialog.open();
				}
			});
			
		} else {
			// The skip path books the same 30 units that the two validation steps would.
			monitor.worked(30);
			result = 0;
		}
		// With any code other than 1, the listed objects are copied. With 1, nothing is copied,
		// but the empty newBI is still pruned and returned.
		if (result != 1) {	
			
			// 2) Export objects
			EditingDomain editDomain = studioEditor.getEditingDomain();
			
			monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskExportBIDs"));
			ArrayList<EModelObject> listToCopyTo = new ArrayList<EModelObject>();
			// Copies are made so the source model keeps its objects. Each copy is collected in a
			// plain list first, then cast and added to newBI's typed list.
			copyArrayListToEList(mBIDExportList, listToCopyTo, editDomain);
			
			EList<BusinessInterfaceDefinition> newBids = newBI.getBusinessInterfaceDefinition();
			for (EModelObject bid : listToCopyTo) {
				newBids.add((BusinessInterfaceDefinition) bid);
			}
			monitor.worked(25);

			monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskExportDatatypes"));
			listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mDataTypeExportList, listToCopyTo, editDomain);
			
			EList<Datatype> newTypes = newBI.getDatatype();
			for (EModelObject type : listToCopyTo) {
				newTypes.add((Datatype) type);
			}
			monitor.worked(25);

		} else {
			monitor.worked(100);
		}
		
		// Pruning runs after copying and before the lists are nulled, because leaveReference
		// checks idref targets against those lists.
		if (!skipValidation) {
			// A fresh visited list starts the walk clean. newBI is both the root to check targets
			// against and the first object walked.
			validateReferences(new ArrayList<EObject>(), newBI ,newBI);
		}
		// Only the two lists this method uses are cleared; the other worklists keep whatever an
		// earlier export left.
		mDataTypeExportList = null;
		mBIDExportList = null;
		monitor.done();
		return newBI;
	}

	
	/**
	 * Export new BI 
	 * 1.) Validate the business interface implementations and the objects they refer to
	 * 2.) Export the business interface implementations and the objects they refer to
	 */
	private void exportEModelObjects(BusinessInterface newBI, IProgressMonitor monitor) {
		
        // The budget splits into 40 units for collection, 25 for validation and 35 for copying.
        // The skip and cancel paths replace the last two parts with flat amounts.
        monitor.beginTask(BiExporterPlugin.getString("BIExport.taskGetBIIs"), 100);
		if (exportBIIs) {
			// An index loop over a list that grows while being walked, so BIIs referenced by newly
			// added BIIs are also followed until no new ones appear.
			for (int i=0; i < mBIIExportList.size(); i++) {
				BusinessInterfaceImplementation bii = mBIIExportList.get(i);
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, bii, BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementationRefDT());
				for (EObject eObject : referedObjects) {
					if (!mBIIExportList.contains(eObject)) {
						mBIIExportList.add((BusinessInterfaceImplementation)eObject);
					}
				}
			} 
		} 

		monitor.worked(5);
		
		if (exportApplications) {
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetApplications"));
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator();
			while (iter.hasNext()) {
				BusinessInterfaceImplementation bii = iter.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, bii, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				for (EObject eObject : referedObjects) {
					if (!mApplicationExportList.contains(eObject)) {
						mApplicationExportList.add((Application)eObject);
					}
				}
			}	
			
			// This runs before the table step below extends mTableExportList, so only tables
			// already listed at this point contribute applications.
			Iterator<Table> iter1 = mTableExportList.iterator();
			while (iter1.hasNext()) {
				Table table = iter1.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, table, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				for (EObject eObject : referedObjects) {
					mApplicationExportList.add((Application)eObject);
				}
			}
			
			Iterator<Module> iter2 = mModuleExportList.iterator();
			while (iter2.hasNext()) {
				Module module = iter2.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, module, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				for (EObject eObject : referedObjects) {
					mApplicationExportList.add((Application)eObject);
				}
			}
			
			// An index loop over the growing list, which yields the transitive closure of
			// application-to-application references. The contains check stops it on cycles.
			// Example: if A refers to B and B refers to A, A adds B, B's reference to A is already
			// listed, and the loop ends with two entries.
			for (int i=0; i < mApplicationExportList.size(); i++) {
				Application app = mApplicationExportList.get(i);
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, app, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				for (EObject eObject : referedObjects) {
					if (!mApplicationExportList.contains(eObject)) {
						mApplicationExportList.add((Application)eObject);
					}
				}
			}
		} 
		monitor.worked(5);
		
		// Every listed BII is cast to ComponentImplementation, so each must be one. The BID is
		// resolved only when the implementation names one, and outside library mode only a
		// top-level BID is taken.
		if (exportBIDs) {
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetBIDs"));
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator();
			while (iter.hasNext()) {
				ComponentImplementation compimp = (ComponentImplementation)iter.next();
				if (compimp.getBusinessInterfaceDefinition() != null) {
					BusinessInterfaceDefinition bid = compimp.getReferredBusinessInterfaceDefinition();
					if (bid != null && (includeObjectsOfLibrary || bid.eContainer() == null)) {
						getBIDs(mBIDExportList, bid, exportAssociatedBIDs);	
					}
				}
			}	
		} 
		monitor.worked(5);
		
		// First collects tables referenced directly by the BIIs, then closes the list over
		// table-to-table references with the growing index loop.
		if (exportTables) {
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetTables"));
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator();
			while (iter.hasNext()) {
				ComponentImplementation compImpl = (ComponentImplementation)iter.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, compImpl, TablePackage.eINSTANCE.getTableRefDT());
				for (EObject eObject : referedObjects) {
					mTableExportList.add((Table)eObject);
				}
			}
		
			for (int i=0; i < mTableExportList.size(); i++) {
				Table table = mTableExportList.get(i);
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, table, TablePackage.eINSTANCE.getTableRefDT());
				for (EObject eObject : referedObjects) {
					if (!mTableExportList.contains(eObject)) {
						mTableExportList.add((Table)eObject);
					}
				}
			}
		} 
		monitor.worked(5);
		
		// Same two-stage pattern as tables: direct module references from BIIs, then the closure
		// over module-to-module references.
		if (exportModules) {
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetModules"));
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator();
			while (iter.hasNext()) {
				ComponentImplementation compImpl = (ComponentImplementation)iter.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, compImpl, ModulePackage.eINSTANCE.getModuleRefDT());
				for (EObject eObject : referedObjects) {
					mModuleExportList.add((Module)eObject);
				}
			}
		
			for (int i=0; i < mModuleExportList.size(); i++) {
				Module module = mModuleExportList.get(i);
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, module, ModulePackage.eINSTANCE.getModuleRefDT());
				for (EObject eObject : referedObjects) {
					if (!mModuleExportList.contains(eObject)) {
						mModuleExportList.add((Module)eObject);
					}
				}
			}
		} 
		monitor.worked(10);
		
		// Datatypes come last so the BID, BII, module and table lists are complete before their
		// datatype references are read.
		if (exportDataTypes) {
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetDatatypes"));
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator();
			while (iter.hasNext()) {
				BusinessInterfaceDefinition bid = iter.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, bid, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				for (EObject eObject : referedObjects) {
					if (!mDataTypeExportList.contains(eObject)) {
						mDataTypeExportList.add((Datatype)eObject);
					}
				}
			}	
			
			Iterator<BusinessInterfaceImplementation> iter1 = mBIIExportList.iterator();
			while (iter1.hasNext()) {
				ComponentImplementation componentImplementation = (ComponentImplementation)iter1.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, componentImplementation, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				for (EObject eObject : referedObjects) {
					if (!mDataTypeExportList.contains(eObject)) {
						mDataTypeExportList.add((Datatype)eObject);
					}
				}
			}
			
			Iterator<Module> iter2 = mModuleExportList.iterator();
			while (iter2.hasNext()) {
				Module mod = iter2.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, mod, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				for (EObject eObject : referedObjects) {
					if (!mDataTypeExportList.contains(eObject)) {
						mDataTypeExportList.add((Datatype)eObject);
					}
				}
			}
			
			Iterator<Table> iter3 = mTableExportList.iterator();
			while (iter3.hasNext()) {
				Table tab = iter3.next();
				ArrayList<EObject> referedObjects = new ArrayList<EObject>();
				getReferredStudioObjects(referedObjects, tab, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				for (EObject eObject : referedObjects) {
					if (!mDataTypeExportList.contains(eObject)) {
						mDataTypeExportList.add((Datatype)eObject);
					}
				}
			}

			// keep adding referred datatypes until no new ones are found
			boolean continueLoop = true;
			// Each round collects the datatypes referenced by everything listed into a side list,
			// then appends the new ones. The side list avoids changing mDataTypeExportList while
			// its iterator is open. Rounds repeat until one adds nothing. Example: with D1
			// referring to D2 and D2 to D3, round one adds D2, round two adds D3, round three adds
			// nothing and ends.
			while (continueLoop) {
				continueLoop = false;
				List<Datatype> childDataTypes = new ArrayList<Datatype>();
				Iterator<Datatype> iter4 = mDataTypeExportList.iterator();
				while (iter4.hasNext()) {
					Datatype dt = iter4.next();
					ArrayList<EObject> referedObjects = new ArrayList<EObject>();
					getReferredStudioObjects(referedObjects, dt, DatatypePackage.eINSTANCE.getDatatypeRefDT());
					for (EObject eObject : referedObjects) {
						childDataTypes.add((Datatype)eObject);
					}
 				}
				Iterator<Datatype> iter5 = childDataTypes.iterator();
				while (iter5.hasNext()) {
					Datatype dt1 = iter5.next();
					if (!mDataTypeExportList.contains(dt1)) {
						mDataTypeExportList.add(dt1);
						continueLoop = true;
					}
				}
				
			}
		}
		monitor.worked(10);
		
		// All six lists are validated into one diagnostic, costing 5, 5, 1, 3, 6 and 5 units.
		if (!skipValidation) {
			BasicDiagnostic mainDiagnositic = new BasicDiagnostic(Diagnostic.OK, 
					BiExporterPlugin.getString("BIExport.diagnosticName"), 0,
					BiExporterPlugin.getString("BIExport.diagnosticErrorMessage"), null);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskValidateBIIs"));
			validateList(mBIIExportList, mainDiagnositic);
			monitor.worked(5);
			
			validateList(mBIDExportList, mainDiagnositic);
			monitor.worked(5);
	
			validateList(mApplicationExportList, mainDiagnositic);
			monitor.worked(1);
	
			validateList(mTableExportList, mainDiagnositic);
			monitor.worked(3);
			
			validateList(mModuleExportList, mainDiagnositic);
			monitor.worked(6);
	
			validateList(mDataTypeExportList, mainDiagnositic);
			monitor.worked(5);
			mainDiagnositic.recomputeSeverity();
	        
			IStatus status = BasicDiagnostic.toIStatus(mainDiagnositic);
			ErrorDialog dialog = new QuestionDetailDialog(shell,
					BiExporterPlugin.getString("BIExport.errorTitle"),
					BiExporterPlugin.getString("BIExport.questionErrorContinue"), status, 4);
	        
	        // Same UI-thread handoff as in exportBIDs: the dialog's code decides below whether
	        // copying happens.
	        result = 0;
			Display.getDefault().syncExec (new Runnable () {
					public void run () {
					result = dialog.open();
				}
			});
		} else {
			monitor.worked(25);	
			result = 0;
		}

		// Each list is copied separately in the order BIDs, BIIs, applications, tables, modules,
		// datatypes, and the copies go into newBI's matching list.
		if (result != 1) {
			EditingDomain editDomain = studioEditor.getEditingDomain();
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportBIDs"));
			List<EModelObject> listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mBIDExportList, listToCopyTo, editDomain);
			
			EList<BusinessInterfaceDefinition> newBids = newBI.getBusinessInterfaceDefinition();
			for (EModelObject bid : listToCopyTo) {
				newBids.add((BusinessInterfaceDefinition) bid);
			}
			monitor.worked(5);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportBIIs"));
			listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mBIIExportList, listToCopyTo, editDomain);
			
			EList<BusinessInterfaceImplementation> newBiis = newBI.getBusinessInterfaceImplementation();
			for (EModelObject bii : listToCopyTo) {
				newBiis.add((BusinessInterfaceImplementation) bii);
			}
			monitor.worked(5);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportApplications"));
			listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mApplicationExportList, listToCopyTo, editDomain);
			
			EList<Application> newApps = newBI.getApplication();	
			for (EModelObject app : listToCopyTo) {
				newApps.add((Application) app);
			}
			monitor.worked(5);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportTables"));
			listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mTableExportList, listToCopyTo, editDomain);

			EList<Table> newTables = newBI.getTable();	
			for (EModelObject table : listToCopyTo) {
				newTables.add((Table) table);
			}	
			monitor.worked(5);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportModules"));
			listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mModuleExportList, listToCopyTo, editDomain);

			EList<Module> newModules = newBI.getModule();	
			for (EModelObject module : listToCopyTo) {
				newModules.add((Module) module);
			}	
			monitor.worked(5);

			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportDatatypes"));
			listToCopyTo = new ArrayList<EModelObject>();
			copyArrayListToEList(mDataTypeExportList, listToCopyTo, editDomain);

			EList<Datatype> newTypes = newBI.getDatatype();	
			for (EModelObject type : listToCopyTo) {
				newTypes.add((Datatype) type);
			}
			monitor.worked(10);
			
		} else {
			// When the dialog returns 1, the monitor is marked canceled, which the caller's
			// monitor can observe, and newBI is left empty.
			monitor.setCanceled(true);
			monitor.worked(100);
		}	
		
		if (!skipValidation) {
			validateReferences(new ArrayList<EObject>(), newBI ,newBI);
		}
		
		// All six lists are cleared only after pruning, since leaveReference needs them until
		// then. The next entry point reallocates them.
		mBIDExportList = null;
		mBIIExportList = null;
		mApplicationExportList = null;
		mTableExportList = null;
		mModuleExportList = null;
		mDataTypeExportList = null;
		
		monitor.done();
	}

	/**
	 * A depth-first walk over eObject and everything it contains; for each reference of each
	 * visited object, validateReference clears idrefs pointing outside the export. The visited
	 * list prevents revisiting, though its linear contains makes the cost grow with the square of
	 * the object count. An exception while walking one object is logged and ends that object's
	 * walk.
	 */
	private boolean validateReferences(ArrayList<EObject> validatedObjects, BusinessInterface rootExportObject, EObject eObject) {
		boolean errorFound = false;
		boolean newErrorFound = false;
		
		if (validatedObjects.contains(eObject)) {
			return false;
		}
		validatedObjects.add(eObject);
		
		try {
			EClass eMetaObject = eObject.eClass();
			if (eMetaObject != null) {
				// getEAllReferences includes inherited references, so references declared on
				// supertypes are checked too.
				EList<EReference> refs = eMetaObject.getEAllReferences();
				if (refs != null) {
					Iterator<EReference> iRef = refs.iterator();
					while (iRef.hasNext()) {
						newErrorFound = false;
						EReference ref = iRef.next();
						newErrorFound = validateReference(rootExportObject, eObject, ref);
						errorFound = errorFound || newErrorFound;
		            }	
				}
			}
	        EList<EObject> eContents = eObject.eContents();
	        if (!eContents.isEmpty()) {
	            Iterator<EObject> i = eContents.iterator();
	            while (i.hasNext()) {
	                EObject child = i.next();
	                errorFound = validateReferences(validatedObjects, rootExportObject, child);
	            }
	        	return errorFound;
	        }
		} catch(Exception e) {
			IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("UnExpectedError", e.getMessage()), e);
			BiExporterPlugin.getDefault().getLog().log(error);
		}
        
        return errorFound;
	}
	
	/**
	 * Reads the reference's value and skips volatile references, which have no stored value, as
	 * well as unset ones. Each element of a many-valued reference, or the single value otherwise,
	 * goes to dovalidateReference. An exception, such as a non-EObject element failing the cast,
	 * is logged and the walk moves on to the next reference.
	 */
	private boolean validateReference(BusinessInterface rootExportObject, EObject eObject, EReference ref){
		boolean errorFound = false;
		Object value;
		
		try { 
			value = eObject.eGet(ref);
			if(ref.isVolatile() || value == null) {
				return false;
			}
			if (ref.isMany()) {
		
				Iterator<?> vals = ((Collection<?>) value).iterator();
				while(vals.hasNext()) {
					EObject eValue = (EObject)vals.next();
					dovalidateReference(rootExportObject, eValue);
				}
				return errorFound;
			}
			
			EObject eValue = (EObject) value;
			dovalidateReference(rootExportObject, eValue);
					
		} catch(Exception e) {
			IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("UnExpectedError", e.getMessage()), e);
			BiExporterPlugin.getDefault().getLog().log(error);
		}
		return errorFound;
	}
	
	/**
	 * If the referenced object's class has a feature named idref and it is set, its target is
	 * tested with leaveReference and the idref is cleared when the target falls outside the
	 * export. Example: an idref naming a top-level Datatype that is neither listed nor among
	 * newBI's datatypes is set to null. Objects without an idref feature are left untouched.
	 */
	private void dovalidateReference(BusinessInterface rootExportObject, EObject eValue) {
		EStructuralFeature idRefFeature = getIdRefFeature(eValue.eClass());
		Object idRefFeatureValue = null;
		if (idRefFeature != null) {
			idRefFeatureValue = eValue.eGet(idRefFeature);
			if(idRefFeatureValue != null) {
				// entries of these lists are always model objects
				EModelObject refferedObject = (EModelObject)idRefFeatureValue;
				if (!leaveReference(rootExportObject, refferedObject)){
					eValue.eSet(idRefFeature, null);
				}
			}	
		}
	}
	
	/**
	 * Looks the feature up by name, so a class without an idref feature yields null.
	 */
	private static EStructuralFeature getIdRefFeature(EClass refType) {
		return refType.getEStructuralFeature("idref");
	}
	
	/**
	 * Keeps a reference when the target's root is a BusinessInterface, or when the root is one of
	 * the six exported kinds and appears in the matching source list or among newBI's copies. Any
	 * other kind of root returns false, so its idref is cleared.
	 */
	private boolean leaveReference(BusinessInterface rootExportObject, EObject object) {
		EObject rootObject = getRootContainer(object);
		
		if (rootObject instanceof BusinessInterface) {
			return true;
		} else if (rootObject instanceof BusinessInterfaceDefinition) {
			if (!mBIDExportList.contains(rootObject) && !rootExportObject.getBusinessInterfaceDefinition().contains(rootObject)) {
				return false;
			} else {
				return true;
			}
		} else if (rootObject instanceof BusinessInterfaceImplementation) {
			if (!mBIIExportList.contains(rootObject) && !rootExportObject.getBusinessInterfaceImplementation().contains(rootObject)) {
				return false;
			} else {
				return true;
			}
		} else if (rootObject instanceof Datatype) {
			if (!mDataTypeExportList.contains(rootObject) && !rootExportObject.getDatatype().contains(rootObject)) {
				return false;
			} else {
				return true;
			}	
		} else if (rootObject instanceof Application) {
			if (!mApplicationExportList.contains(rootObject) && !rootExportObject.getApplication().contains(rootObject)) {
				return false;
			} else {
				return true;
			}	
		} else if (rootObject instanceof Module) {
			if (!mModuleExportList.contains(rootObject) && !rootExportObject.getModule().contains(rootObject)) {
				return false;
			} else {
				return true;
			}	
		} else if (rootObject instanceof Table) {
			if (!mTableExportList.contains(rootObject) && !rootExportObject.getTable().contains(rootObject)) {
				return false;
			} else {
				return true;
			}	
		}			
		return false;
	}
	
	/**
	 * Climbs eContainer links to the topmost object. In library mode it stops one level below a
	 * BusinessInterface. Example: a part nested in Datatype D inside a BusinessInterface resolves
	 * to D in library mode and to that BusinessInterface otherwise.
	 */
	private EObject getRootContainer(EObject object) {
		EObject container = object.eContainer();
		if (container == null) {
			return object;
		}
		if (includeObjectsOfLibrary && container instanceof BusinessInterface) {
			return object;
		}
		return getRootContainer(container);
	}
	
	/**
	 * Adds rootComponent if it is a BID not yet listed, then follows its relationships.
	 * Aggregations with an inline component recurse into that component, and when
	 * includeAssociatedBIDs is set, associations to another business interface add the referred
	 * BID and recurse. Outside library mode, base and associated BIDs are added only when
	 * top-level. The contains checks stop recursion on BID cycles.
	 */
	private void getBIDs(List<BusinessInterfaceDefinition> bidList, Component rootComponent, boolean includeAssociatedBIDs) {
		if (rootComponent != null) {
			// also add the root component if it's a bid
			if (rootComponent instanceof BusinessInterfaceDefinition) {
				if (!bidList.contains(rootComponent)) {
					bidList.add((BusinessInterfaceDefinition)rootComponent);
					if (includeAssociatedBIDs) {
						getAssociatedBIDs(bidList, rootComponent, includeAssociatedBIDs);
					}
				}
				// Runs even when rootComponent was already listed, so the base of a BID seeded by
				// the caller is still added.
				if (includeAssociatedBIDs) {
					BusinessInterfaceDefinition base = ((BusinessInterfaceDefinition)rootComponent).getReferredBase();
					if (base != null && (includeObjectsOfLibrary || base.eContainer() == null) && !bidList.contains(base)) {
						bidList.add(base);
						getAssociatedBIDs(bidList, base, includeAssociatedBIDs);
					}
				}
			}

			
			EList<Relationship> relationships = (rootComponent).getRelationship();
			Iterator<Relationship> iterator = relationships.iterator();
			while (iterator.hasNext()) {
				Relationship relation = (Relationship)iterator.next();
				Component relatedComponent = relation.getComponent();
				RelationshipTypeDT type = relation.getType();
				if (relatedComponent != null) {
					// Only aggregation relationships with an inline component are followed here;
					// other relationship types with an inline component are ignored.
					if (type == RelationshipTypeDT.AGGREGATION_LITERAL ) {
						Component aggregatedComponent = relation.getComponent();
						getBIDs(bidList, aggregatedComponent, includeAssociatedBIDs);
					}
				} else {
					// Without an inline component, only an association that names a target
					// business interface counts, and only when associated BIDs are requested.
					if (includeAssociatedBIDs && relation.getToBusinessInterface() != null && type == RelationshipTypeDT.ASSOCIATION_LITERAL) {
						BusinessInterfaceDefinition relatedBID = relation.getReferredToBusinessInterface();
						if (relatedBID != null && (includeObjectsOfLibrary || relatedBID.eContainer() == null) && !bidList.contains(relatedBID)) {
							bidList.add(relatedBID);
							getBIDs(bidList, relatedBID, includeAssociatedBIDs);
						}
					}							
				}
			}
		}
	}
	
	/**
	 * Walks comp's relationships without adding comp itself. Aggregated components recurse here,
	 * and associated BIDs, resolved through getToBusinessInterface().getIdref(), go to getBIDs,
	 * which adds them and continues. Associations are followed regardless of the flag, but getBIDs
	 * calls this only when the flag is true.
	 */
	private void getAssociatedBIDs(List<BusinessInterfaceDefinition> bidList, Component comp, boolean includeAssociatedBIDs) {
		if (comp != null) {
			
			EList<Relationship> relationships = (comp).getRelationship();
			Iterator<Relationship> iterator = relationships.iterator();
			while (iterator.hasNext()) {
				Relationship relation = (Relationship)iterator.next();
				Component relatedComponent = relation.getComponent();
				RelationshipTypeDT type = relation.getType();
				if (relatedComponent != null) {
					if (type == RelationshipTypeDT.AGGREGATION_LITERAL ) {
						
						Component aggregatedComponent = relation.getComponent();
						getAssociatedBIDs(bidList, aggregatedComponent, includeAssociatedBIDs);
					}
				} else {
					if (relation.getToBusinessInterface() != null && type == RelationshipTypeDT.ASSOCIATION_LITERAL) {
						BusinessInterfaceDefinition relatedBID = relation.getToBusinessInterface().getIdref();
						if (relatedBID != null && (includeObjectsOfLibrary || relatedBID.eContainer() == null) && !bidList.contains(relatedBID)) {
							getBIDs(bidList, relatedBID, includeAssociatedBIDs);
						}
					}							
				}
			}
		}
	}
	
	/**
	 * Appends the objects that studioObject references through refDTClass, after filtering by
	 * getMainStudioObjects. A null studioObject adds nothing, and the target list is appended to,
	 * never cleared.
	 */
	private void getReferredStudioObjects(List<EObject> studioObjectList, EModelObject studioObject, EClass refDTClass) {
		if (studioObject != null) {
			List<EObject> datatypes = studioObject.getReferences(refDTClass);
			studioObjectList.addAll(getMainStudioObjects(datatypes));
		}
	}
	
	/**
	 * Returns a new list without duplicates and, outside library mode, without any object that has
	 * a container. A null input yields an empty list.
	 */
	private List<EObject> getMainStudioObjects(List<EObject> newStudioObjects) {
		List<EObject> eObjectList = new ArrayList<EObject>();
		
		if (newStudioObjects != null) {
			Iterator<EObject> iter = newStudioObjects.iterator();
			while (iter.hasNext()) {
				EObject object = iter.next();
				if ((includeObjectsOfLibrary || object.eContainer() == null) && !eObjectList.contains(object)) {
					eObjectList.add(object);
				}
			}	
			return eObjectList;
		}
		return eObjectList;	
	}
	
	/**
	 * Merges each object's validate(false) diagnostic into the shared root diagnostic, in list
	 * order.
	 */
	private void validateList(ArrayList<? extends EModelObject> list, BasicDiagnostic mainDiagnositic) {
		Iterator<? extends EModelObject> iter = list.iterator();
		while (iter.hasNext()) {
			EModelObject datatype = iter.next();
			Diagnostic diagnostic = datatype.validate(false);
			mainDiagnositic.merge(diagnostic);
		}
	}
	
	/**
	 * Each element is adapted to EModelObject through IAdaptable, so every element must implement
	 * it. The copy command is executed directly rather than through the domain's command stack, so
	 * no undo entry is recorded, and the first element of its result is the copy. Copies are
	 * appended in source order.
	 */
	private void copyArrayListToEList(ArrayList<? extends EModelObject> sourceList, List<EModelObject> destinationList, EditingDomain editDomain){
		Iterator<? extends EModelObject> iter = sourceList.iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			EModelObject studioObject = (EModelObject)((IAdaptable)element).getAdapter(EModelObject.class);
			EModelObject studioObjectCopy = null;
			Command copyCommand = CopyCommand.create(editDomain, studioObject);
			copyCommand.execute();
			studioObjectCopy = (EModelObject)copyCommand.getResult().toArray()[0];
			destinationList.add(studioObjectCopy);
		}	
	}	
}
