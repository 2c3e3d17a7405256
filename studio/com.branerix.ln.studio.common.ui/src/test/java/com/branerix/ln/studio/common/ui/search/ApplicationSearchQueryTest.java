/*
 * Builds queries through one helper in which only the script and where-used types vary. It checks
 * that both types are kept, that the where-used type becomes the search type when the script type
 * is NONE, and how each label reads. It also checks the XML template a StartSearch request builds
 * from its options.
 */
package com.branerix.ln.studio.common.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The application search query: its search types, the result label and the StartSearch
 * request it sends.
 */
public class ApplicationSearchQueryTest {

	private ApplicationSearchQuery query(ApplicationSearchType script, ApplicationSearchType whereUsed) {
		// Fixed pattern "tcibd001", package codes "tc" and "td", component type "Sessions", and a
		// range from "" to "tdsls4".
		return new ApplicationSearchQuery("tcibd001", true, false, true, "dev-1", Arrays.asList("tc", "td"),
				Collections.singletonList("Sessions"), "", "tdsls4", script, whereUsed, null);
	}

	@Test
	public void scriptAndWhereUsedSearchKeepBothTypes() {
		ApplicationSearchQuery both = query(ApplicationSearchType.SCRIPT, ApplicationSearchType.WHERE_USED_TABLES);
		assertSame(ApplicationSearchType.SCRIPT, both.getSearchType());
		assertSame(ApplicationSearchType.WHERE_USED_TABLES, both.getSearchTypeWU());
		// With both types set, the label names the script search, and a count of 1 gives the
		// singular "match".
		assertEquals("Script search for expression 'tcibd001' - found 1 match", both.getResultLabel(1));

		ApplicationSearchQuery whereUsed = query(ApplicationSearchType.NONE, ApplicationSearchType.WHERE_USED_MESSAGE);
		// With the script type NONE, getSearchType returns the where-used type.
		assertSame(ApplicationSearchType.WHERE_USED_MESSAGE, whereUsed.getSearchType());
		// A count of 3 gives the plural "matches".
		assertEquals("Where Used Message 'tcibd001' - found 3 matches", whereUsed.getResultLabel(3));
	}

	@Test
	public void startSearchRequestCarriesTheOptions() {
		// StartSearch is an inner class, so it is made from a query instance.
		ApplicationSearchQuery.StartSearch search = query(ApplicationSearchType.SCRIPT, ApplicationSearchType.NONE).new StartSearch();
		search.setSearchPattern("tcibd001");
		search.addPackageCode("tc");
		search.addPackageCode("td");
		search.addComponentType("Sessions");
		// An empty "from" shows up as the empty element <from/>.
		search.addSearchRange("", "tdsls4");
		search.setExpired(false);
		search.setMatchcase(true);
		search.setExcludeComments(true);
		search.addSearchType(ApplicationSearchType.SCRIPT.getQueryType());
		// The template's sections come in a fixed order: pattern, packages, range, selection,
		// component type, options. This order differs from the call order, since the range is
		// added after the component type. Booleans are written as yes or no.
		search.finishTemplate();
		assertEquals("@<FglStudio><pattern>tcibd001</pattern>"
				+ "<searchPackages><packageCode>tc</packageCode><packageCode>td</packageCode></searchPackages>"
				+ "<searchRange><from/><to>tdsls4</to></searchRange>"
				+ "<searchSelection><compType>Sessions</compType></searchSelection>"
				+ "<searchComponentType><searchComponent>searchInScripts</searchComponent></searchComponentType>"
				+ "<searchOptions><Expired>no</Expired><MatchCase>yes</MatchCase><ExcludeComments>yes</ExcludeComments></searchOptions>"
				+ "</FglStudio>", search.template);
	}
}
