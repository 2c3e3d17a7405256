package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Pairs a relationship name with an idref pointing at the Relationship.
 */
public interface RelationshipRefDT extends EModelObject {

  String getValue();

  void setValue(String newValue);

  Relationship getIdref();

  void setIdref(Relationship newIdref);
}
