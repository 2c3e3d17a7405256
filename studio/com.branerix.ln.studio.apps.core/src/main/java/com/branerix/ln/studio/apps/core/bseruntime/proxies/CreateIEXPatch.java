/*
 * Requests an IEX patch from the FglStudio object. The constructor fills the patchOptions block
 * with the target folder, the file name and two flags, and execute calls CreateIEXPatch.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class CreateIEXPatch extends FourglStudioRequestMessage {

    private final static String REQUESTTEMPLATE =
            "@<FglStudio><patchOptions>"
                    + "<folder>%folder</folder><fileName>%fileName</fileName><primaryLanguageOnly>"
                    + "%primaryLanguageOnly</primaryLanguageOnly>"
                    + "<includeSources>%includeSources</includeSources>" + "</patchOptions></FglStudio>";

    private static final String TDE = "FglStudio";

    private final static String METHOD = "CreateIEXPatch";

    private static final String FOLDER = "%folder";

    private static final String FILE_NAME = "%fileName";

    private static final String PRIMARY_LANG_ONLY = "%primaryLanguageOnly";

    private static final String INC_SOURCES = "%includeSources";

    public CreateIEXPatch(String folder, String fileName, boolean primaryLangOnly, boolean incSources) {
        super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
        super.replaceCode(FOLDER, folder);
        super.replaceCode(FILE_NAME, fileName);
        // Booleans are sent as digits: true becomes "1" and false becomes "0", so primaryLangOnly
        // true with incSources false yields 1 and 0 in the two elements.
        super.replaceCode(PRIMARY_LANG_ONLY, primaryLangOnly ? "1" : "0");
        super.replaceCode(INC_SOURCES, incSources ? "1" : "0");
    }

    /**
     * {@inheritDoc}
     * 
     */
    public ResponseMessage execute() {
        return super.executeBde(TDE, METHOD);
    }
}
