/*
 * Action that sets the company from a field, variable or plain value held in one getter; the
 * default is an empty plain value. Validation, details text and variable reads all go through that
 * getter. Subclasses change only the shown name or, through getExpectedType, the type that
 * validation expects.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * The Class ChangeCompany.
 * 
 */
public class ChangeCompany extends TestAction implements IFieldVariableValue {
	
	public static final ChangeCompany PROTOTYPE = new ChangeCompany();

	@XmlElements( 
			{
				@XmlElement(name="Field", type=Getter.GetField.class),
				@XmlElement(name="Variable", type=Getter.GetVariable.class),
				@XmlElement(name="Value", type=Getter.GetValue.class)
			}
		)
	private Getter fieldVariableValue;
	

	/**
	 * Instantiates a new change company.
	 */
	public ChangeCompany() {
		super(true, true);
		fieldVariableValue = new Getter.GetValue();
	}
	
	/**
	 * Gets the field variable value.
	 * @return the field variable value
	 */
	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}
	
	/**
	 * Sets the field variable value.
	 * @param fieldVariableValue the new field variable value
	 */
	@Override
	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}

	@Override
	public String getActionName() {
		return "Change Company";
	}

	@Override
	public String getActionDetailsText() {
		return fieldVariableValue.getActionDetailsText();
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();

		// Calls getExpectedType() instead of naming Long, so a subclass override such as
		// ChangeRole's String changes what is checked here. Unlike container actions, no inherited
		// validation runs afterwards.
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), null, false);

		return problems;
	}

	@Override
	public Variable.Type getExpectedType() {
		return Variable.Type.Long;
	}

	@Override
	public String getExpectedDomain() {
		return null;
	}

	@Override
	public boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	@Override
	public Object clone() {
		ChangeCompany clone = (ChangeCompany) super.clone();
		// Deep-copies the getter so edits to the clone's value do not reach the original.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}
	
}
