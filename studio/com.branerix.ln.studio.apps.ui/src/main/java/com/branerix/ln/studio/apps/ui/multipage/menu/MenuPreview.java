/*
 * Shows a menu as a tree preview page inside a multi-page form editor. On activation the page
 * refuses to show anything and switches to the "General" page if the editor has unsaved edits or
 * the CM local registry marks the file dirty. Otherwise it builds the tree section the first time,
 * or refills it later. Every fill goes through fillTree, which asks MenuContentProvider for the
 * tree input, expands it two levels and selects the first root item.
 */
package com.branerix.ln.studio.apps.ui.multipage.menu;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Section;

public class MenuPreview extends AbstractComponentFormPage {
	private GridData gd;
	private TreeViewer table;
	private Tree tree;
	private MenuContentProvider menuCP;
	/**
	 * Used as the parent shell of the save question dialog and never assigned in this class.
	 */
	private Shell shell = null;  
	private final static String TITLE = "Preview Menu";

	public MenuPreview(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	public void setActive(boolean active) {
		// Only activation is handled; deactivating the page does nothing.
		if (active) {
			// Unsaved editor changes are checked before the server sync state, so the sync warning
			// only appears once the file is saved.
			if (super.getEditor().isDirty()) {
				MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Open Preview Tab.",
						"The Menu has been changed.\nPlease save changes before opening the preview page.");
				super.getEditor().setActivePage("General");
			} else {
				// A dirty entry in the registry means the local menu differs from what was last
				// built to the server, so the preview would be stale.
				ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(getProject()); // get the cm local registry
				if (registry.isDirty(getFile())) {
					MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Open Preview Tab.",
							"The menu has not yet been synchronized with the server.\nBe sure to build the menu before opening the preview page.");
					super.getEditor().setActivePage("General");
				} else {
					// A null tree means the section was never built on this page, so it is created
					// here instead of refilled.
					if (tree == null) {
						createTableSection(form.getBody());
					} else {
						fillTree();
					}
				}
			}
		}
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		form.getForm().setText(TITLE);	
		createTableSection(form.getBody());
	}

	private void createTableSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite,
				Section.TITLE_BAR);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setClient(getTableSection(section));
	}

	/**
	 * <h1>getTableSection</h1> Create section with the tree that previews
	 * the menu.
	 *
	 * @param section
	 * @return
	 */
	private Composite getTableSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);
		
		createTreeEntry(sectionClient);

		return sectionClient;
	}

	private void createTreeEntry(Composite parent) {
		// Assigning the tree field marks the page as built; setActive and fileChanged use it to
		// choose between creating the section and refilling it.
		tree = super.toolkit.createTree(parent, SWT.SINGLE);
		GridLayout tl = new GridLayout();
		tl.verticalSpacing = 0;
		tree.setLayout(tl);
		GridData td = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Gives the tree a preferred height of 300 pixels while still letting it grow with the
		// section.
		td.heightHint = 300;
		tree.setLayoutData(td);

		table = new TreeViewer(tree);
		// One content provider is created here and reused by every later fill.
		menuCP = new MenuContentProvider();
		fillTree();
	}

	private void promptUserToSave(String name) {
		if (MessageDialog.openQuestion(shell, "Menu Preview",
				" \"" + name + "\" has been modified. "
						+ "Before changes are visible in the Preview "
						+ "your changes must be saved. Save changes? ")) {

			// Save changes
			super.getEditor().doSave(null);

			// Find out if the file is checked out to the workspace. If so we
			// should update the bse data input file
			DR_Menu tdeMenu = (DR_Menu) super.getTDE();
			// The properties file may be storage outside the workspace; only an IFile can be
			// checked against the registry and pushed to the runtime.
			IStorage menuFile = tdeMenu.getTDEPropertiesFile().getFile();
			if (menuFile instanceof IFile) {
				boolean isCheckedOut = CMFactory.createCMLocalRegistry(
						(IFile) menuFile).isCheckedout((IFile) menuFile);

				// Is it checked out?
				try {
					// Only a checked-out file is pushed to the runtime, so the preview reads the
					// just-saved data.
					if (isCheckedOut) {
						// Get the bse runtime
						IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory
								.createBseRuntime((IFile) menuFile);
	
						// Put changes to the runtime
	
						bseRuntime.putToBseRuntime((IFile) menuFile);
					}
				}
				catch (Exception e) {
			    	// A failed push is only logged, and the tree is still refilled below.
			    	IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", IStatus.ERROR, e.getMessage(), e);
		    		FourglstudioCorePlugin.log(errorStatus);
				}

			}

			if (tree != null)
				fillTree();
			tree.redraw();
		}
	}

	private void fillTree() {
		DR_Menu tdeMenu = (DR_Menu) super.getTDE();
		
        // Providers are set again on every fill, and the input is whatever initialize builds for
        // the current project and menu.
        table.setContentProvider(menuCP);
		table.setLabelProvider(new MenuLabelProvider());
		table.setInput(menuCP.initialize(getProject(), tdeMenu));
		// Level 2 shows the root items together with their direct children.
		table.expandToLevel(2);
		selectFirstItem();
	}

	/**
	 * Select first item in tree
	 */
	private void selectFirstItem() {
		// An empty tree gets no selection, and any failure while selecting is ignored.
		if (table.getTree().getItemCount() > 0) {

			try {
				table.getTree().setSelection(new TreeItem[] { table.getTree().getItem(0) });
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void fileChanged() {
		// Before the page is built a file change is ignored; the tree is filled when it is first
		// created.
		if (tree != null) {
			fillTree();
		}
	}

}
