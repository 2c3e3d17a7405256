/*
 * Points BFlow XML validation at schema files bundled in the core plugin, choosing the schema by
 * the file suffix of the base location.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import org.eclipse.core.resources.IFile;
import org.eclipse.wst.common.uriresolver.internal.provisional.URIResolverExtension;

/**
 * BFlowSchemaResolverExtension allows to validate BFlow tests using the custom LN/Studio schema file.
 */
public class BFlowSchemaResolverExtension implements URIResolverExtension {


	@Override
	public String resolve(IFile baseFile, String baseLocation, String publicId, String systemId) {
		// A null base location, or any other suffix, skips the bundled schemas.
		if (baseLocation != null) {
			if (baseLocation.endsWith(".bflow.xml")) {
				return "platform:/plugin/com.branerix.ln.studio.apps.core/resources/bflow_v3.xsd";
			} else if (baseLocation.endsWith(".bfcase.xml")) {
				return "platform:/plugin/com.branerix.ln.studio.apps.core/resources/bfcase_v1.xsd";
			}
		}
		// Returning the given system id leaves resolution to the default behaviour.
		return systemId;
	}
}
