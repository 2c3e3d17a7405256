/*
 * Lists sessions of the project's package that match the search pattern, narrowing the server-side
 * result with optional filters before the request runs. executeBrowse starts from the default
 * selection and filter, then ANDs each configured restriction onto the result filter expression:
 * window types, session types and main table. An owner-only flag instead sends an input attribute.
 * Callers set these restrictions through the setters before browsing, the response document fills
 * the table grid, and any exception becomes a dialog message.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;

public class BrowseSessionsDialog extends AbstractBrowseDialog {

	private String[] m_allowedWindowTypeList = null;
	/**
	 * Written by setBrowseOwnerSessionsOnly; when true, the browse request carries the input
	 * attribute onlyOwners=yes.
	 */
	private boolean m_browseReferenceSessions = false;
	private FourglstudioEnums.SessionType[] m_allowedSessionTypes;
	private String m_allowedMainTable;

	public BrowseSessionsDialog(IResource resource) {
		super(resource, "Browse session", "com.branerix.ln.studio.apps.help.BrowseSessionsDialog");
		super.setFileType(FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
	}

	@Override
	public void executeBrowse() {
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		try {
			CmBrowseComponents browseComponents = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(),
					getErpPackage(), getSearchPattern(), getBrowseDirection());
			// Runs before the optional filters so that each later block reads this result filter
			// and ANDs its own condition onto it.
			browseComponents.setDefaultSelectionAndFilter();

			if (getBrowseOwnerSessionsOnly()) {
				browseComponents.addInputControllingAttribute("onlyOwners", "yes");
			}

			if (getAllowedWindowTypeList() != null) {
				BdeFilter filter = browseComponents.getFilter();
				BdeFilter.Expression resultFilterExpression = browseComponents.getResultFilterExpression();
				BdeFilter.Expression allowedDataTypeListFilterExpression = null;
				// Builds a chain of ORs over the listed window types, wrapping the earlier
				// expression each time; for types A, B, C the result is (C OR (B OR A)).
				for (int i = 0; i < m_allowedWindowTypeList.length; i++) {
					if (i == 0) {
						allowedDataTypeListFilterExpression = filter.createComparisonEqual(
								"DR_Controller.windowType", m_allowedWindowTypeList[i].toString());
					} else {
						allowedDataTypeListFilterExpression = filter.createLogicalOr(filter.createComparisonEqual(
								"DR_Controller.windowType", m_allowedWindowTypeList[i].toString()),
								allowedDataTypeListFilterExpression);
					}
				}

				// ANDing with the current result filter keeps the default conditions in force
				// while adding the window-type restriction.
				browseComponents.setResultFilterExpression(browseComponents.getFilter().createLogicalAnd(
						resultFilterExpression, allowedDataTypeListFilterExpression));
			}

			if (m_allowedSessionTypes != null) {
				BdeFilter filter = browseComponents.getFilter();
				BdeFilter.Expression resultFilterExpression = browseComponents.getResultFilterExpression();
				BdeFilter.Expression allowedSessionTypesExpression = null;
				for (int i = 0; i < m_allowedSessionTypes.length; i++) {
					if (i == 0) {
						// Sessions are matched on the subType attribute by the enum's item index,
						// not by its name.
						allowedSessionTypesExpression = filter.createComparisonEqual("DR_Controller.subType",
								m_allowedSessionTypes[i].getItemIndex());
					} else {
						allowedSessionTypesExpression = filter.createLogicalOr(
								filter.createComparisonEqual("DR_Controller.subType",
										m_allowedSessionTypes[i].getItemIndex()), allowedSessionTypesExpression);
					}
				}

				// The blocks run in turn and each one ANDs onto what the last one stored, so a
				// session must pass every configured restriction.
				browseComponents.setResultFilterExpression(browseComponents.getFilter().createLogicalAnd(
						resultFilterExpression, allowedSessionTypesExpression));
			}

			if (m_allowedMainTable != null) {
				BdeFilter filter = browseComponents.getFilter();
				BdeFilter.Expression resultFilterExpression = browseComponents.getResultFilterExpression();
				// A single equality test on the name of the controller's table relationship, so
				// exactly one main table is allowed.
				BdeFilter.Expression allowedMainTableExpression = filter.createComparisonEqual(
						"DR_Controller.ControllerTableRelationship.name", m_allowedMainTable);
				browseComponents.setResultFilterExpression(browseComponents.getFilter().createLogicalAnd(
						resultFilterExpression, allowedMainTableExpression));
			}

			// The request is sent only here, after every filter is set; its data area is read as a
			// DOM document.
			Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();

			populateTableGrid(browseResponse);
		} catch (Exception e) {
			// Any failure, from building the filter or from the server call, is shown as a message
			// and is not rethrown.
			createMessage(e.getMessage(), e);
		}

	}

	public void setBrowseOwnerSessionsOnly(boolean browseRef) {
		this.m_browseReferenceSessions = browseRef;
	}

	public boolean getBrowseOwnerSessionsOnly() {
		return this.m_browseReferenceSessions;
	}

	/**
	 * Set an array of allowed window types.
	 * Only sessions with one of those window types will be browsed.
	 * 
	 * @param p_allowedWindowTypeList
	 */
	public void setAllowedWindowTypeList(String[] p_allowedWindowTypeList) {
		// Only the array reference is stored, so later changes to the caller's array show up in
		// the next browse; null turns the filter off.
		m_allowedWindowTypeList = p_allowedWindowTypeList;
	}

	public String[] getAllowedWindowTypeList() {
		return m_allowedWindowTypeList;
	}

	/**
	 * Null turns off the session-type filter; the values are compared by item index when browsing.
	 */
	public void setAllowedSessionTypes(FourglstudioEnums.SessionType[] p_allowedSessionTypes) {
		m_allowedSessionTypes = p_allowedSessionTypes;
	}

	public FourglstudioEnums.SessionType[] getAllowedSessionTypes() {
		return m_allowedSessionTypes;
	}

	/**
	 * Null turns off the main-table filter; otherwise only sessions whose controller table has
	 * this name are listed.
	 */
	public void setAllowedMainTable(String p_allowedMainTable) {
		m_allowedMainTable = p_allowedMainTable;
	}

	public String getAllowedMainTable() {
		return m_allowedMainTable;
	}
}
