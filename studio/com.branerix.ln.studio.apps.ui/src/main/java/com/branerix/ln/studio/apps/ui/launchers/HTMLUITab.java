/*
 * Provides the only control on the LN UI connection launch tab: a read-only combo for picking the
 * activity. On initialisation the tab reads the task attribute from the configuration. When that
 * attribute is empty, it falls back to the Task Explorer selection. The combo lists the sorted
 * names of open workspace projects with the fourglStudio nature, and shows the chosen name.
 * Picking a different entry stores the name, renames the configuration after the matching project,
 * marks the tab dirty and refreshes the dialog. performApply writes the stored name to the task
 * attribute that the launch shortcut matches by project name.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * The LN connection launch configuration control
 * 
 *
 */
public class HTMLUITab extends AbstractLaunchConfigurationTab {

    /** The task explorer view id */
    private static final String TASK_EXPLORER_VIEWER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer"; //$NON-NLS-1$

    /** The task associated with the configuration */
    private String activityName;

    /** The task combo box */
    private Combo activityCombo;

    /** {@inheritDoc} */
    @Override
    public void createControl(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        setControl(composite);
        // Three columns hold the label, the combo, and a filler label added after the combo.
        GridLayout gridLayout = new GridLayout(3, false);
        composite.setLayout(gridLayout);
        GridData gridData = new GridData(SWT.LEFT, SWT.NONE, false, false);
        composite.setLayoutData(gridData);

        this.createActivitySelectionControl(composite);
    }

    /**
     * Creates the activity selection control.
     *
     * @param comp the parent composite
     */
    private void createActivitySelectionControl(Composite comp) {
        // LN Task Label
        Label lblActivity = new Label(comp, SWT.NONE);
        lblActivity.setText("A&ctivity:");

        // LN Task selection field
        activityCombo = new Combo(comp, SWT.DROP_DOWN | SWT.BORDER | SWT.READ_ONLY);
        // Acts only when the text differs from the stored name, so reselecting the current entry
        // leaves the tab clean.
        activityCombo.addSelectionListener(new SelectionAdapter() {

            /** {@inheritDoc } */
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (!activityCombo.getText().equals(activityName)) {
                    activityName = activityCombo.getText();
                    updateLaunchConfigurationName();
                    // The tab is marked dirty before the dialog refresh, so the refresh sees the
                    // pending change.
                    setDirty(true);
                    updateLaunchConfigurationDialog();
                }
            }
        });

        GridData gd = new GridData();
        // The combo is a fixed 200 pixels wide. A height hint of -1 (SWT.DEFAULT) leaves the
        // height to the combo's preferred size.
        gd.widthHint = 200;
        gd.heightHint = -1;
        activityCombo.setLayoutData(gd);
        // Empty label that fills the third grid column.
        new Label(comp, SWT.NONE);
    }

    /**
     * The dialog name changes only when the stored name matches a workspace project. With no
     * match, the name is left as it was.
     */
    private void updateLaunchConfigurationName() {
        IProject activity = getActivity();
        if (activity != null) {
            getLaunchConfigurationDialog().setName(activity.getName());
        }
    }

    /**
     * Linear search by exact name over every workspace project, open or closed. Returns null when
     * none matches.
     */
    private IProject getActivity() {
        IProject project = null;
        IProject apps[] = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (IProject proj : apps) {
            if (proj.getName().equals(activityName)) {
                project = proj;
                break;
            }
        }
        return project;
    }

    /** {@inheritDoc} */
    @Override
    public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
    }

    /** {@inheritDoc} */
    @Override
    public void initializeFrom(ILaunchConfiguration configuration) {
        // initActivity must come first, because refreshActivityCombo displays the name it sets.
        // setDirty(false) comes last, so loading values does not count as an edit.
        initActivity(configuration);
        refreshActivityCombo();
        setDirty(false);
    }

    private void initActivity(ILaunchConfiguration configuration) {
        // load last used task from configuration

        activityName = ""; //$NON-NLS-1$

        try {
            // The empty default covers configurations saved without this attribute, and that case
            // triggers the fallback below.
            activityName = configuration.getAttribute("com.branerix.ln.studio.ATTR_TASK", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (CoreException ce) {
            FourglstudioUiPlugin.log(
                    FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
        }

        // if not found use the selection from the Task Explorer as current task

        if (activityName.isEmpty()) {
            // Fallback: use the project of the first element selected in the Task Explorer, but
            // only when that project has the fourglStudio nature. A CoreException from hasNature
            // is swallowed and leaves the name empty.
            IViewPart viewpart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .findView(TASK_EXPLORER_VIEWER);
            if ((viewpart != null) && (viewpart instanceof TaskExplorer)) {
                final ISelection selection = ((TaskExplorer) viewpart).getCommonViewer().getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                // instanceof is false for null, so an empty selection skips this block.
                if (obj instanceof IResource) {
                    IResource resource = (IResource) obj;
                    IProject project = resource.getProject();

                    try {
                        if (project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) { //$NON-NLS-1$
                            activityName = project.getName();
                        }
                    } catch (CoreException e) {
                    }
                }
            }
        }
    }

    private void refreshActivityCombo() {
        // The item list is rebuilt on every initialisation, so projects opened or created since
        // the last time appear in it.
        activityCombo.setItems(getActivities());
        if (activityName != null) {
            activityCombo.setText(activityName);
        } else {
            activityCombo.setText(""); //$NON-NLS-1$
        }
    }

    /**
     * The TreeSet sorts the names and drops duplicates. Closed projects are skipped before
     * hasNature is called. A project whose nature check throws is left out of the list.
     */
    private String[] getActivities() {
        SortedSet<String> activites = new TreeSet<String>();

        IProject apps[] = ResourcesPlugin.getWorkspace().getRoot().getProjects();

        for (IProject proj : apps) {
            try {
                if (proj.isOpen() && proj.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) { //$NON-NLS-1$
                    activites.add(proj.getName());
                }
            } catch (CoreException ex) {
            }
        }
        return activites.toArray(new String[0]);
    }

    /** {@inheritDoc} */
    @Override
    public void performApply(ILaunchConfigurationWorkingCopy configuration) {
        // Writes the current name even when it is empty. The launch shortcut finds configurations
        // by this same attribute.
        configuration.setAttribute("com.branerix.ln.studio.ATTR_TASK", activityName); //$NON-NLS-1$
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "LN UI Connection";
    }

    /** {@inheritDoc} */
    @Override
    public Image getImage() {
        return FourglstudioUiPlugin.getImage("htmlui.gif");
    }
}
