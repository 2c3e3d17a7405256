package com.branerix.ln.studio.apps.ui.multipage.question;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class QuestionEditor extends AbstractFourglEditor {

	private final String CLASS_NAME = "QuestionEditor";

	private final String PAGE_ID_QUESTION = "General";
	private final String PAGE_DESC_QUESTION = "O&verview";

	// Page "General"
	private QuestionPage questionPage;

	public QuestionEditor() {
		super("com.branerix.ln.studio.apps.help.QuestionEditor");
	}

	protected void addPages() {
		try {
			// ------------------------------------------------
			// Page "General"
			// ------------------------------------------------
			questionPage = new QuestionPage(this, PAGE_ID_QUESTION, PAGE_DESC_QUESTION);
			addPage(questionPage);

			// ------------------------------------------------
			// Page "TDE source" + Problems + TDE Resources
			// ------------------------------------------------
			super.addTDEPage();

		} catch (CoreException e) {
			// A failure is only logged, so the editor still opens and setDefaultPage still runs,
			// keeping any page added before the exception.
			FourglstudioUiPlugin.log(new Status(
					IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui",
					IStatus.OK,
					CLASS_NAME + ": " + e.getMessage(),
					e));
		}

		// ------------------------------------------------
		// Set the default page, which must be open when opening the editor:
		// - Problems: presents the "General" page
		// ------------------------------------------------
		setDefaultPage();
	}

	/**
	 * Validation runs here so the problem list is current before the first problem is read.
	 */
	protected void setDefaultPage() {
		// Validate the TDE definition and store the related problems, if any.
		super.validateTDE();

		// get problem(s) which are found
		List<Problem> problems = super.getProblems();
		// With no problems, the active page is left unchanged.
		int nrOfProblems = problems.size();

		// For simplicity, the "General" page is used for every problem origin.
		if (nrOfProblems > 0) {
			// errors found: set page with first error being the default page
			Problem problem = problems.get(0);

			// QuestionName and every other origin fall through to the same case, so any first
			// problem opens the "General" page.
			switch (problem.getProblemOrigin()) {
				case QuestionName:
				default:
					this.setActivePage(PAGE_ID_QUESTION);
			}
		}
	}
}
