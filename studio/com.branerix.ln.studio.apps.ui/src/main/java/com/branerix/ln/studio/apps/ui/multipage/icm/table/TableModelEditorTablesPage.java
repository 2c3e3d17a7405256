/*
 * Provides the form page that edits a table's InContext model: general table information, a
 * drillback session with its mode and index, the list of referenced tables, how the selected
 * referenced table is joined (reference type, mandatory flag, field mappings) and a hook code
 * editor. addParts builds every widget and then calls initPage, which fills them from the EMF
 * model returned by getTableModel(). Edits follow one pattern: check isAllowedToModifyTDE(),
 * change the model, mark it manually changed, call modelVersionNeedsUpdate(), rerun the matching
 * ValidateTableModel check and pass the editor's problems to setProblemMarkers. The shared field
 * mSelectedReferencedTable drives the Table Reference section and every field-mapping helper.
 * Hooks are browsed in a fixed order: drillback session, mode and index, then include,
 * declaration, function, then read-table hooks in list order.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.table;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelUtil;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.DrillbackType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ModeType;
import com.branerix.ln.studio.apps.core.model.additional.NestedQueryType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.model.additional.RefersType;
import com.branerix.ln.studio.apps.core.model.additional.WhereType;
import com.branerix.ln.studio.apps.core.validation.ValidateTableModel;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.multipage.SplitterLayout;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.ln.studio.apps.ui.multipage.icm.GenerateInContextModelAction;
import com.branerix.ln.studio.apps.ui.views.OpenDependentInContextModelsAction;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexUsage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridAdapter;
import com.branerix.ln.studio.common.ui.grid.StudioGridCheckboxEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.eclipse.compare.internal.ListContentProvider;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Extends the hook-viewer form page and supplies the callbacks it needs: which hooks this page
 * handles and their labels, previous/next navigation, what to do after a hook edit, the code to
 * compile, and how to mark the owning model as changed.
 */
@SuppressWarnings("deprecation")
public class TableModelEditorTablesPage extends AbstractStudioHookViewerFormPage {

	/**
	 * Joins a name and its description in combo labels ("NAME - DESCRIPTION"). setModelValue of
	 * the referenced-table editor cuts the name back out at the first occurrence of this text, so
	 * both uses must keep the same separator.
	 */
	private static final String MINUS_SPERATOR = " - ";

	/**
	 * Section titles. The hook section title stays fixed; the hook it shows is named by
	 * getHookName.
	 */
	private static final String TITLE_GIF = "General Information";
	private static final String TITLE_DRILLBACK = "Drillback";
	private static final String TITLE_REFERENCED_TABLES = "Referenced Tables";
	private static final String TITLE_TABLE_REFERENCE = "Table Reference";
	private static final String TITLE_HOOK = "Hook";

	/**
	 * Column positions of the referenced-tables grid. They must match every switch in that grid's
	 * overrides and the column count of 4 returned by getColumnCount.
	 */
	private static final int GRID_REFERENCED_TABLES_TABLE_COLUMN = 0;
	/**
	 * Image-only column; a mouse-up on it opens the referenced table's own InContext model.
	 */
	private static final int GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN = 1;
	private static final int GRID_REFERENCED_TABLES_DESC_COLUMN = 2;
	/**
	 * Check-box column backed by ReferencedTableType.isHidden(); hidden rows are drawn in the
	 * italic font.
	 */
	private static final int GRID_REFERENCED_TABLES_HIDDEN_COLUMN = 3;

	/**
	 * Column positions of the field-mapping grid: From holds a field of this model's table, To
	 * holds a field of the selected referenced table.
	 */
	private static final int GRID_FIELD_MAPPING_FROM_COLUMN = 0;
	private static final int GRID_FIELD_MAPPING_TO_COLUMN = 1;

	/**
	 * Hook features from the EMF package. Package features are single instances, so the page
	 * compares them to getHookFeature() with == throughout the navigation and naming code.
	 */
	private static final org.eclipse.emf.ecore.EStructuralFeature DRILLBACK_SESSION_HOOK = AdditionalPackage.eINSTANCE
			.getDrillbackType_SessionHook();
	private static final org.eclipse.emf.ecore.EStructuralFeature DRILLBACK_MODE_HOOK = AdditionalPackage.eINSTANCE
			.getDrillbackType_ModeHook();
	private static final org.eclipse.emf.ecore.EStructuralFeature DRILLBACK_INDEX_HOOK = AdditionalPackage.eINSTANCE
			.getDrillbackType_SessionIndexHook();
	private static final org.eclipse.emf.ecore.EStructuralFeature INCLUDE_HOOK = AdditionalPackage.eINSTANCE
			.getInContextImplementationModel_IncludeHook();
	private static final org.eclipse.emf.ecore.EStructuralFeature DECLARATION_HOOK = AdditionalPackage.eINSTANCE
			.getInContextImplementationModel_DeclarationHook();
	private static final org.eclipse.emf.ecore.EStructuralFeature FUNCTION_HOOK = AdditionalPackage.eINSTANCE
			.getInContextImplementationModel_FunctionHook();
	private static final org.eclipse.emf.ecore.EStructuralFeature READ_TABLE_HOOK = AdditionalPackage.eINSTANCE
			.getReferencedTableType_ReadTableHook();

	/**
	 * Widgets of the General Information section; the FormText message fields of every section
	 * receive texts from setProblemMarkers.
	 */
	private Section mSectionGeneralInformation;
	private FormText mSectionGeneralInfoMessage;
	private Hyperlink mLinkTable;
	private Hyperlink mGetImpactedIcmModelsHyperlink;
	private FormText mFrmTable;
	private FormText mFrmTableDesc;

	private Section mSectionDrillback;
	private FormText mSectionDrillbackMessage;
	/**
	 * Session loaded from the CM component for the current drillback session name.
	 * loadDrillbackSessionIfNeeded keeps it while the name is unchanged and drops it when the name
	 * changes or the load fails.
	 */
	private DR_Controller mDrillbackSession;
	private Hyperlink mDrillbackSessionLink;
	private Text mDrillbackSessionText;
	private FormText mDrillbackSessionDesc;
	private Button mDrillbackSessionButton;
	private Hyperlink mDrillbackSessionHookLink;
	private Button mDrillbackSingleOcc;
	private Button mDrillbackMultiOcc;
	private Hyperlink mDrillbackModeHookLink;
	/**
	 * Index choices for the drillback index combo. It starts as an empty immutable list so the
	 * combo's content provider can call toArray before a session has been loaded;
	 * loadDrillbackSessionIfNeeded replaces the whole list instead of changing it in place.
	 */
	private List<DrillbackIndex> mDrillbackIndices = Collections.emptyList();
	private ComboViewer mDrillbackIndicesCombo;
	private Hyperlink mDrillbackIndexHookLink;
	/**
	 * Set in createDrillbackSection before the section client is built, because it decides both
	 * the column count of the drillback grid layout and whether the three hook links are created.
	 */
	private boolean supportsICMDrillbackHooks;

	private Section mSectionReferencedTables;
	private FormText mSectionReferencedTablesMessage;
	/**
	 * Package-visible grid of referenced tables; its items are read from the model each time it
	 * refreshes.
	 */
	StudioGrid<ReferencedTableType> referencedTablesGrid;
	private StudioGridCutCopyPasteDelete<ReferencedTableType> referencedTablesGridCutCopyPasteDelete;
	/**
	 * Italic font created by the constructor and disposed in dispose(); used by decorateGridItem
	 * for hidden referenced tables.
	 */
	private Font mStrikeThroughFont;
	/**
	 * System font used for rows that are not hidden. A field initializer runs after the superclass
	 * constructor returns, so m_shell must be set by then; this font belongs to the display and is
	 * not disposed here.
	 */
	private Font mNormalFont = m_shell.getDisplay().getSystemFont();
	/**
	 * Problems keyed by the model object they point at, rebuilt on every setProblemMarkers call
	 * and read by the grids for error icons and tooltips.
	 */
	private Map<ReferencedTableType, Problem> referencedTableProblems = new HashMap<ReferencedTableType, Problem>();
	/**
	 * The referenced table selected in the grid when exactly one row is selected, otherwise null.
	 * It decides what the Table Reference section and the field-mapping grid show and edit.
	 */
	private ReferencedTableType mSelectedReferencedTable;
	private Hyperlink mIncludeHookLink;
	private Hyperlink mDeclarationHookLink;
	private Hyperlink mFunctionHookLink;

	private Section mSectionTableReference;
	private FormText mSectionTableReferenceMessage;
	private ComboViewer mTableReferenceTypeCombo;
	private Hyperlink mTableReadHookLink;
	private Button mFrmMandatory;
	private StudioGrid<FieldMappingType> fieldMappingsGrid;
	private StudioGridCutCopyPasteDelete<FieldMappingType> fieldMappingsGridCutCopyPasteDelete;
	private Map<FieldMappingType, Problem> fieldMappingProblems = new HashMap<FieldMappingType, Problem>();
	/**
	 * The field mapping selected in its grid when exactly one row is selected, otherwise null; the
	 * Up/Down checks and moves act on it.
	 */
	private FieldMappingType mSelectedFieldMapping;
	private Button mBtnAdd;
	private Button mBtnUp;
	private Button mBtnDown;

	/**
	 * Created only when the development environment supports regenerating the model, so it may
	 * stay null.
	 */
	private Hyperlink mLinkGenerateModel;

	private Section mSectionHook;

	/**
	 * Builds the italic font here so it exists before addParts creates the grids that use it.
	 */
	public TableModelEditorTablesPage(TableModelEditor editor, String pageId, String pageTitle) {
		super(editor, pageId, pageTitle);

		// SWT fonts have no portable strike-out, so the system font's first FontData is made italic.
		// The resulting font is owned by this page and disposed in dispose().
		FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
		// ORing SWT.ITALIC keeps any bold style the system font already has.
		fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		mStrikeThroughFont = new Font(m_shell.getDisplay(), fontData);
	}

