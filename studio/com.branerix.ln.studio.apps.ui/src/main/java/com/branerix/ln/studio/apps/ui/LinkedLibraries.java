package com.branerix.ln.studio.apps.ui;

/**
 * Linked Libraries
 */
public class LinkedLibraries {
}
