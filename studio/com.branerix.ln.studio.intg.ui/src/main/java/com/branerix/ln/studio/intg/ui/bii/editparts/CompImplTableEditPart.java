package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.BIDFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Edit part for one component implementation table in the diagram. It lists its referred table's
 * columns and, for type 2 tables, interaction points as two grouping children. It also acts as a
 * connection node whose incoming arrow is drawn to a per-table dummy object.
 */
public class CompImplTableEditPart extends CollapsibleEditPart implements NodeEditPart {
	// dummy model objects for tree display
	private DummyObject columnGroup = DisplaymodelFactory.eINSTANCE.createDummyObject();
	private DummyObject intPointGroup = DisplaymodelFactory.eINSTANCE.createDummyObject();

    /**
     * Display info for a table that also owns the dummy object used as the model of the arrow
     * pointing at this table; getModelTargetConnections hands that object to GEF.
     */
    public static class CompImplTableDisplayInfo extends PositionCollapseInfoImpl {
    	private DummyObject inArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
    	public CompImplTableDisplayInfo(ComponentImplementationTable compImplTable) {
    		inArrow.setName("CompImplTableArrow");
    		inArrow.setParent(compImplTable);
    	}
    	public DummyObject getInArrow() {
    		return inArrow;
    	}
    }
	
	/**
	 * Creates a component implementation table EditPart for the business interface
	 * implementation model, the model object shall be a 
	 * com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable object.
	 * 
	 * @param model component implementation table model
	 */
	public CompImplTableEditPart(ComponentImplementationTable model) {
		// The two group objects are fields, so every getModelChildren call returns the same
		// instances and GEF can keep the existing child edit parts on refresh instead of
		// rebuilding them.
		super(model);
		columnGroup.setParent(model);
		columnGroup.setName("ColumnList");

		intPointGroup.setParent(model);
		intPointGroup.setName("InteractionPointList");
	}
	
