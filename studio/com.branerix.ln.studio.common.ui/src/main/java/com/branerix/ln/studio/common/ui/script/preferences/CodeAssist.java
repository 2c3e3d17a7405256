package com.branerix.ln.studio.common.ui.script.preferences;

import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.IColorConstants;

import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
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

/**
 * Preference page for code assist settings, kept in the shared editors preference store. The
 * static and instance getters below read the stored values for use outside the page and log and
 * fall back when a value can't be read.
 */
public class CodeAssist extends PreferencePage implements IWorkbenchPreferencePage {

	private Composite composite;
	private Group grpCodeAssist,grpAutoActivation;
	private Button chkCodeAssist,chkAlphabetical;
	private Button chkAutoInsert,chkAutoActivation;
	private Text txtDelay,txtTrigger;
	private ColorSelector btnBackGround,btnForeGround;
	private Label lblBackGroundColor,lblForeGroundColor;
	private Label lblDelayBox,lblTriggerBox;
	private boolean mError =false;
	// Preference store keys
	private static final String P_BOOLEAN_CODEASSIST = "booleanCodeAssist";
	private static final String P_BOOLEAN_ALPHABETICAL = "booleanAlphabetical";
	public static final String P_BOOLEAN_AUTOACTIVATION = "booleanAutoActivation";
	public static final String P_BOOLEAN_AUTOINSERT = "booleanAutoInsert";
	public static final String P_STRING_DELAY = "stringDelay";
	private static final String P_STRING_TRIGGER = "stringTrigger";
	public static final String COLOR_KEY_BACKGROUND = "colorKeyBackGround";
	public static final String COLOR_KEY_FOREGROUND = "colorKeyForeGround";


	protected Control createContents(Composite parent) 
	{
		// Setup the main Composite
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		// Add the Group of displayBoxes
		addCodeAssistGroup();
		// Both groups must exist before getSettings, which fills and enables their controls.
		addAutoActivation();
		//Retrieve current settings
		getSettings();
		
		//Set the Help Option to this preference page
        if (parent != null) {
        	 IWorkbench wb = PlatformUI.getWorkbench();
             IWorkbenchHelpSystem hs = wb.getHelpSystem();
             // Attaches the page's help context to the parent so F1 help opens this page's topic.
             hs.setHelp(parent, "com.branerix.ln.studio.apps.help.CodeAssistPreferencePage");
        }
		
		return composite;
	}

    /**Adds the Code Assist group box
     */
    private void addCodeAssistGroup()
	{

    	grpCodeAssist = new Group(composite,SWT.NONE);
    	grpCodeAssist.setText("Code Assist");
    	
    	GridLayout groupLayoutBackground = new GridLayout();
    	// Two columns give each colour row a label and a button, and each check box spans both
    	// columns.
    	groupLayoutBackground.numColumns = 2;
    	grpCodeAssist.setLayout(groupLayoutBackground);
    	GridData groupData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
    	grpCodeAssist.setLayoutData(groupData);
    	
    	addCodeAssistButton();
    	addAlphabeticalButton();
    	addAutoInsertButton();
    	addBackGroundColorButton();
    	addForeGroundButton();
	}
    
    private void addAutoActivation()
	{

    	grpAutoActivation = new Group(composite,SWT.NONE);
    	grpAutoActivation.setText("Auto Activation");
    	
    	GridLayout groupLayoutReadOnly = new GridLayout();
    	// Two columns give the delay and trigger rows a label and a text field each.
    	groupLayoutReadOnly.numColumns = 2;
    	grpAutoActivation.setLayout(groupLayoutReadOnly);
    	GridData groupData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
    	grpAutoActivation.setLayoutData(groupData);
    	
    	addAutoActivationButton();
    	addDelayBox();
    	addTriggerBox();
	}
    
