/*
 * Builds the objects of the table model for EMF. init returns the factory already registered under
 * the package's namespace URI. It falls back to a new instance when none is registered or when the
 * lookup throws. create(EClass) maps a classifier ID to the matching create method. Each create
 * method only calls the protected constructor of its implementation class, which this factory can
 * reach because it lives in the same package. Code outside the package must use these methods or
 * create(EClass) to get instances.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * Creates the objects of the table model and converts its data types from and to their XML text.
 */
public class TableFactoryImpl extends EFactoryImpl implements TableFactory {

  /**
   * A registered factory takes priority, so repeated calls share it; only the fallback path builds
   * a fresh, unregistered instance each time.
   */
  public static TableFactory init() {
    try {
      // If the registered factory is not a TableFactory, the cast throws ClassCastException, which
      // is caught and logged below like any other lookup error.
      TableFactory theTableFactory = (TableFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/table");
      if (theTableFactory != null) {
        return theTableFactory;
      }
    }
    catch (Exception exception) {
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached both when the registry returns null and after a logged failure.
    return new TableFactoryImpl();
  }

  public TableFactoryImpl() {
    super();
  }

  @Override
  public EObject create(EClass eClass) {
    // Only the numeric classifier ID is compared, so the EClass is expected to come from
    // TablePackage; the ID of another package's class that matches a case here would build the
    // table class with that number.
    switch (eClass.getClassifierID()) {
      case TablePackage.COLUMN: return createColumn();
      case TablePackage.COLUMN_REF_DT: return createColumnRefDT();
      case TablePackage.INDEX: return createIndex();
      case TablePackage.INDEX_COLUMN: return createIndexColumn();
      case TablePackage.INTERACTION_POINT: return createInteractionPoint();
      case TablePackage.INTERACTION_POINT_REF_DT: return createInteractionPointRefDT();
      case TablePackage.TABLE: return createTable();
      case TablePackage.TABLE_REF_DT: return createTableRefDT();
      case TablePackage.TABLE_RELATIONSHIP: return createTableRelationship();
      case TablePackage.TABLE_RELATIONSHIP_COLUMN: return createTableRelationshipColumn();
      default:
        // Any ID without a case ends here, and the class name goes into the message.
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  public Column createColumn() {
    // Each create method returns a bare instance with every feature at its default and no
    // container.
    ColumnImpl column = new ColumnImpl();
    return column;
  }

  public ColumnRefDT createColumnRefDT() {
    ColumnRefDTImpl columnRefDT = new ColumnRefDTImpl();
    return columnRefDT;
  }

  public Index createIndex() {
    IndexImpl index = new IndexImpl();
    return index;
  }

  public IndexColumn createIndexColumn() {
    IndexColumnImpl indexColumn = new IndexColumnImpl();
    return indexColumn;
  }

  public InteractionPoint createInteractionPoint() {
    InteractionPointImpl interactionPoint = new InteractionPointImpl();
    return interactionPoint;
  }

  public InteractionPointRefDT createInteractionPointRefDT() {
    InteractionPointRefDTImpl interactionPointRefDT = new InteractionPointRefDTImpl();
    return interactionPointRefDT;
  }

  public Table createTable() {
    TableImpl table = new TableImpl();
    return table;
  }

  public TableRefDT createTableRefDT() {
    TableRefDTImpl tableRefDT = new TableRefDTImpl();
    return tableRefDT;
  }

  public TableRelationship createTableRelationship() {
    TableRelationshipImpl tableRelationship = new TableRelationshipImpl();
    return tableRelationship;
  }

  public TableRelationshipColumn createTableRelationshipColumn() {
    TableRelationshipColumnImpl tableRelationshipColumn = new TableRelationshipColumnImpl();
    return tableRelationshipColumn;
  }

  /**
   * The cast depends on the package this factory was attached to.
   */
  public TablePackage getTablePackage() {
    return (TablePackage)getEPackage();
  }

  @Deprecated
  public static TablePackage getPackage() {
    return TablePackage.eINSTANCE;
  }

} //TableFactoryImpl
