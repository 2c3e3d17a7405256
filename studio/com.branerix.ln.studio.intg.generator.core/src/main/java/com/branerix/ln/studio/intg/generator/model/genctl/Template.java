/*
 * A single template entry: its path, the path of a name template, the engine and writer, an
 * optional merge class, a condition, and the AppliesTo targets. The engine and writer have set
 * flags, so an explicit value can be told apart from the default.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Template extends EObject {

	EList getAppliesTo();

	String getTemplatePath();

	void setTemplatePath(String templatePath);

	String getNameTemplatePath();

	void setNameTemplatePath(String nameTemplatePath);

	TemplateEngineType getEngine();

	void setEngine(TemplateEngineType engine);

	/**
	 * After unset, isSetEngine returns false again; the writer pair works the same way.
	 */
	void unsetEngine();

	boolean isSetEngine();

	TemplateWriterType getWriter();

	void setWriter(TemplateWriterType writer);

	void unsetWriter();

	boolean isSetWriter();

	String getMergeClassName();

	void setMergeClassName(String mergeClassName);

	TemplateCondition getCondition();

	void setCondition(TemplateCondition condition);

	/**
	 * The resolved merge Class has no feature ID among the seven TEMPLATE features, so it is not
	 * saved with the model.
	 */
	Class getMergeClass();

	void setMergeClass(Class mergeClass);

}
