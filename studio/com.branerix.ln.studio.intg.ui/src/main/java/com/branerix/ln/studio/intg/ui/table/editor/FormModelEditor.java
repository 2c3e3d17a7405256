package com.branerix.ln.studio.intg.ui.table.editor;

import com.branerix.ln.studio.intg.ui.table.action.CreateInteractionPointAction;
import com.branerix.ln.studio.intg.ui.table.editparts.FormModelerEditPartFactory;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * This class implements an editorpart which visualises a Form (modelfile).
 * 
 *
 */
public class FormModelEditor extends TableModelEditor {

	@Override
	protected void createActions() {
		// The superclass registers its actions first, column and link-datatype among them (a
		// second handler for the same command would conflict). Only the interaction point action
		// is added on top.
		super.createActions();
		
		ActionRegistry registry = getActionRegistry();
		IHandlerService handlerService = getSite().getService(IHandlerService.class);
		registerAction(registry, handlerService, new CreateInteractionPointAction(this));
	}

	@Override
	protected final List<EObject> getDiagramElements(final EObject coreModel) {
		// Only the superclass elements are returned. Unlike TableModelEditor, no linked tables or
		// relationships are added.
		return super.getDiagramElements(coreModel);
	}
	
	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		// This runs after super, so this factory and context menu replace the table ones installed
		// by TableModelEditor.
		viewer.setEditPartFactory(FormModelerEditPartFactory.getInstance());

		viewer.setContextMenu(new FormContextMenuProvider(viewer, getActionRegistry()));
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		// Only the selection group is built here, so this override never fills
		// hidablePaletteGroups.
		PaletteRoot paletteRoot = new PaletteRoot();
		initializePaletteRoot(paletteRoot);
		return paletteRoot;
	}
}
