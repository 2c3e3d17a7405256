package com.branerix.ln.studio.intg.ui.bii.model;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl;

/**
 * The Class ValueIndicator is a dummy object to split fields in groups in the
 * tree.
 */
public class ValueIndicator extends DummyObjectImpl {

      /**
       * Instantiates a new value indicator.
       *
       * @param tableDetail the table detail this value indicator is part of.
       */
      public ValueIndicator(ComponentImplementationTableDetail tableDetail) {
            setName("ValueIndicator");
            setParent(tableDetail);
      }

      /**
       * Gets the table detail.
       *
       * @return the table detail
       */
      public ComponentImplementationTableDetail getTableDetail() {
            // The cast holds because the constructor sets a ComponentImplementationTableDetail as
            // parent. If a parent of another type were set later, this would throw
            // ClassCastException.
            return (ComponentImplementationTableDetail) getParent();
      }
      
}
