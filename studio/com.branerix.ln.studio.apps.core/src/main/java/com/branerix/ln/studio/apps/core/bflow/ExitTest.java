/*
 * Describes an "Exit Test" action whose one setting is a Getter that supplies either a variable or
 * a literal value. Details text, variable reads and validation all hand off to that Getter.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class ExitTest extends TestAction implements IFieldVariableValue
{
	public static final ExitTest PROTOTYPE = new ExitTest();

	@Override
	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	@Override
	public void setFieldVariableValue(Getter getter) {
		fieldVariableValue = getter;
	}

	/**
	 * JAXB picks the Getter subtype from the element name, Variable or Value; a new action starts
	 * with a GetValue.
	 */
	@XmlElements({
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)
	})
	private Getter fieldVariableValue = new Getter.GetValue();

	public ExitTest()
	{
		super(true, true);
	}

	public String getActionName()
	{
		return "Exit Test";
	}

	public String getActionDetailsText()
	{
		return fieldVariableValue.getActionDetailsText();
	}

	public List<Problem> validate()
	{
		// Clearing first keeps problems from an earlier validation out of this result.
		problems.clear();
		validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, null, true);
		return problems;
	}

	public boolean readsVariable(String name)
	{
		return fieldVariableValue.readsVariable(name);
	}

	public Variable.Type getExpectedType()
	{
		return null;
	}

	public String getExpectedDomain()
	{
		return null;
	}

	public Object clone()
	{
		ExitTest clone = (ExitTest) super.clone();
		// Swaps the reference copied by super.clone for a cloned Getter, so the copy and the
		// original do not share one Getter object.
		clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		return clone;
	}
}
