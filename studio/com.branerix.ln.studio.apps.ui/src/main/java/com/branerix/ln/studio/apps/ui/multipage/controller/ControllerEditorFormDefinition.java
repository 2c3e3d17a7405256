/*
 * Builds and drives the form-definition page of the controller editor. On the left is a tree grid
 * of the form layout with its groups and fields. On the right are a details tab folder and a
 * collapsible documentation folder, whose tabs depend on what kind of node is selected. Selection
 * changes in the grid flow into updateFormFieldDetails, which rebuilds or reloads the tabs and
 * then shows the selected node's first validation problem as a clickable message. Each structural
 * edit (add, move, cut, paste, drop, delete) changes the controller's PhysicalFormLayout and then
 * passes through updateGrid, which refreshes the tree, recomputes alignment and problem
 * annotations, and marks the page dirty. Description modes and sash weights live in the common UI
 * plugin's preference store, and marker and search-result navigation map a problem or match index
 * to a details tab.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.dialogs.SelectFormGeneratorParametersDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BorderLayout;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormAlignment;
import com.branerix.ln.studio.common.core.model.tde.FormElementMove;
import com.branerix.ln.studio.common.core.model.tde.FormElementMove.RelativePosition;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormDefinitionHelper;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchQuery;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.window.Window;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IGotoMarker;

/**
 * editor page of the controller editor
 *
 */
@SuppressWarnings("deprecation")
public class ControllerEditorFormDefinition extends AbstractComponentFormPage implements IGotoMarker, IMatchLocator {

	/**
	 * Also the prefix of every command id below. Each id is looked up in the workbench command
	 * service by MenuItemAction, which also activates a handler for it when the action is
	 * constructed.
	 */
	public static final String ACTIVATION_CONTEXT = "com.branerix.ln.studio.apps.ui.controller.editor.form.definition";

	/**
	 * Command ids of the Add Sibling submenu entries; the description of each command becomes the
	 * menu text.
	 */
	private static final String ADD_SIBLING_GROUP_ACTION = ACTIVATION_CONTEXT + ".add.sibling.group.action";
	private static final String ADD_SIBLING_FIELD_ACTION = ACTIVATION_CONTEXT + ".add.sibling.field.action";
	private static final String ADD_SIBLING_IMAGE_ACTION = ACTIVATION_CONTEXT + ".add.sibling.image.action";
	private static final String ADD_SIBLING_WF_ACTION = ACTIVATION_CONTEXT + ".add.sibling.wf.action";

	/**
	 * Command ids of the Add Child submenu entries, paired one to one with the sibling ids above
	 * through the asChild flag of the action factories.
	 */
	private static final String ADD_CHILD_GROUP_ACTION = ACTIVATION_CONTEXT + ".add.child.group.action";
	private static final String ADD_CHILD_FIELD_ACTION = ACTIVATION_CONTEXT + ".add.child.field.action";
	private static final String ADD_CHILD_IMAGE_ACTION = ACTIVATION_CONTEXT + ".add.child.image.action";
	private static final String ADD_CHILD_WF_ACTION = ACTIVATION_CONTEXT + ".add.child.wf.action";

	/**
	 * Command ids for generating fields for a whole table through a dialog and for opening the
	 * table fields view.
	 */
	private static final String ADD_ALL_TABLE_FIELDS_ACTION = ACTIVATION_CONTEXT + ".add.all.table.fields";
	private static final String ADD_TABLE_FIELDS_ACTION = ACTIVATION_CONTEXT + ".add.table.fields";

	/**
	 * Command ids of the four move actions, whose instances appear both in the toolbar and in the
	 * context menu.
	 */
	private static final String MOVE_UP = ACTIVATION_CONTEXT + ".move.up";
	private static final String MOVE_DOWN = ACTIVATION_CONTEXT + ".move.down";
	private static final String MOVE_LEFT = ACTIVATION_CONTEXT + ".move.left";
	private static final String MOVE_RIGHT = ACTIVATION_CONTEXT + ".move.right";

	/**
	 * Field name given to a new workflow status field; its first two characters, "tt", are passed
	 * together with the full name to ensureLabel before the field is created. It also matches
	 * tableFieldPattern.
	 */
	public static final String WORKFLOW_STATUS_FIELDNAME = "ttocm999.stts";

	private static final String TITLE = "Form Definition";

	/**
	 * Preference keys that hold the chosen description mode for fields and for groups; the stored
	 * value is one of the DISPLAY_* names below.
	 */
	private static final String DISPLAY_FIELD_PREF_KEY = "DisplayFieldProperties";
	private static final String DISPLAY_GROUP_PREF_KEY = "DisplayGroupProperties";

	/**
	 * The DISPLAY_* strings serve at once as menu texts, stored preference values and switch keys
	 * in the description, toggle and checked methods. Renaming one changes all three uses, and any
	 * previously stored value then falls to the default cases.
	 */
	private static final String DISPLAY_FIELD_PROPS = "Display Field Properties";
	private static final String DISPLAY_GROUP_PROPS = "Display Group Properties";
	private static final String DISPLAY_DEFAULT = "Default";
	private static final String DISPLAY_GENERAL = "General";
	private static final String DISPLAY_LABEL = "Label";
	private static final String DISPLAY_POSITION = "Position";
	private static final String DISPLAY_DISPLAY = "Display";
	private static final String DISPLAY_MISC = "Miscellaneous";
	private static final String DISPLAY_ZOOM = "Zoom";
	private static final String DISPLAY_APPEARANCE = "Appearance";
	private static final String DISPLAY_ALL = "All";

	/**
	 * Taken from the base class when the page is constructed, after the super constructor has run;
	 * the rest of the page reaches the controller through this field or getTdeController.
	 */
	private DR_Controller tdeController = (DR_Controller) super.getTDE();
	/**
	 * Italic variant of the system font, created in the constructor, used for the description
	 * column and released in dispose.
	 */
	private Font italicFont;
	private StudioGrid<TDEParentNode> grid;
	/**
	 * Clipboard and drag-and-drop handler for the grid; its anonymous subclass in
	 * createOverviewSection decides what may be cut, copied, pasted, dropped and deleted.
	 */
	private StudioGridCutCopyPasteDelete<TDEParentNode> gridCutCopyPasteDelete;

	private Section overviewSection;

	/**
	 * Base key for the two outer sash weights; the stored keys are this string followed by 0 and
	 * by 1.
	 */
	private final String prefStoreKey = "FormDefinition.sashForm";
	/**
	 * Store of the common UI plugin, read and written by every instance of this page, so sash
	 * weights and description modes carry over between editors.
	 */
	private final IPreferenceStore prefStore = LNStudioCommonUIPlugin.getDefault().getPreferenceStore();

	private CTabFolder propertiesTabFolder;

	private CTabFolder southernSectionTabFolder;

	/**
	 * Tab objects for the entry type currently shown; their order matters because focusOnControl
	 * addresses them by index.
	 */
	private AbstractFormFieldTab[] formTabs;

	/**
	 * Node whose details are shown. It changes only in updateFormFieldDetails, so it keeps the
	 * previous node when the grid selection becomes empty.
	 */
	private TDEParentNode selectedTreeItem;

	/**
	 * Recognises table-style field names such as ttocm999.stts: five lowercase letters, three
	 * digits, a dot and a lowercase letter, then anything. getCellImage uses it to pick
	 * table-field icons.
	 */
	private Pattern tableFieldPattern = Pattern.compile("^([a-z]{5}\\d{3}\\.[a-z].*)$");

	/**
	 * Radio state of the eight field description modes. toggleFieldChecked flips one flag and
	 * isFieldItemChecked reads it, while getFieldDescription reads the preference store instead.
	 */
	private boolean fieldDefaultChecked = false;
	private boolean fieldGeneralChecked = false;
	private boolean fieldLabelChecked = false;
	private boolean fieldPositionChecked = false;
	private boolean fieldDisplayChecked = false;
	private boolean fieldMiscellaneousChecked = false;
	private boolean fieldZoomChecked = false;
	private boolean fieldAppearanceChecked = false;

	/**
	 * Radio state of the two group description modes, handled the same way as the field flags.
	 */
	private boolean groupDefaultChecked = false;
	private boolean groupAllChecked = false;

	private SashForm sashWest;
	private Section southernSection;

	private FormText propertiesSectionMessage;
	private ProblemsMouseListener problemsMouseListener;
	private Text filterText;
	private ToolBarManager toolbarManager;

	/**
	 * Validation problems per node from the last refreshProblems run, kept in reporting order.
	 */
	private HashMap<TDEParentNode, ArrayList<Problem>> mProblems = new HashMap<TDEParentNode, ArrayList<Problem>>();
	/**
	 * Synthetic warnings per ancestor of a failing node. Each warning's problem object is the
	 * failing descendant, so following it leads to the node that actually has the error.
	 */
	private HashMap<TDEParentNode, ArrayList<Problem>> mWarnings = new HashMap<TDEParentNode, ArrayList<Problem>>();

	/**
	 * Kind of node shown in the details area; it decides which tabs are built and how problem
	 * indexes map to tabs.
	 */
	private enum EntryType {
		Field, Form, Group, Image;

		/**
		 * Classifies a node. A FormField whose windows control equals the Image index counts as
		 * Image and other fields as Field; groups map to Group and the layout to Form; any other
		 * node gives null.
		 */
		static EntryType get(TDEParentNode entry) {
			if (entry instanceof FormField) {
				if (((FormField) entry).getWindowsControl().equals(WindowsControl.Image.getItemIndex())) {
					return Image;
				}

				return Field;
			} else if (entry instanceof FormGroup) {
				return Group;
			} else if (entry instanceof PhysicalFormLayout) {
				return Form;
			}

			return null;
		}
	};

	/**
	 * Remembers the selected tab indexes per entry type, even though the previous
	 * tabs are disposed when selecting something new
	 */
	private static final HashMap<EntryType, int[]> CURRENT_PAGES = new HashMap<EntryType, int[]>();
	static {
		// Seeds each entry type with {0, 0}, so the first selection of each kind opens the first
		// tab of both folders. The map is static and therefore shared by all instances of this
		// page.
		for (EntryType e : EntryType.values()) {
			CURRENT_PAGES.put(e, new int[2]);
		}
	}

	/**
	 * Field for showing an entry point for adding a new group as a child
	 */
	IAction addChildGroupMenuItem;
	/**
	 * Field for showing an entry point for adding a new field as a child
	 */
	IAction addChildFieldMenuItem;
	/**
	 * Field for showing an entry point for adding a new image as a child
	 */
	IAction addChildImageMenuItem;
	/**
	 * Field for showing an entry point for adding a new workflow status field as a
	 * child
	 */
	IAction addChildWorkflowStatusFieldMenuItem;
	/**
	 * Field for showing an entry point for adding a new group as a sibling
	 */
	IAction addSiblingGroupMenuItem;
	/**
	 * Field for showing an entry point for adding a new field as a sibling
	 */
	IAction addSiblingFieldMenuItem;
	/**
	 * Field for showing an entry point for adding a new image as a sibling
	 */
	IAction addSiblingImageMenuItem;
	/**
	 * Field for showing an entry point for adding a new workflow status field as a
	 * sibling
	 */
	IAction addSiblingWorkflowStatusFieldMenuItem;

