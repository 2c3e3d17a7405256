package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.wizards.ProjectModel;
import com.branerix.ln.studio.common.ui.ps.wizards.TaskModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class SwpLabelProvider extends LabelProvider {

	/**
	 * These texts are shown with the models in the Software Project Explorer. A SwpTask is the model for an activity,
	 * while a SwpProject is the model for a project.
	 */
	public String getText(Object obj) {
		if (obj instanceof SwpTask) {
			TaskModel task = ((SwpTask) obj).getTaskModel();
			return "[" + task.getTaskStatus() + ", " + task.getOwner() + " ] " + task.getTaskName();
		}
		if (obj instanceof SwpProject) {
			ProjectModel project = ((SwpProject) obj).getProjectModel();
			return "[" + project.getProjectStatus() + "] " + project.getProjectName();
		}
		// Other nodes show their toString, such as the label a modified component builds in its
		// constructor.
		return obj.toString();
	}

	/**
	 * This image is shown in front of the text to indicate what elements are present in the Software Project Explorer.
	 */
	public Image getImage(Object obj) {

		ImageDescriptor descriptor = null;
		if (obj instanceof SwpProject) {
			descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType("project");
		} else if (obj instanceof SwpTask) {
			TaskModel task = ((SwpTask) obj).getTaskModel();
			// Only the exact lowercase value "delivery" gets the delivery image; a null type
			// throws here.
			if (task.getTypeOfTask().equals("delivery")) {
				descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType("delivery");
			} else {
				descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType("activity");
			}
		} else if (obj instanceof SwpModifiedComponent) {
			SwpModifiedComponent comp = (SwpModifiedComponent) obj;
			// The icon depends on both the component type and its name.
			descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType(comp.getType(), comp.getComponentName());
		} else if (obj instanceof SwpPhantomNode) {
			descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType("progress");
		} else {
			// Any other object gets the folder image.
			descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType("folder");
		}
		return LNStudioCommonUIPlugin.getImage(descriptor);
	}

}
