/*
 * Shows and edits a session controller model on one form page, in four sections: general
 * information, main table indices and view fields, session behaviour, and standard commands.
 * addParts builds the sections in order, then initPage copies values from the shared tdeController
 * into the widgets, and then the editor's problems are shown in the general section message.
 * Widget listeners write user changes back into tdeController. Most of them first ask
 * isAllowedToModifyTDE or check that the page became dirty, and otherwise call initPage to put the
 * model values back. Choosing a main table runs setMainTableData, which loads the table, rebuilds
 * the index tree and keeps the IndexUsage list of the first ControllerTableRelationship in step
 * with the tree. updateSequenceInTDE writes the tree order back into that list as sequence
 * numbers.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.internal.ui.OptionSet;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.ListOptionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexField;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexUsage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommandGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableIndex;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeStandardCommand;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IExpansionListener;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Every widget field below stays null until its create method runs from addParts, which is why
 * initPage and fileChanged test widgets for null before touching them. The inherited form and
 * toolkit fields are set at the start of addParts, before any section is built.
 */
public class ControllerEditorOverview extends AbstractComponentFormPage {

	/**
	 * Scratch fields shared by all create methods: each method assigns a fresh GridLayout or
	 * GridData and applies it at once, so the value left here after a call belongs to whichever
	 * widget was laid out last.
	 */
	private GridLayout layout;
	private GridData gd;

	// Sections
	private Section tableSection;
	/**
	 * Both sections start collapsed (TWISTIE plus setExpanded(false)); tableSection carries an
	 * expansion listener that reloads the main table data when the section is opened.
	 */
	private Section stdCommandSection;

	// Section FormText Messages
	private FormText generalSectionMessage;
	/**
	 * One message text per section, each created first in its section client. setProblemMarkers
	 * clears all four but refills only generalSectionMessage.
	 */
	private FormText tableSectionMessage;
	private FormText behaviourSectionMessage;
	private FormText commandsSectionMessage;

	// FormText
	private FormText txtSession;
	/**
	 * Read-only texts shown beside the editable fields; this page always sets them with tag
	 * parsing and URL expansion switched off.
	 */
	private FormText txtLabelCode;
	private FormText txtSessDescription;
	private FormText txtMainTableDesc;
	private FormText txtSynchronizedDialogDesc;
	private FormText txtInContextModelCode;
	// TextBox
	private Text txtSynchronizedDialog;
	/**
	 * Holds the main table code that setMainTableData looks up; focus loss, the Browse dialog and
	 * the table section's expansion listener all read it before loading table data.
	 */
	private Text txtMainTableName;

	// CheckBoxes
	private ControllerCheckboxTreeViewer treeIndices;
	private Button chkSessionIsMain;
	private Button chkSeveralLanguages;

	// Buttons (ListDialogs)
	private Button brwTable;
	private Button brwSession;
	private Button brwStandardCommands;

	// CCombo Boxes
	private CCombo cmbSessionStatus;
	/**
	 * Items are rebuilt from the checked standard commands plus None and Default, then sorted
	 * alphabetically; the current text is saved before a rebuild and set again afterwards.
	 */
	private CCombo cmbStartCommand;
	private CCombo cmbSessionType;
	private CCombo cmbWindowType;

	// CheckBoxes
	private CheckboxTreeViewer treeStandardCommands;

	/**
	 * Field initializers run only after the superclass constructor returns, so getTDE() is read
	 * once, during construction, and every listener on this page edits this same controller
	 * object.
	 */
	private DR_Controller tdeController = (DR_Controller) super.getTDE();
	/**
	 * Starts as an empty table model; setMainTableData replaces it with the looked-up table, or
	 * with null when a lookup fails, and the main table focus listener reads its description right
	 * after that call.
	 */
	private DR_Table tdeTable = new DR_Table();
	/**
	 * Owns the standard commands viewer; treeStandardCommands is taken from it when the section is
	 * built and again in initStandardCommandsTree.
	 */
	private StandardCommandTree standardCommandTree;

	private Hyperlink mLabelCodeHyperLink;
	private Hyperlink mTableCodeHyperlink;
	private Hyperlink mSynchronizedDialogHyperLink;
	private Hyperlink mInContextModelHyperlink;

	/**
	 * Taken from the editor in addParts before any section exists, so the description texts of the
	 * session, main table and synchronized dialog can be registered with it; when it is null
	 * registration and refresh are both skipped.
	 */
	private LabelDescriptionProvider labelDescriptionProvider;
	/**
	 * Computed in initPage from the session name; the session type listener refuses the UPrint
	 * type while this is below 1800.
	 */
	private int maxTivNumber;

	/** Instantiates a new controller editor overview. */
	public ControllerEditorOverview(FormEditor editor, String id, String title) {
		// Only passes the arguments on; the page's widgets are built later in addParts.
		super(editor, id, title);

	}

	/*
	 * Main Method that will instantiate all the parts of the session editor overview page
	 * 
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage#addParts(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.IManagedForm)
	 */
	@Override
	protected void addParts(Composite aParent, IManagedForm managedForm) {

		// Must be read before createOverviewSection runs, because createSessionDescription,
		// createMainTableName and createSynchronizedDialog register their description texts with
		// this provider.
		labelDescriptionProvider = getEditor().getLabelDescriptionProvider();

		// The form and toolkit are set before any section is created, since every create and get
		// method below draws widgets through them.
		super.setForm(managedForm.getForm());
		super.setToolkit(managedForm.getToolkit());

		form.setText("Session");

		// Sections are built top to bottom in this order. initPage must follow all of them so its
		// null checks find the widgets, and the markers come last because they write into the
		// section message texts created here.
		createOverviewSection(form.getBody());
		createTableSection(form.getBody());
		createBehaviourSection(form.getBody());
		createStandardCommandsSection(form.getBody());

		initPage();
		setProblemMarkers(getEditor().getProblems());

	}

	/** if an existing Table is saved these values must be set */
	private void initPage() {

		// Modify listeners are off while the widgets are filled from tdeController and back on at
		// the very end. Listeners also call this method when isAllowedToModifyTDE is false, so
		// that the widgets show the model values again instead of the user's change.
		setEnabledModifyListeners(false);

		if (txtSession != null) {
			txtSession.setText(tdeController.getSessionName(), false, false);
		}

		if (txtLabelCode != null) {
			txtLabelCode.setText(tdeController.getSessionLableCode(), false, false);
		}

		if (txtMainTableName != null) {
			txtMainTableName.setText(tdeController.getMainTableName());
		}
		if (txtMainTableDesc != null) {
			txtMainTableDesc.setText(tdeController.getMainTableDescription(), false, false);
		}

		if (cmbSessionStatus != null) {
			cmbSessionStatus.setText(tdeController.getSessionStatus());
		}
		if (chkSessionIsMain != null) {
			chkSessionIsMain.setSelection(tdeController.isMainSession());
		}

		if (txtSynchronizedDialog != null) {
			txtSynchronizedDialog.setText(tdeController.getSynchronizedDialog());
		}
		if (txtSynchronizedDialogDesc != null) {
			// The description comes from the synchronized child relationship; when there is none
			// the text is left as it was.
			if (tdeController.ControllerSynchronizedChildRelationship != null) {
				txtSynchronizedDialogDesc.setText(tdeController.ControllerSynchronizedChildRelationship.description,
						false, false);
			}
		}

		if (cmbStartCommand != null) {
			cmbStartCommand.setText(tdeController.getStartCommand());
		}

		if (cmbSessionType != null) {
			cmbSessionType.setText(tdeController.getSessionType());
		}

		if (cmbWindowType != null) {
			cmbWindowType.setText(tdeController.getWindowType());
		}

		if (chkSeveralLanguages != null) {
			chkSeveralLanguages.setSelection(tdeController.isSeveralLanguages());
		}

		// Rebuilds the standard commands tree input and sets its check marks from the model's
		// active flags.
		if (treeStandardCommands != null) {
			initStandardCommandsTree();
		}

		if (labelDescriptionProvider != null) {
			labelDescriptionProvider.refreshDescriptions();
		}

		// Recomputed on every initPage from the current session name; the session type listener
		// compares against this value.
		maxTivNumber = getMaxTiv(tdeController.getSessionName());

		setEnabledModifyListeners(true);
	}

