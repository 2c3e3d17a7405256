/*
 * Builds and drives the "General" tab of the controller form editor for one selected form group.
 * addTabContent creates the widgets once, updateTabContent copies the current FormGroup's fields
 * into them, and each widget listener writes its change straight back into the FormGroup returned
 * by formDefinition.getSelection(). After most edits the tab calls
 * updateFormFieldDetailsAndTreeItem, and where a rule is checked it runs a validator followed by
 * refreshProblems, so the tree and the problem list follow the model. handleEnabling recomputes
 * which alignment and option controls are editable after each checkbox or radio change. Some
 * option widgets are created only for particular session kinds, so their fields may stay null, and
 * label descriptions are kept in two static caches shared by all tab instances.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.AbstractHyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Tab for the general properties of a form group; every handler assumes the editor's current
 * selection is a FormGroup and casts it without checking.
 */
public class FormGroupGeneralTab extends AbstractFormFieldTab {

	/**
	 * getAlignmentDescription returns one of these three captions and updateTabContent switches on
	 * them, so the same strings serve as radio button labels and as switch keys.
	 */
	private static final String DEFAULT = "Default";
	private static final String INDEPENDENT = "Independent";
	private static final String DEPENDENT_ON_OTHER_GROUPS = "Dependent on Other Groups";

	/** Section Form Group */
	private Label groupNumber;
	/**
	 * Bound to FormGroup.groupHeader; the value reaches the model when focus leaves the field, not
	 * on each keystroke.
	 */
	private Text labelCode;
	private Label groupDescription;
	private Label tabDescription;
	/**
	 * Opens the label component named by the package prefix from getPackage followed by the label
	 * code.
	 */
	private AbstractHyperlink labelCodeHyperLink;
	private Button btnBrowseComponent;

	/** Section Alignment */
	private Composite alignmentSectionClient;
	/**
	 * All three radio buttons share the alignment section composite, so SWT keeps at most one of
	 * them selected.
	 */
	private Button groupAlignmentDefault;
	private Button groupAlignmentDependent;
	private Button groupAlignmentIndependent;
	private Button nextToOtherGroup;
	/**
	 * Free text stored unchanged in FormGroup.nrSubGroups.
	 */
	private Text noOfSubgroups;

	/** Section Options */
	private Composite optionsSectionClient;
	/**
	 * The option widgets below are created only when their create method's conditions hold, so any
	 * of them may remain null; updateTabContent and handleEnabling check for null before use.
	 */
	private Button detailsSession;
	private Button overviewSession;
	private Button repeatingGroup;
	private Button buttonGroupOnDashBoard;
	private Button showGroupBox;
	private Button firstCheckboxOnGroupBox;
	private Button navigationListGroup;
	private Button selectionGroup;
	/**
	 * Exists only together with selectionGroup, because both are created under the same two
	 * conditions.
	 */
	private Text tableOfParentSession;
	private Button btnBrowseTable;
	private AbstractHyperlink tableOfParentSessionHyperLink;

	/**
	 * Static, so these caches are shared by every tab instance for the lifetime of the class. They
	 * are keyed by project, package, language and label code.
	 */
	private static final HashMap<String, String> GROUP_DESCRIPTIONS = new HashMap<String, String>();
	private static final HashMap<String, String> TAB_DESCRIPTIONS = new HashMap<String, String>();
	
	static {
		// Maps the empty key to an empty description, so a group without a label code finds both
		// entries and never triggers a repository read.
		GROUP_DESCRIPTIONS.put("", "");
		TAB_DESCRIPTIONS.put("", "");
	}

	/**
	 * The superclass receives the tab title and provides pageComposite and formDefinition, which
	 * every method here uses.
	 */
	public FormGroupGeneralTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
		super(formDef, tabFolder, "General");

