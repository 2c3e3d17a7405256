package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.proxies.response.DebugResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponseSymbol;
import com.branerix.ln.studio.common.core.debug.proxies.response.IDebugResultConstants;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;

/**
 * Element of an array variable. Its name is the index of the element in the
 * array.
 * 
 */
public class FourglVariableArrayElement extends FourglVariable {
	/**
	 * One entry per array dimension; the last entry is used as the display name.
	 */
	private int[] currentIndex;

	/**
	 * Constructor for an IFourglVariableArrayElement.
	 * 
	 * @param name
	 *          The name of the variable
	 * @param stackFrame The stack frame this object belongs to
	 * @param type
	 *          The type of the variable
	 * @param scope
	 *          The scope for the variable
	 * @param isArray
	 *          True if this variable is an array, false otherwise
	 * @param currentIndex
	 *          The Index of this variable in an array
	 */
	public FourglVariableArrayElement(IFourglStackFrame stackFrame, String name,
			String type, String scope, boolean isArray, boolean isBased,
			boolean isFixed, int[] currentIndex) {
		super(stackFrame, name, type, scope, isArray, isBased, isFixed);
		this.currentIndex = currentIndex;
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
	public FourglVariableArrayElement(IFourglStackFrame stackFrame,
			GetSymbolsResponseSymbol symbol, java.lang.String scope,
			int[] currentIndex) throws DebugException {
		super(stackFrame, symbol, scope);
		this.currentIndex = currentIndex;
	}

	/**
	 * Always valid, so building from a symbol never throws for an invalid name. Prefix stripping
	 * still applies.
	 */
	@Override
	protected boolean variableIsValid(String scope, String variableName) {
		return true;
	}

	public boolean supportsValueModification() {
		// Unlike the parent, array and unknown-scope variables are not excluded here.
		if (hasValue() && isSimpleType()) {
			return true;
		}

		return false;
	}

	/**
	 * Return the current index for this array variable element.
	 */
	protected int[] getCurrentIndex() {
		return currentIndex;
	}

	public void setValue(String expression) throws DebugException {
		IFourglDebugTarget target = (IFourglDebugTarget) getStackFrame().getDebugTarget();
		String sFunction = null;

		// Unlike FourglVariable.setValue, unknown scope also sends the current function name.
		// Global and external scopes send null.
		if (this.isLocalScope() || this.isInternalScope() || isUnknownScope()) {
			sFunction = getStackFrame().getFunctionName();
		}

		ResponseMessage response = null;
		try {
			// Addressed by the array's stored name and the full index, not by the "[n]" display
			// name.
			response = target.getDebugRuntime().putArrayValue(
					getStackFrame().getObjectName(), sFunction, this.getArrayName(),
					currentIndex, expression);
		} catch (CoreException e) {
			LNStudioCommonCorePlugin.log(e.getStatus());
			throw new DebugException(e.getStatus());
		}

		if ((response != null) && (!response.hasFault())) {
			DebugResponse resp = new DebugResponse(response);

			if (!resp.getResult().equals("0")) {
				int index = Integer.valueOf(resp.getResult());

				IStatus status = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", 5010,
						IDebugResultConstants.Description[index], null);
				throw new DebugException(status);
			} else {
				((FourglValueSimple) this.getValue()).setValue(this.normalizeValue(expression));
				this.fireContentChangeEvent();
			}
		}
	}

	/**
	 * Get the array name for this variable.
	 * 
	 * @return the name of the array
	 */
	protected String getArrayName() throws DebugException {
		// Returns the stored name, because getName is overridden to show only the index.
		return super.getName();
	}

	@Override
	public String getName() throws DebugException {
		// An index of {2,7} is shown as "[7]". currentIndex must be non-empty.
		return "[" + currentIndex[currentIndex.length - 1] + "]";
	}
}
