/*
 * Represents a table relationship as a list-shaped node in the diagram, with a single outgoing and
 * a single incoming arrow taken from its display info and one anchor for every connection. When
 * refreshVisuals finds its stored position at the origin, it derives the relation's nesting level
 * from the diagram content list, places it right of the parent table or below the previous
 * relation at that level, and stores the result. The property set and the cached property source
 * tie the update and delete rules to the referential integrity check. Subclasses supply the index
 * column for each relationship column, which sortColumns uses to order the columns by index
 * position.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.AnchoredListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.ui.views.properties.IPropertySource;

public abstract class AbstractTableRelationEditPart extends BaseTableModelerEditPart implements
    NodeEditPart, IConstrained
{

  private PropertySet propertySet;

  /**
   * Orders relationship columns by the position of their index columns, as looked up by the
   * subclass. Null arguments fail the instanceof test and raise ClassCastException.
   */
  private Comparator<TableRelationshipColumn> listComparator =
      new Comparator<TableRelationshipColumn>()
      {

        public int compare(TableRelationshipColumn first, TableRelationshipColumn second)
        {
          if (first instanceof TableRelationshipColumn &&
              second instanceof TableRelationshipColumn)
          {
            TableRelationshipColumn firstColumn = first;
            TableRelationshipColumn secondColumn = second;
            IndexColumn firstIndex = getIndexColumnFor(firstColumn);
            IndexColumn secondIndex = getIndexColumnFor(secondColumn);
            if (firstIndex != null && secondIndex != null)
            {
              // Example: positions 3 and 1 give 2, so the first column sorts after the second; a
              // column without an index column compares equal to any other, so no swap is made for
              // that pair.
              return (int) (firstIndex.getPosition() - secondIndex.getPosition());
            }
            return 0;
          }
          else
          {
            throw new ClassCastException("Illegal argument(s) passed to listComparator");
          }
        }
      };

  /**
   * These names must equal the TableRelationship feature names; getEStructuralFeature returns null
   * for a name that is not one.
   */
  private final static String REFERETIALINTEGRETYCHECK = "referentialIntegrityCheck";

  private final static String DELETERULE = "deleteRule";

  private final static String UPDATERULE = "updateRule";

  /**
   * Maps the delete and update rule features to NO_ACTION; handed, with the integrity check
   * feature id and FALSE, to the property source.
   */
  private final Map<EStructuralFeature, Object> dependentFeatures = new HashMap<EStructuralFeature, Object>();

  private ConstrainedEditPartPropertySource propertySource;

  /**
   * Creates a new edit part for the given table relationship.
   * 
   * @param model
   *          the table relationship
   */
  public AbstractTableRelationEditPart(EObject model)
  {
    super(model);

    propertySet = new PropertySet();
    propertySet
        .putProperty(TablePackage.eINSTANCE.getTableRelationship_Description(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_Name(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_Documentation(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_ReferentialIntegrityCheck(),
        true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_Position(), true);
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_Type(), false);

    // Update and delete rules take the value of the referential integrity check as their flag,
    // read once here when the part is built.
    TableRelationship relationship = (TableRelationship) getModel();
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_UpdateRule(),
        relationship.isReferentialIntegrityCheck());
    propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationship_DeleteRule(),
        relationship.isReferentialIntegrityCheck());

    dependentFeatures.put(
        TablePackage.eINSTANCE.getTableRelationship().getEStructuralFeature(DELETERULE),
        ReferenceRuleDT.NO_ACTION_LITERAL);
    dependentFeatures.put(
        TablePackage.eINSTANCE.getTableRelationship().getEStructuralFeature(UPDATERULE),
        ReferenceRuleDT.NO_ACTION_LITERAL);

  }

  @Override
  public boolean deleteAllowed()
  {
    return true;
  }

  @Override
  public boolean actionAllowed(Action action)
  {
    return false;
  }

  /*
   * Returns an integer, the number of intermediate tables plus one where this Relation needs to be
   * appended to.
   */
  private int atWhichLevelInDiagram(int indexCurrentRelation, List<EObject> diagramContents)
  {
    // -1 means the relation is not in the diagram contents; level 0 then makes
    // findPreviousRelationAtLevel return null, so the relation is placed beside its parent table.
    if (indexCurrentRelation == -1)
    {
      return 0;
    }

    Table rootTable = (Table) diagramContents.get(0);
    EObject container = null;
    TableRelationship relation = null;
    int listPointer = 0;
    int level = 0;
    listPointer = indexCurrentRelation;
    // Each step counts one level and jumps to the relationship just before the container table.
    // Example: in [root, rel1, tableA, rel2, tableB] with rel2 held by tableA, rel2 at index 3
    // gives level 1 and tableA at 2, then rel1 at 1 gives level 2 with root as container, so 2. A
    // relationship held by the root table is level 1.
    while (container != rootTable)
    {
      relation = (TableRelationship) diagramContents.get(listPointer);
      level++;
      container = relation.eContainer();
      listPointer = diagramContents.indexOf(container) - 1;
    }
    return level;
  }

  /*
   * Returns the TableRelation last added at level <I>levelCurrentRelation</I> in the part of the
   * diagrampart tree before the relation at index <I>indexCurrentRelation</I>. Or null, if no
   * relation before at level <I>levelCurrentRelation</I>
   */
  private TableRelationship findPreviousRelationAtLevel(int levelCurrentRelation,
                                                        int indexCurrentRelation,
                                                        List<EObject> diagramContents)
  {
    Object diagramPart = null;
    int levelOtherRelation = 0;
    int i = 0;

    Object[] contents = diagramContents.toArray();
    // Scans backward down to index 0 and stops at the first relationship whose level matches;
    // tables are skipped. Without a match, i ends at -1 and null is returned.
    for (i = indexCurrentRelation - 1; (levelOtherRelation != levelCurrentRelation) && (i >= 0); i--)
    {
      diagramPart = contents[i];
      if (diagramPart instanceof TableRelationship)
      {
        levelOtherRelation = atWhichLevelInDiagram(i, diagramContents);
      }
    }
    if (i >= 0)
    {
      return (TableRelationship) diagramPart;
    }
    else
    {
      return null;
    }
  }

  /**
   * Return a list of EAttributes that should be shown as editable property
   */
  public List<EAttribute> getEditableEAttributes()
  {

    return propertySet.getEditableAttributes();
  }

  /**
   * Return a list of EAttributes that should be shown as readonly property
   */
  public List<EAttribute> getReadOnlyEAttributes()
  {
    return propertySet.getReadOnlyAttributes();
  }

  /**
   * Return a list of EReference that should be shown as editable property
   */
  public List<EReference> getEditableEReferences()
  {
    return propertySet.getEditableReferences();
  }

  /**
   * Return a list of EReference that should be shown as readonly property
   */
  @Override
  public List<EReference> getReadOnlyEReferences()
  {
    return propertySet.getReadOnlyReferences();
  }

  private TableRelationDisplayInfo getRelationDisplayInfo()
  {
    return (TableRelationDisplayInfo) getDisplayInfo();
  }

  @Override
  protected List< ? extends EModelObject> getModelSourceConnections()
  {
    // Exactly one source connection, the out arrow; the target side below likewise holds only the
    // in arrow.
    List<DummyObject> relations = new ArrayList<DummyObject>();
    relations.add(getRelationDisplayInfo().getOutArrow());
    return relations;
  }

  protected List< ? extends EModelObject> getModelTargetConnections()
  {
    List<DummyObject> relations = new ArrayList<DummyObject>();
    relations.add(getRelationDisplayInfo().getInArrow());
    return relations;
  }

  protected void createEditPolicies()
  {
    // Installs direct editing, and TableDeleteEditPolicy in the component role, which GEF consults
    // for delete requests.
    installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
    installEditPolicy(EditPolicy.COMPONENT_ROLE,
                      new TableDeleteEditPolicy());

  }

  private Point calculatePosition()
  {
    TableRelationship relationAtSameLevel = null;
    Point position = new Point();
    // The parent must be the DiagramEditPart, whose model list supplies both the index of this
    // relation and the level lookups.
    Diagram diagram = (Diagram) ((DiagramEditPart) this.getParent()).getModel();

    List<EObject> diagramContents = diagram.getContents();
    int indexCurrentRelation = diagramContents.indexOf(getModel());
    int level = 0;
    level = atWhichLevelInDiagram(indexCurrentRelation, diagramContents);

    relationAtSameLevel = findPreviousRelationAtLevel(level, indexCurrentRelation, diagramContents);
    if (relationAtSameLevel == null)
    {
      // First relation at this level: place it to the right of the parent table
      PositionInfo posInfoParentTable = (PositionInfo) getDisplayInfoForModel(((TableRelationship) getModel())
          .eContainer());
      // Example: a parent table at x 50, y 30, width 200 puts the first relation at (350, 30), 100
      // pixels to its right.
      position.x = posInfoParentTable.getXPos() + posInfoParentTable.getWidth() + 100;
      position.y = posInfoParentTable.getYPos();
    }
    else
    {
      // Place it below the previous relation at the same level
      PositionInfo posInfoPreviousRelation =
          (PositionInfo) getDisplayInfoForModel(relationAtSameLevel);
      // Example: a previous relation at (350, 30) with height 80 puts this one at (350, 210), so
      // relations of one level stack in a column 100 apart.
      position.x = posInfoPreviousRelation.getXPos();
      position.y = posInfoPreviousRelation.getYPos() + posInfoPreviousRelation.getHeight() + 100;
    }
    return position;
  }

  public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection)
  {
    // All four anchor methods return the figure's single anchor, whatever the connection or
    // request, so the figure must be an AnchoredListFigure.
    return ((AnchoredListFigure) getFigure()).getAnchor();
  }

  public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection)
  {
    return ((AnchoredListFigure) getFigure()).getAnchor();
  }

  public ConnectionAnchor getSourceConnectionAnchor(Request request)
  {
    return ((AnchoredListFigure) getFigure()).getAnchor();
  }

  public ConnectionAnchor getTargetConnectionAnchor(Request request)
  {
    return ((AnchoredListFigure) getFigure()).getAnchor();
  }

  @Override
  public IFigure getContentPane()
  {
    return ((ListFigure) getFigure()).getListContentFigure();
  }

  private PositionInfo getPositionInfo()
  {
    return (PositionInfo) getDisplayInfo();
  }

  protected boolean isCollapsed()
  {
    CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
    return collapseInfo.isCollapsed();
  }

  @Override
  protected void refreshVisuals()
  {
    // Display the name of the Relationship

    AssociationComponentFigure associationComponentFigure = (AssociationComponentFigure) getFigure();
    associationComponentFigure.setName(getDisplayText());
    associationComponentFigure.setToolTip(new Label(getTooltipText()));

    // Show the additional header in italics
    ListHeaderFigure fig = associationComponentFigure.getAdditionalHeaderFigure();
    if (fig != null)
    {
      // The italic font is looked up in the JFace font registry under the name of the header's
      // first font data.
      Font italicFont =
          JFaceResources.getFontRegistry().getItalic(fig.getFont().getFontData()[0].getName());

      fig.setFont(italicFont);
    }

    PositionInfo pos = getPositionInfo();
    // A position of (0, 0) is taken as unset: the computed spot is written back to the
    // PositionInfo, so later refreshes reuse it, but a relation moved exactly to the origin is
    // placed again.
    if (pos.getXPos() == 0 && pos.getYPos() == 0)
    {
      Point newPosition = calculatePosition();
      pos.setXPos(newPosition.x);
      pos.setYPos(newPosition.y);
    }

    // Width and height -1 let the parent's layout use the figure's preferred size.
    associationComponentFigure.getParent().setConstraint(this.figure,
                                                         new Rectangle(pos.getXPos(), pos.getYPos(),
                                                                       -1, -1));

    if (associationComponentFigure.getListHeaderFigure().isCollapsable())
    {
      associationComponentFigure.setCollapsed(isCollapsed());
    }
  }

  @Override
  protected String getDescription()
  {
    String desc = ((TableRelationship) getModel()).getDescription();
    // Null or empty descriptions fall back to the name.
    if (desc == null || desc.equals(""))
    {
      return getName();
    }
    else
    {
      return desc;
    }
  }

  protected void notifyChildren(Notification notification)
  {
    Iterator< ? > iter = this.getChildren().iterator();
    while (iter.hasNext())
    {
      // Every child must be a BaseEditPart, or the cast throws.
      BaseEditPart baseEditPart = (BaseEditPart) iter.next();
      baseEditPart.handleCoreNotification(notification);
    }
  }

  public PropertySet getPropertySet()
  {
    return this.propertySet;
  }

  /**
   * Returns always the same <code>ConstrainedEditPartPropertySource</code> to ensure its state is
   * kept
   */
  @Override
  protected IPropertySource getPropertySource()
  {
    // Created on first request with the integrity check feature id, which getAttributeId gives as
    // -1 if the name is unknown.
    if (propertySource == null)
    {
      propertySource =
          new ConstrainedEditPartPropertySource(this,
                                                getAttributeId(REFERETIALINTEGRETYCHECK),
                                                Boolean.FALSE, dependentFeatures);
    }
    return propertySource;
  }

  /**
   * Returns the feature id of the named TableRelationship feature, or -1 if it does not exist
   */
  private Integer getAttributeId(String name)
  {
    EStructuralFeature feature = null;
    feature = TablePackage.eINSTANCE.getTableRelationship().getEStructuralFeature(name);
    if (feature != null)
    {
      return new Integer(feature.getFeatureID());
    }
    else
    {
      return new Integer(-1);
    }
  }

  /**
   * Hook for listComparator; returning null for a column makes it compare equal to any other.
   */
  abstract IndexColumn getIndexColumnFor(TableRelationshipColumn indexcolumn);

  final void sortColumns()
  {
    TableRelationship tablerelationship = (TableRelationship) getModel();
    EList<TableRelationshipColumn> columns = tablerelationship.getTableRelationshipColumn();
    int size = columns.size();
    // Bubble sort: each pass swaps adjacent out-of-order columns, and the method calls itself
    // until a pass swaps nothing. Example: positions [3, 1, 2] become [1, 3, 2] then [1, 2, 3];
    // the next pass swaps nothing and stops. Equal columns never swap.
    if (size > 1)
    {
      boolean swapped = false;
      for (int i = 0; i < (size - 1); i++)
      {
        TableRelationshipColumn column0 = columns.get(i);
        TableRelationshipColumn column1 = columns.get(i + 1);
        if (listComparator.compare(column0, column1) > 0)
        {
          // EList.move(newPosition, oldPosition) moves the column at i + 1 to i, swapping the pair
          // in the model list; the next comparison rereads the list, so the larger column keeps
          // travelling right.
          columns.move(i, i + 1);
          swapped = true;
        }
      }
      if (swapped)
      {
        sortColumns();
      }
    }
  }
}