		// The cast assumes the superclass gives pageComposite a GridLayout; with four columns, a
		// caption followed by a value spanning three columns fills exactly one row.
		GridLayout layout = (GridLayout) pageComposite.getLayout();
		layout.numColumns = 4;
	}

	/**
	 * GridLayout places children in creation order, so reordering these calls changes which row
	 * and column each control lands in.
	 */
	@Override
	public void addTabContent() {
		/** Section Form Group */
		createGroupNumber();
		createLabelCode();
		createGroupDescription();
		createTabDescription();

		/** Section Alignment */
		createAlignmentSection();

		/** Section Options */
		createOptionsSection();
	}

	// Group Number
	private void createGroupNumber() {
		formDefinition.createLabel(pageComposite, "Group number:");
		// Placeholder text only; updateTabContent replaces it with the group ID.
		groupNumber = formDefinition.createLabel(pageComposite, "0");
		// Spans the remaining three columns so the next caption starts on a new row.
		groupNumber.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 3, 1));
	}

	// Label Code
	private void createLabelCode() {
		labelCodeHyperLink = formDefinition.createHyperlink(pageComposite, "Label Code:");

		labelCode = formDefinition.createTextBox(pageComposite, "", IFourglStudioDomain.LABEL_CODE);

		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		labelCode.setLayoutData(gd);

		// The label code is committed only when the text differs from the value captured on focus
		// gain, so tabbing through the field neither changes the model nor re-runs validation.
		labelCode.addFocusListener(new FocusListener() {
			// Set in focusGained; focusLost compares against it and so relies on focusGained
			// having run first.
			private String oldValue;

			@Override
			public void focusLost(FocusEvent e) {
				if (labelCode.getText() != null) {
					final String newLabelCode = ((Text) e.getSource()).getText();
					if (!oldValue.equals(newLabelCode)) {
						FormGroup formGroup = (FormGroup) formDefinition.getSelection();
						// The model is updated before validateGroupHeader so the validator checks
						// the new header, and refreshProblems then shows the result.
						formGroup.groupHeader = newLabelCode;
						formDefinition.updateFormFieldDetailsAndTreeItem(formGroup);

						// validation
						getValidateFormGroup().validateGroupHeader();
						formDefinition.refreshProblems();
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}
		});

		// The hyperlink opens the current label and the Browse button picks one from a dialog;
		// both build on the package from getPackage.
		labelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());

		btnBrowseComponent = formDefinition.createButton(pageComposite, "Browse...");
		btnBrowseComponent.addSelectionListener(getBrowseLabelListener());
	}

	// Group Description
	private void createGroupDescription() {
		formDefinition.createLabel(pageComposite, "Group Description:");

		// updateTabContent fills this with the longest label variant of at most 70 characters.
		groupDescription = formDefinition.createLabel(pageComposite, "");

		groupDescription.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 3, 1));
	}

	// Tab Description
	private void createTabDescription() {
		formDefinition.createLabel(pageComposite, "Tab Description:");
		
		// Filled with the longest variant of at most 40 characters; openBrowseLabelDialog also
		// uses this text as its search pattern.
		tabDescription = formDefinition.createLabel(pageComposite, "");
		
		tabDescription.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 3, 1));
	}

	/*
	 * HYPERLINK LISTENER - LABEL
	 */
	private IHyperlinkListener getLabelHyperlinkListener() {
		// Only linkActivated acts; the enter and exit callbacks are empty.
		IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// With an empty label code there is no component name to open, so the click is
				// ignored.
				if (labelCode.getText().length() == 0) {
					return;
				}
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					// Opening works only for storage-based editor inputs. A CoreException is
					// logged, and the link then opens nothing.
					try {
						final IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						// The component name is the package prefix followed by the label code, for
						// example package "tc" and code "lbl01" open "tclbl01".
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, getPackage() + labelCode.getText(),
								FourglStudioFileExtensions.ComponentFileType.Label, formDefinition.getProject(), false);
					} catch (CoreException ex) {
						FourglstudioUiPlugin.log(ex.getStatus());
					}
				}
			}
		};
		return hll;
	}

	/*
	 * BUTTON LISTENER - LABEL
	 */
	private SelectionListener getBrowseLabelListener() {
		// In an editor that does not allow modifying the TDE, the button does nothing and no
		// dialog appears.
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					openBrowseLabelDialog();
				}
			}
		};
		return sl;
	}

	/*
	 * DIALOG - LABEL
	 */
	private void openBrowseLabelDialog() {
		// The dialog is scoped to the editor's project and to the package from getPackage, and
		// restricted to the general label context below.
		BrowseLabelDialog brwLabelsDialog = new BrowseLabelDialog(formDefinition.getProject(), true);
		brwLabelsDialog.setErpPackage(getPackage());
		// The search field is pre-filled from the displayed tab description, not from the label
		// code.
		brwLabelsDialog.setSearchPattern(tabDescription.getText());
		brwLabelsDialog.setLabelContext(FourglstudioEnums.LabelContextType.general.getIndex());

		if (brwLabelsDialog.open() == Window.OK) {
			final List<String> selectedItem = brwLabelsDialog.getReturnObject();
			// A null result means nothing was chosen, and the model is left unchanged.
			if (selectedItem != null) {
				FormGroup formGroup = (FormGroup) formDefinition.getSelection();
				// Only the first selected entry is used, and its first two characters are dropped
				// before it becomes the group header; substring throws if the entry is shorter
				// than two characters.
				formGroup.groupHeader = selectedItem.get(0).toString().substring(2);
				// The tree item and the problem list are refreshed so the new header shows outside
				// this tab.
				formDefinition.updateFormFieldDetailsAndTreeItem(formGroup);
				formDefinition.refreshProblems();
			}
		}
	}

	/**
	 * Filling the widgets does not write back into the model: the text fields commit only on focus
	 * loss, and SWT sends no selection events for setSelection calls made from code.
	 */
	@Override
	public void updateTabContent() {
		final FormGroup formGroup = (FormGroup) formDefinition.getSelection();

		/** Section Form Group */
		groupNumber.setText(formGroup.groupID);
		// The cache key below is built from this text, so it must be set first.
		labelCode.setText(formGroup.groupHeader);

		// Descriptions are cached per project, package, language and label code. The repository
		// is read only when either cache entry is missing.
		ProjectProperties projProp = ProjectProperties.instance(formDefinition.getProject());
		// Key format is project, package, primary language code and label code joined by "|";
		// package "tc", language "2" and label "lbl01" give "<project>|tc|2|lbl01". A missing
		// primary language contributes an empty segment, and an empty label code uses the key ""
		// seeded in the static block.
		final String cacheKey = labelCode.getText().isEmpty() ? "" : projProp.getProject() + "|" + getPackage() + "|"
				+ (projProp.getPrimaryLanguage() != null ? projProp.getPrimaryLanguage().getLanguageCode() : "") + "|"
				+ labelCode.getText();
		String tabDescriptionString = TAB_DESCRIPTIONS.get(cacheKey);
		String groupDescriptionString = GROUP_DESCRIPTIONS.get(cacheKey);
		
		// The repository is skipped only when both caches hold the key; if either entry is
		// missing, both descriptions are recomputed from scratch.
		if (tabDescriptionString == null || groupDescriptionString == null) {
			ICMComponent cmComponent = CMFactory.createCMComponent(projProp.getProject());
			// Reset so that a failed read leaves both descriptions empty rather than null.
			tabDescriptionString = "";
			groupDescriptionString = "";
			try {
				DR_Label label = (DR_Label) cmComponent.copyToMemory(getPackage() + labelCode.getText(),
						FourglStudioFileExtensions.ComponentFileType.Label.getItemType());
				// Any exception in this block, including one from a missing primary language, is
				// caught by the empty handler below, and the descriptions keep whatever was found
				// before it.
				for (LabelVariant labelVariant : label.getLabelVariants(projProp.getPrimaryLanguage().getLanguageCode())) {
					String description = labelVariant.description;
					int length = description.length();
					
					// Longest variant that fits in a group description (max. 70 characters)
					if (length <= 70 && length > groupDescriptionString.length()){
						// Variants of length 30, 55 and 80 give a group description of length 55:
						// 80 exceeds 70 and 55 beats 30. A cache entry is written only when some
						// variant fits, so a label with no fitting variant is read again on every
						// update.
						groupDescriptionString = description;
						GROUP_DESCRIPTIONS.put(cacheKey, groupDescriptionString);
					}
					
					// Longest variant that fits in a tab description (max. 40 characters)
					if(length <= 40 && length > tabDescriptionString.length()){
						// With the same three variants the tab description is the 30-character
						// one, the only one within 40; ties keep the earlier variant because the
						// comparison is strict.
						tabDescriptionString = description;
						TAB_DESCRIPTIONS.put(cacheKey, tabDescriptionString);
					}
				}
			} catch (Exception e) {
			}
		}
		// Shows the cached or freshly computed text; a cache hit involves no repository access.
		groupDescription.setText(groupDescriptionString);
		tabDescription.setText(tabDescriptionString);

		/** Section Alignment */
		groupAlignmentDependent.setSelection(false);
		groupAlignmentIndependent.setSelection(false);
		groupAlignmentDefault.setSelection(false);
		// All three radios are cleared first because a setSelection call made from code does not
		// deselect the others; the switch then selects exactly one, and unknown text falls through
		// to Default.
		switch (getAlignmentDescription(formGroup.groupAlignment)) {
		case INDEPENDENT:
			groupAlignmentIndependent.setSelection(true);
			break;
		case DEPENDENT_ON_OTHER_GROUPS:
			groupAlignmentDependent.setSelection(true);
			break;
		case DEFAULT:
			//$FALL-THROUGH$
		default:
			groupAlignmentDefault.setSelection(true);
			break;
		}

		// The model stores booleans as strings; Boolean.valueOf treats anything other than a
		// case-insensitive "true", including null, as false.
		nextToOtherGroup.setSelection(Boolean.valueOf(formGroup.nextToOtherGroup));

		// Shown as stored; no parsing or range check happens here.
		noOfSubgroups.setText(formGroup.nrSubGroups);

		/** Section Options */		
		if (detailsSession != null) detailsSession.setSelection(Boolean.valueOf(formGroup.detailsSession));
		if (overviewSession != null) overviewSession.setSelection(Boolean.valueOf(formGroup.overviewSession));
		if (repeatingGroup != null) repeatingGroup.setSelection(Boolean.valueOf(formGroup.repeating));
		// The misc option flags are read with the values 8, 1 and 128, the same values their
		// checkbox listeners write, so each checkbox round-trips through one flag.
		if (buttonGroupOnDashBoard != null) buttonGroupOnDashBoard.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formGroup, 8));
		if (showGroupBox != null) showGroupBox.setSelection(Boolean.valueOf(formGroup.showGroupBox));
		if (firstCheckboxOnGroupBox != null) firstCheckboxOnGroupBox.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formGroup, 1));
		if (navigationListGroup != null) navigationListGroup.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formGroup, 128));
		if (selectionGroup != null) selectionGroup.setSelection(Boolean.valueOf(formGroup.selectionGroup));
		if (tableOfParentSession != null) tableOfParentSession.setText(formGroup.parentTable);
	}

	/**
	 * Gets the group alignment description
	 * @param groupAlignment
	 * @return String
	 */
	public static String getAlignmentDescription(final String groupAlignment) {
		// Integer.valueOf throws NumberFormatException for a null or non-numeric alignment, and
		// the exception propagates to callers such as updateTabContent.
		final int alignment = Integer.valueOf(groupAlignment);
		// Exactly 1 means dependent and any negative value means default; every other value,
		// including 0, means independent, so "-3" yields Default and "3" yields Independent.
		if (alignment == 1) {
			return DEPENDENT_ON_OTHER_GROUPS;
		} else if (alignment < 0) {
			return DEFAULT;
		}
		return INDEPENDENT;
	}

	/**
	 * Gives other classes direct access to the label code widget.
	 */
	public Text getLabelCode() {
		return labelCode;
	}

	@Override
	public Control getControl(int problemIndex) {
		Control returnValue = null;
		// Maps a problem index to the control tied to that problem; indices outside 0 to 4 give
		// null, and indices 2 to 4 also give null when that option widget was not created for this
		// session kind.
		switch (problemIndex) {
		case 0:
			returnValue = labelCode;
			break;
		case 1:
			returnValue = noOfSubgroups;
			break;
		case 2:
			returnValue = tableOfParentSession;
			break;
		case 3:
			returnValue = repeatingGroup;
			break;
		case 4:
			returnValue = selectionGroup;
			break;
		}
		return returnValue;
	}

	/**
	 * Runs after each radio and checkbox change and recomputes editability from the selected group
	 * and the current widget states, using groupContainsFields from the superclass.
	 */
	@Override
	public void handleEnabling() {
		/** Check if the selected Group contains children or siblings that contain fields. */
		boolean containsFields = groupContainsFields((FormGroup) formDefinition.getSelection(), false);
		
		/** The alignment can only be set if the group or one of its children contains fields. */
		if (groupAlignmentDefault != null)
			groupAlignmentDefault.setEnabled(containsFields);

		if (groupAlignmentDependent != null)
			groupAlignmentDependent.setEnabled(containsFields);

		if (groupAlignmentIndependent != null)
			groupAlignmentIndependent.setEnabled(containsFields);

		/** The Table of Parent Session can only be edited if Selection Group is selected. */
		if (tableOfParentSession != null)
			tableOfParentSession.setEnabled(selectionGroup != null ? selectionGroup.getSelection() : false);
		
		/** The First checkbox on groupbox can only be edited if show groupbox is selected. */
		if (firstCheckboxOnGroupBox != null)
			firstCheckboxOnGroupBox.setEnabled(showGroupBox != null ? showGroupBox.getSelection() : false);
	}

	/*
	 * SECTION - ALIGNMENT
	 */
	private void createAlignmentSection() {
		// Expanded, titled section spanning all four columns of the page grid.
		Section alignmentSection = formDefinition.getToolkit().createSection(pageComposite, Section.EXPANDED | Section.TITLE_BAR);
		alignmentSection.setText("Alignment");
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 4;
		alignmentSection.setLayoutData(gd);
		setAlignmentSectionClient(alignmentSection);
	}

	/**
	 * The section client has its own two-column grid, and each alignment control spans both
	 * columns, so they stack vertically.
	 */
	private void setAlignmentSectionClient(Section alignmentSection) {
		// composite
		alignmentSectionClient = formDefinition.getToolkit().createComposite(alignmentSection);
		// layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		alignmentSectionClient.setLayout(layout);

		createGroupAlignment(alignmentSectionClient);
		createNextToOtherGroup(alignmentSectionClient);
		createNoOfSubgroups(alignmentSectionClient);

		// The composite is created with the section as parent and then registered as its client,
		// so the section shows and expands it.
		alignmentSection.setClient(alignmentSectionClient);
	}

	/*
	 * SECTION - ALIGNMENT - GROUP ALIGNMENT
	 */
	private void createGroupAlignment(Composite parent) {
		// Default
		groupAlignmentDefault = formDefinition.createRadioButton(parent, DEFAULT);
		groupAlignmentDefault.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		// SWT sends a selection event to the radio being deselected as well as to the one being
		// selected, so each radio listener acts only when its button is now selected.
		groupAlignmentDefault.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Every checkbox and radio listener leaves the model unchanged when modification
				// is not allowed, although the clicked widget still shows its new state.
				if (formDefinition.isAllowedToModifyTDE()) {
					final boolean selection = ((Button) e.getSource()).getSelection();
					if (selection) {
						FormGroup formGroup = (FormGroup) formDefinition.getSelection();
						// Default is stored as the negated group ID, so group "3" stores "-3",
						// which getAlignmentDescription reads back as Default; a non-numeric group
						// ID throws NumberFormatException here.
						formGroup.groupAlignment = String.valueOf(-Integer.valueOf(formGroup.groupID));
						// handle enabling
						handleEnabling();
					}
				}
			}
		});
		// Dependent
		groupAlignmentDependent = formDefinition.createRadioButton(parent, DEPENDENT_ON_OTHER_GROUPS);
		groupAlignmentDependent.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		groupAlignmentDependent.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final boolean selection = ((Button) e.getSource()).getSelection();
					if (selection) {
						FormGroup formGroup = (FormGroup) formDefinition.getSelection();
						// The fixed value 1 is what getAlignmentDescription maps to Dependent on
						// Other Groups.
						formGroup.groupAlignment = "1";
						// handle enabling
						handleEnabling();
					}
				}
			}
		});
		// Independent
		groupAlignmentIndependent = formDefinition.createRadioButton(parent, INDEPENDENT);
		groupAlignmentIndependent.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		groupAlignmentIndependent.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final boolean selection = ((Button) e.getSource()).getSelection();
					if (selection) {
						FormGroup formGroup = (FormGroup) formDefinition.getSelection();
						// Independent stores the group ID itself, so group "3" stores "3", which
						// reads back as Independent because it is neither 1 nor negative.
						formGroup.groupAlignment = formGroup.groupID;
						// handle enabling
						handleEnabling();
					}
				}
			}
		});
	}

	/*
	 * SECTION - ALIGNMENT - NEXT TO OTHER GROUP
	 */
	private void createNextToOtherGroup(Composite parent) {
		nextToOtherGroup = formDefinition.createCheckBox(parent, "Next to Other Group");
		nextToOtherGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		nextToOtherGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					// The parent group is found with getGroupByID and validated with the new
					// checkbox state before the model changes, so the validator gets the value as
					// an argument rather than from formGroup.
					boolean selected = ((Button) event.getSource()).getSelection();
					((ValidateController) formDefinition.getEditor().getTdeValidationFactory()).validateFormNextToOtherGroup(
							getGroupByID(formGroup.parentGroup), selected);
					formGroup.nextToOtherGroup = String.valueOf(selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - ALIGNMENT - NO OF SUBGROUPS
	 */
	private void createNoOfSubgroups(Composite parent) {
		// Uses the same focus pattern as the label code: the text is captured on focus gain and
		// written only if it differs on focus loss.
		noOfSubgroups = formDefinition.createTextBox(parent, "Subgroups next to each other",
				IFourglStudioDomain.DOMAIN_BYTE_DIGITS_BEFORE_DECIMAL);
		// handle event
		noOfSubgroups.addFocusListener(new FocusListener() {
			private String oldValue;

			@Override
			public void focusLost(FocusEvent e) {
				final String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					// No validation runs for the subgroup count; the text is stored as typed, and
					// only the details and tree item are refreshed.
					formGroup.nrSubGroups = value;
					formDefinition.updateFormFieldDetailsAndTreeItem(formGroup);
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}
		});
	}

	/*
	 * SECTION - OPTIONS
	 */
	private void createOptionsSection() {
		// Built like the alignment section; the local variable keeps the name alignmentSection,
		// but this section holds the options.
		Section alignmentSection = formDefinition.getToolkit().createSection(pageComposite, Section.EXPANDED | Section.TITLE_BAR);
		alignmentSection.setText("Options");
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 4;
		alignmentSection.setLayoutData(gd);
		setOptionsSectionClient(alignmentSection);
	}

	/**
	 * In the four-column grid, checkboxes spanning two columns pair up on one row, those spanning
	 * four take a whole row, and the parent table hyperlink, text box and Browse button share one
	 * row.
	 */
	private void setOptionsSectionClient(Section alignmentSection) {
		// composite
		optionsSectionClient = formDefinition.getToolkit().createComposite(alignmentSection);
		// layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		optionsSectionClient.setLayout(layout);

		// Creation order fixes grid placement; a create method whose conditions fail adds nothing,
		// so the following controls move up.
		createDetailsSession(optionsSectionClient);
		createOverviewSession(optionsSectionClient);
		createRepeatingGroup(optionsSectionClient);
		createButtonGroupOnDashBoard(optionsSectionClient);
		createShowGroupBox(optionsSectionClient);
		createFirstCheckboxOnGroupBox(optionsSectionClient);
		createSelectionGroup(optionsSectionClient);
		createTableOfParentSession(optionsSectionClient);
		createNavigationListGroup(optionsSectionClient);

		alignmentSection.setClient(optionsSectionClient);
	}

	/*
	 * SECTION - OPTIONS - DETAILS SESSION
	 */
	private void createDetailsSession(Composite parent) {
		// Details, overview and navigation list options exist only for maintain or display
		// sessions, while the selection group and parent table exist only for other sessions.
		if (!isMaintainOrDisplaySession()) {
			return;
		}
		
		detailsSession = formDefinition.createCheckBox(parent, "Details Session");
		detailsSession.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		detailsSession.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// Stored as "true" or "false", which updateTabContent reads back with
					// Boolean.valueOf.
					formGroup.detailsSession = String.valueOf(selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - OVERVIEW SESSION
	 */
	private void createOverviewSession(Composite parent) {
		if (!isMaintainOrDisplaySession()) {
			return;
		}

		overviewSession = formDefinition.createCheckBox(parent, "Overview Session");
		overviewSession.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		overviewSession.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					formGroup.overviewSession = String.valueOf(selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - REPEATING GROUP
	 */
	private void createRepeatingGroup(Composite parent) {
		// Spans the whole row because it has no partner checkbox.
		repeatingGroup = formDefinition.createCheckBox(parent, "Repeating Group");
		repeatingGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		repeatingGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// Stored before validateRepeating runs so the validator sees the new flag, and
					// refreshProblems then shows the outcome.
					formGroup.repeating = String.valueOf(selected);
					// handle enabling
					handleEnabling();
					// validation
					getValidateFormGroup().validateRepeating();
					formDefinition.refreshProblems();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - SHOW GROUP BOX
	 */
	private void createShowGroupBox(Composite parent) {
		showGroupBox = formDefinition.createCheckBox(parent, "Show Group Box");
		showGroupBox.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		showGroupBox.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// handleEnabling then enables firstCheckboxOnGroupBox only while this box is
					// checked.
					formGroup.showGroupBox = String.valueOf(selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - BUTTON GROUP ON DASHBOARD
	 */
	private void createButtonGroupOnDashBoard(Composite parent) {
		buttonGroupOnDashBoard = formDefinition.createCheckBox(parent, "Button Group on Dashboard");
		buttonGroupOnDashBoard.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		buttonGroupOnDashBoard.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// Writes the misc option flag with value 8, which updateTabContent reads back
					// for this checkbox.
					FormTDEUtil.setMiscOptionBytesAsBoolean(formGroup, 8, selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - FIRST CHECK BOX ON GROUP BOX
	 */
	private void createFirstCheckboxOnGroupBox(Composite parent) {
		firstCheckboxOnGroupBox = formDefinition.createCheckBox(parent, "First Checkbox on Group Box");
		firstCheckboxOnGroupBox.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		firstCheckboxOnGroupBox.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// Writes the flag with value 1; per handleEnabling this checkbox is editable
					// only while Show Group Box is checked.
					FormTDEUtil.setMiscOptionBytesAsBoolean(formGroup, 1, selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}
	
	/*
	 * SECTION - OPTIONS - NAVIGATION LIST GROUP
	 */
	private void createNavigationListGroup(Composite parent) {
		if (!isMaintainOrDisplaySession()) {
			return;
		}
		// The repository address of the editor's TDE must also report the navigation list
		// capability; otherwise no checkbox is created and the field stays null.
		if (!FourglStudioCapabilities.Capability.supportsNavigationListGroup.hasCapability(formDefinition.getEditor().getTDE().getDevelopmentTimeRepositoryAddress())) {
			return;
		}
		
		navigationListGroup = formDefinition.createCheckBox(parent, "Navigation List Group");
		navigationListGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		navigationListGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// Writes the flag with value 128, which updateTabContent reads back for this
					// checkbox.
					FormTDEUtil.setMiscOptionBytesAsBoolean(formGroup, 128, selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - SELECTION GROUP
	 */
	private void createSelectionGroup(Composite parent) {
		// The condition is the reverse of the details options: the selection group appears only
		// outside maintain and display sessions, and only when supportsSelectionGroup returns
		// true.
		if (isMaintainOrDisplaySession()) {
			return;
		}
		
		if (!supportsSelectionGroup()) {
			return;
		}
		
		selectionGroup = formDefinition.createCheckBox(parent, "Selection Group");
		selectionGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		
		selectionGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (formDefinition.isAllowedToModifyTDE()) {
					final FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) event.getSource()).getSelection();
					// handleEnabling then enables the parent table field only while this box is
					// checked.
					formGroup.selectionGroup = String.valueOf(selected);
					// handle enabling
					handleEnabling();
				}
			}
		});
	}

	/*
	 * SECTION - OPTIONS - TABLE OF PARENT SESSION
	 */
	private void createTableOfParentSession(Composite parent) {
		// Same two conditions as createSelectionGroup, so either both widgets exist or neither
		// does.
		if (isMaintainOrDisplaySession()) {
			return;
		}
		
		if (!supportsSelectionGroup()) {
			return;
		}
		
		tableOfParentSessionHyperLink = formDefinition.createHyperlink(parent, "Table of Parent Session:");

		tableOfParentSession = formDefinition.createTextBox(parent, null, IFourglStudioDomain.TABLE_CODE_ON_ENTRY);

		// layout
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		tableOfParentSession.setLayoutData(gd);
		// handle event
		tableOfParentSession.addFocusListener(new FocusListener() {
			private String oldValue;

			@Override
			public void focusLost(FocusEvent e) {
				if (tableOfParentSession.getText() != null) {
					final String newTableCode = ((Text) e.getSource()).getText();
					// Nothing happens unless the text differs from the value captured on focus
					// gain.
					if (!oldValue.equals(newTableCode)) {
						final FormGroup formGroup = (FormGroup) formDefinition.getSelection();

						// Validate only existence of the table from the form.
						if (null != ((ValidateController) formDefinition.getEditor().getTdeValidationFactory()).validateComponentExists(newTableCode,
								FourglStudioFileExtensions.ComponentFileType.Table, ProblemOrigin.TableName,
								String.format("Check the Table of Parent Selection of Form Group %s.", formGroup.groupID))) {
							// When the existence check returns non-null, the physical layout's
							// selection-group field is moved from the old table to the new one and
							// the grid is redrawn; this step needs oldValue, which is why it is
							// captured on focus gain.
							PhysicalFormLayout pfl = formDefinition.getTdeController().Form.PhysicalFormLayout;
							pfl.updateSelectionGroupField(formGroup, oldValue, newTableCode);
							formDefinition.getGrid().refresh();
						}
						// The parent table is stored whether or not the check above passed, and
						// before validateParentTable so that validation sees the new name.
						formGroup.parentTable = newTableCode;
						// Check new table name.
						getValidateFormGroup().validateParentTable();
						formDefinition.refreshProblems();
						formDefinition.updateFormFieldDetailsAndTreeItem(formGroup);
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}
		});
		// handle events - hyperlink
		tableOfParentSessionHyperLink.addHyperlinkListener(getTableHyperlinkListener());

		btnBrowseTable = formDefinition.createButton(parent, "Browse...");
		btnBrowseTable.addSelectionListener(getBrowseTableListener());
	}

	/*
	 * HYPERLINK LISTENER - TABLE
	 */
	private IHyperlinkListener getTableHyperlinkListener() {
		// Only linkActivated acts, as with the label hyperlink.
		IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// An empty table code names nothing to open, so the click is ignored.
				if (tableOfParentSession.getText().length() == 0) {
					return;
				}
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						final IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						// Unlike the label link, the table name is used as typed, without a
						// package prefix; a CoreException is caught and ignored, and nothing
						// opens.
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, tableOfParentSession.getText(),
								FourglStudioFileExtensions.ComponentFileType.Table, formDefinition.getProject(), false);
					} catch (CoreException ex) {
					}
				}
			}
		};
		return hll;
	}

	/*
	 * BUTTON LISTENER - TABLE
	 */
	private SelectionListener getBrowseTableListener() {
		// Guarded the same way as the label Browse button.
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					openBrowseTableDialog();
				}
			}
		};
		return sl;
	}

	/*
	 * DIALOG - TABLE
	 */
	private void openBrowseTableDialog() {
		// Lists components of the table item type in the editor's project, filtered by getPackage
		// and pre-searched with the current table text.
		BrowseComponentsDialog brwComponentDialog = new BrowseComponentsDialog(formDefinition.getProject(),
				FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
		brwComponentDialog.setErpPackage(getPackage());
		brwComponentDialog.setSearchPattern(tableOfParentSession.getText());
		
		if (brwComponentDialog.open() == Window.OK) {
			final List<String> selectedItem = brwComponentDialog.getReturnObject();
			if (selectedItem != null) {
				FormGroup formGroup = (FormGroup) formDefinition.getSelection();
				// The first selected item is stored unchanged as the parent table; this path runs
				// no existence check, layout update or parent table validation, only the details
				// and tree refresh.
				formGroup.parentTable = selectedItem.get(0).toString();
				formDefinition.updateFormFieldDetailsAndTreeItem(formGroup);
			}
		}
	}

	
}
