/*
 * Validates the new-component page and then hands creation to the creator class that matches the
 * chosen component type. Each call builds a new creator from the wizard and returns that creator's
 * file. Only the report branch passes back whether the component was created on the backend, which
 * callers read afterwards through isCreatedOnBackend.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentPage;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;

public class CreateComponent {

	/**
	 * The source of both the component type and the input that ValidateComponent checks.
	 */
	NewSwComponentPage newComponentPage;
	/**
	 * Written only by the Report branch, so for any other type it keeps its earlier value, false
	 * at first.
	 */
	private boolean mCreateOnBackend = false;

	public CreateComponent(NewSwComponentPage cp) {
		setNewComponentPage(cp);
	}

	/**
	 * Returns null when validation fails or the type has no case below; otherwise it returns
	 * whatever the creator's isCreated returns, which may itself be null.
	 */
	public IFile isCreated(NewSwComponentWizard cw) {
		if (!isValid()) {
			return null;
		}

		FourglStudioFileExtensions.ComponentFileType cpType = getNewComponentPage().getSwComponentType();

		switch (cpType) {

		case Session:
			CreateController vc = new CreateController(cw);
			return vc.isCreated();

		case Report:
			CreateReport rp = new CreateReport(cw);
			IFile file = rp.isCreated();
			// Must be read from the same CreateReport instance right after isCreated, because the
			// flag belongs to that instance.
			setCreatedOnBackend(rp.isCreatedOnBackend());
			return file;

		case Table:
			CreateTable vt = new CreateTable(cw);
			return vt.isCreated();

		case Domain:
			CreateDomain vd = new CreateDomain(cw);
			return vd.isCreated();

		case Library:
			CreateLibrary vl = new CreateLibrary(cw);
			return vl.isCreated();

		case Function:
			CreateFunction vf = new CreateFunction(cw);
			return vf.isCreated();

		case Menu:
			CreateMenu vu = new CreateMenu(cw);
			return vu.isCreated();

		case Label:
			CreateLabel vla = new CreateLabel(cw);
			return vla.isCreated();

		case Message:
			CreateMessage vm = new CreateMessage(cw);
			return vm.isCreated();

		case Question:
			CreateQuestion vq = new CreateQuestion(cw);
			return vq.isCreated();

		case Additional:
			CreateAdditionalFile va = new CreateAdditionalFile(cw);
			return va.isCreated();

		default:
			break;
		}
		return null;
	}

	private boolean isValid() {
		// Validation runs against the current page, so the page must be filled in before isCreated
		// is called.
		ValidateComponent vc = new ValidateComponent(getNewComponentPage());
		if (!vc.isValid()) {
			return false;
		}
		return true;
	}

	public NewSwComponentPage getNewComponentPage() {
		return newComponentPage;
	}

	public void setNewComponentPage(NewSwComponentPage newComponentPage) {
		this.newComponentPage = newComponentPage;
	}

	public boolean isCreatedOnBackend() {
		return mCreateOnBackend;
	}

	/**
	 * Set whether the component was created on backend.
	 */
	public void setCreatedOnBackend(boolean aStatus) {
		mCreateOnBackend = aStatus;
	}

}
