/*
 * Checks an in-context session model against the table model it extends. It looks up that table's
 * model through the BSE runtime and records a problem when the model is missing, cannot be parsed,
 * or has a higher model version than the one the session recorded. The constructor runs the check
 * at once, and the no-argument validate reruns it on the stored model.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ValidateSessionModel extends ValidateTDE implements IValidateTDE {

	ValidateSessionModel(InContextImplementationModel sessionModel) {
		super(sessionModel);

		// Stored before validating so that the overridden validate() can later rerun the same
		// check on this model.
		mSessionModel = sessionModel;

		validate(sessionModel);

		validateComplete();
	}

	@Override
	void validate() throws CoreException {

		validate(mSessionModel);
	}

	private void validate(InContextImplementationModel sessionModel) {

		// V1.Validate Session Model
		validateTableExtendsModels(sessionModel);
		
	}

	public void validateTableExtendsModels(InContextImplementationModel sessionModel){

		// Each origin this class can report is passed to removeProblems before checking, so a
		// rerun starts without the results of the last run. Keep this list in step with the three
		// create methods below.
		removeProblems(ProblemOrigin.InvalidICModel);
		removeProblems(ProblemOrigin.ActualModelVersion);
		removeProblems(ProblemOrigin.MainTableModel);

		// Without a tableExtends element or a table name there is nothing to look up, so no
		// problem of these origins is reported.
		if( sessionModel.getSession().getTableExtends() != null && sessionModel.getSession().getTableExtends().getTable() != null){
			validateTableModel(sessionModel);

		}	
	}
	
	
	public void validateTableModel(InContextImplementationModel sessionModel) {

		String tableName = sessionModel.getSession().getTableExtends().getTable();
		
		try {
			// -> Try to Find the Table Model in the Default Database Instance
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(sessionModel.getResource());
			
			InContextImplementationModel tableModel = bseRuntime.getTableModelData(tableName);

			// -> Table Model File not found
			if ( tableModel == null ){			
				createMissingTableModelProblem(tableName);
			}
			else{
				
				// -> Model Version is newer 
				if ( tableModel.getModelVersion() > sessionModel.getSession().getTableExtends().getModelVersion() ){
					
					// Only a strictly higher version counts. A found model at version 3 against a
					// recorded 2 adds the problem, while 3 against 3 adds none.
					createTableModelVersionProblem(tableName);
				}				
			}
		} catch (Exception e) {
			// -> Table Model File can't be parsed
		    if (e instanceof TransformerException || e instanceof IOException ) {
				// Transformer and IO failures mean the model could not be read, so the exception
				// message becomes the problem text. Any other exception is reported as a missing
				// model instead.
				createCannotParseModelProblem(tableName, e);
			} else {
				// -> Due to errors in getModelData table model can't be found
				createMissingTableModelProblem(tableName);
			}
			// Every exception is also logged, whichever problem it produced.
			FourglstudioCorePlugin.log(new Status( 	IStatus.ERROR, 
													"com.branerix.ln.studio.apps.core", 
													IStatus.OK,
													getClass().getSimpleName() + ": " + e.getMessage(), 
													e));
		}		
	}
	
	private void createMissingTableModelProblem(String tableName) {
		Problem problem = new Problem(ProblemOrigin.MainTableModel);
		problem.setProblemText(String.format("Unable to find InContext Model for Main Table %s ", tableName));
		problem.setSolutionHint("Create model for the Main Table.");
		m_problems.add(problem);
	}

	private void createCannotParseModelProblem(String tableName, Exception e) {
		Problem problem = new Problem(ProblemOrigin.InvalidICModel);
		problem.setProblemText(e.getMessage());
		problem.setSolutionHint("Check the XML content of the InContext Model of the Main Table.");
		m_problems.add(problem);
	}	
	
	private void createTableModelVersionProblem(String tableName) {
		Problem problem = new Problem(ProblemOrigin.ActualModelVersion);
		problem.setProblemText(String.format("InContext Model of Table %s is newer than the one currently used; refresh of Context Messages is needed.", tableName));
		problem.setSolutionHint("Refresh the Context Messages.");
		m_problems.add(problem);
	}
	
	/**
	 * Session model under validation; set once in the constructor and read by validate().
	 */
	private InContextImplementationModel mSessionModel;
}
