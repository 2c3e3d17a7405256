/*
 * Groups a list of FileString entries together with a single InContextImplementationModel
 * reference.
 */
package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;

public interface FileContent extends EModelObject {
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
	 * The list has no setter, so callers change its contents through the returned EList, while the
	 * model below is replaced as a whole through its setter.
	 */
	EList<FileString> getFileString();

	/**
	 * Only one model is held here, and setting a new one replaces the previous reference rather
	 * than adding to a collection.
	 */
	InContextImplementationModel getInContextImplementationModel();
	void setInContextImplementationModel(InContextImplementationModel value);

}
