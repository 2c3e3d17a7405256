/*
 * Creates a local reference label for a component and stores it through the project's CM
 * component. create builds a DR_Label from the component name, position number, context and
 * description. When the CM store already has a label with that name, it renames the label with a
 * sequence number, then creates the file and links the label to it.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.core.validation.ValidateLabel;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/*
 * Can be used to create a new local reference label
 */
public class LabelReference {

	/*
	 * Creates a new local reference label
	 */
	public static DR_Label create(IProject project, String labelContext, String labelDescription, String componentName,
			String positionNumber, int numberDigitsSequence) {
		
		ProjectProperties projProp = ProjectProperties.instance(project);
		ICMComponent cmComponent =  CMFactory.createCMComponent(projProp.getProject());
		ICMStore cmStore =cmComponent.getCMStore(); 

		DR_Label newLabel = new DR_Label(componentName, positionNumber, labelContext, labelDescription, projProp);
		
		// On a name clash, ValidateLabel supplies a replacement code from the store, using
		// numberDigitsSequence for the sequence number.
		if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Label, newLabel.getName(), true)) {
			newLabel.setName(ValidateLabel.getValidLabelCodeWithSequenceNumber(cmStore, newLabel.getName(), numberDigitsSequence));
		}
		try {
			IFile localFile = cmComponent.create(newLabel);		
			newLabel.setTDEPropertiesFile(new TDEPropertiesFile(localFile));
		} catch (CoreException e) {
			// failed to create label
			newLabel = null;
		}
		// Null means creating the file failed; a non-null label already carries its properties
		// file.
		return newLabel;
	}	
}
