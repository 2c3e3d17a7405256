package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;

/**
 * Shared base for table modeler edit parts. It supplies a hand-cursor drag tracker, primary index
 * lookup, and hiding of complex datatypes.
 */
public abstract class BaseTableModelerEditPart extends BaseEditPart
{
  private Cursor cursor;

  public BaseTableModelerEditPart(EObject model)
  {
    super(model);
  }

  /**
   * Whether the delete is allowed
   */
  public abstract boolean deleteAllowed();

  /**
   * Whether this action is allowed for this edit part
   * 
   * @param action
   */
  public abstract boolean actionAllowed(Action action);

  /**
   * This gets the maintable
   * 
   * @return The maintable
   */
  public final Table getMainTable()
  {
    // from this we see the first edit part which is actually a DiagramEditPart
    RootEditPart rootEditPart = getRoot();
    // now that we have access to this, we can find the actual DiagramEditPart from which we get the
    // model, the diagram.
    DiagramEditPart diagramEditart = (DiagramEditPart) rootEditPart.getContents();
    Diagram diagram = (Diagram) diagramEditart.getModel();
    // The root table is always the first element of the diagram contents.
    return (Table) diagram.getContents().get(0);
  }

  /**
   * Returns a {@link RangeSelectDragEditPartsTracker} that uses a hand cursor.
   * 
   * @return The tracker
   */
  public DragTracker getDragTracker(Request request)
  {
    DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
    // One cursor per edit part, shared by all its drag trackers. SWT cursors hold OS resources, so
    // deactivate() disposes it.
    if (cursor == null)
    {
      cursor = new Cursor(null, SWT.CURSOR_HAND);
    }
    tracker.setDefaultCursor(cursor);
    return tracker;
  }

  public void deactivate()
  {
    if (cursor != null)
    {
      cursor.dispose();
      // Reset to null so a drag after reactivation creates a fresh cursor instead of using a
      // disposed one.
      cursor = null;
    }
    super.deactivate();
  }

  /**
   * 
   * Get the primaryIndex of the table from the model
   * 
   */
  final Index[] getPrimaryIndex()
  {
    return getPrimaryIndex(Util.getMyTable((EObject) getModel()));
  }

  /**
   * Returns every index flagged as primary key, so the array may hold several entries. It is empty
   * when the table is null or no index is flagged.
   */
  final Index[] getPrimaryIndex(Table table)
  {
    List<Index> primaryIndexList = new ArrayList<Index>();
    if (table != null)
    {
      Iterator<Index> iter = table.getIndex().iterator();
      while (iter.hasNext())
      {
        Index index = iter.next();
        if (index.isIsPrimaryKey())
        {
          primaryIndexList.add(index);
        }
      }
    }
    return primaryIndexList.toArray(new Index[primaryIndexList.size()]);
  }

  /**
   * Show a specific object in the table modeler; complex datatypes are not shown
   * 
   * @param featureID
   * @param object
   * @return True if object is to be shown otherwise false
   */
  public boolean showObject(int featureID, EModelObject object)
  {
    // Only complex datatypes are hidden. Every other object is left to the superclass.
    if (object instanceof Datatype)
    {
      if (((Datatype) object).getType() == DatatypeTypeDT.COMPLEX_LITERAL)
      {
        return false;
      }
    }
    return super.showObject(featureID, object);
  }

}
