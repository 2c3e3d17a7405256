/*
 * Models one B-Flow test variable as a set of XML attributes and checks it against its owning
 * Test. validate clears and refills the variable's own problem list. It looks for an earlier
 * variable with the same name, a missing type, scope or enum domain, no use in the test, and a
 * value that does not fit the type. Each finding goes through createProblem, which both stores a
 * Problem and asks the Test to create a resource marker. clone gives a copy whose problem list can
 * change on its own.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;

/**
 * Represents a B-Flow variable.
 */
public class Variable implements Cloneable {

    /**
     * Variable type definition.
     */
    @XmlEnum
    public static enum Type {
        Boolean, Date, Double, Enum, Long, String, Time
    }

    /**
     * Variable scope definition.
     */
    @XmlEnum
    public static enum Scope {
        /**
         * isInput counts In and InOut, and isOutput counts Out and InOut, so Internal counts as
         * neither.
         */
        In, Out, InOut, Internal
    }

    /**
     * Expected date/time format.
     */
    private static final String DATE_FORMAT_PATTERN = "YYYY-MM-DD";
    /**
     * Both patterns are display text used only in problem messages; parsing uses the DateFormat
     * constants below.
     */
    private static final String TIME_FORMAT_PATTERN = "HH:MM[:SS]";

    /**
     * DateFormats used for date and time validation.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat TIME_FORMAT_1 = new SimpleDateFormat("HH:mm");
    private static final DateFormat TIME_FORMAT_2 = new SimpleDateFormat("HH:mm:ss");

    static {
        // Non-lenient parsing rejects out-of-range parts such as month 13 or hour 25 instead of
        // rolling them over into the next unit.
        DATE_FORMAT.setLenient(false);
        TIME_FORMAT_1.setLenient(false);
        TIME_FORMAT_2.setLenient(false);
    }

    /**
     * A new variable has an empty name, type String and scope In; domain, value and description
     * start null.
     */
    @XmlAttribute(required = true)
    private String name = "";
    @XmlAttribute(required = true)
    private Type type = Type.String;
    /**
     * Checked only for Enum variables, where a null domain gives a warning.
     */
    @XmlAttribute
    private String domain;
    @XmlAttribute(required = true)
    private Scope scope = Scope.In;
    @XmlAttribute
    private String value;
    @XmlAttribute
    private String description;

    /**
     * Not annotated, so with the package's NONE access type it is never written to XML; validate
     * clears and refills it, and getProblems returns this same list.
     */
    private List<com.branerix.ln.studio.common.core.model.tde.concrete.Problem> problems = new ArrayList<com.branerix.ln.studio.common.core.model.tde.concrete.Problem>();

