package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form page that shows a TDE's documentation attachments in tabs. The position of the selected tab
 * is used as the index into the TDE's Attachment list. With only one tab created, that tab always
 * reads and writes attachment 0.
 */
public class DocumentPage extends AbstractComponentFormPage {

	private final String TITLE = "Documentation";

	private GridLayout layout;
	private GridData gd;
	private CTabFolder tabFolder;

	private Text Releasetext;
	private Text TechTextBox;

	private final String DESC = "";
	private final String CLASS_NAME = "DocumentPageSection";

	private boolean createReleaseNotesTab;
	private boolean createTechDocTab;

	/**
	 * Id of the documentation page
	 */
	public static final String PAGE_ID = "DOC";
	/**
	 * Title of the documentation tab
	 */
	public static final String TAB_NAME = "Doc&umentation";

	/**
	 * Creates both tabs: Release Notes at position 0 (attachment 0) and Technical Documentation at
	 * position 1 (attachment 1).
	 */
	public DocumentPage(FormEditor editor, String id, String title) {
		super(editor, id, title);

		this.createReleaseNotesTab = true;
		this.createTechDocTab = true;
	}

	/**
	 * The flags choose which tabs exist. Tabs keep the order release notes, then technical
	 * documentation, so leaving one out shifts the other to attachment 0.
	 */
	public DocumentPage(FormEditor editor, String id, String title, boolean createReleaseNotesTab, boolean createTechDocTab) {
		super(editor, id, title);

		this.createReleaseNotesTab = createReleaseNotesTab;
		this.createTechDocTab = createTechDocTab;
	}

	/**
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage#addParts(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {

		// Runs before any widget is built, because every text box is filled from getTDE() during
		// creation.
		checkAndIfNeededReloadTDE();

		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());

		form.setText(TITLE);

		createDocumentationSection(form.getBody());

	}

	/**
	 * This method creates the section layout of the panel's document section.
	 * 
	 * @param aComposite
	 */
	private void createDocumentationSection(Composite aComposite) {

		Section section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setText(DESC);
		section.setClient(getDetailsSection(section));
	}

	/**
	 * This method creates the layout of the panel's document section including the tabfolders.
	 * 
	 * @return composite that contains the complete document layout of the section
	 */
	private Composite getDetailsSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		createTabFolder(sectionClient);

		if (this.createReleaseNotesTab) {
			CTabItem tabRelease = createTabItem("Release N&otes");
			Composite pageComposite = createReleaseTabContent();
			tabRelease.setControl(pageComposite);
		}

		if (this.createTechDocTab) {
			CTabItem tabTechnical = createTabItem("Technical &Documentation");
			Composite pageComposite = createTecnicalTabContent();
			tabTechnical.setControl(pageComposite);
		}

