/*
 * Builds a workbench preference page for script editor settings kept in the EditorsUI preference
 * store, and offers static getters that read those values without the page open. init registers
 * defaults through setDefaults; createContents then builds an Editor group and a Background Color
 * group and loads stored values into the widgets with getSettings. Colours travel as
 * "red,green,blue" text: selector callbacks and setBackGroundColor/setReadOnlyColor keep
 * strBackGroundColor and strReadOnlyColor matching the selectors, and storeSettings writes those
 * strings. The four numeric text fields are checked on focus loss and again in performOk, which
 * stores everything only when all four pass.
 */
package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.common.core.verify.VerifyText;

import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class EditorPreference extends PreferencePage implements IWorkbenchPreferencePage
{
	private Composite composite;

	private Group grpEditor;
	private Group BackGroundColorGroup;
	/**
	 * Holds the result of the last check in performOk; true means nothing was written to the
	 * store.
	 */
	private boolean mError = false;

	private Combo cmbCommentInsertType;
	private Label lblCommentInsertType;
	private Button btnSystemDefault;
	private Button btnCustom;
	private ColorSelector btnBackGround;
	private ColorSelector btnReadOnly;
	private Text txtKeyManager;
	private Text txtSynchrone;
	private Text txtParser;
	private Text txtSyntaxLight;
	private Button btnMarkOcc;
	private Button btnHighLightBrackets;
	private Button btnRemoveTrailingWhitespaces;

	/**
	 * These values equal the positions at which addCommentTypeCombo inserts each label, so a combo
	 * selection index can be saved and reloaded under COMMENT_TYPE.
	 */
	public static final int I_COMMENT_TYPE_TASK_NAME = 0;
	public static final int I_COMMENT_TYPE_TASK_ID = 1;
	public static final int I_COMMENT_TYPE_PROJECT_NAME = 2;
	public static final int I_COMMENT_TYPE_PROJECT_ID = 3;

	/**
	 * Keys in the EditorsUI store; the key manager key and the three max-line keys hold text,
	 * which the static getters return without parsing.
	 */
	public static final String COMMENT_TYPE = "insertValueComment";
	public static final String S_COMMENT_TASK_NAME = "Activity Name";
	public static final String S_COMMENT_TASK_ID = "Activity Requirement ID";
	public static final String S_COMMENT_PROJECT_NAME = "Project Name";
	public static final String S_COMMENT_PROJECT_ID = "Project Requirement ID";
	public static final String P_BOOLEAN_HIGHLIGHT_BRACKETS = "booleanHighLightBrackets";
	public static final String P_BOOLEAN_MARK_OCCURRENCES = "booleanMarkOccurrences";
	public static final String P_BOOLEAN_REMOVE_TRAILING_WHITESPACES = "booleanRemoveTrailingWhitespaces";
	public static final String P_CUSTOMCOLOR = "booleanCustomColor";
	public static final String S_BACKGROUNDCOLOR = "stringBackGroundColor";
	public static final String S_READONLYCOLOR = "stringReadOnlyColor";
	public static final String S_KEYMANAGER = "TIMER_KEYMANAGER";
	public static final String S_SYNCHRONE = "MAX_LINE_SYNCHRONE";
	public static final String S_PARSER = "MAX_LINE_PARSER";
	public static final String S_SYNTAX_LIGHT = "MAX_LINE_SYNTAX_LIGHT";

	/**
	 * Working colour values as text, e.g. BACKGROUND becomes "255,255,255"; storeSettings saves
	 * these strings rather than reading the selectors again.
	 */
	private String strBackGroundColor = convertRGBtoString(IColorConstants.BACKGROUND);
	private String strReadOnlyColor = convertRGBtoString(IColorConstants.READONLY);

	@Override
	protected Control createContents(Composite aParent)
	{
		// The single-column grid stacks the two groups vertically; both groups must exist before
		// getSettings runs, because it writes into their widgets.
		this.composite = new Composite(aParent, SWT.NONE);

		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		this.composite.setLayout(compositeLayout);

		addEditorGroup();

		addBackgroundColorGroup();

		getSettings();

		//Register the help action here, so the help-context becomes active 	
		if(aParent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(aParent, "com.branerix.ln.studio.apps.help.EditorPreference");
		}

		return this.composite;
	}

	private void addEditorGroup()
	{
		grpEditor = new Group(composite, SWT.NONE);
		grpEditor.setText("Editor");
		GridLayout groupLayoutBackground = new GridLayout();
		groupLayoutBackground.numColumns = 2;
		grpEditor.setLayout(groupLayoutBackground);
		GridData groupData = new GridData(1);
		grpEditor.setLayoutData(groupData);

		// Call order sets the layout in the two-column grid: the combo shares a row with its
		// label, the checkboxes span both columns, and each text field sits beside its label.
		addCommentTypeCombo();
		addMarkOcc();
		addHighlightMatchingBrackets();
		addRemoveTrailingWhitespaces();

		addKeyManager();
		addMaxLOCOfSynchrone();
		addMaxLOCOFParser();
		addMaxLOCOfSyntax();
	}

	private void addBackgroundColorGroup()
	{
		BackGroundColorGroup = new Group(composite, SWT.NONE);
		BackGroundColorGroup.setText("Background Color");
		GridLayout groupLayoutBackground = new GridLayout();
		groupLayoutBackground.numColumns = 3;
		BackGroundColorGroup.setLayout(groupLayoutBackground);
		GridData groupData = new GridData(1);
		BackGroundColorGroup.setLayoutData(groupData);

		// In the three-column grid the two radio buttons and the background selector fill the
		// first row; the read-only label and selector start the next.
		addSystemDefaultButton();
		addCustomButton();
		addBackGroundColorButton();
		addReadOnlyColorButton();
	}

	private void addCommentTypeCombo()
	{
		lblCommentInsertType = new Label(grpEditor, SWT.NONE);
		lblCommentInsertType.setText("Marker Identifier:");

		// READ_ONLY limits the combo to the four listed entries; the explicit index on each add
		// places every label at the position its constant names.
		cmbCommentInsertType = new Combo(grpEditor, SWT.READ_ONLY);
		cmbCommentInsertType.setText(S_COMMENT_TASK_NAME);
		cmbCommentInsertType.add(S_COMMENT_TASK_NAME, I_COMMENT_TYPE_TASK_NAME);
		cmbCommentInsertType.add(S_COMMENT_TASK_ID, I_COMMENT_TYPE_TASK_ID);
		cmbCommentInsertType.add(S_COMMENT_PROJECT_NAME, I_COMMENT_TYPE_PROJECT_NAME);
		cmbCommentInsertType.add(S_COMMENT_PROJECT_ID, I_COMMENT_TYPE_PROJECT_ID);
	}

	private void addSystemDefaultButton()
	{
		btnSystemDefault = new Button(BackGroundColorGroup, SWT.RADIO);
		btnSystemDefault.setText("&Sytem Defaults");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnSystemDefault.setLayoutData(gridData);
		// Choosing system defaults disables the background selector and resets both it and
		// strBackGroundColor to IColorConstants.BACKGROUND.
		btnSystemDefault.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				btnBackGround.getButton().setEnabled(false);
				setBackGroundColor(convertRGBtoString(IColorConstants.BACKGROUND));
			}

		});
	}

	private void addCustomButton()
	{
		btnCustom = new Button(BackGroundColorGroup, SWT.RADIO);
		btnCustom.setText("C&ustom:");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnCustom.setLayoutData(gridData);
		// Choosing custom enables the background selector and also resets it to
		// IColorConstants.BACKGROUND, so editing starts from that colour.
		btnCustom.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				btnBackGround.getButton().setEnabled(true);
				setBackGroundColor(convertRGBtoString(IColorConstants.BACKGROUND));
			}

		});
	}

	private void addBackGroundColorButton()
	{
		btnBackGround = new ColorSelector(BackGroundColorGroup);
		btnBackGround.setColorValue(IColorConstants.BACKGROUND);
		// Copies the selector's current colour into strBackGroundColor as "r,g,b" text.
		btnBackGround.getButton().addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				RGB rgb = btnBackGround.getColorValue();
				strBackGroundColor = convertRGBtoString(rgb);
			}
		});
	}

	/**
	 * Expects exactly the "r,g,b" form, e.g. "245,245,245" splits into 245, 245 and 245 for the
	 * RGB; fewer than three parts throws ArrayIndexOutOfBoundsException, a non-number part throws
	 * NumberFormatException. Selector and string are set together so they match.
	 */
	private void setBackGroundColor(String aValue)
	{
		//The value is stored as "red,green,blue"
		String[] backcolorList = aValue.split(",");
		this.btnBackGround.setColorValue(new RGB(Integer.valueOf(backcolorList[0]),Integer.valueOf(backcolorList[1]), Integer.valueOf(backcolorList[2])));
		strBackGroundColor = aValue;
	}

	private String getBackGroundColor()
	{
		return strBackGroundColor;
	}

	private void addReadOnlyColorButton()
	{
		Label lblReadOnlyColor = new Label(BackGroundColorGroup, SWT.NONE);
		lblReadOnlyColor.setText("ReadOnly:");
		btnReadOnly = new ColorSelector(BackGroundColorGroup);
		btnReadOnly.setColorValue(IColorConstants.READONLY);
		btnReadOnly.getButton().addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				RGB rgb = btnReadOnly.getColorValue();
				strReadOnlyColor = convertRGBtoString(rgb);
			}
		});
	}

	/**
	 * Same parsing and failure cases as setBackGroundColor, applied to the read-only selector and
	 * strReadOnlyColor.
	 */
	private void setReadOnlyColor(String aValue)
	{
		//The value is stored as "red,green,blue"
		String[] readOnlyList = aValue.split(",");
		this.btnReadOnly.setColorValue(new RGB(Integer.valueOf(readOnlyList[0]),Integer.valueOf(readOnlyList[1]), Integer.valueOf(readOnlyList[2])));
		strReadOnlyColor = aValue;
	}

	private String getReadOnlyColor()
	{
		return strReadOnlyColor;
	}

	private void addMarkOcc()
	{
		btnMarkOcc = new Button(grpEditor, SWT.CHECK);
		btnMarkOcc.setText("&Show Mark Occurrences");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		btnMarkOcc.setLayoutData(gridData);
	}

	private void addHighlightMatchingBrackets()
	{
		btnHighLightBrackets = new Button(grpEditor, SWT.CHECK);
		btnHighLightBrackets.setText("&Highlight Matching Brackets");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		btnHighLightBrackets.setLayoutData(gridData);
	}

	private void addRemoveTrailingWhitespaces()
	{
		btnRemoveTrailingWhitespaces = new Button(grpEditor, SWT.CHECK);
		btnRemoveTrailingWhitespaces.setText("&Remove Trailing Whitespaces on Save");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		btnRemoveTrailingWhitespaces.setLayoutData(gridData);
	}

	private void setErrorText(String aText)
	{
		// Passing null clears the error shown on the page.
		super.setErrorMessage(aText);
	}

	private void addKeyManager()
	{
		Label lbl = new Label(grpEditor, SWT.NONE);
		lbl.setText("Delay key manager:");
		txtKeyManager = new Text(grpEditor, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.minimumWidth = 80;
		txtKeyManager.setLayoutData(gridData);
		// Five characters cap the entry at 99999; the registered defaults 1200, 2000, 40000 and
		// 50000 all fit. Losing focus re-checks all four fields, not only this one.
		txtKeyManager.setTextLimit(5);
		txtKeyManager.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				CheckOnInvalidValue();
			}
		});
	}

	public static String getTimerValueKeyManager()
	{
		// Static, so callers need no page instance; the value comes back as the stored text.
		return getStore().getString(S_KEYMANAGER);
	}

	private void addMaxLOCOfSynchrone()
	{
		Label lbl = new Label(grpEditor, SWT.NONE);
		lbl.setText("Max LOC of syn. behaviour:");
		txtSynchrone = new Text(grpEditor, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.minimumWidth = 80;
		txtSynchrone.setLayoutData(gridData);
		txtSynchrone.setTextLimit(5);
		txtSynchrone.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				CheckOnInvalidValue();
			}
		});
	}

	private boolean fieldFailt(String aText)
	{
		// Returns true for failure and shows an error when the text fails VerifyText.isNumeric or
		// is empty; on success it clears the error and returns false, which is why callers must
		// stop at the first failure or a later valid field would erase the message.
		VerifyText vt = new VerifyText();

		if (vt.isNumeric(aText) && !aText.toString().equals(""))
		{
			setErrorText(null);
			return false;
		}
		setErrorText("Value must be an Integer.");
		return true;
	}

	public static String getMaxLocOFSynchrone()
	{
		return getStore().getString(S_SYNCHRONE);
	}

	private void addMaxLOCOFParser()
	{
		Label lbl = new Label(grpEditor, SWT.NONE);
		lbl.setText("Max LOC of parser:");
		txtParser = new Text(grpEditor, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.minimumWidth = 80;
		txtParser.setLayoutData(gridData);
		txtParser.setTextLimit(5);
		txtParser.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{

				CheckOnInvalidValue();
			};
		});
	}

	public static String getMaxLocOFParser()
	{
		return getStore().getString(S_PARSER);
	}

	private void addMaxLOCOfSyntax()
	{
		Label lbl = new Label(grpEditor, SWT.NONE);
		lbl.setText("Max LOC of syntax highlighting:");
		txtSyntaxLight = new Text(grpEditor, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.minimumWidth = 80;
		txtSyntaxLight.setLayoutData(gridData);
		txtSyntaxLight.setTextLimit(5);
		txtSyntaxLight.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{

				CheckOnInvalidValue();
			}
		});
	}

	public static String getMaxLocOFSyntaxHighLighting()
	{
		return getStore().getString(S_SYNTAX_LIGHT);
	}

	public void init(IWorkbench workbench)
	{
		// The workbench calls init before createContents, so defaults are registered before
		// getSettings reads the store.
		setDefaults();
	}

	protected void performDefaults()
	{
		// Puts registered defaults into the widgets only; the store changes once OK or Apply
		// succeeds.
		setErrorText(null);
		getDefaults();
	}

	private boolean CheckOnInvalidValue()
	{
		// Fields are checked in the order syntax highlighting, parser, synchronous, key manager;
		// if both parser and key manager are empty, only the parser failure is reported.
		if (fieldFailt(txtSyntaxLight.getText()))
			return true;
		if (fieldFailt(txtParser.getText()))
			return true;
		if (fieldFailt(txtSynchrone.getText()))
			return true;
		if (fieldFailt(txtKeyManager.getText()))
			return true;
		setErrorText(null);
		return false;
	}

	public boolean performOk()
	{
		// A false return tells the preference dialog not to close, and nothing is stored.
		mError = CheckOnInvalidValue();
		
		if(!mError)
		{
			storeSettings();
			return true;
		}
		else
		{
			return false;
		}
		
		
	}

	protected void performApply()
	{
		// Apply runs the same check and store path, so invalid text leaves the store as it was.
		performOk();
	}

	private void getSettings()
	{
		//Load the preference values into the dialog controls
		cmbCommentInsertType.select(getStore().getInt(COMMENT_TYPE));
		btnMarkOcc.setSelection(getStore().getBoolean(P_BOOLEAN_MARK_OCCURRENCES));
		btnHighLightBrackets.setSelection(getStore().getBoolean(P_BOOLEAN_HIGHLIGHT_BRACKETS));
		btnRemoveTrailingWhitespaces.setSelection(getStore().getBoolean(P_BOOLEAN_REMOVE_TRAILING_WHITESPACES));
		btnCustom.setSelection(getStore().getBoolean(P_CUSTOMCOLOR));
		// System defaults is selected and the selector disabled first, then both flip when the
		// stored custom flag is true, so one radio button ends selected.
		btnSystemDefault.setSelection(true);
		btnBackGround.getButton().setEnabled(false);
		if(btnCustom.getSelection())
		{
			btnSystemDefault.setSelection(false);
			btnBackGround.getButton().setEnabled(true);			
		}
		// Stored colours must be in "r,g,b" form for setBackGroundColor and setReadOnlyColor to
		// parse them.
		setBackGroundColor(getStore().getString(S_BACKGROUNDCOLOR));
		setReadOnlyColor(getStore().getString(S_READONLYCOLOR));
		
		txtKeyManager.setText(getStore().getString(S_KEYMANAGER));
		txtSynchrone.setText(getStore().getString(S_SYNCHRONE));
		txtParser.setText(getStore().getString(S_PARSER));
		txtSyntaxLight.setText(getStore().getString(S_SYNTAX_LIGHT));
	}

	private void storeSettings()
	{
		//Store all the dialog values in the preference store
		getStore().setValue(COMMENT_TYPE, cmbCommentInsertType.getSelectionIndex());
		getStore().setValue(P_BOOLEAN_MARK_OCCURRENCES, btnMarkOcc.getSelection());
		getStore().setValue(P_BOOLEAN_HIGHLIGHT_BRACKETS, btnHighLightBrackets.getSelection());
		getStore().setValue(P_BOOLEAN_REMOVE_TRAILING_WHITESPACES, btnRemoveTrailingWhitespaces.getSelection());
		
		getStore().setValue(P_CUSTOMCOLOR, btnCustom.getSelection());
		getStore().setValue(S_BACKGROUNDCOLOR, getBackGroundColor());
		getStore().setValue(S_READONLYCOLOR, getReadOnlyColor());
		
		// The four numeric settings are stored as typed; performOk has already checked them.
		getStore().setValue(S_KEYMANAGER, txtKeyManager.getText());
		getStore().setValue(S_SYNCHRONE, txtSynchrone.getText());
		getStore().setValue(S_PARSER, txtParser.getText());
		getStore().setValue(S_SYNTAX_LIGHT, txtSyntaxLight.getText());
	}

	@SuppressWarnings("deprecation")
	public static void setDefaults()
	{
		//Register the default values in the preference store
		getStore().setDefault(COMMENT_TYPE, I_COMMENT_TYPE_TASK_NAME);
		getStore().setDefault(P_BOOLEAN_MARK_OCCURRENCES, true);
		getStore().setDefault(P_BOOLEAN_HIGHLIGHT_BRACKETS, true);
		getStore().setDefault(P_CUSTOMCOLOR, false);
		
		getStore().setDefault(S_BACKGROUNDCOLOR, convertRGBtoString(IColorConstants.BACKGROUND));
		getStore().setDefault(S_READONLYCOLOR, convertRGBtoString(IColorConstants.READONLY));

		getStore().setDefault(S_KEYMANAGER, "1200");

		getStore().setDefault(S_SYNCHRONE, "2000");

		getStore().setDefault(S_PARSER, "40000");

		getStore().setDefault(S_SYNTAX_LIGHT, "50000");
	}

	@SuppressWarnings("deprecation")
	private void getDefaults()
	{
		//Load the default values from the preference store into the dialog controls
		cmbCommentInsertType.select(getStore().getDefaultInt(COMMENT_TYPE));
		btnMarkOcc.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_MARK_OCCURRENCES));
		btnHighLightBrackets.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_HIGHLIGHT_BRACKETS));
		btnRemoveTrailingWhitespaces.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_REMOVE_TRAILING_WHITESPACES));
		btnCustom.setSelection(getStore().getDefaultBoolean(P_CUSTOMCOLOR));
		btnSystemDefault.setSelection(true);
		btnBackGround.getButton().setEnabled(false);
		setBackGroundColor(getStore().getDefaultString(S_BACKGROUNDCOLOR));
		setReadOnlyColor(getStore().getDefaultString(S_READONLYCOLOR));

		txtKeyManager.setText(getStore().getDefaultString(S_KEYMANAGER));
		txtSynchrone.setText(getStore().getDefaultString(S_SYNCHRONE));
		txtParser.setText(getStore().getDefaultString(S_PARSER));
		txtSyntaxLight.setText(getStore().getDefaultString(S_SYNTAX_LIGHT));
	}
	
	public static String convertRGBtoString(RGB aColor)
	{
		// Joins the three channels with commas, e.g. RGB(245, 245, 245) gives "245,245,245", the
		// form the colour setters split.
		return  new StringBuilder().append(Integer.toString(aColor.red)).append(",").append(Integer.toString(aColor.green)).append(",").append(Integer.toString(aColor.blue)).toString();
	}
	
	private static IPreferenceStore getStore()
	{
		// Every read and write uses the Eclipse editors UI plugin store, not a store owned by this
		// page.
		return EditorsUI.getPreferenceStore();
	}
}
