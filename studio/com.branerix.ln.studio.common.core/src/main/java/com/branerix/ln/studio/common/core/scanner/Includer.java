package com.branerix.ln.studio.common.core.scanner;

import com.branerix.threegl.scanner.IIncluder;

import java.io.Reader;

/**
 * This class implements the IIncluder from the common scanner framework.
 * 
 */
public class Includer implements IIncluder {

    /**
     * Includes are not resolved; no reader is ever provided.
     */
    @Override
    public Reader GetReader(String aString, boolean aBoolean) {

        // Every include request gets null, whatever the name or flag passed.
        return null;
    }

}
