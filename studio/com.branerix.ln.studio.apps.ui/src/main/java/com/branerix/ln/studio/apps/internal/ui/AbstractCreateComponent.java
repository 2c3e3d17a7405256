package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ScriptTemplate;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Handles creating the given component (table, library)
 */
public abstract class AbstractCreateComponent {

    /** The associated component wizard */
    private NewSwComponentWizard componentWizard;

    /** Denotes whether the component is created on the backend */
    private boolean mCreateOnBackend = false;

    /**
     * Constructor.
     * 
     * @param cw NewSwComponentWizard
     */
    public AbstractCreateComponent(NewSwComponentWizard cw) {
        setComponentWizard(cw);
    }

    /**
     * Creates the component when the input is valid.
     * 
     * @return the newly created component file, or null
     */
    public IFile isCreated() {
        // Invalid input returns null without calling createComponent, the same result a failed
        // creation gives, so callers cannot tell the two apart.
        if (!isValid()) {
            return null;
        }

        return isComponentCreated();
    }

    /**
     * Tests whether the component is also created on the backend.
     */
    public boolean isCreatedOnBackend() {
		// False until setCreatedOnBackend is called.
		return mCreateOnBackend;
	}
    
    /**
     * Sets the status.
     */
    public void setCreatedOnBackend(boolean aStatus) {
		mCreateOnBackend = aStatus;
	}
    
    /**
     * Tests whether all input gotten from the wizard page is valid.
     * 
     * @return true when the input is valid
     */
    protected boolean isValid() {
        // Sub-classes should redefine this method.
        return true;
    }

    /**
     * Creates the component in the CMS and in the workspace.
     *
     * @param tdeProperties the TDE Properties object
     * @param projectContext the project context
     *
     * @return the IFile of the created component.
     */
    protected IFile createInWorkspaceAndCM(TDEProperties tdeProperties, IProject projectContext) {
        try {
            // A CoreException from creating or running the CM component is shown to the user in an
            // error dialog and turned into a null return instead of being propagated.
            ICMComponent CMComponent = CMFactory.createCMComponent(projectContext);
            return CMComponent.create(tdeProperties);
        } catch (CoreException ce) {
        	IWorkbench workbench = PlatformUI.getWorkbench();
        	IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        	MessageDialog.openError(window.getShell(), "Unable to write Component.", ce.getMessage());
        	return null;
        }
    }
    
    /**
     * Creates the component on the backend (if desired) and in the local workspace
     *
     * @return the IFile of the newly created component
     */
    protected abstract IFile createComponent() throws CoreException;

    /**
     * Creates the component with the given data; failures are logged.
     * 
     * @return the IFile of the created component or null.
     */
    protected IFile isComponentCreated() {

        try {
            // Any exception from createComponent, checked or unchecked, is logged under the
            // plug-in id and returned as null; nothing is shown to the user here.
            IFile newComponentFile = createComponent();

            return newComponentFile;
        } catch (Exception e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui",
                    IStatus.OK, getClass().getName() + ": " + e.getMessage(), e));
            return null;
        }
    }

    /**
     * Gets the current date in the given format
     */
    public String dateFormat(String format) {
        Date today = new Date();
        // A new SimpleDateFormat is built on every call, so nothing is shared between callers. An
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String datenewformat = formatter.format(today);
        return datenewformat;
    }

    /**
     * Gets the script from the TDE Template.
     * 
     * @return the script as String.
     */
    protected String getScript(FourglstudioEnums.ScriptTemplateType scriptTemplateType, ProjectProperties projProp,
            String componentName, String componentDescription) {
        try {
            // Any failure, whether reading user info, the project properties or the template, is
            // logged and yields null, so callers must handle a null script.
            UserObject uob = UserObject.getUserInfo();
            ScriptTemplate scriptTemplate = new ScriptTemplate();
            scriptTemplate.setTemplateDirectory("ScriptTemplates");

            // Date and time come from two separate dateFormat calls. "HH" is the 24-hour clock,
            // so 14:05 is written as 14:05.
            scriptTemplate.setDate(dateFormat("yyyy-MM-dd"));
            scriptTemplate.setTime(dateFormat("HH:mm"));
            scriptTemplate.setDescription(componentDescription);
            scriptTemplate.setName(componentName);
            scriptTemplate.setUser(uob.getUserName());
            scriptTemplate.setVersion(projProp.getApplicationBaseVRC());
            // The method name is set to the component name as well.
            scriptTemplate.setMethodName(componentName);
            return scriptTemplate.getScriptFromTemplate(scriptTemplateType);
        } catch (Exception e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui",
                    IStatus.OK, getClass().getName() + ": " + e.getMessage(), e));
            return null;
        }
    }

    /**
     * 
     * returns the script template type based on the extension
     */
    public FourglstudioEnums.ScriptTemplateType getScriptTemplateType(String typeName) {
    	// Matching against each type's item name ignores case, and the first match in declaration
    	// order wins. An unknown or null typeName returns null.
    	for (FourglstudioEnums.ScriptTemplateType sTemplateType:FourglstudioEnums.ScriptTemplateType.values()) {
    		if (sTemplateType.getItemName().equalsIgnoreCase(typeName)) {
    			return sTemplateType;
    		}
    	}
        return null;
    }

    /**
     * Returns the componentWizard.
     * 
     * @return NewSwComponentWizard
     */
    public NewSwComponentWizard getComponentWizard() {
        return componentWizard;
    }

    /**
     * Sets the componentWizard.
     * 
     * @param componentWizard the NewSwComponentWizard to set
     */
    public void setComponentWizard(NewSwComponentWizard componentWizard) {
        this.componentWizard = componentWizard;
    }
}
