/*
 * Handles two kinds of direct edit on the host: the standard GEF request and a custom "direct edit
 * without refactoring" type. In both cases the cell editor's text is turned into a rename command
 * on the host model. The standard type yields a refactoring rename command and the custom type a
 * plain DirectEditCommand. getCommand, the feedback methods and understandsRequest all accept
 * these two types and nothing else of their own.
 */
package com.branerix.ln.studio.intg.ui.core.editpolicies;

import com.branerix.ln.studio.intg.ui.core.commands.DirectEditCommand;
import com.branerix.ln.studio.intg.ui.core.commands.DirectEditRefactorRenameCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class StudioDirectEditPolicy extends DirectEditPolicy {

	protected Command getDirectEditCommand(DirectEditRequest request) {
		// Types are compared with ==, which matches the GEF constant and any literal of the same
		// text, since Java interns string literals.
		if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
			DirectEditRefactorRenameCommand cmd = new DirectEditRefactorRenameCommand();
			EObject model = (EObject) getHost().getModel();
			// The cell editor's value is cast to String, so the editor must yield text.
			String text = (String) request.getCellEditor().getValue();
			cmd.setModel(model);
			cmd.setText(text);
			return cmd;
		} else if (request.getType() == "direct edit without refactoring") {
			DirectEditCommand cmd = new DirectEditCommand();
			EObject model = (EObject) getHost().getModel();
			String text = (String) request.getCellEditor().getValue();
			cmd.setModel(model);
			cmd.setText(text);
			return cmd;
		} else
			return null;
	}

	/**
	 * @see DirectEditPolicy#showCurrentEditValue
	 */
	protected void showCurrentEditValue(DirectEditRequest request) {
	}

	/**
	 * @see org.eclipse.gef.editpolicies.DirectEditPolicy#eraseSourceFeedback(org.eclipse.gef.Request)
	 */
	public void eraseSourceFeedback(Request request) {
		// Feedback is erased for the two direct-edit types; other requests are ignored without
		// reaching the superclass.
		if (RequestConstants.REQ_DIRECT_EDIT == request.getType()
				|| request.getType() == "direct edit without refactoring")
			eraseDirectEditFeedback((DirectEditRequest) request);
	}

	/**
	 * @see org.eclipse.gef.EditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	public Command getCommand(Request request) {
		// Every other request type gets no command.
		if (RequestConstants.REQ_DIRECT_EDIT == request.getType() || request.getType() == "direct edit without refactoring")
			return getDirectEditCommand((DirectEditRequest) request);
		return null;
	}

	/**
	 * @see org.eclipse.gef.editpolicies.DirectEditPolicy#showSourceFeedback(org.eclipse.gef.Request)
	 */
	public void showSourceFeedback(Request request) {
		if (RequestConstants.REQ_DIRECT_EDIT == request.getType() || request.getType() == "direct edit without refactoring")
			showDirectEditFeedback((DirectEditRequest) request);
	}

	@Override
	public boolean understandsRequest(Request request) {
		// Claims both direct-edit types and leaves all other types to the superclass.
		if (RequestConstants.REQ_DIRECT_EDIT == request.getType() || request.getType() == "direct edit without refactoring") {
			return true;
		}
		return super.understandsRequest(request);
	}
}
