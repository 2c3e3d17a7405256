/*
 * Models an answer step that holds a question or message code and the answer for it. The answer is
 * kept either as plain text in value or as a getter element. The setters keep question and message
 * exclusive, and they also keep value and the getter exclusive. getFieldVariableValue wraps a
 * plain value in a getter that writes edits back. Validation first checks the codes against the
 * test's related components, then checks the answer for each case: an enum constant of the
 * question's domain, a whole number for a message, or a number or domain.constant when neither
 * code is set.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * The Class Answer.
 */
public class Answer extends TestActionContainer implements IFieldVariableValue {

	public static final Answer PROTOTYPE = new Answer();

	@XmlAttribute
	private String question;

	@XmlAttribute
	private String message;
	
	@XmlAttribute(required = true)
	private String value;

	@XmlElements( 
		{
			@XmlElement(name="Variable", type=Getter.GetVariable.class),
			@XmlElement(name="Value", type=Getter.GetValue.class)
		}
	)
	private Getter fieldVariableValue;
	
	/**
	 * Instantiates a new answer.
	 */
	public Answer() {
		super(true, false);
	}
	
	public String getQuestion() {
		return question;
	}

	/**
	 * Setting null clears only the question; any message already set stays in place.
	 */
	public void setQuestion(String question) {
		this.question = question;
		
		// Clear message if question is filled in
		// (only one of them can be filled in)
		if(question != null) {
			message = null;
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		
		// Clear question if message is filled in
		// (only one of them can be filled in) 
		if(message != null) {
			question = null;
		}
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Getter getFieldVariableValue() {
		// When no getter is stored, every call hands out a new GetValue over the plain value. Its
		// setText writes into this answer's value, so edits made through the returned getter land
		// here.
		if (fieldVariableValue == null) {
			return new Getter.GetValue(value) {

				@Override
				public void setText(String text) {
					Answer.this.value = text;
				}
			};
		}
		return fieldVariableValue;
	}

	@Override
	public void setFieldVariableValue(Getter fieldVariableValue) {
		// Keeps at most one form. A GetValue is unpacked into value and the getter is dropped. Any
		// other getter is kept and value is cleared. A null argument clears both.
		if (fieldVariableValue instanceof Getter.GetValue) {
			this.value = ((Getter.GetValue)fieldVariableValue).getText();
			this.fieldVariableValue = null;
		}
		else {
			this.value = null;
			this.fieldVariableValue = fieldVariableValue;
		}
	}

	@Override
	public String getActionName() {
		return "Answer";
	}

	@Override
	public String getActionDetailsText() {
		// Example: question q with value 2 gives "question: ", then q's label, then ", answer: 2".
		// With neither code set, only "answer: " and the value or getter text appear.
		String text = "";
		
		if (question != null) {
			text += "question: " + getQuestionLabel(question) + ", ";
		}
		
		if (message != null) {
			text += "message: " + getMessageLabel(message) + ", ";
		}
		
		text += "answer: ";
		
		if(value != null) {
			text += value;
		}
		else if(fieldVariableValue != null) {
			text += fieldVariableValue.getActionDetailsText();
		}
		
		return text;
	}

	@Override
	public List<Problem> validate() {
		// problems is reused across calls, so it is emptied first; the list returned at the end is
		// that same field.
		problems.clear();
		
		if(question != null && getTest().getRelatedComponents().getRelatedQuestion(question) == null) {
			createProblem(
				FourglstudioEnums.MessageType.error,
				"Question does not exist.",
				"Enter a valid question code."
			);
		}
		
		if(message != null && getTest().getRelatedComponents().getRelatedMessage(message) == null) {
			createProblem(
				FourglstudioEnums.MessageType.error,
				"Message does not exist.",
				"Enter a valid message code."
			);
		}
		
		String val = value;
		if(val == null && fieldVariableValue instanceof Getter.GetValue) {
			val = ((Getter.GetValue)fieldVariableValue).getText();
		}
		
		if (val != null) {
			if (question != null) {
				boolean valid = false;
				FourglDomain domain = getQuestionDomain(question);
				if (domain != null && domain.getEnumerations() != null) {
					for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values()) {
						// An answer matches when it equals the domain name, a dot and a constant
						// name, or when it equals the constant's position. For example, domain d
						// with constant c accepts d.c.
						if (val.equals(domain.getName() + "." + enumValue.getName()) || val.equals(enumValue.getPosition())) {
							valid = true;
							break;
						}
					}
				}

				if (!valid) {
					createProblem(
						FourglstudioEnums.MessageType.error,
						"Answer is not valid for the selected question.",
						"Enter a valid answer (long or enum constant)."
					);
				}
			}
			else if(message != null) {
				boolean valid = false;
				
				try {
					// Any text Long.parseLong accepts is valid, such as 12 or -3; 1.5 or abc is
					// not.
					Long.parseLong(val);
					valid = true;
				} 
				catch (NumberFormatException e) {
					// Not a number
				}
				
				if (!valid) {
					createProblem(
						FourglstudioEnums.MessageType.error,
						"Answer is not valid for the selected message.",
						"Only numbers are allowed."
					);
				}
			}
			else {
				// OK, we don't know if it is a question or a message, see if we have an enum.constant (if not a number)
				boolean valid = false;
				
				// Check if it is a number
				try {
					Long.parseLong(val);
					valid = true;
				} 
				catch (NumberFormatException e) {
					// Not a number, enumerated?
				}
				
				if (!valid) {   
					// Tries each dot after the first character as the split point, as long as the
					// dot sits at index 12 or lower. For example, a.b.c tries domain a with
					// constant b.c, then domain a.b with constant c. Any matching pair makes the
					// answer valid.
					int splitPosition = 0;
					// Try each '.' as split between domain and constant, up to position 12
					while ((splitPosition = val.indexOf('.', splitPosition + 1)) != -1 && splitPosition <= 12) {
						String domainName = val.substring(0, splitPosition);
						String enumValue = val.substring(splitPosition + 1);
						
						FourglDomain domain = getTest().getRelatedComponents().getRelatedDomain(domainName);
						if (domain != null && domain.getEnumerations().containsKey(enumValue)) {
							valid = true;
						}
					}
				}
	
				if (!valid) {
					createProblem(
						FourglstudioEnums.MessageType.error,
						"Answer does not exist.",
						"Enter a valid answer (long or enum constant)."
					);
				}
			}
		}
		else if (fieldVariableValue instanceof Getter.GetVariable) {
			if(question != null) {
				// A variable that answers a question is checked in scope In against the Enum type
				// and the question's domain.
				validateVariable(this, ((Getter.GetVariable)fieldVariableValue).getName(), Variable.Scope.In, getExpectedType(), getExpectedDomain());
			}
			else if(message != null) {
				// A message always has 1 as the value
				createProblem(
					FourglstudioEnums.MessageType.error,
					"Answer is not valid for the selected message.",
					"Only answer 1 is allowed."
				);
			}
		}
		else {
			// Reached when there is no plain value, no GetValue text and no variable getter.
			createProblem(
				FourglstudioEnums.MessageType.error,
				"Answer not specified.",
				"Specify the answer."
			);
		}
		
		super.validate();
		
		return problems;
	}

	@Override
	public Variable.Type getExpectedType() {
		if (question != null) {
			return Variable.Type.Enum;
		}
		return null;
	}

	@Override
	public String getExpectedDomain() {
		if (question != null) {
			FourglDomain domain = getQuestionDomain(question);
			if (domain != null) {
				return domain.getName();
			}
		}
		return null;
	}
	
	@Override
	public boolean readsVariable(String variableName) {
		if(fieldVariableValue != null) {
			return fieldVariableValue.readsVariable(variableName);
		}
		return false;
	}
	
	@Override
	public int ignoreNonActionTags() {
		// Reports one non-action child element when a getter is stored, because the getter is
		// written as a Variable or Value element; otherwise it reports none.
		return (fieldVariableValue == null) ? 0 : 1;
	}

	@Override
	public Object clone() {
		Answer clone = (Answer) super.clone();
		
		// Copies the getter so the clone does not share it with this answer.
		if(fieldVariableValue != null) {
			clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
		}
		
		return clone;
	}
	
}
