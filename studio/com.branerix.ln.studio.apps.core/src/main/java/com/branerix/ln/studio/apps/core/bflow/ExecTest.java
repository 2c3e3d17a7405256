/*
 * Models a test action that runs another test by name, of type BFlow or BUnit, and can store that
 * test's result in a variable; JAXB annotations bind it to XML. Optional company, logCompany and
 * finCompany getters, an optional condition, named arguments with optional expected values, and an
 * optional list of expected errors are kept as nested value classes. validate looks up the called
 * test only for BFlow and uses its declared variables to check the argument names, scopes and
 * types. writesVariable looks the test up again to decide which arguments write back. clone
 * deep-copies every nested object and list.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Element/tegn: ExecTest-elementet, ink. underelement.
 */
@XmlType(propOrder = { "company", "logCompany", "finCompany", "condition", "arguments", "expectedErrors" }) 
public class ExecTest extends TestAction implements ICondition {

    // Konstanter.
    @XmlEnum
    public static enum TestType {BFlow, BUnit}; // Attributt-typen.

    // Shared instance from the default constructor: BFlow type, empty name, no arguments and a
    // null expected-error list.
    public static final ExecTest PROTOTYPE = new ExecTest();

    // Objektvariable.
    @XmlAttribute(required = true)
    private String name = "";
    // Optional in XML; when the attribute is absent the BFlow default stays, and only BFlow tests
    // are looked up in validate.
    @XmlAttribute
    private TestType type = TestType.BFlow; // Default BFlow.
    // Name of the variable that receives the called test's result; null means none, and a set name
    // is validated as an Out variable of any type.
    @XmlAttribute
    private String result;

    // Each company field is optional and null when absent; when present it is validated against
    // the Long type that ExecTestCompany reports.
    @XmlElement(name = "Company")
    private ExecTestCompany company;
    @XmlElement(name = "LogCompany")
    private ExecTestCompany logCompany;
    @XmlElement(name = "FinCompany")
    private ExecTestCompany finCompany;

    // Optional, since isConditionRequired returns false; validate, readsVariable and the summary
    // each use it only when it is set.
    @XmlElement(name = "Condition")
    private Condition condition;

    // Wrapped in an Arguments element and created up front, unlike expectedErrors, so the loops
    // over it need no null check.
    @XmlElement(name = "Argument")
    @XmlElementWrapper(name = "Arguments")
    private List<ExecTestArgument> arguments = new ArrayList<>();

    // Null and an empty list mean different things here: null means no ExpectedErrors element, and
    // getImageName picks the plain icon only for null.
    @XmlElements({
        @XmlElement(name = "MessageCode", type = ExpectedErrorMessageCode.class),
        @XmlElement(name = "MessageText", type = ExpectedErrorMessageText.class)
    })
    @XmlElementWrapper(name = "ExpectedErrors")
    private List<ExpectedError> expectedErrors;

    /**
     * ExecTest-objekt.
     */
    public ExecTest() {
        super(false, true);
    }

    // Attributter
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ExecTestCompany getCompany() {
        return company;
    }

    public void setCompany(ExecTestCompany company) {
        this.company = company;
    }

    public ExecTestCompany getLogCompany() {
        return logCompany;
    }

    public void setLogCompany(ExecTestCompany logCompany) {
        this.logCompany = logCompany;
    }

    public ExecTestCompany getFinCompany() {
        return finCompany;
    }

    public void setFinCompany(ExecTestCompany finCompany) {
        this.finCompany = finCompany;
    }

    public TestType getType() {
        return type;
    }

