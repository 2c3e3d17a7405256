package com.branerix.ln.studio.common.ui.script.search;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.Identifier;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.IRelatedComponents;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.scanner.ICategoryScanner;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ResourceAction;

public class OpenDeclaration extends ResourceAction
{
	/**
	 * Editor the action belongs to; supplies the document, AST model, related components and
	 * selection provider for every lookup.
	 */
	private ISourceEditor sourceEditor;
	/**
	 * Caret offset, moved back to the start of the selected token by correctieCursorPosition; the
	 * backward argument scans and the variable scope test read it.
	 */
	private int mPositionSelection = 0;
	/**
	 * Document being searched, captured at the start of each run.
	 */
	private IDocument doc = null;
	/**
	 * Text being looked up; several matchers strip a leading i, o or r from it or replace it with
	 * another argument before opening, so its value can change during one search.
	 */
	private String mSelection;
	/**
	 * Token partition of the whole document from the last run(); every token index used below
	 * refers to it.
	 */
	private Partition mPartition;
	/**
	 * Index of the token containing the caret within mPartition.
	 */
	private int mIndexPartition;
	/**
	 * Zero-based line of a declaration reported by the BSE runtime.
	 */
	private int mLineNumber = 0;
	/**
	 * When true, openInActivity applies no Source location to editors opened without one; it is
	 * also forwarded to the selection helpers.
	 */
	private boolean mShowProperties = false;

	public OpenDeclaration(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor)
	{
		// ResourceAction reads the action's label, tooltip and image from the bundle using keys
		// that start with prefix.
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}

	@Override
	public void run()
	{
		try
		{
			// Marks the current position before jumping and again after a successful jump, so
			// navigation history can go back to the starting point.
			markNavigationLocation();
			doc = sourceEditor.getDocument();
			// Rescans the full document text on every invocation, so token indices always match
			// the current contents.
			mPartition = new Scanner().getPartitioning(doc.get());
			mPartition.ScanAll();
			// An offset of 0 ends the action: getCursorPosition also returns 0 when the selection
			// cannot be read, and a caret at the very start of the document is treated the same
			// way.
			mPositionSelection = getCursorPosition();
			if (mPositionSelection == 0)
				return;
			mIndexPartition = mPartition.findIndex(mPositionSelection);
			// Quotes are removed, so a quoted argument such as "abc" is looked up as abc.
			mSelection = getTextFromPartition(mPartition, mIndexPartition);
			// Moves the caret offset to the token's first character, e.g. a caret at offset 25
			// inside a token starting at 22 becomes 22; backward scans then begin just before the
			// token.
			correctieCursorPosition(mPartition, mIndexPartition);
			// A false result means no matcher claimed the text, and only then is the not-found
			// message shown here.
			if (!getDeclaration())
			{
				MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Open Declaration", mSelection + " is not found.");
			}
			else
				markNavigationLocation();
		} catch (Exception e)
		{
			// Any runtime failure in the lookup chain ends up here and is only logged; no dialog
			// is shown.
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not open declaration of " + mSelection, e));
		}
	}

	/**
	 * Records the active editor's position in the workbench page's navigation history; does
	 * nothing when there is no active page.
	 */
	private void markNavigationLocation()
	{
		IWorkbenchPage lWorkBenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (lWorkBenchPage != null)
		{
			lWorkBenchPage.getNavigationHistory().markLocation(lWorkBenchPage.getActiveEditor());
		}
	}

	/**
	 * Entry point for jumping to a known name inside this editor: it skips scanning and caret
	 * handling and searches only the script's own AST, so mPartition and mPositionSelection keep
	 * the values of any earlier run, or their initial values.
	 */
	public void run(String aSelection)
	{
		doc = sourceEditor.getDocument();
		mSelection = aSelection;
		internalSearch(aSelection);
	}

	/**
	 * Stays set for later runs; read when declarations are selected and when openInActivity
	 * chooses a location.
	 */
	public void setShowProperties(boolean aShowProperties)
	{
		mShowProperties = aShowProperties;
	}

	private boolean getShowProperties()
	{
		return mShowProperties;
	}

	/**
	 * Returns true as soon as one matcher claims the selection; the order below decides which
	 * interpretation wins when several could match.
	 */
	private boolean getDeclaration()
	{
		if (mSelection == null || mSelection.equals(""))
		{
			mSelection = getTextAtPosition(getCursorPosition());
			if (openPragma(mPartition, mIndexPartition)) // on a used component
			{
				return true;
			}
		}
		// For identifier tokens the keyword context and the domain, index, field and table
		// patterns are tried before the general declaration search, so a name matching the
		// table.field pattern opens the table editor rather than a local variable.
		if (isIdentifier(mPartition, mIndexPartition))
		{
			// The token before the identifier, skipping whitespace, decides whether it follows a
			// domain or table keyword.
			if (openKeyWord(mPartition, getPreviousTokenIndex(mPartition, mIndexPartition)))
			{ // previous token is keyword , domain

				return true;
			} else if (openDomain())
			{ // on domain.xxx

				return true;
			} else if (openTableIndex())
			{ // on table.indices

				return true;
			} else if (openTableField(mSelection))
			{ // field on table

				return true;
			} else if (openTable())
			{ // identifier on table xxxxxyyy

				return true;
			} else if (searchDeclaration())
				return true;
		} else
		{
			// Non-identifier tokens, such as includes and quoted literals, go through include,
			// call-argument and table patterns only; no AST search is done for them.
			if (openInclude(mPartition, mIndexPartition))
				return true;
			else if (openFunctionArgument())
				return true;
			else if (openTableIndex())
				return true;
			else if (openTableField(mSelection))
				return true; // field on table
			else if (openTable()) return true; // identifier on table xxxxxyyy
		}
		return false;
	}

	/**
	 * Expands left and right from position over letters, digits, dots and underscores; for "x =
	 * abc.def(1)" with position inside abc.def it returns abc.def. Reaching the document end or a
	 * read error stops the scan with what was collected.
	 */
	private String getTextAtPosition(int position)
	{
		StringBuilder text = new StringBuilder();
		String validCharacters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ._";

		// Search the start position of the text
		try
		{
			int pos;
			char c;
			// Walks backward from the character before position, prepending, so the word is built
			// in reading order.
			for (pos = position - 1; pos >= 0; --pos)
			{
				c = doc.getChar(pos);
				if (validCharacters.indexOf(c) < 0) break;
				text.insert(0, c);
			}

			// Search the end of the word
			for (pos = position; pos < doc.getLength(); ++pos)
			{
				c = doc.getChar(pos);
				if (validCharacters.indexOf(c) < 0) break;
				text.append(c);
			}
		} catch (BadLocationException e)
		{}

		return text.toString();
	}

