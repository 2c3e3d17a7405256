/*
 * Describes a filter action as a list of column conditions, each pairing a column name and an
 * operator with a value that is either a literal or a variable, plus an optional result variable
 * that must be a Long. getOperatorsOfType narrows the operators offered for a field type, and
 * validate reports an error for any column whose operator does not fit its form field's type.
 * readsVariable and writesVariable report which variables the action reads or sets. clone builds a
 * new list of cloned columns for the copy.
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

    private FilterOperator(String sign) {
    	this.sign = sign;
    }
}

/**
 * A new column starts with an empty name, the eq operator and a literal value getter.
 */
public static class Column implements Cloneable {

	@XmlAttribute(required=true)
	private String   name = "";

	@XmlAttribute(required=true)
	private FilterOperator operator = FilterOperator.eq;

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

	/**
	 * The element name written to XML depends on the getter's subclass: Variable for a variable
	 * reference, Value for a literal.
	 */
	@XmlElements({ @XmlElement(name = "Variable", type = Getter.GetVariable.class), @XmlElement(name = "Value", type = Getter.GetValue.class) })
	private Getter fieldVariableValue = new Getter.GetValue();

	public Getter getFieldVariableValue() {
		return fieldVariableValue;
	}

	public void setFieldVariableValue(Getter fieldVariableValue) {
		this.fieldVariableValue = fieldVariableValue;
	}

	@Override
	public Object clone() {
		try {
			// The name and operator are immutable, so the shallow copy is enough for them, but the
			// getter is replaced with its own clone so the two columns do not hold the same getter
			// object.
			Column clone = (Column)super.clone();
			clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
			return clone;
		}
		catch (CloneNotSupportedException e) {
			// Column implements Cloneable, so Object.clone does not throw here.
			return null;
		}
	}
}

public static final EasyFilter PROTOTYPE = new EasyFilter();

/**
 * A null type allows all fourteen operators. Boolean and Enum get only eq and ne, the four numeric
 * and time types get the six comparisons, and any other type, such as String, falls to the default
 * and gets every operator.
 */
public static FilterOperator[] getOperatorsOfType(Variable.Type type) {
	if (type == null)
		return FilterOperator.values();
	FilterOperator[] operators;
	switch (type) {
	case Boolean:
	case Enum:
		operators = new FilterOperator[] { FilterOperator.eq, FilterOperator.ne };
		break;
	case Date:
	case Double:
	case Long:
	case Time:
		operators = new FilterOperator[] { FilterOperator.eq, FilterOperator.ne, FilterOperator.gt, FilterOperator.ge, FilterOperator.lt, FilterOperator.le };
		break;
	default:
		operators = FilterOperator.values();
	}
	return operators;
}

@XmlAttribute
private String result;

@XmlElement(name = "Column")
private List<Column> columns = new ArrayList<Column>();

public String getResult() {
	return result;
}

public void setResult(String result) {
	this.result = result;
}

public List<Column> getColumns() {
	return columns;
}

public void addColumn(Column column) {
	columns.add(column);
}

public void addColumn(int index, Column column) {
	columns.add(index, column);
}

public void removeColumn(Column column) {
	columns.remove(column);
}

public void clearColumns() {
	columns.clear();
}

public EasyFilter() {
	super(true, false);
}

@Override
public String getActionName() {
	return "Easy Filter";
}

@Override
public String getActionDetailsText() {

	String description = "";

	for (Column column: columns) {

		if (!description.isEmpty())
			description += ", ";

		// Comparison signs are joined without spaces, and word operators are padded with spaces.
		// For example, column qty with ge and a value whose details text is 5 gives qty>=5, and
		// column name with contains gives name contains followed by the value text. Each column
		// after the first is preceded by a comma and a space.
		switch(column.getOperator()) {
		case eq:
		case ne:
		case gt:
		case ge:
		case lt:
		case le:
			description += column.getName() + column.getOperator().sign
					+ column.getFieldVariableValue().getActionDetailsText();
			break;
		default:
			description += column.getName() + " " + column.getOperator().sign + " "
					       + column.getFieldVariableValue().getActionDetailsText();
			break;
		}
	}

	return description;
}

@Override
public List<Problem> validate() {

	// Cleared first so that repeated validation does not keep problems from earlier runs.
	problems.clear();

	if (result != null)
		validateVariable(this, result, Variable.Scope.Out, Variable.Type.Long);

	for(Column column: columns) {
		validateField(column, column.getName(), null);

		Variable.Type fieldType = getFormFieldType(column.getName());

		// When the field's type is unknown, the operator check is skipped, and the value is
		// validated with a null type.
		if (fieldType != null) {
			switch(column.getOperator()) {
			case gt:
			case ge:
			case lt:
			case le:
				if (fieldType == Variable.Type.Enum || fieldType == Variable.Type.Boolean)  {
					createProblem(column, FourglstudioEnums.MessageType.error, "Operator \"" + column.getOperator().sign
							                               + "\" is not allowed for column " + column.getName()
							                               + "(" + fieldType.name() + ").",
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
				// Every text operator, including empty and not empty, is accepted only on String
				// fields.
				if (fieldType != Variable.Type.String) {
					createProblem(column, FourglstudioEnums.MessageType.error, "Operator \"" + column.getOperator().sign + "\" is not allowed for column " + column.getName()
							                               + "(" + fieldType.name() + ").", "Select another operator.");
				}
				break;
			}
		}

		validateFieldVariableValue(column, column.getFieldVariableValue(), Variable.Scope.In, fieldType, true);
	}

	return problems;
}

@Override
boolean readsVariable(String variableName) {
	for(Column column: columns) {
		// Only variable getters count as reads, because literal values reference no variable.
		if (column.getFieldVariableValue() instanceof Getter.GetVariable) {
			if (variableName.equals(((Getter.GetVariable)column.getFieldVariableValue()).getName()))
				return true;
		}
	}
	return false;
}

@Override
boolean writesVariable(String variableName) {
	// A null result never matches, so an action without a result writes nothing.
	return (variableName.equals(result));
}

@Override
public Object clone() {
	EasyFilter clone = (EasyFilter)super.clone();

	// The copy gets a new list of cloned columns, so adding or removing columns on the copy leaves
	// this action's list unchanged.
	clone.columns = new ArrayList<Column>();
	for(Column column: columns)
		clone.columns.add((Column)column.clone());

	return clone;
}
}
