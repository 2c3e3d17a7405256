/*
 * Hosts a multi-page editor for label files. init stores the project properties and refuses to
 * open when the primary language has no code. addPages reads those properties, so init must run
 * first. It then adds an overview page, a translation page only when secondary languages exist, a
 * documentation page and the TDE page. Last, it opens on the overview page when the first
 * validation problem comes from the label description.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Multi page editor for label files.
 * 
 */
public class LabelEditor extends AbstractFourglEditor {

	private OverviewPage overviewPage;
	private TranslationPage translationPage;
	private DocumentPage docPage;
	/**
	 * Set in init; addPages uses it to decide whether the translation page is built.
	 */
	private ProjectProperties properties;

	/**
	 * Constructor.
	 */
	public LabelEditor() {
		super("com.branerix.ln.studio.apps.help.LabelEditor");
	}

	/**
	 * 
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor#addPages()
	 */
	@Override
	protected void addPages() {
		try {
			// - Build the pages
			this.overviewPage = new OverviewPage(this, "overview", "O&verview");
			addPage(overviewPage);

			// -- the translation page is only shown when secondary languages exist
			if (this.properties.getSecondaryLanguages() != null
					&& this.properties.getSecondaryLanguages().size() > 0)
			{		
				this.translationPage = new TranslationPage(this, "translation",
						"Trans&lation");
				addPage(translationPage);
			}

			this.docPage = new DocumentPage(this, "DOC", "Doc&umentation",
					false, true);
			addPage(docPage);

			super.addTDEPage();

			// This runs only after every page is added, since it may activate the page with id
			// "overview".
			setDefaultPage(); // -- set the default page
		} catch (PartInitException e) {
			// The failure is logged rather than rethrown, so pages added before it stay in the
			// editor.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui", 0, this.getClass()
							.getName() + ": " + e.getMessage(), e));
		}
	}

	/**
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor#init(org.eclipse.ui.IEditorSite,
	 *      org.eclipse.ui.IEditorInput)
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException
	{
		super.init(site, input);

		this.properties = getProjectProperties(); // -- get them
		ERPLanguage primaryLang = properties.getPrimaryLanguage();
		// A null language, a null code and an empty code all count as unset.
		if (primaryLang == null || primaryLang.getLanguageCode() == null
				|| primaryLang.getLanguageCode().equals(""))
		{
			PartInitException partInitEx = new PartInitException(
					Messages.getString("Label.Init.PrimaryLanguageNotSet"));
			throw partInitEx;
		}
	}

	/**
	 * Returns null when no secondary languages were configured, because the page is then never
	 * created.
	 */
	protected TranslationPage getTranslationPage() {
		return this.translationPage;
	}

	/**
	 * Only the first problem decides the page: origin LabelDesc activates "overview", and any
	 * other origin keeps the current page.
	 */
	protected void setDefaultPage() {
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		if (problems.size() > 0) {
			Problem problem = problems.get(0);
			switch (problem.getProblemOrigin()) {
			case LabelDesc:
				setActivePage("overview");
				break;
			default:
				break;
			}
		}
	}
}
