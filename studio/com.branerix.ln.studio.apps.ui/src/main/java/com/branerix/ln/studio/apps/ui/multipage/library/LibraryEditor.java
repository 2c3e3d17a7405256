/*
 * Multi-page editor for a library resource. Unless checkSourceAndSetPage short-circuits, it builds
 * an overview page and a documentation page and adds them around the source and TDE pages. It then
 * validates and opens the overview when the first problem comes from it. Saving notifies the
 * overview before the inherited save, and search matches go to the base class first, then to the
 * source or overview tab.
 */
package com.branerix.ln.studio.apps.ui.multipage.library;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class LibraryEditor extends AbstractFourglEditor {
	
	/**
	 * Used only as the prefix of logged error messages.
	 */
	private final String CLASS_NAME = "DomainEditor";
	private final String PAGE_ID_OVV = "General"						, PAGE_ID_DOC = "Documentation";	
	private final String PAGE_DESC_OVV = "O&verview"					, PAGE_DESC_DOC = "Doc&umentation";

	private DocumentPage pageDOC;
	private LibraryOverview pageOverview;
	
	public LibraryEditor() {
		super("com.branerix.ln.studio.apps.help.LibraryEditor");
	}
	
	@Override
	protected void addPages() {
		// When this returns true, no pages are built and no default page is chosen.
		if(checkSourceAndSetPage()) return;
		
		try {
			pageOverview = new LibraryOverview(this, PAGE_ID_OVV, PAGE_DESC_OVV);
			pageDOC = new DocumentPage(this,PAGE_ID_DOC,PAGE_DESC_DOC);
			// The call order sets the tab order: overview, source, documentation, TDE.
			addPage(pageOverview);
			addSourcePage();
			addPage(pageDOC);
			addTDEPage();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));
		}
		// Still runs after a logged CoreException, with whatever pages were added before it.
		setDefaultPage();
	}
	
	protected void setDefaultPage(){
		// open the overview page when the first validation problem belongs to it
		super.validateTDE();
		List<Problem> problemList = super.getProblems();
		if(problemList.size()>0){
			Problem  pro = problemList.get(0);
			// Only the first problem is checked, so a TIV first problem opens the overview even if
			// later ones belong elsewhere.
			switch (pro.getProblemOrigin()) {
			case TIV:case ModuleRel:
				setActivePage(PAGE_ID_OVV);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void doSave(IProgressMonitor monitor) {
		// Null when addPages returned early or the overview constructor threw.
		if (pageOverview != null)
			pageOverview.fileChanged();
		super.doSave(monitor);
	}
	
	@Override
	public LibraryOverview getScriptOverviewPage() {
		return pageOverview;
	}
	
	@Override
	public boolean visualizeMatch(MatchLocation ml) {
		if (super.visualizeMatch(ml))
			return true;
		String page = ml.getTabName();
		// The source tab is matched by its tab name, not by a page id.
		if (page.equals("Source")) {
			focusScriptPage(true);
			return true;
		} else if (page.equals("Overview")) {
			setActivePage(pageOverview.getId());
			pageOverview.focusLibrary(ml.getSearchString());
			return true;
		}
		return false;
	}

}
