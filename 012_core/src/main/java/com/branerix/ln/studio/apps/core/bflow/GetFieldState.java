/*
 * Models a test step that reads the state of a form field, optionally at an occurrence, into a
 * String output variable. The field name and the occurrence can each come from a literal (name,
 * occ) or from a FieldNameOcc holder, whose getter is bound in XML as either a variable or a
 * value. The details text uses the literal when it is non-null and falls back to the holder.
 * Validation checks the literal name and each holder separately, while readsVariable and clone
 * look only at the holders.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class GetFieldState extends TestAction {
	
	public final static GetFieldState PROTOTYPE = new GetFieldState();

	@XmlAttribute(required=true)
	private String name = "";
	@XmlAttribute
	private Integer occ;
	@XmlAttribute(required=true)
	private String variable = "";
	@XmlElement(name="FieldName")
	private FieldNameOcc fieldNameVariableValue;
	@XmlElement(name="Occ")
	private FieldNameOcc occVariableValue;
	
	
	public GetFieldState() {
		super(true, false);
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

	public void setOcc(Integer occurrence) {
		this.occ = occurrence;
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public FieldNameOcc getFieldNameVariableValue() {
		return fieldNameVariableValue;
	}

	public void setFieldNameVariableValue(FieldNameOcc fieldNameVariableValue) {
		this.fieldNameVariableValue = fieldNameVariableValue;
	}

	public FieldNameOcc getOccVariableValue() {
		return occVariableValue;
	}

	public void setOccVariableValue(FieldNameOcc occurrenceVariableValue) {
		this.occVariableValue = occurrenceVariableValue;
	}
	
	@Override
	public String getActionName() {
		return "Get Field State";
	}
	
	@Override
	public String getActionDetailsText() {
		String text = "";
		
		// The holder's getter supplies the field text only when name is null. For name "ITEM", occ
		// 2 and variable "state", the text is "ITEM, 2, variable: state".
		if (name != null) {
			text = name;
		} else {
			if (fieldNameVariableValue != null && fieldNameVariableValue.getFieldVariableValue() != null) {
				text = fieldNameVariableValue.getFieldVariableValue().getActionDetailsText();
			}
		}
		
		// With neither occ nor a holder getter, nothing is appended, which gives for example
		// "ITEM, variable: state".
		if (occ != null) {
			text += ", " + occ;
		} else {
			if (occVariableValue != null && occVariableValue.getFieldVariableValue() != null) {
				text += ", " + occVariableValue.getFieldVariableValue().getActionDetailsText();
			}
		}
		
		text += ", variable: " + variable;
		
		return text;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		
		// A null name skips the field check, but the holders below are still checked whether or
		// not the literals are set.
		if (name != null) {
			validateField(this, name, null);
		}
		
		validateVariable(this, variable, Variable.Scope.Out, Variable.Type.String);
		
        if (fieldNameVariableValue != null) {
        	validateFieldVariableValue(this, fieldNameVariableValue.getFieldVariableValue(), Variable.Scope.In, null, false);
        }
        
        // The occurrence getter is checked as an input of Long type, while the field-name getter
        // above is checked with no type at all.
        if (occVariableValue != null) {
        	validateFieldVariableValue(this, occVariableValue.getFieldVariableValue(), Variable.Scope.In, Variable.Type.Long, true);
        }
		
		return problems;
	}
	
	@Override
	boolean readsVariable(String variableName) {
		// The field name and the occurrence are read through their getters when these give a variable.
		if (fieldNameVariableValue != null && fieldNameVariableValue.getFieldVariableValue() != null
				&& fieldNameVariableValue.getFieldVariableValue().readsVariable(variableName)) {
			return true;
		}
		return occVariableValue != null && occVariableValue.getFieldVariableValue() != null
				&& occVariableValue.getFieldVariableValue().readsVariable(variableName);
	}
	
	@Override
	boolean writesVariable(String variableName) {
		// The only variable written is the output, matched by exact name.
		return variableName.equals(variable);
	}	
	
	@Override
	public Object clone() {
		// The copy gets its own holders, so editing its getters leaves this step's alone.
		GetFieldState clone = (GetFieldState)super.clone();
		if (fieldNameVariableValue != null) {
			clone.fieldNameVariableValue = (FieldNameOcc)fieldNameVariableValue.clone();
		}
		if (occVariableValue != null) {
			clone.occVariableValue = (FieldNameOcc)occVariableValue.clone();
		}
		return clone;
	}
	
	
	/**
	 * Wraps one Getter that starts as a GetValue, so the getter is non-null unless a setter or the
	 * XML binding replaces it.
	 */
	public static class FieldNameOcc implements Cloneable {
		
        @XmlElements({
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type = Getter.GetValue.class)})
		private Getter fieldVariableValue = new Getter.GetValue();
		
		
		public FieldNameOcc() {
		}		

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		@Override
		public Object clone() {
			try {
				FieldNameOcc clone = (FieldNameOcc)super.clone();
				// Copying the getter keeps the copy from sharing it with this holder; null comes
				// back only from the catch branch.
				clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
				return clone;
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}
	}
	
}
