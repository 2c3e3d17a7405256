/*
 * Lets the user pick bold, italic and a foreground colour for each of thirteen script syntax
 * categories, and shows a styled sample for the selected one. Each category's three values are
 * held as strings in one row of a table. The row index equals the category's position in the list
 * and the numeric suffix of its preference keys. Control listeners copy the controls into the
 * selected row, and updatePage then pushes that row back into the controls and restyles the
 * preview. Rows are loaded from the editors preference store, fall back to the defaults registered
 * in setDefaults when any value is empty, and are written back only on OK or Apply.
 */
package com.branerix.ln.studio.common.ui.script;

import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SyntaxPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Parent of the page's controls.
	 */
	private Composite composite;
	/**
	 * Container for the list, the checkboxes, the colour button and the preview, laid out in a
	 * four-column grid.
	 */
	private Group grpSyntaxColoring;

	// define the items of the group
	private Button btnBold;
	private Button btnItalic;
	/**
	 * Holds the foreground colour of the selected row while that row is shown.
	 */
	private ColorSelector btnForeGround;
	private List lstSyntax;
	private Text txtPreview;
	/**
	 * Font this page created for the preview. The page owns it and disposes it when it is replaced
	 * or when the preview is disposed.
	 */
	private Font previewFont;

	/**
	 * Thirteen rows of three strings. Column 0 is "true" or "false" for bold, column 1 the same
	 * for italic, and column 2 the foreground colour as "r,g,b". Row i belongs to the list item at
	 * index i and is saved under BOLD+i, ITALIC+i and FRCOLOR+i.
	 */
	private String settingList[][];
	/**
	 * Must equal the number of list items and the number of blocks in setDefaults, since row, list
	 * index and key suffix are the same number.
	 */
	private int sizeSettingList = 13;
	/**
	 * One column per setting: bold, italic, colour.
	 */
	private int numberOfSettings = 3;

	/*
	 * Type of syntax colors
	 */
	public final static String SYNTAX_COLOR_COMMENT = "Comment Section";
	/**
	 * These labels are both the list items and the strings setPreviewText matches, ignoring case,
	 * to pick a sample, so renaming one changes both.
	 */
	public final static String SYNTAX_COLOR_DEFAULT = "Default";
	public final static String SYNTAX_COLOR_COMMAND = "Command";
	public final static String SYNTAX_COLOR_IDENTIFIER = "Identifier";
	public final static String SYNTAX_COLOR_INCLUDE = "Include";
	public final static String SYNTAX_COLOR_KEYWORDS = "Keywords";
	public final static String SYNTAX_COLOR_PRAGMA = "Pragma";
	public final static String SYNTAX_COLOR_SECTION = "Section";
	public final static String SYNTAX_COLOR_STRING = "String";
	public final static String SYNTAX_COLOR_LABEL = "Label";
	public final static String SYNTAX_COLOR_NUMBER = "Number";
	public final static String SYNTAX_COLOR_TOKEN = "Token";
	public final static String SYNTAX_COLOR_ANNOTATION = "Annotation";

	/*
	 * Preview for each syntax
	 */
	public final static String SYNTAX_PREVIEW_COMMENT = "|This is a helpfull comment line";
	/**
	 * One sample per label above. The whole sample takes a single style and colour, not one per
	 * token.
	 */
	public final static String SYNTAX_PREVIEW_DEFAULT = "{}";
	public final static String SYNTAX_PREVIEW_COMMAND = "#ifdef DEFINITION1\n#else\n#endif";
	public final static String SYNTAX_PREVIEW_IDENTIFIER = "my.double.variable";
	public final static String SYNTAX_PREVIEW_INCLUDE = "\"ippmmmheader\"";
	public final static String SYNTAX_PREVIEW_KEYWORDS = "DOMAIN\nfunction extern\nfor\nendfor";
	public final static String SYNTAX_PREVIEW_PRAGMA = "#pragma used dll <dll_object>";
	public final static String SYNTAX_PREVIEW_SECTION = "choice.first.view:";
	public final static String SYNTAX_PREVIEW_STRING = "\"string\"";
	public final static String SYNTAX_PREVIEW_LABEL = "My.Label:";
	public final static String SYNTAX_PREVIEW_NUMBER = "10";
	public final static String SYNTAX_PREVIEW_TOKEN = "!@#$%^&*()_=-+{}[]:'\";<>,.?//";
	public final static String SYNTAX_PREVIEW_ANNOTATION = "@trusted";

	/**
	 * Key prefixes with the row index appended; for example, BOLD + 9 gives "SYNTAX_VALUE_BOLD_9"
	 * for the Label row.
	 */
	public final static String BOLD = "SYNTAX_VALUE_BOLD_";
	public final static String ITALIC = "SYNTAX_VALUE_ITALIC_";
	public final static String FRCOLOR = "SYNTAX_VALUE_FRCOLOR_";

	/**
	 * Default constructor
	 */
	public SyntaxPreferencePage() {
		// Allocated before loading, because getSettings iterates over settingList.length.
		settingList = new String[sizeSettingList][numberOfSettings];
		// If any stored value is empty, the whole table takes the registered defaults.
		getSettings();

	}

	protected Control createContents(Composite parent) {
		// Create parent composite
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		// compile controls
		addSyntaxColorGroup();
		// Upload the values to be presented
		getSettings();
		// Runs after the reload just above, so the controls and preview show the freshly loaded
		// row for the selected item, index 0.
		updatePage();

		// Give help
		if (parent != null) {
			// Registers the help context id on the parent, so a help request on this page uses
			// that context.
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs
					.setHelp(parent,
							"com.branerix.ln.studio.apps.help.SyntaxPreferencePage");
		}
		return composite;
	}// createContents

	/**
	 * Construct the Syntax coloring group
	 */
	private void addSyntaxColorGroup() {
		// Create the group box and set the text
		grpSyntaxColoring = new Group(composite, SWT.NONE);
		grpSyntaxColoring.setText("Syntax Coloring");
		// Layout to use
		GridLayout groupLayoutForeground = new GridLayout();
		// Four columns, so the list, Bold, Italic and the colour button share one row, and the
		// preview label and text span all four.
		groupLayoutForeground.numColumns = 4;
		grpSyntaxColoring.setLayout(groupLayoutForeground);
		GridData groupData = new GridData(SWT.BEGINNING);
		grpSyntaxColoring.setLayoutData(groupData);

		// Add the different items
		addList();
		addBold();
		addItalic();
		addColorButtonForeGround();
		addTextBox();

	}// addSyntaxColorGroup

	/**
	 * Add the list with the different syntax colors
	 */
	private void addList() {
		// Create list and add items
		lstSyntax = new List(grpSyntaxColoring, SWT.BORDER | SWT.V_SCROLL);
		// This order fixes each category's row index: Comment is 0, Default is 1, and so on
		// through Annotation at 12, matching setDefaults.
		lstSyntax.setItems(new String[] { SYNTAX_COLOR_COMMENT,
				SYNTAX_COLOR_DEFAULT, SYNTAX_COLOR_COMMAND,
				SYNTAX_COLOR_IDENTIFIER, SYNTAX_COLOR_INCLUDE,
				SYNTAX_COLOR_KEYWORDS, SYNTAX_COLOR_PRAGMA,
				SYNTAX_COLOR_SECTION, SYNTAX_COLOR_STRING, SYNTAX_COLOR_LABEL,
				SYNTAX_COLOR_NUMBER, SYNTAX_COLOR_TOKEN,
				SYNTAX_COLOR_ANNOTATION });
		// updatePage and every listener index the rows with getSelectionIndex, so an item is
		// selected from the start.
		lstSyntax.select(0);
		// Set the style
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		lstSyntax.setLayoutData(gridData);
		lstSyntax.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Switching category only reads: the row is left unchanged, and its values are
				// loaded into the controls and the preview.
				updatePage();
			}
		});
	}// AddList

	/**
	 * Add the Bold button
	 */
	private void addBold() {
		// Create the button an set text
		btnBold = new Button(grpSyntaxColoring, SWT.CHECK);
		btnBold.setText("&Bold");
		// Set style
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnBold.setLayoutData(gridData);
		btnBold.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Writes the new checkbox state into the selected row first; calling updatePage
				// alone would reload the old row value and undo the click.
				updateSettingList(lstSyntax.getSelectionIndex());
				updatePage();
			}
		});
	}// addBold

	/**
	 * Add the button italic
	 */
	private void addItalic() {
		// Create the button and set text
		btnItalic = new Button(grpSyntaxColoring, SWT.CHECK);
		btnItalic.setText("&Italic");
		// Set style
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnItalic.setLayoutData(gridData);
		btnItalic.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same order as for Bold: record the row, then reload the controls from it.
				updateSettingList(lstSyntax.getSelectionIndex());
				updatePage();
			}
		});
	}// addItalic

	/**
	 * Add the button for the colorpicker
	 */
	private void addColorButtonForeGround() {
		// make the button
		btnForeGround = new ColorSelector(grpSyntaxColoring);
		btnForeGround.getButton().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Copies the selector's current colour into the row, then refreshes the preview
				// from it.
				updateSettingList(lstSyntax.getSelectionIndex());
				updatePage();
			}
		});
	}// addColorButtonForeGround

	/**
	 * Add the textbox which shows an example of the setup
	 */
	private void addTextBox() {
		// Add label to describe preview textbox
		Label lblPreview = new Label(grpSyntaxColoring, SWT.NONE);
		lblPreview.setText("Preview:");
		// set the style
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		lblPreview.setLayoutData(gridData);
		// Construct box
		txtPreview = new Text(grpSyntaxColoring, SWT.READ_ONLY | SWT.H_SCROLL
				| SWT.V_SCROLL);
		// A shared colour, so nothing on this page disposes it.
		txtPreview.setBackground(getSharedColor(new RGB(255, 255, 255)));
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 4;
		gridData.heightHint = 80;
		txtPreview.setLayoutData(gridData);
		// Keeps the preview background in step with the "stringBackGroundColor" preference, a
		// comma-separated string; for example, "255,255,224" becomes RGB(255,255,224).
		final IPropertyChangeListener storeListener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getProperty().equals("stringBackGroundColor")) {
					String[] colorList = getStore().getString(
							"stringBackGroundColor").split(
							",");
					// The preview may already be disposed when the store notifies, so it is
					// skipped then.
					if (txtPreview != null && !txtPreview.isDisposed()) {
						txtPreview.setBackground(getSharedColor(
										new RGB(Integer.valueOf(colorList[0])
												.intValue(), Integer.valueOf(
												colorList[1]).intValue(),
												Integer.valueOf(colorList[2])
														.intValue())));
					}
				}
			}
		};
		// The listener is registered in the editors store, which outlives this page, so it is
		// removed again when the preview is disposed.
		getStore().addPropertyChangeListener(storeListener);
		txtPreview.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Also disposes the last preview font, the only graphics resource the page
				// allocates itself.
				getStore().removePropertyChangeListener(storeListener);
				if (previewFont != null) {
					previewFont.dispose();
				}
			}
		});
	}// addTextBox

	/**
	 * The preview colours come from the shared text colours, which own and dispose them, as in
	 * ScriptSourceViewer.
	 */
	private static Color getSharedColor(RGB rgb) {
		return EditorsUI.getSharedTextColors().getColor(rgb);
	}

	/**
	 * The new font is set on the widget before the previous one is disposed, so the text never
	 * holds a disposed font. The page then owns the new font.
	 */
	private void setPreviewFont(Font font) {
		txtPreview.setFont(font);
		if (previewFont != null) {
			previewFont.dispose();
		}
		previewFont = font;
	}

	/**
	 * Update everything
	 */
	private void updatePage() {
		// Order matters: refreshPage sets the checkboxes and colour from the row, setPreviewStyle
		// then reads those controls, and setPreviewText fills in the sample.
		int pos = lstSyntax.getSelectionIndex();
		refreshPage(pos);
		setPreviewStyle();
		setPreviewText(pos);
	}// updatePage

	/**
	 * Set the style on the preview page
	 */
	private void setPreviewStyle() {
		// Make int for style
		int style = SWT.NORMAL;
		// set the style
		if (btnBold.getSelection())
			style |= SWT.BOLD;
		// For example, with both boxes checked the style is SWT.BOLD | SWT.ITALIC; with neither it
		// stays SWT.NORMAL.
		if (btnItalic.getSelection())
			style |= SWT.ITALIC;
		// When the preference is unset the string is empty, and split gives one empty element,
		// which takes the white branch below.
		String[] colorList = getStore().getString(
				"stringBackGroundColor").split(",");
		if (colorList[0] != null && !colorList[0].equalsIgnoreCase("")) {
			txtPreview.setBackground(getSharedColor(
					new RGB(Integer.valueOf(colorList[0]).intValue(), Integer
							.valueOf(colorList[1]).intValue(),
							Integer.valueOf(colorList[2]).intValue())));
		} else {
			txtPreview.setBackground(getSharedColor(new RGB(255, 255, 255)));
		}
		// The foreground comes from the selector, which refreshPage has just set from the row.
		txtPreview.setForeground(getSharedColor(btnForeGround.getColorValue()));
		// Keeps the name and height of the first FontData of the system font and replaces only the
		// style. A new Font is built on every refresh, and setPreviewFont disposes the previous
		// one.
		FontData data[] = PlatformUI.getWorkbench().getDisplay()
				.getSystemFont().getFontData();
		setPreviewFont(new Font(grpSyntaxColoring.getDisplay(),
				data[0].getName(), data[0].getHeight(), style));
	}// setPreviewStyle

	/**
	 * Set the text on the preview
	 * 
	 * @param pos
	 *            position of selected item
	 */
	private void setPreviewText(int pos) {
		// Cleared first, so a label that matches none of the cases leaves the preview empty.
		txtPreview.setText("");
		String selection = lstSyntax.getItem(pos);
		if (selection.equalsIgnoreCase(SYNTAX_COLOR_COMMENT)) {
			txtPreview.setText(SYNTAX_PREVIEW_COMMENT);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_DEFAULT)) {
			txtPreview.setText(SYNTAX_PREVIEW_DEFAULT);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_COMMAND)) {
			txtPreview.setText(SYNTAX_PREVIEW_COMMAND);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_IDENTIFIER)) {
			txtPreview.setText(SYNTAX_PREVIEW_IDENTIFIER);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_INCLUDE)) {
			txtPreview.setText(SYNTAX_PREVIEW_INCLUDE);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_KEYWORDS)) {
			txtPreview.setText(SYNTAX_PREVIEW_KEYWORDS);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_PRAGMA)) {
			txtPreview.setText(SYNTAX_PREVIEW_PRAGMA);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_SECTION)) {
			txtPreview.setText(SYNTAX_PREVIEW_SECTION);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_STRING)) {
			txtPreview.setText(SYNTAX_PREVIEW_STRING);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_LABEL)) {
			txtPreview.setText(SYNTAX_PREVIEW_LABEL);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_NUMBER)) {
			txtPreview.setText(SYNTAX_PREVIEW_NUMBER);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_TOKEN)) {
			txtPreview.setText(SYNTAX_PREVIEW_TOKEN);
		} else if (selection.equalsIgnoreCase(SYNTAX_COLOR_ANNOTATION)) {
			txtPreview.setText(SYNTAX_PREVIEW_ANNOTATION);
		}
	}// setPreviewText

	/**
	 * Update the setting list when value is changed
	 * 
	 * @param pos
	 *            position of selected item
	 */
	private void updateSettingList(int pos) {
		// The colour is stored as "r,g,b"; for example, RGB(0,128,0) becomes "0,128,0", the same
		// form convertRGBtoString produces and refreshPage parses.
		RGB rgb = btnForeGround.getColorValue();
		String clr = Integer.toString(rgb.red) + "," + Integer.toString(rgb.green) + ","
				+ Integer.toString(rgb.blue);

		// Checkbox states are stored as the strings "true" and "false".
		if (btnBold.getSelection()) {
			settingList[pos][0] = "true";
		} else {
			settingList[pos][0] = "false";
		}
		if (btnItalic.getSelection()) {
			settingList[pos][1] = "true";
		} else {
			settingList[pos][1] = "false";
		}
		settingList[pos][2] = clr;
	}// updateSettingList

	/**
	 * Refresh the page
	 * 
	 * @param pos
	 *            position of selected item
	 */
	private void refreshPage(int pos) {
		// Any value other than "true", ignoring case, clears the box.
		if (settingList[pos][0].equalsIgnoreCase("true")) {
			btnBold.setSelection(true);
		} else {
			btnBold.setSelection(false);
		}
		if (settingList[pos][1].equalsIgnoreCase("true")) {
			btnItalic.setSelection(true);
		} else {
			btnItalic.setSelection(false);
		}
		// Expects exactly three comma-separated integers; for example, "0,128,0" gives
		// RGB(0,128,0).
		String[] colorList = settingList[pos][2].split(",");
		btnForeGround.setColorValue(new RGB(Integer.valueOf(colorList[0]),
				Integer.valueOf(colorList[1]), Integer.valueOf(colorList[2])));
	};// refreshPage

	/**
	 * Get the store where all the information is stored
	 * 
	 * @return the store
	 */
	private static IPreferenceStore getStore() {
		// The shared editors store. The method is static so setDefaults can register defaults
		// without a page instance.
		return EditorsUI.getPreferenceStore();
	}

	/**
	 * Load the settings
	 */
	private void getSettings() {
		// IPreferenceStore.getString yields the registered default when a key has no stored value,
		// and an empty string when neither exists.
		for (int i = 0; i < settingList.length; i++) {
			settingList[i][0] = getValue(BOLD + i);
			settingList[i][1] = getValue(ITALIC + i);
			settingList[i][2] = getValue(FRCOLOR + i);
		}
		// A single empty value anywhere marks the table incomplete; for example, an empty FRCOLOR_
		// + 4 makes all thirteen rows take their defaults, not just row 4.
		boolean dirty = false;
		for (int i = 0; i < settingList.length; i++) {
			if (settingList[i][0].equals("")) {
				dirty = true;
			}
			if (settingList[i][1].equals("")) {
				dirty = true;
			}
			if (settingList[i][2].equals("")) {
				dirty = true;
			}
		}
		if (dirty) {
			// Store is incomplete, take the defaults
			getDefaults();
		}
	}// getSettings

	/**
	 * Store settings in Eclipse storage
	 */
	private void storeSettings() {
		// Writes every row, whether it changed or not.
		for (int i = 0; i < settingList.length; i++) {
			storeValue(BOLD + i, settingList[i][0]);
			storeValue(ITALIC + i, settingList[i][1]);
			storeValue(FRCOLOR + i, settingList[i][2]);
		}
	}// storeSettings

	/**
	 * Set the defaults
	 */
	public static void setDefaults() {
		
		{
			// Each block registers the defaults for one row, with the key suffix taken from the
			// list order. Colours come from IColorConstants converted to "r,g,b".
			getStore().setDefault(BOLD + "0", "false");
			getStore().setDefault(ITALIC + "0", "false");
			getStore().setDefault(FRCOLOR + "0", convertRGBtoString(IColorConstants.COMMENT));
		}
		
		{
			getStore().setDefault(BOLD + "1", "false");
			getStore().setDefault(ITALIC + "1", "false");
			getStore().setDefault(FRCOLOR + "1", convertRGBtoString(IColorConstants.DEFAULT));
		}
		
		{
			getStore().setDefault(BOLD + "2", "false");
			getStore().setDefault(ITALIC + "2", "false");
			getStore().setDefault(FRCOLOR + "2", convertRGBtoString(IColorConstants.COMMAND));
		}
		
		{
			getStore().setDefault(BOLD + "3", "false");
			getStore().setDefault(ITALIC + "3", "false");
			getStore().setDefault(FRCOLOR + "3", convertRGBtoString(IColorConstants.IDENTIFIER));
		}
		
		{
			getStore().setDefault(BOLD + "4", "false");
			getStore().setDefault(ITALIC + "4", "false");
			getStore().setDefault(FRCOLOR + "4", convertRGBtoString(IColorConstants.INCLUDE));
		}
		
		{
			getStore().setDefault(BOLD + "5", "false");
			getStore().setDefault(ITALIC + "5", "false");
			getStore().setDefault(FRCOLOR + "5", convertRGBtoString(IColorConstants.KEYWORD));
		}
		
		{
			getStore().setDefault(BOLD + "6", "false");
			getStore().setDefault(ITALIC + "6", "false");
			getStore().setDefault(FRCOLOR + "6", convertRGBtoString(IColorConstants.PRAGMA));
		}
		
		{
			getStore().setDefault(BOLD + "7", "false");
			getStore().setDefault(ITALIC + "7", "false");
			getStore().setDefault(FRCOLOR + "7", convertRGBtoString(IColorConstants.SECTION));
		}
		
		{
			getStore().setDefault(BOLD + "8", "false");
			getStore().setDefault(ITALIC + "8", "false");
			getStore().setDefault(FRCOLOR + "8", convertRGBtoString(IColorConstants.STRING));
		}
		
		{
			// Label, row 9, is the only category whose default is bold.
			getStore().setDefault(BOLD + "9", "true");
			getStore().setDefault(ITALIC + "9", "false");
			getStore().setDefault(FRCOLOR + "9", convertRGBtoString(IColorConstants.LABEL));
		}
		
		{
			getStore().setDefault(BOLD + "10", "false");
			getStore().setDefault(ITALIC + "10", "false");
			getStore().setDefault(FRCOLOR + "10", convertRGBtoString(IColorConstants.LITERAL_NUMBER));
		}
		
		{
			getStore().setDefault(BOLD + "11", "false");
			getStore().setDefault(ITALIC + "11", "false");
			getStore().setDefault(FRCOLOR + "11", convertRGBtoString(IColorConstants.TOKEN));
		}
		
		{
			getStore().setDefault(BOLD + "12", "false");
			getStore().setDefault(ITALIC + "12", "false");
			getStore().setDefault(FRCOLOR + "12", convertRGBtoString(IColorConstants.ANNOTATION));
		}
	}// setDefaults

	/**
	 * Get the defaults
	 */
	private void getDefaults() {
		for (int i = 0; i < settingList.length; i++) {
			// Reads only the registered defaults, ignoring stored values; the store itself stays
			// unchanged until OK or Apply.
			settingList[i][0] = getStore().getDefaultString(BOLD + i);
			settingList[i][1] = getStore().getDefaultString(ITALIC + i);
			settingList[i][2] = getStore().getDefaultString(FRCOLOR + i);
		}
	}// getDefaults

	/**
	 * Store a value in the store
	 * 
	 * @param key
	 *            of value to be stored
	 * @param value
	 *            of value to be stored
	 */
	private void storeValue(String key, String value) {
		getStore().setValue(key, value);
	}// storeValue

	/**
	 * Get a value from the store
	 */
	private String getValue(String key) {
		return getStore().getString(key);
	}// getvalue

	/**
	 * Init the page
	 * 
	 * @param workbench
	 *            the workbench of Eclipse
	 */
	public void init(IWorkbench workbench) {
		// setDefault changes only the default layer of the store, so values the user has already
		// stored are kept.
		setDefaults();
	}// init

	/**
	 * Reset all
	 */
	protected void performDefaults() {
		// Restores only the page's rows and controls; nothing is written to the store until OK or
		// Apply.
		getDefaults();
		updatePage();
	}// performDefaults

	/**
	 * Convert from RGB format to a String
	 * 
	 * @param rgb
	 *            format
	 * @return string representation
	 */
	private static String convertRGBtoString(RGB rgb) {
		// For example, RGB(63,127,95) gives "63,127,95".
		return Integer.toString(rgb.red) + "," + Integer.toString(rgb.green) + "," + Integer.toString(rgb.blue);
	}// convertRGBtoString

	/**
	 * Perform the OK response
	 * 
	 * @return always true
	 */
	public boolean performOk() {
		// The notice is shown before the settings are written. Returning true lets the preference
		// dialog accept OK.
		infoMessage();
		storeSettings();
		return true;
	}// performOK

	/**
	 * Apply is the same as ok in this case
	 */
	protected void performApply() {
		// Apply therefore also shows the notice and writes all rows.
		performOk();
	}// performApply

	private void infoMessage() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		MessageDialog.openInformation(shell, "Editor",
				"Close Eclipse to make the changes active.");
	}// infoMessage

	/**
	 * @return the syntaxSettingsOfType
	 */
	public String[][] getSyntaxSettingsOfType() {
		// Returns the page's own array, so a caller's changes to it alter the rows that OK would
		// store.
		return settingList;
	}// getSyntaxSettingsOfType
}// Syntaxpreferencepage
