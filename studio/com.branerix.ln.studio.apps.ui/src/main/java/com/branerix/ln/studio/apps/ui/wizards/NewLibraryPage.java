/*
 * A wizard page for naming a new library component, with fields for the name, the description and
 * the library type. On every call, validatePage pushes the name and description to the owning
 * NewSwComponentWizard. An edit to the name clears the validLibrary and libraryRead flags. When
 * focus leaves the name field, the permission check runs, then lookups in the project's CM store
 * in the order library, table, session, UI script; they stop at the first clash and record its
 * kind in m_messageDuplicate. validatePage reads those flags, so a duplicate is reported only
 * after focus has left the name field since the last edit.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewLibraryPage extends AbstractNewComponentPage implements Listener {
	// UI Controls
	private Composite composite;
	/**
	 * One layout object reassigned for each control; every control gets a fresh GridData before it
	 * is laid out.
	 */
	private GridData gridData;
	NodeList devTasks;
	String taskProjectName;
	String taskLabel;
	private Combo libraryType;
	private FourglstudioComboBox fglCombo;
	private VerifyListener vf;
	private FocusListener fc;
	private Group grpLibrary;
	private Text txtLibraryCode;
	private Text txtLibraryDesc;
	/**
	 * True only when the lookups since the last name edit found no component of the same name.
	 */
	private boolean validLibrary;
	/**
	 * Kind of component found under the entered name, such as "Table."; it is appended to the
	 * duplicate error message.
	 */
	private String m_messageDuplicate = "";
	/**
	 * Set once a store lookup has run since the last edit. Together with validLibrary being false,
	 * it tells a real duplicate apart from a name that has not been checked yet.
	 */
	private boolean libraryRead = false;

	protected NewLibraryPage(IProject project) {
		// The page name is the library component type's item name.
		super(FourglStudioFileExtensions.ComponentFileType.Library.getItemName(), "Library Properties",
				"Create a new Library.", project);
	}

	@Override
	public void createControl(Composite parent) {
		this.composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		this.composite.setLayout(compositeLayout);

		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		this.composite.setLayoutData(compGridData);

		addLibraryGroup();

		// Validated once on creation, so the page opens complete or incomplete to match the
		// prefilled name.
		setPageComplete(validatePage());

		setControl(this.composite);
		if (composite != null) {
			// set up the help indicators
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Ties the page to its context-sensitive help entry.
			hs.setHelp(this.composite, "com.branerix.ln.studio.apps.help.NewLibraryPage");
		}
	}

	/**
	 * set the focus on code field
	 * 
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			txtLibraryCode.setFocus();
			// Puts the cursor after the prefilled name so the user can keep typing.
			txtLibraryCode.setSelection(txtLibraryCode.getText().length());
		}
	}

	/**
	 * Adds a group to the composite
	 */
	private void addLibraryGroup() {
		this.grpLibrary = new Group(this.composite, SWT.NONE);
		this.grpLibrary.setText("Library");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		this.grpLibrary.setLayout(gl);
		this.gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		this.gridData.horizontalSpan = 3;
		this.grpLibrary.setLayoutData(this.gridData);

		addComponentCode(this.grpLibrary);
		addComponentDescription(this.grpLibrary);
		addLibraryType(this.grpLibrary);
	}

	/**
	 * Adds a field to the wizard page and handles all listeners attached to the
	 * field
	 * 
	 * @param composite parent
	 */

	private void addComponentCode(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Name:");
		this.txtLibraryCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
		this.txtLibraryCode.setTextLimit(IFourglStudioDomain.LIBRARY_CODE.getLength());
		// Prefilled before the modify listener is attached, so the prefill does not reset the
		// lookup flags.
		this.txtLibraryCode.setText(detectCurrentPackageAndModule());
		this.txtLibraryCode.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Any edit throws away the earlier lookup results, so a duplicate error disappears
				// until focus leaves the field again.
				setValidLibrary(false);
				setLibraryRead(false);
				setPageComplete(validatePage());
			}
		});
		// Both listeners are created lazily and kept in fields, so a second call returns the same
		// instance.
		this.txtLibraryCode.addVerifyListener(getVerifyListener());
		this.txtLibraryCode.addFocusListener(getFocusListener());
		this.gridData = new GridData();
		this.gridData.horizontalSpan = 2;
		this.gridData.widthHint = 200;
		this.txtLibraryCode.setLayoutData(this.gridData);
	}

	/**
	 * Adds a field to the wizard page and handles all listeners attached to the
	 * field
	 * 
	 * @param composite parent
	 */

	private void addComponentDescription(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Description:");
		this.txtLibraryDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
		this.txtLibraryDesc.setTextLimit(IFourglStudioDomain.LIBRARY_DESCRIPTION.getLength());

		this.txtLibraryDesc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});

		this.gridData = new GridData();
		this.gridData.widthHint = 200;
		this.gridData.horizontalSpan = 2;
		this.txtLibraryDesc.setLayoutData(this.gridData);
	}

	/**
	 * Creates, if one does not already exist, a verify listener to check for out of
	 * domain characters
	 * 
	 * @return verify listener
	 */
	private VerifyListener getVerifyListener() {
		if (this.vf == null) {
			this.vf = new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Setting e.doit to false rejects the typed or pasted input.
					e.doit = e.text.isEmpty() || vt.matchesDomain(
							NewLibraryPage.this.txtLibraryCode.getText(), e, IFourglStudioDomain.LIBRARY_CODE);
				}
			};
		}
		return this.vf;
	}

	/**
	 * Creates, if one does not already exist, a focus listener to check for out of
	 * focus scenarios
	 * 
	 * @return focus listener
	 */
	private FocusListener getFocusListener() {
		if (this.fc == null) {
			this.fc = new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
				}

				@Override
				public void focusLost(FocusEvent e) {
					// Permission for the library item type is checked before the lookups;
					// validatePage then reads m_hasPermission and shows m_fglMessage when it is
					// false.
					NewLibraryPage.this
							.validateComponentPermission(NewLibraryPage.this.txtLibraryCode.getText(),
									FourglStudioFileExtensions.ComponentFileType.Library.getItemType());

					// Each later check runs only while validLibrary is still true. This keeps the
					// first clash and its message, since a later check would set validLibrary back
					// to true.
					checkLibraryExists();

					if (isValidLibrary()) {
						checkLibraryExistsAsTable();
					}

					if (isValidLibrary()) {
						checkLibraryExistsAsSession();
					}

					if (isValidLibrary()) {
						checkLibraryExistsAsUIScript();
					}

					// Revalidates so that the lookup results show up in the error message and in
					// page completion.
					setPageComplete(validatePage());
				}
			};
		}
		return this.fc;
	}

	/**
	 * Adds a field to the wizard page and handles all listeners attached to the
	 * field
	 * 
	 * @param parent parent composite
	 */
	private void addLibraryType(Composite parent) {
		new Label(parent, SWT.NONE).setText("&Type:");
		this.fglCombo = new FourglstudioComboBox(parent, FourglstudioEnums.ComboBoxType.LibraryType, false,
				SWT.BORDER | SWT.SINGLE);
		this.libraryType = (Combo) this.fglCombo.getFourglStudioCombo();
		ArrayList<String> allowedTypes = DR_Module.getAllowedLibraryTypeValues();
		String[] allowedArray = new String[allowedTypes.size()];
		allowedTypes.toArray(allowedArray);
		// The combo offers only the allowed library types, and Library is the starting value.
		this.libraryType.setItems(allowedArray);
		this.libraryType.setText(FourglstudioEnums.LibraryType.Library.getItemName());
		this.gridData = new GridData();
		this.gridData.widthHint = 200;
		this.libraryType.setLayoutData(this.gridData);
	}

	/**
	 * Returns the currently selected/entered Library type
	 * 
	 * @return Library type
	 */
	public String getLibraryType() {
		return this.libraryType.getText();
	}

	/**
	 * Validates the information entered on the wizard page
	 * 
	 * @return true if page is valid and false otherwise
	 */
	private boolean validatePage() {
		// Reset the text at the top of the page to the defaults in case another
		// validation has set the message
		setErrorMessage(null);

		// Push the fields up so they are seen in the parent
		getWizardPage().setComponentName(this.txtLibraryCode.getText());
		getWizardPage().setComponentDescription(this.txtLibraryDesc.getText());

		// The checks run in a fixed order and the first failure returns false.
		if (!hasDevelopmentLicense()) {
			return false;
		}
		if (!isValidComponentName(this.txtLibraryCode.getText())) {
			return false;
		}
		if (!isValidPackage(this.txtLibraryCode.getText())) {
			return false;
		}
		if (!isValidModule(this.txtLibraryCode.getText())) {
			return false;
		}
		// A name of five characters or fewer is never complete; checkLibraryExists also skips the
		// store for these lengths.
		if (this.txtLibraryCode.getText().length() <= 5) {
			return false;
		}
		if (!this.m_hasPermission) {
			// The permission message takes over the page's error text.
			setErrorMessage(this.m_fglMessage.messageText());
			return false;
		}
		// Report a component that already exists under this name
		if (isLibraryRead() && !isValidLibrary()) {
			// Reached only when a lookup since the last edit found a clash; a table of the same
			// name, for example, gives "Component <name> already exists as Table."
			setErrorMessage(
					"Component " + this.txtLibraryCode.getText() + " already exists as " + this.m_messageDuplicate);
			return false;
		}
		if (!isValidComponentDescription(this.txtLibraryDesc.getText(), true)) {
			return false;
		}

		return true;
	}

	private NewSwComponentWizard getWizardPage() {
		// Assumes the page sits in a NewSwComponentWizard, which receives the name and the
		// description.
		return (NewSwComponentWizard) getWizard();
	}

	/** {@inheritDoc} */
	@Override
	public void handleEvent(Event event) {
		// Any event this page is registered for makes it revalidate.
		setPageComplete(validatePage());
	}

	private void checkLibraryExists() {
		// Short names get no store lookup and leave libraryRead unchanged, so no duplicate message
		// appears for them.
		if (this.txtLibraryCode.getText().length() <= 5) {
			// short names can't exist
			setValidLibrary(false);
			return;
		}
		// Marks that a lookup ran, so a clash found here is reported as a duplicate.
		setLibraryRead(true);
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, this.txtLibraryCode.getText(), true)) {
			setValidLibrary(true);
		} else {
			this.m_messageDuplicate = "Library.";
			setValidLibrary(false);
		}
	}

	private void checkLibraryExistsAsSession() {
		// Runs only after the library and table checks passed.
		setLibraryRead(true);
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Session, this.txtLibraryCode.getText(), true)) {
			setValidLibrary(true);
		} else {
			this.m_messageDuplicate = "Session.";
			setValidLibrary(false);
		}
	}

	/**
	 * Check if a UI script also exists with the same name
	 */
	private void checkLibraryExistsAsUIScript() {
		String moduleName = "";
		// The name is trimmed here so that it can be compared with the returned name below.
		String enteredName = this.txtLibraryCode.getText().trim();
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		try {
			CmBrowseComponents browseCustom = cmStore.browseComponents(
					FourglStudioFileExtensions.ComponentFileType.Library.getItemType(),
					CommonFunctions.getErpPackage(enteredName), enteredName, 5);

			browseCustom.setDefaultSelectionAndFilter();

			// Add filter to ensure only modules of the allowed source types are shown
			BdeFilter filter = browseCustom.getFilter();
			BdeFilter.Expression allowedDataTypeListFilterExpression = null;
			// Builds an OR of equality tests on DR_Module.sourceType, wrapping each new term
			// around the previous one. After the loop the expression is sourceType=5 OR
			// (sourceType=4 OR sourceType=1).
			String[] allowedSourceTypeList = { "1", "4", "5" };
			for (int i = 0; i < allowedSourceTypeList.length; i++) {
				if (i == 0) {
					allowedDataTypeListFilterExpression = filter.createComparisonEqual("DR_Module.sourceType",
							allowedSourceTypeList[i].toString());
				} else {
					allowedDataTypeListFilterExpression = filter.createLogicalOr(filter.createComparisonEqual(
							"DR_Module.sourceType", allowedSourceTypeList[i].toString()),
							allowedDataTypeListFilterExpression);
				}
			}
			// ANDs the source type test onto the result filter that setDefaultSelectionAndFilter
			// prepared.
			browseCustom.setResultFilterExpression(browseCustom.getFilter().createLogicalAnd(
					browseCustom.getResultFilterExpression(), allowedDataTypeListFilterExpression));

			Document responseMessage = browseCustom.execute().getResponseMessageDataAreaAsDocument();
			// Takes the text of the first "name" element's last child; moduleName stays empty when
			// the response has no name.
			if ((responseMessage != null) && (responseMessage.getElementsByTagName("name").item(0) != null)) {
				Node node = responseMessage.getElementsByTagName("name").item(0).getLastChild();
				if (node != null) {
					moduleName = node.getNodeValue();
				}
			}
		} catch (Exception e) {
			// On any failure the message is reported, the name is treated as not valid, and the
			// comparison below is skipped.
			createMessage(e.getMessage(), e);
			setValidLibrary(false);
			return;
		}
		// compare entered vs returned name to ensure a match
		if (moduleName.trim().equalsIgnoreCase(enteredName)) {
			this.m_messageDuplicate = "UI Script.";
			setValidLibrary(false);
		} else {
			setValidLibrary(true);
		}
	}

	private void checkLibraryExistsAsTable() {
		// Runs only after the library check found no clash; a clash here stops the session and UI
		// script checks.
		setLibraryRead(true);
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Table, this.txtLibraryCode.getText(), true)) {
			setValidLibrary(true);
		} else {
			this.m_messageDuplicate = "Table.";
			setValidLibrary(false);
		}
	}

	public boolean isValidLibrary() {
		return this.validLibrary;
	}

	public void setValidLibrary(boolean validLibrary) {
		this.validLibrary = validLibrary;
	}

	public boolean isLibraryRead() {
		return this.libraryRead;
	}

	public void setLibraryRead(boolean libraryRead) {
		this.libraryRead = libraryRead;
	}

}
// end of com.branerix.ln.studio.apps.ui.wizards.NewLibraryPage
