/*
 * A form page for editing one test as a tree of actions: a two-column grid on the left of a
 * horizontal sash, and on the right an editor for the single selected action. Changes come from
 * the grid's context menu, from Ctrl shortcuts and from a cut/copy/paste/drag handler. Each
 * structural change ends in updateGrid, which revalidates through the owning editor, rebuilds
 * problem annotations, refreshes the tree and marks the editor dirty. A filter box narrows the
 * visible rows and also blocks moving. A debug ruler matches breakpoint markers and the
 * instruction pointer to rows by XML path, goToXmlPath walks such a path to select an action, and
 * the sash weights are kept in a preference store.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.core.bflow.AbortTest;
import com.branerix.ln.studio.apps.core.bflow.Actions;
import com.branerix.ln.studio.apps.core.bflow.AddToJob;
import com.branerix.ln.studio.apps.core.bflow.Answer;
import com.branerix.ln.studio.apps.core.bflow.ChangeCompany;
import com.branerix.ln.studio.apps.core.bflow.CheckField;
import com.branerix.ln.studio.apps.core.bflow.CheckVariable;
import com.branerix.ln.studio.apps.core.bflow.Choice;
import com.branerix.ln.studio.apps.core.bflow.CloseSession;
import com.branerix.ln.studio.apps.core.bflow.Delete;
import com.branerix.ln.studio.apps.core.bflow.DeselectAll;
import com.branerix.ln.studio.apps.core.bflow.Duplicate;
import com.branerix.ln.studio.apps.core.bflow.DuplicateView;
import com.branerix.ln.studio.apps.core.bflow.EasyFilter;
import com.branerix.ln.studio.apps.core.bflow.ExecFunction;
import com.branerix.ln.studio.apps.core.bflow.ExecTest;
import com.branerix.ln.studio.apps.core.bflow.ExitTest;
import com.branerix.ln.studio.apps.core.bflow.Expression;
import com.branerix.ln.studio.apps.core.bflow.Find;
import com.branerix.ln.studio.apps.core.bflow.FirstRecords;
import com.branerix.ln.studio.apps.core.bflow.FirstView;
import com.branerix.ln.studio.apps.core.bflow.ForEach;
import com.branerix.ln.studio.apps.core.bflow.FormCommand;
import com.branerix.ln.studio.apps.core.bflow.GetCommandState;
import com.branerix.ln.studio.apps.core.bflow.GetCompany;
import com.branerix.ln.studio.apps.core.bflow.GetFieldState;
import com.branerix.ln.studio.apps.core.bflow.GetMessage;
import com.branerix.ln.studio.apps.core.bflow.ISession;
import com.branerix.ln.studio.apps.core.bflow.If;
import com.branerix.ln.studio.apps.core.bflow.IfField;
import com.branerix.ln.studio.apps.core.bflow.IfVariable;
import com.branerix.ln.studio.apps.core.bflow.Info;
import com.branerix.ln.studio.apps.core.bflow.InfoField;
import com.branerix.ln.studio.apps.core.bflow.InfoVariable;
import com.branerix.ln.studio.apps.core.bflow.LastRecords;
import com.branerix.ln.studio.apps.core.bflow.LastView;
import com.branerix.ln.studio.apps.core.bflow.Mark;
import com.branerix.ln.studio.apps.core.bflow.New;
import com.branerix.ln.studio.apps.core.bflow.NewView;
import com.branerix.ln.studio.apps.core.bflow.NextRecords;
import com.branerix.ln.studio.apps.core.bflow.NextView;
import com.branerix.ln.studio.apps.core.bflow.Open;
import com.branerix.ln.studio.apps.core.bflow.OpenReadonly;
import com.branerix.ln.studio.apps.core.bflow.PrevRecords;
import com.branerix.ln.studio.apps.core.bflow.PrevView;
import com.branerix.ln.studio.apps.core.bflow.Print;
import com.branerix.ln.studio.apps.core.bflow.Reconnect;
import com.branerix.ln.studio.apps.core.bflow.Refresh;
import com.branerix.ln.studio.apps.core.bflow.RevertToSaved;
import com.branerix.ln.studio.apps.core.bflow.RotateCurrency;
import com.branerix.ln.studio.apps.core.bflow.Save;
import com.branerix.ln.studio.apps.core.bflow.SaveAndCloseSession;
import com.branerix.ln.studio.apps.core.bflow.SelectAll;
import com.branerix.ln.studio.apps.core.bflow.SelectFormTab;
import com.branerix.ln.studio.apps.core.bflow.SelectSatellite;
import com.branerix.ln.studio.apps.core.bflow.SelectSession;
import com.branerix.ln.studio.apps.core.bflow.SelectSyncDialog;
import com.branerix.ln.studio.apps.core.bflow.SetField;
import com.branerix.ln.studio.apps.core.bflow.SetVariable;
import com.branerix.ln.studio.apps.core.bflow.SortBy;
import com.branerix.ln.studio.apps.core.bflow.StartSession;
import com.branerix.ln.studio.apps.core.bflow.Step;
import com.branerix.ln.studio.apps.core.bflow.Sum;
import com.branerix.ln.studio.apps.core.bflow.Suspend;
import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestActionContainer;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.core.bflow.While;
import com.branerix.ln.studio.apps.core.bflow.WorkflowCheckIn;
import com.branerix.ln.studio.apps.core.bflow.WorkflowEdit;
import com.branerix.ln.studio.apps.core.bflow.WorkflowRecall;
import com.branerix.ln.studio.apps.core.bflow.WorkflowSubmit;
import com.branerix.ln.studio.apps.core.bflow.WorkflowUndoChanges;
import com.branerix.ln.studio.apps.core.bflow.ZoomField;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BorderLayout;
import com.branerix.ln.studio.apps.ui.multipage.bflow.actions.ToggleBreakpointStudioGridRulerAction;
import com.branerix.ln.studio.apps.ui.multipage.bflow.dialogs.GenerateGetFieldsDlg;
import com.branerix.ln.studio.apps.ui.multipage.bflow.dialogs.GenerateSetFieldsDlg;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.AnswerEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.CaseEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ChangeCompanyEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.CheckFieldEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.CheckVariableEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ChoiceEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.CloseSessionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.EasyFilterEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.EmptyEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ExecFunctionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ExecTestEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ExitTestEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ExpressionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.FindEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.FormCommandEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.GetCommandStateEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.GetCompanyEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.GetFieldStateEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.GetMessageEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.IfEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.IfFieldEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.IfVariableEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.InfoEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.InfoFieldEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.InfoVariableEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.MarkEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.OpenEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ReconnectEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SaveAndCloseSessionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SaveEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SelectFormTabEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SelectSatelliteEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SelectSessionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SelectSyncDialogEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SetFieldEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SetVariableEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SortByEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.StartSessionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.StepEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SumEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.SuspendEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.TestActionEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.WhileEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.editors.ZoomFieldEditor;
import com.branerix.ln.studio.common.core.debug.model.FourglStackFrame;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.texteditor.MarkerAnnotation;

public class BFlowEditorActions extends AbstractComponentFormPage {
	private static final String TITLE = "BFlow Test";
	private BFlowEditor bFlowEditor;
	private Font italicFont;
	private Font strikethroughFont;
	private Section overviewSection;
	/**
	 * Package-private rather than private. It stays null until createOverviewSection runs, which
	 * is why initPage, refreshPage and the debug methods check it before use.
	 */
	StudioGrid<TestAction> grid;
	private StudioGridCutCopyPasteDelete<TestAction> gridCutCopyPasteDelete;
	/**
	 * Static, so one list is shared by every instance of this page. Copy and cut fill it, and any
	 * later drop or paste, in this or another BFlow editor, adds from it the variables the copied
	 * actions use.
	 */
	private static final List<Variable> TEST_ACTION_VARIABLES = new ArrayList<>();
	private Text filterText;
	private Section detailsSection;
	private List<String> treeState;

	/**
	 * Suffixed with the pane index, giving one key per sash child, for example this prefix
	 * followed by 0 for the overview pane.
	 */
	private final String prefStoreKey = "BFlowEditorActions.sashForm";
	/**
	 * The key is constant, so every instance of this page reads and writes the same stored weights
	 * in this shared plugin store.
	 */
	private final IPreferenceStore prefStore = LNStudioCommonUIPlugin.getDefault().getPreferenceStore();

	/**
	 * The two fonts are created on the shell's display, belong to this page and are released in
	 * dispose.
	 */
	public BFlowEditorActions(final BFlowEditor bFlowEditor, final String id, final String title) {
		super(bFlowEditor, id, title);
		this.bFlowEditor = bFlowEditor;

		// Fonts
		FontData fontData = this.m_shell.getDisplay().getSystemFont().getFontData()[0];
		// Built before fontData is restyled below, so this font stays plain italic at the system
		// font's name and height.
		this.italicFont = new Font(this.m_shell.getDisplay(), new FontData(fontData.getName(), fontData.getHeight(), SWT.ITALIC));
		// SWT fonts have no portable strike-out: the "strikethrough" font (column 0 of disabled
		// actions) is bold italic, so it stays apart from the italic font of column 1.
		fontData.setStyle(SWT.BOLD | SWT.ITALIC);
		this.strikethroughFont = new Font(this.m_shell.getDisplay(), fontData);
	}

	/**
	 * Order matters here. The toolkit must be set before the sections are built because they
	 * create their widgets through it. initPage must run after the grid exists, or it does
	 * nothing. Weights can only be restored once both sash children exist, because
	 * SashForm.setWeights needs one weight per child.
	 */
	@Override
	protected void addParts(final Composite parent, final IManagedForm managedForm) {
		this.form = managedForm.getForm();
		this.setToolkit(managedForm.getToolkit());
		this.form.setText(TITLE);
		BorderLayout layout = new BorderLayout();
		this.getForm().getBody().setLayout(layout);

		// init SashForm
		SashForm sashForm = new SashForm(this.getForm().getBody(), SWT.HORIZONTAL);
		this.toolkit.adapt(sashForm, true, true);
		// Sash width in pixels.
		sashForm.setSashWidth(5);

		// Overview section
		this.overviewSection = this.createOverviewSection(sashForm);
		this.overviewSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		// Each resize of the overview pane, including one caused by dragging the sash, writes the
		// current weights at once. The event source is the section, and its parent is the sash
		// form.
		this.overviewSection.addControlListener(new ControlListener() {
			@Override
			public void controlResized(final ControlEvent e) {
				BFlowEditorActions.this.storeWeights((SashForm) ((Section) e.getSource()).getParent());
			}

			@Override
			public void controlMoved(final ControlEvent e) {
			}
		});

		// Details section
		this.detailsSection = this.createDetailsSection(sashForm);
		this.detailsSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		// The grid was just created, so initPage goes on to do a full refreshPage.
		this.initPage();

		// Restore the sash weights stored from earlier resizes
		this.restoreWeights(sashForm);
	}

	/**
	 * The common step after any change to the action tree. It validates the test through the
	 * owning editor, replaces every problem annotation with a fresh set, refreshes the tree, and
	 * then selects the given action so its editor opens. With null the current selection is left
	 * as it is. The page is marked dirty even when the grid does not exist yet.
	 */
	private void updateGrid(final TestAction action) {
		if (this.bFlowEditor != null) {
			this.bFlowEditor.validateTDE();
		}
		if (this.grid != null) {
			// Old problem annotations are removed first, so fixed problems disappear and the rest
			// are not added twice.
			this.grid.removeAnnotations("PROBLEM_ANNOTATION");
			final Collection<Annotation> annotations = new ArrayList<>();
			// Every action in the test contributes one annotation per problem. An action with
			// three problems adds three annotations to its row.
			for (final TestAction a : this.bFlowEditor.getTest().getActionList()) {
				for (final Problem problem : a.getProblems()) {
					annotations.add(new ProblemAnnotation(a, problem));
				}
			}
			this.grid.addAnnotations(annotations);
			this.grid.refresh();
			if (action != null) {
				this.grid.setSelection(action);
			}
		}
		this.setDirty();
	}

	/**
	 * The section's client is a four-column grid layout. Row one holds collapse-all, expand-all,
	 * the filter box and the palette link, and the tree below spans all four columns.
	 */
	private Section createOverviewSection(final Composite parent) {
		final Section section = this.toolkit.createSection(parent, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		section.setText("Overview");

		final Composite sectionClient = this.toolkit.createComposite(section);
		sectionClient.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		sectionClient.setLayout(new GridLayout(4, false));

		final ImageHyperlink collapseAll = this.toolkit.createImageHyperlink(sectionClient, SWT.NONE);
		collapseAll.setImage(FourglstudioUiPlugin.getImage("collapseall-enabled.gif"));
		collapseAll.setToolTipText("Collapse All");
		collapseAll.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				BFlowEditorActions.this.grid.collapseAll();
			}
		});

		final ImageHyperlink expandAll = this.toolkit.createImageHyperlink(sectionClient, SWT.NONE);
		expandAll.setImage(FourglstudioUiPlugin.getImage("expandall-enabled.gif"));
		expandAll.setToolTipText("Expand All");
		expandAll.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				BFlowEditorActions.this.grid.expandAll();
			}
		});

		this.filterText = this.toolkit.createText(sectionClient, "");
		this.filterText.setMessage("Type to filter...");
		// Each edit of the filter refreshes the tree and then expands it fully, so matches nested
		// deep in containers come into view without manual expanding.
		this.filterText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				BFlowEditorActions.this.grid.refresh();
				BFlowEditorActions.this.grid.expandAll();
			}
		});
		// The filter box has a fixed 200-pixel width hint.
		GridData gd = new GridData(200, SWT.DEFAULT);
		this.filterText.setLayoutData(gd);

		final Hyperlink showPaletteLink = this.toolkit.createHyperlink(sectionClient, "show palette", SWT.NONE);
		showPaletteLink.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		showPaletteLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				try {
					// Opens the palette view by its id in the active workbench page. If the view
					// cannot be opened, the exception is swallowed and nothing visible happens.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowPalette");
				} catch (PartInitException e1) {
				}
			}
		});

		// The tree grid takes its content from the test. Rows are actions, column 0 shows the
		// action name with its icon and column 1 shows its details text. It uses the debug ruler
		// defined at the end of this class.
		this.grid = new StudioGrid<TestAction>(sectionClient, 0, StudioGrid.GridType.TREE, this.toolkit, new BflowDebugGridRuler(), null, "BFlowEditorAction.grid") {
			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnLabel(final int columnIndex) {
				switch (columnIndex) {
				case 0:
					return "Action";
				case 1:
					return "Description";
				default:
					return "";
				}
			}

			@Override
			public int getColumnWidth(final int columnIndex) {
				switch (columnIndex) {
				case 0:
					// Initial widths in pixels: 150 for the action name and 250 for the details.
					return 150;
				case 1:
					return 250;
				default:
					return 0;
				}
			}

			// The roots are the children of the test's top-level actions container, so the
			// container itself never shows as a row, and the filter applies to the roots as well.
			// Without a test the grid is empty.
			@Override
			public TestAction[] getItems() {
				if (BFlowEditorActions.this.bFlowEditor.getTest() != null) {
					return this.getChildren(BFlowEditorActions.this.bFlowEditor.getTest().getActions());

				}
				return new TestAction[0];
			}

			// Computed from the filtered children. With a filter active, a container shows an
			// expander only if something beneath it is still visible.
			@Override
			public boolean hasChildren(final TestAction item) {
				if (this.getChildren(item).length > 0) {
					return true;
				}
				return false;
			}

			// A row is kept when its details text matches the filter or when it has a visible
			// descendant. Because the call to hasChildren recurses back into this method, the rule
			// applies at every depth. With the filter "save", a Save inside an If inside a While
			// keeps both the If and the While visible. Non-containers have no children.
			@Override
			public TestAction[] getChildren(final TestAction parent) {
				if (parent instanceof TestActionContainer) {
					TestAction[] allChildren = ((TestActionContainer) parent).getActions().toArray(new TestAction[0]);

					// No filter means every child, in model order.
					if (BFlowEditorActions.this.filterText.getText().isEmpty()) {
						return allChildren;
					}

					ArrayList<TestAction> filteredChildren = new ArrayList<>();

					for (TestAction testAction : allChildren) {
						// A case-insensitive substring test against the details text of column 1,
						// not the action name. The filter "ABC" matches the details "xabcx".
						if (testAction.getActionDetailsText().toLowerCase().contains(BFlowEditorActions.this.filterText.getText().toLowerCase())) {
							filteredChildren.add(testAction);
						} else {
							// A non-matching child survives only as the path to a matching
							// descendant.
							if (this.hasChildren(testAction)) {
								filteredChildren.add(testAction);
							}
						}
					}

					return filteredChildren.toArray(new TestAction[0]);
				}
				return new TestAction[0];
			}

			// Top-level actions have the test's actions container as their parent. That parent is
			// reported as null so those actions count as roots, matching getItems.
			@Override
			public TestAction getParent(final TestAction item) {
				TestAction parent = item.getParent();
				if (parent instanceof Actions) {
					return null;
				}
				return parent;
			}

			@Override
			public String getCellText(final TestAction item, final int columnIndex) {
				switch (columnIndex) {
				case 0:
					return item.getActionName();
				case 1:
					return item.getActionDetailsText();
				}
				return "";
			}

			// Only column 0 has an icon. A null item or any other column falls through to null.
			@Override
			public Image getCellImage(final TestAction item, final int columnIndex) {
				switch (columnIndex) {
				case 0:
					if (item != null) {
						return FourglstudioUiPlugin.getImage(item.getImageName());
					}
				}
				return null;
			}

			// Builds the menu in a fixed order: "New child", "Generate Actions", "New sibling", a
			// separator, then enable/disable and move entries when something is selected, and
			// finally the four clipboard entries, which are always added. The entries decide for
			// themselves whether they are enabled.
			@Override
			public void fillContextMenu(final IMenuManager menuManager) {
				List<TestAction> selection = this.getSelection();
				TestAction itemAtCursor = this.getItemAtCursor();
				// "New child" targets the test's top level when the click is on empty space.
				// Otherwise it needs exactly one selected item and a container under the cursor.
				if (itemAtCursor == null
						|| (selection.size() == 1 && itemAtCursor instanceof TestActionContainer)) {
					TestAction actions;
					if (itemAtCursor == null) {
						actions = BFlowEditorActions.this.getBFlowEditor().getTest().getActions();
					} else {
						actions = (TestActionContainer) selection.get(0);
					}
					MenuManager childActionMenu = new MenuManager("New child");
					// Only prototypes the target container accepts are offered. Each menu entry
					// later adds a clone, so the prototype itself never enters the tree.
					for (final TestAction action : TestAction.getPrototypes(BFlowEditorActions.this.getTDE())) {
						if (((TestActionContainer) actions).acceptsChild(action)) {
							childActionMenu.add(BFlowEditorActions.this.getActionMenuItem((TestActionContainer) actions, action));
						}
					}
					// An empty submenu is not added.
					if (childActionMenu.getItems().length > 0) {
						menuManager.add(childActionMenu);
					}
				}
				// The generate entries act on the first selected action and appear only when that
				// action has a parent.
				if (itemAtCursor instanceof ISession) {
					final TestAction thisAction = selection.get(0);
					final TestActionContainer parentAction = thisAction.getParent();
					if (parentAction != null) {
						final MenuManager generateActionsMenu = new MenuManager("Generate Actions");
						generateActionsMenu.add(BFlowEditorActions.this.getGenerateGetFieldsMenuItem(thisAction));
						generateActionsMenu.add(BFlowEditorActions.this.getGenerateSetFieldsMenuItem(thisAction));
						menuManager.add(generateActionsMenu);
					}
				}
				if (itemAtCursor != null && selection.size() == 1) {
					final TestAction thisAction = selection.get(0);
					final TestActionContainer parentAction = thisAction.getParent();
					if (parentAction != null) {
						final MenuManager siblingActionsMenu = new MenuManager("New sibling");
						for (final TestAction action : TestAction.getPrototypes(BFlowEditorActions.this.getTDE())) {
							if (parentAction.acceptsChild(action)) {
								// Each sibling entry inserts its clone right after the selected
								// action in the same parent.
								siblingActionsMenu.add(BFlowEditorActions.this.getActionMenuItem(parentAction, action, thisAction));
							}
						}
						if (siblingActionsMenu.getItems().length > 0) {
							menuManager.add(siblingActionsMenu);
						}
					}
				}
				// A separator only when something was added above it.
				if (menuManager.getItems().length > 0) {
					menuManager.add(new Separator());
				}
				if (selection.size() > 0) {
					menuManager.add(BFlowEditorActions.this.getEnableMenuItem());
					menuManager.add(BFlowEditorActions.this.getDisableMenuItem());
					menuManager.add(new Separator());
					menuManager.add(BFlowEditorActions.this.getMoveUpMenuItem());
					menuManager.add(BFlowEditorActions.this.getMoveDownMenuItem());
					menuManager.add(new Separator());
				}
				menuManager.add(BFlowEditorActions.this.gridCutCopyPasteDelete.getCutMenuItem());
				menuManager.add(BFlowEditorActions.this.gridCutCopyPasteDelete.getCopyMenuItem());
				menuManager.add(BFlowEditorActions.this.gridCutCopyPasteDelete.getPasteMenuItem());
				menuManager.add(BFlowEditorActions.this.gridCutCopyPasteDelete.getDeleteMenuItem());
			}

			// The font is set in both branches, so column 0 always follows the action's current
			// disabled flag. Disabled actions get the bold-italic font, the others the system
			// font, and column 1 is always italic.
			@Override
			protected void decorateGridItem(final Item gridItem, final TestAction item) {
				if (item != null && item.isDisabled()) {
					((TreeItem) gridItem).setFont(0, BFlowEditorActions.this.strikethroughFont);
				} else {
					((TreeItem) gridItem).setFont(0, BFlowEditorActions.this.m_shell.getDisplay().getSystemFont());
				}
				((TreeItem) gridItem).setFont(1, BFlowEditorActions.this.italicFont);
			}

			// The page's file, so the grid works against the resource this page edits.
			@Override
			public IResource getResource() {
				return BFlowEditorActions.this.getFile();
			}
		};
		this.grid.addGridListener(new IStudioGridListener<TestAction>() {
			// The previous details client is disposed before a new one is built, so only one
			// action editor exists at a time. Zero or several selected rows leave an empty
			// composite in the details pane.
			@Override
			public void selectionChanged(final List<TestAction> oldSelection, final List<TestAction> newSelection) {
				Control client = BFlowEditorActions.this.detailsSection.getClient();
				if (client != null && !client.isDisposed()) {
					client.dispose();
				}
				if (newSelection.size() == 1) {
					ScrolledComposite sc = new ScrolledComposite(BFlowEditorActions.this.detailsSection, 2360064);
					Composite editor = BFlowEditorActions.this.createEditor(newSelection.get(0), sc);
					BFlowEditorActions.this.toolkit.adapt(editor);
					BFlowEditorActions.this.toolkit.paintBordersFor(editor);
					sc.setContent(editor);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					// The scrolled composite's minimum size is the editor's preferred size, so
					// scroll bars appear once the details pane gets smaller than the editor.
					Point size = editor.computeSize(SWT.DEFAULT, SWT.DEFAULT);
					sc.setMinWidth(size.x);
					sc.setMinHeight(size.y);
					BFlowEditorActions.this.detailsSection.setClient(sc);
					// Without this layout call the newly set client would not be sized or shown.
					BFlowEditorActions.this.detailsSection.layout();
				} else {
					BFlowEditorActions.this.detailsSection.setClient(BFlowEditorActions.this.toolkit.createComposite(BFlowEditorActions.this.detailsSection));
				}
			}
		});
		this.grid.addListener(2, new Listener() {
			// Keyboard versions of the menu entries: Ctrl+Up, Ctrl+Down and Ctrl+/. stateMask must
			// equal CTRL exactly, so with Shift also held nothing happens.
			@Override
			public void handleEvent(final Event e) {
				if (e.stateMask == SWT.CTRL && e.keyCode == SWT.ARROW_UP) {
					BFlowEditorActions.this.moveUp();
				}
				if (e.stateMask == SWT.CTRL && e.keyCode == SWT.ARROW_DOWN) {
					BFlowEditorActions.this.moveDown();
				}
				// The first selected action decides the direction of the toggle. With a disabled A
				// and an enabled B selected, A is disabled, so both become enabled.
				if (e.stateMask == SWT.CTRL && e.character == '/') {
					List<TestAction> selection = BFlowEditorActions.this.grid.getSelection();
					if (selection.size() > 0) {
						if (selection.get(0).isDisabled()) {
							enableActions();
						} else {
							disableActions();
						}
					}
				}
			}
		});
		// Spans all four columns of the row above and takes all spare space.
		this.grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		this.gridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<TestAction>(this.grid) {
			// Drag-moves are refused while a filter is active or while the page is not checked
			// out, on top of the base class's own checks.
			@Override
			public boolean canDragMove() {
				if (BFlowEditorActions.this.filterText.getText().isEmpty() && BFlowEditorActions.this.isCheckedOut() && super.canDragMove()) {
					return true;
				}
				return false;
			}

			// The variables are captured before delete removes the actions. The list returned is
			// the selection read before the delete, and it can include children of other selected
			// actions. Without modify permission nothing is copied or removed, and the result is
			// empty.
			@Override
			public List<TestAction> cut() {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					List<TestAction> selection = BFlowEditorActions.this.grid.getSelection();
					this.copyVariables(BFlowEditorActions.this.bFlowEditor.getTest(), selection);
					this.delete();
					return selection;
				}
				return Collections.emptyList();
			}

			// True only when the selection is not empty and its top-most actions all share one
			// parent. Selecting an If, a Save inside it and a Step beside the If gives true,
			// because the Save is dropped and the If and the Step share a parent.
			@Override
			public boolean canCopy() {
				List<TestAction> selectedActions = BFlowEditorActions.this.grid.getSelection();
				if (!selectedActions.isEmpty()) {
					selectedActions = this.removeSelectedChildren(selectedActions);
					boolean haveTheSameParent = true;
					TestAction parent = selectedActions.get(0).getParent();
					for (TestAction action : selectedActions) {
						// The comparison handles a null parent by checking that every other parent
						// is null too.
						if (parent == null) {
							if (action.getParent() != null) {
								haveTheSameParent = false;
								break;
							}
						} else {
							if (!parent.equals(action.getParent())) {
								haveTheSameParent = false;
								break;
							}
						}
					}
					return haveTheSameParent;
				}
				return false;
			}

			// Variables are gathered for the whole selection, children included, but only the
			// top-most actions are returned, because children travel inside their parents.
			@Override
			public List<TestAction> copy() {
				this.copyVariables(BFlowEditorActions.this.bFlowEditor.getTest(), BFlowEditorActions.this.grid.getSelection());
				return this.removeSelectedChildren(BFlowEditorActions.this.grid.getSelection());
			}

			// Removes in place, from the list it is given, each action whose direct parent is also
			// in that list. Only the direct parent is checked.
			private List<TestAction> removeSelectedChildren(final List<TestAction> selectedActions) {
				final Set<TestAction> actionsToRemove = new HashSet<>();
				for (TestAction action : selectedActions) {
					TestAction parent = action.getParent();
					if (parent != null && selectedActions.contains(parent)) {
						actionsToRemove.add(action);
					}
				}

				selectedActions.removeAll(actionsToRemove);

				return selectedActions;
			}

			// The location argument is ignored. A paste is checked as an insert before the target
			// item.
			@Override
			public boolean canPaste(final List<?> items, final TestAction item, final RelativeLocation location, final Operation operation) {
				return this.canDrop(items, item, RelativeLocation.BEFORE, operation);
			}

			// Each item must be an action. Items whose parent is also in the list are skipped,
			// because they move with that parent. A null target or the ON location needs the
			// target itself to accept the item as a child, and null stands for the test's top
			// level. BEFORE and AFTER need the target's parent to accept it, and any other
			// location is refused. An empty list gives false.
			@Override
			public boolean canDrop(final List<?> items, final TestAction item, final RelativeLocation location, final Operation operation) {
				if (items.isEmpty()) {
					return false;
				}
				for (final Object o : items) {
					if (!(o instanceof TestAction)) {
						return false;
					}
					final TestAction action = (TestAction) o;
					if (items.contains(action.getParent())) {
						continue;
					}
					if ((item == null) || (location == RelativeLocation.ON)) {
						if (!this.acceptsChild(item, action)) {
							return false;
						}
					} else if ((location != RelativeLocation.BEFORE) && (location != RelativeLocation.AFTER)) {
						return false;
					} else if (!this.acceptsChild(item.getParent(), action)) {
						return false;
					}
				}
				return true;
			}

			// A null parent means the test's top-level actions container. A parent that is not a
			// container accepts nothing.
			private boolean acceptsChild(final TestAction parent, final TestAction child) {
				if (parent == null) {
					return BFlowEditorActions.this.bFlowEditor.getTest().getActions().acceptsChild(child);
				}
				if (parent instanceof TestActionContainer) {
					return ((TestActionContainer) parent).acceptsChild(child);
				}
				return false;
			}

			// Pastes insert before the target item, matching canPaste.
			@Override
			public void paste(final List<?> items, final TestAction item, final RelativeLocation location, final Operation operation) {
				this.drop(items, item, RelativeLocation.BEFORE, operation);
			}

			// Inserts each top-most item, a clone when copying, then adds any missing variables
			// from the last copy, rebuilds the grid and selects what was inserted. If exactly one
			// action was inserted, its node is expanded.
			@Override
			public void drop(final List<?> items, final TestAction item, final RelativeLocation location, final Operation operation) {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					// The offset used for AFTER. It grows so that several items keep their order:
					// with the target at index 2, X goes to 3 and Y to 4.
					int cnt = 1;
					List<TestAction> selection = new ArrayList<>();
					for (final Object o : items) {
						if (o instanceof TestAction) {
							TestAction action = (TestAction) o;
							if (items.contains(action.getParent())) {
								continue;
							}
							if (operation == Operation.COPY) {
								action = (TestAction) action.clone();
							}
							selection.add(action);
							// With no target, the item is appended at the end of the test's top
							// level.
							if (item == null) {
								BFlowEditorActions.this.bFlowEditor.getTest().getActions().addAction(action);
								continue;
							}
							switch (location) {
							case AFTER:
								final int index = item.getParent().getActions().indexOf(item);
								item.getParent().addAction(index + cnt, action);
								cnt++;
								break;
							case BEFORE:
								// The target's index is read again for each item. Inserting at it
								// pushes the target right, so X and then Y placed before a target
								// at 2 end up as X, Y, target.
								final int index1 = item.getParent().getActions().indexOf(item);
								item.getParent().addAction(index1, action);
								break;
							// Assumes the target is a container, which canDrop requires for ON.
							case ON:
								((TestActionContainer) item).addAction(action);
								break;
							default:
								break;
							}
						}
					}
					// Runs once after all inserts. A variable is added only if the target test has
					// none with that name.
					this.pasteVariables(BFlowEditorActions.this.bFlowEditor.getTest());
					BFlowEditorActions.this.updateGrid(null);
					BFlowEditorActions.this.grid.setSelection(selection);
					if (selection.size() == 1) {
						BFlowEditorActions.this.grid.expand(selection.get(0));
					}
				}
			}

			// Only the top-most selected actions are removed from their parents. Their selected
			// descendants go with them instead of being removed twice.
			@Override
			public void delete() {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					final List<TestAction> toDelete = new ArrayList<>();
					for (final TestAction testAction : BFlowEditorActions.this.grid.getSelection()) {
						if (!BFlowEditorActions.this.grid.getSelection().contains(testAction.getParent())) {
							toDelete.add(testAction);
						}
					}
					for (final TestAction testAction : toDelete) {
						testAction.getParent().removeAction(testAction);
					}
					BFlowEditorActions.this.updateGrid(null);
				}
			}

			// Clears the shared list and then, for each action, clones every test variable it
			// reads or writes. Two actions that use the same variable add two clones, and
			// pasteVariables keeps the first and skips the second by name.
			private void copyVariables(final Test test, final List<TestAction> testActions) {
				TEST_ACTION_VARIABLES.clear();
				for (final TestAction testAction : testActions) {
					for (final Variable variable : test.getVariables()) {
						if (testAction.readsVariable(variable.getName()) || testAction.writesVariable(variable.getName())) {
							TEST_ACTION_VARIABLES.add((Variable) variable.clone());
						}
					}
				}
			}

			// An existing variable with the same name is left unchanged, and the stored clone is
			// cloned again, so repeated pastes do not share one instance.
			private void pasteVariables(final Test test) {
				for (final Variable variable : TEST_ACTION_VARIABLES) {
					if (test.getVariableByName(variable.getName()) == null) {
						test.addVariable((Variable) variable.clone());
					}
				}
			}
		};
		this.toolkit.paintBordersFor(sectionClient);
		section.setClient(sectionClient);
		return section;
	}

	/**
	 * The client is left empty here. The grid's selection listener sets it.
	 */
	private Section createDetailsSection(final Composite parent) {
		final Section section = this.toolkit.createSection(parent, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		section.setText("Details");
		return section;
	}

	/**
	 * The label and icon come from the prototype. Running the entry appends a clone at the end of
	 * the parent and selects it through updateGrid, which opens its editor.
	 */
	private IAction getActionMenuItem(final TestActionContainer parent, final TestAction actionPrototype) {
		return new Action(actionPrototype.getActionName(), FourglstudioUiPlugin.getImageDescriptor(actionPrototype.getImageName())) {
			@Override
			public void run() {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					final TestAction action = (TestAction) actionPrototype.clone();
					parent.addAction(action);
					BFlowEditorActions.this.updateGrid(action);
				}
			}
		};
	}
	/**
	 * Opens a dialog for the given action. Only OK rebuilds the grid and marks the page dirty, and
	 * cancelling leaves the page as it was.
	 */
	private IAction getGenerateGetFieldsMenuItem(final TestAction afterAction) {
		return new Action("Generate Get Fields") {
			@Override
			public void run() {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					final Shell shell = BFlowEditorActions.this.getSite().getShell();
					GenerateGetFieldsDlg dlg = new GenerateGetFieldsDlg(shell, afterAction);
					if (dlg.open() == Window.OK) {
						BFlowEditorActions.this.updateGrid(null);
					}
				}
			}

			// Enabled only when the session code found from this action resolves to a session
			// among the test's related components.
			@Override
			public boolean isEnabled() {
				final String sessionCode = afterAction.findCurrentSession(true);
				DR_Controller session = afterAction.getTest().getRelatedComponents().getSession(sessionCode);
				if (session != null) {
					return true;
				} else {
					return false;
				}
			}
		};
	}

	private IAction getGenerateSetFieldsMenuItem(final TestAction afterAction) {
		return new Action("Generate Set Fields") {
			@Override
			public void run() {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					final Shell shell = BFlowEditorActions.this.getSite().getShell();
					GenerateSetFieldsDlg dlg = new GenerateSetFieldsDlg(shell, afterAction);
					if (dlg.open() == Window.OK) {
						BFlowEditorActions.this.updateGrid(null);
					}
				}
			}

			// Same enablement rule as the Generate Get Fields entry.
			@Override
			public boolean isEnabled() {
				final String sessionCode = afterAction.findCurrentSession(true);
				DR_Controller session = afterAction.getTest().getRelatedComponents().getSession(sessionCode);
				if (session != null) {
					return true;
				} else {
					return false;
				}
			}
		};
	}

	/**
	 * Inserts the clone just after afterAction. If afterAction is not in the parent, indexOf gives
	 * -1 and the clone goes to index 0.
	 */
	private IAction getActionMenuItem(final TestActionContainer parent, final TestAction actionPrototype, final TestAction afterAction) {
		return new Action(actionPrototype.getActionName(), FourglstudioUiPlugin.getImageDescriptor(actionPrototype.getImageName())) {
			@Override
			public void run() {
				if (BFlowEditorActions.this.isAllowedToModifyTDE()) {
					final TestAction action = (TestAction) actionPrototype.clone();
					parent.addAction(parent.getActions().indexOf(afterAction) + 1, action);
					BFlowEditorActions.this.updateGrid(action);
				}
			}
		};
	}

	private IAction getEnableMenuItem() {
		// The text after the tab is shown as the accelerator. The key itself is handled by the
		// grid's key listener.
		return new Action("Enable\tCtrl+/") {
			@Override
			public void run() {
				enableActions();
			}

			// Enabled when some selected action, or any action inside one, is currently disabled.
			@Override
			public boolean isEnabled() {
				List<TestAction> selection = BFlowEditorActions.this.grid.getSelection();
				return enableDisableActionsAllowed(false, selection);
			}
		};
	}

	/**
	 * True if any action in the list, at any depth inside containers, has a disabled flag
	 * different from the given value. With false and a selection holding an enabled While that
	 * contains a disabled Step, the result is true.
	 */
	private boolean enableDisableActionsAllowed(final boolean disabled, final List<TestAction> actions) {
		for (final TestAction action : actions) {
			if (disabled != action.isDisabled()) {
				return true;
			}
			if (action instanceof TestActionContainer && enableDisableActionsAllowed(disabled, ((TestActionContainer) action).getActions())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Enabling an action also enables every ancestor up the getParent chain and its whole subtree.
	 * Afterwards the action does not sit under a disabled ancestor.
	 */
	private void enableActions() {
		if (isAllowedToModifyTDE()) {
			for (final TestAction a : this.grid.getSelection()) {
				a.setDisabled(false);
				TestAction parent = a.getParent();
				while (parent != null) {
					parent.setDisabled(false);
					parent = parent.getParent();
				}
				this.enableDisableActionChildren(a, false);
			}
			this.updateGrid(null);
		}
	}

	private IAction getDisableMenuItem() {
		return new Action("Disable\tCtrl+/") {
			@Override
			public void run() {
				disableActions();
			}

			@Override
			public boolean isEnabled() {
				List<TestAction> selection = BFlowEditorActions.this.grid.getSelection();
				return enableDisableActionsAllowed(true, selection);
			}
		};
	}

	/**
	 * Disables each selected action and its whole subtree. Ancestors are left unchanged.
	 */
	private void disableActions() {
		if (isAllowedToModifyTDE()) {
			for (final TestAction a : this.grid.getSelection()) {
				a.setDisabled(true);
				this.enableDisableActionChildren(a, true);
			}
			this.updateGrid(null);
		}
	}

	private IAction getMoveUpMenuItem() {
		return new Action("Move up\tCtrl+Up") {
			@Override
			public boolean isEnabled() {
				return canMoveUp();
			}

			@Override
			public void run() {
				moveUp();
			}
		};
	}

	/**
	 * Needs no filter, exactly one selected action, and an action that is not already first among
	 * its siblings.
	 */
	private boolean canMoveUp() {
		if (this.filterText.getText().isEmpty() && this.grid.getSelectionCount() == 1) {
			final TestAction selection = this.grid.getSelection().get(0);
			if (selection.getParent().getActions().indexOf(selection) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * canMoveUp is checked again because the keyboard path calls this directly, without going
	 * through the menu's isEnabled. After the removal, index - 1 is where the action lands: from
	 * index 3 it moves to 2.
	 */
	private void moveUp() {
		if (isAllowedToModifyTDE() && this.canMoveUp()) {
			final TestAction selection = this.grid.getSelection().get(0);
			final TestActionContainer parent = selection.getParent();
			final int index = parent.getActions().indexOf(selection);
			parent.removeAction(selection);
			parent.addAction(index - 1, selection);
			this.updateGrid(null);
		}
	}

	private IAction getMoveDownMenuItem() {
		return new Action("Move down\tCtrl+Down") {
			@Override
			public boolean isEnabled() {
				return canMoveDown();
			}

			@Override
			public void run() {
				moveDown();
			}
		};
	}

	/**
	 * The last sibling is at size - 1 and cannot move down.
	 */
	private boolean canMoveDown() {
		if (this.filterText.getText().isEmpty() && this.grid.getSelectionCount() == 1) {
			final TestAction selection = this.grid.getSelection().get(0);
			if (selection.getParent().getActions().indexOf(selection) != selection.getParent().getActions().size() - 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-inserting at index + 1 after the removal moves the action one place. In [A, B, C], B at 1
	 * is removed to give [A, C] and is put back at 2, giving [A, C, B].
	 */
	private void moveDown() {
		if (isAllowedToModifyTDE() && this.canMoveDown()) {
			final TestAction selection = this.grid.getSelection().get(0);
			final TestActionContainer parent = selection.getParent();
			final int index = parent.getActions().indexOf(selection);
			parent.removeAction(selection);
			parent.addAction(index + 1, selection);
			this.updateGrid(null);
		}
	}

	/**
	 * Sets the flag on every descendant, depth first. The action itself is left to the caller.
	 */
	private void enableDisableActionChildren(final TestAction action, final boolean disabled) {
		if (action instanceof TestActionContainer) {
			for (final TestAction a : ((TestActionContainer) action).getActions()) {
				a.setDisabled(disabled);
				this.enableDisableActionChildren(a, disabled);
			}
		}
	}

	/**
	 * The first matching instanceof branch picks the editor, so when a type passes more than one
	 * check, the earlier branch wins. Actions without their own editor get EmptyEditor. If no
	 * branch matches, the result is null.
	 */
	public Composite createEditor(final TestAction action, final Composite compositeParent) {
		TDEProperties tde = this.getTDE();
		TestActionEditor<?> editor = null;
		if (action instanceof AbortTest) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof AddToJob) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Answer) {
			editor = new AnswerEditor(compositeParent, (Answer) action, tde, this);
		} else if (action instanceof Choice.Case) {
			editor = new CaseEditor(compositeParent, (Choice.Case) action, tde, this);
		} else if (action instanceof ChangeCompany) {
			editor = new ChangeCompanyEditor(compositeParent, (ChangeCompany) action, tde, this);
		} else if (action instanceof CheckField) {
			editor = new CheckFieldEditor(compositeParent, (CheckField) action, tde, this);
		} else if (action instanceof CheckVariable) {
			editor = new CheckVariableEditor(compositeParent, (CheckVariable) action, tde, this);
		} else if (action instanceof Choice) {
			editor = new ChoiceEditor(compositeParent, (Choice) action, tde, this);
		} else if (action instanceof CloseSession) {
			editor = new CloseSessionEditor(compositeParent, (CloseSession) action, tde, this);
		} else if (action instanceof Choice.Default) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Delete) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof DeselectAll) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Duplicate) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof DuplicateView) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof EasyFilter) {
			editor = new EasyFilterEditor(compositeParent, (EasyFilter) action, tde, this);
		} else if (action instanceof ExecFunction) {
			editor = new ExecFunctionEditor(compositeParent, (ExecFunction) action, tde, this);
		} else if (action instanceof ExecTest) {
			editor = new ExecTestEditor(compositeParent, (ExecTest) action, tde, this);
		} else if (action instanceof ExitTest) {
			editor = new ExitTestEditor(compositeParent, (ExitTest) action, tde, this);
		} else if (action instanceof Expression) {
			editor = new ExpressionEditor(compositeParent, (Expression) action, tde, this);
		} else if (action instanceof Find) {
			editor = new FindEditor(compositeParent, (Find) action, tde, this);
		} else if (action instanceof FirstRecords) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof FirstView) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof ForEach) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof FormCommand) {
			editor = new FormCommandEditor(compositeParent, (FormCommand) action, tde, this);
		} else if (action instanceof GetCommandState) {
			editor = new GetCommandStateEditor(compositeParent, (GetCommandState) action, tde, this);
		} else if (action instanceof GetCompany) {
			editor = new GetCompanyEditor(compositeParent, (GetCompany) action, tde, this);
		} else if (action instanceof GetFieldState) {
			editor = new GetFieldStateEditor(compositeParent, (GetFieldState) action, tde, this);
		} else if (action instanceof GetMessage) {
			editor = new GetMessageEditor(compositeParent, (GetMessage) action, tde, this);
		} else if (action instanceof If) {
			editor = new IfEditor(compositeParent, (If) action, tde, this);
		} else if (action instanceof IfField) {
			editor = new IfFieldEditor(compositeParent, (IfField) action, tde, this);
		} else if (action instanceof IfVariable) {
			editor = new IfVariableEditor(compositeParent, (IfVariable) action, tde, this);
		} else if (action instanceof Info) {
			editor = new InfoEditor(compositeParent, (Info) action, tde, this);
		} else if (action instanceof InfoField) {
			editor = new InfoFieldEditor(compositeParent, (InfoField) action, tde, this);
		} else if (action instanceof InfoVariable) {
			editor = new InfoVariableEditor(compositeParent, (InfoVariable) action, tde, this);
		} else if (action instanceof LastRecords) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof LastView) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Mark) {
			editor = new MarkEditor(compositeParent, (Mark) action, tde, this);
		} else if (action instanceof New) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof NewView) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof NextRecords) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof NextView) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Open) {
			editor = new OpenEditor(compositeParent, (Open) action, tde, this);
		} else if (action instanceof OpenReadonly) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof PrevRecords) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof PrevView) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Print) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Reconnect) {
			editor = new ReconnectEditor(compositeParent, (Reconnect) action, tde, this);
		} else if (action instanceof Refresh) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof RevertToSaved) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof RotateCurrency) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof Save) {
			editor = new SaveEditor(compositeParent, (Save) action, tde, this);
		} else if (action instanceof SaveAndCloseSession) {
			editor = new SaveAndCloseSessionEditor(compositeParent, (SaveAndCloseSession) action, tde, this);
		} else if (action instanceof SelectAll) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof SelectFormTab) {
			editor = new SelectFormTabEditor(compositeParent, (SelectFormTab) action, tde, this);
		} else if (action instanceof SelectSatellite) {
			editor = new SelectSatelliteEditor(compositeParent, (SelectSatellite) action, tde, this);
		} else if (action instanceof SelectSession) {
			editor = new SelectSessionEditor(compositeParent, (SelectSession) action, tde, this);
		} else if (action instanceof SelectSyncDialog) {
			editor = new SelectSyncDialogEditor(compositeParent, (SelectSyncDialog) action, tde, this);
		} else if (action instanceof SetField) {
			editor = new SetFieldEditor(compositeParent, (SetField) action, tde, this);
		} else if (action instanceof SetVariable) {
			editor = new SetVariableEditor(compositeParent, (SetVariable) action, tde, this);
		} else if (action instanceof SortBy) {
			editor = new SortByEditor(compositeParent, (SortBy) action, tde, this);
		} else if (action instanceof StartSession) {
			editor = new StartSessionEditor(compositeParent, (StartSession) action, tde, this);
		} else if (action instanceof Step) {
			editor = new StepEditor(compositeParent, (Step) action, tde, this);
		} else if (action instanceof Sum) {
			editor = new SumEditor(compositeParent, (Sum) action, tde, this);
		} else if (action instanceof Suspend) {
			editor = new SuspendEditor(compositeParent, (Suspend) action, tde, this);
		} else if (action instanceof While) {
			editor = new WhileEditor(compositeParent, (While) action, tde, this);
		} else if (action instanceof WorkflowCheckIn) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof WorkflowEdit) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof WorkflowRecall) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof WorkflowSubmit) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof WorkflowUndoChanges) {
			editor = new EmptyEditor(compositeParent, action, tde, this);
		} else if (action instanceof ZoomField) {
			editor = new ZoomFieldEditor(compositeParent, (ZoomField) action, tde, this);
		}

		if (editor != null) {
			// Init editor
			editor.init();
			editor.showProblems();

			editor.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					BFlowEditorActions.this.grid.refresh(true);
					setDirty();
				}
			});
		}
		return editor;
	}

	/**
	 * Does nothing before createOverviewSection has made the grid.
	 */
	void initPage() {
		if (this.grid != null) {
			this.refreshPage();
		}
	}

	/**
	 * Annotations are rebuilt for the whole test, but only the given action's row is refreshed.
	 */
	public void refreshGridAction(final TestAction action) {
		if (this.grid != null) {
			this.refreshGridAnnotations();
			this.grid.refresh(action);
		}
	}

	/**
	 * After the full grid refresh, the open action editor, if the details pane holds one inside a
	 * scrolled composite, shows its problems again and reloads from the model.
	 */
	public void refreshPage() {
		if (this.grid != null) {
			this.refreshGridAnnotations();
			this.grid.refresh(true);
		}
		if (this.detailsSection != null) {
			// Refresh editor
			final Control client = this.detailsSection.getClient();
			if (client != null && !client.isDisposed() && client instanceof ScrolledComposite && ((ScrolledComposite) client).getContent() instanceof TestActionEditor) {
				((TestActionEditor<?>) ((ScrolledComposite) client).getContent()).showProblems();
				((TestActionEditor<?>) ((ScrolledComposite) client).getContent()).init();
			}
		}
	}

	/**
	 * The same rebuild as in updateGrid, without refresh or dirty marking. It assumes the grid
	 * exists, which its callers check.
	 */
	private void refreshGridAnnotations() {
		this.grid.removeAnnotations("PROBLEM_ANNOTATION");
		final Collection<Annotation> annotations = new ArrayList<>();
		for (final TestAction a : this.bFlowEditor.getTest().getActionList()) {
			for (final Problem problem : a.getProblems()) {
				annotations.add(new ProblemAnnotation(a, problem));
			}
		}
		this.grid.addAnnotations(annotations);
	}

	/**
	 * Marks the owning multi-page editor dirty, not just this page.
	 */
	private void setDirty() {
		this.bFlowEditor.setDirty(true);
	}

	@Override
	public void fileChanged() {
	}

	@Override
	protected int getNumberOfPageColumns() {
		return 1;
	}

	public BFlowEditor getBFlowEditor() {
		return this.bFlowEditor;
	}

	/**
	 * Adds dirty tracking to the base class's text box. While modify listeners are enabled, a
	 * verify event with a non-zero key code and doit still true marks the page dirty. Events with
	 * key code 0 are ignored.
	 */
	@Override
	public Text createTextBox(final Composite aComposite, final String aText, final Domain aDomain, final int style) {
		final Text text = super.createTextBox(aComposite, aText, aDomain, style);
		text.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(final VerifyEvent e) {
				if (BFlowEditorActions.this.isEnabledModifyListeners()) {
					if (e.keyCode == 0) {
						return;
					}
					if (e.doit) {
						BFlowEditorActions.this.setDirty();
					}
				}
			}
		});
		return text;
	}

	/**
	 * The same verify rule as createTextBox, plus picking an entry from the list, which marks the
	 * page dirty while modify listeners are enabled.
	 */
	@Override
	public Combo createComboBox(final Composite aComposite, final int style) {
		final Combo comboBox = super.createComboBox(aComposite, style);
		comboBox.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(final VerifyEvent e) {
				if (BFlowEditorActions.this.isEnabledModifyListeners()) {
					if (e.keyCode == 0) {
						return;
					}
					if (e.doit) {
						BFlowEditorActions.this.setDirty();
					}
				}
			}
		});
		comboBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				if (BFlowEditorActions.this.isEnabledModifyListeners()) {
					if (e.doit) {
						BFlowEditorActions.this.setDirty();
					}
				}
			}
		});
		return comboBox;
	}

	/**
	 * Releases the two fonts created in the constructor before the base class disposes the page.
	 */
	@Override
	public void dispose() {
		if (this.italicFont != null) {
			this.italicFont.dispose();
		}
		if (this.strikethroughFont != null) {
			this.strikethroughFont.dispose();
		}
		super.dispose();
	}

	/**
	 * Adds breakpoints to the problem ruler. The context menu and a double-click share one toggle
	 * action, which is created on first use for the grid it is first given.
	 */
	private class BflowDebugGridRuler extends ProblemRuler {
		private ToggleBreakpointStudioGridRulerAction mToggleBreakpointAction;

		@Override
		public void fillContextMenu(final StudioGrid<?> grid, final IMenuManager menuManager) {
			if (this.mToggleBreakpointAction == null) {
				this.mToggleBreakpointAction = new ToggleBreakpointStudioGridRulerAction(grid);
			}
			menuManager.add(this.mToggleBreakpointAction);
		}

		/**
		 * Problem annotations follow the base class's rule. A line-breakpoint marker applies when
		 * its xmlPath attribute equals the path computed for the row, and so does an
		 * instruction-pointer annotation. Any other annotation, or a CoreException while reading
		 * the marker, gives false.
		 */
		@Override
		public boolean isAnnotationApplicable(final Annotation annotation, final Item item) {
			if (super.isAnnotationApplicable(annotation, item)) {
				return true;
			}

			try {
				// Get a marker from the annotation
				if (annotation instanceof MarkerAnnotation) {
					final IMarker marker = ((MarkerAnnotation) annotation).getMarker();
					if (marker.getType().equals("com.branerix.ln.studio.common.core.4gllinebreakpointmarker")) {
						final String markerXmlPath = (String) marker.getAttribute("xmlPath");
						if (markerXmlPath != null) {
							final String calcXmlPath = BFlowEditor.calculateXMLPath(item);
							if (markerXmlPath.equals(calcXmlPath)) {
								return true;
							}
						}
					}
					// A marker annotation that is not a line breakpoint for this row.
					return false;
				} else if (annotation instanceof InstructionPointerAnnotation) {
					final String annotationXmlPath = ((InstructionPointerAnnotation) annotation).getXmlPath();
					if (annotationXmlPath != null) {
						final String calcXmlPath = BFlowEditor.calculateXMLPath(item);
						if (!annotationXmlPath.equals(calcXmlPath)) {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} catch (CoreException e) {
				return false;
			}
			// Only reached by an instruction pointer whose path matches the row.
			return true;
		}

		/**
		 * Returns the same action as the context menu, creating it here if the menu has not been
		 * opened yet.
		 */
		@Override
		public IAction getDoubleClickAction(final StudioGrid<?> grid) {
			if (this.mToggleBreakpointAction == null) {
				this.mToggleBreakpointAction = new ToggleBreakpointStudioGridRulerAction(grid);
			}
			return this.mToggleBreakpointAction;
		}
	}

	/**
	 * Pattern.quote is needed because the bar is regex alternation. The first two segments are
	 * skipped, and each later one is a 1-based position, reduced by the container's
	 * ignoreNonActionTags count, used to step one level down. With an offset of 0, the segments 3
	 * and 2 select the second child of the third top-level action. An index out of range or a
	 * non-container stops the walk at the deepest action reached. A non-numeric segment makes
	 * parseInt throw NumberFormatException.
	 */
	public void goToXmlPath(final String xmlPath) {
		final String[] indices = xmlPath.split(Pattern.quote("|"));
		TestAction action = this.bFlowEditor.getTest().getActions();
		for (int i = 2; i < indices.length; i++) {
			int index = Integer.parseInt(indices[i]) - 1;
			if (action instanceof TestActionContainer) {
				final TestActionContainer container = (TestActionContainer) action;
				index -= container.ignoreNonActionTags();
				if (index < 0 || index >= container.getActions().size()) {
					break;
				}
				action = container.getActions().get(index);
			} else {
				break;
			}
		}
		this.grid.setSelection(action);
	}

	/**
	 * Passed straight to the grid. debugEnded resets it.
	 */
	public void setSelectionColor(final Color selectionColor) {
		this.grid.setSelectionColor(selectionColor);
	}

	/**
	 * Replaces any earlier instruction pointer with one for the new frame, so at most one is
	 * shown. If reading the frame's line number throws, the old pointer is already gone and no new
	 * one is added.
	 */
	public void stackFrameAdded(final FourglStackFrame frame, final String xmlPath) {
		try {
			if (this.grid != null) {
				this.grid.removeAnnotations("org.eclipse.debug.ui.currentIP");
				this.grid.addAnnotation(new InstructionPointerAnnotation(frame, xmlPath, frame.getLineNumber()));
			}
		} catch (final DebugException e) {
		}
	}

	/**
	 * Clears the debug look: the selection colour and the instruction pointer. Setting the current
	 * selection again is queued on the UI thread, and only if the display is not disposed.
	 */
	public void debugEnded() {
		if (this.grid != null) {
			this.grid.resetSelectionColor();
			this.grid.removeAnnotations("org.eclipse.debug.ui.currentIP");
			final Display display = this.getSite().getShell().getDisplay();
			if (!display.isDisposed()) {
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						BFlowEditorActions.this.grid.setSelection(BFlowEditorActions.this.grid.getSelection());
					}
				});
			}
		}
	}

	/**
	 * Restores the SashForm Weights
	 *
	 * @param sashForm - current sashform to be modified
	 */
	private void restoreWeights(final SashForm sashForm) {
		// Two entries, one per sash child. IPreferenceStore.getInt returns 0 for a missing key, so
		// with nothing stored both weights are 0, found stays false and the SashForm keeps its
		// default split.
		int[] weights = new int[2];
		boolean found = false;
		for (int index = 0; index < weights.length; index++) {
			weights[index] = this.prefStore.getInt(this.prefStoreKey + index);
			if (weights[index] > 0) {
				found = true;
			}
		}
		if (found) {
			sashForm.setWeights(weights);
		}
	}

	/**
	 * Stores the SashForm Weights
	 *
	 * @param sashForm - current sashform to be stored
	 */
	private void storeWeights(final SashForm sashForm) {
		// Writes each weight under the prefix plus its index. This runs on every resize of the
		// overview pane.
		final int[] weights = sashForm.getWeights();
		for (int index = 0; index < weights.length; index++) {
			this.prefStore.setValue(this.prefStoreKey + index, weights[index]);
		}
	}
}
