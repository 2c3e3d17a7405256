/*
 * Holds the display info for a table relationship. Besides position and collapse state, it carries
 * two placeholder objects named "InArrow" and "OutArrow", both parented to the relationship. The
 * edit part factory matches these names, and TableEditPart uses the in-arrow as a source
 * connection model.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl;

public class TableRelationDisplayInfo extends PositionCollapseInfoImpl {
	private DummyObject inArrow;

	private DummyObject outArrow;

	public TableRelationDisplayInfo(TableRelationship relation) {
		super();
		this.inArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
		this.inArrow.setName("InArrow");
		this.inArrow.setParent(relation);
		
		this.outArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
		this.outArrow.setName("OutArrow");
		this.outArrow.setParent(relation);
		
	}
	
	public DummyObject getInArrow() {
		return inArrow;
	}
	
	public DummyObject getOutArrow() {
		return outArrow;
	}
}
