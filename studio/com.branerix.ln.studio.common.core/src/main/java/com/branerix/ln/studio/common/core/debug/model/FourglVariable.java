package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.proxies.response.DebugResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponseSymbol;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponseSymbolValue;
import com.branerix.ln.studio.common.core.debug.proxies.response.IDebugResultConstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.internal.core.WatchExpression;

/**
 * This class represents a Baan IV variable. This variable can be a primitive
 * type or a custom datatype. In case of a custom datatype, the FourglVariable
 * object has the same number of subvariables as the custom datatype contains.
 * 
 */
public class FourglVariable extends FourglDebugElement implements IFourglVariable {
	/**
	 * Reference to the FourglStackFrame where this variable is found in.
	 */
	private IFourglStackFrame stackFrame = null;

	/**
	 * The name of the variable
	 */
	private String name;

	/**
	 * The value of the variable
	 */
	private IValue value = null;

	/**
	 * The scope of the variable.
	 * 
	 * It can have these values: <br>
	 * local: the variable is declared in a function and can only be accessed
	 * from that function<br>
	 * global: the variable is declared in the global declaration section and can
	 * be accessed from anywhere<br>
	 * external: the variable is declared in the external section and can be
	 * accessed from any object<br>
	 * internal: the variable is a system variable<br>
	 * unknown: the variable is declared in another object
	 */
	private String scope = "local";

	/**
	 * The type of the variable as displayed in the IDE. This will be hex or the
	 * base type.
	 */
	private String type = "";

	/**
	 * true if the variable belongs to an AOS or based-on object.
	 */
	private boolean isBased = false;

	/**
	 * true if the variable is a fixedsize variable
	 */
	private boolean isFixed = false;

	/**
	 * true if the variable is an array variable.
	 */
	private boolean isArray = false;

	/**
	 * Constructor of the class.
	 * 
	 * @param stackFrame
	 *          The FourglStackFrame the variable belongs to.
	 * @param name
	 *          The name of the variable
	 * @param type
	 *          the type of the variable
	 * @param scope
	 *          the scope of the variable
	 * 
	 */
	public FourglVariable(IFourglStackFrame stackFrame, String name,
			String type, String scope, boolean isArray, boolean isBased,
			boolean isFixed) {
		// The stack frame must be non-null, and its debug target must be an IFourglDebugTarget,
		// because the cast runs before any field is set.
		super((IFourglDebugTarget) stackFrame.getDebugTarget());
		this.stackFrame = stackFrame;
		this.name = name;
		this.type = type;
		// setScope stores "unknown" for null or any unrecognized scope, so the field never holds
		// an arbitrary string.
		this.setScope(scope);
		this.setIsBased(isBased);
		this.isFixed = isFixed;
		this.isArray = isArray;
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param stackFrame
	 *          The FourglStackFrame the variable belongs to.
	 * @param symbol
	 *          The symbol the variable is created from
	 * 
	 */
	public FourglVariable(IFourglStackFrame stackFrame,
			GetSymbolsResponseSymbol symbol, java.lang.String scope)
			throws DebugException {
		super((IFourglDebugTarget) stackFrame.getDebugTarget());
		this.stackFrame = stackFrame;
		// Throws DebugException when the symbol is not valid for this scope, so no half-built
		// variable escapes construction.
		convertSymbolToVariable(symbol, scope);
	}

	/**
	 * Determine the name to put in the Variables view for this variable
	 * 
	 * @return The name or null if this is not a valid variable
	 */
	private String getSymbolName(GetSymbolsResponseSymbol symbol, String scope) {
		// Local and internal symbols carry the current function name plus one separator character.
		// With function "f1", the symbol "f1.count" is shown as "count". The scope argument must
		// be non-null here.
		if (variableIsValid(scope, symbol.getName())) {
			if ((scope.equals("local") || scope.equals("internal"))
					&& symbol.getName().startsWith(this.getStackFrame().getFunctionName())) {
				return symbol.getName().substring(
						this.getStackFrame().getFunctionName().length() + 1);
			}
			return symbol.getName();
		}
		return null;
	}

	private FourglVariable createVariable(String symbolName,
			GetSymbolsResponseSymbolValue value) {
		FourglVariable variable = null;
		try {
			// Each member gets scope "internal" and no array, based or fixed flag. Its type is
			// "hex" for base64, otherwise the format string.
			if (value.getFormat().equals("base64")) {
				// Value is hexadecimal
				variable = new FourglVariable(this.getStackFrame(), symbolName,
						"hex", "internal", false, false, false);
				FourglValueHex ht = new FourglValueHex(this.getStackFrame(),
						value.getValue());
				variable.setValue(ht);
			} else if (value.getFormat().equals("xml")) {
				// Value is xml
				variable = new FourglVariable(this.getStackFrame(), symbolName,
						value.getFormat(), "internal", false, false, false);
				FourglValueSimple simpleValue = new FourglValueXML(
						this.getStackFrame(), value.getValue());

				variable.setValue(simpleValue);
			} else {
				// Value is a simple Baan IV type
				variable = new FourglVariable(this.getStackFrame(), symbolName,
						value.getFormat(), "internal", false, false, false);

				FourglValueSimple simpleValue = new FourglValueSimple(
						this.getStackFrame(), this.getScope(), value.getFormat(),
						value.getValue());
				variable.setValue(simpleValue);
			}

			return variable;
		} catch (final Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0, String.valueOf(e.getMessage()), e));
		}

