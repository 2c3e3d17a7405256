package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;

/**
 * Connection edit part for the method mapping of a Method Implementation.
 * 
 */
public class MethodMappingEditPart extends DummyMappingEditPart {

    /**
     * Constructor for the MethodMappingEditPart.
     * 
     * @param model
     *            DummyObject
     */
    public MethodMappingEditPart(final DummyObject model) {
        // The model is the shared MethodMapping dummy that MethImplEditPart returns as its only
        // source connection.
        super(model);
    }

}
