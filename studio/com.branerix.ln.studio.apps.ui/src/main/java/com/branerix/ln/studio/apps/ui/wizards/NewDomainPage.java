/*
 * Provides the wizard page that collects a new domain's name, description, data type and length.
 * Every edit re-runs validatePage, which copies the name and description into the owning
 * NewSwComponentWizard and sets the page error and completion state. The domain-exists check runs
 * only when the name field loses focus, and the result is kept in the validDomain and domainRead
 * flags. Editing the name clears both flags, so a stale "already exists" message disappears until
 * the next focus loss checks again. The chosen data type decides whether the length field is
 * enabled and required.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * New Domain wizard page
 * 
 */

public class NewDomainPage extends AbstractNewComponentPage {

	/**
	 * Group domain
	 */

	private Group					grpDomain			= null;

	private Text					txtDomainCode		= null;

	private Text					txtDomainDesc		= null;

	private Composite				composite			= null;

	/**
	 * Shared, reused layout data; each widget gets a fresh GridData assigned here just before it
	 * is applied.
	 */
	private GridData				gd					= null;

	/**
	 * Created once by getVerifyListener and cached so the name field always gets the same
	 * instance.
	 */
	private VerifyListener			vf					= null;

	/** FourGl Data type combo */
	private Combo					cmbDataType			= null;

	/**
	 * Item index of the chosen DataType; stays null until a combo entry whose text equals a
	 * DataType item name is chosen.
	 */
	private String					dataType;

	/**
	 * length of domain
	 */
	private Text					txtDomainLength		= null;

	/**
	 * true if the domain does not exist yet
	 */
	private boolean					validDomain			= false;

	/**
	 * true if the existence of the domain has been checked
	 */
	private boolean					domainRead			= false;

	/**
	 * Created once by getFocusListener and cached.
	 */
	private FocusAdapter			fc					= null;

	/**
	 * Default Constructor
	 * 
	 * @param aProject
	 */
	protected NewDomainPage(IProject aProject) {
		// The component file type's item name is passed to the superclass together with the fixed
		// title and description.
		super(FourglStudioFileExtensions.ComponentFileType.Domain.getItemName(), "Domain Properties",
				"Create a new Domain.", aProject);
	}

