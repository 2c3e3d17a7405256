package com.branerix.ln.studio.common.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Tracks the verification problems of one model file and keeps a validation marker on that file in
 * step with the first error in the list.
 */
public class ValidationProblems 
{
	/**
	 * This is the identification that is used for the marker we create on a resource
	 * when the model has problems.
	 */
	public static final String VALIDATION_MARKER_ID = "com.branerix.ln.studio.common.core.validationmarker";
	
	/** A supporting static field for setting an identification for an added attribute. */
	private static final String MARKER_ATTR_PROBLEM = "problem_text";
	
	/** Specifies the model file whose problems are to be handled. */
	private IFile m_componentFile;
	
	/** 
	 * Indicates that validation is complete; only then does checking for errors
	 * update the flag and the validation marker on the file.
	 */
	private boolean m_validationComplete = false;
	
	/** Flag to indicate that errors are present in this model (used for validity check and marker updates). */
	private boolean m_hasErrors = false;
	
	/** This list contains all the current model verificationsproblems. */
	private List<Problem> m_problems = new ArrayList<Problem>();
	
	/*===========================================================================================================*/
	//      'structors
	/*===========================================================================================================*/
	
	public ValidationProblems(IFile file) {
		m_componentFile = file;
	}
	
	/*===========================================================================================================*/
	//      public methods
	/*===========================================================================================================*/
	
	public void setValidationComplete() {
		m_validationComplete = true;
	}
	
	public void add(Problem problem) {
		m_problems.add(problem);
	}
	
	public void addAll(List<Problem> problems) {
		m_problems.addAll(problems);
	}
	
	/**
	 * Returns the internal list itself, so callers that change it change this object's state; the
	 * check may also rewrite the file's marker.
	 */
	public List<Problem> getProblems() {
		checkForerrors();
		return m_problems;
	}
	
	/**
	 * Returns a list of <code>Problem</code> objects based on an origin
	 * If no object is faulty than the list will be empty.
	 * 
	 * @param p_origin A problem origin.
	 * @return List<Problem> This is the list that contains problems based on the given origin.
	 */
	public List<Problem> getProblems(ProblemOrigin p_origin) {
		List<Problem> specificProblems = new ArrayList<Problem>();
		ListIterator<Problem> iterator = m_problems.listIterator();
		
		while(iterator.hasNext()) {
			Problem problem = iterator.next();
			if (problem.getProblemOrigin().equals(p_origin)) {
				specificProblems.add(problem);
			}
		}
		// The check runs even though it has nothing to do with the origin filter, so reading
		// problems can also refresh the marker.
		checkForerrors();
		return specificProblems;
	}
	
	/**
	 * Removes the <code>Problem</code> objects from the list based on their origin.
	 * 
	 * @param p_origin A problem origin.
	 */
	public void removeProblems(ProblemOrigin p_origin) {
		// Removing problems does not rerun the check; hasErrors and the marker stay as they were
		// until the next check.
		ListIterator<Problem> iterator = m_problems.listIterator();
		
		while(iterator.hasNext()) {
			Problem problem = iterator.next();
			if (problem.getProblemOrigin().equals(p_origin)) {
				iterator.remove();
			}
		}
	}
	
	/**
	 * Removes the <code>Problem</code> object from the list based on its origin and problem index.
	 * 
	 * @param p_origin A problem origin.
	 */
	public void removeProblems(ProblemOrigin p_origin, int p_index) {
		ListIterator<Problem> iterator = m_problems.listIterator();
		
		while(iterator.hasNext()) {
			Problem problem = iterator.next();
			if ((problem.getProblemOrigin().equals(p_origin)) && (problem.getProblemIndex() == p_index)) {
				iterator.remove();
			}
		}
	}
		
