/*
 * Sets up the graphical BID editor on the base flyout-palette editor, giving it a
 * BIDDisplayFactory for display info. It builds a palette with a selection tool and a mapping
 * group, gives the viewer the BID edit-part factory and context menu provider, and passes each BID
 * action to registerAction with the registry and handler service. The diagram elements are the
 * base class's list extended with every nested component and every type-0 relationship in the
 * model's containment tree. The mapping group is kept as the editor's one hidable palette group.
 */
package com.branerix.ln.studio.intg.ui.bid.editor;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.actions.AbsorbBIDAction;
import com.branerix.ln.studio.intg.ui.bid.actions.ConvertComponentToGroupAction;
import com.branerix.ln.studio.intg.ui.bid.actions.ConvertGroupToComponentAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateArgumentAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateAssociationAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateAttributeAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateAttributeGroupAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateComponentAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateDefaultMethodsAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateMethodAction;
import com.branerix.ln.studio.intg.ui.bid.actions.CreateQualifierAction;
import com.branerix.ln.studio.intg.ui.bid.actions.ModifyEventsAction;
import com.branerix.ln.studio.intg.ui.bid.actions.SetHiddenAction;
import com.branerix.ln.studio.intg.ui.bid.actions.SetUnhiddenAction;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPartFactory;
import com.branerix.ln.studio.intg.ui.core.actions.RefactorDeleteUnusedAttributesAction;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.datatype.LinkDatatypeAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Editor for editing Business Interface Definitions
 * 
 */
public class BIDEditor extends BaseGEFEditorWithFlyoutPalette {

	/**
	 * Filled only by getPaletteRoot, so it stays null until the palette has been built once.
	 * getHidablePaletteGroups returns this same list.
	 */
	private List<PaletteGroup> hidablePaletteGroups;
	public BIDEditor() {
		super(new BIDDisplayFactory());
	}
	
	@Override
	protected PaletteRoot getPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();
		PaletteGroup pg = new PaletteGroup("Selection tools");	
		ToolEntry entry = new SelectionToolEntry();
		pg.add(entry);
		paletteRoot.add(pg);
		// The selection tool becomes the palette's default entry, the one it falls back to.
		paletteRoot.setDefaultEntry(entry);
		
		PaletteGroup mapPg = new PaletteGroup("Mapping tools");
		// The list is reused and cleared rather than replaced, so after a rebuild it holds only
		// the new mapping group, and callers already holding the list see the change.
		if (hidablePaletteGroups == null) {
			hidablePaletteGroups = new ArrayList<PaletteGroup>();
		} else {
			hidablePaletteGroups.clear();
		}
		hidablePaletteGroups.add(mapPg);
		// The factory returns null for both the new object and its type.
		CreationFactory factory = new CreationFactory() {
			public Object getNewObject() {
				return null;
			}
			public Object getObjectType() {
				return null;
			}
		};
		ConnectionCreationToolEntry mapEntry = new ConnectionCreationToolEntry(IStudioUIPlugin.getString("BIDPalette.associateAttribute"),
			null, factory, IStudioUIPlugin.getImageDescriptor("mapping16.gif"), IStudioUIPlugin.getImageDescriptor("mapping24.gif"));
			
		mapPg.add(mapEntry);
		paletteRoot.add(mapPg);
		return paletteRoot;
	}
	
	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(BIDEditPartFactory.getInstance());
		
		// The provider shares the editor's action registry, so the ids in its menus resolve to the
		// actions registered in createActions.
		viewer.setContextMenu(new BIDContextMenuProvider(viewer, getActionRegistry()));
	}
	
	@Override
	protected void createActions() {
		// Base actions are created first; each BID action is then passed with the registry and
		// handler service to registerAction.
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IHandlerService handlerService = getSite().getService(IHandlerService.class);

		registerAction(registry, handlerService, new CreateComponentAction(this));
		registerAction(registry, handlerService, new CreateAttributeGroupAction(this));
		registerAction(registry, handlerService, new CreateAttributeAction(this));
		registerAction(registry, handlerService, new CreateQualifierAction(this));
		registerAction(registry, handlerService, new ConvertGroupToComponentAction(this));
		registerAction(registry, handlerService, new ConvertComponentToGroupAction(this));
		registerAction(registry, handlerService, new CreateMethodAction(this));
		registerAction(registry, handlerService, new CreateArgumentAction(this));
		registerAction(registry, handlerService, new CreateDefaultMethodsAction(this));
		registerAction(registry, handlerService, new AbsorbBIDAction(this));
		registerAction(registry, handlerService, new CreateAssociationAction(this));
		registerAction(registry, handlerService, new LinkDatatypeAction(this));
		registerAction(registry, handlerService, new ModifyEventsAction(this));
		registerAction(registry, handlerService, new SetHiddenAction(this));
		registerAction(registry, handlerService, new SetUnhiddenAction(this));
		registerAction(registry, handlerService, new RefactorDeleteUnusedAttributesAction(this));
	}

	@Override
	protected List<EObject> getDiagramElements(EObject coreModel) {
		// Starts from the base class's list and appends to it in place.
		List<EObject> parent = null;
		parent = super.getDiagramElements(coreModel);
		getChildren(coreModel, parent);
		return parent;
	}

	private void getChildren(EObject parent, List<EObject> elements) {
		// eAllContents walks every object contained below the model at any depth, but not the
		// model itself. Components are added except BIDs, and relationships are added only when
		// their type value is 0, matching the relationships BIDDisplayFactory gives association
		// display info.
		TreeIterator<EObject> it = parent.eAllContents();
		while (it.hasNext()) {
			EObject eobj = it.next();
			if (eobj instanceof Component
					&& !(eobj instanceof BusinessInterfaceDefinition)) {
				elements.add(eobj);
			}
			if (eobj instanceof Relationship
					&& ((Relationship) eobj).getType().getValue() == 0) {
				elements.add(eobj);
			}
		}
	}
	
	@Override
	public final List<PaletteGroup> getHidablePaletteGroups() {
		return hidablePaletteGroups;
	}
}