    public void setType(TestType type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    // Elementer
    @Override
    public Condition getCondition() {
        return condition;
    }

    @Override
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    @Override
    public boolean isConditionRequired() {
        return false; // Uttrykket er ikke påkrevd.
    }

    public List<ExecTestArgument> getArguments() {
        // Returns the live list; edits made through it change this action.
        return arguments;
    }

    public void addArgument(ExecTestArgument argument) {
        this.arguments.add(argument);
    }

    public void addArgument(int index, ExecTestArgument argument) {
        this.arguments.add(index, argument);
    }

    public void removeArgument(ExecTestArgument argument) {
        this.arguments.remove(argument);
    }

    public void clearArguments() {
        this.arguments.clear();
    }

    public List<ExpectedError> getExpectedErrors() {
        return expectedErrors;
    }

    public void setExpectedErrors(List<ExpectedError> expectedErrors) {
        this.expectedErrors = expectedErrors;
    }

    // The list is created on the first add, so a test that never gets an expected error keeps
    // null.
    public void addExpectedError(ExpectedError expectedError) {
        if (this.expectedErrors == null)
            this.expectedErrors = new ArrayList<>();
        this.expectedErrors.add(expectedError);
    }

    // Also creates the list when needed; on a new empty list, 0 is the only valid index.
    public void addExpectedError(int index, ExpectedError expectedError) {
        if (this.expectedErrors == null)
            this.expectedErrors = new ArrayList<>();
        this.expectedErrors.add(index, expectedError);
    }

    public void removeExpectedError(ExpectedError expectedError) {
        this.expectedErrors.remove(expectedError);
    }

    public void clearExpectedErrors() {
        // Clearing leaves an empty list in place, and getImageName still returns the errors icon
        // for it.
        this.expectedErrors.clear();
    }

    // Alle testtyper.
    public static TestType[] getTestTypes() {
        // New array on each call, listing both test types in declaration order.
        return new TestType[] {TestType.BFlow, TestType.BUnit};
    }

    // Tillatte typer for argumenter i ExecTest-kall.
    public static Variable.Type[] getArgumentTypes() {
        // Enum values() returns a fresh copy on each call, so every Variable.Type is allowed and
        // callers may alter the array.
        return Variable.Type.values(); // Kan være alle typer.
    }

    // Klasse/tegn: ExecTestCompany, ink. element/underelement.
    public static class ExecTestCompany implements Cloneable, IFieldVariableValue {

        /**
         * Starts as a GetValue, so a new company entry holds a value rather than a reference to a
         * variable.
         */
        @XmlElements({
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type= Getter.GetValue.class)
        })
        private Getter variableValue = new Getter.GetValue(); // Variabelnavn eller verdi.

        // Elementer
        @Override
        public Getter getFieldVariableValue() {
            return variableValue;
        }

        @Override
        public void setFieldVariableValue(Getter variableValue) {
            this.variableValue = variableValue;
        }

        @Override
        public Variable.Type getExpectedType() {
            // validate passes this Long type to validateFieldVariableValue for all three company
            // fields.
            return Variable.Type.Long; // Company er alltid et tall.
        }

        @Override
        public String getExpectedDomain() { // Domene for enum.
            // No enum domain applies to a Long value.
            return null;
        }

        @Override
        public Object clone() {
            try {
                ExecTestCompany clone = (ExecTestCompany) super.clone(); // Verdityper, klonen kopieres.
                // The getter gets its own copy, so edits to one company entry do not reach the
                // other.
                clone.variableValue = (Getter) this.variableValue.clone();
                return clone;
            } catch (CloneNotSupportedException exception) {
                return null; // This should never happen.
            }
        }
    }

    // Klasse/tegn: ExecTestArgument, ink. element/underelement.
    public static class ExecTestArgument implements Cloneable, IFieldVariableValue {

        /**
         * Matched against the called test's variable names, and compared with the names of earlier
         * arguments to find duplicates.
         */
        @XmlAttribute(required = true)
        private String name = ""; // Ingen sjekk på lengde.

        /**
         * Unlike the other getters here, this one has no default and may be null; clone checks for
         * that before copying, and readsVariable's instanceof test is false for null.
         */
        @XmlElements({
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type= Getter.GetValue.class)
        })
        private Getter fieldVariableValue; // Variabelnavn eller verdi.

        /**
         * Optional; when it is set and names a variable, readsVariable counts that variable as
         * read.
         */
        @XmlElement(name = "ExpectedValue")
        private ExpectedValue expectedValue;

        // Attributter
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        // Elementer
        @Override
        public Getter getFieldVariableValue() {
            return fieldVariableValue;
        }

