/*
 * Imports business interface models into a workspace project by splitting each loaded
 * BusinessInterface into separate datatype, BID, application, table, module and BII files.
 * importResources walks the chosen files. A .bi file is linked into the model folder and loaded
 * through the model manager. An .xsd file is merged with its includes, run through a cached XSLT
 * stylesheet and loaded from memory. Both paths end in the private importBI, which saves each
 * child through saveEModelObject, while name maps on the instance make elements already imported
 * under the same key be skipped in later files and collect objects whose references are retried at
 * the end.
 */
package com.branerix.ln.studio.intg.biimporter.wizard;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.biimporter.BiImporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionValidator;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;
import com.branerix.ln.studio.intg.ui.helper.VersionResolution;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.ecore.xml.type.impl.AnyTypeImpl;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Keeps state across files and across calls to the public importBI methods: the name maps, the
 * ignore list, the stored overwrite answer and the list of objects still awaiting reference
 * fixing.
 */
public class BiImporter {
	
	/**
	 * Stored reply to the overwrite question, as the index of the button pressed: 0 Yes, 1 Yes to
	 * All, 2 No, 3 No to All. Only 1 and 3 stop further prompts. With 0 or 2, the answer covers
	 * the current element alone and the question is asked again for the next existing file.
	 */
	private int overwriteAnswer = 0;
	/**
	 * Passed to the BI's validate call when validation is on.
	 */
	private boolean ignoreMissingReferences = false; 
	/**
	 * Passed to the XSLT stylesheet as its suppressComponents parameter, so it only affects .xsd
	 * input.
	 */
	private boolean suppressMultiplicity = false;
	/**
	 * When true, each BI is validated and the user is asked whether to continue before any element
	 * is saved.
	 */
	private boolean validate = false;

	private IProject project;
	private Shell shell;
	private IPath destinationPath;

	/**
	 * Records what has been saved in this run, so a later element with a key already present is
	 * skipped. Datatypes, BIDs and applications are keyed by plain name. Tables, modules and BIIs
	 * are keyed by application value, an underscore and name.
	 */
	private Map<String, Datatype> datatypeMap = new HashMap<String, Datatype>();
	/**
	 * Datatype names to skip entirely, filled from each XSD handler's BDT file list; entries are
	 * never removed, so they also apply to later files.
	 */
	private List<String> datatypeIgnoreVector = new ArrayList<String>();
	private Map<String, BusinessInterfaceDefinition> bidMap = new HashMap<String, BusinessInterfaceDefinition>();
	private Map<String, BusinessInterfaceImplementation> biiMap = new HashMap<String, BusinessInterfaceImplementation>();
	private Map<String, Application> applicationMap = new HashMap<String, Application>();
	private Map<String, Table> tableMap = new HashMap<String, Table>();
	private Map<String, Module> moduleMap = new HashMap<String, Module>();

	/**
	 * Objects whose references still failed after the per-BI retry; fixUnresolvedReferences tries
	 * them again after each stream import and after all files, when objects saved from later files
	 * are on disk.
	 */
	private List<EModelObject> objectsWithUnresolvedReferences = new ArrayList<EModelObject>();

	private static ModelManager modelManager = ModelManager.getModelManager();

	/**
	 * When set, the BI's applications are not imported and every table, module and BII is pointed
	 * at this application, which also changes their name keys and file names.
	 */
	private Application linkToApplication = null;
	/**
	 * When true, a BI is saved whole as one BI file instead of being split, without validation or
	 * reference fixing.
	 */
	private boolean importAsLibrary = false;

	/**
	 * Holds the return value of whichever dialog ran last inside syncExec; written on the UI
	 * thread and read afterwards by the calling thread.
	 */
	private int result;

	/**
	 * Stylesheet file names resolved under the plugin's stylesheets folder; createTransformer
	 * picks the first for the "xs" document prefix and the second for any other prefix.
	 */
	private static final String INFOR_TRANSFORMER_STYLESHEET = "infor.xsd.bi.importer.xsl"; //$NON-NLS-1$
	private static final String OAGIS_TRANSFORMER_STYLESHEET = "oagis.xsd.bi.importer.xsl"; //$NON-NLS-1$

	/**
	 * A true overwriteAll presets the answer to Yes to All, so saveEModelObject replaces existing
	 * files without asking.
	 */
	public BiImporter(IProject project, Shell shell, IPath destination, boolean overwriteAll, boolean ignoreMissingReferences, boolean suppressMultiplicity) {
		this.project = project;
		this.shell = shell;
		this.destinationPath = destination;
		if (overwriteAll) {
			this.overwriteAnswer = 1; // 1 = overwrite (true)
		}
		this.ignoreMissingReferences = ignoreMissingReferences;
		this.suppressMultiplicity = suppressMultiplicity;
	}

	public void setApplicationToLink(Application application) {
		this.linkToApplication = application;
	}

