package com.branerix.ln.studio.intg.ui.bii.model;

import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl;

/**
 * The Class AssociatedComponentImplementation is used to specify that the
 * associated component of the related class has to be used for an association
 * or aggregation specified by a relationship implementation, rather than the
 * component itself in which the association or aggregation is defined.
 */
public class AssociatedComponentImplementation extends DummyObjectImpl {

      /**
       * Instantiates a new associated component implementation.
       *
       * @param relImpl the relationship implementation this action is part of.
       */
      public AssociatedComponentImplementation(RelationshipImplementation relImpl) {
            // Every instance gets the same fixed name, and the relationship implementation becomes
            // its parent, so this marker node sits under the relationship it applies to.
            setName("AssociatedComponent");
            setParent(relImpl);
      }
      
}
