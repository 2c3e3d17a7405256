/*
 * Request messages are built for 4GL studio calls on top of DynamicConnection. A caller opens the
 * connection for a project resource with startServerOWConnection, then sets the execution method
 * and runs the request. The execution method is chosen from the environment, and the overriding
 * methods only hand their arguments and results through to the parent.
 */
package com.branerix.ln.studio.common.core.request;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Plugin;

public class FourglStudioRequestMessage extends DynamicConnection {

	public FourglStudioRequestMessage(Plugin plugin, String templateFile) {
		super(plugin, templateFile);
	}

	/**
	 * Make a server connection.
	 */
	public void startServerOWConnection(IResource aProject) {

		IProjectProperties projectProperties = ProjectProperties.instance(aProject);
		// The project's development time repository address is what is passed as the target of the
		// dynamic connection.
		String port = projectProperties.getDevelopmentTimeRepositoryAddress();
		startDynamicConnection(port);
	}

	/*
	 * Sets the execution method to asynchronous, or to synchronous
	 * when the environment variable STUDIO_EXECUTION is "sync".
	 */
	public void setExecutionMethod(String method) {
		String sExecutionMethod = "asynchronous";

		try{
			// The comparison ignores case, so "SYNC" or "Sync" also select synchronous, while an
			// unset variable keeps asynchronous.
			if (System.getenv("STUDIO_EXECUTION") != null && System.getenv("STUDIO_EXECUTION").equalsIgnoreCase("sync"))
				sExecutionMethod = "synchronous";
		} catch (Exception e) {
			// The finally block still runs after this return, so the attribute is added with
			// "asynchronous" even when reading the environment throws.
			return;
		} finally {		
		addInputControllingAttribute(method, "executionMethod",
				sExecutionMethod);
		}
	}

	@Override
	public void replaceCode(String f, String by) {
		super.replaceCode(f, by);
	}

	@Override
	public void replaceCodeWithoutPattern(String f, String by) {
		super.replaceCodeWithoutPattern(f, by);
	}

	@Override
	public ResponseMessage executeShow(String method, String specOutput) {
		return super.executeShow(method, specOutput);
	}

	@Override
	public ResponseMessage executeBde(String businessObject, String method) {
		return super.executeBde(businessObject, method);
	}

	@Override
	public void addSelection(String aSelection) {
		super.addSelection(aSelection);
	}

	@Override
	public void addInputControllingAttribute(String specInput, String tag,
			String valueOrTemplate) {
		super.addInputControllingAttribute(specInput, tag, valueOrTemplate);
	}

	@Override
	public void addOutputControllingAttribute(String specOutput, String tag) {
		super.addOutputControllingAttribute(specOutput, tag);
	}

	@Override
	public String getOutputControllingAttributeValue(String specOutput,
			String tag) {
		return super.getOutputControllingAttributeValue(specOutput, tag);
	}
}
