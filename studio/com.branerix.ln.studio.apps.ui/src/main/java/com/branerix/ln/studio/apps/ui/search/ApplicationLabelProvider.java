/*
 * Supplies the styled text and icons for search results: plain resources, match locations inside
 * component tabs, and line elements whose matches are highlighted. Each label depends on whether
 * the page's viewer uses ApplicationTableContentProvider, where rows are prefixed with the
 * component name and type, and on fOrder. For a line element, the matches are sorted by in-line
 * offset and leading whitespace is skipped. Each matched span is appended in the highlight style,
 * and on win32 long lines are shortened by replacing gaps with ellipses. Resource labels get a
 * match count from the page's current input, and icons and listeners are delegated to a workbench
 * label provider that this class owns.
 */
package com.branerix.ln.studio.apps.ui.search;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.search.ApplicationComponentMatch;
import com.branerix.ln.studio.common.ui.search.LineElement;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.internal.ui.SearchMessages;
import org.eclipse.search.internal.ui.SearchPluginImages;
import org.eclipse.search.internal.ui.text.BasicElementLabels;
import org.eclipse.search.internal.ui.text.DecoratingFileSearchLabelProvider;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class ApplicationLabelProvider extends LabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {
	/**
	 * Values for fOrder: SHOW_LABEL lets non-file resources get a label, and SHOW_LABEL_NAME puts
	 * the base name first in table line labels.
	 */
	public static final int SHOW_LABEL = 1;
	public static final int SHOW_LABEL_NAME = 2;
	public static final int SHOW_LABEL_TYPE = 3;

	/**
	 * Replaces the removed part of a shortened gap; its length is added back into the cut budget
	 * returned by appendShortenedGap.
	 */
	private static final String FG_ELLIPSES = " ... "; //$NON-NLS-1$

	/**
	 * Created here and disposed in dispose; used for resource icons, label-property checks and
	 * listener forwarding.
	 */
	private final WorkbenchLabelProvider fLabelProvider;
	private final ApplicationSearchPage fPage;
	/**
	 * Sorts by ascending in-line offset so getLineElementLabel can walk a line left to right with
	 * a single cursor.
	 */
	private final Comparator<ApplicationComponentMatch> fMatchComparator;
	/**
	 * Icon for line and location rows outside the table view.
	 */
	private final Image fLineMatchImage;

	/**
	 * Read on every label request, so a change made with setOrder shows up in the next labels that
	 * are built.
	 */
	private int fOrder;

	public ApplicationLabelProvider(ApplicationSearchPage page, int orderFlag) {
		fLabelProvider= new WorkbenchLabelProvider();
		fOrder= orderFlag;
		fPage= page;
		fLineMatchImage= SearchPluginImages.get("org.eclipse.search.ui.line_match.gif"); //$NON-NLS-1$

		fMatchComparator= new Comparator<ApplicationComponentMatch>() {
			/*
			 * Sort by increasing offset.
			 */
			@Override
			public int compare(ApplicationComponentMatch m1, ApplicationComponentMatch m2) {
				return m1.getInLineOffset() - m2.getInLineOffset();
			}
		};
	}

	public void setOrder(int orderFlag) {
		fOrder= orderFlag;
	}

	public int getOrder() {
		return fOrder;
	}

	/*
	 * @see ILabelProvider#getText(Object)
	 */
	@Override
	public String getText(Object element) {
		// The plain text is the styled label with its styles dropped, so both forms show the same
		// characters.
		return getStyledText(element).getString();
	}

	/*
	 * @see org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider#getStyledText(java.lang.Object)
	 */
	@Override
	public StyledString getStyledText(Object element) {
		// IFile is tested before IResource, so files always get a counted label, while other
		// resources get one only under SHOW_LABEL.
		if (element instanceof LineElement)
			return getLineElementLabel(((LineElement) element));
		else if (element instanceof MatchLocation) {
			MatchLocation location= (MatchLocation) element;

			return getLocationLabel(location);
		} else if(element instanceof IFile) {
			IFile resource = (IFile) element;

			final String name= BasicElementLabels.getResourceName(resource);
			return getColoredLabelWithCounts(resource, new StyledString(name));

		} else if (element instanceof IResource) {
			IResource resource= (IResource) element;

			final String name= BasicElementLabels.getResourceName(resource);

			if (fOrder == SHOW_LABEL)
				return getColoredLabelWithCounts(resource, new StyledString(name));

		}

		// Unrecognised elements, and non-file resources under other orders, get an empty label.
		return new StyledString(""); //$NON-NLS-1$
	}

	private StyledString getLocationLabel(MatchLocation location) {
		// A location tied to a source line is labelled exactly like that line.
		if (location.getLineElement() != null) {
			return getLineElementLabel(location.getLineElement());
		}
		String tabName = location.getTabName();
		String detailName = location.getDetailName();

		// Maps the tab name to a display qualifier. Unknown tabs give an empty qualifier, "Fields"
		// and "UserInterface" both give "Field", and "Actions" takes the action name from the
		// location.
		String qualifier = "";
		if ("Fields".equals(tabName)) {
			qualifier = "Field";
		} else if ("FormCommand".equals(tabName)) {
			qualifier = "Command";
		} else if ("Overview".equals(tabName)) {
			qualifier = "Overview";
		} else if ("Source".equals(tabName)) {
			qualifier = "Source";
		} else if ("UserInterface".equals(tabName)) {
			qualifier = "Field";
		} else if ("FormDefinition".equals(tabName)) {
			qualifier = "Form";
		} else if ("MainTable".equals(tabName)) {
			qualifier = "MainTable";
		} else if ("Actions".equals(tabName)) {
			qualifier = location.getxmlAction();
		} else if ("Layouts".equals(tabName)) {
			qualifier = "Layout";
		} else if ("Menu".equals(tabName)) {
			qualifier = "MenuItem";
		} else if ("Script".equals(tabName)) {
			qualifier = "Script";
		} else if ("Enum".equals(tabName)) {
			qualifier = "Enums";
		} else if ("INDICES".equals(tabName)) {
			qualifier = "Indices";
		} else if ("MMT".equals(tabName)) {
			qualifier = "Satellite Session";
		}

		StyledString str = null;
		// In the table the label reads "baseName [type] qualifier"; in other views only the
		// qualifier is shown.
		if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
			String baseFileName = FourglStudioFileExtensions.getBaseFileName(location.getFile());
			str = new StyledString(baseFileName, StyledString.QUALIFIER_STYLER);
			FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(location.getFile().getFileExtension());
			str.append(" [").append(compType.getItemType()).append("] ").append(qualifier);
		} else {
			str = new StyledString(qualifier, StyledString.QUALIFIER_STYLER);
		}

		// When there is a detail name it follows a colon, e.g. "Field: detail".
		if (detailName != null) {
			str.append(": ", StyledString.QUALIFIER_STYLER).append(detailName);
		}

		return str;
	}

	private StyledString getLineElementLabel(LineElement lineElement) {
		int lineNumber= lineElement.getLineNumber();

		String lineNumberString= MessageFormat.format(SearchMessages.FileLabelProvider_line_number, new Object[] { new Integer(lineNumber) });
		StyledString str = null;
		if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
			// SHOW_LABEL_NAME gives "baseName [type] line"; any other order gives "type baseName
			// line".
			if (fOrder == SHOW_LABEL_NAME) {
				String baseFileName = FourglStudioFileExtensions.getBaseFileName(lineElement.getParent());

				str = new StyledString(baseFileName, StyledString.QUALIFIER_STYLER);

				FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(lineElement.getParent().getFileExtension());

				str.append(" [").append(compType.getItemType()).append("] ").append(lineNumberString);
			} else {
				FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(lineElement.getParent().getFileExtension());
				str = new StyledString(compType.getItemType(), StyledString.QUALIFIER_STYLER);
				String baseFileName = FourglStudioFileExtensions.getBaseFileName(lineElement.getParent());
				str.append(" ").append(baseFileName).append(" ").append(lineNumberString);
			}
		} else {
			str = new StyledString(lineNumberString, StyledString.QUALIFIER_STYLER);
		}

		ApplicationComponentMatch[] matches = lineElement.getMatches();
		// Sorts the array from getMatches in place; the loop below needs ascending offsets because
		// pos only moves forward.
		Arrays.sort(matches, fMatchComparator);

		String content = lineElement.getContents();
		// pos starts at the first non-whitespace character before the first match, so indentation
		// is dropped; e.g. content "    call x" with a match at 9 starts at 4.
		int pos= evaluateLineStart(matches, content);
		int length= content.length();

		// Non-zero only for long win32 lines; the budget shrinks as gaps are shortened.
		int charsToCut= getCharsToCut(length, matches);

		for (int i= 0; i < matches.length; i++) {
			ApplicationComponentMatch match= matches[i];
			// A negative offset is clamped to the start of the line.
			int start= Math.max(match.getInLineOffset(), 0);
			// Text between the previous match and this one is plain. While budget remains it may
			// be shortened; i == 0 marks the gap before the first match, which keeps no leading
			// context.
			if (pos < start) {
				if (charsToCut > 0) {
					charsToCut= appendShortenedGap(content, pos, start, charsToCut, i == 0, str);
				} else {
					str.append(content.substring(pos, start));
				}
			}
			// The end is clamped to the line element's length, so a match running past the line is
			// cut at its end.
			int end= Math.min(match.getInLineOffset() + match.getLength(), lineElement.getLength());
			str.append(content.substring(start, end), DecoratingFileSearchLabelProvider.HIGHLIGHT_STYLE);
			pos= end;
		}

		// Trailing text after the last match, shortened only if budget is still left.
		if (charsToCut > 0) {
			appendShortenedGap(content, pos, length, charsToCut, false, str);
		} else {
			str.append(content.substring(pos));
		}

		// In the table view, append the number of matches on this line
		if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
			// The count suffix is added only when the line holds more than one match.
			int matchCount= lineElement.getNumberOfMatches();
			if (matchCount > 1) {
				String countInfo= MessageFormat.format(SearchMessages.FileLabelProvider_count_format, new Object[] { new Integer(matchCount) });
				str.append(' ').append(countInfo, StyledString.COUNTER_STYLER);
			}
		}

		return str;
	}

	/**
	 * Shortens content[start, end) by keeping MIN_MATCH_CONTEXT characters after the previous
	 * match (unless isFirst) and before the next match (unless end is the line end), and returns
	 * the remaining budget. Example: start 0, end 100, not first, end before line end, budget 30:
	 * the gap is 80 and the context is 10+50=60. It appends [0,60), ellipses and [90,100), then
	 * returns 30-80+5=-45, which stops further cutting.
	 */
	private int appendShortenedGap(String content, int start, int end, int charsToCut, boolean isFirst, StyledString str) {
		int gapLength= end - start;
		if (!isFirst) {
			gapLength-= MIN_MATCH_CONTEXT;
		}
		if (end < content.length()) {
			gapLength-= MIN_MATCH_CONTEXT;
		}
		// A gap too small to cut once the context is reserved is appended whole, and the budget
		// stays unchanged.
		if (gapLength < MIN_MATCH_CONTEXT) {
			str.append(content.substring(start, end));
			return charsToCut;
		}
		int context= MIN_MATCH_CONTEXT;
		// Whatever the gap holds beyond the remaining budget is kept as extra context rather than
		// cut.
		if (gapLength > charsToCut) {
			context+= gapLength - charsToCut;
		}
		// For the first gap no leading text is kept, so the enlarged context is used for the text
		// just before the match.
		if (!isFirst) {
			str.append(content.substring(start, start + context));
			context= MIN_MATCH_CONTEXT;
		}
		str.append(FG_ELLIPSES, StyledString.QUALIFIER_STYLER);
		// At the line end no trailing context is needed.
		if (end < content.length()) {
			str.append(content.substring(end - context, end));
		}
		return charsToCut - gapLength + FG_ELLIPSES.length();
	}

	/**
	 * Characters kept on each side of a shortened gap.
	 */
	private static final int MIN_MATCH_CONTEXT= 10;

	/**
	 * The budget is set only for lines over 256 characters, on win32, with at least one match.
	 * Example: a 400-character line with 2 matches gives 400-256+max(10,100)=244.
	 */
	private int getCharsToCut(int contentLength, Match[] matches) {
		if (contentLength > 256 && "win32".equals(SWT.getPlatform()) && matches.length != 0) {
			return contentLength - 256 + Math.max(matches.length * FG_ELLIPSES.length(), 100);
		}
		return 0;
	}

	/**
	 * Scans up to the first match's offset, or the whole line if there are no matches. A negative
	 * first offset returns 0, a newline or carriage return stops the scan, and an all-whitespace
	 * prefix returns max.
	 */
	private int evaluateLineStart(Match[] matches, String lineContent) {
		int max= lineContent.length();
		if (matches.length > 0) {
			ApplicationComponentMatch firstMatch= (ApplicationComponentMatch) matches[0];
			max= firstMatch.getInLineOffset();
			if (max < 0) {
				return 0;
			}
		}
		for (int i= 0; i < max; i++) {
			char ch= lineContent.charAt(i);
			if (!Character.isWhitespace(ch) || ch == '\n' || ch == '\r') {
				return i;
			}
		}
		return max;
	}

	/**
	 * Appends the count to coloredName in place. No page input, or a count of 1 or less, leaves
	 * the name unchanged.
	 */
	private StyledString getColoredLabelWithCounts(Object element, StyledString coloredName) {
		AbstractTextSearchResult result= fPage.getInput();
		if (result == null)
			return coloredName;
		int matchCount= result.getMatchCount(element);
		if (matchCount <= 1)
			return coloredName;
		String countInfo= MessageFormat.format(SearchMessages.FileLabelProvider_count_format, new Object[] { new Integer(matchCount) });
		coloredName.append(' ').append(countInfo, StyledString.COUNTER_STYLER);
		return coloredName;
	}

	/*
	 * @see ILabelProvider#getImage(Object)
	 */
	@Override
	public Image getImage(Object element) {
		// In the table view, location and line rows show their file's icon; elsewhere they show
		// the line-match image. Elements that are not resources get no image.
		if (element instanceof MatchLocation) {
			if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
				return fLabelProvider.getImage(((MatchLocation) element).getFile());
			} else {
				return fLineMatchImage;
			}
		} else if (element instanceof LineElement) {
			if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
				return fLabelProvider.getImage(((LineElement) element).getParent());
			} else {
				return fLineMatchImage;
			}
		}
		if (!(element instanceof IResource)) {
			return null;
		}
		final IResource resource= (IResource) element;
		return fLabelProvider.getImage(resource);
	}

	/*
	 * @see IBaseLabelProvider#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The delegate is disposed here because this provider created it.
		fLabelProvider.dispose();
	}

	/*
	 * @see IBaseLabelProvider#isLabelProperty(Object, String)
	 */
	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Whether a property change needs a relabel is decided only by the workbench provider.
		return fLabelProvider.isLabelProperty(element, property);
	}

	/*
	 * @see IBaseLabelProvider#removeListener(ILabelProviderListener)
	 */
	@Override
	public void removeListener(ILabelProviderListener listener) {
		super.removeListener(listener);
		// Removes the listener from both providers so neither keeps notifying it.
		fLabelProvider.removeListener(listener);
	}

	/*
	 * @see IBaseLabelProvider#addListener(ILabelProviderListener)
	 */
	@Override
	public void addListener(ILabelProviderListener listener) {
		super.addListener(listener);
		// Registered on both providers so label changes from either reach the viewer.
		fLabelProvider.addListener(listener);
	}
}
