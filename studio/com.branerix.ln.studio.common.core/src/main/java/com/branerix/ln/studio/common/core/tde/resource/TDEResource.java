/*
 * Works out where a studio component sits in a project: its package, component folder, optional
 * module and file name, which each constructor stores through the setters it inherits. The first
 * two constructors derive these from a component name, whose first two characters give the package
 * and characters 2 to 4 the module, together with its type; the other two take them from path
 * segments laid out as package/folder[/module]/file.
 */
package com.branerix.ln.studio.common.core.tde.resource;

import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.AdditionalFileType;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class TDEResource extends CustomResource {

	/**
	 * A name such as "tdabc001" gives package "td" and, when the template supports modules, module
	 * "abc"; a name shorter than two, or five, characters makes substring throw
	 * StringIndexOutOfBoundsException. An additional file whose name already ends in a known
	 * extension gets its kind's folder and no added extension.
	 */
	public TDEResource(IProject project, TDEProperties tdeTemplate) throws CoreException {
		super(project);
		this.setPackageName(tdeTemplate.getName().substring(0, 2));
		String componentName = tdeTemplate.getName().trim();
		AdditionalFileType addType = null;
		if(tdeTemplate instanceof DR_AdditionalFile) {
			addType = AdditionalFileType.getAdditionalTypeFromComponentName(componentName);
		}
		if (addType != null) {
			this.setComponentFolderName(addType.getItemFolder());
		} else {
			this.setComponentFolderName(tdeTemplate.getType());
		}

		if (tdeTemplate.supportsModule()) {
			this.setModuleName(tdeTemplate.getName().substring(2, 5));
		}

		String sExtension = "." + ComponentFileType.getExtensionFromType(tdeTemplate.getType());

		if(tdeTemplate instanceof DR_AdditionalFile) {
			if(AdditionalFileType.isSupportedComponent(componentName)) {
				sExtension = "";
			}
		}
		
		this.setFileName(tdeTemplate.getName().trim() + sExtension);
		// Fails when neither the additional kind nor the template supplied a folder name.
		if (this.getComponentFolderName() == null || this.getComponentFolderName().equals("")) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unsupported Component Type", null));
		}
	}

	/**
	 * With isSource the extension gets "src" appended, so type "session" gives ".sessrc"; an
	 * unknown type throws CoreException before any name is set.
	 */
	public TDEResource(IProject project, String componentName, String sType, boolean isSource) throws CoreException {
		super(project);
		ComponentFileType compType = ComponentFileType.getComponentTypeFromType(sType);
		if (compType == null) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unsupported Component Type " + sType, null));
		}

		String sExtension = "." + compType.getItemExtension();
		// An additional file named with a model or test extension, such as "tdabc.bflow", keeps
		// that name with no extension added; the single & evaluates both sides.
		if ((sType.equals(ComponentFileType.Additional.getItemType()))& (AdditionalFileType.isSupportedComponent(componentName))){
			sExtension = "";
		}
		if (isSource) {
			sExtension = sExtension + FourglStudioFileExtensions.SCRIPT_EXTENSION;
		}

		String sPackage = componentName.substring(0, 2);
		this.setPackageName(sPackage);
		AdditionalFileType addType = null;
		if(sType.equals(ComponentFileType.Additional.getItemType())) {
			addType = AdditionalFileType.getAdditionalTypeFromComponentName(componentName);
		}
		if (addType != null) {
			this.setComponentFolderName(addType.getItemFolder());
		} else {
			this.setComponentFolderName(compType.getItemType());
		}

		this.setFileName(componentName + sExtension);

		// Domain, Label, Message, Question and Chart names carry no module, so only the listed
		// types read characters 2 to 4.
		switch (compType) {
		case Session:
		case Report:
		case Table:
		case Library:
		case Function:
		case Menu:
		case Additional:
		case BusinessObject:
		      	String sModule = componentName.substring(2, 5);
				this.setModuleName(sModule);
			break;
		default:
			// the remaining component types do not contain a module
		}
	}

	/**
	 * pathSegments must hold at least the package, folder and module, in that order.
	 */
	public TDEResource(IProject project, String[] pathSegments, String fileName) {
		super(project);
		this.setFileName(fileName);
		this.setPackageName(pathSegments[0]);
		this.setComponentFolderName(pathSegments[1]);
		this.setModuleName(pathSegments[2]);
	}

	public TDEResource(IFile compFile) {
		super(compFile.getProject());
		IPath path = compFile.getProjectRelativePath();
		String pathSegments[] = path.segments();
		// Three segments mean there is no module folder; any count other than three or four sets
		// none of the names.
		if (pathSegments.length == 3) {
			this.setFileName(pathSegments[2]);
			this.setPackageName(pathSegments[0]);
			this.setComponentFolderName(pathSegments[1]);
		}
		if (pathSegments.length == 4) {
			this.setFileName(pathSegments[3]);
			this.setPackageName(pathSegments[0]);
			this.setComponentFolderName(pathSegments[1]);
			this.setModuleName(pathSegments[2]);
		}
	}

	/**
	 * Drops the last extension, so "tdabc001.sessrc" gives "tdabc001"; a file name without a dot
	 * makes substring throw StringIndexOutOfBoundsException.
	 */
	public String getComponentName() {
		String sFileName = this.getFileName();
		int i = sFileName.lastIndexOf('.');
		return sFileName.substring(0, i);
	}

}
