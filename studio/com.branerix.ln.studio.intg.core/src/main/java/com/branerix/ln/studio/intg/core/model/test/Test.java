/*
 * Describes a single test as an EMF model object with the same features as RegressionTest, except
 * that it has no stop-if-error flag and adds a schema version. The target is named through RefDT
 * references to a business interface definition and to a method or event, each with a getReferred
 * getter for the resolved element. Send and reply messages can be handled as EObjects or as DOM
 * Elements.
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

public interface Test extends EModelObject {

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

	/**
	 * Timeout is a primitive long, so it can never be null, and in this interface unsetTimeout and
	 * isSetTimeout are the only way to say that no timeout was given.
	 */
	long getTimeout();

	void setTimeout(long value);

	void unsetTimeout();

	boolean isSetTimeout();

	EObject getSendMessage();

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

	String getSchemaVersion();

	void setSchemaVersion(String value);

} // Test
