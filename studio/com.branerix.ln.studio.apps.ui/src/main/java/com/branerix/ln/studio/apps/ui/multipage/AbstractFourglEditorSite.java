package com.branerix.ln.studio.apps.ui.multipage;

import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorSite;

/**
 * Site of a page (for instance the script editor) nested in a studio multi-page editor. The
 * nested editor shares the action bars of the multi-page editor and also gets its action bar
 * contributor, so the text actions and status fields of the contributor reach the nested page.
 */
public class AbstractFourglEditorSite extends MultiPageEditorSite {

	public AbstractFourglEditorSite(AbstractStudioMPEditor multiPageEditor, IEditorPart editor) {
		super(multiPageEditor, editor);
	}

	@Override
	public IEditorActionBarContributor getActionBarContributor() {
		return getMultiPageEditor().getEditorSite().getActionBarContributor();
	}
}
