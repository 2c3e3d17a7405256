package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.AnyTypeTDENode;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.List;

import org.w3c.dom.Node;

/**
 * The contents of an additional file: Base64 chunks, or for an in-context implementation model
 * its XML as it is. Public fields are the XML elements.
 */
public class FileContent extends TDEParentNode {

	public List<FileString> FileString = null;
	public AnyTypeTDENode inContextImplementationModel = null;

	public List<FileString> getFileString() {
		return FileString;
	}

	/** Keeps the XML of the model as the content of the inContextImplementationModel element. */
	public void setInContextImplementationModel(Node node) {
		inContextImplementationModel = new AnyTypeTDENode();
		inContextImplementationModel.content = node;
	}
}
