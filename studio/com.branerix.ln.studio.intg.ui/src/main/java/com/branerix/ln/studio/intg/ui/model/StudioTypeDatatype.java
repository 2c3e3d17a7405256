/*
 * Orders the children of a datatype folder node. Each child resource is resolved to its Datatype
 * through ModelManager. Datatypes with type value 0 are placed before those with type value 1, and
 * the original order is kept inside each group.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import org.eclipse.core.resources.IResource;

public class StudioTypeDatatype extends StudioType
{
  
  
  @Override
  public Object[] getChildren(Object object) {
    ModelTypeNode modelType = (ModelTypeNode)object;
    
    Object [] children = modelType.getChildren();
    Object [] sortedChildren = new Object[children.length];
    int counter = 0;
    int type = 0;
    
    
    // first pass collects data types of type value 0, second pass those of type value 1
    for (int j = 0; j < 2; j++)
    {
      for (int i = 0; i < children.length;i++)
      {
        // Each child must be an IResource, and the array holds the resolved Datatype objects, not
        // the resources.
        Datatype datatype = (Datatype)ModelManager.getModelManager().getEModelObject((IResource)children[i], false);
        // With types [1, 0, 1] the first pass takes the second child and the second pass takes the
        // first and third, giving [second, first, third].
        if(datatype.getType().getValue() == type)
        {
          sortedChildren[counter] = datatype;
          counter ++;
        }
      }
      // After the first pass, the type being collected switches from 0 to 1.
      type = 1;
    }
    
    return sortedChildren;
  }
}
