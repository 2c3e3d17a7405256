package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bi.util.BiResourceImpl;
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
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This is the main class for the export logic
 * 
 */
public class BiExporter {
	
	/**
	 * Parent shell for the validation dialog.
	 */
	private Shell 									shell; 
														
	private boolean exportBIDs = false ; 
	
	private boolean exportBIIs = false ; 
	
	private boolean exportApplications = false ;
	
	private boolean exportAssociatedBIDs = false ;
	
	private boolean exportDataTypes = false ; 
	
	private boolean exportTables = false ;
	
	private boolean exportModules = false ;
	
	/**
	 * Each export set is created when an export starts and set to null when it ends.
	 */
	private HashSet<BusinessInterfaceDefinition> mBIDExportList = null;
	
	private HashSet<BusinessInterfaceImplementation> mBIIExportList = null;
	
	private HashSet<Application> mApplicationExportList = null;
	
	private HashSet<Datatype> mDataTypeExportList = null;
	
	private HashSet<Table> mTableExportList = null;
	
	private HashSet<Module> mModuleExportList = null;
	
	/**
	 * Written on the UI thread by the dialog runnables and read afterwards on the calling thread.
	 */
	private int result = 0;

	/**
	 * When true, no validation dialog is shown and idrefs to objects outside the export are left
	 * as they are.
	 */
	private boolean skipValidation = false; 
	
	/**
	 * Set only by exportFullBIIs. It widens collection to contained objects and stops the walk in
	 * getRootContainer at main objects.
	 */
	private boolean includeObjectsOfLibrary = false;
	
	/**
	 * Defaultconstructor
	 * 
	 * @param shell 
	 */
	public BiExporter(Shell shell)
	{
		this.shell = shell;
	}
	
	/**
	 * Constructor
	 * 
	 * @param shell 
	 * @param skipValidation
	 */
	public BiExporter(Shell shell, boolean skipValidation)
	{
		this.shell = shell;
		this.skipValidation = skipValidation;
	}
	
	/**
	 * Export selected BIDs and indicated child objects. The exported BIDs are saved in file.
	 * 
	 * @param bidList
	 * @param fileName
	 * @param monitor
	 * @param exportDataTypes
	 * @param exportAssociatedBIDs
	 * @return
	 */
	public boolean exportBIDsAsFile(ArrayList<BusinessInterfaceDefinition> bidList, String fileName, IProgressMonitor monitor, boolean exportDataTypes, boolean exportAssociatedBIDs)
	{
		this.exportDataTypes = exportDataTypes ;
		this.exportAssociatedBIDs = exportAssociatedBIDs ;		
		
		boolean succes = false ;
		
		monitor.beginTask(BiExporterPlugin.getString("BIDExport.pageTitle"), 100);
		
		mBIDExportList = new HashSet<BusinessInterfaceDefinition>() ;
		// Copying into a set collapses duplicate selections.
		mBIDExportList.addAll(bidList);
		
		// exportBIDs collects associated BIDs and datatypes, validates them and returns a new
		// BusinessInterface holding copies. It takes 80 of the 100 units and saving takes the
		// other 20.
		BusinessInterface bi = exportBIDs(new SubProgressMonitor(monitor, 80)) ; 	
		
		if (result == 1)
		{
			monitor.done();
			return false;
		}
		
		succes = saveBiAsFile(bi, fileName, new SubProgressMonitor(monitor, 20));		
		
		monitor.done();
		
		return succes;
	}
	
	/**
	 * Export the selected Business Interface Implementation with all the dependent objects.
	 * 
	 * @param bi
	 * @param monitor
	 * @return
	 */
	public BusinessInterface exportFullBIIs(BusinessInterfaceImplementation bi, IProgressMonitor monitor)
	{		
		// This flag is never set back to false, so later exports with the same instance also
		// include library objects.
		includeObjectsOfLibrary = true;
		
		// Associated BIDs are off and every other type is on. The exportBIIs field is not changed,
		// so whether referred BIIs are followed depends on its current value.
		return exportBIIs(bi, monitor, true, true, false, true, true, true);
	}
	
	/**
	 * Export the selected Business Interface Implementation with indicated the dependent objects.
	 * 
	 * @param bi (Selected Business Interface Implementation)
	 * @param monitor
	 * @param exportBids (The exported Business Interface Definitions)
	 * @param exportAppls (The exported Application modules with UI's)
	 * @param exportAssociatedBids (Indicates if the BIDs which are related to the exported BIDs get also exported)
	 * @param exportTypes (The exported DataTypes)
	 * @param exportTbls (The exported Database tables)
	 * @param exportMods (The exported Module xml data)
	 * 
	 * @return
	 */
	private BusinessInterface exportBIIs(BusinessInterfaceImplementation bi, IProgressMonitor monitor, boolean exportBids, boolean exportAppls, boolean exportAssociatedBids, boolean exportTypes, boolean exportTbls, boolean exportMods)
	{		
		BusinessInterface newBI = null ;
		
		this.exportBIDs = exportBids ;
		this.exportApplications = exportAppls ;
		this.exportAssociatedBIDs = exportAssociatedBids ;
		this.exportDataTypes = exportTypes ;
		this.exportTables = exportTbls ;
		this.exportModules = exportMods ;
		
		// The BII set starts with the given implementation only. The other sets start empty and
		// are filled by exportEModelObjects.
		mBIIExportList = new HashSet<BusinessInterfaceImplementation>() ;
		mBIIExportList.add(bi);
		
		mBIDExportList = new HashSet<BusinessInterfaceDefinition>() ;
		mApplicationExportList = new HashSet<Application>() ;
		mDataTypeExportList = new HashSet<Datatype>() ;
		mTableExportList = new HashSet<Table>() ;
		mModuleExportList = new HashSet<Module>() ;
		
		monitor.beginTask(BiExporterPlugin.getString("BIIExport.pageTitle"), 100);   
		
		newBI = BiFactory.eINSTANCE.createBusinessInterface();
		
		exportEModelObjects(newBI, new SubProgressMonitor(monitor, 100));
		
		// Only full exports take this path; they copy objects that already live inside a loaded
		// business interface.
		if(includeObjectsOfLibrary)
		{
			//Now we must make sure that the references point to the correct instances, otherwise the export will be invalid.
			//This happens when we serialize a part of a Business Interface which is already in memory.
			Map<EObject, Collection<EStructuralFeature.Setting>> externalRefs= EcoreUtil.ExternalCrossReferencer.find(newBI);
			Iterator<EObject> iterator = externalRefs.keySet().iterator();
			while(iterator.hasNext())
			{
				EObject key = iterator.next();
				
				//Only external references into a business interface resource are redirected to the copy inside newBI.
				if(key.eResource()!= null && key.eResource() instanceof BiResourceImpl)
				{
					EObject newReferencedObject = findObjectInBI(newBI, key);
					
					// When newBI holds no copy with the same id, the reference keeps pointing at
					// the original.
					if(newReferencedObject == null)
						continue;
					
					Iterator<EStructuralFeature.Setting> iterator2 = externalRefs.get(key).iterator();
					while(iterator2.hasNext())
					{
						final EObject refDTObject = iterator2.next().getEObject();
						
						// Only settings whose owner has an idref feature are redirected. The idref
						// of that owner is set to the copy inside newBI.
						EStructuralFeature idrefFeature = EModelUtil.getIdRefFeature(refDTObject.eClass());
						
						if(idrefFeature!= null)
						{							
							refDTObject.eSet(idrefFeature, newReferencedObject);							
						}						
					}
				}
			}
		}		
		
		monitor.done();
		
		return newBI;
	}
	
