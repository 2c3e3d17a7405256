/*
 * Editor action that toggles "|" line comments on every line touched by the current text
 * selection. run widens the selection to whole lines, splits that text into rows, and asks
 * setToggleComment whether to add or remove: it adds unless every row is already commented or
 * blank. It then rewrites the text with setComment or removeComment, replaces the line range in
 * the document, and shifts the selection to follow the inserted or removed characters. A read-only
 * file gets an information dialog and no edit. Errors are logged, and the document is only changed
 * by the single replace call.
 */
package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * This is the implementation of the run method of the Toggle Comment action
 */

public class ToggleComment extends ResourceAction {

	/**
	 * Supplies the document, the selection provider, the file for the read-only check and the
	 * shell for the dialog.
	 */
	private ISourceEditor sourceEditor;

	public ToggleComment(ResourceBundle bundle, String prefix,
			ISourceEditor sourceEdit) {
		super(bundle, prefix);
		this.sourceEditor = sourceEdit;
	}

	public void run() {
		String completeText = "";
		try {

			if (!isReadOnly()) {

				TextSelection selectedText = getSelection();

				if (selectedText != null) {

					int iCursorPosition = selectedText.getOffset();
					int iSelectionLength = selectedText.getLength();
					int iStartRow = selectedText.getStartLine();
					int iEndRow = selectedText.getEndLine();

					int iOffsetRows = iEndRow - iStartRow;

					int lineLenght;
					int lineOffset;
					int offsetEndLine;

					IDocument doc = sourceEditor.getDocument();

					if (doc != null) {

						// Returns the offset of the line delimiter just before the selection's
						// line, or 0 at the start of the document.
						int startPos = getBeginLineOfSelection(iCursorPosition,
								doc);

						// Moves past that delimiter to the line's first character; on row 0 the
						// backward walk already stopped at offset 0, which is the line start.
						// Example: in "ab\ncd" with the cursor at offset 4, the walk stops on '\n'
						// at 2 and the line starts at 3.
						if (iStartRow != 0) { 
							startPos = startPos + 1;
						}

						// The widened start plus the original length gives the line where the
						// selection's end falls after widening.
						int realEndLine = doc.getLineOfOffset(startPos + iSelectionLength);

						// If that matches the selection's end row it is used; otherwise the range
						// ends on the end row the selection itself reports.
						if (iEndRow == realEndLine) {

							lineLenght = doc.getLineLength(realEndLine);
							lineOffset = doc.getLineOffset(realEndLine);
							// getLineLength counts the delimiter, so its length (CR LF counts two) is
							// kept out of the replaced range; the last line, which has none, keeps the - 1.
							offsetEndLine = lineOffset + lineLenght - (doc.getLineDelimiter(realEndLine) != null ? doc.getLineDelimiter(realEndLine).length() : 1);

							completeText = doc.get(startPos, offsetEndLine - startPos).toString();

						} else {

							lineLenght = doc.getLineLength(iEndRow);
							lineOffset = doc.getLineOffset(iEndRow);
							offsetEndLine = lineOffset + lineLenght - (doc.getLineDelimiter(iEndRow) != null ? doc.getLineDelimiter(iEndRow).length() : 1);
							completeText = doc.get(startPos, offsetEndLine - startPos).toString();

						}

						// \r\n is tried first so a CRLF pair gives one row break, not two; -1 keeps trailing empty rows.
						String[] rows = completeText.split("(\\r\\n)|[\\r\\n]", -1); //$NON-NLS-1$

						// True means at least one row is neither commented nor blank, so every row
						// gets a "|".
						boolean bSetComment = setToggleComment(rows);

						// A single row only loses its first "|"; several rows go through
						// removeComment row by row.
						if (completeText.trim().startsWith("|") && !(bSetComment)) { //$NON-NLS-1$

							if (iStartRow == iEndRow) {
								completeText = completeText.replaceFirst("\\|", ""); //$NON-NLS-1$ //$NON-NLS-2$
							} else {
								completeText = removeComment(completeText, rows);
							}

						} else if (startPos == 0 && iStartRow == iEndRow && bSetComment) {
							completeText = new StringBuilder("|").append(completeText).toString(); //$NON-NLS-1$

						} else if ((completeText.startsWith("\r|") && !(bSetComment)) || (completeText.startsWith("\r\n|") && !(bSetComment)) || (completeText.startsWith("\n|") && !(bSetComment))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							completeText = removeComment(completeText, rows);

						} else {
							completeText = setComment(completeText);
						}

						// Replaces exactly the widened range, which ends before the last line's
						// delimiter, so that delimiter stays untouched.
						doc.replace(startPos, (offsetEndLine - startPos), completeText);

						// Each row gains or loses one character, so the start moves by one and the
						// length by one per extra row; a selection at offset 10, length 20, over 3
						// rows becomes offset 11, length 22 after commenting.
						if (bSetComment) {
							sourceEditor.getSelectionProvider().setSelection(new TextSelection(iCursorPosition + 1, iSelectionLength + iOffsetRows));
						} else {
							sourceEditor.getSelectionProvider().setSelection(new TextSelection(iCursorPosition - 1, iSelectionLength - iOffsetRows));
						}

					}
				}
			} else {
				message("Script is readonly!"); //$NON-NLS-1$
			}

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not run toggle comment. ", e));
		}
	}

