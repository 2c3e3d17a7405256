/*
 * Models a Duplicate View step as a container whose children can only be SetField actions, with
 * the prototype starting with one SetField.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

public class DuplicateView extends TestActionContainer {
    
    public static final DuplicateView PROTOTYPE = new DuplicateView();
    
    static {
        // Gives the palette copy one SetField child to start from.
        PROTOTYPE.addAction(new SetField());
    }
    
    public DuplicateView() {
        super(true, false);
    }
    
    @Override
    public String getActionName() {
        return "Duplicate View";
    }
    
    @Override
    public String getActionDetailsText() {
        return "";
    }
    
    @Override
    public List<Problem> validate() {
        problems.clear();
        
        super.validate();
        
        return problems;
    }
    
    @Override
    public boolean acceptsChild(final TestAction action) {
        // Every other action type is refused as a child.
        return action instanceof SetField;
    }
    
}
