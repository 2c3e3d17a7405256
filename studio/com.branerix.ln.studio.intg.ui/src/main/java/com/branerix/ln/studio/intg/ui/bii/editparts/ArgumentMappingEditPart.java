package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;

/**
 * EditPart for mapping arguments
 */
public class ArgumentMappingEditPart extends DummyMappingEditPart {

	/**
	 * Constructs the ArgumentMappingEditPart
	 * @param model The DummyObject, which represents the connection between the arguments
	 */
	public ArgumentMappingEditPart(DummyObject model) {
		// Adds no behaviour of its own; the separate type gives argument mappings their own edit
		// part class.
		super(model);
	}	
}
