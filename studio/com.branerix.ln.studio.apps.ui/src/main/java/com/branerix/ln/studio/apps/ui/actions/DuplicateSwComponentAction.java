/*
 * Offers duplication of a single component file. isEnabled gates the action on four things: the
 * resource being a file, the project's sharing or permission settings, the local registry state,
 * and the file extension. runCMAction then builds one wizard per resource, passing the resource
 * and the component type derived from its extension, and opens it in a dialog.
 */
package com.branerix.ln.studio.apps.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.actions.CMAction;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateSwComponentWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;

public class DuplicateSwComponentAction extends CMAction
{
    /**
     * Returns true only for a file that passes every check below; any other resource, such as a
     * folder or project, is disabled.
     */
    @Override
    protected boolean isEnabled(IResource a_resource)
    {
        if (a_resource instanceof IFile)
        {
            boolean l_isSharingAllowed = ProjectProperties.instance(a_resource).isSharingActivitiesAllowed();
            boolean l_hasFullPermission = ProjectProperties.instance(a_resource).hasFullPermission(ProjectServer.getCurrentUser());

            // A user may act when project sharing is allowed or, failing that, when they hold full
            // permission; the action is denied only when both are false.
            if (!l_isSharingAllowed && !l_hasFullPermission)
            {
                return false;
            }

            ICMLocalRegistry l_registry = CMFactory.createCMLocalRegistry(a_resource);
            // A file with local changes is accepted only if the registry reports it VSC-happy; an
            // unchanged file skips this check entirely.
            if (l_registry.isChanged(a_resource))
            {
                boolean l_vscHappy = l_registry.isVSCHappy(a_resource);
                if (!l_vscHappy)
                {
                    return false;
                }
            }

            // Checked before the comparisons below, which call equalsIgnoreCase on the extension
            // and would throw on null; a file with no extension is simply disabled.
            if (a_resource.getFileExtension() == null)
            {
                return false;
            }

            //tables and sessions cannot be duplicated
            if (a_resource.getFileExtension().equalsIgnoreCase(FourglstudioEnums.InContextModelType.table.getFileExtension()) || //
                a_resource.getFileExtension().equalsIgnoreCase(FourglstudioEnums.InContextModelType.session.getFileExtension()))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    protected void runCMAction(IResource[] a_resources)
    {
        // Each resource gets its own wizard, and a JFace dialog blocks in open until it is closed,
        // so several selected files are handled one after another.
        for (IResource l_resource : a_resources)
        {
            String fileExt = l_resource.getFileExtension();
            FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(fileExt);
            DuplicateSwComponentWizard duplComponentWizard = new DuplicateSwComponentWizard(l_resource, componentType);
            // The wizard is initialised with the workbench and no selection, since the resource
            // and its type are already given to its constructor.
            duplComponentWizard.init(PlatformUI.getWorkbench(), null);
            WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), duplComponentWizard);
            dialog.open();
        }
    }
}