	/**
	 * Removes the <code>Problem</code> object from the list based on its origin and problem object.
	 * 
	 * @param p_origin A problem origin.
	 * @param p_object The given object referred to by the <code>Problem</code> object.
	 */
	public void removeProblems(ProblemOrigin p_origin, Object p_object) {
		ListIterator<Problem> iterator = m_problems.listIterator();
		
		while(iterator.hasNext()) {
			Problem problem = iterator.next();
			// Matches the problem object by identity, not by equals, so an equal but distinct
			// object is not removed.
			if ((problem.getProblemOrigin().equals(p_origin)) && (problem.getProblemObject() == p_object)) {
				iterator.remove();
			}
		}
	}
		
	/**
	 * Checks whether a <code>Problem</code> of type Error is present and updates
	 * the error flag and the validation marker accordingly.
	 */
	public void checkForerrors() {
		// Until setValidationComplete has been called, this does nothing: the error flag keeps its
		// old value and markers are left alone.
		if (!m_validationComplete) return;
		
		// Reset first so the flag reflects only the current list.
		m_hasErrors = false;
		Problem p;
		Iterator<Problem> i = m_problems.iterator();
		
		while (i.hasNext()) {
			p = i.next();
			if (FourglstudioEnums.MessageType.error == p.getProblemType()) {
				m_hasErrors = true;
				// Old markers are deleted before one is created, so this object leaves at most one
				// validation marker on the file.
				removeValidationMarkers();
				createValidationMarker(p.getProblemText(), p.getProblemOrigin());
				// Stops at the first error in list order; later errors get no marker.
				return;
			}
		}
		// No error found, so any marker left from an earlier check is cleared.
		removeValidationMarkers();
	}
	
	public boolean hasErrors() {
		return m_hasErrors;
	}

	private void createValidationMarker(String error, ProblemOrigin origin)
	{
		// With no file, the error flag is still set but no marker is made.
		if (m_componentFile != null) {
			try {
				IMarker validationMarker = null;
				validationMarker = m_componentFile.createMarker(VALIDATION_MARKER_ID);
				
				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put(MARKER_ATTR_PROBLEM, error);
				// what the Problems view shows: the text as its description, the field as its location
				attributes.put(IMarker.MESSAGE, error);
				attributes.put(IMarker.LOCATION, origin == null ? m_componentFile.getName() : origin.getItemDescription());
				
				validationMarker.setAttributes(attributes);
				
			} catch (Exception e) {
				// Any failure is logged and swallowed; the error flag stays set even if the marker
				// is missing.
				LNStudioCommonCorePlugin.log(new Status(
						IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
						"Failure creating validation marker on resource " +
						m_componentFile.getName(), //$NON-NLS-1$
						e ));
			}
		}
	}

	/**
	 * Removes all marker of Validation type that are set on this file.
	 */
	void removeValidationMarkers()
	{
		if (m_componentFile != null) {
			try {
				// The true argument also deletes markers of subtypes of the validation marker
				// type.
				m_componentFile.deleteMarkers(VALIDATION_MARKER_ID, true, IResource.DEPTH_INFINITE);
			} catch (CoreException e) {
				LNStudioCommonCorePlugin.log(new Status(
						IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
						"Failure removing validation marker from resource " +
						m_componentFile.getName(), //$NON-NLS-1$
						e ));
			}
		}
	}
	
	/**
	 * Get the string attribute from a validation marker
	 * that represents the error message
	 * 
	 * @param validationMarker
	 * @return String describing error
	 * @throws CoreException
	 */
	public static String getValidationErrorText(IMarker validationMarker) throws CoreException {
		Map<?, ?> attributes = validationMarker.getAttributes();
		// Reads the text stored under the same key that createValidationMarker writes.
		return (String) attributes.get(MARKER_ATTR_PROBLEM);
	}

	/**
	 * This method deletes the existing Validation markers,
	 * a call for the creation of it needs to be done seperately.
	 */
	public static void cleanValidationMarkers(IFile componentFile)
	{
		/* Create the ValidationProblems from there we can remove de markers. */
		ValidationProblems validationProblems = new ValidationProblems(componentFile);
		
		/* Remove the existing markers on the file. */
		validationProblems.removeValidationMarkers();
	}
}
