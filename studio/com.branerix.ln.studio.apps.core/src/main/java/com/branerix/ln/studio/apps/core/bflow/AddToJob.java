/*
 * Defines the "Add to Job" test action, with one shared prototype instance and empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class AddToJob extends TestAction {
    public static final AddToJob PROTOTYPE = new AddToJob();

    /**
     * Default constructor.
     */
    public AddToJob() {
        super(true, false);
    }

    @Override
    public String getActionName() {
        return "Add to Job";
    }

    @Override
    public String getActionDetailsText() {
        // An empty string means this action has no details text.
        return "";
    }

}
