package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Gives every table relationship column the same fixed icon and keeps the inherited display-name
 * label.
 */
public class StudioTableRelationshipColumn extends StudioWorkbenchAdapter {

  @Override
  public ImageDescriptor getImageDescriptor(Object object)
  {

    return IStudioUIPlugin.getImageDescriptor("relationship_column.gif");
  }
}
