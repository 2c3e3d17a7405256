/*
 * A graphical GEF editor for modules that wires together the pieces of this package.
 * ModuleDisplayFactory is passed to the base editor, and the viewer gets ModuleEditPartFactory and
 * ModuleContextMenuProvider. Four creation and link actions are registered with the action
 * registry and the handler service. The palette holds only the selection tool, and no palette
 * groups can be hidden. The diagram elements are those returned by the base class, with an empty
 * list of extra children appended.
 */
package com.branerix.ln.studio.intg.ui.module.editor;

import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.datatype.LinkDatatypeAction;
import com.branerix.ln.studio.intg.ui.module.actions.CreateModuleRelationshipAction;
import com.branerix.ln.studio.intg.ui.module.actions.CreateProcedureAction;
import com.branerix.ln.studio.intg.ui.module.actions.CreateProcedureArgumentAction;
import com.branerix.ln.studio.intg.ui.module.editparts.ModuleEditPartFactory;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * A graphical editor for modules.
 * 
 * 
 */
public class ModuleEditor extends BaseGEFEditorWithFlyoutPalette {

	public ModuleEditor() {
		super(new ModuleDisplayFactory());
	}

	/**
	 * Creates the palette, holding only the selection tool.
	 */
	@Override
	protected PaletteRoot getPaletteRoot() {
		final PaletteRoot paletteRoot = new PaletteRoot();
		final PaletteGroup group = new PaletteGroup("Selection tools");
		final ToolEntry select = new SelectionToolEntry();
		group.add(select);
		paletteRoot.add(group);
		// Making the selection tool the default entry means it is the tool active when no other
		// entry has been chosen.
		paletteRoot.setDefaultEntry(select);
		return paletteRoot;
	}

	/**
	 * Sets the EditPartFactory and the contextmenu on the viewer.
	 */
	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		final GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(ModuleEditPartFactory.getInstance());
		// The menu provider receives this editor's action registry, which is where createActions
		// registers the procedure, argument, relationship and link actions.
		viewer.setContextMenu(new ModuleContextMenuProvider(viewer, getActionRegistry()));
	}

	/**
	 * Sets up and registers the actions for this editor.
	 */
	@Override
	protected void createActions() {
		super.createActions();
		final ActionRegistry registry = getActionRegistry();
		// The handler service is fetched from the editor site and passed, together with the
		// registry, to each registerAction call below.
		IHandlerService service = getSite().getService(IHandlerService.class);

		registerAction(registry, service, new CreateProcedureAction(this));
		registerAction(registry, service, new CreateProcedureArgumentAction(this));
		registerAction(registry, service, new CreateModuleRelationshipAction(this));
		registerAction(registry, service, new LinkDatatypeAction(this));
	}

	/**
	 * Returns a list containing the children EObjects from the given content element.
	 * 
	 * @param coreModel
	 *            the content element
	 * @return List containing the EObjects
	 */
	@Override
	protected List<EObject> getDiagramElements(EObject coreModel) {
		List<EObject> parent = null;
		List<EObject> children = null;

		// The list from the base class is extended in place by addAll, so it must be a modifiable
		// list.
		parent = super.getDiagramElements(coreModel);
		children = getChildren(coreModel);

		parent.addAll(children);

		return parent;
	}

	private List<EObject> getChildren(EObject parent) {
		// Returns an immutable empty list, so getDiagramElements appends nothing to the base
		// elements.
		return Collections.emptyList();
	}

	@Override
	public final List<PaletteGroup> getHidablePaletteGroups() {
		// Declared final, so subclasses cannot make any palette group hidable.
		return Collections.emptyList();
	}

}
