package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Creates the label components for the descriptions of a new component, remembers them, and
 * removes them again when the component itself cannot be created.
 */
public class RelatedLabels {

	private List<DR_Label> labels = new ArrayList<DR_Label>();
	private List<IProject> projects = new ArrayList<IProject>();

	/**
	 * Creates a local reference label for the description and sets its code as the description
	 * reference of the component. When the label cannot be created the reference is left as it is.
	 */
	public void setDescriptionReference(ITDELabeledComponent labeledComponent, IProject project, String labelContext,
			String labelDescription, String componentName, String positionNumber, int numberDigitsSequence) {
		DR_Label label = LabelReference.create(project, labelContext, labelDescription, componentName, positionNumber,
				numberDigitsSequence);
		if (label != null) {
			labeledComponent.setDescriptionReference(label.getName());
			labels.add(label);
			projects.add(project);
		}
	}

	/**
	 * Removes the labels created so far.
	 */
	public void delete() throws CoreException {
		for (int i = 0; i < labels.size(); i++) {
			IFile file = (IFile) labels.get(i).getTDEPropertiesFile().getFile();
			CMFactory.createCMComponent(projects.get(i)).remove(file);
		}
		labels.clear();
		projects.clear();
	}
}
