/*
 * Lets the user browse queries on the project's server, searching by name or description and
 * paging through the results. executeBrowse builds a ListQueries request and, depending on the
 * browse direction, sets a name or description filter and a paging attribute. A fresh search first
 * sends a separate Clear request. If any project package is read-only, the filter is also limited
 * to chart queries or to reports of the writable packages. It then selects description, output
 * type and report and passes the response to populateTableGrid.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.internal.ui.ListQueries;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;

public class BrowseQueriesDialog extends AbstractBrowseDialog {
	
	/**
	 * Construction of the object.
	 * 
	 * @param resource
	 *            The project resource to get the server.
	 */
	public BrowseQueriesDialog(final IResource resource, final String dialogName) {
		super(resource, dialogName, "com.branerix.ln.studio.apps.help.BrowseQueriesDialog");
		setNameStartsWithPackageName(false);


	}
	
	/**
	 * Procedure to perform the search.
	 * This procedure is implemented by the derived classes.
	 * 
	 */
	public void executeBrowse(){

		ResponseMessage responseMessage = null;

		ListQueries listQueries = new ListQueries();

		// The request's connection is started before its BdeFilter is fetched and used to build
		// expressions.
		listQueries.startServerOWConnection(super.getProject());	
		BdeFilter listQueriesBdeFilter = listQueries.getBdeFilter();
		
		ProjectProperties projectProperties = ProjectProperties.instance(getProject());
		List<ERPPackage> packages = projectProperties.getPackages();
		boolean readonlyFound = false;


		BdeFilter.Expression expression = null;
		// Direction codes follow the case comments: 0 new search, 1 first, 2 next, 3 previous, 4
		// last, 5 exact. Any other value sets neither a filter nor a paging attribute.
		switch (getBrowseDirection()) {
			case 0: {
				//Clear: used ie. for Open Query at startup to reset the browse
				ListQueries clearListQueries = new ListQueries();
				clearListQueries.startServerOWConnection(super.getProject());				
				clearListQueries.addInputControllingAttribute("List", "paging",	"Clear"	);
				clearListQueries.execute();

				if (!browsingOnName()) {
					
					// Description search matches %pattern% anywhere in the description and caps
					// the result at getMaxComponents.
					expression = listQueriesBdeFilter.createComparisonLike
						(
							"Queries.description",
							"%" + ProjectServer.convertToAnsi(getSearchPattern()) + "%"
						);
					
					listQueries.setMaxNoOfObjects(Integer.valueOf(getMaxComponents()));

				} else {
					// A pattern with * or ? is sent as a LIKE test on the name after ANSI
					// conversion. A plain pattern instead lists names greater than or equal to it,
					// so "ab" starts the list at "ab" and continues alphabetically.
					if (getSearchPattern().contains("*") || getSearchPattern().contains("?")) {
						expression = listQueriesBdeFilter.createComparisonLike
							(
								"Queries.name", 
								ProjectServer.convertToAnsi(getSearchPattern())
							);
					} else {
						expression = listQueriesBdeFilter.createComparisonGreaterOrEqual
							(
								"Queries.name",
								getSearchPattern()
							);						
					}
				}
			}
			break;
			case 1: {
				//First
				listQueries.addInputControllingAttribute("List", "paging",	"First"	);
			}
			break;
			case 2: {
				//Next
				expression = listQueriesBdeFilter.createComparisonGreater
					(
						"Queries.name",
						getSearchPattern()
					);
				listQueries.addInputControllingAttribute("List", "paging", "Down"	);
			}
			break;
			case 3: {
				//Previous
				expression = listQueriesBdeFilter.createComparisonLess
					(
						"Queries.name",
						getSearchPattern()
					);	
				listQueries.addInputControllingAttribute("List", "paging", "Up");
			}
			break;
			case 4: {
				//Last
				listQueries.addInputControllingAttribute("List", "paging", "Last");
			}
			break;
			case 5: {
				//Exact
				expression = listQueriesBdeFilter.createComparisonEqual
					(
							"Queries.name",
							getSearchPattern()
					);
			}
			break;
			default:
				break;
		}
		
		// Starts from outputType = chart and ORs in one report LIKE "name%" test per writable
		// package. With package A read-only and B writable this gives outputType = chart OR report
		// LIKE "B%".
		BdeFilter.Expression packageExpression = listQueriesBdeFilter.createComparisonEqual(
				"Queries.outputType", "chart");

		for(Iterator iterator = packages.iterator(); iterator.hasNext(); ) {
			ERPPackage aPackage = (ERPPackage)iterator.next();
			if (Boolean.valueOf(aPackage.getIsReadonly()).booleanValue()){
				readonlyFound = true;
			} else {
				packageExpression = listQueriesBdeFilter.createLogicalOr(packageExpression,listQueriesBdeFilter.
						createComparisonLike("Queries.report", ProjectServer.convertToAnsi(aPackage.getPackageName()) + "%"));
			}
		}

		// The package expression is applied only when at least one package is read-only. Otherwise
		// the filter from the switch is used as is, which may be null.
		if (readonlyFound){
			if (expression == null){
				expression = packageExpression;
			} else {
				//Add the package expression to 'expression'
				expression = listQueriesBdeFilter.createLogicalAnd(expression, packageExpression);
			}
		}
		listQueries.addSelection("Queries.description");		
		listQueries.addSelection("Queries.outputType");
		listQueries.addSelection("Queries.report");
		listQueries.addFilter(expression);

		// A fault is reported through createMessage; otherwise the data area is shown through the
		// two-argument populateTableGrid with true.
		responseMessage = listQueries.execute();
		if (responseMessage.hasFault()) {
			createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage.getFaultStatus().getException());
		} else {
			populateTableGrid(responseMessage.getResponseMessageDataAreaAsDocument(), true);
		}
	}



	/**
	 * Returns true, so this dialog claims description browsing, which executeBrowse serves in its
	 * !browsingOnName branch.
	 */
	public boolean isBrowseOnDescriptionSupported() {
		return true;
	}

	
}
