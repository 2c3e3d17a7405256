/*
 * Builds a Debug request that checks a company number through dbgCheckCompany. The number is set
 * after construction, and the request goes out through executeShow rather than executeBde.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.bseruntime.proxies.DebugLaunchRequestMessage;

public class CheckCompany extends DebugLaunchRequestMessage {
    private static final String COMPANY = "%Company";

    private static final String METHOD = "dbgCheckCompany";

    private static final String TEMPLATE = "@<Debug><companyNumber>" + COMPANY + "</companyNumber></Debug>";

    public CheckCompany() {
        super(FourglstudioProxyPlugin.getDefault(), TEMPLATE);
    }

    /**
     * the company number in the currently opened company.
     * 
     * @param companyNumber
     *            <code>int</code> The company number.
     */
    public void setCompany(int companyNumber) {
        // The int becomes its decimal text, so company 100 is sent as "100". Call this before
        // execute so that the number is in the template when the request is sent.
        super.replaceCode(COMPANY, String.valueOf(companyNumber));
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.branerix.ln.studio.common.core.request.AbstractRequestMessage#execute()
     */
    public ResponseMessage execute() {
        // Execute
        return super.executeShow("Debug", METHOD);
    }
}
