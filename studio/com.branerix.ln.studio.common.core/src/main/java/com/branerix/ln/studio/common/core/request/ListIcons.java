/*
 * Requests the List method of the Icons business object through the inherited list call, and
 * builds icon group names from package names.
 */
package com.branerix.ln.studio.common.core.request;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListIcons extends FourglStudioRequestMessage {
	private static final String BUSINESSOBJECT = "Icons"; //$NON-NLS-1$
	private static final String METHOD = "List"; //$NON-NLS-1$
	private static final String ICON_GROUP_FORMAT = "form_%s"; //$NON-NLS-1$

	public ListIcons() {
		super(LNStudioCommonCorePlugin.getDefault(), null);
	}

	public ResponseMessage execute() {
		setIteratorFetchSize(0);
		return super.executeList(BUSINESSOBJECT, METHOD);
	}

	/**
	 * For example, "sales" gives "form_sales"; a null packageName gives "form_null", because %s
	 * formats null as that text.
	 */
	public static String getIconGroup(String packageName) {
		return String.format(ICON_GROUP_FORMAT, packageName);
	}
}
