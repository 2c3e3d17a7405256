/*
 * Builds the wizard page for a new Label, with a name, a description and a context checked as the
 * user edits. Name edits clear validLabel and labelRead and revalidate. Leaving the name field
 * runs the permission check and a store lookup for that name. Description edits clear
 * validLabelDescription and labelDescriptionRead without revalidating. Leaving a non-blank
 * description queries the store for a label with the same description and, on a match, asks the
 * user whether to create another. The context combo keeps the chosen context index, and
 * validatePage combines all of this with base-class and LabelVariant checks to enable the page.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class NewLabelPage extends AbstractNewComponentPage implements Listener {

	private Composite fComposite;
	private Combo fLabelContextEntry;
	/**
	 * Index of the chosen context. It stays null until the combo's modify listener matches a
	 * context description, and validatePage fails while it is null.
	 */
	private String mLabelContext;
	private Text txtLabelCode;
	private Text txtLabelDesc;
	private Group grpLabel;
	private GridData gd;
	private VerifyListener vf;
	/**
	 * The flags pair up: a Read flag says a lookup has run since the last edit of that field, and
	 * the matching valid flag holds that lookup's answer.
	 */
	private boolean validLabel = false;
	private boolean validLabelDescription = false;
	private boolean labelRead = false;
	private boolean labelDescriptionRead =false;
	/**
	 * Name of the label found with the same description. It is used only in the confirmation
	 * dialog text and is reset at each description lookup.
	 */
	private String m_existingLabelCode = ""; 

	/**
	 * @param aProject
	 */
	protected NewLabelPage(IProject aProject) {
		super(FourglStudioFileExtensions.ComponentFileType.Label.getItemName(),
				"Label Properties",
				"Create a new Label.", aProject);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt
	 * .widgets.Composite)
	 */
	@Override
	public void createControl(final Composite parent) {

		fComposite = new Composite(parent, SWT.NULL);
		final GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		fComposite.setLayout(compositeLayout);
		final GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		fComposite.setLayoutData(compGridData);

		addLabelGroup();

		// validatePage returns false while mLabelContext is null, which holds until the combo's
		// modify listener has matched a context.
		setPageComplete(validatePage());
		setControl(fComposite);

		// Set Help
		if (fComposite != null) {
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(fComposite,
					"com.branerix.ln.studio.apps.help.NewLabelPage");
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Whenever the page is shown, focus goes to the name field with the caret after the
			// prefilled text.
			txtLabelCode.setFocus();
			txtLabelCode.setSelection(txtLabelCode.getText().length());
		}
	}

	private void addLabelGroup() {
		grpLabel = new Group(fComposite, SWT.NONE);
		grpLabel.setText("Label");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpLabel.setLayout(gl);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 3;
		grpLabel.setLayoutData(gd);

		// Rows of the three-column group are name, description and context. Name and description
		// each put a one-column label before a text that spans two columns.
		addComponentCode(grpLabel);
		addComponentDescription(grpLabel);
		addLabelContext(grpLabel);
	}

	private void addComponentCode(final Composite composite) {

		new Label(composite, SWT.NONE).setText("&Name:");

		txtLabelCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtLabelCode.setTextLimit(IFourglStudioDomain.LABEL_CODE.getLength());
		// The prefill is set before the listeners are attached, so it is not domain-checked and
		// does not call validatePage while txtLabelDesc is still null.
		txtLabelCode.setText(detectCurrentPackageAndModule());
		txtLabelCode.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				// A name change discards the earlier lookup, so the "already exists" rule waits
				// for the next focus loss.
				setValidLabel(false);
				setLabelRead(false);
				setPageComplete(validatePage());
			}
		});

		txtLabelCode.addVerifyListener(getVerifyListener());
		txtLabelCode.addFocusListener(getFocusListenerCode());
		gd = new GridData();
		gd.horizontalSpan = 2;
		gd.widthHint = 200;
		txtLabelCode.setLayoutData(gd);
	}

	private void addComponentDescription(final Composite composite) {

		new Label(composite, SWT.NONE).setText("&Description:");
		txtLabelDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtLabelDesc.setTextLimit(IFourglStudioDomain.LABEL_DESCRIPTION.getLength());
		txtLabelDesc.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				// Unlike the name, a description edit only clears the lookup flags and does not
				// revalidate. The page updates when focus leaves the field.
				setValidLabelDescription(false);
				setLabelDescriptionRead(false);				
			}
		});
		txtLabelDesc.addFocusListener(getFocusListenerDescription());

		gd = new GridData();
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtLabelDesc.setLayoutData(gd);
	}

	private VerifyListener getVerifyListener() {
		if (vf == null) {
			vf = new VerifyListener() {

				@Override
				public void verifyText(final VerifyEvent e) {

					final VerifyText vt = new VerifyText();
					// Deletions arrive with empty text and always pass. Any insertion must keep
					// the name within the LABEL_CODE domain, or the keystroke is dropped.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtLabelCode.getText(), e,
							IFourglStudioDomain.LABEL_CODE);
				}
			};
		}
		return vf;
	}

	private FocusListener getFocusListenerCode() {
		// A new listener is built on each call, and it is requested once, from addComponentCode.
		final FocusListener fc = new FocusListener() {

			@Override
			public void focusGained(final FocusEvent e) {
			}

			@Override
			public void focusLost(final FocusEvent e) {

				// The permission check and the name lookup run before validatePage, so the flags
				// it reads reflect this name.
				validateComponentPermission(txtLabelCode.getText(),
						FourglStudioFileExtensions.ComponentFileType.Label.getItemType());
				checkLabelCodeExists();
				setPageComplete(validatePage());
			}
		};
		return fc;

	}

	private FocusListener getFocusListenerDescription() {

		final FocusListener fc = new FocusListener() {

			public void focusGained(final FocusEvent e) {
			}

			public void focusLost(final FocusEvent e) {
				// A blank or whitespace-only description skips the store query, leaving the flags
				// as the last edit cleared them.
				if (!txtLabelDesc.getText().trim().equalsIgnoreCase("")) {
					checkLabelDescriptionExists();
				}
				setPageComplete(validatePage());						
			}
		};
		return fc;
	}

	private void addLabelContext(Composite parent) {
		// If getContext() yields a value that maps to a LabelContextType, the choice is fixed and
		// only that entry is offered. Otherwise the four listed contexts are offered.
		FourglstudioEnums.LabelContextType fixedContext = null;
		if (getContext() != null) {
			fixedContext = FourglstudioEnums.LabelContextType.getEnum(getContext());
		}
		ArrayList<String> allowedContexts = new ArrayList<String>();
		if (fixedContext == null) {
			allowedContexts.add(FourglstudioEnums.LabelContextType.general.getItemDescription());
			allowedContexts.add(FourglstudioEnums.LabelContextType.external.getItemDescription());
			allowedContexts.add(FourglstudioEnums.LabelContextType.form_cmd.getItemDescription());
			allowedContexts.add(FourglstudioEnums.LabelContextType.form_casc_menu.getItemDescription());
		} else {
			allowedContexts.add(fixedContext.getItemDescription());
		}

		// Add label
		new Label(parent, SWT.NONE).setText("&Context:");
		// Add entry field element
		FourglstudioComboBox fcb = new FourglstudioComboBox(parent,
				FourglstudioEnums.ComboBoxType.LabelContextType, allowedContexts, false);
		fLabelContextEntry = (Combo) fcb.getFourglStudioCombo();
		fLabelContextEntry.setToolTipText("Select a context.");
		fLabelContextEntry.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {

				// Looks for the context whose description equals the combo text, stores its index
				// and revalidates. Text that matches no description leaves mLabelContext
				// unchanged.
				try {
					for (FourglstudioEnums.LabelContextType contextType : FourglstudioEnums.LabelContextType
							.values()) {
						if (contextType.getItemDescription().equals(
								fLabelContextEntry.getText())) {
							mLabelContext = contextType.getIndex();
							setPageComplete(validatePage());
						}
					}
				} catch (Exception ex) {
				}
			}
		});
		// Preselects the first offered entry.
		fLabelContextEntry.select(0);

		GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		fLabelContextEntry.setLayoutData(gridData);

		// With a fixed context, the combo shows that context's description and is disabled, so the
		// user cannot change it.
		if (fixedContext != null) {
			fLabelContextEntry.setText(fixedContext.getItemDescription());
			fLabelContextEntry.setEnabled(false);

		}

	}

	/**
	 * Rules run in order: context, name, package, length, permission, duplicate name, declined
	 * duplicate description, description rules, then the LabelVariant description check. The first
	 * failure returns false.
	 */
	private boolean validatePage() {
		setErrorMessage(null);

		getWizardPage().setComponentName(txtLabelCode.getText());
		getWizardPage().setComponentDescription(txtLabelDesc.getText());

		if (mLabelContext == null) {
			return false;
		}

		if (!isValidComponentName(txtLabelCode.getText())) {
			return false;
		}
		if (!isValidPackage(txtLabelCode.getText())) {
			return false;
		}
		// Names need at least three characters: "abc" passes, "ab" fails.
		if (txtLabelCode.getText().length() <= 2) {
			return false;
		}
		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}
		
		if (isLabelRead() && !isValidLabel()) {
			setErrorMessage("Label " + txtLabelCode.getText()
					+ " already exists");
			return false;
		}
		
		// The only path that leaves labelDescriptionRead true and validLabelDescription false is
		// the user declining in the confirmation dialog. No message is set here, since the user
		// has just answered that question.
		if (isLabelDescriptionRead() && !isValidLabelDescription()) {
			return false;
		}		

		if (!isValidComponentDescription(txtLabelDesc.getText(), true)) {
			return false;
		}

		// A fresh LabelVariant is used only for its description check. An empty result means
		// valid, and any other text becomes the page error.
		LabelVariant dummyVariant = new LabelVariant();
		String errorMess = dummyVariant
				.isValidDescription(txtLabelDesc.getText());
		if (!errorMess.equals("")) {
			setErrorMessage(errorMess);
			return false;
		}
		return true;
	}

	private NewSwComponentWizard getWizardPage() {
		// Casts getWizard(), so this page must be hosted by a NewSwComponentWizard.
		return (NewSwComponentWizard) getWizard();
	}

	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	/**
	 * @return the labelContext
	 */
	public String getLabelContext() {
		return mLabelContext;
	}

	
	private void checkLabelCodeExists() {

		// Names of two characters or fewer skip the store call and only clear validLabel.
		if (txtLabelCode.getText().length() <= 2) {
			setValidLabel(false);
			return;
		}
		// Marked as read before the lookup, so validLabel below is taken as the lookup's answer.
		setLabelRead(true);
		final ICMStore cmStore = CMFactory.createCMStore(getProject());
		// If the project's store has no Label with this name, the name is free and validLabel
		// becomes true.
		if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Label, txtLabelCode.getText(),
				true)) {
			setValidLabel(true);

		} else {
			setValidLabel(false);
		}
	}
	
	private void checkLabelDescriptionExists() {

		// Marks the description lookup as run and clears any label code kept from a previous
		// lookup.
		setLabelDescriptionRead(true);
		m_existingLabelCode = "";
		try {
			// label browsing operation
			final ICMStore cmStore = CMFactory.createCMStore(getProject());
			
			// Browses Label components in the package that CommonFunctions derives from the label
			// name, passing the name as well.
			CmBrowseComponents browseComponents = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), CommonFunctions.getErpPackage(txtLabelCode.getText()), txtLabelCode.getText(), 5);
			
			browseComponents.setDefaultSelectionAndFilter();

			// The default result filter is OR'ed with an equality test on DR_Label.description,
			// and at most one object is requested. Because of the OR, the returned object need not
			// carry this description, which is why the reply is compared again below.
			BdeFilter.Expression allowedDataTypeListFilterExpression = browseComponents.getFilter().createComparisonEqual(
					"DR_Label.description", txtLabelDesc.getText());
			browseComponents.setResultFilterExpression(browseComponents
					.getFilter().createLogicalOr(
							browseComponents.getResultFilterExpression(),
							allowedDataTypeListFilterExpression));

			browseComponents.setIncludeProjectLock("yes");
			browseComponents.setMaxNumberOfObjects(1);

			final ResponseMessage response = browseComponents.execute();
			if (response.hasFault()) {
				// A fault becomes a CoreException. The catch below logs it and clears
				// descriptionRead, so the failed lookup does not block the page.
				throw new CoreException(org.eclipse.core.runtime.Status.CANCEL_STATUS);
			}

			final Document doc = response.getDataAreaContentsAsDocument(true);
			if (doc != null) {
				// Takes the first name and first description elements of the reply, either of
				// which may be absent.
				final Node nName = doc.getElementsByTagName("name").item(0);
				final Node nDesc = doc.getElementsByTagName("description").item(
						0);
				if (nDesc != null) {
					if (nDesc.getFirstChild() != null) {
						// The comparison ignores case, so "Order Date" matches "order date". On a
						// match, the found name is kept for the dialog text and the user decides.
						if (nDesc.getFirstChild().getNodeValue()
								.equalsIgnoreCase(txtLabelDesc.getText())) {
							if (nName != null) {
								if (nName.getFirstChild() != null) {
									m_existingLabelCode = nName
											.getFirstChild().getNodeValue();
								}
							}
							setValidLabelDescription();
						} else {
							// Any other reply keeps the description valid: a different
							// description, an empty description node, no description node, or no
							// document at all.
							setValidLabelDescription(true);
						}
					} else {
						setValidLabelDescription(true);
					}
				} else {
					setValidLabelDescription(true);
				}
			} else {
				setValidLabelDescription(true);
			}

		} catch (Exception e) {
			// Clearing the read flag makes validatePage skip the duplicate-description rule after
			// a failed query.
			setLabelDescriptionRead(false);
			FourglstudioUiPlugin.log(new Status(Status.ERROR,
					"com.branerix.ln.studio.apps.ui",
					Status.OK, "Get Label Description: " + e.getMessage(), e));
		}
	}

	private void setValidLabelDescription() {

		// Opens a modal yes/no question on the active workbench window's shell while focus is
		// being lost. Yes keeps the description valid, and No makes validatePage fail.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		boolean replace = MessageDialog
				.openQuestion(
						shell,
						"New Label Wizard",
						"Label "
								+ m_existingLabelCode
								+ " with description "
								+ txtLabelDesc.getText()
								+ " already exists. Do you want to create a new label with same description ?");
		if (replace) {
			setValidLabelDescription(true);
		} else {
			setValidLabelDescription(false);
		}
	}	
	
	public boolean isValidLabel() {
		return validLabel;
	}

	public void setValidLabel(final boolean validLabel) {
		this.validLabel = validLabel;
	}	

	public boolean isLabelRead() {
		return labelRead;
	}

	public void setLabelRead(final boolean labelRead) {
		this.labelRead = labelRead;
	}

	public boolean isLabelDescriptionRead() {
		return labelDescriptionRead;
	}

	public void setLabelDescriptionRead(final boolean labelDescRead) {
		labelDescriptionRead = labelDescRead;
	}
	
	public boolean isValidLabelDescription() {
		return validLabelDescription;
	}

	/**
	 * Only the lookup and the dialog set this flag to true. Every description edit sets it back to
	 * false.
	 */
	public void setValidLabelDescription(final boolean validDescription) {
		validLabelDescription = validDescription;
	}	
	
}
