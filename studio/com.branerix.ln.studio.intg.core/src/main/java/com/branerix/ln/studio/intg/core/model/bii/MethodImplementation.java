/*
 * Describes how one BID method or event is implemented: it links a Method and an Event, a Module
 * and Procedure, a separate implementation Module and Procedure, and an optional alternative
 * BusinessInterfaceImplementation, and it holds before, on and after execute hook expressions and
 * a list of argument implementations. Each link has a RefDT getter, a setter and a getReferred
 * method. Processing order is unsettable, so isSet shows whether one was chosen at all.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

public interface MethodImplementation extends EModelObject {

	String getName();

	void setName(String value);

	MethodRefDT getMethod();

	Method getReferredMethod();

	void setMethod(MethodRefDT value);

	EventRefDT getEvent();

	Event getReferredEvent();

	void setEvent(EventRefDT value);

	ModuleRefDT getModule();

	Module getReferredModule();

	void setModule(ModuleRefDT value);

	ProcedureRefDT getProcedure();

	Procedure getReferredProcedure();

	void setProcedure(ProcedureRefDT value);

	/**
	 * These implementation module and procedure links are separate features from getModule and
	 * getProcedure, each with its own RefDT, resolver and setter.
	 */
	ModuleRefDT getImplementationModule();

	Module getReferredImplementationModule();

	void setImplementationModule(ModuleRefDT value);

	ProcedureRefDT getImplementationProcedure();

	Procedure getReferredImplementationProcedure();

	void setImplementationProcedure(ProcedureRefDT value);

	BusinessInterfaceImplementationRefDT getAlternativeBusinessInterfaceImplementation();

	/**
	 * Resolver for the alternative implementation link; it returns the linked
	 * BusinessInterfaceImplementation object rather than its RefDT.
	 */
	BusinessInterfaceImplementation getReferredAlternativeBII();

	void setAlternativeBusinessInterfaceImplementation(
			BusinessInterfaceImplementationRefDT value);

	ProcessingOrderDT getProcessingOrder();

	void setProcessingOrder(ProcessingOrderDT value);

	void unsetProcessingOrder();

	boolean isSetProcessingOrder();

	String getBeforeExecuteHookExpression();

	void setBeforeExecuteHookExpression(String value);

	String getOnExecuteHookExpression();

	void setOnExecuteHookExpression(String value);

	String getAfterExecuteHookExpression();

	void setAfterExecuteHookExpression(String value);

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);

	/**
	 * Argument implementations are edited through this list, which has no setter.
	 */
	EList<MethodArgumentImplementation> getMethodArgumentImplementation();
	
	@Override
	public String getId();

	void setId(String id);
	
	/**
	 * Has no setter, so its answer is computed by the implementation.
	 */
	boolean isProtectedMethod();
}
