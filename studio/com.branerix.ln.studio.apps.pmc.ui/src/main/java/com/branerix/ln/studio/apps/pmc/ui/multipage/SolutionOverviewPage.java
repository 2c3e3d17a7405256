/*
 * Binds the DR_Solution of a SolutionEditor to SWT widgets and three MovableItemGrid tables,
 * writing each edit straight into the model and asking the editor's SolutionValidator to check it.
 * initPage is the single path from model to widgets: it turns off the modify listeners and
 * change-history logging, refills every control and grid, shows the first problem of each grid,
 * and then turns both back on. The page receives the grid callbacks as their
 * IMovableGridItemListener, and the origin number set when a grid is created tells which grid is
 * calling. Adding or removing lines revalidates the whole grid and rebuilds the page, while an
 * in-place cell edit revalidates only its own line and refreshes only the problem texts.
 */
package com.branerix.ln.studio.apps.pmc.ui.multipage;

import com.branerix.ln.studio.apps.pmc.ui.dialogs.BrowseSolutionsDialog;
import com.branerix.ln.studio.apps.pmc.ui.dialogs.SelectDeliveryComponentDialog;
import com.branerix.ln.studio.apps.pmc.ui.model.SolutionValidator;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.internal.Component;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.Dependency;
import com.branerix.ln.studio.common.core.ps.internal.PostDependency;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form page for a solution (Overview tab): code, base VRC, description, status, installation
 * instructions, the delivery components and the (post) dependencies on other solutions. Edits go
 * into the solution model of the editor and are validated by its SolutionValidator.
 */
public class SolutionOverviewPage extends AbstractStudioFormPage implements IMovableGridItemListener {

	private static final String TITLE = "Solution";

	// Origins of the grids
	private static final int GRID_COMPONENTS = 0;
	/**
	 * Each grid gets one of these origins through setOrigin and passes it back in every callback,
	 * so the values must stay distinct.
	 */
	private static final int GRID_DEPENDENCIES = 1;
	private static final int GRID_POST_DEPENDENCIES = 2;

	// Columns of the components grid
	private static final int COMP_TYPE = 0;
	private static final int COMP_NAME = 1;
	// Columns of the dependencies grid
	private static final int DEP_TYPE = 0;
	/**
	 * Column indexes follow the order of the addColumn calls in addParts; reordering the columns
	 * there means changing these constants too.
	 */
	private static final int DEP_VRC = 1;
	private static final int DEP_SOLUTION = 2;
	private static final int DEP_DESCRIPTION = 3;
	// Columns of the post dependencies grid
	private static final int POST_VRC = 0;
	private static final int POST_SOLUTION = 1;
	private static final int POST_DESCRIPTION = 2;

	/** Names of the dependency types a dependency of this solution can have (Dependency.DependencyType). */
	private static final String[] DEPENDENCY_TYPE_NAMES = { "Pre-requisite", "Co-requisite" };

	private final SolutionEditor m_editor;
	private final DR_Solution m_solution;

	private Text txtCode;
	private Text txtBaseVRC;
	private Text txtDescription;
	private Text txtType;
	private Combo cmbStatus;
	private Text txtPreInstructions;
	private Text txtPostInstructions;

	private MovableItemGrid migComponents;
	private MovableItemGrid migDependencies;
	private MovableItemGrid migPostDependencies;
	private FormText ftComponents;
	private FormText ftDependencies;
	private FormText ftPostDependencies;

