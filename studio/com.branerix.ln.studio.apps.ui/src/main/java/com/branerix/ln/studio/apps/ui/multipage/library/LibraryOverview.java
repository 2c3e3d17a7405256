/*
 * Builds an Eclipse Forms editor page for a library module, whose widgets are filled from the
 * DR_Module held by the page and write edits back to it. The page has general information and
 * keywords sections, a linked-libraries part and a license part. addParts creates every widget,
 * then initPage loads the module's values, then setProblemMarkers shows the editor's current
 * problems. Description and tools interface version are stored on focus loss, then validated, and
 * the problem messages are redrawn. Compile flags and search keys are stored on every keystroke,
 * and the library type is stored on selection.
 */
package com.branerix.ln.studio.apps.ui.multipage.library;

import com.branerix.ln.studio.apps.core.validation.ValidateLibrary;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.LibrarySection;
import com.branerix.ln.studio.apps.ui.multipage.LicenseSection;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public class LibraryOverview extends AbstractComponentFormPage {

	// sections and section labels
	private static final String TITLE = "Library";
	private static final String TITLE_GEN = "General Information";
	private static final String TITLE_KWD = "Keywords";
	private static final String TITLE_HPL = "Library:";
	/**
	 * Prefix for the messages logged when building a widget fails.
	 */
	private static final String CLASS_NAME = "OverviewPage";
	private static final String LABEL_TIV = "Tools Interface Version:";
	private static final String LABEL_CF = "Compile Flags:";
	/**
	 * A key number and a colon are appended, so key 2 gets the label "Search Key 2:".
	 */
	private static final String LABEL_SKEY = "Search Key ";
	private static final String LABEL_TYPE = "Library Type:";
	private static final String LABEL_DESCR = "Description:";

	// text boxes
	private FormText frmLibraryName;
	private Text txtDescription;
	private Text txtSearchKey1;
	private Text txtSearchKey2;
	private Text txtSearchKey3;
	private Text txtCompileFlags;
	private Text txtTIV;

	// messages
	private FormText keywordSectionMessage;
	private FormText overviewSectionMessage;

	// sections
	private LibrarySection librarySection;
	private LicenseSection licenseSection;

	// dropdown list of types
	private CCombo lstSourceType; 

	// the underlying component
	private DR_Module tdeModule = (DR_Module) super.getTDE();

	public LibraryOverview(final FormEditor editor, final String id,
			final String title) {
		// The tdeModule field initializer runs after this super call returns, so getTDE is read
		// once the base page is constructed.
		super(editor, id, title);
	}

	@Override
	protected void addParts(final Composite parent,
			final IManagedForm managedForm) {
		// The form and toolkit go into the base fields first, because every create method below
		// builds its widgets through this.toolkit.
		super.form = managedForm.getForm();
		super.toolkit = managedForm.getToolkit();
		super.form.setText(this.TITLE);
		// The four parts are added to the form body in this order, which fixes their order among
		// the body's children.
		createOverviewSection(form.getBody());
		createKeywordsSection(form.getBody());
		createLibrariesSection(form.getBody());
		createLicenseSection(form.getBody());

		// Runs only after all parts exist: initPage fills what was built, and setProblemMarkers
		// dereferences librarySection without a null check.
		this.initPage();
		this.setProblemMarkers(this.getEditor().getProblems());

	}

	/**
	 * 
	 * populate componentGUI widgets with data from the TDE
	 * 
	 */
	private void initPage() {
		// Modify listeners are switched off while values are loaded into the widgets and switched
		// back on at the end.
		this.setEnabledModifyListeners(false);

		// Each widget is null-checked because its create method can fail, log the exception and
		// leave the field unset.
		if (this.txtDescription != null) {
			this.txtDescription.setText(this.tdeModule.getDescription());
		}
		if (this.txtSearchKey1 != null) {
			this.txtSearchKey1.setText(this.tdeModule.getSearchKey1());
		}
		if (this.txtSearchKey2 != null) {
			this.txtSearchKey2.setText(this.tdeModule.getSearchKey2());
		}
		if (this.txtSearchKey3 != null) {
			this.txtSearchKey3.setText(this.tdeModule.getSearchKey3());
		}
		if (this.txtCompileFlags != null) {
			this.txtCompileFlags.setText(this.tdeModule.getCompileFlags());
		}
		if (this.txtTIV != null) {
			this.txtTIV.setText(this.tdeModule.getToolsInterfaceVersion());
		}
		if (this.lstSourceType != null) {
			// The combo's item list is rebuilt from the allowed type values on every call, and
			// then the module's current type name is shown as its text.
			final ArrayList<String> allowedTypes = DR_Module
					.getAllowedLibraryTypeValues();
			final String[] allowedArray = new String[allowedTypes.size()];
			allowedTypes.toArray(allowedArray);
			this.lstSourceType.setItems(allowedArray);
			this.lstSourceType.setText(this.tdeModule.Source
					.getLibraryTypeName());
		}
		if (this.licenseSection != null) {
			this.licenseSection.setDefaults();
		}

		// Guarantees a non-null relationship list before it is handed to the library section.
		this.setModuleRelationship();

		if (this.librarySection != null) {
			this.librarySection
					.setModuleRelationships(this.tdeModule.ModuleRelationship);
			this.librarySection.addLibraries();
		}
		this.setEnabledModifyListeners(true);
	}

	/**
	 * The three section messages are cleared first, so problems that no longer exist stop showing.
	 * After that, each problem writes into the message chosen by its origin.
	 */
	public void setProblemMarkers(final List<Problem> problems) {
		setErrorMessage(this.keywordSectionMessage, null);
		setErrorMessage(this.overviewSectionMessage, null);
		setErrorMessage(this.librarySection.getLinkedLibrariesSectionMessage(),
				null);

		for (final Iterator<Problem> it = problems.listIterator(); it
				.hasNext();) {
			final Problem problem = it.next();
			final String problemText = problem.getProblemText();

			// LibraryName, LibraryDesc and TIV produce errors in the overview message, and
			// ComponentSource produces a warning there. ModuleRel marks the linked-libraries
			// message and a table row. Any other origin is ignored.
			switch (problem.getProblemOrigin()) {
			case LibraryName: {
				super.setErrorMessage(this.overviewSectionMessage, problemText);
				break;
			}
			case LibraryDesc: {
				super.setErrorMessage(this.overviewSectionMessage, problemText);
				break;
			}
			case ComponentSource: {
				super.setWarningMessage(this.overviewSectionMessage,
						problemText);
				break;
			}
			case ModuleRel: {
				// The problem's index is turned into a row position of the libraries tree by
				// getRelatedLineNumber, and that row gets the error icon.
				super.setErrorMessage(
						this.librarySection.getLinkedLibrariesSectionMessage(),
						problemText);
				// highlight the incorrect module relationship with error icon
				final TreeItem row = this.librarySection.getTblLibraries()
						.getItem(
								(this.librarySection.getRelatedLineNumber(problem
										.getProblemIndex())));
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			}
			case TIV: {
				super.setErrorMessage(this.overviewSectionMessage, problemText);
				break;
			}
			default: {
				break;
			}
			}
		}
		// Reflows the form because the messages just set can change the height of their sections.
		this.form.reflow(true);
	}

	private void createOverviewSection(Composite aComposite) {
		final Section section = this.toolkit.createSection(aComposite,
				Section.TITLE_BAR);
		{
			// FILL_BOTH with horizontal grab lets the section widen with the editor.
			final GridData gd = new GridData(GridData.FILL_BOTH);
			gd.grabExcessHorizontalSpace = true;
			section.setLayoutData(gd);
		}
		section.setText(this.TITLE_GEN);
		section.setClient(this.getOverviewSection(section));
	}

	private void createKeywordsSection(Composite aComposite) {
		final Section section = this.toolkit.createSection(aComposite,
				Section.TITLE_BAR);
		{
			final GridData gd = new GridData(GridData.FILL_BOTH);
			gd.grabExcessHorizontalSpace = true;
			section.setLayoutData(gd);
		}
		section.setText(this.TITLE_KWD);
		section.setClient(this.getKeywordsSection(section));
	}

	private void createLicenseSection(Composite aComposite) {
		this.licenseSection = new LicenseSection(aComposite, this.tdeModule,
				this);
	}

	/**
	 * Builds a two-column grid in which each entry adds a label followed by its widget. The
	 * message text is created first so it sits at the top.
	 */
	private Composite getOverviewSection(Section section) {
		final Composite sectionClient = this.toolkit
				.createComposite(section);
		{
			final GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			sectionClient.setLayout(layout);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.grabExcessHorizontalSpace = true;
			sectionClient.setLayoutData(gd);
		}
		this.overviewSectionMessage = super.createFormText(sectionClient);
		this.createNameEntry(sectionClient);
		this.createDescriptionEntry(sectionClient);
		this.createLibraryTypeEntry(sectionClient);
		this.createCompileFlagsEntry(sectionClient);
		this.createTIVEntry(sectionClient);
		this.toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/**
	 * Columns may differ in width, so the labels stay narrow and the search key boxes take the
	 * rest of the row.
	 */
	private Composite getKeywordsSection(Section section) {
		final Composite sectionClient = this.toolkit.createComposite(section);
		{
			final GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			layout.makeColumnsEqualWidth = false;
			sectionClient.setLayout(layout);
		}
		this.keywordSectionMessage = super.createFormText(sectionClient);
		this.txtSearchKey1 = this.createSearchKeyEntry(sectionClient, 1);
		this.txtSearchKey2 = this.createSearchKeyEntry(sectionClient, 2);
		this.txtSearchKey3 = this.createSearchKeyEntry(sectionClient, 3);
		this.toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/**
	 * The library name is shown as read-only form text, and no listener can write it back.
	 */
	private void createNameEntry(final Composite parent) {
		super.createLabel(parent, TITLE_HPL);
		this.frmLibraryName = super.createFormText(parent,
				this.tdeModule.getName());
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		this.frmLibraryName.setLayoutData(gd);
	}

	private void createDescriptionEntry(final Composite parent) {
		try {
			this.txtDescription = super.createTextBox(parent, LABEL_DESCR,
					IFourglStudioDomain.domainDescription);
			this.txtDescription.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(final FocusEvent e) {
					// The text is stored before validation, and then the editor's problem list is
					// read again so the result of validating this description is shown.
					LibraryOverview.this.tdeModule.setDescription(LibraryOverview.this.txtDescription
							.getText());
					((ValidateLibrary) getEditor().getTdeValidationFactory())
							.validateDescription(LibraryOverview.this.txtDescription
									.getText());
					LibraryOverview.this.setProblemMarkers(getEditor().getProblems());
				}

				@Override
				public void focusGained(final FocusEvent e) {
				}
			});
			final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.grabExcessHorizontalSpace = true;
			gd.verticalAlignment = SWT.CENTER;
			this.txtDescription.setLayoutData(gd);
		} catch (final Exception e) {
			// A failure is only logged. The page still opens without this widget, which initPage
			// tolerates through its null checks.
			FourglstudioUiPlugin.log(new Status(Status.ERROR,
					"com.branerix.ln.studio.apps.ui", Status.OK, CLASS_NAME + ": "
							+ e.getMessage(), e));
		}
	}

	private void createLibraryTypeEntry(final Composite parent) {
		try {
			this.lstSourceType = super.createComboBox(parent, LABEL_TYPE,
					FourglstudioEnums.ComboBoxType.LibraryType, SWT.READ_ONLY);
			// When the source type string equals "16", ignoring case, the combo is disabled and
			// gets no listener, so the type cannot be changed here.
			if (this.tdeModule.Source.sourceType.equalsIgnoreCase("16")) {
				this.lstSourceType.setEnabled(false);
			} else {
				this.lstSourceType.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent e) {
						if (isAllowedToModifyTDE()) {
							LibraryOverview.this.tdeModule.Source
									.setLibraryTypeName(LibraryOverview.this.lstSourceType
											.getText());
						} else {
							// When the module may not be modified, initPage reloads every widget
							// from the module, which undoes the selection just made.
							LibraryOverview.this.initPage();
						}
					}
				});
			}
			final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.grabExcessHorizontalSpace = true;
			gd.verticalAlignment = SWT.CENTER;
			this.lstSourceType.setLayoutData(gd);
		} catch (final Exception e) {
			FourglstudioUiPlugin.log(new Status(Status.ERROR,
					"com.branerix.ln.studio.apps.ui", Status.OK, CLASS_NAME + ": "
							+ e.getMessage(), e));
		}
	}

	/**
	 * The key argument picks the setter: 1, 2 or 3 map to setSearchKey1 to 3, and any other value
	 * adds a listener that stores nothing. Unlike the other entries, there is no try/catch here,
	 * so a failure reaches getKeywordsSection.
	 */
	private Text createSearchKeyEntry(final Composite parent, final int key) {
		final Text txtSearchKey = super.createTextBox(parent, LABEL_SKEY + key
				+ ":", IFourglStudioDomain.SearchKey);
		txtSearchKey.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				// Every modification writes the whole current text, so the module always matches
				// the box. Nothing is validated here.
				if (key == 1) {
					LibraryOverview.this.tdeModule
							.setSearchKey1(txtSearchKey.getText());
				}
				if (key == 2) {
					LibraryOverview.this.tdeModule
							.setSearchKey2(txtSearchKey.getText());
				}
				if (key == 3) {
					LibraryOverview.this.tdeModule
							.setSearchKey3(txtSearchKey.getText());
				}
			}
		});
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = SWT.CENTER;
		txtSearchKey.setLayoutData(gd);

		return txtSearchKey;
	}

	private void createCompileFlagsEntry(final Composite parent) {
		try {
			this.txtCompileFlags = super.createTextBox(parent, LABEL_CF,
					IFourglStudioDomain.compileFlags);
			// Compile flags are stored on each modification, with no validation and no refresh of
			// the problem markers.
			this.txtCompileFlags.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(final ModifyEvent e) {
					LibraryOverview.this.tdeModule
							.setCompileFlags(LibraryOverview.this.txtCompileFlags
									.getText());
				}
			});
			final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.grabExcessHorizontalSpace = true;
			gd.verticalAlignment = SWT.CENTER;
			this.txtCompileFlags.setLayoutData(gd);
		} catch (final Exception e) {
			FourglstudioUiPlugin.log(new Status(Status.ERROR,
					"com.branerix.ln.studio.apps.ui", Status.OK, CLASS_NAME + ": "
							+ e.getMessage(), e));
		}

	}

	private void createTIVEntry(final Composite parent) {
		try {
			this.txtTIV = super.createTextBox(parent, LABEL_TIV,
					IFourglStudioDomain.toolsInterfaceVersion);
			this.txtTIV.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(final FocusEvent e) {
					// validateTIV takes no argument and is called right after the module's value
					// is set. A CoreException from it is logged as a connection failure, and the
					// markers are refreshed in either case.
					LibraryOverview.this.tdeModule.setToolsInterfaceVersion(LibraryOverview.this.txtTIV
							.getText());
					try {
						((ValidateLibrary) getEditor()
								.getTdeValidationFactory()).validateTIV();
					} catch (final CoreException e1) {
						FourglstudioUiPlugin.logConnectionFailure(e1, true);
					}
					LibraryOverview.this.setProblemMarkers(getEditor().getProblems());
				}

				@Override
				public void focusGained(final FocusEvent e) {
				}
			});
			final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.grabExcessHorizontalSpace = true;
			gd.verticalAlignment = SWT.CENTER;
			this.txtTIV.setLayoutData(gd);
		} catch (final Exception e) {
			FourglstudioUiPlugin.log(new Status(Status.ERROR,
					"com.branerix.ln.studio.apps.ui", Status.OK, CLASS_NAME + ": "
							+ e.getMessage(), e));
		}
	}

	/**
	 * The relationship list is made non-null before the LibrarySection constructor receives it.
	 */
	private void createLibrariesSection(Composite aComposite) {
		this.setModuleRelationship();
		this.librarySection = new LibrarySection(aComposite,
				this.tdeModule.ModuleRelationship, this);
	}

	// make sure the module always has a (possibly empty) list of linked libraries
	private void setModuleRelationship() {
		// Only a missing list is replaced. An existing list, even an empty one, is left untouched.
		if (this.tdeModule.ModuleRelationship == null) {
			final List<ModuleRelationship> modRels = new ArrayList<ModuleRelationship>();
			this.tdeModule.setLinkedLibraries(modRels);
		}
	}

	@Override
	public void fileChanged() {
		// Reloads all widgets from the module when the underlying file changes, using the same
		// path as the first fill.
		this.initPage();
	}

	/**
	 * Selects the linked library of that name, as a where-used search of a library found it.
	 */
	public void focusLibrary(String libraryName) {
		// Does nothing if called before addParts has built the library section.
		if (this.librarySection != null) {
			this.librarySection.focusLibrary(libraryName);
		}
	}
}
