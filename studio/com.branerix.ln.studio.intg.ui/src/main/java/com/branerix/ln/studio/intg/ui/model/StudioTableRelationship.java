/*
 * Supplies the tree children and icon of a TableRelationship. The children are the resolved target
 * table, followed by the relationship columns. The icon tells aggregation apart from every other
 * relationship type.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioTableRelationship extends StudioWorkbenchAdapter{
  
  @Override
  public Object[] getChildren(Object object) {
    TableRelationship relation = (TableRelationship)object;
    
    EList<TableRelationshipColumn> columns = relation.getTableRelationshipColumn();
    
    Table table = null;
    if(relation.getToTable() != null){
      TableRefDT tableRef = relation.getToTable();
      // The idref can still be null here when the target table does not resolve.
      table = tableRef.getIdref();
    }
    
    ArrayList<EModelObject> children = new ArrayList<EModelObject>();
    
    // An unresolved target table is left out, with no placeholder, so only the columns remain.
    if(table != null){
      children.add(table);
    }
    
    children.addAll(columns);
    
    return children.toArray();
  }


  @Override
  public ImageDescriptor getImageDescriptor(Object object)
  {
    TableRelationship relation = (TableRelationship)object;

    if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL)
    {
      return IStudioUIPlugin.getImageDescriptor("relationship_aggregation.gif");
    }

    return IStudioUIPlugin.getImageDescriptor("relationship_association.gif");
  }
}
