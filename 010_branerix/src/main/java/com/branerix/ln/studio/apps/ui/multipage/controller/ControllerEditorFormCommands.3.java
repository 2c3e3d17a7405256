package com.branerix.ln.studio.apps.ui.multipage.controller;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.List;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener, IMatchLocator {

	private GridData gd;
	private Text txtLabelName;
	private Text txtLabelDescription;
	private Text txtLabelShortDescription;
	private Button chkSeparator;
	private Button chkAddEllipses;
	private Button chkDefaultCommand;
	private Button chkSuppressDialog;
	private CCombo cmbActivationName;
	private CCombo cmbShortKey;
	private CCombo cmbAuthorizationGroup;
	private CCombo cmbCommandAvailability;
	private CCombo cmbCategory;
	private Button btnBrowseLabel;

	private DR_Controller tdeController = (DR_Controller) super.getTDE();
	private FormCommand selectedFormCommand;

	private static String sessionSubType = "";		//$NON-NLS-1$
	private static String lastSessionRead = "";		//$NON-NLS-1$

	private void createLabelName(Composite aComposite) {

		txtLabelName = super.createTextBox(aComposite, null, IFourglStudioDomain.LABEL_CODE);	
		gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
		txtLabelName.setLayoutData(gd);
		txtLabelName.addFocusListener(new FocusListener() {

			private String oldLabelName;

			@Override
			public void focusGained(FocusEvent e) {
				oldLabelName = txtLabelName.getText();
			}

			@Override
			public void focusLost(FocusEvent e) {

				if (txtLabelName.getText() != null && !txtLabelName.getText().isEmpty()) {
					String labelDesc = getValidateController().validateFormCommandLabel(txtLabelName.getText());
					setProblemMarkers(getEditor().getProblems());

					// An empty, non-null description from the validator rejects the label, and the
					// field falls back to the stored name. A null description is accepted as an
					// empty one.
					if (labelDesc != null && labelDesc.equalsIgnoreCase("")) { //$NON-NLS-1$
						txtLabelName.setText(getLabelName());
					} else {

						if (labelDesc == null) {
							labelDesc = ""; //$NON-NLS-1$
						}

						setLabelName(txtLabelName.getText());
						txtLabelDescription.setText(labelDesc);
						setLabelDescription(labelDesc);

						setSelectedTreeItem(labelDesc);

						if (txtLabelShortDescription != null) {
							// The short label is validated only when a description was found.
							// LabelName problems are cleared unless the command shows as a button.
							if (!labelDesc.isEmpty()) {
								labelDesc = getValidateController().validateFormCommandShortLabel(selectedFormCommand);
								if (!selectedFormCommand.showAsButton.equalsIgnoreCase("true")) { //$NON-NLS-1$
									getValidateController().removeProblems(ProblemOrigin.LabelName);
								}
							}

							txtLabelShortDescription.setText(labelDesc);
							setLabelShortDescription(labelDesc);
							setProblemMarkers(getEditor().getProblems());
						}
					}
				} else {
					txtLabelName.setText(""); //$NON-NLS-1$

					if (txtLabelShortDescription != null) {
						txtLabelShortDescription.setText(""); //$NON-NLS-1$
					}

					// The description is rebuilt from the activation target only when the field
					// held a label before it got focus. For example, a Session activation reads
					// that session's description from the store.
					if (!oldLabelName.equals("")) { //$NON-NLS-1$
						ICMStore cmStore = CMFactory.createCMStore(getProject());
						if (selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
							String sessionDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, cmbActivationName.getText()); // read desc
							txtLabelDescription.setText((sessionDesc != null) ? sessionDesc : ""); //$NON-NLS-1$
						} else if (selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex())){
							String menuDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Menu, cmbActivationName.getText());
							txtLabelDescription.setText((menuDesc != null) ? menuDesc : ""); //$NON-NLS-1$
						} else {
							txtLabelDescription.setText(""); //$NON-NLS-1$
						}
					}

					setLabelName(txtLabelName.getText());
					setLabelDescription(txtLabelDescription.getText());

					if (txtLabelShortDescription != null) {
						setLabelShortDescription(txtLabelShortDescription.getText());

						getValidateController().removeProblems(ProblemOrigin.LabelName);
						setProblemMarkers(getEditor().getProblems());
					}
				}
			}
		});

		// This layout data replaces the one set when the text box was created.
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtLabelName.setLayoutData(gd);

		btnBrowseLabel = toolkit.createButton(aComposite, "Browse...", SWT.PUSH); //$NON-NLS-1$
		btnBrowseLabel.addSelectionListener(getBrowseLabelListener());
	}

	private void createLabelDescription(Composite aComposite) {

		super.createLabel(aComposite, "Description:"); //$NON-NLS-1$
		txtLabelDescription = toolkit.createText(aComposite, "", SWT.SINGLE | SWT.READ_ONLY); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		txtLabelDescription.setLayoutData(gd);
	}

	private void createLabelShortDescription(Composite aComposite) {

		// The short-description field exists only when the repository has this capability.
		// Otherwise it stays null, and every use checks for null first.
		if (FourglStudioCapabilities.Capability.supportsFormCommandsShortDescription.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
			super.createLabel(aComposite, "Short description:"); //$NON-NLS-1$

			txtLabelShortDescription = toolkit.createText(aComposite, "", SWT.SINGLE | SWT.READ_ONLY); //$NON-NLS-1$

			gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.horizontalSpan = 2;
			txtLabelShortDescription.setLayoutData(gd);
		} else {
			txtLabelShortDescription = null;
		}
	}

	private SelectionListener getBrowseLabelListener() {

		SelectionListener sl = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					openBrowseLabelDialog();
				}
			}
		};

		return sl;
	}

	private void openBrowseLabelDialog() {
		BrowseLabelDialog brwLabelsDialog = new BrowseLabelDialog(getProject(), true);
		// The package is the first two characters of the component name, so the name must have at
		// least two characters.
		String strPackage = getTDE().getName().substring(0, 2);

		brwLabelsDialog.setErpPackage(strPackage);
		brwLabelsDialog.setSearchPattern(txtLabelDescription.getText());
		brwLabelsDialog.setLabelContext(FourglstudioEnums.LabelContextType.form_cmd.getIndex());

		if (brwLabelsDialog.open() == Window.OK) {
			List<String> selectedItem = brwLabelsDialog.getReturnObject();

			// Index 0 of the returned list is the label code, and index 1 is its description.
			if (selectedItem != null) {
				txtLabelName.setText(selectedItem.get(0).toString());
				txtLabelDescription.setText(selectedItem.get(1).toString());

				setLabelName(txtLabelName.getText());
				setLabelDescription(txtLabelDescription.getText());

				setSelectedTreeItem(txtLabelDescription.getText());

				getValidateController().validateFormCommandLabel(txtLabelName.getText());
				setProblemMarkers(getEditor().getProblems());

				if (txtLabelShortDescription != null) {
					txtLabelShortDescription.setText(getValidateController().validateFormCommandShortLabel(selectedFormCommand));
					setLabelShortDescription(txtLabelShortDescription.getText());

					// For a command shown as a button, LabelName problems from the short-label
					// check are kept and the markers refreshed. Otherwise those problems are
					// removed.
					if (selectedFormCommand.showAsButton.equalsIgnoreCase("true")) { //$NON-NLS-1$
						setProblemMarkers(getEditor().getProblems());
					} else {
						getValidateController().removeProblems(ProblemOrigin.LabelName);
					}
				}
			}
		}
	}

	private void createShortCutKey(Composite aComposite) {

		cmbShortKey = super.createComboBox(aComposite, "Shortcut Key:", FourglstudioEnums.ComboBoxType.FormCommandShortcut, SWT.READ_ONLY); //$NON-NLS-1$
		cmbShortKey.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Nothing is written when the selection equals the stored value, ignoring case.
				// Without edit rights the model stays unchanged and setFormCommandDetails runs
				// instead.
				if (!getShortCut().equalsIgnoreCase(cmbShortKey.getText())) {
					if (isAllowedToModifyTDE()) {
						setShortCut(cmbShortKey.getText());
					} else {
						setFormCommandDetails();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;

		cmbShortKey.setLayoutData(gd);
	}

	private void createAddEllipses(Composite aComposite) {

		chkAddEllipses = super.createCheckBox(aComposite, "Add Ellipses to Label"); //$NON-NLS-1$
		chkAddEllipses.setSelection(getSeparator());
		chkAddEllipses.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setEllipses(chkAddEllipses.getSelection());

					// Suppress-dialog is only enabled while ellipses are on. Turning ellipses off
					// clears and disables it. Turning them on reapplies the default from the
					// session subtype.
					if (chkSuppressDialog != null) {
						if (!chkAddEllipses.getSelection()) {
							chkSuppressDialog.setSelection(false);
							setSuppressDialogAllowed(chkSuppressDialog.getSelection());
						} else {
							setDefaultSuppressDialog();
						}

						chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
					}

					// Both text fields are reread after setEllipses so they show the model's
					// current text.
					txtLabelDescription.setText(getLabelDescription());

					if (txtLabelShortDescription != null) {
						txtLabelShortDescription.setText(getLabelShortDescription());
					}
				} else {
					setFormCommandDetails();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;

		chkAddEllipses.setLayoutData(gd);
	}

	/**
	 * Caches the subtype of the session named in cmbActivationName. Both cache fields are static,
	 * so every instance of this page shares them. A lookup runs only when the name differs from
	 * lastSessionRead, and an empty name gives "0" without touching the store.
	 */
	private void readSessionSubType() {
		if (!cmbActivationName.getText().equals(lastSessionRead)) {
			// lastSessionRead is updated before the lookup. A failed read is therefore not retried
			// until the name changes, and sessionSubType keeps its earlier value.
			lastSessionRead = cmbActivationName.getText();

			if (cmbActivationName.getText().isEmpty()) {
				sessionSubType = "0"; //$NON-NLS-1$
				return;
			}

			ICMStore cmStore = CMFactory.createCMStore(getProject());
			CmBrowseComponents browseComponents;

			try {
				// The package argument is the first two characters of the session name. A
				// one-character name throws StringIndexOutOfBoundsException, which the catch below
				// turns into a message.
				browseComponents = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), cmbActivationName.getText().substring(0, 2), cmbActivationName.getText(), 5);

				browseComponents.setDefaultSelectionAndFilter();
				browseComponents.addSelection("subType"); //$NON-NLS-1$

				Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
				// With no response document, sessionSubType keeps the previous session's value.
				if (browseResponse != null) {
					Node node = browseResponse.getElementsByTagName("subType").item(0); //$NON-NLS-1$

					if (node != null) {
						sessionSubType = node.getLastChild().getNodeValue();
					} else {
						sessionSubType = "0"; //$NON-NLS-1$
					}
				}
			} catch (Exception e1) {
				createMessage("Unable to read session " + cmbActivationName.getText(), e1); //$NON-NLS-1$	
			}
		}
	}

	private void setDefaultEllipses() {
		// Only commands activated by a session get default ellipses. Other activation types are
		// left untouched.
		if (selectedFormCommand != null && selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
			readSessionSubType();

			// Print, Update and UPrint sessions always get ellipses. Other subtypes get them only
			// when the subtype is not "0" and the category is Action.
			if (sessionSubType.equals(FourglstudioEnums.SessionType.Print.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.Update.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.UPrint.getItemIndex())) {
				chkAddEllipses.setSelection(true);
				setEllipses(chkAddEllipses.getSelection());
			} else if (sessionSubType.equals("0") || !cmbCategory.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandCategory.Action.getItemName())) { //$NON-NLS-1$
			} else {
				chkAddEllipses.setSelection(true);
				setEllipses(chkAddEllipses.getSelection());
			}

			// Once ellipses are on, suppress-dialog becomes available and gets its default.
			if (chkAddEllipses.getSelection()) {
				chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
				setDefaultSuppressDialog();
			}
		}
	}

	private void setDefaultSuppressDialog() {
		// Suppress-dialog defaults to on only for Print, Update and UPrint sessions. Every other
		// case keeps its current selection.
		if (selectedFormCommand != null && selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
			readSessionSubType();

			if (sessionSubType.equals(FourglstudioEnums.SessionType.Print.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.Update.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.UPrint.getItemIndex())) {
				chkSuppressDialog.setSelection(true);
				setSuppressDialogAllowed(chkSuppressDialog.getSelection());
			}
		}
	}

	private void createSeparator(Composite aComposite) {

		chkSeparator = super.createCheckBox(aComposite, "Separator"); //$NON-NLS-1$
		chkSeparator.setSelection(getSeparator());
		chkSeparator.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Without edit rights the change is not stored, and setFormCommandDetails runs
				// instead.
				if (isAllowedToModifyTDE()) {
					setSeparator(chkSeparator.getSelection());
				} else {
					setFormCommandDetails();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;

		chkSeparator.setLayoutData(gd);
	}

	private void createAuthorizationGroup(Composite aComposite) {

		cmbAuthorizationGroup = super.createComboBox(aComposite, "Authorization Group:", FourglstudioEnums.ComboBoxType.AuthorizationGroup, SWT.READ_ONLY); //$NON-NLS-1$
		cmbAuthorizationGroup.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same rule as the shortcut key: an unchanged value is skipped, and without edit
				// rights setFormCommandDetails runs instead.
				if (!getAuthorizationGroup().equalsIgnoreCase(cmbAuthorizationGroup.getText())) {
					if (isAllowedToModifyTDE()) {
						setAuthorizationGroup(cmbAuthorizationGroup.getText());
					} else {
						setFormCommandDetails();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbAuthorizationGroup.setLayoutData(gd);
	}

	private void createAvailability(Composite aComposite) {

		cmbCommandAvailability = super.createComboBox(aComposite, "Command Availability:", FourglstudioEnums.ComboBoxType.FormCommandAvailability, SWT.READ_ONLY); //$NON-NLS-1$
		cmbCommandAvailability.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same rule as the shortcut key: an unchanged value is skipped, and without edit
				// rights setFormCommandDetails runs instead.
				if (!getCommandAvailability().equalsIgnoreCase(cmbCommandAvailability.getText())) {
					if (isAllowedToModifyTDE()) {
						setCommandAvailability(cmbCommandAvailability.getText());
					} else {
						setFormCommandDetails();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;

		cmbCommandAvailability.setLayoutData(gd);
	}

	private void createDefaultCommand(Composite aComposite) {
		// The Default Command box is created only when the repository has this capability.
		// Otherwise chkDefaultCommand stays null.
		if (RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
			chkDefaultCommand = super.createCheckBox(aComposite, "Default Command"); //$NON-NLS-1$
			chkDefaultCommand.setSelection(getShowAsButton());
			chkDefaultCommand.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					if (isAllowedToModifyTDE()) {
						if (getDefaultCommand() != chkDefaultCommand.getSelection()) {
							// A default command cannot be cleared here. Unticking the box ticks it
							// again, so setDefaultCommand always receives true.
							if (!chkDefaultCommand.getSelection()) {
								//Can't set false
								chkDefaultCommand.setSelection(true);
							}
						}
						
						setDefaultCommand(chkDefaultCommand.getSelection());
						updateDefaultCommandFields();
						// The whole command list is validated, because marking one command as
						// default can change the problems of the others.
						getValidateController().validateFormCommands(tdeController.getFormCommands());
						setProblemMarkers(getEditor().getProblems());
					} else {
						setFormCommandDetails();
					}
				}
			});

			gd = new GridData();
			gd.horizontalSpan = 3;
			chkDefaultCommand.setLayoutData(gd);
		}
	}
}
