/*
 * Declares a from/to pair of attribute references joining two sides, each readable as its
 * AttributeRefDT or, through getReferredFrom and getReferredTo, as the Attribute it points to,
 * plus documentation, version and id fields.
 */
package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * Pair of attributes (from, to) that joins the two sides of a relationship.
 */
public interface RelationshipAttribute extends EModelObject {

  AttributeRefDT getFrom();

  Attribute getReferredFrom();

  void setFrom(AttributeRefDT newFrom);

  AttributeRefDT getTo();

  Attribute getReferredTo();

  void setTo(AttributeRefDT newTo);

  String getDocumentation();

  void setDocumentation(String newDocumentation);

  String getVersionID();

  void setVersionID(String newVersionID);

  Version getVersion();

  void setVersion(Version newVersion);

  String getId();

  void setId(String newId);
}
