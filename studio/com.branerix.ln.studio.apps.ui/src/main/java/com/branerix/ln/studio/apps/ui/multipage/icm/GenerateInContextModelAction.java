/*
 * Generates the in-context model for the resource behind the given model through a BSE runtime
 * created for that resource. A non-OK status is logged and shown in an error dialog; otherwise the
 * project's CM component is asked to update the resource. A CoreException from either step is only
 * logged, so the action never throws to its caller.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Action to generate an InContext Model.
 *
 */
public class GenerateInContextModelAction extends ResourceAction {

	/**
	 * Source of the resource used for the runtime, the generation call and the CM update;
	 * getResource dereferences it on every call.
	 */
	private InContextImplementationModel inContextModel;

	/**
	 * public constructor
	 * 
	 * @param resourceBundle
	 * @param prefix
	 * @param inContextModel
	 */
	public GenerateInContextModelAction(ResourceBundle resourceBundle, String prefix, InContextImplementationModel inContextModel) {
		super(resourceBundle, prefix);
		this.inContextModel = inContextModel;
	}

	@Override
	public void run() {
		generateInContextModel();
	}

	/**
	 * Generate the InContext model and report any issues with the result.
	 */
	private void generateInContextModel() {
		try {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(this.getResource());
			// Only the resource's name is passed, while the runtime itself is created for the
			// resource.
			IStatus result = bseRuntime.generateInContextModel(getResource().getName());
			if (!result.isOK()) {
				FourglstudioUiPlugin.log(result);
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in (re)generating InContext model.", "InContext model cannot be (re)generated.", result); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// The CM update is reached only after generation reports an OK status, so a failed
				// run never updates the component.
				ICMComponent cmComponent = CMFactory.createCMComponent(getResource().getProject());
				cmComponent.updateComponent(getResource());
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	private IResource getResource() {
		return this.inContextModel.getResource();
	}

}
