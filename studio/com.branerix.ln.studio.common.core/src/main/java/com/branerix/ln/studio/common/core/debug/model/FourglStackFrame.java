package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.FourglSourceLocator;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponseSymbol;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Corresponds to a stack frame in the 4GL code.
 */

public class FourglStackFrame extends FourglDebugElement implements IFourglStackFrame {

	private static final String SYMBOL_TAG = "symbol";
	private IThread thread;
	private String name;
	private String objectName;
	private String functionName;
	private String lineNumber;
	private String xmlPath;
	private IVariable[] variables;
	private List<FourglVariable> localVariables;
	private List<FourglVariable> globalVariables;
	private List<FourglVariable> externalVariables;
	private String arguments;
	private boolean isAbsolutePath;
	private boolean outOfSync;
	private int id;

	/**
	 * The function, line and source this frame's variable lists were fetched for.
	 */
	private String prevFunctionName;
	private String prevLineNumber;
	private String prevSourceName;
	private static String prevBflowName;

	/**
	 * Set by step, resume and suspend on any frame, so the next getVariables fetches again even at
	 * the same location.
	 */
	private static boolean isStepExecuted;

	/**
	 * Maps a business flow XML path to a source line. It holds only the entries of the flow loaded
	 * last.
	 */
	private static Map<Integer, String> xmlPathToLineMap = null;

	/**
	 * Constructor
	 * 
	 * @param thread
	 * @param name
	 * @param objectName
	 * @param functionName
	 * @param lineNumber
	 * @param arguments
	 * @param isAbsolutePath
	 * @param outOfSync
	 * @param id
	 */

