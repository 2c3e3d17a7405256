/*
 * Builds the editable overview page of a label editor. It has a general-information section, an
 * optional localization section, a grid of the label's variants in the project's primary language,
 * and a details panel for the selected variant. The in-memory DR_Label is the shared state: grid
 * row i maps to element i of getLabelVariants(primary code), and selectedVariant points into that
 * list. Callbacks from MovableItemGrid (select, add, remove, cell edits, focus loss, escape)
 * change the model, resync the details panel, re-run validation and ask the translation page to
 * refresh. init must run before addParts, because every grid path reads primaryLanguage; initPage,
 * which fileChanged also calls, rebuilds the grid and selection from the model.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

import com.branerix.ln.studio.apps.core.validation.ValidateLabel;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.LocalizationSection;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Direction;
import com.branerix.ln.studio.common.core.FourglstudioEnums.LabelContextType;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class OverviewPage extends AbstractComponentFormPage implements IHyperlinkListener, IMovableGridItemListener  {
	/**
	 * Column indexes in the variant grid: the context is column 0 and the description column 1.
	 * They serve both as TreeItem.setText indexes and as the gridColumn values the grid callbacks
	 * receive.
	 */
	private static final int VARIANT_CONTEXT = 0;
	private static final int VARIANT_DESCRIPTION = 1;
	/**
	 * Origin codes that come back through the grid callbacks. This page's own grid is set to
	 * origin 1; the code handles origins 2 and 3 as the translation page's primary and secondary
	 * lists.
	 */
	private static final int PRIMARY_VARIANTS_ORIGIN = 1;
	private static final int TRANSLATION_PRIMARY_VARIANTS_ORIGIN = 2;
	private static final int TRANSLATION_SECONDARY_VARIANTS_ORIGIN = 3;

	private static final String LABEL_DESCRIPTION = "Description:";
	private static final String LABEL_CONTEXT = "Context:";
 	private static final String LABEL_LENGTH = "Length:";
	private static final String LABEL_HEIGHT = "Height:";
	private static final String LABEL_EXPIRED = "Expired";
	private static final String LABEL_SEARCH_ARGUMENT = "Search Argument:";	
	
	public static final String PAGE_ID = "overview";
	public static final String TAB_NAME = "O&verview";	
	private static final String FORM_TITLE = "Label";  
	/**
	 * Upper limits for the variant description field, applied in setDescriptionFieldLength. The
	 * enumerate limit can be raised there to fit a longer stored text.
	 */
	private static final int DESC_LENGTH_ENUM_CONTEXT = 40;
	private static final int DESC_LENGTH_OTHER_CONTEXT = 70;
	

	
	private FormText txtLabel;
	private FormText txtDescription;

	private FormText txtContextType;
	/**
	 * The only editable detail field. Length and height are made read-only in their create methods
	 * and are reread from the variant after each accepted description edit.
	 */
	public Text txtVariantDescription;
	protected Text txtVariantLength;
	protected Text txtVariantHeight;
	protected FormText txtSearchArgument;
	private Button chkExpired;

	protected FormText sectionVariantMessage;
	protected FormText sectionVariantDetailsMessage;

	/**
	 * The Tree inside migVariants. Its row order matches the primary-language variant list, which
	 * is why row indexes are used throughout to look up variants.
	 */
	private Tree treePrimaryVariants;

	private MovableItemGrid migVariants;
	
	// Note this page has to modify the in-memory tde, which is of class DR_Label
	protected DR_Label tdeLabel = (DR_Label) this.getTDE();
	/**
	 * Variant shown in the details panel, or null when nothing is selected. The getVariant*
	 * accessors then return "", "0" or false, so the fields show neutral values.
	 */
	protected LabelVariant selectedVariant = null;
	/**
	 * Must be non-null once parts are built. Only createPrimaryVariantsSection guards against
	 * null; the grid, selection and validation paths call getLanguageCode on it directly.
	 */
	protected ERPLanguage primaryLanguage;
	/**
	 * Stays null unless the repository reports the localization capability, so initPage checks it
	 * before refreshing.
	 */
	private LocalizationSection localizationSection;
	protected Section detailsSection;	
	
	
	public OverviewPage(FormEditor editor, String id, String title) {
		super(editor, id, title);		
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		super.init(site, input);
		// Every later read of the primary language goes through this field, so the form built in
		// addParts depends on init having run first.
		primaryLanguage = getProjectProperties().getPrimaryLanguage();
	}
	
	@Override
	protected void addParts(Composite parent, IManagedForm aManagedForm) {

		// Stores the managed form and toolkit in the inherited fields that all the create methods
		// below use as form and toolkit.
		this.setForm(aManagedForm.getForm());
		this.setToolkit(aManagedForm.getToolkit());

		aManagedForm.getForm().setText(FORM_TITLE);

		createGeneralInfoSection(form.getBody());
		
		// Builds the localization section only when the development-time repository reports the
		// capability; otherwise localizationSection stays null.
		if (FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress()))
		{
			createLocalizationSection(form.getBody());			
		} 
		
		// With showDetails true, the variants section does not span two columns, which leaves room
		// for the details section created next.
		createPrimaryVariantsSection(form.getBody(), true);
		createVariantDetailsSection(form.getBody());

		// Runs only after every section exists, because initPage writes into the grid and into all
		// the detail fields.
		initPage();

	}
	

	private void createGeneralInfoSection(Composite aComposite) {
		// The general section spans two columns so it sits above the variants and details
		// sections.
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		gd.horizontalSpan = 2;
		section.setLayoutData(gd);
		section.setText("General Information");
		section.setClient(getOverviewSection(section));
	}
	
	private Composite getOverviewSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);		
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		sectionClient.setLayoutData(gd);		
		createLabelField(sectionClient);
		createDescriptionField(sectionClient);			
		section.setClient(sectionClient);
		return sectionClient;
	}

	
	private void createLabelField(Composite aComposite) {
		super.createLabel(aComposite, "Label:");
		// The label name is copied once from the model. initPage refreshes the description but
		// never this field.
		txtLabel = super.createFormText(aComposite, tdeLabel.getName());
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtLabel.setLayoutData(gd);
	}

	private void createDescriptionField(Composite aComposite) {
		super.createLabel(aComposite, LABEL_DESCRIPTION);
		// Starts empty. initPage fills it from the label description, and description edits or
		// variant removals update it when the model changes the label description.
		txtDescription = super.createFormText(aComposite, "");
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtDescription.setLayoutData(gd);
	}

	protected void createLocalizationSection(Composite aComposite) {
		localizationSection = new LocalizationSection(aComposite, this);	
	}	

	protected void createPrimaryVariantsSection(Composite aComposite, boolean showDetails) {
		// Stays empty when no primary language is set, so the title then reads "All Variants in ".
		String primaryLangDesc = "";
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		if (!showDetails) {
			gd.horizontalSpan = 2;
		}
		section.setLayoutData(gd);
		if (primaryLanguage != null) {
			primaryLangDesc = primaryLanguage.getLanguageDescription();
		}
		section.setText("All Variants in " + primaryLangDesc);
		section.setClient(getPrimaryVariantsSection(section));
	}

	protected Composite getPrimaryVariantsSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		// Message area above the grid. setProblemMarkers writes the summary of variant problems
		// here.
		sectionVariantMessage = super.createFormText(sectionClient);

		// Origin 1 tags callbacks from this grid, which is why the callbacks below switch on
		// PRIMARY_VARIANTS_ORIGIN. The grid gets a horizontal span of 1, style SWT.NONE and a
		// description size of 300.
		migVariants = createVariants(sectionClient, primaryLanguage.getLanguageCode(), true, PRIMARY_VARIANTS_ORIGIN, 1, SWT.NONE, 300);
	
		section.setClient(sectionClient);
		// treePrimaryVariants is assigned inside createVariants, so this border setup must come
		// after that call.
		treePrimaryVariants.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}		
	
	/**
	 * Creates a MovableItemGrid that reports back to this page and adds the Context and
	 * Description columns. As a side effect it also assigns both migVariants and
	 * treePrimaryVariants, so any call replaces the page's current grid and tree.
	 */
	protected MovableItemGrid createVariants(Composite aComposite, String aLanguageCode, boolean aShowAdd, int aOrigin, int aHorSpan, int gridStyle, int descriptionSize)  {
		migVariants = new MovableItemGrid(true);
		migVariants.addMovableGridItemListener(this);
		migVariants.setToolkit(toolkit);
		migVariants.createGrid(aComposite, aShowAdd, false);
		migVariants.setOrigin(aOrigin);
		// A grid style of 8 changes the Context column's second argument from 1 to 2, the value
		// the Description column always gets.
		if (gridStyle == 8) {
			migVariants.addColumn("Context", 2, 150, 8, null);
		} else {
			migVariants.addColumn("Context", 1, 150, 8, null);			
		}
		migVariants.addColumn("Description", 2, descriptionSize, gridStyle, IFourglStudioDomain.LABEL_DESCRIPTION);
		treePrimaryVariants = migVariants.getGridMovableItems();
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		gd.horizontalSpan = aHorSpan;
		gd.verticalSpan = 3;
		gd.widthHint = 300;
		treePrimaryVariants.setLayoutData(gd);
		return migVariants;
	}

	/**
	 * Clears the tree and adds one row per primary-language variant in list order, which keeps row
	 * i equal to variant i for every later index lookup. A null tree is ignored.
	 */
	protected void addVariantsToList(Tree aVariantsList, String aLanguageCode) {
		if (aVariantsList == null) {
			return;
		}
		aVariantsList.removeAll();
		Iterator<LabelVariant> iter = tdeLabel.getLabelVariants(aLanguageCode).iterator();
		while (iter.hasNext()) {
			LabelVariant variant = iter.next();
			TreeItem columnItem = new TreeItem(aVariantsList, SWT.NONE);
			// Shows the display name of the context rather than the stored index. An index that
			// matches no LabelContextType shows as an empty cell.
			columnItem.setText(VARIANT_CONTEXT, getContextName(variant.getContext()));
			columnItem.setText(VARIANT_DESCRIPTION, variant.getDescription());
			// Each rebuild gives every row a new font through setFontData, italic for expired
			// variants.
			setFontData(variant, columnItem);
		}
	}
	
	protected void createVariantDetailsSection(Composite aComposite) {
		detailsSection = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		detailsSection.setLayoutData(gd);
		detailsSection.setText("Variant Properties");
		detailsSection.setClient(getVariantDetailsSection(detailsSection));
	}
		
	private Composite getVariantDetailsSection(Section section) {
		
		Composite sectionClient = toolkit.createComposite(section);		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		sectionClient.setLayoutData(gd);		
		// Message area for the details panel. setProblemMarkers puts LabelDesc problem text here.
		sectionVariantDetailsMessage = super.createFormText(sectionClient);
		createContextField(sectionClient);
		createVariantDescriptionField(sectionClient);
		createLengthField(sectionClient);
		createHeightField(sectionClient);
		createSearchArgumentField(sectionClient);
		// Creation order sets the row order in the two-column layout: each caption is followed by
		// its field, and the checkbox spans both columns.
		createExpiredField(sectionClient);

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createContextField(Composite aComposite) {
		super.createLabel(aComposite, LABEL_CONTEXT);
		// The caption text is only the initial content; setVariantDetailFields replaces it with
		// the selected variant's context name.
		txtContextType = super.createFormText(aComposite, LABEL_CONTEXT);
		GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
		txtContextType.setLayoutData(gd);
	}

	public String getContext() {
		if (selectedVariant != null) {
			return getContextName(selectedVariant.getContext());
		} else {
			return "";
		}
	}
	
	/**
	 * Maps a stored context index to its display description by scanning LabelContextType without
	 * regard to case. It returns "" when nothing matches, including for a null argument, because
	 * equalsIgnoreCase(null) is false.
	 */
	protected String getContextName(String aContext) {
		String contextName = "";
		for (LabelContextType type : LabelContextType.values()) {
			if (type.getIndex().equalsIgnoreCase(aContext)) {
				contextName = type.getItemDescription();
				break;
			}
		}
		return contextName;
	}
	
	private void createVariantDescriptionField(Composite aComposite) {
		// createTextBox ties the field to the label-description domain, as the length and height
		// fields are tied to their own domains.
		txtVariantDescription = super.createTextBox(aComposite, LABEL_DESCRIPTION, IFourglStudioDomain.LABEL_DESCRIPTION);
		// The variant takes the text as it is typed, as the message and question descriptions do,
		// so a save while the field still has the focus keeps it.
		txtVariantDescription.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				doUpdateDescription();
			}
		});
		// The modify listener only updates the model. On leaving the field, the grid row's context
		// and description cells are also rewritten from the model.
		txtVariantDescription.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				doUpdateDescription();
				updateGridItemDescription();
			}				
		});		
		// Uses whichever variant is selected while the page is being built; setVariantDetailFields
		// applies the limit again on each selection.
		setDescriptionFieldLength();		
		GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
		txtVariantDescription.setLayoutData(gd);
	}

	/**
	 * Pushes the field text into the selected variant, validates it and, when it is valid,
	 * refreshes the derived fields and the translation page. Comparing with the variant's current
	 * description skips all of this when they already match, for example right after
	 * setVariantDetailFields copied the description into the field.
	 */
	public void doUpdateDescription() {
		String formValue = txtVariantDescription.getText();
		String tdeValue = getVariantDescription();
		if (!formValue.equals(tdeValue)) { //make difference between user editing or validation code updating
			if (selectedVariant != null) {
				selectedVariant.setDescription(formValue);
				//validate the variant line to show errors as user write descriptions
				String messageDesc = getValidateLabel().validateVariantDescription(selectedVariant);
				// Redraws both message areas from the editor's current problem list and validates
				// all variants again.
				setProblemMarkers(getEditor().getProblems());
				if (messageDesc.equals("")) { //only update description and trace when there is no error in the other page.
					// When checkAndUpdateLabelDescWhenNeeded reports a change, the top-level
					// Description field takes the typed variant text rather than a reread of
					// tdeLabel.getDescription().
					if (tdeLabel.checkAndUpdateLabelDescWhenNeeded()) {
						txtDescription.setText(txtVariantDescription.getText(), false, false);
					}
					// Length, height and keyword are never edited directly, so they are read back
					// from the variant after setDescription.
					txtVariantLength.setText(selectedVariant.getLength());
					txtVariantHeight.setText(selectedVariant.getHeight());
					txtSearchArgument.setText(selectedVariant.getKeyword(), false, false);
					// The cast requires this page to be hosted in a LabelEditor. A null
					// translation page is skipped.
					TranslationPage translationPage = ((LabelEditor) getEditor()).getTranslationPage();
					if (translationPage != null) {
						translationPage.fileChanged(); //force trace and description to update in the Translation Page						
					}
				}
					
			}			
		}
	}
	
	/**
	 * Restyles the selected variant's grid row after its expired flag changes, then asks the
	 * translation page to do the same in its primary list. The cast requires getLabelVariants to
	 * return an ArrayList; any other List type throws ClassCastException.
	 */
	public void doUpdateExpiredFont() {
		ArrayList<LabelVariant> variants = (ArrayList<LabelVariant>) tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
		// try and find it using the in-memory model
		int index = variants.indexOf(selectedVariant);
		if (index >= 0) {
			TreeItem columnItem = treePrimaryVariants.getItem(index);
			setFontData(selectedVariant, columnItem);
		}
		TranslationPage translationPage = ((LabelEditor) getEditor()).getTranslationPage();
		if (translationPage != null) {
			translationPage.updateListItemFontPrimaryLanguage(selectedVariant);						
		}
	}
	
	/**
	 * Builds a new font from the item's first FontData, italic only for expired variants (SWT
	 * fonts have no portable strike-out, so italic marks them). SWT fonts are OS resources, so each font made here is disposed with the item; every call adds
	 * another font and listener until then.
	 */
	public void setFontData(LabelVariant labelVariant, TreeItem columnItem) {
		// Copies the first FontData of the row's current font, so repeated calls keep its face and
		// size and only toggle the italic bit. For example, SWT.BOLD becomes BOLD|ITALIC for an
		// expired variant and returns to BOLD when the variant is revived.
		FontData fontData = columnItem.getFont().getFontData()[0];
		if (labelVariant.isExpired()) {
			fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		} else {
			fontData.setStyle(fontData.getStyle() & ~SWT.ITALIC);
		}
		final Font font = new Font(columnItem.getDisplay(), fontData);
		columnItem.setFont(font);
		columnItem.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				font.dispose();
			}
		});
	}
	
	/**
	 * Rewrites the selected variant's grid row from the model. A variant that is not found (index
	 * -1) changes nothing.
	 */
	protected void updateGridItemDescription() {
		ArrayList<LabelVariant> variants = (ArrayList<LabelVariant>) tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
		// try and find it using the in-memory model
		int index = variants.indexOf(selectedVariant);
		if (index >= 0) {
			// we know the in-memory model is correct, so we can use the index to update the Context and Description in the grid
			treePrimaryVariants.getItem(index).setText(VARIANT_CONTEXT, getContext());
			treePrimaryVariants.getItem(index).setText(VARIANT_DESCRIPTION, selectedVariant.getDescription());
		}
	}
	
	public String getVariantDescription() {
		if (selectedVariant != null) {
			return selectedVariant.getDescription();
		} else {
			return "";
		}
		
	}

	private void createLengthField(Composite aComposite) {
		txtVariantLength = super.createTextBox(aComposite, LABEL_LENGTH, IFourglStudioDomain.LABEL_LENGTH);
		// Read-only: the value comes from the variant and is refreshed after each valid
		// description edit.
		txtVariantLength.setEditable(false);
		GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
		txtVariantLength.setLayoutData(gd);
	}

	/**
	 * "0" is the empty-selection default for both length and height, so the fields never show
	 * blank numbers.
	 */
	public String getVariantLength() {
		if (selectedVariant != null) {
			return selectedVariant.getLength();
		} else {
			return "0";
		}
	}
	
	private void createHeightField(Composite aComposite) {
		txtVariantHeight = super.createTextBox(aComposite, LABEL_HEIGHT, IFourglStudioDomain.LABEL_HEIGHT);
		txtVariantHeight.setEditable(false);
		GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
		txtVariantHeight.setLayoutData(gd);
	}

	public String getVariantHeight() {
		if (selectedVariant != null) {
			return selectedVariant.getHeight();
		} else {
			return "0";
		}
	}
	
	private void createExpiredField(Composite aComposite) {
		chkExpired = super.createCheckBox(aComposite, LABEL_EXPIRED);
		chkExpired.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// When the page may not modify the model, initPage reloads the checkbox and the
				// rest of the page from the unchanged model, which undoes the click.
				if (isAllowedToModifyTDE()) {
					setVariantExpired(chkExpired.getSelection());
					// The flag is set first because setFontData reads isExpired when it picks the
					// row style.
					doUpdateExpiredFont();		
				} else {
					initPage();
				}
			}
		});
		GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
		// The checkbox has no caption label of its own, so it spans both layout columns.
		gd.horizontalSpan = 2;
		chkExpired.setLayoutData(gd);
	}
	public boolean getVariantExpired() {
		if (selectedVariant != null) {
			return selectedVariant.isExpired();
		} else {
			return false;
		}
	}
	
	private void setVariantExpired(boolean selection) {
		if(selectedVariant != null) {
			selectedVariant.setIsExpired(selection);
		}
	}
	
	private void createSearchArgumentField(Composite aComposite) {
		super.createLabel(aComposite, LABEL_SEARCH_ARGUMENT);
		txtSearchArgument = super.createFormText(aComposite, "");
		GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
		txtSearchArgument.setLayoutData(gd);
	}

	public String getVariantSearchArgument() {
		if (selectedVariant != null) {
			return selectedVariant.getKeyword();
		} else {
			return "";
		}
	}

	/**
	 * Copies the selected variant, or the empty defaults, into every detail field while modify
	 * listeners are switched off. Callers must set selectedVariant first. If the description
	 * listener still fires, doUpdateDescription finds the field equal to the variant and does
	 * nothing.
	 */
	protected void setVariantDetailFields() {
		setEnabledModifyListeners(false);		
		txtContextType.setText(getContext(), false, false);
		// the previous variant's lower limit would cut the new text
		txtVariantDescription.setTextLimit(DESC_LENGTH_OTHER_CONTEXT);
		txtVariantDescription.setText(getVariantDescription());
		// The limit is applied after the text. For an enumerate variant with a stored 52-character
		// description, the 70 limit lets setText keep all 52 characters, and the limit then
		// becomes max(40, 52) = 52.
		setDescriptionFieldLength();
		txtVariantLength.setText(getVariantLength());
		txtVariantHeight.setText(getVariantHeight());
		txtSearchArgument.setText(getVariantSearchArgument(), false, false);
		chkExpired.setSelection(getVariantExpired());
		// Runs after the checkbox selection is set, because it decides whether that checkbox may
		// be changed.
		setExpired();
		setEnabledModifyListeners(true);
	}

	@Override
	public void itemSelected(int origin) {
		if (migVariants.getSelectedItem() != null) {
			disableEnableCompositeChildren(detailsSection, true);
			// With several rows selected, only the first one drives the details panel.
			int index = treePrimaryVariants.indexOf(treePrimaryVariants.getSelection()[0]);
			if (index >= 0) {
				//access the in-memory model and not the spec file
				selectedVariant = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(index);
				//when an item is selected, we must make sure that the context is checked and filled correctly.
				getValidateLabel().validateVariantDescription(selectedVariant);	
				setProblemMarkers(getEditor().getProblems());
				setVariantDetailFields();			
			}
		} else {
			setEnabledModifyListeners(false);
			disableEnableCompositeChildren(detailsSection, false);
			setEnabledModifyListeners(true);
		}
	}

	@Override
	public boolean itemCanAdd(int origin) {
		if (!tdeLabel.hasVariantWithContext(LabelContextType.general) && !tdeLabel.hasVariantWithContext(LabelContextType.form_cmd) && !tdeLabel.hasVariantWithContext(LabelContextType.form_casc_menu)) {
			return false;
		}
		return true;
	}
	
	@Override
	public void itemAdd(int origin) {
		if (isAllowedToModifyTDE()) {
			String[] rowText = new String[] {};
			TreeItem row = new TreeItem(treePrimaryVariants, SWT.NONE, treePrimaryVariants.getItemCount());
			row.setText(rowText);			
			LabelVariant newVariant = tdeLabel.addVariant(primaryLanguage.getLanguageCode(), "", "");
			// getAllowedContextTypes returns display names, so the first one is turned back into
			// the stored index before it is set on the variant.
			newVariant.setContext(getLabelContextTypeIndex(getAllowedContextTypes().get(0)));
			newVariant.setIsExpired(false);
			TranslationPage translationPage = ((LabelEditor) getEditor()).getTranslationPage();
			if (translationPage != null) {
				translationPage.fileChanged();			
			}
			TreeItem trItem = treePrimaryVariants.getItem(treePrimaryVariants.getItemCount() - 1);
			trItem.setText(VARIANT_CONTEXT, getContextName(newVariant.getContext()));
			// Column 0 is the context column. afterInLineControlAdded then fills the in-line combo
			// with the allowed names.
			migVariants.addInLineControl(trItem, treePrimaryVariants.getItemCount() - 1, 0);			
		}
	}
	
	@Override
	public boolean itemCanRemove(int origin, TreeItem[] treeItems) {
		switch (origin) {
			case PRIMARY_VARIANTS_ORIGIN: { //this action is performed from the grid from the OverviewPage
				if (treePrimaryVariants == null) {
					return false;
				}
				//if no non-expired variant would remain after the removal then they can not be removed
				if (!hasNonExpiredVariants(treeItems)) { 
					return false;
				}
				//if the variants to be removed are all the variants present in the label then they can not be removed
				if (treePrimaryVariants.getItemCount() - treePrimaryVariants.getSelectionCount() == 0) {
					return false;
				}
				break;
			}
			case TRANSLATION_PRIMARY_VARIANTS_ORIGIN:{ //this action is performed from the grid from the TranslationPage
				// When in the primary list, nothing can be deleted from the list
				return false;
			}
			case TRANSLATION_SECONDARY_VARIANTS_ORIGIN:{ //this action is performed from the grid from the TranslationPage, 
				// Items from secondary list can be deleted, even if the secondary list is empty
				return true;
			}
			default: {
				break;
			}
		}
		return true;
	}
	
	/**
	 * Maps each selected row to its variant by row index, removes those variants from the list
	 * getLabelVariants returned, and reports whether any remaining variant is not expired. For
	 * example, with A active, B expired and C active, selecting A and C leaves only B, so the
	 * result is false.
	 */
	private boolean hasNonExpiredVariants(TreeItem[] selectedItems) {
		boolean hasNonExpiredVariants = false;
		List<LabelVariant> allVariants = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
		List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
		for (int i = 0; i < selectedItems.length; i++) {
			int index = treePrimaryVariants.indexOf(selectedItems[i]);
			LabelVariant toDelete = allVariants.get(index);
			variantsToDelete.add(toDelete);
		}
		//remove the selected variants so we can check then if there is any non-expired variant left in the list
		Iterator<LabelVariant> it = variantsToDelete.listIterator();
		while (it.hasNext()) {
			LabelVariant lv = it.next();
			allVariants.remove(lv);
		}
		Iterator<LabelVariant> itRemaining = allVariants.listIterator();
		// The loop stops at the first non-expired variant it finds.
		while (itRemaining.hasNext() && !hasNonExpiredVariants) {
			LabelVariant lv = itRemaining.next();
			if (!lv.isExpired()) {
				hasNonExpiredVariants = true;
			}
		}
		return hasNonExpiredVariants;
	}
	
	/**
	 * Keeps at least one active primary-language variant: an expired variant can always be
	 * revived. With two variants of which one is expired, the count is 1, so the active one cannot
	 * be expired. Without a selected primary-language variant, the checkbox state is left as it
	 * is.
	 */
	private void setExpired() {
        //if there is only one non-expired variant in the primary language, then it can not be modified to expired
		if (selectedVariant != null && selectedVariant.getLanguage().equals(primaryLanguage.getLanguageCode())) { //check only variants in primary languages
			int nonExpiredVariants = 0;
			
			if (!getVariantExpired()) {
				List<LabelVariant> allVariants = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
				// Loops over the tree's row count but reads the model list, which relies on both
				// having the same length.
				for (int i = 0; i < treePrimaryVariants.getItemCount(); i++) {
					LabelVariant toCompare = allVariants.get(i);
					if (!toCompare.isExpired()) {
						nonExpiredVariants++;
					}
				}
				if (nonExpiredVariants <= 1) { //this means the variant is not expired yet and is the only non-expired variant in the primary language
					chkExpired.setEnabled(false);
				} else {
					chkExpired.setEnabled(true);
				}
			} else {
				chkExpired.setEnabled(true);
			}
		}
	}
	
	@Override
	public void itemRemove(int origin, TreeItem[] items) {
		if (isAllowedToModifyTDE()) {
			List<LabelVariant> allVariants = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
			List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
			for (int i = 0; i < items.length; i++) {
				int index = treePrimaryVariants.indexOf(items[i]);
				LabelVariant toDelete = allVariants.get(index);
				variantsToDelete.add(toDelete);
			}
			tdeLabel.removeVariants(variantsToDelete);
			addVariantsToList(treePrimaryVariants, primaryLanguage.getLanguageCode());
			TranslationPage translationPage = ((LabelEditor) getEditor()).getTranslationPage();
			if (translationPage != null) {
				translationPage.fileChanged();
			}
			if (tdeLabel.checkAndUpdateLabelDescWhenNeeded()) {
				txtDescription.setText(tdeLabel.getDescription(), false, false);						
			}
			if (treePrimaryVariants.getItemCount() > 0) {
				TreeItem fc = treePrimaryVariants.getItem(0);
				TreeItem[] fcs = new TreeItem[] { fc };
				treePrimaryVariants.setSelection(fcs);
				int topIndex = treePrimaryVariants.indexOf(fc);
				//access the in-memory model and not the spec file
				selectedVariant = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(topIndex);
				// The details are filled before validation so that the problem markers shown next
				// belong to the newly selected variant.
				setVariantDetailFields();		
				//when an item is removed, validate the newly selected first variant
				getValidateLabel().validateVariantDescription(selectedVariant);
				setProblemMarkers(getEditor().getProblems());
			}			
		}
	}

	/**
	 * Clears the status-line message when the pointer leaves a hyperlink.
	 */
	public void linkExited(HyperlinkEvent e) {
		IStatusLineManager mng = getActionBars().getStatusLineManager();
		mng.setMessage(null);
	}

	@Override
	public void linkActivated(HyperlinkEvent e) {
	}

	@Override
	public void fileChanged() {
		initPage();
	}

	/**
	 * Both branches check txtVariantDescription for null, so this can run before the field exists.
	 * The context is compared here case-sensitively, unlike in getContextName.
	 */
	protected void setDescriptionFieldLength() {
		//descriptions of enumerate variants are limited to 40 characters, all others to 70
		if (selectedVariant != null && selectedVariant.context != null && selectedVariant.context.equals(LabelContextType.enumerate.getIndex()) && txtVariantDescription != null) {
			// a longer stored description is not cut: the limit would truncate the field's text
			txtVariantDescription.setTextLimit(Math.max(DESC_LENGTH_ENUM_CONTEXT, txtVariantDescription.getText().length()));
		} else if (txtVariantDescription != null) {
			txtVariantDescription.setTextLimit(DESC_LENGTH_OTHER_CONTEXT);
		}
	}
	
	/**
	 * Clears the details message, then shows the text of each LabelDesc problem; each one
	 * overwrites the one before, so the last stays. It then clears the grid message, validates all
	 * primary-language variants, flags the grid if the editor has problems, and reflows the form
	 * so the layout follows the messages.
	 */
	protected void setProblemMarkers(List<Problem> problems) {
		super.setErrorMessage(sectionVariantDetailsMessage, null);
		Iterator<Problem> it = problems.listIterator();
		while (it.hasNext()) {
			Problem problem = it.next();
			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			case LabelDesc: {
				super.setErrorMessage(sectionVariantDetailsMessage, problemText);
				break;
			}
			default: {
				break;
			}
			}
		}
		//check errors in other variants when changing another
		super.setErrorMessage(sectionVariantMessage, null);
		getValidateLabel().validateVariants(primaryLanguage);
		// Any problem in the editor's list sets this message, not only problems from the variant
		// validation.
		if ((getEditor().getProblems().size() > 0)) {
			super.setErrorMessage(sectionVariantMessage, "Problem(s) present in variants");
		}
		form.reflow(true);
	}
	

	/**
	 * The cast requires the editor's validation factory to be a ValidateLabel.
	 */
	protected ValidateLabel getValidateLabel() {
		return (ValidateLabel) getEditor().getTdeValidationFactory();
	}	

	/**
	 * Reloads the whole page from the model with listeners off: the label description,
	 * localizations, grid rows, then the selection and the details. The previous selection is
	 * found again by context and description because the rows are recreated; if nothing matches,
	 * no row is selected and the details show defaults.
	 */
	private void initPage() {
		setEnabledModifyListeners(false);
		
		if (txtDescription != null) {
			txtDescription.setText(tdeLabel.getDescription(), false, false);	
		}
		
		if (localizationSection != null) {
			localizationSection.addlocalizationsToList();
		}
		
		if (treePrimaryVariants != null) {
			//select the current item if not deleted
			int oldIndex = -1;
			// A prior selection (oldIndex >= 0) leads to a lookup by content below; without one,
			// the first row is selected.
			if (treePrimaryVariants.getSelectionCount() > 0) {
				oldIndex = treePrimaryVariants.indexOf(treePrimaryVariants.getSelection()[0]);
			}
			addVariantsToList(treePrimaryVariants, primaryLanguage.getLanguageCode());
			if (treePrimaryVariants.getItemCount() > 0) {
				if (oldIndex >= 0) {
					// use the in-memory model and not the spec file
					int newIndex = tdeLabel.findLabelVariant(primaryLanguage.getLanguageCode(), selectedVariant.getContext(), selectedVariant.getDescription());
					if (newIndex >= 0) {
						selectCurrentVariant(treePrimaryVariants, newIndex);
						//access the in-memory model and not the spec file
						selectedVariant = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(newIndex);
					} else {
						selectedVariant = null;
						treePrimaryVariants.deselectAll();
					}
				} else {
					//otherwise select the first variant.
					selectFirstVariant(treePrimaryVariants);
					//access the in-memory model and not the spec file
					selectedVariant = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(0);
				}
			} else {
				selectedVariant = null;
			}
		}
		// Runs even when the tree does not exist, so the detail fields and markers always reflect
		// selectedVariant.
		setVariantDetailFields();
		//check errors in other variants when changing another
		setProblemMarkers(getEditor().getProblems());
		setEnabledModifyListeners(true);
		
	}
	

	/**
	 * Select the current variant
	 * 
	 * @param aVariantList
	 *            the variant grid
	 * @param index
	 *            the index of the selected item
	 */
	public void selectCurrentVariant(Tree aVariantList, int index) {
		// An index outside the tree's item range leaves the selection unchanged.
		if (index >= 0 && index < aVariantList.getItems().length) {
			TreeItem fc = aVariantList.getItem(index);
			TreeItem[] fcs = new TreeItem[] { fc };
			aVariantList.setSelection(fcs);
		}
	}
	
	/**
	 * Select the first variant
	 * 
	 * @param aVariantsList
	 *            the variant grid
	 */
	public void selectFirstVariant(Tree aVariantsList) {
		// An empty tree leaves the selection unchanged.
		if (aVariantsList.getItemCount() > 0) {
			TreeItem fc = aVariantsList.getItem(0);
			TreeItem[] fcs = new TreeItem[] { fc };
			aVariantsList.setSelection(fcs);
		}
	}

	@Override
	public void itemMovedUp(int origin, TreeItem item) {

	}

	@Override
	public void itemMovedDown(int origin, TreeItem item) {

	}

	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch (origin) {
		case PRIMARY_VARIANTS_ORIGIN: {
		}
		case TRANSLATION_SECONDARY_VARIANTS_ORIGIN: {
			switch (gridColumn) {
				case VARIANT_DESCRIPTION: {
					txtVariantDescription.setText(item.getText(VARIANT_DESCRIPTION));
					doUpdateDescription();
					break;
				}
			}
			break;
		}
		}
	}


	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch (origin) {
		case PRIMARY_VARIANTS_ORIGIN: {
			switch (gridColumn) {
				case VARIANT_CONTEXT: {
					if (item.getText(VARIANT_CONTEXT).trim().equalsIgnoreCase("")) {
						List<LabelVariant> allVariants = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
						List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
						int index = treePrimaryVariants.indexOf(item);
						variantsToDelete.add(allVariants.get(index));
						tdeLabel.removeVariants(variantsToDelete);
						TranslationPage translationPage = ((LabelEditor) getEditor()).getTranslationPage();
						if (translationPage != null) {
							translationPage.fileChanged();
						}
						item.dispose();
					} else {
						selectedVariant.setContext(getLabelContextTypeIndex(item.getText(VARIANT_CONTEXT)));
						txtContextType.setText(getContext(), false, false);
						// Switching to enumerate lowers the limit to max(40, current text length);
						// any other context restores 70.
						setDescriptionFieldLength();
					}
					break;
				}
			}
			break;
		}
		}
	}
	
	/**
	 * Reverse of getContextName: maps a display description to its stored index without regard to
	 * case, returning "" when nothing matches.
	 */
	public String getLabelContextTypeIndex(String LabelContextName) {
		String labelContextTypeIndex = "";
		for (LabelContextType type : LabelContextType.values()) {
			if (type.getItemDescription().equalsIgnoreCase(LabelContextName)) {
				labelContextTypeIndex = type.getIndex();
				break;
			}
		}
		return labelContextTypeIndex;
	}
	
	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {

	}

	@Override
	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {

	}

	@Override
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {
		switch (origin) {
		case PRIMARY_VARIANTS_ORIGIN: {
			switch (gridColumn) {
			case VARIANT_CONTEXT: {
				CCombo combo = migVariants.getInLineComboBox();
				combo.setItems(getAllowedContextTypes().toArray(new String[0]));
				combo.setText(getContextName(tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(gridRow).getContext()));
				break;
			}
			}
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Returns display names. When the label has variants, the choices are the contexts already in
	 * use, in LabelContextType order; otherwise the model's getAllowedContextValues supplies them.
	 * This check uses getLabelVariants() with no language, unlike the rest of the page.
	 */
	protected List<String> getAllowedContextTypes() {
		if (!tdeLabel.getLabelVariants().isEmpty()) {
			//the label has variants, so offer the context types already in use
			List<String> contextTypes =  new ArrayList<String>();
			for(LabelContextType contextType: LabelContextType.values()) {
				if (tdeLabel.hasVariantWithContext(contextType)) {
					contextTypes.add(contextType.getItemDescription());
				}
			}
			return contextTypes;
		} else {
			return tdeLabel.getAllowedContextValues("", primaryLanguage.getLanguageCode(), "");
		}
	}

	@Override
	public boolean itemCanMove(int origin, TreeItem[] item, Direction direction) {
		// variants are not movable item (neither up nor down)
		return false;
	}

	@Override
	public void registerShortKeys(int origin) {

	}

	@Override
	public void unRegisterShortKeys(int origin) {
	}

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch (origin) {
			case PRIMARY_VARIANTS_ORIGIN: {
				if (treePrimaryVariants != null && item.getText(VARIANT_CONTEXT).trim().equalsIgnoreCase("") && item.getText(VARIANT_DESCRIPTION).trim().equalsIgnoreCase("")) {
					List<LabelVariant> allVariants = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
					List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
					int index = treePrimaryVariants.indexOf(item);
					variantsToDelete.add(allVariants.get(index));
					tdeLabel.removeVariants(variantsToDelete);
					TranslationPage translationPage = ((LabelEditor) getEditor()).getTranslationPage();
					if (translationPage != null) {
						translationPage.fileChanged();
					}
					item.dispose();
				}
				break;				
			}
			default: {
				break;				
			}
		}
	}

	@Override
	public void setUpDownControls() {
		//empty implementation
	}

	@Override
	public void executePaste(int origin, String clipboardData) {
		//empty implementation	
	}

	@Override
	public String getTdeAsString(int origin) {
		//empty implementation
		return null;
	}
	
}
