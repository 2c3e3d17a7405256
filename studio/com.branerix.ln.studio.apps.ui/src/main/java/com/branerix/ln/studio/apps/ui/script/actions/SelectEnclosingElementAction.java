package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.scanner.ICategoryScanner;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;

import java.util.Iterator;
import java.util.ResourceBundle;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * SelectEnclosingElementAction
 * <p>
 * Select enclosing element for the selected word.
 * <p>
 */
public class SelectEnclosingElementAction extends TextEditorAction {

	/**
	 * Set by selectElement on each run and read by getSelectedRegion and getOffset.
	 */
	private IDocument document = null;
	private ITextEditor mEditor = null;
	private Partition mPartition;
	/**
	 * Assigned only on the partition path, so after any other path it keeps an earlier run's value
	 * or null.
	 */
	private String mSelectedText;
	private TextSelection mSelection;
	private int mIndexPartition, mPositionSelection;

	/**
	 * Constructor for SelectEnclosingElementAction.
	 * 
	 * @param bundle
	 * @param prefix
	 * @param editor
	 */
	public SelectEnclosingElementAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
		mEditor = editor;
	}

	@Override
	public void run() {
		getCurrentSelection();
		selectElement();
	}

	// Get enclosing element for the selected text
	private void selectElement() {
		try {
			mPositionSelection = mSelection.getOffset();

			// A caret at offset 0, the start of the document, selects nothing.
			if (mPositionSelection <= 0)
				return;

			document = mEditor.getDocumentProvider().getDocument(mEditor.getEditorInput());

			// Find the partition index based on the caret position
			mPartition = new Scanner().getPartitioning(document.get());
			mPartition.ScanAll();

			// Other editor types get no selection.
			if (mEditor instanceof ScriptEditor) {
				ParserASTModel model = ((ScriptEditor) mEditor).getModel();
				if (mSelection.getLength() >= 0) {
					ASTNode fASTNode;
					for (Iterator<?> iter = model.getLiteralStrings().iterator(); iter.hasNext();) {
						fASTNode = (ASTNode) iter.next();
						// The match is half-open: a node at offset 10 whose name has 5 characters
						// covers 10 to 14, so a caret at 15 falls through.
						if (fASTNode.getOffset() <= mSelection.getOffset()
								&& mSelection.getOffset() < fASTNode.getOffset() + fASTNode.getName().length()) {
							mEditor.selectAndReveal(fASTNode.getOffset(), fASTNode.getName().length());
							return;
						}
					}
					mIndexPartition = mPartition.findIndex(mSelection.getOffset());

					// If the category is not comment, literal, unknown, used,
					// pragma or annotation then select the entire pattern text,
					// else select the text between the surrounding delimiters.
					if (!(mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eComment.getOrdinal()
							|| mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eLiteral.getOrdinal()
							|| mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eUnknown.getOrdinal()
							|| mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eUsed.getOrdinal()
							|| mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.ePragma.getOrdinal() || mPartition
							.getECategoryID(mIndexPartition) == ICategoryScanner.eAnnotation.getOrdinal())) {
						mSelectedText = mPartition.getPatternText(mIndexPartition);
						// Quotes are removed from the stored text only, so the selection starts at the
						// partition offset and covers the whole pattern text. For example, "abc"
						// (5 chars) selects 5.
						mSelectedText = mSelectedText.replace("\"", "");
						mEditor.selectAndReveal(mPartition.getOffset(mIndexPartition), mPartition.getPatternText(mIndexPartition).length());
						return;

					}

					// get current region
					IRegion lRegion = getSelectedRegion(mPositionSelection);

					if (null != lRegion) {
						mEditor.selectAndReveal(lRegion.getOffset(), lRegion.getLength());

					}

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * To get the selected text.
	 */
	public String getSelectedText() {
		return mSelectedText;
	}

	/**
	 * Get Current Selection
	 */
	private void getCurrentSelection() {
		mSelection = (TextSelection) mEditor.getEditorSite().getSelectionProvider().getSelection();
	}

	/**
	 * Get the select region
	 */
	private IRegion getSelectedRegion(int pPosition) {
		// Returns null when the caret is at 0, at the end of its line, or when the word between
		// the delimiters is empty.
		IRegion lUrl = null;
		IRegion fRegion;
		int fOffset, fOffset2;
		try {
			if (pPosition <= 0)
				return lUrl;
			fRegion = document.getLineInformationOfOffset(pPosition);
			if (pPosition == (fRegion.getOffset() + fRegion.getLength()))
				return lUrl;
			// Example on a(foo) with the caret at 3: the backward scan stops on '(' at 1, and the
			// increment gives 2. The forward scan stops after ')' and returns 6, and minus 1 gives
			// 5. The region is offset 2, length 3, which is foo.
			fOffset = getOffset(pPosition, false);
			fOffset2 = getOffset(pPosition, true) - 1;
			// A backward scan that reaches the document start returns -1, and this increment turns
			// it into offset 0.
			fOffset++;
			if (fOffset >= fOffset2)
				return lUrl;

			if (fOffset != -1 && fOffset2 != -1) {
				lUrl = new Region(fOffset, fOffset2 - fOffset);
				return lUrl;
			}
		} catch (Exception ex) {

		}
		return lUrl;
	}

	/**
	 * Logic to get the offset of a region.
	 */
	private int getOffset(int pOffset, boolean pTakeNext) {
		// Scans from pOffset until one of the listed delimiters or any whitespace. Backwards, the
		// result is the delimiter's index, or -1 once offset 0 is reached, so the character at 0
		// is never examined. Forwards, the result is one past the delimiter, or length plus 1 at
		// the end, which the caller's minus 1 turns into the length. An exception yields -1.
		int fOffset = pOffset;
		char c;
		try {
			do {
				if (fOffset <= 0)
					return -1;

				if (pTakeNext && fOffset >= document.getLength())
					return fOffset + 1;

				if (pTakeNext)
					c = document.getChar(fOffset++);
				else
					c = document.getChar(--fOffset);

				if (c == '~')
					break;

				if (c == '!')
					break;

				if (c == '@')
					break;

				if (c == '%')
					break;

				if (c == '^')
					break;

				if (c == '&')
					break;

				if (c == '*')
					break;

				if (c == '(')
					break;

				if (c == ')')
					break;

				if (c == '-')
					break;

				if (c == '+')
					break;

				if (c == '=')
					break;

				if (c == '|')
					break;

				if (c == '\\')
					break;

				if (c == '/')
					break;

				if (c == '{')
					break;

				if (c == '}')
					break;

				if (c == '[')
					break;

				if (c == ']')
					break;

				if (c == ';')
					break;

				if (c == '"')
					break;

				if (c == '\'')
					break;

				if (c == '<')
					break;

				if (c == '>')
					break;

				if (c == ',')
					break;

				if (c == '?')
					break;
				if (c == '`')
					break;
				if (c == '\n')
					break;
				if (c == '\r')
					break;
				if (c == ':')
					break;

				if (c == '\t')
					break;

			} while (!Character.isWhitespace(c));
			return fOffset;
		} catch (Exception ex) {
			return -1;
		}
	}
}