        @Override
        public void setFieldVariableValue(Getter fieldVariableValue) {
            this.fieldVariableValue = fieldVariableValue;
        }

        public ExpectedValue getExpectedValue() {
            return expectedValue;
        }

        public void setExpectedValue(ExpectedValue expectedValue) {
            this.expectedValue = expectedValue;
        }

        @Override
        public Variable.Type getExpectedType() {
            // validate does not use this for arguments; it passes the called test's declared type
            // instead, or null when the test is unknown.
            return null; // Ingen sjekk her på type.
        }

        @Override
        public String getExpectedDomain() { // Domene for enum.
            return null;
        }

        @Override
        public Object clone() {
            try {
                ExecTestArgument clone = (ExecTestArgument) super.clone(); // Verdityper, klonen kopieres.
                // Both nested parts may be null and are copied only when present.
                if (fieldVariableValue != null)
                    clone.fieldVariableValue = (Getter) this.fieldVariableValue.clone();
                if (expectedValue != null)
                    clone.expectedValue = (ExpectedValue) this.expectedValue.clone();
                return clone;
            } catch (CloneNotSupportedException exception) {
                return null; // This should never happen.
            }
        }
    }

    // Klasse/tegn: ExpectedValue, ink. element.
    public static class ExpectedValue implements Cloneable, IFieldVariableValue {

        /**
         * Defaults to eq; its sign starts the summary text.
         */
        @XmlAttribute(required = true)
        private Operator operator = Operator.eq;

        @XmlElements({
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type= Getter.GetValue.class)
        })
        private Getter fieldVariableValue = new Getter.GetValue(); // Variabelnavn eller verdi.

        // Attributter
        public Operator getOperator() {
            return operator;
        }

        public void setOperator(Operator operator) {
            this.operator = operator;
        }

        // Elementer
        @Override
        public Getter getFieldVariableValue() {
            return fieldVariableValue;
        }

        @Override
        public void setFieldVariableValue(Getter fieldVariableValue) {
            this.fieldVariableValue = fieldVariableValue;
        }

        @Override
        public Variable.Type getExpectedType() {
            return null; // Ingen sjekk her på type.
        }

        @Override
        public String getExpectedDomain() { // Domene for enum.
            return null;
        }

        /**
         * Joins the operator's sign and the getter's summary with nothing in between.
         */
        public String getActionDetailsText() {
            return operator.sign + fieldVariableValue.getActionDetailsText();
        }

        /**
         * Declares CloneNotSupportedException, which ExecTestArgument.clone catches around its
         * call.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            ExpectedValue clone = (ExpectedValue) super.clone(); // Verdityper, klonen kopieres.
            clone.fieldVariableValue = (Getter) this.fieldVariableValue.clone();
            return clone;
        }
    }

    // Klasse/tegn: ExpectedError, abstraktklasse og underelementer.
    public static abstract class ExpectedError implements Cloneable {

        /**
         * Stored as the element's text content; for a MessageCode, validate looks this value up
         * among the related messages.
         */
        @XmlValue
        private String value = "";

        // Elementer
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public abstract String getLabel(); // Skal defineres i underklasse.

        @Override
        public Object clone() {
            try {
                // Both subclasses add only a constant label, and value is an immutable String, so
                // the field-by-field copy is already independent.
                return (ExpectedError) super.clone();
            } catch (CloneNotSupportedException exception) {
                return null; // This should never happen.
            }
        }
    }

    // Klasse/tegn: ExpectedErrorMessageCode, ink. verdi.
    public static class ExpectedErrorMessageCode extends ExpectedError {

        /**
         * Label for message-code entries, which are written as MessageCode elements.
         */
        public static final String LABEL = "Message code";

        @Override
        public String getLabel() {
            return LABEL;
        }
    }

    // Klasse/tegn: ExpectedErrorMessageText, ink. verdi.
    public static class ExpectedErrorMessageText extends ExpectedError {

        public static final String LABEL = "Message text";

        @Override
        public String getLabel() {
            return LABEL;
        }
    }

    @Override
    public String getActionName() {
        return "Execute Test";
    }

    // Summary example: name T with a condition and result r gives "T, <condition text>, result:
    // r"; with neither set, it gives just T.
    @Override
    public String getActionDetailsText() {
        // Condition er ikke påkrevd.
        String text = this.name;
        if (this.condition != null)
            text = text + ", " + this.condition.getActionDetailsText();
        if (this.result != null) {
            text = text + ", result: " + this.result;
        }
        return text;
    }

    @Override
    public List<Problem> validate() {
        this.problems.clear(); // Initiering.

        // Stays null for BUnit tests and for names that are not found, which turns off the
        // parameter checks on arguments below.
        Test relatedTest = null;

        // Testnavn sjekkes mot deklarerte tester kun hvis type=BFlow.
        if ((this.name == null) || this.name.isEmpty()) {
            createProblem(FourglstudioEnums.MessageType.error, "Test is not specified.", "Specify the test."); // Testnavnet er her påkrevd.
        } else if (getType() == TestType.BFlow) {
            // Only BFlow names are resolved; a BUnit test needs only a non-empty name.
            relatedTest = getTest().getRelatedTest(this.name); // Null hvis ikke funnet.
            if (relatedTest == null)
                createProblem(FourglstudioEnums.MessageType.error, "Test not found.", "Specify an existing test.");
        }

        // Returverdi?
        if (this.result != null)
            validateVariable(this, this.result, Variable.Scope.Out, null);

        // Companies.
        if (this.company != null)
            validateFieldVariableValue(this.company, this.company.getFieldVariableValue(), null, this.company.getExpectedType(), true);
        // Like company above, each present company is checked with no scope and the Long type from
        // getExpectedType.
        if (this.logCompany != null)
            validateFieldVariableValue(this.logCompany, this.logCompany.getFieldVariableValue(), null, this.logCompany.getExpectedType(), true);
        if (this.finCompany != null)
            validateFieldVariableValue(this.finCompany, this.finCompany.getFieldVariableValue(), null, this.finCompany.getExpectedType(), true);

        // Condition.
        if (this.condition != null)
            this.condition.validate(this);

        // Arguments sjekkes kun mot deklarerte parametere hvis testen er funnet.
        for (ExecTestArgument argument : this.arguments) {
            // Compares only with earlier arguments, since the inner loop stops at the current one;
            // for names a, b, a only the third is flagged, and the first a gets no problem.
            for (ExecTestArgument otherArgument : this.arguments) {
                if (otherArgument == argument) // Punktet vi er.
                    break;
                if (argument.getName().equals(otherArgument.getName())) {
                    createProblem(argument, FourglstudioEnums.MessageType.error, "Duplicate argument.", "Remove this argument.");
                    break; // Én melding per argument.
                }
            }
            // Both stay null when the called test is unknown or the name is not a usable
            // parameter, so the value check then runs without a scope or type.
            Variable.Scope relatedScope = null;
            Variable.Type relatedType = null;
            if (relatedTest != null) {
                Variable relatedVariable = relatedTest.getVariableByName(argument.getName());
                // A name that is missing from the called test, or declared Internal there, cannot
                // be passed in.
                if ((relatedVariable == null) || (relatedVariable.getScope() == Variable.Scope.Internal)) { // Ikke deklarert parameter eller scope Internal.
                    createProblem(argument, FourglstudioEnums.MessageType.error, "Variable (" + argument.getName() + ") is not found in test " + this.name + " or has scope Internal.", "Select another variable.");
                } else {
                    relatedType = relatedVariable.getType();
                    relatedScope = relatedVariable.getScope();
                }
            }
            // Runs for every argument, even after a duplicate or unknown-name problem was recorded
            // for it.
            validateFieldVariableValue(argument, argument.getFieldVariableValue(), relatedScope, relatedType, true);
        }

        if (this.expectedErrors != null) {
            for (ExpectedError expectedError : this.expectedErrors) {
                // Only message codes are looked up; MessageText entries pass without a check.
                if (expectedError instanceof ExpectedErrorMessageCode
                        && getTest().getRelatedComponents().getRelatedMessage(expectedError.getValue()) == null) {
                    createProblem(expectedError, FourglstudioEnums.MessageType.error, "Message does not exist.", "Enter a valid message code.");
                }
            }
        }

        return this.problems;
    }

    @Override
    public String getImageName() {
        // The icon depends on whether the list exists, not on its size.
        if (this.expectedErrors == null)
            return "bflowExecTest.gif";
        return "bflowExecTestErrors.gif";
    }

    @Override
    public boolean readsVariable(String variableName) {
        // A company counts as read only when its getter is a GetVariable with this exact name; a
        // GetValue never matches.
        if ((this.company != null) && (this.company.getFieldVariableValue() instanceof Getter.GetVariable) &&
                 variableName.equals(((Getter.GetVariable) this.company.getFieldVariableValue()).getName())) {
            return true;
        }
        if ((this.logCompany != null) && (this.logCompany.getFieldVariableValue() instanceof Getter.GetVariable) &&
                 variableName.equals(((Getter.GetVariable) this.logCompany.getFieldVariableValue()).getName())) {
            return true;
        }
        if ((this.finCompany != null) && (this.finCompany.getFieldVariableValue() instanceof Getter.GetVariable) &&
                 variableName.equals(((Getter.GetVariable) this.finCompany.getFieldVariableValue()).getName())) {
            return true;
        }
        // The condition decides for itself whether it reads the variable.
        if ((this.condition != null) && this.condition.readsVariable(variableName))
            return true;
        // Argument values and expected values count as reads regardless of the scopes declared in
        // the called test, unlike in writesVariable, which consults them.
        for (ExecTestArgument argument : this.arguments) {
            if ((argument.getFieldVariableValue() instanceof Getter.GetVariable) &&
                     variableName.equals(((Getter.GetVariable) argument.getFieldVariableValue()).getName())) {
                return true;
            }
            if ((argument.getExpectedValue() != null) &&
                (argument.getExpectedValue().getFieldVariableValue() instanceof Getter.GetVariable) &&
                 variableName.equals(((Getter.GetVariable) argument.getExpectedValue().getFieldVariableValue()).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean writesVariable(String variableName) {
        // A null result never matches, since the comparison runs from variableName.
        if (variableName.equals(this.result)) // Variabelen er returverdi fra testkallet.
            return true;
        // The called test is looked up here without checking the type; if it is not found, no
        // argument is reported as a write.
        Test relatedTest = getTest().getRelatedTest(this.name);
        if (relatedTest != null) {
            for (ExecTestArgument argument : this.arguments) {
                if ((argument.getFieldVariableValue() instanceof Getter.GetVariable) &&
                         variableName.equals(((Getter.GetVariable) argument.getFieldVariableValue()).getName())) {
                    // Write-back depends on the scope the called test declares for the parameter
                    // name, not on anything stored in the argument.
                    Variable.Scope relatedScope = relatedTest.getVariableScope(argument.getName());
                    if ((relatedScope == Variable.Scope.Out) || (relatedScope == Variable.Scope.InOut))
                        return true; // Variabelen er deklarert scope Out/InOut.
                }
            }
        }
        return false;
    }

    @Override
    public Object clone() {
        // Each nested object is then replaced by its own clone, so edits to the copy stay out of
        // the original.
        ExecTest clone = (ExecTest) super.clone();
        if (this.company != null)
           clone.company = (ExecTestCompany) this.company.clone();
        if (this.logCompany != null)
           clone.logCompany = (ExecTestCompany) this.logCompany.clone();
        if (this.finCompany != null)
           clone.finCompany = (ExecTestCompany) this.finCompany.clone();
        if (this.condition != null)
           clone.condition = (Condition) this.condition.clone();
        clone.arguments = new ArrayList<>(); // Klone hvert objekt i listen.
        for (ExecTestArgument argument : this.arguments) {
            clone.arguments.add((ExecTestArgument) argument.clone());
        }
        // Only a present list is rebuilt, with each entry cloned through ExpectedError.clone.
        if (this.expectedErrors != null) {
            clone.expectedErrors = new ArrayList<>();
            for (ExpectedError expectedError : this.expectedErrors) {
                clone.expectedErrors.add((ExpectedError) expectedError.clone());
            }
        }
        return clone;
    }
}
