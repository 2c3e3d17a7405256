/*
 * Sends 4GL source text to the FglStudio compileSource method together with a package code and
 * compile flags, all three fixed at construction. The source goes into an expression element
 * nested inside another expression within source.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * This class implements the execution of the 4GL compile.
 */
public class CompileSource extends FourglStudioRequestMessage {

    /**
     * Each of %Package, %Source and %Flags appears once, and the constructor fills all three
     * before execute can be called.
     */
    private final static String REQUESTTEMPLATE = "@<FglStudio>" + "<packageCode>%Package</packageCode>"
            + "<source>" + "<expression>" + "<expression>%Source</expression></expression>" + "</source>" +
            "<flags>%Flags</flags>" + "</FglStudio>";

    private static final String TDE = "FglStudio";

    private final static String METHOD = "compileSource";

    private static final String PACKAGE_CODE = "%Package";

    private static final String SOURCE = "%Source";

    private static final String FLAGS = "%Flags";

    public CompileSource(String packageCode, String source, String flags) {
        super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
        super.replaceCode(PACKAGE_CODE, packageCode);
        super.replaceCode(SOURCE, source);
        super.replaceCode(FLAGS, flags);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public ResponseMessage execute() {
        return super.executeBde(TDE, METHOD);
    }
}
