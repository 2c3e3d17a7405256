/*
 * Builds the overview page of a form editor for a business object model: a "General Information"
 * section with read-only fields, hyperlinks and one editable name box, plus a library section.
 * When the page is built, the object's name is split into package, module and code parts. Those
 * parts form the component names looked up through the CM store for linked libraries and for the
 * business object document. Workspace integration projects are scanned for a matching interface
 * implementation. initPage, run at build time and on each file change, copies model values back
 * into the widgets, and edits to the name box write straight into the shared model object.
 */
package com.branerix.ln.studio.apps.ui.multipage.businessobject;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.multipage.LibrarySection;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_BusinessObject;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.ide.IDE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Overview page of the Business Object editor.
 */

public class BusinessObjectEditorOverview extends AbstractComponentFormPage implements IMovableTreeItemListener {
	private static final String BO_LAYER_ID = "bl";
	private static final String BL_LAYER_ID = "sb";
	private static final String ST_LAYER_ID = "st";
	private static final String CC_LATYER_ID = "cc";
	private static final String BACKEND_RELEASE_LN = "ERPLN";
	private static final String BUSINESS_STUDIO_PERSPECTIVE = "com.branerix.ln.studio.intg.ui.perspective";

	private String erpPackage;
	private String packModule;
	private String businessObjectCode;

	private FormText generalSectionMessage;
	private LibrarySection librarySection;
	private FormText txtBusinessObject;
	private FormText txtLabelCode;
	private Text txtBusinessObjectName;
	private FormText txtDescription;
	private FormText txtInContextModelCode;
	private FormText txtInterfaceProject;

	/**
	 * Taken once from the base class when this page is constructed; every widget, listener and
	 * lookup below reads and writes this same model instance.
	 */
	private DR_BusinessObject tdeBusinessObject = (DR_BusinessObject) super.getTDE();
	private Hyperlink mLabelCodeHyperLink;
	private Hyperlink businessDocHyperlink;
	private Hyperlink businessInterfaceHyperlink;
	private LabelDescriptionProvider labelDescriptionProvider;

	public BusinessObjectEditorOverview(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void addParts(Composite aParent, IManagedForm managedForm) {
		// Name layout: package (2), module (3), business object code (3)
		if (tdeBusinessObject.getName() != null && tdeBusinessObject.getName().length() >= 8) {
			String businessObject = tdeBusinessObject.getName();
			this.erpPackage = businessObject.substring(0, 2);
			this.packModule = businessObject.substring(0, 5);
			this.businessObjectCode = businessObject.substring(5, 8);
		}

		// Fetched before the widgets are built so that initPage can refresh label descriptions
		// through it.
		labelDescriptionProvider = getEditor().getLabelDescriptionProvider();

		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		form.setText("Business Object");

		// The overview section must exist before initPage and setProblemMarkers, which fill its
		// widgets and its message area.
		createOverviewSection(form.getBody());
		createLibrariesSection(form.getBody());

		// Runs after both sections are built, so the null checks inside it pass for every widget
		// that was actually created.
		initPage();
		setProblemMarkers(getEditor().getProblems());
	}

	private void initPage() {
		// Modify listeners are switched off through the base class while the widgets are refilled
		// from the model, and back on at the end. Each widget is null-checked because the page may
		// be refreshed through fileChanged.
		setEnabledModifyListeners(false);
		if (txtBusinessObject != null)
			txtBusinessObject.setText(tdeBusinessObject.getName(), false, false);
		if (txtBusinessObjectName != null)
			txtBusinessObjectName.setText(tdeBusinessObject.getBusinessObject());
		if (txtDescription != null)
			txtDescription.setText(tdeBusinessObject.getDescription(), false, false);
		if (txtLabelCode != null)
			txtLabelCode.setText(tdeBusinessObject.getDescriptionReference(), false, false);

		if (labelDescriptionProvider != null)
			labelDescriptionProvider.refreshDescriptions();

		if (librarySection != null) {
			// The linked libraries are looked up again in the CM store on every refresh, not
			// cached.
			librarySection.setModuleRelationships(getModuleRelationship());
			librarySection.addLibraries();
		}

		setEnabledModifyListeners(true);
	}

	private void setProblemMarkers(List<Problem> problems) {
		// Clears the general message first, so it shows only the current problems; the list must
		// not be null because listIterator is called on it.
		super.setErrorMessage(generalSectionMessage, null);
		for (Iterator<Problem> it = problems.listIterator(); it.hasNext();) {
			Problem problem = it.next();
			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			// Only problems whose origin is the business object name are shown on this page; every
			// other origin is ignored here.
			case BusinessObjectName:
				super.setErrorMessage(generalSectionMessage, problemText);
				break;
			default:
				break;
			}
		}

		// Reflows the form so that a message which appeared or vanished resizes the layout.
		form.reflow(true);

	}

