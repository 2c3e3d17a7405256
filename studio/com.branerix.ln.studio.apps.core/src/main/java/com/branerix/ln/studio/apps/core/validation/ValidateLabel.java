package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

public class ValidateLabel extends ValidateTDE implements IValidateTDE {
	
	private DR_Label tdeLabel;
	private String errorMessage;
	/**
	 * When true, validateVariantDescription first clears all LabelDesc problems. validateVariants
	 * sets it to false around each call so problems from earlier variants are kept.
	 */
	private boolean removeLabelDescProblems = true;
	
	ValidateLabel(DR_Label label) throws CoreException {
		super(label);
		this.tdeLabel = label;
		validateComponent(label);
		validateComplete();
	}

	/**
	 * This function is called on the complete validation of a label
	 * It validates:
	 * 			- Descriptions	: 	The descriptions of the label in the different languages 
	 */
	@Override
	void validate() {
		validateVariants(null);
	}

	/**
	 * This function validates all variants of a label
	 * @param language the language to validate, or null for all languages
	 */
	public void validateVariants(ERPLanguage language) {

		List<LabelVariant> variants;
		
		if (language == null){
			variants = tdeLabel.getLabelVariants();
		} else {
			variants = tdeLabel.getLabelVariants(language.getLanguageCode());
		}	
		// Cleared once before the loop. This removes all LabelDesc problems, even when only one
		// language is validated.
		removeProblems(ProblemOrigin.LabelDesc);
	
		if  (variants != null){
			for (Iterator<LabelVariant> iter = variants.iterator(); iter.hasNext();){
				LabelVariant variant = iter.next();
				removeLabelDescProblems = false;
				validateVariantDescription(variant);
				// Restored after each variant. An exception in validateVariantDescription would
				// leave it false.
				removeLabelDescProblems = true;
			}
		}
	}

	/**
	 * Returns the first label code, built from the given code and a sequence number,
	 * that does not exist yet.
	 * @param cmStore
	 * @param labelCode
	 * @param numberSeqDigits minimum number of digits of the sequence number
	 * @return the unused label code
	 */
	public static String getValidLabelCodeWithSequenceNumber(ICMStore cmStore, String labelCode, int numberSeqDigits) {
		boolean validCodeFound = false;
		String validLabelCode = labelCode;
		long seq = 1;

		// Example: labelCode "abc" with numberSeqDigits 3 tries "abc001", "abc002" and so on until
		// one does not exist. Grouping is off, so no separator appears in the code.
		NumberFormat formatInstance = NumberFormat.getNumberInstance();
		formatInstance.setGroupingUsed(false);
		formatInstance.setMinimumIntegerDigits(numberSeqDigits);
		
		while (!validCodeFound){
			validLabelCode = labelCode + formatInstance.format(seq);
			if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Label, validLabelCode, false) == false){
				validCodeFound = true;
			} else {
				seq++;
			}
		}
		
		return validLabelCode;
	}
	
	/**
	 * This function validates the description of one variant
	 * @param variant
	 */
	public String validateVariantDescription(LabelVariant variant) {
		if (removeLabelDescProblems){
			removeProblems(ProblemOrigin.LabelDesc);
		}
		if (variant != null ){
			errorMessage = variant.hasValidDescription();
			if ( !(errorMessage.equals(""))){
				Problem problem = new Problem(errorMessage, "", FourglstudioEnums.MessageType.error, ProblemOrigin.LabelDesc);	
				m_problems.add(problem);
			} 
		}
		
		// Always returns ""; problems are reported only through m_problems.
		return "";
	}
	
}