	/**
	 * Sets the problem markers.
	 * 
	 * @param problems
	 *            the new problem markers
	 */
	private void setProblemMarkers(List<Problem> problems) {

		// All four section messages are cleared first, so problems that have since been resolved
		// disappear; only the general message can be refilled below.
		super.setErrorMessage(generalSectionMessage, null);
		super.setErrorMessage(behaviourSectionMessage, null);
		super.setErrorMessage(commandsSectionMessage, null);
		super.setErrorMessage(tableSectionMessage, null);

		Iterator<Problem> it = problems.listIterator();
		while (it.hasNext()) {
			Problem problem = it.next();
			String problemText = problem.getProblemText();
			// Only SessionName, TableName and SyncSession problems are shown, all in the general
			// section; every other origin is ignored on this page. When several match, each is
			// written into the same message in list order.
			switch (problem.getProblemOrigin()) {

			// listen to general problems
			case SessionName:
				super.setErrorMessage(generalSectionMessage, problemText);
				break;
			case TableName:
				super.setErrorMessage(generalSectionMessage, problemText);
				break;
			case SyncSession:
				super.setErrorMessage(generalSectionMessage, problemText);
				break;

			default:

			}
		} // while

		// Reflows the form because message texts may have grown or shrunk, which changes the
		// heights of the sections.
		form.reflow(true);
	}

	/** Create the overview section. */
	private void createOverviewSection(Composite aComposite) {
		// EXPANDED without TWISTIE keeps the general section always open, unlike the collapsible
		// table and command sections.
		Section section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setText("General Information");
		section.setClient(getOverviewSection(section));

	}

	/** Create the Table indices. */
	private void createTableSection(Composite aComposite) {
		tableSection = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE);