	/**
	 * Tries standard-function help, then quoted call arguments, then this script's functions,
	 * defines and variables, and last asks the BSE runtime of the owning project; every exception
	 * is logged and reported as not found.
	 */
	private boolean searchDeclaration()
	{
		try
		{
			if (openStandardFunction(mSelection))
				return true;
			if (openFunctionArgument()) // on text
				return true;
			if (internalSearch(mSelection))
				return true;
			CMComponentProperties mComponentProp = externalSearch(mSelection);
			if (mComponentProp == null) return false;
			// The runtime gives a 1-based line; setSelectionInEditor expects a 0-based one.
			mLineNumber = mComponentProp.getLineNumber() - 1;
			IEditorPart iEditorPart;
			// When the declaration is in the component being edited, i.e. its name plus its type's
			// file extension equals this file's name, the current editor is reused instead of
			// opening another.
			if (sourceEditor.getFile().getName().equals(mComponentProp.getName() + "." + FourglStudioFileExtensions.ComponentFileType.getExtensionFromType(mComponentProp.getType())))
				iEditorPart = sourceEditor.getEditorPart();
			else
				iEditorPart = openMPEditor(mComponentProp.getName(), mComponentProp.getType(), null);
			setSelectionInEditor(iEditorPart, mLineNumber, mSelection, getShowProperties());
			return true;
		} catch (Exception e)
		{
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not open declaration of " + mSelection, e));
		}
		return false;
	}

	/**
	 * Reads the offset of the current text selection; any failure, including a selection that is
	 * not a TextSelection, yields 0, which run() treats as nothing to do.
	 */
	private int getCursorPosition()
	{
		try
		{
			TextSelection lSelectedText = (TextSelection) sourceEditor.getSelectionProvider().getSelection();
			return lSelectedText.getOffset();
		} catch (Exception e)
		{ // problem with getting the cursor pos
		}
		return 0;
	}

	/**
	 * Only moves the offset backward: a caret already at or before the token start is left alone.
	 */
	private void correctieCursorPosition(Partition aPartition, int aIndexPartition)
	{
		int offsetToken = aPartition.getOffset(aIndexPartition);
		if ((offsetToken < mPositionSelection))
		{
			mPositionSelection = offsetToken;
			return;
		}
		return;
	}

	/**
	 * Removes every double quote in the token, not only the surrounding ones.
	 */
	private String getTextFromPartition(Partition aPartition, int aIndexPartition)
	{
		String lPartition = aPartition.getPatternText(aIndexPartition);
		lPartition = lPartition.replace("\"", ""); // on "xxxx" replace the quotes
		return lPartition;
	}

	private boolean isIdentifier(Partition aPartition, int aIndexPartition)
	{
		if (ICategoryScanner.eIdentifier.getOrdinal() == aPartition.getECategoryID(aIndexPartition)) { // when identifier
			return true;
		}
		return false;
	}

	/**
	 * True only for literal tokens whose pattern id is one of the four listed here; other literals
	 * are not treated as quoted call arguments.
	 */
	private boolean isEnclosedWithDoubleQuotes(Partition aPartition, int aIndexPartition)
	{
		if (ICategoryScanner.eLiteral.getOrdinal() == aPartition.getECategoryID(aIndexPartition))
		{ // in literal
			int iPatternId = mPartition.getPatternId(aIndexPartition);
			if ((iPatternId == 356) || (iPatternId == 357)
					|| (iPatternId == 358) || (iPatternId == 362))
			{ // literal kinds that are enclosed in quotes
				return true;
			}
		}
		return false;
	}

	/**
	 * Steps back from the given token over whitespace tokens and returns the first other one; if
	 * every earlier token down to index 0 is whitespace it returns -1. Example: for tokens
	 * keyword, space, identifier and index 2 it returns 0.
	 */
	private int getPreviousTokenIndex(Partition aPartition, int aIndexPartition)
	{
		boolean found = true;
		int index = aIndexPartition;
		while (found)
		{
			--index;
			if (aPartition.getECategoryID(index) != ICategoryScanner.eWhiteSpace.getOrdinal())
			{
				return index;
			}
			if (index == 0)
				found = false;
		}

		return -1;
	}

	/**
	 * Reports success once the token is the domain or table keyword, whatever openDomain or
	 * openTable return, so getDeclaration tries nothing else after such a keyword.
	 */
	private boolean openKeyWord(Partition aPartition, int aIndexPartition)
	{
		String foundToken = aPartition.getPatternText(aIndexPartition);
		if (aPartition.getECategoryID(aIndexPartition) != ICategoryScanner.eKeyword.getOrdinal()) { // when keyword
			return false;
		}
		if (foundToken.equalsIgnoreCase("domain")) // identifier on domain
		{
			openDomain();
			return true;
		}
		if (foundToken.equalsIgnoreCase("table")) // identifier on table
		{
			openTable();
			return true;
		}

		return false;
	}

