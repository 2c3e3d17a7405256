/*
 * Removes one attribute implementation relationship from the attribute implementation that
 * contains it, and keeps the remaining positions gapless by shifting later ones down by one. Undo
 * shifts them back up and adds the relationship again. Its position is read once, in the
 * constructor.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

public class DeleteUsedAttributeCommand extends Command 
{
	private AttributeImplementationRelationship usedAttr;

	private AttributeImplementation attrImpl;
	
	private long position;
	
	public DeleteUsedAttributeCommand(AttributeImplementationRelationship usedAttr)
	{
		this.usedAttr = usedAttr;
		if(usedAttr != null)
		{
			this.attrImpl = (AttributeImplementation)usedAttr.eContainer();
			// The position is stored before execution so that undo can open the same slot again.
			// For example, deleting position 2 out of 1, 2, 3 turns 3 into 2.
			position = usedAttr.getPosition();
		}
	}
	
	public boolean canExecute() 
	{
		if(attrImpl != null)
		{
			return true;
		}
		return false;
	}
	
	public void execute()
	{
		EList<?> list = attrImpl.getAttributeImplementationRelationship();
		list.remove(usedAttr);
		
		for(int i = 0; i < list.size(); i++)
		{
			AttributeImplementationRelationship rel = (AttributeImplementationRelationship)list.get(i);
			long pos = rel.getPosition();
			if(pos > position)
			{
				rel.setPosition(pos - 1);
			}
		}
	}

	public void undo() 
	{
		EList list = attrImpl.getAttributeImplementationRelationship();
		
		for(int i = 0; i < list.size(); i++)
		{
			AttributeImplementationRelationship rel = (AttributeImplementationRelationship)list.get(i);
			long pos = rel.getPosition();
			// Undo shifts every position at or above the stored one, so 1, 2 becomes 1, 3 before
			// the relationship with position 2 is added back.
			if(pos >= position)
			{
				rel.setPosition(pos + 1);
			}
		}
		
		list.add(usedAttr);
	}
}
