/*
 * Answers requests of the link-datatype type with a new LinkDatatypeCommand; all other request
 * types get the GraphicalEditPolicy default.
 */
package com.branerix.ln.studio.intg.ui.core.editpolicies;

import com.branerix.ln.studio.intg.ui.datatype.LinkDatatypeCommand;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

public class LinkPropertyReferenceEditPolicy extends GraphicalEditPolicy {

	public static final String LINK_ROLE = "LinkPropertyReferenceEditPolicy";

	@Override
	public Command getCommand(Request request) {

		Object type = request.getType();
		// The request type is matched by its exact string text.
		if ("com.branerix.ln.studio.intg.ui.datatype.LinkDatatype".equals(type)) {
			return new LinkDatatypeCommand();
		} else {
			return super.getCommand(request);
		}
	}
	
}
