/*
 * Maps model objects from the table modeller to their GEF edit parts through one shared factory
 * instance. The type of the model chooses the branch. For tables, columns, indexes and index
 * columns, the parent part also decides between the normal and the linked variant. Placeholder
 * objects are matched by their name. Whenever no part can be made, an error is logged and null is
 * returned. Parts that provide help contexts get their help ids set from the model.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public final class TableModelerEditPartFactory implements EditPartFactory {
	
	/**
	 * Lazily created by getInstance and kept for the life of the class.
	 */
	private static TableModelerEditPartFactory instance;
	
	private TableModelerEditPartFactory() {
	}
	
	public static TableModelerEditPartFactory getInstance() {
		if (instance == null) {
			instance = new TableModelerEditPartFactory();
		}
		return instance;
	}
	
	public EditPart createEditPart(EditPart editPart, Object model) {

		EditPart part = null;

		if (model instanceof EObject) {
			EObject modelObject = (EObject) model;

			if ((model instanceof Diagram)) {
				part = new TableDiagramEditPart((Diagram) model);

			} else if (model instanceof Table) {
				// Needs a parent DiagramEditPart. With a null parent, no part is made and the
				// error below is logged.
				DiagramEditPart parentEditPart = (DiagramEditPart) editPart;
				if (parentEditPart != null) {
					// Assume that the primary table is the first table in the
					// diagram.
					if (model == ((Diagram) parentEditPart.getModel())
							.getContents().get(0)) {
						part = new TableEditPart(modelObject);
					} else {
						part = new LinkedTableEditPart(modelObject);
					}
				}
			} else if (model instanceof TableRelationship) {
				// What type of Table Relationship is this?
				if (((TableRelationship) modelObject).getType().getValue() == 1)

				{
					part = new TableAggregationEditPart(
							(TableRelationship) model);
				} else {
					part = new TableAssociationEditPart(
							(TableRelationship) model);
				}
			} else if (model instanceof Column) {
				// Child of portable or linked list?
				if (editPart instanceof LinkedColumnListEditPart) {
					part = new LinkedColumnEditPart(modelObject);
				} else {
					part = new TableColumnEditPart(modelObject);
				}

			} else if (model instanceof Index) {
				// Child of portable or linked list?
				if (editPart instanceof LinkedIndexListEditPart) {
					part = new LinkedIndexEditPart(modelObject);
				} else {
					part = new IndexEditPart(modelObject);
				}
			} else if (model instanceof IndexColumn) {
				if (editPart instanceof LinkedIndexEditPart) {

					part = new LinkedIndexColumnEditPart(modelObject);
				} else {
					part = new IndexColumnEditPart(modelObject);
				}
			} else if (model instanceof DummyObject) {
				String name = ((DummyObject) model).getName();
				// There are two separate checks on the name. A name of "ColumnList" or "IndexList"
				// sets the part here, and none of the later names match it, so that part is kept.
				if ("ColumnList".equals(name)) {
					part = new ColumnListEditPart(modelObject);
				} else if ("IndexList".equals(name)) {
					part = new IndexListEditPart(modelObject);
				}
				if ("LinkedColumnList".equals(name)) {
					part = new LinkedColumnListEditPart(modelObject);
				} else if ("LinkedIndexList".equals(name)) {
					part = new LinkedIndexListEditPart(modelObject);
				} else if ("InArrow".equals(name) || "OutArrow".equals(name)) {
					// For in and out arrows, the placeholder's parent must be a TableRelationship,
					// and its type picks the part class. The flag is true for these arrows and
					// false for the mapping arrows below.
					RelationshipTypeDT parentRelationshipType = ((TableRelationship) ((DummyObject) modelObject)
							.getParent()).getType();
					if (parentRelationshipType == RelationshipTypeDT.ASSOCIATION_LITERAL) {
						part = new TableAssociationRelEditPart(modelObject,
								true);
					} else {
						part = new TableAggregationRelEditPart(modelObject,
								true);
					}

				} else if ("MappingInArrow".equals(name)) {
					part = new TableAssociationRelEditPart(modelObject, false);
				} else if ("MappingOutArrow".equals(name)) {
					part = new TableAggregationRelEditPart(modelObject, false);
				}
			} else if (model instanceof TableRelationshipColumn) {
				part = new RelationshipColumnEditPart(modelObject);
			}
		}

		// Any model that falls through every branch, including an unrecognised placeholder name,
		// is logged here and returned as null.
		if (part == null) {
			IStatus status = new Status(
					IStatus.ERROR,
					"com.branerix.ln.studio.intg.ui",
					5,
					IStudioUIPlugin
							.getString(
									"EditPartFactory.ImpossibleToAssignEditPart",
									model.getClass().getName()), null);
			IStudioUIPlugin.getDefault().getLog().log(status);
		}

		if (part instanceof IStudioHelpContextProvider) {
			// The help id is the model's help id, an underscore, and the model type extension. If
			// the base id is null, null is passed on unchanged. The model must be an EModelObject
			// for these casts to succeed.
			String[] ids = HelpIdsFactory.get(new IHelpId() {
				public String getHelpId() {
					String helpId = HelpIdHelper
							.getHelpId((EModelObject) model);
					if (helpId != null) {
						helpId += '_';
						helpId += HelpIdHelper
								.getModelTypeExtension((EModelObject) model);
					}
					return helpId;
				}
			});
			IStudioHelpContextProvider typedPart = (IStudioHelpContextProvider) part;
			typedPart.setHelpContextIds(ids);
		}
		return part;
	}

}