		// Acts only when the section opens (getState() true) and a main table code has been typed;
		// the table is then read again so the index tree reflects the current table. Collapsing
		// does nothing.
		tableSection.addExpansionListener(new IExpansionListener() {

			public void expansionStateChanging(ExpansionEvent e) {
			}

			public void expansionStateChanged(ExpansionEvent e) {
				if (e.getState()) {
					if (txtMainTableName.getText() != null && !txtMainTableName.getText().isEmpty()) {
						setMainTableData();
					}
				}

			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableSection.setLayoutData(gd);
		tableSection.setText("Table Indices and View Fields");
		tableSection.setClient(getTableSection(tableSection));
		tableSection.setExpanded(false);
	}

	/** Create the session behaviour section. */
	private void createBehaviourSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setText("Session Behaviour");
		section.setClient(getBehaviourSection(section));
	}

	/** Create the StandardCommands section. */
	private void createStandardCommandsSection(Composite aComposite) {
		stdCommandSection = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		stdCommandSection.setLayoutData(gd);
		stdCommandSection.setText("Standard Commands");
		stdCommandSection.setClient(getCommandsSection(stdCommandSection));
		stdCommandSection.setExpanded(false);

	}

	/*
	 * This function creates the actual Interface elements of the main section
	 * 
	 * @param form
	 * 
	 * @return Composite
	 */
	private Composite getOverviewSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		// Four columns: each row is a label or hyperlink followed by widgets filling the other
		// three, for example the session label plus its text with horizontalSpan 3, or hyperlink,
		// code box, description and Browse button.
		layout = new GridLayout();
		layout.numColumns = 4;
		sectionClient.setLayout(layout);
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		sectionClient.setLayoutData(gd);

		// Created first so the message sits at the top of the grid, above the session row.
		generalSectionMessage = super.createFormText(sectionClient);
		createSession(sectionClient);
		createSessionLabel(sectionClient);
		createSessionDescription(sectionClient);
		createMainTableName(sectionClient);
		createSessionStatus(sectionClient);
		createSynchronizedDialog(sectionClient);
		createSessionMain(sectionClient);
		
		
		// The InContext model row is added only when project properties exist and the capability
		// check passes for the development environment with "_admin" appended; an environment
		// named "env" is checked as "env_admin".
		if (getProjectProperties() != null
				&& FourglStudioCapabilities.Capability.supportsInContextModeler
						.hasCapability(getProjectProperties().getDevelopmentEnvironment() + "_admin")) {
			createInContextModel(sectionClient, tdeController);
		}

		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/*
	 * This function creates the actual Interface elements for section Tables and View Fields.
	 * 
	 * @param form
	 * 
	 * @return Composite
	 */
	private Composite getTableSection(Section section) {

		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		// Two columns: the indices tree in the first, spanning three rows, and the Up and Down
		// buttons stacked in the second.
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		tableSectionMessage = super.createFormText(sectionClient);
		createTableIndices(sectionClient);

		section.setClient(sectionClient);

		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/*
	 * This function creates the actual Interface elements for Section Behaviour
	 * 
	 * @param form
	 * 
	 * @return Composite
	 */
	private Composite getBehaviourSection(Section section) {

		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		// Three columns: a label followed by a combo spanning the other two, with 9 pixels between
		// rows.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;
		sectionClient.setLayout(layout);

		behaviourSectionMessage = super.createFormText(sectionClient);
		createStartCommandCombo(sectionClient);
		createSessionType(sectionClient);
		createWindowType(sectionClient);
		createReportsSeveralLanguages(sectionClient);

		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	// This function creates the actual Interface elements for TreeStandard
	// Commands
	private Composite getCommandsSection(Section section) {

		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		commandsSectionMessage = super.createFormText(sectionClient);
		createStandardCommandsSet(sectionClient);
		createTreeStandardCommands(sectionClient);

		section.setClient(sectionClient);

		// Marks the tree so that paintBordersFor draws a text-style border around it together with
		// the other children of this client.
		treeStandardCommands.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/** Creates the Session Fields and its Listeners */
	private void createSession(Composite parent) {

		super.createLabel(parent, "Session:");
		// Session name is shown read-only, spanning three columns to complete the four-column row
		// after its label.
		txtSession = super.createFormText(parent, tdeController.getSessionName());
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		txtSession.setLayoutData(gd);

	}

	/* Creates the Session Label Fields and its Listeners */
	private void createSessionLabel(Composite parent) {
		// The hyperlink takes the label's place in the grid and opens the label component named by
		// the session label code.
		mLabelCodeHyperLink = toolkit.createHyperlink(parent, "Label Code:", 1);

		txtLabelCode = super.createFormText(parent, tdeController.getSessionLableCode());

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		txtLabelCode.setLayoutData(gd);

		mLabelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());

	}

	private IHyperlinkListener getLabelHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// The code is read from the model at click time. An empty code opens nothing;
				// otherwise the editor input's storage is passed to openComponentEditor with type
				// Label, and a CoreException is only logged. Input that is not an
				// IStorageEditorInput does nothing.
				String sLabelCode = tdeController.getSessionLableCode();

				if (sLabelCode != null && sLabelCode.length() == 0) {
					return;
				}

				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						// get the component TDE, name and type
						IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sLabelCode,
								FourglStudioFileExtensions.ComponentFileType.Label, getProject(), false);
					} catch (CoreException e1) {
						FourglstudioUiPlugin.log(e1.getStatus());
					}
				}

			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}

	/** Creates the Session Description Fields and its Listeners */
	private void createSessionDescription(Composite aComposite) {

		super.createLabel(aComposite, "Description:");
		txtSessDescription = super.createFormText(aComposite, tdeController.getSessionDescription());
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		txtSessDescription.setLayoutData(gd);

		if (labelDescriptionProvider != null) {
			// Registers txtSessDescription with the provider together with the session label code
			// and the current description; initPage later calls refreshDescriptions on the same
			// provider.
			labelDescriptionProvider.addLabelDescription(txtSessDescription, tdeController.getSessionLableCode(),
					2, tdeController.getSessionDescription(), null);
		}

	}

	/** Create the Main Table Name and its Listeners */
	private void createMainTableName(Composite parent) {
		mTableCodeHyperlink = toolkit.createHyperlink(parent, "Main Table:", 1);

		// First of four cells in the main table row: hyperlink, editable code box, description
		// text and Browse button fill the four columns.
		txtMainTableName = createTextBox(parent, null, IFourglStudioDomain.TABLE_CODE_ON_ENTRY);
		gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		txtMainTableName.setLayoutData(gd);
		txtMainTableName.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				// A non-empty code turns dynamic index switching on ("1"), reloads the table and
				// index tree through setMainTableData, then stores the code and the table's
				// description in the model and shows it. Any exception is logged and leaves the
				// model as far as it had been updated.
				if (txtMainTableName.getText() != null && !txtMainTableName.getText().isEmpty()) {

					try {
						// set dynamic index switching to true this is default behaviour
						tdeController.setDynamicIndexSwitching("1");

						setMainTableData();
						tdeController.setMainTableName(txtMainTableName.getText());
						// Reads the description from tdeTable, which setMainTableData has just
						// replaced with the table it looked up.
						tdeController.setMainTableDescription(tdeTable.getDescription());
						txtMainTableDesc.setText(tdeController.getMainTableDescription(), false, false);
						parent.layout();
						parent.redraw();
					} catch (Exception ce) {
						String msg = "Unable to retrieve MainTable Description.";
						IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.multipage.controller",
								IStatus.ERROR, msg, ce);
						FourglstudioUiPlugin.log(status);
					}
				} else {
					// An empty code clears the shown description, drops the whole table
					// relationship from the model and removes TableName problems before the
					// markers are redrawn.
					txtMainTableDesc.setText("", false, false);
					tdeController.ControllerTableRelationship = null;
					getValidateController().removeProblems(ProblemOrigin.TableName);
					setProblemMarkers(getEditor().getProblems());
				}

				// Runs for both empty and non-empty codes, so the editor's UI page follows the new
				// index switching state.
				setIndexSwitching();
			}
		});

		mTableCodeHyperlink.addHyperlinkListener(getTableHyperlinkListener());

		// Starts empty; initPage fills it from the model once all sections exist.
		txtMainTableDesc = super.createFormText(parent, "");
		if (labelDescriptionProvider != null) {
			labelDescriptionProvider.addLabelDescription(txtMainTableDesc,
					tdeController.getMainTableDescriptionReference(), 2,
					tdeController.getMainTableDescription(), null);
		}

		// The Browse button opens the table dialog only when isAllowedToModifyTDE allows it.
		brwTable = toolkit.createButton(parent, "Browse...", SWT.PUSH);
		brwTable.addSelectionListener(getBrowseTableListener());

	}

	/** Create the Hyper link hyper-link in synchronize dialog. */
	private IHyperlinkListener getSyncTableHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Same steps as the label hyperlink, but opens the Session component named by the
				// synchronized dialog code.
				String syncDialogCode = tdeController.getSynchronizedDialog();

				if (syncDialogCode != null && syncDialogCode.length() == 0) {
					return;
				}

				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						// get the component TDE, name and type
						IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, syncDialogCode,
								FourglStudioFileExtensions.ComponentFileType.Session, getProject(), false);
					} catch (CoreException e1) {
						FourglstudioUiPlugin.log(e1.getStatus());
					}
				}

			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		};

		return hll;
	}

	/** Create the Hyper link hyper-link in table. */
	private IHyperlinkListener getTableHyperlinkListener() {

		IHyperlinkListener hll = new IHyperlinkListener() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Same steps as the label hyperlink, but opens the Table component named by the
				// main table code stored in the model.
				String sTableCode = tdeController.getMainTableName();

				if (sTableCode != null && sTableCode.length() == 0) {
					return;
				}

				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						// get the component TDE, name and type
						IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sTableCode,
								FourglStudioFileExtensions.ComponentFileType.Table, getProject(), false);
					} catch (CoreException e1) {
						FourglstudioUiPlugin.log(e1.getStatus());
					}
				}

			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}

	/** Create the Synchronize Dialog name and its Listeners */
	private void createSynchronizedDialog(Composite parent) {

		mSynchronizedDialogHyperLink = toolkit.createHyperlink(parent, "Synchronized Dialog:", 1);

		// The synchronized dialog row mirrors the main table row: hyperlink, code box, description
		// text and Browse button.
		txtSynchronizedDialog = createTextBox(parent, null, IFourglStudioDomain.CONTROLLER_CODE);
		gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		txtSynchronizedDialog.setLayoutData(gd);
		txtSynchronizedDialog.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {

				// A non-empty code is validated and looked up through readSyncDialogName. An empty
				// one clears the description, stores the empty code with an empty description and
				// removes SyncSession problems before redrawing the markers.
				if (txtSynchronizedDialog.getText() != null && !txtSynchronizedDialog.getText().isEmpty()) {
					readSyncDialogName();
				} else {
					// Error handling, if input text is empty for Description
					// Synchronized Dialog TextField
					txtSynchronizedDialogDesc.setText("", false, false);
					tdeController.setSynchronizedDialog(txtSynchronizedDialog.getText(), "");
					getValidateController().removeProblems(ProblemOrigin.SyncSession);
					setProblemMarkers(getEditor().getProblems());
				}
			}
		});

		mSynchronizedDialogHyperLink.addHyperlinkListener(getSyncTableHyperlinkListener());

		txtSynchronizedDialogDesc = super.createFormText(parent, "");
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtSynchronizedDialogDesc.setLayoutData(gd);

		if (labelDescriptionProvider != null) {
			labelDescriptionProvider.addLabelDescription(txtSynchronizedDialogDesc,
					tdeController.getSynchronizedChildDescriptionReference(),
					2, tdeController.getSynchronizedChildDescription(), null);
		}

		brwSession = toolkit.createButton(parent, "Browse...", SWT.PUSH);
		brwSession.addSelectionListener(getBrowseSessionListener());

	}

	/** This function will call the Browse Table contentProvider */
	private void openBrowseTableDialog() {
		// Select ERP assembly
		String strPackage = "";
		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(getProject(),
				FourglStudioFileExtensions.ComponentFileType.Table.getItemType());

		// The dialog is narrowed to the package given by the first two characters of this
		// component's name, so a component named "abc123" searches package "ab", and it starts
		// with the typed table code as its search pattern.
		strPackage = getTDE().getName().substring(0, 2);
		brwTableDialog.setErpPackage(strPackage);
		brwTableDialog.setSearchPattern(txtMainTableName.getText());

		if (brwTableDialog.open() == Dialog.OK) {

			// Retrieve the return object if it is present
			List<String> selectedItem = brwTableDialog.getReturnObject();

			// The returned list holds the table code at index 0 and its description at index 1.
			// The page is marked dirty and the selection is applied only if it really became
			// dirty; otherwise nothing changes.
			if (selectedItem != null) {
				// Set the Page and Editor dirty
				setPageDirty(true);
				if (isPageDirty()) {

					// Retrieve the two return object fields from the List
					txtMainTableName.setText(selectedItem.get(0).toString());
					txtMainTableDesc.setText(selectedItem.get(1).toString(), false, false);

					// Stored index usage is cleared before the new table is loaded, so
					// setTableIndexTree finds a null list and creates one default entry per index
					// of the new table.
					if (tdeController.ControllerTableRelationship != null) {
						// in case table is changed the index usage is set to null de selecting index field checkboxes is
						// not needed
						tdeController.ControllerTableRelationship.get(0).IndexUsage = null;
					}

					tdeController.setMainTableName(selectedItem.get(0).toString());
					tdeController.setMainTableDescription(selectedItem.get(1).toString());
					
					// Order matters: the code is stored first, then the index tree is rebuilt for
					// it, then dynamic index switching is turned on and the UI page is updated.
					setMainTableData();
					tdeController.setDynamicIndexSwitching("1");
					setIndexSwitching();
				}
			}
		}
	}

	/**
	 * This function will call the List contentProvider that return option sets which has up to date standard command fields
	 */
	private void openListStandardCommandsDialog() {

		// Uses the same dirty check as the table dialog. On OK the controller's standard command
		// list is replaced as a whole by that of the chosen option set, and the tree is rebuilt
		// from it.
		ListOptionsDialog brwOptionSets = new ListOptionsDialog(getProject(), "Standard Command sets");

		if (brwOptionSets.open() == Dialog.OK) {

			// Retrieve the return object if it is present
			OptionSet selectedItem = brwOptionSets.getReturnObject();

			if (selectedItem != null) {
				// Set the Page dirty
				setPageDirty(true);
				if (isPageDirty()) {

					// set Standard Commands fields by using the tree
					tdeController.StandardCommand = selectedItem.getStandardCommands();
					initStandardCommandsTree();
				}
			}
		}
	}

	/** This function will call the Browse Sessions contentProvider */
	private void openBrowseSessionsDialog() {
		// Select ERP assembly
		String strPackage = "";
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getProject());

		// Uses the same two-character package rule as the table dialog and starts with the typed
		// synchronized dialog code.
		strPackage = getTDE().getName().substring(0, 2);
		brwSessionsDialog.setErpPackage(strPackage);
		brwSessionsDialog.setSearchPattern(txtSynchronizedDialog.getText());

		if (brwSessionsDialog.open() == Dialog.OK) {

			// Retrieve the return object if it is present
			List<?> selectedItem = brwSessionsDialog.getReturnObject();

			if (selectedItem != null) {

				// Retrieve the two return object fields from the List
				String dialogText = selectedItem.get(1).toString();
				txtSynchronizedDialog.setText(selectedItem.get(0).toString());
				txtSynchronizedDialogDesc.setText(dialogText, false, false);
				getValidateController().removeProblems(ProblemOrigin.SyncSession);
				setProblemMarkers(getEditor().getProblems());

				// set the Synchronized dialog fields
				tdeController.setSynchronizedDialog(txtSynchronizedDialog.getText(), dialogText);
				setPageDirty(true);
			}
		}

	}

	/**
	 * This function load the Table Indices Tree View
	 */
	private void createTableIndices(Composite aComposite) {

		// create the tree viewer as a tree on the page

		treeIndices = new ControllerCheckboxTreeViewer(toolkit.createTree(aComposite, SWT.CHECK));

		// setup the content provider
		IndicesContentProvider indC = new IndicesContentProvider();
		// initialize() returns the root used as tree input; every method that reorders indices
		// fetches this same provider back by cast and edits the root's children.
		treeIndices.setContentProvider(indC);

		// setup the label provider
		treeIndices.setLabelProvider(new IndicesLabelProvider());

		// Retrieve the default model

		treeIndices.setInput(indC.initialize());
		treeIndices.setAutoExpandLevel(0);

		// Check changes go through getCheckStateListener, which fixes the view field marks and
		// then the IndexUsage entries.
		treeIndices.addCheckStateListener(getCheckStateListener());

		// Double-clicking an index opens or closes it by one level; double-clicking a view field
		// does nothing.
		treeIndices.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.getFirstElement() instanceof TableIndex) {
					TableIndex element = (TableIndex) selection.getFirstElement();
					if (treeIndices.getExpandedState(element)) {
						treeIndices.collapseToLevel(element, 1);
					} else {
						treeIndices.expandToLevel(element, 1);
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The vertical span of 3 lets the tree run alongside the Up and Down buttons in the
		// two-column grid.
		gd.verticalSpan = 3;
		treeIndices.getTree().setLayoutData(gd);

		Button btnUp = toolkit.createButton(aComposite, "U&p", SWT.PUSH);
		btnUp.addSelectionListener(getMoveIndexSelectionListener(FourglstudioEnums.Direction.Up));
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnUp.setLayoutData(gd);

		Button btnDown = toolkit.createButton(aComposite, "&Down", SWT.PUSH);
		btnDown.addSelectionListener(getMoveIndexSelectionListener(FourglstudioEnums.Direction.Down));
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		btnDown.setLayoutData(gd);
	}

	/*
	 * This method implements the listener for the moving buttons
	 * 
	 * @return SelectionListener
	 */
	private SelectionListener getMoveIndexSelectionListener(final FourglstudioEnums.Direction direction) {
		SelectionListener sl = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Ignored when the TDE may not be modified. The selection is read at click time,
				// so the selected index moves, or the parent index when a view field is selected.
				if (isAllowedToModifyTDE()) {

					ISelection selectedItem = treeIndices.getSelection();
					switch (direction) {
					case Down:
						indexMoveDown(selectedItem);
						break;
					case Up:
						indexMoveUp(selectedItem);
						break;
					default:
					}
				}
			}
		};
		return sl;
	}

	/*
	 * This method implements a listener for the browse Table button
	 * 
	 * @return SelectionListener
	 */
	private SelectionListener getBrowseTableListener() {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Opens the dialog only when modification is allowed; default selection, such as
				// pressing Enter, is ignored.
				if (isAllowedToModifyTDE()) {
					openBrowseTableDialog();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};

		return sl;
	}

	/**
	 * This method implements the listener that connects to the standard command contentProvider for listing all standard commands
	 * 
	 * @return SelectionListener
	 */
	private SelectionListener getListStandardCommandsListener() {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					openListStandardCommandsDialog();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};

		return sl;
	}

	/**
	 * This method implements a listener for the browse Session button
	 * 
	 * @return SelectionListener
	 */
	private SelectionListener getBrowseSessionListener() {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					openBrowseSessionsDialog();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};

		return sl;
	}

	/**
	 * Get's invoked when the user select/deselect a index/view field
	 * 
	 * @return SelectionListener
	 */
	private ICheckStateListener getCheckStateListener() {
		ICheckStateListener csl = new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {

				// Marks the page dirty and checks that it became dirty; if not, the check mark is
				// set back and the model stays untouched. Otherwise view field marks are fixed
				// first, because updateTdeIndices then counts the checked fields.
				setPageDirty(true);
				if (isPageDirty()) {
					updateViewFields(event);
					updateTdeIndices(event);
				} else {
					treeIndices.setChecked(event.getElement(), !event.getChecked());
				}
			}
		};
		return csl;
	}

	/**
	 * This fuction must: when a index is deselected all its field must be deselected too also you may only select fields of selected index you may not only deselect the last
	 * used/selected field first
	 * 
	 * @param event
	 *            .
	 */
	private void updateViewFields(CheckStateChangedEvent event) {

		TableIndex selectedTableIndex = null;
		IndexField selectedField = null;

		boolean isChecked = event.getChecked();
		Object obj = event.getElement();
		// Handles a view field event or an index being unchecked; checking an index on its own
		// leaves its fields alone. With fields F1, F2 and F3, checking F2 also checks F1 and the
		// parent index, unchecking F2 unchecks F2 and F3 but keeps F1, and unchecking the index
		// unchecks all three, so checked fields always form a run from the first.
		if (obj != null && (obj instanceof IndexField || (obj instanceof TableIndex && !isChecked))) {

			if (obj instanceof TableIndex) {
				selectedTableIndex = (TableIndex) obj;
			} else {
				selectedField = (IndexField) obj;
				selectedTableIndex = (TableIndex) ((IndexField) obj).getParent();
				if (isChecked) {
					treeIndices.setChecked(selectedTableIndex, true);
				}
			}

			Object[] viewFields = selectedTableIndex.getChildren();
			int i = 0;
			boolean selectedFound = false;
			// loop over view fields of selected table index
			while (i < viewFields.length) {
				if (viewFields[i] instanceof IndexField) {
					IndexField viewField = (IndexField) viewFields[i];

					// Compared by identity. For an index event selectedField is null, so
					// selectedFound stays false and only the last branch below acts.
					if (viewField == selectedField) {
						selectedFound = true;
						viewField.setChecked(isChecked);
					}

					if (selectedFound == true && isChecked == false) {
						treeIndices.setChecked(viewField, false);
						viewField.setChecked(false);
					}

					if (selectedFound == false && isChecked == true) {
						treeIndices.setChecked(viewField, true);
						viewField.setChecked(true);
					}

					if (obj instanceof TableIndex && !isChecked) {
						treeIndices.setChecked(viewField, false);
						viewField.setChecked(false);
					}

					i++;
				}
			}
		}
	}

	/**
	 * Set the TableIndices used in Controller and update the corresponding TDE
	 * 
	 * @param event
	 *            the check state event.
	 */
	private void updateTdeIndices(CheckStateChangedEvent event) {

		IndexField selectedField = null;
		TableIndex selectedTable = null;

		boolean isChecked = event.getChecked();
		Object obj = event.getElement();

		if (obj != null) {
			if (obj instanceof TableIndex) {
				selectedTable = (TableIndex) obj;
				// Active flags are written as lowercase "true" and "false"; setTableIndexTree
				// reads them ignoring case.
				selectedTable.getIndexUsage().setActive(isChecked ? "true" : "false");
			}
			if (obj instanceof IndexField) {
				selectedField = (IndexField) obj;
				selectedTable = (TableIndex) selectedField.getParent();
				// Checking a field activates its index, but unchecking a field never deactivates
				// it.
				if (isChecked) {
					selectedTable.getIndexUsage().setActive("true");
				}
			}
			// Rebuilds the IndexUsage list from the tree order on every event with an element,
			// before the field count below is stored.
			updateSequenceInTDE();
		}

		if (obj != null && selectedTable != null) {
			if (obj instanceof IndexField || (obj instanceof TableIndex && !isChecked)) {
				Object[] viewFields = selectedTable.getChildren();
				int nrUsed = 0;
				// Counts checked fields of the index: with F1 and F2 checked out of three,
				// nrGroupFields becomes "2"; after the index is unchecked all its fields are off,
				// giving "0".
				for (int i = 0; i < viewFields.length; i++) {
					if (viewFields[i] instanceof IndexField) {
						IndexField viewField = (IndexField) viewFields[i];
						if (viewField.isChecked()) {
							nrUsed++;
						}
					}
				}
				selectedTable.getIndexUsage().setNrGroupFields(String.valueOf(nrUsed));
			}
		}
	}

	/**
	 * Set the StandardCommands used in Controller and update the corresponding TDE for the selected command group
	 */
	private void updateTdeStandardCommands(CheckStateChangedEvent event) {
		// Only model active flags change here; the viewer has already updated its own check marks.
		// A group event sets every command in the group to the group's new state.
		boolean isChecked = event.getChecked();
		Object obj = event.getElement();

		// for one single command
		if (obj != null && obj instanceof TreeStandardCommand) {
			TreeStandardCommand selectedCommand = (TreeStandardCommand) obj;
			selectedCommand.getStandardCommand().setActive(isChecked ? "true" : "false");
		}

		// for a whole group
		if (obj != null && obj instanceof StandardCommandGroup) {

			Object[] lstCommands = ((StandardCommandGroup) obj).getChildren();

			for (int j = 0; j < lstCommands.length; j++) {
				if (lstCommands[j] instanceof TreeStandardCommand) {
					TreeStandardCommand stdCommand = (TreeStandardCommand) lstCommands[j];
					stdCommand.getStandardCommand().setActive(isChecked ? "true" : "false");
				}
			}
		}
	}

	/**
	 * Move selected TableIndex up
	 */
	private void indexMoveUp(ISelection selection) {

		TableIndex tb = getSelectedTableIndex(selection);
		IndicesContentProvider icp = (IndicesContentProvider) treeIndices.getContentProvider();
		int tbPos = getTableIndexPosition(tb);
		// Position 0 is the top, so the first index cannot move up. With no selection tb is null
		// and getTableIndexPosition returns 0, so nothing moves, but the refresh and sequence
		// rewrite below still run and mark the page dirty.
		if (tbPos > 0) {
			icp.getInvisibleRoot().removeChild(tbPos);
			icp.getInvisibleRoot().addChild(tbPos - 1, tb);
		}
		treeIndices.refresh();

		updateSequenceInTDE();

	}

	/**
	 * Move selected TableIndex down
	 */
	private void indexMoveDown(ISelection selection) {

		TableIndex tb = getSelectedTableIndex(selection);
		IndicesContentProvider icp = (IndicesContentProvider) treeIndices.getContentProvider();
		int tbPos = getTableIndexPosition(tb);
		// The last index cannot move down; with four indices, position 3 stays where it is.
		if (tb != null && tbPos < icp.getInvisibleRoot().getChildren().length - 1) {
			icp.getInvisibleRoot().removeChild(tbPos);
			icp.getInvisibleRoot().addChild(tbPos + 1, tb);
		}
		treeIndices.refresh();

		updateSequenceInTDE();
	}

	/**
	 * Get the selected TReeIndex (when a field is selected return parent)
	 * 
	 * @param selection
	 */
	private TableIndex getSelectedTableIndex(ISelection selection) {

		TableIndex selectedTableIndex = null;
		// The selection is cast to a structured selection; a view field yields its parent index,
		// anything else yields null.
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		if (obj != null && obj instanceof TableIndex) {
			selectedTableIndex = (TableIndex) obj;
		} else {
			if (obj != null && obj instanceof IndexField) {
				selectedTableIndex = (TableIndex) ((IndexField) obj).getParent();
			}
		}
		return selectedTableIndex;
	}

	/**
	 * Get the position of the TableIndex in the TableIndices tree
	 * 
	 * @param selectedTableIndex
	 */
	private int getTableIndexPosition(TableIndex selectedTableIndex) {

		// Compared by identity. Returns 0 both for the first index and when the index is not
		// found.
		int index = 0;

		IndicesContentProvider icp = (IndicesContentProvider) treeIndices.getContentProvider();
		ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
		for (int i = 0; i < ctree.length; i++) {
			if (ctree[i] instanceof TableIndex) {
				TableIndex tb = (TableIndex) ctree[i];
				if (selectedTableIndex == tb) {
					index = i;
				}
			}
		}

		return index;
	}

	/**
	 * Conversion from tree to TDE: Sequence in indexUsage TDE must be set compared to editor status The Position in IndexUsage TDE can only be set at initialization from
	 * loaded TDE
	 */
	private void updateSequenceInTDE() {

		IndicesContentProvider indicesCp = (IndicesContentProvider) treeIndices.getContentProvider();
		// The list is replaced and refilled in tree order. j counts every child, so each sequence
		// is the 1-based tree position: tree order B, A, C gives B "1", A "2", C "3". Position
		// values are not touched.
		tdeController.ControllerTableRelationship.get(0).IndexUsage = null;
		tdeController.ControllerTableRelationship.get(0).IndexUsage = new ArrayList<IndexUsage>();

		Object[] tableIndices = indicesCp.getInvisibleRoot().getChildren();
		int j = 0;
		for (int i = 0; i < tableIndices.length; i++) {
			j++;
			if (tableIndices[i] instanceof TableIndex) {
				TableIndex tableIndex = (TableIndex) tableIndices[i];
				IndexUsage iuTde = tableIndex.getIndexUsage();
				iuTde.setSequence(String.valueOf(j));
				tdeController.ControllerTableRelationship.get(0).IndexUsage.add(iuTde);
			}
		}
		this.setPageDirty(true);
	}

	/** Set Session Main checkbox */
	private void createSessionMain(Composite aComposite) {
		// The checkbox spans all four columns of the general grid; when modification is not
		// allowed, initPage resets it to the model value.
		chkSessionIsMain = super.createCheckBox(aComposite, "Main Session");
		chkSessionIsMain.setSelection(tdeController.isMainSession());

		chkSessionIsMain.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					tdeController.setMainSession(chkSessionIsMain.getSelection());
				} else {
					initPage();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 4;
		chkSessionIsMain.setLayoutData(gd);
	}

	/** Read details from the Session Table using the field Synchronized Dialog. */
	private void readSyncDialogName() {

		// read Session FormText and its label description
		String sessionDesc = getValidateController().validateSyncDialog(txtSynchronizedDialog.getText());
		setProblemMarkers(getEditor().getProblems());

		if (sessionDesc != null) {
			txtSynchronizedDialogDesc.setText(sessionDesc, false, false);
			this.tdeController.setSynchronizedDialog(txtSynchronizedDialog.getText(), sessionDesc);
		}
	}

	/** Create ComboBox SessionStatus with its items */
	private void createSessionStatus(Composite aComposite) {

		// READ_ONLY lets the user pick only listed items; the label text is passed to
		// createComboBox, unlike the start command combo.
		cmbSessionStatus = super.createComboBox(aComposite, "Session Status:",
				FourglstudioEnums.ComboBoxType.SessionStatus, SWT.READ_ONLY);

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 3;
		cmbSessionStatus.setLayoutData(gd);
		cmbSessionStatus.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					tdeController.setSessionStatus(cmbSessionStatus.getText());
				} else {
					initPage();
				}
			}
		});
	}

	/** Create the Start Command ComboBox */
	private void createStartCommandCombo(Composite aComposite) {

		super.createLabel(aComposite, "Start Command:");

		// because of the nature of this field of SWT CAN only have this combobox grayed.
		cmbStartCommand = super.createComboBox(aComposite, null, FourglstudioEnums.ComboBoxType.Dummy, SWT.READ_ONLY);
		cmbStartCommand.setBackground(toolkit.getColors().getBackground());

		// fill its values based on standard command groups
		setStartCommandComboBoxValues();

		// Selection is stored in the model only when modification is allowed; otherwise initPage
		// restores the model's start command.
		cmbStartCommand.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					tdeController.setStartCommand(cmbStartCommand.getText());
				} else {
					initPage();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		cmbStartCommand.setLayoutData(gd);
	}

	/** Create the Session Type ComboBox with its items */
	private void createSessionType(Composite aComposite) {

		cmbSessionType = super.createComboBox(aComposite, "Session Type:",
				FourglstudioEnums.ComboBoxType.SessionType, SWT.READ_ONLY);

		cmbSessionType.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// UPrint is accepted only when maxTivNumber is at least 1800. At 1700, for
				// example, initPage puts the model's previous session type back in the combo and
				// nothing is stored.
				if (isAllowedToModifyTDE()) {
					// check if session type is set to UPrint if so sufficient tiv is needed
					if (cmbSessionType.getText().equals(FourglstudioEnums.SessionType.UPrint.getItemName())
							&& maxTivNumber < 1800) {
						initPage();
					} else {
						tdeController.setSessionType(cmbSessionType.getText());
					}
				} else {
					initPage();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbSessionType.setLayoutData(gd);
	}

	/** Create the Window Type ComboBox with its items */
	private void createWindowType(Composite aComposite) {

		cmbWindowType = super.createComboBox(aComposite, "Window Type:", FourglstudioEnums.ComboBoxType.WindowType,
				SWT.READ_ONLY);

		// window type selection takes care of adding and removing the "Satellites" tab
		cmbWindowType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The type is stored first, then toggleSatellitePage reads the combo text to add
				// or remove the Satellites page, and may set both back to Multi Main Table if the
				// user declines.
				if (isAllowedToModifyTDE()) {
					tdeController.setWindowType(cmbWindowType.getText());
					toggleSatellitePage();

				} else {
					initPage();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbWindowType.setLayoutData(gd);
	}

	/** Creates the Reports Several Languages */
	private void createReportsSeveralLanguages(Composite aComposite) {

		// Spans all three columns of the behaviour grid.
		chkSeveralLanguages = super.createCheckBox(aComposite, "Reports in Several Languages");
		chkSeveralLanguages.setSelection(tdeController.isSeveralLanguages());
		chkSeveralLanguages.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					tdeController.setSeveralLanguages(chkSeveralLanguages.getSelection());
				} else {
					initPage();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;
		chkSeveralLanguages.setLayoutData(gd);

	}

	private void createStandardCommandsSet(Composite aComposite) {

		// Opens the option set dialog through getListStandardCommandsListener, which checks
		// isAllowedToModifyTDE first.
		brwStandardCommands = toolkit.createButton(aComposite, "St. Command set", SWT.PUSH);
		brwStandardCommands.addSelectionListener(getListStandardCommandsListener());

	}

	/** Creates The tree standard commands Fields and its Listeners. */
	private void createTreeStandardCommands(Composite aComposite) {

		standardCommandTree = new StandardCommandTree(this, aComposite);
		treeStandardCommands = standardCommandTree.getTreeStandardCommands();

		treeStandardCommands.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {

				// Order: the start command combo is rebuilt from the viewer's checked commands,
				// then sorted, then the model's active flags are updated. When modification is not
				// allowed, initPage rebuilds the tree from the model, undoing the click.
				if (isAllowedToModifyTDE()) {
					updateStandardCommands();

					// whenever a selection changes the start command combobox should be reinitialize
					sortStartCommandsCombo();

					// update TDE
					updateTdeStandardCommands(event);
				} else {
					initPage();
				}
			}
		});

		// Double-clicking a group opens or closes it by one level; double-clicking a command does
		// nothing.
		treeStandardCommands.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.getFirstElement() instanceof StandardCommandGroup) {
					StandardCommandGroup element = (StandardCommandGroup) selection.getFirstElement();
					if (treeStandardCommands.getExpandedState(element)) {
						treeStandardCommands.collapseToLevel(element, 1);
					} else {
						treeStandardCommands.expandToLevel(element, 1);
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		treeStandardCommands.getTree().setLayoutData(gd);
	}

	/**
	 * get the stored tree information and set the checkboxes according to that setStandardCommandsCheckboxes does the same thing when you want to update the editor
	 */
	private void initStandardCommandsTree() {

		// The viewer is fetched again, its content provider gives it a fresh root from
		// initialize(), and check marks are then set from the model's active flags.
		treeStandardCommands = standardCommandTree.getTreeStandardCommands();
		StandardCommandsContentProvider scC = (StandardCommandsContentProvider) treeStandardCommands
				.getContentProvider();
		treeStandardCommands.setInput(scC.initialize());
		setStandardCommandsCheckboxes();
	}

	/**
	 * refresh tree standard command group checkboxes this function must call every time one of the treestandard commands is changed
	 */
	private void updateStandardCommands() {
		// The current text is saved before removeAll and set again after the items are re-added.
		String savedStartCommand = "";
		savedStartCommand = cmbStartCommand.getText();
		cmbStartCommand.removeAll();

		// Each checked command adds its session command name; checked groups are skipped. None and
		// Default are always appended, and the list is left unsorted here.
		Object[] ce = treeStandardCommands.getCheckedElements();
		for (int i = 0; i < ce.length; i++) {
			if (ce[i] instanceof TreeStandardCommand) {
				TreeStandardCommand sc = (TreeStandardCommand) ce[i];
				cmbStartCommand.add(sc.getSessionCommand().getItemName());

			}
		}

		cmbStartCommand.add(FourglstudioEnums.SessionCommand.None.getItemName());
		cmbStartCommand.add(FourglstudioEnums.SessionCommand.Default.getItemName());

		cmbStartCommand.setText(savedStartCommand);
	}

	/**
	 * refresh standard command group checkboxes this function must call every time one of the standard commands is changed
	 */
	private void updateStandardCommandGroups() {
		// For each checked command the tree updates that command's group; unchecked commands are
		// not passed on.
		Object[] ce = treeStandardCommands.getCheckedElements();

		for (int i = 0; i < ce.length; i++) {
			if (ce[i] instanceof TreeStandardCommand) {
				TreeStandardCommand sc = (TreeStandardCommand) ce[i];
				standardCommandTree.updateGroup(sc);
			}
		}
	}

	/**
	 * check/uncheck standard commands from the tdeController active field (need for initialization procedures)
	 */
	private void setStandardCommandsCheckboxes() {

		StandardCommandsContentProvider commandsCp = (StandardCommandsContentProvider) treeStandardCommands
				.getContentProvider();
		// The tree root is handed to the controller before the refresh; then each command's check
		// mark follows isActive, and groups are updated last from the checked commands.
		this.tdeController.setStandardCommandsTree(commandsCp.getInvisibleRoot());

		// refresh the tree of standard commands, this is needed when the TDE is fully completed than we can show the
		// items
		treeStandardCommands.refresh();

		Object[] commandGroups = commandsCp.getInvisibleRoot().getChildren();
		for (int i = 0; i < commandGroups.length; i++) {
			if (commandGroups[i] instanceof StandardCommandGroup) {

				StandardCommandGroup scg = (StandardCommandGroup) commandGroups[i];
				Object[] stdCommands = scg.getChildren();
				for (int j = 0; j < stdCommands.length; j++) {
					if (stdCommands[j] instanceof TreeStandardCommand) {
						TreeStandardCommand sc = (TreeStandardCommand) stdCommands[j];
						if (sc.isActive()) {
							treeStandardCommands.setChecked(sc, true);
						} else {
							treeStandardCommands.setChecked(sc, false);
						}
					}
				}
			}
		}
		updateStandardCommandGroups();
	}

	/** init the command start combo box using the StandardCommand tree */
	private void setStartCommandComboBoxValues() {
		// Items come from the model's active standard commands, each mapped through its position
		// to a session command; positions without a mapping are skipped. None and Default are
		// always added and the list is then sorted.
		List<StandardCommand> stdCommands = this.tdeController.getActiveStandardCommands();
		if (stdCommands != null) {
			Iterator<StandardCommand> iterator = stdCommands.listIterator();
			while (iterator.hasNext()) {
				StandardCommand cfc = iterator.next();
				FourglstudioEnums.SessionCommand sc = tdeController.getStandardCommand(cfc.position);
				if (sc != null) {
					cmbStartCommand.add(sc.getItemName());
				}
			}
		}
		cmbStartCommand.add(FourglstudioEnums.SessionCommand.None.getItemName());
		cmbStartCommand.add(FourglstudioEnums.SessionCommand.Default.getItemName());

		sortStartCommandsCombo();
	}

	/** sort start command combo box */
	private void sortStartCommandsCombo() {
		// Bubble sort in place using String.compareTo, which is case-sensitive. ["None", "Add",
		// "Default"] becomes [Add, None, Default] and then [Add, Default, None] in the first pass;
		// the second pass makes no swap and ends the loop. The item count is read once.
		boolean swapped = true;
		String itemName = null;
		String itemNameCompare = null;
		int j = cmbStartCommand.getItemCount();
		while (swapped) {
			swapped = false;
			for (int i = 0; i < j - 1; i++) {
				itemName = cmbStartCommand.getItem(i);
				itemNameCompare = cmbStartCommand.getItem(i + 1);
				if (itemName.compareTo(itemNameCompare) > 0) {
					cmbStartCommand.setItem(i, itemNameCompare);
					cmbStartCommand.setItem(i + 1, itemName);
					swapped = true;
				}
			}
		}
	}

	// This method is a wrapper to allow access from non anonymous methods.
	private boolean isPageDirty() {
		return super.isDirty();
	}

	/**
	 * Looks up the table named in txtMainTableName, rebuilds the index tree from it and redraws
	 * the markers. Old TableName problems are removed first, so an earlier not-found problem does
	 * not survive a successful lookup.
	 */
	private void setMainTableData() {
		ValidateController validateController = getValidateController();
		validateController.removeProblems(ProblemOrigin.TableName);
		// Without a project the table is read through the TDEEditorInput storage's project
		// properties; for any other input type tdeTable keeps its previous value. With a project,
		// GetComponentData loads it.
		if (getProject() == null) {
			if (getEditorInput() instanceof TDEEditorInput) {

				try {
					// get the project TDE that belongs to this component
					TDEStorage storage = (TDEStorage) ((TDEEditorInput) getEditorInput()).getStorage();

					// retrieve its related components based on the relationship object

					tdeTable = (DR_Table) RelatedComponents.getTDE(storage.getProjectProperties(),
							FourglStudioFileExtensions.ComponentFileType.Table, txtMainTableName.getText());

				} catch (CoreException e) {
					tdeTable = null;
					FourglstudioUiPlugin.log(e.getStatus());
				}
			}
		} else {
			tdeTable = (DR_Table) new GetComponentData(FourglStudioFileExtensions.ComponentFileType.Table.getItemType(),
					txtMainTableName.getText(), getProject()).getComponentTDE();
		}

		// A missing table creates a table-not-exist problem and clears the first relationship's
		// index usage, description reference and description; the index tree itself is left as it
		// was.
		if (tdeTable == null) {
			validateController.createTableNotExistProblem();
			tdeController.ControllerTableRelationship.get(0).IndexUsage = null;
			tdeController.ControllerTableRelationship.get(0).descriptionReference = "";
			tdeController.ControllerTableRelationship.get(0).description = "";
		} else {
			try {
				// Errors while building the tree are logged; the code is stored in the model only
				// when the tree was built without error.
				setTableIndexTree();
				this.tdeController.setMainTableName(txtMainTableName.getText());
			} catch (Exception e) {
				String msg = "Unable to execute setMainTableData.";
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.multipage.controller",
						IStatus.ERROR, msg, e);
				FourglstudioUiPlugin.log(status);
			}
		}
		setProblemMarkers(getEditor().getProblems());
	}

	private ValidateController getValidateController() {
		// The editor's validation factory is cast to ValidateController; every problem add and
		// remove on this page goes through it.
		return (ValidateController) (getEditor()).getTdeValidationFactory();
	}

	/** Setup the Table Indices tree */
	private void setTableIndexTree() {

		// The tree gets a fresh root, and the controller receives the table and that root before
		// the index list is read from the root's children.
		IndicesContentProvider indicesCp = (IndicesContentProvider) treeIndices.getContentProvider();
		treeIndices.setInput(indicesCp.initialize());
		this.tdeController.setMainTableIndexTree(this.tdeTable, indicesCp.getInvisibleRoot());
		Object[] tableIndices = indicesCp.getInvisibleRoot().getChildren();

		// Loading and updating tree and corresponding table indices needed this refresh
		treeIndices.refresh();

		// init tree using tdeController table information (only new tables)
		if (tdeController.ControllerTableRelationship.get(0).IndexUsage == null) {
			tdeController.ControllerTableRelationship.get(0).IndexUsage = new ArrayList<IndexUsage>();
			for (int i = 0; i < tableIndices.length; i++) {
				tdeAddNewIndex();
			}
		}

		List<IndexUsage> indexUsageTde = tdeController.ControllerTableRelationship
				.get(0).IndexUsage;

		for (int i = 0; i < tableIndices.length; i++) {
			// objects needs to be init.
			if (indexUsageTde.size() < i + 1) {
				tdeAddNewIndex();
			}

			if (tableIndices[i] instanceof TableIndex) {
				IndexUsage iuTde = indexUsageTde.get(i);
				// The i-th usage goes to the index at its 1-based Position, not to the i-th child:
				// position "2" maps to tableIndices[1]. Active is compared with BooleanType.True's
				// item name ignoring case.
				TableIndex tableIndex = (TableIndex) tableIndices[Integer.valueOf(iuTde.getPosition()) - 1];
				// if index must be active then check and use highest position, index view twice!
				if (iuTde.active.equalsIgnoreCase(FourglstudioEnums.BooleanType.True.getItemName())) {
					treeIndices.setChecked(tableIndex, true);
				}
				tableIndex.setIndexUsage(iuTde);
				setViewFields(tableIndex);
			}
		}
		// After every index has its usage and view fields, the children are reordered by sequence.
		sortTableIndexTree();
	}

	/** Dynamic add new Index Usage object to IndexUsage List if needed */
	private void tdeAddNewIndex() {
		// The new entry's number is the list size plus one: with three entries, position and
		// sequence become "4"; it starts inactive ("False") with "0" view fields.
		int intSize = tdeController.ControllerTableRelationship.get(0).IndexUsage
				.size();
		String strSize = String.valueOf(intSize + 1);
		IndexUsage newIndexUsage = new IndexUsage();
		newIndexUsage.setActive("False");
		newIndexUsage.setNrGroupFields("0");
		newIndexUsage.setPosition(strSize);
		newIndexUsage.setSequence(strSize);
		tdeController.ControllerTableRelationship.get(0).IndexUsage.add(newIndexUsage);
	}

	private void setViewFields(TableIndex tableIndex) {
		int nrViewFields = 0;
		Object[] viewFields = tableIndex.getChildren();
		// nrGroupFields is parsed as an integer and that many leading children are checked: "2"
		// checks the first two fields, "0" none.
		nrViewFields = Integer.valueOf(tableIndex.getIndexUsage().nrGroupFields);
		for (int j = 0; j < nrViewFields; j++) {
			if (viewFields[j] instanceof IndexField) {
				IndexField viewField = (IndexField) viewFields[j];
				viewField.setChecked(true);
				treeIndices.setChecked(viewField, true);
			}
		}
	}

	/**
	 * sort and update table index tree based on IndexUsage sequence field
	 */
	private void sortTableIndexTree() {
		// Bubble sort by numeric sequence with sequence "0" always kept last. Sequences 2, 0, 1
		// become 2, 1, 0 in the first pass and 1, 2, 0 in the second. Each swap is applied to both
		// the local array and the root's children so the two stay in step.
		boolean swapped = true;
		IndicesContentProvider indicesCp = (IndicesContentProvider) treeIndices.getContentProvider();
		Object[] tableIndices = indicesCp.getInvisibleRoot().getChildren();

		while (swapped) {
			swapped = false;
			for (int i = 0; i < tableIndices.length - 1; i++) {

				if (tableIndices[i] instanceof TableIndex) {
					TableIndex tableIndex = (TableIndex) tableIndices[i];
					TableIndex comparedIndex = (TableIndex) tableIndices[i + 1];

					// currently sequence 0 is placed at down the list because positions are designed to be in UP
					int order = compareSequence(tableIndex.getIndexUsage().getSequence(), comparedIndex.getIndexUsage().getSequence());
					if ((order > 0 && !comparedIndex.getIndexUsage().getSequence().equalsIgnoreCase("0"))
							|| (order < 0 && tableIndex.getIndexUsage().getSequence().equalsIgnoreCase("0"))) {
						tableIndices[i] = comparedIndex;
						tableIndices[i + 1] = tableIndex;

						indicesCp.getInvisibleRoot().removeChild(i);
						indicesCp.getInvisibleRoot().addChild(i + 1, tableIndex);
						swapped = true;
					}
				}
			}
		}
		treeIndices.refresh();
	}

	/** Compare two sequence values as numbers. */
	private static int compareSequence(String first, String second) {
		// Numbers, not strings, are compared, so "10" sorts after "9"; a non-numeric sequence
		// throws NumberFormatException.
		return Integer.compare(Integer.parseInt(first), Integer.parseInt(second));
	}

	/** Add or delete Satellites tab based on the Window Type selected. */
	private void toggleSatellitePage() {

		ControllerEditor ce = (ControllerEditor) getEditor();
		// "Multi Main Table" is matched ignoring case, and the Satellites page is added only when
		// the editor does not already have one.
		if (cmbWindowType.getText().equalsIgnoreCase("Multi Main Table")) {
			if (ce != null && ce.getSatellitesPage() == null) {
				ce.addSatellitePage();
			}
		} else if (ce != null && ce.getSatellitesPage() != null) {
			// When satellite sessions exist the user is asked first: No puts Multi Main Table back
			// in the combo and model and keeps the page, Yes clears the satellite relationships.
			// With no sessions the page is removed without asking, and the reference is cleared so
			// a later switch can add it again.
			if (!tdeController.getSatelliteSessions().isEmpty()) {
				if (!MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						"Window Type changes", "Satellite sessions and Field Mappings will be removed, "
								+ "do you want to continue ?")) {
					cmbWindowType.setText(FourglstudioEnums.WindowType.MultiMainTable.getItemName());
					tdeController.setWindowType(cmbWindowType.getText());
					return;
				} else {
					tdeController.getControllerSatelliteRelationship().clear();
				}
			}
			ce.removePage(ce.getSatellitesPage().getIndex());
			ce.setSatellitesPage(null);
		}
	}

	/** set ui page for index switching */
	private void setIndexSwitching() {

		// Only acts when the editor has a UI page; otherwise nothing changes.
		ControllerEditor ce = (ControllerEditor) getEditor();
		// now set index switching if is selected
		if (ce != null && ce.getUiPage() != null) {
			ce.getUiPage().setIndexSwithingMode();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage#fileChanged()
	 */
	@Override
	public void fileChanged() {

		// when file is changed n the tabs structure the page and tabs needs to be refreshed
		initPage();

		// problem markers should be set everytime file is refreshed
		if (generalSectionMessage != null) {
			// initPage runs first to reload the widgets; markers are redrawn only once the page
			// has been built, since generalSectionMessage is null before addParts.
			setProblemMarkers(getEditor().getProblems());
		}

	}

	/**
	 * This section we will create inContext Model View Section
	 * 
	 * @param parent
	 * @param properties
	 */
	private void createInContextModel(Composite parent, TDEProperties properties) {

		// Only with a project: the model name is the component name, a dot and the session
		// InContext model file extension. The hyperlink listener comes from InContextModelControl
		// for that name.
		if (getProject() != null) {

			String modelName = properties.getName() + "."
					+ FourglstudioEnums.InContextModelType.session.getFileExtension();

			mInContextModelHyperlink = toolkit.createHyperlink(parent, "InContext Model:", 1);

			txtInContextModelCode = super.createFormText(parent, modelName);
			gd = new GridData(SWT.FILL, SWT.FILL, true, false);
			gd.horizontalSpan = 3;
			txtInContextModelCode.setLayoutData(gd);
			mInContextModelHyperlink.addHyperlinkListener(new InContextModelControl(getProject(), modelName)
					.getInContexModelHyperlink(properties));

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.common.ui.search.SearchMatchVisualizer#visualizeMatch(com.branerix.ln.studio.common.ui.search.MatchLocation)
	 */
	public boolean visualizeMatch(MatchLocation location) {
		// Matches only on the "MainTable" tab and only for where-used table searches; the main
		// table code must equal the search string exactly, and then focus moves to that box and
		// true is returned.
		if (!location.getTabName().equals("MainTable")) {
			return false;
		}

		if (location.getSearchType() == ApplicationSearchType.WHERE_USED_TABLES) {
			String messageCode = location.getSearchString();
			if (txtMainTableName.getText().equals(messageCode)) {
				txtMainTableName.setFocus();
				return true;
			}
		}
		return false;
	}
}
