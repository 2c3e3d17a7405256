/*
 * Pairs a resource factory class name with the file type it handles.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.ecore.EObject;

public interface ModelResourceFactory extends EObject {

	String getClassName();

	void setClassName(String className);

	String getFileType();

	void setFileType(String fileType);

}
