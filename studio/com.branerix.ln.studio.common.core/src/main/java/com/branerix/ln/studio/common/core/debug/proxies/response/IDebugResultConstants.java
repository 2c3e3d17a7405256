/*
 * Maps debugger result codes, which arrive as numeric strings, to localized descriptions. Each
 * code's number is its index in Description.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

public interface IDebugResultConstants {

	/**
	 * Name of the element that carries a debug result.
	 */
	public static final String DBG_RESULT_TAG = "dbgResult"; //$NON-NLS-1$
	
	// list of errors
	public static final String SUCCESS = "0"; //$NON-NLS-1$
	
	public static final String WRONG_SYMBOL_TYPE = "14"; //$NON-NLS-1$
	
	public static final String ARGUMENT_ERROR = "16"; //$NON-NLS-1$
	
	/**
	 * The position in this array is the result code, so index 14 is WrongSymbolType and index 16
	 * is ArgumentError. Inserting or reordering entries shifts every description after that point.
	 * A key missing from the bundle shows up as the key framed by exclamation marks.
	 */
	public static final String Description[] = {
		Messages.getString("IDebugResultConstants.Success"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.IncorrectLine"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.LineWithoutStatement"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.NothingChanged"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.Pending"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.InvalidProcess"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.InvalidExpression"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.InvalidTrace"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.ExistingTrace"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.ExistingUnresolvedTrace"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.ProcessNotSuspended"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.ProcessNotAttached"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.SourceNotFound"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.SymbolNotFound"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.WrongSymbolType"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.SymbolNotAllocated"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.ArgumentError"), //$NON-NLS-1$
		Messages.getString("IDebugResultConstants.WrongEnumValue") //$NON-NLS-1$
	};
	
}
