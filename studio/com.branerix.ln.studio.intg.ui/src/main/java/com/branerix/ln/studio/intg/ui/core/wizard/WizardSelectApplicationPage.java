/*
 * Wizard page that lists the applications of the wizard's current project, minus an optional
 * excluded set, and lets the user pick one. setFilteredApplications supplies the exclusions, and
 * setVisible(true) rebuilds the list from the project each time the page is shown. Each selection
 * change stores the choice and marks the page complete only when one is present. createControl
 * must run before the page is shown, because setVisible uses the viewer.
 */
package com.branerix.ln.studio.intg.ui.core.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.StudioLabelProvider;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

public class WizardSelectApplicationPage extends WizardPage implements ISelectionChangedListener {

    private static final int MARGIN = 5;

    private ListViewer viewer;
    private Application application;
    private EModelObject[] filteredApplications;

    public WizardSelectApplicationPage() {
        super("selectApplication"); //$NON-NLS-1$
        // The page starts incomplete. Only selectionChanged, with a non-null choice, makes it
        // complete.
        setPageComplete(false);
        setTitle(IStudioUIPlugin.getString("WizardSelectApplicationPage.SelectApplicationTitle")); //$NON-NLS-1$
        setDescription(IStudioUIPlugin.getString("WizardSelectApplicationPage.SelectApplicationDesciption")); //$NON-NLS-1$
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        FormLayout layout = new FormLayout();
        layout.marginHeight = MARGIN;
        layout.marginWidth = MARGIN;
        container.setLayout(layout);
        setControl(container);

        Label label = new Label(container, SWT.LEFT);
        label.setText(IStudioUIPlugin.getString("WizardSelectApplicationPage.ApplicationLabel")); //$NON-NLS-1$
        FormData formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(100, 0);
        label.setLayoutData(formData);

        viewer = new ListViewer(container, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
        viewer.setLabelProvider(new StudioLabelProvider());
        viewer.setContentProvider(new ArrayContentProvider());
        // SWT.SINGLE allows at most one selected application. The page is its own listener, so
        // selectionChanged runs on every change.
        viewer.addSelectionChangedListener(this);
        List list = viewer.getList();
        formData = new FormData();
        // The list sits MARGIN pixels below the label and stretches to the bottom and both sides
        // of the container.
        formData.top = new FormAttachment(label, MARGIN);
        formData.bottom = new FormAttachment(100, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(100, 0);
        list.setLayoutData(formData);
    }

    /**
     * The exclusions are applied the next time the page becomes visible. Null shows every
     * application.
     */
    public void setFilteredApplications(EModelObject[] applications) {
        this.filteredApplications = applications;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // The wizard must implement INewResourceWizard, or this cast throws
            // ClassCastException.
            INewResourceWizard wizard = (INewResourceWizard) getWizard();
            IProject project = wizard.getProject();
            // The applications are fetched again on each showing, so a project changed on an
            // earlier page is reflected here.
            EModelObject[] applications = ModelType.APPLICATION.getEModelObjects(project);
            // Filter out the excluded applications.
            ArrayList<EModelObject> shownApplications = new ArrayList<EModelObject>();
            if (filteredApplications != null) {
                // Each application is compared with every excluded one using equals. Example: A,
                // B, C with B excluded shows A and C.
                for (int i = 0; i < applications.length; i++) {
                    boolean remove = false;
                    for (int j = 0; j < filteredApplications.length; j++) {
                        if (applications[i].equals(filteredApplications[j])) {
                            remove = true;
                            break;
                        }
                    }
                    if (!remove) {
                        shownApplications.add(applications[i]);
                    }
                }
                applications = shownApplications.toArray(new EModelObject[0]);
            }
            viewer.setInput(applications);
            if (application != null) {
                // This restores the earlier choice when the user returns to the page, and true
                // scrolls it into view.
                viewer.setSelection(new StructuredSelection(application), true);
            }

            // An empty list leaves the page incomplete. In the non-empty case only the error is
            // cleared, and completeness stays as selectionChanged last set it.
            if (applications.length == 0) {
                setErrorMessage(IStudioUIPlugin.getString("WizardSelectApplicationPage.NoApplicationFound")); //$NON-NLS-1$
                setPageComplete(false);
            } else {
                setErrorMessage(null);
            }
        }
        // The superclass is called after the list is refreshed, so the page appears with current
        // contents.
        super.setVisible(visible);
    }

    public void selectionChanged(SelectionChangedEvent event) {
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        // The cast assumes every listed element is an Application. An empty selection yields null,
        // which marks the page incomplete.
        application = (Application) selection.getFirstElement();
        setPageComplete(application != null);
    }

    /**
     * Null until the user selects an application.
     */
    public Application getApplication() {
        return application;
    }
}
