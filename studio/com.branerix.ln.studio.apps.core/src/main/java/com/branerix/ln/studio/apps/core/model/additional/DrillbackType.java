/*
 * Declares a model object that names a session and gives each of its values a companion HookType.
 * Besides the session, it carries a mode (one of the ModeType literals), a numeric session index
 * and a manual-change flag. Each plain value and its hook are read and written through separate
 * getter and setter pairs.
 */
package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

public interface DrillbackType extends EModelObject {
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

	String getSession();
	void setSession(String value);

	HookType getSessionHook();
	void setSessionHook(HookType value);

	ModeType getMode();
	void setMode(ModeType value);
	void unsetMode();
	boolean isSetMode();

	HookType getModeHook();
	void setModeHook(HookType value);

	/**
	 * An int cannot be null, so isSetSessionIndex is how callers tell a stored index apart from no
	 * index, and unsetSessionIndex returns the feature to that unset state.
	 */
	int getSessionIndex();
	void setSessionIndex(int value);
	void unsetSessionIndex();
	boolean isSetSessionIndex();

	HookType getSessionIndexHook();
	void setSessionIndexHook(HookType value);

	boolean isManuallyChanged();
	void setManuallyChanged(boolean value);
	void unsetManuallyChanged();
	boolean isSetManuallyChanged();

}
