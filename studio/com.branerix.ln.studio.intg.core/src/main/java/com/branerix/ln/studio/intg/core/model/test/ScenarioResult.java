/*
 * Records one outcome of running a test scenario: when it ran, with XMLGregorianCalendar, Date and
 * local-string views of that moment; a ResultDT verdict that can be unset; and content held as an
 * EObject or set and read as a string.
 */
package com.branerix.ln.studio.intg.core.model.test;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.ecore.EObject;

public interface ScenarioResult extends EModelObject {

	XMLGregorianCalendar getExecutionDate();

	void setExecutionDate(XMLGregorianCalendar value);

	Date getExecutionDateAsDate();

	String getExecutionDateAsLocalString();

	void setExecutionDateNow();

	ResultDT getResult();

	void setResult(ResultDT value);

	void unsetResult();

	boolean isSetResult();

	EObject getContent();

	String getContentAsString();

	void setContent(EObject value);

	void setContent(String value);

	@Override
	String getId();

	void setId(String value);

} // ScenarioResult