	/**
	 * Handles include tokens: an include starting with '<' is left alone, a name starting with p
	 * is rejected and one starting with i or o loses that letter before it is opened as a Function
	 * component. Any exception counts as not handled.
	 */
	private boolean openInclude(Partition aPartition, int aIndexPartition)
	{
		try
		{
			if (aPartition.getECategoryID(aIndexPartition) != ICategoryScanner.eInclude.getOrdinal()) return false;
			if (doc.getChar(aPartition.getTokenOffset(mIndexPartition)) == '<') return false;
			if (stripSelection() == false) return false;
			openMPEditor(ComponentFileType.Function);
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns false for names starting with p; otherwise drops one leading i or o, e.g. ifoo
	 * becomes foo, and leaves other names unchanged.
	 */
	private boolean stripSelection()
	{
		if (mSelection.startsWith("p")) return false;
		if (mSelection.startsWith("i") || mSelection.startsWith("o"))
			mSelection = mSelection.substring(1, mSelection.length());
		return true;
	}

	/**
	 * Applies to used-component tokens. The pattern id of the preceding non-whitespace token picks
	 * the component type to open; for id 309 the text is split into an eight-character table code
	 * and the field after the separator, as in openTableField. It returns true for every
	 * used-component token, even when the id matches none of the listed cases.
	 */
	private boolean openPragma(Partition aPartition, int aIndexPartition)
	{
		if (aPartition.getECategoryID(aIndexPartition) == ICategoryScanner.eUsed.getOrdinal()) {
			// the pattern id of the previous token selects the component type
			int indexId = getPreviousTokenIndex(aPartition, aIndexPartition);
			int iPragmaId = aPartition.getPatternId(indexId);
			if (iPragmaId == 310)
			{
				// Only the Function and Library cases strip the i or o prefix; the other types are
				// opened with the text unchanged.
				stripSelection();
				openMPEditor(ComponentFileType.Function);
			} else if (iPragmaId == 307)
			{
				stripSelection();
				openMPEditor(ComponentFileType.Library);
			} else if (iPragmaId == 309)
			{

				MatchLocation location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Fields", mSelection.substring(9));
				openMPEditor(mSelection.substring(0, 8), FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), location);
			} else if (iPragmaId == 316)
			{
				openMPEditor(ComponentFileType.Table);
			} else if (iPragmaId == 308)
			{
				openMPEditor(ComponentFileType.Domain);
			} else if (iPragmaId == 313)
			{
				openMPEditor(ComponentFileType.Message);
			} else if (iPragmaId == 314)
			{
				openMPEditor(ComponentFileType.Question);
			} else if (iPragmaId == 315)
			{
				openMPEditor(ComponentFileType.Session);
			} else if (iPragmaId == 312)
			{
				openMPEditor(ComponentFileType.Menu);
			}
			return true;
		}
		return false;
	}

	/**
	 * First treats the whole selection as a cached domain name. Otherwise it tries each dot after
	 * the first character, up to index 12, as the split between domain and enum value: for
	 * abc.def.ghi it tries domain abc with value def.ghi, then abc.def with value ghi, and returns
	 * false when no dot is left or the next one is past index 12.
	 */
	private boolean openDomain()
	{
		FourglDomain mDomain = sourceEditor.getRelatedComponents().getAllCachedDomains().get(mSelection);
		if (mDomain != null)
		{
			IEditorPart lMpPart = openMPEditor(mSelection, FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(), null);
			// A cached domain whose editor cannot be opened still falls through to the enum split
			// below.
			if (lMpPart != null)
				return true;
		}

		int splitPosition = 0;
		do
		{
			splitPosition = mSelection.indexOf('.', splitPosition + 1);
			if (splitPosition == -1 || splitPosition > 12)
			{
				return false;
			}
		} while (!openDomainEnumValue(mSelection.substring(0, splitPosition), mSelection.substring(splitPosition + 1)));
		return true;
	}

	/**
	 * Both lookups must hit, the domain in the related components' cache and the value among its
	 * enumeration keys; the domain editor then opens positioned on that value under Enum.
	 */
	private boolean openDomainEnumValue(String domainName, String enumValue)
	{
		FourglDomain mDomain = sourceEditor.getRelatedComponents().getAllCachedDomains().get(domainName);
		if (mDomain == null)
			return false;
		if (mDomain.getEnumerations().containsKey(enumValue))
		{
			MatchLocation location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Enum", enumValue);
			openMPEditor(domainName, FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(), location);
			return true;
		}
		return false;
	}

	/**
	 * Matches a five-letter, three-digit table code followed by ._index and at least one more
	 * character. Characters 0 to 7 are the table and everything from 15 on is the index part, e.g.
	 * abcde123._index1 opens table abcde123 at index 1 under INDICES.
	 */
	private boolean openTableIndex()
	{

		if (mSelection.matches("[a-z]{5}[0-9]{3}\\._index.+")) // index of table
		{
			MatchLocation location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "INDICES", mSelection.substring(15));
			openMPEditor(mSelection.substring(0, 8), FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), location);
			return true;
		}
		return false;
	}

	/**
	 * A leading colon is dropped. The rest must be shorter than 18 characters and look like table
	 * code, dot, field, so the field part is at most eight characters; :abcde123.qty opens table
	 * abcde123 at field qty.
	 */
	private boolean openTableField(String aSelection)
	{
		String selection = aSelection;
		if (selection.startsWith(":"))
			selection = selection.substring(1);
		if (selection.length() < 18 && selection.matches("[a-z]{5}[0-9]{3}\\.[a-z0-9_.]+?")) // char 5 digit 3 dot comp field
		{
			MatchLocation location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Fields", selection.substring(9));
			openMPEditor(selection.substring(0, 8), FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), location);
			return true;
		}
		return false;
	}

	/**
	 * Accepts an eight-character table code, or the same code with a leading t, which is removed.
	 * Anything else leaves tableName null, openMPEditor returns null for it without a dialog, and
	 * the result is false.
	 */
	private boolean openTable()
	{
		String tableName = null;
		if (mSelection.matches("^[t][a-z]{5}[0-9]{3}")) // table code with t prefix
		{
			tableName = mSelection.substring(1);
		} else if (mSelection.matches("[a-z]{5}[0-9]{3}")) // char 5 digit 3
		{
			tableName = mSelection;
		}
		IEditorPart lMpPart = openMPEditor(tableName, FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), null);
		if (lMpPart != null)
			return true;
		return false;
	}

	/**
	 * Opens the component named by the current mSelection, so callers strip prefixes or replace
	 * mSelection before calling it.
	 */
	private IEditorPart openMPEditor(ComponentFileType componentType)
	{
		return openMPEditor(mSelection, componentType.getItemType(), null);
	}

	/**
	 * Resolves which project holds the component through the related components. Without a task
	 * name the component opens read-only; with one, the matching activity project is used, opened
	 * through ActivityUtil first when it is not accessible, and the editor is positioned via
	 * openInActivity. Returns null and shows a not-found dialog when nothing opened; a null or
	 * empty code returns null silently, and exceptions are logged.
	 */
	private IEditorPart openMPEditor(String componentCode, String componentType, MatchLocation location)
	{
		try
		{
			if (componentCode == null || componentCode.isEmpty())
			{
				return null;
			}
			ComponentFileType type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(componentType);
			IEditorPart lResultEditorPart = null;
			ProjectProperties locationOfComponent = sourceEditor.getRelatedComponents().getLocationOfComponent(type, componentCode);
			if (locationOfComponent != null)
			{
				if (locationOfComponent.getTaskName().isEmpty())
				{
					// Component is not in an activity; open it read-only
					lResultEditorPart = LNStudioCommonUIPlugin.openReadOnlyEditor(locationOfComponent, type, componentCode, location);
				} else
				{
					// Activity projects are looked up by the name pattern task [project], e.g.
					// task T1 in project P gives T1 [P].
					IProject activity = ResourcesPlugin.getWorkspace().getRoot().getProject(locationOfComponent.getTaskName() + " [" + locationOfComponent.getProjectName() + "]");

					if (!activity.isAccessible())
					{
						// Activity is not opened yet.
						List<RelatedSoftwareProject> targetRelatedSoftwareProjects = ProjectProperties.copyRelatedSoftwareProjects(sourceEditor.getRelatedComponents().getRelatedSoftwareProjects(),
								getSoftwareProjectName(sourceEditor.getEditorPart()), getActivityName(sourceEditor.getEditorPart()), locationOfComponent.getProjectName(), locationOfComponent.getTaskName());

						// The activity is opened with a related-software-project list built by
						// copyRelatedSoftwareProjects from this editor's list and the source and
						// target project and activity names.
						activity = ActivityUtil.open(locationOfComponent.getProjectName(), locationOfComponent.getTaskName(), targetRelatedSoftwareProjects);
					}

					lResultEditorPart = openInActivity(componentCode, componentType, activity, location);
				}

				// When the opened editor tracks related components, it receives a list derived the
				// same way, with the target project and activity read from the opened editor
				// itself.
				if (lResultEditorPart instanceof IRelatedComponents)
				{
					List<RelatedSoftwareProject> targetRelatedSoftwareProjects = ProjectProperties.copyRelatedSoftwareProjects(sourceEditor.getRelatedComponents().getRelatedSoftwareProjects(),
							getSoftwareProjectName(sourceEditor.getEditorPart()), getActivityName(sourceEditor.getEditorPart()), getSoftwareProjectName(lResultEditorPart), getActivityName(lResultEditorPart));
					((IRelatedComponents) lResultEditorPart).getRelatedComponents().setRelatedSoftwareProjects(targetRelatedSoftwareProjects);
				}
			}

			if (lResultEditorPart == null)
			{
				MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Open Declaration", mSelection + " is not found.");
			}
			return lResultEditorPart;
		} catch (Exception e)
		{
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not open file. " + e.getMessage(), e));
		}
		return null;
	}

	/**
	 * Returns the project name of the editor's input: from the file's project properties for file
	 * inputs, from TDEStorage properties for storage inputs, and an empty string in every other
	 * case, including a null editor, a null name or a storage error.
	 */
	private String getSoftwareProjectName(IEditorPart editorPart)
	{
		String result;
		if (editorPart == null)
		{
			result = "";
		} else
		{
			IEditorInput editorInput = editorPart.getEditorInput();
			if (editorInput instanceof IFileEditorInput)
			{
				IFile file = ((IFileEditorInput) editorInput).getFile();
				IProjectProperties projectProperties = ProjectProperties.instance(file);
				result = projectProperties.getProjectName();
				if (result == null)
				{
					result = "";
				}
			} else if (editorInput instanceof IStorageEditorInput)
			{
				try
				{
					IStorage storage = ((IStorageEditorInput) editorInput).getStorage();
					if (!(storage instanceof TDEStorage))
					{
						result = "";
					} else
					{
						result = ((TDEStorage) storage).getProjectProperties().getProjectName();
					}
				} catch (CoreException e)
				{
					result = "";
				}
			} else
			{
				result = "";
			}
		}
		return result;
	}

	/**
	 * Like getSoftwareProjectName, but only file inputs give a task name; storage inputs and
	 * everything else return an empty string.
	 */
	private String getActivityName(IEditorPart editorPart)
	{
		String result;
		if (editorPart == null)
		{
			result = "";
		} else
		{
			IEditorInput editorInput = editorPart.getEditorInput();
			if (editorInput instanceof IFileEditorInput)
			{
				IFile file = ((IFileEditorInput) editorInput).getFile();
				IProjectProperties projectProperties = ProjectProperties.instance(file);
				result = projectProperties.getTaskName();
				if (result == null)
				{
					result = "";
				}
			} else
			{
				result = "";
			}
		}
		return result;
	}

	/**
	 * Opens the component's editor in the given activity project and, for editors that can show
	 * match locations, points the given location at the editor's file. Without a location it shows
	 * the Source page, unless properties were requested, in which case no location is applied.
	 */
	private IEditorPart openInActivity(String componentCode, String componentType, IProject activity, MatchLocation location)
	{
		IEditorPart lResultEditorPart;
		MatchLocation editorLocation = location;
		lResultEditorPart = LNStudioCommonUIPlugin.getDefault().openComponentEditor(componentCode, componentType, activity, false);
		if (lResultEditorPart != null && lResultEditorPart instanceof IMatchLocator)
		{
			if (editorLocation == null)
			{
				if (!getShowProperties())
					editorLocation = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, lResultEditorPart.getEditorInput().getAdapter(IFile.class),
							"Source", null);
			} else
				editorLocation.setFile(lResultEditorPart.getEditorInput().getAdapter(IFile.class));
			if (editorLocation != null)
				((IMatchLocator) lResultEditorPart).visualizeMatch(editorLocation);
		}
		return lResultEditorPart;
	}

	/**
	 * Select the function name in the given editor.
	 */
	private void setSelectionInEditor(IEditorPart iEditorPart, int aLineNumber, String aSelection, boolean aShowProperties)
	{
		ISourceEditor lSourceEditor = null;
		if (iEditorPart != null)
		{ // Focus the editor part
			iEditorPart.setFocus();
			// aLineNumber is 0-based; a negative value only focuses the editor.
			if (aLineNumber >= 0)
			{ // Select the function name in the editor.
				if (iEditorPart instanceof ISourceEditor)
				{
					lSourceEditor = (ISourceEditor) iEditorPart;
				} else
				{
					lSourceEditor = iEditorPart.getAdapter(ISourceEditor.class);
				}
				// Within that line the selection is matched case-insensitively, see
				// getLineRegionInformation.
				IRegion lRegion = getLineRegionInformation(lSourceEditor.getDocument(), aLineNumber, aSelection);
				if (lRegion != null)
				{
					lSourceEditor.selectAndReveal(lRegion.getOffset(), lRegion.getLength());
				}
			}
		}
	}

	/**
	 * Selects an exact offset range, as used for declarations found in this script's AST; the
	 * offset and length come straight from the AST node, so no line search is needed.
	 */
	private void setSelectionInEditor(IEditorPart iEditorPart, int regionOffset, int regionLength, String aSelection, boolean aShowProperties)
	{
		ISourceEditor lSourceEditor = null;
		if (iEditorPart != null)
		{
			// Select the function name in the editor.
			IRegion lRegion = new Region(regionOffset, regionLength);

			if (iEditorPart instanceof ISourceEditor)
			{
				lSourceEditor = (ISourceEditor) iEditorPart;
			} else
			{
				lSourceEditor = iEditorPart.getAdapter(ISourceEditor.class);
			}
			if (lSourceEditor == null)
			{
				// An editor that embeds a source viewer (a hook page) is none and adapts to none:
				// the region is in the viewer of this action, which keeps the focus.
				lSourceEditor = sourceEditor;
			} else
			{ // Focus the editor part
				iEditorPart.setFocus();
			}
			lSourceEditor.selectAndReveal(lRegion.getOffset(), lRegion.getLength());

		}
	}

	/**
	 * Returns the region of the searched selection.
	 */
	private IRegion getLineRegionInformation(IDocument document, int lineNumber, String aSelection)
	{
		try
		{
			if (document == null)
			{
				return null;
			}

			// A line number past the end throws BadLocationException, which is logged below and
			// yields null.
			IRegion lLineRegion = document.getLineInformation(lineNumber);
			if (lLineRegion != null)
			{
				String lLineString = document.get(lLineRegion.getOffset(), lLineRegion.getLength());
				// Case-insensitive match inside the line: for the line "  function long foo()" and
				// selection FOO the position is 16, giving a region at the line offset plus 16
				// with length 3.
				int lLinePosition = lLineString.toLowerCase().indexOf(aSelection.toLowerCase());
				// When the name is not on that line, a warning is shown and the whole line region
				// is returned, so the caller still selects the line.
				if (lLinePosition < 0)
				{
					MessageDialog.openWarning(sourceEditor.getEditorPart().getSite().getShell(), "Open Declaration",
							mSelection + " is not found on line: " + lineNumber + "\n" + "Use the recover action to solve this problem.");
				} else
				{
					lLineRegion = new Region(lLineRegion.getOffset() + lLinePosition, aSelection.length());
				}
			}
			return lLineRegion;
		} catch (Exception e)
		{
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "No line information. " + e.getMessage(), e));
		}
		return null;
	}

	/**
	 * Standard functions have no source to open; their help text is displayed instead and that
	 * counts as found.
	 */
	private boolean openStandardFunction(String aSelection)
	{
		if (HelpInfo.isStandardFunction(aSelection))
		{
			HelpInfo.displayHelp(aSelection);
			return true;
		}
		return false;
	}

	/**
	 * Searches this script's AST in a fixed order: function names, then defines, then variable
	 * identifiers. Function and define names are compared case-insensitively without a leading
	 * colon, and the first match is selected in this editor.
	 */
	private boolean internalSearch(String aSelection)
	{
		String selection = aSelection;
		if (selection.startsWith(":"))
			selection = selection.substring(1);

		// Search for the function
		List<FourglFunction> lFunctions = sourceEditor.getASTModel().getFunctions();
		for (FourglFunction lFunction : lFunctions)
		{
			if (lFunction.getName().equalsIgnoreCase(selection))
			{ // Function name found
				// A line number of 0 means not yet computed; it is filled in 1-based from the name
				// offset, and a failure to compute it abandons the search with false.
				if (lFunction.getLineNumber() == 0)
				{
					try
					{
						lFunction.setLineNumber(doc.getLineOfOffset(lFunction.getNameOffset()) + 1);
					} catch (BadLocationException e)
					{
						return false;
					}
				}
				setSelectionInEditor(sourceEditor.getEditorPart(), lFunction.getNameOffset(), lFunction.getNameLenght(), selection, getShowProperties());
				return true;
			}
		}
		// Search for defines
		List<FourglSection> lDefines = sourceEditor.getASTModel().getDefines();
		for (FourglSection lDefine : lDefines)
		{
			if (lDefine.getName().equalsIgnoreCase(selection))
			{
				if (lDefine.getLineNumber() == 0)
				{
					try
					{
						lDefine.setLineNumber(doc.getLineOfOffset(lDefine.GetOffset()) + 1);
					} catch (BadLocationException e)
					{
						return false;
					}
				}
				setSelectionInEditor(sourceEditor.getEditorPart(), lDefine.GetOffset(), lDefine.getName().length(), selection, getShowProperties());
				return true;
			}
		}

		// Search for variables
		ASTNode containerNodeSelection = sourceEditor.getASTModel().findNodeByOffset(mPositionSelection);
		Identifier globalDeclaration = null;
		List<Identifier> lIdentifiers = sourceEditor.getASTModel().getIdentifiers();
		for (Identifier identifier : lIdentifiers)
		{
			if ((identifier.getName().equalsIgnoreCase(aSelection)))
			{
				ASTNode containerNodeIdentifier = sourceEditor.getASTModel().findNodeByOffset(identifier.getOffset());
				if (containerNodeIdentifier != containerNodeSelection)
				{ // Different scope
					int line = 0;
					try
					{
						line = doc.getLineOfOffset(identifier.getOffset());
					} catch (BadLocationException e)
					{
					}
					// Only identifiers outside any node or inside a node named declaration can be
					// global declarations; the last such match is remembered while the loop keeps
					// looking for a local one.
					if ((containerNodeIdentifier == null) || containerNodeIdentifier.getName().equalsIgnoreCase("declaration"))
					{
						if (lineIsDeclaration(containerNodeIdentifier, aSelection, line))
						{
							identifier.setLineNumber(line + 1);
							globalDeclaration = identifier;
							continue;
						}
					}

				} else
				{ // Same scope
					// getLineNumber is 1-based with 0 meaning unknown, so a result below 0
					// triggers computing the line from the offset.
					int line = identifier.getLineNumber() - 1;
					try
					{
						if (line < 0)
							line = doc.getLineOfOffset(identifier.getOffset());
						if (lineIsDeclaration(containerNodeIdentifier, aSelection, line))
						{
							identifier.setLineNumber(line + 1);
							// A local declaration wins immediately, even if a global one was
							// remembered earlier in the loop.
							setSelectionInEditor(sourceEditor.getEditorPart(), identifier.getOffset(), identifier.getName().length(), aSelection, getShowProperties());
							return true;
						}
					} catch (BadLocationException e)
					{
					}
				}
			}
		}
		// Falls back to the last global declaration only when no local one matched.
		if (globalDeclaration != null)
		{
			setSelectionInEditor(sourceEditor.getEditorPart(), globalDeclaration.getOffset(), globalDeclaration.getName().length(), aSelection, getShowProperties());
			return true;
		}
		return false;
	}

	/**
	 * A line counts as a declaration when, after trimming, it starts with one of the listed type
	 * or storage keywords, or when the enclosing node is a function whose argument list contains
	 * the name. The line length minus one is read, and trim removes leftover delimiter characters.
	 */
	private boolean lineIsDeclaration(ASTNode aContainerIdentifier, String aSelection, int aLine)
	{
		if (aLine > -1)
		{
			try
			{
				int start = doc.getLineOffset(aLine);
				int length = doc.getLineLength(aLine) - 1;
				String line = doc.get(start, length).trim();

				if (line.startsWith("domain") || line.startsWith("extern") || line.startsWith("const") || line.startsWith("ref") || line.startsWith("static")
						|| line.startsWith("long") || line.startsWith("string") || line.startsWith("boolean") || line.startsWith("double"))
				{
					// line starts with a declaration keyword
					return true;
				} else
				{
					// check arguments
					if (aContainerIdentifier != null && aContainerIdentifier instanceof FourglFunction)
					{
						if (((FourglFunction) aContainerIdentifier).getArguments().contains(aSelection))
							return true;
					}
				}
			} catch (BadLocationException e)
			{
			}
		}
		return false;
	}

	/**
	 * Picks the component to ask: a related script that defines the name as a function, otherwise
	 * the component being edited, read from its properties file or its TDEStorage. The component's
	 * project comes from the related components or else the editor's project, and that project's
	 * BSE runtime returns where the name is implemented. Any missing piece or exception gives
	 * null.
	 */
	private CMComponentProperties externalSearch(String aSelection)
	{
		try
		{
			CMComponentProperties compProps = null;
			compProps = getFunctionComponentProps(aSelection);
			if (compProps == null)
			{
				if (sourceEditor.getFile() instanceof IFile)
				{
					IFile lFile = (IFile) sourceEditor.getFile();
					IFile lPropsFile = FourglStudioFileExtensions.getPropertiesFile(lFile);
					compProps = new CMComponentProperties(lPropsFile);
				} else if (sourceEditor.getFile() instanceof TDEStorage)
				{
					TDEStorage lStorage = (TDEStorage) sourceEditor.getFile();
					compProps = new CMComponentProperties(lStorage.getTdeProperties().getName(), lStorage.getTdeProperties().getType());
				} else
					return null;
			}
			ProjectProperties lLocation = sourceEditor.getRelatedComponents().getLocationOfComponent(FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(compProps.getType()),
					compProps.getName());
			if (lLocation == null)
			{
				lLocation = ProjectProperties.instance(sourceEditor.getProject());
			}
			if (lLocation == null)
				return null;
			IBseRuntime lBSERuntime = BseRuntimeFactory.createBseRuntime(lLocation);

			if (lBSERuntime == null)
				return null;

			return lBSERuntime.getComponentImplementation(compProps.getName(), compProps.getType(), aSelection);
		} catch (Exception e)
		{
			return null;
		}

	}

	/**
	 * Looks up the lowercased name in each related script's function map and returns the first
	 * script that has it, iterating over an array copy of the map's values; map order decides
	 * between scripts defining the same name.
	 */
	private CMComponentProperties getFunctionComponentProps(String aSelection)
	{
		RelatedComponents relatedComps = sourceEditor.getRelatedComponents();
		Map<String, FourglScript> relatedScripts = relatedComps.getRelatedScripts();
		if (relatedScripts != null)
		{
			for (FourglScript script : relatedScripts.values().toArray(new FourglScript[0]))
			{
				FunctionInfo info = script.getScriptFunctions().get(aSelection.toLowerCase());
				if (info != null)
				{
					return new CMComponentProperties(script.getName(), script.getScriptType());
				}
			}
		}
		return null;
	}

	/**
	 * Scans backward from just before the token to decide whether it sits inside a call's argument
	 * list. Quotes toggle a string flag; a ')' after a comma opens a nested group that its '('
	 * closes, and a ')' before any comma gives false. For f(a, g(b), "x") on "x" the scan passes
	 * the comma, skips g(b) and stops at the first '(' with true. A NUL character or the document
	 * start gives false.
	 */
	private boolean isFunctionArgument()
	{
		boolean status = true;
		boolean isFound = false;
		boolean inString = false;
		boolean prevArgPresent = false;
		long bracketClose = 0;
		int pos = mPositionSelection - 1;
		while (status)
		{
			try
			{
				char c = doc.getChar(pos);
				if (c == '"' || c == '\'')
				{
					inString = !inString;
				} else if (c == ',' && !inString)
				{
					prevArgPresent = true;
				} else
				{
					if (c == '(' && !inString)
					{
						if (bracketClose == 0)
						{
							status = false;
							isFound = true;
						} else
						{
							bracketClose--;
						}
					} else if (c == '\0')
					{
						status = false;
						isFound = false;
						break;
					} else if (c == ')' && !inString)
					{
						if (prevArgPresent)
						{
							bracketClose++;
						} else
						{
							status = false;
							isFound = false;
						}
					}
				}
			} catch (BadLocationException e)
			{
				break;
			}
			pos--;
		}
		return isFound;
	}

	/**
	 * Walks backward from just before the token, counting argument separators outside strings,
	 * then reads the name of the call that encloses argument number iSearch. Each ',' or '(' at
	 * nesting depth 0 raises the count; a ')' opens a nested call whose commas are ignored and
	 * whose '(' closes it again; a brace outside strings ends with false.
	 */
	private boolean hasFunctionName(String functionName, int iSearch)
	{
		int pos = mPositionSelection - 1;
		int count = 0;
		int icount = 0;
		int brCount = 0;
		boolean inString = false;
		StringBuffer buf = new StringBuffer();
		try
		{
			char c;
			while (true)
			{
				c = doc.getChar(pos--);
				if (iSearch > 0)
				{
					if (c == '"' || c == '\'')
					{
						inString = !inString;
					}
					if (!inString)
					{
						if (c == '{' || c == '}')
						{
							return false;
						}
						if ((c == ',' || c == '(') && (icount < iSearch))
						{
							if (brCount == 0)
							{
								icount++;
							} else if (c != ',')
							{
								brCount--;
							}
						} else if (c == ')' && icount < iSearch)
						{
							brCount++;
						}
					}
				}
				// Until the count reaches iSearch every character is skipped; afterwards
				// whitespace, quotes and '(' are skipped and the rest is collected backward until
				// it has as many characters as the name.
				if ((c == ' ' || c == '\r' || c == '\f' || c == '"' || c == '\n' || c == '(' || c == '\t') || icount != iSearch)
				{
					continue;
				}
				buf.append(c);
				count++;
				// The character before the collected name must be a separator, so mess matches in
				// mess("a") but not in somemess("a"). For dal.set.message("x", "m") and iSearch 2,
				// from "m" the comma gives count 1, "x" is inside a string, the '(' gives 2 and
				// the 15 characters before it spell the name.
				if (count == functionName.length())
				{
					c = doc.getChar(pos--);
					if (!(c == ' ' || c == '\r' || c == '\f' || c == '"' || c == '\n' || c == '\t' || c == '('))
					{
						return false;
					}
					String result = buf.reverse().toString();
					result = result.toLowerCase();
					return result.equalsIgnoreCase(functionName);
				}
			}
		} catch (BadLocationException e)
		{
			return false;
		}
	}

	/**
	 * Only quoted literals inside a call's parentheses are considered. The checks run in this
	 * order and the first whose call name and argument position match opens the component type
	 * that argument refers to; a matching check returns true even if nothing could be opened.
	 */
	private boolean openFunctionArgument()
	{
		if (!isFunctionArgument())
			return false;
		if (!isEnclosedWithDoubleQuotes(mPartition, mIndexPartition)) return false;
		if (isAbortIO()) return true;
		if (isActAndSleep(mSelection)) return true;
		if (isActivate(mSelection)) return true;
		if (isAskEnum()) return true;
		if (isBrpOpen()) return true;
		if (isBrpOpenLanguage()) return true;
		if (isDalGetFirstErrorMessageMsg()) return true;
		if (isDalGetFirstMessageMsg()) return true;
		if (isDalGetLastMessageMsg()) return true;
		if (isDalPeekMessageMsg()) return true;
		if (isDalSetErrorMessageMsg()) return true;
		if (isDalSetInfoMessageMsg()) return true;
		if (isDalSetMessageMsg()) return true;
		if (isDalSetWarningMessageMsg()) return true;
		if (isDalStartBusinessMethod()) return true;
		if (isDalObjectMethod()) return true;
		if (isDalFieldMethod()) return true;
		if (isDalWarningMessage()) return true;
		if (isDialogAddButton()) return true;
		if (isDialogAddField()) return true;
		if (isDialogAddListBox()) return true;
		if (isDisableSatellite()) return true;
		if (isEnableSatellite()) return true;
		if (isEnumDescr()) return true;
		if (isExecDllFunction()) return true;
		if (isFormText()) return true;
		if (isGetFunction()) return true;
		if (isGetSessionPermission()) return true;
		if (isLoadDll()) return true;
		if (isMess()) return true;
		if (isParseAndExecFunction()) return true;
		if (isPcmActivateSession()) return true;
		if (isRbhpSetErrorMessage()) return true;
		if (isRbhpSetSession()) return true;
		if (isSatelliteInvisible()) return true;
		if (isSetFmax()) return true;
		if (isSetFmin()) return true;
		if (isSetInputError()) return true;
		if (isSetMax()) return true;
		if (isSetMin()) return true;
		if (isSetSynchronized()) return true;
		if (isSkipIO()) return true;
		if (isSpoolOpen()) return true;
		if (isStartSession()) return true;
		if (isStartSynchronizedChild()) return true;
		if (isStopSynchronizedChild()) return true;
		if (isSubStituteSession()) return true;
		if (isSynchronizeWithChild()) return true;
		if (isTTableDesc()) return true;
		if (isTTAlignAccordingDomain()) return true;
		if (isTTIndexDesc()) return true;
		if (isTTIsDomainSeparated()) return true;
		if (isTTLabelDesc()) return true;
		if (isTTReportDesc()) return true;
		if (isTTSessionDesc()) return true;
		if (isTTSessionPresent()) return true;
		if (isTTLibrary()) return true;
		if (isTTMenuPresent()) return true;
		if (isTTMenuDesc()) return true;
		if (isTTFieldDesc()) return true;
		if (isWaitAndActivate(mSelection)) return true;
		if (isZoomTo()) return true;
		return false;
	}

	private boolean isAbortIO()
	{
		if (hasFunctionName("abort.io", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isActAndSleep(String selection)
	{
		// Names starting with o or O are not taken as sessions here, so the search falls through
		// to the later checks.
		if (selection.startsWith("o") || selection.startsWith("O")) return false;
		if (hasFunctionName("act.and.sleep", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isActivate(String selection)
	{
		if (selection.startsWith("o") || selection.startsWith("O")) return false;
		if (hasFunctionName("activate", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isAskEnum()
	{
		if (hasFunctionName("ask.enum", 1))
		{
			openMPEditor(ComponentFileType.Question);
			return true;
		}
		return false;
	}

	private boolean isBrpOpen()
	{
		if (hasFunctionName("brp.open", 1))
		{
			// A leading r is dropped before the report is opened, e.g. rabc becomes abc.
			if (mSelection.startsWith("r"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Report);
			return true;
		}
		return false;
	}

	private boolean isBrpOpenLanguage()
	{
		if (hasFunctionName("brp.open.language", 1))
		{
			if (mSelection.startsWith("r"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Report);
			return true;
		}
		return false;
	}

	private boolean isDalGetFirstErrorMessageMsg()
	{
		if (hasFunctionName("dal.get.first.error.message", 2))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalGetFirstMessageMsg()
	{
		if (hasFunctionName("dal.get.first.message", 2))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalGetLastMessageMsg()
	{
		if (hasFunctionName("dal.get.last.message", 2))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalPeekMessageMsg()
	{
		if (hasFunctionName("dal.peek.message", 3))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalSetErrorMessageMsg()
	{
		// Names starting with @ are not looked up as messages.
		if (mSelection.startsWith("@")) return false;
		if (hasFunctionName("dal.set.error.message", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalSetInfoMessageMsg()
	{
		if (mSelection.startsWith("@")) return false;
		if (hasFunctionName("dal.set.info.message", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalSetMessageMsg()
	{
		if (mSelection.startsWith("@")) return false;
		if (hasFunctionName("dal.set.message", 2))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalSetWarningMessageMsg()
	{
		if (mSelection.startsWith("@")) return false;
		if (hasFunctionName("dal.set.warning.message", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDalStartBusinessMethod()
	{
		if (hasFunctionName("dal.start.business.method", 1))
		{
			openMPEditor(ComponentFileType.Table);
			return true;
		}
		// For the second argument the table code is taken from an earlier token: the one just
		// before the previous non-whitespace token, stepping back once more when that text is
		// shorter than eight characters. Its quotes are removed and it replaces mSelection before
		// the table editor opens.
		if (hasFunctionName("dal.start.business.method", 2))
		{
			int index = getPreviousTokenIndex(mPartition, mIndexPartition);
			String crsrSelection = mSelection;
			String argument = mPartition.getPatternText(index - 1);
			if (argument.length() < 8)
			{
				index = getPreviousTokenIndex(mPartition, index);
				argument = mPartition.getPatternText(index - 1);
			}
			mSelection = argument.replaceAll("\"", "");

			IEditorPart mPart = openMPEditor(ComponentFileType.Table);
			if (mPart == null)
				return true;
			// The opened table editor's own open.declaration action then searches for the original
			// second argument inside that editor.
			IAction action = ((ITextEditor) mPart).getAction("open.declaration");
			((OpenDeclarationAction) action).run(crsrSelection);
			return true;
		}
		return false;
	}

	private boolean isDalObjectMethod()
	{
		if (hasFunctionName("dal.new", 1) || hasFunctionName("dal.new.object", 1) || hasFunctionName("dal.change.object", 1) || hasFunctionName("dal.copy.object", 1)
				|| hasFunctionName("dal.save.object", 1) || hasFunctionName("dal.destroy", 1) || hasFunctionName("dal.update", 1) || hasFunctionName("dal.submit", 1)
				|| hasFunctionName("dal.recall", 1) || hasFunctionName("dal.undo.check.out.object", 1) || hasFunctionName("dal.destroy.object", 1) || hasFunctionName("dal.set.property", 1)
				|| hasFunctionName("dal.set.property.with.check", 1) || hasFunctionName("dal.get.property.flag", 1))
		{
			openMPEditor(ComponentFileType.Table);
			return true;
		}
		return false;
	}

	private boolean isDalFieldMethod()
	{
		if (hasFunctionName("dal.check.field", 1) || hasFunctionName("dal.field.depends.on", 1) || hasFunctionName("dal.is.field.changed", 1) || hasFunctionName("dal.require.field", 1)
				|| hasFunctionName("dal.set.field", 1) || hasFunctionName("change.dal.field", 1) || hasFunctionName("dal.parent.caused.update", 1) || hasFunctionName("dal.set.property", 3)
				|| hasFunctionName("dal.set.property.with.check", 3) || hasFunctionName("dal.get.property.flag", 3))
		{
			// The argument is split into an eight-character table code and the field after the
			// separator, e.g. abcde123.qty opens table abcde123 at field qty.
			MatchLocation location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Fields", mSelection.substring(9));
			openMPEditor(mSelection.substring(0, 8), FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), location);
			return true;
		}
		return false;
	}

	private boolean isDalWarningMessage()
	{
		if (hasFunctionName("dal.warning.message", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDialogAddButton()
	{
		// Only the third argument of this call is taken as a Label code.
		if (hasFunctionName("dialog.add.button", 3))
		{
			openMPEditor(ComponentFileType.Label);
			return true;
		}
		return false;
	}

	private boolean isDialogAddField()
	{
		if (hasFunctionName("dialog.add.field", 3))
		{
			openMPEditor(ComponentFileType.Label);
			return true;
		}
		return false;
	}

	private boolean isDialogAddListBox()
	{
		if (hasFunctionName("dialog.add.listbox", 3))
		{
			openMPEditor(ComponentFileType.Label);
			return true;
		}
		return false;
	}

	private boolean isDisableSatellite()
	{
		if (hasFunctionName("disable.satellite", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isEnableSatellite()
	{
		if (hasFunctionName("enable.satellite", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isSatelliteInvisible()
	{
		if (hasFunctionName("satellite.invisible", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isEnumDescr()
	{
		if (hasFunctionName("enum.descr$", 1))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isExecDllFunction()
	{
		if (hasFunctionName("exec_dll_function", 1))
		{
			// A leading o is dropped before the library is opened.
			if (mSelection.startsWith("o"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Library);
			return true;
		}
		return false;
	}

	private boolean isFormText()
	{
		if (hasFunctionName("form.text$", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isGetFunction()
	{
		if (hasFunctionName("get_function", 1))
		{
			if (mSelection.startsWith("o"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Library);
			return true;
		}
		return false;
	}

	private boolean isGetSessionPermission()
	{
		if (hasFunctionName("get.session.permission", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isLoadDll()
	{
		if (hasFunctionName("load_dll", 1))
		{
			if (mSelection.startsWith("o"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Library);
			return true;
		}
		return false;
	}

	private boolean isMess()
	{
		if (hasFunctionName("mess", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isParseAndExecFunction()
	{
		if (hasFunctionName("parse_and_exec_function", 1))
		{
			if (mSelection.startsWith("o"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Library);
			return true;
		}
		return false;
	}

	private boolean isPcmActivateSession()
	{
		if (hasFunctionName("pcm.activate.session", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isRbhpSetErrorMessage()
	{
		if (hasFunctionName("rbhp.set.error.message", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isRbhpSetSession()
	{
		if (hasFunctionName("rbhp.set.session", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isSetFmax()
	{
		if (hasFunctionName("set.fmax", 2))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isSetFmin()
	{
		if (hasFunctionName("set.fmin", 2))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isSetInputError()
	{
		if (hasFunctionName("set.input.error", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isSetMax()
	{
		if (hasFunctionName("set.max", 2))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isSetMin()
	{
		if (hasFunctionName("set.min", 2))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isSetSynchronized()
	{
		if (hasFunctionName("set.synchronized.dialog", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isSkipIO()
	{
		if (hasFunctionName("skip.io", 1))
		{
			openMPEditor(ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isSpoolOpen()
	{
		if (hasFunctionName("spool.open", 1))
		{
			if (mSelection.startsWith("r"))
				mSelection = mSelection.substring(1, mSelection.length());
			openMPEditor(ComponentFileType.Report);
			return true;
		}
		return false;
	}

	private boolean isStartSession()
	{
		// Only the second argument of start.session is taken as a session code.
		if (hasFunctionName("start.session", 2))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isStartSynchronizedChild()
	{
		if (hasFunctionName("start.synchronized.child", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isStopSynchronizedChild()
	{
		if (hasFunctionName("stop.synchronized.child", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isSubStituteSession()
	{
		if (hasFunctionName("substitute.session", 2))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isSynchronizeWithChild()
	{
		if (hasFunctionName("synchronize.with.child", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isTTableDesc()
	{
		if (hasFunctionName("tt.table.desc", 1))
		{
			openMPEditor(ComponentFileType.Table);
			return true;
		}
		return false;
	}

	private boolean isTTAlignAccordingDomain()
	{
		// Only the third argument is taken as a domain name.
		if (hasFunctionName("tt.align.according.domain", 3))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isTTIndexDesc()
	{
		if (hasFunctionName("tt.index.desc", 1))
		{
			openMPEditor(ComponentFileType.Table);
			return true;
		}
		return false;
	}

	private boolean isTTIsDomainSeparated()
	{
		if (hasFunctionName("tt.is.domain.separated", 1))
		{
			openMPEditor(ComponentFileType.Domain);
			return true;
		}
		return false;
	}

	private boolean isTTLabelDesc()
	{
		if (hasFunctionName("tt.label.desc", 1))
		{
			openMPEditor(ComponentFileType.Label);
			return true;
		}
		return false;
	}

	private boolean isTTReportDesc()
	{
		if (hasFunctionName("tt.report.desc", 1))
		{
			openMPEditor(ComponentFileType.Report);
			return true;
		}
		return false;
	}

	private boolean isTTSessionDesc()
	{
		if (hasFunctionName("tt.session.desc", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isTTSessionPresent()
	{
		if (hasFunctionName("tt.session.present", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isTTLibrary()
	{
		if (hasFunctionName("tt.library", 1))
		{
			openMPEditor(ComponentFileType.Library);
			return true;
		}
		return false;
	}

	private boolean isTTMenuPresent()
	{
		if (hasFunctionName("tt.menu.present", 1))
		{
			openMPEditor(ComponentFileType.Menu);
			return true;
		}
		return false;
	}

	private boolean isTTMenuDesc()
	{
		if (hasFunctionName("tt.menu.desc", 1))
		{
			openMPEditor(ComponentFileType.Menu);
			return true;
		}
		return false;
	}

	private boolean isTTFieldDesc()
	{
		if (hasFunctionName("tt.field.desc", 1))
		{
			// Split as in isDalFieldMethod: the first eight characters name the table and the text
			// after the separator names the field.
			MatchLocation location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Fields", mSelection.substring(9));
			openMPEditor(mSelection.substring(0, 8), FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), location);
			return true;
		}
		return false;
	}

	private boolean isWaitAndActivate(String selection)
	{
		// As in isActAndSleep, names starting with o or O are not treated as sessions.
		if (selection.startsWith("o") || selection.startsWith("O")) return false;
		if (hasFunctionName("wait.and.activate", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

	private boolean isZoomTo()
	{
		if (hasFunctionName("zoom.to$", 1))
		{
			openMPEditor(ComponentFileType.Session);
			return true;
		}
		return false;
	}

}
