/*
 * Stand-in for WST's org.eclipse.wst.common.uriresolver (not on Maven Central): the interface that the
 * resolver extensions registered under org.eclipse.wst.common.uriresolver.resolverExtensions implement.
 */
package org.eclipse.wst.common.uriresolver.internal.provisional;

import org.eclipse.core.resources.IFile;

public interface URIResolverExtension {

	/**
	 * @return the resolved location, or null (or the system id) to leave the resolution to others
	 */
	String resolve(IFile file, String baseLocation, String publicId, String systemId);
}
