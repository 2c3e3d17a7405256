/*
 * Lets a model object accept a visitor and return a model object.
 */
package com.branerix.ln.studio.intg.core.adapter;

public interface IVisitable {
	public EModelObject accept(IVisitor visitor, EModelObject context, Object extra);
}
