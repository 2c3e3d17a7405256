/*
 * Runs the inherited open-declaration behaviour with properties display turned off; the string
 * overload hands its selection straight to the inherited handler without touching that flag.
 */
package com.branerix.ln.studio.common.ui.script.search;

import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ResourceBundle;

public class OpenDeclarationAction extends OpenDeclaration 
{

	
	public OpenDeclarationAction(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) 
	{
        super(bundle, prefix, sourceEditor);
    }

	public void run()
	{
		super.setShowProperties(false);
		super.run();
	}
	public void run(String aSelection)
	{
		super.run(aSelection);
	}
}