	/**
	 * Builds the page in two horizontal rows of side-by-side sections, then the hook section, with
	 * splitters added between them. initPage must run last because the refresh methods it calls
	 * read every widget created above.
	 */
	@Override
	protected void addParts(Composite aParent, IManagedForm aManagedForm) {
		setForm(aManagedForm.getForm());
		setToolkit(aManagedForm.getToolkit());

		getForm().setText("Table InContext Model");
		final SplitterLayout layout = new SplitterLayout();
		getForm().getBody().setLayout(layout);
		Composite generalDrillback = toolkit.createComposite(getForm().getBody());
		FillLayout fl = new FillLayout();
		fl.spacing = 10;
		generalDrillback.setLayout(fl);
		// The drillback section is created after General Information so they sit left and right in
		// the FillLayout, spaced 10 pixels apart.
		createGeneralInfoSection(generalDrillback);
		createDrillbackSection(generalDrillback);

		Composite refTables = toolkit.createComposite(getForm().getBody());
		fl = new FillLayout();
		fl.spacing = 10;
		refTables.setLayout(fl);
		createReferencedTablesSection(refTables);
		createTableReferenceSection(refTables);

		SplitterLayout.addSplitter(getForm().getBody(), toolkit);
		/*
		 * Hook uses parent composite directly for layout. It shall fill up the complete space for that.
		 */
		createHookSection(getForm().getBody());
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);
		// Fills all widgets from the model and restores whichever hook was open, if any.
		initPage();
	}

	private void createGeneralInfoSection(Composite aComposite) {
		mSectionGeneralInformation = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
		mSectionGeneralInformation.setText(TITLE_GIF);
		mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
	}

	/**
	 * Lays out the section in a three-column grid: table link, table name, table description. The
	 * links below span all three columns so each gets a row of its own.
	 */
	private Composite getGeneralInfoSection(Section aSection) {
		Composite sectionClient = toolkit.createComposite(aSection);
		sectionClient.setLayout(new GridLayout(3, false));

		mSectionGeneralInfoMessage = super.createFormText(sectionClient);

		// First row: link to the table TDE
		mLinkTable = toolkit.createHyperlink(sectionClient, "Table:", SWT.NONE);
		mLinkTable.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent aEvent) {
				// Opens the table component of this model's table by name in its own editor.
				LNStudioCommonUIPlugin
						.getDefault()
						.openComponentEditor(getTableModel().getTable().getName(),
								FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), getProject(), false);
			}
		});
		mFrmTable = super.createFormText(sectionClient, "");

		GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		mFrmTable.setLayoutData(gd);

		mFrmTableDesc = super.createFormText(sectionClient, "");

		gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		mFrmTableDesc.setLayoutData(gd);

		// Link to the impacted ICM models
		gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		gd.horizontalSpan = 3;

		mGetImpactedIcmModelsHyperlink =
				toolkit.createHyperlink(sectionClient, "Dependent InContext Models", SWT.NONE);
		mGetImpactedIcmModelsHyperlink.setLayoutData(gd);
		// Shows the InContext models that depend on the file this editor opened, through
		// OpenDependentInContextModelsAction.
		mGetImpactedIcmModelsHyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent e) {
				@SuppressWarnings("unused")
				OpenDependentInContextModelsAction impactedInContextModelsDialog =
						new OpenDependentInContextModelsAction(getFile());
			}
		});
		// only when the development environment supports regenerating the model
		ProjectProperties projectProperties = ProjectProperties.instance(getProject());
		// The capability is checked against the development environment address, unlike the
		// drillback hooks, which are checked against the run-time repository address.
		if (FourglStudioCapabilities.Capability.supportsICMRegenerateModel.hasCapability(projectProperties
				.getDevelopmentEnvironmentAddress())) {

			// Add regenerate link
			gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
			gd.horizontalSpan = 3;

			mLinkGenerateModel = toolkit.createHyperlink(sectionClient, "(Re)generate", SWT.NONE);
			mLinkGenerateModel.setLayoutData(gd);
			mLinkGenerateModel.addHyperlinkListener(new HyperlinkAdapter() {
				/**
				 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
				 */
				@Override
				public void linkActivated(HyperlinkEvent e) {
					// Regeneration changes the model, so it runs only when modification is
					// allowed; otherwise a click does nothing.
					if (isAllowedToModifyTDE()) {
						ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();
						// The action gets no shell-like second argument (null) and acts on the
						// current table model.
						GenerateInContextModelAction action =
								new GenerateInContextModelAction(bundle, null, getTableModel());
						action.run();
					}
				}
			});

		}

		// repaint the border of the composite
		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	// /////
	// DRILLBACK SECTION
	// /////
	private void createDrillbackSection(Composite aComposite) {
		// Must run before getDrillbackSection, which reads supportsICMDrillbackHooks to choose its
		// column count and whether to create hook links.
		ProjectProperties projectProperties = ProjectProperties.instance(getProject());
		supportsICMDrillbackHooks =
				FourglStudioCapabilities.Capability.supportsICMDrillbackHooks.hasCapability(projectProperties
						.getRunTimeRepositoryAddress());

		mSectionDrillback = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
		mSectionDrillback.setText(TITLE_DRILLBACK);
		mSectionDrillback.setClient(getDrillbackSection(mSectionDrillback));
	}

	private Composite getDrillbackSection(Section aSection) {
		Composite sectionClient = toolkit.createComposite(aSection);
		// Five columns when a hook link ends each row, otherwise four; each row part below fills
		// its row to match, using filler labels or spans.
		sectionClient.setLayout(new GridLayout(supportsICMDrillbackHooks ? 5 : 4, false));

		mSectionDrillbackMessage = super.createFormText(sectionClient);

		createDrillbackSessionPart(sectionClient);
		createDrillbackModePart(sectionClient);
		createDrillbackIndexPart(sectionClient);

		toolkit.paintBordersFor(sectionClient);

		// Refresh the drillback section whenever the table changes
		if (getTableModelEditor().getTable() != null) {
			getTableModelEditor().getTable().addModelChangedListener(new IModelChangedListener() {
				@Override
				public void fileDeleted() {
					refreshDrillbackSection();
				}

				@Override
				public void modelChanged() {
					refreshDrillbackSection();
				}

				@Override
				public void modelInUse(boolean bInUse) {
					// Do nothing for now
				}

			});
		}

		return sectionClient;
	}

	/**
	 * Builds the session row: link, session text box, session description, Browse button and, when
	 * hooks are supported, a hook link.
	 */
	private void createDrillbackSessionPart(Composite parent) {
		// Link to the drillback session
		mDrillbackSessionLink = toolkit.createHyperlink(parent, "Drillback session:", SWT.NONE);
		mDrillbackSessionLink.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent aEvent) {
				DrillbackType drillback = getTableModel().getTable().getDrillback();
				// Only opens an editor when a non-empty session name is set; a click with no
				// drillback does nothing.
				if (drillback != null && drillback.getSession() != null && !drillback.getSession().isEmpty()) {
					LNStudioCommonUIPlugin.getDefault().openComponentEditor(drillback.getSession(),
							FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), getProject(), false);
				}
			}
		});
		mDrillbackSessionText =
				createTextBox(parent, null, IFourglStudioDomain.CONTROLLER_CODE);
		mDrillbackSessionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		mDrillbackSessionText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent aEvent) {
				// nothing to do
			}

			@Override
			public void focusLost(FocusEvent aEvent) {
				// Leaving the text box writes it back. Empty text removes the whole drillback and
				// marks the model changed; text that differs from the stored session sets it and
				// resets mode to SINGLE_OCC and index to 1, because the previous index may not
				// exist in the new session. Example: typing a new name over "S1" stores the new
				// name, SINGLE_OCC and index 1.
				DrillbackType drillback = getTableModel().getTable().getDrillback();
				if (mDrillbackSessionText.getText().isEmpty()) {
					// Nothing is removed when no drillback exists, so leaving an empty box never
					// creates one.
					if (drillback != null && isAllowedToModifyTDE()) {
						getTableModel().getTable().setDrillback(null);
						getTableModel().setManuallyChanged(true);
						refreshDrillbackSection();
					}
				} else if (drillback == null || !mDrillbackSessionText.getText().equals(drillback.getSession())) {
					// only modify the model if we are allowed to
					if (isAllowedToModifyTDE()) {
						drillback = createDrillbackIfNotExists();
						drillback.setSession(mDrillbackSessionText.getText());
						drillback.setMode(ModeType.SINGLE_OCC);
						drillback.setSessionIndex(1);
						drillback.setManuallyChanged(true);
						refreshDrillbackSection();
					}
				}
				// Validation and markers run on every focus loss, also when nothing changed or
				// editing was refused.
				getValidateTableModel().validateDrillbackSession(getTableModel());
				setProblemMarkers(getEditor().getProblems());
			}
		});

		mDrillbackSessionDesc = super.createFormText(parent, ""); //$NON-NLS-1$
		mDrillbackSessionDesc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		mDrillbackSessionButton = toolkit.createButton(parent, "Browse...", SWT.PUSH); //$NON-NLS-1$
		mDrillbackSessionButton.addSelectionListener(new SelectionAdapter() {
			/**
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent aEvent) {
				openBrowseSessionsDialog();
			}
		});

		if (supportsICMDrillbackHooks) {
			mDrillbackSessionHookLink = toolkit.createHyperlink(parent, "Hook", SWT.NONE);
			mDrillbackSessionHookLink.addHyperlinkListener(new HyperlinkAdapter() {
				/**
				 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
				 */
				@Override
				public void linkActivated(HyperlinkEvent aEvent) {
					// A click while that hook is already shown does nothing. Otherwise the
					// drillback is created if missing so the hook has a container, and the hook is
					// opened editable with focus.
					if (getHookFeature() != DRILLBACK_SESSION_HOOK) {
						DrillbackType drillback = createDrillbackIfNotExists();
						refreshHookSection(drillback, DRILLBACK_SESSION_HOOK, true, true);
					}
				}
			});
		}
	}

	/**
	 * Builds the mode row: label, two radio buttons, an empty filler label and the optional hook
	 * link, keeping the row the same width as the session row.
	 */
	private void createDrillbackModePart(Composite parent) {
		// Radio buttons for single and multi occurrence
		super.createLabel(parent, "Mode:"); //$NON-NLS-1$
		mDrillbackSingleOcc = super.createRadioButton(parent, "Single Occ"); //$NON-NLS-1$
		GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		mDrillbackSingleOcc.setLayoutData(gd);
		mDrillbackSingleOcc.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT sends selection events to the button being deselected as well, so the
				// getSelection() check lets only the newly selected button act. These handlers
				// read getDrillback() without a null check; refreshDrillbackSection disables both
				// radios when no drillback exists.
				if (mDrillbackSingleOcc.getSelection()
						&& getTableModel().getTable().getDrillback().getMode() != ModeType.SINGLE_OCC) {
					if (isAllowedToModifyTDE()) {
						getTableModel().getTable().getDrillback().setMode(ModeType.SINGLE_OCC);
						getTableModel().getTable().getDrillback().setManuallyChanged(true);
					} else {
						// When editing is refused the section is refreshed so the radios show the
						// stored mode again.
						refreshDrillbackSection();
					}
				}
			}
		});

		mDrillbackMultiOcc = super.createRadioButton(parent, "Multi Occ"); //$NON-NLS-1$
		gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		mDrillbackMultiOcc.setLayoutData(gd);
		mDrillbackMultiOcc.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (mDrillbackMultiOcc.getSelection()
						&& getTableModel().getTable().getDrillback().getMode() != ModeType.MULTI_OCC) {
					if (isAllowedToModifyTDE()) {
						getTableModel().getTable().getDrillback().setMode(ModeType.MULTI_OCC);
						getTableModel().getTable().getDrillback().setManuallyChanged(true);
					} else {
						refreshDrillbackSection();
					}
				}
			}
		});

		// Empty label for layout for optional hook link
		new Label(parent, SWT.NONE);

		if (supportsICMDrillbackHooks) {
			mDrillbackModeHookLink = toolkit.createHyperlink(parent, "Hook", SWT.NONE);
			mDrillbackModeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
				/**
				 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
				 */
				@Override
				public void linkActivated(HyperlinkEvent aEvent) {
					if (getHookFeature() != DRILLBACK_MODE_HOOK) {
						DrillbackType drillback = createDrillbackIfNotExists();
						refreshHookSection(drillback, DRILLBACK_MODE_HOOK, true, true);
					}
				}
			});
		}
	}

	/**
	 * Builds the index row: label, a combo listing the active indices of the drillback session,
	 * and the optional hook link.
	 */
	private void createDrillbackIndexPart(Composite parent) {
		super.createLabel(parent, "Index:"); //$NON-NLS-1$
		mDrillbackIndicesCombo = new ComboViewer(new CCombo(parent, SWT.BORDER));
		toolkit.adapt(mDrillbackIndicesCombo.getControl(), false, false);

		// The content provider ignores its input and returns the current mDrillbackIndices, so
		// refreshing the combo is enough to show a rebuilt list.
		mDrillbackIndicesCombo.setContentProvider(new ListContentProvider() {
			public Object[] getElements(Object aInputElement) {
				return mDrillbackIndices.toArray();
			}
		});
		mDrillbackIndicesCombo.setLabelProvider(new LabelProvider() {
			public String getText(Object aElement) {
				return ((TableModelEditorTablesPage.DrillbackIndex) aElement).label;
			}
		});
		mDrillbackIndicesCombo.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent aEvent) {
				DrillbackIndex newDrillbackIndex =
						(TableModelEditorTablesPage.DrillbackIndex) ((StructuredSelection) aEvent.getSelection())
								.getFirstElement();
				if (newDrillbackIndex != null) {
					// tableIndexPosition is the 1-based index position stored as the drillback
					// session index. When editing is refused the model is left unchanged and the
					// combo is not reset.
					int newIndex = newDrillbackIndex.tableIndexPosition;
					int oldIndex = getTableModel().getTable().getDrillback().getSessionIndex();
					if (oldIndex != newIndex && isAllowedToModifyTDE()) {
						getTableModel().getTable().getDrillback().setSessionIndex(newIndex);
						getTableModel().getTable().getDrillback().setManuallyChanged(true);
					}
				}
			}
		});
		// The input is only a non-null token so the viewer asks the content provider for elements.
		mDrillbackIndicesCombo.setInput(this);
		mDrillbackIndicesCombo.refresh();

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Spans three columns so the combo reaches the hook column, matching the width of the rows
		// above.
		gd.horizontalSpan = 3;
		mDrillbackIndicesCombo.getControl().setLayoutData(gd);

		if (supportsICMDrillbackHooks) {
			mDrillbackIndexHookLink = toolkit.createHyperlink(parent, "Hook", SWT.NONE);
			mDrillbackIndexHookLink.addHyperlinkListener(new HyperlinkAdapter() {
				/**
				 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
				 */
				@Override
				public void linkActivated(HyperlinkEvent aEvent) {
					if (getHookFeature() != DRILLBACK_INDEX_HOOK) {
						DrillbackType drillback = createDrillbackIfNotExists();
						refreshHookSection(drillback, DRILLBACK_INDEX_HOOK, true, true);
					}
				}
			});
		}
	}

	// /////
	// REFERENCED TABLES SECTION
	// /////
	private void createReferencedTablesSection(Composite aComposite) {
		mSectionReferencedTables = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
		mSectionReferencedTables.setText(TITLE_REFERENCED_TABLES);
		mSectionReferencedTables.setClient(getReferencedTablesSection(mSectionReferencedTables));
	}

	/**
	 * Two columns: the grid with the Add button beside it, then three hook links each spanning
	 * both columns.
	 */
	private Control getReferencedTablesSection(Section aSection) {
		Composite sectionClient = toolkit.createComposite(aSection);
		sectionClient.setLayout(new GridLayout(2, false));

		mSectionReferencedTablesMessage = super.createFormText(sectionClient);
		createReferencedTablesGrid(sectionClient);
		referencedTablesGrid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Button addButton = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent aEvent) {
				addReferencedTable();
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.TOP, false, false);
		addButton.setLayoutData(gd);

		mIncludeHookLink = toolkit.createHyperlink(sectionClient, "Include Hook", SWT.NONE);
		mIncludeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent aEvent) {
				// Include, declaration and function hooks belong to the model itself, so the model
				// is their container; a click on the hook already shown does nothing.
				if (getHookFeature() != INCLUDE_HOOK) {
					refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
				}
			}
		});
		gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		gd.horizontalSpan = 2;
		mIncludeHookLink.setLayoutData(gd);

		mDeclarationHookLink = toolkit.createHyperlink(sectionClient, "Declaration Hook", SWT.NONE);
		mDeclarationHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent aEvent) {
				if (getHookFeature() != DECLARATION_HOOK) {
					refreshHookSection(getTableModel(), DECLARATION_HOOK, true, true);
				}
			}
		});
		gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		gd.horizontalSpan = 2;
		mDeclarationHookLink.setLayoutData(gd);

		mFunctionHookLink = toolkit.createHyperlink(sectionClient, "Function Hook", SWT.NONE);
		mFunctionHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent aEvent) {
				if (getHookFeature() != FUNCTION_HOOK) {
					refreshHookSection(getTableModel(), FUNCTION_HOOK, true, true);
				}
			}
		});
		gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		gd.horizontalSpan = 2;
		mFunctionHookLink.setLayoutData(gd);

		aSection.setClient(sectionClient);

		return sectionClient;
	}

	/**
	 * Creates the grid, a selection listener that drives the Table Reference section, a mouse
	 * listener for the open column, and cut/copy/paste/delete handling.
	 */
	private void createReferencedTablesGrid(final Composite parent) {
		referencedTablesGrid = new StudioGrid<ReferencedTableType>(parent, 8388608, StudioGrid.GridType.TABLE, getToolkit()) {

			@Override
			public int getColumnCount() {
				return 4;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
					return "Table";
				case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
					return "";
				case GRID_REFERENCED_TABLES_DESC_COLUMN:
					return "Description";
				case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
					return "Hidden";
				default:
					return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
					return 100;
				case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
					return 30;
				case GRID_REFERENCED_TABLES_DESC_COLUMN:
					return 150;
				case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
					return 50;
				default:
					return 100;
				}
			}

			@Override
			public ReferencedTableType[] getItems() {
				// A model without a ReferencedTablesType container yields no rows rather than
				// failing.
				if (getTableModel().getTable().getReferencedTables() != null) {
					return getTableModel().getTable().getReferencedTables().getReferencedTable()
							.toArray(new ReferencedTableType[0]);
				} else {
					return new ReferencedTableType[0];
				}
			}

			@Override
			public String getCellText(ReferencedTableType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
					return item.getName();
				case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
					return "";
				case GRID_REFERENCED_TABLES_DESC_COLUMN:
					// Counts entries with the same name so a table referenced more than once gets
					// its sequence number appended. Example: two entries for table A with sequence
					// numbers 1 and 2 show "desc (1)" and "desc (2)"; a single entry shows just
					// "desc".
					int cnt = 0;
					if (getTableModel().getTable().getReferencedTables() != null) {
						for (ReferencedTableType table : getTableModel().getTable().getReferencedTables()
								.getReferencedTable()) {
							if (table.getName().equals(item.getName())) {
								++cnt;
							}
						}
					}
					return getTableDescription(item, cnt > 1);
				default:
					return "";
				}
			}

			@Override
			public Image getCellImage(ReferencedTableType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
					// Rows with a problem in referencedTableProblems get an error icon in the
					// Table column.
					if (referencedTableProblems.containsKey(item)) {
						return FourglstudioUiPlugin.getImage("error.gif");
					}
					break;
				case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
					return FourglstudioUiPlugin.getImage("table_in_context_model.gif");
				}
				return null;
			}

			@Override
			public boolean isCellEditable(ReferencedTableType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
				case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
					return true;
				case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
				case GRID_REFERENCED_TABLES_DESC_COLUMN:
				default:
					return false;
				}
			}

			@Override
			public StudioGridEditor<?> getCellEditor(ReferencedTableType item, int columnIndex, Composite aParent) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
					return createReferencedTableTableEditor(item);
				case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
					return createReferencedTableHiddenEditor(item);
				default:
					return null;
				}
			}

			@Override
			public String getToolTipAt(ReferencedTableType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_REFERENCED_TABLES_TABLE_COLUMN:
					if (referencedTableProblems.containsKey(item)) {
						return referencedTableProblems.get(item).getProblemText();
					}
					break;
				case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
					return "Open this model in the InContext Model Table Editor";
				default:
					break;
				}
				// Columns without their own tooltip fall back to the grid's default.
				return super.getToolTipAt(item, columnIndex);
			}

			@Override
			protected void decorateGridItem(org.eclipse.swt.widgets.Item gridItem, ReferencedTableType item) {
				// Hidden entries are drawn in the italic font; the other font is set explicitly
				// because grid items may be reused for other rows.
				if (item.isHidden()) {
					((org.eclipse.swt.widgets.TableItem) gridItem).setFont(mStrikeThroughFont);
				} else {
					((org.eclipse.swt.widgets.TableItem) gridItem).setFont(mNormalFont);
				}
			};

			@Override
			public void fillContextMenu(IMenuManager menuManager) {
				Action addAction = new Action("&Add Referenced Table\tAlt+A") {
					@Override
					public void run() {
						addReferencedTable();
					}
				};
				// canAddReferencedTables() returns true, so the Add entry is enabled; the Add
				// action itself still checks isAllowedToModifyTDE().
				addAction.setEnabled(canAddReferencedTables());
				menuManager.add(addAction);

				menuManager.add(new Separator());

				Action removeAction = new Action("Remove\tDelete") {
					@Override
					public void run() {
						referencedTablesGridCutCopyPasteDelete.delete();
					}
				};
				removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
				// Remove follows canDelete(), which refuses tables also named in the table
				// reference model.
				removeAction.setEnabled(referencedTablesGridCutCopyPasteDelete.canDelete());
				menuManager.add(removeAction);
			}
		};

		referencedTablesGrid.addGridListener(new StudioGridAdapter<ReferencedTableType>() {
			@Override
			public void selectionChanged(List<ReferencedTableType> oldSelection,
					List<ReferencedTableType> newSelection) {
				// With exactly one row selected, the Table Reference section is refilled for it
				// and its read-table hook is opened if it has one; if it has none but a read-table
				// hook of another row was shown, the hook section is cleared. Zero or several
				// selected rows clear the selection and a shown read-table hook.
				if (newSelection.size() == 1) {
					mSelectedReferencedTable = newSelection.get(0);
					refreshTableReferenceSection();
					if (mSelectedReferencedTable.getReadTableHook() != null) {
						refreshHookSection(mSelectedReferencedTable, READ_TABLE_HOOK, true, false);
					} else if (getHookFeature() == READ_TABLE_HOOK) {
						refreshHookSection(null, null, false, false);
					}
				} else {
					mSelectedReferencedTable = null;
					refreshTableReferenceSection();
					if (getHookFeature() == READ_TABLE_HOOK) {
						refreshHookSection(null, null, false, false);
					}
				}
			}
		});
		referencedTablesGrid.addListener(SWT.MouseUp, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// A release on the image column opens the referenced table's InContext model file,
				// named "<table name>.<table model extension>", through its hyperlink handler.
				ReferencedTableType item = referencedTablesGrid.getItem(event);
				int columnIndex = referencedTablesGrid.getColumnIndex(event);
				if (columnIndex == GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN && item != null)
					new InContextModelControl(getProject(), item.getName() + "."
							+ FourglstudioEnums.InContextModelType.table.getFileExtension()).getInContexModelHyperlink(
							getTDE()).linkActivated(null);
			}
		});

		referencedTablesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<ReferencedTableType>(
				referencedTablesGrid) {
			@Override
			public boolean canDragMove() {
				// Rows can be dragged only when the file is checked out and the base class allows
				// it.
				if (isCheckedOut() && super.canDragMove()) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public List<ReferencedTableType> cut() {
				// Cut keeps the selection before delete() clears it, so the removed rows can still
				// be pasted; when editing is refused nothing is removed and an empty list is
				// returned.
				if (isAllowedToModifyTDE()) {
					List<ReferencedTableType> selection = referencedTablesGrid.getSelection();
					delete();
					return selection;
				} else {
					return Collections.emptyList();
				}
			}

			@Override
			public List<ReferencedTableType> copy() {
				return referencedTablesGrid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, ReferencedTableType item, RelativeLocation location,
					Operation operation) {
				// Only the first item's type is checked; paste itself skips items that are not
				// referenced tables.
				if (!items.isEmpty() && items.get(0) instanceof ReferencedTableType) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void paste(List<?> items, ReferencedTableType item, RelativeLocation location, Operation operation) {
				if (isAllowedToModifyTDE()) {
					List<ReferencedTableType> selection = new ArrayList<ReferencedTableType>();
					for (Object o : items) {
						if (o instanceof ReferencedTableType) {
							ReferencedTableType referencedTable = (ReferencedTableType) o;
							// Each pasted item is copied with EcoreUtil.copy, so the model gets
							// new objects that keep the source's reference type and mappings, and
							// the same clipboard can be pasted again.
							ReferencedTableType newReferencedTable = EcoreUtil
									.copy(referencedTable);
							selection.add(newReferencedTable);
							newReferencedTable.setManuallyChanged(true);
							modelVersionNeedsUpdate();
							ReferencedTablesType referencedTables = getTableModel().getTable().getReferencedTables();
							// A model without referenced tables gets its container created on
							// first paste.
							if (referencedTables == null) {
								referencedTables = AdditionalFactory.eINSTANCE.createReferencedTablesType();
								getTableModel().getTable().setReferencedTables(referencedTables);
							}
							referencedTables.getReferencedTable().add(newReferencedTable);
							// Set after the add so getNextSequenceNumber sees the other entries;
							// it skips the item itself. Example: pasting table A when entries A(1)
							// and A(2) exist gives A(3).
							newReferencedTable.setSequenceNumber(getNextSequenceNumber(newReferencedTable));
						}
					}
					modelVersionNeedsUpdate();
					getValidateTableModel().validateReferencedTableModels(getTableModel());
					setProblemMarkers(getEditor().getProblems());
					referencedTablesGrid.refresh();
					// The pasted copies become the selection, which refills the Table Reference
					// section for a single pasted row.
					referencedTablesGrid.setSelection(selection);
				}
			}

			@Override
			public boolean canDelete() {
				// Deletion is refused if any selected entry has the same name as an entry of the
				// model returned by getTableReferenceModel(); only when no name matches does the
				// base class decide. That model must have a ReferencedTablesType container.
				List<ReferencedTableType> items = referencedTablesGrid.getSelection();
				for (ReferencedTableType selectedReferencedTable : items) {
					if (selectedReferencedTable != null) {
						InContextImplementationModel tableRefModel = getTableModelEditor().getTableReferenceModel();
						for (ReferencedTableType referencedTable : tableRefModel.getTable().getReferencedTables()
								.getReferencedTable()) {
							if (referencedTable.getName().equals(selectedReferencedTable.getName())) {
								return false;
							}
						}
					}
				}

				return super.canDelete();
			}

			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					// Rows exist only when the container exists (getItems returns none otherwise),
					// so getReferencedTables() is non-null here.
					for (ReferencedTableType referencedTable : referencedTablesGrid.getSelection()) {
						getTableModel().getTable().getReferencedTables().getReferencedTable().remove(referencedTable);
					}
					modelVersionNeedsUpdate();
					getValidateTableModel().validateReferencedTableModels(getTableModel());
					setProblemMarkers(getEditor().getProblems());
					referencedTablesGrid.refresh();
					referencedTablesGrid.clearSelection();
				}
			}
		};
	}

	/**
	 * Combo editor for a referenced table's name. It lists cached tables as "NAME - DESCRIPTION",
	 * leaving out names already used by other entries so a name appears once in the list.
	 */
	private StudioGridEditor<?> createReferencedTableTableEditor(final ReferencedTableType item) {
		return new StudioGridComboEditor<String>() {
			@Override
			protected String[] getValues() {
				List<String> tables = new ArrayList<String>();
				FourglCache dpc = FourglCache.getDefault(getProject());

				for (FourglTable table : dpc.getAllTables().values()) {
					List<ReferencedTableType> refTables =
							(List<ReferencedTableType>) getTableModel().getTable().getReferencedTables()
									.getReferencedTable();
					boolean alreadyInUSe = false;
					for (ReferencedTableType refTable : refTables) {
						// The edited entry itself is skipped, so its current name stays
						// selectable.
						if (refTable != item && refTable.getName().equals(table.getName())) {
							alreadyInUSe = true;
							break;
						}
					}
					if (!alreadyInUSe) {
						tables.add(table.getName() + MINUS_SPERATOR + table.getDescription());
					}
				}
				return tables.toArray(new String[0]);
			}

			@Override
			protected String getLabel(String value) {
				return value;
			}

			@Override
			protected String getModelValue() {
				return item.getName();
			}

			@Override
			protected void setModelValue(String value) {
				// Keeps only the text before the first separator. Example: "A - Customers" becomes
				// "A"; a typed value without the separator is stored as typed.
				if (value != null && value.indexOf(MINUS_SPERATOR) != -1) {
					value = value.substring(0, value.indexOf(MINUS_SPERATOR));
				}
				// A null value or a name different from the stored one counts as a change; an
				// equal name does nothing.
				if (value == null || !value.equals(item.getName())) {
					if (isAllowedToModifyTDE()) {
						item.setName(value);
						item.setManuallyChanged(true);

						modelVersionNeedsUpdate();
						// Only the renamed entry is revalidated, against its own model version.
						getValidateTableModel().validateReferencedTableModel(getTableModel(),
								item, item.getModelVersion());
						setProblemMarkers(getEditor().getProblems());
						// Refreshed because the To column offers the fields of the referenced
						// table, which change with its name.
						fieldMappingsGrid.refresh();
						refreshFieldMappingButtons();
						refreshTableReferenceSection();
						if (item.getReadTableHook() != null) {
							refreshHookSection(item, READ_TABLE_HOOK, true, false);
						} else if (getHookFeature() == READ_TABLE_HOOK) {
							refreshHookSection(null, null, false, false);
						}
					} else {
						// When editing is refused the editor shows the stored name again.
						setEditorValue(getModelValue());
					}

				}
			}
		};
	}

	/**
	 * Check-box editor for the hidden flag of one referenced table.
	 */
	private StudioGridEditor<Boolean> createReferencedTableHiddenEditor(final ReferencedTableType item) {
		return new StudioGridCheckboxEditor() {
			@Override
			protected Boolean getModelValue() {
				return item.isHidden();
			}

			@Override
			protected void setModelValue(Boolean value) {
				if (isAllowedToModifyTDE()) {
					item.setHidden(value);
					getValidateTableModel().validateReferencedTableModel(getTableModel(), item,
							item.getModelVersion());
					// Refreshes the Table Reference section because a hidden entry disables its
					// type combo, mandatory box, read hook link and field mappings.
					refreshTableReferenceSection();
					getTableModel().setManuallyChanged(true);
					modelVersionNeedsUpdate();
					setProblemMarkers(getEditor().getProblems());
				} else {
					// When editing is refused the check box shows the stored value again.
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private void createTableReferenceSection(Composite aComposite) {
		mSectionTableReference = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
		mSectionTableReference.setText(TITLE_TABLE_REFERENCE);
		mSectionTableReference.setClient(getTableReferenceSection(mSectionTableReference));
	}

	/**
	 * Three columns: type row, read hook link, mandatory row spanning all three, then the mapping
	 * grid spanning two columns and three rows so the Add, Up and Down buttons stack in the third
	 * column.
	 */
	private Control getTableReferenceSection(Section aSection) {
		Composite sectionClient = toolkit.createComposite(aSection);
		sectionClient.setLayout(new GridLayout(3, false));

		mSectionTableReferenceMessage = super.createFormText(sectionClient);

		createTypeEntry(sectionClient);

		mTableReadHookLink = toolkit.createHyperlink(sectionClient, "TableRead Hook", SWT.NONE);
		mTableReadHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			/**
			 * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
			 */
			@Override
			public void linkActivated(HyperlinkEvent aEvent) {
				if (mSelectedReferencedTable != null) {
					if (mSelectedReferencedTable.getReadTableHook() != null) {
						refreshHookSection(mSelectedReferencedTable, READ_TABLE_HOOK, true, true);
					} else if (getHookFeature() == READ_TABLE_HOOK) {
						refreshHookSection(null, null, false, false);
					}
				}
			}
		});
		// Starts disabled; refreshTableReferenceSection enables it only for a visible entry whose
		// reference type is a read-table hook.
		mTableReadHookLink.setEnabled(false);

		// Row for mandatory
		createMandatoryEntry(sectionClient);

		// Row for grid
		createFieldMappingGrid(sectionClient);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		gd.verticalSpan = 3;
		fieldMappingsGrid.setLayoutData(gd);

		// add/up/down buttons
		mBtnAdd = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
		mBtnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent aEvent) {
				addFieldMapping();
			}
		});
		gd = new GridData(SWT.FILL, SWT.TOP, false, false);
		mBtnAdd.setLayoutData(gd);

		mBtnUp = toolkit.createButton(sectionClient, "U&p", SWT.PUSH);
		mBtnUp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent aEvent) {
				moveUpFieldMapping();
			}
		});
		gd = new GridData(SWT.FILL, SWT.TOP, false, false);
		mBtnUp.setLayoutData(gd);

		mBtnDown = toolkit.createButton(sectionClient, "&Down", SWT.PUSH);
		mBtnDown.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent aEvent) {
				moveDownFieldMapping();
			}
		});
		gd = new GridData(SWT.FILL, SWT.TOP, false, false);
		mBtnDown.setLayoutData(gd);

		return sectionClient;
	}

	/**
	 * Builds the combo that switches the selected referenced table between the TableReferenceType
	 * kinds.
	 */
	private void createTypeEntry(Composite parent) {
		toolkit.createLabel(parent, "Type:");
		mTableReferenceTypeCombo = new ComboViewer(new CCombo(parent, SWT.BORDER));
		toolkit.adapt(mTableReferenceTypeCombo.getControl(), true, true);
		GridData gd = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
		mTableReferenceTypeCombo.getControl().setLayoutData(gd);

		mTableReferenceTypeCombo.setContentProvider(new ListContentProvider() {
			public Object[] getElements(Object aInputElement) {
				return FourglstudioEnums.TableReferenceType.values();
			}
		});
		mTableReferenceTypeCombo.setLabelProvider(new LabelProvider() {
			public String getText(Object aElement) {
				return ((FourglstudioEnums.TableReferenceType) aElement).getItemName();
			}
		});
		mTableReferenceTypeCombo.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent aEvent) {
				FourglstudioEnums.TableReferenceType newType =
						(FourglstudioEnums.TableReferenceType) ((StructuredSelection) aEvent.getSelection())
								.getFirstElement();
				// A change replaces the reference kind: the feature is looked up by the enum's
				// item index in the ReferencedTableType EClass and a new object of that feature's
				// type is created. The current mappings are read before the four references are
				// cleared, because getFieldMappingsType reads through the current reference; they
				// are then attached to the new object. Example: switching from where to refers
				// keeps the mappings; setFieldMappingsType(EObject, ...) attaches them only to
				// refers, nested query and where objects.
				if (newType != null && newType != getTableReferenceType(mSelectedReferencedTable) && isAllowedToModifyTDE()) {
					EStructuralFeature newRefFeature =
							EModelUtil.getFeature(AdditionalPackage.eINSTANCE.getReferencedTableType(),
									newType.getItemIndex());
					EObject eObject =
							AdditionalPackage.eINSTANCE.getEFactoryInstance().create((EClass) newRefFeature.getEType());
					FieldMappingsType fm =
							getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
					// All four kinds are cleared so the entry holds only the new one;
					// getTableReferenceType picks the first non-null kind, so a leftover one would
					// take precedence.
					mSelectedReferencedTable.setRefers(null);
					mSelectedReferencedTable.setWhere(null);
					mSelectedReferencedTable.setNestedQuery(null);
					mSelectedReferencedTable.setReadTableHook(null);
					mSelectedReferencedTable.eSet(newRefFeature, eObject);
					setFieldMappingsType(eObject, fm);
					mSelectedReferencedTable.setManuallyChanged(true);
					refreshTableReferenceSection();
					// A new read-table hook is opened in the hook section; otherwise a read-table
					// hook left open is cleared.
					if (mSelectedReferencedTable.getReadTableHook() != null) {
						refreshHookSection(mSelectedReferencedTable, READ_TABLE_HOOK, true, false);
					} else if (getHookFeature() == READ_TABLE_HOOK) {
						refreshHookSection(null, null, false, false);
					}
					getValidateTableModel().validateTableReferenceFieldMapping(getTableModel(),
							mSelectedReferencedTable);
					setProblemMarkers(getEditor().getProblems());
				}
			}
		});
		// Input is only a token; the content provider returns all enum values.
		mTableReferenceTypeCombo.setInput(this);
	}

	private void createMandatoryEntry(Composite parent) {
		mFrmMandatory = super.createCheckBox(parent, "Mandatory"); //$NON-NLS-1$
		GridData gd = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
		gd.horizontalSpan = 3;
		mFrmMandatory.setLayoutData(gd);

		mFrmMandatory.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// The flag lives on the refers reference, so it only changes when the selected
					// entry has one and the box differs from the stored value.
					if (mSelectedReferencedTable != null
							&& mSelectedReferencedTable.getRefers() != null
							&& mSelectedReferencedTable.getRefers().isMandatory() != mFrmMandatory.getSelection()
							&& isAllowedToModifyTDE()) {
						mSelectedReferencedTable.getRefers().setMandatory(mFrmMandatory.getSelection());
						mSelectedReferencedTable.setManuallyChanged(true);
						modelVersionNeedsUpdate();
					}
				} else {
					// When editing is refused the whole page is reloaded so the check box shows
					// the stored value again.
					initPage();
				}
			}
		});
	}

	/**
	 * Builds the grid of From/To field mappings of the selected referenced table, its selection
	 * listener and its cut/copy/paste/delete handling.
	 */
	private void createFieldMappingGrid(final Composite parent) {
		fieldMappingsGrid = new StudioGrid<FieldMappingType>(parent, 8388608, StudioGrid.GridType.TABLE, getToolkit()) {

			public int getColumnCount() {
				return 2;
			}

			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
				case GRID_FIELD_MAPPING_FROM_COLUMN:
					return "From";
				case GRID_FIELD_MAPPING_TO_COLUMN:
					return "To";
				default:
					return "";
				}
			}

			public int getColumnWidth(int columnIndex) {
				return 150;
			}

			public FieldMappingType[] getItems() {
				// Rows come from the selected referenced table's current reference kind; with no
				// selection or a read-table hook there are none.
				FieldMappingsType fieldMappings =
						getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
				if (fieldMappings != null) {
					return fieldMappings.getFieldMapping().toArray(new FieldMappingType[0]);
				} else {
					return new FieldMappingType[0];
				}
			}

			public String getCellText(FieldMappingType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_FIELD_MAPPING_FROM_COLUMN:
					return item.getFieldFrom();
				case GRID_FIELD_MAPPING_TO_COLUMN:
					return item.getFieldTo();
				default:
					return "";
				}
			}

			public Image getCellImage(FieldMappingType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_FIELD_MAPPING_FROM_COLUMN:
					if (fieldMappingProblems.containsKey(item)) {
						return FourglstudioUiPlugin.getImage("error.gif");
					}
					break;
				}
				return null;
			}

			// Both columns can be edited for every row.
			public boolean isCellEditable(FieldMappingType item, int columnIndex) {
				return true;
			}

			public StudioGridEditor<?> getCellEditor(FieldMappingType item, int columnIndex, Composite aParent) {
				switch (columnIndex) {
				case GRID_FIELD_MAPPING_FROM_COLUMN:
					return createFieldMappingFromEditor(item);
				case GRID_FIELD_MAPPING_TO_COLUMN:
					return createFieldMappingToEditor(item);
				default:
					return null;
				}
			}

			public String getToolTipAt(FieldMappingType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_FIELD_MAPPING_FROM_COLUMN:
					if (fieldMappingProblems.containsKey(item)) {
						return fieldMappingProblems.get(item).getProblemText();
					}
					break;
				default:
					break;
				}
				return super.getToolTipAt(item, columnIndex);
			}

			public void fillContextMenu(IMenuManager menuManager) {
				Action addAction = new Action("&Add Field Mapping\tAlt+A") {
					@Override
					public void run() {
						addFieldMapping();
					}
				};
				addAction.setEnabled(canAddFieldMapping());
				menuManager.add(addAction);

				menuManager.add(new Separator());

				Action removeAction = new Action("Remove\tDelete") {
					@Override
					public void run() {
						fieldMappingsGridCutCopyPasteDelete.delete();
					}
				};
				removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
				removeAction.setEnabled(fieldMappingsGridCutCopyPasteDelete.canDelete());
				menuManager.add(removeAction);

				menuManager.add(new Separator());

				Action upAction = new Action("U&p\tAlt+P") {
					@Override
					public void run() {
						moveUpFieldMapping();
					}
				};
				upAction.setEnabled(canMoveUpFieldMappings());
				menuManager.add(upAction);

				Action downAction = new Action("&Down\tAlt+D") {
					@Override
					public void run() {
						moveDownFieldMapping();
					}
				};
				downAction.setEnabled(canMoveDownFieldMappings());
				menuManager.add(downAction);
			}
		};

		fieldMappingsGrid.addGridListener(new StudioGridAdapter<FieldMappingType>() {
			@Override
			public void selectionChanged(List<FieldMappingType> oldSelection, List<FieldMappingType> newSelection) {
				// The mapping being left is validated before the selection moves, so its problem
				// markers update when the user leaves the row.
				if (mSelectedFieldMapping != null) {
					validateMappingItem(mSelectedFieldMapping);
				}
				if (newSelection.size() == 1) {
					mSelectedFieldMapping = newSelection.get(0);
				} else {
					mSelectedFieldMapping = null;
				}
				// Up and Down depend on the selected mapping's position, so the buttons follow
				// every selection change.
				refreshFieldMappingButtons();
			}
		});

		fieldMappingsGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<FieldMappingType>(fieldMappingsGrid) {
			@Override
			public boolean canDragMove() {
				// Rows can be dragged only when the file is checked out and the base class allows
				// it.
				if (isCheckedOut() && super.canDragMove()) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public List<FieldMappingType> cut() {
				// Cut keeps the selection before delete() clears it; when editing is refused
				// nothing is removed and an empty list is returned.
				if (isAllowedToModifyTDE()) {
					List<FieldMappingType> selection = fieldMappingsGrid.getSelection();
					delete();
					return selection;
				} else {
					return Collections.emptyList();
				}
			}

			@Override
			public List<FieldMappingType> copy() {
				return fieldMappingsGrid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, FieldMappingType item, RelativeLocation location,
					Operation operation) {
				if (!items.isEmpty() && items.get(0) instanceof FieldMappingType) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void paste(List<?> items, FieldMappingType item, RelativeLocation location, Operation operation) {
				if (isAllowedToModifyTDE()) {
					List<FieldMappingType> selection = new ArrayList<FieldMappingType>();
					for (Object o : items) {
						if (o instanceof FieldMappingType) {
							FieldMappingType fieldMapping = (FieldMappingType) o;
							// Mappings are pasted only while a referenced table is selected; each
							// is an EcoreUtil copy so the clipboard objects stay out of the model.
							if (mSelectedReferencedTable != null && isAllowedToModifyTDE()) {
								FieldMappingType newFieldMapping = EcoreUtil.copy(fieldMapping);
								selection.add(newFieldMapping);
								FieldMappingsType fieldMappings =
										getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
								// The mappings container is created on first paste for the current
								// reference kind.
								if (fieldMappings == null) {
									fieldMappings = AdditionalFactory.eINSTANCE.createFieldMappingsType();
									setFieldMappingsType(getTableReferenceType(mSelectedReferencedTable),
											fieldMappings);
								}
								fieldMappings.getFieldMapping().add(newFieldMapping);
								mSelectedReferencedTable.setManuallyChanged(true);
								modelVersionNeedsUpdate();
							}
						}
					}
					fieldMappingsGrid.refresh();
					fieldMappingsGrid.setSelection(selection);
				}
			}

			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					// Rows exist only when the mappings container exists, so it is non-null
					// whenever something is selected.
					FieldMappingsType mappings =
							getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
					for (FieldMappingType fieldMapping : fieldMappingsGrid.getSelection()) {
						mappings.getFieldMapping().remove(fieldMapping);
					}
					modelVersionNeedsUpdate();
					// Only the selected referenced table's mappings are revalidated.
					getValidateTableModel().validateTableReferenceFieldMapping(getTableModel(),
							mSelectedReferencedTable);
					setProblemMarkers(getEditor().getProblems());
					fieldMappingsGrid.refresh();
					fieldMappingsGrid.clearSelection();
				}
			}
		};
	}

	/**
	 * Combo editor for the From field: it offers the non-special fields of this model's own table,
	 * sorted by name.
	 */
	private StudioGridEditor<?> createFieldMappingFromEditor(final FieldMappingType item) {
		return new StudioGridComboEditor<FourglTableField>() {
			@Override
			protected void init(Composite parent) {
				super.init(parent);
				getControl().addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// Leaving the combo with no entry chosen (index -1) removes the mapping,
						// so a row added by Add vanishes if no field was picked.
						int selectedIndex = ((CCombo) e.getSource()).getSelectionIndex();
						if (selectedIndex == -1 && isAllowedToModifyTDE()) {
							final FieldMappingsType container =
									((FieldMappingsType) item.eContainer());
							container.getFieldMapping().remove(item);
							mSelectedReferencedTable.setManuallyChanged(true);
							modelVersionNeedsUpdate();
							fieldMappingsGrid.refresh();
						}
					}
				});
			}

			@Override
			protected FourglTableField[] getValues() {
				return getSortedTableFields(getTableModel().getTable().getName()).values().toArray(
						new FourglTableField[0]);
			}

			@Override
			protected String getLabel(FourglTableField value) {
				return value.getName() + MINUS_SPERATOR + value.getDescription();
			}

			@Override
			protected FourglTableField getModelValue() {
				// Looks the stored name up in the sorted map; a name not present there gives null.
				return getSortedTableFields(getTableModel().getTable().getName())
						.get(item.getFieldFrom());
			}

			@Override
			protected void setModelValue(FourglTableField value) {
				// Null choices are ignored; equal names do nothing.
				if (value != null && !item.getFieldFrom().equals(value.getName())) {
					if (isAllowedToModifyTDE()) {
						item.setFieldFrom(value.getName());
						mSelectedReferencedTable.setManuallyChanged(true);
						modelVersionNeedsUpdate();
					} else {
						setEditorValue(getModelValue());
					}
				}
			}
		};
	}

	/**
	 * Combo editor for the To field: it offers the non-special fields of the selected referenced
	 * table, or none without a selection.
	 */
	private StudioGridEditor<?> createFieldMappingToEditor(final FieldMappingType item) {
		return new StudioGridComboEditor<FourglTableField>() {
			@Override
			protected FourglTableField[] getValues() {
				if (mSelectedReferencedTable != null) {
					return getSortedTableFields(mSelectedReferencedTable.getName()).values().toArray(
							new FourglTableField[0]);
				} else {
					return new FourglTableField[0];
				}
			}

			@Override
			protected String getLabel(FourglTableField value) {
				return value.getName() + MINUS_SPERATOR + value.getDescription();
			}

			@Override
			protected FourglTableField getModelValue() {
				if (mSelectedReferencedTable != null) {
					// Looks the stored name up in the referenced table's fields; null without a
					// selection or a match.
					return getSortedTableFields(mSelectedReferencedTable.getName()).get(item.getFieldTo());
				} else {
					return null;
				}
			}

			@Override
			protected void setModelValue(FourglTableField value) {
				if (value != null && !item.getFieldTo().equals(value.getName())) {
					if (isAllowedToModifyTDE()) {
						item.setFieldTo(value.getName());
						mSelectedReferencedTable.setManuallyChanged(true);
						modelVersionNeedsUpdate();
					} else {
						setEditorValue(getModelValue());
					}
				}
			}
		};
	}

	// //
	// Hook section
	// //
	private void createHookSection(Composite parent) {
		// The hook section is added to the form body directly and created non-editable;
		// refreshHookSection later sets container, feature and editability.
		mSectionHook = toolkit.createSection(parent, ExpandableComposite.TITLE_BAR);
		mSectionHook.setText(TITLE_HOOK);
		mSectionHook.setClient(getHookSection(mSectionHook, false));
	}

	// ////
	// INIT SECTION
	// ////
	private void initPage() {
		// Modify listeners are switched off while widgets are filled, so programmatic setText and
		// setSelection calls do not write back into the model.
		setEnabledModifyListeners(false);

		// The open hook is remembered before the refresh, then looked up again in the current
		// model by findMatchingModelObject, so a model-level or read-table hook stays open after
		// the model is reloaded.
		EModelObject hookContainerToRestore = getHookContainer();
		org.eclipse.emf.ecore.EStructuralFeature hookFeatureToRestore = getHookFeature();

		refreshGeneralInformationSection();
		refreshDrillbackSection();
		refreshReferencedTablesSection();
		refreshTableReferenceSection();
		// The hook is reopened with its previous editability but without taking focus.
		refreshHookSection(findMatchingModelObject(hookContainerToRestore, getTableModel()),
				hookFeatureToRestore, isHookEditable(), false);

		setEnabledModifyListeners(true);
	}

	private void refreshGeneralInformationSection() {
		mFrmTable.setText(getTableModel().getTable().getName(), false, false);

		// get description of table
		FourglTable tableDetails = FourglCache.getDefault(getProject()).getTable(getTableModel().getTable().getName());
		// Tables not found in the cache show a fixed row of asterisks instead of a description.
		mFrmTableDesc.setText(tableDetails != null ? tableDetails.getDescription() : "***************", false, false); //$NON-NLS-1$

		// Tells the section these controls changed size so layout() recomputes them for the new
		// texts.
		mSectionGeneralInformation
				.changed(new Control[] { mLinkTable, mFrmTable, mFrmTableDesc });
		mSectionGeneralInformation.layout();
	}

	/**
	 * Fills the drillback widgets from the model. The session is loaded first because the
	 * description, radio enablement and index list all depend on mDrillbackSession.
	 */
	private void refreshDrillbackSection() {
		DrillbackType drillback = getTableModel().getTable().getDrillback();
		loadDrillbackSessionIfNeeded();
		// Without a drillback everything is cleared and disabled, so the radio and combo handlers,
		// which expect a drillback, cannot run.
		if (drillback == null) {
			mDrillbackSessionText.setText("");
			mDrillbackSessionDesc.setText("", false, false); //$NON-NLS-1$

			mDrillbackSingleOcc.setSelection(false);
			mDrillbackSingleOcc.setEnabled(false);
			mDrillbackMultiOcc.setSelection(false);
			mDrillbackMultiOcc.setEnabled(false);

			mDrillbackIndicesCombo.getControl().setEnabled(false);
		} else {
			if (drillback.getSession() != null) {
				mDrillbackSessionText.setText(drillback.getSession());
				if (mDrillbackSession != null) {
					mDrillbackSessionDesc.setText(mDrillbackSession.description, false, false);
				} else {
					mDrillbackSessionDesc.setText("", false, false); //$NON-NLS-1$
				}
			} else {
				mDrillbackSessionText.setText("");
				mDrillbackSessionDesc.setText("", false, false); //$NON-NLS-1$
			}
			// A session hook replaces the session name, so the text box and Browse button are
			// disabled while it exists.
			mDrillbackSessionText.setEnabled(drillback.getSessionHook() == null);
			mDrillbackSessionButton.setEnabled(drillback.getSessionHook() == null);

			mDrillbackSingleOcc.setSelection(drillback.getMode() == ModeType.SINGLE_OCC);
			// Mode can be chosen only without a mode hook, and only when the session is loaded or
			// defined by a hook. Example: a session name whose load failed leaves both radios
			// disabled.
			mDrillbackSingleOcc.setEnabled(drillback.getModeHook() == null
					&& (mDrillbackSession != null || drillback.getSessionHook() != null));

			mDrillbackMultiOcc.setSelection(drillback.getMode() == ModeType.MULTI_OCC);
			mDrillbackMultiOcc.setEnabled(drillback.getModeHook() == null
					&& (mDrillbackSession != null || drillback.getSessionHook() != null));

			// Refresh picks up the rebuilt mDrillbackIndices. The entry whose position equals the
			// stored session index is selected; if none matches, the combo's selection is not
			// changed here.
			mDrillbackIndicesCombo.refresh();
			if (mDrillbackSession != null) {
				mDrillbackIndicesCombo.getControl().setEnabled(true);
				for (DrillbackIndex drillbackIndex : mDrillbackIndices) {
					if (drillbackIndex.tableIndexPosition == drillback.getSessionIndex()) {
						mDrillbackIndicesCombo.setSelection(new StructuredSelection(drillbackIndex));
						break;
					}
				}
			} else {
				mDrillbackIndicesCombo.getControl().setEnabled(false);
			}
		}
	}

	private void refreshReferencedTablesSection() {
		referencedTablesGrid.refresh();
	}

	/**
	 * Fills the Table Reference section for mSelectedReferencedTable or disables it without a
	 * selection; also callable from elsewhere in the package.
	 */
	final void refreshTableReferenceSection() {
		if (mSelectedReferencedTable != null) {
			FourglstudioEnums.TableReferenceType tableRefType =
					getTableReferenceType(mSelectedReferencedTable);
			if (tableRefType != null) {
				mTableReferenceTypeCombo.setSelection(new StructuredSelection(tableRefType));
			} else {
				// An entry without any reference kind shows an empty type combo.
				mTableReferenceTypeCombo.setSelection(new StructuredSelection());
			}
			mTableReferenceTypeCombo.refresh();
			mTableReferenceTypeCombo.getControl().setEnabled(!mSelectedReferencedTable.isHidden());

			// getRefers() is only read when the type is refers, which getTableReferenceType
			// returns only for a non-null refers reference.
			mFrmMandatory.setSelection(FourglstudioEnums.TableReferenceType.refers.equals(tableRefType)
					&& mSelectedReferencedTable.getRefers().isMandatory());
			mFrmMandatory.setEnabled(FourglstudioEnums.TableReferenceType.refers.equals(tableRefType)
					&& !mSelectedReferencedTable.isHidden());

			mTableReadHookLink.setEnabled(FourglstudioEnums.TableReferenceType.readTableHook.equals(tableRefType)
					&& !mSelectedReferencedTable.isHidden());
			fieldMappingsGrid.refresh();
			// Mappings can be edited only for a visible entry that is not driven by a read-table
			// hook.
			boolean enabled =
					!mSelectedReferencedTable.isHidden() && mSelectedReferencedTable.getReadTableHook() == null;
			fieldMappingsGrid.setEnabled(enabled);
		} else {
			mTableReferenceTypeCombo.refresh();
			mTableReferenceTypeCombo.getControl().setEnabled(false);
			mFrmMandatory.setEnabled(false);
			mTableReadHookLink.setEnabled(false);
			fieldMappingsGrid.refresh();
			fieldMappingsGrid.setEnabled(false);
		}
		// Runs in both branches so Add, Up and Down always match the current selection.
		refreshFieldMappingButtons();
	}

	/**
	 * Enables Add, Up and Down from the same checks the context menu uses.
	 */
	private void refreshFieldMappingButtons() {
		mBtnAdd.setEnabled(canAddFieldMapping());
		mBtnUp.setEnabled(canMoveUpFieldMappings());
		mBtnDown.setEnabled(canMoveDownFieldMappings());
	}

	@Override
	protected void refreshHookSection(EModelObject hookContainer,
			org.eclipse.emf.ecore.EStructuralFeature hookFeature, boolean isEditable, boolean setFocus) {

		// After the base class shows the hook, a read-table hook's container is selected in the
		// referenced-tables grid so the grid and the hook section point at the same entry.
		super.refreshHookSection(hookContainer, hookFeature, isEditable, setFocus);

		if (getHookContainer() instanceof ReferencedTableType) {
			referencedTablesGrid.setSelection((ReferencedTableType) getHookContainer());
		}
	}

	/**
	 * Maps a hook container from before a reload to its counterpart in model: the model itself for
	 * model-level hooks, or the referenced table with the same name and sequence number. Drillback
	 * containers and unmatched tables give null, so their hook is not restored.
	 */
	private EModelObject findMatchingModelObject(EModelObject hookContainer,
			InContextImplementationModel model) {
		if (hookContainer instanceof InContextImplementationModel) {
			return model;
		} else if (hookContainer instanceof ReferencedTableType) {
			ReferencedTableType oldRefTable = (ReferencedTableType) hookContainer;
			ReferencedTablesType referencedTables = model.getTable().getReferencedTables();
			if (referencedTables != null) {
				for (ReferencedTableType refTable : referencedTables.getReferencedTable()) {
					if (refTable.getName().equals(oldRefTable.getName())
							&& refTable.getSequenceNumber() == oldRefTable.getSequenceNumber()) {
						return refTable;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Open the browse session dialog and use the selected session as drillback session.
	 */
	private void openBrowseSessionsDialog() {
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getProject());
		// The first two characters of the TDE name are passed as the package to search in.
		String strPackage = getTDE().getName().substring(0, 2);
		brwSessionsDialog.setErpPackage(strPackage);
		brwSessionsDialog.setSearchPattern(mDrillbackSessionText.getText());
		// Only maintain and display sessions whose main table is this model's table are offered.
		brwSessionsDialog.setAllowedSessionTypes(new FourglstudioEnums.SessionType[] {
				FourglstudioEnums.SessionType.Maintain,
				FourglstudioEnums.SessionType.Display });
		brwSessionsDialog.setAllowedMainTable(getTableModel().getTable().getName());
		if (brwSessionsDialog.open() == Dialog.OK) {
			List<String> selectedItem = brwSessionsDialog.getReturnObject();
			// The first returned item is used; it must differ from the current text. The drillback
			// is then set up as in the text box's focus handler: SINGLE_OCC and index 1.
			if (selectedItem != null && !selectedItem.get(0).equals(mDrillbackSessionText.getText())
					&& isAllowedToModifyTDE()) {
				DrillbackType drillback = createDrillbackIfNotExists();
				drillback.setSession(selectedItem.get(0));
				drillback.setMode(ModeType.SINGLE_OCC);
				drillback.setSessionIndex(1);
				drillback.setManuallyChanged(true);
				refreshDrillbackSection();
				getValidateTableModel().validateDrillbackSession(getTableModel());
				setProblemMarkers(getEditor().getProblems());
			}
		}
	}

	/**
	 * 
	 * @return the fields information
	 */
	private SortedMap<String, FourglTableField> getSortedTableFields(String tableName) {
		// Returns the non-special fields of the named table keyed by name, so combos list them
		// alphabetically. It returns an empty map when no referenced table is selected or the
		// table is not in the cache, which also empties the From combo.
		SortedMap<String, FourglTableField> fields = new TreeMap<String, FourglTableField>();
		if (mSelectedReferencedTable != null) {
			FourglTable table = FourglCache.getDefault(getProject()).getTableWithDetails(tableName);

			if (table != null) {

				for (FourglTableField field : table.getTableFields().values()) {
					if (!field.isSpecialField()) {
						fields.put(field.getName(), field);
					}
				}

			}
		}
		return fields;
	}

	/**
	 * Adding referenced tables is never blocked here; addReferencedTable checks modification
	 * rights itself.
	 */
	private boolean canAddReferencedTables() {
		return true;
	}

	/**
	 * Adds an entry with an empty name and a where reference holding an empty mappings container,
	 * so a new entry starts with type where and can take mappings at once. Editing starts on it
	 * right away so a table name gets picked.
	 */
	private void addReferencedTable() {
		if (isAllowedToModifyTDE()) {
			ReferencedTableType newReferencedTable = AdditionalFactory.eINSTANCE.createReferencedTableType();
			newReferencedTable.setName("");
			WhereType whereType = AdditionalFactory.eINSTANCE.createWhereType();
			FieldMappingsType mappingsType = AdditionalFactory.eINSTANCE.createFieldMappingsType();
			whereType.setFieldMappings(mappingsType);
			newReferencedTable.setWhere(whereType);
			if (getTableModel().getTable().getReferencedTables() == null) {
				getTableModel().getTable().setReferencedTables(
						AdditionalFactory.eINSTANCE.createReferencedTablesType());

			}
			getTableModel().getTable().getReferencedTables().getReferencedTable().add(newReferencedTable);
			modelVersionNeedsUpdate();
			newReferencedTable.setManuallyChanged(true);
			newReferencedTable.setSequenceNumber(1);

			referencedTablesGrid.refresh();
			referencedTablesGrid.startEditing(newReferencedTable);
		}
	}

	/**
	 * Mappings can be added only for a selected, visible entry without a read-table hook; the same
	 * rule gates Up and Down.
	 */
	private boolean canAddFieldMapping() {
		if (mSelectedReferencedTable != null && mSelectedReferencedTable.getReadTableHook() == null
				&& !mSelectedReferencedTable.isHidden()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds a mapping with empty From and To and opens its editor; leaving the From combo without a
	 * choice removes it again.
	 */
	private void addFieldMapping() {
		if (mSelectedReferencedTable != null && isAllowedToModifyTDE()) {
			FieldMappingType newFieldMapping = AdditionalFactory.eINSTANCE.createFieldMappingType();
			newFieldMapping.setFieldFrom("");
			newFieldMapping.setFieldTo("");
			FieldMappingsType fieldMappings =
					getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
			// The container is created if the current reference kind has none yet.
			if (fieldMappings == null) {
				fieldMappings = AdditionalFactory.eINSTANCE.createFieldMappingsType();
				setFieldMappingsType(getTableReferenceType(mSelectedReferencedTable), fieldMappings);
			}
			fieldMappings.getFieldMapping().add(newFieldMapping);
			mSelectedReferencedTable.setManuallyChanged(true);
			modelVersionNeedsUpdate();
			fieldMappingsGrid.refresh();
			fieldMappingsGrid.startEditing(newFieldMapping);
		}
	}

	/**
	 * Up is possible when the selected mapping is not first. Example: in [a, b, c] with b
	 * selected, index 1 > 0 gives true.
	 */
	private boolean canMoveUpFieldMappings() {
		if (mSelectedReferencedTable != null && mSelectedReferencedTable.getReadTableHook() == null
				&& !mSelectedReferencedTable.isHidden() && mSelectedFieldMapping != null) {
			FieldMappingsType fieldMappings =
					getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
			if (fieldMappings != null) {
				int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
				if (index > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Moves the selected mapping one place up by removing it and inserting it at index - 1.
	 * Example: b in [a, b, c] gives [b, a, c]. The selection object stays the same, so Up/Down are
	 * refreshed for its new position.
	 */
	private void moveUpFieldMapping() {
		if (mSelectedReferencedTable != null && mSelectedFieldMapping != null) {
			FieldMappingsType fieldMappings =
					getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
			if (fieldMappings != null) {
				int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
				if (index > 0 && isAllowedToModifyTDE()) {
					fieldMappings.getFieldMapping().remove(mSelectedFieldMapping);
					fieldMappings.getFieldMapping().add(index - 1, mSelectedFieldMapping);
					fieldMappingsGrid.refresh();
					refreshFieldMappingButtons();
				}
			}
		}
	}

	/**
	 * Down is possible when the selected mapping is found and is not last. Example: in a list of
	 * 3, index 2 is not below 2, so false.
	 */
	private boolean canMoveDownFieldMappings() {
		if (mSelectedReferencedTable != null && mSelectedReferencedTable.getReadTableHook() == null
				&& !mSelectedReferencedTable.isHidden() && mSelectedFieldMapping != null) {
			FieldMappingsType fieldMappings =
					getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
			if (fieldMappings != null) {
				int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
				if (index >= 0 && index < fieldMappings.getFieldMapping().size() - 1) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Moves the selected mapping one place down by removing it and inserting it at index + 1.
	 * Example: b in [a, b, c] gives [a, c, b].
	 */
	private void moveDownFieldMapping() {
		if (mSelectedReferencedTable != null && mSelectedFieldMapping != null) {
			FieldMappingsType fieldMappings =
					getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
			if (fieldMappings != null) {
				int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
				if (index >= 0 && index < fieldMappings.getFieldMapping().size() - 1 && isAllowedToModifyTDE()) {
					fieldMappings.getFieldMapping().remove(mSelectedFieldMapping);
					fieldMappings.getFieldMapping().add(index + 1, mSelectedFieldMapping);
					fieldMappingsGrid.refresh();
					refreshFieldMappingButtons();
				}
			}
		}
	}

	/**
	 * Replaces the mappings with one "field to itself" mapping per child field of the referenced
	 * table's field named "_index1" that also exists in this model's table. Example: child fields
	 * X and Y with only X in this table give the single mapping X to X. Returns without change
	 * when the referenced table is not cached or no mappings container exists.
	 */
	final void generateFieldMappings(ReferencedTableType referencedTable) {
		FourglTable referencedTableDetails =
				FourglCache.getDefault(getProject()).getTableWithDetails(referencedTable.getName());
		FieldMappingsType mappingsType = getFieldMappingsType(getTableReferenceType(referencedTable));
		if (referencedTableDetails == null || mappingsType == null) {
			return;
		}

		// Existing mappings are cleared before regeneration, so manual mappings are lost.
		mappingsType.getFieldMapping().clear();
		FourglTable currentTableDetails =
				FourglCache.getDefault(getProject()).getTableWithDetails(getTableModel().getTable().getName());
		FourglTableField referencedTableIndex = referencedTableDetails.getTableFields().get("_index1"); //$NON-NLS-1$

		for (String childField : referencedTableIndex.getChildFields().values()) {
			if (currentTableDetails.getTableFields().containsKey(childField)) {
				addFieldMapping(mappingsType, childField, childField);
			}
		}
	}

	/**
	 * Keeps mDrillbackSession matching the drillback's session name, loading it through the CM
	 * component when missing, and rebuilds the index choices. No drillback or an empty name leaves
	 * no session.
	 */
	private void loadDrillbackSessionIfNeeded() {
		DrillbackType drillback = getTableModel().getTable().getDrillback();
		if (drillback == null) {
			mDrillbackSession = null;
		} else {
			String sessionName = drillback.getSession();
			if (sessionName == null || sessionName.isEmpty()) {
				mDrillbackSession = null;
			} else {
				// A cached session with another name is dropped so the new name gets loaded.
				if (mDrillbackSession != null && !sessionName.equals(mDrillbackSession.name)) {
					mDrillbackSession = null;
				}

				if (mDrillbackSession == null) {
					// We do not have the drillback session so we need to load it!
					ICMComponent cmComponent = CMFactory.createCMComponent(getProject());

					try {
						mDrillbackSession =
								(DR_Controller) cmComponent.copyToMemory(sessionName,
										FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
						// Changes to or deletion of the loaded session refresh the drillback
						// section.
						mDrillbackSession.addModelChangedListener(new IModelChangedListener() {
							@Override
							public void fileDeleted() {
								refreshDrillbackSection();
							}

							@Override
							public void modelChanged() {
								refreshDrillbackSection();
							}

							@Override
							public void modelInUse(boolean bInUse) {
								// Do nothing for now
							}

						});
					} catch (Exception ex) {
						// A failed load is logged and leaves no session, which disables the mode
						// radios and index combo in refreshDrillbackSection.
						mDrillbackSession = null;
						IStatus status =
								new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR,
										"Unable to retrieve TDE properties for reference session " + sessionName, ex);
						FourglstudioUiPlugin.log(status);
					}
				}

				// Rebuilt on every call with a non-empty session name; it stays empty unless the
				// session's main table is this editor's table and that table has indices.
				mDrillbackIndices = new ArrayList<TableModelEditorTablesPage.DrillbackIndex>();
				DR_Table table = getTableModelEditor().getTable();
				if (mDrillbackSession != null && table != null && table.getIndex() != null
						&& table.getName().equals(mDrillbackSession.getMainTableName())) {
					List<Index> tableIndices = table.getIndex();
					// First get the indices used in the session and sort them on sequence
					List<IndexUsage> indexUsages =
							new ArrayList<IndexUsage>(mDrillbackSession.ControllerTableRelationship
									.get(0).IndexUsage);
					Collections.sort(indexUsages, new Comparator<IndexUsage>() {
						public int compare(IndexUsage o1, IndexUsage o2) {
							// Sequences are compared as numbers, so "10" sorts after "9" rather
							// than before it.
							Integer sequence1 = Integer.valueOf(o1.sequence);
							Integer sequence2 = Integer.valueOf(o2.sequence);
							return sequence1.compareTo(sequence2);
						}
					});

					for (IndexUsage indexUsage : indexUsages) {
						// Only active usages become choices, compared case-insensitively with the
						// True item name.
						if (indexUsage.getActive().equalsIgnoreCase(FourglstudioEnums.BooleanType.True.getItemName())) {
							int tableIndexPosition = Integer.valueOf(indexUsage.getPosition());
							// Usage positions are 1-based, table index lists 0-based. Example:
							// position "2" takes tableIndices.get(1) and stores 2 as
							// tableIndexPosition.
							Index index = tableIndices.get(tableIndexPosition - 1);
							mDrillbackIndices.add(new DrillbackIndex(index.getDescription(), tableIndexPosition));
						}
					}
				}
			}
		}
	}

	/**
	 * Follows the navigation order: session hook has nothing before it; mode needs a session hook;
	 * index needs a session or mode hook; include needs any drillback hook. Declaration, function
	 * and read-table hooks always have a predecessor, since include and function hooks are always
	 * reachable.
	 */
	@Override
	protected boolean hasPreviousHook() {
		if (getHookFeature() == DRILLBACK_SESSION_HOOK) {
			return false;
		} else if (getHookFeature() == DRILLBACK_MODE_HOOK) {
			if (getTableModel().getTable().getDrillback() == null
					|| getTableModel().getTable().getDrillback().getSessionHook() == null) {
				return false;
			} else {
				return true;
			}
		} else if (getHookFeature() == DRILLBACK_INDEX_HOOK) {
			if (getTableModel().getTable().getDrillback() == null
					|| (getTableModel().getTable().getDrillback().getSessionHook() == null && getTableModel()
					.getTable().getDrillback().getModeHook() == null)) {
				return false;
			} else {
				return true;
			}
		} else if (getHookFeature() == INCLUDE_HOOK) {
			if (getTableModel().getTable().getDrillback() == null
					|| (getTableModel().getTable().getDrillback().getSessionHook() == null
					&& getTableModel().getTable().getDrillback().getModeHook() == null && getTableModel()
					.getTable().getDrillback().getSessionIndexHook() == null)) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Steps back to the nearest earlier hook that exists, skipping missing drillback hooks.
	 * Declaration goes back to include and function to declaration.
	 */
	@Override
	protected void showPreviousHook() {
		if (getHookFeature() == DRILLBACK_MODE_HOOK) {
			if (getTableModel().getTable().getDrillback().getSessionHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_SESSION_HOOK, true, true);
			}
		} else if (getHookFeature() == DRILLBACK_INDEX_HOOK) {
			if (getTableModel().getTable().getDrillback().getModeHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_MODE_HOOK, true, true);
			} else if (getTableModel().getTable().getDrillback().getSessionHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_SESSION_HOOK, true, true);
			}
		} else if (getHookFeature() == INCLUDE_HOOK) {
			if (getTableModel().getTable().getDrillback().getSessionIndexHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_INDEX_HOOK, true, true);
			} else if (getTableModel().getTable().getDrillback().getModeHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_MODE_HOOK, true, true);
			} else if (getTableModel().getTable().getDrillback().getSessionHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_SESSION_HOOK, true, true);
			}
		} else if (getHookFeature() == DECLARATION_HOOK) {
			refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
		} else if (getHookFeature() == FUNCTION_HOOK) {
			refreshHookSection(getTableModel(), DECLARATION_HOOK, true, true);
		} else if (getHookFeature() == READ_TABLE_HOOK) {
			// Keeps the last entry with a read-table hook before the current container; if there
			// is none, navigation returns to the function hook.
			ReferencedTableType previousReferencedTableWithReadTableHook = null;
			if (getTableModel().getTable().getReferencedTables() != null) {
				for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables()
						.getReferencedTable()) {
					if (referencedTable == getHookContainer()) {
						break;
					} else if (referencedTable.getReadTableHook() != null) {
						previousReferencedTableWithReadTableHook = referencedTable;
					}
				}
			}
			if (previousReferencedTableWithReadTableHook != null) {
				refreshHookSection(previousReferencedTableWithReadTableHook, READ_TABLE_HOOK, true, true);
			} else {
				refreshHookSection(getTableModel(), FUNCTION_HOOK, true, true);
			}
		}
	}

	/**
	 * Drillback hooks, include and declaration always have a next hook, because include,
	 * declaration and function are always reachable. Function has a next hook only if some
	 * referenced table has a read-table hook; a read-table hook only if a later entry has one.
	 */
	@Override
	protected boolean hasNextHook() {
		if (getHookFeature() == DRILLBACK_SESSION_HOOK || getHookFeature() == DRILLBACK_MODE_HOOK
				|| getHookFeature() == DRILLBACK_INDEX_HOOK || getHookFeature() == INCLUDE_HOOK) {
			return true;
		} else if (getHookFeature() == DECLARATION_HOOK) {
			return true;
		} else if (getHookFeature() == FUNCTION_HOOK) {
			if (getTableModel().getTable().getReferencedTables() != null) {
				for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables()
						.getReferencedTable()) {
					if (referencedTable.getReadTableHook() != null) {
						return true;
					}
				}
			}
			return false;
		} else if (getHookFeature() == READ_TABLE_HOOK) {
			boolean passedCurrentSelection = false;
			if (getTableModel().getTable().getReferencedTables() != null) {
				for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables()
						.getReferencedTable()) {
					if (passedCurrentSelection) {
						if (referencedTable.getReadTableHook() != null) {
							return true;
						}
					} else {
						// Stays false until the current container is met; entries up to and
						// including it are not candidates.
						passedCurrentSelection = referencedTable == getHookContainer();
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Steps forward to the next existing hook: missing mode and index hooks are skipped on the way
	 * to include, then declaration, function, and the read-table hooks in list order.
	 */
	@Override
	protected void showNextHook() {
		if (getHookFeature() == DRILLBACK_SESSION_HOOK) {
			if (getTableModel().getTable().getDrillback().getModeHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_MODE_HOOK, true, true);
			} else if (getTableModel().getTable().getDrillback().getSessionIndexHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_INDEX_HOOK, true, true);
			} else {
				refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
			}
		} else if (getHookFeature() == DRILLBACK_MODE_HOOK) {
			if (getTableModel().getTable().getDrillback().getSessionIndexHook() != null) {
				refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_INDEX_HOOK, true, true);
			} else {
				refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
			}
		} else if (getHookFeature() == DRILLBACK_INDEX_HOOK) {
			refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
		} else if (getHookFeature() == INCLUDE_HOOK) {
			refreshHookSection(getTableModel(), DECLARATION_HOOK, true, true);
		} else if (getHookFeature() == DECLARATION_HOOK) {
			refreshHookSection(getTableModel(), FUNCTION_HOOK, true, true);
		} else if (getHookFeature() == FUNCTION_HOOK) {
			// Opens the first entry with a read-table hook; without any, nothing changes.
			if (getTableModel().getTable().getReferencedTables() != null) {
				for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables()
						.getReferencedTable()) {
					if (referencedTable.getReadTableHook() != null) {
						refreshHookSection(referencedTable, READ_TABLE_HOOK, true, true);
						break;
					}
				}
			}
		} else if (getHookFeature() == READ_TABLE_HOOK) {
			boolean passedCurrentSelection = false;
			if (getTableModel().getTable().getReferencedTables() != null) {
				for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables()
						.getReferencedTable()) {
					if (passedCurrentSelection) {
						if (referencedTable.getReadTableHook() != null) {
							refreshHookSection(referencedTable, READ_TABLE_HOOK, true, true);
							return;
						}
					} else {
						// Finds the current position through mSelectedReferencedTable and opens
						// the next later entry with a read-table hook.
						passedCurrentSelection = referencedTable == mSelectedReferencedTable;
					}
				}
			}
		}
	}

	/**
	 * Return a text that contains the description of a given table. The description is formatted like:
	 * <code>DESCRIPTION, possibly followed by (squence number)</code>.<br>
	 * 
	 * @param table
	 *            Which table to get the textual description for.
	 * @param append
	 *            Append sequence number when true to prevent ambiguity when this table is referenced more than once.
	 * @return textual description of a table
	 */
	private String getTableDescription(ReferencedTableType table, boolean append) {
		// Tables missing from the cache show a row of asterisks without a sequence number.
		// Example: table A referenced twice with sequence 2 and cached description "Items" gives
		// "Items (2)".
		StringBuilder result = new StringBuilder();
		FourglTable tableDetails = FourglCache.getDefault(getProject()).getTable(table.getName());
		if (tableDetails == null) {
			result.append("***************");
		} else {
			result.append(tableDetails.getDescription());
			if (append) {
				result.append(" (").append(table.getSequenceNumber()).append(")");
			}
		}
		return result.toString();
	}

	@Override
	protected String getHookName(final EClass eClassHook, final org.eclipse.emf.ecore.EStructuralFeature hookFeature,
			final EModelObject hookContainer) {
		// Labels a hook link from the class of its container and its feature; any other pair keeps
		// "Unknown Hook".
		String linkName = "Unknown Hook";
		if (eClassHook.getInstanceClass().equals(DrillbackType.class)) {
			if (hookFeature == DRILLBACK_SESSION_HOOK) {
				linkName = "Drillback Session Hook";
			} else if (hookFeature == DRILLBACK_MODE_HOOK) {
				linkName = "Drillback Session Mode Hook";
			} else if (hookFeature == DRILLBACK_INDEX_HOOK) {
				linkName = "Drillback Session Index Hook";
			}
		}
		if (eClassHook.getInstanceClass().equals(InContextImplementationModel.class)) {
			if (hookFeature == INCLUDE_HOOK) {
				linkName = "Include Hook";
			} else if (hookFeature == DECLARATION_HOOK) {
				linkName = "Declaration Hook";
			} else if (hookFeature == FUNCTION_HOOK) {
				linkName = "Function Hook";
			}
		}
		if (eClassHook.getInstanceClass().equals(ReferencedTableType.class)
				&& hookFeature == READ_TABLE_HOOK) {
			// Read-table hooks carry the container's display name so hooks of different referenced
			// tables can be told apart.
			linkName =
					"TableRead Hook"
							+ (hookContainer != null ? " - " + hookContainer.getDisplayName() : "");
		}
		return linkName;
	}

	@Override
	protected boolean canHandleHook(final EClass eClassHook, final org.eclipse.emf.ecore.EStructuralFeature hookFeature) {
		// Accepts the three drillback hooks, the three model-level hooks and the read-table hook,
		// each only on its own container class; everything else is refused.
		if (eClassHook.getInstanceClass().equals(DrillbackType.class)) {
			if ((hookFeature != DRILLBACK_SESSION_HOOK) && (hookFeature != DRILLBACK_MODE_HOOK)
					&& (hookFeature != DRILLBACK_INDEX_HOOK)) {
				return false;
			} else {
				return true;
			}
		} else if (eClassHook.getInstanceClass().equals(InContextImplementationModel.class)) {
			if ((hookFeature != INCLUDE_HOOK) && (hookFeature != DECLARATION_HOOK)
					&& (hookFeature != FUNCTION_HOOK)) {
				return false;
			} else {
				return true;
			}
		} else if (eClassHook.getInstanceClass().equals(ReferencedTableType.class)) {
			if (hookFeature == READ_TABLE_HOOK) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Runs after a hook edit. A blank override (null counts as empty) removes the hook and
	 * restores the plain value: session "", mode SINGLE_OCC, index 1. A non-blank override clears
	 * or unsets the plain value so only the hook defines it. Only drillback hooks are handled; the
	 * drillback and the current hook must exist.
	 */
	@Override
	protected void hookChanged() {
		final DrillbackType drillback = getTableModel().getTable().getDrillback();
		if (getHookFeature() == DRILLBACK_SESSION_HOOK) {
			if (StringUtils.defaultString(drillback.getSessionHook().getOverride()).trim().isEmpty()) {
				drillback.setSessionHook(null);
				drillback.setSession("");
			} else {
				drillback.setSession(null);
			}
			drillback.setManuallyChanged(true);
			refreshDrillbackSection();
		} else if (getHookFeature() == DRILLBACK_MODE_HOOK) {
			if (StringUtils.defaultString(drillback.getModeHook().getOverride()).trim().isEmpty()) {
				drillback.setModeHook(null);
				drillback.setMode(ModeType.SINGLE_OCC);
			} else {
				drillback.unsetMode();
			}
			drillback.setManuallyChanged(true);
			refreshDrillbackSection();
		} else if (getHookFeature() == DRILLBACK_INDEX_HOOK) {
			if (StringUtils.defaultString(drillback.getSessionIndexHook().getOverride()).trim().isEmpty()) {
				drillback.setSessionIndexHook(null);
				drillback.setSessionIndex(1);
			} else {
				drillback.unsetSessionIndex();
			}
			drillback.setManuallyChanged(true);
			refreshDrillbackSection();
		}
	}

	/**
	 * Returns the mappings container of mSelectedReferencedTable for the given reference kind; the
	 * argument picks only the kind, not the entry. Null kind or readTableHook gives null, as does
	 * a kind whose reference has no container.
	 */
	private FieldMappingsType getFieldMappingsType(FourglstudioEnums.TableReferenceType tableReference) {
		FieldMappingsType fieldMappingsType = null;
		if (tableReference != null) {
			switch (tableReference) {
			case nestedQuery:
				fieldMappingsType = mSelectedReferencedTable.getNestedQuery().getFieldMappings();
				break;
			case refers:
				fieldMappingsType = mSelectedReferencedTable.getRefers().getFieldMappings();
				break;
			case where:
				fieldMappingsType = mSelectedReferencedTable.getWhere().getFieldMappings();
				break;
			case readTableHook:
				//$FALL-THROUGH$
			default:
				break;
			}
		}
		return fieldMappingsType;
	}

	/**
	 * Attaches a mappings container to the given reference kind of mSelectedReferencedTable.
	 * Without a selection nothing happens; with one, the kind must not be null, because a switch
	 * on a null enum throws NullPointerException. readTableHook is ignored.
	 */
	private void setFieldMappingsType(FourglstudioEnums.TableReferenceType tableReference,
			FieldMappingsType fieldMappingsType) {
		if (mSelectedReferencedTable != null) {
			switch (tableReference) {
			case nestedQuery:
				mSelectedReferencedTable.getNestedQuery().setFieldMappings(fieldMappingsType);
				break;
			case refers:
				mSelectedReferencedTable.getRefers().setFieldMappings(fieldMappingsType);
				break;
			case where:
				mSelectedReferencedTable.getWhere().setFieldMappings(fieldMappingsType);
				break;
			case readTableHook:
				//$FALL-THROUGH$
			default:
				break;
			}
		}
	}

	/**
	 * Used when the reference kind changes: dispatches on the class of the newly created reference
	 * object, which is already set on mSelectedReferencedTable. Other object types get no
	 * mappings.
	 */
	private void setFieldMappingsType(EObject eObject, FieldMappingsType fieldMappingsType) {
		if (eObject instanceof RefersType) {
			mSelectedReferencedTable.getRefers().setFieldMappings(fieldMappingsType);
		} else if (eObject instanceof NestedQueryType) {
			mSelectedReferencedTable.getNestedQuery().setFieldMappings(fieldMappingsType);
		} else if (eObject instanceof WhereType) {
			mSelectedReferencedTable.getWhere().setFieldMappings(fieldMappingsType);
		}
	}

	/**
	 * One more than the highest sequence number among other entries with the same name, or 1 if
	 * there are none. Example: A(1) and A(3) exist, so a new A gets 4. The model must have a
	 * ReferencedTablesType container.
	 */
	final int getNextSequenceNumber(ReferencedTableType item) {
		int seqNo = 1;
		for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables()
				.getReferencedTable()) {
			if (referencedTable != item && item.getName().equals(referencedTable.getName())) {
				seqNo = Math.max(referencedTable.getSequenceNumber() + 1, seqNo);
			}
		}
		return seqNo;
	}

	@Override
	public void fileChanged() {
		// The model may have been reloaded, so the page is refilled and the first referenced table
		// selected to fill the Table Reference section.
		initPage();
		final ReferencedTablesType referencedTables = getTableModel().getTable().getReferencedTables();
		if (referencedTables != null && !referencedTables.getReferencedTable().isEmpty()) {
			referencedTablesGrid.setSelection(referencedTables.getReferencedTable().get(0));
			refreshTableReferenceSection();
		}
		// Update markers only when this table page was visible at least once.
		if (mSectionReferencedTablesMessage != null) {
			setProblemMarkers(getEditor().getProblems());
		}
	}

	@Override
	protected void modelVersionNeedsUpdate() {
		// Marks the editor's model as needing a new version; every structural edit on this page
		// goes through here.
		getTableModelEditor().newVersionNeeded();
	}

	@Override
	protected void setManuallyChanged(boolean value) {
		// Marks the InContext model that owns the current hook, walking up the containment chain:
		// a referenced table sits in the referenced-tables container, in the table, in the model
		// (three levels); a drillback sits in the table, in the model (two levels).
		if (getHookContainer() instanceof InContextImplementationModel) {
			((InContextImplementationModel) getHookContainer()).setManuallyChanged(value);
		} else if (getHookContainer() instanceof ReferencedTableType) {
			((InContextImplementationModel) getHookContainer().eContainer().eContainer().eContainer())
					.setManuallyChanged(value);
		} else if (getHookContainer() instanceof DrillbackType) {
			((InContextImplementationModel) getHookContainer().eContainer().eContainer()).setManuallyChanged(value);
		}
	}

	/**
	 * Appends a new From/To mapping to the container and returns it; used when mappings are
	 * generated.
	 */
	private FieldMappingType addFieldMapping(FieldMappingsType fieldMappingsType, String fieldMappingFrom,
			String fieldMappingTo) {
		FieldMappingType mapping = AdditionalFactory.eINSTANCE.createFieldMappingType();
		mapping.setFieldFrom(fieldMappingFrom);
		mapping.setFieldTo(fieldMappingTo);
		fieldMappingsType.getFieldMapping().add(mapping);
		return mapping;
	}

	/**
	 * If the mapping is now valid, all ReferencedTableFieldMapping problems of the selected table
	 * are removed, not only this mapping's. Markers are redrawn in both cases.
	 */
	private void validateMappingItem(FieldMappingType item) {
		if (mSelectedReferencedTable != null) {
			if (getValidateTableModel()
					.isValidTableReferenceFieldMapping(getTableModel(), item, mSelectedReferencedTable)) {
				getValidateTableModel().removeProblems(ProblemOrigin.ReferencedTableFieldMapping,
						mSelectedReferencedTable);
			}
			setProblemMarkers(getEditor().getProblems());
		}
	}

	/**
	 * Derives the reference kind from which reference is set, checked in the order refers, where,
	 * readTableHook, nestedQuery; the first non-null one wins. A null entry or one with none set
	 * gives null.
	 */
	private FourglstudioEnums.TableReferenceType getTableReferenceType(ReferencedTableType referencedTable) {
		FourglstudioEnums.TableReferenceType referenceType = null;
		if (referencedTable != null) {
			if (referencedTable.getRefers() != null) {
				referenceType = FourglstudioEnums.TableReferenceType.refers;
			} else if (referencedTable.getWhere() != null) {
				referenceType = FourglstudioEnums.TableReferenceType.where;
			} else if (referencedTable.getReadTableHook() != null) {
				referenceType = FourglstudioEnums.TableReferenceType.readTableHook;
			} else if (referencedTable.getNestedQuery() != null) {
				referenceType = FourglstudioEnums.TableReferenceType.nestedQuery;
			}
		}
		return referenceType;
	}

	@Override
	public void dispose() {
		// The italic font was created by this page and must be disposed before the page goes away.
		mStrikeThroughFont.dispose();
		super.dispose();
	}

	/**
	 * Builds the code to compile for the open hook: model-level hooks compile on their own;
	 * read-table hooks (feature ID 7) and the listed drillback features are prefixed with the
	 * model's compilable hook code, so they compile together with the model's code. Other features
	 * give null.
	 */
	@Override
	protected String getHookCodeForCompile() {
		String hookCode = null;
		final HookType hookType = (HookType) getHookContainer().eGet(getHookFeature());
		if (getHookContainer() instanceof InContextImplementationModel) {
			hookCode = hookType.getCompilableHookCode();
		} else if (getHookContainer() instanceof ReferencedTableType) {
			{
				switch (getHookFeature().getFeatureID()) {
				// Table Read Hook
				case 7:
					final StringBuilder codeBuilder = new StringBuilder();
					codeBuilder.append(getTableModel().getCompilableHookCode(false));
					codeBuilder.append(hookType.getCompilableHookCode());
					hookCode = codeBuilder.toString();
					break;
				default:
					hookCode = null;
					break;
				}
			}
		} else if (getHookContainer() instanceof DrillbackType) {
			switch (getHookFeature().getFeatureID()) {
			case 1:
			case 3:
			case 5:
				final StringBuilder codeBuilder = new StringBuilder();
				codeBuilder.append(getTableModel().getCompilableHookCode(false));
				codeBuilder.append(hookType.getCompilableHookCode());
				hookCode = codeBuilder.toString();
				break;
			default:
				hookCode = null;
				break;
			}
		}
		return hookCode;
	}

	@Override
	protected String getPackageCodeForCompile() {
		// The package code is the first two characters of the model's display name.
		return getTableModel().getDisplayName().substring(0, 2);
	}

	/**
	 * The editor's validation factory is expected to be a ValidateTableModel on this page.
	 */
	final ValidateTableModel getValidateTableModel() {
		return (ValidateTableModel) getEditor().getTdeValidationFactory();
	}

	/**
	 * Clears the four section messages and both problem maps, then routes each problem to a
	 * section message by its origin and indexes it by its problem object for grid icons and
	 * tooltips.
	 */
	public void setProblemMarkers(List<Problem> problems) {
		setErrorMessage(mSectionGeneralInfoMessage, null);
		setErrorMessage(mSectionDrillbackMessage, null);
		setErrorMessage(mSectionReferencedTablesMessage, null);
		setErrorMessage(mSectionTableReferenceMessage, null);
		// Whether problems existed is recorded before clearing, so grids are refreshed when
		// problems were present before or now and left alone when there were none either time.
		boolean hadReferencedTableProblems = !referencedTableProblems.isEmpty();
		referencedTableProblems.clear();
		boolean hadFieldMappingProblems = !fieldMappingProblems.isEmpty();
		fieldMappingProblems.clear();
		for (Problem problem : problems) {
			switch (problem.getProblemOrigin()) {
			case ReferencedTableName:
			case ReferencedTableFieldMapping:
			case ActualModelVersion:
			case InvalidICModel:
				setErrorMessage(mSectionReferencedTablesMessage, problem.getProblemText());
				break;
			case IncorrectFieldMapping:
				setErrorMessage(mSectionTableReferenceMessage, problem.getProblemText());
				break;
			case DrillbackSession:
			case DrillbackSessionType:
			case DrillbackSessionMainTable:
				setErrorMessage(mSectionDrillbackMessage, problem.getProblemText());
				break;
			default:
				break;
			}

			// Problems on other objects only produce a section message, not a grid marker.
			if (problem.getProblemObject() instanceof ReferencedTableType) {
				referencedTableProblems.put((ReferencedTableType) problem.getProblemObject(), problem);
			} else if (problem.getProblemObject() instanceof FieldMappingType) {
				fieldMappingProblems.put((FieldMappingType) problem.getProblemObject(), problem);
			}
		}

		if (hadReferencedTableProblems || !referencedTableProblems.isEmpty()) {
			referencedTablesGrid.refresh();
		}

		if (hadFieldMappingProblems || !fieldMappingProblems.isEmpty()) {
			fieldMappingsGrid.refresh();
		}

		// Messages change section heights, so the whole form body is laid out again.
		getForm().getBody().layout();
	}

	@Override
	protected RelatedComponents getRelatedComponents() {
		return ((TableModelEditor) getEditor()).getRelatedComponents();
	}

	private TableModelEditor getTableModelEditor() {
		return (TableModelEditor) getEditor();
	}

	final InContextImplementationModel getTableModel() {
		return getTableModelEditor().getTableModel();
	}

	/**
	 * One entry of the drillback index combo: the table index description as label and its 1-based
	 * index position, which becomes the drillback session index.
	 */
	private final class DrillbackIndex {
		private String label;
		private int tableIndexPosition;

		private DrillbackIndex(String label, int tableIndexPosition) {
			this.label = label;
			this.tableIndexPosition = tableIndexPosition;
		}
	}

	/**
	 * Returns the drillback, attaching a new empty one to the table when there is none. It sets no
	 * changed flag itself; callers that fill it mark it.
	 */
	private DrillbackType createDrillbackIfNotExists() {
		DrillbackType drillback = getTableModel().getTable().getDrillback();
		if (drillback == null) {
			drillback = AdditionalFactory.eINSTANCE.createDrillbackType();
			getTableModel().getTable().setDrillback(drillback);
		}
		return drillback;
	}
}
