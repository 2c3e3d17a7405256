/*
 * Answers two custom request types, identified by fixed string ids, with a table-link command or a
 * method-to-procedure mapping command built on the diagram returned by BIIUtil.getDiagram(). Every
 * other request goes to the GraphicalEditPolicy default.
 */
package com.branerix.ln.studio.intg.ui.bii.editpolicies;

import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.LinkTableCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.MapMethodToProcedureCommand;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

public class GraphicalImportEditPolicy extends GraphicalEditPolicy {
	@Override
	public Command getCommand(Request request) {
		Object type = request.getType();
		// The literal is the receiver of equals, so a request with a null type simply falls
		// through to the superclass.
		if ("com.branerix.ln.studio.intg.ui.bii.LinkTable".equals(type)) {
			return getLinkTableCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bii.LinkProcedure".equals(type)) {
			return getLinkProcedureCommand();
		}
		return super.getCommand(request);
	}

	private Command getLinkTableCommand() {
		Diagram diagram = BIIUtil.getDiagram();
		return new LinkTableCommand(diagram); 
	}

	private Command getLinkProcedureCommand() {
		Diagram diagram = BIIUtil.getDiagram();
		return new MapMethodToProcedureCommand(diagram);
	}

}
