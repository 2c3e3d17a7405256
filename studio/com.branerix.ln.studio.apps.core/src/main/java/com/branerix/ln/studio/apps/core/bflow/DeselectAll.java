/*
 * Declares the Deselect All test action, which carries no settings and so shows an empty details
 * text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class DeselectAll extends TestAction {
    
    public static final DeselectAll PROTOTYPE = new DeselectAll();
    
    public DeselectAll() {
        super(true, false);
    }
    
    @Override
    public String getActionName() {
        return "Deselect All";
    }
    
    @Override
    public String getActionDetailsText() {
        return "";
    }
    
}
