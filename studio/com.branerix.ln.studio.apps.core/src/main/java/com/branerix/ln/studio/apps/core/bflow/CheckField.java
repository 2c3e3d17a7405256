/*
 * Action that compares a named form field, with an optional occurrence, against a field, variable
 * or plain value using an operator. It can also carry optional failure and success messages. The
 * expected type and domain are looked up from the named form field, so they follow name and drive
 * validation of the compared value.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * The Class CheckField.
 * 
 */
public class CheckField extends TestAction implements IFieldVariableValue {
	
	public static final CheckField PROTOTYPE = new CheckField(); 

	@XmlAttribute(required = true)
	private String name;

	@XmlAttribute
	private Integer occ;

	@XmlAttribute(required = true)
	private TestAction.Operator operator;

	/**
	 * Stored as a Boolean object, so unset stays distinct from false.
	 */
	@XmlAttribute
	private Boolean stopOnError;

	@XmlElements( 
		{
			@XmlElement(name="Field", type=Getter.GetField.class),
			@XmlElement(name="Variable", type=Getter.GetVariable.class),
			@XmlElement(name="Value", type=Getter.GetValue.class)
		}
	)
	private Getter fieldVariableValue;
	
	@XmlElement(name="ErrorMessage")
	private String errorMessage;
	
	@XmlElement(name="SuccessMessage")
	private String successMessage;
	
	/**
	 * Instantiates a new check field.
	 */
	public CheckField() {
		// A new check starts with an empty name, the eq operator and an empty plain value, so
		// details text and validate can run before anything is set.
		super(true, false);
		
		name = ""; 
		operator = TestAction.Operator.eq;
		fieldVariableValue = new Getter.GetValue(); 
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getOcc() {
		return occ;
	}

	public void setOcc(Integer occ) {
		this.occ = occ;
	}

	public TestAction.Operator getOperator() {
		return operator;
	}

	public void setOperator(TestAction.Operator operator) {
		this.operator = operator;
	}

	public Boolean getStopOnError() {
		return stopOnError;
	}

	public void setStopOnError(Boolean stopOnError) {
		this.stopOnError = stopOnError;
	}

	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}
	
	@Override
	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	@Override
	public String getActionName() {
		return "Check Field";
	}

	@Override
	public String getActionDetailsText() {
		// Joins the name, the operator's sign from signOf and the getter's own text, adding
		// nothing between them.
		return name + TestAction.Operator.signOf(operator) + fieldVariableValue.getActionDetailsText(); 
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		
		validateField(this, name, null);
		// A null operator is reported, but validation still goes on to check the value.
		if(operator == null) {
			createProblem(
				FourglstudioEnums.MessageType.error,
				"Operator is invalid.",
				"Select one of the valid operators: eq, ne, gt, ge, lt or le."
			);
		}
		// Checks the value against the form field's type and domain in scope In. Unlike
		// ChangeCompany, it passes true as the last flag.
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), getExpectedDomain(), true);
		
		return problems;
	}

	@Override
	public Variable.Type getExpectedType() {
		// Looks the type up by the current name, so renaming the field changes what the value must
		// match.
		return getFormFieldType(name);
	}

	@Override
	public String getExpectedDomain() {
		return getFormFieldDomain(name);
	}

	@Override
	public boolean readsVariable(String variableName) {
		return fieldVariableValue.readsVariable(variableName);
	}
	
	@Override
	public Object clone() {
		CheckField clone = (CheckField) super.clone();
		// Copies the getter so the clone and the original can change their values independently.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}
}
