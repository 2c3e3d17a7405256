/*
 * Builds the validator that fits a component or model. Component validators are chosen by the
 * component file type derived from the TDE's type, in-context models get a table or session model
 * validator, and business flow tests get a BFlow validator. Each call builds a new validator. The
 * in-context validators run their checks in their constructors, so the returned object already
 * holds its problems. A null result means no validator exists for the input.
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
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.runtime.CoreException;

public abstract class ValidateTdeFactory implements IValidateTDE {

	public static IValidateTDE createTdeValidation( TDEProperties tde, RelatedComponents relatedComponents ) throws CoreException {

		FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(tde.getType());

		switch(componentType){

		case Session:
			// Each case casts the TDE to the DR_ class its type implies, so a TDE whose class does
			// not match its type fails with a ClassCastException.
			return new ValidateController((DR_Controller)tde, relatedComponents);

		case Report:
			return new ValidateReport((DR_Report) tde);

		case Table: 
			return new ValidateTable((DR_Table) tde, relatedComponents);

		case Domain: 
			return new ValidateDomain((DR_Domain) tde);

		case Library: 
			// Libraries and functions are both DR_Module objects but get different validators.
			return new ValidateLibrary((DR_Module) tde);

		case Function: 
			return new ValidateFunction((DR_Module) tde);
			
		case Menu:
			return new ValidateMenu((DR_Menu) tde, relatedComponents);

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
			
		default: 
			// Component types without a case get no validator, so callers must handle null.
			return null;
		}
	}
	
	public static IValidateTDE createIcmValidation( InContextImplementationModel ici ) throws CoreException {	
		
		// A model that has both a table and a session element is validated as a table model only.
		if( ici.getTable() != null ){
			return new ValidateTableModel( ici );
		}
		else if(ici.getSession() != null ){
			return new ValidateSessionModel( ici );

		}
		
		return null;
	}
	
	public static IValidateTDE createBFlowValidation( TDEProperties tde, Test test) throws CoreException {

		return new ValidateBFlow(tde, test);
	}
	
}
