/*
 * Shows a table in the table modeler as a bordered list figure titled with the table name, with
 * child figures placed in the list's content area. A listener on the list header copies collapse
 * and expand events into the collapse display info; activate adds it and deactivate removes it.
 * The level helpers read the diagram content list, expecting the root table at index 0 and every
 * other table directly after the relationship that leads to it. Deletion, actions and edit
 * policies are all switched off for tables.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.figures.AnchoredListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.Action;

public class AbstractTableEditPart extends BaseTableModelerEditPart
{

  private PropertySet propertySet;

  public AbstractTableEditPart(EObject model)
  {
    super(model);
    // Description, name, documentation and version ID go in with true, application and base with
    // false; the overrides at the end read the attribute and reference groups back from this set.
    this.propertySet = new PropertySet();
    propertySet.putProperty(TablePackage.eINSTANCE.getTable_Description(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTable_Name(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTable_Documentation(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTable_VersionID(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTable_Application(), false);
    propertySet.putProperty(TablePackage.eINSTANCE.getTable_Base(), false);

  }

  @Override
  public boolean actionAllowed(Action action)
  {
    return false;
  }

  @Override
  public boolean deleteAllowed()
  {
    return false;
  }

  @Override
  protected IFigure createFigure()
  {
    AnchoredListFigure listFigure = new AnchoredListFigure(getTableModel().getName(), true);
    listFigure.setBorder(new LineBorder());
    return listFigure;
  }

  final Table getTableModel()
  {
    return (Table) this.getModel();
  }

  final int atWhichLevelInDiagram(int indexCurrentTable, List< ? > diagramContents)
  {
    // Walks up the nesting: the part just before a table must be the relationship leading to it,
    // and that relationship's container is the parent table, found again by indexOf. Example: in
    // [root, rel1, tableA, rel2, tableB] with rel2 held by tableA, index 4 gives rel2, level 1,
    // tableA at 2, then rel1, level 2, root, so 2 is returned. Index 0, or a container missing
    // from the list, makes get fail with an index out of bounds.
    Table rootTable = (Table) diagramContents.get(0);
    EObject container = null;
    TableRelationship relation = null;
    int listPointer = 0;
    int level = 0;
    listPointer = indexCurrentTable;
    while (container != rootTable)
    {
      relation = (TableRelationship) diagramContents.get(listPointer - 1);
      level++;
      container = relation.eContainer();
      listPointer = diagramContents.indexOf(container);
    }
    return level;
  }

  final Table findPreviousTableAtLevel(int levelCurrentTable, int indexCurrentTable,
                                       List<EObject> diagramContents)
  {
    Object diagramPart = null;
    int levelOtherTable = 0;
    int i = 0;

    Object[] contents = diagramContents.toArray();

    // Scans backward from just before the current table toward index 1, computing the level of
    // each table met, and stops once one matches; non-table parts are skipped. Without a match, i
    // ends at 0 and null is returned.
    for (i = indexCurrentTable - 1; (levelOtherTable != levelCurrentTable) && (i > 0); i--)
    {
      diagramPart = contents[i];
      if (diagramPart instanceof Table)
      {
        levelOtherTable = atWhichLevelInDiagram(i, diagramContents);
      }

    }
    if (i > 0)
    {
      return (Table) diagramPart;
    }
    else
    {
      return null;
    }
  }

  /**
   * Return the tables columngroup if it exists, otherwise null
   */
  final ColumnListEditPart getColumnGroupEditPart()
  {
    Iterator< ? > it = getChildren().iterator();
    EditPart part;
    while (it.hasNext())
    {
      part = (EditPart) it.next();
      if (part instanceof ColumnListEditPart)
      {
        return (ColumnListEditPart) part;
      }
    }
    return null;
  }

  private PropertyChangeListener listener = new PropertyChangeListener()
  {

    @Override
    public void propertyChange(PropertyChangeEvent event)
    {

      String property = event.getPropertyName();
      // The cast runs for every event this listener receives, so the display info must be a
      // CollapseInfo; property names other than collapse and expand leave it unchanged.
      CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
      if ("collapse".equals(property))
      {
        collapseInfo.setCollapsed(true);
      }
      else if ("expand".equals(property))
      {
        collapseInfo.setCollapsed(false);
      }
    }

  };

  /**
   * Register the collapse/expand listener on the header figure of the list
   */
  public void activate()
  {
    // The isActive guard keeps the same listener from being registered twice on repeated
    // activation.
    if (!isActive())
    {
      super.activate();
      if (getFigure() != null)
      {
        ListFigure tableFigure = (ListFigure) getFigure();
        tableFigure.getListHeaderFigure().addPropertyChangeListener(listener);
      }
    }
  }

  /**
   * Unregister the collapse/expand listener from the header figure of the list
   */
  public void deactivate()
  {
    if (isActive())
    {
      if (getFigure() != null)
      {
        // The listener is removed before super.deactivate, which in BaseTableModelerEditPart also
        // disposes the drag cursor.
        ListFigure tableFigure = (ListFigure) getFigure();
        tableFigure.getListHeaderFigure().removePropertyChangeListener(listener);
      }
      super.deactivate();
    }
  }

  @Override
  public IFigure getContentPane()
  {
    return ((ListFigure) getFigure()).getListContentFigure();
  }

  @Override
  protected void createEditPolicies()
  {
    // No edit policies
  }

  @Override
  public final List<EAttribute> getEditableEAttributes()
  {
    return propertySet.getEditableAttributes();
  }

  @Override
  public final List<EAttribute> getReadOnlyEAttributes()
  {
    return propertySet.getReadOnlyAttributes();
  }

  @Override
  public final List<EReference> getEditableEReferences()
  {
    return propertySet.getEditableReferences();
  }

  @Override
  public final List<EReference> getReadOnlyEReferences()
  {
    return propertySet.getReadOnlyReferences();
  }

  protected final PropertySet getPropertySet()
  {
    return propertySet;
  }

}
