/*
 * Supplies the label text and icon for each element of a viewer showing delivery data, choosing by
 * the element's wrapper type. getText formats project properties and delivery relationships with a
 * bracketed project prefix, marks solutions with a leading asterisk when they have change history,
 * and falls back to toString. getImage picks an image descriptor for each type and resolves it
 * through the plugin at the end, except for delivery components, whose image the plugin returns
 * directly. The two methods share no state.
 */
package com.branerix.ln.studio.apps.pmc.ui.views;

import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpProjectProperties;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpSolution;
import com.branerix.ln.studio.apps.pmc.ui.model.SwpTaskRelationship;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.views.SwpDeliveryComponent;
import com.branerix.ln.studio.common.ui.ps.views.SwpPhantomNode;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the delivery explorer.
 */
public class DeliveryExpLabelProvider extends LabelProvider {

	@Override
	public String getText(Object i_element) {
		if (i_element instanceof SwpProjectProperties) {
			// Display the project properties as: [project] task
			ProjectProperties l_prop = ((SwpProjectProperties) i_element).getProjectProperties();
			return "[" + l_prop.getProjectName() + "] " + l_prop.getTaskName(); //$NON-NLS-1$
		} else if (i_element instanceof SwpTaskRelationship) {
			TaskRelationship l_taskRel = ((SwpTaskRelationship) i_element).getTaskRelationship();

			// Only relationships whose related activity type is exactly "delivery" get the project
			// prefix, so project P and activity A give "[P] A"; any other type shows the activity
			// name alone.
			if (l_taskRel.getRelatedActivityType().equals("delivery")) {
				return "[" + l_taskRel.getRelatedProject() + "] " + l_taskRel.getRelatedActivity();
			}
			return l_taskRel.getRelatedActivity();
		} else if (i_element instanceof SwpDeliveryComponent) {
			return ((SwpDeliveryComponent) i_element).getName();

		} else if (i_element instanceof SwpSolution) {
			String dirtyFlag = "";
			DR_Solution l_solution = ((SwpSolution) i_element).getSolution();
			// A non-empty change history marks the solution as changed: name "S" with status
			// "Open" gives "*S [Open]", and without history gives "S [Open]".
			if (!l_solution.getChangeHistory().isEmpty()) {
				dirtyFlag = "*";
			}

			return dirtyFlag + ((SwpSolution) i_element).getName() + " [" + l_solution.getSolutionStatusName() + "]";
		} else {
			// Any other element, including a phantom node, is labelled by its own toString.
			return i_element.toString();
		}
	}

	@Override
	public Image getImage(Object i_element) {

		ImageDescriptor l_desc = null;
		if (i_element instanceof SwpSolution) {
			l_desc = ProjectserverUiPMCPlugin.getImageDescriptor("solution.gif");
		} else if (i_element instanceof SwpTaskRelationship) {
			TaskRelationship l_taskRel = ((SwpTaskRelationship) i_element).getTaskRelationship();

			if (l_taskRel.getRelatedActivityType().equals("delivery")) {
				l_desc = LNStudioCommonUIPlugin.getImageDescriptorFromType("delivery");

			} else {
				l_desc = LNStudioCommonUIPlugin.getImageDescriptorFromType("activity");
			}

		} else if (i_element instanceof SwpProjectProperties) {
			l_desc = LNStudioCommonUIPlugin.getImageDescriptorFromType("delivery");
		} else if (i_element instanceof SwpDeliveryComponent) {
			SwpDeliveryComponent l_comp = (SwpDeliveryComponent) i_element;
			// Delivery components return early because the plugin builds their image from the
			// component type and name rather than from a descriptor.
			return ProjectserverUiPMCPlugin.getDefault().getDeliveryComponentImage(
					FourglstudioEnums.DeliveryComponentType.getComponentTypeFromType(l_comp.getType()), l_comp.getName());

		} else if (i_element instanceof SwpPhantomNode) {
			l_desc = LNStudioCommonUIPlugin.getImageDescriptorFromType("progress");
		} else {
			// Elements of any type not matched above get the folder icon.
			l_desc = LNStudioCommonUIPlugin.getImageDescriptorFromType("folder");
		}

		// Each branch that set a descriptor reaches this single lookup.
		return ProjectserverUiPMCPlugin.getImage(l_desc);
	}

}
