/*
 * Represents a test step that filters by a list of columns. Each column pairs a form field name
 * with a FilterOperator and a getter for the compared value. The step can also store a Long result
 * in a variable and carries an optional clearFilter flag. getOperatorsOfType narrows the operators
 * offered for a field type. Validation reports an error for each column whose operator does not
 * fit the type found for its field. The details text joins the columns with commas, and clone
 * copies the column list element by element.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

public class EasyFilter extends TestAction {
	
	public final static EasyFilter PROTOTYPE = new EasyFilter();
	
	@XmlAttribute
	private String result;
	@XmlAttribute
	private Boolean clearFilter;
	@XmlElement(name="Column")
	private List<Column> columns = new ArrayList<Column>();	
	
	
	public EasyFilter() {
		super(true, false);
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Boolean getClearFilter() {
		return clearFilter;
	}

	public void setClearFilter(Boolean clearFilter) {
		this.clearFilter = clearFilter;
	}

	/**
	 * Returns the live list, so changes made through it change this step.
	 */
	public List<Column> getColumns() {
		return columns;
	}
	
	public void addColumn(Column column) {
		columns.add(column);
	}
	
	/**
	 * ArrayList throws IndexOutOfBoundsException for an index below zero or above the current
	 * size.
	 */
	public void addColumn(int index, Column column) {
		columns.add(index, column);
	}
	
	/**
	 * Column does not override equals, so only the same instance is removed.
	 */
	public void removeColumn(Column column) {
		columns.remove(column);
	}
	
	public void clearColumns() {
		this.columns.clear();
	}
	
	/**
	 * A null type offers every operator. Long gives the six comparisons, Boolean and Enum give
	 * only eq and ne, and String or any type not listed falls to the default and gets all
	 * fourteen.
	 */
	public static FilterOperator[] getOperatorsOfType(Variable.Type type) {
		if (type == null) {
			return FilterOperator.values();
		}
		
		switch (type) {
			case Boolean:
			case Enum:
				return new FilterOperator[] {
						FilterOperator.eq,
						FilterOperator.ne						
				};

			case Date:
			case Double:
			case Long:
			case Time:
				return new FilterOperator[] {
						FilterOperator.eq,
						FilterOperator.ne,
						FilterOperator.gt,
						FilterOperator.ge,
						FilterOperator.lt,
						FilterOperator.le
				};

			default:
				return FilterOperator.values();
		}
	}
	
	@Override
	public String getActionName() {
		return "Easy Filter";
	}
	
	@Override
	public String getActionDetailsText() {
		String text = "";
		for (Column column: columns) {
			if (!text.isEmpty()) {
				text += ", ";
			}
			
			// Symbol operators are written without spaces and word operators with them. Column
			// "qty" with ge and value text 5 reads "qty>=5", while "name" with contains and value
			// text abc reads "name contains abc".
			switch (column.getOperator()) {
				case eq:
				case ne:
				case gt:
				case ge:
				case lt:
				case le:
					text += column.getName() + column.getOperator().sign + column.getFieldVariableValue().getActionDetailsText();
					break;
				default:
					text += column.getName() + " " + column.getOperator().sign + " " + column.getFieldVariableValue().getActionDetailsText();
					break;
			}
		}
		
		return text;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();

		// The result variable is optional; when it is set, it must be an output variable of Long
		// type.
		if (result != null) {
			validateVariable(this, result, Variable.Scope.Out, Variable.Type.Long);
		}		
		
		for (Column column: columns) {
			// Problems for a column are attached to that column rather than to the step.
			validateField(column, column.getName(), null);
			
			Variable.Type fieldType = getFormFieldType(column.getName());
			// When no field type is found, the operator checks are skipped; eq and ne are never
			// checked here for any type.
			if (fieldType != null) {
				switch (column.getOperator()) {
					case gt:
					case ge:
					case lt:
					case le:
						// Comparisons are rejected for Enum and Boolean fields, which matches the
						// two-operator list getOperatorsOfType gives those types.
						if (fieldType == Variable.Type.Enum || fieldType == Variable.Type.Boolean) {
							createProblem(column, FourglstudioEnums.MessageType.error, "Operator \"" + 
									column.getOperator().sign + "\" is not allowed for column " +
									column.getName() + "(" + fieldType.name() + ").", 
									"Select another operator.");
						}
						break;
					case startsWith:
					case doesNotStartWith:
					case contains:
					case doesNotContain:
					case endsWith:
					case doesNotEndWith:
					case empty:
					case notEmpty:
						// Word operators need a String field. For example, contains on Long column
						// qty gives: Operator "contains" is not allowed for column qty(Long).
						if (fieldType != Variable.Type.String) {
							createProblem(column, FourglstudioEnums.MessageType.error, "Operator \"" + 
									column.getOperator().sign + "\" is not allowed for column " +
									column.getName() + "(" + fieldType.name() + ").", 
									"Select another operator.");
						}
						break;
				}
			}

			// The compared value is checked against the field type, which may be null here.
			validateFieldVariableValue(column, column.getFieldVariableValue(), Variable.Scope.In, fieldType, true);
		}
		
		return problems;
	}
	
	@Override
	public boolean readsVariable(String variableName) {
		// Only GetVariable getters can match, by exact name.
		for (Column column: columns) {
			if (column.getFieldVariableValue() instanceof Getter.GetVariable) {
				if (variableName.equals(((Getter.GetVariable)column.getFieldVariableValue()).getName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean writesVariable(String variableName) {
		// A null result never equals a name, so a step without a result writes no variable.
		return variableName.equals(result);
	}
	
	@Override
	public Object clone() {
		EasyFilter clone = (EasyFilter)super.clone();
		// A fresh list is built so the copy does not share columns with this step.
		clone.columns = new ArrayList<>();
		for (Column column: columns) {
			clone.columns.add((Column)column.clone());
		}
		return clone;
	}
	
	
	/**
	 * For word operators the XML value equals the sign; symbol operators use short names in XML
	 * and their sign in details text and error messages.
	 */
	@XmlEnum
	public enum FilterOperator {
		@XmlEnumValue("eq")
		eq("="),
		@XmlEnumValue("ne")
		ne("<>"),
		@XmlEnumValue("gt")
		gt(">"),
		@XmlEnumValue("ge")
		ge(">="),
		@XmlEnumValue("lt")
		lt("<"),
		@XmlEnumValue("le")
		le("<="),
		@XmlEnumValue("starts with")
		startsWith("starts with"),
		@XmlEnumValue("does not start with")
		doesNotStartWith("does not start with"),
		@XmlEnumValue("contains")
		contains("contains"),
		@XmlEnumValue("does not contain")
		doesNotContain("does not contain"),
		@XmlEnumValue("ends with")
		endsWith("ends with"),
		@XmlEnumValue("does not end with")
		doesNotEndWith("does not end with"),
		@XmlEnumValue("empty")
		empty("empty"),
		@XmlEnumValue("not empty")
		notEmpty("not empty");
		
		public final String sign;
		
		FilterOperator(String sign) {
			this.sign = sign;
		}
	}
	
	/**
	 * A new column has an empty name, the eq operator and a GetValue getter.
	 */
	public static class Column implements Cloneable {
		
		@XmlAttribute(required=true)
		private String name = "";
		@XmlAttribute(required=true)
		private FilterOperator operator = FilterOperator.eq;
		@XmlElements({
			@XmlElement(name = "Variable", type = Getter.GetVariable.class),
			@XmlElement(name = "Value", type = Getter.GetValue.class)})
		private Getter fieldVariableValue = new Getter.GetValue();
		
		
		public Column() {
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public FilterOperator getOperator() {
			return operator;
		}

		public void setOperator(FilterOperator operator) {
			this.operator = operator;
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
				Column clone = (Column)super.clone();
				// The getter is copied so the two columns never share it; null comes back only
				// from the catch branch.
				clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
				return clone;
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}		
	}	
}
