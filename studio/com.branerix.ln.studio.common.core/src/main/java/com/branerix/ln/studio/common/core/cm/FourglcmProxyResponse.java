/*
 * Base for parsed service responses: the constructor stores the ResponseMessage, then calls the
 * subclass's parseResponse, which reads it back through getResponse.
 */
package com.branerix.ln.studio.common.core.cm;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public abstract class FourglcmProxyResponse {

    private ResponseMessage response = null;


    public FourglcmProxyResponse(ResponseMessage response) {
        // Must come before parseResponse; subclass field initialisers have not yet run at that
        // point.
        this.setResponse(response);
        this.parseResponse();
    }


    protected abstract void parseResponse();


    protected ResponseMessage getResponse() {
        return response;
    }


    private void setResponse(ResponseMessage response) {
        this.response = response;
    }

}