		tabFolder.setSelection(0);
		return sectionClient;
	}

	/**
	 * This method create a tabitem for the tab folder
	 * 
	 * @param name
	 * @return the created item that has just been created
	 */
	private CTabItem createTabItem(String name) {
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setText(name);
		return tabItem;
	}

	/**
	 * Creates the tabfolder that contains Release notes and Technical documentation
	 * 
	 * @param parent on with the tabfolder needs to be created
	 */
	private void createTabFolder(Composite parent) {
		Composite comp = toolkit.createComposite(parent);

		GridLayout gdLayout = new GridLayout();
		gdLayout.numColumns = 2;
		comp.setLayout(gdLayout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		comp.setLayoutData(gd);

		tabFolder = new CTabFolder(comp, SWT.TOP | SWT.FLAT);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		toolkit.adapt(tabFolder, true, true);
		tabFolder.setLayoutData(data);

		// The section toolbar colors must be initialized before TB_BG can be read from the color
		// registry.
		toolkit.getColors().initializeSectionToolBarColors();
		Color backgroundColor = toolkit.getColors().getColor(IFormColors.TB_BG);
		Color gradientColor = toolkit.getColors().getColor(IFormColors.TB_BG);
		// Three colors with stops at 50 and 100 percent, drawn vertically. The top half of a
		// selected tab is solid TB_BG, fading to the form background at the bottom.
		tabFolder.setSelectionBackground(new Color[] { backgroundColor, gradientColor, toolkit.getColors().getBackground() }, new int[] { 50, 100 }, true);

		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int index = tabFolder.getSelectionIndex();
				// Listeners are switched off while the box is refilled. Otherwise the programmatic
				// setText would be written back through StoreDocumentation, or rejected by the
				// verify listener when the TDE may not be modified.
				setEnabledModifyListeners(false);
				// Position 0 is taken to be the release notes box and any other position the
				// technical documentation box.
				if (index == 0) {
					Releasetext.setText(getDocumentation());
				} else {
					TechTextBox.setText(getDocumentation());
				}
				setEnabledModifyListeners(true);
			}
		});
		toolkit.paintBordersFor(parent);
	}

	/**
	 * Method that creates the Composite of the release notes tab folder and creates it's layout
	 * 
	 * @return composite that contains the complete release notes layout of the section
	 */
	private Composite createReleaseTabContent() {
		Composite pageComposite = toolkit.createComposite(tabFolder);

		layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		pageComposite.setLayout(layout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		pageComposite.setLayoutData(gd);

		createReleaseTextBox(pageComposite);
		Releasetext.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(pageComposite);

		return pageComposite;
	}

	/**
	 * This method creates the Composite of the technical documentation tab folder and creates it's layout
	 * 
	 * @return composite that contains the complete technical documentation layout of the section
	 */
	private Composite createTecnicalTabContent() {
		Composite pageComposite = toolkit.createComposite(tabFolder);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		pageComposite.setLayout(layout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		pageComposite.setLayoutData(gd);

		createTechTextBox(pageComposite);
		TechTextBox.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(pageComposite);

		return pageComposite;
	}

	/**
	 * This method creates the text box of the release notes tab folder.
	 * 
	 * @param parent of the text box
	 */
	private void createReleaseTextBox(Composite parent) {
		int styles = SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL; // style for making the text box multi lined
		// Filled from the attachment at the selected tab's position. While no tab is selected yet
		// this is attachment 0; the selection listener refills the box when its tab is chosen.
		Releasetext = toolkit.createText(parent, getDocumentation(), styles);
		Releasetext.setFont(org.eclipse.jface.resource.JFaceResources.getTextFont()); // set the font of the text box to
		// the default text font
		Releasetext.setData("FormWidgetFactory.drawBorder", "textBorder"); // draw a border on the text box
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true); // set the data of the text box
		data.heightHint = 200;
		Releasetext.setLayoutData(data);
		// The check only applies while listeners are enabled, so programmatic refills still go
		// through on a read-only TDE.
		Releasetext.addVerifyListener(new VerifyListener() { // edits are rejected when modifying the TDE is not allowed
			public void verifyText(VerifyEvent e) {
				if (isEnabledModifyListeners()) {
					if (!isAllowedToModifyTDE()) {
						e.doit = false;
					}
				}
			}
		});

		Releasetext.addModifyListener(new ModifyListener() { // when text is modified in the text box call the
			// StoreDocumentation method
			@Override
			public void modifyText(ModifyEvent e) {

				if (isEnabledModifyListeners()) {
					String tdeText = getDocumentation();
					// Model line breaks are turned into "\r\n" before comparing with the widget
					// text. A text that differs only in line endings is not stored again.
					tdeText = tdeText.replaceAll("\n", "\r\n");
					if (!Releasetext.getText().equals(tdeText)) {
						StoreDocumentation(Releasetext.getText());
					}
				}
			}
		});
		toolkit.paintBordersFor(parent);
	}

	/**
	 * This method creates the text box of the technical documentation tab folder.
	 * 
	 * @param parent of the text box
	 */
	private void createTechTextBox(Composite parent) {
		int styles = SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL;
		// Same rule as the release notes box: filled from the selected tab's attachment, or
		// attachment 0 while nothing is selected.
		TechTextBox = toolkit.createText(parent, getDocumentation(), styles);

		TechTextBox.setFont(org.eclipse.jface.resource.JFaceResources.getTextFont());

		TechTextBox.setData("FormWidgetFactory.drawBorder", "textBorder");

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 200;

		TechTextBox.setLayoutData(data);
		TechTextBox.addVerifyListener(new VerifyListener() { // edits are rejected when modifying the TDE is not allowed
			public void verifyText(VerifyEvent e) {
				if (isEnabledModifyListeners()) {
					if (!isAllowedToModifyTDE()) {
						e.doit = false;
					}
				}
			}
		});

		TechTextBox.addModifyListener(new ModifyListener() { // when text is modified call the StoreDocumentation()
			// method
			@Override
			public void modifyText(ModifyEvent e) {

				if (isEnabledModifyListeners()) {
					String tdeText = getDocumentation();
					// Same normalization as the release notes box: line-ending-only differences
					// are not stored.
					tdeText = tdeText.replaceAll("\n", "\r\n");
					if (!TechTextBox.getText().equals(tdeText)) {
						StoreDocumentation(TechTextBox.getText());
					}
				}
			}
		});

		toolkit.paintBordersFor(parent);
	}

	/**
	 * This method returns the documentation value of the current object within the Tab that is opened
	 * 
	 * @return String of the documentation
	 */
	private String getDocumentation() {

		try {
			int index = tabFolder.getSelectionIndex();
			// -1 means no tab is selected yet, as during widget creation before setSelection(0).
			if (index == -1) {
				index = 0;
			}

			String data = null;
			if (getTDE() instanceof DR_Module) {
				data = ((DR_Module) getTDE()).Attachment.get(index).contents;
			} else if (getTDE() instanceof DR_Report) {
				data = ((DR_Report) getTDE()).Attachment.get(index).contents;
			} else if (getTDE() instanceof DR_Table) {
				data = ((DR_Table) getTDE()).Attachment.get(index).contents;
			} else if (getTDE() instanceof DR_Controller) {
				data = ((DR_Controller) getTDE()).Attachment.get(index).contents;
			} else if (getTDE() instanceof DR_Label) {
				data = ((DR_Label) getTDE()).Attachment.get(index).contents;
			} else if (getTDE() instanceof DR_Menu) {
				data = ((DR_Menu) getTDE()).Attachment.get(index).contents;
			} else if (getTDE() instanceof DR_Domain) {
				data = ((DR_Domain) getTDE()).Attachment.get(index).contents;
			}

			if (data == null) {
				data = "";
			}
			return data;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));

			return "";
		}

	}

	/**
	 * This method stores an documentation type to the corresponding component.<br>
	 * Data can be a release note or technical documentation set in the object.
	 * 
	 * @param data that needs to be stored in the component
	 */
	private void StoreDocumentation(String data) {

		int index = tabFolder.getSelectionIndex();
		if (index == -1) {
			index = 0;
		}

		// An empty text is stored as null, and getDocumentation maps null back to "", so an
		// emptied box round-trips.
		if (data.equals("")) {
			data = null;
		}

		if (getTDE() instanceof DR_Module) {
			((DR_Module) getTDE()).Attachment.get(index).contents = data;
		} else if (getTDE() instanceof DR_Report) {
			((DR_Report) getTDE()).Attachment.get(index).contents = data;
		} else if (getTDE() instanceof DR_Table) {
			((DR_Table) getTDE()).Attachment.get(index).contents = data;
		} else if (getTDE() instanceof DR_Controller) {
			((DR_Controller) getTDE()).Attachment.get(index).contents = data;
		} else if (getTDE() instanceof DR_Label) {
			((DR_Label) getTDE()).Attachment.get(index).contents = data;
		} else if (getTDE() instanceof DR_Menu) {
			((DR_Menu) getTDE()).Attachment.get(index).contents = data;
		} else if (getTDE() instanceof DR_Domain) {
			((DR_Domain) getTDE()).Attachment.get(index).contents = data;
		}

	}

	/**
	 * This method get The object
	 * 
	 * @return tdeObject of a DR_Component
	 */
	public TDEProperties getTDEProperties() {
		return super.getTDE();
	}

	/**
	 * This method will be called when the file of the opened editortab is modified.
	 * 
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage#fileChanged()
	 */
	@Override
	public void fileChanged() {
		setEnabledModifyListeners(false);

		if (Releasetext != null) {
			Releasetext.setText(getDocumentation());
		}

		if (TechTextBox != null) {
			TechTextBox.setText(getDocumentation());
		}

		setEnabledModifyListeners(true);

	}

}
