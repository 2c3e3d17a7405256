package com.branerix.ln.studio.common.core.scanner;

import java.io.StringReader;

public class Scanner {

    /**
     * @return The partitioning(scanner).
     */
    public Partition getPartitioning(String aString) {

        /*
         * Treat <source code> as a StringReader:
         */
        Partition lOriginal = new Partition(new StringReader(aString), new Includer());

        // A new Partition for each call. This method does not call ScanAll.
        return lOriginal;
    }
}
