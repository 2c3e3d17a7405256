package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Localization;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.Section;

/**
 * creates the localization section
 *
 */
public class LocalizationSection implements IMovableGridItemListener {

	// ///////////////
	// GRID CONSTANTS
	// ///////////////

	private static final int LOCALIZATION_ACTIVE = 0;
	/**
	 * Column indexes follow the order of the addColumn calls: "Active" is added first (0),
	 * "Localization" second (1). Reordering the columns means changing these values.
	 */
	private static final int LOCALIZATION_NAME = 1;

	// ///////////////
	// GRID ORIGINS
	// ///////////////

	private static final int LOCALIZATION_ORIGIN = 1;

	// ///////////////
	// GRIDS
	// ///////////////

	private MovableItemGrid migLocalizations;
	/**
	 * Set inside createLocalizations. getLocalizationSection uses it straight after that call
	 * returns.
	 */
	private Tree tblLocalizations;
	/**
	 * Replaced by readDefaultLocalization on every refresh and by the Set As Default button.
	 * setLocalizationFontData calls equals on it, so it must never be null.
	 */
	String defaultLocalization = "";

	// ///////////////////
	// SECTIONS
	// ///////////////////

	private AbstractComponentFormPage m_formPage;

	/**
	 * Create the localization section.
	 * 
	 * @param p_composite
	 *            The parent composite
	 * @param p_formPage
	 *            The component form page
	 */
	public LocalizationSection(Composite p_composite, AbstractComponentFormPage p_formPage) {
		// Must be assigned before the section is built, because every widget is created through
		// m_formPage.toolkit.
		m_formPage = p_formPage;
		createLocalizationSection(p_composite);
	}

	/**
	 * create the localization section
	 * 
	 * @param aComposite
	 *            parent composite
	 */
	private void createLocalizationSection(Composite aComposite) {

		Section section = m_formPage.toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);

