package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * Delete a savedobjectlist request class.
 */
public class DeleteObjectList extends GetObjectList {

    /** The business object name. */
    private static final String BUSINESSOBJECT = "FglStudio";

    /** The method name. */
    private static final String METHOD = "DeleteObjectList";

    /** The name template. */
    private static final String NAME = "%name";

    /** The component template. */
    private static final String COMPONENT = "%Component";

    /** The component template tag. */
    private static final String COMPONENT_TAG = "<Component><name>" + NAME + "</name></Component>";

    /**
     * Sets a component name.
     * 
     * @param componentName
     *            The component name.
     * 
     */
    public void setComponent(String componentName) {
        String componentNode = null;
        // A null name throws NullPointerException here. An empty name removes the placeholder, so
        // later calls can add nothing more.
        if (componentName.equals("")) {
            componentNode = "";
            super.replaceCodeWithoutPattern(COMPONENT, componentNode);
        } else {
            // keep the placeholder so further components can be appended
            componentNode = COMPONENT_TAG + COMPONENT;
            // For example, "a" then "b" gives
            // <Component><name>a</name></Component><Component><name>b</name></Component>%Component.
            super.replaceCodeWithoutPattern(COMPONENT, componentNode);
            // The name is filled only after the new tag is in place; earlier tags already carry
            // their names.
            super.replaceCodeWithoutPattern(NAME, componentName);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.branerix.ln.studio.apps.core.bseruntime.proxies.GetObjectList#execute()
     */
    @Override
    public ResponseMessage execute() {
        return super.executeShow(BUSINESSOBJECT, METHOD);
    }
}
