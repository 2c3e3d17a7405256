package com.branerix.ln.studio.intg.core.model.table.util;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class TableAdapterFactory extends AdapterFactoryImpl {
  /**
   * The cached model package
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected static TablePackage modelPackage;
  
  /**
   * Creates an instance of the adapter factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public TableAdapterFactory() {
    if (modelPackage == null) {
      modelPackage = TablePackage.eINSTANCE;
    }
  }
  
  /**
   * Returns whether this factory is applicable for the type of the object.
   * <!-- begin-user-doc -->
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * <!-- end-user-doc -->
   * @return whether this factory is applicable for the type of the object.
   * @generated
   */
  @Override
  public boolean isFactoryForType(Object object) {
    if (object == modelPackage) {
      return true;
    }
    if (object instanceof EObject) {
      if (((EObject)object).eClass().getEPackage() == modelPackage) {
        return true;
      }
      
    } else {
      return false;
    }
    return false;
  }
  
  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected TableSwitch<Adapter> modelSwitch = new TableSwitch<Adapter>() {
    @Override
    public Adapter caseColumn(Column object) {
      return createColumnAdapter();
    }
    @Override
    public Adapter caseColumnRefDT(ColumnRefDT object) {
      return createColumnRefDTAdapter();
    }
    @Override
    public Adapter caseIndex(Index object) {
      return createIndexAdapter();
    }
    @Override
    public Adapter caseIndexColumn(IndexColumn object) {
      return createIndexColumnAdapter();
    }
    @Override
    public Adapter caseInteractionPoint(InteractionPoint object) {
      return createInteractionPointAdapter();
    }
    @Override
    public Adapter caseInteractionPointRefDT(InteractionPointRefDT object) {
      return createInteractionPointRefDTAdapter();
    }
    @Override
    public Adapter caseTable(Table object) {
      return createTableAdapter();
    }
    @Override
    public Adapter caseTableRefDT(TableRefDT object) {
      return createTableRefDTAdapter();
    }
    @Override
    public Adapter caseTableRelationship(TableRelationship object) {
      return createTableRelationshipAdapter();
    }
    @Override
    public Adapter caseTableRelationshipColumn(TableRelationshipColumn object) {
      return createTableRelationshipColumnAdapter();
    }
    @Override
    public Adapter defaultCase(EObject object) {
      return createEObjectAdapter();
    }
  };
  
  /**
   * Creates an adapter for the <code>target</code>.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   * @generated
   */
  @Override
  public Adapter createAdapter(Notifier target) {
    return modelSwitch.doSwitch((EObject)target);
  }
  
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.Column <em>Column</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.Column
   * @generated
   */
  public Adapter createColumnAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.ColumnRefDT <em>Column Ref DT</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.ColumnRefDT
   * @generated
   */
  public Adapter createColumnRefDTAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.Index <em>Index</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.Index
   * @generated
   */
  public Adapter createIndexAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn <em>Index Column</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.IndexColumn
   * @generated
   */
  public Adapter createIndexColumnAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint <em>Interaction Point</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.InteractionPoint
   * @generated
   */
  public Adapter createInteractionPointAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT <em>Interaction Point Ref DT</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT
   * @generated
   */
  public Adapter createInteractionPointRefDTAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.Table <em>Table</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.Table
   * @generated
   */
  public Adapter createTableAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.TableRefDT <em>Table Ref DT</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.TableRefDT
   * @generated
   */
  public Adapter createTableRefDTAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.TableRelationship <em>Table Relationship</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.TableRelationship
   * @generated
   */
  public Adapter createTableRelationshipAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn <em>Table Relationship Column</em>}'.
   * <!-- begin-user-doc -->
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn
   * @generated
   */
  public Adapter createTableRelationshipColumnAdapter() {
    return null;
  }
  
  /**
   * Creates a new adapter for the default case.
   * <!-- begin-user-doc -->
   * This default implementation returns null.
   * <!-- end-user-doc -->
   * @return the new adapter.
   * @generated
   */
  public Adapter createEObjectAdapter() {
    return null;
  }
  
} //TableAdapterFactory
