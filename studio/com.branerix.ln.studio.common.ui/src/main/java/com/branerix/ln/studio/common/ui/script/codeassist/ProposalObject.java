/*
 * Holds the data for one content-assist proposal: the text to insert, the range it replaces around
 * the typed prefix, where the cursor lands, and the display string, image, context information and
 * help text shown with it. The constructors derive the replacement range from the typed qualifier
 * and the document offset. When no replacement text or help text is given, they fall back on
 * HelpInfo. Callers then add the image, type and other details through the setters and read
 * everything back through the getters.
 */
package com.branerix.ln.studio.common.ui.script.codeassist;

import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;

public class ProposalObject {

	// All Text data
	private String replacementString = ""; // the Replacement String
	private int replacementOffset = 0;// the Replacement Offset
	private int replacementLenght = 0; // the Replacement Length
	private int cursorPosition = 0;// the Cursor Position
	private Image image = null; // the Image
	private String displayString = "";// the Display String
	private IContextInformation contextInformation = null; // the Context
															// Information
	private String additionalProposalInfo = "";// AdditionalProposalInfo
	private String strQualifier = "";
	private int documentOffset = 0;
	private String type = "";
	private boolean autoInsertable = true;

	/**
	 * Order matters: the qualifier and offset must be stored before the range is computed, the
	 * display string before the HelpInfo lookups keyed on it, and the replacement string before
	 * the cursor position that measures it. E.g. qualifier "pr" at offset 10 with replacement
	 * "print" gives offset 8, length 2, cursor 5.
	 */
	public ProposalObject(String qual, String displayString,
			String replaceString, int docOff) {
		strQualifier = qual;
		documentOffset = docOff;
		setDisplayString(displayString);
		setReplacementLenght();
		setReplacementOffset();
		setReplacementString(replaceString);
		setAdditionalProposalInfo();
		setCursorPosition();
	}

	/**
	 * Same as the other constructor but takes the help text as given instead of asking HelpInfo,
	 * so no fallback hint is set.
	 */
	public ProposalObject(String qual, String displayString,
			String replaceString, int docOff, String AdditionalProposalInfo) {
		strQualifier = qual;
		documentOffset = docOff;
		setDisplayString(displayString);
		setReplacementLenght();
		setReplacementOffset();
		setReplacementString(replaceString);
		setCursorPosition();
		setAdditionalProposalInfo(AdditionalProposalInfo);
	}

	private void setDisplayString(String text) {
		this.displayString = text;
	}

	private void setReplacementLenght() {
		this.replacementLenght = this.strQualifier.length();
	}

	private void setReplacementOffset() {
		// The range starts where the typed qualifier began, so accepting the proposal overwrites
		// it; a null qualifier throws NullPointerException.
		this.replacementOffset = this.documentOffset
				- this.strQualifier.length();
	}

	private void setCursorPosition() {
		this.cursorPosition = this.replacementString.length();
	}

	/**
	 * Null or empty text falls back on HelpInfo's replacement for the display string. If that is
	 * null too, the field keeps its previous value, which is "" in the constructors, so the cursor
	 * position becomes 0.
	 */
	private void setReplacementString(String text) {
		if (text == null || text.equalsIgnoreCase("")) {
			String internal = HelpInfo.getProposalReplaceText(this.displayString);
			if (internal == null) return;
			text = internal;
		} 
		this.replacementString = text;
	}

	public void setImage(Image img) {
		this.image = img;
	}

	/**
	 * A null result from HelpInfo is replaced by a fixed hint; any exception is logged to the
	 * plugin log and the field keeps its previous value.
	 */
	public void setAdditionalProposalInfo() {
		try {
			this.additionalProposalInfo = HelpInfo.getProposalInfo(this.displayString);
			if (additionalProposalInfo == null) {
				this.additionalProposalInfo = "No runtime help available." +
						"\nFor more help use the key combination" +
						"\t\"<Alt>HH\".";
			}

		} catch (Exception e) {			
			LNStudioCommonUIPlugin.log(new Status(
					IStatus.ERROR,
					"com.branerix.ln.studio.common.ui",
					0,
					"Additional proposal info for " + this.displayString +
						" failed.",
					e));
		}
	}
	
	public void setAdditionalProposalInfo(String text) {
		this.additionalProposalInfo = text;
	}

	public void setContextInformation(IContextInformation cntxtinfo) {
		this.contextInformation = cntxtinfo;
	}

	public String getReplacementString() {
		return this.replacementString;
	}

	public int getReplacementOffset() {
		return this.replacementOffset;
	}

	public int getReplacementLenght() {
		return this.replacementLenght;
	}

	public int getCursorPosition() {
		return this.cursorPosition;
	}

	public Image getImage() {
		return this.image;
	}

	public String getDisplayString() {
		return this.displayString;
	}

	public IContextInformation getContextInformation() {
		return this.contextInformation;
	}

	public String getAdditionalProposalInfo() {
		return this.additionalProposalInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		// Prepends a Syntax or Description heading for the two recognised type ids, and only when
		// help text exists; each call prepends again. The stored type gets the replacement string
		// appended, e.g. "t" with replacement "print" becomes "t_print".
		if (getAdditionalProposalInfo() != null
				&& !getAdditionalProposalInfo().equals("")) {
			if (type
					.equalsIgnoreCase("com.branerix.ln.studio.apps.ui.code.completion.default")) {
				this.additionalProposalInfo = "Syntax:\n\t"
						+ this.additionalProposalInfo + "\n\n";
			} else if (type
					.equalsIgnoreCase("com.branerix.ln.studio.apps.ui.code.completion.description")) {
				this.additionalProposalInfo = "Description:\n\t"
						+ this.additionalProposalInfo + "\n\n";
			}
		}
		this.type = type + "_" + getReplacementString();
	}

	public boolean isAutoInsertable() {
		return this.autoInsertable;
	}

	public void setAutoInsertable(boolean autoInsertable) {
		this.autoInsertable = autoInsertable;
	}

}
