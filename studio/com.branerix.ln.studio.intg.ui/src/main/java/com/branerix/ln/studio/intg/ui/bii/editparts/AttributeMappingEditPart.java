package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;

/**
 * <em>AttributeMappingEditPart</em> is a class representing the connection between the attributes in the BIIs in the
 * Diagram model
 */
public class AttributeMappingEditPart extends DummyMappingEditPart {


	/**
	 * Constructor, calls the constructor of {@link DummyMappingEditPart}
	 */
	public AttributeMappingEditPart(DummyObject model) {
		// All behaviour is inherited from DummyMappingEditPart; this type adds none.
		super(model);
	}

}