	public void setImportAsLibrary(boolean importAsLibrary) {
		this.importAsLibrary = importAsLibrary;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	/**
	 * Imports each listed file in order, with 100 monitor units per file handed to one importBI
	 * call. It returns false, leaving later files unprocessed, when a .bi file loads as null or
	 * any step throws. Names ending in neither .bi nor .xsd, compared case-insensitively, are
	 * passed over without notice.
	 */
	protected boolean importResources(List<File> fileSystemObjects, IProgressMonitor monitor) {
		BusinessInterface newBI = null;
		String currentFileName = ""; //$NON-NLS-1$
		try {
			final int numberOfBIs = fileSystemObjects.size();
			monitor.beginTask(BiImporterPlugin.getString("Progress.start"),100 * numberOfBIs); 
			
			for (int i = 0; i < numberOfBIs; i++) {
				File file = fileSystemObjects.get(i);
				currentFileName = file.getName();
				monitor.subTask(file.getName());
				IFile newFile = null;
				
				if (file.getName().toLowerCase().endsWith(".bi")) { //$NON-NLS-1$
					try{
						try {
							// The extension is located in the lowercased name, which has the same
							// length, so the index also cuts the original name; "Orders.BI" gives
							// the base "Orders".
							int extensionPos = currentFileName.toLowerCase().lastIndexOf(".bi");	
							// The link name is a fixed prefix, the base name, a yyyyMMddHHmmss
							// timestamp and .bi. For base "Orders" that is
							// __TEMP__BI__IMPORT__Orders, then 14 digits, then .bi. It is placed
							// in the project's model folder.
							String linkPath = new StringBuilder("__TEMP__BI__IMPORT__").append(currentFileName.substring(0, extensionPos)).append(getDateTime()).append(".bi").toString(); //$NON-NLS-1$
							IPath filePath = new Path(linkPath);
							IPath newPath = StudioProjectSettings.getModelFolder(project).getFullPath().append(filePath.lastSegment());
							newFile = ResourcesPlugin.getWorkspace().getRoot().getFile(newPath);
							// Links the workspace file to the external file instead of copying it;
							// REPLACE lets an existing link of that name be redirected and
							// ALLOW_MISSING_LOCAL skips the existence check on the target
							// location.
							newFile.createLink(new Path(file.getAbsolutePath()), IResource.REPLACE | IResource.ALLOW_MISSING_LOCAL, new NullProgressMonitor());
						} catch (Exception e) { 
		 					// Some exception occured during linking
							Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
							BiImporterPlugin.getDefault().getLog().log(error);
						}
						// Loads the BI through the model manager from the linked file; the cast
						// requires the file's root object to be a BusinessInterface.
						newBI = (BusinessInterface) modelManager.getEModelObject(newFile, true);

						// A null load ends the whole run after the error is logged and shown in a
						// dialog.
						if (newBI == null) {
							final IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, BiImporterPlugin.getString("BIImporter.ImportFailedSeeLogFile", new Object[] { currentFileName }), null);
							IStudioCorePlugin.getPlugin().getLog().log(error);
							final ErrorDialog dialog = new ErrorDialog(shell, BiImporterPlugin.getString("BIImporter.ImportFailedTitle"), error.getMessage(), error, IStatus.ERROR | IStatus.WARNING | IStatus.INFO); 
							Display.getDefault().syncExec(new Runnable() {public void run() {dialog.open();}});
							return false;
						}

						// When the project has a resource set, the freshly loaded resource is
						// removed from it and from its URI map, and the link is deleted. The BI is
						// then held only through newBI while it is split.
						ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(this.project);
						if (resourceSet != null) {
							String resourcePathName = null;
							if(newFile != null) {
								resourcePathName = newFile.getFullPath().toString();
							}
							URI oldURI = URI.createPlatformResourceURI(resourcePathName, false);
							Resource oldresource = resourceSet.getResource(oldURI, false);
							resourceSet.getResources().remove(oldresource);				
							((ResourceSetImpl) resourceSet).getURIResourceMap().remove(oldURI);
							
							if(newFile != null) {
								newFile.delete(IResource.FORCE, monitor);
							}
						}
						// Splits and saves the BI's children within this file's 100 progress
						// units.
						importBI(newBI, new SubProgressMonitor(monitor, 100), file.getName());
						if (resourceSet != null) {
							// After the split, the remaining resource has its intrinsic ID map
							// cleared and is unloaded before the next file.
							Resource oldresource = newBI.eResource();
							if (((ResourceImpl) oldresource).getIntrinsicIDToEObjectMap() != null) {
								((ResourceImpl) oldresource).getIntrinsicIDToEObjectMap().clear();
							}
							oldresource.unload();
						}
					} finally {
						// Deletes the temporary link again whether or not the block above
						// completed.
						if (newFile != null) {
							newFile.delete(IResource.FORCE, monitor);
							newFile = null;
						}
					}
				} else if (file.getName().toLowerCase().endsWith(".xsd")) { //$NON-NLS-1$
					// The chosen file is merged with its includes into one aggregate file. That
					// aggregate, not the chosen file, is transformed, and the reassignment makes
					// the stream and name below refer to it.
					XSDFileHandler handler = new XSDFileHandler();
					handler.composeXSDFileFromIncludes(file);
					handler.updateConstructs();
					file = handler.writeAggregateFile();
					// The stylesheet is chosen by the namespace prefix the handler found in the
					// document.
					Transformer transformer = this.createTransformer(handler.getDocumentPrefix());
					transformer.setParameter("suppressComponents", new Boolean(this.suppressMultiplicity));
					
					//add the bdt files that need to be removed. They contain only the constructs of these datatypes
					List<String> files = handler.getBDTFilesToBeRemoved();
					// These names go into datatypeIgnoreVector, so datatypes of the same names
					// coming out of the transform are not saved.
					for (int j = 0; j < files.size(); j++) {
						String dataFile = files.get(j);
						this.datatypeIgnoreVector.add(dataFile);
					}

					// The XSLT output is buffered whole in memory and then read back as the BI
					// input.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					FileInputStream fis = new FileInputStream(file);
					try {
					StreamSource input = new StreamSource();
					input.setInputStream(fis);

					StreamResult output = new StreamResult(bos);
					// The listener prints warnings, errors and fatal errors to standard error and
					// does not rethrow them.
					transformer.setErrorListener(new ErrorListener() {

						public void warning(TransformerException exception) throws TransformerException {
							exception.printStackTrace();
						}

						public void error(TransformerException exception) throws TransformerException {
							exception.printStackTrace();
						}

						public void fatalError(TransformerException exception) throws TransformerException {
							exception.printStackTrace();
						}
					});
					transformer.transform(input, output); // transform the xsd
															// to a
															// ByteArrayInputStream
					} finally {
						fis.close();
					}
					ByteArrayInputStream is = new ByteArrayInputStream(bos.toByteArray());
					importBI(is, new SubProgressMonitor(monitor, 100), file.getName());
					try {
						is.close();
					} catch (IOException e) {
						Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
						BiImporterPlugin.getDefault().getLog().log(error);
					}
					// After each XSD import, every datatype file in the project is reloaded and
					// completed from its base datatype chain; changedDatatypes collects those that
					// gained relationships.
					IResource[] datatypes = ModelType.DATATYPE.getFiles(this.project);
					List<Datatype> changedDatatypes = new ArrayList<Datatype>();
					for (int k = 0; k < datatypes.length; k++) {
						IResource resource = datatypes[k];
						IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFile(resource.getFullPath());
						EModelObject eObject = ModelManager.getModelManager().getEModelObject(ifile, true);
						copyBaseDatatypeConstructs((Datatype) eObject, changedDatatypes);
					}
					// Every BID in the project is passed to BIDUtil.updateAttributesWithDatatype
					// once per changed datatype, so n BIDs and m changed datatypes make n times m
					// calls.
					IResource[] bids = ModelType.BID.getFiles(this.project);
					for (int j = 0; j < bids.length; j++) {
						IResource bid = bids[j];
						IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFile(bid.getFullPath());
						BusinessInterfaceDefinition eObject = (BusinessInterfaceDefinition) ModelManager.getModelManager().getEModelObject(ifile, true);
						for (int k = 0; k < changedDatatypes.size(); k++) {
							Datatype type = changedDatatypes.get(k);
							BIDUtil.updateAttributesWithDatatype(type, eObject);
						}
					}
				}
			}
			// Fix all references that were not found because of file ordering
			fixUnresolvedReferences();
			for (ModelType modeltypes : ModelType.getValues()) {
				modeltypes.cleanCache(true);
			}
			return true;
		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, BiImporterPlugin.getString("BIImporter.ImportFailed", new Object[] { currentFileName, e.getMessage() }), e); 
			IStudioCorePlugin.getPlugin().getLog().log(error);
			final ErrorDialog dialog = new ErrorDialog(shell, BiImporterPlugin.getString("BIImporter.ImportFailedTitle"), BiImporterPlugin.getString("BIImporter.ImportFailedSeeLogFile", new Object[] { currentFileName }), error, IStatus.ERROR | IStatus.WARNING | IStatus.INFO); 

			Display.getDefault().syncExec(new Runnable() {public void run() {dialog.open();}});
			if (newBI != null && newBI.eResource() != null) {
				newBI.eResource().unload();
			}
			newBI = null;
			return false;
		} finally {
			monitor.done();
		}
	}
	
	/**
	 * Current local time as 14 digits, from year down to second.
	 */
	private String getDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Any prefix other than exactly "xs", including an empty one, selects the second stylesheet; a
	 * null prefix throws.
	 */
	private Transformer createTransformer(String documentPrefix) throws Exception {
		StyleSheetStorage stylesheets = StyleSheetStorage.getInstance();
		return (documentPrefix.equals("xs") ? stylesheets.getTransformer(INFOR_TRANSFORMER_STYLESHEET) : stylesheets.getTransformer(OAGIS_TRANSFORMER_STYLESHEET)); //$NON-NLS-1$
	}

	/**
	 * Splits one loaded BI into model files in a fixed order: datatypes, BIDs, applications,
	 * tables, modules, then BIIs. Reference fixing for objects that failed at save time is retried
	 * once all of them are on disk. The monitor gets 1000 units: 50 for validation and up to 900
	 * shared by the elements.
	 */
	private synchronized void importBI(BusinessInterface newBI, IProgressMonitor monitor, String resourceName) {

		// Hook expressions and documentation keyed by hook id, or by name when there is no id,
		// filled by getHookDataFromBI for BIIs whose hooks are converted.
		HashMap<String, String> hookExpressions = new HashMap<String, String>();
		HashMap<String, String> hookDocumentation = new HashMap<String, String>();
		Map<EObject, AnyType> mapUnknownObjects = null;
		StudioValidator validator = new StudioValidator();
		IFolder modelFolder = StudioProjectSettings.getModelFolder(this.project);

		try {
			monitor.beginTask(resourceName, 1000); 

			// Library import keeps the BI whole. Hooks are converted for every BII only when the
			// first BII's schema version validates to 76, and the BI is then saved under its
			// display name.
			if (this.importAsLibrary) {

				if (newBI.getBusinessInterfaceImplementation().size() > 0) {
					BusinessInterfaceImplementation firstBII = newBI.getBusinessInterfaceImplementation().get(0);
					if (validator.validSchemaVersion(firstBII.getSchemaVersion()) == 76) {
						mapUnknownObjects = getHookDataFromBI(newBI, hookExpressions, hookDocumentation);
						Iterator<BusinessInterfaceImplementation> iter = newBI.getBusinessInterfaceImplementation().iterator();
						while (iter.hasNext()) {
							BusinessInterfaceImplementation newBII = iter.next();
							convertToNotReusableHooks(newBII, hookExpressions, hookDocumentation, modelFolder, mapUnknownObjects);
						}
					}
				}

				// No reference list is passed and skipReferenceFixing is true, so nothing from a
				// library import reaches the retry lists.
				saveEModelObject(newBI, newBI.getDisplayName(), ModelType.BI, BiImporterPlugin.getString("Type.BI"), null, false, true); 
				
			} else {

				// Load errors and the validation result are merged into one status shown in a
				// question dialog. A dialog result of 1 stops the split of this BI; any other
				// result lets it continue.
				if (this.validate) {
					monitor.subTask(BiImporterPlugin.getString("BiImporter.Validating", resourceName)); 
					Diagnostic diagnostic = newBI.validate(this.ignoreMissingReferences);
					monitor.worked(50);
					IStatus status = BasicDiagnostic.toIStatus(diagnostic);
					IStatus[] errors = newBI.getLoadErrors();
					if (errors != null && errors.length > 0) {
						IStatus validateStatus = status;
						// With load errors present, the status becomes a two-child MultiStatus,
						// with the load errors first and the validation result second.
						IStatus mainLoadStatus = new MultiStatus("com.branerix.ln.studio.intg.core", IStatus.OK, errors, BiImporterPlugin.getString("BIImporter.ErrorsDuringLoad", resourceName), null); //$NON-NLS-1$
						status = new MultiStatus("com.branerix.ln.studio.intg.core", IStatus.OK, new IStatus[] { mainLoadStatus, validateStatus }, BiImporterPlugin.getString("BIImporter.ErrorsDuringLoad", resourceName), null); //$NON-NLS-1$
					}
					// Load errors are cleared once they have been copied into the status.
					newBI.clearLoadErrors();
					if (!monitor.isCanceled()) {
						final ErrorDialog dialog = new QuestionDetailDialog(shell, BiImporterPlugin.getString("FileSave.existsHeader"), BiImporterPlugin.getString("FileImport.invalidSourceFile", new Object[] { resourceName }), status, IStatus.ERROR | IStatus.WARNING); //$NON-NLS-1$
						// Reset before the dialog, because result may still hold an answer from an
						// earlier prompt.
						this.result = 0;
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								result = dialog.open();
							}
						});
					}
				} else {
					monitor.worked(50);
				}

				// Proceeds unless cancelled or the validation dialog returned 1. Without
				// validation, result is not consulted, since it may still hold an overwrite
				// answer.
				if (!monitor.isCanceled() && (!this.validate || this.result != 1)) {
					EList<Datatype> listDataType = newBI.getDatatype();
					EList<BusinessInterfaceDefinition> listBID = newBI.getBusinessInterfaceDefinition();
					EList<Application> listApplication = newBI.getApplication();
					EList<Table> listTable = newBI.getTable();
					EList<Module> listModule = newBI.getModule();
					EList<BusinessInterfaceImplementation> listBII = newBI.getBusinessInterfaceImplementation();

					List<EModelObject> invalidReferenceObjects = new ArrayList<EModelObject>();
					// Weights elements for progress: datatype 1, BID 5, application 1 (only when
					// applications are imported), table 3, module 3, BII 10. For example, 10
					// datatypes, 2 BIDs and 4 BIIs give 10 + 10 + 40 = 60, so progressUnit is 900
					// / 60 = 15. Integer division makes the unit 0 once the total passes 900.
					int countTotal = 0;
					countTotal += listDataType.size();
					countTotal += (listBID.size() * 5);
					if (this.linkToApplication == null) {
						countTotal += listApplication.size();
					}
					countTotal += (listTable.size() * 3);
					countTotal += (listModule.size() * 3);
					countTotal += (listBII.size() * 10);
					int progressUnit = countTotal > 0 ? 900 / countTotal : 0;

					// Each loop below uses one index that advances only when an element is skipped
					// or fails to save. After a successful save the index stays put. The next pass
					// then sees either the following element, if saving took this one out of the
					// list, or the same element, whose key is now in the map, so it is skipped.
					int idToRead = 0;

					monitor.subTask(BiImporterPlugin.getString("BiImporter.Datatypes")); 
					String datatypeString = BiImporterPlugin.getString("Type.Datatype"); 
					while (idToRead < listDataType.size()) {
						Datatype newDatatype = listDataType.get(idToRead);
						// A datatype already saved in this run, or named in the ignore list, is
						// skipped.
						if (this.datatypeMap.containsKey(newDatatype.getName())
								|| this.datatypeIgnoreVector.contains(newDatatype.getName())) {
							idToRead++;
						} else {
							monitor.subTask(BiImporterPlugin.getString("BiImporter.ImportDatatype", new Object[] { resourceName,	newDatatype.getName() }));
							if (!saveEModelObject(newDatatype, newDatatype.getName(), ModelType.DATATYPE, datatypeString, invalidReferenceObjects)) {
								idToRead++;
							}
							// The name is recorded even when the save failed, so it is not tried
							// again in later files; the other maps below follow the same rule.
							this.datatypeMap.put(newDatatype.getName(), newDatatype);
						}
						monitor.worked(progressUnit);
					}
					idToRead = 0;
					while (idToRead < listBID.size()) {
						BusinessInterfaceDefinition newBID = listBID.get(idToRead);
						if (this.bidMap.containsKey(newBID.getName())) {
							idToRead++;
						} else {
							monitor.subTask(BiImporterPlugin.getString("BiImporter.ImportBID", new Object[] { resourceName, newBID.getName() }));
							if (!saveEModelObject(newBID, newBID.getName(), ModelType.BID, BiImporterPlugin.getString("Type.BID"), invalidReferenceObjects)) {
								idToRead++;
							}
							// The saved BID is reloaded from its resource and repaired by the BID
							// validator, and bidMap records the reloaded instance rather than the
							// one from the BI.
							newBID = (BusinessInterfaceDefinition) ModelManager.getModelManager().getEModelObject(newBID.getResource(), true);
							BusinessInterfaceDefinitionValidator.INSTANCE.fixBID(newBID);
							bidMap.put(newBID.getName(), newBID);
						}
						monitor.worked(progressUnit * 5);
					}

					// Applications are imported only when no link target is set. They are saved
					// with aNeverOverwrite, so an existing application file is always kept and no
					// prompt appears.
					if (this.linkToApplication == null) {
						idToRead = 0;
						while (idToRead < listApplication.size()) {
							Application newApplication = listApplication.get(idToRead);
							if (this.applicationMap.containsKey(newApplication.getName())) {
								idToRead++;
							} else {
								monitor.subTask(BiImporterPlugin.getString("BiImporter.ImportApplication", new Object[] { resourceName, newApplication.getName() }));
								if (!saveEModelObject(newApplication, newApplication.getName(), ModelType.APPLICATION, BiImporterPlugin.getString("Type.Application"), invalidReferenceObjects, true)) {
									idToRead++;
								}
								this.applicationMap.put(newApplication.getName(),	newApplication);
							}
							monitor.worked(progressUnit);
						}
					}

					idToRead = 0;
					while (idToRead < listTable.size()) {
						Table newTable = listTable.get(idToRead);
						monitor.subTask(BiImporterPlugin.getString("BiImporter.ImportTable", new Object[] { resourceName, newTable.getName() }));
						String name = ""; //$NON-NLS-1$
						// With a link target, the table's application reference is replaced before
						// the key is built, so the key and file name use the target's name.
						if (this.linkToApplication != null) {
							ApplicationRefDT applicationRefDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
							applicationRefDT.setIdref(linkToApplication);
							applicationRefDT.setValue(linkToApplication.getName());
							newTable.setApplication(applicationRefDT);
						}
						// The key is the application value, an underscore and the table name, e.g.
						// "app_orders"; without an application it is "_orders".
						if (newTable.getApplication() != null) {
							name = new StringBuilder(String.valueOf(newTable.getApplication().getValue())).append("_").append(newTable.getName()).toString(); //$NON-NLS-1$
						} else {
							name = new StringBuilder("_").append(newTable.getName()).toString(); //$NON-NLS-1$
						}
						if (this.tableMap.containsKey(name)) {
							idToRead++;
						} else {
							// Type TABLE_LITERAL is saved as a TABLE file; every other type is
							// saved as a FORM file.
							if (!saveEModelObject(newTable, name, 
									(newTable.getType() == TableTypeDT.TABLE_LITERAL ? ModelType.TABLE : ModelType.FORM), BiImporterPlugin.getString("Type.Table"), invalidReferenceObjects)) { 
								idToRead++;
							}
							this.tableMap.put(name, newTable);
						}
						monitor.worked(progressUnit * 3);
					}
					idToRead = 0;
					// Modules follow the same linking, naming and skip rules as tables and are
					// always saved as MODULE files.
					while (idToRead < listModule.size()) {
						Module newModule = listModule.get(idToRead);
						monitor.subTask(BiImporterPlugin.getString("BiImporter.ImportModule", new Object[] { resourceName, newModule.getName() }));
						String name = ""; //$NON-NLS-1$
						if (this.linkToApplication != null) {
							ApplicationRefDT applicationRefDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
							applicationRefDT.setIdref(linkToApplication);
							applicationRefDT.setValue(linkToApplication.getName());
							newModule.setApplication(applicationRefDT);
						}
						if (newModule.getApplication() != null) {
							name = new StringBuilder(String.valueOf(newModule.getApplication().getValue())).append("_").append(newModule.getName()).toString(); //$NON-NLS-1$
						} else {
							name = new StringBuilder("_").append(newModule.getName()).toString(); //$NON-NLS-1$
						}
						if (this.moduleMap.containsKey(name)) {
							idToRead++;
						} else {
							if (!saveEModelObject(newModule, name, ModelType.MODULE, BiImporterPlugin.getString("Type.Module"), invalidReferenceObjects)) { //$NON-NLS-1$
								idToRead++;
							}
							this.moduleMap.put(name, newModule);
						}
						monitor.worked(progressUnit * 3);
					}

					// We need to traverse the hook elements that are not
					// generated by the bi model
					if (listBII.size() > 0) {
						// We validate the first BII to get the schemaversion
						BusinessInterfaceImplementation firstBII = listBII.get(0);
						// Hook data is read from the BI up front when the first BII's schema
						// version validates to 76.
						if (validator.validSchemaVersion(firstBII.getSchemaVersion()) == 76) {
							mapUnknownObjects = getHookDataFromBI(newBI, hookExpressions, hookDocumentation);
						}
					}

					idToRead = 0;
					while (idToRead < listBII.size()) {
						BusinessInterfaceImplementation newBII = listBII.get(idToRead);
						if (this.linkToApplication != null) {
							ApplicationRefDT applicationRefDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
							applicationRefDT.setIdref(linkToApplication);
							applicationRefDT.setValue(linkToApplication.getName());
							newBII.setApplication(applicationRefDT);
						}
						String name = ""; //$NON-NLS-1$
						if (newBII.getApplication() != null) {
							name = new StringBuilder(String.valueOf(newBII.getApplication().getValue())).append("_").append(newBII.getName()).toString(); //$NON-NLS-1$
						} else {
							name = new StringBuilder("_").append(newBII.getName()).toString(); //$NON-NLS-1$
						}
						if (this.biiMap.containsKey(name)) {
							idToRead++;
						} else {
							monitor.subTask(BiImporterPlugin.getString("BiImporter.ImportBII", new Object[] { resourceName, newBII.getName() }));
							// Only BIIs whose own schema version validates to 76 have hook
							// references converted. Hook data is read here on first need when the
							// first BII did not trigger it.
							if (validator.validSchemaVersion(newBII.getSchemaVersion()) == 76) {
								if (mapUnknownObjects == null) {
									mapUnknownObjects = getHookDataFromBI(newBI, hookExpressions, hookDocumentation);
								}
								convertToNotReusableHooks(newBII, hookExpressions, hookDocumentation, modelFolder, mapUnknownObjects);
							}
							if (!saveEModelObject(newBII, name, ModelType.BII, BiImporterPlugin.getString("Type.BII"), invalidReferenceObjects)) { //$NON-NLS-1$
								idToRead++;
							}
							this.biiMap.put(name, newBII);
						}
						monitor.worked(progressUnit * 10);
					}
					monitor.subTask(BiImporterPlugin.getString("BiImporter.Fixreferences", resourceName));
					// Objects whose references failed at save time are retried now that every
					// element of this BI has been saved; those still failing move to
					// objectsWithUnresolvedReferences for a final retry.
					for (int j = 0; j < invalidReferenceObjects.size(); j++) {
						EModelObject eObject = invalidReferenceObjects.get(j);
						if (!EReferenceValidator.INSTANCE.fixReferences(eObject)) {
							this.objectsWithUnresolvedReferences.add(eObject);
						}
					}
				} else {
					monitor.worked(900);
				}
			}
		} finally {
			monitor.done();

		}
	}

	/**
	 * Reads hook definitions that the XML loader kept as unknown content on the BI, taken from the
	 * resource's extension map. For each Hook element it takes the id attribute and the text of
	 * the name, expression and documentation children. It stores the expression, and documentation
	 * when present, under the id or else the name, and drops a Hook with neither. The whole
	 * extension map is returned, and the BI's resource must be an XMLResourceImpl.
	 */
	private Map<EObject, AnyType> getHookDataFromBI(BusinessInterface newBI, HashMap<String, String> hookExpressions, HashMap<String, String> hookDocumentation) {

		Map<EObject, AnyType> mapUnknownObjects = ((XMLResourceImpl) newBI.eResource()).getEObjectToExtensionMap();
		AnyTypeImpl any = (AnyTypeImpl) mapUnknownObjects.get(newBI);

		if (any != null) {
			// <Hook> ... </Hook>
			BasicFeatureMap basicFeatureMap = (BasicFeatureMap) any.getMixed();
			String hookID;
			String hookName;
			String hookExpression;
			String hookDocu;
			Iterator<?> iterator = basicFeatureMap.iterator();
			while (iterator.hasNext()) {
				// The cast requires every mixed entry to be a containment entry; Hook elements are
				// picked out by feature name.
				EStructuralFeatureImpl.ContainmentUpdatingFeatureMapEntry element = (EStructuralFeatureImpl.ContainmentUpdatingFeatureMapEntry) iterator.next();
				String attributeName = element.getEStructuralFeature().getName();
				if (attributeName.equals("Hook")) { //$NON-NLS-1$
					hookID = null;
					hookName = null;
					hookExpression = null;
					hookDocu = null;
					AnyTypeImpl value = (AnyTypeImpl) element.getValue();
					Iterator<?> it1 = value.getAnyAttribute().iterator();
					while (it1.hasNext()) {
						EStructuralFeatureImpl.SimpleFeatureMapEntry attribute = (EStructuralFeatureImpl.SimpleFeatureMapEntry) it1.next();
						if (attribute.getEStructuralFeature().getName().equals("id")) { // id attribute //$NON-NLS-1$
							hookID = (String) attribute.getValue();
						}
					}
					EStructuralFeatureImpl.BasicFeatureMapEntry hookProperty;
					EStructuralFeatureImpl.BasicFeatureMapEntry hookValue;
					Iterator<?> it2 = value.getAny().iterator();
					while (it2.hasNext()) {
						hookProperty = (EStructuralFeatureImpl.BasicFeatureMapEntry) it2.next();
						if (hookProperty.getEStructuralFeature().getName().equals("name")) { // name //$NON-NLS-1$
							// The child's text is taken from its first mixed entry.
							hookValue = (EStructuralFeatureImpl.BasicFeatureMapEntry) ((AnyTypeImpl) hookProperty.getValue()).getMixed().get(0);
							hookName = (String) hookValue.getValue();
						} else if (hookProperty.getEStructuralFeature().getName().equals("expression")) { // expression //$NON-NLS-1$
							hookValue = (EStructuralFeatureImpl.BasicFeatureMapEntry) ((AnyTypeImpl) hookProperty.getValue()).getMixed().get(0);
							hookExpression = (String) hookValue.getValue();
						} else if (hookProperty.getEStructuralFeature().getName().equals("documentation")) { // documentation //$NON-NLS-1$
							if (((AnyTypeImpl) hookProperty.getValue()).getMixed().size() > 0) {
								hookValue = (EStructuralFeatureImpl.BasicFeatureMapEntry) ((AnyTypeImpl) hookProperty.getValue()).getMixed().get(0);
								hookDocu = (String) hookValue.getValue();
							}
						}
					}
					// An id takes precedence as key. A later Hook with the same key replaces the
					// earlier expression, and also its documentation when it has one.
					if (hookID != null || hookName != null) {
						String key = (hookID != null ? hookID : hookName);
						hookExpressions.put(key, hookExpression);
						if (hookDocu != null) {
							hookDocumentation.put(key, hookDocu);
						}
					}
				}
			}
			
		}
		
		return mapUnknownObjects;
	}

	/**
	 * Converts hook references on the BII and on each object it contains, using the collected hook
	 * data and the model folder, and does nothing when the extension map is empty. Every contained
	 * object must be an EModelObject, or the cast throws.
	 */
	private void convertToNotReusableHooks(BusinessInterfaceImplementation bii, HashMap<String, String> hookExpressions, HashMap<String, String> hookDocumentation, IContainer folder, Map<EObject, AnyType> mapUnknownObjects) {
		if (mapUnknownObjects.size() == 0) {
			return;
		}
		VersionResolution.convertHookReferences(bii, mapUnknownObjects, folder, hookExpressions, hookDocumentation);
		TreeIterator<EObject> iter = bii.eAllContents();
		while (iter.hasNext()) {
			EModelObject modelObject = (EModelObject) iter.next();
			VersionResolution.convertHookReferences(modelObject, mapUnknownObjects, folder, hookExpressions, hookDocumentation);
		}
	}

	/**
	 * Final retry for objects whose references could not be fixed earlier. Failures here are not
	 * recorded again, and the list is never cleared, so repeated calls retry the same objects.
	 */
	private void fixUnresolvedReferences() {
		if (this.objectsWithUnresolvedReferences != null) {
			for (int j = 0; j < this.objectsWithUnresolvedReferences.size(); j++) {
				EModelObject eObject = this.objectsWithUnresolvedReferences.get(j);
				EReferenceValidator.INSTANCE.fixReferences(eObject);
			}
		} else {
			return;
		}
	}

	/**
	 * Shorthand that allows overwriting an existing file.
	 */
	private boolean saveEModelObject(EModelObject eObject, String aName, ModelType aModelType, String aTypename, List<EModelObject> anInvalidReferenceObjects) {
		return saveEModelObject(eObject, aName, aModelType, aTypename, anInvalidReferenceObjects, false);
	}

	/**
	 * Shorthand that keeps reference fixing on.
	 */
	private boolean saveEModelObject(EModelObject eObject, String aName, ModelType aModelType, String aTypename,	List<EModelObject> anInvalidReferenceObjects, boolean aNeverOverwrite) {
		return saveEModelObject(eObject, aName, aModelType, aTypename, anInvalidReferenceObjects, aNeverOverwrite, false);
	}

	/**
	 * Writes one element to destinationPath/aName with the model type's extension and returns true
	 * on success. It returns false for a null or empty name, for an existing file when
	 * aNeverOverwrite is set or the user answered No or No to All, and when saveAs fails. An
	 * existing file elsewhere in the project is first moved to the destination, and the new
	 * element takes over its id.
	 */
	private boolean saveEModelObject(EModelObject eObject, String aName, ModelType aModelType, String aTypename,	List<EModelObject> anInvalidReferenceObjects, boolean aNeverOverwrite, boolean skipReferenceFixing) {

		if ((aName == null) || ("".equals(aName))) { //$NON-NLS-1$
			return false;
		}
		
		// Looks for an existing file of this type and name in the project; a hit triggers the
		// overwrite rules below.
		IResource res = aModelType.getFile(this.project, aName);
		if (res != null){
			if (aNeverOverwrite) {
				return false;
			}
			// Asks only while no "to all" answer is stored: 1 saves without asking, 3 skips
			// without asking.
			if (this.overwriteAnswer != 1) {
				if (this.overwriteAnswer != 3) {
					this.result = 0;
					// Buttons are indexed 0 to 3 in the order listed, and open returns the pressed
					// index, which becomes the stored answer; No, index 2, is the default button.
					final MessageDialog dialog = new MessageDialog(shell,
							BiImporterPlugin.getString("FileSave.existsHeader"), null, //$NON-NLS-1$
							BiImporterPlugin.getString("FileSave.exists", new Object[] { aTypename, aName }), MessageDialog.QUESTION, //$NON-NLS-1$
							new String[] { IDialogConstants.YES_LABEL, IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.NO_TO_ALL_LABEL  }, 2); 
	
					Display.getDefault().syncExec(new Runnable() {public void run() {result = dialog.open();}});
					this.overwriteAnswer = this.result;					
				}
				
				// Both No answers skip this element.
				if (this.overwriteAnswer == 2 || this.overwriteAnswer == 3) {
					return false;
				}
			}
		}
		
		// For example, destinationPath /P/bi and name app_orders give /P/bi/app_orders followed by
		// the type's extension.
		IPath newFilePath = destinationPath.append(aName).addFileExtension(aModelType.getExtension());
		if (res != null) {
			// A file found at another location is moved to the new path, with force allowing the
			// move when the resource is out of sync. If the move fails, the save below goes to the
			// existing file's path instead.
			if (!res.getFullPath().toOSString().equals(newFilePath.toOSString())) {
				try {
					res.move(newFilePath, true, null);
				} catch (CoreException e1) {
					Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 1, BiImporterPlugin.getString("UnExpectedError", e1.getMessage()), e1); //$NON-NLS-1$
					BiImporterPlugin.getDefault().getLog().log(error);
					//Retrieve the path of the already existing file
					newFilePath = res.getFullPath();
				}
			}
			// Get the old header
			EModelObject modelObject = ModelManager.getModelManager().getEModelObject(res, false);
			// The existing element's id is copied to the new one, and the new object is registered
			// under that id in the existing resource's ID map, so lookups by that id find the
			// replacement.
			if (modelObject != null && modelObject.getId() != null) {
				((EModelObjectImpl) eObject).setId(modelObject.getId());
				ResourceImpl emfRes = (ResourceImpl) modelObject.eResource();
				emfRes.getIntrinsicIDToEObjectMap().put(modelObject.getId(), eObject);
			}
		}
		EModelObject newEObject;
		IFile iFile = ResourcesPlugin.getWorkspace().getRoot().getFile(newFilePath);
		try {
			// saveAs returns the saved object, and reference fixing and the retry lists use that
			// object from here on.
			newEObject = (eObject.saveAs(iFile));
		} catch (IOException e) {
			Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 1, BiImporterPlugin.getString("UnExpectedError", e.getMessage()), e); //$NON-NLS-1$
			BiImporterPlugin.getDefault().getLog().log(error);
			return false;
		}
		// Fixing failures are recorded only when a list is supplied and fixing is not skipped; the
		// save itself still counts as successful.
		if (!skipReferenceFixing && anInvalidReferenceObjects != null && !EReferenceValidator.INSTANCE.fixReferences(newEObject)) {
			anInvalidReferenceObjects.add(newEObject);
		}
		return true;
	}

	/**
	 * A Text node is turned into bytes from its value in UTF-8. Any other
	 * node is serialised with an identity transformer. Returns null when that transform fails.
	 */
	private InputStream convertToInputStream(Node input) { 
		ByteArrayInputStream inputStream = null;
		ByteArrayOutputStream byteStreamOut = null;
		byte[] byteArray = null;

		try {

			if (input instanceof Text) {
				byteArray = input.getNodeValue().getBytes(Charset.forName("UTF-8"));
			} else {
				Source source = new DOMSource(input);

				byteStreamOut = new ByteArrayOutputStream();
				Result streamResult = new StreamResult(byteStreamOut);

				// A transformer created without a stylesheet copies the node unchanged to the
				// output stream.
				Transformer xformer = TransformerFactory.newInstance().newTransformer();
				xformer.transform(source, streamResult);

				byteArray = byteStreamOut.toByteArray();
			}
			inputStream = new ByteArrayInputStream(byteArray);

		} catch (TransformerConfigurationException e) {
			Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
			BiImporterPlugin.getDefault().getLog().log(error);
		} catch (TransformerFactoryConfigurationError e) {
			Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
			BiImporterPlugin.getDefault().getLog().log(error);
		} catch (TransformerException e) {
			Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
			BiImporterPlugin.getDefault().getLog().log(error);
		} finally {
			if (byteStreamOut != null) {
				try {
					byteStreamOut.close();
				} catch (IOException e) {
					Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
					BiImporterPlugin.getDefault().getLog().log(error);
				}
			}
		}

		return inputStream;
	}

	/**
	 * Entry point for a BI held in a DOM node. A node that cannot be serialised is dropped without
	 * a dialog, as convertToInputStream has already logged the failure.
	 */
	public void importBI(Node biNode, IProgressMonitor monitor, String resourceName) {

		InputStream is = convertToInputStream(biNode);
		if (is == null) {
			return;
		}
		this.importBI(is, monitor, resourceName);
		try {
			is.close();
		} catch (IOException e) {
			Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
			BiImporterPlugin.getDefault().getLog().log(error);
		}
	}

	/**
	 * Loads a BI document from a stream into a resource with no URI, splits every
	 * BusinessInterface root through the private importBI, then retries unresolved references. A
	 * load exception is reported only when nothing was loaded; the monitor is then cancelled, so
	 * the split is skipped. Partial content after an exception is imported without notice, and the
	 * stream is left open for the caller.
	 */
	public void importBI(InputStream is, IProgressMonitor monitor, String resourceName) {

		Resource.Factory factory = ModelType.BI.getResourceFactory();
		Resource resource = factory.createResource(null);

		try {
			resource.load(is, Collections.EMPTY_MAP);
		} catch (IOException e) {
			if (resource.getContents().isEmpty()) {
				Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
				BiImporterPlugin.getDefault().getLog().log(error);
				monitor.setCanceled(true);
				final ErrorDialog dialog = new ErrorDialog(shell, BiImporterPlugin.getString("BIImporter.ImportFailedTitle"), BiImporterPlugin.getString("BIImporter.ImportFailedSeeLogFile", new Object[] { resourceName }), error, IStatus.ERROR | IStatus.WARNING | IStatus.INFO); 
				Display.getDefault().syncExec(new Runnable() {public void run() { dialog.open(); }});
			}
		}

		// Iterates a copy of the root list, so the loop is unaffected by changes that importing
		// makes to the resource's contents.
		ArrayList<EObject> inputList = new ArrayList<EObject>();
		inputList.addAll(resource.getContents());

		Iterator<EObject> iter = inputList.iterator();
		while (iter.hasNext()) {
			// Every root must be an EModelObject; roots other than BusinessInterface are passed
			// over.
			EModelObject inputElement = (EModelObject) iter.next();
			if (inputElement instanceof BusinessInterface) {
				BusinessInterface newBI = (BusinessInterface) inputElement;
				importBI(newBI, monitor, resourceName);
			}
		}
		inputList.clear();
		fixUnresolvedReferences();
	}

	/**
	 * Completes a datatype from its base chain, processing the base first and recursively, so the
	 * base already holds what it inherits. For A based on B based on C, C is left as is, B gains
	 * C's items, and then A gains B's, which include C's. Nothing happens for a null type, one
	 * already in changedDatatypes, one with no base or an unresolved base, or one naming itself as
	 * base.
	 */
	private void copyBaseDatatypeConstructs(Datatype type, List<Datatype> changedDatatypes) {
		if (type == null) {
			return;
		}
		if (changedDatatypes.contains(type)) {
			return;
		}
		DatatypeRefDT base = type.getBase();
		if (base == null) {
			return;
		}
		if (base.getIdref() != null) {
			String baseName = base.getIdref().getName();
			if (baseName.equals(type.getName())) {
				return;
			}
			copyBaseDatatypeConstructs(base.getIdref(), changedDatatypes);
			// A type whose primitive is the any-type literal takes its base's primitive.
			if (type.getPrimitiveDatatype().equals(PrimitiveDatatypeDT.ANY_TYPE_LITERAL)) {
				if (!type.getPrimitiveDatatype().equals(base.getIdref().getPrimitiveDatatype())) {
					type.setPrimitiveDatatype(base.getIdref().getPrimitiveDatatype());
				}
			}
			// Facets are matched by value only: a base facet is copied when no facet of the type
			// has the same value. Type values {10} and base values {10, 20} add just 20. Facet
			// copies alone do not put the type into changedDatatypes.
			boolean save = false;
			EList<Facet> facets = base.getIdref().getFacet();
			List<String> facetValues = new ArrayList<String>();
			EList<Facet> oldFacets = type.getFacet();
			for (int i = 0, size = oldFacets.size(); i < size; i++) {
				Facet oldFacet = oldFacets.get(i);
				facetValues.add(oldFacet.getValue());
			}
			for (int i = 0, size = facets.size(); i < size; i++) {
				Facet facet = facets.get(i);
				if (!facetValues.contains(facet.getValue())) {
					Facet newFacet = DatatypeFactory.eINSTANCE.createFacet();
					newFacet.setType(facet.getType());
					newFacet.setValue(facet.getValue());
					newFacet.setDescription(facet.getDescription());
					type.getFacet().add(newFacet);
					save = true;
				}
			}
			// Relationships are matched by name. Each copy gets a fresh reference to the same
			// datatype, or a bare reference valued StringType when the base relationship has none,
			// and is marked as a qualifier when the type is simple.
			EList<DatatypeRelationship> refs = base.getIdref().getDatatypeRelationship();
			List<String> refNames = new ArrayList<String>();
			EList<DatatypeRelationship> oldNames = type.getDatatypeRelationship();
			for (int i = 0, size = oldNames.size(); i < size; i++) {
				DatatypeRelationship oldRel = oldNames.get(i);
				refNames.add(oldRel.getName());
			}
			for (int i = 0, size = refs.size(); i < size; i++) {
				DatatypeRelationship ref = refs.get(i);
				if (!refNames.contains(ref.getName())) {
					DatatypeRelationship newRel = DatatypeFactory.eINSTANCE.createDatatypeRelationship();
					DatatypeRefDT referredDatatype = ref.getDatatype();
					if (referredDatatype != null) {
						DatatypeRefDT reffie = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
						reffie.setIdref(referredDatatype.getIdref());
						reffie.setValue(referredDatatype.getValue());
						newRel.setDatatype(reffie);
					} else {
						DatatypeRefDT dataTyp = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
						dataTyp.setValue("StringType");
						newRel.setDatatype(dataTyp);
					}
					newRel.setDescription(ref.getDescription());
					newRel.setDocumentation(ref.getDocumentation());
					newRel.setIsQualifier(type.isSimple());
					newRel.setName(ref.getName());
					newRel.setVersion(ref.getVersion());
					// The name is added to refNames, so a second base relationship of the same
					// name is not copied twice.
					refNames.add(ref.getName());
					type.getDatatypeRelationship().add(newRel);
					if (!changedDatatypes.contains(type)) {
						changedDatatypes.add(type);
					}
					save = true;
				}

			}
			// References of a changed type are fixed once, after all copies.
			if (save) {
				EReferenceValidator.INSTANCE.fixReferences(type);
			}
		}
	}

	/**
	 * Caches compiled stylesheets by file name and hands out a new Transformer on each call. A
	 * compiled Templates can be reused, while each Transformer carries its own state, such as the
	 * parameters set on it.
	 */
	static final class StyleSheetStorage {

		/**
		 * Created on first use by getInstance and shared by every importer.
		 */
		private static StyleSheetStorage styleSheetStorage;
		
		private Hashtable<String, Templates> templates = new Hashtable<String, Templates>();
		private TransformerFactory factory;

		private StyleSheetStorage() {
			// create a secret constructor
		}

		public static StyleSheetStorage getInstance() {
			if (styleSheetStorage == null) {
				styleSheetStorage = new StyleSheetStorage();
			}
			return styleSheetStorage;
		}

		/**
		 * Drops the factory and every cached stylesheet, so the next getTransformer builds them
		 * again.
		 */
		public synchronized void reset() {
			factory = null;
			templates = new Hashtable<String, Templates>();
		}

		/**
		 * The factory is created while this class's loader is the context class loader, so
		 * TransformerFactory.newInstance finds its implementation through the plugin's loader; the
		 * caller's loader is set back afterwards. A stylesheet not yet cached is read from the
		 * bundle, compiled and stored. Any failure there is logged together with the URL and
		 * rethrown wrapped in an Exception.
		 */
		@SuppressWarnings("boxing")
		public Transformer getTransformer(String stylesheet) throws Exception {
			if (factory == null) {
				Thread thread = Thread.currentThread();
				ClassLoader original = thread.getContextClassLoader();
				thread.setContextClassLoader(this.getClass().getClassLoader());
				factory = TransformerFactory.newInstance();
				thread.setContextClassLoader(original);
			}
			Templates stylesheetTemplates = templates.get(stylesheet);
			URL url = null;
			if (stylesheetTemplates == null) {
				try {
					final URL styleSheetURL1 = BiImporterPlugin.getDefault().getBundle().getEntry("/stylesheets/"); //$NON-NLS-1$
					// The file name is resolved relative to the folder URL, so it ends up inside
					// /stylesheets/ of the bundle.
					url = new URL(styleSheetURL1, stylesheet);
					java.io.BufferedInputStream stream = new BufferedInputStream(url.openStream());
					try {
						javax.xml.transform.stream.StreamSource stylesheetSource = new javax.xml.transform.stream.StreamSource(stream);
						stylesheetTemplates = factory.newTemplates(stylesheetSource);
					} finally {
						stream.close();
					}
					templates.put(stylesheet, stylesheetTemplates);
				} catch (Throwable e) {
					Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
					BiImporterPlugin.getDefault().getLog().log(error);
					Status info = new Status(IStatus.INFO, "com.branerix.ln.studio.intg.biimporter", 0, new StringBuilder("URL: ").append(url != null ? String.valueOf(url.toExternalForm()) + url.getPath() : "").toString(), null); //$NON-NLS-1$ 
					BiImporterPlugin.getDefault().getLog().log(info);

					throw new Exception(e);
				}
			}
			Transformer result = null;
			try {
				result = stylesheetTemplates.newTransformer();
				return result;
			} catch (TransformerConfigurationException e) {
				Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.biimporter", 0, e.getMessage(), e);
				BiImporterPlugin.getDefault().getLog().log(error);
				throw new Exception(e);
			}
		}
	}
}
