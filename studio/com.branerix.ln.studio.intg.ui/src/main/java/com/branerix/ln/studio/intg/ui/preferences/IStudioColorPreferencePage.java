/*
 * Builds a two-tab page where the user picks colors for diagram elements and editors, and stores
 * each color as an RGB value under a key made of an element id plus a slot suffix. createContents
 * builds the tabs, and each row it adds becomes a ColorWidgets that loads its colors from the
 * store when created and is appended to colorWidgets. performOk writes every non-null selector
 * back to the store. performDefaults only resets the selectors to the four RGB constants.
 * colorWidgets is the only link between building and saving, so both actions find nothing to do
 * until the rows exist.
 */
package com.branerix.ln.studio.intg.ui.preferences;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.Vector;

import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class IStudioColorPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Slot suffixes appended to an element id to form a store key; for example BID_COMPONENT plus
	 * EDITABLE_BACKGROUND gives the key CompBgEditable.
	 */
	public static final String EDITABLE_BACKGROUND = "BgEditable";
	public static final String EDITABLE_FOREGROUND = "FgEditable";
	public static final String READONLY_BACKGROUND = "BgReadOnly";
	public static final String READONLY_FOREGROUND = "FgReadOnly";

	// b.i.d.
	public static final String BID_COMPONENT = "Comp";
	public static final String BID_ASSOCIATION = "Asso";
	public static final String BII_ASSOCIATION = "AssoImpl";

	// tables
	public static final String TABLE = "Table";
	public static final String TABLE_ASSOCIATION = "TablAsso";
	public static final String TABLE_AGGREGATION = "TablAggr";

	// module
	public static final String MODULE = "Module";

	// editors
	public static final String DATATYPE_EDITOR = "DataTypeEditor";
	/**
	 * Ids for the editors tab; addEditorColorGroup gives each one a background selector and two
	 * foreground selectors.
	 */
	public static final String APPLICATION_EDITOR = "ApplicationEditor";
	public static final String TEST_EDITOR = "TestEditor";
	public static final String TEST_SCENARIO_EDITOR = "TestScenarioEditor";

	// default values

	public static final RGB ENABLED_BG = new RGB(244, 246, 250);

	/**
	 * These four constants are the fallbacks passed when ColorWidgets reads the store, the
	 * defaults registered in addOverallPage, and the values performDefaults puts back into the
	 * selectors.
	 */
	public static final RGB ENABLED_FG = new RGB(9, 71, 144);

	public static final RGB DISABLED_BG = new RGB(211, 225, 245);

	public static final RGB DISABLED_FG = new RGB(142, 163, 201);

	/**
	 * Registered with the base class in the constructor and read by every ColorWidgets;
	 * ColorWidgets is an inner class, so it reaches this field through its enclosing page.
	 */
	private final IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();

	/**
	 * Widths in average characters, turned into pixels in addHeader; GridLayout sizes a column by
	 * its widest cell, so these header hints set the minimum column widths for the rows below.
	 */
	private static final int LABEL_FIELD_WIDTH = 30;
	private static final int COLOR_FIELD_WIDTH = 15;

	/**
	 * Filled in build order, with the seven modeler rows first and then the four editor rows;
	 * performOk and performDefaults loop over only these entries.
	 */
	private Vector<ColorWidgets> colorWidgets = new Vector<ColorWidgets>();

	/**
	 * Selectors of one table row, keyed by colorName; a null selector marks a slot the row does
	 * not offer, and every loop over the slots skips nulls.
	 */
	public class ColorWidgets {
		private ColorSelector enabledColorBg;
		private ColorSelector disabledColorBg;
		private ColorSelector enabledColorFg;
		private ColorSelector disabledColorFg;
		private String colorName;

		public ColorWidgets(String colorName) {
			this.colorName = colorName;
		}

		public ColorWidgets(String colorName, ColorSelector enabledColorBg,
				ColorSelector disabledColorBg, ColorSelector enabledColorFg,
				ColorSelector disabledColorFg) {
			this.colorName = colorName;
			this.enabledColorBg = enabledColorBg;
			this.disabledColorBg = disabledColorBg;
			this.enabledColorFg = enabledColorFg;
			this.disabledColorFg = disabledColorFg;

			// Each non-null selector starts from the stored value for its key, with the matching
			// constant as fallback; an exception here leaves the remaining selectors without a
			// value from this constructor.
			try {
				// initialize widget values from preference store
				if (enabledColorBg != null) {
					enabledColorBg.setColorValue(preferenceStore.getRGB(
							colorName + EDITABLE_BACKGROUND, ENABLED_BG));
				}
				if (disabledColorBg != null) {
					disabledColorBg.setColorValue(preferenceStore.getRGB(
							colorName + READONLY_BACKGROUND, DISABLED_BG));
				}
				if (enabledColorFg != null) {
					enabledColorFg.setColorValue(preferenceStore.getRGB(
							colorName + EDITABLE_FOREGROUND, ENABLED_FG));
				}
				if (disabledColorFg != null) {
					disabledColorFg.setColorValue(preferenceStore.getRGB(
							colorName + READONLY_FOREGROUND, DISABLED_FG));
				}
			} catch (Exception ex) {
				// don't know what to do
			}
		}
	}

	public IStudioColorPreferencePage() {
		setPreferenceStore(preferenceStore);
		setDescription(IStudioUIPlugin
				.getString("ColorPreference.description")); //$NON-NLS-1$
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	public boolean performOk() {
		// Saves each non-null selector's current color under colorName plus the slot suffix, e.g.
		// TablAsso plus FgEditable for the table-association foreground. An exception ends the
		// loop, so later rows are not written, and the method still returns true.
		try {
			for (int i = 0; i < colorWidgets.size(); i++) {
				ColorWidgets colorWidget = colorWidgets.elementAt(i);
				// always save them, because they are initialized with default
				// values
				if (colorWidget.enabledColorBg != null) {
					preferenceStore.setValue(colorWidget.colorName
							+ EDITABLE_BACKGROUND,
							colorWidget.enabledColorBg.getColorValue());
				}
				if (colorWidget.disabledColorBg != null) {
					preferenceStore.setValue(colorWidget.colorName
							+ READONLY_BACKGROUND,
							colorWidget.disabledColorBg.getColorValue());
				}
				if (colorWidget.enabledColorFg != null) {
					preferenceStore.setValue(colorWidget.colorName
							+ EDITABLE_FOREGROUND,
							colorWidget.enabledColorFg.getColorValue());
				}
				if (colorWidget.disabledColorFg != null) {
					preferenceStore.setValue(colorWidget.colorName
							+ READONLY_FOREGROUND,
							colorWidget.disabledColorFg.getColorValue());
				}
			}
		} catch (Exception ex) {
			// don't know what to do
		}
		return true;
	}

	@Override
	protected void performDefaults() {
		// Changes only the selectors on screen; the store keeps its old values until performOk
		// writes what is shown.
		try {
			for (int i = 0; i < colorWidgets.size(); i++) {
				ColorWidgets colorWidget = colorWidgets.elementAt(i);
				if (colorWidget.enabledColorBg != null) {
					colorWidget.enabledColorBg.setColorValue(ENABLED_BG);
				}
				if (colorWidget.disabledColorBg != null) {
					colorWidget.disabledColorBg.setColorValue(DISABLED_BG);
				}
				if (colorWidget.enabledColorFg != null) {
					colorWidget.enabledColorFg.setColorValue(ENABLED_FG);
				}
				if (colorWidget.disabledColorFg != null) {
					colorWidget.disabledColorFg.setColorValue(DISABLED_FG);
				}
			}
		} catch (Exception ex) {
			// don't know what to do
		}
		super.performDefaults();
	}

	/**
	 * @see PreferencePage#createContents(Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		// Root container with a single-column grid that holds only the tab folder.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gLayout = new GridLayout();
		composite.setLayout(gLayout);
		GridData gData = new GridData(GridData.FILL);
		gData.grabExcessHorizontalSpace = true;
		gData.grabExcessVerticalSpace = true;
		composite.setLayoutData(gData);
		addOverallPage(composite);
		return composite;
	}

	/**
	 * private method to add overall page
	 * 
	 * @param composite
	 */
	private void addOverallPage(Composite composite) {

		// Builds both tabs in order, which fixes the row order in colorWidgets, and then registers
		// the store defaults for every row.
		final TabFolder tabFolder = new TabFolder(composite, SWT.NULL);
		final GridLayout tabLayout = new GridLayout();
		tabFolder.setLayout(tabLayout);
		tabLayout.numColumns = 1;
		tabFolder.setLayout(tabLayout);
		final GridData tabData = new GridData();
		tabData.verticalAlignment = GridData.FILL;
		tabData.horizontalAlignment = GridData.FILL;
		tabData.grabExcessHorizontalSpace = true;
		tabData.grabExcessVerticalSpace = true;
		tabFolder.setLayoutData(tabData);

		// modelers
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText(IStudioUIPlugin
				.getString("ColorPreference.modelers")); //$NON-NLS-1$
		// Five columns: name, editable background, editable foreground, read-only background,
		// read-only foreground. addHeader and addColorGroup each put exactly five cells per row,
		// so the cells line up under the headings.
		Composite tabComposite = createComposite(tabFolder, 5);
		tabItem.setControl(tabComposite);
		addHeader(tabComposite, false);
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.component"),
				BID_COMPONENT); //$NON-NLS-1$
		// Association rows pass hasReadOnly false, so their two read-only cells are blank labels
		// and their ColorWidgets holds null read-only selectors.
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.asso"),
				BID_ASSOCIATION, true, false); //$NON-NLS-1$
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.assoImpl"),
				BII_ASSOCIATION); //$NON-NLS-1$
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.table"), TABLE); //$NON-NLS-1$
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.tablAsso"),
				TABLE_ASSOCIATION, true, false); //$NON-NLS-1$
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.tablAggr"),
				TABLE_AGGREGATION); //$NON-NLS-1$
		addColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.module"), MODULE); //$NON-NLS-1$
		// editors
		tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText(IStudioUIPlugin
				.getString("ColorPreference.editors")); //$NON-NLS-1$
		// Four columns: name, background, editable foreground, read-only foreground, the same
		// order addEditorColorGroup uses.
		tabComposite = createComposite(tabFolder, 4);
		tabItem.setControl(tabComposite);
		addHeader(tabComposite, true);
		addEditorColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.datatypeEditor"),
				DATATYPE_EDITOR); //$NON-NLS-1$
		addEditorColorGroup(
				tabComposite,
				IStudioUIPlugin.getString("ColorPreference.applicationEditor"),
				APPLICATION_EDITOR); //$NON-NLS-1$
		addEditorColorGroup(tabComposite,
				IStudioUIPlugin.getString("ColorPreference.testEditor"),
				TEST_EDITOR); //$NON-NLS-1$
		addEditorColorGroup(
				tabComposite,
				IStudioUIPlugin.getString("ColorPreference.testScenarioEditor"),
				TEST_SCENARIO_EDITOR); //$NON-NLS-1$
		// Registers defaults for all four suffixes of every row, including slots whose selector is
		// null. The ColorWidgets constructors have already read the store by this point, and those
		// reads pass the same constants as their own fallbacks.
		try {
			for (int i = 0; i < colorWidgets.size(); i++) {
				ColorWidgets colorWidget = colorWidgets.elementAt(i);
				preferenceStore.setDefault(colorWidget.colorName
						+ EDITABLE_BACKGROUND, ENABLED_BG);
				preferenceStore.setDefault(colorWidget.colorName
						+ READONLY_BACKGROUND, DISABLED_BG);
				preferenceStore.setDefault(colorWidget.colorName
						+ EDITABLE_FOREGROUND, ENABLED_FG);
				preferenceStore.setDefault(colorWidget.colorName
						+ READONLY_FOREGROUND, DISABLED_FG);
			}
		} catch (Exception ex) {
			// don't know what to do
		}
	}

	/**
	 * Adds two header rows of five cells each for modelers and four for editors. On the modelers
	 * tab, Editable and Readonly each head a background and foreground pair. On the editors tab,
	 * the background column has no top heading, and the two foreground columns are headed Editable
	 * and Readonly.
	 */
	private void addHeader(Composite composite, boolean fromEditors) {
		Label label = new Label(composite, SWT.NULL);
		label.setText("");
		GridData gd = new GridData();
		// Sets the width of the name column for the rows below it.
		gd.widthHint = convertWidthInCharsToPixels(LABEL_FIELD_WIDTH);
		label.setLayoutData(gd);

		label = new Label(composite, SWT.NULL);
		if (!fromEditors) {
			label.setText(IStudioUIPlugin
					.getString("ColorPreference.editable")); //$NON-NLS-1$
		} else {
			label.setText("");
		}
		GridData gdc = new GridData();
		gdc.widthHint = convertWidthInCharsToPixels(COLOR_FIELD_WIDTH);
		label.setLayoutData(gdc);

		label = new Label(composite, SWT.NULL);
		if (fromEditors) {
			label.setText(IStudioUIPlugin
					.getString("ColorPreference.editable")); //$NON-NLS-1$
		} else {
			label.setText("");
		}
		gdc = new GridData();
		gdc.widthHint = convertWidthInCharsToPixels(COLOR_FIELD_WIDTH);
		label.setLayoutData(gdc);

		label = new Label(composite, SWT.NULL);
		label.setText(IStudioUIPlugin.getString("ColorPreference.readonly")); //$NON-NLS-1$
		gdc = new GridData();
		gdc.widthHint = convertWidthInCharsToPixels(COLOR_FIELD_WIDTH);
		label.setLayoutData(gdc);

		// A fifth cell only on the modelers tab, which keeps the first header row at five cells.
		if (!fromEditors) {
			label = new Label(composite, SWT.NULL);
			label.setText("");
			gdc = new GridData();
			gdc.widthHint = convertWidthInCharsToPixels(COLOR_FIELD_WIDTH);
			label.setLayoutData(gdc);
		}

		// The second header row starts with an empty cell under the name column.
		label = new Label(composite, SWT.NULL);
		label.setText("");

		label = new Label(composite, SWT.NULL);
		label.setText(IStudioUIPlugin.getString("ColorPreference.background")); //$NON-NLS-1$

		label = new Label(composite, SWT.NULL);
		label.setText(IStudioUIPlugin.getString("ColorPreference.foreground")); //$NON-NLS-1$

		// Background heading for the read-only background column, which only the modelers tab has.
		if (!fromEditors) {
			label = new Label(composite, SWT.NULL);
			label.setText(IStudioUIPlugin
					.getString("ColorPreference.background")); //$NON-NLS-1$
		}

		label = new Label(composite, SWT.NULL);
		label.setText(IStudioUIPlugin.getString("ColorPreference.foreground")); //$NON-NLS-1$
	}

	/**
	 * Overloaded method
	 * 
	 * @param composite
	 * @param labelname
	 * @param id
	 */
	private void addColorGroup(Composite composite, String labelname, String id) {
		// The defaults give the row a background and read-only slots; only the association rows
		// turn read-only off.
		addColorGroup(composite, labelname, id, true);
	}

	/**
	 * Overloaded method
	 * 
	 * @param composite
	 * @param labelname
	 * @param id
	 * @param hasBackGround
	 */
	private void addColorGroup(Composite composite, String labelname,
			String id, boolean hasBackGround) {
		addColorGroup(composite, labelname, id, hasBackGround, true);
	}

	/**
	 * Adds exactly five cells in column order. A read-only background needs both flags, and the
	 * editable foreground is always a selector. With the flags set to true and false, the row gets
	 * selector, selector, blank, blank.
	 */
	private void addColorGroup(Composite composite, String labelname,
			String id, boolean hasBackGround, boolean hasReadOnly) {
		Label label = new Label(composite, SWT.NULL);
		label.setText(labelname);
		ColorSelector enabledSelectorBg = addChildWidget(composite,
				hasBackGround);
		ColorSelector enabledSelectorFg = addChildWidget(composite, true);
		ColorSelector disabledSelectorBg = addChildWidget(composite,
				hasBackGround && hasReadOnly);
		ColorSelector disabledSelectorFg = addChildWidget(composite,
				hasReadOnly);
		colorWidgets.add(new ColorWidgets(id, enabledSelectorBg,
				disabledSelectorBg, enabledSelectorFg, disabledSelectorFg));
	}

	/**
	 * Adds four cells. The single background selector goes into the editable-background slot and
	 * the read-only background stays null, so editors store only the BgEditable key.
	 */
	private void addEditorColorGroup(Composite composite, String labelname,
			String id) {
		Label label = new Label(composite, SWT.NULL);
		label.setText(labelname);
		ColorSelector selectorBg = addChildWidget(composite, true);
		ColorSelector enabledSelectorFg = addChildWidget(composite, true);
		ColorSelector disabledSelectorFg = addChildWidget(composite, true);
		colorWidgets.add(new ColorWidgets(id, selectorBg, null,
				enabledSelectorFg, disabledSelectorFg));
	}

	/**
	 * Create an eclipse color widget or a label out of space if not available
	 * for compartment (table)
	 * 
	 * @param composite
	 * @param colorWidget
	 * @return the color widget, or null if a placeholder label was created
	 */
	private ColorSelector addChildWidget(Composite composite, boolean colorWidget) {
		// The blank label still fills a grid cell, which keeps the later cells of the row in their
		// columns; callers keep the returned null as a missing slot.
		ColorSelector widget = null;
		if (colorWidget) {
			widget = new ColorSelector(composite);
			widget.getButton().setLayoutData(new GridData());
		} else {
			Label label = new Label(composite, SWT.NULL);
			label.setText("");
		}
		return widget;
	}

	/**
	 * Creates a composite with a grid layout of the given number of columns
	 * 
	 * @param parent
	 *            Parent composite
	 * @param numColumns
	 *            Number of columns in widget
	 * @return Newly created composite
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		// Fills its tab horizontally and vertically but grabs only extra horizontal space.
		Composite composite = new Composite(parent, GridData.FILL);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		return composite;
	}
}
