/*
 * Wraps an aggregation Relationship as a display-only anchor object: the relationship is stored as
 * the parent, and getAggregationRelationship casts it back.
 */
package com.branerix.ln.studio.intg.ui.bid.model;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl;

/**
 * Model class for Component anchor
 */
public class ComponentAnchor extends DummyObjectImpl
{
	  /**
	   * ComponentAnchor constructor
	   */ 
	public ComponentAnchor(Relationship aggRelationship)
	{
    super();
    this.setName("ComponentAnchor");
    this.setParent(aggRelationship);
  }
	
	public Relationship getAggregationRelationship() {
		return (Relationship)getParent();
	}

}
