/*
 * A wizard page for copying an additional file: read-only fields show the source's project, type,
 * name and description, and editable fields take the target name and description. setTde loads the
 * source properties into tdeAdditionalFile, and createControl builds the fields and runs a first
 * existence check and validation. Each edit to the target name clears both existence flags,
 * queries the CM store again, revalidates, and then copies the text into tdeAdditionalFile. When
 * focus leaves the name field, the page refreshes the permission state that validatePage reads.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * A wizard page to duplicate an additional file.
 */
public class DuplicateAdditionalFilePage extends AbstractNewComponentPage {
	private IResource selectedResource;
	private ComponentFileType swComponentType;
	private Text projectName;
	private Text componentType;
	private Text txtSourceComponentCode;
	private Text txtSourceComponentDesc;
	private Text txtTargetComponentCode;
	private Text txtTargetComponentDesc;
	private Composite composite;
	private GridData gridData;
	private VerifyListener vf;
	/**
	 * The source fields are filled from this object, and target edits are written back into it, so
	 * after an edit its name and description hold the target values.
	 */
	private DR_AdditionalFile tdeAdditionalFile;
	private FocusListener fc;
	/**
	 * True only when the store lookup found no Additional component with the target name; false
	 * for names of five or fewer characters.
	 */
	private boolean validAdditionalFile;
	/**
	 * Set by the existence check. Any edit to the target name clears it before the check runs again,
	 * so an old existence result is never shown for a newer name.
	 */
	private boolean additionalFileRead;

	protected DuplicateAdditionalFilePage(IResource aResource, ComponentFileType aComponentType) {
		super("selectComponent", LNStudioCommonUIPlugin.getResourceString("erp.software.component"),
				"Duplicate an Additional File.", aResource.getProject());
		// setTde casts the selected resource, so the resource must be stored before it is called.
		setSelectedResource(aResource);
		setSwComponentType(aComponentType);
		setTde();
	}