	private void createOverviewSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR
				| ExpandableComposite.EXPANDED);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setText("General Information");
		// Set after setLayoutData, yet still applied, because the section holds this same GridData
		// object and reads it at layout time.
		gd.horizontalSpan = 2;
		section.setClient(getOverviewSection(section));
	}

	private void createLibrariesSection(Composite aComposite) {
		// Passes this page as the item listener; the callbacks at the end of the class answer
		// every add, remove and move query with false.
		this.librarySection = new LibrarySection(aComposite, null, this, true);
	}

	private List<ModuleRelationship> getModuleRelationship() {
		List<ModuleRelationship> linkedLibraries = new ArrayList<ModuleRelationship>();
		// The layers are tried in this fixed order, which also fixes the position numbers assigned
		// in addLinkedLibrary.
		addLinkedLibrary(BL_LAYER_ID, linkedLibraries);
		addLinkedLibrary(ST_LAYER_ID, linkedLibraries);
		addLinkedLibrary(CC_LATYER_ID, linkedLibraries);
		return linkedLibraries;
	}

	private void addLinkedLibrary(String layer, List<ModuleRelationship> linkedLibraries) {
		ModuleRelationship mr = new ModuleRelationship();
		try {
			// Looks up a library whose name is module + "bl" + code + layer + "00", for example
			// "abcde" + "bl" + "fgh" + "sb" + "00" = "abcdeblfghsb00".
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			CmBrowseComponents browseComponents = cmStore.browseComponents(
					FourglStudioFileExtensions.ComponentFileType.Library.getItemType(),
					erpPackage,
					packModule + BO_LAYER_ID + businessObjectCode + layer + "00",
					5);
			browseComponents.setDefaultSelectionAndFilter();
			Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
			if (browseResponse != null) {
				NodeList nlTableRel = browseResponse.getElementsByTagName("DR_Module");
				mr = new ModuleRelationship();
				// Only the first DR_Module element of the response is used; if none came back,
				// nothing is added for this layer.
				Element eTableRel = (Element) nlTableRel.item(0);
				if (eTableRel != null) {
					Node nName = eTableRel.getElementsByTagName("name").item(0);
					Node nDescr = eTableRel.getElementsByTagName("description").item(0);
					if (nName != null && nName.getFirstChild() != null)
						mr.setModuleName(nName.getFirstChild().getNodeValue());
					if (nDescr != null && nDescr.getFirstChild() != null)
						mr.setDescription(nDescr.getFirstChild().getNodeValue());
					linkedLibraries.add(mr);
					// The position is the list size after adding, so it is 1-based in the order
					// found; if the "st" lookup finds nothing, the "cc" library gets position 2
					// instead of 3.
					mr.setPosition(String.valueOf(linkedLibraries.size()));

				}
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
					"Unable to find linked libraries for Business Object " + tdeBusinessObject.getName(), e);
			FourglstudioUiPlugin.log(status);
		}
	}

	private Composite getOverviewSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		// Four columns: each row is a label or hyperlink in one column and a value spanning the
		// other three.
		layout.numColumns = 4;
		sectionClient.setLayout(layout);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		sectionClient.setLayoutData(gd);
		// The rows appear in this call order; the document and interface rows exist only when
		// their lookups succeed.
		generalSectionMessage = super.createFormText(sectionClient);
		createBusinessObject(sectionClient);
		createBusinessObjectLabel(sectionClient);
		createDescription(sectionClient);
		createBusinessObjectName(sectionClient);
		createBusinessObjectDocument(sectionClient);
		createBusinessInterfaceImpl(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createBusinessObject(Composite parent) {
		super.createLabel(parent, "Business Object:");
		txtBusinessObject = super.createFormText(parent, tdeBusinessObject.getName());
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		txtBusinessObject.setLayoutData(gd);
	}

	private void createDescription(Composite parent) {
		super.createLabel(parent, "Description:");
		txtDescription = super.createFormText(parent, tdeBusinessObject.getDescription());
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 3;
		txtDescription.setLayoutData(gd);

	}

	private void createBusinessObjectLabel(Composite parent) {
		mLabelCodeHyperLink = toolkit.createHyperlink(parent, "Label Code:", 1);
		txtLabelCode = super.createFormText(parent, tdeBusinessObject.getDescriptionReference());
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		txtLabelCode.setLayoutData(gd);
		mLabelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());
	}

	private IHyperlinkListener getLabelHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			public void linkActivated(HyperlinkEvent event) {
				// The label code is read when the link is clicked, not when the page is built, so
				// it follows later model changes.
				String sLabelCode = tdeBusinessObject.getDescriptionReference();

				// An empty label code stops here; a null one is passed on to the editor call.
				if (sLabelCode != null && sLabelCode.length() == 0) {
					return;
				}

				LNStudioCommonUIPlugin.getDefault().openComponentEditor(sLabelCode,
						FourglStudioFileExtensions.ComponentFileType.Label.getItemType(),
						getProject(), false);

			}

			public void linkEntered(HyperlinkEvent event) {
			}

			public void linkExited(HyperlinkEvent event) {
			}
		};
		return hll;
	}

	private void createBusinessObjectName(Composite aComposite) {
		txtBusinessObjectName = super.createTextBox(aComposite, "Business Object Name:",
				IFourglStudioDomain.libraryDescription);
		txtBusinessObjectName.addModifyListener(new ModifyListener() {
			// Each keystroke stores the name and a lower-case copy in the model, then re-reads the
			// editor's problems so the general message follows the current value.
			public void modifyText(ModifyEvent e) {
				tdeBusinessObject.setBusinessObject(txtBusinessObjectName.getText());
				tdeBusinessObject.setLowerCaseBusinessObjectName(txtBusinessObjectName.getText().toLowerCase());
				setProblemMarkers(getEditor().getProblems());
			}
		});

		txtBusinessObjectName.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				tdeBusinessObject.setBusinessObject(txtBusinessObjectName.getText());
				tdeBusinessObject.setLowerCaseBusinessObjectName(txtBusinessObjectName.getText().toLowerCase());
				setProblemMarkers(getEditor().getProblems());
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		txtBusinessObjectName.setLayoutData(gd);
	}

	private void createBusinessObjectDocument(Composite parent) {
		String docName = null;
		try {
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			// Looks for an additional file named module + "bl" + code + "bi.xml", for example
			// "abcdeblfghbi.xml".
			CmBrowseComponents browseComponents = cmStore.browseComponents(
					FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(),
					erpPackage,
					packModule + BO_LAYER_ID
							+ businessObjectCode + "bi.xml",
					5);
			browseComponents.setDefaultSelectionAndFilter();
			Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();

			if (browseResponse != null) {
				NodeList nlTableRel = browseResponse.getElementsByTagName("DR_AdditionalFile");
				Element eTableRel = (Element) nlTableRel.item(0);
				if (eTableRel != null) {
					Node nName = eTableRel.getElementsByTagName("name").item(0);

					// A matching element without a name child still gets its row and link, with a
					// null document name.
					if (nName != null && nName.getFirstChild() != null)
						docName = nName.getFirstChild().getNodeValue();

					businessDocHyperlink = toolkit.createHyperlink(parent, "Business Object Document:",
							1);
					txtInContextModelCode = super.createFormText(parent, docName);
					GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
					gd.horizontalSpan = 3;
					txtInContextModelCode.setLayoutData(gd);
					businessDocHyperlink.addHyperlinkListener(getBusinessObjectModelHyperlinkListener(docName));
				}

			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
					"Unable to find Business Object document for Business Object " + tdeBusinessObject.getName(), e);
			FourglstudioUiPlugin.log(status);
		}
	}

	private IHyperlinkListener getBusinessObjectModelHyperlinkListener(final String docName) {
		IHyperlinkListener hll = new IHyperlinkListener() {
			public void linkActivated(HyperlinkEvent event) {

				// As with the label link, only an empty document name stops here; a null one is
				// passed on.
				if (docName != null && docName.length() == 0) {
					return;
				}

				LNStudioCommonUIPlugin.getDefault().openComponentEditor(docName,
						FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(),
						getProject(), false);

			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}

	private void createBusinessInterfaceImpl(Composite parent) {

		// Needed because bimp keeps the last implementation inspected even when it did not match;
		// only this flag tells a real match apart.
		boolean interfaceImplFound = false;
		BusinessInterfaceImplementation bimp = null;

		// get all workspace projects
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();

		// check each integration project for Business Interface Implementations
		for (IProject project : projects) {
			try {
				// Only projects carrying the integration nature are inspected; getNature can
				// throw, and that failure is caught below per project.
				if (project.getNature("com.branerix.ln.studio.intg.core.nature") != null) {
					EModelObject[] biis = ModelType.BII.getEModelObjects(project);

					// Check each implementation to see if it belongs to this Business Object
					for (int biiIndex = 0; biiIndex < biis.length; biiIndex++) {
						EModelObject bii = biis[biiIndex];
						if (bii instanceof BusinessInterfaceImplementation) {
							bimp = (BusinessInterfaceImplementation) bii;

							// Check if it's an LN Interface
							ApplicationRefDT apref = bimp.getApplication();
							String backendRelease = apref.getIdref().getBackendRelease().getName();

							// A match needs the "ERPLN" backend release and an implementation
							// identifier equal to this object's name, both compared ignoring case.
							if (backendRelease.equalsIgnoreCase(BACKEND_RELEASE_LN)
									&& bimp.getImplementationIdentifier().equalsIgnoreCase(
											tdeBusinessObject.getName())) {
								interfaceImplFound = true;
								// Leaves only the inner loop; the check after the try then builds
								// the row and ends the project scan.
								break;
							}
						}
					}
				}
			} catch (Exception ex) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
						"Unable to retrieve data for Project " + project.getName(), ex);
				FourglstudioUiPlugin.log(status);
			}
			// Only the first matching implementation found gets a row; later projects are not
			// inspected.
			if (bimp != null && interfaceImplFound) {
				businessInterfaceHyperlink = toolkit.createHyperlink(parent, "Interface Project:", 1);
				txtInterfaceProject = super.createFormText(parent, bimp.getName());
				GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
				gd.horizontalSpan = 3;
				txtInterfaceProject.setLayoutData(gd);
				businessInterfaceHyperlink.addHyperlinkListener(getBusinessInterfaceImplHyperlinkListener(bimp));
				break;
			}
		}
	}

	private IHyperlinkListener getBusinessInterfaceImplHyperlinkListener(
			final BusinessInterfaceImplementation bimp) {
		IHyperlinkListener hll = new IHyperlinkListener() {
			public void linkActivated(HyperlinkEvent event) {
				try {
					// Switch to the Business Studio perspective
					IWorkbench workbench = PlatformUI.getWorkbench();
					IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
					workbench.showPerspective(BUSINESS_STUDIO_PERSPECTIVE, window);

					// Open Project or editor
					if (bimp.eContainer() instanceof BusinessInterface) {
						bimp.getResource().getProject().open(null);
					} else {
						IDE.openEditor(window.getActivePage(), (IFile) bimp.getResource(), true);
					}

				} catch (Exception ex) {
					IStatus status = new Status(
							IStatus.ERROR,
							"com.branerix.ln.studio.apps.ui",
							IStatus.ERROR,
							"Unable to open Project '" + bimp.getResource().getProject().getName()
									+ "' or Editor for Interface Implementation '" + bimp.getResource().getName() + "'",
							ex);
					FourglstudioUiPlugin.log(status);
				}
			}

			public void linkEntered(HyperlinkEvent event) {
			}

			public void linkExited(HyperlinkEvent event) {
			}
		};
		return hll;
	}

	public boolean isPageDirty() {
		// Reports the base class's dirty state; this page keeps no dirty flag of its own.
		return super.isDirty();
	}

	@Override
	public void fileChanged() {
		// Reloads every refreshable widget and the linked libraries from the model; the document
		// and interface rows stay as they were built.
		initPage();
	}

	@Override
	public void itemSelected(int origin) {
	}

	@Override
	public void itemMovedUp(int origin, ISelection item) {
	}

	@Override
	public void itemMovedDown(int origin, ISelection item) {
	}

	@Override
	public void itemAdd(int origin, ISelection item) {
	}

	@Override
	public void itemRemove(int origin, ISelection item) {
	}

	@Override
	public boolean itemCanRemove(int origin, ISelection item) {
		// Refuses every remove request from the library section.
		return false;
	}

	@Override
	public boolean itemCanAdd(int origin) {
		// Refuses every add request from the library section.
		return false;
	}

	@Override
	public boolean itemCanMove(int origin, ISelection item, FourglstudioEnums.Direction direction) {
		// Refuses every move request, whatever the direction.
		return false;
	}
}