	protected void createEditPolicies() {
		// allow connections to and from the table
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new MappingEditPolicy());
		// allow the removal of this figure from the view
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		// allow the editing of the table name
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy()); // Direct Edit of Names
	}
	
	protected ICollapsibleFigure createCollapsibleFigure() {
		BIDFigure compImplTableFigure = new BIDFigure(getCompImplTableModel().getName());
		
		compImplTableFigure.setEditableColors("Table");
		
		return compImplTableFigure;
	}

	/**
	 * Get the given model
	 * 
	 * @return the element set by the constructor
	 */
	private ComponentImplementationTable getCompImplTableModel() {
		return (ComponentImplementationTable)getModel();
	}

	/**
	 * Get the referred table of the component implementation table element.
	 * 
	 * @return the com.branerix.ln.studio.intg.core.model.table.Table referred by the 
	 * 		   component implementation table
	 */
	private Table getTableModel() {
		return getCompImplTableModel().getReferredTable();
	}
	
    /**
     * Return the contentPane from the figure.
     */
    public IFigure getContentPane() {
        return ( getCompImplTableFigure()).getListContentFigure();
    }
	
	/** 
	 * Returns the component implementation table figure. 
	 * 
	 * @return the component implementation table figure
	 */
	private BIDFigure getCompImplTableFigure() {
		return (BIDFigure) getFigure();
	}
	
	/**
	 * A collapsed table returns an empty list, so its column and interaction point lists are
	 * removed; expanding brings them back.
	 */
	protected List<DummyObject> getModelChildren() {
		List<DummyObject> result = new ArrayList<DummyObject>();
		
		// if there is no table we assume that this is the top table and thus a 
		// normal table
		int modelType = 0;	
		// Without a referred table the type stays 0, so only the column group is shown.
		if (getTableModel() != null) {
			modelType = getTableModel().getType().getValue();
		}
		
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		if (!collapseInfo.isCollapsed()) {
			result.add(columnGroup);
			// table type 2 has interaction points
			if (modelType == 2) {
				// add group of interaction points as well
				result.add(intPointGroup);
			}
		}
		
		return result;
	}
	
	/**
	 * Scans every component implementation in the diagram for entries equal to this table's model.
	 * Each match contributes the arrow object of its display info, so one table yields at most one
	 * arrow per occurrence.
	 */
	protected List<DummyObject> getModelTargetConnections() {
		List<DummyObject> result = new ArrayList<DummyObject>();

		Diagram diagram = BIIUtil.getDiagram(this);
		Iterator<EObject> diagramIterator = diagram.getContents().iterator();
		while (diagramIterator.hasNext()) {
			Object diagramItem = diagramIterator.next();
			if (diagramItem instanceof ComponentImplementation) {
				Iterator<ComponentImplementationTable> mappingIterator =
						((ComponentImplementation) diagramItem).getComponentImplementationTable().iterator();
				while (mappingIterator.hasNext()) {
					ComponentImplementationTable mapping = mappingIterator.next();
					if (getCompImplTableModel().equals(mapping)) {
						try {
							CompImplTableDisplayInfo info = (CompImplTableDisplayInfo) getDisplayInfoForModel(mapping);
							if (info != null) {
								// if the info is not available for this model then a graphical representation
								// is not yet created and thus we don't have an arrow for this element yet
								result.add(info.getInArrow());
							}
						}
						catch (Exception ex) {
							// Any failure while fetching the display info is only logged, so the
							// remaining entries are still scanned and the refresh continues.
							IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5,
									IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()), ex);
							IStudioUIPlugin.getDefault().getLog().log(error);
						}
					}
				}
			}
		}

		return result;
	}	
	
	protected void refreshVisuals() {
		super.refreshVisuals();

		// update the figure
		BIDFigure compImplTableFigure = getCompImplTableFigure();
		compImplTableFigure.setName(getDisplayText());
		compImplTableFigure.setToolTip(new Label(getTooltipText()));
		
		// if we have a position info then set the position also in the figure
		PositionInfo pos = (PositionInfo) getDisplayInfo();
		// A position of (0,0) marks a table not yet placed; it is then given a free spot once and
		// stored, so later refreshes keep it.
		if ((pos.getXPos() == 0) && (pos.getYPos() == 0)) {
			// calculate here the position for the diagram
			Point newPosition = calculateFreePosition();
			pos.setXPos(newPosition.x);
			pos.setYPos(newPosition.y);
		}
		// the w/h parameters must be -1 other wise it will change the given constraint!
		figure.getParent().setConstraint(figure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
		// update the size info in the display model
		pos.setWidth(figure.getBounds().width);
		pos.setHeight(figure.getBounds().height);
	}
	
	/** 
	 * Returns the description from the table.
	 * 
	 * @return the filtered description
	 */
	protected String getDescription() {
		Table tableModel = getTableModel();
		if ((tableModel != null) && (tableModel.getDescription() != null) && 
			(!tableModel.getDescription().equals(""))) {
			return tableModel.getDescription();
		}
		return getName();
	}
	
	/** 
	 * Calculates a free position in the diagram that can be used for the upcoming
	 * new element. If there is no known free position then a default will be used.
	 * 
	 * @return a position point in the diagram for this new element
	 */
	private Point calculateFreePosition() {
		// layout all parents of the figure so that we can get the correct offset in the
		// diagram for the new element
		LayoutUtil.layoutParents(getFigure());
		// set default so that in case of no parent element we use this position
		Point result = new Point(350, 1);
		
		// Takes the root contents' model as the diagram; the last placed Module or component
		// implementation table decides the offset.
		Diagram diag = (Diagram) getRoot().getContents().getModel();

		// search for the last positioned element, walking from the back
		Object[] contents = diag.getContents().toArray();
		boolean found = false;
		// Walks backwards so the most recently added placed element wins; elements still at (0,0)
		// are skipped.
		for (int i = contents.length; !found && (i > 0); i--) {
			Object diagramPart = contents[i - 1];
			if ((diagramPart instanceof Module) || (diagramPart instanceof ComponentImplementationTable)) {
				PositionInfo pos = (PositionInfo) getDisplayInfoForModel((EObject) diagramPart);
				if ((pos.getXPos() != 0) || (pos.getYPos() != 0)) {
					found = true;
					// The new element goes 10 pixels right of and below that element's corner,
					// e.g. one at (100,50) sized 200x80 gives (310,140). With none placed, (350,1)
					// is used.
					result.x = pos.getXPos() + pos.getWidth() + 10;
					result.y = pos.getYPos() + pos.getHeight() + 10;
				}
			}
		}
		
		return result;
	}	

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return getCompImplTableFigure().getAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getCompImplTableFigure().getAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// dont support create connection
		return null;
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		// dont support create connection
		return null;
	}
	
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_Name());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_Documentation());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_IsReferentialIntegrityTable());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_IsRootTable());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_Position());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_IsMandatory());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_AdditionalInstructions());
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_IndexHookExpression());

		// if the referred table is a form then the action is editable as well
		Table referredTable = getTableModel();
		// The action attribute is offered only for tables whose referred table is a form.
		if ((referredTable != null) && (referredTable.getType() == TableTypeDT.FORM_LITERAL)) {
			result.add(BusinessinterfaceimplementationPackage.
							eINSTANCE.getComponentImplementationTable_Action());
		}
		
		return result;
	}

	public List<EAttribute> getReadOnlyEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>(1);
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_IsRootTable());
		return result;
	}

	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(1);
		result.add(BusinessinterfaceimplementationPackage.
						eINSTANCE.getComponentImplementationTable_Table());
		return result;
	}
	
	public void handleCoreNotification(Notification notification) {
		if (notification.getNotifier() instanceof ComponentImplementationTable) {
			ComponentImplementationTable model = (ComponentImplementationTable) getModel();
			// Setting a table as root makes it position 1 and renumbers the others in list order.
			// With tables A, B, C and B made root: B=1, A=2, C=3.
			switch (notification.getFeatureID(ComponentImplementationTable.class)) {
					case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE:
						// isRootTable
						if (model.isIsRootTable()) {
							// only one allowed component implementation table in the first position -> set position
							int pos = 1;
							model.setPosition(pos);

							Iterator<ComponentImplementationTable> it =
									((ComponentImplementation) model.eContainer()).
											getComponentImplementationTable().iterator();
							while (it.hasNext()) {
								ComponentImplementationTable cit = it.next();
								// Any other table that was root loses the flag with notifications
								// switched off, so this handler does not run again for it.
								if (cit != model) {
									pos++;
									cit.setPosition(pos);
									// set the other table to not root
									if (cit.isIsRootTable()) {
										cit.eSetDeliver(false);
										cit.setIsRootTable(false);
										cit.eSetDeliver(true);
									}
								}
							}
							// when we have a root then no referential integrity table
							model.setIsReferentialIntegrityTable(false);
						}
						break;

					case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE:
						// isRefIntegrityTable
						if (model.isIsReferentialIntegrityTable()) {
							// Root and referential integrity are exclusive. On a root table the
							// flag is reset silently, so no further case 4 notification follows.
							if (model.isIsRootTable()) {
								// cant have both in a component implementation table
								model.eSetDeliver(false);
								model.setIsReferentialIntegrityTable(false);
								model.eSetDeliver(true);
							}
							else {
								// only one allowed referential integrity table
								Iterator<ComponentImplementationTable> it =
										((ComponentImplementation) model.eContainer()).
												getComponentImplementationTable().iterator();
								while (it.hasNext()) {
									ComponentImplementationTable cit =
											it.next();
									if (cit != model) {
										// These resets are delivered. The resulting notifications
										// do nothing because the flag they report is now false.
										cit.setIsReferentialIntegrityTable(false);
									}
								}
							}
						}
						break;
			}
		}
		
		super.handleCoreNotification(notification);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void handleDisplayNotification(Notification notification) {
		// Only one hide feature is handled here; the table refreshes first and then forwards the
		// notification to its list children.
		super.handleDisplayNotification(notification);

		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
				case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
					// this is set when hide all occurs for columns or interaction points
					// then refresh and notify the corresponding parts
					refreshVisuals();
					notifyColumnList(notification);
					break;
			}
		}
	}
	
	/**
	 * Passes the display notification to the column list and interaction point list
	 * edit parts.
	 * 
	 * @param notification the display notification of the hide change
	 */
	private void notifyColumnList(Notification notification) {
		Iterator<?> it = getChildren().iterator();
		while (it.hasNext()) {
			EditPart child = (EditPart) it.next();
			if ((child instanceof ColListEditPart) || (child instanceof IntPointListEditPart)) {
				((BaseEditPart) child).handleDisplayNotification(notification);
			}
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	protected boolean hasOpenCommand() {
		return true;
	}

	/** 
	 * {@inheritDoc}
	 */
	protected EModelObject getModelObjectForOpenCommand() {
		// Opening targets the referred table, not this component implementation table, and yields
		// null when there is none.
		return getTableModel();
	}
}
