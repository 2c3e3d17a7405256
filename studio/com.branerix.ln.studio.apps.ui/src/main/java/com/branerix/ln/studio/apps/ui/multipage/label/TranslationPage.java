package com.branerix.ln.studio.apps.ui.multipage.label;

import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Section;

/**
 ********************************************************************************************
 * @class description:            <pre>
 * This class represents the Translation Page of <code>MultiPageEditor</code>.
 * It inherits from <code>OverviewPage</code>.
 * The page allows the user to modify data related to the translations of the <code>ScreenLabel</code>
 * model of the edited TDE. The inherited functionality of the super class lets
 * the user to modify the variants for each translation of a <code>ScreenLabel</code> object.
 *
 * Especially related to Translation (in contrast to a reference) is the
 * <code>SecondaryLanguage</code> of the <code>ProjectProperties</code> object of
 * the edited TDE.
 *
 * This class contains two <code>MovableItemGrid</code> objects (AllPrimaryVariants and
 * AllSecondaryVariants). @see com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid
 * This class supplies with proper functionality implementation for these grids along with their
 * associated field elements.
 *
 * @see com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid
 *</pre>
 *******************************************************************************************/

public class TranslationPage extends OverviewPage 
{
	public static final String PAGE_ID = "translation";
	/**
	 * The '&' marks the mnemonic character of the tab text.
	 */
	public static final String TAB_NAME = "Trans&lation";
	private static final String FORM_TITLE = "Translation";
	
	/**
	 * Origin codes tell the shared grid callbacks which grid raised an event; the two values must
	 * differ.
	 */
	private static final int TRANSLATION_PRIMARY_VARIANTS_ORIGIN = 2;
	private static final int TRANSLATION_SECONDARY_VARIANTS_ORIGIN = 3;
	/**
	 * Column indices of the variant grids: context first, description second.
	 */
	private static final int VARIANT_CONTEXT = 0;
	private static final int VARIANT_DESCRIPTION = 1;

	private Tree treePrimaryVariants;
	private Button btnCopy;
	private Tree treeSecondaryVariants;
	private MovableItemGrid migPrimaryVariants;
	private MovableItemGrid migSecondaryVariants;
	private CCombo cmbSecondaryLanguage;
	private ArrayList<ERPLanguage> secondaryLanguages;
	private ERPLanguage selectedSecondaryLanguage;

