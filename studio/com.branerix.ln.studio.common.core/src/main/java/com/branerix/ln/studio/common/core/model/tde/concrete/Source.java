/*
 * Holds a source item and converts its stored source type index to and from a library type name
 * using FourglstudioEnums.LibraryType.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class Source extends TDEParentNode {
	public String sourceName;
	public String sourceDescription;
	public String sourceType;
	public String expressionLanguageType;
	public String expression;
	public String sourceObjectID;
	public String sourceVersionID;
	public sourceVersion sourceVersion;
	
	public String getLibraryTypeName() {
		String sourceTypeText = "";
		if( this.sourceType == null )
			return "";
			
		// Compares the stored index with each LibraryType index, ignoring case. If nothing
		// matches, the result is "". The loop does not stop at a match, so if several matched, the
		// last one would win.
		for (FourglstudioEnums.LibraryType fca : FourglstudioEnums.LibraryType.values()) {
			if (fca.getIndex().equalsIgnoreCase(this.sourceType)) {
				sourceTypeText = fca.getItemName();
			}
		}
		return sourceTypeText;
	}
	
	/**
	 * Does the reverse of getLibraryTypeName: it finds the LibraryType whose name matches,
	 * ignoring case, and stores its index. A null or unknown name leaves sourceType unchanged.
	 */
	public void setLibraryTypeName( String sourceTypeText ) {
		if( sourceTypeText != null ) {
			for (FourglstudioEnums.LibraryType fca : FourglstudioEnums.LibraryType.values()) {
				if (fca.getItemName().equalsIgnoreCase(sourceTypeText)) {
					this.sourceType = fca.getIndex();
				}
			}
		}
	}
}
