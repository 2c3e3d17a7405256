/*
 * Declares the Duplicate test action, which carries no settings, so its details text is always
 * empty.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class Duplicate extends TestAction {
    
    public static final Duplicate PROTOTYPE = new Duplicate();
    
    public Duplicate() {
        super(true, false);
    }
    
    @Override
    public String getActionName() {
        return "Duplicate";
    }
    
    @Override
    public String getActionDetailsText() {
        return "";
    }
    
}
