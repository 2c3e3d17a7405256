/*
 * Builds the objects of the datatype model. `init` returns the factory registered for the
 * package's namespace URI, or a new instance if that lookup finds none or fails. `create` maps an
 * EClass to one of four `create…` methods by classifier ID, and each of those builds a bare
 * implementation object with all features at their defaults. Callers get a factory from `init` or
 * the package and then create objects through it. The implementation constructors are protected,
 * so other packages cannot call them directly.
 */
package com.branerix.ln.studio.intg.core.model.datatype.impl;

import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * Creates the objects of the datatype model and converts its data types from and to their XML text.
 */
public class DatatypeFactoryImpl extends EFactoryImpl implements DatatypeFactory {

  /**
   * A registered factory takes precedence, so every caller shares one instance. If the registry
   * has no entry, or the lookup throws (the exception is logged, not rethrown), a fresh
   * unregistered factory is returned instead. That fallback is not added to the registry here.
   */
  public static DatatypeFactory init() {
    try {
      DatatypeFactory theDatatypeFactory = (DatatypeFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/datatype");
      if (theDatatypeFactory != null) {
        return theDatatypeFactory;
      }
    }
    catch (Exception exception) {
      EcorePlugin.INSTANCE.log(exception);
    }
    return new DatatypeFactoryImpl();
  }

  public DatatypeFactoryImpl() {
    super();
  }

  @Override
  public EObject create(EClass eClass) {
    // Dispatch uses the classifier ID rather than the class name, so the IDs in DatatypePackage
    // must match these cases. Any other EClass, including classes from another package that happen
    // to share an ID, falls to the default branch and throws IllegalArgumentException.
    switch (eClass.getClassifierID()) {
      case DatatypePackage.DATATYPE: return createDatatype();
      case DatatypePackage.DATATYPE_REF_DT: return createDatatypeRefDT();
      case DatatypePackage.DATATYPE_RELATIONSHIP: return createDatatypeRelationship();
      case DatatypePackage.FACET: return createFacet();
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  public Datatype createDatatype() {
    DatatypeImpl datatype = new DatatypeImpl();
    return datatype;
  }

  public DatatypeRefDT createDatatypeRefDT() {
    DatatypeRefDTImpl datatypeRefDT = new DatatypeRefDTImpl();
    return datatypeRefDT;
  }

  public DatatypeRelationship createDatatypeRelationship() {
    DatatypeRelationshipImpl datatypeRelationship = new DatatypeRelationshipImpl();
    return datatypeRelationship;
  }

  public Facet createFacet() {
    FacetImpl facet = new FacetImpl();
    return facet;
  }

  public DatatypePackage getDatatypePackage() {
    return (DatatypePackage)getEPackage();
  }

  /**
   * Kept only for older callers; it bypasses this instance and returns the package's static
   * singleton.
   */
  @Deprecated
  public static DatatypePackage getPackage() {
    return DatatypePackage.eINSTANCE;
  }

} //DatatypeFactoryImpl
