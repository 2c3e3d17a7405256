package com.branerix.ln.workbench.shared;

/**
 * Settings without any content, used for an empty response.
 *
 */
public class EmptySettings extends AbstractSettings{

}
