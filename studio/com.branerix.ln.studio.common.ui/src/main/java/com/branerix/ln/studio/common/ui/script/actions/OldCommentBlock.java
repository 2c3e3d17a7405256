package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Action for old comment block.
 */
public class OldCommentBlock extends ResourceAction {

	/**
	 * Works like the new-comment action, but every written line gets a "|" prefix and the markers
	 * end in ".o", ".so" or ".eo". For example, ABC on one short line gives "|text<tabs>|#ABC.o".
	 */
	private ISourceEditor sourceEditor;

	private static final String TAB_WIDTH = "tabWidth";
	private static final String PRINT_MARGIN = "printMargin";
	private static final String PRINT_MARGIN_COLUMN = "printMarginColumn";

	// original cursor settings
	private int mCursorOffset = 0;
	/**
	 * cleanSelectedText, getBlock and createLine adjust these for trimmed blanks, "|" prefixes and
	 * inserted markers, and run applies them after the replace.
	 */
	private int mCursorLength = 0;

	/**
	 * getInsertValue sets this when no insert value is found. While it is true no further dialog
	 * is shown, and run leaves the document unchanged.
	 */
	private boolean mError = false;

	/**
	 * Instantiates a new action button.
	 */
	public OldCommentBlock(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * Method declared on IAction
	 */
	public void run() {
		try {

			if (isReadOnly()) {
				message("Script is readonly!");
				return;
			}

			TextSelection selectedText = getSelection();
			if (selectedText == null) {
				message("No text has been selected.");
				return;
			}

			IDocument iDocument = sourceEditor.getDocument();
			if (iDocument == null)
				return;

			mCursorOffset = selectedText.getOffset();
			mCursorLength = selectedText.getLength();

			// we have to take in consideration the target-line(s)
			int startLine = iDocument.getLineOfOffset(mCursorOffset);
			int endLine = selectedText.getEndLine();
			int endLineOffset = iDocument.getLineOffset(endLine);
			int lengthEndLine = iDocument.getLineLength(endLine);

			// now correct the selectionBoundaries to the beginning and ending of the lines
			int startPos = iDocument.getLineOffset(startLine);
			// getLineLength includes the delimiter, so the last line's line break is replaced as
			// well.
			int endPos = endLineOffset + lengthEndLine;
			String completeText = iDocument.get(startPos, endPos - startPos).toString();

			if (completeText.trim().equals("")) {
				message("No text has been selected.");
				return;
			}

			// if we start on the very first line we do have to add a newline
			if (startPos == 0) {
				completeText = completeText + "\n";
			}

			if (!completeText.equals("")) {
				// now split to a Vector
				Vector<String> list = splitSelection(completeText);

				// we have to check the size because empty lines will not set a line in the Vector
				if (list.size() < (endLine - startLine + 1)) {
					// String.split drops trailing empty strings, and only one empty line is
					// restored here.
					list.addElement("");
				}

				// Determine how to mark the selected comment block
				if (list.size() > 0 && !list.isEmpty()) {
					String replaceText = createReplaceText(list);
					if (!mError) {
						// replace current content with new comment
						insertText(iDocument, startPos, endPos, replaceText);
						// The offset and length were shifted for the "|" prefixes and markers
						// inserted before and inside the selection.
						replaceCursor(mCursorOffset, mCursorLength);
					} else {
						return;
					}
				} else {
					return;
				}
			} else {
				return;
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private StringBuilder createCommentText(String aTypeExtension) {
		// create begin of comment-block
		StringBuilder newCommentText = new StringBuilder();
		newCommentText.append("|#");
		newCommentText.append(getInsertValue());
		// Gives, for example, "|#ABC.so". A missing value sets mError, and run then discards the
		// result.
		newCommentText.append((new StringBuilder(String.valueOf('.'))).append(aTypeExtension).toString());
		return newCommentText;
	}

	private StringBuilder cleanSelectedText(String aText, boolean aCursorCorr) {
		StringBuilder selectedTextline = new StringBuilder();
		selectedTextline.append(aText);
		int index = 0;
		// The first character is never removed. When aCursorCorr is true, each removed blank
		// shortens the selection by one.
		for (index = selectedTextline.length() - 1; index > 0; index--)
			if (selectedTextline.charAt(index) == ' ' || selectedTextline.charAt(index) == '\t') {
				selectedTextline.deleteCharAt(index);
				if (aCursorCorr) {
					mCursorLength--;
				}
			} else {
				break;
			}
		return selectedTextline;
	}

	private String createReplaceText(Vector<String> list) {
		// This is cleared per call, so a missing value is reported once per run even if the marker
		// is built twice.
		mError = false;
		// If more than one line or block is selected we need a new comment block
		StringBuilder strBuilder = new StringBuilder();
		// The first line gets "so", middle lines get only a "|" prefix and the last line gets
		// "eo". A single line gets "o".
		if (list.size() > 1) {
			// first element of list
			strBuilder.append(createLine("so", list.firstElement(), true, false)); // $NON-NLS-1$
			// create block between start and end-block when block larger than two lines
			getBlock(list, strBuilder);
			// last add closure text
			strBuilder.append(createLine("eo", list.lastElement(), false, false)); // $NON-NLS-1$
		} else {
			strBuilder.append(createLine("o", list.firstElement(), true, true)); // $NON-NLS-1$
		}

		return strBuilder.toString();
	}

	private void getBlock(Vector<String> list, StringBuilder strBuilder) {
		for (int i = 1; i < list.size() - 1; i++) {
			// Each middle line gains a "|" that lies inside the selection, so the length grows by
			// one per line.
			strBuilder.append("|");
			strBuilder.append(list.get(i) + "\n");
			mCursorLength++;
		}
	}

	private String createLine(String aExtension, String orgTxt, boolean aInsertTopOfRow, boolean aSingleLine) {
		StringBuilder returnSB = new StringBuilder();

		// create empty text to insert
		StringBuilder newCommentText = createCommentText(aExtension);
		// clean the selected text from spaces and tabs
		StringBuilder selectedTextline = cleanSelectedText(orgTxt, aInsertTopOfRow);
		// add the begin of comment-line block
		selectedTextline.insert(0, '|');

		// The "|" prefix is already in selectedTextline, so it counts toward the margin. The
		// measure holds one tab more than the appended text.
		if (getlength(selectedTextline.toString() + '\t' + newCommentText) <= getPrintMarge()) {
			while (true) {
				if (getlength(selectedTextline.toString() + '\t' + newCommentText) > getPrintMarge()) {
					if ((!aSingleLine && aInsertTopOfRow)) {
						try {
							// The "|" before the first line shifts the selection start by one. The
							// length gains the padded marker plus one.
							mCursorOffset++;
							mCursorLength = mCursorLength + newCommentText.toString().length() + 1;
						} catch (Exception ex) {
							mCursorLength = 0;
						}
					} else if (aSingleLine && aInsertTopOfRow) {
						// correct for |
						mCursorOffset++;
					}
					returnSB.append(selectedTextline.toString());
					returnSB.append(newCommentText.toString());
					returnSB.append("\n");
					break;
				} else {
					newCommentText.insert(0, '\t');
				}
			}
		} else {
			// A single line too long for an inline marker is wrapped in an "so" line above and an
			// "eo" line below.
			if (aSingleLine && aInsertTopOfRow) {
				newCommentText = createCommentText("so"); // $NON-NLS-1$
			}
			while (true) {
				if (getlength('\t' + newCommentText.toString()) > getPrintMarge()) {
					if (aInsertTopOfRow) {
						try {
							// correct for | when multiple lines
							mCursorOffset = mCursorOffset + newCommentText.toString().length() + 2;
							if (!aSingleLine) {
								mCursorLength++;
							}
						} catch (Exception ex) {
							mCursorOffset = 0;
						}
						returnSB.append(newCommentText.toString());
						returnSB.append("\n");
						returnSB.append(selectedTextline.toString());
						if (aSingleLine) {
							returnSB.append("\n");
							// The replace below turns the 's' at length-2 of this second copy into
							// 'e', so "|#ABC.so" becomes "|#ABC.eo".
							returnSB.append(newCommentText);
							// replace the so by a eo
							returnSB.replace(returnSB.length() - 2, returnSB.length() - 1, "e");
						}
					} else {
						// On the last line, the "|"-prefixed text comes first and the marker goes
						// on the next line.
						returnSB.append(selectedTextline.toString());
						returnSB.append("\n");
						returnSB.append(newCommentText.toString());
					}
					returnSB.append("\n");
					break;
				} else {
					newCommentText.insert(0, '\t');
				}
			}
		}
		return returnSB.toString();
	}

	/**
	 * Shows a message to the user.
	 * 
	 * @param message
	 *            the message
	 */
	private void message(String message) {
		MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Mark as Old Comment", message);
	}

	/**
	 * Get the single value to be inserted in the comment block.
	 * 
	 * @return the value
	 */
	private String getInsertValue() {
		String replaceText = null;
		String type = "";

		try {
			ProjectProperties prjProperties = ProjectProperties.instance(sourceEditor.getProject());
			IPreferenceStore store = EditorsUI.getPreferenceStore();
			// Values 0 to 3 pick the source. Any other value leaves replaceText null and type
			// empty, and an exception also counts as a missing value.
			int option = store.getInt("insertValueComment");

			switch (option) {
			case 0:
				replaceText = prjProperties.getTaskName();
				type = "Activity Name";
				break;
			case 1:
				replaceText = prjProperties.getTaskRequirementID();
				type = "Activity Requirement ID";
				break;
			case 2:
				replaceText = prjProperties.getProjectName();
				type = "Project Name";
				break;
			case 3:
				replaceText = prjProperties.getProjectRequirementID();
				type = "Project Requirement ID";
				break;
			}
		} catch (Exception e) {
			replaceText = null;
		}

		if (replaceText == null || replaceText.equals("")) {
			// Shows the dialog only once until createReplaceText clears mError.
			if (mError != true) {
				message(new StringBuilder("The ").append(type).append(" is not specified, \n ") //$NON-NLS-1$
						.append("Please check your 4GL Studio Preferences or \n") //$NON-NLS-1$
						.append("update your Activity Information.").toString()); //$NON-NLS-1$
				mError = true;
			}
			return null;
		}
		return replaceText;
	}

	/**
	 * Split the selected text.
	 * 
	 * @param selection
	 *            the selected text
	 * @return splitted vector
	 */
	private Vector<String> splitSelection(String selection) {
		// Splits on CRLF, CR or LF, dropping trailing empty strings.
		String[] comment = selection.split("(\\r\\n)|[\\r\\n]");
		Vector<String> resultSet = new Vector<String>();
		for (int i = 0; i < comment.length; i++) {
			resultSet.add(comment[i]);
		}
		resultSet.trimToSize();
		return resultSet;
	}

	/**
	 * Get the current selection of the text editor.
	 * 
	 * @return the text selection
	 */
	private TextSelection getSelection() {
		// A non-text selection throws ClassCastException here, which run catches and prints.
		return (TextSelection) sourceEditor.getSelectionProvider().getSelection();
	}

	/**
	 * Insert a new value in the current selection of the editor.
	 * 
	 * @param doc
	 *            the document of the editor
	 * @param startPos
	 *            position of selection start
	 * @param endPos
	 *            position of selection end
	 * @param replaceText
	 *            the text to be inserted
	 */
	private void insertText(IDocument doc, int startPos, int endPos, String replaceText) {
		try {
			// A failed replace is only printed, and run still sets the selection afterwards.
			doc.replace(startPos, (endPos - startPos), replaceText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replace the current position of the cursor after inserting.
	 * 
	 * @param iCursorPosition
	 *            the new position of the cursor
	 * @param length
	 *            the length of the selection
	 */
	private void replaceCursor(int iCursorPosition, int length) {
		sourceEditor.getSelectionProvider().setSelection(new TextSelection(iCursorPosition, length));
	}

	/**
	 * Get the length of the specified string. Includes the TAB-function.
	 * 
	 * @param txt
	 *            the text that should be determined
	 * @return the defined length
	 */
	private int getlength(String txt) {
		int length = 0;
		for (int pos = 0; pos < txt.length(); pos++) {
			char c = txt.charAt(pos);
			if (c != '\t') {
				length++;
			} else {
				// A tab advances to the next multiple of the tab width, so "|\tx" with width 4
				// measures 5.
				length += getTabWidth() - (length % getTabWidth());
			}
		}
		return length;
	}

	/**
	 * Get the tab width from the preferences stored.
	 * 
	 * @return the tab width
	 */
	private int getTabWidth() {
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if (fPreferenceStore == null)
			return 4;
		int tab = fPreferenceStore.getInt(TAB_WIDTH);
		// An unset width of 0 falls back to 4, which also keeps the modulo in getlength from
		// dividing by zero.
		if (tab == 0)
			return 4;
		return tab;
	}

	/**
	 * Get the print margin from the preferences stored.
	 * 
	 * @return the print margin
	 */
	private int getPrintMarge() {
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if (fPreferenceStore == null)
			return 80;
		// The configured column is used only while the print margin is shown. Otherwise, or when
		// it is 0, the margin is 80.
		if (fPreferenceStore.getBoolean(PRINT_MARGIN)) {
			int print = fPreferenceStore.getInt(PRINT_MARGIN_COLUMN);
			if (print == 0)
				return 80;
			return print;
		}
		return 80;
	}

	/**
	 * Returns true in case the file is opened for read only (not editable).
	 * 
	 * @return true if the file is read only
	 */
	private boolean isReadOnly() {
		IStorage file = sourceEditor.getFile();
		return file.isReadOnly();
	}
}
