/*
 * Abstract import wizard that reads a tree of groups from a backend and hands it to a
 * WizardRuntimeRepositoryPage for selection. init chooses the source. Each integrated related
 * software project is queried with its own BdeManager and base VRC, and without related projects a
 * shared "RuntimeRepositoryConnection" manager is used. Init errors are logged and kept as a
 * message for the page instead of being thrown. Subclasses supply loadObjects and call addMainPage
 * after init, because init sets the project, root and error message the page needs. Helpers fetch
 * components, copy reflected public fields of TDE objects into EMF objects, and build Datatypes
 * from domains, cached by name, with array dimensions encoded into names by two suffixes.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cm.proxies.CmGet;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetBrowseList;
import com.branerix.ln.studio.common.core.cm.proxies.GetListGroup;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypeValidator;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.Root;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public abstract class RRImporterWizard extends Wizard implements IImportWizard {

	/**
	 * Suffix between a datatype name and its dimension count in the stored reference value and in
	 * the final Datatype name, e.g. "amnt" with dims "3" gives "amnt_depth_3".
	 */
	private static final String ARRAY_DEPTH_INDICATOR = "_depth_";
	/**
	 * Suffix in the names collected by convertDRObjectToEObject and used as getDataType keys.
	 * getDataType splits at its last occurrence, so "amnt_array_with_length_3" yields domain
	 * "amnt" and dims "3".
	 */
	private static final String ARRAY_WITH_LENGTH_INDICATOR = "_array_with_length_";
	private IStructuredSelection selection;
	/**
	 * Filled during init: every Group is created with this as its parent, and the same instance is
	 * given to the main page.
	 */
	private Root root = null;
	private WizardRuntimeRepositoryPage mainPage = null;
	/**
	 * Set only when init fails; addMainPage passes it to the page. It stays null on success.
	 */
	private String initErrorMessage = null;
	private IProject project;
	/**
	 * True when no related software projects were found and the shared runtime connection was
	 * used.
	 */
	private boolean isRuntime;
	/**
	 * Keyed by the full requested name including any array suffix. Only successful lookups are
	 * stored, so a failed name is fetched again on each call.
	 */
	private HashMap<String, Datatype> cachedDatatypes = new HashMap<String, Datatype>();

	private static final String DIALOG_SETTINGS_SECTION = "RRImporterWizard";
	protected static final String BUSINESS_INTERFACE = "BusinessInterface";

	public RRImporterWizard() {

		// get or create the dialog settings section for this wizard
		IDialogSettings workbenchSettings = RRImporterPlugin.getDefault().getDialogSettings();
		// Reusing the named section lets the page settings persist between openings of the wizard.
		IDialogSettings section = workbenchSettings.getSection(DIALOG_SETTINGS_SECTION);
		if (section == null) {
			section = workbenchSettings.addNewSection(DIALOG_SETTINGS_SECTION);
		}
		setDialogSettings(section);
	}

	/**
	 * Initialises the wizard with the current selection and loads the group model for the selected project.
	 * 
	 * @param workbench
	 *            the current workbench
	 * @param currentSelection
	 *            the current selection, used to find the project
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {

		this.selection = currentSelection;
		setWindowTitle(RRImporterPlugin.getString("RRImporter.windowTitle"));
		setNeedsProgressMonitor(true);
		// When the selection yields no project, the lookup is repeated with null; project may
		// still end up null, which selects the runtime path below.
		project = UICoreUtil.findProject(selection);
		if (project == null) {
			project = UICoreUtil.findProject(null);
		}
		root = new Root();
		try {
			// without a project (nothing selected, as a cheat sheet opens it) the runtime repository is read
			List<RelatedSoftwareProject> relatedProjects = project == null ? new ArrayList<RelatedSoftwareProject>()
					: ProjectProperties.instance(project).getRelatedSoftwareProjects();
			// A non-empty list always takes the related-project path. Non-integrated projects are
			// skipped there, so the root can stay empty without any error.
			if (relatedProjects.size() > 0) {
				isRuntime = false;
				initModelForRelatedProjects(relatedProjects);
			} else {
				isRuntime = true;
				initModelForRuntimeRepository();
			}
		} catch (BdeResultException e) {
			IStatus error = e.getStatusFromBdeException();
			RRImporterPlugin.getDefault().getLog().log(error);
			initErrorMessage = error.getMessage();
			ErrorDialog.openError(getShell(), RRImporterPlugin.getString("RRImporter.importWizardFailed"), //$NON-NLS-1$
					error.getMessage(), error);

		} catch (Exception e) {
			Status error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.intg.RRimporter", IStatus.OK, e.getMessage(), e);// $NON-NLS-1$
			RRImporterPlugin.getDefault().getLog().log(error);
			initErrorMessage = error.getMessage();
		}
	}

	/**
	 * Hook run first by initModelForManager, before any query. A thrown BdeException stops model
	 * building and reaches init's handlers.
	 */
	protected void checkValidLicense(final BdeManager bdeManager) throws BdeException {
		// No check by default; subclasses may override
	}

	private void initModelForRuntimeRepository() throws Exception {
		// Without this connection the failure is recorded as initErrorMessage and the root stays
		// empty.
		BdeManager bdeManager = IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection");
		if (bdeManager == null) {
			Status error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter",
					IStatus.OK, RRImporterPlugin.getString("RRImporter.noBDEManager"), null);
			RRImporterPlugin.getDefault().getLog().log(error);
			initErrorMessage = error.getMessage();
		} else {
			initModelForManager(bdeManager, null, null);
		}
	}

	private void initModelForRelatedProjects(List<RelatedSoftwareProject> relatedProjects) throws Exception {
		// Every integrated project adds its groups to the same root, so groups from several
		// projects accumulate side by side.
		for (RelatedSoftwareProject relatedSoftwareProject : relatedProjects) {
			if (relatedSoftwareProject.getIsIntegrated()) {
				IBseRuntime bseRuntime = relatedSoftwareProject.getBseRuntime();
				initModelForManager(bseRuntime.getBdeManager(), bseRuntime.getBaseVRC(), relatedSoftwareProject);
			}
		}
	}

	protected void initModelForManager(BdeManager bdeManager, String baseVRC,
			RelatedSoftwareProject relatedSoftwareProject) throws Exception {
		checkValidLicense(bdeManager);
		// A null baseVRC marks the runtime path, which lists groups with a four-field BDE
		// selection. Otherwise GetListGroup is run against the given base version.
		if (baseVRC == null) {
			BdeSelection bdeSelection = bdeManager.createBdeSelection();
			bdeSelection.addSelection("name"); //$NON-NLS-1$
			bdeSelection.addSelection("description"); //$NON-NLS-1$
			bdeSelection.addSelection("subGroupName"); //$NON-NLS-1$
			bdeSelection.addSelection("subGroupDescription"); //$NON-NLS-1$

			try {
				BdeElementIterator iterator = bdeManager.executeList("Group", "list", bdeSelection, null); //$NON-NLS-1$ //$NON-NLS-2$
				while (iterator.hasNext()) {
					Element elem = iterator.nextElement();
					// Only elements named Group become Group nodes; any other element returned by
					// the list is ignored.
					if (elem.getNodeName().equals("Group")) { //$NON-NLS-1$
						new Group(root, this, elem);
					}
				}
			} catch (BdeException e) {
				// Group listing not available; load the objects directly
				loadObjects(null);
			}
		} else {
			GetListGroup listGroup = new GetListGroup();
			listGroup.setBaseVersion(baseVRC);
			// The activity ID is built from the base VRC alone; all other parts are empty strings.
			listGroup.setBdeManager(bdeManager, ProjectProperties.createActivityID("", "", "", baseVRC, ""));
			ResponseMessage response = listGroup.execute();
			// A null or fault response adds no groups for this project and reports nothing.
			if (response != null && !response.hasFault()) {
				Document responseDoc = response.getResponseMessageDataAreaAsDocument();
				NodeList nodeList = responseDoc.getElementsByTagName("Group");
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node node = nodeList.item(i);
					// getElementsByTagName searches the whole response tree, so nested Group
					// elements also become nodes, each tied to the related project.
					if (node instanceof Element)
						new Group(root, this, (Element) node, relatedSoftwareProject);
				}
			}
		}
	}

	protected void showInformationForMethodCall(String messagePrefix, final BdeManager manager) {
		// A dialog appears only when the manager has information that converts to a non-null
		// status. syncExec runs it on the UI thread and blocks the caller until it closes.
		if (manager.hasInformation()) {
			IStatus status = manager.getStatusFromInformation();
			if (status != null) {
				final ErrorDialog dialog = new ErrorDialog(getShell(),
						RRImporterPlugin.getString(messagePrefix + ".title"), //$NON-NLS-1$
						RRImporterPlugin.getString("RRImporter.Information"), //$NON-NLS-1$
						status, IStatus.INFO | IStatus.ERROR | IStatus.WARNING); // wrap
																					// BDE
																					// error
				Display.getDefault().syncExec(new Runnable() {

					@Override
					public void run() {
						dialog.open();
					}
				});
			}
		}
	}

	protected void showErrorGettingListException(BdeResultException e, String messagePrefix) {
		// The status is logged before the dialog opens. The title and text come from keys built on
		// messagePrefix, e.g. "X.title" and "X.ErrorGettingList".
		IStatus error = e.getStatusFromBdeException();
		RRImporterPlugin.getDefault().getLog().log(error);
		final ErrorDialog dialog = new ErrorDialog(getShell(), RRImporterPlugin.getString(messagePrefix + ".title"), //$NON-NLS-1$
				RRImporterPlugin.getString(messagePrefix + ".ErrorGettingList"), //$NON-NLS-1$
				error, IStatus.ERROR); // wrap BDE
										// error
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				dialog.open();
			}
		});
	}

	protected Root getRoot() {
		return this.root;
	}

	/**
	 * To be overridden to add necessary pages
	 * 
	 * @param pageName
	 * @param messagePrefix
	 * @param supportsSorting
	 * @return
	 */
	public WizardRuntimeRepositoryPage addMainPage(String pageName, String messagePrefix, boolean supportsSorting) {
		// get IFolder for selection
		StructuredSelection selection = StructuredSelection.EMPTY;
		// The page starts at the project's model folder when one exists; otherwise it gets an
		// empty selection.
		if (project != null) {
			IFolder modelFolder = StudioProjectSettings.getModelFolder(project);
			if (modelFolder != null) {
				selection = new StructuredSelection(modelFolder);
			}
		}
		// Passing initErrorMessage lets the page show why the tree is empty. This relies on init
		// having already run.
		mainPage = new WizardRuntimeRepositoryPage(project, pageName, messagePrefix, selection, getRoot(),
				initErrorMessage, supportsSorting);
		addPage(mainPage);

		return mainPage;
	}

	protected Node convertToBusinessInterfaceNode(Element rootElement) {
		// Builds a BusinessInterface element holding every Datatype and Application descendant of
		// rootElement, followed by rootElement itself. The NodeLists are live, so each appendChild
		// moves item(0) out of rootElement's subtree and shrinks the list; the loops end when none
		// remain.
		Element biElement = rootElement.getOwnerDocument().createElement(BUSINESS_INTERFACE);
		// Move datatypes and applications under BusinessInterface
		NodeList datatypes = rootElement.getElementsByTagName("Datatype");
		while (datatypes.getLength() > 0)
			biElement.appendChild(datatypes.item(0));
		NodeList applications = rootElement.getElementsByTagName("Application");
		while (applications.getLength() > 0)
			biElement.appendChild(applications.item(0));

		biElement.appendChild(rootElement);
		return biElement;
	}

	protected Element createElement(String elementName, String fieldName, String fieldValue) {
		// Each call creates a fresh document. It returns null if no builder can be made or
		// elementName is null. createElement("Group","name","X") gives
		// <Group><name>X</name></Group> as its document element.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setIgnoringElementContentWhitespace(true);
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			return null;
		}
		org.w3c.dom.Document doc = db.newDocument();
		org.w3c.dom.Element returnElement = null;
		if (elementName != null) {
			returnElement = doc.createElement(elementName);
			if (fieldName != null) {
				Element field = doc.createElement(fieldName);
				returnElement.appendChild(field);
				if (fieldValue != null) {
					Text text = doc.createTextNode(fieldValue);
					field.appendChild(text);
				}
			}
			doc.appendChild(returnElement);
		}
		return returnElement;
	}

	/**
	 * Fills the root for the given subgroup. initModelForManager calls it with null when the group
	 * list is unavailable.
	 */
	public abstract void loadObjects(SubGroup subGroup) throws Exception;

	protected boolean getIsRuntime() {
		return isRuntime;
	}

	protected ResponseMessage getComponent(FourglStudioFileExtensions.ComponentFileType componentType,
			String componentName, RelatedSoftwareProject softwareProject, boolean allDetails, boolean singleComponent)
			throws CoreException {
		// In single mode the CmGet response is returned as is, even if it carries a fault. In
		// browse mode a fault response becomes null.
		IBseRuntime bseRuntime = softwareProject.getBseRuntime();
		ResponseMessage response = null;
		if (singleComponent) {
			CmGet cmGet = new CmGet(componentType.getItemType(), allDetails);
			cmGet.setBdeManager(bseRuntime.getBdeManager(), bseRuntime.getActivityContext());
			// if slim BSE studio capabilities are available then Studio
			// components can be accessed.
			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet
					.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
				// With the studio component capability, the same request is sent to the
				// "StudioComponent" BDE instead of the default one.
				cmGet.setBdeName("StudioComponent");
			}

			cmGet.setGetProperties(componentName, componentType.getItemType());

			response = cmGet.execute();
		} else {
			CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(componentType.getItemType());
			cmGetBrowseList.setBdeManager(bseRuntime.getBdeManager(), bseRuntime.getActivityContext());
			// The first two characters of the name give the package, e.g. "abcde" gives "ab". A
			// name shorter than two characters throws StringIndexOutOfBoundsException.
			cmGetBrowseList.setErpPackage(componentName.substring(0, 2));
			cmGetBrowseList.addNamefilter(componentName, null, true);
			// if slim BSE studio capabilities are available then Studio
			// components can be accessed.
			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet
					.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
				cmGetBrowseList.setBdeName("StudioComponent");
			}

			// Without full details the browse list returns only name and description.
			if (!allDetails) {
				cmGetBrowseList.addSelection("name");
				cmGetBrowseList.addSelection("description");
			}
			response = cmGetBrowseList.execute(0, false);
			if (response.hasFault()) {
				response = null;
			}
		}
		return response;

	}

	protected void convertDRObjectToEObject(TDEParentNode drObject, EObject eObject, Set<String> dataTypeNames)
			throws Exception {
		// getFields returns every public field, inherited ones included. A field is copied only
		// when the EObject's class has a feature of the same name; other fields are skipped.
		for (int i = 0; i < drObject.getClass().getFields().length; i++) {

			Field field = drObject.getClass().getFields()[i];
			EStructuralFeature feature = getFeatureForField(eObject, field.getName());

			if (feature != null) {
				if (feature instanceof EAttribute) {
					Object value = field.get(drObject);
					if (value != null) {
						// An ELong attribute read from a String field is parsed, e.g. "42" becomes
						// 42L. A non-numeric string throws NumberFormatException out of the
						// conversion.
						if (feature.getEType().getInstanceClassName()
								.equals(EcorePackage.Literals.ELONG.getInstanceClassName())
								&& field.getType() == String.class) {
							value = new Long((String) value);
						}
						if (feature.getEType().getInstanceClassName()
								.equals(EcorePackage.Literals.EBOOLEAN.getInstanceClassName())
								&& field.getType() == String.class) {
							// new Boolean(String) is true only for "true" ignoring case; every
							// other string gives false.
							value = new Boolean((String) value);
						}
						// Enum attributes are resolved by calling the enum class's static
						// getByName with the raw field value.
						if (feature.getEType() instanceof EEnum) {
							Method getByNameMethod = feature.getEType().getInstanceClass().getMethod("getByName",
									new Class[] { String.class });
							value = getByNameMethod.invoke(null, new Object[] { value });
						}
						eObject.eSet(feature, value);
					}
				} else if (feature instanceof EReference) {
					// A many-valued reference expects a List of TDEParentNode. Each item becomes a
					// new EObject of the reference type, is added to the list first, then filled
					// recursively with the same name set.
					if (feature.isMany()) {
						// Convert each child object into a new EMF object of
						// the reference type
						@SuppressWarnings("rawtypes")
						List childFieldObjects = (java.util.List) field.get(drObject);
						@SuppressWarnings("unchecked")
						EList<EObject> childEMFObjects = (EList<EObject>) eObject.eGet(feature);
						if (childFieldObjects != null) {
							for (Object childFieldObject : childFieldObjects) {
								EObject childEMFObject = EMFManager.createEObject((EClass) feature.getEType());
								childEMFObjects.add(childEMFObject);
								convertDRObjectToEObject((TDEParentNode) childFieldObject, childEMFObject, dataTypeNames);
							}
						}
					} else {
						// Obtain type and info for reference
						EObject refDTObject = EMFManager.createEObject((EClass) feature.getEType());
						EStructuralFeature valueFeature = refDTObject.eClass().getEStructuralFeature("value");
						if (valueFeature != null) {
							refDTObject.eSet(valueFeature, getReferenceValueForField(drObject, field));
							eObject.eSet(feature, refDTObject);
						}

						// For the "datatype" feature, names are collected for later getDataType
						// calls. Strings are trimmed and added unless empty; other objects are
						// read through getName and getDimensions.
						if (feature.getName().equals("datatype") && dataTypeNames != null) {
							Object datatype = field.get(drObject);
							if (datatype instanceof String) {
								if (!((String) datatype).equals("")) // Exclude
																		// empty
																		// datatypes
									dataTypeNames.add(((String) datatype).trim());
							} else if (datatype != null) {
								Method getNameMethod = datatype.getClass().getMethod("getName");
								if (getNameMethod != null) {
									String name = (String) getNameMethod.invoke(datatype);
									if (name != null) {
										Method getDimsMethod = datatype.getClass().getMethod("getDimensions");
										if (getDimsMethod != null) {
											String dims = (String) getDimsMethod.invoke(datatype);
											// Only dimensions above 1 count as arrays. Name "amnt"
											// with dims "3" stores value "amnt_depth_3" and
											// collects "amnt_array_with_length_3". Dims "1" or
											// null keep the plain name, and non-numeric dims throw
											// NumberFormatException.
											if (dims != null && (new Integer(dims)).intValue() > 1) {
												if (valueFeature != null) {
													refDTObject.eSet(valueFeature,
															name + ARRAY_DEPTH_INDICATOR + dims);
												}
												name += ARRAY_WITH_LENGTH_INDICATOR + dims;
											}
										}
										dataTypeNames.add(name.trim());
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Protected so subclasses can map field names to differently named features.
	 */
	protected EStructuralFeature getFeatureForField(EObject eObject, String fieldName) {
		return eObject.eClass().getEStructuralFeature(fieldName);
	}

	/**
	 * Returns the trimmed string or the trimmed getName result. Any exception, such as a null
	 * String field, is swallowed and leaves the result null.
	 */
	protected Object getReferenceValueForField(TDEParentNode tdeObject, Field field) {
		Object refValue = null;
		try {
			if (field.getType() == String.class) {
				refValue = ((String) field.get(tdeObject)).trim();
			} else {
				Object fieldValue = field.get(tdeObject);
				if (fieldValue != null) {
					Method getNameMethod = fieldValue.getClass().getMethod("getName");
					if (getNameMethod != null) {
						refValue = ((String) getNameMethod.invoke(fieldValue)).trim();
					}
				}
			}
		} catch (Exception e) {
			// Do nothing. Leave valueProxy value empty.
		}
		return refValue;
	}

	protected Datatype getDataType(RelatedSoftwareProject relatedSoftwareProject, String datatypeName) {
		// Cache hit: the same Datatype instance is returned to every caller asking for this name.
		if (cachedDatatypes.containsKey(datatypeName))
			return cachedDatatypes.get(datatypeName);

		try {
			// The result is tested with > 0, so a suffix at position 0 is treated as part of a
			// plain name. For "amnt_array_with_length_3" the domain "amnt" is fetched as a single
			// component with full details.
			int posArrayLength = datatypeName.lastIndexOf(ARRAY_WITH_LENGTH_INDICATOR);
			ResponseMessage response = getComponent(FourglStudioFileExtensions.ComponentFileType.Domain,
					posArrayLength > 0 ? datatypeName.substring(0, posArrayLength) : datatypeName,
					relatedSoftwareProject, true, true);
			// A missing component returns null without caching, so the next call tries again.
			if (response == null)
				return null;

			Datatype datatype = DatatypeFactory.eINSTANCE.createDatatype();
			datatype.setName(posArrayLength > 0 ? datatypeName.substring(0, posArrayLength) : datatypeName);
			TDEFactory tdeFactory = new TDEFactory();
			// The response is cast to DR_Domain. A different type throws ClassCastException, which
			// is logged below, and null is returned.
			DR_Domain drDomain = (DR_Domain) tdeFactory.getTDEProperties(response);
			convertDRDomain(drDomain, datatype);
			if (posArrayLength > 0) {
				String dims = datatypeName.substring(posArrayLength + ARRAY_WITH_LENGTH_INDICATOR.length());
				datatype.setDimensions(dims);
				// The array form is renamed after conversion, so the native datatype set in
				// convertDRDomain keeps the base name while the name becomes e.g. "amnt_depth_3".
				datatype.setName(datatypeName.substring(0, posArrayLength) + ARRAY_DEPTH_INDICATOR + dims);
			}
			cachedDatatypes.put(datatypeName, datatype);
			return datatype;
		} catch (Exception e) {
			RRImporterPlugin.getDefault().getLog().log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.intg.RRimporter", IStatus.OK, e.getMessage(), e));// $NON-NLS-1$
			return null;
		}
	}

	private void convertDRDomain(DR_Domain drDomain, Datatype datatype) throws Exception {
		// Order matters. Fields are copied first, then the primitive type is set, so correctFacets
		// can prune facets against it.
		convertDRObjectToEObject(drDomain.getDatatype(), datatype, null);
		datatype.setPrimitiveDatatype(convertDRDomainTypeToPrimitiveType(drDomain.getDatatype()));
		datatype.setNativeDatatype(datatype.getName());
		datatype.setType(DatatypeTypeDT.SIMPLE_LITERAL);
		correctFacets(datatype);
		// Enumeration facets are added after correctFacets has run, so they are never removed for
		// an unsuitable primitive type.
		if (drDomain.getEnumeration() != null) {
			for (Enumeration enumerate : drDomain.getEnumeration()) {
				Facet enumFacet = DatatypeFactory.eINSTANCE.createFacet();
				enumFacet.setType(FacetTypeDT.ENUMERATION_LITERAL);
				enumFacet.setValue(enumerate.getName());
				enumFacet.setDescription(enumerate.getDescription());
				datatype.getFacet().add(enumFacet);
			}

		}
	}

	private void correctFacets(Datatype datatype) {
		List<FacetTypeDT> validFacetTypes = DatatypeValidator.INSTANCE
				.getValidFacetTypesList(datatype.getPrimitiveDatatype());
		// Invalid facets are gathered first and removed afterwards, so the facet list is never
		// changed while it is being iterated.
		List<Facet> invalidFacets = new ArrayList<Facet>();
		for (Facet facet : datatype.getFacet()) {
			if (!validFacetTypes.contains(facet.getType()))
				invalidFacets.add(facet);
		}
		if (invalidFacets.size() > 0)
			datatype.getFacet().removeAll(invalidFacets);
	}

	private PrimitiveDatatypeDT convertDRDomainTypeToPrimitiveType(datatype drDatatype) {
		// The native type name is lowercased before lookup. Unknown names map to DATE_TIME for UTC
		// and to STRING for every other type, while double and float both become DECIMAL.
		PrimitiveDatatypeDT primitiveType = PrimitiveDatatypeDT.getByName(drDatatype.getNativeTypeName().toLowerCase());
		if (primitiveType == null) {
			switch (drDatatype.getNativeTypeEnum()) {
			case UTC:
				primitiveType = PrimitiveDatatypeDT.DATE_TIME_LITERAL;
				break;
			default:
				primitiveType = PrimitiveDatatypeDT.STRING_LITERAL;
				break;
			}
		} else if (primitiveType == PrimitiveDatatypeDT.DOUBLE_LITERAL
				|| primitiveType.equals(PrimitiveDatatypeDT.FLOAT_LITERAL)) {
			primitiveType = PrimitiveDatatypeDT.DECIMAL_LITERAL;
		}
		return primitiveType;
	}

	protected Application getApplication(RelatedSoftwareProject relatedSoftwareProject) throws Exception {
		// Name, description and release come from the related project's properties; the backend
		// release is always ERPLN_LITERAL.
		Application appl = ApplicationFactory.eINSTANCE.createApplication();
		IBseRuntime bseRuntime = relatedSoftwareProject.getBseRuntime();
		ProjectProperties projProps = bseRuntime.getProjectProperties();
		appl.setName(projProps.getSoftwareApplicationName());
		appl.setDescription(projProps.getSoftwareApplicationDescription());
		appl.setRelease(projProps.getApplicationBaseVRC());
		appl.setBackendRelease(BackendReleaseDT.ERPLN_LITERAL);
		return appl;
	}

	protected boolean isRelatedSoftwareProjectCapableForImport(RelatedSoftwareProject relatedSoftwareProject)
			throws CoreException {
		IBseRuntime bseRuntime = relatedSoftwareProject.getBseRuntime();
		// A project is refused only when it has no activities and the backend lacks the LN studio
		// capability. The dialog opens asynchronously, so false is returned before the user sees
		// it.
		if (relatedSoftwareProject.getActivities().size() == 0 && !FourglStudioCapabilities.Capability.supportsLNStudio
				.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					MessageDialog.openError(getShell(), "Import",
							"The backend being used for software project '" + relatedSoftwareProject.getProjectName()
									+ "' cannot handle related software projects "
									+ "without activities. Either remove all related software projects from the Interface "
									+ "Project or create an activity for '" + relatedSoftwareProject.getProjectName()
									+ "' and add it to the related software project.");
				}
			});
			return false;
		}
		return true;
	}
}