	/**
	 * Constructs a Translation Page.
	 * @param editor This is a reference to the <code>MultiPageEditor</code> object 
	 * from which this object is created.
	 */
	public TranslationPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Obtains the secondary languages from the project properties of the TDE
	 * and selects the first one as the selectedSecondaryLanguage.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) {
		super.init(site, input);;
		ProjectProperties properties = getProjectProperties();
		secondaryLanguages = (ArrayList<ERPLanguage>)properties.getSecondaryLanguages();
		// Assumes the project has at least one secondary language; an empty list makes get(0)
		// throw here.
		selectedSecondaryLanguage = secondaryLanguages.get(0);
	}

	/**
	 * Prepares the details of the Translation page formComposite.
	 * Calls internal methods for creating the user interface elements. 
	 * @param parent	Parent Composite of this page.
	 * @param managedForm	This is the form assosiated with this page.
	 */
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) 
	{
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		managedForm.getForm().setText(FORM_TITLE);
		// The sections must exist before initPage runs, because initPage only fills the grids
		// whose MovableItemGrid fields are already non-null.
		createPrimaryVariantsSection(form.getBody(), false);
		createSecondaryVariantsSection(form.getBody());
		createVariantDetailsSection(form.getBody());
		initPage();
	}

	/**
	 * Create the primary variants section for the Translation page.
	 * @param section	This is the <code>Section</code> object for the composite 
	 * containing the object to be created.
	 * @return	Composite	The client composite of the section.
	 */
	@Override
	protected Composite getPrimaryVariantsSection(Section section) 
	{
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		migPrimaryVariants = this.createVariants(sectionClient, primaryLanguage.getLanguageCode(), false,
				TRANSLATION_PRIMARY_VARIANTS_ORIGIN, 1, 8, 600);
		treePrimaryVariants = migPrimaryVariants.getGridMovableItems();
		// Set this item as the client of the Section
		section.setClient(sectionClient);
		// paintBordersFor draws a text-style border around children carrying this data key, here
		// the tree.
		treePrimaryVariants.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * This method creates a <code>Section</code> for all the Secondary Variants.
	 * @param aComposite	Parent Composite of this page.
	 */
	private void createSecondaryVariantsSection(Composite aComposite) {		
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);
		section.setText("All Variants in Software Language");
		section.setClient(getSecondaryVariantsSection(section));
	}

	/**
	 * Creates the combo box for choosing the secondary language.
	 * @param aComposite	Parent Composite of the combo box.
	 */
	private void createSecondaryLanguageField(Composite aComposite) 
	{
		cmbSecondaryLanguage = super.createComboBox(aComposite, 
				"Software Language:", FourglstudioEnums.ComboBoxType.Dummy, 8);
		Iterator<ERPLanguage> iter = secondaryLanguages.iterator();
		while (iter.hasNext())
		{
			ERPLanguage language = iter.next();
			cmbSecondaryLanguage.add(language.getLanguageDescription());
		}
		cmbSecondaryLanguage.setText(selectedSecondaryLanguage.getLanguageDescription() + " ");
		cmbSecondaryLanguage.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				if (isAllowedToModifyTDE())
				{	
					// The combo items were added in the same order as secondaryLanguages, so the
					// combo selection index is also the index into that list.
					selectedSecondaryLanguage = secondaryLanguages.get(cmbSecondaryLanguage.getSelectionIndex());
					// Clearing the tree first makes initPage see no selection, so it selects the
					// first variant of the new language instead of searching it for the variant
					// selected under the previous language.
					treeSecondaryVariants.removeAll();
					initPage();
					enableDisableCopyButton();
				}
				else
				{
					// Without permission to modify, the selected language is kept and the page is
					// reloaded from the model.
					initPage();
					
				}
			}
		});
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbSecondaryLanguage.setLayoutData(gd);
	}

	/**
	 * This method initializes the UI objects that are the child widgets 
	 * of the secondary language variants section
	 * @return	Composite	The client composite of the section.
	 */
	private Composite getSecondaryVariantsSection(Section section)
	{
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		sectionVariantMessage = super.createFormText(sectionClient);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, false, false);
		gd.horizontalSpan = 3;
		sectionVariantMessage.setLayoutData(gd);
		// The combo spans two of the three section columns, above the grid.
		createSecondaryLanguageField(sectionClient);
		migSecondaryVariants = this.createVariants(sectionClient, selectedSecondaryLanguage.getLanguageCode(), 
				true, TRANSLATION_SECONDARY_VARIANTS_ORIGIN, 2, 0, 300);
		treeSecondaryVariants = migSecondaryVariants.getGridMovableItems();
		// Set this item as the client of the Section
		section.setClient(sectionClient);
		treeSecondaryVariants.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * Creates the variants <code>MovableItemGrid</code> object; the primary variants
	 * grid additionally gets a "Copy" button.
	 * @param aComposite	Parent Composite of this control.
	 * @param aLanguageCode	The selected language code.
	 * @param aShowAdd	<code>true</code> if "Add" button should be put on the dialog.
	 * @param aOrigin	<code>TRANSLATION_PRIMARY_VARIANTS_ORIGIN</code> or 
	 * <code>TRANSLATION_SECONDARY_VARIANTS_ORIGIN</code>.
	 * @param aNrColumns	The Number of columns for the grid.
	 * @param colStyle	The style for the column.
	 * @param colSize	The width for the column in pixels.
	 * @return MovableItemGrid	The <code>MovableItemGrid</code> containing the created list.
	  */
	@Override
	protected MovableItemGrid createVariants(Composite aComposite, String aLanguageCode, boolean aShowAdd, 
			int aOrigin, int aNrColumns, int colStyle, int colSize) {
		MovableItemGrid list = super.createVariants(aComposite, aLanguageCode, aShowAdd, aOrigin, aNrColumns, colStyle, colSize);

		if (aOrigin == TRANSLATION_PRIMARY_VARIANTS_ORIGIN)
		{
			btnCopy = toolkit.createButton(aComposite, "&Copy", 8);
			// Starts disabled. Only enableDisableCopyButton turns it on.
			btnCopy.setEnabled(false);
			btnCopy.addSelectionListener(new SelectionAdapter() 
			{
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					if (isAllowedToModifyTDE())
					{	
						copyVariantsToSecondaryLanguage();
						// Clearing the primary selection makes enableDisableCopyButton disable the
						// button again.
						treePrimaryVariants.deselectAll();
						enableDisableCopyButton();
					}
				}
			});
			GridData gd = new GridData(GridData.FILL, 0, false, false);
			btnCopy.setLayoutData(gd);
			list.addButton(btnCopy);
		}
		return list;
	}

	/**
	 * A single selection relies on the Copy button having been enabled through
	 * copyAllowed(selectedVariant). With several rows selected, each variant is checked again
	 * here. Each check runs against the model as changed by the earlier copies in the same loop.
	 */
	private void copyVariantsToSecondaryLanguage()
	{
		if (treePrimaryVariants.getSelectionCount() == 1)
		{	
			if (selectedVariant != null && selectedSecondaryLanguage != null)
				copyVariantToSecondaryLanguage(selectedVariant);
		}
		else if (treePrimaryVariants.getSelectionCount() > 1)
		{
			// get all the variants for primary language and filter the
			// selected field from the selection
			ArrayList<LabelVariant> primaryVariants = 
				(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
			
			for (int i = 0; i < treePrimaryVariants.getSelectionCount(); i++)
			{
				// Tree rows are assumed to be in the same order as the primary variant list, so a
				// row index is used directly as a list index.
				int index = treePrimaryVariants.indexOf(treePrimaryVariants.getSelection()[i]);
				LabelVariant selectedPriamryVariant = primaryVariants.get(index);
				if (copyAllowed(selectedPriamryVariant))
					copyVariantToSecondaryLanguage(selectedPriamryVariant);
			}
		}
		if (treePrimaryVariants.getSelectionCount() >= 1){
			// Copies are always appended, so the last secondary row is the most recently copied
			// variant, which copyVariantToSecondaryLanguage also left in selectedVariant.
			selectCurrentVariant(treeSecondaryVariants, treeSecondaryVariants.getItemCount() - 1);
			setVariantDetailFields();
		}
		
	}

	private void copyVariantToSecondaryLanguage(LabelVariant primaryVariant)
	{
		// selectedVariant is reassigned to the new copy before getContext() below reads it for the
		// context column.
		selectedVariant = tdeLabel.addVariant(selectedSecondaryLanguage.getLanguageCode(), primaryVariant.getContext(), 
				primaryVariant.getDescription());
		TreeItem columnItem = new TreeItem(treeSecondaryVariants, 0);
		columnItem.setText(VARIANT_CONTEXT, getContext());
		columnItem.setText(VARIANT_DESCRIPTION, selectedVariant.getDescription());
	}
	
	/**
	 * Updates the selected variant after a selection in one of the grids.
	 * @param origin	The grid in which the selection took place.
	 */
	@Override
	public void itemSelected(int origin) 
	{
		int indexSel = -1;
		switch (origin)
		{
		case TRANSLATION_PRIMARY_VARIANTS_ORIGIN:
		
			if (migPrimaryVariants.getSelectedItem() == null)
				return;
			indexSel = treePrimaryVariants.indexOf(treePrimaryVariants.getSelection()[0]);
			if (indexSel >= 0)
			{
				selectedVariant = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(indexSel);
				enableDisableCopyButton();
			}
			break;
		case TRANSLATION_SECONDARY_VARIANTS_ORIGIN:
			if (migSecondaryVariants.getSelectedItem() == null){
				// Modify listeners are switched off while the detail widgets are disabled and
				// switched back on afterwards, so disabling does not trigger their update
				// handlers.
				setEnabledModifyListeners(false);
				disableEnableCompositeChildren(detailsSection, false);
				setEnabledModifyListeners(true);
				this.getValidateLabel().validateVariantDescription(selectedVariant);
				this.setProblemMarkers(this.getEditor().getProblems());
				return;
			}
			disableEnableCompositeChildren(detailsSection, true);
			indexSel = treeSecondaryVariants.indexOf(treeSecondaryVariants.getSelection()[0]);
			if (indexSel >= 0)
			{
				selectedVariant = tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode()).get(indexSel);
			}
			break;
		}	
		// Only a selection in the secondary grid refreshes the detail fields and validation. A
		// primary selection only updates the Copy button.
		if (indexSel >= 0 && origin == TRANSLATION_SECONDARY_VARIANTS_ORIGIN)
		{
			this.getValidateLabel().validateVariantDescription(selectedVariant);
			this.setProblemMarkers(this.getEditor().getProblems());
			setVariantDetailFields();
		}
	}

	private void enableDisableCopyButton()
	{
		boolean enabled = false; 
		// if only one primary variant selected
		if (treePrimaryVariants.getSelectionCount() == 1)
		{
			enabled = copyAllowed(selectedVariant);
		}
		else if (treePrimaryVariants.getSelectionCount() > 1)
		{
			// get all the variants for primary
			ArrayList<LabelVariant> primaryVariants = 
				(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
			
			for (int i = 0; i < treePrimaryVariants.getSelectionCount(); i++)
			{
				int index = treePrimaryVariants.indexOf(treePrimaryVariants.getSelection()[i]);
				LabelVariant selectedPriamryVariant = primaryVariants.get(index);
				if (copyAllowed(selectedPriamryVariant))
				{
					enabled = true;
					break;
				}
			}
		}
		btnCopy.setEnabled(enabled);
	}

	/**
	 * A variant can be copied only if it is not expired, its context is allowed in the selected
	 * secondary language, and that language has no variant yet with the same context, length and
	 * height.
	 */
	private boolean copyAllowed(LabelVariant variant)
	{
		if (variant == null)
			return false;
		// filter out expired variants
		if (variant.isExpired())
			return false;
		// the context must be allowed in the secondary language, and the
		// secondary language must not already have a variant for this
		// context, length and height
		ArrayList<String> allowedContexts = tdeLabel.getAllowedContextValues(null, 
				selectedSecondaryLanguage.getLanguageCode(), variant.getContext());
		if (!allowedContexts.contains(this.getContextName(variant.getContext())))
			return false;
		else if (tdeLabel.variantSameContextLengthHeightExists(selectedSecondaryLanguage.getLanguageCode(),
				variant, variant.getLength(), variant.getHeight()))
			return false;
		
		return true;
	}
	
	/**
	 * Creates a default new LabelVariant in the secondary language and adds it to the secondary variants grid.
	 * @param origin	The grid from which the add was requested.
	 */
	@Override
	public void itemAdd(int origin) 
	{
		if (isAllowedToModifyTDE()) {
			treePrimaryVariants.deselectAll();
			String[] rowText = new String[0];
			// The new row is appended at the end and the new model variant is also appended, which
			// keeps row index and list index equal.
			TreeItem row = new TreeItem(treeSecondaryVariants, 0, treeSecondaryVariants.getItemCount());
			row.setText(rowText);
			LabelVariant newVariant = tdeLabel.addVariant(selectedSecondaryLanguage.getLanguageCode(), "", "");
			// The new variant gets the first allowed context type, so at least one allowed context
			// type is assumed.
			newVariant.setContext(getLabelContextTypeIndex(getAllowedContextTypes().get(0)));
			newVariant.setIsExpired(false);
			TreeItem trItem = treeSecondaryVariants.getItem(treeSecondaryVariants.getItemCount() - 1);
			trItem.setText(VARIANT_CONTEXT, this.getContextName(newVariant.getContext()));
			// Opens the inline editor on the context cell of the row just added.
			migSecondaryVariants.addInLineControl(trItem, treeSecondaryVariants.getItemCount() - 1, VARIANT_CONTEXT);
		}
	}

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch (origin) {
		case TRANSLATION_SECONDARY_VARIANTS_ORIGIN:
			if (treeSecondaryVariants != null && item.getText(VARIANT_CONTEXT).trim().equalsIgnoreCase("") && item.getText(VARIANT_DESCRIPTION).trim().equalsIgnoreCase(""))
			{
				List<LabelVariant> allVariants = tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode());
				List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
				// The row index is read before item.dispose() below, and the variant at that index
				// in the model list is removed with it.
				int index = treeSecondaryVariants.indexOf(item);
				variantsToDelete.add(allVariants.get(index));
				tdeLabel.removeVariants(variantsToDelete);
				selectedVariant = null;
				setVariantDetailFields();
				this.getValidateLabel().validateVariantDescription(selectedVariant);
				this.setProblemMarkers(this.getEditor().getProblems());
				item.dispose();
			}
			break;
		}
	}

	/**
	 * Removes the variants from the allVariants list of the TDE, calls setVariantDetailFields
	 * for cleaning up the variant detail fields and deletes the variant from the <code>Tree</code>.
	 */
	@Override
	public void itemRemove(int origin, TreeItem[] items) {
		// Get rid of the variant that is being removed from the allVariants in TDE var.
		if (isAllowedToModifyTDE()) 
		{
			List<LabelVariant> allVariants = tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode());
			List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
			// All indices are taken before removeVariants, while rows and model list still line
			// up. The tree is then rebuilt from the model.
			for (int i = 0; i < items.length; i++)
			{
				int index = treeSecondaryVariants.indexOf(items[i]);
				LabelVariant toDelete = allVariants.get(index);
				variantsToDelete.add(toDelete);
			}
			tdeLabel.removeVariants(variantsToDelete);
			addVariantsToList(treeSecondaryVariants, selectedSecondaryLanguage.getLanguageCode());
			selectedVariant = null;
			setVariantDetailFields();
			// When a primary row is still selected, selectedVariant points back to it so the Copy
			// button state matches that selection. Otherwise the first secondary row becomes
			// selected.
			if (treePrimaryVariants.getSelection().length > 0)
			{	
				int indexSel = treePrimaryVariants.indexOf(treePrimaryVariants.getSelection()[0]);
				if (indexSel >= 0)
				{
					selectedVariant = tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode()).get(indexSel);
					enableDisableCopyButton();
				}
			}
			else
			{
				if (treeSecondaryVariants.getItemCount() > 0)
				{
					TreeItem fc = treeSecondaryVariants.getItem(0);
					TreeItem[] fcs = new TreeItem[]{fc};
					treeSecondaryVariants.setSelection(fcs);
					int topIndex = treeSecondaryVariants.indexOf(fc);
					ArrayList<LabelVariant> variants = 
						(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode());
					if (variants.size() > 0)
						selectedVariant = variants.get(topIndex);
					else
						selectedVariant = null;
					setVariantDetailFields();
					this.getValidateLabel().validateVariantDescription(selectedVariant);
					this.setProblemMarkers(this.getEditor().getProblems());
				}
			}
		}
	}

	/**
	 * Applies the edited cell of the secondary variants grid when it loses focus.
	 * A row with an empty context is removed.
	 * @param origin	The grid in which the edit took place.
	 */
	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) 
	{
		switch (origin) 
		{
		case TRANSLATION_SECONDARY_VARIANTS_ORIGIN:
			switch (gridColumn)
			{
			case VARIANT_CONTEXT:
				// A context cell left empty deletes both the model variant and the row. Otherwise
				// the chosen context name is stored as an index on selectedVariant.
				if (item.getText(VARIANT_CONTEXT).trim().equalsIgnoreCase(""))
				{
					List<LabelVariant> allVariants = tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode());
					List<LabelVariant> variantsToDelete = new ArrayList<LabelVariant>();
					int index = treeSecondaryVariants.indexOf(item);
					variantsToDelete.add(allVariants.get(index));
					tdeLabel.removeVariants(variantsToDelete);
					item.dispose();
				}
				else
				{
					selectedVariant.setContext(getLabelContextTypeIndex(item.getText(VARIANT_CONTEXT)));
					setDescriptionFieldLength();
				}
				break;
			case VARIANT_DESCRIPTION:
				// An inline description edit is routed through the detail text field so it follows
				// the same validation path as an edit there.
				txtVariantDescription.setText(item.getText(VARIANT_DESCRIPTION));
				doUpdateDescription();
			}
			break;
		}
	}

	@Override
	public void doUpdateDescription()
	{
		String formValue = txtVariantDescription.getText();
		String tdeValue = getVariantDescription();
		// Writes only when the text differs from the model and a variant is selected. Length,
		// height and search argument are refreshed only when validation returns an empty message.
		if (!formValue.equals(tdeValue) && selectedVariant != null) {
			selectedVariant.setDescription(formValue);
			String messageDesc = this.getValidateLabel().validateVariantDescription(selectedVariant);
			setProblemMarkers(this.getEditor().getProblems());
			if(messageDesc.equals("")){
				txtVariantLength.setText(selectedVariant
						.getLength());
				txtVariantHeight.setText(selectedVariant
						.getHeight());
				txtSearchArgument.setText(selectedVariant
						.getKeyword(), false, false);
				
			}
		}
	}

	@Override
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn)
	{
		switch (origin)
		{
		case TRANSLATION_SECONDARY_VARIANTS_ORIGIN:
			switch (gridColumn)
			{
			case VARIANT_CONTEXT:
				CCombo combo = this.migSecondaryVariants.getInLineComboBox();
				combo.setItems(getAllowedContextTypes().toArray(new String[0]));
				// gridRow is used as the index into the secondary variant list, so the combo
				// starts on that variant's current context.
				combo.setText(this.getContextName(tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode()).get(gridRow).getContext()));
			}
			break;
		}
	}

	/**
	 * Updates the selected variant item of the secondary variants grid with the modifications
	 * done in the variant description.
	 */
	@Override
	protected void updateGridItemDescription() 
	{
		ArrayList<LabelVariant> variants =    
			(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode());
		int index = variants.indexOf(selectedVariant);
		if (index >= 0)
		{
			treeSecondaryVariants.getItem(index).setText(VARIANT_CONTEXT, getContext());
			treeSecondaryVariants.getItem(index).setText(VARIANT_DESCRIPTION, selectedVariant.getDescription());
		}
	}

	@Deprecated
	protected void updateListItemDescriptionPrimaryLanguage() 
	{
		ArrayList<LabelVariant> variants =    
			(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
		int index = variants.indexOf(selectedVariant);
		if (index >= 0)
		{
			treePrimaryVariants.getItem(index).setText(VARIANT_CONTEXT, getContext());
			treePrimaryVariants.getItem(index).setText(VARIANT_DESCRIPTION, selectedVariant.getDescription());
		}
	}


	/**
	 * Sets the Font data of the selected variant's item in the secondary variants grid.
	*/
	@Override
	public void doUpdateExpiredFont()
	{
		ArrayList<LabelVariant> variants =    
			(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode());
		int index = variants.indexOf(selectedVariant);
		if (index >= 0)
		{
			TreeItem columnItem = treeSecondaryVariants.getItem(index);
			this.setFontData(selectedVariant, columnItem);
		}
	}

	/**
	 * Sets the Font data of the given variant's item in the primary variants grid.
	 * @param aVariant	The variant whose item is updated.
	*/
	protected void updateListItemFontPrimaryLanguage(LabelVariant aVariant)
	{
		ArrayList<LabelVariant> variants =    
			(ArrayList<LabelVariant>)tdeLabel.getLabelVariants(primaryLanguage.getLanguageCode());
		int index = variants.indexOf(aVariant);
		// The tree is null until the primary section has been built, so calls made before that do
		// nothing.
		if (index >= 0 && treePrimaryVariants != null)
		{	
			TreeItem columnItem = treePrimaryVariants.getItem(index);
			this.setFontData(aVariant, columnItem);
		}
	}

	/**
	 * Resets the values of the left and right lists.
	 * */
	private void initPage() 
	{
		int newIndex;
		if (migPrimaryVariants != null)
		{	
			Tree primVariantsList = migPrimaryVariants.getGridMovableItems();
			addVariantsToList(primVariantsList, primaryLanguage.getLanguageCode());
			primVariantsList.deselectAll();
		}
		if (migSecondaryVariants != null)
		{	
			Tree secVariantsList = migSecondaryVariants.getGridMovableItems();
			int oldIndex = -1;
			if (secVariantsList.getSelectionCount() > 0)
				oldIndex = secVariantsList.indexOf(secVariantsList.getSelection()[0]);
			addVariantsToList(secVariantsList, selectedSecondaryLanguage.getLanguageCode());
			// With no rows, selectedVariant becomes null, and the detail fields and validation
			// below are reset from that.
			if (secVariantsList.getItemCount() > 0)
			{	
				// The previous selection is found again by context and description, because the
				// tree was just rebuilt. If it is no longer there, nothing stays selected.
				if (oldIndex >= 0)
				{
					newIndex = tdeLabel.findLabelVariant(selectedSecondaryLanguage.getLanguageCode(), 
							selectedVariant.getContext(), selectedVariant.getDescription());
					if (newIndex >= 0)
					{
						selectCurrentVariant(secVariantsList, newIndex);
						selectedVariant = tdeLabel.getLabelVariants(selectedSecondaryLanguage.getLanguageCode()).get(newIndex);
					}
					else
					{
						selectedVariant = null;
						secVariantsList.deselectAll();
					}
				}
				else
				{
					selectFirstVariant(secVariantsList);
					selectedVariant = tdeLabel.getLabelVariants(
							selectedSecondaryLanguage.getLanguageCode()).get(0);

				}
			}
			else
			{	
				selectedVariant = null;
			}	
			setVariantDetailFields();
			this.getValidateLabel().validateVariantDescription(selectedVariant);
			this.setProblemMarkers(this.getEditor().getProblems());
		}	
	}		

	/**
	 * Reloads the page after the underlying model of the TDE editor has changed.
	 */
	@Override
	public void fileChanged() 
	{
		initPage();
	}

	@Override
	protected void setProblemMarkers(List<Problem> problems) {
		// Both messages are cleared first. If several LabelDesc problems exist, the last one's
		// text is the one shown.
		super.setErrorMessage(sectionVariantDetailsMessage, null);
		for(Problem problem : problems){
			String problemText = problem.getProblemText();
			switch(problem.getProblemOrigin()){
			case LabelDesc:	
				super.setErrorMessage(sectionVariantDetailsMessage, problemText);
				break;
			default:
			}
		}
		super.setErrorMessage(sectionVariantMessage, null);
		// The variant-level message reflects the editor's problem list after validating the
		// selected secondary language, not the list passed in.
		this.getValidateLabel().validateVariants(selectedSecondaryLanguage);
		if(this.getEditor().getProblems().size() > 0)
			super.setErrorMessage(sectionVariantMessage, "Problem(s) present in variants");
		// Reflows so the form layout adjusts to message texts that appeared or disappeared.
		form.reflow(true);
		
	}
	
}