    private void addCodeAssistButton()
	{
    	chkCodeAssist = new Button(grpCodeAssist, SWT.CHECK);
    	chkCodeAssist.setText("Enable &Code Assist");
    	GridData gridDocData = new GridData();
    	gridDocData.horizontalSpan = 2;
    	chkCodeAssist.setLayoutData(gridDocData);
    	chkCodeAssist.addSelectionListener(new SelectionAdapter() 
    	{
			public void widgetSelected(SelectionEvent e) 
			{
                setCodeAssistEnabled(chkCodeAssist.getSelection());
			}
		});
	}
    
    private void setCodeAssistEnabled(boolean status)
	{
    	chkAlphabetical.setEnabled(status);
    	chkAutoActivation.setEnabled(status);
    	btnForeGround.getButton().setEnabled(status);
    	btnBackGround.getButton().setEnabled(status);
    	lblBackGroundColor.setEnabled(status);
    	lblForeGroundColor.setEnabled(status);
    	// Delay and trigger are editable only when code assist and auto activation are both on.
    	// Auto activation itself is disabled while code assist is off, so setAutoActivationEnabled
    	// cannot be reached in that state.
    	if(status && chkAutoActivation.getSelection())
    	{
        	txtDelay.setEnabled(true);
        	txtTrigger.setEnabled(true);
        	lblDelayBox.setEnabled(true);
        	lblTriggerBox.setEnabled(true);
    	}
    	else
    	{
    		txtDelay.setEnabled(false);
    		txtTrigger.setEnabled(false);
        	lblDelayBox.setEnabled(false);
        	lblTriggerBox.setEnabled(false);
    	}
	}
    
    private void addAlphabeticalButton()
	{
    	chkAlphabetical = new Button(grpCodeAssist, SWT.CHECK);
    	chkAlphabetical.setText("Present proposals in alpha&betical order");
    	GridData gridDocData = new GridData();
    	gridDocData.horizontalSpan = 2;
    	chkAlphabetical.setLayoutData(gridDocData);
    	chkAlphabetical.addSelectionListener(new SelectionAdapter() 
    	{
			public void widgetSelected(SelectionEvent e) 
			{

			}
		});
	}
    
    private void addAutoInsertButton()
	{
    	chkAutoInsert = new Button(grpCodeAssist, SWT.CHECK);
    	chkAutoInsert.setText("Auto&matically insert");
    	GridData gridDocData = new GridData();
    	gridDocData.horizontalSpan = 2;
    	chkAutoInsert.setLayoutData(gridDocData);
    	chkAutoInsert.addSelectionListener(new SelectionAdapter() 
    	{
			public void widgetSelected(SelectionEvent e) 
			{

			}
		});
	}
    private void addBackGroundColorButton()
	{
    	lblBackGroundColor = new Label(grpCodeAssist, SWT.NONE);
    	lblBackGroundColor.setText("Completion proposal back&ground:");
    	btnBackGround = new ColorSelector(grpCodeAssist);
    	btnBackGround.setColorValue(IColorConstants.BACKGROUND);
    	btnBackGround.getButton().addSelectionListener(new SelectionAdapter() 
    	{
			public void widgetSelected(SelectionEvent e) 
			{

			}
		});
	}
    
    private void addForeGroundButton()
	{
    	lblForeGroundColor = new Label(grpCodeAssist, SWT.NONE);
    	lblForeGroundColor.setText("Completion proposal &foreground:");
    	btnForeGround = new ColorSelector(grpCodeAssist);
    	btnForeGround.setColorValue(IColorConstants.READONLY);
    	btnForeGround.getButton().addSelectionListener(new SelectionAdapter() 
    	{
			public void widgetSelected(SelectionEvent e) 
			{

			}
		});
	}
    
    private void addAutoActivationButton()
	{
    	chkAutoActivation = new Button(grpAutoActivation, SWT.CHECK);
    	chkAutoActivation.setText("&Enable auto activation");
    	GridData gridDocData = new GridData();
    	gridDocData.horizontalSpan = 2;
    	chkAutoActivation.setLayoutData(gridDocData);
    	chkAutoActivation.addSelectionListener(new SelectionAdapter() 
    	{
			public void widgetSelected(SelectionEvent e) 
			{
				setAutoActivationEnabled(chkAutoActivation.getSelection());
			}
		});
	}
    
