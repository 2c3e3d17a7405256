/*
 * Supplies the text and icon for each node of the form-commands tree, with the icon chosen from
 * the node's form command activation type.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class FormCommandLabelProvider extends LabelProvider
{
	/**
	 * Relies on each tree node's toString for its label, so a null node would throw here.
	 */
	@Override
	public String getText(Object obj)
	{
		return obj.toString();
	}

	public Image getImage(Object obj)
	{
		if (obj instanceof TreeFormCommand)
		{
			TreeFormCommand fc = (TreeFormCommand) obj;


			// Compares the activation type against each activation enum item index, ignoring case;
			// the first match among Session, Function, Method and Menu picks the icon.
			if (fc.getControllerCommand().getActivationType()
					.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Session.getItemIndex()))
			{
				return FourglstudioUiPlugin.getImage("obj16/session.gif"); //$NON-NLS-1$
			}

			else
				if (fc.getControllerCommand().getActivationType()
						.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Function.getItemIndex()))
				{
					return FourglstudioUiPlugin.getImage("obj16/function.gif"); //$NON-NLS-1$
				}

				else
					if (fc.getControllerCommand().getActivationType()
							.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Method.getItemIndex()))
					{
						return FourglstudioUiPlugin.getImage("obj16/businessmethod.gif"); //$NON-NLS-1$
					}

					else
						if (fc.getControllerCommand().getActivationType()
								.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex()))
						{
							return FourglstudioUiPlugin.getImage("obj16/menuItem.gif"); //$NON-NLS-1$
						}
		}
		// Non-form-command nodes and unmatched activation types get no icon.
		return null;

	}
}