	/**
	 * Contains the action to fill all table fields of the main table
	 */
	IAction addAllTableFieldsMenuItem;
	/**
	 * Contains the action to open the table fields view
	 */
	IAction addSelectedTableFieldsMenuItem;

	/**
	 * Move actions, each enabled only when the filter text is empty and exactly one item is
	 * selected; the same instances sit in the toolbar and in the context menu.
	 */
	IAction moveUpMenuItem;
	IAction moveDownMenuItem;
	IAction moveLeftMenuItem;
	IAction moveRightMenuItem;

	/**
	 * Toolbar actions that delegate. Add group and add field pick between the child and sibling
	 * menu actions, and delete calls the clipboard handler.
	 */
	IAction addGroupToolbarItem;
	IAction addFieldToolbarItem;
	IAction deleteToolbarItem;

	/**
	 * Looked up lazily from the page site and cached by the two getters further down.
	 */
	private IHandlerService handlerService;
	private ICommandService commandService;

	/**
	 * The italic font copies the name and height of the first FontData of the system font.
	 */
	public ControllerEditorFormDefinition(ControllerEditor editor, String id, String title) {
		super(editor, id, title);

		FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
		italicFont = new Font(m_shell.getDisplay(), new FontData(fontData.getName(), fontData.getHeight(), SWT.ITALIC));
	}

	@Override
	public void dispose() {
		// The font belongs to this page and must be released explicitly; the isDisposed check
		// keeps a second dispose call harmless.
		if (italicFont != null && !italicFont.isDisposed()) {
			italicFont.dispose();
		}
		super.dispose();
	}

	@Override
	protected void addParts(Composite aParent, IManagedForm managedForm) {
		checkAndIfNeededReloadTDE();

		form = managedForm.getForm();
		setToolkit(managedForm.getToolkit());

		form.setText(TITLE);

		BorderLayout layout = new BorderLayout();
		layout.setMinimumHeight(650);
		getForm().getBody().setLayout(layout);

		SashForm sashForm = new SashForm(getForm().getBody(), SWT.HORIZONTAL);
		toolkit.adapt(sashForm, true, true);
		sashForm.setSashWidth(5);

		// Must exist before createOverviewSection, which creates the toolbar control inside the
		// overview section; the actions are only added later in fillToolbar.
		toolbarManager = new ToolBarManager(SWT.FLAT);

		// first column - Overview section with grid
		overviewSection = createOverviewSection(sashForm);
		// Each resize of the overview section saves the outer sash weights, so a dragged sash
		// position is kept in the preference store.
		overviewSection.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				storeWeights((SashForm) ((Section) e.getSource()).getParent());
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		// second column - details section and south section
		sashWest = new SashForm(sashForm, SWT.VERTICAL);
		toolkit.adapt(sashWest, true, true);
		sashWest.setSashWidth(5);

		createDetailsSection(sashWest);
		southernSection = createSouthernSection(sashWest);

		// The details section gets two thirds of the right column and the documentation section
		// one third.
		sashWest.setWeights(new int[] { 2, 1 });

		// Runs after the grid exists, so it performs a full refresh while the modify listeners are
		// off.
		initPage();

		// Weights are restored only after both children of the outer sash exist, because
		// setWeights needs one weight per child. An absent or unknown stored mode turns on the
		// Default flag through the toggle methods.
		restoreWeights(sashForm);
		toggleFieldChecked(prefStore.getString(DISPLAY_FIELD_PREF_KEY));
		toggleGroupChecked(prefStore.getString(DISPLAY_GROUP_PREF_KEY));

		// The menu actions must be created before the toolbar actions, whose isEnabled and run
		// read the menu action fields. fillToolbar comes last because it evaluates that
		// enablement.
		addChildGroupMenuItem = getAddGroupMenuItem(true, ADD_CHILD_GROUP_ACTION);
		addChildFieldMenuItem = getAddFieldMenuItem(true, ADD_CHILD_FIELD_ACTION);
		addChildImageMenuItem = getAddImageMenuItem(true, ADD_CHILD_IMAGE_ACTION);
		addChildWorkflowStatusFieldMenuItem = getAddWorkflowStatusFieldMenuItem(true, ADD_CHILD_WF_ACTION);
		addSiblingGroupMenuItem = getAddGroupMenuItem(false, ADD_SIBLING_GROUP_ACTION);
		addSiblingFieldMenuItem = getAddFieldMenuItem(false, ADD_SIBLING_FIELD_ACTION);
		addSiblingImageMenuItem = getAddImageMenuItem(false, ADD_SIBLING_IMAGE_ACTION);
		addSiblingWorkflowStatusFieldMenuItem = getAddWorkflowStatusFieldMenuItem(false, ADD_SIBLING_WF_ACTION);
		addAllTableFieldsMenuItem = getAddAllTableFieldsMenuItem();
		addSelectedTableFieldsMenuItem = getAddSelectedTableFieldsMenuItem();
		moveUpMenuItem = getMoveUpMenuItem();
		moveDownMenuItem = getMoveDownMenuItem();
		moveLeftMenuItem = getMoveLeftMenuItem();
		moveRightMenuItem = getMoveRightMenuItem();
		addGroupToolbarItem = getAddGroupToolbarItem();
		addFieldToolbarItem = getAddFieldToolbarItem();
		deleteToolbarItem = getDeleteNodeToolbarItem();
		fillToolbar();
	}

	/**
	 * Adds the three edit actions, a separator and the four move actions, then forces the toolbar
	 * to rebuild before enablement is computed.
	 */
	private void fillToolbar() {
		toolbarManager.add(addGroupToolbarItem);
		toolbarManager.add(addFieldToolbarItem);
		toolbarManager.add(deleteToolbarItem);
		toolbarManager.add(new Separator());
		toolbarManager.add(moveUpMenuItem);
		toolbarManager.add(moveDownMenuItem);
		toolbarManager.add(moveLeftMenuItem);
		toolbarManager.add(moveRightMenuItem);
		toolbarManager.update(true);
		updateToolbarActions();
	}

	/**
	 * Pushes each computed state into its toolbar button. The add and delete actions override
	 * isEnabled, and passing that value to setEnabled fires a change notification whenever it
	 * differs from the stored one. Tooltips are re-set the same way because their text depends on
	 * the target item.
	 */
	private void updateToolbarActions() {
		moveUpMenuItem.setEnabled(canMoveUp());
		moveDownMenuItem.setEnabled(canMoveDown());
		moveLeftMenuItem.setEnabled(canMoveLeft());
		moveRightMenuItem.setEnabled(canMoveRight());

		addGroupToolbarItem.setEnabled(addGroupToolbarItem.isEnabled());
		addFieldToolbarItem.setEnabled(addFieldToolbarItem.isEnabled());
		deleteToolbarItem.setEnabled(deleteToolbarItem.isEnabled());

		addGroupToolbarItem.setToolTipText(addGroupToolbarItem.getToolTipText());
		addFieldToolbarItem.setToolTipText(addFieldToolbarItem.getToolTipText());
	}

	/**
	 * Initialises the page with data from the domain object. This is done in a
	 * separate method, because it must be done every time the page is
	 * (re-)loaded.
	 */
	private void initPage() {
		// Programmatic refreshes run with the modify listeners off, so filling widgets does not
		// trigger them.
		setEnabledModifyListeners(false);
		if (grid != null) {
			refreshPage();
		}
		setEnabledModifyListeners(true);
	}

	/**
	 * Refreshes both the page itself and the grid. Typically this must be done if
	 * the domain model has changed.
	 */
	public void refreshPage() {
		if (grid != null) {
			// Annotations are recomputed before the tree refresh, so the redrawn rows carry the
			// current problem markers.
			refreshGridAnnotations();
			grid.refresh(true);
		}
	}

	private void refreshGridAnnotations() {
		// Alignment positions are recalculated only while there are unsaved changes, and only when
		// the controller has a form.
		if (isDirty()) {
			if (getTdeController() != null && getTdeController().Form != null) {
				FormAlignment fa = new FormAlignment(getTdeController().Form.PhysicalFormLayout,
						getEditor().getRelatedComponents());
				fa.calculateAlignmentPositions();
			}
		}
		refreshProblems();
	}

	/**
	 * Validates the controller for the form-definition origin and annotates each failing node. It
	 * adds one warning per ancestor of a failing node, then updates the message for the node in
	 * the details area. The grid must already exist, because this method asks it for parents and
	 * replaces its annotations.
	 */
	public void refreshProblems() {
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		// Maps each ancestor to the warning created for it; filled by setChildHasProblem so that
		// an ancestor gets at most one warning however many descendants fail.
		HashMap<TDEParentNode, Problem> parentsWithIssues = new HashMap<TDEParentNode, Problem>();
		List<Problem> problems;
		try {
			IValidateTDE iValidateTDE = ValidateTdeFactory.createTdeValidation(tdeController,
					getEditor().getRelatedComponents());
			problems = iValidateTDE.getProblems(ProblemOrigin.FormDefinition);
		} catch (CoreException e) {
			LNStudioCommonUIPlugin.getDefault().getLog().log(e.getStatus());
			problems = Collections.emptyList();
		}

		// Both maps are rebuilt from scratch on every run. A CoreException from validation
		// counts as no problems, so it clears the previous run's annotations and message.
		mProblems.clear();
		mWarnings.clear();
		// Example: two failing fields in the same group give two problem annotations but only one
		// warning each for the group and for the layout. The second walk upward stops at the
		// group, which is already in the map.
		for (Problem p : problems) {
			annotations.add(new ProblemAnnotation(p.getProblemObject(), p));

			// Every problem of this origin is treated as attached to a tree node; its problem
			// object is cast accordingly.
			TDEParentNode node = (TDEParentNode) p.getProblemObject();
			setChildHasProblem(node, node, parentsWithIssues);

			populateProblemMap(mProblems, (TDEParentNode) p.getProblemObject(), p);
		}

		// Add warning markers for all parents whose children have problems
		for (TDEParentNode node : parentsWithIssues.keySet()) {
			Problem p = parentsWithIssues.get(node);
			annotations.add(new ProblemAnnotation(node, p));

			populateProblemMap(mWarnings, node, p);
		}

		// Annotations under this key from the previous run are cleared before the new set is
		// added.
		grid.removeAnnotations("PROBLEM_ANNOTATION");
		grid.addAnnotations(annotations);

		setProblemMarkers(mProblems, mWarnings);
	}

	/**
	 * Appends to the node's list, creating the list on first use. Order is kept, so the first
	 * problem reported for a node is the one showFirstProblem displays.
	 */
	private void populateProblemMap(HashMap<TDEParentNode, ArrayList<Problem>> problemMap, TDEParentNode node,
			Problem problem) {
		ArrayList<Problem> list = problemMap.get(node);
		if (list == null) {
			list = new ArrayList<Problem>();
			problemMap.put(node, list);
		}

		list.add(problem);
	}

