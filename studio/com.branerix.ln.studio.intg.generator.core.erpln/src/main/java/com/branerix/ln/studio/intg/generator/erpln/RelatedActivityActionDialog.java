/*
 * Modal, resizable dialog for generate, delete or expire that lists the project's related software
 * projects with a column for the chosen action. It attaches the validator matching the mode. The
 * view reports validation results through the listener methods, which show them in a label and
 * disable or re-enable OK. On OK the edited project list is written back to the project properties
 * before the dialog closes with the OK code that run checks.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.preferences.IRelatedProjectMessageListener;
import com.branerix.ln.studio.common.ui.preferences.RelatedSoftwareProjectsView;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class RelatedActivityActionDialog extends Dialog implements IRelatedProjectMessageListener
{
    private BusinessInterfaceImplementation   bii;
    private RelatedSoftwareProjectsView   relatedProjectsView;
    private CLabel messageText;
    private String actionLabel;
    private int actionMode;
    private String actionColumnText;
    
    /**
     * Create the dialog.
     * @param parentShell
     * @param bii 
     * @param actionMode 
     */
    protected RelatedActivityActionDialog(Shell parentShell, BusinessInterfaceImplementation bii, int actionMode)
    {
        super(parentShell);
        // Adds resize and maximize to the default dialog shell style.
        setShellStyle(SWT.RESIZE|SWT.MAX|getShellStyle());
        this.bii = bii;
        // The mode chooses both the title label and the action column heading; any other mode
        // value leaves both unset.
        if (actionMode == ErplnPlugin.MODE_GENERATE)
        {
            actionLabel = ErplnPlugin.getString("ErplnGenerateAction.generate"); //$NON-NLS-1$
            actionColumnText = LNStudioCommonUIPlugin.getResourceString("RelatedProjectActivity.useForGen"); //$NON-NLS-1$
        }
        else if (actionMode == ErplnPlugin.MODE_DELETE)
        {
            actionLabel = ErplnPlugin.getString("ErplnDeleteAction.delete"); //$NON-NLS-1$
            actionColumnText = LNStudioCommonUIPlugin.getResourceString("RelatedProjectActivity.useForDel"); //$NON-NLS-1$
        }
        else if (actionMode == ErplnPlugin.MODE_EXPIRE)
        {
            actionLabel = ErplnPlugin.getString("ErplnExpireAction.expire"); //$NON-NLS-1$
            actionColumnText = LNStudioCommonUIPlugin.getResourceString("RelatedProjectActivity.useForExp"); //$NON-NLS-1$
        }   
        this.actionMode = actionMode;
    }

    /**
     * Create contents of the dialog.
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite container = (Composite) super.createDialogArea(parent);
        // The window title is the action label and the implementation name separated by a space.
        getShell().setText(actionLabel + " " + bii.getName()); //$NON-NLS-1$
        messageText = new CLabel(container, SWT.NONE);
        relatedProjectsView = new RelatedSoftwareProjectsView(false, true, true, actionColumnText, null, null, false);
        // Registered before loading and building the UI, so messages raised during setup already
        // reach this dialog.
        relatedProjectsView.addMessageListener(this);
        relatedProjectsView.loadProjectRelatedSoftwareProjects(bii.getResource().getProject());
        relatedProjectsView.createUI(container, true /*-- editable --*/);
        
        // Generate and expire get their own validators; delete and any other mode use the base
        // task validator.
        switch (actionMode)
        {
        case ErplnPlugin.MODE_GENERATE:
            relatedProjectsView.setValidator(new GenerationRelatedSoftwareProjectValidator(bii));
            break;
        
        case ErplnPlugin.MODE_EXPIRE:
            relatedProjectsView.setValidator(new BIIExpireRelatedSoftwareProjectValidator(bii));
            break;
            
        default:
            relatedProjectsView.setValidator(new BIITaskRelatedSoftwareProjectValidator(bii));
        }
        container.setSize(900, 500);
        container.pack();
        return container;
    }

    /**
     * Create the contents of the dialog and validate the related projects.
     * @param parent
     */
    @Override
    protected Control createContents(Composite parent)
    {
        Control control = super.createContents(parent);
        // Runs after super.createContents has created the buttons, so an error found here can
        // disable OK. The boolean result is ignored because the outcome arrives through the
        // listener callbacks.
        relatedProjectsView.hasValidContent();
        return control;
        
    }

    @Override
    public void handleErrorMessage(String message)
    {
        messageText.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_ERROR));
        messageText.setText(message != null ? message  : ""); //$NON-NLS-1$
        messageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        messageText.getParent().layout();
        // getButton returns null before the button bar exists; only an error message disables OK.
        Button okButton = getButton(IDialogConstants.OK_ID);
        if (okButton != null)
        {
            okButton.setEnabled(false);
        }

    }


    @Override
    public void handleInfoMessage(String message)
    {
        // Information messages change only the label and leave the OK button as it is.
        messageText.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_INFORMATION));
        messageText.setText(message != null ? message  : ""); //$NON-NLS-1$
        messageText.getParent().layout();
    }


    @Override
    public void clearMessage()
    {
        messageText.setImage(null);
        messageText.setText(""); //$NON-NLS-1$
        messageText.getParent().layout();
        Button okButton = getButton(IDialogConstants.OK_ID);
        if (okButton != null)
        {
            // Clearing the message is what re-enables OK after an earlier error.
            okButton.setEnabled(true);
        }
    }

    @Override
    protected void buttonPressed(int buttonId)
    {
        if (buttonId == IDialogConstants.OK_ID)
        {
            // The edited projects are saved only on OK; cancel discards them.
            ProjectProperties.instance(bii.getResource().getProject()).setRelatedSoftwareProjects(relatedProjectsView.getRelatedProjects());
        }
        super.buttonPressed(buttonId);
    }
}
