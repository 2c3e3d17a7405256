/*
 * Abstract GEF command base that gives subclasses a helper which hands position-number
 * reorganizing of a list to UICoreUtil.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public abstract class IStudioCommand extends Command
{

   protected void reorganizePositionNumbers(List<EObject> list)
   {
      UICoreUtil.reorganizePositionNumbers(list);
   }

}
