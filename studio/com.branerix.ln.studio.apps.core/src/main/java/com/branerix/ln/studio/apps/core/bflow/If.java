/*
 * Models an "If" action container guarded by a Condition, which JAXB writes before the contained
 * actions. Details text, variable reads and validation look at that condition, with null giving
 * empty text, no read, or an error problem.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"condition", "actions"})
public class If extends TestActionContainer implements ICondition
{
	public static final If PROTOTYPE = new If();

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public boolean isConditionRequired() {
		return true;
	}

	// Starts with a comparison expression so a new If has a condition; setCondition can still make
	// it null.
	@XmlElement(name = "Condition")
	private Condition condition = new Condition(new Condition.ComparisonExpression());

	public If()
	{
		super(true, true);
	}

	public String getActionName()
	{
		return "If";
	}

	public String getActionDetailsText()
	{
		String text = "";

		if (condition != null)
		{
			text = text + this.condition.getActionDetailsText();
		}
		return text;
	}

	public List<Problem> validate()
	{
		problems.clear();
		// A null condition gives one error problem instead of a call to its validate;
		// super.validate runs afterwards in both cases.
		if (condition == null)
		{
			createProblem(FourglstudioEnums.MessageType.error, "Condition is not specified.", "Specify the condition.");
		}
		else
		{
			condition.validate(this);
		}
		super.validate();
		return problems;
	}

	public boolean readsVariable(String name)
	{
		// Only the condition is checked here; a null condition reads nothing.
		if ((condition != null) && (condition.readsVariable(name)))
		{
			return true;
		}
		return false;
	}

	public int ignoreNonActionTags()
	{
		return 1;
	}

	public Object clone()
	{
		If clone = (If)super.clone();
		// A null condition stays null in the clone rather than being cloned.
		if (condition != null)
		{
			clone.condition = ((Condition)condition.clone());
		}
		return clone;
	}
}
