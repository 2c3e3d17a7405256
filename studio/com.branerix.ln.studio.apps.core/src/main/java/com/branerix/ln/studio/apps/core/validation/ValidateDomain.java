/*
 * Validates a domain component, turning each check's error text into a problem tagged with that
 * check's own origin. validate() runs the display format, display length, divide factor,
 * digits-before-decimal and enumeration checks in that order. The range message and description
 * checks are public but run only when called directly. Each check first removes its earlier
 * problems of the same origin, then asks the domain model for an error message, treating the empty
 * string as valid. The errorMessage field is shared scratch space that every check overwrites.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;

public class ValidateDomain extends ValidateTDE implements IValidateTDE {

	private DR_Domain tdeDomain;
	/**
	 * Holds only the message of the most recent check; its value carries no meaning between calls.
	 */
	private String errorMessage = "";

	/**
	 * Constructor that validates the given domain.
	 * 
	 * @param tdeDomain
	 * @throws CoreException
	 */
	ValidateDomain(DR_Domain tdeDomain) throws CoreException {
		super(tdeDomain);
		this.tdeDomain = tdeDomain;

		validateComponent(tdeDomain);

		validateComplete();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.core.validation.ValidateTDE#validate()
	 */
	@Override
	void validate() {
		validateDisplayFormat();
		validateDisplayLength();
		validateDivideFactor();
		validateDigitsBefore();
		validateEnumerations();
	}

	/**
	 * Validates the Display format of the domain
	 */
	public void validateDisplayFormat() {
		removeProblems(ProblemOrigin.DispFormat);
		// Without a project the format cannot be checked, so the old problems are just dropped and
		// none is added.
		if (m_Project != null) {
			errorMessage = tdeDomain.hasValidDisplayFormat(m_Project);
			if (!(errorMessage.equals(""))) {
				Problem problem = new Problem(errorMessage, "",
						FourglstudioEnums.MessageType.error, ProblemOrigin.DispFormat);
		
				m_problems.add(problem);
			}
		}
	}

	/**
	 * Validates the display length of the domain
	 */
	public void validateDisplayLength() {
		removeProblems(ProblemOrigin.DispLength);
		// Unlike the display format check, this check and the ones after it need no project.
		errorMessage = tdeDomain.hasValidLength();
		if (!(errorMessage.equals(""))) {
			Problem problem = new Problem(errorMessage, "",
					FourglstudioEnums.MessageType.error, ProblemOrigin.DispLength);
			m_problems.add(problem);
		}

	}

	/**
	 * Validates the Divide Factor of the domain
	 */
	public void validateDivideFactor() {
		removeProblems(ProblemOrigin.DivideFactor);
		errorMessage = tdeDomain.hasValidDivideFactor();
		if (!(errorMessage.equals(""))) {
			Problem problem = new Problem(errorMessage, "",
					FourglstudioEnums.MessageType.error, ProblemOrigin.DivideFactor);
			m_problems.add(problem);
		}
	}

	/**
	 * Validates the Digits before decimals of the domain
	 */
	public void validateDigitsBefore() {
		removeProblems(ProblemOrigin.DigBeforeDec);
		errorMessage = tdeDomain.hasValidDigitsBeforeDecimal();
		if (!(errorMessage.equals(""))) {
			Problem problem = new Problem(errorMessage, "",
					FourglstudioEnums.MessageType.error, ProblemOrigin.DigBeforeDec);
			m_problems.add(problem);
		}
	}

	/**
	 * Validates the Range message of the domain
	 */
	public String validateRangeMessage() {
		// Returns the description found in the CM store. It is null when the lookup finds nothing,
		// and empty when no lookup is made (no range message, wrong prefix or no project).
		String messageDesc = "";
		removeProblems(ProblemOrigin.RangeMess);
		if (!tdeDomain.getRangeMessage().equals("")) {
			// The message must share its first two characters with the domain name, ignoring case.
			// For domain "abxyz", message "AB0001" is looked up, while "cd0001" or a one-character
			// message gets the package problem.
			if (tdeDomain.getRangeMessage().length() > 1
					&& tdeDomain
							.getRangeMessage()
							.substring(0, 2)
							.equalsIgnoreCase(tdeDomain.name.substring(0, 2))) {
				if (m_Project != null) {
					ICMStore cmStore = CMFactory.createCMStore(m_Project);
					messageDesc = cmStore
							.getComponentDescription(
									FourglStudioFileExtensions.ComponentFileType.Message,
									tdeDomain.getRangeMessage());
					// A null description means no such message exists in the store.
					if (messageDesc == null)
						createMessageProblem(tdeDomain.getRangeMessage());
				}
			} else {
				Problem problem = new Problem(
						ProblemOrigin.RangeMess);
				problem.setProblemText("Invalid package code for Message "
						+ tdeDomain.getRangeMessage());
				problem.setSolutionHint("Check the package of this component with the package of the Message");
				m_problems.add(problem);
			}
		}
		return messageDesc;
	}

	/**
	 * Creates a problem for a the range message
	 * 
	 * @param messageName
	 */
	private void createMessageProblem(String messageName) {
		Problem problem = new Problem(
				ProblemOrigin.RangeMess);
		problem.setProblemType(FourglstudioEnums.MessageType.error);
		problem.setProblemText("Range Message not found: " + messageName);
		problem.setSolutionHint("Check the RangeMessage name.");
		m_problems.add(problem);
	}

	/**
	 * Validates the enumerates of the domain
	 */
	public void validateEnumerations() {
		// posInList is the zero-based row number, stored on each problem so the offending
		// enumerate can be located.
		int posInList = 0;
		// Clearing every index up front also drops problems for rows beyond the current list
		// length.
		removeProblems(ProblemOrigin.EnumPos);
		removeProblems(ProblemOrigin.EnumName);
		removeProblems(ProblemOrigin.EnumDesc);
		Enumeration enumeration;
		// A domain with no enumeration list yields no enumeration problems.
		if (tdeDomain.getEnumeration() != null) {
			Iterator<Enumeration> iter = tdeDomain.getEnumeration().iterator();
			while (iter.hasNext()) {
				enumeration = iter.next();
				validateEnumerateName(enumeration, posInList);
				validateEnumeratePosition(enumeration, posInList);
				validateEnumerateDesc(enumeration, posInList);
				posInList++;
			}

		}

	}

	/**
	 * Validates the position of an enumerate in a domain
	 * 
	 * @param enumeration
	 * @param posInList
	 */
	public void validateEnumeratePosition(Enumeration enumeration, int posInList) {
		// Removing only this index lets one row be re-validated on its own without touching the
		// problems of other rows.
		removeProblems(ProblemOrigin.EnumPos, posInList);

		errorMessage = enumeration.hasValidConstant();
		if (!(errorMessage.equals(""))) {
			Problem problem = new Problem(errorMessage, "",
					FourglstudioEnums.MessageType.error, ProblemOrigin.EnumPos);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		}

	}

	/**
	 * Validates the name of an enumerate in a domain
	 * 
	 * @param enumeration
	 * @param posInList
	 */
	public void validateEnumerateName(Enumeration enumeration, int posInList) {
		removeProblems(ProblemOrigin.EnumName, posInList);
		errorMessage = enumeration.hasValidConstantName();

		if (!(errorMessage.equals(""))) {
			Problem problem = new Problem(errorMessage, "",
					FourglstudioEnums.MessageType.error, ProblemOrigin.EnumName);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		}

	}

	/**
	 * Validates the Description of a domain
	 * 
	 * @param aDescription
	 *            the description to validate
	 */
	public void validateDescription(String aDescription) {
		removeProblems(ProblemOrigin.DomainDesc);
		// Trimming makes a description made only of spaces count as missing; this check is not
		// part of validate().
		if (aDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(
					ProblemOrigin.DomainDesc);
			problem.setProblemText("Description is mandatory");
			problem.setSolutionHint("Enter a valid description");
			m_problems.add(problem);
		}

	}

	/**
	 * Validates the description of an Enumerate
	 * 
	 * @param enumeration
	 * @param posInList
	 */
	public void validateEnumerateDesc(Enumeration enumeration, int posInList) {
		removeProblems(ProblemOrigin.EnumDesc, posInList);
		errorMessage = enumeration.hasValidDescription();
		if (!(errorMessage.equals(""))) {
			Problem problem = new Problem(errorMessage, "",
					FourglstudioEnums.MessageType.error, ProblemOrigin.EnumDesc);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		}
	}

}