	/**
	 * The editor must be a SolutionEditor whose init already ran. The validator is created here,
	 * before the editor validates at the end of addPages.
	 */
	public SolutionOverviewPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// Any other kind of FormEditor fails here with a ClassCastException.
		m_editor = (SolutionEditor) editor;
		m_solution = m_editor.getSolution();
		// Registers the page as a listener on the solution; dispose removes it again before the
		// superclass disposes.
		m_solution.addModelChangedListener(this);
		// The result is discarded; only the call itself matters, so that the factory exists before
		// getValidator is used.
		m_editor.getTdeValidationFactory();
	}

	@Override
	public void dispose() {
		m_solution.removeModelChangedListener(this);
		super.dispose();
	}

	private SolutionValidator getValidator() {
		// Fetched from the editor on each use, and cast, so the editor's factory must be a
		// SolutionValidator.
		return (SolutionValidator) m_editor.getTdeValidationFactory();
	}

	@Override
	protected int getNumberOfPageColumns() {
		return 1;
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// The toolkit must be set first, because createSection and createGrid build their widgets
		// with it.
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		managedForm.getForm().setText(TITLE);

		// Four columns, which the description box's horizontal span of 3 relies on.
		Composite general = createSection(parent, "General Information", 4);
		createGeneralControls(general);
		Composite instructions = createSection(parent, "Installation Instructions", 2);
		createInstructionControls(instructions);

		Composite components = createSection(parent, "Components", 1);
		ftComponents = createFormText(components);
		migComponents = createGrid(components, GRID_COMPONENTS);
		// For the Type column, afterInLineControlAdded supplies the combo choices.
		migComponents.addColumn("Type", 1, 180, SWT.READ_ONLY, null);
		migComponents.addColumn("Name", 2, 200, SWT.NONE, null);

		Composite dependencies = createSection(parent, "Dependencies", 1);
		ftDependencies = createFormText(dependencies);
		migDependencies = createGrid(dependencies, GRID_DEPENDENCIES);
		migDependencies.addColumn("Type", 1, 120, SWT.READ_ONLY, null);
		migDependencies.addColumn("Related VRC", 1, 150, SWT.NONE, null);
		migDependencies.addColumn("Related Solution", 2, 120, SWT.NONE, null);
		migDependencies.addColumn("Description", 2, 250, 8, null);

		Composite postDependencies = createSection(parent, "Post Implementation Dependencies", 1);
		ftPostDependencies = createFormText(postDependencies);
		migPostDependencies = createGrid(postDependencies, GRID_POST_DEPENDENCIES);
		migPostDependencies.addColumn("Post VRC", 1, 150, SWT.NONE, null);
		migPostDependencies.addColumn("Post Solution", 2, 120, SWT.NONE, null);
		migPostDependencies.addColumn("Description", 2, 250, 8, null);

		// Fills the new widgets from the model; before this point initPage would have returned
		// early, because txtCode was null.
		initPage();
	}

	private Composite createSection(Composite parent, String title, int columns) {
		Section section = toolkit.createSection(parent, Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		section.setText(title);
		Composite client = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		client.setLayout(layout);
		section.setClient(client);
		return client;
	}

	private MovableItemGrid createGrid(Composite parent, int origin) {
		MovableItemGrid grid = new MovableItemGrid(true);
		grid.addMovableGridItemListener(this);
		grid.setOrigin(origin);
		grid.setToolkit(toolkit);
		grid.createGrid(parent, true, false);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Asks for a height of 100 pixels while still letting the grid take any extra space.
		gd.heightHint = 100;
		grid.getGridMovableItems().setLayoutData(gd);
		return grid;
	}

	private void createGeneralControls(Composite parent) {
		// A separate GridData is made for each control, because SWT layout data must not be shared
		// between controls.
		GridData fill = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtCode = createTextBox(parent, "Solution", null, SWT.SINGLE | SWT.READ_ONLY);
		txtCode.setLayoutData(fill);
		txtBaseVRC = createTextBox(parent, "Base VRC", null, SWT.SINGLE | SWT.READ_ONLY);
		txtBaseVRC.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		txtDescription = createTextBox(parent, "Description", null);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 3;
		txtDescription.setLayoutData(gd);
		txtDescription.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Skipped while initPage fills the widgets, so loading neither writes back to the
				// model nor dirties the page.
				if (isEnabledModifyListeners()) {
					m_solution.setDescription(txtDescription.getText());
					setPageDirty(true);
				}
			}
		});

		txtType = createTextBox(parent, "Type", null, SWT.SINGLE | SWT.READ_ONLY);
		txtType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		createLabel(parent, "Status");
		cmbStatus = createComboBox(parent, SWT.READ_ONLY);
		cmbStatus.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		cmbStatus.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Unlike the text boxes, a status change also requires isAllowedToModifyTDE; the
				// model maps the displayed name back to a status.
				if (isEnabledModifyListeners() && isAllowedToModifyTDE()) {
					m_solution.setSolutionStatusBasedOnName(cmbStatus.getText());
					setPageDirty(true);
				}
			}
		});
	}

	private void createInstructionControls(Composite parent) {
		createLabel(parent, "Pre-installation");
		createLabel(parent, "Post-installation");
		// With no caption, the two labels created above fill the first row of the two-column
		// section and the two boxes fill the row below.
		txtPreInstructions = createTextBox(parent, null, null, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		txtPostInstructions = createTextBox(parent, null, null, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		for (final Text text : new Text[] { txtPreInstructions, txtPostInstructions }) {
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
			gd.heightHint = 60;
			text.setLayoutData(gd);
			text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					if (isEnabledModifyListeners()) {
						// The box that fired is told apart by identity, which is why the loop
						// variable is final and captured.
						if (text == txtPreInstructions) {
							m_solution.setPreInstallationInstruction(text.getText());
						} else {
							m_solution.setPostInstallationInstruction(text.getText());
						}
						setPageDirty(true);
					}
				}
			});
		}
	}

	/**
	 * Refreshes the page when the model has changed, e.g. when the file changed on disk.
	 */
	@Override
	public void fileChanged() {
		initPage();
	}

	/**
	 * Fills the widgets from the model; this is not recorded as an edit.
	 */
	private void initPage() {
		// Returns when called before addParts has built the widgets or after they are disposed,
		// e.g. a fileChanged on a closed page.
		if (txtCode == null || txtCode.isDisposed()) {
			return;
		}
		setEnabledModifyListeners(false);
		// History logging pauses as well, so refreshing the page adds no change-history entries.
		m_solution.getChangeHistory().setLogging(false);

		txtCode.setText(nonNull(m_solution.getSolutionCode()));
		txtBaseVRC.setText(nonNull(m_solution.getBaseVRC()));
		txtDescription.setText(nonNull(m_solution.getDescription()));
		txtType.setText(nonNull(m_solution.getSolutionType()));
		// The current status is always shown; the user may only choose the allowed ones.
		String status = m_solution.getSolutionStatusName();
		// E.g. current status A with allowed values [A, B] gives the items [A, B]: the current
		// name comes first and duplicates are skipped.
		List<String> statuses = new ArrayList<String>();
		statuses.add(status);
		// The allowed values are looked up from the raw status, with null turned into "", not from
		// the status name.
		for (String allowed : m_solution.getAllowedSolutionStatusValues(nonNull(m_solution.getSolutionStatus()))) {
			if (!statuses.contains(allowed)) {
				statuses.add(allowed);
			}
		}
		cmbStatus.setItems(statuses.toArray(new String[statuses.size()]));
		// In a read-only combo, setText only selects an existing item; the current name is always
		// among the items, so it is selected.
		cmbStatus.setText(status);
		txtPreInstructions.setText(nonNull(m_solution.getPreInstallationInstruction()));
		txtPostInstructions.setText(nonNull(m_solution.getPostInstallationInstruction()));

		fillComponents();
		fillDependencies();
		fillPostDependencies();
		showProblems();

		setEnabledModifyListeners(true);
		m_solution.getChangeHistory().setLogging(true);
	}

	private void fillComponents() {
		Tree tree = migComponents.getGridMovableItems();
		// Rows are rebuilt from scratch, and each TreeItem keeps its model object as data, which
		// itemRemove and itemCellChanged read back.
		tree.removeAll();
		// A null list leaves the grid empty.
		if (m_solution.getComponent() != null) {
			for (Component component : m_solution.getComponent()) {
				TreeItem item = new TreeItem(tree, SWT.NONE);
				item.setText(new String[] { component.getComponentTypeName(), nonNull(component.getName()) });
				item.setData(component);
			}
		}
	}

	private void fillDependencies() {
		Tree tree = migDependencies.getGridMovableItems();
		tree.removeAll();
		if (m_solution.getDependencies() != null) {
			for (Dependency dependency : m_solution.getDependencies()) {
				TreeItem item = new TreeItem(tree, SWT.NONE);
				// The cell order matches the DEP_ column constants.
				item.setText(new String[] { dependency.getDependencyTypeName(), nonNull(dependency.getRelatedBaseVRC()),
						nonNull(dependency.getRelatedSolution()), nonNull(dependency.getRelatedSolutionDescription()) });
				item.setData(dependency);
			}
		}
	}

	private void fillPostDependencies() {
		Tree tree = migPostDependencies.getGridMovableItems();
		tree.removeAll();
		if (m_solution.getPostDependencies() != null) {
			for (PostDependency dependency : m_solution.getPostDependencies()) {
				TreeItem item = new TreeItem(tree, SWT.NONE);
				// The cell order matches the POST_ column constants.
				item.setText(new String[] { nonNull(dependency.getPostVRC()), nonNull(dependency.getPostSolution()),
						nonNull(dependency.getPostSolutionDescription()) });
				item.setData(dependency);
			}
		}
	}

	/**
	 * Shows the first problem of each grid above it.
	 */
	private void showProblems() {
		// Origins are checked in the order given, so for components a type problem is shown before
		// a name problem.
		setErrorMessage(ftComponents, firstProblem(ProblemOrigin.DeliveryComponentType, ProblemOrigin.DeliveryComponentName));
		setErrorMessage(ftDependencies, firstProblem(ProblemOrigin.DependencyType, ProblemOrigin.DependencyVRC,
				ProblemOrigin.DependencySolution));
		setErrorMessage(ftPostDependencies, firstProblem(ProblemOrigin.PostDependencySolution));
		// Reflows because the message texts can change the height of the sections.
		getForm().reflow(true);
	}

	private String firstProblem(ProblemOrigin... origins) {
		for (ProblemOrigin origin : origins) {
			for (Problem problem : getValidator().getProblems(origin)) {
				return "Line " + (problem.getProblemIndex() + 1) + ": " + problem.getProblemText();
			}
		}
		// null when none of the origins has a problem.
		return null;
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	// ---------------------------------------------------------------------------------------------
	// Grid events
	// ---------------------------------------------------------------------------------------------

	public boolean itemCanAdd(int origin) {
		// Adding and removing follow the same permission as every other edit.
		return isAllowedToModifyTDE();
	}

	public boolean itemCanRemove(int origin, TreeItem[] items) {
		return isAllowedToModifyTDE();
	}

	public boolean itemCanMove(int origin, TreeItem[] items, FourglstudioEnums.Direction direction) {
		// Lines never move, so the move callbacks further down are left empty.
		return false;
	}

	/**
	 * Components are chosen in the delivery-component dialog, (post) dependencies in the solution
	 * browser; each choice becomes a new line of the model.
	 */
	public void itemAdd(int origin) {
		switch (origin) {
		case GRID_COMPONENTS:
			SelectDeliveryComponentDialog componentDialog = new SelectDeliveryComponentDialog(m_shell,
					m_solution.getFile().getProject());
			// Cancel or an empty selection changes nothing; otherwise each selected component
			// becomes a new line, and then all components are validated together.
			if (componentDialog.open() == Window.OK && componentDialog.getSelectedDeliveryComps() != null) {
				for (CMComponentProperties properties : componentDialog.getSelectedDeliveryComps()) {
					Component component = m_solution.addComponent();
					// The dialog gives the type as a name, which the model maps back to a
					// component type.
					component.setComponentTypeBasedOnName(componentDialog.getTypeName(properties));
					component.setName(properties.getName());
				}
				getValidator().validateComponents();
				setPageDirty(true);
			}
			break;
		case GRID_DEPENDENCIES:
		case GRID_POST_DEPENDENCIES:
			BrowseSolutionsDialog solutionDialog = new BrowseSolutionsDialog(m_shell, m_solution.getFile().getProject(), "");
			// Rows with fewer than three values are ignored, because indexes 0 to 2 are read
			// below.
			if (solutionDialog.open() == Window.OK && solutionDialog.getReturnObject() != null
					&& solutionDialog.getReturnObject().size() >= 3) {
				// base VRC, solution code, description
				List<String> row = solutionDialog.getReturnObject();
				if (origin == GRID_DEPENDENCIES) {
					Dependency dependency = m_solution.addDependency();
					dependency.setRelatedBaseVRC(row.get(0));
					dependency.setRelatedSolution(row.get(1));
					dependency.setRelatedSolutionDescription(row.get(2));
					getValidator().validateDependencies();
				} else {
					PostDependency dependency = m_solution.addPostDependency();
					dependency.setPostVRC(row.get(0));
					dependency.setPostSolution(row.get(1));
					dependency.setPostSolutionDescription(row.get(2));
					getValidator().validatePostDependencies();
				}
				setPageDirty(true);
			}
			break;
		default:
			// An unknown origin returns before initPage; a cancelled dialog still breaks out and
			// refreshes the unchanged page.
			return;
		}
		// Rebuilds the grids so the new lines and their problems appear.
		initPage();
	}

	public void itemRemove(int origin, TreeItem[] items) {
		// The item's data, not the origin, decides which model list the line is removed from.
		for (TreeItem item : items) {
			Object data = item.getData();
			if (data instanceof Component) {
				m_solution.removeComponent((Component) data);
			} else if (data instanceof Dependency) {
				m_solution.removeDependency((Dependency) data);
			} else if (data instanceof PostDependency) {
				m_solution.removePostDependency((PostDependency) data);
			}
		}
		// Problems are kept by line, so the whole grid is validated again.
		if (origin == GRID_COMPONENTS) {
			getValidator().validateComponents();
		} else if (origin == GRID_DEPENDENCIES) {
			getValidator().validateDependencies();
		} else {
			// Any origin other than the first two is handled as post dependencies.
			getValidator().validatePostDependencies();
		}
		setPageDirty(true);
		// The grids are rebuilt, so the remaining lines and their problem line numbers line up
		// again.
		initPage();
	}

	/**
	 * A cell edited in place is taken into its model line and that line is validated.
	 */
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
		// Nothing is written into the model when the TDE may not be modified.
		if (!isAllowedToModifyTDE()) {
			return;
		}
		String value = item.getText(gridColumn);
		// The line is the item's position among the tree's top-level items, the same index the
		// validator stores and firstProblem shows plus one.
		int line = item.getParent().indexOf(item);
		switch (origin) {
		case GRID_COMPONENTS:
			Component component = (Component) item.getData();
			if (gridColumn == COMP_TYPE) {
				component.setComponentTypeBasedOnName(value);
				getValidator().validateComponentType(component, line);
			} else if (gridColumn == COMP_NAME) {
				component.setName(value);
				getValidator().validateComponentName(component, line);
			}
			break;
		case GRID_DEPENDENCIES:
			Dependency dependency = (Dependency) item.getData();
			if (gridColumn == DEP_TYPE) {
				dependency.setDependencyTypeBasedOnName(value);
				getValidator().validateDependencyType(dependency, line);
			} else if (gridColumn == DEP_VRC) {
				dependency.setRelatedBaseVRC(value);
				getValidator().validateDependencyVRC(dependency, line);
			} else if (gridColumn == DEP_SOLUTION) {
				dependency.setRelatedSolution(value);
				// The Description cell is then refreshed from the model, so it shows any
				// description that validating the solution set.
				getValidator().validateDependencySolution(dependency, line, true);
				item.setText(DEP_DESCRIPTION, nonNull(dependency.getRelatedSolutionDescription()));
			}
			break;
		case GRID_POST_DEPENDENCIES:
			PostDependency postDependency = (PostDependency) item.getData();
			if (gridColumn == POST_VRC) {
				postDependency.setPostVRC(value);
			} else if (gridColumn == POST_SOLUTION) {
				postDependency.setPostSolution(value);
			}
			// Post dependencies validate the whole line whichever column changed, and then refresh
			// the Description cell the same way.
			getValidator().validatePostDependencySolution(postDependency, line, true);
			item.setText(POST_DESCRIPTION, nonNull(postDependency.getPostSolutionDescription()));
			break;
		default:
			break;
		}
		setPageDirty(true);
		// Only the problem texts are refreshed, not the grid, so the cell that was just edited
		// keeps its state.
		showProblems();
	}

	/**
	 * Fills the choices of the combo cells: component types, dependency types and the base VRCs
	 * of the system.
	 */
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {
		// Choices stay empty, and no grid is chosen, for any column that has no combo values here.
		List<String> items = new ArrayList<String>();
		MovableItemGrid grid = null;
		if (origin == GRID_COMPONENTS && gridColumn == COMP_TYPE) {
			grid = migComponents;
			for (FourglstudioEnums.DeliveryComponentType type : FourglstudioEnums.DeliveryComponentType.values()) {
				items.add(type.getItemName());
			}
		} else if (origin == GRID_DEPENDENCIES && gridColumn == DEP_TYPE) {
			grid = migDependencies;
			for (String name : DEPENDENCY_TYPE_NAMES) {
				items.add(name);
			}
		} else if ((origin == GRID_DEPENDENCIES && gridColumn == DEP_VRC)
				|| (origin == GRID_POST_DEPENDENCIES && gridColumn == POST_VRC)) {
			grid = origin == GRID_DEPENDENCIES ? migDependencies : migPostDependencies;
			// When the editor has no base VRCs, the choice list stays empty.
			if (m_editor.getBaseVRCs() != null) {
				items.addAll(m_editor.getBaseVRCs());
			}
		}
		// The current text is put back after setItems so the cell keeps its value while its
		// choices change.
		if (grid != null && grid.getInLineComboBox() != null && !grid.getInLineComboBox().isDisposed()) {
			String current = grid.getInLineComboBox().getText();
			grid.getInLineComboBox().setItems(items.toArray(new String[items.size()]));
			grid.getInLineComboBox().setText(current);
		}
	}

	/**
	 * This callback and the ones after it are required by IMovableGridItemListener and do nothing
	 * on this page.
	 */
	public void itemSelected(int origin) {
	}

	public void itemMovedUp(int origin, TreeItem item) {
	}

	public void itemMovedDown(int origin, TreeItem item) {
	}

	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
	}

	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
	}

	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
	}

	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {
	}

	public void registerShortKeys(int origin) {
	}

	public void unRegisterShortKeys(int origin) {
	}

	/**
	 * No text is returned for any grid.
	 */
	public String getTdeAsString(int origin) {
		return null;
	}

	public void executePaste(int origin, String text) {
	}

	public void setUpDownControls() {
	}
}