	@Override
	public void createControl(Composite parent) {
		// Three columns: each label takes one, and each field spans the other two.
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 3;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		// When sourceNotRead returns true, the page returns before it creates any field or calls
		// setControl.
		if (sourceNotRead(composite, getTdeAdditionalFile(), "Additional File", getSelectedResource())) {
			return;
		}
		addProjectName();
		addComponentType();
		addSourceComponentCode();
		addSourceDescription();
		addTargetComponentCode();
		addTargetDescription();
		// The target name starts as the source name, so this first lookup decides whether the page
		// opens complete.
		checkAdditionalFileExists();
		setPageComplete(validatePage());
		setControl(composite);

		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateAdditionalFilePage");
		}

	}

	/**
	 * Clears the message first, then stops at the first failing check, so at most one error is
	 * shown. The order is source validity, package, module, length, permission, existence,
	 * characters, then description.
	 */
	private boolean validatePage() {
		setErrorMessage(null);
		if (!super.sourceIsValid(getTdeAdditionalFile())) {
			setErrorMessage(
					"Source component " + txtSourceComponentCode.getText() + " has validation errors. Duplication not allowed. ");
			return false;
		}
		
		// validatePage also reads txtTargetComponentDesc, so it must not run before
		// addTargetDescription has created that field.
		txtTargetComponentCode.setTextLimit(IFourglStudioDomain.ADDITIONAL_FILE_CODE.getLength());
		txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.ADDITIONAL_FILE_DESCRIPTION.getLength());

		if (!isValidPackage(txtTargetComponentCode.getText())) {
		
			return false;
		}
		if (!isValidModule(txtTargetComponentCode.getText())) {
		
			return false;
		}

		// At least six characters are needed: "abcde" fails and "abcdef" passes.
		// checkAdditionalFileExists uses the same threshold.
		if (txtTargetComponentCode.getText().length() <= 5) {
			setErrorMessage("Length of name not valid (min 6 char).");
			return false;
		}
		// This permission state comes from the last focus loss, so a name typed since then is
		// judged against the earlier result.
		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}
		// A duplicate name is reported once the existence check has run for the current text, which
		// it does when the page opens and after every edit.
		if (this.isAdditionalFileRead()) {
			// The read flag is true only after the store was queried for the current text, so a
			// cleared flag skips this check.
			if (!isValidAdditionalFile()) {
				setErrorMessage("Additional File " + txtTargetComponentCode.getText() + " already exists");
				return false;
			}
		}
		// Rejects any name that contains $, &, a backslash, a slash or a tilde; "abc/def" fails
		// here.
		if (txtTargetComponentCode.getText().indexOf('$') > -1 || txtTargetComponentCode.getText().indexOf('&') > -1
				|| txtTargetComponentCode.getText().indexOf('\\') > -1
				|| txtTargetComponentCode.getText().indexOf('/') > -1
				|| txtTargetComponentCode.getText().indexOf('~') > -1) {
			setErrorMessage("illegal character.");
			return false;
		}
		if (!isValidComponentDescription(txtTargetComponentDesc.getText(),true))
			return false;

		return true;
	}

	/**
	 * Each add method appends one row, so the call order in createControl sets the row order.
	 */
	private void addProjectName() {
		new Label(composite, SWT.NONE).setText("Project:");
		this.projectName = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		projectName.setText(this.getSelectedResource().getProject().getName());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		this.projectName.setLayoutData(gridData);
	}

	private void addComponentType() {
		new Label(composite, SWT.NONE).setText("Component Type:");
		this.componentType = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		componentType.setText(this.getSwComponentType().getItemName());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		this.componentType.setLayoutData(gridData);
	}

	private void addSourceComponentCode() {
		new Label(composite, SWT.NONE).setText("Source Name:");
		this.txtSourceComponentCode = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		txtSourceComponentCode.setText(tdeAdditionalFile.name);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		this.txtSourceComponentCode.setLayoutData(gridData);
	}

	private void addSourceDescription() {
		new Label(composite, SWT.NONE).setText("Source Description:");
		this.txtSourceComponentDesc = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		txtSourceComponentDesc.setText(tdeAdditionalFile.description);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		this.txtSourceComponentDesc.setLayoutData(gridData);
	}

	/**
	 * The initial text is set before the modify listener is added, so it triggers no check;
	 * createControl runs that check itself.
	 */
	private void addTargetComponentCode() {
		new Label(composite, SWT.NONE).setText("Target &Name:");
		this.txtTargetComponentCode =  new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtTargetComponentCode.setText(tdeAdditionalFile.name);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.txtTargetComponentCode.setLayoutData(gridData);
		txtTargetComponentCode.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Both flags are cleared first because, for a short name, the check returns early
				// and would otherwise leave an earlier true value.
				setValidAdditionalFile(false);
				setAdditionalFileRead(false);
				checkAdditionalFileExists();
				setPageComplete(validatePage());
				// The model is updated after validation, and validation reads only the text
				// fields.
				tdeAdditionalFile.name = txtTargetComponentCode.getText();
			}			
		});

		// Focus starts here, so leaving this field is what triggers the first permission check.
		txtTargetComponentCode.setFocus();
		txtTargetComponentCode.addVerifyListener(getVerifyListener());
		txtTargetComponentCode.addFocusListener(getFocusListener());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		this.txtTargetComponentCode.setLayoutData(gridData);
	}

	/**
	 * Created once and cached in vf, so repeated calls return the same listener.
	 */
	private VerifyListener getVerifyListener() {
		if (vf == null) {
			vf = new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Validates the text after the edit; deletions pass.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.ADDITIONAL_FILE_CODE);
				}
			};
		}
		return vf;
	}

	/**
	 * Cached in fc like the verify listener; only focus loss does any work.
	 */
	private FocusListener getFocusListener() {
		if (fc == null) {
			fc = new FocusListener() {

				@Override
				public void focusGained(FocusEvent e) {
				}

				@Override
				public void focusLost(FocusEvent e) {
					// Permission is checked only when focus leaves, existence on every keystroke.
					// validatePage then reads their results.
					validateComponentPermission(txtTargetComponentCode.getText(), ComponentFileType.Additional.getItemType());
					setPageComplete(validatePage());
				}
			};
		}
		return fc;
	}

	

	/**
	 * Unlike the name field, edits here do not rerun the existence check; they only revalidate and
	 * copy the text into tdeAdditionalFile.description.
	 */
	private void addTargetDescription() {
		new Label(composite, SWT.NONE).setText("Target &Description:");
		this.txtTargetComponentDesc = new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtTargetComponentDesc.setText(tdeAdditionalFile.description);
		txtTargetComponentDesc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
				tdeAdditionalFile.description = txtTargetComponentDesc.getText();				
			}			
		});
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 2;
		this.txtTargetComponentDesc.setLayoutData(gridData);
	}

	/**
	 * Recomputes page completion from validatePage.
	 */
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}
	
	/**
	 * The cast to IFile is outside the try, so a non-file resource throws. A failed read only
	 * prints the stack trace and leaves the field unchanged, which is null when called from the
	 * constructor.
	 */
	private void setTde() {
		TDEFactory t = new TDEFactory();
		IFile file = (IFile) getSelectedResource();
		try {
			setTdeAdditionalFile((DR_AdditionalFile) t.getTDEProperties(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private IResource getSelectedResource() {
		return this.selectedResource;
	}

	private void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}

	private ComponentFileType getSwComponentType() {
		return this.swComponentType;
	}

	private void setSwComponentType(ComponentFileType swComponentType) {
		this.swComponentType = swComponentType;
	}

	public DR_AdditionalFile getTdeAdditionalFile() {
		return tdeAdditionalFile;
	}
	public void setTdeAdditionalFile(DR_AdditionalFile tdeAdditionalFile) {
		this.tdeAdditionalFile = tdeAdditionalFile;
	}
	/**
	 * Names of five or fewer characters are marked invalid without a store lookup, and the read
	 * flag stays as the caller left it. Otherwise the read flag is set and the wizard's project
	 * store is queried: an existing name gives valid=false, which validatePage reports as "already
	 * exists".
	 */
	private void checkAdditionalFileExists() {		
		if (txtTargetComponentCode.getText().length() <= 5 ) {
			setValidAdditionalFile(false);
			return;
		}
		setValidAdditionalFile(true);
		setAdditionalFileRead(true);
		
		ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getSelectedProject());
		if (!cmStore.exists(ComponentFileType.Additional, txtTargetComponentCode.getText(), true)) {
			setValidAdditionalFile(true);
		} else
			setValidAdditionalFile(false);
	}
	
	/**
	 * Casts the hosting wizard, so this page works only inside a DuplicateSwComponentWizard.
	 */
	private DuplicateSwComponentWizard getWizardPage() {
		DuplicateSwComponentWizard wizard = (DuplicateSwComponentWizard) getWizard();
		return wizard;
	}

	public boolean isValidAdditionalFile() {
		return validAdditionalFile;
	}

	public void setValidAdditionalFile(boolean validAdditionalFile) {
		this.validAdditionalFile = validAdditionalFile;
	}

	public boolean isAdditionalFileRead() {
		return additionalFileRead;
	}

	public void setAdditionalFileRead(boolean additionalFileRead) {
		this.additionalFileRead = additionalFileRead;
	}
	
}
