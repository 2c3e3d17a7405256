/*
 * Records where in a component a search hit lies: file, editor tab, detail name, XML path and
 * action, and for line-based hits a LineElement with the hit's offset and length inside that line.
 * A location is built from a Location XML node of the search result, from a LineElement with a
 * known in-line position, or from a navigation Type with a tab and detail name. Like LineElement,
 * it finds its matches in the ApplicationSearchResult by identity and asks its line element for
 * the document offset.
 */
package com.branerix.ln.studio.common.ui.search;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.text.Match;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MatchLocation {

	/**
	 * Only the tab-and-detail constructor sets a Type; the other two keep APPLICATION_SEARCH.
	 */
	public enum Type {
		APPLICATION_SEARCH, OPEN_DECLARATION, START, DETAIL,
	}

	/**
	 * Node name parseNode requires before it reads anything.
	 */
	static final String LOCATION = "Location";

	// Tab Names
	public static final String TAB_SOURCE = "Source"; //$NON-NLS-1$
	public static final String TAB_OVERVIEW = "Overview"; //$NON-NLS-1$
	public static final String TAB_FORMCOMMAND = "FormCommand"; //$NON-NLS-1$
	public static final String TAB_FIELDS = "Fields"; //$NON-NLS-1$
	public static final String TAB_USERINTERFACE = "UserInterface"; //$NON-NLS-1$
	public static final String TAB_ACTIONS = "Actions"; //$NON-NLS-1$
	public static final String TAB_MENU = "Menu"; //$NON-NLS-1$
	public static final String TAB_MAINTABLE = "MainTable"; //$NON-NLS-1$
	public static final String TAB_LAYOUTS = "Layouts"; //$NON-NLS-1$
	public static final String TAB_ENUMS = "Enum"; // $NON-NLS-1$
	public static final String TAB_INDEXES = "INDICES"; // $NON-NLS-1$

	// Detail Names
	static final String DETAIL_LINE = "Line"; //$NON-NLS-1$
	static final String DETAIL_LINE_NR = "LineNr"; //$NON-NLS-1$
	static final String DETAIL_NAME = "name"; //$NON-NLS-1$
	static final String XML_PATH = "xmlPath"; //$NON-NLS-1$
	static final String XML_ACTION = "action"; //$NON-NLS-1$

	private IFile file;
	private String tabName;
	private String detailName;
	private String xmlPath;
	private String xmlAction;
	/**
	 * -1 for both means the hit's position in the line is unknown.
	 */
	private int inLineOffset = -1;
	private int matchLength = -1;
	private ApplicationSearchResult searchResult;
	private LineElement lineElement;
	private Type type = Type.APPLICATION_SEARCH;

	/**
	 * file and searchResult are set before parsing because the LineElement built there takes them,
	 * and the search result's query must be an ApplicationSearchQuery.
	 */
	public MatchLocation(IFile file, ApplicationSearchResult searchResult, Node locationNode) {
		assert locationNode != null;
		this.file = file;
		this.searchResult = searchResult;
		parseNode(locationNode);
	}

	public MatchLocation(LineElement lineElement, int inLineOffset, int matchLength) {
		this.lineElement = lineElement;
		this.inLineOffset = inLineOffset;
		this.matchLength = matchLength;
		this.tabName = TAB_SOURCE;
		this.file = lineElement.getParent();
		this.searchResult = lineElement.getSearchResult();
	}

	/**
	 * Leaves searchResult null, so getSearchType and getSearchString return null for such
	 * locations.
	 */
	public MatchLocation(final Type type, final IFile file, final String tabName, final String detailName) {
		this.type = type;
		this.file = file;
		this.tabName = tabName;
		this.detailName = detailName;
	}

	private void parseNode(Node locationNode) {
		if (LOCATION.equals(locationNode.getNodeName())) {
			// The tab must be the Location node's first child; any other first child, such as a
			// text node, leaves every field unset.
			Node tabNode = locationNode.getFirstChild();
			if (tabNode instanceof Element) {
				tabName = tabNode.getNodeName();
				String line = "";
				String lineNr = "";

				NodeList children = tabNode.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					String childName = child.getNodeName();
					// Children without text content are skipped, and only the first child's value
					// is read.
					if (child.getFirstChild() == null) {
						continue;
					}
					String childValue = child.getFirstChild().getNodeValue();
					if (childValue == null) {
						continue;
					}
					if (DETAIL_LINE.equals(childName)) {
						// The line is kept untrimmed so match positions found in it are positions
						// in the raw line.
						line = childValue;
					} else if (DETAIL_LINE_NR.equals(childName)) {
						lineNr = childValue;
					} else if (DETAIL_NAME.equals(childName)) {
						detailName = childValue.trim();
					} else if (XML_PATH.equals(childName)) {
						xmlPath = childValue.trim();
					} else if (XML_ACTION.equals(childName)) {
						xmlAction = childValue.trim();
					}
				}
				try {
					// A missing LineNr leaves lineNr empty and throws here, as does untrimmed text
					// such as " 12".
					int number = Integer.valueOf(lineNr).intValue();
					this.lineElement = new LineElement(file, number, line, searchResult);
					Pattern searchPattern = ((ApplicationSearchQuery) searchResult.getQuery()).getSearchPattern();
					Matcher matcher = searchPattern.matcher(line);
					// Only the first hit in the line is recorded: pattern "abc" on "x abc abc"
					// gives offset 2 and length 3; with no hit the line element still exists and
					// both stay -1.
					if (matcher.find()) {
						inLineOffset = matcher.start();
						matchLength = matcher.end() - matcher.start();
					}
				} catch (NumberFormatException e) {
					// no line number: lineElement stays null
				}
			}
		}
	}

	public LineElement getLineElement() {
		return lineElement;
	}

	public String getTabName() {
		return tabName;
	}

	public boolean inSourceTab() {
		return TAB_SOURCE.equals(tabName);
	}

	public String getDetailName() {
		return detailName;
	}

	public String getxmlPath() {
		return xmlPath;
	}

	public String getxmlAction() {
		return xmlAction;
	}

	public int getInLineOffset() {
		return inLineOffset;
	}

	public int getMatchLength() {
		return matchLength;
	}

	public IFile getFile() {
		return file;
	}

	/**
	 * The line element only takes this file when it has none, so it can keep an earlier one.
	 */
	public void setFile(IFile file) {
		this.file = file;
		if (lineElement != null) {
			lineElement.setFile(file);
		}
	}
	
	public ApplicationSearchResult getSearchResult() {
		return searchResult;
	}
	
	public int getNumberOfMatches() {
		int count = 0;
		Match[] matches= searchResult.getMatches(file);
		for (int i= 0; i < matches.length; i++) {
			ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[i];
			// Identity test: counts only matches holding this exact location object.
			if (curr.getLocation() == this) {
				count++;
			}
		}
		return count;
	}

	public ApplicationComponentMatch[] getMatches() {
		ArrayList<ApplicationComponentMatch> res = new ArrayList<ApplicationComponentMatch>();
		Match[] matches = searchResult.getMatches(file);
		for (int i = 0; i < matches.length; i++) {
			ApplicationComponentMatch curr = (ApplicationComponentMatch) matches[i];
			if (curr.getLocation() == this) {
				res.add(curr);
			}
		}
		return res.toArray(new ApplicationComponentMatch[res.size()]);
	}
	
	/**
	 * Offset of the start of the line, not of the hit itself; -1 when there is no line.
	 */
	public int getOffset() {
		if (lineElement != null) {
			return lineElement.getOffset();
		}
		return -1;
	}

	public ApplicationSearchType getSearchType() {
		return searchResult != null ? ((ApplicationSearchQuery) searchResult.getQuery()).getSearchType() : null;
	}

	public String getSearchString() {
		return searchResult != null ? ((ApplicationSearchQuery) searchResult.getQuery()).getSearchString() : null;

	}

	public Type getType() {
		return type;
	}
}
