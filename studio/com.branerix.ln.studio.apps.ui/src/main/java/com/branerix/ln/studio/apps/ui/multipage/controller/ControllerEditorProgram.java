/*
 * Form page for a controller component's script settings: the standard-script choice, UI script
 * name and description, session reference, script type, compile flags and tools interface version,
 * plus license, library and documentation sections. addParts builds the widgets, initPage copies
 * values from the shared DR_Controller model (and its DR_Module) into them, and setProblemMarkers
 * shows the editor's problems on the page. Listeners write user edits back into that model, mark
 * the page dirty and refresh problems after validation. The selected standard script decides which
 * controls stay enabled. A session reference equal to the session's own name means the page edits
 * its own UI script, which it can create or copy from the previously referenced session.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.MatchLocation;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.DocumentationSection;
import com.branerix.ln.studio.apps.ui.multipage.LibrarySection;
import com.branerix.ln.studio.apps.ui.multipage.LicenseSection;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

public class ControllerEditorProgram extends AbstractComponentFormPage {

	private GridLayout layout;
	/**
	 * Scratch layout objects: gd is replaced for each widget before it is handed to setLayoutData,
	 * so its value outside a create method means nothing.
	 */
	private GridData gd;
	private FormText programSectionMessage;
	private FormText txtSessionReferenceDesc;
	private FormText frmUiScriptName;
	private FormText frmUiScriptDescription;
	private Text txtCompileFlags;
	private Text txtToolsInterfaceVersion;
	private Text txtSessionReference;
	private LibrarySection librarySection;
	private Hyperlink hplSessionReference;
	private LabelDescriptionProvider labelDescriptionProvider;
	private LicenseSection licenseSection;
	private DocumentationSection documentationSection;
	private CCombo cmbStandardScript;
	private CCombo cmbScriptType;
	private Button btnBrowseReferenceSession;
	/**
	 * Session reference as last loaded by initPage or as set after a UI script copy; the
	 * focus-lost handler of the reference field compares against it to decide whether a copy is
	 * still needed.
	 */
	private String savedSessionReference = ""; //$NON-NLS-1$
	/**
	 * Java runs this initializer after the superclass constructor returns, so getTDE() is read
	 * once per page; the editor's TDE must be a DR_Controller or the cast fails, and every
	 * listener below shares this one model object.
	 */
	private DR_Controller tdeController = (DR_Controller) super.getTDE();

	/**
	 * The contructor.
	 * 
	 * @param editor The editor
	 * @param id The id
	 * @param title The title
	 */
	public ControllerEditorProgram(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Add parts to Controller script editor.
	 * 
	 * @param aParent
	 *            the composite
	 * @param managedForm The managed form
	 */
	@Override
	protected void addParts(Composite aParent, IManagedForm managedForm) {
		// Fetched before the sections are built because createSessionReference registers the
		// reference description with this provider.
		labelDescriptionProvider = getEditor().getLabelDescriptionProvider();
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		form.setText("Script"); //$NON-NLS-1$
		// The sections must exist before initPage fills them and before setProblemMarkers, which
		// dereferences librarySection without a null check.
		createProgramSection(form.getBody());
		createLicenseSection(form.getBody());
		createLibrariesSection(form.getBody());
		createDocumentationSection(form.getBody());
		initPage();
		setProblemMarkers(getEditor().getProblems());

	}

	/**
	 * Fills the page controls from the controller model.
	 */
	private void initPage() {
		// Modify listeners are switched off while widgets are filled from the model and switched
		// back on at the end of this method.
		setEnabledModifyListeners(false);
		if (cmbStandardScript != null) {
			cmbStandardScript.setText(tdeController.getModuleType());
			// A model whose module type is the "No" item locks the combo, as does a project
			// without a development license; nothing here re-enables it.
			if (cmbStandardScript.getText().equalsIgnoreCase(FourglstudioEnums.StandardScript.No.getItemName())) {
				cmbStandardScript.setEnabled(false);
			}
			if (!getProjectProperties().hasDevelopmentLicense()) {
				cmbStandardScript.setEnabled(false);
			}
		}
		if (tdeController.getDR_Module() != null) {
			if (frmUiScriptName != null) {
				frmUiScriptName.setText(tdeController.getDR_Module().getName(), false, false);
			}

			if (frmUiScriptDescription != null) {
				frmUiScriptDescription.setText(tdeController.getDR_Module().getDescription(), false, false);
			}

			if (cmbScriptType != null) {
				cmbScriptType.setText(tdeController.getDR_Module().getScriptType());
			}

			if (txtCompileFlags != null) {
				txtCompileFlags.setText(tdeController.getDR_Module().getCompileFlags());
			}

			if (txtToolsInterfaceVersion != null) {
				txtToolsInterfaceVersion.setText(tdeController.getDR_Module().getToolsInterfaceVersion());
			}

		}
		if (txtSessionReference != null) {
			// The saved reference is reset on every reload, so a pending UI script copy decision
			// always starts from the model's current reference.
			savedSessionReference = tdeController.getSessionReference();
			txtSessionReference.setText(savedSessionReference);
			updateSessionReferenceEnabling();
		}
		if (txtSessionReferenceDesc != null) {
			txtSessionReferenceDesc.setText(tdeController.getSessionReferenceDescription(), false, false);
		}
		if (licenseSection != null) {
			licenseSection.setModule(tdeController.getDR_Module());
			licenseSection.setDefaults();
		}
		if (documentationSection != null) {
			documentationSection.setModule(tdeController.getDR_Module());
			documentationSection.setDefaults();
		}
		// Guarantees the module has a non-null relationship list before the library section is
		// given it.
		setModuleRelationship();
		if (librarySection != null) {
			librarySection.setModuleRelationships(tdeController.DR_Module != null ? tdeController.DR_Module.ModuleRelationship
					: new ArrayList<ModuleRelationship>());
			librarySection.addLibraries();
		}

		// With "No" selected this can reach checkUIScriptExists, so a reload may open the "Create
		// UI Script?" question.
		setProgramScriptControls();
		if (labelDescriptionProvider != null) {
			labelDescriptionProvider.refreshDescriptions();
		}
		setEnabledModifyListeners(true);
	}

	/**
	 * Sets the problem markers to the form section.
	 * 
	 * @param problems
	 *            for the page.
	 */
	private void setProblemMarkers(List<Problem> problems) {
		// Both messages are cleared first, so problems that are gone from the list disappear from
		// the page.
		super.setErrorMessage(programSectionMessage, null);
		super.setErrorMessage(librarySection.getLinkedLibrariesSectionMessage(), null);
		for (Problem problem : problems) {
			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			// Tools interface version and reference-session problems share the program section
			// message with source warnings; each problem of these kinds passes its text to that
			// same message.
			case TIV:
				super.setErrorMessage(programSectionMessage, problemText);
				break;
			case RefSession:
				super.setErrorMessage(programSectionMessage, problemText);
				break;
			case ModuleRel:
				super.setErrorMessage(librarySection.getLinkedLibrariesSectionMessage(), problemText);
				// The problem index is mapped to a tree row by the library section, and that row
				// gets the error icon.
				TreeItem row = librarySection.getTblLibraries().getItem(librarySection.getRelatedLineNumber(problem.getProblemIndex()));
				row.setImage(FourglstudioUiPlugin.getImage("error.gif")); //$NON-NLS-1$
				break;
			case ComponentSource:
				super.setWarningMessage(programSectionMessage, problemText);
				break;
			default:
				break;
			}
		}
		// Reflow so message texts of changed size are laid out again.
		form.reflow(true);
	}

	/**
	 * Create the program section.
	 * 
	 * @param aComposite
	 *            the composite
	 */
	private void createProgramSection(Composite aComposite) {
		final Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.TWISTIE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setText("General Information"); //$NON-NLS-1$
		section.setClient(getProgramSection(section));
	}

	/**
	 * Create the license section.
	 * 
	 * @param aComposite
	 *            the composite
	 */
	private void createLicenseSection(Composite aComposite) {
		licenseSection = new LicenseSection(aComposite, tdeController.getDR_Module(), this);
	}

	/**
	 * Create the libraries section.
	 * 
	 * @param aComposite
	 *            the composite
	 */
	private void createLibrariesSection(Composite aComposite) {
		setModuleRelationship();
		// Without a module the section gets a new empty list that is not stored on the controller.
		librarySection = new LibrarySection(aComposite, tdeController.DR_Module != null ? tdeController.DR_Module.ModuleRelationship
				: new ArrayList(), this);
	}

	/**
	 * Create the documentation section.
	 * 
	 * @param aComposite
	 *            the composite
	 */
	private void createDocumentationSection(Composite aComposite) {
		documentationSection = new DocumentationSection(aComposite, tdeController.getDR_Module(), this);
	}

	/**
	 * Creates the module relationship object.
	 */
	private void setModuleRelationship() {
		// Creates a list only when a module exists and has none; with no module nothing happens.
		if (tdeController.getDR_Module() != null && tdeController.getDR_Module().getModuleRelationship() == null) {
			List<ModuleRelationship> modRels = new ArrayList<ModuleRelationship>();
			tdeController.getDR_Module().setModuleRelationship(modRels);
		}
	}

	/**
	 * Add the components in Program section.
	 * 
	 * @param section
	 *            the section
	 * @return the composite
	 */
	private Composite getProgramSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		// Four-column grid: the standard script, script type and compile flags widgets span three
		// columns; the UI script row is label, name and a two-column description; the reference
		// row is hyperlink, text, description and Browse button.
		layout.numColumns = 4;
		sectionClient.setLayout(layout);
		programSectionMessage = super.createFormText(sectionClient);
		createStandardScript(sectionClient);
		createProgramScriptName(sectionClient);
		createProgramScriptDescription(sectionClient);
		createSessionReference(sectionClient);
		createScriptType(sectionClient);
		createCompileFlags(sectionClient);
		createToolsInterfaceVersion(sectionClient);
		section.setClient(sectionClient);
		// These are the Eclipse Forms border key and value; they must be set before
		// paintBordersFor, which draws a text border only around children carrying them.
		txtCompileFlags.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * Create the Program Standard Script Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createStandardScript(Composite aComposite) {
		cmbStandardScript = super.createComboBox(aComposite, "Standard Script:", //$NON-NLS-1$
				FourglstudioEnums.ComboBoxType.StandardScript, 8);
		// When editing is not allowed, initPage puts the model's value back into the widgets.
		// Otherwise the controls are updated before the module type is written: if the user
		// declines to create a UI script, checkUIScriptExists resets the combo to the model's old
		// type, so the following setModuleType stores that old value again.
		cmbStandardScript.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setProgramScriptControls();
					tdeController.setModuleType(cmbStandardScript.getText());
				} else {
					initPage();
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		cmbStandardScript.setLayoutData(gd);
	}

	/**
	 * Create the Program Script Name Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createProgramScriptName(Composite aComposite) {
		super.createLabel(aComposite, "UI Script:"); //$NON-NLS-1$
		frmUiScriptName = super.createFormText(aComposite, ""); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		frmUiScriptName.setLayoutData(gd);
	}

	/**
	 * Create the Program Script Description Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createProgramScriptDescription(Composite aComposite) {
		frmUiScriptDescription = super.createFormText(aComposite, ""); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		frmUiScriptDescription.setLayoutData(gd);
	}

	/**
	 * Create the Session Reference Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createSessionReference(Composite aComposite) {
		hplSessionReference = toolkit.createHyperlink(aComposite, "Session reference:", 1); //$NON-NLS-1$
		txtSessionReference = super.createTextBox(aComposite, null, IFourglStudioDomain.controllerCode);
		// The comparison ignores case, so changing only letter case neither marks the page dirty
		// nor updates the model. When the new value equals the session's own name,
		// updateSessionReferenceEnabling then makes this field read-only.
		txtSessionReference.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				if (!tdeController.getSessionReference().equalsIgnoreCase(
						txtSessionReference.getText())) {
						setPageDirty(true);						
						tdeController.setSessionReference(txtSessionReference.getText());
						updateSessionReferenceEnabling();
				}
			}
		});
		txtSessionReference.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				// Intentionally blank block for interface completeness
			}

			// Example: session "abc" referencing "xyz" gets "abc" typed in; on focus loss the UI
			// script properties are copied from "xyz", and copyUIScript then sets the saved
			// reference to "abc" so a later focus loss does not copy again.
			public void focusLost(FocusEvent e) {
				if (txtSessionReference.getText() != null) {
					validateSessionReference();
					if (txtSessionReference.getText().equalsIgnoreCase(tdeController.getSessionName())) {
						if (!tdeController.getSessionName().equalsIgnoreCase(savedSessionReference)) {
							copyUIScript(savedSessionReference);
						}
					}
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtSessionReference.setLayoutData(gd);
		// session Reference hyperlink
		hplSessionReference.addHyperlinkListener(getSessionRefHyperlinkListener());

		txtSessionReferenceDesc = super.createFormText(aComposite, ""); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtSessionReferenceDesc.setLayoutData(gd);
		if (labelDescriptionProvider != null) {
			labelDescriptionProvider.addLabelDescription(
					txtSessionReferenceDesc, tdeController.getSessionReferenceDescriptionReference(),
					2, tdeController.getSessionReferenceDescription(), null);
		}
		
		// Button for Reference session
		btnBrowseReferenceSession = toolkit.createButton(aComposite, "Browse...", SWT.PUSH); //$NON-NLS-1$
		btnBrowseReferenceSession.addSelectionListener(getBrowseSessionListener());
		
		
		
	}

	/**
	 * Gets the Browse Session button Selection Listner.
	 * 
	 * @return the SelectionListener for the button
	 */
	private SelectionListener getBrowseSessionListener() {
		// Add SelectionListener to the Browse Session button
		
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// The dialog opens only when the model may be modified; otherwise the click does
				// nothing.
				if (isAllowedToModifyTDE()) {
					openBrowseSessionsDialog();
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// Intentionally blank block for interface completeness
			}
		};
		return sl;
	}

	/**
	 * Display Browse Session dialog, to allow user choose a session of their own.
	 */
	private void openBrowseSessionsDialog() {
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(super.getProject());
		brwSessionsDialog.setBrowseOwnerSessionsOnly(true);
		// The package filter is the first two characters of the component name, so the name must
		// have at least two characters.
		String strPackage = getTDE().getName().substring(0, 2);
		brwSessionsDialog.setErpPackage(strPackage);

		// Send the session ref as search pattern
		brwSessionsDialog.setSearchPattern(txtSessionReference.getText());

		int status = brwSessionsDialog.open();
		// Zero is the JFace OK return code; only the first returned item is used.
		if (status == 0) {
			List<String> selectedItem = brwSessionsDialog.getReturnObject();
			if (selectedItem != null) {
				// setText fires the modify listener above, which stores the new reference in the
				// controller before validation runs.
				txtSessionReference.setText(selectedItem.get(0).toString());
				validateSessionReference(); // to get the Session Ref
				// Description on the dialog to
				// be refreshed and also UI
				// Script properties to be
				// copied
				setPageDirty(true);
			}
		}
	}

	/**
	 * Gets the Session Reference hyperlink listener.
	 * 
	 * @return the IHyperlinkListener for the hyperlink
	 */
	private IHyperlinkListener getSessionRefHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// An empty reference opens nothing.
				String sRefSessionName = tdeController.getSessionReference();
				if (sRefSessionName != null && sRefSessionName.length() == 0) {
					return;
				} 
				
				// Only storage-based editor inputs can open the referenced session. A failed open
				// is logged.
				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
						LNStudioCommonUIPlugin
							.getDefault()
							.openComponentEditor(storage, sRefSessionName, FourglStudioFileExtensions.ComponentFileType.Session,
								getProject(), false);
		
					} catch (CoreException e1) {
						FourglstudioUiPlugin.log(e1.getStatus());
					}
				}				
			}

			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}

	/**
	 * Create the Program Script Type Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createScriptType(Composite aComposite) {
		cmbScriptType = super.createComboBox(aComposite, "Script Type:", FourglstudioEnums.ComboBoxType.ScriptType, 8); //$NON-NLS-1$
		cmbScriptType.addSelectionListener(new SelectionAdapter() {
			// Same pattern as the standard script combo: write the script type, or restore the
			// widgets from the model when editing is not allowed.
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					tdeController.setScriptType(cmbScriptType.getText());
				} else {
					initPage();
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		cmbScriptType.setLayoutData(gd);
	}

	/**
	 * Create the Program Compile Flags Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createCompileFlags(Composite aComposite) {
		txtCompileFlags = super
				.createTextBox(aComposite, "Compile Flags:", IFourglStudioDomain.controllerDescription); //$NON-NLS-1$
		txtCompileFlags.addModifyListener(new ModifyListener() {
			// Writes on every keystroke and only when a module exists; unlike the reference field
			// it does not mark the page dirty itself.
			public void modifyText(ModifyEvent e) {
				if (tdeController.getDR_Module() != null) {
					tdeController.getDR_Module().setCompileFlags(txtCompileFlags.getText());
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 3;
		txtCompileFlags.setLayoutData(gd);
	}

	/**
	 * Create the Program Tool Interface Version Control.
	 * 
	 * @param aComposite
	 *            The composite
	 */
	private void createToolsInterfaceVersion(Composite aComposite) {
		txtToolsInterfaceVersion = super.createTextBox(aComposite, "Tools Interface Version:", //$NON-NLS-1$
				IFourglStudioDomain.toolsInterfaceVersion);
		txtToolsInterfaceVersion.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				// do nothing
			}

			// The version reaches the model only on focus loss, not per keystroke; validation then
			// runs, a failure is logged as a connection failure, and markers are refreshed either
			// way.
			public void focusLost(FocusEvent e) {
				if (tdeController.getDR_Module() != null) {
					tdeController.getDR_Module().setToolsInterfaceVersion(txtToolsInterfaceVersion.getText());
				}
				try {
					getValidateController().validateTIV();
				} catch (CoreException e1) {
					FourglstudioUiPlugin.logConnectionFailure(e1, true);
				}

				setProblemMarkers(getEditor().getProblems());
			}
		});

		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.verticalIndent = 4;
		txtToolsInterfaceVersion.setLayoutData(gd);
	}

	/**
	 * Get the Is Expired flag.
	 * 
	 * @return The Is Expired flag
	 */
	public boolean isExpired() {
		// Any value other than "yes" in any letter case counts as not expired; setExpired writes
		// lowercase "yes" or "no".
		if (tdeController.getVersion().isExpired.equalsIgnoreCase("yes")) { //$NON-NLS-1$
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set the Is Expired flag.
	 * 
	 * @param expired
	 *            The Is Expired flag
	 */
	public void setExpired(boolean expired) {
		String strExpired = expired ? "yes" : "no"; //$NON-NLS-1$ //$NON-NLS-2$
		tdeController.getVersion().isExpired = strExpired;
	}

	/**
	 * Get the Session Name.
	 * 
	 * @return The Session Name
	 */
	public String getSessionName() {
		// Reads the controller's name field directly; getSessionName of the controller itself is
		// what the reference comparisons use.
		return tdeController.name;
	}

	/**
	 * Set the Session Name.
	 * 
	 * @param sessionName
	 *            Session Name
	 */
	public void setSessionName(String sessionName) {
		tdeController.name = sessionName;
	}

	/**
	 * Only the "No" item enables the script controls and leads to checkUIScriptExists; every other
	 * item disables and clears them.
	 */
	private void setProgramScriptControls() {

		// The combo index is used as an index into StandardScript.values(), so the combo items
		// must be in the enum's order; with no selection (-1) nothing changes.
		if (cmbStandardScript != null && cmbStandardScript.getSelectionIndex() >= 0) {
			int i = cmbStandardScript.getSelectionIndex();
			switch (FourglstudioEnums.StandardScript.values()[i]) {
			case No:
				cmbScriptType.setEnabled(true);
				txtToolsInterfaceVersion.setEditable(true);
				txtCompileFlags.setEditable(true);
				librarySection.getLibrarySection().setEnabled(true);
				librarySection.getButtonAdd().setEnabled(true);
				// The license section is toggled only on a development machine, here and in
				// disableScriptControls.
				if (isDevMachine()) {
					licenseSection.getLicenseSection().setEnabled(true);
				}
				documentationSection.getDocumentationSection().setEnabled(true);
				checkUIScriptExists();
				break;
			default:
				disableScriptControls();
			}
		}
	}

	private void checkUIScriptExists() {

		// check tdeController to see if a UI Script exists
		if ((tdeController.getDR_Module() == null || tdeController.getDR_Module().getName().equalsIgnoreCase(""))
				&& tdeController.getSessionReference().equalsIgnoreCase(tdeController.getSessionName())) {
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			boolean yes = MessageDialog.openQuestion(shell, "UI Script Editor", //$NON-NLS-1$
					"Create UI Script?"); //$NON-NLS-1$
			if (yes) {
				// setPageDirty(true) runs only when the page is not already dirty.
				if (!isDirty()) {
					setPageDirty(true);
				}
				frmUiScriptName.setText(tdeController.name, false, false);
				tdeController.setProgramName(tdeController.name);
				frmUiScriptDescription.setText(tdeController.description, false, false);
				// A module is created before its description is set, because a self-referencing
				// session may have none yet.
				if (tdeController.getDR_Module() == null) {
					tdeController.setDR_Module(new DR_Module());
				}
				tdeController.getDR_Module().setDescription(tdeController.description);
				String userName = ProjectServer.getCurrentUser();
				tdeController.createUIScriptFile(getProject(), userName);

				// set the Tools Interface version
				tdeController.getDR_Module().setToolsInterfaceVersion(String.valueOf(getMaxTiv(tdeController.getDR_Module().getName())));
				txtToolsInterfaceVersion.setText(tdeController.getDR_Module().getToolsInterfaceVersion());
				txtToolsInterfaceVersion.setEditable(true);
				txtToolsInterfaceVersion.setEnabled(true);
				txtCompileFlags.setEditable(true);
				txtCompileFlags.setEnabled(true);
				// lock the Standard Script combo
				cmbStandardScript.setEnabled(false);
				((ControllerEditor) super.getEditor()).insertSourcePage();
			} else {
				// Declining restores the model's module type in the combo and clears the script
				// fields.
				cmbStandardScript.setText(tdeController.getModuleType());
				disableScriptControls();
			}
		} else {
			// A self-reference with an existing script leaves the controls as they are; a
			// reference to another session disables them.
			if ((tdeController.getSessionReference().equalsIgnoreCase(tdeController.getSessionName()))) {
				// session ref = self, do nothing because the user is currently
				// editing the UI Script
			} else {
				// session ref is another session. disable the controls
				disableScriptControls();
			}
		}
	}

	/**
	 * Clears model values as well as widgets: program name, module description and module tools
	 * interface version become empty, while the module itself is kept.
	 */
	private void disableScriptControls() {
		cmbScriptType.setEnabled(false);
		txtToolsInterfaceVersion.setEditable(false);
		txtCompileFlags.setEditable(false);
		txtCompileFlags.setEnabled(false);
		librarySection.getLibrarySection().setEnabled(false);
		librarySection.getButtonAdd().setEnabled(false);
		
		frmUiScriptName.setText("", false, false); //$NON-NLS-1$
		tdeController.setProgramName(""); //$NON-NLS-1$
		frmUiScriptDescription.setText("", false, false); //$NON-NLS-1$
		if (tdeController.getDR_Module() != null) {
			tdeController.getDR_Module().setDescription(""); //$NON-NLS-1$
		}
		txtToolsInterfaceVersion.setText(""); //$NON-NLS-1$
		if (tdeController.getDR_Module() != null) {
			// The version field only writes to the model on focus loss, so the cleared value is
			// stored here explicitly; with no module the field is disabled instead.
			tdeController.getDR_Module().setToolsInterfaceVersion(txtToolsInterfaceVersion.getText());
		} else {
			txtToolsInterfaceVersion.setEnabled(false);
		}

		// The compile flags modify listener copies this empty text into the module when one
		// exists.
		txtCompileFlags.setText(""); //$NON-NLS-1$

		if (isDevMachine()) {
			licenseSection.getLicenseSection().setEnabled(false);
			licenseSection.getTxtObjectID().setText(""); //$NON-NLS-1$
			licenseSection.getTxtSourceID().setText(""); //$NON-NLS-1$
			licenseSection.getTxtObjectIDDesc().setText("", false, false); //$NON-NLS-1$
			licenseSection.getTxtSourceIDDesc().setText("", false, false); //$NON-NLS-1$
		}
		documentationSection.getDocumentationSection().setEnabled(false);
	}

	/**
	 * Validates the session reference.
	 */
	private void validateSessionReference() {

		// The reference description, its reference and the UI script name are taken only when the
		// validated session has a non-null description; markers are refreshed in every case.
		DR_Controller tdeRefSession = getValidateController().validateReferenceSession();
		if (tdeRefSession.getSessionDescription() != null) {
			txtSessionReferenceDesc.setText(tdeRefSession.getSessionDescription(), false, false);
			tdeController.setSessionReferenceDescription(tdeRefSession.getSessionDescription());
			tdeController.setSessionReferenceDescriptionReference(tdeRefSession.getSessionReference());
			tdeController.setUIScript(tdeRefSession.getUIScript());

		}
		setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Copies the properties of the UI Script from the Reference Session tdeController.
	 * 
	 * @param sessionRef
	 *            the session reference
	 */
	private void copyUIScript(String sessionRef) {
		// If copying fails, the error is only logged and this controller keeps its own module,
		// or gets a new one when it has none.
		DR_Controller tdeRefSession = new DR_Controller();
		// Starting from an empty controller means a failed copy leaves no module to adopt, so the
		// fallback below keeps the current module or creates one.
		ICMComponent cmComponent = CMFactory.createCMComponent(getProject());
		try {
			tdeRefSession = (DR_Controller) cmComponent.copyToMemory(sessionRef,
					FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR, //$NON-NLS-1$
					"Unable to retrieve TDE properties for reference session " + sessionRef, e); //$NON-NLS-1$
			FourglstudioUiPlugin.log(status);
		}
		if (tdeRefSession.getDR_Module() != null) {
			tdeController.setDR_Module(tdeRefSession.getDR_Module());
		} else if (tdeController.getDR_Module() == null) {
			tdeController.setDR_Module(new DR_Module());
		}
		// The adopted module is renamed after this session, and the session becomes its own UI
		// script.
		tdeController.setProgramName(tdeController.name);
		tdeController.setUIScript(tdeController.name);
		frmUiScriptName.setText(tdeController.name, false, false);
		tdeController.setProgramName(tdeController.name);
		frmUiScriptDescription.setText(tdeController.description, false, false);
		// set the script description
		tdeController.getDR_Module().setDescription(tdeController.description);
		// The version is recomputed from the module name rather than taken from the referenced
		// session.
		tdeController.getDR_Module().setToolsInterfaceVersion(String.valueOf(getMaxTiv(tdeController.getDR_Module().getName())));
		txtToolsInterfaceVersion.setText(tdeController.getDR_Module().getToolsInterfaceVersion());
		// Recording the own name as saved reference stops the focus-lost handler from copying
		// again.
		savedSessionReference = tdeController.getSessionName();
	}

	private void updateSessionReferenceEnabling() {
		// update session ref hyperlink
		if ((tdeController.getSessionReference().equalsIgnoreCase(tdeController.getSessionName()))) {
			hplSessionReference.setEnabled(false);
			hplSessionReference.setUnderlined(false);
			txtSessionReference.setEditable(false);
			btnBrowseReferenceSession.setEnabled(false);
		} else {
			if (!tdeController.getSessionReference().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
				hplSessionReference.setEnabled(true);
				hplSessionReference.setUnderlined(true);
			}
		}
	}

	private ValidateController getValidateController() {
		// The editor's validation factory must be a ValidateController for this cast to succeed.
		return (ValidateController) getEditor().getTdeValidationFactory();
	}

	/**
	 * File was changed, update this form.
	 */
	@Override
	public void fileChanged() {
		// Reloads widgets from the model; markers are refreshed only once addParts has created the
		// program section message.
		initPage();
		if (programSectionMessage != null) {
			setProblemMarkers(getEditor().getProblems());
		}
	}

	/**
	 * Is the page dirty?
	 * 
	 * @return Is page dirty?
	 */
	public boolean isPageDirty() {
		return super.isDirty();
	}


	/**
	 * Shows a where-used match of a library: selects it among the script's linked libraries.
	 *
	 * @return false for other matches, or when the library is not linked
	 */
	public boolean visualizeMatch(MatchLocation location) {
		// Returns false when the page has not been built or the search is not a where-used search
		// for libraries; otherwise the result is whatever focusLibrary reports for the searched
		// name.
		return librarySection != null && location.getSearchType() == ApplicationSearchType.WHERE_USED_DLLS
				&& librarySection.focusLibrary(location.getSearchString());
	}
}
