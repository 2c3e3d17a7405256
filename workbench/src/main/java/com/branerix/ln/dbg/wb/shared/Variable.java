/*
 * Models one debugger variable: its scope, name, type, array flags and an IValue. The symbol
 * constructor derives all of these from a Symbol. It shortens local and internal names by the
 * frame's function name. It then builds a ValueArray for arrays, or else a ValueComposed whose
 * children are one internal Variable per symbol value and per string entry of each multi-language
 * string. The other methods decide whether a value may be edited and check an edit's text against
 * the type.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Variable implements Serializable
{

    public final static String SCOPE_INTERNAL   = "internal";
    public final static String SCOPE_LOCAL      = "local";
    public final static String SCOPE_GLOBAL     = "global";
    public final static String SCOPE_EXTERNAL   = "external";
    public final static String SCOPE_UNKNOWN    = "unknown";

    /**
     * Type names as they appear in symbol formats; only long, double, boolean, string and mb
     * string count as simple, editable types.
     */
    public final static String TYPE_LONG        = "long";
    public final static String TYPE_DOUBLE      = "double";
    public final static String TYPE_BOOLEAN     = "boolean";
    public final static String TYPE_STRING      = "string";
    public final static String TYPE_MB_STRING   = "mb string";
    public final static String TYPE_ML_STRING   = "ml string";
    public final static String TYPE_BASE64      = "base64";
    public final static String TYPE_XML         = "xml";
    public final static String TYPE_HEX         = "hex";
    public final static String TYPE_BIN         = "bin";
    public final static String TYPE_LN_DATE     = "date";
    public final static String TYPE_UTC         = "utc";
    public final static String TYPE_TIME        = "time";

    private StackFrame stackFrame;
    private String     scope                    = "local";
    private String     name                     = "";
    private String     type                     = "";
    private String     language                 = "";
    private boolean    array;
    private boolean    fixed;
    private boolean    based;
    /**
     * Set by the symbol constructor to a ValueArray or ValueComposed; after the seven-argument
     * constructor it stays null until setValue is called.
     */
    private IValue     value;

    public Variable(StackFrame stackFrame, String name, String type, String scope, boolean array, boolean fixed, boolean based)
    {
        this.stackFrame = stackFrame;
        this.name = name;
        this.type = type;
        this.scope = scope;
        this.array = array;
        this.fixed = fixed;
        this.based = based;
    }

    /**
     * Constructor created from symbol. Name, type and scope of variable are derived from symbol passed to constructor as a parameter.
     * 
     * @param stackFrame
     *            stack frame
     * @param scope
     *            variable scope
     * @param symbol
     *            Symbol. Must not be null.
     */
    public Variable(StackFrame stackFrame, String scope, Symbol symbol)
    {
        this.stackFrame = stackFrame;
        this.scope = scope;

        // Scope must be assigned before this call, because the name shortening inside it reads
        // scope.
        convertSymbolToVariable(symbol);
    }

    public StackFrame getStackFrame()
    {
        return stackFrame;
    }

    public String getScope()
    {
        return scope;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String nm)
    {
        name = nm;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String tp)
    {
        type = tp;
    }

    public boolean isArray()
    {
        return array;
    }

    public boolean isBased()
    {
        return based;
    }

    public boolean isFixed()
    {
        return fixed;
    }

    public IValue getValue()
    {
        return value;
    }

    public void setValue(IValue value)
    {
        this.value = value;
    }

    /**
     * For local or internal scope, when the symbol name starts with the frame's function name,
     * drops that name and the one character after it: function main and symbol main.count give
     * count. Other scopes keep the full symbol name.
     */
    private String getSymbolName(Symbol symbol, String scope)
    {
        if ((scope.equals(SCOPE_LOCAL) || scope.equals(SCOPE_INTERNAL))
                && symbol.getName().startsWith(getStackFrame().getFunctionName()))
        {
            return symbol.getName().substring(getStackFrame().getFunctionName().length() + 1);
        }

        return symbol.getName();
    }

    /**
     * Each child is an internal-scope, non-array Variable whose value keeps the parent's scope. A
     * base64 value becomes a hex child, with its bytes rewritten by convertBase64ToHexString; any
     * other format is copied as both the child's type and its value's type.
     */
    private Variable createVariable(String symbolName, Symbol.Value value)
    {
        Variable variable = null;
        if (value.getFormat().equals(TYPE_BASE64))
        {
            variable = new Variable(getStackFrame(), symbolName, TYPE_HEX, SCOPE_INTERNAL, false, false, false);
            ValueSimple variableValue = new ValueSimple(getStackFrame(), this.getScope(), TYPE_HEX,
                    convertBase64ToHexString(value.getValue()));
            variable.setValue(variableValue);
        }
        else
        {
            variable = new Variable(getStackFrame(), symbolName, value.getFormat(), SCOPE_INTERNAL, false, false, false);
            ValueSimple variableValue = new ValueSimple(getStackFrame(), getScope(), value.getFormat(), value.getValue());
            variable.setValue(variableValue);
        }
        return variable;
    }

    private String convertBase64ToHexString(String base64)
    {
        char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        if (base64 != null)
        {
            // process data, convert into HEX from Base64
            byte[] b = Utils.Base64.decode(base64);
            StringBuffer sb = new StringBuffer(b.length * 2);
            String hexCharacter = null;
            // Writes \x and two upper-case hex digits per byte, so decoded bytes 0x0A and 0xFF
            // give \x0A\xFF. Masking before the shift keeps negative bytes inside the 0 to 15
            // range of the table.
            for (int i = 0; i < b.length; i++)
            {
                sb.append("\\x");
                hexCharacter = String.valueOf(hexChar[(b[i] & 0xf0) >>> 4]); // upper symbol
                sb.append(hexCharacter.toUpperCase());
                hexCharacter = String.valueOf(hexChar[b[i] & 0x0f]); // lower symbol
                sb.append(hexCharacter.toUpperCase());
            }

            return sb.toString();
        }
        return null;
    }

    private void convertSymbolToVariable(Symbol symbol)
    {
        // initialise the variable and value with data from symbol got as input parameter
        String symbolName = getSymbolName(symbol, scope);
        this.name = symbolName;
        this.type = symbol.getType();
        this.array = symbol.isArray();
        this.based = symbol.isBased();
        this.fixed = symbol.isFixed();
        ValueComposed variableValue = null;

        // An array symbol gets no child variables here. Its ValueArray gets an empty current
        // index, the full dimensions, start 1 and the first dimension as size, in the same
        // argument order VariableArray.createValue uses; dimensions {5, 3} give start 1 and size
        // 5.
        if (symbol.isArray())
        {
            variableValue = new ValueArray(this.getStackFrame(), this.scope, symbolName, symbol.getType(), new int[] {}, symbol
                    .getArrayDimensions(), 1, symbol.getArrayDimensions()[0]);
        }
        else
        {
            List<Variable> variableList = new ArrayList<>();

            for (Symbol.Value val : symbol.getValues())
            {
                // The first value with a simple format sets the composed value's own type and
                // text, and later simple values only become children. Values in other formats,
                // such as base64, never set it.
                if (variableValue == null && isSimpleType(val.getFormat()))
                {
                    variableValue = new ValueComposed(this.getStackFrame(), this.getScope(), val.getFormat(), val.getValue());
                }

                Variable var = createVariable(symbolName, val);

                if (var != null)
                {
                    variableList.add(var);
                }
            }

            for (Symbol.MlString mlString : symbol.getMlStrings())
            {
                if (mlString.getValuesMl().size() > 0)
                {
                    for (Symbol.SlString slString : mlString.getValuesMl())
                    {
                        if (slString.getValueList().size() > 0)
                        {
                            for (Symbol.Value vl : slString.getValueList())
                            {
                                // Only string-format entries of each language become children;
                                // each is typed ml string and tagged with that entry's language.
                                if (vl.getFormat().equals(Variable.TYPE_STRING))
                                {
                                    Variable variableMl = createVariable(symbolName, vl);
                                    variableMl.setLanguage(slString.getLanguage());
                                    variableMl.setType(TYPE_ML_STRING);

                                    if (!variableList.contains(variableMl))
                                    {
                                        variableList.add(variableMl);

                                    }

                                }
                            }
                        }
                    }
                }
            }

            // With no simple-format value, the composed value takes the symbol's type and a null
            // text, which hasValue treats as no value.
            if (variableValue == null)
            {
                variableValue = new ValueComposed(this.getStackFrame(), this.getScope(), symbol.getType(), null);
            }
            variableValue.setVariables(variableList);
        }
        this.setValue(variableValue);
    }

    /**
     * Local and internal variables count as valid only when their name starts with the frame's
     * function name, and other scopes always pass. VariableArrayElement overrides this to accept
     * every name.
     */
    protected boolean variableIsValid(String scope, String variable)
    {
        if (scope.equals(Variable.SCOPE_LOCAL) || scope.equals(Variable.SCOPE_INTERNAL))
            return variable.startsWith(getStackFrame().getFunctionName());
        return true;
    }

    /**
     * For string and mb string types, removes one pair of surrounding quotes, so "abc" becomes abc
     * while abc stays unchanged. Any exception, such as one from a null value or type, is
     * swallowed and the input is returned as given.
     */
    protected String normalizeValue(String value)
    {
        String normalizedValue = value;
        try
        {
            if (getType().equals(Variable.TYPE_STRING) || getType().equals(Variable.TYPE_MB_STRING))
            {
                if (normalizedValue.startsWith("\"") && normalizedValue.endsWith("\""))
                {
                    normalizedValue = normalizedValue.substring(1, normalizedValue.length() - 1); // strip the first and last "
                }
            }
        }
        catch (Exception e)
        {
        }

        return normalizedValue;
    }

    public void setValue(String expression)
    {

    }

    /**
     * Editing needs a non-null value text, a simple type, no array flag and a scope other than
     * unknown; the array subclasses relax or replace this rule.
     */
    public boolean supportsValueModification()
    {
        return hasValue() && isSimpleType() && !isArray() && !isUnknownScope();
    }

    /**
     * Checks the text of an edit against the type: for type long, 42 passes and "42" fails, while
     * for type string only "42" passes. Boolean text must be exactly true or false.
     */
    public boolean verifyValue(String expression)
    {
        if (getType().equals(Variable.TYPE_STRING) || getType().equals(Variable.TYPE_MB_STRING))
        {
            return expression.startsWith("\"") && expression.endsWith("\""); // each string should start and finish with "
        }
        if (getType().equals(Variable.TYPE_BOOLEAN))
        {
            return isBoolean(expression);
        }

        return !expression.contains("\""); // only strings may contain "
    }

    private boolean isBoolean(String value)
    {
        return value.equals("true") || value.equals("false");
    }

    public boolean verifyValue(IValue value)
    {
        return true;
    }

    /**
     * Needs both an IValue and a non-null text inside it; an exception while reading either counts
     * as no value.
     */
    protected boolean hasValue()
    {
        try
        {
            return getValue() != null && getValue().getValue() != null;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    protected boolean isSimpleType()
    {
        return isSimpleType(getType());
    }

    /**
     * Multi-language strings, hex, base64, dates, times and the other listed types are not simple,
     * so they cannot be edited.
     */
    private boolean isSimpleType(String type)
    {
        return type.equals(TYPE_LONG) || type.equals(TYPE_STRING) || type.equals(TYPE_MB_STRING) || type.equals(TYPE_BOOLEAN)
                || type.equals(TYPE_DOUBLE);
    }

    public boolean isLocalScope()
    {
        return scope.equals(SCOPE_LOCAL);
    }

    public boolean isInternalScope()
    {
        return scope.equals(SCOPE_INTERNAL);
    }

    public boolean isGlobalScope()
    {
        return scope.equals(SCOPE_GLOBAL);
    }

    public boolean isExternalScope()
    {
        return scope.equals(SCOPE_EXTERNAL);
    }

    public boolean isUnknownScope()
    {
        return scope.equals(SCOPE_UNKNOWN);
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }
}
