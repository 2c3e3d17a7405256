package com.branerix.ln.studio.apps.cm.ui.properties;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Implements an Infor LN Studio resource property page.
 * 
 */
public class ResourcePropertyPage extends PropertyPage
{
    public ResourcePropertyPage()
    {
        super();
        // And finally we remove the Apply and Default button since this
        // Property page is only informational.
        noDefaultAndApplyButton();
    }

    /**
     * Creates the contents of the Property Page.
     * 
     * @param parent The parent composite for this Property Page.
     * 
     * @return The created composite.
     */
    protected Control createContents(Composite parent)
    {
        // The call order sets the order of the groups on the page. Each section reads the element
        // again and makes its own registry.
        addCMProviderInformation(parent);
        addGeneralInformationSection(parent);
        addFileInformationSection(parent);

        // Binds the help context id to the page area so that F1 help on the page finds it.
        if (parent != null)
        {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.ResourcePropertyPage");
        }

        // The parent is returned as the page content. The GridData on each group only takes effect
        // if this parent uses a GridLayout.
        return parent;
    }

    /**
     * Creates a composite for a specific group within this property page. This
     * makes the layout cleaner.
     * 
     * @param parent The parent Composite to hold the Property Page layout.
     * @param title The title displayed for this group.
     * 
     * @return The created composite.
     */
    private Composite createDefaultComposite(Composite parent, String title)
    {
        // Create a projection group.
        Group projGroup = new Group(parent, SWT.NONE);
        projGroup.setText(title);
        GridLayout groupProjLayout = new GridLayout();
        // Two columns pair each label with its value. Every row must add exactly two controls,
        // label first, or later rows shift out of line.
        groupProjLayout.numColumns = 2;
        projGroup.setLayout(groupProjLayout);

        GridData groupProjData = new GridData(GridData.FILL_HORIZONTAL);
        // A span of 2 lets the group fill a whole row when the parent grid has two columns.
        groupProjData.horizontalSpan = 2;
        projGroup.setLayoutData(groupProjData);

        return projGroup;
    }

    /**
     * Adds information about the CM provider to which this resource is bound.
     * 
     * @param parent The parent Composite to hold the Property Page layout.
     */
    private void addCMProviderInformation(Composite parent)
    {
        org.eclipse.core.resources.IResource resource = (org.eclipse.core.resources.IResource) getElement();
        ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(resource);
        // The same test guards every section. Folders, projects and files not in the local
        // registry get only the "uncontrolled" label. The IFile check runs first, so isPresent
        // only ever gets a file.
        if (resource instanceof IFile && l_registry.isPresent((IFile) resource))
        {
            Composite composite = createDefaultComposite(parent, Messages.getString("ResourcePropertyPage.CMInformation"));
            // Create the labels for the information.
            Label cmTypeLabel = new Label(composite, SWT.NONE);
            cmTypeLabel.setText(Messages.getString("ResourcePropertyPage.Type"));
            // A read-only Text rather than a Label, so the user can select and copy the value but
            // not edit it.
            Text cmTypeLabelValue = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
            cmTypeLabelValue.setText("Infor LN Configuration Management");
        }
        else
        {
            Label notRemoteLabel = new Label(parent, SWT.NONE);
            notRemoteLabel.setText(Messages.getString("ResourcePropertyPage.UncontrolledResource"));
        }
    }

    /**
     * Adds information about the current resource.
     * 
     * @param parent The parent Composite to hold the Property Page layout.
     */
    private void addGeneralInformationSection(Composite parent)
    {
        org.eclipse.core.resources.IResource resource = (org.eclipse.core.resources.IResource) getElement();
        ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(resource);
        if (resource instanceof IFile && l_registry.isPresent((IFile) resource))
        {
            Composite composite = createDefaultComposite(parent, Messages.getString("ResourcePropertyPage.GeneralInformation"));
            // Create the labels for this composite and set the corresponding
            // information.
            Label checkedOutLabel = new Label(composite, SWT.NONE);
            checkedOutLabel.setText(Messages.getString("ResourcePropertyPage.CheckedOut"));
            Button checkedOutValue = new Button(composite, SWT.CHECK);
            // A disabled check box shows the flag without letting the user change it.
            checkedOutValue.setEnabled(false);
            checkedOutValue.setSelection(l_registry.isCheckedout(resource));

            Label dirtyLabel = new Label(composite, SWT.NONE);
            dirtyLabel.setText(Messages.getString("ResourcePropertyPage.Dirty"));
            Button dirtyValue = new Button(composite, SWT.CHECK);
            dirtyValue.setEnabled(false);
            dirtyValue.setSelection(l_registry.isDirty(resource));
        }
    }

    /**
     * Adds information about the current resource to which this property page
     * belongs.
     * 
     * @param parent The parent Composite to hold the Property Page layout.
     */
    private void addFileInformationSection(Composite parent)
    {
        org.eclipse.core.resources.IResource resource = (org.eclipse.core.resources.IResource) getElement();
        ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(resource);
        if (resource instanceof IFile && l_registry.isPresent((IFile) resource))
        {
            Composite composite = createDefaultComposite(parent, Messages.getString("ResourcePropertyPage.FileInformation"));
            // An SWT setText call throws on a null argument, so a null property value also lands
            // in the catch. Rows added before the failure stay, and the error row follows them.
            try
            {
                TDEFactory tdeFactory = new TDEFactory();
                TDEProperties tdeProperties = tdeFactory.getTDEProperties((IFile) resource);
                // Create the labels for this composite and set the
                // corresponding information.
                Label typeLabel = new Label(composite, SWT.NONE);
                typeLabel.setText(Messages.getString("ResourcePropertyPage.Type"));
                Text typeLabelValue = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
                typeLabelValue.setText(tdeProperties.getType());

                Label componentLabel = new Label(composite, SWT.NONE);
                componentLabel.setText(Messages.getString("ResourcePropertyPage.ComponentName"));
                Text componentLabelValue = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
                componentLabelValue.setText(tdeProperties.getName());

                Label descriptionLabel = new Label(composite, SWT.NONE);
                descriptionLabel.setText(Messages.getString("ResourcePropertyPage.Description"));
                Text descriptionLabelValue = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
                descriptionLabelValue.setText(tdeProperties.getDescription());

                Label versionLabel = new Label(composite, SWT.NONE);
                versionLabel.setText(Messages.getString("ResourcePropertyPage.Version"));
                Text versionLabelValue = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
                versionLabelValue.setText(tdeProperties.getVersionID());

                Label deprecatedLabel = new Label(composite, SWT.NONE);
                deprecatedLabel.setText(Messages.getString("ResourcePropertyPage.Expired"));
                Button deprecatedLabelValue = new Button(composite, SWT.CHECK);
                deprecatedLabelValue.setEnabled(false);
                deprecatedLabelValue.setSelection(l_registry.isExpired(resource));
            }
            catch (Exception e)
            {
                // When an error occurs, the user will get the error to show on
                // the Property Page.
                Label errorLabel = new Label(composite, SWT.NONE);
                errorLabel.setText(Messages.getString("ResourcePropertyPage.Error"));
                Text errorLabelValue = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
                // getMessage can be null, for example for a NullPointerException. toString then
                // shows at least the exception class.
                errorLabelValue.setText(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }
    }
}
