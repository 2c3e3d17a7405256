/*
 * Pairs a key name with a key description, both plain strings with a getter and a setter.
 */
package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

public interface KeyType extends EModelObject {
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

	/**
	 * Neither string has unset or isSet methods, so a key with no name is seen only through what
	 * getKeyName returns, and callers that need a missing-name check must test that value.
	 */
	String getKeyName();
	void setKeyName(String value);

	String getKeyDescription();
	void setKeyDescription(String value);

}
