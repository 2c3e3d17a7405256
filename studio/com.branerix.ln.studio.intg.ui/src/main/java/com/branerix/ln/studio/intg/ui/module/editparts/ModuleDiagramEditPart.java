package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * A DiagramEditPart for Module Diagrams.
 */
public class ModuleDiagramEditPart extends DiagramEditPart {


	/**
	 * ModuleDiagramEditPart constructor.
	 * 
	 * @param diagram for the Module diagram EditPart
	 */
	public ModuleDiagramEditPart(final Diagram diagram) {
		super(diagram);
	}

	/**
	 * Handles a display notification.
	 * 
	 * @param notification contains the information to handle the notification.
	 */
	@Override
	public void handleDisplayNotification(final Notification notification) {
		// Only HideInfo changes are routed to children here. Feature 4 goes to the module parts,
		// and feature 6 goes to every part one and two levels below them. The base handling always
		// runs afterwards, whatever the feature.
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
				case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
					notifyModules(notification);
					break;
				case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
					notifyChildLists(notification);
					break;
				default:
					break;
			}
		}
		super.handleDisplayNotification(notification);
	}
	
	/**
	 * The module diagram edit part should notify all module edit parts about the change.
	 * 
	 * @param notification
	 */
	private void notifyModules(final Notification notification) {
		Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart part = (EditPart) iter.next();
			if (part instanceof ModuleEditPart) {
				ModuleEditPart modulePart = (ModuleEditPart) part;
				modulePart.handleDisplayNotification(notification);
			}
		}
	}

	/**
	 * The module diagram edit part should notify all child lists about the change.
	 * 
	 * @param notification
	 */
	private void notifyChildLists(final Notification notification) {
    	// Every grandchild is cast to BaseEditPart without a check, so each child of a module part
    	// must be one. The third level, the arguments, is reached only beneath a procedure list.
    	Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart module = (EditPart) iter.next();
			Iterator<?> piter = module.getChildren().iterator();
			while (piter.hasNext()) {
				EditPart child = (EditPart) piter.next();
				BaseEditPart bepart = (BaseEditPart) child;
				bepart.handleDisplayNotification(notification);
				if (child instanceof ProcedureListEditPart) {
					Iterator<?> argiter = child.getChildren().iterator();
					while (argiter.hasNext()) {
						EditPart arg = (EditPart) argiter.next();
						BaseEditPart argpart = (BaseEditPart) arg;
						argpart.handleDisplayNotification(notification);
					}
				}
			}
		}		
	}	
	
}
