/*
 * Models a test action that calls a named function in a library (called a DLL in its messages),
 * with an ordered list of arguments and an optional return-value variable, and binds it to XML
 * through JAXB annotations. The nested Argument and ReturnValue classes hold the call's parts. The
 * outer action renders them as a call-like summary, checks them in validate against the owning
 * test's related components, and reports whether a variable name is read or written by the call.
 * validate caches whether the library was found in a field that setLibrary clears, so library
 * validity is decided once per assignment. clone deep-copies the arguments and the return value.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Elemento/tegn: ExecFunction-elementet, ink. underelement.
 */
@XmlType(propOrder = { "arguments", "returnValue" })
public class ExecFunction extends TestAction {

    // Shared instance built by the default constructor, so it holds the defaults: empty library
    // and function names, no arguments and no return value.
    public static final ExecFunction PROTOTYPE = new ExecFunction();

    // Objektvariable.
    @XmlAttribute(required = true)
    private String library = ""; // Ingen sjekk på lengde.
    @XmlAttribute(required = true)
    private String function = ""; // Ingen sjekk på lengde.

    // Arguments are kept in call order; getActionDetailsText joins them in this order, and clone
    // copies each element into a new list.
    @XmlElement(name = "Argument")
    private List<Argument> arguments = new ArrayList<>();

    // Null means the call's result is not stored; a non-null value adds "variable=" to the
    // summary, is validated as an Out variable and counts as a write.
    @XmlElement(name = "ReturnValue")
    private ReturnValue returnValue;

    // Cached result of the library lookup: null until validate first runs after a setLibrary call,
    // then TRUE or FALSE until the library is set again.
    private Boolean validLibrary;

    /**
     * ExecFunction-objekt.
     */
    public ExecFunction() {
        super(true, true);
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library;
        this.validLibrary = null; // Biblioteket er resatt og må valideres på nytt.
    }

    public String getFunction() {
        return function;
    }

    // Unlike setLibrary, this leaves validLibrary as it is; the function name is checked against
    // the library on every validate.
    public void setFunction(String function) {
        this.function = function;
    }

    // Returns the live list, so changes made through it alter this action directly.
    public List<Argument> getArguments() {
        return arguments;
    }

    public void addArgument(Argument argument) {
        this.arguments.add(argument);
    }

    // Inserts at the given position; as with List.add(int, E), an index below zero or above the
    // size throws IndexOutOfBoundsException.
    public void addArgument(int index, Argument argument) {
        this.arguments.add(index, argument);
    }

    // Removes the first equal element; Argument does not override equals, so this matches by
    // identity.
    public void removeArgument(Argument argument) {
        this.arguments.remove(argument);
    }

    public void clearArguments() {
        this.arguments.clear();
    }

    public ReturnValue getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(ReturnValue returnValue) {
        this.returnValue = returnValue;
    }

    // Tillatte typer for argumenter i funksjonskall.
    public static Variable.Type[] getArgumentTypes() {
        // Returns a fresh array on each call, so callers may change it freely; the same six types
        // are named in validate's hint text.
        return new Variable.Type[] {Variable.Type.Boolean, Variable.Type.Date, Variable.Type.Double, Variable.Type.Enum, Variable.Type.Long, Variable.Type.String};
    }

    // Tillatte scope for argumenter i funksjonskall.
    public static Variable.Scope[] getArgumentScopes() {
        // readsVariable counts arguments in scope In or InOut, and writesVariable counts those in
        // scope Out or InOut.
        return new Variable.Scope[] {Variable.Scope.In, Variable.Scope.Out, Variable.Scope.InOut};
    }

    // Tillatte typer for returverdi fra funksjonskall.
    public static Variable.Type[] getReturnValueTypes() {
        // Same six types as the argument types, again in a new array on each call.
        return new Variable.Type[] {Variable.Type.Boolean, Variable.Type.Date, Variable.Type.Double, Variable.Type.Enum, Variable.Type.Long, Variable.Type.String};
    }

    // Klasse/tegn: Argument, ink. element/underelement.
    public static class Argument implements Cloneable {

