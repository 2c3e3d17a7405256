/*
 * Creates the four datatype model classes; eINSTANCE is built once by DatatypeFactoryImpl.init()
 * when this interface is first initialized.
 */
package com.branerix.ln.studio.intg.core.model.datatype;

import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypeFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface DatatypeFactory extends EFactory
{
  DatatypeFactory eINSTANCE = DatatypeFactoryImpl.init();

  Datatype createDatatype();

  DatatypeRefDT createDatatypeRefDT();

  DatatypeRelationship createDatatypeRelationship();

  Facet createFacet();

  DatatypePackage getDatatypePackage();

}