	@Override
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);

		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;

		composite.setLayoutData(compGridData);

		addDomainGroup();

		// Validation runs once right after the widgets exist, so the initial Finish state reflects
		// the prefilled name and empty length.
		setPageComplete(validatePage());

		setControl(composite);

		if (composite != null) {
			// bind F1 keyassociation
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Binds this help context id to the page composite so F1 opens the domain page help.
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewDomainPage");
		}

	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			txtDomainCode.setFocus();
			// Puts the caret after the prefilled name, so typing appends to it instead of
			// replacing it.
			txtDomainCode.setSelection(txtDomainCode.getText().length());
		}

	}

	/**
	 * Add general info
	 */
	private void addDomainGroup() {

		grpDomain = new Group(composite, SWT.NONE);
		grpDomain.setText("Domain");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpDomain.setLayout(gl);

		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 3;
		grpDomain.setLayoutData(gd);

		// Order matters: each helper adds a label and a field spanning two columns, filling the
		// group's three-column rows top to bottom.
		addComponentCode(grpDomain);

		addComponentDescription(grpDomain);

		addDataType(grpDomain);

		addLength(grpDomain);

		// default data type
		cmbDataType.select(2);
	}

	/**
	 * Add component code
	 * 
	 * @param aParent
	 */
	private void addComponentCode(Composite aParent) {
		Label lblDomain = new Label(aParent, SWT.NONE);
		lblDomain.setText("&Name:");
		txtDomainCode = new Text(aParent, SWT.BORDER | SWT.SINGLE);
		txtDomainCode.setTextLimit(IFourglStudioDomain.DOMAIN_CODE.getLength());
		// Prefills the name with detectCurrentPackageAndModule, so the user only completes the
		// rest.
		txtDomainCode.setText(detectCurrentPackageAndModule());
		txtDomainCode.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Any edit makes an earlier existence result stale: both flags are cleared, and
				// the "already exists" check in validatePage is skipped until the next focus loss.
				setValidDomain(false);
				setDomainRead(false);
				setPageComplete(validatePage());
			}
		});
		txtDomainCode.addVerifyListener(getVerifyListener());
		// The shared focus listener runs the permission and existence checks when the user leaves
		// the field.
		txtDomainCode.addFocusListener(getFocusListener());
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtDomainCode.setLayoutData(gd);
	}

	/**
	 * Focus listener that checks the permission and whether the domain
	 * already exists
	 * 
	 * @return
	 */
	private FocusAdapter getFocusListener() {
		if (fc == null) {
			fc = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// The permission check runs first, then the existence check; validatePage
					// afterwards reads m_hasPermission and the two domain flags.
					validateComponentPermission(txtDomainCode.getText(),
							FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());
					// check if domain already exists

					checkDomainExists();

					setPageComplete(validatePage());
				}
			};
		}
		return fc;
	}

	/**
	 * add component description
	 * 
	 * @param aParent
	 */
	private void addComponentDescription(Composite aParent) {
		Label lblTableDesc = new Label(aParent, SWT.NONE);
		lblTableDesc.setText("&Description:");
		txtDomainDesc = new Text(aParent, SWT.BORDER | SWT.SINGLE);
		txtDomainDesc.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		txtDomainDesc.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				VerifyText vt = new VerifyText();
				// Checks the current text with the new input in place of the replaced range. The input
				// is rejected if it fails the description pattern or if the result would be longer than
				// DOMAIN_DESCRIPTION allows.
				String current = txtDomainDesc.getText();
				// Builds the text as it would look after the edit. Example: current "abc", start
				// 1, end 2, text "XY" gives "aXYc".
				String result = current.substring(0, e.start) + e.text + current.substring(e.end);
				e.doit = vt.matchesDomain(result, IFourglStudioDomain.DOMAIN_DESCRIPTION);
				// The length limit is checked separately from the pattern, so an over-long result
				// is rejected even when it matches.
				if ((result.length() > IFourglStudioDomain.DOMAIN_DESCRIPTION.getLength())) {
					e.doit = false;
				}

			}
		});
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtDomainDesc.setLayoutData(gd);
	}

	/**
	 * Combo of available data types
	 * 
	 * @param aParent
	 */
	private void addDataType(Composite aParent) {

		Label lblDataType = new Label(aParent, SWT.NONE);
		lblDataType.setText("Data &Type:");

		FourglstudioComboBox fcb = new FourglstudioComboBox(aParent, ComboBoxType.DataType, false, SWT.BORDER
				| SWT.SINGLE,
				ProjectProperties.instance(m_project));
		cmbDataType = (Combo) fcb.getFourglStudioCombo();
		cmbDataType.setToolTipText("Select a data type.");
		cmbDataType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Finds the DataType whose item name equals the combo text; text that matches no
				// type leaves dataType and the length field unchanged.
				for (DataType type : DataType.values()) {
					if (type.getItemName().equals(cmbDataType.getText())) {
						dataType = type.getItemIndex();

						// enable length field for only String,
						// Multibyte,
						// Enumerated, Raw and Set columns
						if (dataType.equals(DataType.String.getItemIndex())
								|| dataType.equals(DataType.MultiByte.getItemIndex())
								|| dataType.equals(DataType.Enumerated.getItemIndex())
								|| dataType.equals(DataType.Raw.getItemIndex())
								|| dataType.equals(DataType.Set.getItemIndex())) {
							txtDomainLength.setEnabled(true);
						} else {
							// For types without a length, the field is cleared before being
							// disabled, so getLength returns an empty string for them.
							txtDomainLength.setText("");
							txtDomainLength.setEnabled(false);
						}
						setPageComplete(validatePage());
					}
				}
			}

		});
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		cmbDataType.setLayoutData(gd);
	}

	/**
	 * Length of the domain
	 * 
	 * @param aParent
	 */
	private void addLength(Composite aParent) {
		Label lblDomainLength = new Label(aParent, SWT.NONE);
		lblDomainLength.setText("&Length:");
		txtDomainLength = new Text(aParent, SWT.BORDER | SWT.SINGLE);
		txtDomainLength.setTextLimit(IFourglStudioDomain.DOMAIN_LENGTH.getLength());
		txtDomainLength.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		// Verify input for Domain Length
		txtDomainLength.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				VerifyText vt = new VerifyText();
				// The length field accepts input only if the text after it matches the DOMAIN_LENGTH
				// pattern; deletions pass.
				e.doit = e.text.isEmpty() || vt.matchesDomain(txtDomainLength.getText(), e, IFourglStudioDomain.DOMAIN_LENGTH);
			}
		});
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtDomainLength.setLayoutData(gd);

	}

	/**
	 * VerifyListener to verify component code
	 * 
	 * @return
	 */
	private VerifyListener getVerifyListener() {
		if (vf == null) {
			vf = new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Deletions always pass; typed or pasted text is checked against
					// DOMAIN_CODE_ON_ENTRY using the current text and the event.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtDomainCode.getText(), e,
							IFourglStudioDomain.DOMAIN_CODE_ON_ENTRY);
					if (!e.doit) {
						// This message remains until the next validatePage call clears it with
						// setErrorMessage(null).
						setErrorMessage("Component name can only exist of 0-9 a-z and '.'.");
					}
				}
			};
		}
		return vf;
	}

	public void handleEvent(Event event) {
	}

	/**
	 * Validate page
	 * 
	 * @return
	 */
	private boolean validatePage() {

		// Clears the old message first, so each failing check below leaves exactly its own
		// message; checks run in order and the first failure wins.
		setErrorMessage(null);
		// The wizard receives the current name and description on every validation, even when
		// validation then fails.
		getWizardPage().setComponentName(txtDomainCode.getText());
		getWizardPage().setComponentDescription(txtDomainDesc.getText());

		if (!hasDevelopmentLicense())
			return false;

		if (!isValidPackage(txtDomainCode.getText()))
			return false;

		if (!isValidComponentName(txtDomainCode.getText()))
			return false;

		// Names of two characters or fewer are rejected here; checkDomainExists skips such names
		// for the same bound.
		if (txtDomainCode.getText().length() <= 2) {
			setErrorMessage("Please enter a valid Component name.");
			return false;
		}

		// prefix 'cdf_' reserved for customer defined fields
		if ((txtDomainCode.getText().length() >= 6)
				&& (txtDomainCode.getText().substring(2, 6).equalsIgnoreCase("cdf_"))) {
			setErrorMessage("Prefix 'cdf_'of domain " + txtDomainCode.getText()
					+ " reserved for customer defined fields.");
			return false;
		}

		// user permission
		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}

		// check if domain already exists
		if (isDomainRead() && !isValidDomain()) {
			setErrorMessage("Domain " + txtDomainCode.getText() + " already exists");
			return false;
		}

		// check if domain length is filled
		if ((txtDomainLength.isEnabled() && txtDomainLength.getText().equals(""))
				|| (txtDomainLength.getText().equals("0"))) {
			setErrorMessage("Length should be filled");
			return false;
		}

		if (!isValidComponentDescription(txtDomainDesc.getText(), true))
			return false;

		return true;
	}

	/**
	 * Check whether the domain already exists
	 */
	private void checkDomainExists() {
		// Short names are marked invalid without setting domainRead, so no "already exists"
		// message appears for them.
		if (txtDomainCode.getText().length() <= 2) {

			setValidDomain(false);
			return;
		}

		setDomainRead(true);
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		// validDomain becomes true only when the CM store reports that no domain with this name
		// exists.
		if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Domain, txtDomainCode.getText(), true))
			setValidDomain(true);
		else
			setValidDomain(false);

	}

	public boolean isValidDomain() {
		return validDomain;
	}

	public void setValidDomain(boolean valueOf) {
		this.validDomain = valueOf;
	}

	public boolean isDomainRead() {
		return domainRead;
	}

	public void setDomainRead(boolean domainRead) {
		this.domainRead = domainRead;
	}

	private NewSwComponentWizard getWizardPage() {
		// Assumes the page is hosted by a NewSwComponentWizard; any other wizard makes this cast
		// throw.
		return (NewSwComponentWizard) getWizard();
	}

	public String getDataType() {
		return dataType;
	}

	public String getLength() {
		// Raw field text, which is empty when the chosen data type has no length.
		return txtDomainLength.getText();
	}
}