    private void setAutoActivationEnabled(boolean status)
	{
    	txtDelay.setEnabled(status);
    	txtTrigger.setEnabled(status);
    	lblDelayBox.setEnabled(status);
    	lblTriggerBox.setEnabled(status);
	}
    
    private void addDelayBox()
	{
    	lblDelayBox = new Label(grpAutoActivation, SWT.NONE);
    	lblDelayBox.setText("Auto &activation delay:");
    	txtDelay = new Text(grpAutoActivation, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.minimumWidth = 80;
        txtDelay.setLayoutData(gridData);
        // Five characters are enough for any value up to 1000 and keep the parse in range.
        txtDelay.setTextLimit(5);
        txtDelay.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e){		}

            public void focusLost(FocusEvent e) {
                // Validating when focus is lost shows the message at once, but it does not stop
                // the user leaving the field. performOk checks again.
                CheckOnInvalidValue();        		
        	}
        });
	}
    
    private void setErrorText(String Text)
	{
    	// Passing null clears the message shown in the page header.
    	super.setErrorMessage(Text);
	}
    private void addTriggerBox()
	{
    	lblTriggerBox = new Label(grpAutoActivation, SWT.NONE);
    	lblTriggerBox.setText("Auto activation &trigger Char for Infor LN:");
    	txtTrigger = new Text(grpAutoActivation, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.minimumWidth = 80;
        txtTrigger.setLayoutData(gridData);
        // A single character matches the char returned by getTriggerValue.
        txtTrigger.setTextLimit(1);
        txtTrigger.addFocusListener(new FocusListener(){
            public void focusGained(FocusEvent e){		}

            public void focusLost(FocusEvent e) {
                CheckOnInvalidValue();        		
        	}
        });
	}

		@Override
		public void init(IWorkbench workbench) 
		{
			// Registers the defaults before createContents reads the store. Unset keys would read
			// as empty, and the colour split would not yield three parts.
			setDefaults();
		}
		
		protected void performDefaults() 
		{
            // Clears any pending validation message, since the default values pass both checks.
            setErrorText(null);
			getDefaults();
		}
		private boolean verifyTriggerFailt(){
			String strText = txtTrigger.getText();		  
			// Only an empty field or a single space is rejected. The one-character limit means any
			// other single character is accepted as the trigger.
			if(strText.equals("") || strText.equals(" "))
			{		    	
				
				setErrorText("Field contains an invalid value.");
	            return true;
			}else{
				setErrorText(null);
			    return false;
			}
		}
		private boolean verifyDelayFailt(){
		    VerifyText vt = new VerifyText();
			String strText = txtDelay.getText();		  
			// The empty check guards the parse below. The five-character limit keeps any all-digit
			// entry under 100000, so parsing cannot overflow an int.
			if(vt.isNumeric(strText) && (!strText.equals("")) ){
				int nr = Integer.valueOf(strText);
				// Both bounds are inclusive: "0" and "1000" pass, "1001" fails. The "1.000" in the
				// message means one thousand.
				if(nr>=0 && nr<=1000) {
				    setErrorText(null);
				    return false;
				}else{
					setErrorText("Value must be an Integer between 0 and 1.000");
					return true;
				}
			}else{
				setErrorText("Value must be an Integer between 0 and 1.000");
	            return true;
			}
		}
		
		/**
		 * Trigger is checked before delay, and each check sets or clears the page error message
		 * itself. Returning at the first failure keeps that field's message on screen; a passing
		 * delay check would otherwise clear it.
		 */
		private boolean CheckOnInvalidValue(){
			if(verifyTriggerFailt()){
				return true;
			}
			if(verifyDelayFailt()){
				return true;
			}
			setErrorText(null);
			return false;
		}
		public boolean performOk() {
		     // Returning false keeps the preference dialog open with the error shown, and nothing
		     // is stored.
		     mError = CheckOnInvalidValue();
		     if(!mError)
		     {
				storeSettings();
				return true;
		     }
		     return false;
		}
		protected void performApply() {
			// Apply goes through the same validation and store as OK. On failure the result is
			// ignored here, so nothing is saved and the error message stays.
			performOk();
		}
		private void getSettings() 
		{
			//Get the settings
			chkCodeAssist.setSelection(getStore().getBoolean(P_BOOLEAN_CODEASSIST));
			chkAlphabetical.setSelection(getStore().getBoolean(P_BOOLEAN_ALPHABETICAL));
			chkAutoActivation.setSelection(getStore().getBoolean(P_BOOLEAN_AUTOACTIVATION));
			chkAutoInsert.setSelection(getStore().getBoolean(P_BOOLEAN_AUTOINSERT));
			txtDelay.setText(getValue(P_STRING_DELAY));
			txtTrigger.setText(getValue(P_STRING_TRIGGER));
			// The stored value must be three comma-separated integers as written by
			// convertRGBtoString, e.g. "255,255,255". Anything else throws here, unlike the
			// getters below, which log and fall back.
			String[] backGroundList = getValue(COLOR_KEY_BACKGROUND).split(",");
			btnBackGround.setColorValue(new RGB(Integer.valueOf(backGroundList[0]), Integer.valueOf(backGroundList[1]), Integer.valueOf(backGroundList[2])));			
			String[] foreGroundList = getValue(COLOR_KEY_FOREGROUND).split(",");
			btnForeGround.setColorValue(new RGB(Integer.valueOf(foreGroundList[0]), Integer.valueOf(foreGroundList[1]), Integer.valueOf(foreGroundList[2])));			
			//Enable or Disable all components
		    setCodeAssistEnabled(chkCodeAssist.getSelection());
		}

		private void storeSettings() 
		{
			getStore().setValue(P_BOOLEAN_CODEASSIST, chkCodeAssist.getSelection());
			getStore().setValue(P_BOOLEAN_ALPHABETICAL, chkAlphabetical.getSelection());
			getStore().setValue(P_BOOLEAN_AUTOACTIVATION, chkAutoActivation.getSelection());
			getStore().setValue(P_BOOLEAN_AUTOINSERT, chkAutoInsert.getSelection());
			RGB rgb = btnBackGround.getColorValue();
			String clr = convertRGBtoString(rgb);
			storeValue(COLOR_KEY_BACKGROUND, clr);
			rgb = btnForeGround.getColorValue();
			clr = convertRGBtoString(rgb);
			storeValue(COLOR_KEY_FOREGROUND, clr);
			storeValue(P_STRING_DELAY, txtDelay.getText());
			storeValue(P_STRING_TRIGGER, txtTrigger.getText());
		}

		/**
		 * Static so defaults can be registered without a page instance. Code assist, alphabetical
		 * order and auto insert default to on, auto activation to off, delay to 500, trigger to
		 * ".", background to white and foreground to black.
		 */
		public static void setDefaults() 
		{
			getStore().setDefault(P_BOOLEAN_CODEASSIST, true);
			getStore().setDefault(P_BOOLEAN_ALPHABETICAL, true);
			getStore().setDefault(P_BOOLEAN_AUTOACTIVATION, false);
			getStore().setDefault(P_BOOLEAN_AUTOINSERT, true);
			getStore().setDefault(P_STRING_DELAY, "500");
			getStore().setDefault(P_STRING_TRIGGER, ".");
			getStore().setDefault(COLOR_KEY_BACKGROUND, "255,255,255");
			getStore().setDefault(COLOR_KEY_FOREGROUND, "0,0,0");
		}

		/**
		 * Only resets the controls; nothing reaches the store until OK or Apply.
		 */
		private void getDefaults() 
		{
			//Get the default settings
			chkCodeAssist.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_CODEASSIST));
			chkAlphabetical.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_ALPHABETICAL));
			chkAutoActivation.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_AUTOACTIVATION));
			chkAutoInsert.setSelection(getStore().getDefaultBoolean(P_BOOLEAN_AUTOINSERT));
			txtDelay.setText(getDefaultValue(P_STRING_DELAY));
			txtTrigger.setText(getDefaultValue(P_STRING_TRIGGER));
			String[] backGroundList = getDefaultValue(COLOR_KEY_BACKGROUND).split(",");
			btnBackGround.setColorValue(new RGB(Integer.valueOf(backGroundList[0]), Integer.valueOf(backGroundList[1]), Integer.valueOf(backGroundList[2])));			
			String[] foreGroundList = getDefaultValue(COLOR_KEY_FOREGROUND).split(",");
			btnForeGround.setColorValue(new RGB(Integer.valueOf(foreGroundList[0]), Integer.valueOf(foreGroundList[1]), Integer.valueOf(foreGroundList[2])));			
			//Enable or Disable all components
		    setCodeAssistEnabled(chkCodeAssist.getSelection());	
		}

		/**Method that converts the given RGB to string that will be saved in a preference key
		 * @return Converted RGB in string using 0,0,0 notation
		 */
		private String convertRGBtoString(RGB rgb){
			// Example: RGB(255, 128, 0) becomes "255,128,0", the form the load code splits on
			// commas.
			return Integer.toString(rgb.red) + "," + Integer.toString(rgb.green) + "," + Integer.toString(rgb.blue);
		}
		
		/**Method that will store the given parameter as string into the given preference key
		 * @param key Preference Key
		 * @param value String that will be saved
		 */
		private void storeValue(String key, String value){
			getStore().setValue(key, value);
		}
		
		/**Method that will return the preference value for the given preference key
		 * @param key Search key
		 * @return The value stored in the preference key
		 */
		private String getValue(String key){
			return getStore().getString(key);
		}
		
		/**Method that will return the default preference value for the given preference key
		 * @param key Search key
		 * @return The value stored in the preference key
		 */
		private String getDefaultValue(String key){
			return getStore().getDefaultString(key);
		}
		

		private static IPreferenceStore getStore()
	    {
	        // Keys share the editors preference store with other editor settings, so key names
	        // must not collide there.
	        return EditorsUI.getPreferenceStore();
	    }
		
		/** Method that will return true of false depending on if the options 
		 * 'Enable Code Assist' is selected in the CodeAssist preference page.
		 * @return Boolean
		 */
		public static boolean CodeAssistEnabled(){
			try{
				IPreferenceStore store = getStore();
				store.getDefaultBoolean(P_BOOLEAN_CODEASSIST);
				// On any failure this logs and returns false, so code assist is treated as off.
				return store.getBoolean(P_BOOLEAN_CODEASSIST);
			}catch(Exception e){
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
						"com.branerix.ln.studio.common.ui", 
						IStatus.OK, 
						"Could retrieve the option \"Enable Code Asisst\" from the CodeAssist preference page. ",
						e));
				return false;	
			}
		}
		
		/** Method that will return true of false depending on if the options 
		 * 'Present proposals Auto Insert' is selected in the CodeAssist preference page.
		 * @return Boolean
		 */
		public boolean AutoInsertEnabled(){
			try{
			    IPreferenceStore store = getStore();
				return store.getBoolean(P_BOOLEAN_AUTOINSERT);
			}catch(Exception e){
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
						"com.branerix.ln.studio.common.ui", 
						IStatus.OK, 
						"Could retrieve the option \"Present proposals Auto Insert\" from the CodeAssist preference page. ",
						e));
				return false;	
			}
		}
		/** Method that will return true of false depending on if the options 
		 * 'Present proposals in alphabetical order' is selected in the CodeAssist preference page.
		 * @return Boolean
		 */
		public boolean AlphabeticalEnabled(){
			try{
				IPreferenceStore store = getStore();
				return store.getBoolean(P_BOOLEAN_ALPHABETICAL);
			}catch(Exception e){
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
						"com.branerix.ln.studio.common.ui", 
						IStatus.OK, 
						"Could retrieve the option \"Present proposals in alphabetical order\" from the CodeAssist preference page. ",
						e));
				return false;	
			}
		}
		/** Method that will return true of false depending on if the options 
		 * 'Enable auto activation' is selected in the CodeAssist preference page.
		 * @return Boolean
		 */
		public boolean AutoActivationEnabled(){
			try{
			    IPreferenceStore store = getStore();
				return store.getBoolean(P_BOOLEAN_AUTOACTIVATION);
			}catch(Exception e){
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
						"com.branerix.ln.studio.common.ui", 
						IStatus.OK, 
						"Could retrieve the option \"Enable auto activation\" from the CodeAssist preference page. ",
						e));
				return false;	
			}
		}
		/** Method that will return the Delay value that is used for the waiting time
		 * before showing the CodeAssist window. This value is set in the CodeAssist preference page.
		 * The default value is 500.
		 * @return Integer
		 */
		public int GetDelayValue(){
			try{
			    IPreferenceStore store = getStore();
			    // The delay is stored as text. A value that does not parse is logged and 500 is
			    // returned, matching the registered default.
			    return Integer.valueOf(store.getString(P_STRING_DELAY));
			 }catch (Exception ex){
				 LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
							"com.branerix.ln.studio.common.ui", 
							IStatus.OK, 
							"Could retrieve the \"Auto activation delay\" value from the CodeAssist preference page. The value 500 is used as default.",
							ex));
			 }
			 return 500;			
		}
		
		/** Method that will return the Trigger character that is set in the 
		 * CodeAssist preference page. The default value is . (dot)
		 * @return char
		 */
		public char getTriggerValue(){
			try{
			     IPreferenceStore store = getStore();
				 // An empty stored trigger makes charAt(0) throw; that is logged and '.' is
				 // returned.
				 return store.getString(P_STRING_TRIGGER).charAt(0);
			 }catch (Exception ex){
				 LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
							"com.branerix.ln.studio.common.ui", 
							IStatus.OK, 
							"Could retrieve the \"Auto activation trigger\" value from the CodeAssist preference page. The character '.' is used as default.",
							ex));
			 }
			 return '.';
		}
		
		/**Method that will return the RGB color that is set in the 
		 * CodeAssist preference page as background color.
		 * This will be used as background color for auto complete window.
		 * Default value will be 225,225,225
		 * @return RGB
		 */
		public RGB getBackgroundColor(){
			try{
				IPreferenceStore store = getStore();
				// On a malformed value or a missing part, the error is logged and the fixed colour
				// below is returned.
				String[] colors = store.getString(COLOR_KEY_BACKGROUND).split(",");
				return new RGB(Integer.valueOf(colors[0]),Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
			}catch(Exception e){
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
						"com.branerix.ln.studio.common.ui", 
						IStatus.OK, 
						"Could retrieve the Background Color from the CodeAssist preference page. ",
						e));
			}
			return new RGB(225, 225, 225);
		}
		
		/**Method that will return the RGB color that is set in the 
		 * CodeAssist preference page as foreground color.
		 * This will be used as foreground color for auto complete window.
		 * Default value will be 0,0,0
		 * @return RGB
		 */
		public RGB getForegoundColor(){
			try{
				IPreferenceStore store = getStore();
				// Same parsing as the background colour; the fallback is the registered default.
				String[] colors = store.getString(COLOR_KEY_FOREGROUND).split(",");
				return new RGB(Integer.valueOf(colors[0]),Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
			}catch(Exception e){
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
						"com.branerix.ln.studio.common.ui", 
						IStatus.OK, 
						"Could retrieve the Foreground Color from the CodeAssist preference page. ",
						e));
			}
			return new RGB(0, 0, 0);
		}
		
}
