/*
 * Extends the core link-property policy with two request types. The hook link request always
 * yields a new LinkHookCommand. The column link request yields an AssociateAttrImplCommand for the
 * host's attribute implementation. Requests of any other type, and a column link request on a host
 * that is not an attribute part, are passed to the core policy.
 */
package com.branerix.ln.studio.intg.ui.bii.editpolicies;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.ui.bii.commands.AssociateAttrImplCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.hook.LinkHookCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class LinkPropertyReferenceEditPolicy extends
        com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy {
    @Override
    public Command getCommand(Request request) {
        Object type = request.getType();
        if ("com.branerix.ln.studio.intg.ui.hook.LinkHook".equals(type)) {
            return new LinkHookCommand();
        } else if ("com.branerix.ln.studio.intg.ui.bii.LinkColumn".equals(type)) {
            EditPart hostEditPart = getHost();
            if (hostEditPart instanceof AttrImplEditPart) {
                return new AssociateAttrImplCommand((AttributeImplementation) hostEditPart.getModel());
            }
        }
        return super.getCommand(request);
    }
}
