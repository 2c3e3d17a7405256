package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * A source that a 4GL source uses (a library or an include), at the offset of the reference.
 */
public class FourglSource extends ASTNode {

	private ComponentFileType mType;

	public FourglSource() {
		super(null);
	}

	public ComponentFileType getType() {
		return mType;
	}

	public void setType(ComponentFileType type) {
		mType = type;
	}
}
