/*
 * Models a test action that answers either a question or a message. The answer is held either as a
 * plain string in value or as a Getter from a Variable or Value XML element. The setters keep
 * question and message exclusive, and setFieldVariableValue keeps value and the getter exclusive.
 * validate checks the question or message code against the test's related components, then checks
 * the answer's form for whichever target is set, and finally appends the container's own checks
 * through super.validate.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class Answer extends TestActionContainer implements IFieldVariableValue
{
	public static final Answer PROTOTYPE = new Answer();

	@XmlAttribute
	private String question;

	@XmlAttribute
	private String message;

	@XmlAttribute(required = true)
	private String value;

	@XmlElements({
		@XmlElement(name = "Variable", type = Getter.GetVariable.class),
		@XmlElement(name = "Value", type = Getter.GetValue.class)})
	private Getter fieldVariableValue;

	public Answer()
	{
		super(true, false);
	}

	public String getQuestion()
	{
		return question;
	}

	public void setQuestion(String question)
	{
		// Setting a non-null question clears message; setting null leaves message untouched.
		this.question = question;
		if (question != null)
			message = null;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
		if (message != null)
			question = null;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	// without an explicit getter, expose the plain value as a writable GetValue
	@Override
	public Getter getFieldVariableValue()
	{
		// The anonymous GetValue writes back through setText into value, so edits made through the
		// returned getter change this Answer. A new wrapper is built on each call.
		if (fieldVariableValue == null)
		{
			return new Getter.GetValue(value)
			{
				@Override
				public void setText(String text)
				{
					Answer.this.value = text;
				}
			};
		}
		else
			return fieldVariableValue;
	}

	@Override
	public void setFieldVariableValue(Getter fieldVariableValue)
	{
		// A GetValue is flattened into value and the getter slot is cleared. Any other getter,
		// including null, clears value and is stored as is.
		if (fieldVariableValue instanceof Getter.GetValue)
		{
			value = ((Getter.GetValue)fieldVariableValue).getText();
			this.fieldVariableValue = null;
		}
		else
		{
			value = null;
			this.fieldVariableValue = fieldVariableValue;
		}
	}

	@Override
	public String getActionName()
	{
		return "Answer";
	}

	@Override
	public String getActionDetailsText()
	{
		// For example, question "Q1" with value "D.yes" gives "question: " plus Q1's label, then
		// ", answer: D.yes".
		String text = "";

		if (question != null)
			text += "question: " + getQuestionLabel(question) + ", ";
		if (message != null)
			text += "message: " + getMessageLabel(message) + ", ";
		text += "answer: ";

		if (value != null)
			text += value;
		else if (fieldVariableValue != null)
			text += fieldVariableValue.getActionDetailsText();

		return text;
	}

	@Override
	public List<Problem> validate()
	{
		// Cleared first so repeated validation does not pile up problems from earlier runs.
		problems.clear();

		// question
		if (question != null && getTest().getRelatedComponents().getRelatedQuestion(question) == null)
		{
			createProblem(FourglstudioEnums.MessageType.error, "Question does not exist.", "Enter a valid question code.");
		}

		// message
		if (message != null && getTest().getRelatedComponents().getRelatedMessage(message) == null)
		{
			createProblem(FourglstudioEnums.MessageType.error, "Message does not exist.", "Enter a valid message code.");
		}

		// answer
		String val = value;
		// value can be null while a GetValue getter still holds text, for example when both fields
		// were filled from XML, so its text is checked too.
		if (val == null && fieldVariableValue instanceof Getter.GetValue)
			val = ((Getter.GetValue)fieldVariableValue).getText();
		if (val != null)
		{
			if (question != null)
			{
				boolean valid = false;
				FourglDomain domain = getQuestionDomain(question);
				// Accepts the domain-qualified enum name, such as "D.yes" for domain D, or a
				// string equal to an enumeration's position.
				if (domain != null && domain.getEnumerations() != null)
					for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values())
						if (val.equals(domain.getName() + "." + enumValue.getName()) || val.equals(enumValue.getPosition()))
						{
							valid = true;
							break;
						}
				if (!valid)
				{
					createProblem(FourglstudioEnums.MessageType.error, "Answer is not valid for the selected question.", "Enter a valid answer (long or enum constant).");
				}
			}
			else if (message != null)
			{
				boolean valid = false;
				try
				{
					Long.parseLong(val);
					valid = true;
				}
				catch (NumberFormatException e)
				{
					// invalid number
				}
				if (!valid)
				{
					createProblem(FourglstudioEnums.MessageType.error, "Answer is not valid for the selected message.", "Only numbers are allowed.");
				}
			}
			else
			{
				boolean valid = false;
				try
				{
					Long.parseLong(val);
					valid = true;
				}
				catch (NumberFormatException e)
				{
					// invalid number
				}
				if (!valid)
				{ // check if answer is a valid enum value
					// Each dot from index 1 up to index 12 is tried in turn as the split between
					// domain and enum name. For "ab.c.d", it tries "ab"/"c.d", then "ab.c"/"d",
					// and stops when indexOf returns -1.
					int splitPosition = 0;
Loop:
					while (true)
					{
						splitPosition = val.indexOf('.', splitPosition + 1);
						if (splitPosition != -1 && splitPosition <= 12)
						{
							String domainName = val.substring(0, splitPosition);
							String enumValue = val.substring(splitPosition + 1);
							FourglDomain domain = getTest().getRelatedComponents().getRelatedDomain(domainName);
							if (domain != null)
								if (domain.getEnumerations().containsKey(enumValue))
								{
									valid = true;
								}
						}
						else
							break Loop;
					}
				}
				if (!valid)
					createProblem(FourglstudioEnums.MessageType.error, "Answer does not exist.", "Enter a valid answer (long or enum constant).");
			}
		} // if value != null
		else if (fieldVariableValue instanceof Getter.GetVariable)
		{
			// A variable answer is checked only against a question, as an In-scope enum of the
			// question's domain. With a message it is an error, and with neither target it is not
			// checked.
			if (question != null)
			{
				validateVariable(this, ((Getter.GetVariable)fieldVariableValue).getName(), Variable.Scope.In, getExpectedType(), getExpectedDomain());
			}
			else if (message != null)
			{
				createProblem(FourglstudioEnums.MessageType.error, "Answer is not valid for the selected message.", "Only answer 1 is allowed.");
			}
		}
		else
			createProblem(FourglstudioEnums.MessageType.error, "Answer not specified.", "Specify the answer.");

		// Runs after this action's own checks, so the container's problems are appended to the
		// same list.
		super.validate();

		return problems;
	}

	@Override
	public Variable.Type getExpectedType()
	{
		// Only question answers have an expected type; message and untargeted answers return null.
		if (question != null)
			return Variable.Type.Enum;
		else
			return null;
	}

	@Override
	public String getExpectedDomain()
	{
		if (question != null)
		{
			FourglDomain domain = getQuestionDomain(question);
			if (domain != null)
				return domain.getName();
		}
		return null;
	}

	@Override
	boolean readsVariable(String variableName)
	{
		// Only a getter can read a variable; a plain string value never does.
		if (fieldVariableValue != null)
			return fieldVariableValue.readsVariable(variableName);
		else
			return false;
	}

	@Override
	public int ignoreNonActionTags()
	{
		// Reports one when a Variable or Value child element is held, since that element is not an
		// action.
		return fieldVariableValue == null ? 0 : 1;
	}

	@Override
	public Object clone()
	{
		// The getter is cloned so edits to the copy do not reach the original; the string fields
		// are immutable and can be shared.
		Answer clone = (Answer)super.clone();

		if (fieldVariableValue != null)
			clone.fieldVariableValue = (Getter)fieldVariableValue.clone();

		return clone;
	}

}
