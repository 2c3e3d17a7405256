/*
 * Describes one variable of a BFlow test: its name, type, optional domain, scope, literal value
 * and description, bound as XML attributes. validate checks the variable against its owning Test:
 * duplicate names, missing type or scope, unknown domain, unused variables, a value that doesn't
 * fit its type, and name length. Each finding becomes a Problem with marker attributes. The
 * problems list is cleared at the start of each validate call, so it only reflects the latest run.
 * clone gives a copy with its own problems list.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;

@SuppressWarnings("synthetic-access")
public class Variable implements Cloneable {

    /**
     * These patterns are used only in error message text; parsing uses the SimpleDateFormat
     * instances below.
     */
    private static final String DATE_FORMAT_PATTERN = "YYYY-MM-DD";
    private static final String TIME_FORMAT_PATTERN = "HH:MM[:SS]";

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat TIME_FORMAT_1 = new SimpleDateFormat("HH:mm");
    private static final DateFormat TIME_FORMAT_2 = new SimpleDateFormat("HH:mm:ss");

    static {
        DATE_FORMAT.setLenient(false);
        TIME_FORMAT_1.setLenient(false);
        TIME_FORMAT_2.setLenient(false);
    }

    /**
     * Names longer than 100 characters get an error at the end of validate.
     */
    private static final int MAX_LENGHTH = 100;

    @XmlAttribute(required = true)
    private String name = "";

    @XmlAttribute(required = true)
    private Type type = Type.String;

    @XmlAttribute
    private String domain;

    @XmlAttribute(required = true)
    private Scope scope = Scope.In;

    @XmlAttribute
    private String value;

    @XmlAttribute
    private String description;

    /**
     * Not an XML attribute; it holds only the results of the last validate call and is returned as
     * the same list instance.
     */
    private List<Problem> problems = new ArrayList<Problem>();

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
        // Internal scope counts as neither input nor output.
        if(scope == Scope.In || scope == Scope.InOut) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOutput() {
        if(scope == Scope.Out || scope == Scope.InOut) {
            return true;
        } else {
            return false;
        }
    }

    public List<Problem> getProblems() {
        return problems;
    }

    public List<Problem> validate(Test test) {
        // Clearing first means the returned list holds only the problems found in this run.
        problems.clear();
        // Only variables listed before this one are compared, because the loop stops at this
        // instance. For variables [a, b, a], only the second "a" reports a duplicate.
        for(Variable v : test.getVariables()) {
            if(v == this) {
                break;
            } else if(name.equals(v.getName())) {
                createProblem(test, FourglstudioEnums.MessageType.error, "Duplicate variable '" + name + "'.");
                break;
            }
        }
        if(type == null) {
            createProblem(test, FourglstudioEnums.MessageType.error, "Type of variable '" + name + "' is not specified.");
        }
        if(type ==  Type.Enum && domain == null) {
            createProblem(test, FourglstudioEnums.MessageType.warning, "Domain of variable '" + name + "' is not specified.");
        }
        // This applies whatever the type is, so a non-Enum variable with an unknown domain also
        // gets an error.
        if(domain != null && test.getRelatedDomain(domain) == null) {
            createProblem(test, FourglstudioEnums.MessageType.error, "Domain of variable '" + name + "' does not exist.");
        }
        if(scope == null) {
            createProblem(test, FourglstudioEnums.MessageType.error, "Scope of variable '" + name + "' is not specified.");
        }
        // The extra pair sets the marker attribute "subType" to "unusedVariable".
        if(!test.isVariableUsed(name)) {
            createProblem(test, FourglstudioEnums.MessageType.warning, "Variable '" + name + "' is not used.", "subType", "unusedVariable");
        }
        // Value format checks are skipped when value or type is null; Boolean and String values
        // aren't checked at all.
        if(value != null && type != null) {
            switch(type) {
            case Boolean:
            case String:
                break;
            case Date:
                try {
                    // Relative dates are given as +n or -n
                    if(value.startsWith("+") || value.startsWith("-")) {
                        // Prefixing "0" makes "+" or "-" on its own parse as 0, and "+5" parses as
                        // "05", i.e. 5.
                        Integer.parseInt("0" + value.substring(1));
                    } else {
                        TestAction.parseStrict(DATE_FORMAT, value);
                    }
                } catch (Exception e1) {
                    createProblem(test, FourglstudioEnums.MessageType.error, "Value '" + value + "' of variable '" + name + "' does not match expected format: " + DATE_FORMAT_PATTERN + ".");
                }
                break;
            case Double:
                try {
                    Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    createProblem(test, FourglstudioEnums.MessageType.warning, "Value '" + value + "' of variable '" + name + "' is not a Double.");
                }
                break;
            case Enum:
                // Enum values are skipped when no domain is given or the value is "empty" in any
                // letter case.
                if(domain != null && !domain.isEmpty() && !"empty".equalsIgnoreCase(value)) {
                    FourglDomain expectedDomain = test.getRelatedDomain(domain);
                    if(expectedDomain != null) {
                        // For the printer-name domain the value must equal one of the fixed
                        // options; the break leaves the switch, so the generic enum check doesn't
                        // run.
                        if(Test.PRINTERNAME_DOMAIN.equals(expectedDomain)) {
                            boolean found = false;
                            for(String expectedConstantName : Test.PRINTERNAME_OPTIONS) {
                                if(expectedConstantName.equals(value)) {
                                    found = true;
                                    break;
                                }
                            }
                            if(!found) {
                                createProblem(test, FourglstudioEnums.MessageType.error, "Value '" + value + "' is not an Enum value of domain '" + domain + "'.");
                            }
                            break;
                        }
                        FourglDomain actualDomain = null;
                        String actualDomainName = null;
                        String actualDomainConstantName = null;
                        // A value qualified with the expected domain, e.g. "dom.CONST", is split
                        // into that domain name and the constant "CONST".
                        if(value.startsWith(domain + ".")) {
                            actualDomainName = domain;
                            actualDomain = test.getRelatedDomain(domain);
                            actualDomainConstantName = value.substring((domain + ".").length());
                        } else if(expectedDomain.getEnumerations() != null) {
                            // Value may be qualified with another domain that shares the constant
                            for(String expectedConstantName : expectedDomain.getEnumerations().keySet()) {
                                // For "other.yes" with constant "yes", endIndex is 9 - 3 - 1 = 5,
                                // so the domain prefix is "other". The loop stops at the first
                                // prefix that names an existing domain. An unqualified "yes" is
                                // not longer than the constant, so it is skipped and ends as an
                                // error.
                                if(value.endsWith(expectedConstantName) && value.length() > expectedConstantName.length()) {
                                    int endIndex = value.length() - expectedConstantName.length() - 1;
                                    actualDomainName = value.substring(0, endIndex);
                                    actualDomain = test.getRelatedDomain(actualDomainName);
                                    actualDomainConstantName = expectedConstantName;
                                    if(actualDomain != null) {
                                        break;
                                    }
                                }
                            }
                        }
                        // A value that resolves to no domain, or to a domain without that
                        // constant, is an error. A constant found under another domain only gets a
                        // conversion warning.
                        if(actualDomain == null || actualDomain.getEnumerations() == null || !actualDomain.getEnumerations().containsKey(actualDomainConstantName)) {
                            createProblem(test, FourglstudioEnums.MessageType.error, "Value '" + value + "' of variable '" + name + "' is not an Enum value of domain '" + domain + "'.");
                        } else if(!domain.equalsIgnoreCase(actualDomainName)) {
                            createProblem(test, FourglstudioEnums.MessageType.warning, "Enum value '" + value + "' of variable '" + name + "' will be converted to domain '" + domain + "'.");
                        }
                    }
                }
                break;
            case Long:
                try {
                    Long.parseLong(value);
                } catch (NumberFormatException e) {
                    createProblem(test, FourglstudioEnums.MessageType.warning, "Value '" + value + "' of variable '" + name + "' is not a Long.");
                }
                break;
            case Time:
                try {
                    // Relative times are given as +n or -n
                    if(value.startsWith("+") || value.startsWith("-")) {
                        Integer.parseInt("0" + value.substring(1));
                    } else {
                        try {
                            // HH:mm is tried first. If HH:mm:ss also fails, its exception reaches
                            // the outer catch and reports the format error.
                            TestAction.parseStrict(TIME_FORMAT_1, value);
                        } catch (ParseException e) {
                            TestAction.parseStrict(TIME_FORMAT_2, value);
                        }
                    }
                } catch(Exception e1) {
                    createProblem(test, FourglstudioEnums.MessageType.error, "Value '" + value + "' of variable '" + name + "' does not match expected format: " + TIME_FORMAT_PATTERN + ".");
                }
                break;
            }
        }
        if(name.length() > MAX_LENGHTH) {
            createProblem(test, FourglstudioEnums.MessageType.error, "Name of variable '" + name + "' is too long.");
        }
        return problems;
    }

    /**
     * markerAttributes are read as key and value pairs, so they must come in an even count; an odd
     * count makes markerAttributes[i + 1] go out of bounds.
     */
    private void createProblem(Test test, FourglstudioEnums.MessageType messageType, String problemText, String... markerAttributes) {
        Problem problem = new Problem(ProblemOrigin.BFlowTest);
        problem.setProblemObject(this);
        problem.setProblemType(messageType);
        problem.setProblemText(problemText);
        problem.setSolutionHint("");
        // Marker severity: 2 = error, 1 = warning
        problem.addMarkerAttribute("severity", messageType == FourglstudioEnums.MessageType.error ? 2 : 1);
        problem.addMarkerAttribute("message", problemText);
        // Besides the message, each marker records the variable's name in "location" and in
        // "variableName".
        problem.addMarkerAttribute("location", "variable: '" + name + "'");
        problem.addMarkerAttribute("variableName", name);
        for(int i = 0; i < markerAttributes.length; i += 2) {
            problem.addMarkerAttribute(markerAttributes[i], markerAttributes[i + 1]);
        }
        problems.add(problem);
    }

    /**
     * Shallow copy with its own problems list.
     */
    @Override
    public Object clone() {
        try {
            Variable clone = (Variable) super.clone();
            // The copy needs its own list because validate clears the list in place, which would
            // otherwise wipe the original's problems.
            clone.problems = new ArrayList<Problem>(problems);
            return clone;
        } catch (CloneNotSupportedException e) {
            // Variable implements Cloneable, so super.clone does not throw here and this branch is
            // not reached.
            return null;
        }
    }

    /**
     * The constant names themselves are the XML values; Internal is neither input nor output for
     * isInput and isOutput.
     */
    @XmlEnum
    public static enum Scope {
        In,
        Out,
        InOut,
        Internal
    }

    @XmlEnum
    public static enum Type {
        Boolean,
        Date,
        Double,
        Enum,
        Long,
        String,
        Time
    }
}