	public FourglStackFrame(IThread thread, String name, String objectName, String functionName, String lineNumber,
			String arguments, boolean isAbsolutePath, boolean outOfSync, int id) {
		super((IFourglDebugTarget) thread.getDebugTarget());

		// Business flow frames are recognized by suffix. The ".xml" is removed, so "a.bflow.xml"
		// becomes "a.bflow".
		if (name.endsWith(".bflow.xml") || name.endsWith(".bfcase.xml") || name.endsWith(".bflow")
				|| name.endsWith(".bfcase")) {
			this.name = name.replace(".xml", "");
			try {
				// For business flow frames the lineNumber argument carries an XML path, not a
				// line.
				xmlPath = lineNumber;
				// The map is reloaded only when the flow name differs, ignoring case, from the
				// previous business flow frame.
				if (!name.equalsIgnoreCase(prevBflowName)) {
					IFourglDebugTarget target = (IFourglDebugTarget) getDebugTarget();
					FourglSourceLocator locator = new FourglSourceLocator();
					IFile file = (IFile) locator.getSourceElement(target, this.name, false);

					// The map comes from a session property on the source file. An absent file or
					// property ends up in the catch below.
					QualifiedName qf = new QualifiedName("XmlToLine", "local");
					xmlPathToLineMap = (HashMap) file.getSessionProperty(qf);
				}
				// A path missing from the map becomes the text "null".
				this.lineNumber = String.valueOf(xmlPathToLineMap.get(lineNumber));
				prevBflowName = name;
			} catch (Exception ex) {
				// Any failure to resolve the line falls back to line 1 and is logged.
				this.lineNumber = "1";

				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, ex
						.getMessage(), ex));
			}
		} else {
			this.lineNumber = lineNumber;
			this.name = name;
			xmlPath = "";
		}

		this.thread = thread;
		this.objectName = objectName;
		this.functionName = functionName;
		this.arguments = arguments;
		this.outOfSync = outOfSync;
		this.id = id;
		this.isAbsolutePath = isAbsolutePath;

		// Fired only after every field is set, so listeners see a complete frame.
		fireCreationEvent();
	}

	/**
	 * Get Breakpoint associated with this frame
	 * 
	 * @return IBreakpoint
	 */

	public IBreakpoint[] getBreakpoint() {
		try {
			// Get file associated
			FourglSourceLocator locator = new FourglSourceLocator();
			// Returns null when no source file is found, and on any exception.
			IFile file = (IFile) locator.getSourceElement(this);
			if (file == null) {
				return null;
			}

			// Return the line breakpoint, if any, associated with the line
			AbstractFourglLineBreakpoint lineBreakpoint = new AbstractFourglLineBreakpoint();

			return lineBreakpoint.getBreakpoints(file, this.getLineNumber());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the thread in which this stack frame is contained.
	 * 
	 * @return the thread in which this stack frame is contained.
	 */

	public IThread getThread() {
		return thread;
	}

	/**
	 * Clear the current variable sets
	 */

	private void clearVariables() {
		this.localVariables = null;
		this.globalVariables = null;
		this.externalVariables = null;
		// Leaves an empty array, never null, so getVariable and the views see no variables.
		this.variables = new IVariable[0];
	}

	/**
	 * Returns the variables visible in this stack frame. Populates the list of variables by making a call to the debug runtime.
	 * 
	 * @return the variables visible in this stack frame or an empty collection if none, never <code>null</code>
	 * @exception DebugException
	 *                if unable to perform the request
	 */
	public IVariable[] getVariables() throws DebugException {
		// Fetches only when the function, line or source differs, ignoring case, from the last
		// fetch, or after a step. A null previous value always fails the comparison and forces a
		// fetch.
		if (!functionName.equalsIgnoreCase(prevFunctionName) || !lineNumber.equalsIgnoreCase(prevLineNumber)
				|| !name.equalsIgnoreCase(prevSourceName) || isStepExecuted) {
			clearVariables();

			IFourglDebugTarget dt = (IFourglDebugTarget) getDebugTarget();
			try {

				// For business flow scripts and cases the runtime is asked with the source name
				// plus ".xml" instead of the function name.
				boolean isBflow = name.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension())
						|| name.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension());

				ResponseMessage response = dt.getDebugRuntime().getVariables(getObjectName(),
						(isBflow) ? name + ".xml" : getFunctionName());
				// A null response leaves the lists cleared, so an empty array is returned.
				if (response != null) {
					determineVariables(response);
				}

				// The cache keys are updated only after a successful fetch. On CoreException the
				// next call fetches again.
				prevFunctionName = functionName;
				prevLineNumber = lineNumber;
				prevSourceName = name;
				isStepExecuted = false;
			} catch (CoreException ce) {
				throw new DebugException(ce.getStatus());
			}
		}

		// Local and global variables
		return getVariables(1 | 2);
	}

	/**
	 * get the variable with the given name
	 * 
	 * @param variableName
	 * @return the variable
	 */

	public IVariable getVariable(String variableName) {
		// Searches only the array built by the last getVariables call and returns the first exact
		// name match. A DebugException from getName ends the search with null.
		if (variables != null) {
			for (IVariable var : variables) {
				if (var instanceof FourglVariable) {
					try {
						if (((FourglVariable) var).getName().equals(variableName)) {
							return var;
						}
					} catch (DebugException e) {
						return null;
					}

				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Determine the local and global variables for this frame from the given response.
	 * 
	 * @param response
	 */

	private void determineVariables(ResponseMessage response) {
		GetSymbolsResponse symbolsResponse = new GetSymbolsResponse(response);
		GetSymbolsResponseSymbol[] localSymbols = symbolsResponse.getLocalSymbols();
		this.localVariables = determineVariables(localSymbols, "local");
		GetSymbolsResponseSymbol[] globalSymbols = symbolsResponse.getGlobalSymbols();
		this.globalVariables = determineVariables(globalSymbols, "global");
	}

	/**
	 * Determine the variables for the given symbols.
	 * 
	 * @param symbols
	 * @param scope
	 * @return List<FourglVariable>
	 */

	private List<FourglVariable> determineVariables(GetSymbolsResponseSymbol[] symbols, String scope) {
		List<FourglVariable> symbolList = new ArrayList<FourglVariable>();
		if (symbols != null) {
			for (GetSymbolsResponseSymbol symbol : symbols) {
				try {
					// Symbols that cannot be turned into variables are skipped without notice.
					FourglVariable fourglVariable = new FourglVariable(this, symbol, scope);
					symbolList.add(fourglVariable);
				} catch (Exception e) {
				}
			}
			return symbolList;
		} else {
			return symbolList;
		}
	}

	/**
	 * Add an external variable to the global variables of this frame.
	 * 
	 * @param response
	 *            that containing the variable data
	 */

	public void addExternalVariable(ResponseMessage response) {
		try {
			Document doc = response.getResponseMessageDataAreaAsDocument();
			NodeList variableList = doc.getElementsByTagName(SYMBOL_TAG);
			// Only the first symbol element of the response is used. If the global list is still
			// null before the first fetch, the exception is swallowed and nothing is added.
			if (variableList != null && variableList.getLength() > 0) {
				Node variable = variableList.item(0);
				GetSymbolsResponseSymbol symbol = new GetSymbolsResponseSymbol(variable);
				FourglVariable fourglVariable = new FourglVariable(this, symbol, "global");
				this.globalVariables.add(fourglVariable);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the name of the object being debugged.
	 * 
	 * @return the name of the object being debugged.
	 */

	public String getObjectName() {
		return this.objectName;
	}

	/**
	 * Filter bits: 1 adds locals, 2 globals, 4 externals. The array is rebuilt and stored in
	 * variables on every call. For example, 3 locals and 2 globals with filter 3 give 5 entries,
	 * locals at 0 to 2 and globals at 3 to 4.
	 */
	private IVariable[] getVariables(int filter) {

		int variablesSize = 0;
		int variablesPtr = 0;

		// Size the variables set
		if (localVariables != null && (filter & 1) > 0)
			variablesSize += localVariables.size();
		if (globalVariables != null && (filter & 2) > 0)
			variablesSize += globalVariables.size();
		if (externalVariables != null && (filter & 4) > 0)
			variablesSize += externalVariables.size();

		// If we have variables....
		if (variablesSize > 0) {
			// Set the array
			variables = new IVariable[variablesSize];

			// Add local variables
			if (localVariables != null && (filter & 1) > 0) {
				for (FourglVariable variable : localVariables) {
					variables[variablesPtr] = variable;
					variablesPtr++;
				}
			}

			// Add global variables
			if (globalVariables != null && (filter & 2) > 0) {
				for (FourglVariable variable : globalVariables) {
					variables[variablesPtr] = variable;
					variablesPtr++;
				}
			}

			// Add external variables
			if (externalVariables != null && (filter & 4) > 0) {
				for (FourglVariable variable : externalVariables) {
					variables[variablesPtr] = variable;
					variablesPtr++;
				}
			}
		}

		// Otherwise, no variables..
		else {
			variables = new IVariable[0];
		}

		return variables;
	}

	/**
	 * Always returns false.
	 * 
	 * @return false
	 */
	public boolean hasVariables() throws DebugException {
		return false;
	}

	/**
	 * Returns the source line number associated with this stack frame.
	 * 
	 * @return the source line number associated with this stack frame.
	 */

	public int getLineNumber() throws DebugException {
		// For business flow frames lineNumber holds the line resolved from the XML path when the
		// frame was created. An unmapped path gives "null" and a NumberFormatException.
		return Integer.valueOf(lineNumber);
	}

	/**
	 * Returns the XML path of a business flow frame, or an empty string otherwise.
	 */
	public String getXmlPath() {
		return xmlPath;
	}

	/**
	 * Returns always -1, since the backend does not support character positions.
	 * 
	 * @return -1
	 */

	public int getCharStart() throws DebugException {
		return -1;
	}

	/**
	 * Returns always -1, since the backend does not support character positions.
	 * 
	 * @return -1
	 */

	public int getCharEnd() throws DebugException {
		return -1;
	}

	/**
	 * Returns the name associated with this stack frame. For the IFourglStackFrame, this is the source name
	 * 
	 * @return the name associated with this stack frame.
	 */

	public String getName() throws DebugException {
		return name;
	}

	/**
	 * Returns the 4GL arguments associated with this stack frame. For the IFourglStackFrame, this is an arguments string.
	 * 
	 * @return the the 4GL arguments associated with this stack frame.
	 */

	public String getArguments() {
		return arguments;
	}

	/**
	 * Returns the 4GL function name associated with this stack frame. For the IFourglStackFrame, this is the current function being executed (if any)
	 * 
	 * @return the function name associated with this stack frame.
	 */

	public String getFunctionName() {
		return functionName;
	}

	public boolean isAbsolutePath() {
		return isAbsolutePath;
	}

	/**
	 * Returns null.
	 * 
	 * @return null The backend does not support register groups.
	 */

	public IRegisterGroup[] getRegisterGroups() throws DebugException {
		return null;
	}

	/**
	 * Always returns false. IFourglStackFrame does not support register groups.
	 * 
	 * @return false The backend does not support register groups.
	 */

	public boolean hasRegisterGroups() throws DebugException {
		return false;
	}

	public boolean canStepInto() {

		try {
			// Stepping needs a positive line. Any exception, such as an unmapped business flow
			// path, disables it.
			if (getThread().canStepInto() && getLineNumber() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean canStepOver() {

		try {
			if (getThread().canStepOver() && getLineNumber() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean canStepReturn() {

		try {
			if (getThread().canStepReturn() && getLineNumber() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isStepping() {
		return getThread().isStepping();
	}

	/**
	 * Step into the current thread, synchronizing this stack frame
	 * 
	 * @see org.eclipse.debug.core.model.IStep#stepInto()
	 */
	public void stepInto() throws DebugException {
		getThread().stepInto();
		// Set after the thread steps, so variables are fetched again even if the frame lands on
		// the same location. It stays unset if the step throws.
		isStepExecuted = true;
	}

	/**
	 * Step over the current thread, synchronizing this stack frame
	 * 
	 * @see org.eclipse.debug.core.model.IStep#stepOver()
	 */
	public void stepOver() throws DebugException {
		getThread().stepOver();
		isStepExecuted = true;
	}

	/**
	 * Step return the current thread, synchronizing this stack frame
	 * 
	 * @see org.eclipse.debug.core.model.IStep#stepReturn()
	 */
	public void stepReturn() throws DebugException {
		getThread().stepReturn();
		isStepExecuted = true;
	}

	/**
	 * Returns whether the stack frame can be resumed. This is returned as the ability to resume the debug threads - there is no frame specific resume
	 * functionality
	 * 
	 * @return Returns whether the stack frame can be resumed.
	 */

	public boolean canResume() {
		return getThread().canResume();
	}

	/**
	 * Returns whether the stack frame can be suspended. This is returned as the ability to suspend the debug threads - there is no frame specific
	 * suspend functionality
	 * 
	 * @return Returns whether the stack frame can be suspended.
	 */

	public boolean canSuspend() {
		return getThread().canSuspend();
	}

	/**
	 * Returns whether this stack frame is suspended. This is returned as the ability to suspend the debug threads - there is no frame specific
	 * suspend Functionality
	 * 
	 * @return Whether this stack frame is suspended
	 */

	public boolean isSuspended() {
		return getThread().isSuspended();
	}

	/**
	 * Resumes the top-most stack frame. This is performed by resuming the thread of this frame
	 * 
	 * @exception DebugException
	 *                if the thread fails to resume
	 * 
	 * @see org.eclipse.debug.core.model.ISuspendResume#resume()
	 */

	public void resume() throws DebugException {
		getThread().resume();
		// Like the step methods, forces variables to be fetched again on the next request.
		isStepExecuted = true;
	}

	/**
	 * Suspends the top-most stack frame. This is performed by suspending the thread of this frame
	 * 
	 * @exception DebugException
	 *                if the thread fails to suspend
	 * 
	 * @see org.eclipse.debug.core.model.ISuspendResume#suspend()
	 */

	public void suspend() throws DebugException {
		getThread().suspend();
		isStepExecuted = true;
	}

	/**
	 * Returns whether this frame can be terminated. Again, this is returned as the ability of the thread to terminate - there is no frame specific
	 * terminate functionality
	 * 
	 * @return Whether this frame can be terminated
	 */

	public boolean canTerminate() {
		return getThread().canTerminate();
	}

	/**
	 * Returns whether this frame has been terminated. Again, this is returned as the terminated state of the thread - there is no frame specific
	 * terminated functionality
	 * 
	 * @return Whether this frame has been terminated.
	 */

	public boolean isTerminated() {
		return getThread().isTerminated();
	}

	/**
	 * Terminates the thread of the frame
	 * 
	 * @exception DebugException
	 *                if the thread fails to terminate
	 * 
	 * @see org.eclipse.debug.core.model.ITerminate#terminate()
	 */

	public void terminate() throws DebugException {
		getThread().terminate();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Equality compares thread, object name, line text and id. Name and function name are not
		// compared.
		if (obj instanceof IFourglStackFrame) {
			FourglStackFrame frame = (FourglStackFrame) obj;
			return frame.thread.equals(this.thread) && frame.objectName.equals(this.objectName)
					&& frame.lineNumber.equals(this.lineNumber) && frame.id == this.id;
		} else {
			return false;
		}
	}

	/**
	 * Computes and returns a hash code for this debug element.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {

		// Uses the same fields as equals, so equal frames hash alike.
		return thread.hashCode() + objectName.hashCode() + lineNumber.hashCode() + id;
	}

	/**
	 * Fire the fact that the content of this stack frame has changed
	 */

	public void contentChanged() {
		fireContentChangeEvent();
	}

	/**
	 * Returns if the stack frame is out of sync with the debugged object.
	 * 
	 * @return outOfSync flag
	 */

	public boolean isOutOfSync() {
		return this.outOfSync;
	}

	/**
	 * Call to set an individual stack frame out of sync with the debugged object.
	 */

	public void setOutOfSync() {
		this.outOfSync = true;
	}

	@Override
	public void refreshVariables() {
		// Clearing the previous function name makes getVariables fetch again. A DebugException is
		// ignored.
		prevFunctionName = null;

		try {
			getVariables();
		} catch (DebugException e) {
		}
	}
}
