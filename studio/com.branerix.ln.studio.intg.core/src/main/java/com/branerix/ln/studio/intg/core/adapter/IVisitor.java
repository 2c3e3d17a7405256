/*
 * Visitor callback that takes a model object, a context and an extra argument, and returns a model
 * object.
 */
package com.branerix.ln.studio.intg.core.adapter;

public interface IVisitor {
	public EModelObject visitEModelObject(EModelObject object, EModelObject context, Object extra);
}
