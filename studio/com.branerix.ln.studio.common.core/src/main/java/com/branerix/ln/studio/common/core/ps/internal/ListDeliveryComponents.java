/*
 * Builds a GetSimpleDeliveryCompList request on DR_SoftwareComponent with no template, scoped to
 * the given project's activity ID, and sends it as a list call. Callers may set the package and
 * the component type before execute; each one is added as an input controlling attribute tied to
 * that method name.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

public class ListDeliveryComponents extends DynamicConnection {

    private final static String BUSINESSOBJECT = "DR_SoftwareComponent";
    private final static String METHOD = "GetSimpleDeliveryCompList";

    /**
     * projProp must not be null. Its activity ID is read once here, so later changes to the
     * project properties do not reach this request.
     */
    public ListDeliveryComponents(ProjectProperties projProp) {
        super(LNStudioCommonCorePlugin.getDefault(), null);
        addCMContext(projProp.getActivityID());
    }

    public void setPackageName(String packageName) {
        addInputControllingAttribute(METHOD, "package", packageName);
    }

    public void setComponentType(String componentType) {
        addInputControllingAttribute(METHOD, "type", componentType);
    }

    @Override
    public void addInputControllingAttribute(String method, String attribute, String value) {
        super.addInputControllingAttribute(method, attribute, value);
    }

    /**
     * Execute the request message.
     */
    public ResponseMessage execute() {
        return super.executeList(BUSINESSOBJECT, METHOD);
    }
}
