/*
 * Adds component implementations for sub-components of the implemented component as children of
 * the selected component implementation. The action is enabled only when a CompImplEditPart is
 * selected. On run it opens a multi-select component dialog rooted at the implemented component,
 * with a filter that shows only related components that have no implementation yet. It then builds
 * one AddComponentImplementationCommand per chosen component and executes them together as a
 * single CompoundCommand.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddComponentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action that adds a component implementation to a BII. showing a dialog to
 * select one or more related components of the implemented component.
 */
public class AddCompImplAction extends StudioSelectionAction
{
	/**
	 * the ID of this action
	 */
	public static final String ADD_COMP_IMPL = "com.branerix.ln.studio.intg.ui.bii.AddComponentImplementation"; //$NON-NLS-1$

	/**
	 * Constructor. Instantiates the action.
	 * 
	 * @param part
	 *            the workbench part on which the action is used.
	 */
	public AddCompImplAction(IWorkbenchPart part)
	{
		super(part);
		// The label is read from the plugin's string resources, and the ID is the public constant
		// so menus and registries can look the action up.
		setText(IStudioUIPlugin.getString("AddCompImplAction.AddCompImpl")); //$NON-NLS-1$
		setId(ADD_COMP_IMPL);
	}

	/**
	 * @see org.eclipse.ui.actions.SelectionAction#calculateEnabled()
	 */
	protected boolean calculateEnabled()
	{
		// Enabled only when the base selection checks pass and the single selected edit part is a
		// component implementation, which lets run() cast without checking.
		if (super.calculateEnabled())
		{
			EditPart part = getSelectedEditPart(); 
			if (part instanceof CompImplEditPart)
				return true;
		}
		return false;
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		EditPart part = getSelectedEditPart(); 
		CompImplEditPart compImplEditPart = (CompImplEditPart) part;
		// Declared final because the anonymous selection filter below reads it.
		final ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart.getModel();
		ComponentRefDT compRef = compImpl.getComponent();
		// If the implementation has no component reference, or the reference does not resolve, the
		// action does nothing and no dialog is shown.
		if (compRef != null)
		{
			final Component compOfImpl = compRef.getIdref();
			if (compOfImpl != null)
			{
        List selectedComps = ModelTypeSelectionDialog.selectMultiComponent
        (
          getWorkbenchPart().getSite().getShell(),
          compOfImpl,
          null,
          new ISelectionFilter()
          {
            public boolean showObject(EModelObject object)
            {
              if (object instanceof Component)
              {
                Component currentComp = (Component) object;
                // A candidate qualifies only through the chain Component, then containing
                // Relationship, then containing Component, and that outer component must be the
                // implemented one itself.
                EModelObject relation = (EModelObject) currentComp.eContainer();
                if (relation instanceof Relationship)
                {
                  Component parentOfCurrentComp = (Component) relation.eContainer();
                  // Identity comparison: only sub-components related directly to this component
                  // pass; those of other components, or nested deeper, stay hidden.
                  if (parentOfCurrentComp == compOfImpl)
                  {
                    // skip this if a sub-component implementation (with the same component reference) already exists
                    for (Iterator iter = compImpl.getRelationshipImplementation().iterator(); iter.hasNext();)
                    {
                      RelationshipImplementation relImpl = (RelationshipImplementation) iter.next();
                      if (relImpl.getComponentImplementation() != null)
                      {
                        // Matching is by object identity on the resolved component. For example,
                        // if A relates to B and C and a relationship implementation already
                        // implements B, only C is offered.
                        if (relImpl.getComponentImplementation().getComponent() != null
                            && relImpl.getComponentImplementation().getComponent().getIdref()  == currentComp)
                          return false;
                      }
                    }
                    return true;
                  }
                }
              }
              // Objects that are not components, or components not contained in a relationship,
              // are never shown.
              return false;
            }
          },
          null
        );
				
				// One command per selected component is grouped here so that all additions run as
				// a single compound command.
				CompoundCommand compoundCmd = new CompoundCommand();
        
        for (Iterator iter = selectedComps.iterator(); iter.hasNext();)
        {
          Component comp = (Component) iter.next();
          AddComponentImplementationCommand cmd = new AddComponentImplementationCommand();
          // Each command receives the main BII found from the edit part and uses the selected
          // implementation as its parent.
          cmd.setBII(BIIUtil.findMainBII(compImplEditPart));
          cmd.setParentCompImpl(compImpl);
          cmd.setComponent(comp);
          compoundCmd.add(cmd);
        }
        execute(compoundCmd);
			}
		}
	}
}
