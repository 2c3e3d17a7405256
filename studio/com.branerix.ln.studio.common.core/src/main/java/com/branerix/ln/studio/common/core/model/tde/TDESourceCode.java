/*
 * Holds the source-file wrapper for one workspace file. If building it in load throws, the wrapper
 * loaded before, or null, stays in place.
 */
package com.branerix.ln.studio.common.core.model.tde;

import org.eclipse.core.resources.IFile;

public class TDESourceCode {
	
	private TDESourceCodeFile sourceCodeFile = null;
	
	public void load(IFile ifile) {
		TDESourceCodeFile sourceFile = null;
		
		try {
			sourceFile = new TDESourceCodeFile(ifile);

			this.sourceCodeFile = sourceFile;
			
		} catch (Exception e) {
			
		}
	}
	
	public TDESourceCodeFile getTDESourceCodeFile() {
		return sourceCodeFile;
	}

}
