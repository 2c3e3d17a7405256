package com.branerix.threegl.scanner;

import java.io.Reader;

/**
 * Stand-in for the 4GL scanner framework: resolves an include name to its source (null when it
 * cannot be had).
 */
public interface IIncluder {

	Reader GetReader(String name, boolean system);
}
