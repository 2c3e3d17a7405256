/*
 * Supplies the actions for a Common Navigator based explorer of Studio model projects: its
 * toolbar, view menu, global handlers, status line and context menu. init builds every action once
 * for the hosting site, updateActionBars pushes each new selection into them, and fillActionBars
 * and fillContextMenu decide which actions appear. The context menu is rebuilt from scratch for
 * model objects and model type nodes in projects that carry the Studio nature. Creating new model
 * objects goes through NewAction instances cached per ModelType, which open a creation wizard or,
 * for business interfaces, link or copy an external file into the project's model folder.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.application.NewApplicationWizard;
import com.branerix.ln.studio.intg.ui.bid.wizard.NewBIDWizard;
import com.branerix.ln.studio.intg.ui.bii.wizard.NewBIIWizard;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.datatype.NewDataTypeWizard;
import com.branerix.ln.studio.intg.ui.explorer.actions.CopyAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.DeleteAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.LinkToSpecializedDefinitionAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.OpenAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.RefactorDeleteAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.RefactorRenameAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.RespecializeAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.SpecializeAction;
import com.branerix.ln.studio.intg.ui.explorer.actions.WhereUsedAction;
import com.branerix.ln.studio.intg.ui.module.NewModuleWizard;
import com.branerix.ln.studio.intg.ui.table.wizard.NewFormWizard;
import com.branerix.ln.studio.intg.ui.table.wizard.NewTableWizard;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.edit.ui.action.UndoAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.CloseResourceAction;
import org.eclipse.ui.actions.NewWizardMenu;
import org.eclipse.ui.actions.OpenResourceAction;
import org.eclipse.ui.actions.OpenWithMenu;
import org.eclipse.ui.actions.RefreshAction;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class StudioExplorerActionProvider extends CommonActionProvider {
	/**
	 * Id given to the Open With submenu so other contributors can find it in the context menu.
	 */
	private static final String OPEN_WITH_ID = "org.eclipse.ui.OpenWithSubMenu"; //$NON-NLS-1$

	/**
	 * The action site.
	 */
	private IWorkbenchPartSite site;

	/**
	 * Refresh action.
	 */
	private RefreshAction refreshAction;

	/**
	 * Refactor rename action.
	 */
	private RefactorRenameAction refRenameAction;

	/**
	 * Refactor delete action.
	 */
	private RefactorDeleteAction refDeleteAction;

	/**
	 * Specialize action
	 */
	private SpecializeAction specializeAction;

	/**
	 * Re-specialize action
	 */
	private RespecializeAction respecializeAction;

	/**
	 * Delete action.
	 */
	private DeleteAction deleteAction;

	/**
	 * Copy action.
	 */
	private CopyAction copyAction;

	/**
	 * Open action.
	 */
	private OpenAction openAction;

	/**
	 * Toggle resource grouping action.
	 */
	private ToggleGroupingAction groupAction;

	/**
	 * Link to specialized definition action.
	 */
	private LinkToSpecializedDefinitionAction linkToSpecializedDefinitionAction;

	/**
	 * Open Project action.
	 */
	private OpenResourceAction openProjectAction;

	/**
	 * Close Project action.
	 */
	private CloseResourceAction closeProjectAction;

	/**
	 * Import action
	 */
	private IAction importAction;

	/**
	 * Export action
	 */
	private IAction exportAction;

	/**
	 * Properties action
	 */
	private IAction propertiesAction;

	/**
	 * Undo action
	 */
	private UndoAction undoAction;

	/**
	 * Cache of New actions keyed by model type, filled lazily by getNewAction so each type gets
	 * one action for the life of the provider.
	 */
	private Map<ModelType, IAction> actions = new HashMap<>(9);

	/**
	 * Where Used action.
	 */
	private WhereUsedAction whereUsedAction;

	/**
	 * Set once the toolbar and view menu entries are added; fillActionBars can run more than once,
	 * and without this flag the grouping and refresh entries would be added again each time.
	 */
	private boolean actionBarsFilled;

	@Override
	public void init(ICommonActionExtensionSite anActionSite) {
		// Assumes the navigator is hosted in a workbench part, so the view site can be cast to get
		// the part site that the project, import, export and refactor actions need.
		site = ((ICommonViewerWorkbenchSite) anActionSite.getViewSite()).getSite();
		deleteAction = new DeleteAction(anActionSite.getViewSite().getShell());
		ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
		deleteAction.setDisabledImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE_DISABLED));
		deleteAction.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
		deleteAction.setText(IStudioUIPlugin.getString("StudioExplorer.Delete")); //$NON-NLS-1$
		copyAction = new CopyAction(anActionSite.getViewSite().getShell());
		linkToSpecializedDefinitionAction = new LinkToSpecializedDefinitionAction(
				anActionSite.getViewSite().getShell());
		specializeAction = new SpecializeAction(anActionSite.getViewSite().getShell());
		respecializeAction = new RespecializeAction(anActionSite.getViewSite().getShell());
		openProjectAction = new OpenResourceAction(site);
		openProjectAction.setText(IStudioUIPlugin.getString("StudioExplorer.OpenProject")); //$NON-NLS-1$
		closeProjectAction = new CloseResourceAction(site);
		closeProjectAction.setText(IStudioUIPlugin.getString("StudioExplorer.CloseProject")); //$NON-NLS-1$
		refreshAction = new StudioRefreshAction(anActionSite.getStructuredViewer());
		refreshAction.setText(IStudioUIPlugin.getString("StudioExplorer.Refresh")); //$NON-NLS-1$
		openAction = new OpenAction(site);
		groupAction = new ToggleGroupingAction(anActionSite.getStructuredViewer());
		importAction = ActionFactory.IMPORT.create(site.getWorkbenchWindow());
		exportAction = ActionFactory.EXPORT.create(site.getWorkbenchWindow());
		undoAction = new UndoAction();
		// Undo is bound to the editing domain shared through ModelManager; update sets its label
		// and enablement from that domain's command stack right away.
		undoAction.setEditingDomain(ModelManager.getModelManager().getEditingDomain());
		undoAction.update();
		propertiesAction = IDEActionFactory.OPEN_PROJECT_PROPERTIES.create(site.getWorkbenchWindow());
		refRenameAction = new RefactorRenameAction(site.getPart());
		refDeleteAction = new RefactorDeleteAction(site.getPart());
		whereUsedAction = new WhereUsedAction(site.getPart());
	}

	@Override
	public void fillActionBars(IActionBars actionBars) {
		// Toolbar and view menu entries go only to StudioExplorer parts, so other hosts of this
		// provider get just the global handlers and status line.
		if (!actionBarsFilled && site.getPart() instanceof StudioExplorer) {
			actionBarsFilled = true;
			IToolBarManager mgr = actionBars.getToolBarManager();
			mgr.add(new Separator());
			mgr.add(groupAction);
			mgr.add(refreshAction);
			IMenuManager menuManager = actionBars.getMenuManager();
			menuManager.add(new Separator());
			menuManager.add(groupAction);
			menuManager.add(refreshAction);
		}
		// The navigator context is expected to hold a structured selection; an empty one gives a
		// null first element and no Open handler.
		IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
		Object firstElement = selection.getFirstElement();
		if (firstElement instanceof EModelObject) {
			// The navigator Open command is routed to openAction only when the first selected
			// element is a model object.
			actionBars.setGlobalActionHandler("org.eclipse.ui.navigator.Open", openAction); //$NON-NLS-1$
		}
		actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(), refreshAction);
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
		// Also update the status bar
		actionBars.getStatusLineManager().setMessage(getStatusLineMessage(selection));
	}

	/**
	 * Feeds the current selection to each action so it can work out its own enablement. Only the
	 * delete action gets a rewritten selection; the others see the original one.
	 */
	@Override
	public void updateActionBars() {
		IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
		ArrayList<IResource> list = new ArrayList<IResource>();
		Iterator<Object> selectedObjects = selection.iterator();
		while (selectedObjects.hasNext()) {
			Object selectedObject = selectedObjects.next();
			if (selectedObject instanceof EModelObject) {
				list.add(((EModelObject) selectedObject).getResource());
			} else if (selectedObject instanceof IResource) {
				list.add((IResource) selectedObject);
			}
		}
		// Delete works on resources, so model objects are replaced by their resources and anything
		// that is neither is dropped; a Table object plus a folder gives a selection of two
		// resources.
		StructuredSelection sel2 = new StructuredSelection(list.toArray());
		deleteAction.selectionChanged(sel2);
		copyAction.selectionChanged(selection);
		linkToSpecializedDefinitionAction.selectionChanged(selection);
		specializeAction.selectionChanged(selection);
		respecializeAction.selectionChanged(selection);
		refDeleteAction.selectionChanged(selection);
		refRenameAction.selectionChanged(selection);
		openProjectAction.selectionChanged(selection);
		closeProjectAction.selectionChanged(selection);
		whereUsedAction.selectionChanged(selection);
	}

	/**
	 * Adds project deletion for any project, then, for Studio projects whose first selected
	 * element is a model object or model type node, clears the menu and rebuilds it. The order is
	 * New entries, open and specialize entries, copy and where used, delete, refactor, project
	 * open or close with import and export, refresh, then the extension group markers and
	 * properties.
	 */
	@Override
	public void fillContextMenu(IMenuManager mgr) {
		IStructuredSelection selection = (IStructuredSelection) getContext().getSelection();
		Object firstElement = selection.getFirstElement();
		// add the Delete action for projects unless a delete entry is
		// already present in the menu
		if (firstElement instanceof IProject
				&& mgr.find("org.eclipse.ui.DeleteResourceAction") == null /* not added by IDE Navigator */) { //$NON-NLS-1$
			// This step runs before the nature check, so it also applies to projects without the
			// Studio nature.
			mgr.appendToGroup("group.edit", deleteAction); //$NON-NLS-1$
			mgr.appendToGroup("group.edit", new Separator()); //$NON-NLS-1$
		}
		// Menus for elements outside Studio projects are left as other contributors built them.
		if (!hasStudioNature(firstElement)) {
			return;
		}
		if (firstElement instanceof ModelTypeNode || firstElement instanceof EModelObject) {
			// Everything other contributors added is discarded, which is why the group markers are
			// added back at the end.
			mgr.removeAll();
			Iterator<Object> objects = selection.iterator();
			// Model types are gathered without duplicates in first-seen order; selecting two
			// tables and a module gives TABLE then MODULE, so the menu shows one New entry per
			// type.
			List<ModelType> modelTypes = new ArrayList<ModelType>();
			while (objects.hasNext()) {
				Object modelObject = objects.next();
				ModelType modelType = null;
				if (modelObject instanceof EModelObject) {
					modelType = ((EModelObject) modelObject).getModelType();
				} else if (modelObject instanceof ModelTypeNode) {
					modelType = ((ModelTypeNode) modelObject).getModelType();
				}
				if (modelType != null) {
					if (!modelTypes.contains(modelType)) {
						modelTypes.add(modelType);
					}
				}
			}
			// When no selected element yields a model type, the generic New submenu of the
			// workbench is shown instead.
			if (modelTypes.size() == 0) {
				// no model types in the selection so fill in menu template
				MenuManager newMenu = new MenuManager(IStudioUIPlugin.getString("StudioExplorer.NewText")); //$NON-NLS-1$
				mgr.add(newMenu);
				new NewWizardMenu(newMenu, site.getWorkbenchWindow(), false);
			} else {
				for (ModelType modeltype : modelTypes) {
					IAction action = getNewAction(modeltype);
					if (action != null) {
						mgr.add(action);
					}
				}
			}
			mgr.add(new Separator());
			if (selection.size() == 1) {
				Object element = selection.getFirstElement();
				if (element instanceof EModelObject) {
					EModelObject obj = (EModelObject) element;
					// Business interfaces and objects held in a business interface file get no
					// Open entry, and further down no refactor submenu either.
					if (!isBIOrPartOfBi(obj)) {
						mgr.add(openAction);
					}
					// Only these five kinds of model object can be specialized or respecialized.
					if ((obj instanceof BusinessInterfaceDefinition) || (obj instanceof BusinessInterfaceImplementation)
							|| (obj instanceof Datatype) || (obj instanceof Module) || obj instanceof Table) {
						mgr.add(new Separator());
						mgr.add(specializeAction);
						mgr.add(respecializeAction);
					}
					if ((obj instanceof BusinessInterfaceImplementation)) {
						mgr.add(linkToSpecializedDefinitionAction);
					}
				} else if (element instanceof IFile) {
					mgr.add(openAction);
				}
				mgr.add(new Separator());
				mgr.add(copyAction);
				mgr.add(whereUsedAction);
				if (element instanceof IFile) {
					MenuManager submenu = new MenuManager(IStudioUIPlugin.getString("StudioExplorer.OpenWith"),
							OPEN_WITH_ID); //$NON-NLS-1$
					submenu.add(new OpenWithMenu(site.getPage(), (IFile) element));
					mgr.add(submenu);
				}
			}
			// Delete is offered only when every selected item is a resource or a top-level model
			// object; a top-level table selected together with a field inside it has a container,
			// so no Delete entry appears.
			if (selection.size() >= 1) {
				// offer delete only when all selected items are resources
				// or top-level model objects
				boolean onlyMainObjectsAndProjects = true;
				Iterator modelObjects = selection.iterator();
				while (modelObjects.hasNext()) {
					Object modelObject = modelObjects.next();
					if (modelObject instanceof IResource) {
						continue;
					} else if (modelObject instanceof EModelObject) {
						if (((EModelObject) modelObject).eContainer() != null) {
							onlyMainObjectsAndProjects = false;
						}
					} else {
						onlyMainObjectsAndProjects = false;
					}
				}
				if (onlyMainObjectsAndProjects) {
					mgr.add(deleteAction);
				}
			}
			// Refactoring is offered for one top-level model object at a time, and not for
			// business interface content.
			if (selection.size() == 1) {
				Object element = selection.getFirstElement();
				if (element instanceof EModelObject) {
					if (((EModelObject) element).eContainer() == null) {
						// only 1 top-level objects can be put into the refactor context menu
						if (!isBIOrPartOfBi(element)) {
							IMenuManager refactorMenu = new MenuManager(
									IStudioUIPlugin.getString("Editor.RefactorContextMenuName")); //$NON-NLS-1$
							refactorMenu.add(refRenameAction);
							refactorMenu.add(refDeleteAction);
							mgr.add(refactorMenu);
						}
					}
				}
			}
			mgr.add(new Separator());
			if (selection.size() == 1) {
				Object element = selection.getFirstElement();
				if (element instanceof IProject) {
					IProject project = (IProject) element;
					if (project.isOpen()) {
						mgr.add(closeProjectAction);
						// If the action was left disabled by an earlier selection, it is updated
						// with this one before the menu is shown.
						if (!closeProjectAction.isEnabled()) {
							closeProjectAction.selectionChanged(selection);
						}
					} else {
						mgr.add(openProjectAction);
						if (!openProjectAction.isEnabled()) {
							openProjectAction.selectionChanged(selection);
						}
					}
					mgr.add(new Separator());
					mgr.add(importAction);
					mgr.add(exportAction);
					mgr.add(new Separator());
				}
			}
			mgr.add(refreshAction);
			// These markers give other menu contributions fixed places to insert into the rebuilt
			// menu.
			mgr.add(new GroupMarker("new.group")); //$NON-NLS-1$
			mgr.add(new Separator("additions")); //$NON-NLS-1$
			mgr.add(new Separator("additions-end")); //$NON-NLS-1$
			mgr.add(propertiesAction);
		}
	}

	/**
	 * Returns the cached action for the type, creating and storing it on first use; repeated menu
	 * opens reuse the same instance.
	 */
	private IAction getNewAction(ModelType modelType) {
		IAction action = actions.get(modelType);
		if (action == null) {
			action = new NewAction(modelType);
			actions.put(modelType, action);
		}
		return action;
	}

	/**
	 * A menu action that creates an object of one model type; the text and image are chosen in the
	 * constructor and the work is done in run.
	 */
	private class NewAction extends Action {
		ModelType modeltype;

		public NewAction(ModelType modeltype) {
			this.modeltype = modeltype;
			// The business interface type is not part of the chain below, so it keeps the link
			// text and image set here.
			if (modeltype == ModelType.BI) {
				setText(IStudioUIPlugin.getString("LinkBI.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("bi.gif")); //$NON-NLS-1$
			}
			if (modeltype == ModelType.APPLICATION) {
				setText(IStudioUIPlugin.getString("ApplicationWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("application.gif")); //$NON-NLS-1$
			} else if (modeltype == ModelType.BID) {
				setText(IStudioUIPlugin.getString("BIDWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("bid.gif")); //$NON-NLS-1$
			} else if (modeltype == ModelType.BII) {
				setText(IStudioUIPlugin.getString("BIIWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("bi_implementation.gif")); //$NON-NLS-1$
			} else if (modeltype == ModelType.DATATYPE) {
				setText(IStudioUIPlugin.getString("DataTypeWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("datatype.gif")); //$NON-NLS-1$
			} else if (modeltype == ModelType.FORM) {
				setText(IStudioUIPlugin.getString("FormWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("form.gif")); //$NON-NLS-1$
			} else if (modeltype == ModelType.MODULE) {
				setText(IStudioUIPlugin.getString("ModuleWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("module.gif")); //$NON-NLS-1$
			} else if (modeltype == ModelType.TABLE) {
				setText(IStudioUIPlugin.getString("TableWizard.action")); //$NON-NLS-1$
				setImageDescriptor(IStudioUIPlugin.getImageDescriptor("table.gif")); //$NON-NLS-1$
			}
		}

		/**
		 * For the BI type, asks for an external file, then links to it or copies it into the model
		 * folder of the project holding the selection. Every other listed type opens its creation
		 * wizard on the current selection.
		 */
		@Override
		public void run() {
			BasicNewResourceWizard resourseWizard = null;
			if (modeltype == ModelType.BI) {
				// Without a project in the selection there is nowhere to place the file, so
				// nothing happens.
				IProject project = UICoreUtil.findProject(getContext().getSelection());
				if (project == null) {
					return;
				}
				String biExt = ModelType.BI.getExtension();
				FileDialog selectionDialog = new FileDialog(site.getShell());
				selectionDialog.setText(IStudioUIPlugin.getString("LinkBI.link"));
				selectionDialog.setFilterExtensions(new String[] { "*." + biExt });
				String fileName = selectionDialog.open();
				// A cancelled dialog returns null; a name without the business interface extension
				// is also rejected even though the filter already restricts the choice.
				if (fileName == null || !fileName.endsWith("." + biExt)) {
					return;
				}
				// Buttons are Link (index 0), Copy (index 1, the default) and Cancel (index 2);
				// open returns the index of the button pressed.
				MessageDialog dialog = new MessageDialog(site.getShell(),
						IStudioUIPlugin.getString("LinkBI.message.header"), null,
						IStudioUIPlugin.getString("LinkBI.message", fileName), MessageDialog.QUESTION,
						new String[] { IStudioUIPlugin.getString("LinkBI.message.link"),
								IStudioUIPlugin.getString("LinkBI.message.copy"), IDialogConstants.CANCEL_LABEL },
						1);
				int dialogReturnValue = dialog.open();
				if (dialogReturnValue == 2) {
					return;
				}
				try {
					Path filePath = new Path(fileName);
					// The target keeps only the file's last segment; choosing a file named orders
					// with the BI extension from any folder targets that same name directly inside
					// the project's model folder.
					IPath newPath = StudioProjectSettings.getModelFolder(project).getFullPath()
							.append(filePath.lastSegment());
					IFile newfile = ResourcesPlugin.getWorkspace().getRoot().getFile(newPath);
					// An existing file of that name is deleted, forcibly, only after the user
					// confirms; declining leaves everything unchanged.
					if (newfile.exists()) {
						if (!MessageDialog.openQuestion(site.getShell(),
								IStudioUIPlugin.getString("LinkBI.file.exists.header"),
								IStudioUIPlugin.getString("LinkBI.file.exists.message"))) {
							return;
						}
						newfile.delete(true, null);
					}
					// Link creates a workspace file that points at the chosen location, with
					// REPLACE and ALLOW_MISSING_LOCAL passed as flags; Copy reads the chosen
					// file's bytes into a new workspace file.
					if (dialogReturnValue == 0) {
						newfile.createLink(filePath, IResource.REPLACE | IResource.ALLOW_MISSING_LOCAL,
								new NullProgressMonitor());
					} else {
						newfile.create(new FileInputStream(filePath.toFile()), true, new NullProgressMonitor());
					}
				} catch (Exception e) {
					// Any failure in the delete, link or copy steps is reported in an error
					// dialog, using the exception text when there is no localized message.
					MessageDialog.openError(site.getShell(), IStudioUIPlugin.getString("LinkBI.message.header"),
							e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
				}
			} else if (modeltype == ModelType.APPLICATION) {
				resourseWizard = new NewApplicationWizard();
			} else if (modeltype == ModelType.BID) {
				resourseWizard = new NewBIDWizard();
			} else if (modeltype == ModelType.BII) {
				resourseWizard = new NewBIIWizard();
			} else if (modeltype == ModelType.DATATYPE) {
				resourseWizard = new NewDataTypeWizard();
			} else if (modeltype == ModelType.FORM) {
				resourseWizard = new NewFormWizard();
			} else if (modeltype == ModelType.MODULE) {
				resourseWizard = new NewModuleWizard();
			} else if (modeltype == ModelType.TABLE) {
				resourseWizard = new NewTableWizard();
			}

			// resourseWizard stays null for the BI type and for any model type not listed above,
			// so no wizard opens for those.
			if (resourseWizard != null) {
				ISelection sel = getContext().getSelection();
				// The wizard is opened only when the context holds a StructuredSelection, which is
				// passed to init so the wizard can start from the selected container.
				if (sel instanceof StructuredSelection) {
					StructuredSelection selStruct = (StructuredSelection) sel;
					resourseWizard.init(IStudioUIPlugin.getDefault().getWorkbench(), selStruct);
					WizardDialog dialog = new WizardDialog(site.getShell(), resourseWizard);
					dialog.open();
				}
			}
		}
	}

	/**
	 * Maps a model object to its resource, a model type node to its project, or uses a resource as
	 * is, then checks that project for the Studio nature. Any other element, a null resource, or a
	 * CoreException from the nature check gives false.
	 */
	private boolean hasStudioNature(Object element) {
		// check that the element belongs to a project
		// for which a Studio project nature is defined
		try {
			IResource resource = null;
			if (element instanceof EModelObject) {
				resource = ((EModelObject) element).getResource();
			} else if (element instanceof ModelTypeNode) {
				resource = ((ModelTypeNode) element).getProject();
			} else if (element instanceof IResource) {
				resource = (IResource) element;
			}
			if (resource == null) {
				return false;
			}
			return resource.getProject().hasNature("com.branerix.ln.studio.intg.core.nature"); //$NON-NLS-1$
		} catch (CoreException e) {
		}
		return false;
	}

	/**
	 * True for a business interface object, or for any model object whose resource has the
	 * business interface file extension, which covers objects nested inside such a file.
	 */
	private boolean isBIOrPartOfBi(Object element) {
		if (element instanceof BusinessInterface) {
			return true;
		}
		if (element instanceof EModelObject) {
			EModelObject obj = (EModelObject) element;
			if (ModelType.BI.getExtension().equals(obj.getResource().getFileExtension())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Refresh that first saves open editors, then refreshes the workspace resources and the
	 * explorer viewer.
	 */
	private class StudioRefreshAction extends RefreshAction {
		private StructuredViewer viewer;

		public StudioRefreshAction(StructuredViewer viewer) {
			super(site);
			this.viewer = viewer;
			setToolTipText(IStudioUIPlugin.getString("RefreshAction.toolTip")); //$NON-NLS-1$
			setImageDescriptor(IStudioUIPlugin.getImageDescriptor("refresh_nav_enabled.gif")); //$NON-NLS-1$
			setDisabledImageDescriptor(IStudioUIPlugin.getImageDescriptor("refresh_nav_disabled.gif")); //$NON-NLS-1$
		}

		@Override
		public void run() {
			// With true, the workbench asks before saving; if the user cancels, nothing is
			// refreshed.
			boolean okToContinue = PlatformUI.getWorkbench().saveAllEditors(true);
			if (okToContinue) {
				super.run();
				// The shared flag is switched on only around this viewer refresh so the content
				// provider reloads changed model objects now, and switched off again so other
				// refreshes do not reload them.
				StudioContentProvider.OPTIONS.setReloadEModelObjectsIfChanged(true);
				viewer.refresh();
				StudioContentProvider.OPTIONS.setReloadEModelObjectsIfChanged(false);
			}
		}
	}

	/**
	 * Turns grouping in the explorer on or off; its checked state starts from the shared content
	 * provider options.
	 */
	private class ToggleGroupingAction extends Action {
		private StructuredViewer viewer;

		public ToggleGroupingAction(StructuredViewer viewer) {
			super(IStudioUIPlugin.getString("ToggleGroupingAction.text"));
			this.viewer = viewer;
			setChecked(StudioContentProvider.OPTIONS.isGroupingEnabled());
			setToolTipText(IStudioUIPlugin.getString("ToggleGroupingAction.toolTip")); //$NON-NLS-1$
			setImageDescriptor(IStudioUIPlugin.getImageDescriptor("group_bi.gif")); //$NON-NLS-1$
		}

		@Override
		public void run() {
			// The options are shared through a static field, so the new setting holds for whatever
			// reads StudioContentProvider.OPTIONS, and the refresh makes this viewer show it.
			StudioContentProvider.OPTIONS.setGroupingEnabled(isChecked());
			viewer.refresh();
		}
	}

	/**
	 * Builds the status line text: a path and type name for one item, a count for several, and an
	 * empty string for none.
	 */
	protected String getStatusLineMessage(IStructuredSelection selection) {
		if (selection.size() == 1) {
			String typeName = ""; //$NON-NLS-1$
			Object o = selection.getFirstElement();
			if (o instanceof EModelObject) {
				EModelObject modelObject = (EModelObject) o;
				// The package prefix is cut from the model class name; a class named
				// com.example.model.Table becomes Table, and a name with no dot stays whole.
				typeName = modelObject.eClass().getInstanceClass().getName();
				int index = typeName.lastIndexOf('.');
				if (index > 0) {
					typeName = typeName.substring(index + 1);
				}
				IResource resource = modelObject.getResource();
				// A model object is shown by its resource path when it has one; otherwise it falls
				// through to the generic one-item message.
				if (resource != null) {
					o = resource;
				}
			}
			if (o instanceof IResource) {
				return ((IResource) o).getFullPath().makeRelative().toString() + " - " + typeName; //$NON-NLS-1$
			}
			// Reached for one selected item that is neither a resource nor a model object with a
			// resource; a plain resource is handled above with an empty type name after the dash.
			return IStudioUIPlugin.getString("StudioExplorer.OneItemSelected"); //$NON-NLS-1$
		}
		if (selection.size() > 1) {
			// The selection size is passed into the localized pattern, so three selected items
			// fill its placeholder with 3.
			return IStudioUIPlugin.getString("StudioExplorer.StatusLine", new Integer(selection.size()));
		}
		// An empty selection clears the status line.
		return ""; //$NON-NLS-1$

	}
}
