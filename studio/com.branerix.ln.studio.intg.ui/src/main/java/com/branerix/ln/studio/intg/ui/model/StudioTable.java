/*
 * Supplies the tree view of a Table: its children, a label, its parent and an icon. The children
 * are the columns, interaction points, indexes and table relationships, in that order. The label
 * adds the name of the owning application when that reference resolves. The parent is the table's
 * resource, and the icon depends on the table type.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;

public class StudioTable extends StudioWorkbenchAdapter {
  
  @Override
  public Object[] getChildren(Object object) {
    Table table = (Table)object;
    
    EList<Column> columns = table.getColumn();
    
    EList<InteractionPoint> interactionpoints = table.getInteractionPoint();
    
    EList<Index> indices = table.getIndex();
    
    EList<TableRelationship> relations = table.getTableRelationship();
    
    ArrayList<EModelObject> children = new ArrayList<EModelObject>();
    
    // The add order fixes the display order: all columns first, then interaction points, indexes
    // and relationships.
    children.addAll(columns);
    children.addAll(interactionpoints);
    children.addAll(indices);
    children.addAll(relations);
    
    return children.toArray();
  }
  
  @Override
  public String getLabel(Object object) {
    Table table = (Table)object;
    
    String name = table.getDisplayName();

    Application referredApplication = null;
    
    // Both the reference and its idref may be null. The suffix is added only when the application
    // actually resolves.
    if(table.getApplication() != null){
    	referredApplication = table.getApplication().getIdref();
    }
    
    if(referredApplication != null){
    	// A table "Orders" in an application "Sales" is labelled "Orders (Sales)".
    	name = name + " (" + referredApplication.getDisplayName() + ")";
    }

    return name;
  }
  
  
  @Override
  public Object getParent(Object object) {
    Table table = (Table)object;
    // The parent is the resource the table was loaded from, not another model object.
    return table.getResource();
  }
  
  @Override
  public ImageDescriptor getImageDescriptor(Object object) {
    Table table = (Table)object;
    
    // type value 0 is a table, 2 is a form
    switch (table.getType().getValue())
    {
      case TableTypeDT.TABLE:
        return IStudioUIPlugin.getImageDescriptor("table.gif");
      case TableTypeDT.FORM:
        return IStudioUIPlugin.getImageDescriptor("form.gif");
      default:
        break;
    }
    // Any type other than table or form falls back to the inherited image descriptor.
    return super.getImageDescriptor(object);
  }
}