	/**
	 * This method will check if the object is one of the main object (DataType, Table, BID, BII, Application, Module).
	 * This because these objects always are located inside the bi and never in a subfolder.
	 * And the algorithm will do some processing to find the correct instance inside newBi.
	 * 
	 * @param eobject (The object we check if it is a main object)
	 * 
	 * @return true/false
	 */
	private boolean isReferenceToMainObject(EObject eobject)
	{
		if(eobject instanceof Datatype || eobject instanceof Table || eobject instanceof BusinessInterfaceDefinition ||
				eobject instanceof Application || eobject instanceof Module || eobject instanceof BusinessInterfaceImplementation)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * This method will try to find the equivilent object of the objectToSearch in the newBi.
	 * This will make sure that the references that need to be updated are updated with the correct instance of the copied object inside the newBi.
	 * 
	 * @param newBI (The business interface that need to be search).
	 * @param objectToSearch (This is the object we must copy from the original document into the newBi (overwriting an existing object)).
	 * 
	 * @return EObject (The object inside the newBi. The reference can be updated with this object).
	 */
	private EObject findObjectInBI(BusinessInterface newBI, EObject objectToSearch)
	{
		// Main objects sit directly in the lists of a BusinessInterface and are found there by id.
		if(isReferenceToMainObject(objectToSearch) == true)
			return getMainObjectFromBI(newBI, objectToSearch);
		
		//If the object is not the main object that we can find directly inside the bi, we must search a part of this object.
		//First search for the main object.
		EModelObject main = (EModelObject)objectToSearch.eContainer();
		while(!(main.eContainer() instanceof BusinessInterface))
		{
			main = (EModelObject)main.eContainer();
			
			//If the main parent is null we cannot do anything and we can return null
			if(main == null)
				break;
		}
		
		if(main != null)
		{
			EObject mainInNewBi = null;
			
			mainInNewBi = getMainObjectFromBI(newBI, main);
				
			if(mainInNewBi != null)				
			{
				for(final TreeIterator<?> iterator = mainInNewBi.eAllContents(); iterator.hasNext();)
				{
					final EModelObject modelObject = (EModelObject)iterator.next();					
					
					// A match needs exactly the same class, not a subclass, and an equal id. The
					// first match in tree order wins.
					if(modelObject.getClass() == objectToSearch.getClass() && modelObject.getId().equals(((EModelObject)objectToSearch).getId()))
						return modelObject;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * This method will search for the correct object inside the newBi.
	 * This will make sure that the references that need to be updated are updated with the correct instance of the copied object inside the newBi.
	 * 
	 * @param newBI (The business interface that we need to search)
	 * @param objectToSearch (This is the object we must copy from the original document into the newBi (overwriting an existing object))
	 * 
	 * @return EObject
	 */
	private EObject getMainObjectFromBI(BusinessInterface newBI, EObject objectToSearch)
	{	
		if(objectToSearch instanceof Datatype)
			return findObjectInList(newBI.getDatatype(), objectToSearch);
		else if(objectToSearch instanceof Table)
			return findObjectInList(newBI.getTable(), objectToSearch);
		else if(objectToSearch instanceof BusinessInterfaceDefinition)
			return findObjectInList(newBI.getBusinessInterfaceDefinition(), objectToSearch);
		else if(objectToSearch instanceof Application)
			return findObjectInList(newBI.getApplication(), objectToSearch);
		else if(objectToSearch instanceof Module)
			return findObjectInList(newBI.getModule(), objectToSearch);
		else if(objectToSearch instanceof BusinessInterfaceImplementation)
			return findObjectInList(newBI.getBusinessInterfaceImplementation(), objectToSearch);
		
		return null;
	}
	
	/**
	 * This method will search for the correct object in the correct xml blok of the newBI.
	 * This will be the Table, DataType, BID, BII, ... (In other words all main object with the same id (idatt)).
	 * 
	 * @param objectsInBI
	 * @param objectToSearch
	 * 
	 * @return EObject The object inside the newBI.
	 */
	private EObject findObjectInList(EList<? extends EObject> objectsInBI, EObject objectToSearch)
	{
		Iterator<?> iterator = objectsInBI.iterator();
		while(iterator.hasNext())
		{
			EObject objectInBI = (EObject)iterator.next();
			// The first object with an equal id is returned. Each listed object must have a
			// non-null id because equals is called on it.
			if(((EModelObject)objectInBI).getId().equals(((EModelObject)objectToSearch).getId()))
				return objectInBI;
		}
		
		return null;
	}
	
	/**
	 * Export the selected Business Interface Implementation with indicated the dependent object.
	 * 
	 * @param biiList (Selected Business Interface Implementations)
	 * @param fileName
	 * @param monitor
	 * @param exportBIDs (The exported Business Interface Definitions)
	 * @param exportApplications (The exported Application modules with UI's)
	 * @param exportAssociatedBIDs (Indicates if the BIDs which are related to the exported BIDs get also exported)
	 * @param exportDataTypes (The exported DataTypes)
	 * @param exportTables (The exported Database tables)
	 * @param exportModules (The exported Module xml data)
	 * 
	 * @return succes
	 */
	public boolean exportBIIsAsFile(ArrayList<BusinessInterfaceImplementation> biiList, String fileName, IProgressMonitor monitor,
			boolean exportBIDs, boolean exportApplications, boolean exportAssociatedBIDs, boolean exportDataTypes, boolean exportTables, boolean exportModules)
	{		
		boolean succes = false ;
		
		this.exportBIDs = exportBIDs ;
		this.exportApplications = exportApplications ;
		this.exportAssociatedBIDs = exportAssociatedBIDs ;
		this.exportDataTypes = exportDataTypes ;
		this.exportTables = exportTables ;
		this.exportModules = exportModules ;	
		
		mBIIExportList = new HashSet<BusinessInterfaceImplementation>() ;
		mBIIExportList.addAll(biiList);
		
		mBIDExportList = new HashSet<BusinessInterfaceDefinition>() ;
		mApplicationExportList = new HashSet<Application>() ;
		mDataTypeExportList = new HashSet<Datatype>() ;
		mTableExportList = new HashSet<Table>() ;
		mModuleExportList = new HashSet<Module>() ;
		
		monitor.beginTask(BiExporterPlugin.getString("BIIExport.pageTitle"), 100);   
		
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		
		// Collecting and copying take 90 units and saving takes 10.
		exportEModelObjects(newBI, new SubProgressMonitor(monitor, 90));
		
		if (monitor.isCanceled())
		{
			monitor.done();
			return false;
		}
		
		succes = saveBiAsFile(newBI, fileName, new SubProgressMonitor(monitor, 10));	
					
		monitor.done();
		
		return succes ;
	}
	
	/**
	 * Export the selected BIIs, BIDs, ApplicationModules, Modules, Tables and Datatypes
	 * 
	 * @param eModelObjectList
	 * @param fileName
	 * @param monitor
	 * @param exportBIIs
	 * @param exportBIDs
	 * @param exportApplications
	 * @param exportAssociatedBIDs
	 * @param exportDataTypes
	 * @param exportTables
	 * @param exportModules
	 * 
	 * @return succes
	 */
	public boolean exportEModelObjectsAsFile(ArrayList<EModelObject> eModelObjectList, String fileName, IProgressMonitor monitor, 
											 boolean exportBIIs, boolean exportBIDs, boolean exportApplications, boolean exportAssociatedBIDs, boolean exportDataTypes, boolean exportTables, boolean exportModules)
	{		
		boolean succes = false ;	
		
		this.exportBIIs = exportBIIs ;
		this.exportBIDs = exportBIDs ;
		this.exportApplications = exportApplications ;
		this.exportAssociatedBIDs = exportAssociatedBIDs ;
		this.exportDataTypes = exportDataTypes ;
		this.exportTables = exportTables ;
		this.exportModules = exportModules ;
		
		mBIIExportList = new HashSet<BusinessInterfaceImplementation>() ;
		mBIDExportList = new HashSet<BusinessInterfaceDefinition>() ;
		mApplicationExportList = new HashSet<Application>() ;
		mDataTypeExportList = new HashSet<Datatype>() ;
		mTableExportList = new HashSet<Table>() ;
		mModuleExportList = new HashSet<Module>() ;
		
		Iterator<EModelObject> iter = eModelObjectList.iterator() ;
		while (iter.hasNext()) 
		{
			 EModelObject eModelObject = iter.next() ;
			 
			 // Each selected object is sorted into a set by its model type. A BID goes through
			 // getBIDs, so its associated BIDs are collected at once when requested.
			 if (ModelType.APPLICATION.equals(eModelObject.getObjectBasedModelType())) 
			 {
				 mApplicationExportList.add((Application) eModelObject);				 
			 }
			 else if (ModelType.DATATYPE.equals(eModelObject.getObjectBasedModelType())) 
			 {				 
				 mDataTypeExportList.add((Datatype) eModelObject);	
			 }
			 else if (ModelType.BID.equals(eModelObject.getObjectBasedModelType())) 
			 {
				 getBIDs(mBIDExportList, (Component) eModelObject, exportAssociatedBIDs);
			 }
			 else if (ModelType.BII.equals(eModelObject.getObjectBasedModelType())) 
			 {
				 mBIIExportList.add((BusinessInterfaceImplementation) eModelObject);	
			 }
			 else if (ModelType.FORM.equals(eModelObject.getObjectBasedModelType())) 
			 {
				 // Objects of type FORM are cast to Table and go into the table set.
				 mTableExportList.add((Table) eModelObject);	
			 }
			 else if (ModelType.TABLE.equals(eModelObject.getObjectBasedModelType())) 
			 {
				 mTableExportList.add((Table) eModelObject);	
			 }
			 else if (ModelType.MODULE.equals(eModelObject.getObjectBasedModelType())) 
			 {
				 mModuleExportList.add((Module) eModelObject);	
			 }			 
		}		
					
		monitor.beginTask(BiExporterPlugin.getString("BIIExport.pageTitle"), 100); 
				
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		
		exportEModelObjects(newBI, new SubProgressMonitor(monitor, 90));
		
		if (monitor.isCanceled())
		{
			monitor.done();
			return false;
		}
		
		succes = saveBiAsFile(newBI, fileName, new SubProgressMonitor(monitor, 10));		
		
		monitor.done();
		
		return succes ;
	}
	
	/**
	 * Save the exported BIs as file ie. BID.mdb, BII.mdb
	 * 
	 * @param bi
	 * @param fileName
	 * @param monitor
	 * 
	 * @return
	 */
	private boolean saveBiAsFile(BusinessInterface bi, String fileName, IProgressMonitor monitor)
	{		
		monitor.beginTask(BiExporterPlugin.getString("BIExport.taskSaveFile"), 100); 
		
		File outputFile = new File(fileName);
			
		try(FileOutputStream output = new FileOutputStream(outputFile)) 
		{
			// The three worked calls add up to the 100 units given to beginTask: 33 + 33 + 34.
			monitor.worked(33);
			
			//guard the static ignoreFile flag while saving.
			synchronized (StudioXMLHelperImpl.class) 
			{
				//set static boolean in class to ignore the id validation. We are working on a bi which is not (yet) added to the documents.
				StudioXMLHelperImpl.ignoreFile = true;
				
				try
				{
					bi.save(output, URI.createFileURI(outputFile.getAbsolutePath()));
				}
				finally
				{
					//end with turning off the ignore file, also when the save throws
					StudioXMLHelperImpl.ignoreFile = false;
				}
			}
			
			monitor.worked(33);
			output.flush();
			monitor.worked(34);
		}
		catch (FileNotFoundException e) 
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("ExportBIWizard.ExportFailed", new Object[] {e.toString()}), e);
			BiExporterPlugin.getDefault().getLog().log(status);
			return false ;
		}
		catch (IOException e) 
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("ExportBIWizard.ExportFailed", new Object[] {e.toString()}), e);
			BiExporterPlugin.getDefault().getLog().log(status);
			return false ;			
		}
		catch (NullPointerException e) 
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("ExportBIWizard.ExportFailed", new Object[] {e.toString()}), e);
			BiExporterPlugin.getDefault().getLog().log(status);
			return false ;					
		}
		finally {
			monitor.done();
		}
		
