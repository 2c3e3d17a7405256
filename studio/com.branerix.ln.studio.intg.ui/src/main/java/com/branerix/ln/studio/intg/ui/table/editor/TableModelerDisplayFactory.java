/*
 * Picks a new display-info object for each core model element shown in the table editor. Tables
 * get position and collapse state, indexes get collapse state, and the diagram gets hide state.
 * For placeholder objects the choice is made by name. Relationships and relationship columns get
 * dedicated display-info classes, and anything else gets null.
 */
package com.branerix.ln.studio.intg.ui.table.editor;

import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactory;
import com.branerix.ln.studio.intg.ui.table.editparts.RelationshipColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableRelationDisplayInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates the appropriate DisplayInfo objects to accompany the core EObjects 
 * in the TableModelEditor.
 * 
 *
 */
public class TableModelerDisplayFactory extends DisplayFactory {
	/**
	 * Placeholder names whose objects receive collapse info.
	 */
	private static List<String> listNames = new ArrayList<String>();
	
	/**
	 * Placeholder names whose objects receive bendpoint info.
	 */
	private static List<String> arrowNames = new ArrayList<String>();

	static {
		listNames.add("ColumnList");
		listNames.add("LinkedColumnList");
		listNames.add("IndexList");
		listNames.add("LinkedIndexList");
		listNames.add("InteractionPointList");
		listNames.add("LinkedInteractionPointList");
		
		arrowNames.add("InArrow");
		arrowNames.add("OutArrow");
		arrowNames.add("MappingInArrow");
		arrowNames.add("MappingOutArrow");
	}

	/**
	 * Creates and returns the DisplayInfo related to the given EObject.
	 * @param coreObject object for which the DisplayInfo should be returned.
	 * @return related displayinfo-object, null when none found.
	 */
	@Override
	public DisplayInfo createDisplayInfo(final EObject coreObject) {
		if (coreObject instanceof Table) {
			return DisplaymodelFactory.eINSTANCE.createPositionCollapseInfo();
		} else if (coreObject instanceof Index) {
			return DisplaymodelFactory.eINSTANCE.createCollapseInfo();
		} else if (coreObject instanceof Diagram) {
			return DisplaymodelFactory.eINSTANCE.createHideInfo();
		} else if (coreObject instanceof DummyObject) {
			String dummyName = ((DummyObject) coreObject).getName();
			// The name is matched exactly against both lists. A placeholder whose name is in
			// neither list falls through to the checks below.
			if (listNames.contains(dummyName)) {
				return DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			} else if (arrowNames.contains(dummyName)) {
				return DisplaymodelFactory.eINSTANCE.createBendpointsInfo();
			}
		}
		// This chain starts a new if, so it is reached only when the earlier branches returned
		// nothing.
		if (coreObject instanceof TableRelationship) {
			return new TableRelationDisplayInfo((TableRelationship) coreObject);
		} else if (coreObject instanceof TableRelationshipColumn) {
			return new RelationshipColumnEditPart.RelationshipColumnDisplayInfo((TableRelationshipColumn) coreObject);
		} 
		return null;
	}

}
