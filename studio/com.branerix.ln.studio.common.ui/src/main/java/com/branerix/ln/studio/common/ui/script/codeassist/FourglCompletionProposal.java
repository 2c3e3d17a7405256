package com.branerix.ln.studio.common.ui.script.codeassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension4;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * A content assist proposal of the 4GL editor: replaces a range of the document with a string and
 * tells whether it may be inserted without asking when it is the only proposal.
 */
public class FourglCompletionProposal implements ICompletionProposal, ICompletionProposalExtension4 {

	private final String replacementString;
	private final int replacementOffset;
	private final int replacementLength;
	private final int cursorPosition;
	private final Image image;
	private final String displayString;
	private final IContextInformation contextInformation;
	private final String additionalProposalInfo;
	private final boolean autoInsertable;

	/**
	 * @param replacementString the text inserted
	 * @param replacementOffset the offset of the replaced text
	 * @param replacementLength the length of the replaced text
	 * @param cursorPosition the caret position after insertion, relative to replacementOffset
	 * @param image the image shown, or null
	 * @param displayString the text shown, or null for the replacement string
	 * @param contextInformation the context information, or null
	 * @param additionalProposalInfo the additional information, or null
	 * @param autoInsertable true if the proposal may be inserted without asking
	 */
	public FourglCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			int cursorPosition, Image image, String displayString, IContextInformation contextInformation,
			String additionalProposalInfo, boolean autoInsertable) {
		this.replacementString = replacementString;
		this.replacementOffset = replacementOffset;
		this.replacementLength = replacementLength;
		this.cursorPosition = cursorPosition;
		this.image = image;
		this.displayString = displayString;
		this.contextInformation = contextInformation;
		this.additionalProposalInfo = additionalProposalInfo;
		this.autoInsertable = autoInsertable;
	}

	@Override
	public void apply(IDocument document) {
		try {
			document.replace(replacementOffset, replacementLength, replacementString);
		} catch (BadLocationException e) {
			// the document changed meanwhile; nothing is inserted
		}
	}

	@Override
	public Point getSelection(IDocument document) {
		return new Point(replacementOffset + cursorPosition, 0);
	}

	@Override
	public String getAdditionalProposalInfo() {
		return additionalProposalInfo;
	}

	@Override
	public String getDisplayString() {
		return displayString != null ? displayString : replacementString;
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public IContextInformation getContextInformation() {
		return contextInformation;
	}

	@Override
	public boolean isAutoInsertable() {
		return autoInsertable;
	}
}
