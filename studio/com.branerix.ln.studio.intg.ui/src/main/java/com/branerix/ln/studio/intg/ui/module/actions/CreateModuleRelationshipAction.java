/*
 * Adds a relationship from the module shown in a module editor to another module of the same
 * application. calculateEnabled turns the action on when the selection, or one of its edit-part
 * ancestors, is a ModuleEditPart. run builds the command with getCommand and executes it.
 * getCommand climbs to that module edit part and requires the module to reference an application.
 * It then lets the user pick a candidate through ModelTypeSelectionDialog, filtered to other
 * modules of that application, checks the pick, and hands it to the AddModuleRelationshipCommand
 * that the edit part returns for the CREATE_MREL request.
 */
package com.branerix.ln.studio.intg.ui.module.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.module.commands.AddModuleRelationshipCommand;
import com.branerix.ln.studio.intg.ui.module.editparts.ModuleEditPart;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

public class CreateModuleRelationshipAction extends StudioSelectionAction {

    public static final String CREATE_MREL = "com.branerix.ln.studio.intg.ui.module.CreateModuleRelationship"; //$NON-NLS-1$
    /**
     * One request instance is reused for every command; getCommand casts the edit part's answer to
     * it to AddModuleRelationshipCommand.
     */
    private Request request = new Request(CREATE_MREL);

    public CreateModuleRelationshipAction(IWorkbenchPart part) {
        super(part);
        setId(CREATE_MREL);
        setText(IStudioUIPlugin.getString("ModuleEditor.addRelationship")); //$NON-NLS-1$
    }

    
    
    
    @Override
    protected boolean calculateEnabled() {
        if (super.calculateEnabled()) {
            EditPart part = getSelectedEditPart();
            
            if(part  != null) {
                // Climbs from the selected part through its parents, so a selection nested inside
                // the module diagram still enables the action; a selection with no ModuleEditPart
                // above it disables it.
                while(part != null && !(part instanceof ModuleEditPart)) {
                    part = part.getParent();
                }
                if(part != null) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public void run() {
        execute(getCommand());
    }

    
    private Command getCommand() {
        // Only the first selected object is used, followed by the same climb as in
        // calculateEnabled.
        EditPart part = (EditPart) getSelectedObjects().get(0);

        while(part != null && !(part instanceof ModuleEditPart)) {
            part = part.getParent();
        }

        @SuppressWarnings("rawtypes")
		EModelObject module = (EModelObject) part.getModel();
        ApplicationRefDT applRef = ((Module)module).getApplication();
        // A module without an application reference has no application to match candidates
        // against, so the user is told and no command is built.
        if(applRef == null) {
            MessageDialog.openError( getWorkbenchPart().getSite().getShell(),
                                     IStudioUIPlugin.getString("ModuleEditor.addRelationship"),
                                     IStudioUIPlugin.getString("ModuleValidation.noApplication", new Object[] {((Module)module).getName()}));
            return null;
        }

        final Application application = applRef.getIdref();
        
        IProject curProject = module.getResource().getProject();
        
        Module selectedModule = null;
        // Cancelling the dialog, choosing the module itself, or choosing a module of another
        // application leaves this loop. A module that is already linked only ends the inner scan,
        // with selectedModule reset to null, so the dialog opens again.
        while(selectedModule==null) {
            selectedModule = ModelTypeSelectionDialog.selectModule( getWorkbenchPart().getSite().getShell(), curProject, null, new ISelectionFilter() {
    
                public boolean showObject( EModelObject obj ) {
                    // Hides the current module and shows only modules whose reference points to
                    // the same Application object; modules with no reference get a null
                    // application and are hidden, since application is non-null here.
                    if(obj == module) {
                        return false;
                    }
                    
                    ApplicationRefDT applicRef = ((Module)obj).getApplication();
                    Application moduleAppl = null;
                    if(applicRef != null) {
                        moduleAppl = applicRef.getIdref();
                    }
                    
                    if(moduleAppl == application) {
                        return true;
                    }
                    return false;
                }
                
            });
            if(selectedModule == null) {
                break;
            }
            if( ((ModuleImpl)module) == selectedModule) {
                MessageDialog.openError( getWorkbenchPart().getSite().getShell(),
                        IStudioUIPlugin.getString("ModuleEditor.addRelationship"),
                        IStudioUIPlugin.getString("ModuleValidation.sameModule"));
                selectedModule = null;
                break;
            }
            // Checks the pick again by the filter's rule, comparing Application objects by
            // identity rather than by name.
            if(selectedModule.getApplication() == null || selectedModule.getApplication().getIdref() != ((Module)module).getApplication().getIdref()) {
                MessageDialog.openError( getWorkbenchPart().getSite().getShell(),
                                         IStudioUIPlugin.getString("ModuleEditor.addRelationship"),
                                         IStudioUIPlugin.getString("ModuleValidation.equalApplication", new Object[] {
                                             ((Module)module).getApplication().getValue(), ((Module)module).getName()}) );
                selectedModule = null;
                break;                
            }
            
            EList<ModuleRelationship> list = ((Module)module).getModuleRelationship();
            Iterator<ModuleRelationship> iter = list.iterator();
            while(iter.hasNext()) {
                ModuleRelationship element = iter.next();
                // Existing relationships are compared by the referenced module object, so linking
                // the same module twice is refused.
                if(element.getModule().getIdref() == selectedModule) {
                    MessageDialog.openError( getWorkbenchPart().getSite().getShell(),
                            IStudioUIPlugin.getString("ModuleEditor.addRelationship"),
                            IStudioUIPlugin.getString("ModuleValidation.alreadyLinked", new Object[] {
                                selectedModule.getName(), ((Module)module).getName()}) );
                    selectedModule = null;
                    break;
                }
            }
        }
        
        AddModuleRelationshipCommand moduleRelationshipCommand = (AddModuleRelationshipCommand) part.getCommand(request);
        
        moduleRelationshipCommand.setRelatedModule(selectedModule);
        
        return moduleRelationshipCommand;
    }


}
