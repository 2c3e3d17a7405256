/*
 * Lets an implementer expose its RelatedComponents through one getter.
 */
package com.branerix.ln.studio.common.core.cache;

public interface IRelatedComponents {


     RelatedComponents getRelatedComponents();
}
