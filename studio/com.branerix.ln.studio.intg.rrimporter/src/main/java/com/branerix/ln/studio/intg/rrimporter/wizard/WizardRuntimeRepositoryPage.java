package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.biimporter.wizard.BiImporter;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.Root;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.WizardResourceImportPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * An implementation of a resource import wizard page which
 * imports specified business objects (or an their equivalent).
 * 
 */
public class WizardRuntimeRepositoryPage extends WizardResourceImportPage
		implements ICheckStateListener, ISelectionChangedListener,
		ITreeViewerListener {
	private CheckboxTreeViewer treeViewer;

	private Button overwriteExistingResourcesCheckbox;

	private Button ignoreMissingReferencesCheckbox;

	private ImporterContentProvider contentProvider;

	private String initErrorLoadMessage;

	private Button useUserDefinedApplication;

	private CCombo applicationCombo = null;

	private EModelObject[] applications = null;

	private Root root;

	private String label;

	private IProject project;

	private static final int PREFERRED_HEIGHT = 300;

	private static final String STORE_OVERWRITE_EXISTING_RESOURCES_ID = "WizardRuntimeRepositoryPage.STORE_OVERWRITE_EXISTING_RESOURCES_ID"; //$NON-NLS-1$

	private static final String STORE_IGNORE_MISSING_REFERENCES_ID = "WizardRuntimeRepositoryPage.STORE_IGNORE_MISSING_REFERENCES_ID"; //$NON-NLS-1$

	private static final String STORE_ORDER_BY_CODE = "WizardRuntimeRepositoryPage.STORE_ORDER_BY_CODE"; //$NON-NLS-1$

	private Button codeSort;

	private Button descriptionSort;

	private boolean supportsSorting;

	private ImporterLabelProvider importerLabelProvider;
	

	private boolean linkBIAsLibrary = false;

	/**
	 * Construct a component of a wizard for importing objects from a runtime
	 * repository of some kind.
	 * 
	 * @param project
	 *            the project to which resources will attempt to be imported.
	 * @param pageName
	 *            the name of the resource page component
	 * @param messagePrefix
	 *            the prefix string for messages obtained from the resource
	 *            string table
	 * @param initialSelections
	 *            the list of selected resources to check for import on
	 *            entry/reentry (or null if none)
	 * @param root
	 *            the root for every members in the source treeviewer
	 * @param errorLoadMessage
	 *            an error message if loading failed. If not null, will not be
	 *            possible to add objects from this page.
	 * @param supportsSorting
	 *            indicate if source object can be sorted by code or description
	 */
	public WizardRuntimeRepositoryPage(IProject project, String pageName,
			String messagePrefix, IStructuredSelection initialSelections,
			Root root, String errorLoadMessage, boolean supportsSorting) {
		super(pageName, initialSelections);
		setTitle(RRImporterPlugin.getString(messagePrefix + ".title")); //$NON-NLS-1$
		setDescription(RRImporterPlugin.getString(messagePrefix
				+ ".description"));
		label = RRImporterPlugin.getString(messagePrefix + ".treeLabel"); //$NON-NLS-1$

		this.root = root;
		this.initErrorLoadMessage = errorLoadMessage;
		this.project = project;
		this.supportsSorting = supportsSorting;

		// With a project, the destination field starts at the project's model folder as a
		// workspace-relative path, e.g. proj/models.
		if (this.project != null) {
			IFolder modelFolder = StudioProjectSettings
					.getModelFolder(this.project);
			if (modelFolder != null) {
				this.setContainerFieldValue(modelFolder.getFullPath()
						.makeRelative().toString());
			}		          
		}
	}

	/**
	 * @see org.eclipse.ui.dialogs.WizardResourceImportPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);

		// IDoc help is the help name + page name.
		RRImporterPlugin.getDefault().getWorkbench().getHelpSystem()
				.setHelp(
						getControl(),
						"com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biimport_"
								+ getName());

	}

	/**
	 * @see org.eclipse.ui.dialogs.WizardDataTransferPage#dispose()
	 */
	public void dispose() {
		// Store widget values
		saveWidgetValues();

		super.dispose();
	}

	/**
	 * Restore dialog state. Should be called after widgets are created
	 */
	protected void restoreWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {

			// The option controls must exist before this runs; it is only valid after
			// createOptionsGroupButtons.
			overwriteExistingResourcesCheckbox.setSelection(settings
					.getBoolean(STORE_OVERWRITE_EXISTING_RESOURCES_ID));
			// If we have just imported a library then there will be no
			// ignoreMissingReferencesCheckbox, so we can't set its state.
			if (!linkBIAsLibrary) {
				ignoreMissingReferencesCheckbox.setSelection(settings
						.getBoolean(STORE_IGNORE_MISSING_REFERENCES_ID));
			}
			if (supportsSorting) {
				codeSort.setSelection(settings
						.getBoolean(STORE_ORDER_BY_CODE));
				// The two radios are exclusive, so description order is simply the opposite of the
				// stored code order.
				descriptionSort
						.setSelection(!codeSort.getSelection());
				// Re-sorts the tree so the restored order is visible at once.
				refresh(root);
			}
		}
	}

	/**
	 * Save the state of the dialog so that we can repopulate it if user opens
	 * the dialog
	 * 
	 * @see #restoreWidgetValues()
	 */
	protected void saveWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			settings.put(STORE_OVERWRITE_EXISTING_RESOURCES_ID,
					overwriteExistingResourcesCheckbox.getSelection());
			// Don't trigger an exception if we saved the values from a library
			// import, which doesn't have all of the checkboxes as a superset
			// import.
			if (!linkBIAsLibrary) {
				settings.put(STORE_IGNORE_MISSING_REFERENCES_ID,
						ignoreMissingReferencesCheckbox.getSelection());
			}
			if (supportsSorting) {
				settings
						.put(STORE_ORDER_BY_CODE, codeSort.getSelection());
			}
		}
	}

	/**
	 * @see WizardDataTransferPage#validateSourceGroup
	 */
	protected boolean validateSourceGroup() {
		// A load error from construction blocks the page before any folder checks run.
		if (initErrorLoadMessage != null) {
			setErrorMessage(initErrorLoadMessage);
			return false;
		}

		// The chosen container must exist and be a valid model folder of its project, as well as
		// passing the standard checks.
		if (getSpecifiedContainer() == null || !StudioProjectSettings.isValidModelFolder(getModelFolder())) {
			setErrorMessage(RRImporterPlugin
					.getString("RRImporter.FolderisNotValidModelFolder")); //$NON-NLS-1$
			return false;
		}

		return super.validateSourceGroup();
	}

	/**
	 * Returns null when the container is the project itself (no segments remain) or has no
	 * project.
	 */
	private IFolder getModelFolder() {
		IFolder folder = null;
		IProject project = this.getSpecifiedContainer().getProject();
		if (project != null) {
			IPath projectPath = project.getFullPath();
			IPath containerPath = this.getContainerFullPath();

			// Strips the project part from the full container path, e.g. /proj/models becomes
			// models, because IProject.getFolder expects a project-relative path.
			int matchingSegments = projectPath.matchingFirstSegments(containerPath);
			if (matchingSegments > 0) {
				containerPath = containerPath.removeFirstSegments(matchingSegments);
			}

			if (!containerPath.isEmpty()) {
				folder = project.getFolder(containerPath);
			}
		}
		return folder;
	}

	/**
	 * An update to the source will have been triggered. Refresh the widget with
	 * updated information.
	 * 
	 * @param o
	 *            the model object being updated
	 */
	public void refresh(Object o) {
		// The sort choice is passed to the label provider before the refresh so the refreshed
		// labels follow it; the ViewerSorter orders siblings by label text.
		if (supportsSorting) {
			this.importerLabelProvider.setCodeSort(codeSort.getSelection());
		}
		// Expansion is captured and restored around the refresh so the user's open branches stay
		// open.
		Object[] expandedElem = treeViewer.getExpandedElements();
		treeViewer.refresh(o);
		treeViewer.setExpandedElements(expandedElem);

		// if this object is checked do we check its newly revealed children
		if (treeViewer.getChecked(o)) {
			Object[] children = contentProvider.getChildren(o);
			for (int i = 0; i < children.length; i++) {
				this.setTreeChecked(children[i], true);
			}
		}
	}

	/**
	 * Creates and returns an importer for retrieving the appropriate objects
	 */
	public BiImporter createImporter() {
		IContainer container = getSpecifiedContainer();
		IProject project = container.getProject();
		IPath modelPath = container.getFullPath();

		boolean overwriteExisting = overwriteExistingResourcesCheckbox
				.getSelection();

		BiImporter importer = null;
		// In library mode the ignore and application controls do not exist, so missing references
		// are never ignored and no application is linked.
		if (linkBIAsLibrary) {
			// We're importing as a library, so pass in false for
			// ignoreMissingReference validations
			importer = new BiImporter(project, this.getShell(), modelPath,
					overwriteExisting, false, false);
			// Tell the importer to mark this import as a library
			importer.setImportAsLibrary(true);
		} else {
			boolean ignoreMissingReferences = ignoreMissingReferencesCheckbox
					.getSelection();
			importer = new BiImporter(project, this.getShell(), modelPath,
					overwriteExisting, ignoreMissingReferences, false);

			if (useUserDefinedApplication.getSelection()
					&& this.applicationCombo.getSelectionIndex() >= 0) {			
				// The combo was filled from applications in the same order, so the selection index
				// maps directly onto that array.
				Application application = (Application) applications[this.applicationCombo
						.getSelectionIndex()];
				importer.setApplicationToLink(application);
			}
		}
		return importer;

	}

	/**
	 * Answer a list of the checked nodes, leaving out Root, Group and
	 * SubGroup nodes.
	 */
	public List<Object> getCheckedNodes() {
		List<Object> ret = new ArrayList<Object>();

		Object[] checked = treeViewer.getCheckedElements();

		for (int i = 0; i < checked.length; i++) {
			Object o = checked[i];

			if (!(o instanceof Root) && !(o instanceof Group)
					&& !(o instanceof SubGroup)) {
				ret.add(o);
			}
		}
		return ret;
	}

	private List<Object> getAllCheckedNodes() {
		List<Object> ret = new ArrayList<Object>();

		Object[] checked = treeViewer.getCheckedElements();

		for (int i = 0; i < checked.length; i++) {
			Object o = checked[i];

			ret.add(o);
		}
		return ret;
	}

	/*
	 * Method declared on WizardResourceImportPage.
	 */
	protected void createSourceGroup(Composite parent) {
		Label resourcesLabel = new Label(parent, SWT.NONE);
		resourcesLabel.setText(label);
		resourcesLabel.setFont(parent.getFont());

		// The sort radios are created only when sorting is supported; every later use of codeSort
		// is guarded by the same flag.
		if (supportsSorting){
			addSortGroup(parent);
		}
		
		Tree tree = new Tree(parent, SWT.CHECK | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = PREFERRED_HEIGHT;
		tree.setLayoutData(data);
		tree.setFont(parent.getFont());

		treeViewer = new CheckboxTreeViewer(tree);
		contentProvider = new ImporterContentProvider();
		treeViewer.setContentProvider(contentProvider);

		importerLabelProvider = new ImporterLabelProvider();
		treeViewer.setLabelProvider(importerLabelProvider);

		treeViewer.setInput(root);
		treeViewer.addTreeListener(this);
		treeViewer.addCheckStateListener(this);
		treeViewer.addSelectionChangedListener(this);

		// The standard sorter compares label text, so the label provider's code or description
		// text decides the order.
		ViewerSorter standardSorter = new ViewerSorter();
		treeViewer.setSorter(standardSorter);

	}

	private void addSortGroup(Composite parent) {

		Composite containerGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerGroup.setFont(parent.getFont());

		Label outputLabel = new Label(containerGroup, SWT.NONE);
		outputLabel.setText(RRImporterPlugin.getString("RRImporter.SortBy")); //$NON-NLS-1$
		outputLabel.setFont(parent.getFont());
		
		SelectionListener selectionListener = new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {					 
				refresh(root);  
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				refresh(root);        
			}};
				
		codeSort = new Button(containerGroup, SWT.RADIO);
		GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
		data1.widthHint = 50;
		// Code order is the default until restoreWidgetValues applies the stored choice.
		codeSort.setSelection(true);
		codeSort.setLayoutData(data1);
		codeSort.setFont(parent.getFont());
		codeSort.setText(RRImporterPlugin
				.getString("RRImporter.codeSort")); //$NON-NLS-1$
		codeSort.addSelectionListener(selectionListener);

		// add spacer
		new Label(containerGroup, SWT.NONE);

		descriptionSort = new Button(containerGroup, SWT.RADIO);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = 50;
		descriptionSort.setLayoutData(data2);
		descriptionSort.setFont(parent.getFont());
		descriptionSort.setText(RRImporterPlugin
				.getString("RRImporter.descriptionSort")); //$NON-NLS-1$
		descriptionSort.addSelectionListener(selectionListener);
	}

	/*
	 * Method declared on WizardDataTransferPage
	 */
	protected void createOptionsGroup(Composite parent) {
		super.createOptionsGroup(parent);
	}

	/*
	 * Method declared on WizardDataTransferPage
	 */
	protected void createOptionsGroupButtons(org.eclipse.swt.widgets.Group optionsGroup) {

		overwriteExistingResourcesCheckbox = new Button(optionsGroup,
				SWT.CHECK);
		overwriteExistingResourcesCheckbox.setFont(optionsGroup.getFont());
		overwriteExistingResourcesCheckbox.setText(RRImporterPlugin
				.getString("RRImporter.overwriteExisting")); //$NON-NLS-1$

		// Don't show the ignoreMissingReferences button if we're creating a
		// library
		if (!linkBIAsLibrary) {

			ignoreMissingReferencesCheckbox = new Button(optionsGroup, SWT.CHECK);
			ignoreMissingReferencesCheckbox.setFont(optionsGroup.getFont());
			ignoreMissingReferencesCheckbox
					.setText(RRImporterPlugin
							.getString("RRImporter.ignoreMissingReferences")); //$NON-NLS-1$

			useUserDefinedApplication = new Button(optionsGroup, SWT.CHECK);
			useUserDefinedApplication.setFont(optionsGroup.getFont());
			useUserDefinedApplication
					.setText(RRImporterPlugin
							.getString("RRImporter.useUserDefineApplication")); //$NON-NLS-1$
			useUserDefinedApplication.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					if (useUserDefinedApplication.getSelection()) {
						applicationCombo.setEnabled(true);
						// Restore the background color that was changed by setEnabled(false);
						applicationCombo.setBackground(treeViewer.getTree().getBackground());
					} else {
						applicationCombo.setEnabled(false);
						//Set the background of the combo to the grey background that makes it appear disabled
						applicationCombo.setBackground(useUserDefinedApplication.getBackground());
					}
				}
				
				public void widgetDefaultSelected(SelectionEvent e) {
				}

			});

			Composite containerGroup = new Composite(optionsGroup, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			containerGroup.setLayout(layout);
			containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			containerGroup.setFont(optionsGroup.getFont());

			Label outputLabel = new Label(containerGroup, SWT.NONE);
			outputLabel
					.setText(IStudioUIPlugin
							.getString("WizardSelectApplicationPage.ApplicationLabel")); //$NON-NLS-1$
			outputLabel.setFont(containerGroup.getFont());

			this.applicationCombo = new CCombo(containerGroup, SWT.FLAT
					| SWT.DROP_DOWN);
			this.applicationCombo.setEditable(false);

			// Initially disable the combo until the user checks the
			// useUsedDefinedApplication checkbox
			applicationCombo.setEnabled(false);

			// Collect list of applications in this project
			this.applications = ModelType.APPLICATION
					.getEModelObjects(this.project);
			fillComboData(applicationCombo, applications);

			GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
			data1.widthHint = 50;
			this.applicationCombo.setLayoutData(data1);
			this.applicationCombo.setFont(containerGroup.getFont());

			// Paints the flat border the FLAT combo otherwise lacks.
			final FormToolkit toolkit = new FormToolkit(containerGroup.getDisplay());
			toolkit.paintBordersFor(containerGroup);
			containerGroup.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					toolkit.dispose();
				}
			});

		}
	}

	protected void fillComboData(CCombo combo, EModelObject[] data) {
		for (int i = 0; i < data.length; i++)
			combo.add(data[i].getDisplayName());

		// At most 7 rows are shown in the drop-down; with no applications nothing is added or
		// selected.
		combo.setVisibleItemCount(Math.min(data.length, 7));

		if (data.length >= 1) {
			combo.select(0);
			// Places the text caret at the start with an empty selection range.
			combo.setSelection(new Point(0, 0));
		}
	}

	@Override
	protected ITreeContentProvider getFileProvider() {
		return null;
	}

	@Override
	protected ITreeContentProvider getFolderProvider() {
		return null;
	}

	public void checkStateChanged(final CheckStateChangedEvent event) {
		// Checking a node can walk a large subtree, so the busy cursor is shown while it runs.
		BusyIndicator.showWhile(treeViewer.getControl().getDisplay(),
				new Runnable() {
					public void run() {
						treeItemChecked(event.getElement(), event.getChecked());
					}
				});
	}

	/*
	 * Item has been checked. If this item has children then all children need
	 * to be set to this status. Need to walk up the tree to see if parents need
	 * to be grayed.
	 */
	protected void treeItemChecked(Object treeElement, boolean state) {
		setTreeChecked(treeElement, state);

		Object parent = contentProvider.getParent(treeElement);
		while (parent != null) {
			grayCheckItem(parent);
			parent = contentProvider.getParent(parent);
		}
	}

	/*
	 * Item is checked. Determine if parents should be grayed.
	 */
	protected void grayCheckItem(Object treeElement) {
		// Derives a parent's state from its direct children: none checked gives unchecked, all
		// checked gives checked, anything between gives checked and grayed. Example: 3 children
		// with 2 checked gives checked and grayed. A node with no children always ends up
		// unchecked.
		Object[] children = contentProvider.getChildren(treeElement);
		int checkedItems = 0;

		// Grayed ancestors are also returned by getCheckedElements, so this list holds every
		// checked element, not only leaves.
		List<Object> allChecked = getAllCheckedNodes();
		if (allChecked.size() != 0) {
			for (int i = 0; i < children.length; i++) {
				if (allChecked.contains(children[i])) {
					checkedItems++;
				} else {
					// Once one checked and one unchecked child have been seen, the result is
					// already "partial", so counting stops early; checkedItems can then be below
					// the true count, but never equal to children.length.
					if (checkedItems > 0) {
						break;
					}
				}
			}
		}

		if (checkedItems == 0) {
			treeViewer.setChecked(treeElement, false);
			treeViewer.setGrayed(treeElement, false);
		} else if (checkedItems == children.length) {
			treeViewer.setChecked(treeElement, true);
			treeViewer.setGrayed(treeElement, false);
		} else {
			treeViewer.setChecked(treeElement, true);
			treeViewer.setGrayed(treeElement, true);
		}
	}

	/**
	 * Recursively applies the state to every descendant the content provider returns and clears
	 * any gray mark on the way down.
	 */
	protected void setTreeChecked(Object treeElement, boolean state) {
		treeViewer.setChecked(treeElement, state);
		treeViewer.setGrayed(treeElement, false);

		Object[] children = contentProvider.getChildren(treeElement);

		for (int i = 0; i < children.length; i++) {
			setTreeChecked(children[i], state);
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
	}

	public void treeCollapsed(TreeExpansionEvent event) {
	}

	public void treeExpanded(final TreeExpansionEvent event) {
		final Object item = event.getElement();
		Runnable run = new Runnable() {
			public void run() {

				// Only a fully checked parent (not grayed) passes its state to its children, and
				// only to the direct children now shown.
				if (treeViewer.getChecked(item)
						&& !treeViewer.getGrayed(item)) {
					Object[] children = contentProvider.getChildren(item);
					for (int i = 0; i < children.length; i++) {
						Object child = children[i];
						treeViewer.setChecked(child, true);
					}
				}
				return;
			}
		};
		BusyIndicator.showWhile(treeViewer.getControl().getDisplay(), run);

	}

	/**
	 * Denotes whether we are doing a Library import vs. a regular Business
	 * Import.
	 * 
	 * @param linkBIAsLibrary
	 */
	public void setLinkBIAsLibrary(boolean linkBIAsLibrary) {
		this.linkBIAsLibrary = linkBIAsLibrary;
	}
}
