/*
 * Turns one debugger response into a watch result with one of three outcomes. A missing or faulted
 * response gives an error message. A result code other than success gives a described error.
 * Otherwise the returned symbol is turned into a variable and its value is read. Every outcome is
 * decided in the constructor, and the getters only report it.
 */
package com.branerix.ln.studio.common.core.debug;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.debug.model.FourglVariable;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetExpressionValueResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.IDebugResultConstants;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IWatchExpressionResult;

/**
 * The value of a watch expression in a stack frame, built from the debugger's answer to
 * dbgGetExpressionValue: the symbol it returns becomes a variable whose value is shown, or the
 * debugger's result text is the error.
 */
public class FourglWatchExpressionResult implements IWatchExpressionResult {

	private final String expression;
	private IValue value = null;
	/**
	 * Starts empty, so hasErrors stays false unless a step below sets a message. When the response
	 * has no symbol, value also stays null, and the result has neither a value nor an error.
	 */
	private String[] errorMessages = new String[0];
	private DebugException exception = null;

	public FourglWatchExpressionResult(IFourglStackFrame stackFrame, String expression, ResponseMessage response) {
		this.expression = expression;
		if (response == null || response.hasFault()) {
			errorMessages = new String[] { response == null ? "No response" : response.getFaultStatus().getMessage() }; //$NON-NLS-1$
			return;
		}
		GetExpressionValueResponse expressionResponse = new GetExpressionValueResponse(response);
		String result = expressionResponse.getResult();
		// A null result code counts as success, so only a non-success code that is present becomes
		// an error.
		if (result != null && !IDebugResultConstants.SUCCESS.equals(result)) {
			errorMessages = new String[] { describe(result) };
			return;
		}
		try {
			if (expressionResponse.getSymbol() != null) {
				FourglVariable variable = new FourglVariable(stackFrame, expressionResponse.getSymbol(),
						expressionResponse.getSymbolScope());
				value = variable.getValue();
			}
		} catch (DebugException e) {
			// The exception is kept with its message so getException can return it.
			exception = e;
			errorMessages = new String[] { e.getMessage() };
		}
	}

	private static String describe(String result) {
		try {
			// Uses the numeric code as an index into the descriptions, so " 3 " is trimmed and
			// reads Description[3]. Text that is not a number, or an index out of range, throws a
			// RuntimeException, and the raw text is returned instead.
			return IDebugResultConstants.Description[Integer.parseInt(result.trim())];
		} catch (RuntimeException e) {
			return result;
		}
	}

	@Override
	public IValue getValue() {
		return value;
	}

	@Override
	public boolean hasErrors() {
		return errorMessages.length > 0;
	}

	@Override
	public String[] getErrorMessages() {
		return errorMessages;
	}

	@Override
	public String getExpressionText() {
		return expression;
	}

	@Override
	public DebugException getException() {
		return exception;
	}
}