		final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		section.setLayoutData(gd);
		section.setText("Localizations");
		section.setClient(getLocalizationSection(section));
	}

	/**
	 * @param section
	 *            parent section
	 * 
	 * @return created composite
	 */
	protected Composite getLocalizationSection(Section section) {
		final Composite sectionClient = m_formPage.toolkit.createComposite(section);
		final GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		// This call also fills tblLocalizations, which the border setting below depends on.
		migLocalizations = createLocalizations(sectionClient);

		section.setClient(sectionClient);

		// The border marker must be on the tree before paintBordersFor runs below. That call only
		// draws borders for children that carry this key.
		tblLocalizations.setData("FormWidgetFactory.drawBorder", "textBorder");

		m_formPage.toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * create control for localizations
	 * 
	 * @param aComposite
	 *            parent composite
	 * @return MovableItemGrid
	 */
	protected MovableItemGrid createLocalizations(Composite aComposite) {

		migLocalizations = new MovableItemGrid(true);
		migLocalizations.addMovableGridItemListener(this);
		migLocalizations.setToolkit(m_formPage.toolkit);
		migLocalizations.createGrid(aComposite, false, false); // create scrollable tree table
		// The origin is handed back in every listener callback. itemCellChanged only acts when the
		// origin is this value.
		migLocalizations.setOrigin(LocalizationSection.LOCALIZATION_ORIGIN);
		// cell type 3: static checkbox, cell type 2: non-editable text
		migLocalizations.addColumn("Active", 3, 50, 32, null);
		migLocalizations.addColumn("Localization", 2, 150, 16777224, null);

		tblLocalizations = migLocalizations.getGridMovableItems();
		final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		// The tree spans the rows taken by the three buttons, which stack in the third layout
		// column.
		gd.verticalSpan = 4;
		gd.widthHint = 300;
		tblLocalizations.setLayoutData(gd);

		// add vertical buttons
		// Select All Button
		final Button selectAll = m_formPage.toolkit.createButton(aComposite, "&Select All", SWT.PUSH);
		selectAll.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false));

		// Select All
		selectAll.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent a_e) {
				// Without modify rights the click does nothing, so neither the checkboxes nor the
				// model change.
				if (m_formPage.isAllowedToModifyTDE()) {
					setSelectedAll(true);
				}
			}
		});

		// Deselect All button
		final Button deselectAll = m_formPage.toolkit.createButton(aComposite, "&Deselect All", SWT.PUSH);
		deselectAll.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false));

		// Deselect All
		deselectAll.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent a_e) {
				// Same permission check as Select All. Deselecting also changes the model.
				if (m_formPage.isAllowedToModifyTDE()) {
					setSelectedAll(false);
				}
			}
		});

		// Set As Default button
		final Button setAsDefaultLocalization = m_formPage.toolkit.createButton(aComposite, "Se&t As Default", SWT.PUSH);
		setAsDefaultLocalization.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false));

		// Set as default localization
		setAsDefaultLocalization.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent a_e) {

				// Get selected Treeitem
				TreeItem[] selection = tblLocalizations.getSelection();
				// With nothing selected the stored default stays as it was.
				if (selection.length == 0) {
					return;
				}
				// Only the first selected row is used when several are selected.
				TreeItem item = selection[0];

				defaultLocalization = item.getText(LOCALIZATION_NAME);
				// Written to the project at once, not through the TDE model.
				saveDefaultLocalization();

				// Set Italic on the default localization
				for (int i = 0; i < tblLocalizations.getItemCount(); i++) {
					TreeItem rowItem = tblLocalizations.getItem(i);
					// Every row's data is a Localization, set when addlocalizationsToList builds
					// the rows. Every click creates a new Font per row; setLocalizationFontData
					// disposes the one it replaces.
					setLocalizationFontData((Localization) rowItem.getData(), rowItem);
				}

			}
		});

		return migLocalizations;
	}

	private void readDefaultLocalization() {
		defaultLocalization = Localization.getDefaultLocalization(m_formPage.getProject());
	}

	private void saveDefaultLocalization() {
		Localization.setDefaultLocalization(m_formPage.getProject(), defaultLocalization);
	}

	/**
	 * Set select all or deselect all for localizations
	 * 
	 * @param selected
	 *            true-select all; false-deselect all
	 */
	protected void setSelectedAll(boolean selected) {
		// Only application localizations change. Other rows keep their state, and their checkboxes
		// are disabled in setLocRowText.
		for (int i = 0; i < tblLocalizations.getItemCount(); i++) {
			final Localization appLocalization = ((Localization) tblLocalizations.getItem(i).getData());

			if (appLocalization.getIsApplicationLocalization()) {
				// The key is "EDITOR0", meaning the editor in column 0 (LOCALIZATION_ACTIVE).
				final TreeEditor oldEditor = (TreeEditor) tblLocalizations.getItem(i).getData(
						"EDITOR" + String.valueOf(0));

				// A row without an editor still gets its model flag updated below.
				if (oldEditor != null) {
					((Button) oldEditor.getEditor()).setSelection(selected);
				}
				appLocalization.setIsActive(selected);
			}
		}
	}

	/**
	 * add all the localizations defined for the component to localization table tree
	 */
	public void addlocalizationsToList() {

		TDEProperties tdeProp;
		List<Localization> localizations = null;

		// Called before the section exists, this does nothing.
		if (tblLocalizations == null) {
			return;
		}

		// Must run before the rows are built, because setLocalizationFontData italicizes the row
		// that matches this value.
		readDefaultLocalization();

		// Rebuilding the rows would otherwise be seen as user edits. Listeners are turned back on
		// at the end.
		m_formPage.setEnabledModifyListeners(false);

		// The checkbox controls are disposed first, then the items. Removing the items also frees
		// their fonts through the dispose listeners.
		migLocalizations.disposeAllCheckboxes();
		tblLocalizations.removeAll();

		tdeProp = m_formPage.getTDE();

		localizations = tdeProp.getLocalizations();

		// add localizations to tree table with checkbox
		if (localizations != null) {

			for (Localization localization : localizations) {
				// Each item is appended, so it is the last row. setLocRowText relies on this when
				// it uses getItemCount() - 1 as the row index.
				TreeItem entryItem = new TreeItem(tblLocalizations, 0);
				entryItem.setData(localization);
				setLocRowText(entryItem, localization);
				setLocalizationFontData(localization, entryItem);
			}
		}
		m_formPage.setEnabledModifyListeners(true);
	}

	/**
	 * sets text for localization tree table row
	 * 
	 * @param entryRow
	 *            Treeitem
	 * @param entryModel
	 *            Localization
	 */
	private void setLocRowText(TreeItem entryRow, Localization entryModel) {
		// The index is that of the row just appended, and the checkbox goes into the
		// LOCALIZATION_ACTIVE column.
		migLocalizations.addStaticControl(entryRow, tblLocalizations.getItemCount() - 1, LOCALIZATION_ACTIVE);
		// Only "true", in any letter case, shows as checked. Any other text shows unchecked.
		Boolean active = (entryModel.isActive.equalsIgnoreCase("true")) ? true : false;
		// Fetched right after addStaticControl for this row. Keep the two calls together.
		final Button button = migLocalizations.getStaticCheckBox();
		button.setSelection(active);
		entryRow.setText(LOCALIZATION_NAME, entryModel.localizationName);

		// Checkboxes for non-application localizations, and all checkboxes on a disabled page,
		// stay greyed out.
		if (!entryModel.getIsApplicationLocalization() || m_formPage.pageIsDisabled()) {
			migLocalizations.getStaticCheckBox().setEnabled(false);
		}

		button.addListener(SWT.MouseDown, new Listener() {

			@Override
			public void handleEvent(Event e) {
				if (!m_formPage.isAllowedToModifyTDE()) {
					// Setting doit to false cancels the mouse press, so the checkbox does not
					// toggle without modify rights.
					e.doit = false;
				}
			}
		});
	}

	/** Item data key of the font setLocalizationFontData made for the item. */
	private static final String ITEM_FONT = "LocalizationSection.font"; //$NON-NLS-1$

	/**
	 * Sets font data on localization tree item based on saved settings
	 * 
	 * @param localization
	 *            currently processed localization
	 * @param columnItem
	 *            existing tree item
	 */
	public void setLocalizationFontData(Localization localization, TreeItem columnItem) {

		// The existing item font is the base. Only its first FontData is used and the italic flag
		// is overwritten.
		FontData fontData = columnItem.getFont().getFontData()[0];

		if (defaultLocalization.equals(localization.localizationName)) {
			fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		} else {
			fontData.setStyle(fontData.getStyle() & ~SWT.ITALIC);
		}

		// Each call creates a new OS font. The font an earlier call set on this item is disposed
		// at once; the last one is freed when the item is disposed.
		Font font = new Font(columnItem.getDisplay(), fontData);
		Font replaced = (Font) columnItem.getData(ITEM_FONT);
		columnItem.setFont(font);
		columnItem.setData(ITEM_FONT, font);

		if (replaced != null) {
			replaced.dispose();
		} else {
			// Dispose of the font either when the content is to be refreshed or disposed of
			columnItem.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					((Font) columnItem.getData(ITEM_FONT)).dispose();
				}
			});
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////// start of methods implemented from IMovableGridItemListener
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * {@inheritDoc}
	 *
	 * @see IMovableGridItemListener#itemSelected(int)
	 */
	@Override
	public void itemSelected(int origin) {
		// only used with special buttons such as up-down, add remove, etc
		// or special controls, such as dropdown, mask control, etc..
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IMovableGridItemListener#itemCellChanged(int, org.eclipse.swt.widgets.TreeItem, int, int)
	 */
	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {

		// Without modify rights the model is left alone, even though the cell event arrived.
		if (!m_formPage.isAllowedToModifyTDE()) {
			return;
		}

		switch (origin) {
		case LOCALIZATION_ORIGIN:
			Localization entry = (Localization) item.getData();
			switch (gridColumn) {
			case LOCALIZATION_ACTIVE:
				// Reads the state of the checkbox that triggered this event and copies it into the
				// model.
				boolean active = migLocalizations.getCheckBoxValue();
				entry.setIsActive(active);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#executePaste(int, String)
	 */
	@Override
	public void executePaste(int a_origin, String a_clipboardData) {
		// used with copy/paste
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IMovableGridItemListener#itemFocusLost(int, org.eclipse.swt.widgets.TreeItem, int, int)
	 */
	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
		// Nothing happens on focus loss, because this grid has no editable text cells.
		switch (origin) {
		case LOCALIZATION_ORIGIN:
			break;
		}

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemAdd(int)
	 */
	@Override
	public void itemAdd(int a_origin) {
		// add rows row-inline controls, etc..		
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#setUpDownControls()
	 */
	@Override
	public void setUpDownControls() {
		// used to set up the selection of multiple rows in a grid
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCellHyperlinkActivated(int, org.eclipse.swt.widgets.TreeItem, int)
	 */
	@Override
	public void itemCellHyperlinkActivated(int a_origin, TreeItem a_item, int a_gridColumn) {
		// hyperlink support in grid
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#registerShortKeys(int)
	 */
	@Override
	public void registerShortKeys(int a_origin) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#unRegisterShortKeys(int)
	 */
	@Override
	public void unRegisterShortKeys(int a_origin) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#beforeInLineControlAdded(int, int, int)
	 */
	@Override
	public void beforeInLineControlAdded(int a_origin, int a_gridRow, int a_gridColumn) {
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#afterInLineControlAdded(int, int, int)
	 */
	@Override
	public void afterInLineControlAdded(int a_origin, int a_gridRow, int a_gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCanRemove(int, org.eclipse.swt.widgets.TreeItem[])
	 */
	@Override
	public boolean itemCanRemove(int a_origin, TreeItem[] a_item) {
		// returns true if items(rows) are allowed to be removed
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCanAdd(int)
	 */
	@Override
	public boolean itemCanAdd(int a_origin) {
		// returns true if items(rows) are allowed to be added
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCanMove(int, org.eclipse.swt.widgets.TreeItem[],
	 *      com.branerix.ln.studio.common.core.FourglstudioEnums.Direction)
	 */
	@Override
	public boolean itemCanMove(int a_origin, TreeItem[] a_item, FourglstudioEnums.Direction direction) {
		// returns true if items(rows) are allowed to be moved up or down
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemRemove(int, org.eclipse.swt.widgets.TreeItem[])
	 */
	@Override
	public void itemRemove(int a_origin, TreeItem[] a_item) {
		// signifies that an item(row) has been removed

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemMovedDown(int, org.eclipse.swt.widgets.TreeItem)
	 */
	@Override
	public void itemMovedDown(int a_origin, TreeItem a_item) {
		// signifies that the item(row) has been moved down

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemMovedUp(int, org.eclipse.swt.widgets.TreeItem)
	 */
	@Override
	public void itemMovedUp(int a_origin, TreeItem a_item) {
		// signifies that the item(row) has been moved up

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemEscaped(int, org.eclipse.swt.widgets.TreeItem, int, int)
	 */
	@Override
	public void itemEscaped(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#getTdeAsString(int)
	 */
	@Override
	public String getTdeAsString(int a_origin) {
		// used with copy/paste
		return null;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////// end of methods implemented from IMovableGridItemListener
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
