/*
 * Shows a table model as a GEF diagram with a flyout palette. The palette holds a default
 * selection tool and a hidable "Mapping tools" group. The viewer gets the table edit part factory
 * and a context menu whose action ids match those registered in createActions. The diagram holds
 * the core model's elements plus the tables reached, by a recursive walk, through table references
 * and aggregation relationships.
 */
package com.branerix.ln.studio.intg.ui.table.editor;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.datatype.LinkDatatypeAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
import com.branerix.ln.studio.intg.ui.table.editparts.TableModelerEditPartFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
 * This class implements an editorpart which visualises a Table (modelfile).
 * 
 */
public class TableModelEditor extends BaseGEFEditorWithFlyoutPalette {
	public static final String ASS_REL = "create association relationship";
	public static final String ASSOCIATE_COLUMN = "create column association";
	public static final String AGG_REL = "create aggregation relationship";
	public static final String AGGREGATE_COLUMN = "create column aggregation";

	/**
	 * Rebuilt on each getPaletteRoot call, so it holds only the current mapping group. It stays
	 * null until that method has run.
	 */
	private List<PaletteGroup> hidablePaletteGroups;
	
	/**
	 * Constructor.
	 */
	public TableModelEditor() {
		super(new TableModelerDisplayFactory());
	}

	protected PaletteRoot getPaletteRoot() {
		PaletteRoot paletteRoot = new PaletteRoot();
		initializePaletteRoot(paletteRoot);
		PaletteGroup mappingGroup = new PaletteGroup("Mapping tools");
		
		if (hidablePaletteGroups == null) {
			hidablePaletteGroups = new ArrayList<PaletteGroup>();
		} else {
			hidablePaletteGroups.clear();
		}
		
		hidablePaletteGroups.add(mappingGroup);
		
		// The creation factory yields null for both the new object and its type, so this palette
		// tool supplies no model object of its own.
		mappingGroup.add(new ConnectionCreationToolEntry(IStudioUIPlugin.getString("TablePalette.linkColumn"), null, //$NON-NLS-1$
				new CreationFactory() {
					/**
					 * {@inheritDoc}
					 */
					public Object getNewObject() {
						return null;
					}

					/**
					 * {@inheritDoc}
					 */
					public Object getObjectType() {
						return null;
					}
				}, IStudioUIPlugin.getImageDescriptor( "mapping16.gif"), IStudioUIPlugin.getImageDescriptor( "mapping24.gif"))); //$NON-NLS-1$ //$NON-NLS-2$
		paletteRoot.add(mappingGroup);

		return paletteRoot;
	}

	final void initializePaletteRoot(final PaletteRoot paletteRoot) {
		PaletteGroup group = new PaletteGroup("Selection tools");
		ToolEntry select = new SelectionToolEntry();
		group.add(select);
		paletteRoot.add(group);
		// Making selection the default entry means the palette starts with this tool active.
		paletteRoot.setDefaultEntry(select);
	}

	@Override
	protected void configureGraphicalViewer() {
		// Superclass setup runs first. Subclasses such as FormModelEditor call this method and
		// then replace the factory and the menu.
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(TableModelerEditPartFactory.getInstance());

		viewer.setContextMenu(new TableContextMenuProvider(viewer, getActionRegistry()));
	}

	@Override
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IHandlerService handlerService = getSite().getService(IHandlerService.class);
		// Each action is registered in the action registry and with the handler service. The two
		// relation actions differ only by command id, and these are the ids
		// TableContextMenuProvider lists for a non-linked table.
		registerAction(registry, handlerService, new CreateColumnAction(this));
		registerAction(registry, handlerService, new CreateIndexAction(this));
		registerAction(registry, handlerService, new CreateTableRelationAction(this, "com.branerix.ln.studio.intg.ui.table.CreateAggregation"));
		registerAction(registry, handlerService, new CreateTableRelationAction(this, "com.branerix.ln.studio.intg.ui.table.CreateAssociation"));
		
		registerAction(registry, handlerService, new LinkDatatypeAction(this));		
	}

	@Override
	protected List<EObject> getDiagramElements(final EObject coreModel) {
		List<EObject> parent = super.getDiagramElements(coreModel);
		// Passing true lets relationships held directly by the core model be drawn, while deeper
		// calls pass false.
		addDiagramChildren(coreModel, parent, true);
		return parent;
	}
	
	/**
	 * Appends to list, in content order, the tables and relationships to draw. Example: table A
	 * holds a ref to its base, a ref to B, and relationship R of type aggregation. The base ref is
	 * skipped. B is added and walked with relationships off, so only B's own references are
	 * followed. R is added and its contents are walked for references. The contains checks stop
	 * duplicates and end the recursion when tables refer to each other in a cycle.
	 */
	private void addDiagramChildren(final EObject modelObject, final List<EObject> list, final boolean includeRelationships) {
		if (modelObject.eContents() == null) {
			return;
		}
		TableRefDT base = null;
		if (modelObject instanceof Table) {
			base = ((Table) modelObject).getBase();
		}
		Iterator<EObject> iter = modelObject.eContents().iterator();
		while (iter.hasNext()) {
			EObject child = iter.next();
			if (child instanceof TableRefDT && !(child.equals(base))) {	// the reference to the table's own base is skipped.
				Table linkedTable = ((TableRefDT) child).getIdref();
				if (!list.contains(linkedTable)) {
					list.add(linkedTable);
					addDiagramChildren(linkedTable, list, false);
				}
			} else if (child instanceof TableRelationship) {
				TableRelationship rel = (TableRelationship) child;
				if (includeRelationships && !list.contains(rel)) {
					list.add(rel);
					if (rel.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
						addDiagramChildren(rel, list, false);
					}
				}
			}
		}		
	}

	/**
	 * @return viewer
	 */
	public final GraphicalViewer getViewer() {
		return getGraphicalViewer();
	}

	
	@Override
	public final List<PaletteGroup> getHidablePaletteGroups() {
		return hidablePaletteGroups;
	}
}
