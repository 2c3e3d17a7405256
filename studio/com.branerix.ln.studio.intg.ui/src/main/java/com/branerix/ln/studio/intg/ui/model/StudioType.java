/*
 * Adapts ModelTypeNode folder nodes for the explorer tree. The children come from the node, and
 * the parent is the node's project. A node of model type BI is labelled "Libraries" and gets its
 * own folder icon. Other types use the node's own label and the inherited icon.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.WorkbenchAdapter;

public class StudioType extends WorkbenchAdapter {
  
  @Override
  public Object[] getChildren(Object object) {
    ModelTypeNode type = (ModelTypeNode)object;

    return type.getChildren();
  }

  @Override
  public String getLabel(Object object) {
    ModelTypeNode type = (ModelTypeNode)object;

    // Only the BI type is relabelled; every other type keeps the node's label.
    if (type.getModelType().equals(ModelType.BI))
    {
      return "Libraries";
    }
    return type.getLabel();
  }
  
  @Override
  public Object getParent(Object object) {
    ModelTypeNode modelTypeNode = (ModelTypeNode)object;
    return modelTypeNode.getProject();
  }
  
  
  @Override
  public ImageDescriptor getImageDescriptor(Object object)
  {
    ModelTypeNode type = (ModelTypeNode)object;
    
    if (type.getModelType().equals(ModelType.BI))
    {
      return IStudioUIPlugin.getImageDescriptor("bi_folder.gif");
    }

    // Types other than BI fall back to the inherited image descriptor.
    return super.getImageDescriptor(object);
    
  }
}
