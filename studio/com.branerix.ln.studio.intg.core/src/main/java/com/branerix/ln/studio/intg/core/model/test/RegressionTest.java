/*
 * Describes one regression test as an EMF model object: its name, description and version, the
 * business interface definition and the method or event it exercises, a timeout, a stop-if-error
 * flag, and the message to send with the reply to expect. Each reference comes as a pair: a RefDT
 * getter and setter, plus a getReferred getter that returns the resolved model element.
 */
package com.branerix.ln.studio.intg.core.model.test;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Element;

public interface RegressionTest extends EModelObject {

	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);

	TestTypeDT getType();

	void setType(TestTypeDT value);

	/**
	 * Type, timeout and stop-if-error each have unset and isSet methods, so a caller can tell a
	 * value that was never given from one that equals the default.
	 */
	void unsetType();

	boolean isSetType();

	BusinessInterfaceDefinitionRefDT getBusinessInterfaceDefinition();

	BusinessInterfaceDefinition getReferredBusinessInterfaceDefinition();

	void setBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT value);

	MethodRefDT getMethod();

	Method getReferredMethod();

	void setMethod(MethodRefDT value);

	EventRefDT getEvent();

	Event getReferredEvent();

	void setEvent(EventRefDT value);

	long getTimeout();

	void setTimeout(long value);

	void unsetTimeout();

	boolean isSetTimeout();

	boolean isStopIfError();

	void setStopIfError(boolean value);

	void unsetStopIfError();

	boolean isSetStopIfError();

	EObject getSendMessage();

	/**
	 * Each message can be read as an EObject or as a DOM Element, and each has a setter overload
	 * for either form.
	 */
	Element getSendMessageInDOM();

	void setSendMessage(EObject value);

	void setSendMessage(Element value);

	EObject getReplyMessage();

	Element getReplyMessageInDOM();

	void setReplyMessage(EObject value);

	void setReplyMessage(Element value);

	@Override
	String getId();

	void setId(String value);

} // RegressionTest
