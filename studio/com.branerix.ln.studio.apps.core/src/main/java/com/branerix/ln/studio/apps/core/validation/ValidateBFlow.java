/*
 * Validates a BFlow test by delegating to the test's own validate(), both at construction and
 * whenever validate() is called again; this class adds no problems of its own.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.core.runtime.CoreException;

/**
 * 
 * Validate a BFlow test.
 * 
 *
 */
public class ValidateBFlow extends ValidateTDE implements IValidateTDE {
	private Test mTest;
	
	ValidateBFlow(TDEProperties tde, Test test){
		super(tde);
		mTest = test;
		
		validate(test);
		validateComplete();
	}
	
	private void validate(Test test){
		test.validate();
	}
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.validation.ValidateTDE#validate()
	 */
	@Override
	void validate() throws CoreException {
		validate(mTest);
	}

}