        /**
         * The defaults give a String argument in scope In holding a GetValue, so a new argument
         * starts with a getter in place.
         */
        @XmlAttribute(required = true)
        private Variable.Type type = Variable.Type.String;
        @XmlAttribute(required = true)
        private Variable.Scope scope = Variable.Scope.In;

        /**
         * In XML the getter appears as either a Variable or a Value element, chosen by the runtime
         * class of the field.
         */
        @XmlElements({
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type= Getter.GetValue.class)
        })
        private Getter fieldVariableValue = new Getter.GetValue();

        // Attributter
        public Variable.Type getType() {
            return type;
        }

        public void setType(Variable.Type type) {
            this.type = type;
        }

        public Variable.Scope getScope() {
            return scope;
        }

        public void setScope(Variable.Scope scope) {
            this.scope = scope;
        }

        // Elementer
        public Getter getFieldVariableValue() {
            return fieldVariableValue;
        }

        public void setFieldVariableValue(Getter fieldVariableValue) {
            this.fieldVariableValue = fieldVariableValue;
        }

        @Override
        public Object clone() {
            try {
                Argument clone = (Argument) super.clone(); // Verdityper, klonen kopieres.
                // A separate getter keeps edits to the clone's value out of the original; the two
                // enum fields can be shared as they are.
                clone.fieldVariableValue = (Getter) this.fieldVariableValue.clone();
                return clone;
            } catch (CloneNotSupportedException exception) {
                return null; // This should never happen.
            }
        }
    }

    // Klasse/tegn: ReturnValue, ink. attributt.
    public static class ReturnValue implements Cloneable {

        /**
         * A new return value is typed Long with an empty variable name.
         */
        @XmlAttribute(required = true)
        private Variable.Type type = Variable.Type.Long;
        @XmlAttribute(required = true)
        private String variable = "";

        // Attributter
        public Variable.Type getType() {
            return type;
        }

        public void setType(Variable.Type type) {
            this.type = type;
        }

        public String getVariable() {
            return variable;
        }

        public void setVariable(String variable) {
            this.variable = variable;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Both fields are immutable (an enum and a String), so the field-by-field copy from
            // Object.clone is enough.
            return super.clone(); // Alle felter/attributter kopieres.
        }
    }

    @Override
    public String getActionName() {
        return "Execute Function";
    }

    @Override
    public String getActionDetailsText() {
        // Builds a call-like summary; for example, return variable x, function f and arguments
        // rendering as a and 1 give x=f(a, 1), while no return value and no arguments give f().
        String text = "";
        if (returnValue != null) // Er returverdi?
            text = text + returnValue.getVariable() + "="; // Returverdi er variabel.

        // Samle funksjonsnavn og parametere/argumenter.
        String args = "";
        for (Argument argument : arguments) {
            if (!args.isEmpty())
                args = args + ", "; // Separere parametere/argumenter med komma.
            args = args + argument.getFieldVariableValue().getActionDetailsText(); // Verdi er variabelnavn eller enkel verdi/konstant.
        }
        text = text + function + "(" + args + ")";
        return text;
    }

    @Override
    public List<Problem> validate() {
        // Clearing first makes the returned list hold only the problems found by this run.
        this.problems.clear(); // Initiering.

        // The owning test's related components supply both the library lookup and its function
        // table.
        RelatedComponents relatedComponents = getTest().getRelatedComponents();

        // Biblioteket, inkl. funksjonen, sjekkes kun mot etablerte biblioteker/funksjoner.
        FourglScript relatedLibrary = null;

        // Bibliotek/DLL.
        if (library == null) {
            createProblem(FourglstudioEnums.MessageType.error, "DLL not specified.", "Specify the DLL.");
        } else {
            // The lookup runs on every call, even when validity is already cached; the function
            // check below uses this fresh result.
            relatedLibrary = relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library, library);
            // Gyldigheten av biblioteket bestemmes kun første gang etter at biblioteket er satt.
            if (this.validLibrary == null)
                this.validLibrary = relatedLibrary != null; // Er biblioteket valid?
            // If the library was found on an earlier run but the lookup now returns null, the
            // cached TRUE suppresses this message, and only the function check below reports a
            // problem.
            if (this.validLibrary == Boolean.FALSE)
                createProblem(FourglstudioEnums.MessageType.error, "DLL not found.", "Specify an existing DLL.");
        }

        // Funksjon (i bibliotek/DLL).
        if (function == null) {
            createProblem(FourglstudioEnums.MessageType.error, "Function not specified.", "Specify the function.");
        } else if (relatedLibrary == null || !relatedLibrary.getScriptFunctions().containsKey(function)) {
            // Reached when the lookup gave no library or its function table lacks this exact name,
            // so a missing library yields both a DLL problem and a function problem.
            createProblem(FourglstudioEnums.MessageType.error, "Function not found in DLL.", "Select a function from the DLL.");
        }

        // A null type or scope is reported, but validateFieldVariableValue still runs with that
        // null value.
        for (Argument argument : arguments) {
            if (argument.getType() == null)
                createProblem(argument, FourglstudioEnums.MessageType.error, "Type of argument " + argument.getFieldVariableValue().getActionDetailsText() + " is invalid.", "Select one of the valid types: Boolean, Date, Double, Enum, Long, String.");
            if (argument.getScope() == null)
                createProblem(argument, FourglstudioEnums.MessageType.error, "Scope of argument " + argument.getFieldVariableValue().getActionDetailsText() + " is invalid.", "Select one of the valid scopes: In, Out, InOut.");
            // Argumentene kan både være variabel og verdi eller konstant.
            validateFieldVariableValue(argument, argument.getFieldVariableValue(), argument.getScope(), argument.getType(), true);
        }

        // Returverdi?
        if (returnValue != null) {
            if (returnValue.getType() == null)
                createProblem(FourglstudioEnums.MessageType.error, "Type of the return value is invalid.", "Select one of the valid types: Boolean, Date, Double, Enum, Long, String.");
            // The return value must name a variable; it is checked with scope Out and its declared
            // type, which may be null after the problem just reported.
            validateVariable(this, returnValue.getVariable(), Variable.Scope.Out, returnValue.getType()); // Returverdi er variabel.
        }

        // Returns the inherited problems list itself, which the next validate call clears.
        return problems;
    }

    @Override
    public boolean readsVariable(String variableName) {
        // Only arguments that name a variable through GetVariable and have scope In or InOut
        // count; a GetValue constant, or an Out argument with the same name, gives false.
        for (Argument argument : arguments) {
            if ((Variable.Scope.In == argument.getScope() || Variable.Scope.InOut.equals(argument.getScope())) &&
                (argument.getFieldVariableValue() instanceof Getter.GetVariable) &&
                 variableName.equals(((Getter.GetVariable) argument.getFieldVariableValue()).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean writesVariable(String variableName) {
        // The return variable is written whatever the arguments contain, so it is checked before
        // the loop.
        if ((returnValue != null) && variableName.equals(returnValue.getVariable())) // Er variabel returverdi?
            return true;
        for (Argument argument : arguments) {
            if ((Variable.Scope.Out == argument.getScope() || Variable.Scope.InOut.equals(argument.getScope())) &&
                (argument.getFieldVariableValue() instanceof Getter.GetVariable) &&
                 variableName.equals(((Getter.GetVariable) argument.getFieldVariableValue()).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object clone() {
        try {
            ExecFunction clone = (ExecFunction) super.clone(); // Verdityper, klonen kopieres.
            // Replacing the list gives the clone its own arguments, so adding or removing one in
            // either copy leaves the other unchanged.
            clone.arguments = new ArrayList<>();
            for (Argument argument : this.arguments) {
                clone.arguments.add((Argument) argument.clone());
            }
            if (returnValue != null)
                clone.returnValue = (ReturnValue) this.returnValue.clone();
            return clone;
        } catch (CloneNotSupportedException exception) {
            return null; // This should never happen.
        }
    }
}
