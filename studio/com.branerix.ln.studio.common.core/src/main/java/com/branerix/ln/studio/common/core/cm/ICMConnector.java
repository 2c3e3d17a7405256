package com.branerix.ln.studio.common.core.cm;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;

/**
 * Most operations return DOM elements rather than typed results.
 */
public interface ICMConnector {

    Element checkIn(CMComponentProperties component, Element data, String comment) throws CoreException;


    Element checkOut(CMComponentProperties component) throws CoreException;


    Element uncheckOut(CMComponentProperties component) throws CoreException;


    /**
     * Get the component
     * 
     * @param component
     * @throws CoreException
     */
    Element get(CMComponentProperties component) throws CoreException;


    /**
     * Get the component
     * 
     * @param component
     * @param withData
     * @throws CoreException
     */
    Element get(CMComponentProperties component, boolean withData) throws CoreException;


    /**
     * Get revision of the component
     * @param component
     * @param revision
     * @param type
     * @throws CoreException
     */
    Element getRevision(CMComponentProperties component, String revision, String type) throws CoreException;


    void put(CMComponentProperties component, Element data) throws CoreException;


    /**
     * Create new component in configuration management.
     * 
     * @param component
     *            the Component to create
     * @param optionalBaseItem
     * @throws CoreException
     */

    Element create(CMComponentProperties component, Element optionalBaseItem) throws CoreException;


    void remove(CMComponentProperties component) throws CoreException;


    /**
     * Both exists and isExpireAllowed answer with a string rather than a boolean, so callers must
     * interpret the text.
     */
    String exists(String name, String type, boolean isFolder) throws CoreException;


    String isExpireAllowed(CMComponentProperties component) throws CoreException;


    Element getModifiedComponents(String projectName, String user) throws CoreException;


    CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType componentType, String projectName, int maxResults,
            boolean includeFolders) throws CoreException;


    CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType componentType, String name,
            String extendedSearchQuery, int maxResults, boolean countMatchesOnly) throws CoreException;


    /** @return the component of the type with exactly this name, null when there is none */
    CMComponentProperties getComponent(FourglStudioFileExtensions.ComponentFileType compType, String name,
            boolean includeExpired);

}
