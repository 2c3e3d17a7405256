/*
 * Sets the inherited show-properties flag to true right before each run, so the inherited run sees
 * it enabled whatever value it held before.
 */
package com.branerix.ln.studio.common.ui.script.search;

import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ResourceBundle;

// Open declaration that also shows the definition's properties
public class OpenDeclarationShiftAction extends OpenDeclaration 
{	
	public OpenDeclarationShiftAction(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) 
	{
        super(bundle, prefix, sourceEditor);
    }
	public void run()
	{
		super.setShowProperties(true);
		super.run();
	}	
}
