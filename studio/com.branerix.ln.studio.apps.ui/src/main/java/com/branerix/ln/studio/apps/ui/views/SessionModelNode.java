package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import org.eclipse.core.resources.IFile;

import java.util.regex.Pattern;

/**
 * Represents a specification of constraints for associating Session Model, control businness object and reference table.
 *
 */
public class SessionModelNode extends InContextModelNode {
	
	
	/**
	 * Constructor for SessionModelNode.
	 * @param name
	 * @param componentFile
	 */
	public SessionModelNode(String name, IFile componentFile) {
		// The second argument is the name with "." and the session extension removed. The pattern
		// is a regular expression.
		super(name, name.replaceAll(Pattern.quote("." + FourglstudioEnums.InContextModelType.session.getFileExtension()) + "$", ""), componentFile);
	}
	
}
