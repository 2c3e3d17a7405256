/*
 * Browses label components through the CM store. executeBrowse requests a label browse for the
 * package, search pattern and direction, and applies the default selection and filter. In
 * description mode it replaces the result filter with a keyword-or-description contains-match and
 * caps the result count. A non-empty label context is then ANDed onto whatever result filter is in
 * place. Any exception, including a failed request, is reported through createMessage.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;

/**
 * Dialog to browse labels on the server.
 * 
 */
public class BrowseLabelDialog extends AbstractBrowseDialog {

	private String labelContext = "";

	public BrowseLabelDialog(IResource current_Project, boolean browseOnDesc) {
		super(current_Project, "Browse label",
				"com.branerix.ln.studio.apps.help.BrowseLabelDialog",
				browseOnDesc);
		// Fixes the browsed component type to labels.
		setFileType(FourglStudioFileExtensions.ComponentFileType.Label.getItemType()); 
	}

	@Override
	public void executeBrowse() { 
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		try { 

			CmBrowseComponents browseCustom = cmStore
					.browseComponents(
							FourglStudioFileExtensions.ComponentFileType.Label.getItemType(),
							getErpPackage(), getSearchPattern(),
							getBrowseDirection());

			browseCustom.setDefaultSelectionAndFilter();

			BdeFilter filter = browseCustom.getFilter();
			BdeFilter.Expression searchKeyFilterExpression = null;
			BdeFilter.Expression descrFilterExpression = null;

			// In description mode the pattern is wildcard-converted by the browse proxy and
			// wrapped in % on both sides, matched against keyword or description.
			if (!browsingOnName()) {
				searchKeyFilterExpression = filter
						.createComparisonLike(
								"DR_Label.keyword",
								"%"
										+ browseCustom.convertToAnsi(getSearchPattern())
										+ "%");
				descrFilterExpression = filter
						.createComparisonLike(
								"DR_Label.description",
								"%"
										+ browseCustom.convertToAnsi(getSearchPattern())
										+ "%");
				filter.createLogicalOr(searchKeyFilterExpression,
						descrFilterExpression);
				browseCustom.setResultFilterExpression(filter
						.createLogicalOr(searchKeyFilterExpression,
								descrFilterExpression));
				// The result cap is set only in description mode.
				browseCustom
						.setMaxNumberOfObjects(Integer.valueOf(getMaxComponents()));
			}

			// A null or empty context leaves the result filter unchanged.
			if (getLabelContext() != null
					&& !getLabelContext().equalsIgnoreCase("")) {
				BdeFilter.Expression allowedDataTypeListFilterExpression = browseCustom
						.getFilter().createComparisonEqual(
								"DR_Label.LabelVariant.context",
								getLabelContext());
				// The context condition is combined with the current result filter, whether that
				// is the default one or the description filter.
				browseCustom.setResultFilterExpression(browseCustom
						.getFilter().createLogicalAnd(
								browseCustom.getResultFilterExpression(),
								allowedDataTypeListFilterExpression));
			}

			ResponseMessage response = browseCustom.execute();
			Document browseResponse = response
					.getResponseMessageDataAreaAsDocument();

			populateTableGrid(browseResponse);

		} catch (Exception e) {
			createMessage(e.getMessage(), e);
		}
	}

	public String getLabelContext() {
		return labelContext;
	}

	public void setLabelContext(String labelContext) {
		
		// The context is also passed to the superclass so both copies stay the same.
		super.setContext(labelContext);
		
		this.labelContext = labelContext;
	}
}