    public Variable() {
        // Empty
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Type getType() {
        return type;
    }
    public void setType(Type type) {
        this.type = type;
    }
    public String getDomain() {
        return domain;
    }
    public void setDomain(String domain) {
        this.domain = domain;
    }
    public Scope getScope() {
        return scope;
    }
    public void setScope(Scope scope) {
        this.scope = scope;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isInput() {
        // A null scope yields false here and in isOutput.
        return Scope.In.equals(scope) || Scope.InOut.equals(scope);
    }

    public boolean isOutput() {
        return Scope.Out.equals(scope) || Scope.InOut.equals(scope);
    }

    public List<com.branerix.ln.studio.common.core.model.tde.concrete.Problem> getProblems() {
        return problems;
    }

    public List<com.branerix.ln.studio.common.core.model.tde.concrete.Problem> validate(Test test) {
        // Cleared first so that a repeated validation reports only current problems.
        problems.clear();

        // Duplicate variable name
        for (Variable v : test.getVariables()) {
            if (v == this) {
                break;
            }
            if (name.equals(v.getName())) {
                createProblem(test, FourglstudioEnums.MessageType.error, "Duplicate variable '" + name + "'.");
                break;
            }
        }

        // Type not set
        if (type == null) {
            createProblem(test, FourglstudioEnums.MessageType.error, "Type of variable '" + name + "' is not specified.");
        }

        // Domain not set
        if (type == Type.Enum && domain == null) {
            createProblem(test, FourglstudioEnums.MessageType.warning, "Domain of variable '" + name + "' is not specified.");
        }

        // Scope not set
        if (scope == null) {
            createProblem(test, FourglstudioEnums.MessageType.error, "Scope of variable '" + name + "' is not specified.");
        }

        // Variable not used
        if (!test.isVariableUsed(name)) {
            createProblem(test, FourglstudioEnums.MessageType.warning, "Variable '" + name + "' is not used.", "subType", "unusedVariable");
        }

        // Validate value
        if (value != null && type != null) {
            switch (type) {
                case Boolean:
                    break;
                case Date:
                    try {
                        // A leading plus or minus marks a relative offset, which must be an
                        // integer; the 0 prefix keeps a bare sign valid, so "+3" parses as "03"
                        // and "-" as "0", while "+x" fails.
                        if (!(value.startsWith("+") || value.startsWith("-"))) {
                            TestAction.parseStrict(DATE_FORMAT, value);
                        } else {
                            Integer.parseInt("0" + value.substring(1));
                        }
                    } catch (Exception ex) {
                        createProblem(test, FourglstudioEnums.MessageType.error, "Value '" + value + "' of variable '" + name + "' does not match expected format: "
                                + DATE_FORMAT_PATTERN + ".");
                    }
                    break;
                case Double:
                    try {
                        // Double and Long mismatches are only warnings, unlike the errors raised
                        // for Date and Time.
                        Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        createProblem(test, FourglstudioEnums.MessageType.warning, "Value '" + value + "' of variable '" + name + "' is not a Double.");
                    }
                    break;
                case Enum:
                    break;
                case Long:
                    try {
                        Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        createProblem(test, FourglstudioEnums.MessageType.warning, "Value '" + value + "' of variable '" + name + "' is not a Long.");
                    }
                    break;
                case String:
                    break;
                case Time:
                    try {
                        if (!(value.startsWith("+") || value.startsWith("-"))) {
                            // HH:mm is tried first and HH:mm:ss only when it fails.
                            // The whole string must match the format.
                            try {
                                // 17:33
                                TestAction.parseStrict(TIME_FORMAT_1, value);
                            } catch (ParseException e) {
                                // 17:33:15
                                TestAction.parseStrict(TIME_FORMAT_2, value);
                            }
                        } else {
                            Integer.parseInt("0" + value.substring(1));
                        }
                    } catch (Exception ex) {
                        createProblem(test, FourglstudioEnums.MessageType.error, "Value '" + value + "' of variable '" + name + "' does not match expected format: "
                                + TIME_FORMAT_PATTERN + ".");
                    }
                    break;
            }
        }
        return problems;
    }

    /**
     * markerAttributes must hold key/value pairs. Each pair is put after location and
     * variableName, so it can override them. The same type and text go both into problems and to
     * the test's resource marker.
     */
    private void createProblem(Test test, FourglstudioEnums.MessageType messageType, String problemText, String... markerAttributes) {
        com.branerix.ln.studio.common.core.model.tde.concrete.Problem problem = new com.branerix.ln.studio.common.core.model.tde.concrete.Problem(ProblemOrigin.BFlowTest);
        problem.setProblemObject(this);
        problem.setProblemType(messageType);
        problem.setProblemText(problemText);
        problem.setSolutionHint("");
        problems.add(problem);

        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("location", "variable: '" + name + "'");
        attributes.put("variableName", name);
        for (int i = 0; i < markerAttributes.length; i += 2) {
            attributes.put(markerAttributes[i], markerAttributes[i + 1]);
        }

        test.createResourceMarker(messageType, problemText, attributes);
    }

    /**
     * Implementation of Cloneable.clone.
     */
    @Override
    public Object clone() {
        try {
            // Shallow copy with its own problems list. CloneNotSupportedException cannot
            // occur since the class implements Cloneable.
            Variable copy = (Variable) super.clone();
            // The Problem objects themselves are shared and still name the original variable as
            // their problem object.
            copy.problems = new ArrayList<com.branerix.ln.studio.common.core.model.tde.concrete.Problem>(problems);
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

}
