/*
 * Declares the Delete test action, which carries no settings, so its details text is always empty.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class Delete extends TestAction {
    
    public static final Delete PROTOTYPE = new Delete();
    
    public Delete() {
        super(true, false);
    }
    
    @Override
    public String getActionName() {
        return "Delete";
    }
    
    @Override
    public String getActionDetailsText() {
        return "";
    }
    
}