	/**
	 * Issue a warning marker for all parent groups and form when a problem exists
	 * in a child
	 * 
	 * @param node
	 * @param problemObject
	 * @param parentsWithIssues
	 */
	private void setChildHasProblem(TDEParentNode node, TDEParentNode problemObject,
			HashMap<TDEParentNode, Problem> parentsWithIssues) {
		// Walks from the failing node towards the root, recording a warning on each ancestor. The
		// parent comes from the grid first, which only knows a field's parent field. Failing that,
		// it is the real group found through groupID for fields or parentGroup for groups, and
		// finally the layout.
		if (node == null)
			return;

		// Example: field F in group G, where G has no parent group. grid.getParent(F) is null
		// unless F's parent field matches another field's sequence mode, so
		// findRealGroup(F.groupID) gives G. For G nothing is found, so the layout is used. For the
		// layout, the layout resolves to itself and is already in the map.
		TDEParentNode item = grid.getParent(node);
		if (item == null) {
			if (node instanceof FormField) {
				FormField ff = (FormField) node;
				item = getTdeController().Form.PhysicalFormLayout.findRealGroup(ff.groupID);

			} else if (node instanceof FormGroup) {
				FormGroup fg = (FormGroup) node;
				item = getTdeController().Form.PhysicalFormLayout.findRealGroup(fg.parentGroup);

			}

			if (item == null) {
				item = getTdeController().Form.PhysicalFormLayout;
			}
		}

		// Stop adding warnings as soon as we hit a node that already has one
		if (parentsWithIssues.containsKey(item)) {
			return;
		}

		// The warning carries the original failing node as its problem object, so clicking it
		// while an ancestor is selected jumps to that failing descendant.
		Problem problem = new Problem("Children have validation errors.", "",
				FourglstudioEnums.MessageType.warning, ProblemOrigin.FormDefinition);
		problem.setProblemObject(problemObject);

		parentsWithIssues.put(item, problem);

		setChildHasProblem(item, problemObject, parentsWithIssues);

	}

	/**
	 * Clears the message and detaches the previous click listener. It then shows the first error
	 * of the node in the details area, or its first warning if it has no error, and reflows the
	 * form because the message changed.
	 */
	private void setProblemMarkers(HashMap<TDEParentNode, ArrayList<Problem>> problems,
			HashMap<TDEParentNode, ArrayList<Problem>> warnings) {
		super.setErrorMessage(propertiesSectionMessage, null);
		if (problemsMouseListener != null) {
			propertiesSectionMessage.removeMouseListener(problemsMouseListener);
			problemsMouseListener = null;
		}

		TDEParentNode node = getSelectedTreeItem();
		if (!showFirstProblem(node, problems.get(node))) {
			showFirstProblem(node, warnings.get(node));
		}

		form.reflow(true);
	}

	/**
	 * Shows the first problem of the list, if there is one, as a hyperlink whose click goes to
	 * that problem. Returns whether a problem was shown.
	 */
	private boolean showFirstProblem(TDEParentNode node, ArrayList<Problem> problemList) {
		// A node without an entry in the map arrives here as null and counts as nothing shown,
		// which lets setProblemMarkers fall back to the warnings.
		if (problemList == null || problemList.isEmpty()) {
			return false;
		}
		Problem p = problemList.get(0);
		if (p.getProblemType() == FourglstudioEnums.MessageType.error) {
			super.setErrorHyperlink(propertiesSectionMessage, p.getProblemText());
		} else {
			super.setWarningHyperlink(propertiesSectionMessage, p.getProblemText());
		}
		// The listener is kept in a field so setProblemMarkers can detach it next time; otherwise
		// listeners for old problems would pile up on the same text.
		problemsMouseListener = new ProblemsMouseListener(node, p);
		propertiesSectionMessage.addMouseListener(problemsMouseListener);
		return true;
	}

	/**
	 * Builds the identity string compared with a marker's problemObject attribute: the layout by
	 * type alone, a group by groupID, a field by sequenceNumber. Objects of other types get no
	 * usable identity.
	 */
	private String problemObjectToString(Object problemObject) {
		if (problemObject instanceof PhysicalFormLayout) {
			return "PhysicalFormLayout";
		} else if (problemObject instanceof FormGroup) {
			return "FormGroup:" + ((FormGroup) problemObject).groupID;
		} else if (problemObject instanceof FormField) {
			return "FormField:" + ((FormField) problemObject).sequenceNumber;
		}
		return "";
	}

	/**
	 * Common tail of every edit: refresh the tree, recompute annotations, select the edited item
	 * and re-evaluate the toolbar. The page is marked dirty even when the grid does not exist yet.
	 */
	private void updateGrid(TDEParentNode item) {
		if (grid != null) {
			grid.refresh();
			refreshGridAnnotations();
			if (item != null) {
				grid.setSelection(item);
			}
			updateToolbarActions();
		}
		setPageDirty(true);
	}

	/**
	 * Used after additions of fields, vertical moves and drops. The grid is refreshed first, then
	 * sequence modes are renumbered across the form, then the item's detail tabs are reloaded.
	 */
	private void renumberAndRefresh(TDEParentNode selectedItem) {
		updateGrid(selectedItem);
		FormTDEUtil.renumberSequenceModes(tdeController.Form);
		updateFormFieldDetails(selectedItem);
	}