		return null;
	}

	/**
	 * Convert the symbol to a variable.
	 * 
	 * @param symbol
	 *          The symbol from which the variable is created.
	 * @throws DebugException
	 *           if the symbol is not a valid variable
	 */
	private void convertSymbolToVariable(GetSymbolsResponseSymbol symbol,
			java.lang.String scope) throws DebugException {
		String symbolName = getSymbolName(symbol, scope);

		if (symbolName != null) {
			// The variable is valid
			FourglValueComposed fourglValue = null;
			// Arrays start as one partition covering the whole first dimension, with an empty
			// index. Dimensions {10,5} give a partition of size 10 starting at 1.
			// getArrayDimensions must have at least one entry.
			if (symbol.isArray()) {
				fourglValue = new FourglValueArray(this.getStackFrame(), scope, symbolName,
						symbol.getType(), new int[0], symbol.getArrayDimensions(), 1,
						symbol.getArrayDimensions()[0]);
			} else {
				List<FourglVariable> l = new ArrayList<FourglVariable>();
				GetSymbolsResponseSymbolValue[] values = symbol.getFormattedValues();

				if (values != null) {
					// Go through all the  "members" of this variable
					for (GetSymbolsResponseSymbolValue value : values) {
						// Only the first simple-format entry becomes this variable's own value.
						// Every other entry, including later simple ones, becomes a member that is
						// also named symbolName.
						if ((fourglValue == null) && isSimpleType(value.getFormat())) {
							// The variable is of a simple type
							fourglValue = new FourglValueComposed(this.getStackFrame(),
									this.getScope(), value.getFormat(), value.getValue());
						} else {
							// The variable is a custom type
							FourglVariable variable = this.createVariable(symbolName, value);
							if (variable != null) {
								l.add(variable);
							}
						}
					}
				}

				// With no simple entry, or no values at all, the value string is null, so hasValue
				// is false and the variable cannot be edited.
				if (fourglValue == null) {
					// Value is composed
					fourglValue = new FourglValueComposed(this.getStackFrame(),
							this.getScope(), symbol.getType(), null);
				}

				// Members are attached only when at least one was created.
				if (l.size() > 0) {
					FourglVariable[] variables = new FourglVariable[l.size()];
					for (int i = 0; i < l.size(); i++) {
						variables[i] = l.get(i);
					}

					fourglValue.setVariables(variables);
				}
			}

			// Fields are assigned only after the values are built. The values created above
			// therefore read the field's initial scope "local", not the passed scope. Moving
			// setScope earlier changes what they receive.
			this.name = symbolName;
			this.type = symbol.getType();
			this.setScope(scope);
			this.setIsBased(symbol.isBased());
			this.isFixed = symbol.isFixed();
			this.isArray = symbol.isArray();
			this.setValue(fourglValue);
		} else {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					Messages.getString("FourglVariable.InvalidVariable"), null);
			throw new DebugException(status);
		}
	}

	/**
	 * Local and internal names are valid only when prefixed by the current function name; every
	 * other scope is always valid. Subclasses may override this.
	 */
	protected boolean variableIsValid(String scope, String variableName) {
		if (scope.equals("local") || scope.equals("internal")) {
			return (variableName
					.startsWith(this.getStackFrame().getFunctionName()));
		}

		return true;
	}

	/**
	 * Return the value.
	 */
	public IValue getValue() throws DebugException {
		return value;
	}

	/**
	 * Get the type of the object of this variable.
	 */
	public String getReferenceTypeName() throws DebugException {
		return type;
	}

	/**
	 * Has the value of the variable changed. This feature is not implemented.
	 */
	public boolean hasValueChanged() throws DebugException {
		return false;
	}

	/**
	 * Normalize the value to pass to the debug agent.
	 */
	protected String normalizeValue(String expression) {
		String normalizedValue = expression;
		try {
			// Removes one enclosing pair of double quotes, and only for type "string". "\"abc\""
			// becomes "abc". A lone quote character throws inside the substring call, the
			// exception is ignored, and the input is returned unchanged.
			if (this.getReferenceTypeName().equals("string")) {
				if (normalizedValue.startsWith("\"") && normalizedValue.endsWith("\"")) {
					normalizedValue = normalizedValue.substring(1,
							normalizedValue.length() - 1);
				}
			}
		} catch (Exception e) {
		}

		return normalizedValue;
	}

	/**
	 * Modifying the value of this variable. ask the debug agent to modify the
	 * value. Check if the value is valid.
	 * 
	 * @param expression
	 *          The new value of this variable
	 */
	public void setValue(String expression) throws DebugException {
		IFourglDebugTarget target = (IFourglDebugTarget) getDebugTarget();
		String sFunctionName = null;
		// Local and internal variables are addressed by the current function. Other variables get
		// a function name only for .bflow and .bfcase objects, as the file name plus ".xml";
		// otherwise null is sent.
		if (this.isLocalScope() || this.isInternalScope()) {
			sFunctionName = getStackFrame().getFunctionName();
		} else if (!this.isLocalScope() && !this.isInternalScope()) {
			// get function name for this variable
			// the function name is the name of the object
			// appended with .xml, depending on the type of the object
			String fileName = getStackFrame().getName();
			if (fileName.endsWith(".bflow") || fileName.endsWith(".bfcase")) {
				sFunctionName = fileName + ".xml";
			}
		}

		ResponseMessage response = null;
		// On CoreException the error is logged and rethrown as a DebugException.
		try {
			response = target.getDebugRuntime().putVariableValue(
					getStackFrame().getObjectName(), sFunctionName, this.name, expression);
		} catch (CoreException e) {
			LNStudioCommonCorePlugin.log(e.getStatus());
			throw new DebugException(e.getStatus());
		}

		if ((response != null) && (!response.hasFault())) {
			DebugResponse resp = new DebugResponse(response);

			// "0" means success. Any other result must be a numeric index within
			// IDebugResultConstants.Description.
			if (!resp.getResult().equals("0")) {
				int index = Integer.valueOf(resp.getResult());

				IStatus status = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", 5010,
						IDebugResultConstants.Description[index], null);
				throw new DebugException(status);
			} else {
				// Watch expressions are re-evaluated first, then the frame's variables are
				// refreshed, then listeners are notified.
				this.updateWatchExpression();
				stackFrame.refreshVariables();
				this.fireContentChangeEvent();
			}
		}
	}

	/**
	 * Re-evaluates every watch expression of this debug model that has a root variable with this
	 * variable's name, compared case-insensitively. An expression is evaluated once per matching
	 * root variable.
	 */
	private void updateWatchExpression() throws DebugException {
		// see if this variable is used in an existing watch expression
		IExpression[] expressions = DebugPlugin.getDefault()
				.getExpressionManager().getExpressions(
						IFourglDebugModelConstants.DEBUG_MODEL);

		for (int i = 0; i < expressions.length; i++) {
			if (expressions[i] instanceof WatchExpression) {
				WatchExpression expression = (WatchExpression) expressions[i];

				// get the root variables from this expression
				IValue expressionValue = expressions[i].getValue();
				if (expressionValue == null) {
					continue;
				}
				IVariable[] variables = expressionValue.getVariables();
				for (IVariable variable : variables) {
					if (variable.getName().equalsIgnoreCase(this.getName())) {
						expression.evaluate();
					}
				}
			}
		}
	}

	/**
	 * Set a new value to the variable.
	 */
	public void setValue(IValue value) throws DebugException {
		this.value = value;
	}

	/**
	 * This variable can only be modified when it is a simple type.
	 */
	public boolean supportsValueModification() {
		// Editing needs a non-null value string, a simple type, a non-array and a known scope.
		if (hasValue() && isSimpleType() && !isArray() && !isUnknownScope()) {
			return true;
		}

		return false;
	}

	/**
	 * Verify if the value is valid.
	 */
	public boolean verifyValue(String expression) throws DebugException {
		// A string must be quoted, as in "abc". A boolean must be exactly lowercase true or false.
		// Any other type must contain no double quote.
		if (this.getReferenceTypeName().equals("string")) {
			if (expression.startsWith("\"") && expression.endsWith("\"")) {
				return true;
			}
			return false;
		} else if (this.getReferenceTypeName().equals("boolean")) {
			return this.isBoolean(expression);
		} else {
			return !(expression.contains("\""));
		}
	}

	/**
	 * Is this expression a boolean value. In Lower case.
	 */
	private boolean isBoolean(String expression) {
		if (expression.equals("true") || expression.equals("false")) {
			return true;
		}

		return false;
	}

	/**
	 * This feature is not supported
	 */
	public boolean verifyValue(IValue value) throws DebugException {
		return true;
	}

	/**
	 * The value of the variable is provided
	 */
	protected boolean hasValue() {
		// A value that is not an IFourglValue makes the cast fail, which is reported as no value.
		try {
			if ((this.getValue() != null)
					&& (((IFourglValue) this.getValue()).getValue() != null)) {
				return true;
			}

			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * This is a simple type;
	 * 
	 * @return true if the type of this variable is a simple type
	 */
	protected boolean isSimpleType() {
		try {
			return this.isSimpleType(this.getReferenceTypeName());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Only long, string, boolean and double count as simple; the comparison is case-sensitive.
	 */
	private boolean isSimpleType(String reference) {
		if (reference.equals("long") || reference.equals("string")
				|| reference.equals("boolean") || reference.equals("double")) {
			return true;
		}

		return false;
	}

	@Override
	public String getName() throws DebugException {
		return name;
	}

	private void setIsBased(boolean isBased) {
		this.isBased = isBased;
	}

	public boolean isBased() {
		return isBased;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public boolean isArray() {
		return this.isArray;
	}

	private void setScope(String scope) {
		// Reset first so that null and unrecognized scopes fall back to "unknown".
		this.scope = "unknown";
		if ((scope != null)
				&& (scope.equals("local") || scope.equals("global")
						|| scope.equals("external") || scope.equals("internal"))) {
			this.scope = scope;
		}
	}

	/**
	 * Return the scope of the variable
	 */
	protected String getScope() {
		return this.scope;
	}

	public boolean isLocalScope() {
		return scope.equals("local");
	}

	public boolean isInternalScope() {
		return scope.equals("internal");
	}

	public boolean isGlobalScope() {
		return scope.equals("global");
	}

	public boolean isExternalScope() {
		return scope.equals("external");
	}

	public boolean isUnknownScope() {
		return scope.equals("unknown");
	}

	protected IFourglStackFrame getStackFrame() {
		return stackFrame;
	}
}
