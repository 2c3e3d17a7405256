/*
 * Links a model object's DatatypeRefDT reference to a datatype chosen in a wizard: either an
 * existing one, or a new one built from the wizard's fields. setEditPart and setShell must be
 * called first; setEditPart records the model object and the first editable reference typed
 * DatatypeRefDT, and canExecute requires both. execute opens the wizard and, on OK, stores the
 * reference's old value, then delegates to redo. For a new datatype, redo first writes it to a
 * file in the project's model folder and then sets the reference. undo restores the old value and
 * deletes any file that redo created.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Command to link datatypes within a model.
 * 
 */
public class LinkDatatypeCommand extends Command {
	private EModelObject modelObject;
	private BaseEditPart editPart;
	private Shell shell;

	// See undo()
	private boolean datatypeCreated;
	/**
	 * The reference object that redo sets. For an existing datatype it is built once in execute;
	 * for a new one, each redo builds it again after the file is saved.
	 */
	private EObject newDatatypeRefDT;
	/**
	 * Whatever the reference held before the wizard finished, which undo restores as it is.
	 */
	private Object oldDatatypeRefDT;

	// See setEditPart()
	private EReference referenceFeature;

	// Set from the wizard result; the file only when a new datatype is created
	private IFile newDatatypeFile;
	/**
	 * Either the datatype picked in the wizard or the one created from the wizard's fields.
	 */
	private Datatype linkedDatatype;

	/**
	 * Sets edit part related to command.
	 * 
	 * @param editPart
	 *            : edit part.
	 */
	public void setEditPart(final BaseEditPart editPart) {

		this.editPart = editPart;
		modelObject = (EModelObject) editPart.getModel();
		setDatatypeReferences(editPart); // set references

	}

	/**
	 * Gets datatype references related to edit part.
	 * 
	 * @param editPart
	 *            : edit part.
	 */
	private void setDatatypeReferences(final BaseEditPart editPart) {
		// Only the first matching reference is kept. If none matches, referenceFeature keeps its
		// earlier value, which is null on a new command, and canExecute then returns false.
		for (Iterator<EReference> iter = editPart.getEditableEReferences().iterator(); iter.hasNext();) {
			EReference reference = iter.next();
			EClass refClass = reference.getEReferenceType();
			if (refClass.getName().equals("DatatypeRefDT")) {
				referenceFeature = reference;
				break;
			}
		}
	}

	/**
	 * Sets shell for command.
	 * 
	 * @param shell
	 *            : shell.
	 */
	public void setShell(final Shell shell) {
		this.shell = shell;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		if ((editPart != null) && (modelObject != null)
				&& (referenceFeature != null)) {
			return true;
		}
		return false;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		LinkDatatypeWizard linkDatatypeWizard = new LinkDatatypeWizard(
				editPart, modelObject, referenceFeature);
		WizardDialog dialog = new WizardDialog(shell, linkDatatypeWizard);
		// WizardDialog.open returns 0 (Window.OK) when the user finishes, so cancelling the wizard
		// leaves the model untouched.
		if (dialog.open() == 0) {
			// Save the old value (could be any value, not necessarily null)
			oldDatatypeRefDT = modelObject.eGet(referenceFeature);

			// Set-up undo and redo
			linkedDatatype = linkDatatypeWizard.getLinkedDatatype();

			// If linked datatype is null, create new datatype
			datatypeCreated = false;
			// A null from the wizard means no existing datatype was chosen, so a new one is
			// assembled from the wizard's fields. Its reference is built in redo only after the
			// file is saved, while an existing datatype gets its reference right here.
			if (linkedDatatype == null) {
				datatypeCreated = true;
				linkedDatatype = DatatypeFactory.eINSTANCE.createDatatype();
				linkedDatatype.setType(linkDatatypeWizard.getType());
				linkedDatatype.setName(linkDatatypeWizard.getName());
				linkedDatatype.setDescription(linkDatatypeWizard
						.getDescription());
				linkedDatatype.setNativeDatatype(linkDatatypeWizard
						.getNativeType());
				linkedDatatype.setPrimitiveDatatype(linkDatatypeWizard
						.getPrimitiveType());
				linkedDatatype.setDimensions(linkDatatypeWizard.getDimensions());
				linkedDatatype.setIsTranslatable(linkDatatypeWizard
						.getIsTranslatable());
				linkedDatatype.getDatatypeRelationship().addAll(
						linkDatatypeWizard.getDatatypeRelations());
			} else {
				newDatatypeRefDT = EMFManager.createRefDTForReference(
						referenceFeature, linkedDatatype);
			}
			redo(); // execute
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		modelObject.eSet(referenceFeature, oldDatatypeRefDT);
		// The file is deleted only when this command created the datatype and the last redo saved
		// it. A failed save leaves newDatatypeFile null, so there is nothing to delete.
		if (datatypeCreated && newDatatypeFile != null) {
			try {
				newDatatypeFile.delete(true, true, new NullProgressMonitor());
			} catch (CoreException ce) {
				MessageDialog.openError(shell, "Link Datatype",
						"The datatype file " + newDatatypeFile.getFullPath()
								+ " could not be deleted: " + ce.getMessage());
			}
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		if (datatypeCreated) {
			IProject project = modelObject.getResource().getProject();
			IFolder modelFolder = StudioProjectSettings.getModelFolder(project);
			IPath destinationPath;
			// With no model folder configured, the file goes to the project root.
			if (modelFolder == null) {
				// Model folder not set, use project full path
				destinationPath = project.getFullPath();
			} else {
				// Model folder is set, use it
				destinationPath = modelFolder.getFullPath();
			}

			// The file is named after the datatype; for example, a datatype named Amount becomes
			// Amount plus the datatype model extension, placed in the chosen folder.
			IPath newFilePath = destinationPath.append(
					linkedDatatype.getName()).addFileExtension(
					ModelType.DATATYPE.getExtension());
			try {
				newDatatypeFile = ResourcesPlugin.getWorkspace().getRoot()
						.getFile(newFilePath);
				linkedDatatype.saveAs(newDatatypeFile);
			} catch (Exception e) {
				// After a failed save, the reference is left unchanged and the file is cleared, so
				// undo has nothing to delete.
				newDatatypeFile = null;
				MessageDialog.openError(shell, "Link Datatype",
						"The new datatype file could not be saved: " + e.getMessage());
				return;
			}

			newDatatypeRefDT = EMFManager.createRefDTForReference(
					referenceFeature, linkedDatatype);
		}
		modelObject.eSet(referenceFeature, newDatatypeRefDT);
	}
}