	/**
	 * Lays out the overview in three columns. The first row holds the collapse link, the expand
	 * link and the filter text; the toolbar spans the next row and the tree grid the last. The
	 * grid and clipboard handler are the anonymous subclasses defined below.
	 */
	private Section createOverviewSection(Composite parentComposite) {
		Section section = toolkit.createSection(parentComposite,
				ExpandableComposite.EXPANDED | Section.TITLE_BAR);
		section.setText("Overview"); //$NON-NLS-1$
		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sectionClient.setLayout(new GridLayout(3, false));

		ImageHyperlink collapseAll = toolkit.createImageHyperlink(sectionClient, SWT.NONE);
		collapseAll.setImage(FourglstudioUiPlugin.getImage("collapseall-enabled.gif"));
		collapseAll.setToolTipText("Collapse All");
		collapseAll.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				grid.collapseAll();
			};
		});

		ImageHyperlink expandAll = toolkit.createImageHyperlink(sectionClient, SWT.NONE);
		expandAll.setImage(FourglstudioUiPlugin.getImage("expandall-enabled.gif"));
		expandAll.setToolTipText("Expand All");
		expandAll.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				grid.expandAll();
			};
		});

		filterText = toolkit.createText(sectionClient, "");
		filterText.setMessage("Type to filter...");
		// Each keystroke rebuilds the filtered tree and expands it fully, so matches inside
		// collapsed groups become visible. Toolbar state is recomputed because the moves depend on
		// the filter being empty.
		filterText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				grid.refresh();
				grid.expandAll();
				updateToolbarActions();
			}
		});

		GridData gd = new GridData(200, SWT.DEFAULT);
		filterText.setLayoutData(gd);

		ToolBar toolbar = toolbarManager.createControl(sectionClient);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
		toolbar.setLayoutData(gd);

		// Single-selection tree with one root, the form layout, and two columns: the node name and
		// a description that follows the chosen display mode.
		grid = new StudioGrid<TDEParentNode>(sectionClient, SWT.SINGLE, StudioGrid.GridType.TREE, toolkit,
				new ProblemRuler(), null, "FormDefinition.grid") {

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
				case 0:
					return "Item";
				case 1:
					return "Description";
				default:
					return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
				case 0:
					return 150;
				case 1:
					return 250;
				default:
					return 0;
				}
			}

			// A missing layout gives an empty root array, so the tree shows nothing. The layout is
			// created only through getPhysicalFormLayout when an edit needs it.
			@Override
			public TDEParentNode[] getItems() {
				if (tdeController.Form.getPhysicalFormLayout() != null) {
					TDEParentNode[] pfl = new TDEParentNode[1];
					pfl[0] = tdeController.Form.getPhysicalFormLayout();
					return pfl;
				} else {
					return new PhysicalFormLayout[0];
				}
			}

			@Override
			public boolean hasChildren(TDEParentNode item) {
				// Goes through the filtered getChildren, so under a filter a node has children
				// only if some descendant matches.
				if (getChildren(item).length > 0) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public TDEParentNode[] getChildren(TDEParentNode parent) {
				// Reads the layout directly, so it relies on the layout existing whenever the grid
				// asks for children.
				List<TDEParentNode> allChildren = tdeController.Form.getPhysicalFormLayout().getChildren(parent);

				// With a filter, a field is kept when its name contains the text, ignoring case,
				// and any node is kept that still has children under the filter. Example:
				// filtering for STTS keeps ttocm999.stts and every group above it, while groups
				// without a matching field disappear.
				if (filterText.getText().isEmpty()) {
					return allChildren.toArray(new TDEParentNode[0]);
				} else {
					ArrayList<TDEParentNode> filteredChildren = new ArrayList<TDEParentNode>();
					for (TDEParentNode tdeParentNode : allChildren) {
						if (tdeParentNode instanceof FormField && ((FormField) tdeParentNode).fieldName.toLowerCase()
								.contains(filterText.getText().toLowerCase())) {
							filteredChildren.add(tdeParentNode);
						} else if (hasChildren(tdeParentNode)) {
							filteredChildren.add(tdeParentNode);
						}
					}
					return filteredChildren.toArray(new TDEParentNode[0]);
				}

			}

			@Override
			public TDEParentNode getParent(TDEParentNode item) {
				// Only fields get a parent here: the field whose sequenceMode equals this field's
				// parent-field value. Groups and unmatched fields return null, which
				// setChildHasProblem handles with its own lookup.
				if (item instanceof FormField) {
					FormField ff = (FormField) item;
					for (FormField field : tdeController.Form.PhysicalFormLayout.FormField) {
						if (ff.getParentField().equals(field.sequenceMode)) {
							return field;
						}
					}
				}
				return null;
			}

			@Override
			public String getCellText(TDEParentNode item, int columnIndex) {
				switch (columnIndex) {
				case 0:
					// The layout shows the form name, a group shows the label text of its header,
					// and a field shows its field name.
					if (item instanceof PhysicalFormLayout) {
						return tdeController.Form.getName();
					}
					if (item instanceof FormGroup) {
						return getLabelDescription(((FormGroup) item).getGroupHeader());
					}
					if (item instanceof FormField) {
						return ((FormField) item).getFieldName();
					}
					break;
				case 1:
					return getItemDescription(item);
				}
				return "";
			}

			@Override
			public Image getCellImage(TDEParentNode item, int columnIndex) {
				switch (columnIndex) {
				case 0:
					if (item != null) {
						if (item instanceof PhysicalFormLayout) {
							return FourglstudioUiPlugin.getImage("form_section.gif"); //$NON-NLS-1$
						}
						if (item instanceof FormGroup) {
							return FourglstudioUiPlugin.getImage("bflowOpen.gif"); //$NON-NLS-1$
						}
						if (item instanceof FormField) {
							FormField ff = (FormField) item;
							// Icon order: image control, label control, a table-style name with a
							// zoom return field, a table-style name, then any other field.
							Matcher matcher = tableFieldPattern.matcher(ff.getFieldName());
							if (ff.getWindowsControl().equals(WindowsControl.Image.getItemIndex())) {
								return FourglstudioUiPlugin.getImage("formEditorPicture.ico"); //$NON-NLS-1$
							} else if (ff.getWindowsControl().equals(WindowsControl.Label.getItemIndex())) {
								return FourglstudioUiPlugin.getImage("label.gif"); //$NON-NLS-1$
							} else if (!ff.getZoomReturnField().isEmpty() && matcher.find()) {
								return FourglstudioUiPlugin.getImage("formEditorTableFieldWithRef.ico"); //$NON-NLS-1$
							} else if (matcher.find()) {
								return FourglstudioUiPlugin.getImage("formEditorTableField.ico"); //$NON-NLS-1$
							} else {
								return FourglstudioUiPlugin.getImage("formEditorNonTableField.ico"); //$NON-NLS-1$
							}
						}
					}
					break;
				case 1:
					break;
				}
				return null;
			}

			@Override
			public void fillContextMenu(IMenuManager menuManager) {
				// A null target means the cursor is on an item while the selection is not exactly
				// one item. In that case the add and move entries are left out, while the
				// display-mode and clipboard entries are always offered.
				TDEParentNode thisItem = getTargetItemForActions();

				if (thisItem != null) {
					// Add Child(ren)
					MenuManager childActionMenu = new MenuManager("Add Child");
					childActionMenu.add(addChildGroupMenuItem);
					childActionMenu.add(addChildFieldMenuItem);
					childActionMenu.add(addChildImageMenuItem);
					childActionMenu.add(addChildWorkflowStatusFieldMenuItem);
					if (childActionMenu.getItems().length > 0) {
						menuManager.add(childActionMenu);
					}

					// Add Sibling(s)
					MenuManager siblingActionsMenu = new MenuManager("Add Sibling");
					siblingActionsMenu.add(addSiblingGroupMenuItem);
					siblingActionsMenu.add(addSiblingFieldMenuItem);
					siblingActionsMenu.add(addSiblingImageMenuItem);
					siblingActionsMenu.add(addSiblingWorkflowStatusFieldMenuItem);
					if (siblingActionsMenu.getItems().length > 0) {
						menuManager.add(siblingActionsMenu);
					}

					// Picking single table fields through the view is offered only for Maintain
					// and Display sessions; adding all table fields is offered for every session
					// type.
					if (isMaintainOrDisplaySession()) {
						menuManager.add(addSelectedTableFieldsMenuItem);
					}
					menuManager.add(addAllTableFieldsMenuItem);
					if (menuManager.getItems().length > 0) {
						menuManager.add(new Separator());
					}

					menuManager.add(new Separator());
					menuManager.add(moveUpMenuItem);
					menuManager.add(moveDownMenuItem);
					menuManager.add(moveLeftMenuItem);
					menuManager.add(moveRightMenuItem);
					menuManager.add(new Separator());

				}

				MenuManager displayFieldProps = new MenuManager(DISPLAY_FIELD_PROPS);
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_DEFAULT));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_GENERAL));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_LABEL));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_POSITION));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_DISPLAY));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_MISC));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_ZOOM));
				displayFieldProps.add(getToggleDisplayFieldProperties(DISPLAY_APPEARANCE));
				menuManager.add(displayFieldProps);

				MenuManager displayGroupProps = new MenuManager(DISPLAY_GROUP_PROPS);
				displayGroupProps.add(getToggleDisplayGroupProperties(DISPLAY_DEFAULT));
				displayGroupProps.add(getToggleDisplayGroupProperties(DISPLAY_ALL));
				menuManager.add(displayGroupProps);

				menuManager.add(new Separator());
				menuManager.add(gridCutCopyPasteDelete.getCutMenuItem());
				menuManager.add(gridCutCopyPasteDelete.getCopyMenuItem());
				menuManager.add(gridCutCopyPasteDelete.getPasteMenuItem());
				menuManager.add(gridCutCopyPasteDelete.getDeleteMenuItem());

			}

			// The name column uses the plain system font and the description column the page's
			// italic font.
			@Override
			protected void decorateGridItem(final Item gridItem, TDEParentNode item) {
				((TreeItem) gridItem).setFont(0, m_shell.getDisplay().getSystemFont());
				((TreeItem) gridItem).setFont(1, italicFont);
			}

			@Override
			public IResource getResource() {
				return getFile();
			}
		};

		grid.addGridListener(new IStudioGridListener<TDEParentNode>() {
			@Override
			public void selectionChanged(List<TDEParentNode> oldSelection, List<TDEParentNode> newSelection) {
				// An empty new selection leaves the details area on the previous node.
				if (newSelection.size() > 0) {
					updateFormFieldDetails(newSelection.get(0));
				}
				updateToolbarActions();
			}
		});

		gridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<TDEParentNode>(grid) {

			// Exactly one item may be cut, copied or pasted, and never the layout root.
			private boolean canCutCopyPaste(List<?> items) {
				if (items.size() != 1) {
					return false;
				}

				if (items.get(0) instanceof PhysicalFormLayout) {
					return false;
				}
				return true;
			}

			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					// The fallback selection is computed before removal, because afterwards the
					// deleted item can no longer be found among its siblings.
					TDEParentNode newSelection = getPreviousItem(grid.getFirstSelection());

					for (TDEParentNode item : grid.getSelection()) {
						tdeController.Form.getPhysicalFormLayout().removeRecursive(item);
					}

					updateGrid(newSelection);
				}
			}

			private TDEParentNode getPreviousItem(TDEParentNode item) {
				// Returns the previous sibling of the item, or its parent if the item is the
				// first child. Falls back to the form layout if the item is not found.

				PhysicalFormLayout pfl = tdeController.Form.PhysicalFormLayout;

				// Searches every container (layout, groups and fields), since fields can have
				// child fields. Example: a group with children [A, B, C] gives A for item B, and
				// the group itself for item A.
				ArrayList<TDEParentNode> groupsAndFields = new ArrayList<TDEParentNode>();
				groupsAndFields.add(pfl);
				groupsAndFields.addAll(pfl.FormGroup);
				groupsAndFields.addAll(pfl.FormField);

				for (TDEParentNode tpn : groupsAndFields) {
					// Uses the grid's filtered children, so under a filter the previous visible
					// sibling is chosen.
					List<TDEParentNode> children = Arrays.asList(grid.getChildren(tpn));
					int itemIndex = children.indexOf(item);
					if (itemIndex == 0) {
						return tpn;
					} else if (itemIndex > 0) {
						return children.get(--itemIndex);
					}
				}
				return pfl;
			}

			@Override
			public boolean canDragMove() {
				// filter applyed, drag and drop is disabled
				if (!filterText.getText().isEmpty()) {
					return false;
				}

				// Dragging also requires the file to be checked out, on top of the base class
				// conditions.
				if (isCheckedOut() && super.canDragMove()) {
					return true;
				}

				return false;
			}

			@Override
			public boolean canPaste(List<?> items, TDEParentNode item, RelativeLocation location, Operation operation) {
				// Pasting is judged by exactly the drop rules.
				return canDrop(items, item, location, operation);
			}

			@Override
			public boolean canCopy() {
				return canCutCopyPaste(grid.getSelection());
			}

			@Override
			public boolean canCut() {
				return canCutCopyPaste(grid.getSelection());
			}

			@Override
			public boolean canDrop(List<?> items, TDEParentNode receiverItem, RelativeLocation location,
					Operation operation) {
				// Works on a copy, so the trailing layout clone can be removed without changing
				// the caller's list.
				List<Object> itemsToDrop = new ArrayList<Object>();
				itemsToDrop.addAll(items);

				if (!itemsToDrop.isEmpty()) {
					// copy, cut and dragMove append a clone of the layout after the selected item,
					// and it is stripped here so that only the real item is counted. Example:
					// [field, layoutClone] becomes [field] and passes the single-item rule.
					Object lastItem = itemsToDrop.get(itemsToDrop.size() - 1);
					if (lastItem instanceof PhysicalFormLayout) {
						itemsToDrop.remove(lastItem);
					}
				}

				if (!canCutCopyPaste(itemsToDrop)) {
					return false;
				}

				for (Object o : itemsToDrop) {
					TDEParentNode actualReceiverItem = receiverItem;

					RelativePosition relativePosition = null;
					// Turns the drop location into a relative position. ON a node without children
					// means first child; ON a node with children means after its last child, so a
					// drop onto a node appends.
					switch (location) {
					case BEFORE:
						relativePosition = RelativePosition.BEFORE;
						break;
					case AFTER:
						relativePosition = RelativePosition.AFTER;
						break;
					case ON:
						List<TDEParentNode> receiverItemChildren = tdeController.Form.PhysicalFormLayout
								.getChildren(receiverItem);
						if (receiverItemChildren.isEmpty()) {
							relativePosition = RelativePosition.FIRST_CHILD;
						} else {
							actualReceiverItem = receiverItemChildren.get(receiverItemChildren.size() - 1);
							relativePosition = RelativePosition.AFTER;
						}
					}

					// Columns dropped from outside are checked as new form fields; Blob and Set
					// columns are refused before that check.
					if (o instanceof Column) {
						switch (((Column) o).datatype.getNativeTypeEnum()) {
						case Blob:
						case Set:
							// Not allowed to convert Blob or Set into a Form Field
							return false;
						default:
							break;
						}

						if (!FormElementMove.canInsert(FormField.class, actualReceiverItem, relativePosition)) {
							return false;
						}
					} else {
						if (!FormElementMove.canInsert(o.getClass(), actualReceiverItem, relativePosition)) {
							return false;
						}
					}
				}
				return true;
			}

			@Override
			public List<TDEParentNode> cut() {
				if (isAllowedToModifyTDE()) {
					// The returned list is the selection followed by a layout clone, which canDrop
					// strips again. Both are gathered before delete() removes the items.
					List<TDEParentNode> itemsIncludingChildren = new ArrayList<TDEParentNode>(0);
					itemsIncludingChildren.addAll(grid.getSelection());
					itemsIncludingChildren.add(tdeController.Form.PhysicalFormLayout.getClonedData());
					delete();
					return itemsIncludingChildren;
				} else {
					return Collections.emptyList();
				}
			}

			@Override
			public List<TDEParentNode> copy() {
				// Same list as cut, but nothing is removed.
				List<TDEParentNode> itemsIncludingChildren = new ArrayList<TDEParentNode>(0);
				itemsIncludingChildren.addAll(grid.getSelection());
				itemsIncludingChildren.add(tdeController.Form.PhysicalFormLayout.getClonedData());
				return itemsIncludingChildren;
			}

			@Override
			public List<TDEParentNode> dragMove() {
				// Builds its own list, then runs cut only for the removal; the list that cut
				// returns is discarded.
				List<TDEParentNode> itemsIncludingChildren = new ArrayList<TDEParentNode>(0);
				itemsIncludingChildren.addAll(grid.getSelection());
				itemsIncludingChildren.add(tdeController.Form.PhysicalFormLayout.getClonedData());
				cut();
				return itemsIncludingChildren;
			}

			@Override
			public void paste(List<?> items, TDEParentNode receiverItem, RelativeLocation location,
					Operation operation) {
				// Whatever location the paste targets, items are dropped BEFORE the receiver,
				// which makes drop finish with a move up.
				drop(items, receiverItem, RelativeLocation.BEFORE, operation);
			}

			@Override
			public void drop(List<?> items, TDEParentNode receiverItem, RelativeLocation location,
					Operation operation) {
				if (isAllowedToModifyTDE()) {
					// processDroppedItems is told whether this is a copy and whether the drop
					// lands ON the receiver, and returns the new nodes. The first node is
					// selected, so at least one node is expected back.
					List<TDEParentNode> selection = getPhysicalFormLayout().processDroppedItems(items, receiverItem,
							operation == Operation.COPY, location == RelativeLocation.ON,
							getEditor().getRelatedComponents());

					updateGrid(null);
					grid.setSelection(selection.get(0));
					// A BEFORE drop is finished by moving the selected node up one place, which
					// renumbers only when that move is allowed; other drops renumber directly.
					if (location == RelativeLocation.BEFORE) {
						moveUp();
					} else {
						renumberAndRefresh(selection.get(0));
					}
				}
			}
		};

		// The grid spans all three columns and is fully expanded on creation, so every level is
		// visible when the page opens.
		grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		grid.expandAll();

		toolkit.paintBordersFor(sectionClient);
		section.setClient(sectionClient);
		return section;
	}

	/**
	 * Provides the element that should be considered when an action should be
	 * executed. If there is no element at the cursor, the selected tree item is
	 * returned; otherwise the single selected element, if any.
	 * 
	 * @return Target element for an action.
	 */
	private TDEParentNode getTargetItemForActions() {
		TDEParentNode thisItem = null;
		List<TDEParentNode> selection = grid.getSelection();
		TDEParentNode itemAtCursor = grid.getItemAtCursor();
		// No item under the cursor gives the node in the details area. An item under the cursor
		// with exactly one selected item gives that selected item. An item under the cursor with
		// zero or several selected items gives null.
		if (itemAtCursor == null || selection.size() == 1) {
			if (itemAtCursor == null) {
				thisItem = getSelectedTreeItem();
			} else {
				thisItem = selection.get(0);
			}
		}
		return thisItem;
	}

	public StudioGrid<TDEParentNode> getGrid() {
		return grid;
	}

	/**
	 * Returns a description text for the specified tree item.
	 * 
	 * @param item The tree item for which a description text should be returned.
	 * 
	 * @return A description text for the specified item.
	 */
	private String getItemDescription(TDEParentNode item) {
		if (item instanceof FormField) {
			return getFieldDescription((FormField) item);
		} else if (item instanceof FormGroup) {
			return getGroupDescription((FormGroup) item);
		} else {
			return "";
		}
	}

	/**
	 * Returns a description text for the specified form field item.
	 * 
	 * @param item The form field for that a description must be returned.
	 * 
	 * @return A description for the specified field.
	 */
	private String getFieldDescription(FormField item) {
		// The text depends on the mode stored in the preference store, not on the radio flags.
		// Unknown modes, and the Zoom mode with zoom type No, give an empty text.
		String labelDesc = "";
		StringBuffer sb = new StringBuffer();

		switch (prefStore.getString(DISPLAY_FIELD_PREF_KEY)) {
		case DISPLAY_MISC:
			// Example: echoField "TRUE" gives " - [Echo Field]"; any other value gives nothing.
			labelDesc = sb.append(item.echoField.equalsIgnoreCase("true") ? " - [Echo Field]" : "").toString();
			break;
		case DISPLAY_DEFAULT:
			labelDesc = getLabelDescription(item.getFieldLabel());
			break;
		case DISPLAY_DISPLAY:
			// Each non-empty value adds a segment, for example displayDigitsBefore 10 gives " -
			// [Maximum Display Length {10}".
			labelDesc = sb.append(item.displayDigitsBefore.isEmpty() ? "" : " - [Maximum Display Length {" + item.displayDigitsBefore + "}")
					.append(item.inputDigitsBefore.isEmpty() ? "" : " - [Maximum Input Length {" + item.inputDigitsBefore + "}")
					.append(item.displayFormat.isEmpty() ? "" : " - [Display Format {" + item.displayFormat + "}")
					.toString();
			break;
		case DISPLAY_APPEARANCE:
			labelDesc = sb.append(FourglstudioEnums.WindowsControl.CheckBox.getItemName(item.windowsControl)).toString();
			break;
		case DISPLAY_ZOOM:
			// A zoom type of No leaves the text empty; otherwise the text is the zoom type name
			// followed by program, return field and index session in parentheses.
			if (FourglstudioEnums.ZoomType.getByItemIndex(item.zoomType).equals(FourglstudioEnums.ZoomType.No)) {
				break;
			}
			labelDesc = sb.append(FourglstudioEnums.ZoomType.getByItemIndex(item.zoomType).getItemName())
					.append(" (" + item.zoomProgram + ", " + item.zoomReturnField + ", "
							+ item.indexZoomSession + ")")
					.toString();
			break;
		case DISPLAY_LABEL:
			// Example: label abc gives "abc - " followed by the label text looked up for abc.
			labelDesc = item.getFieldLabel() + " - " + getLabelDescription(item.getFieldLabel());
			break;
		case DISPLAY_POSITION:
			// Appends one bracketed marker for each position setting that reads true, ignoring
			// case, and for the first misc option byte.
			labelDesc = sb.append(item.detailsSession.equalsIgnoreCase("true") ? " - [Details Session]" : "")
					.append(item.overviewSession.equalsIgnoreCase("true") ? " - [Overview Session]" : "")
					.append(FormTDEUtil.getMiscOptionBytesAsBoolean(item, 1) ? " - [Allowed in Grid]" : "")
					.append(item.viewField.equalsIgnoreCase("true") ? " - [View Field]" : "")
					.toString();
			break;
		case DISPLAY_GENERAL:
			// Only fields with a domain get a text. The domain's datatype adds digits for Double
			// and Float (8 and 2 give " (8, 2)"), the digits before the decimal for Integer and
			// Long, and the domain length for MultiByte and String.
			String domainName = FormTDEUtil.getDomainName(getEditor().getRelatedComponents(), item);
			if (!domainName.isEmpty()) {
				DR_Domain domain = (DR_Domain) getEditor().getRelatedComponents()
						.getRelatedTDEFromCache(ComponentFileType.Domain, domainName);
				String domainDesc = domainName;
				if (domain != null) {
					String datatypeDesc = domain.getDatatype().getNativeTypeName();
					switch (domain.getDatatype().getNativeTypeEnum()) {
					case Double:
					case Float:
						datatypeDesc = datatypeDesc + " (" + domain.getDatatype().getDigitsBeforeDecimal() + ", "
								+ domain.getDatatype().getDigitsAfterDecimal() + ")";
						break;
					case Integer:
					case Long:
						datatypeDesc = datatypeDesc + " (" + domain.getDatatype().getDigitsBeforeDecimal() + ")";
						break;
					case MultiByte:
					case String:
						datatypeDesc = datatypeDesc + " (" + domain.getLength() + ")";
						break;
					default:
						break;
					}
					domainDesc = domainName + " (" + datatypeDesc + ")";
				}
				// Field type name, then domain, then the initial value when defaultExpression
				// reads true ignoring case, then Mandatory when mandatoryInput does.
				labelDesc = FourglstudioEnums.FormFieldType.Display.getItemName(item.getFieldType())
						+ " - " + domainDesc
						+ (Boolean.valueOf(item.getDefaultExpression())
								? " - Initial value '" + item.getDefaultValue() + "'"
								: "")
						+ (Boolean.valueOf(item.mandatoryInput) ? " - Mandatory" : "");
			}
			break;
		default:
			break;
		}
		return labelDesc;
	}

	private String getLabelDescription(String label) {
		String labelDesc = "";
		if (!(label.isEmpty())) {
			// The lookup key is the first two characters of the session name followed by the
			// label; for example session ab123 and label xyz give abxyz. The session name
			// therefore needs at least two characters.
			labelDesc = getEditor().getRelatedComponents()
					.getRelatedLabel(tdeController.getSessionName().substring(0, 2) + label);
		}
		return labelDesc;
	}

	/**
	 * Returns a description text for the specified group.
	 * 
	 * @param item The group for that a description must be returned.
	 * 
	 * @return A description text for the specified field.
	 */
	private String getGroupDescription(FormGroup item) {
		String labelDesc = "";
		StringBuffer sb = new StringBuffer();

		// Only All and Default produce text; any other stored value leaves groups without a
		// description.
		switch (prefStore.getString(DISPLAY_GROUP_PREF_KEY)) {
		case DISPLAY_ALL:
			// All gives the header text, " - " and the group id, a marker for each flag that reads
			// true ignoring case, then the alignment description.
			labelDesc = sb.append(getLabelDescription(item.getGroupHeader()))
					.append(" - " + item.groupID)
					.append(item.overviewSession.equalsIgnoreCase("true") ? " - [Overview Session]" : "")
					.append(item.detailsSession.equalsIgnoreCase("true") ? " - [Details Session]" : "")
					.append(item.showGroupBox.equalsIgnoreCase("true") ? " - [Show Group Box]" : "")
					.append(item.repeating.equalsIgnoreCase("true") ? " - [Repeating]" : "")
					.append(" - " + FormGroupGeneralTab.getAlignmentDescription(item.groupAlignment))
					.toString();
			break;
		case DISPLAY_DEFAULT:
			labelDesc = getLabelDescription(item.getGroupHeader());
			break;
		}
		return labelDesc;
	}

	/**
	 * Creates a section containing the details section and the specific details
	 * components.
	 * 
	 * @param parent The containing parent composite.
	 */
	private Section createDetailsSection(Composite parent) {
		Section propertiesSection = toolkit.createSection(parent,
				ExpandableComposite.EXPANDED | Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		propertiesSection.setLayoutData(gd);
		propertiesSection.setText("Details"); //$NON-NLS-1$
		propertiesSection.setClient(getColumnPropertiesSection(propertiesSection));
		return propertiesSection;
	}

	/**
	 * Creates the details section where field and group details can be set.
	 * 
	 * @param section The section that contains the details section.
	 * 
	 * @return
	 */
	private Composite getColumnPropertiesSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		// Message area for the first problem of the node in the details area, filled by
		// showFirstProblem. The tab folder starts hidden and is shown by updateFormFieldDetails on
		// the first selection.
		propertiesSectionMessage = super.createFormText(sectionClient);
		propertiesTabFolder = createCTabFolder(sectionClient);
		propertiesTabFolder.setSelection(0);
		propertiesTabFolder.setVisible(false);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		propertiesTabFolder.setLayoutData(gd);
		return sectionClient;
	}

	private Section createSouthernSection(Composite parent) {
		Section section = toolkit.createSection(parent,
				ExpandableComposite.TWISTIE | Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		southernSectionSetClient(section);
		return section;
	}

	private void southernSectionSetClient(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		southernSectionTabFolder = createCTabFolder(sectionClient);
		southernSectionTabFolder.setSelection(0);
		southernSectionTabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		section.setClient(sectionClient);
	}

	/**
	 * Resets the tab folder and the message text fields and displays the
	 * appropriate tabs in order to edit the details of the specified item.
	 * 
	 * @param selection The item whose details should be displayed. In case that the
	 *                  grid selection contains more than one item, this item is the
	 *                  first one.
	 */
	private void updateFormFieldDetails(TDEParentNode selection) {
		if (selection == null) {
			return;
		}
		// If the type of the new selection didn't change, just update the existing
		// tabs
		if (selectedTreeItem != null) {
			// Same entry type as before: the existing tabs are reused and only reloaded, each with
			// modify listeners off so filling them does not fire those listeners.
			if (formTabs != null && EntryType.get(selection).equals(EntryType.get(selectedTreeItem))) {
				selectedTreeItem = selection;
				for (AbstractFormFieldTab tab : formTabs) {
					tab.formDefinition.setEnabledModifyListeners(false);
					tab.updateContent();
					tab.formDefinition.setEnabledModifyListeners(true);
				}
				setProblemMarkers(mProblems, mWarnings);
				return;
			} else {
				// Remember the index of the current tab
				CURRENT_PAGES.put(EntryType.get(selectedTreeItem), new int[] {
						propertiesTabFolder.getSelectionIndex(), southernSectionTabFolder.getSelectionIndex() });
			}
		}

		// New entry type: the old type's tab indexes were saved above. All tabs of both folders
		// are now disposed and rebuilt for the new type.
		propertiesTabFolder.setVisible(true);
		southernSection.setVisible(false);
		selectedTreeItem = selection;

		for (CTabItem tab : propertiesTabFolder.getItems()) {
			tab.dispose();
		}
		for (CTabItem tab : southernSectionTabFolder.getItems()) {
			tab.dispose();
		}
		switch (EntryType.get(selectedTreeItem)) {
		case Field:
			southernSection.setVisible(true);
			southernSection.setText("Documentation");
			// Order matters. Entries 0 to 6 are the properties tabs General, Label, Position,
			// Display, Miscellaneous, Zoom and Appearance, and 7 and 8 go to the documentation
			// folder. focusOnControl selects the properties tab and the formTabs entry with the
			// same number.
			formTabs = new AbstractFormFieldTab[] { new FormFieldGeneralTab(this, propertiesTabFolder),
					new FormFieldLabelTab(this, propertiesTabFolder),
					new FormFieldPositionTab(this, propertiesTabFolder),
					new FormFieldDisplayTab(this, propertiesTabFolder),
					new FormFieldMiscellaneousTab(this, propertiesTabFolder),
					new FormFieldZoomTab(this, propertiesTabFolder),
					new FormFieldAppearanceTab(this, propertiesTabFolder),
					new FormFieldTechDocumentationTab(this, southernSectionTabFolder),
					new FormFieldReleaseNotesTab(this, southernSectionTabFolder),
			};
			break;

		case Form:
			formTabs = new AbstractFormFieldTab[] { new FormSessionGeneralTab(this, propertiesTabFolder), };
			break;
		case Group:
			formTabs = new AbstractFormFieldTab[] { new FormGroupGeneralTab(this, propertiesTabFolder), };
			break;
		case Image:
			formTabs = new AbstractFormFieldTab[] { new FormFieldImgGeneralTab(this, propertiesTabFolder),
					new FormFieldImgLabelTab(this, propertiesTabFolder) };
			break;
		default:
			return;

		}

		// Re-lays out the right column so the documentation section, now shown or hidden, and the
		// new tabs get their space.
		sashWest.layout(true);

		// Focus on the tab where the user finished working
		int[] currentPage = CURRENT_PAGES.get(EntryType.get(selectedTreeItem));
		// Math.max guards against a saved index of -1, which a folder reports when no tab is
		// selected.
		propertiesTabFolder.setSelection(Math.max(0, currentPage[0]));
		southernSectionTabFolder.setSelection(Math.max(0, currentPage[1]));

		// Tabs are filled only after the remembered tabs have been selected.
		for (AbstractFormFieldTab tab : formTabs) {
			tab.formDefinition.setEnabledModifyListeners(false);
			tab.updateContent();
			tab.formDefinition.setEnabledModifyListeners(true);
		}

		setProblemMarkers(mProblems, mWarnings);
	}

	/**
	 * Fetched lazily from the page site. The action constructors call this, so the site must be
	 * available by the time addParts creates them.
	 */
	private IHandlerService getHandlerService() {
		if (handlerService == null) {
			handlerService = getSite().getService(IHandlerService.class);
		}

		return handlerService;
	}

	/**
	 * Package-visible entry that reloads the details tabs and then redraws that node's grid row.
	 */
	void updateFormFieldDetailsAndTreeItem(TDEParentNode selection) {
		updateFormFieldDetails(selection);
		grid.refresh(selection);
	}

	/**
	 * Convenience method to get the command service.
	 * 
	 * @return The service to retrieve commands reference.
	 */
	private ICommandService getCommandService() {
		if (commandService == null) {
			commandService = getSite().getService(ICommandService.class);
		}

		return commandService;
	}

	/**
	 * A child group goes in as first child of the target and a sibling group after it. Enablement
	 * asks FormElementMove whether that position accepts a group.
	 */
	private IAction getAddGroupMenuItem(final boolean asChild, String commandId) {
		return new MenuItemAction(commandId) {
			@Override
			public boolean isEnabled() {
				return FormElementMove.canInsert(FormGroup.class, getTargetItemForActions(),
						asChild ? RelativePosition.FIRST_CHILD : RelativePosition.AFTER);
			}

			@Override
			public void run() {
				if (isAllowedToModifyTDE()) {
					// The new group is selected through updateGrid; unlike new fields, no
					// renumbering of sequence modes follows.
					FormGroup fg = getPhysicalFormLayout().createFormGroup(getTargetItemForActions(), asChild);
					updateGrid(fg);
				}
			}

		};
	}

	private IAction getAddGroupToolbarItem() {
		// Enabled when either the child or the sibling group action is. run and the tooltip both
		// choose the child action when the target is the layout root and the sibling action
		// otherwise.
		return new Action("Add Group", FourglstudioUiPlugin.getImageDescriptor("bflowOpen.gif")) {
			@Override
			public boolean isEnabled() {
				if (!addSiblingGroupMenuItem.isEnabled() &&
						!addChildGroupMenuItem.isEnabled())
					return false;

				return true;
			};

			@Override
			public void run() {
				TDEParentNode selectedNode = getTargetItemForActions();
				if (selectedNode instanceof PhysicalFormLayout) {
					addChildGroupMenuItem.run();
				} else {
					addSiblingGroupMenuItem.run();
				}
			};

			@Override
			public String getToolTipText() {
				if (!isEnabled())
					return null;

				TDEParentNode selectedNode = getTargetItemForActions();
				if (selectedNode instanceof PhysicalFormLayout) {
					return "Add Child Group";
				} else {
					return "Add Sibling Group";
				}
			};
		};
	}

	private IAction getAddFieldMenuItem(final boolean asChild, String commandId) {
		return new MenuItemAction(commandId) {
			@Override
			public boolean isEnabled() {
				return FormElementMove.canInsert(FormField.class, getTargetItemForActions(),
						asChild ? RelativePosition.FIRST_CHILD : RelativePosition.AFTER);
			}

			@Override
			public void run() {
				if (isAllowedToModifyTDE()) {
					// New fields start as Label controls named label.only, and renumberAndRefresh
					// renumbers the sequence modes afterwards.
					FormField ff = getPhysicalFormLayout().createFormField(getTargetItemForActions(),
							FourglstudioEnums.WindowsControl.Label, "label.only", asChild);
					renumberAndRefresh(ff);
				}
			}

		};
	}

	private IAction getAddFieldToolbarItem() {
		// The opposite rule to groups: a field target gets a sibling field, and any other target,
		// layout or group, gets a child field.
		return new Action("Add Field", FourglstudioUiPlugin.getImageDescriptor("formEditorNonTableField.ico")) {
			@Override
			public boolean isEnabled() {
				if (!(addChildFieldMenuItem.isEnabled() ||
						addSiblingFieldMenuItem.isEnabled()))
					return false;

				return true;
			};

			@Override
			public void run() {
				TDEParentNode selectedNode = getTargetItemForActions();
				if (selectedNode instanceof FormField) {
					addSiblingFieldMenuItem.run();
				} else {
					addChildFieldMenuItem.run();
				}
			}

			@Override
			public String getToolTipText() {
				if (!isEnabled())
					return null;

				TDEParentNode selectedNode = getTargetItemForActions();
				if (selectedNode instanceof FormField) {
					return "Add Sibling Field";
				} else {
					return "Add Child Field";
				}
			};
		};
	}

	private IAction getDeleteNodeToolbarItem() {
		return new Action("Delete", FourglstudioUiPlugin.getImageDescriptor("delete.gif")) {
			@Override
			public boolean isEnabled() {
				// Delegates to the clipboard handler, so toolbar delete and context-menu delete
				// follow the same rule.
				return gridCutCopyPasteDelete.canDelete();
			};

			@Override
			public void run() {
				gridCutCopyPasteDelete.delete();
			};

		};
	}

	private IAction getAddImageMenuItem(final boolean asChild, String commandId) {
		return new MenuItemAction(commandId) {
			@Override
			public boolean isEnabled() {
				// Images are fields, so the same insert check as for fields applies.
				return FormElementMove.canInsert(FormField.class, getTargetItemForActions(),
						asChild ? RelativePosition.FIRST_CHILD : RelativePosition.AFTER);
			}

			@Override
			public void run() {
				if (isAllowedToModifyTDE()) {
					// An image is a field with the Image control and the name picture.field.
					FormField ff = getPhysicalFormLayout().createFormField(getTargetItemForActions(),
							FourglstudioEnums.WindowsControl.Image, "picture.field", asChild);
					renumberAndRefresh(ff);
				}
			}

		};
	}

	private IAction getAddWorkflowStatusFieldMenuItem(final boolean asChild, String commandId) {
		return new MenuItemAction(commandId) {
			@Override
			public boolean isEnabled() {
				return FormElementMove.canInsert(FormField.class, getTargetItemForActions(),
						asChild ? RelativePosition.FIRST_CHILD : RelativePosition.AFTER);
			}

			@Override
			public void run() {
				if (isAllowedToModifyTDE()) {
					// The workflow field is a ListBoxEnum field named WORKFLOW_STATUS_FIELDNAME.
					// ensureLabel runs before the field is created, receiving the name's
					// two-letter prefix and the full name.
					FormDefinitionHelper formDefinitionHelper = new FormDefinitionHelper(
							getPhysicalFormLayout(),
							getEditor().getRelatedComponents());
					formDefinitionHelper.ensureLabel(WORKFLOW_STATUS_FIELDNAME.substring(0, 2),
							WORKFLOW_STATUS_FIELDNAME);

					FormField ff = getPhysicalFormLayout().createFormField(getTargetItemForActions(),
							FourglstudioEnums.WindowsControl.ListBoxEnum, WORKFLOW_STATUS_FIELDNAME, asChild);
					renumberAndRefresh(ff);
				}
			}

		};
	}

	private IAction getAddAllTableFieldsMenuItem() {

		return new MenuItemAction(
				com.branerix.ln.studio.apps.ui.multipage.controller.ControllerEditorFormDefinition.ADD_ALL_TABLE_FIELDS_ACTION) {

			@Override
			public void run() {
				addTableFields();
			}
		};
	}

	/**
	 * Opens Dialog for selecting the columns to be added
	 */
	private void addTableFields() {
		// Nothing happens without modify permission or when the dialog is cancelled. On OK the
		// generated group is selected and the whole tree is expanded.
		if (isAllowedToModifyTDE()) {
			SelectFormGeneratorParametersDialog dialog = new SelectFormGeneratorParametersDialog(
					this.getSite().getShell(), getMainTableTDE(), getTdeController(), getEditor().getRelatedComponents());

			if (dialog.open() == Window.OK) {
				FormGroup fg = getPhysicalFormLayout().generateFormForTable(getEditor().getRelatedComponents(),
						dialog.getTable(), tdeController.getSessionType(), dialog.getUseSeparateFromToGroups());
				updateGrid(fg);
				grid.expandAll();
			}
		}
	}

	private IAction getAddSelectedTableFieldsMenuItem() {

		return new MenuItemAction(
				com.branerix.ln.studio.apps.ui.multipage.controller.ControllerEditorFormDefinition.ADD_TABLE_FIELDS_ACTION) {

			@Override
			public void run() {
				try {
					// Opens the table fields view in the active page; a failure is logged and
					// shown in an error dialog.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.showView("com.branerix.ln.studio.apps.ui.views.TableFieldsView");
				} catch (PartInitException e) {
					LNStudioCommonUIPlugin.getDefault().getLog().log(e.getStatus());
					ErrorDialog.openError(getSite().getShell(), "Add Table Fields", null, e.getStatus());
				}

			}
		};

	}

	/**
	 * Returns the physical form of the TDE Controller. If it is not yet available,
	 * it will be created.
	 * 
	 * @return The physical form layout.
	 */
	private PhysicalFormLayout getPhysicalFormLayout() {
		// Fills in whatever is missing (layout, field list, group list, parent link), so create
		// and drop calls always get a complete layout. Unlike the grid's getItems, this creates
		// the layout on the first edit.
		PhysicalFormLayout pfl = getTdeController().Form.getPhysicalFormLayout();
		if (pfl == null) {
			pfl = new PhysicalFormLayout();
			getTdeController().Form.setPhysicalFormLayout(pfl);
		}
		if (pfl.getFormField() == null) {
			pfl.setFormField(new ArrayList<FormField>(0));
		}
		if (pfl.getFormGroup() == null) {
			pfl.setFormGroup(new ArrayList<FormGroup>(0));
		}
		if (pfl.getParent() == null) {
			pfl.setParent(getTdeController());
		}
		return pfl;
	}

	private DR_Table getMainTableTDE() {
		DR_Table tableDom = null;
		// Without a project, the table is read through the project properties of the editor
		// input's storage, and a CoreException leaves the result null. With a project, an empty
		// main table name also gives null.
		if (getProject() == null) {
			if (getEditorInput() instanceof TDEEditorInput) {
				try {
					TDEStorage storage = (TDEStorage) ((TDEEditorInput) getEditorInput()).getStorage();
					tableDom = (DR_Table) RelatedComponents.getTDE(storage.getProjectProperties(), ComponentFileType.Table,
							tdeController.getMainTableName());
				} catch (CoreException e) {
				}
			}
		} else {
			if (!(tdeController.getMainTableName().isEmpty())) {
				tableDom = (DR_Table) new GetComponentData(ComponentFileType.Table.getItemType(), tdeController.getMainTableName(),
						getProject()).getComponentTDE();
			}
		}
		return tableDom;
	}

	private IAction getToggleDisplayFieldProperties(final String type) {
		// Radio entry for one field mode. run flips that mode's flag, and writes the preference
		// and refreshes the grid only when the flag ends up set, so a run that clears a flag
		// leaves the stored mode unchanged.
		return new Action(type, IAction.AS_RADIO_BUTTON) {

			@Override
			public boolean isEnabled() {
				return true;
			}

			@Override
			public void run() {
				toggleFieldChecked(type);
				if (isFieldItemChecked(type)) {
					prefStore.setValue(DISPLAY_FIELD_PREF_KEY, type);
					grid.refresh();
				}
			}

			@Override
			public boolean isChecked() {
				// The checked state comes from the flag, not from the stored preference.
				boolean isChecked = isFieldItemChecked(type);
				return isChecked;
			}
		};
	}

	private IAction getToggleDisplayGroupProperties(final String type) {
		return new Action(type, IAction.AS_RADIO_BUTTON) {

			@Override
			public boolean isEnabled() {
				return true;
			}

			@Override
			public void run() {
				toggleGroupChecked(type);
				if (isGroupItemChecked(type)) {
					prefStore.setValue(DISPLAY_GROUP_PREF_KEY, type);
					grid.refresh();
				}
			}

			@Override
			public boolean isChecked() {
				boolean isChecked = isGroupItemChecked(type);
				return isChecked;
			}
		};
	}

	/**
	 * Flips the flag of one known mode; an unknown mode turns Default on without flipping it. All
	 * flags start false, so the call in addParts leaves exactly one flag set: the stored mode, or
	 * Default when nothing matches.
	 */
	private void toggleFieldChecked(final String type) {
		switch (type) {
		case DISPLAY_MISC:
			fieldMiscellaneousChecked = !fieldMiscellaneousChecked;
			return;
		case DISPLAY_DEFAULT:
			fieldDefaultChecked = !fieldDefaultChecked;
			return;
		case DISPLAY_DISPLAY:
			fieldDisplayChecked = !fieldDisplayChecked;
			return;
		case DISPLAY_APPEARANCE:
			fieldAppearanceChecked = !fieldAppearanceChecked;
			return;
		case DISPLAY_ZOOM:
			fieldZoomChecked = !fieldZoomChecked;
			return;
		case DISPLAY_LABEL:
			fieldLabelChecked = !fieldLabelChecked;
			return;
		case DISPLAY_POSITION:
			fieldPositionChecked = !fieldPositionChecked;
			return;
		case DISPLAY_GENERAL:
			fieldGeneralChecked = !fieldGeneralChecked;
			return;
		default:
			// If the type was invalid for some reason, it always defaults to Default
			break;
		}

		fieldDefaultChecked = true;

	}

	/**
	 * Same scheme as toggleFieldChecked for the two group modes.
	 */
	private void toggleGroupChecked(final String type) {
		switch (type) {
		case DISPLAY_DEFAULT:
			groupDefaultChecked = !groupDefaultChecked;
			return;
		case DISPLAY_ALL:
			groupAllChecked = !groupAllChecked;
			return;
		// If the type was invalid for some reason, it always defaults to Default
		default:
			break;
		}

		groupDefaultChecked = true;
	}

	/**
	 * Returns whether the field display option of the specified type is checked.
	 * 
	 * @param item to check
	 * @return true if the item is checked, otherwise false.
	 */
	private boolean isFieldItemChecked(final String item) {
		switch (item) {
		case DISPLAY_MISC:
			return fieldMiscellaneousChecked;
		case DISPLAY_DEFAULT:
			return fieldDefaultChecked;
		case DISPLAY_DISPLAY:
			return fieldDisplayChecked;
		case DISPLAY_APPEARANCE:
			return fieldAppearanceChecked;
		case DISPLAY_ZOOM:
			return fieldZoomChecked;
		case DISPLAY_LABEL:
			return fieldLabelChecked;
		case DISPLAY_POSITION:
			return fieldPositionChecked;
		case DISPLAY_GENERAL:
			return fieldGeneralChecked;
		default:
			// If the type was invalid for some reason, it always defaults to false
			break;
		}

		return false;
	}

	/**
	 * Returns whether the group display option of the specified type is checked.
	 * 
	 * @param item to check
	 * @return true if the item is checked, otherwise false.
	 */
	private boolean isGroupItemChecked(final String item) {
		switch (item) {
		case DISPLAY_DEFAULT:
			return groupDefaultChecked;
		case DISPLAY_ALL:
			return groupAllChecked;
		// If the type was invalid for some reason, it always defaults to false
		default:
			break;
		}

		return false;
	}

	private IAction getMoveUpMenuItem() {
		return new MenuItemAction(MOVE_UP, FourglstudioUiPlugin.getImageDescriptor("arrow_up.gif")) {
			@Override
			public boolean isEnabled() {
				return canMoveUp();
			};

			@Override
			public void run() {
				moveUp();
			};
		};
	}

	private boolean canMoveUp() {
		// filter applyed is not allowed to move up
		if (filterText.getText().isEmpty() && grid.getSelectionCount() == 1) {
			// Exactly one selected item is required, and FormElementMove decides from the layout
			// whether it can move.
			return FormElementMove.canMoveUp(tdeController.Form.getPhysicalFormLayout(), grid.getSelection().get(0));
		}
		return false;
	}

	private void moveUp() {
		// Permission and movability are checked again before the layout changes, so any caller,
		// including drop, is held to the same rules as the buttons.
		if (isAllowedToModifyTDE() && canMoveUp()) {
			TDEParentNode selection = grid.getSelection().get(0);
			tdeController.Form.getPhysicalFormLayout().moveUp(selection);
			// Vertical moves change the order of items, so they go through renumberAndRefresh.
			renumberAndRefresh(selection);
		}
	}

	private IAction getMoveDownMenuItem() {
		return new MenuItemAction(MOVE_DOWN, FourglstudioUiPlugin.getImageDescriptor("arrow_down.gif")) {
			@Override
			public boolean isEnabled() {
				return canMoveDown();
			};

			@Override
			public void run() {
				moveDown();
			}
		};
	}

	private boolean canMoveDown() {
		// filter applyed is not allowed to move down
		if (filterText.getText().isEmpty() && grid.getSelectionCount() == 1) {
			return FormElementMove.canMoveDown(tdeController.Form.getPhysicalFormLayout(), grid.getSelection().get(0));
		}
		return false;
	}

	private void moveDown() {
		if (isAllowedToModifyTDE() && canMoveDown()) {
			TDEParentNode selection = grid.getSelection().get(0);
			tdeController.Form.getPhysicalFormLayout().moveDown(selection);
			renumberAndRefresh(selection);
		}
	}

	private IAction getMoveLeftMenuItem() {
		return new MenuItemAction(MOVE_LEFT, FourglstudioUiPlugin.getImageDescriptor("arrow_left.gif")) {
			@Override
			public boolean isEnabled() {

				return canMoveLeft();
			};

			@Override
			public void run() {
				moveLeft();
			};
		};
	}

	private boolean canMoveLeft() {
		// filter applyed is not allowed to move left
		if (filterText.getText().isEmpty() && grid.getSelectionCount() == 1) {
			return FormElementMove.canMoveLeft(tdeController.Form.getPhysicalFormLayout(), grid.getSelection().get(0));
		}
		return false;
	}

	private void moveLeft() {
		if (isAllowedToModifyTDE() && canMoveLeft()) {
			TDEParentNode selection = grid.getSelection().get(0);
			tdeController.Form.getPhysicalFormLayout().moveLeft(selection);
			// Left and right moves only refresh the grid; no renumbering follows.
			updateGrid(selection);
		}
	}

	private IAction getMoveRightMenuItem() {
		return new MenuItemAction(MOVE_RIGHT, FourglstudioUiPlugin.getImageDescriptor("arrow_right.gif")) {
			@Override
			public boolean isEnabled() {

				return canMoveRight();
			};

			@Override
			public void run() {
				moveRight();
			}
		};
	}

	private boolean canMoveRight() {
		// filter applyed is not allowed to move right
		if (filterText.getText().isEmpty() && grid.getSelectionCount() == 1) {
			return FormElementMove.canMoveRight(tdeController.Form.getPhysicalFormLayout(), grid.getSelection().get(0));
		}
		return false;
	}

	private void moveRight() {
		if (isAllowedToModifyTDE() && canMoveRight()) {
			TDEParentNode selection = grid.getSelection().get(0);
			tdeController.Form.getPhysicalFormLayout().moveRight(selection);
			updateGrid(selection);
		}
	}

	/**
	 * Returns the containing controller TDE.
	 * 
	 * @return The controller TDE.
	 */
	public DR_Controller getTdeController() {
		return tdeController;
	}

	/**
	 * Returns the base class for the selected tree item.
	 * 
	 * @return The base class or <code>null</code> if none was selected.
	 */
	public TDEParentNode getSelection() {
		return selectedTreeItem;
	}

	/**
	 * Returns field group of {@link #getSelection()}.
	 * 
	 * @return The selected field group or <code>null</code>, if none was selected.
	 */
	public FormGroup getSelectedGroupField() {
		// Throws ClassCastException unless the node in the details area is a group or null, so
		// callers must check the entry type first.
		return (FormGroup) selectedTreeItem;
	}

	/**
	 * Returns the currently selected tree item.
	 * 
	 * @return the currently selected tree item.
	 */
	public TDEParentNode getSelectedTreeItem() {
		return selectedTreeItem;
	}

	@Override
	public void fileChanged() {
		// A changed file reloads the grid through initPage with the modify listeners off.
		initPage();
	}

	/**
	 * Restores the persisted sash weights.
	 * 
	 * @param sashForm SashForm containing the sash weights to be restored.
	 */
	private void restoreWeights(SashForm sashForm) {
		// Reads two weights. getInt gives 0 for an absent key, so weights are applied only when at
		// least one stored weight is positive. Example: stored 3 and 1 give weights {3, 1}, a 3:1
		// split.
		int[] weights = new int[2];
		boolean found = false;
		for (int index = 0; index < weights.length; index++) {
			weights[index] = prefStore.getInt(prefStoreKey + index);
			if (weights[index] > 0) {
				found = true;
			}
		}
		if (found) {
			sashForm.setWeights(weights);
		}
	}

	/**
	 * Stores the persisted the weights for the sash from the column.
	 * 
	 * @param sashForm SashForm containing the sash weights to be stored.
	 */
	private void storeWeights(SashForm sashForm) {
		// Stores one key per child weight, matching the keys restoreWeights reads.
		int[] weights = sashForm.getWeights();
		for (int index = 0; index < weights.length; index++) {
			prefStore.setValue(prefStoreKey + index, weights[index]);
		}
	}

	/**
	 * Moves the focus to the specified problem node and problem text field
	 * 
	 * @param currentNode selected node in the grid
	 * @param problemNode the form element with the problem
	 * @param problemIndex the index of the problem in the series of problems
	 */
	private void focusOnControl(TDEParentNode currentNode, TDEParentNode problemNode, int problemIndex) {
		// The grid selection changes only when the problem is on another node. formTabs must
		// belong to the problem node's entry type for the indexes below to reach the right tab.
		if (currentNode != problemNode) {
			grid.setSelection(problemNode);
		}

		switch (EntryType.get(problemNode)) {
		case Field:
			// Field problem indexes are grouped by the tab that holds the control, and the same
			// number selects both the folder tab and the formTabs entry. Example: index 23 selects
			// tab 5, the Zoom tab, and passes 23 on to it. Unlisted indexes change nothing.
			switch (problemIndex) {
			case 0:
			case 5:
			case 6:
			case 8:
			case 9:
				propertiesTabFolder.setSelection(0);
				formTabs[0].focusOnProblem(problemIndex);
				break;
			case 1:
			case 23:
			case 24:
				propertiesTabFolder.setSelection(5);
				formTabs[5].focusOnProblem(problemIndex);
				break;
			case 2:
			case 3:
			case 4:
			case 11:
			case 20:
				propertiesTabFolder.setSelection(3);
				formTabs[3].focusOnProblem(problemIndex);
				break;
			case 7:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				propertiesTabFolder.setSelection(1);
				formTabs[1].focusOnProblem(problemIndex);
				break;
			case 12:
			case 18:
			case 19:
			case 21:
				propertiesTabFolder.setSelection(4);
				formTabs[4].focusOnProblem(problemIndex);
				break;
			default:
				break;
			}
			break;
		// Form and group selections have a single tab, so every index goes to that tab.
		case Form:
			formTabs[0].focusOnProblem(problemIndex);
			break;
		case Group:
			formTabs[0].focusOnProblem(problemIndex);
			break;
		case Image:
			// Images have two tabs: indexes 2, 4, 8 and 10 go to the general tab, and 7, 13, 15
			// and 17 to the label tab.
			switch (problemIndex) {
			case 2:
			case 4:
			case 8:
			case 10:
				propertiesTabFolder.setSelection(0);
				formTabs[0].focusOnProblem(problemIndex);
				break;
			case 7:
			case 13:
			case 15:
			case 17:
				propertiesTabFolder.setSelection(1);
				formTabs[1].focusOnProblem(problemIndex);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void gotoMarker(IMarker marker) {
		// Tries the layout, then every group, then every field, and stops at the first node whose
		// identity string equals the marker's problemObject attribute.
		DR_Controller controller = getTdeController();
		if (controller != null) {

			if (controller.Form != null) {
				if (controller.Form.PhysicalFormLayout != null) {

					if (gotoMarkerIfMatch(controller.Form.PhysicalFormLayout, marker)) {
						return;
					}

					if (controller.Form.PhysicalFormLayout.FormGroup != null) {
						for (FormGroup fg : controller.Form.PhysicalFormLayout.FormGroup) {
							if (gotoMarkerIfMatch(fg, marker)) {
								return;
							}
						}
					}
					if (controller.Form.PhysicalFormLayout.FormField != null) {
						for (FormField ff : controller.Form.PhysicalFormLayout.FormField) {
							if (gotoMarkerIfMatch(ff, marker)) {
								return;
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Goto marker if was invalid on the node and then select this node
	 * 
	 * @param node   where is selected element
	 * @param marker marker that is invalid on this node
	 * @return <code>true</code> if is found this node, otherwise <code>false</code>
	 */
	private boolean gotoMarkerIfMatch(TDEParentNode node, IMarker marker) {
		try {
			// Example: a field with sequenceNumber 12 matches a marker whose problemObject is
			// "FormField:12". On a match the problemField attribute becomes the problem index, and
			// passing null as the current node means the grid selection is always set.
			if (!problemObjectToString(node).equals(marker.getAttribute("problemObject"))) {
				return false;
			}

			focusOnControl(null, node, (Integer) marker.getAttribute("problemField"));
			return true;
		} catch (CoreException e) {
			return false;
		}
	}

	private boolean isMaintainOrDisplaySession() {
		// Compares the session type, ignoring case, against the Maintain and Display type names.
		if (tdeController.getSessionType().equalsIgnoreCase(FourglstudioEnums.SessionType.Maintain.getItemName())
				|| tdeController.getSessionType().equalsIgnoreCase(FourglstudioEnums.SessionType.Display.getItemName())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean visualizeMatch(MatchLocation location) {
		// Returns false only when the match belongs to another tab; every other path returns true,
		// whether or not a node was focused.
		if (!"FormDefinition".equals(location.getTabName())) {
			return false;
		}
		DR_Controller controller = getTdeController();
		ISearchQuery iSearchQuery = location.getSearchResult().getQuery();
		ApplicationSearchType applicationSearchType = null;

		if (iSearchQuery instanceof ApplicationSearchQuery) {
			applicationSearchType = ((ApplicationSearchQuery) iSearchQuery).getSearchTypeWU();
		}

		if (controller != null && controller.Form != null && controller.Form.PhysicalFormLayout != null
				&& location.getSearchString() != null && location.getDetailName() != null && applicationSearchType != null) {

			// A detail name of 17 or more characters names a field: the first 17 characters,
			// trimmed, give the field name and the rest gives its sequence mode. Example:
			// ttocm999.stts padded with spaces to 17 characters and followed by 2 gives that field
			// with sequence mode 2. Shorter names are group ids.
			if (location.getDetailName().length() >= 17) {
				String fieldName = location.getDetailName().substring(0, 17).trim();
				String sequenceMode = location.getDetailName().substring(17);

				// Find the right node
				for (FormField formField : controller.Form.PhysicalFormLayout.FormField) {
					// Field exists
					if (formField.fieldName.equals(fieldName) && formField.sequenceMode.equals(sequenceMode)) {
						boolean found = false;
						int index = 0;

						// Determine appropriate tab
						switch (applicationSearchType) {
						case WHERE_USED_MESSAGE:
							found = true;
							index = 19;
							break;
						case WHERE_USED_SESSION:
							found = true;
							index = 23;
							break;
						case WHERE_USED_TABLES:
							index = Integer.valueOf(location.getxmlAction());
							switch (index) {
							case 8:
							case 24:
								found = true;
								break;
							default:
								break;
							}
							break;
						case WHERE_USED_LABELS:
							found = true;
							index = 7;
							break;
						default:
							break;
						}

						if (found) {
							grid.setSelection(formField);

							focusOnControl(formField, formField, index);
							return true;
						}
					}
				}

				return true;
			} else {
				// Groups are looked up by the trimmed detail name and opened on their single tab
				// with index 0.
				FormGroup formGroup = controller.Form.PhysicalFormLayout.findGroup(location.getDetailName().trim());
				if (formGroup != null) {
					grid.setSelection(formGroup);
					focusOnControl(formGroup, formGroup, 0);
				}
			}
		}
		return true;

	}

	/**
	 * Click handler attached to the problem message; it holds the node the message was shown for
	 * and the problem behind it.
	 */
	private class ProblemsMouseListener implements MouseListener {

		private TDEParentNode mNode;
		private Problem mProblem;

		public ProblemsMouseListener(TDEParentNode node, Problem problem) {
			mNode = node;
			mProblem = problem;
		}

		@Override
		public void mouseUp(MouseEvent e) {
		}

		@Override
		public void mouseDown(MouseEvent e) {
			// For a warning on an ancestor, the problem object is the failing descendant, so the
			// click selects that descendant and focuses its control.
			TDEParentNode problemNode = (TDEParentNode) mProblem.getProblemObject();
			focusOnControl(mNode, problemNode, mProblem.getProblemIndex());
		}

		@Override
		public void mouseDoubleClick(MouseEvent e) {
		}

	};

	/**
	 * Creates IAction instances for IMenuItem and handles the corresponding events.
	 * 
	 *
	 */
	@SuppressWarnings("restriction")
	private abstract class MenuItemAction extends Action {

		/**
		 * Variant for menu items without an icon.
		 */
		MenuItemAction(String commandId) {
			this(commandId, null);
		}

		/**
		 * Binds an action to a workbench command. The command's id becomes the action definition
		 * id, and its description becomes the menu text when the command is defined; an undefined
		 * command leaves the text unset. A handler wrapping this action is activated, so invoking
		 * the command runs it.
		 */
		MenuItemAction(String commandId, ImageDescriptor image) {
			this.setImageDescriptor(image);

			Command command = getCommandService().getCommand(commandId);
			setActionDefinitionId(command.getId());
			try {
				setText(command.getDescription());
			} catch (NotDefinedException e) {
			}

			// Registers a handler for the command that delegates to this action
			getHandlerService().activateHandler(getActionDefinitionId(), new ActionHandler(this));
		}
	}

}
