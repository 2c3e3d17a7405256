/*
 * Static factory methods that choose and build the validator for a component. createTdeValidation
 * maps the properties' type to a component file type and casts the properties to the concrete
 * class that type's validator takes. createIcmValidation chooses by which part of an in-context
 * model is set. createBFlowValidation builds its validator from properties and a test with no type
 * check. Callers of the first two must handle a null result.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_BusinessObject;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import org.eclipse.core.runtime.CoreException;

public abstract class ValidateTdeFactory implements IValidateTDE {
	
	/**
	 * The related-components argument is passed on only to the controller, table and menu
	 * validators; every other branch ignores it.
	 */
	public static IValidateTDE createTdeValidation(TDEProperties tde,RelatedComponents rc) throws CoreException {
		
		ComponentFileType componentType = ComponentFileType.getComponentTypeFromType(tde.getType());
		
		// Each cast below needs the properties object to be the concrete class matching its type;
		// a mismatch throws ClassCastException at the cast.
		switch (componentType) {
			case Session: 
				return new ValidateController((DR_Controller) tde,rc);
			case Report:
				return new ValidateReport((DR_Report) tde);
			case Table:
				return new ValidateTable((DR_Table) tde,rc);
			case Domain:
				return new ValidateDomain((DR_Domain) tde);
			// Library and Function both take a DR_Module but get different validators, so the type
			// code alone decides which rules apply.
			case Library:
				return new ValidateLibrary((DR_Module) tde);
			case Function:
				return new ValidateFunction((DR_Module) tde);
			case Menu:
				return new ValidateMenu((DR_Menu) tde,rc);
			case Label:
				return new ValidateLabel((DR_Label) tde);
			case Message:
				return new ValidateMessage((DR_Message) tde);
			case Question:
				return new ValidateQuestion((DR_Question) tde);
			case Additional:
				return new ValidateAdditionalFile((DR_AdditionalFile) tde);
			case BusinessObject:
				return new ValidateBusinessObject((DR_BusinessObject) tde);
				
			
		}
			
		// Reached for any component type without a case above, so an unhandled type yields null
		// rather than an exception.
		return null;
	}
	
	public static IValidateTDE createIcmValidation(InContextImplementationModel ici) throws CoreException {
		
		// Table is checked first, so a model with both a table and a session gets the table
		// validator; a model with neither yields null.
		if (ici.getTable()!=null) {
			return new ValidateTableModel(ici);
		} else if (ici.getSession()!=null){
			return new ValidateSessionModel(ici);
		}
		
		return null;
	}
	
	public static IValidateTDE createBFlowValidation(TDEProperties tde, Test test) throws CoreException {
		return new ValidateBFlow(tde, test);
	}
}
