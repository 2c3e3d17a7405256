/*
 * Ties together a TableType, a SessionType and three HookType slots named include, declaration and
 * function. It also keeps bookkeeping values: a manual-change flag, a change date and a model
 * version. getCompilableHookCode is the only method that takes an argument, and FileContent holds
 * one instance of this model.
 */
package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

public interface InContextImplementationModel extends EModelObject {
	String copyright = " \r\n"
			+ " NOTICE\r\n"
			+ "\r\n"
			+ " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+ " ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+ " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+ " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+ " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
			+ "\r\n"
			+ " (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+ " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n"
			+ " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	TableType getTable();
	void setTable(TableType value);

	SessionType getSession();
	void setSession(SessionType value);

	/**
	 * The boolean flag and the int version are primitives with unset and isSet methods, so whether
	 * a value was stored is tracked separately from the value itself. The change date is an object
	 * and has no such pair.
	 */
	boolean isManuallyChanged();
	void setManuallyChanged(boolean value);
	void unsetManuallyChanged();
	boolean isSetManuallyChanged();

	XMLGregorianCalendar getChangeDate();
	void setChangeDate(XMLGregorianCalendar value);

	int getModelVersion();
	void setModelVersion(int value);
	void unsetModelVersion();
	boolean isSetModelVersion();

	HookType getIncludeHook();
	void setIncludeHook(HookType value);

	HookType getDeclarationHook();
	void setDeclarationHook(HookType value);

	HookType getFunctionHook();
	void setFunctionHook(HookType value);

	String getCompilableHookCode(boolean includeFunctionCall);
}