	private void message(String message) {
		MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Toggle Comment", message);
	}

	/**
	 * Prefixes "|" to the text and after each line delimiter; "a\r\nb" becomes "|a\r|\n|b" after
	 * the LF and CR passes, and the last pass folds that into "|a\r\n|b".
	 */
	private String setComment(String sText) {
		try {
			String commentText = new StringBuilder("|").append(sText).toString(); //$NON-NLS-1$

			commentText = commentText.replaceAll("\\n", "\n|"); //$NON-NLS-1$ //$NON-NLS-2$
			commentText = commentText.replaceAll("\\r", "\r|"); //$NON-NLS-1$ //$NON-NLS-2$
			// After the first two passes no "\r\n" pair is left adjacent, so this pass does not
			// match; the next line is the one that restores the CRLF pairs.
			commentText = commentText.replaceAll("\\r\\n", "\r\n|"); //$NON-NLS-1$ //$NON-NLS-2$
			commentText = commentText.replaceAll("\\r\\|\\n\\|", "\r\n|"); //$NON-NLS-1$ //$NON-NLS-2$

			return commentText;

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not set the comment character. ", e)); //$NON-NLS-1$ //$NON-NLS-2$
			return sText;
		}
	}

	/**
	 * The join delimiter is the one the text uses: "\r\n", else "\n", else "\r". A row loses its
	 * first "|" only when that starts the row after its indentation, and the caller's rows array is
	 * changed in place.
	 */
	private String removeComment(String sText, String[] rows) {
		try {
			String text = ""; //$NON-NLS-1$
			String returnChar = ""; //$NON-NLS-1$

			if (sText.contains("\r\n")) { //$NON-NLS-1$
				returnChar = "\r\n"; //$NON-NLS-1$
			} else if (sText.contains("\n")) { //$NON-NLS-1$
				returnChar = "\n"; //$NON-NLS-1$
			} else {
				returnChar = "\r"; //$NON-NLS-1$
			}

			// The last row is appended without a delimiter, so the result keeps as many delimiters
			// as the input when every row uses the same delimiter kind.
			for (int i = 0; i < rows.length; i++) {

				if (rows[i].trim().startsWith("|")) { //$NON-NLS-1$
					rows[i] = rows[i].replaceFirst("\\|", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}

				if (i == rows.length - 1) {
					text = new StringBuilder(text).append(rows[i]).toString();
				} else {
					text = new StringBuilder(text).append(rows[i]).append(returnChar).toString();
				}

			}

			return text;

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not remove the comment character. ", e));
			return sText;
		}
	}

	/**
	 * Walks backward from the selection offset one character at a time until it reads CR or LF or
	 * reaches offset 0. A failure is logged and gives 0.
	 */
	private int getBeginLineOfSelection(int iSelectionPosition, IDocument doc) {
		char c = ' ';
		int startPos = iSelectionPosition;

		try {
			while (!(c == '\n') && !(c == '\r') && startPos > 0) {

				startPos = startPos - 1;
				c = doc.getChar(startPos);

			}

			return startPos;

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not determine start of line of selected comment. ", e));
			return 0;
		}
	}

	/**
	 * Counts rows that, with tabs removed and whitespace trimmed, start with "|" or are empty; for
	 * example {"|a", "b"} counts 1 of 2 and gives true. If every row is blank, the result is
	 * false. The array is cloned so the caller's rows keep their original text.
	 */
	private boolean setToggleComment(String[] rows) {
		int commentRows = 0;
		try {
			String[] hulpRows = rows.clone();

			for (int i = 0; i < rows.length; i++) {

				hulpRows[i] = hulpRows[i].replaceAll("\t", ""); //$NON-NLS-1$ //$NON-NLS-2$
				hulpRows[i] = hulpRows[i].trim();

				if (hulpRows[i].startsWith("|") || (hulpRows[i].equals(""))) { //$NON-NLS-1$ //$NON-NLS-2$
					commentRows++;
				}
			}

			if (commentRows < rows.length) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not determine the required action(remove/set) of toggle comment. ", e));
			return false;
		}
	}

	/**
	 * A selection that is not a TextSelection fails the cast; the exception is logged and null
	 * makes run do nothing.
	 */
	private TextSelection getSelection() {
		try {
			return (TextSelection) sourceEditor.getSelectionProvider().getSelection();
		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not get toggle comment selection from editor. ", e));
			return null;
		}
	}

	private boolean isReadOnly() {
		IStorage file = sourceEditor.getFile();

		return file.isReadOnly();
	}

}
