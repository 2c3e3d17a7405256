package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.AuthorizationGroup;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandAvailability;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandExecute;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandShortcut;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandStartMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.KindOfSession;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.Iterator;
import java.util.List;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener, IMatchLocator 
{
    private TreeViewer treeFormCommands;
    private Composite executionTab;
    private Hyperlink hplActivationName;
    private Button chkShowAsButton;
    private Button chkDefaultCommand;
    private Button chkShowOnMenu;
    private Button chkInitialHidden;
    private Button chkInitialHiddenInToolbar;
    private CCombo cmbActivationType; 
    private CCombo cmbActivationName; 
    private CCombo cmbCommandType; 
    private CCombo cmbShortKey;
    private CCombo cmbAuthorizationGroup;
    private CCombo cmbCommandAvailability;
    private CCombo cmbGroupFieldNumber;
    private CCombo cmbCategory;
    private CCombo cmbAnswer;
    private Button btnBrowseComponent;

    /**
     * The initializer runs after the superclass constructor, so getTDE() sees the state that
     * constructor set.
     */
    private DR_Controller tdeController = (DR_Controller)super.getTDE();
    private DR_Domain tdeDomain = new DR_Domain(); 
    
    private void setComboBoxValues (){
    	
    	// When there is no enumeration, the existing answer items are left in place rather than
    	// cleared.
    	if(this.tdeDomain.Enumeration != null){
    		
    		cmbAnswer.removeAll();
    		
    		List<Enumeration> enums = this.tdeDomain.Enumeration;
    		Iterator<Enumeration> it = enums.listIterator();

    		while (it.hasNext()) {  
    			
    			Enumeration elEnum = (Enumeration)it.next();
    			cmbAnswer.add(elEnum.description);
    			
    		}
    	}
    }
    
    private String getQuestionAnswerText (String constant){
    	
    	String domainText = "";
    	
    	if(this.tdeDomain.Enumeration != null){
    		
    		List<Enumeration> enums = this.tdeDomain.Enumeration;
    		Iterator<Enumeration> it = enums.listIterator();
    		
    		while (it.hasNext()) {  
    			
    			Enumeration elEnum = (Enumeration)it.next();
    			
    			// Comparison is trimmed and case-insensitive, and the loop does not stop, so the
    			// last matching entry wins. constant must be non-null. With no match, or no
    			// enumeration, the result is "".
    			if(elEnum.position.trim().equalsIgnoreCase(constant.trim())){
    				
    				domainText = elEnum.description;
    			
    			}
    			
    		}
    	}
    	
    	return domainText;
    }
    
    private String getQuestionAnswerConstant (String answerText){
    		
    		String domainConstant = "";

        	if(this.tdeDomain.Enumeration != null){
        		
        		List<Enumeration> enums = this.tdeDomain.Enumeration;
        		Iterator<Enumeration> it = enums.listIterator();
        		
        		while (it.hasNext()) {  
        			
        			Enumeration elEnum = (Enumeration)it.next();
        			// As in getQuestionAnswerText, the last match wins. The result is "" when
        			// nothing matches, and answerText must be non-null.
        			if(elEnum.description.trim().equalsIgnoreCase(answerText.trim())){
        				domainConstant = elEnum.position;
        			}
        		}
        	}
        	
        	return domainConstant;
    }
    
    private void createMessage(String messageText, Exception e){
		
    	IStatus status = new Status (IStatus.ERROR, "com.branerix.ln.studio.apps.ui.multipage.ControllerEditorFormCommands", IStatus.ERROR, messageText, e);
		FourglstudioUiPlugin.log(status);

    }
    
    private void setActivationTypeControls() {
    	// Rebuilds the full command type list before pruning, so removals from an earlier
    	// activation type don't accumulate. Standard is always dropped, and Component keeps every
    	// other type.
    	initializeActivationCommandTypeControl();
    	cmbCommandType.remove(FormCommandType.Standard.getItemName());
    	setActivationNameTextLimit();
    	
    	int i = cmbActivationType.getSelectionIndex();
    	
    	if (i > -1) {
    		// Relies on the activation combo listing its items in the same order as
    		// FormCommandActivation.values(). An index past the enum's length would throw.
    		switch (FormCommandActivation.values()[i]) {
    		case Session:
    			cmbCommandType.remove(FormCommandType.Print.getItemName());  			
    			
    			btnBrowseComponent.setEnabled(false);
    			
    			hplActivationName.setEnabled(true);
    			hplActivationName.setUnderlined(true);

    			cmbAuthorizationGroup.setEnabled(true);
    			cmbCommandAvailability.setEnabled(true);
    			cmbShortKey.setEnabled(true);
    			executionTab.setEnabled(true);
    			break;
    		case Menu:
    			cmbCommandType.remove(FormCommandType.Field.getItemName());
    			cmbCommandType.remove(FormCommandType.Print.getItemName());
    			
    			btnBrowseComponent.setEnabled(true);
    			
    			hplActivationName.setEnabled(true);
    			hplActivationName.setUnderlined(true);
    			
    			// Defaults are only written into the model when checked out. The controls are
    			// disabled regardless.
    			if(isCheckedOut()) {
    				cmbAuthorizationGroup.setText(AuthorizationGroup.Display.getItemName());
        			cmbCommandAvailability.setText(FormCommandAvailability.Always.getItemName());
        			setShortCut(FormCommandShortcut.No.getItemName());
    			}
    			
    			cmbAuthorizationGroup.setEnabled(false);
    			cmbCommandAvailability.setEnabled(false);
    			cmbShortKey.setEnabled(false);
    			executionTab.setEnabled(false);
    			break;
    		case Trigger:
    			cmbCommandType.remove(FormCommandType.Print.getItemName());    			
    			
    			btnBrowseComponent.setEnabled(false);
    			
    			hplActivationName.setEnabled(false);
    			hplActivationName.setUnderlined(false);
 
    			cmbAuthorizationGroup.setEnabled(true);
    			cmbCommandAvailability.setEnabled(true);
       			cmbShortKey.setEnabled(true);
    			executionTab.setEnabled(true);
    			
    			break;
    		case Component:
    			
    			btnBrowseComponent.setEnabled(true);
    			
    			hplActivationName.setEnabled(true);
    			hplActivationName.setUnderlined(true);
 
    			cmbAuthorizationGroup.setEnabled(true);
    			cmbCommandAvailability.setEnabled(true);
    			cmbShortKey.setEnabled(true);
    			executionTab.setEnabled(true);
    			
    			break;
    		}

    		// The tree is refreshed only when an activation type is selected.
    		treeFormCommands.refresh();
    	}
    }
    
    private void initializeActivationCommandTypeControl() {
    	cmbCommandType.removeAll();
    	for (FormCommandType sct : FormCommandType.values()) {
    		cmbCommandType.add(sct.getItemName());
    	}
    }
    
    private void setGroupFieldControls() {
    	cmbGroupFieldNumber.removeAll();
    	// Form and Print commands have no group or field, so the number is cleared in both the
    	// combo and the model.
    	if (getCommandType().equalsIgnoreCase(FormCommandType.Form.getItemName())) {
    		cmbGroupFieldNumber.setText("");
    		setGroupFieldNumber("");
    		cmbGroupFieldNumber.setEnabled(false);
    		
    		chkShowAsButton.setEnabled(true);
    		chkShowOnMenu.setEnabled(true);
    		// The initial-hidden checkbox is only enabled when the backend supports it. Otherwise
    		// its state is left as it is.
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setEnabled(true);
    		}
    		chkInitialHiddenInToolbar.setEnabled(true);
    		
    	} else if (getCommandType().equalsIgnoreCase(FormCommandType.Group.getItemName())) {
    		cmbGroupFieldNumber.setEnabled(true);
    		
    		chkShowAsButton.setEnabled(true);
    		chkShowOnMenu.setEnabled(true);
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setEnabled(true);
    		}
    		chkInitialHiddenInToolbar.setEnabled(true);
    		
    		setComboBoxGroupNumbers();
    	} else if (getCommandType().equalsIgnoreCase(FormCommandType.Field.getItemName())) {
    		cmbGroupFieldNumber.setEnabled(true);
    		
    		chkShowAsButton.setEnabled(true);
    		
    		// The control is changed first and its state is pushed to the model, so the two stay
    		// consistent when the option is locked off for Field commands.
    		chkShowOnMenu.setSelection(false);
    		setShowOnMenu(chkShowOnMenu.getSelection());
    		chkShowOnMenu.setEnabled(false);
    		
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setSelection(false);
    			setInitialHidden(chkInitialHidden.getSelection());
    			chkInitialHidden.setEnabled(false);
    		}
    		
    		chkInitialHiddenInToolbar.setSelection(false);
    		setInitialHiddenInToolbar(chkInitialHiddenInToolbar.getSelection());
    		chkInitialHiddenInToolbar.setEnabled(false);
    		
    		setComboBoxFieldNumbers();
    	} else if (getCommandType().equalsIgnoreCase(FormCommandType.Print.getItemName())){
    		cmbGroupFieldNumber.setText("");
    		setGroupFieldNumber("");    	
    		cmbGroupFieldNumber.setEnabled(false);
    		
    		// Print commands cannot be shown as buttons, so the option is cleared in the model
    		// too.
    		chkShowAsButton.setEnabled(false);
    		chkShowAsButton.setSelection(false);
    		setShowAsButton(chkShowAsButton.getSelection());
    		chkShowOnMenu.setEnabled(true);
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setEnabled(true);
    		}
    		chkInitialHiddenInToolbar.setEnabled(true);
    	}
    }
    
    private void setCategoryFieldControls() {
    	String s = getProjectProperties().getDevelopmentTimeRepositoryAddress();
    	// Without the capability on the development repository, none of the category or default
    	// command controls are touched.
    	if (RequiredCapability.requiredFormCommandCategory.hasCapability(s)){
    		if (getCommandType().equalsIgnoreCase(FormCommandType.Form.getItemName()) 
    				|| getCommandType().equalsIgnoreCase(FormCommandType.Group.getItemName())) {
    			cmbCategory.setEnabled(true);
    		}
    		else {
    			// Non-Form and non-Group commands are forced to the Action category in both the
    			// combo and the model.
    			cmbCategory.setText(FormCommandCategory.Action.getItemName());
    			setFormCommandCategory(FormCommandCategory.Action.getItemName());
    			cmbCategory.setEnabled(false);
    		}
    		// Default command stays enabled only for the Special1 or Special2 categories or for
    		// Print commands. Otherwise it is cleared in both the control and the model.
    		if (cmbCategory.getText().equalsIgnoreCase(FormCommandCategory.Special1.getItemName()) ||
    				cmbCategory.getText().equalsIgnoreCase(FormCommandCategory.Special2.getItemName()) ||
    				cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName())){
    			chkDefaultCommand.setEnabled(true);
    		}
    		else {
    			chkDefaultCommand.setSelection(false);
    			setDefaultCommand(false);
    			chkDefaultCommand.setEnabled(false);
    		}
    		// Runs after the category check so that a Menu activation always clears and disables
    		// the default command, even for Special categories.
    		if (cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Menu.getItemName())) {
    			chkDefaultCommand.setSelection(false);
    			setDefaultCommand(false);
    			chkDefaultCommand.setEnabled(false);
    		}
    		// Checked last, so a command with a parent never gets an editable category, even for
    		// Form or Group types.
    		if (!getFormCommandParent().equals("")) {
    			cmbCategory.setEnabled(false);
    		}
    	}
    }
    
    private void setComboBoxGroupNumbers (){
    	
    	if(this.tdeController.Form != null && this.tdeController.Form.getPhysicalFormLayout() != null && this.tdeController.Form.getPhysicalFormLayout().getFormGroup() != null ){
    		
    		List<FormGroup> formGroups = this.tdeController.Form.getPhysicalFormLayout().getFormGroup();
    		Iterator<FormGroup> it = formGroups.listIterator();
    		
    		while (it.hasNext()) {  
    			
    			FormGroup frmGroup = (FormGroup)it.next();
    			
    			// Lists only groups with a non-negative level that are not virtual, each as "ID
    			// header".
    			if(CommonFunctions.string2Int(frmGroup.getLevel()) >= 0 &&
    					!frmGroup.getVirtualGroup().trim().equalsIgnoreCase("true")){
	    			String formGroupData = new StringBuilder().append(frmGroup.getGroupID()).append(" ").append(frmGroup.getGroupHeader()).toString();
	    			cmbGroupFieldNumber.add(formGroupData);
    			}
    		}
    	}
    }

    private String getGroupFieldDescription(FormCommand cfc) {
    	String fieldDescription = "";
    	if (cfc == null || cfc.getGroupFieldNr() == null || cfc.getGroupFieldNr().equals("")){
    		return fieldDescription;
    	} 
    	// The model holds the type as an item index, not the display name, so it is compared with
    	// getItemIndex(). Groups match on ID and fields on sequence mode, and the first match
    	// wins.
    	if (cfc.type.equalsIgnoreCase(FormCommandType.Group.getItemIndex())) {
    		List<FormGroup> formGroups = this.tdeController.Form.getPhysicalFormLayout().getFormGroup();
    		Iterator<FormGroup> it = formGroups.iterator();

    		while (it.hasNext()) {
    			FormGroup frmGroup = (FormGroup)it.next();
    			if (frmGroup.getGroupID().equals(cfc.groupFieldNr)) {
    				fieldDescription = frmGroup.getGroupHeader();
    				break;
    			}
    		}
    	}
    	else if (cfc.type.equalsIgnoreCase(FormCommandType.Field.getItemIndex())) {
    		List<FormField> formFields = this.tdeController.Form.getPhysicalFormLayout().getFormField();
    		Iterator<FormField> it = formFields.iterator();

    		while (it.hasNext()) {
    			FormField frmField = (FormField)it.next();
    			if (frmField.getSequenceMode().equals(cfc.groupFieldNr)) {
    				fieldDescription = frmField.getFieldName();
    				break;
    			}
    		}
    	}
    	return fieldDescription;
    }

    private void setComboBoxFieldNumbers(){

    	if(this.tdeController.Form != null && this.tdeController.Form.getPhysicalFormLayout() != null && this.tdeController.Form.getPhysicalFormLayout().getFormField() != null){
    		
    		List<FormField> formGroups = this.tdeController.Form.getPhysicalFormLayout().getFormField();
    		Iterator<FormField> it = formGroups.listIterator();
    		
    		while (it.hasNext()) {  
    			
    			FormField frmField = (FormField)it.next();
    			
    			// Fields named label.only are not offered as targets.
    			if(!frmField.getFieldName().trim().equalsIgnoreCase("label.only")){	
    			String formFieldData = new StringBuilder().append(frmField.getSequenceMode()).append(" ").append(frmField.getFieldName()).toString();
    			cmbGroupFieldNumber.add(formFieldData);
    			}
    		}
    	}
    }
    
    private void updateGroupFieldNumber() {
    	String strGroup = cmbGroupFieldNumber.getText();
        // Recovers the number from the "number text" entries built by setComboBoxGroupNumbers and
        // setComboBoxFieldNumbers. For example, "3 Header" stores "3". Text with no space, or
        // starting with a space, is stored whole.
        int separatorPosition = cmbGroupFieldNumber.getText().indexOf(" ");
        if(separatorPosition > 0) {
           strGroup = cmbGroupFieldNumber.getText().substring(0,separatorPosition);
        }
        setGroupFieldNumber(strGroup);
    }
    
    private void setActivationNameTextLimit() {
        // Session names are limited to the controller code length. Every other activation type
        // uses the form command function length.
        if (cmbActivationType.getText().equalsIgnoreCase("Session")){
        	cmbActivationName.setTextLimit(IFourglStudioDomain.CONTROLLER_CODE.getLength());
        }
        else {
        	cmbActivationName.setTextLimit(IFourglStudioDomain.FORM_COMMAND_FUNCTION.getLength());
        }	
    }
    
    /**
     * Returns null when no index matches, while the matching ...Index method returns "" for an
     * unknown name. The other ...Name lookups follow the same rule, except getMultiExecutionName,
     * which returns "".
     */
    private String getAuthorizationGroupName(String index) {
		String authorizationGroupText = null;
		for (AuthorizationGroup atg : AuthorizationGroup.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				authorizationGroupText = atg.getItemName();
			}
		}
		return authorizationGroupText;
	}

    private String getAuthorizationGroupIndex(String authGroup) {
		String authGroupEnum = "";
		for (AuthorizationGroup fca : AuthorizationGroup.values()){
			if(fca.getItemName().equalsIgnoreCase(authGroup)){
				authGroupEnum = fca.getItemIndex();
			}
		}
        return authGroupEnum;
    }
    
    private String getCommandAvailabilityName(String index) {
		String cmdAvailablilityText = null;
		for (FormCommandAvailability atg : FormCommandAvailability.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdAvailablilityText = atg.getItemName();
			}
		}
		return cmdAvailablilityText;
	}

    private String getCommandAvailabilityIndex(String cmdAvailability) {
		String cmdAvailabilityEnum = "";
		for (FormCommandAvailability fca : FormCommandAvailability.values()){
			if(fca.getItemName().equalsIgnoreCase(cmdAvailability)){
				cmdAvailabilityEnum = fca.getItemIndex();
			}
		}
        return cmdAvailabilityEnum;
    }
    
    private String getMultiExecutionName(String index) {
		String cmdExecutionText = "";
		for (FormCommandExecute atg : FormCommandExecute.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdExecutionText = atg.getItemName();
			}
		}
		return cmdExecutionText;
	}

    private String getMultiExecutionIndex(String commandExec) {
		String cmdExecutionEnum = "";
		for (FormCommandExecute fca : FormCommandExecute.values()){
			if(fca.getItemName().equalsIgnoreCase(commandExec)){
				cmdExecutionEnum = fca.getItemIndex();
			}
		}
        return cmdExecutionEnum;
    }
    
    private String getStartModeName(String index) {
		String cmdStartMode = null;
		for (FormCommandStartMode atg : FormCommandStartMode.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdStartMode = atg.getItemName();
			}
		}
		return cmdStartMode;
	}

    private String getStartModeIndex(String startMode) {
		String cmdStartMode = "";
		for (FormCommandStartMode fca : FormCommandStartMode.values()){
			if(fca.getItemName().equalsIgnoreCase(startMode)){
				cmdStartMode = fca.getItemIndex();
			}
		}
        return cmdStartMode;
    }
    
    private String getSessionKindName(String index) {
		String cmdSessionKind = null;
		for (KindOfSession atg : KindOfSession.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdSessionKind = atg.getItemName();
			}
		}
		return cmdSessionKind;
	}

    private String getSessionKindIndex(String kindOfSession) {
		String cmdSessionKind = "";
		for (KindOfSession fca : KindOfSession.values()){
			if(fca.getItemName().equalsIgnoreCase(kindOfSession)){
				cmdSessionKind = fca.getItemIndex();
			}
		}
        return cmdSessionKind;
    }
    
    private String getFormCommandCategoryName(String index) {
		String cmdCategory = null;
		for (FormCommandCategory atg : FormCommandCategory.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdCategory = atg.getItemName();
			}
		}
		return cmdCategory;
	}
}
