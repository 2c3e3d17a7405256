/*
 * Sends the DR_AdditionalFile request built by AbstractInContextModel to that object's
 * CreateICModel method, using the name and version ID given at construction.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * Model that represent a request for business object DR_AdditionalFile.
 */
public class CreateInContextModel extends AbstractInContextModel {
    private final static String METHOD = "CreateICModel";

    public CreateInContextModel(String modelName, String versionID) {
        super(modelName, versionID);
    }

    public ResponseMessage execute() {
        return super.executeBde(TDE, METHOD);
    }
}