		return true ;
	}
	
	/**
	 * Export selected BIDs and their associated BIDs (optional)
	 * 
	 * @param monitor
	 * 
	 * @return
	 */
	private BusinessInterface exportBIDs(IProgressMonitor monitor)
	{		
		// The datatype set is rebuilt on each call from the BIDs being exported.
		mDataTypeExportList = new HashSet<Datatype>() ;
				
		if (exportAssociatedBIDs) 
		{
			ArrayList<BusinessInterfaceDefinition> referedObjects = new ArrayList<BusinessInterfaceDefinition>() ;
			
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator() ;
			while (iter.hasNext()) 
			{
				BusinessInterfaceDefinition bid = iter.next() ;
				getBIDs(referedObjects, bid, exportAssociatedBIDs);
			}
					
			// The same transitive walk for BIDs. getBIDs skips BIDs already in the list, so each
			// BID is added once.
			for (int i = 0; i < referedObjects.size(); i++) 
			{
				BusinessInterfaceDefinition bid = referedObjects.get(i);
				getBIDs(referedObjects, bid, exportAssociatedBIDs);
			}
			
			for(BusinessInterfaceDefinition bid:referedObjects)
			{
				mBIDExportList.add(bid);
			}
		}
		
		BusinessInterface newBI = BiFactory.eINSTANCE.createBusinessInterface();
		
		monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskGetBIDs"));
						
		if (exportDataTypes) 
		{
			monitor.setTaskName(BiExporterPlugin.getString("BIDExport.taskGetDatatypes"));
			
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator() ;
			while (iter.hasNext()) 
			{
				BusinessInterfaceDefinition bid = iter.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, bid,  DatatypePackage.eINSTANCE.getDatatypeRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mDataTypeExportList.add((Datatype) eObject);
				}
			}
		}			
		
		monitor.worked(20);
	
		// The diagnostic starts at OK. Each merge adds a child, and recomputeSeverity settles the
		// overall level before display.
		BasicDiagnostic mainDiagnositic = new BasicDiagnostic(Diagnostic.OK, BiExporterPlugin.getString("BIExport.diagnosticName"), Diagnostic.OK, BiExporterPlugin.getString("BIExport.diagnosticErrorMessage"), null);						
		
		monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskValidateBIDs"));
		
		if (!skipValidation) 
		{
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator() ;
			while (iter.hasNext()) 
			{
				BusinessInterfaceDefinition bid = iter.next() ;
				Diagnostic diagnostic = bid.validate(false);
				if(mainDiagnositic != null)
				{
					mainDiagnositic.merge(diagnostic);
				}
				else
				{
					mainDiagnositic = (BasicDiagnostic) diagnostic;
				}
			}
			
			monitor.worked(20);
			
			if (exportDataTypes) 
			{
				monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskValidateDatatypes"));
				Iterator<Datatype> iter1 = mDataTypeExportList.iterator() ;
				while (iter1.hasNext()) 
				{
					Datatype datatype = iter1.next() ;
					Diagnostic diagnostic = datatype.validate(false);
					if(mainDiagnositic != null)
					{
						mainDiagnositic.merge(diagnostic);
					}
					else
					{
						mainDiagnositic = (BasicDiagnostic) diagnostic;
					}
				}
			}
			
			// Folds the children's severities into the root before it is turned into an IStatus.
			mainDiagnositic.recomputeSeverity();
			
			monitor.worked(10);
			
			final IStatus status = BasicDiagnostic.toIStatus(mainDiagnositic);
			
			final ErrorDialog dialog = new QuestionDetailDialog(shell, BiExporterPlugin.getString("BIExport.errorTitle"), BiExporterPlugin.getString("BIExport.questionErrorContinue"), status, IStatus.ERROR);
			
			result = 0;
			
			// syncExec runs the dialog on the UI thread and blocks until it closes. The answer
			// goes through the result field because the anonymous Runnable cannot assign a local
			// variable.
			Display.getDefault().syncExec(new Runnable() {
				
				@Override
				public void run() {
					result = dialog.open();						
				}
			});							
		}
		else
		{
			// 30 equals the 20 + 10 units of the validation branch, so both paths report the same
			// total.
			monitor.worked(30);
			result = 0;
		}		
		
		// A dialog result of 1 (Window.CANCEL in JFace) skips copying, so the returned
		// BusinessInterface holds no BIDs or datatypes.
		if (result != 1) 
		{				
			monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskExportBIDs"));
			
			ArrayList<EModelObject> listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mBIDExportList, listToCopyTo);
			EList<BusinessInterfaceDefinition> newBids = newBI.getBusinessInterfaceDefinition();			
			for (EModelObject bid : listToCopyTo) 
			{				
				newBids.add((BusinessInterfaceDefinition)bid);
			}
			
			monitor.worked(25);	
			
			monitor.setTaskName(BiExporterPlugin.getString("BIExport.taskExportDatatypes"));
		
			listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mDataTypeExportList, listToCopyTo);
			EList<Datatype> newTypes = newBI.getDatatype();
			for (EModelObject type : listToCopyTo) 
			{				
				newTypes.add((Datatype)type);
			}
			
			monitor.worked(25);	
		}
		else
		{
			monitor.worked(100);
		}				
		
		//Clear references that point to objects which are not part of the export.
		if (!skipValidation) 
		{
			// leaveReference reads mBIDExportList and mDataTypeExportList, so this must run before
			// they are set to null below.
			validateReferences(new ArrayList<EObject>(), newBI, newBI);
		}
		
		mDataTypeExportList = null ;
		mBIDExportList = null ;
	
		monitor.done();
		
		return newBI;	
	}	
	
	/**
	 * Export the selected BIIs and their elated BIs
	 * 
	 * @param newBI
	 * @param monitor
	 */
	private void exportEModelObjects(BusinessInterface newBI, IProgressMonitor monitor)
	{   
		monitor.beginTask(BiExporterPlugin.getString("BIExport.taskGetBIIs"), 100); 
		
		if (exportBIIs) 
		{
			ArrayList<EObject> referedObjects = new ArrayList<EObject>();
			
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator() ;						
			while (iter.hasNext())
			{
				BusinessInterfaceImplementation bii = iter.next() ;
				getReferredStudioObjects(referedObjects, bii, BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementationRefDT());
			}

			// The size is read again on every pass, so objects that getReferredStudioObjects
			// appends during the loop are expanded as well. This follows the references
			// transitively.
			for (int i = 0; i < referedObjects.size(); i++) 
			{
				BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) referedObjects.get(i);
				getReferredStudioObjects(referedObjects, bii, BusinessinterfaceimplementationPackage.eINSTANCE.getBusinessInterfaceImplementationRefDT());
			}

			for (EObject eObject : referedObjects)
			{
				mBIIExportList.add((BusinessInterfaceImplementation) eObject);
			}			
		}
		
		monitor.worked(5);
		
		// Applications are gathered before the table and module steps below. Only tables and
		// modules already in the sets at this point contribute applications.
		if (exportApplications) 
		{
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetApplications"));
		
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator() ;
			while (iter.hasNext()) 
			{
				BusinessInterfaceImplementation bii = iter.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, bii, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mApplicationExportList.add((Application) eObject);
				}
			}
			
			Iterator<Table> iter1 = mTableExportList.iterator() ;
			while (iter1.hasNext()) 
			{
				Table table = iter1.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, table, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mApplicationExportList.add((Application) eObject);
				}
			}
			
			Iterator<Module> iter2 = mModuleExportList.iterator() ;
			while (iter2.hasNext()) 
			{
				Module module = iter2.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, module, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mApplicationExportList.add((Application) eObject);
				}
			}
			
			if(!includeObjectsOfLibrary)
			{
				//Now we must also search for the possible dependencies of the already selected applications
				//But only if we are not exporting a library in which we have all the applications.
				//In this case we do not need to search
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				
				Iterator<Application> iter3 = mApplicationExportList.iterator() ;
				while (iter3.hasNext()) 
				{
					Application app = iter3.next() ;
					getReferredStudioObjects(referedObjects, app, ApplicationPackage.eINSTANCE.getApplicationRefDT());
				}
				
				for (int i = 0; i < referedObjects.size(); i++) 
				{
					Application app = (Application)referedObjects.get(i);
					getReferredStudioObjects(referedObjects, app, ApplicationPackage.eINSTANCE.getApplicationRefDT());				
				}
				
				for (EObject eObject : referedObjects) 
				{
					mApplicationExportList.add((Application) eObject);
				}
			}
		}			
		
		monitor.worked(5);
		
		// BIDs are gathered from the BII set, so the BII step above must run first.
		if (exportBIDs) 
		{					
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetBIDs"));
			
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator() ;
			while (iter.hasNext()) 
			{
				// Every element of the BII set is cast to ComponentImplementation here.
				ComponentImplementation compimp = (ComponentImplementation) iter.next() ;
				
				if  (compimp.getBusinessInterfaceDefinition() != null)
				{					
					//Only BIDs that are not contained in another document are collected,
					//unless objects of a library are included.
					final BusinessInterfaceDefinition bid = compimp.getReferredBusinessInterfaceDefinition() ;					
					
					if(bid != null && (includeObjectsOfLibrary || bid.eContainer() == null))
					{					
						getBIDs(mBIDExportList, bid, exportAssociatedBIDs);
					}
				}
			}		
		}
		
		monitor.worked(5);
		
		if (exportTables) 
		{
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetTables"));
			
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator() ;
			while (iter.hasNext()) 
			{
				ComponentImplementation compImpl = (ComponentImplementation) iter.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, compImpl, TablePackage.eINSTANCE.getTableRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mTableExportList.add((Table) eObject);
				}
			}
			
			if(!includeObjectsOfLibrary)
			{
				//Now we must also search for the possible dependencies of the already selected tables
				//But only if we are not exporting a library in which we have all the tables.
				//In this case we do not need to search
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				
				Iterator<Table> iter1 = mTableExportList.iterator() ;
				while (iter1.hasNext()) 
				{
					Table table = iter1.next() ;
					getReferredStudioObjects(referedObjects, table, TablePackage.eINSTANCE.getTableRefDT());
				}
				
				for (int i = 0; i < referedObjects.size(); i++) 
				{
					Table table = (Table)referedObjects.get(i);
					getReferredStudioObjects(referedObjects, table, TablePackage.eINSTANCE.getTableRefDT());				
				}
				
				for (EObject eObject : referedObjects) 
				{
					mTableExportList.add((Table) eObject);
				}
			}
		}
		
		monitor.worked(5);
		
		if (exportModules) {
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetModules"));
			
			Iterator<BusinessInterfaceImplementation> iter = mBIIExportList.iterator() ;
			while (iter.hasNext()) 
			{
				ComponentImplementation compImpl = (ComponentImplementation) iter.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, compImpl, ModulePackage.eINSTANCE.getModuleRefDT());
				
				for (EObject eObject : referedObjects) {
					mModuleExportList.add((Module) eObject);
				}
			}
			
			if(!includeObjectsOfLibrary)
			{
				//Now we must also search for the possible dependencies of the already selected modules
				//But only if we are not exporting a library in which we have all the modules.
				//In this case we do not need to search
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				
				Iterator<Module> iter1 = mModuleExportList.iterator() ;
				while (iter1.hasNext()) 
				{
					Module module = iter1.next() ;
					getReferredStudioObjects(referedObjects, module, ModulePackage.eINSTANCE.getModuleRefDT());
				}
				
				for (int i = 0; i < referedObjects.size(); i++) 
				{
					Module mod = (Module)referedObjects.get(i);
					getReferredStudioObjects(referedObjects, mod, ModulePackage.eINSTANCE.getModuleRefDT());				
				}
				
				for (EObject eObject : referedObjects) 
				{
					mModuleExportList.add((Module) eObject);
				}
			}
		}
		
		monitor.worked(10);
		
		// Datatypes come last because they are read from the BID, BII, module and table sets
		// filled by the steps above.
		if (exportDataTypes) 
		{
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskGetDatatypes"));
			
			Iterator<BusinessInterfaceDefinition> iter = mBIDExportList.iterator() ;
			while (iter.hasNext()) 
			{
				BusinessInterfaceDefinition bid = iter.next() ;				
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, bid, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mDataTypeExportList.add((Datatype) eObject);
				}
			}
			
			Iterator<BusinessInterfaceImplementation> iter1 = mBIIExportList.iterator() ;
			while (iter1.hasNext()) 
			{
				ComponentImplementation component = (ComponentImplementation) iter1.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, component, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mDataTypeExportList.add((Datatype) eObject);
				}
			}
			
			Iterator<Module> iter2 = mModuleExportList.iterator() ;
			while (iter2.hasNext()) 
			{
				Module mod = iter2.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, mod, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mDataTypeExportList.add((Datatype) eObject);
				}
			}
			
			Iterator<Table> iter3 = mTableExportList.iterator() ;
			while (iter3.hasNext()) 
			{
				Table tab = iter3.next() ;
				
				ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
				getReferredStudioObjects(referedObjects, tab, DatatypePackage.eINSTANCE.getDatatypeRefDT());
				
				for (EObject eObject : referedObjects) 
				{
					mDataTypeExportList.add((Datatype) eObject);
				}
			}
						
			//we also need to check for the subdatatyps for all the selected datatypes
			boolean continueLoop = true;
			// Fixed-point loop. Each pass collects the datatypes referred to by every datatype in
			// the set, and the loop stops after a pass that adds none. For example, if A refers to
			// B and B refers to C, pass one adds B, pass two adds C, and pass three adds nothing
			// and ends the loop.
			while(continueLoop)
			{
				continueLoop = false;
				
				// Found children go into a separate list because adding to mDataTypeExportList
				// while iterating it would throw ConcurrentModificationException.
				final List<Datatype> childDataTypes = new ArrayList<Datatype>();
				
				Iterator<Datatype> iter4 = mDataTypeExportList.iterator() ;
				while (iter4.hasNext()) 
				{
					Datatype datatype = iter4.next() ;
					
					ArrayList<EObject> referedObjects = new ArrayList<EObject>() ;
					getReferredStudioObjects(referedObjects, datatype, DatatypePackage.eINSTANCE.getDatatypeRefDT());
					
					for (EObject eObject : referedObjects) 
					{
						childDataTypes.add((Datatype) eObject);
					}
				}
				
				Iterator<Datatype> iter5 = childDataTypes.iterator() ;
				while (iter5.hasNext()) 
				{
					Datatype datatype = iter5.next() ;
					
					if(!mDataTypeExportList.contains(datatype))
					{
						mDataTypeExportList.add(datatype);						
						continueLoop = true;
					}
				}
			}
		}
		
		monitor.worked(10);		
			    		
		if (!skipValidation) 
		{
			BasicDiagnostic mainDiagnositic = new BasicDiagnostic(Diagnostic.OK, BiExporterPlugin.getString("BIExport.diagnosticName"), Diagnostic.OK, BiExporterPlugin.getString("BIExport.diagnosticErrorMessage"), null);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskValidateBIIs"));
			
			validateCollection(mBIIExportList, mainDiagnositic);
			
			monitor.worked(5);
			
			validateCollection(mBIDExportList, mainDiagnositic);
			
			monitor.worked(5);
			
			validateCollection(mApplicationExportList, mainDiagnositic);
			
			monitor.worked(1);
			
			validateCollection(mTableExportList, mainDiagnositic);
			
			monitor.worked(3);
			
			validateCollection(mModuleExportList, mainDiagnositic);
			
			monitor.worked(6);
			
			validateCollection(mDataTypeExportList, mainDiagnositic);
									
			monitor.worked(5);
			
			mainDiagnositic.recomputeSeverity();
			
			final IStatus status = BasicDiagnostic.toIStatus(mainDiagnositic);
			
			final ErrorDialog dialog = new QuestionDetailDialog(shell, BiExporterPlugin.getString("BIExport.errorTitle"), BiExporterPlugin.getString("BIExport.questionErrorContinue"), status, IStatus.ERROR);
			
			result = 0;
			
			Display.getDefault().syncExec(new Runnable() {
				
				@Override
				public void run() {
					result = dialog.open();						
				}
			});
		}
		else
		{
			// 25 equals the validation branch's 5 + 5 + 1 + 3 + 6 + 5.
			monitor.worked(25);
			result = 0;
		}
		
		// A dialog result of 1 skips copying. When validation is skipped, result is 0 and
		// everything is copied.
		if (result != 1) 
		{				
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportBIDs"));
			
			List<EModelObject> listToCopyTo = new ArrayList<EModelObject>();
				
			copyCollectionToEList(mBIDExportList, listToCopyTo);
			EList<BusinessInterfaceDefinition> newBids = newBI.getBusinessInterfaceDefinition();		
			for (EModelObject bid : listToCopyTo) 
			{				
				newBids.add((BusinessInterfaceDefinition)bid);
			}
			
			monitor.worked(5);
		
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportBIIs"));
		
			listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mBIIExportList, listToCopyTo);
			EList<BusinessInterfaceImplementation> newBiis = newBI.getBusinessInterfaceImplementation();
			for (EModelObject bii : listToCopyTo) 
			{				
				newBiis.add((BusinessInterfaceImplementation)bii);
			}
			
			monitor.worked(5);
							
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportApplications"));
			
			listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mApplicationExportList, listToCopyTo);
			EList<Application> newApps = newBI.getApplication();
			for (EModelObject app : listToCopyTo) 
			{				
				newApps.add((Application)app);
			}
			
			monitor.worked(5);
			
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportTables"));
			
			listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mTableExportList, listToCopyTo);
			EList<Table> newTables = newBI.getTable();
			for (EModelObject table : listToCopyTo) 
			{				
				newTables.add((Table)table);
			}
			
			monitor.worked(5);
								
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportModules"));
			
			listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mModuleExportList, listToCopyTo);
			EList<Module> newModules = newBI.getModule();
			for (EModelObject module : listToCopyTo) 
			{				
				newModules.add((Module)module);
			}
			
			monitor.worked(5);
						
			monitor.subTask(BiExporterPlugin.getString("BIExport.taskExportDatatypes"));
			
			listToCopyTo = new ArrayList<EModelObject>();
			copyCollectionToEList(mDataTypeExportList, listToCopyTo);
			EList<Datatype> newTypes = newBI.getDatatype();
			for (EModelObject type : listToCopyTo) 
			{				
				newTypes.add((Datatype)type);
			}
			
			monitor.worked(10);
		}
		else
		{
			// Marking the monitor canceled lets the caller see that the user stopped the export
			// after validation.
			monitor.setCanceled(true);
			monitor.worked(100);
		}								
		
		//Clear references that point to objects which are not part of the export.
		if (!skipValidation) 
		{
			// leaveReference reads the export sets, so this must run before they are set to null
			// below.
			validateReferences(new ArrayList<EObject>(), newBI, newBI);
		}
		
		mBIDExportList = null ;
		mBIIExportList = null ;
		mApplicationExportList = null ;
		mTableExportList = null ;
		mModuleExportList = null ;
		mDataTypeExportList = null ;		
		
		monitor.done();
	}
	
	/**
	 * Walk the object tree and clear the idreferences pointing to objects that are not part of the export.
	 * 
	 * @param validatedObjects
	 * @param rootExportObject
	 * @param eObject
	 * 
	 * @return boolean error found
	 */
	@SuppressWarnings("unchecked")
	private boolean validateReferences(ArrayList<EObject> validatedObjects, BusinessInterface rootExportObject, EObject eObject) 
	{
		boolean errorFound = false ;
		boolean newErrorFound = false ;
		if(validatedObjects.contains(eObject))
			return errorFound;
		
		validatedObjects.add(eObject);
		
		try 
		{
			EClass eMetaObject = eObject.eClass();
			if (eMetaObject != null) 
			{
				EList<EReference> refs = eMetaObject.getEAllReferences();
				if (refs != null)
				{
					final Iterator<EReference> iRef = refs.iterator();
					while (iRef.hasNext()) 
					{
						newErrorFound = false ;
						EReference ref = iRef.next();
						
						newErrorFound = validateReference(rootExportObject, eObject, ref);
						
						errorFound = errorFound || newErrorFound ; 
					}
				}
			}
			
			EList<EObject> eContents = eObject.eContents();
			
			if (!eContents.isEmpty())
			{
				final Iterator<EObject> i = eContents.iterator();
				while (i.hasNext()) 
				{
					EObject child = i.next();
					errorFound = validateReferences(validatedObjects, rootExportObject, child);
				}
				
				return errorFound;
			}
		}
		catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("UnExpectedError", e.getMessage()), e);
			BiExporterPlugin.getDefault().getLog().log(status);
		}		
		
		return errorFound;
	}
	
	/**
	 * Validate if the EReference points to an correct studio Object. And updates the reference of the object if neccesary.
	 * 
	 * @param rootExportObject
	 * @param eObject
	 * @param ref
	 * 
	 * @return boolean errorfound
	 */
	@SuppressWarnings("unchecked")
	private boolean validateReference(BusinessInterface rootExportObject, EObject eObject, EReference ref)
	{
		boolean errorFound = false ;
		
		try {
			final Object value = eObject.eGet(ref);				
			// Volatile references store no value of their own and are skipped.
			if (!ref.isVolatile() && value != null) 
			{
				if (ref.isMany()) 
				{
					final Iterator<?> vals = ((Collection) value).iterator();
					while (vals.hasNext()) 
					{
						EObject eValue = (EObject) vals.next();
						dovalidateReference(rootExportObject, eValue);
					}
				}
				else 
				{
					final EObject eValue = (EObject) value;
					dovalidateReference(rootExportObject, eValue);
				}
			}
		}catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biexporter", 1, BiExporterPlugin.getString("UnExpectedError", e.getMessage()), e);
			BiExporterPlugin.getDefault().getLog().log(status);
		}		 		
		
		return errorFound ;
	}
	
	/**
	 * Do the actual validation.
	 * The idref feature of the value is retrieved and, if the referred object may not be kept, the idref is set to null.
	 * 
	 * @param rootExportObject (Root object of the Business Interface)
	 * @param eValue (The value of the idref)
	 */
	private void dovalidateReference(BusinessInterface rootExportObject, EObject eValue) 
	{
		// eValue is the object holding the reference, and its idref feature points at the target.
		// Clearing it drops a link to an object that is not part of the export.
		EStructuralFeature idRefFeature = getIdRefFeature(eValue.eClass());
		
		Object idRefFeatureValue = null ;
		if(idRefFeature != null)
		{
			idRefFeatureValue = eValue.eGet(idRefFeature);
			
			if(idRefFeatureValue != null)
			{
				EModelObject refferedObject = (EModelObject)idRefFeatureValue;
				
				if(!leaveReference(rootExportObject, refferedObject))
				{							
					eValue.eSet(idRefFeature, null);						
				}
			}
		}
	}
	
	/**
	 * Get the idref feature of the EClass.
	 * 
	 * @param refType (The EClass which need to be searched for the idref feature)
	 * 
	 * @return EStructuralFeature
	 */
	private static EStructuralFeature getIdRefFeature(EClass refType)
	{		
		// The feature is looked up by name. Classes without an idref feature give null, and their
		// values are left untouched.
		return refType.getEStructuralFeature("idref");
	}
	
	/**
	 * Return if we can leave the reference or we must overwrite the idref with null.
	 * 
	 * @param rootExportObject
	 * @param object
	 * 
	 * @return boolean leave
	 */
	private boolean leaveReference(BusinessInterface rootExportObject, EObject object)
	{
		// A target whose root is a BusinessInterface is kept. Any other target is kept only if its
		// main object is in the matching export set or already in the new business interface.
		EObject rootObject = getRootContainer(object);
		if(rootObject instanceof BusinessInterface)
		{
			return true ;
		}
		else if(rootObject instanceof BusinessInterfaceDefinition)
		{
			if(mBIDExportList.contains(rootObject)
					|| rootExportObject.getBusinessInterfaceDefinition().contains(rootObject))
			{
				return true ;
			}
			else
			{
				return false ;
			}
		}
		else if(rootObject instanceof BusinessInterfaceImplementation)
		{
			if((mBIIExportList != null && mBIIExportList.contains(rootObject))
					|| rootExportObject.getBusinessInterfaceImplementation().contains(rootObject))
			{
				return true ;
			}
			else
			{
				return false ;
			}
		}
		else if(rootObject instanceof Datatype)
		{
			if(mDataTypeExportList.contains(rootObject) 
					|| rootExportObject.getDatatype().contains(rootObject))
			{
				return true ;
			}
			else
			{
				return false ;
			}
		}
		else if(rootObject instanceof Application)
		{
			if((mApplicationExportList != null && mApplicationExportList.contains(rootObject)) 
					|| rootExportObject.getApplication().contains(rootObject))
			{
				return true ;
			}
			else
			{
				return false ;
			}
		}
		else if(rootObject instanceof Module)
		{
			if((mModuleExportList != null && mModuleExportList.contains(rootObject)) 
					|| rootExportObject.getModule().contains(rootObject))
			{
				return true ;
			}
			else
			{
				return false ;
			}
		}
		else if(rootObject instanceof Table)
		{				
			if((mTableExportList != null && mTableExportList.contains(rootObject)) 
					|| rootExportObject.getTable().contains(rootObject))
			{
				return true ;
			}
			else
			{
				return false ;
			}
		}		
		
		return false;
	}
	
	/**
	 * Get root container of the Object.
	 * 
	 * @param object
	 * @return EObject
	 */
	private EObject getRootContainer(EObject object)
	{
		EObject container = object.eContainer(); 
		if(container == null)
			return object;
		else if(includeObjectsOfLibrary && container instanceof BusinessInterface)
		{
			//problem we are exporting a library and we need to make sure that only the main business objects will be
			//searched. Otherwise every object which is referencing to a business interface will be included
			return object;
		}
		else
		{
			// Without the library flag the walk climbs to the topmost container. For example, a
			// component inside a BID inside a BusinessInterface resolves to the BusinessInterface.
			return getRootContainer(container);
		}
	}
	
	/**
	 * Search for associated BIDs in the aggregation references of the rootComponent.
	 * 
	 * @param bidList
	 * @param rootComponent
	 * @param includeAssociatedBIDs
	 */
	private void getBIDs(Collection<BusinessInterfaceDefinition> bidList, Component rootComponent, boolean includeAssociatedBIDs) 
	{
		if(rootComponent != null)
		{	
			if(rootComponent instanceof BusinessInterfaceDefinition)
			{
				// Checking before adding stops the recursion when BIDs associate with each other
				// in a cycle.
				if(!bidList.contains(rootComponent))
				{					
					bidList.add((BusinessInterfaceDefinition)rootComponent);
					
					if(includeAssociatedBIDs)
					{
						getAssociatedBIDs(bidList, rootComponent, includeAssociatedBIDs);
					}
				}
				
				// The base BID is looked at whether or not rootComponent was already in the list.
				if(includeAssociatedBIDs)
				{
					BusinessInterfaceDefinition base = ((BusinessInterfaceDefinition)rootComponent).getReferredBase();
					// Outside a library export only BIDs without a container are collected, the
					// same rule getMainStudioObjects applies.
					if(base != null && (includeObjectsOfLibrary || base.eContainer() == null))
					{
						if(!bidList.contains(base))
						{							
							bidList.add(base);
							
							getAssociatedBIDs(bidList, base, includeAssociatedBIDs);
						}		
					}
				}
			}
			
			Iterator<Relationship> iterator = rootComponent.getRelationship().iterator();
			while(iterator.hasNext())
			{
				Relationship relation = iterator.next();
		
				//Search if selected BIDs have a aggregation link with other component (ie. BIDs, Table, Datatypes)
				//Get that component and check if that component or its children have a BID association link
				//If found this BID add to list of BIDs to be exported
							
				Component relatedComponent = relation.getComponent();
				
				RelationshipTypeDT type = relation.getType();

				if(relatedComponent == null)
				{
					if(includeAssociatedBIDs && relation.getToBusinessInterface() != null && type == RelationshipTypeDT.ASSOCIATION_LITERAL)
					{
						BusinessInterfaceDefinition relatedBID = relation.getReferredToBusinessInterface();
						
						if(relatedBID != null && (includeObjectsOfLibrary || relatedBID.eContainer() == null))
						{
							if(!bidList.contains(relatedBID))
							{							
								bidList.add(relatedBID);		
						
								getBIDs(bidList, relatedBID, includeAssociatedBIDs);
							}	
						}
					}	
				}
				else
				{
					// Aggregated components are walked to reach association links further down the
					// structure.
					if(type == RelationshipTypeDT.AGGREGATION_LITERAL)
					{
						Component aggregatedComponent = relation.getComponent();
						getBIDs(bidList, aggregatedComponent, includeAssociatedBIDs);
					}
				}
			}
		}
	}
	
	/**
	 * Recursive method which will search for associated BIDs in the Aggregation structures of the comp.
	 * 
	 * @param bidList
	 * @param comp
	 * @param includeAssociatedBIDs
	 */
	private void getAssociatedBIDs(Collection<BusinessInterfaceDefinition> bidList, Component comp, boolean includeAssociatedBIDs)
	{		
		if(comp != null)
		{
			Iterator<Relationship> iterator = comp.getRelationship().iterator();
			while(iterator.hasNext())
			{
				Relationship relation = iterator.next();
				
				Component relatedComponent = relation.getComponent();
				RelationshipTypeDT type = relation.getType();
				
				if(relatedComponent == null)
				{
					if(relation.getToBusinessInterface() != null && type == RelationshipTypeDT.ASSOCIATION_LITERAL)
					{
						BusinessInterfaceDefinition relatedBID = relation.getToBusinessInterface().getIdref();	
						
						if(relatedBID != null && (includeObjectsOfLibrary || relatedBID.eContainer() == null))
						{
							// Only BIDs not yet collected are passed on to getBIDs, which adds
							// them and walks their relationships.
							if(!bidList.contains(relatedBID))
							{
								getBIDs(bidList, relatedBID, includeAssociatedBIDs);
							}		
						}
					}
				}
				else
				{
					if(type == RelationshipTypeDT.AGGREGATION_LITERAL)
					{
						Component aggregatedComponent = relation.getComponent();						
						getAssociatedBIDs(bidList, aggregatedComponent, includeAssociatedBIDs);
					}
				}
			}
		}
	}
	
	/**
	 * Get the referred objects and add them to the studioObjectList.
	 * 
	 * @param studioObjectList the ArrayList that will contain the referred objects
	 * @param studioObject the studioObject to retrieve the references from
	 * @param refDTClass the EClass of the reference to search for
	 */
	private void getReferredStudioObjects(List<EObject> studioObjectList, EModelObject studioObject, EClass refDTClass) 
	{
		if(studioObject != null) {
			List<EObject> datatypes = studioObject.getReferences(refDTClass);
			for (EObject eObject : getMainStudioObjects(datatypes))
			{
				if (!studioObjectList.contains(eObject))
					studioObjectList.add(eObject);
			}
		}
	}
	
	/**
	 * Returns the list of objects to be exported with duplicates removed
	 * 
	 * @param newStudioObjects The new list of objects to be added
	 * @return The filtered list of objects
	 */
	private List<EObject> getMainStudioObjects(List<EObject> newStudioObjects)
	{
		List<EObject> eObjectList = new ArrayList<EObject>();
		
		if(newStudioObjects != null) {
			Iterator<EObject> iter = newStudioObjects.iterator();
			while(iter.hasNext()) {
				EObject object = iter.next();
				
				//only get these objects if we want to export the objects like datatypes, tables...
				//include objects of library will be true if we reexport it and we need all the objects
				//if it is false we must get them based on the selected objects.
				if(!includeObjectsOfLibrary && object.eContainer() != null)
				{
					continue;
				}
				else if(!eObjectList.contains(object))
				{
					eObjectList.add(object);
				}
			}
		} 
		
		return eObjectList;
	}
	
	/**
	 * Validate the objects in the collection list
	 * 
	 * @param list
	 * @param mainDiagnositic 
	 */
	private void validateCollection(Collection<? extends EModelObject> list, BasicDiagnostic mainDiagnositic) {
		
		Iterator<? extends EModelObject> iter = list.iterator();
		while (iter.hasNext()) 
		{
			EModelObject element = iter.next() ;
			Diagnostic diagnostic = element.validate(false);
			mainDiagnositic.merge(diagnostic);
		}
	}
	
	/**
	 * Creates a copy of the objects in the sourceList and copies them to the destinationList so that these objects don't get removed from the original document.
	 * 
	 * @param sourceList
	 * @param destinationList
	 */
	private void copyCollectionToEList(Collection<? extends EModelObject> sourceList, List<EModelObject> destinationList)
	{
		Iterator<? extends EModelObject> iter = sourceList.iterator();
		while (iter.hasNext()) 
		{
			Object element = iter.next() ;
			// Each element must implement IAdaptable; the EModelObject adapter is what gets
			// copied.
			EModelObject studioObject = ((IAdaptable)element).getAdapter(EModelObject.class);
			// EcoreUtil.copy is what keeps the source documents intact. Adding an EMF object to a
			// containment list of newBI would take it out of its current container. References
			// between objects copied in separate calls still point at the originals, which is why
			// exportBIIs redirects them afterwards.
			EModelObject studioObjectCopy = EcoreUtil.copy(studioObject);
			
			destinationList.add(studioObjectCopy);
		}
	}
}
