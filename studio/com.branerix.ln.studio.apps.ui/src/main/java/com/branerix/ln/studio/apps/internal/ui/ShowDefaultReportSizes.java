package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * 
 * <code>ShowDefaultReportSizes</code>
 *<p>
 *<b>Description</b>
 *<br><blockquote>To show one Default Report Size (margins, page length, width, font).</blockquote>
 */
public class ShowDefaultReportSizes extends FourglStudioRequestMessage {

	private static final String SIZES = "%sizes";

	private static final String REQUESTTEMPLATE = "@<ReportDefaultSizes><size>%sizes</size></ReportDefaultSizes>";

	private static final String BUSINESSOBJECT = "ReportDefaultSizes";

	private static final String METHOD = "Show";

	public ShowDefaultReportSizes() {
		super(FourglstudioUiPlugin.getDefault(), REQUESTTEMPLATE);
	}

	/**
	 * @param sizes the code of the default size to show
	 */
	public void setSizes(String sizes) {
		replaceCode(SIZES, sizes);
	}

	/**
	 * Gets the Default size from the server
	 * @return - The response message
	 */
	public ResponseMessage execute() {
		return super.executeShow(BUSINESSOBJECT, METHOD);
	}
}
