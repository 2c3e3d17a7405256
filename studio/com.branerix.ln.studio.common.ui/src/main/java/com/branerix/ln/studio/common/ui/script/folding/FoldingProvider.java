package com.branerix.ln.studio.common.ui.script.folding;

import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.CommentLine;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.IUpdater;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.preferences.Folding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class Updates the folding regions an annotation model
 * 
 * 
 */
public class FoldingProvider implements Runnable, IUpdater, IPerspectiveListener {

	ArrayList<Position> mPositionlist = null;
	private ProjectionAnnotationModel mPrjAModel;
	private ParserASTModel model;
	private IDocument mDocument;
	private Display mDisplay;
	private IWorkbenchWindow fWindow;

	private boolean mShowArguments  = true;
	private boolean mCollapseAll = false;
	private volatile Thread foldingProvider;
	private ISourceEditor mSourceEditor;

	// Constructor
	public FoldingProvider(ISourceEditor sourceEditor) {

		mSourceEditor = sourceEditor;
		// Load the current model
		model = sourceEditor.getASTModel();
		// add this provider as a model listener
		model.addModelListener(this);

		// getActiveWorkbenchWindow() returns null off the UI thread, so this constructor must run
		// on the UI thread, or the listener registration below fails.
		fWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		fWindow.addPerspectiveListener(this);

		mPrjAModel = sourceEditor.getProjectionAnnotiationModel();
		mDocument = sourceEditor.getDocument();
		mDisplay = sourceEditor.getDisplay();
	}

	public void dispose() {
		// remove this provider as a model listener
		if (model != null) {
			model.removeModelListener(this);
			model = null;
		}
		fWindow.removePerspectiveListener(this);

		mPositionlist = null;
		mDocument = null;
		stop();
	}

	// Start this Thread
	public void start() {

		Folding fPage = new Folding();

		// if folding is disabled do not start this Thread
		if (!fPage.follding()) {
			return;
		}

		// get the active page
		IWorkbenchPage page = fWindow.getActivePage();
		if (page != null) {
			IPerspectiveDescriptor descriptor = fWindow.getActivePage()
					.getPerspective();

			// do not start this Thread in debug perspective
			if (!descriptor.getId().equalsIgnoreCase(
					"org.eclipse.debug.ui.DebugPerspective")) {
				// A daemon thread does not keep the workbench from exiting. Each call starts a new
				// thread, and stop() interrupts only the latest one.
				foldingProvider = new Thread(this);
				foldingProvider.setName("Folding  Provider");
				foldingProvider.setDaemon(true);
				foldingProvider.start();
			}
		}
	}

	// Stop this Thread
	public void stop() {
		Thread kill = this.foldingProvider;
		if (null != kill) {
			kill.interrupt();
		}
		this.foldingProvider = null;
	}

	@Override
	public synchronized void run() {
		try {

			Folding page = new Folding();

			// If folding is disabled, do not do anything
			if (!page.follding()) {
				return;
			}

			// the editor's current document and folding model (a viewer may show another one since)
			mDocument = getDocument();
			mPrjAModel = mSourceEditor.getProjectionAnnotiationModel();

			// If there is no model or document, do nothing
			if (model == null || mDocument == null) {
				return;
			}

			// If mPrjAModel is null. Do nothing
			if (mPrjAModel == null) {
				return;
			}

			// Collapse all folding regions
			mCollapseAll = page.collapse();

			mPositionlist = new ArrayList<Position>();

			// folding all functions
			if (page.foldFunctions()) {
				foldingFunctions(model.getFunctions());
			}

			// folding all sections
			if (page.foldSection()) {
				foldingSections(model.getSections());
			}

			// folding all headers
			if (page.foldHeader()) {
				foldingHeader(getHeaderLines());
			}

			// folding all macros
			if (page.foldMacros()) {
				foldingMacros();
			}

			// Update Folding regions
			Set<Position> currentRegions = new HashSet<Position>();
			currentRegions.addAll(mPositionlist);
			updateFoldingRegions(mPrjAModel, currentRegions);

			// Clean up
			page = null;
			mPositionlist = null;

		} catch (Exception ex) {
			// Do nothing
		}
	}

	// Acces to the current document
	private IDocument getDocument() {
		return mSourceEditor.getDocument();
	}

	/**
	 * Get the Header lines (comment lines that are not inline comments)
	 * A header consists of many comment line
	 * @return list of headers
	 */
	private ArrayList<CommentLine> getHeaderLines() {

		// Keeps the model's order, which foldingHeader relies on being ascending by offset.
		ArrayList<CommentLine> headers = new ArrayList<CommentLine>(1);
		for (CommentLine line : model.getCommentLines()) {
			if (!line.isInLineComment()) {
				headers.add(line);
			}
		}
		return headers;
	}

	/**
	 * Folding all headers
	 * @param lines list of headerlines
	 */
	private void foldingHeader(ArrayList<CommentLine> lines) {
		try {

			boolean bMatch = false;

			int lOffset = -1;
			int iCurrentLine = -1;
			int iNextLine = -1;
			int iCurrentPos = -1;
			int iNextPos = -1;
			int lNextOffset = -1;
			int iStartPos = -1;
			int iEndPos = -1;
			int iEndOffset = -1;
			int iPreviousEndPos = -1;

			// Loop through all hearder lines
			// Headers are continuous lines of comments
			// Inline comments do not belong to headers
			for (iCurrentPos = 0; iCurrentPos < lines.size(); iCurrentPos++) {

				// Line number for the current position
				lOffset = lines.get(iCurrentPos).getOffset();
				// Line numbers here are 1-based; getLineOffset below therefore uses iNextLine - 1.
				iCurrentLine = mDocument.getLineOfOffset(lOffset) + 1;

				iNextPos = iCurrentPos + 1;

				if (!bMatch) {
					// Store start position for this match
					iStartPos = lines.get(iCurrentPos).getOffset();
				}

				// If next position is less then total number of lines
				if (iNextPos < lines.size()) {
					// Line number for the next position
					lNextOffset = lines.get(iNextPos).getOffset();
					iNextLine = mDocument.getLineOfOffset(lNextOffset) + 1;

					// If next line nr = current line nr +1
					// Continue searching (Do nothing)
					if (iNextLine == iCurrentLine + 1) {
						// set match to true
						bMatch = true;
						// store position of last comment line
						// Needed in case next line is not a comment line
						iEndOffset = mDocument.getLineOffset(iNextLine - 1);
						// getLineLength includes the line delimiter, so the region ends after the
						// next comment line's newline.
						iEndPos = iEndOffset
								+ mDocument.getLineLength(iNextLine - 1);
					} else { // If next line nr is not current line nr +1: Stop
								// searching
								// If match is true, store the regions
								// Reset the match, and look for the next region
						if (bMatch) {
							// iPreviousEndPos is the end of the current line, stored on the
							// previous iteration. With comments on lines 3, 4 and 5, then 9, the
							// fold runs from line 3 to the end of line 5. A single isolated
							// comment line never folds.
							mPositionlist.add(new Position(iStartPos,
									iPreviousEndPos - iStartPos));
						}
						bMatch = false;
						iEndPos = -1;
					}
				} else {
					// Check for the last match
					// If match is true store the regions

					if (bMatch) {
						mPositionlist.add(new Position(iStartPos,
								iPreviousEndPos - iStartPos));
					}
					bMatch = false;
					iEndPos = -1;
				}
				// Carries this iteration's end into the next one, where a break in the run uses
				// it.
				iPreviousEndPos = iEndPos;
			}
			return;
		} catch (Exception ex) {
			// Do nothing
		}
	}

	private void foldingFunctions(ArrayList<FourglFunction> aFunctions) {

		int lLastLineNr = -1;
		int lLastLineArgNr = -1;
		int lLineArgNr = -1;
		int lLastLineOffset = -1;

		int lLenghtLine = -1;
		int lLengthFolding = -1;
		int lLineNr = -1;

		for (FourglFunction lFunction : aFunctions){

			// Check if function Body Offset and Length are valid
			if (lFunction.getBodyOffset() > 0 && lFunction.getLenght() > 0) {
				try {

					// Get the Last Line Number of the function
					lLastLineNr = mDocument.getLineOfOffset(lFunction
							.getBodyOffset() + lFunction.getLenght());

					// Get Last line offset and length for Calculating folding
					// Length
					lLastLineOffset = mDocument.getLineOffset(lLastLineNr);
					lLenghtLine = mDocument.getLineLength(lLastLineNr);
					// Extends the fold to the end of the line holding the body end. With body
					// offset 100 and length 50, end offset 150 falls on a line at offset 140 with
					// length 20, giving 20 + 140 - 100 = 60.
					lLengthFolding = lLenghtLine + lLastLineOffset
							- lFunction.getBodyOffset();
					mPositionlist.add(new Position(lFunction.getBodyOffset(),
							lLengthFolding));
				} catch (Exception ex) {
					// if the line lookup fails: fall back to the
					// function's own length
					mPositionlist.add(new Position(lFunction.getBodyOffset(),
							lFunction.getLenght()));
				}
			}
			if (mShowArguments && lFunction.getArgumentOffset() > 0
					&& lFunction.getArgumentLenght() > 0) {
				try {

					// Get the Last Line Number for function arguments
					lLastLineArgNr = mDocument.getLineOfOffset(lFunction
							.getArgumentOffset() + lFunction.getArgumentLenght());

					// Get function body and function arguments lines numbers
					lLineNr = mDocument.getLineOfOffset(lFunction
							.getBodyOffset());
					lLineArgNr = mDocument.getLineOfOffset(lFunction
							.getArgumentOffset());

					// If function parameters are on the same line as Function body Or
					// multi-line parameters are one line. Do Not Folding
					if (lLastLineArgNr != lLineNr && lLastLineArgNr != lLineArgNr) {

						// Get Last line offset and length for calculating folding
						// length
						lLastLineOffset = mDocument.getLineOffset(lLastLineArgNr);

						lLenghtLine = mDocument.getLineLength(lLastLineArgNr);

						lLengthFolding = lLenghtLine + lLastLineOffset
								- lFunction.getArgumentOffset();
						mPositionlist.add(new Position(lFunction
								.getArgumentOffset(), lLengthFolding));
					}
				} catch (Exception ex) {
					// if the line lookup fails: fall back to the
					// arguments' own length
					mPositionlist.add(new Position(lFunction.getArgumentOffset(),
							lFunction.getArgumentLenght()));
				}
			}

		}

	}

	/**
	 * Folding all sections (LN 4GL keywords)
	 * @param sections: all sections
	 */
	private void foldingSections(List<FourglSection> sections) {
		try {

			// Loop through al sections
			for (int i = 0; i < sections.size(); i++) {

				// If this section has a label
				// add is to the region
				if (sections.get(i).GetLabelOffset() != -1) {
					// Add Label region to List if not -1
					int lOffset = sections.get(i).getNameOffset();
					int lLenght = sections.get(i).getLenght();
					mPositionlist.add(new Position(lOffset, lLenght));
				}

				// Add all sub sections to the folding regions
				List<ASTNode> lSubSections = sections.get(i).getChildren();
				for (int index = 0; index < lSubSections.size(); index++) {
					// A child that is not a FourglSection throws, and the catch outside the loop
					// skips all remaining sections.
					int lOffset = ((FourglSection) lSubSections.get(index))
							.getNameOffset();
					int lLenght = ((FourglSection) lSubSections.get(index))
							.getLenght();
					mPositionlist.add(new Position(lOffset, lLenght));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Update all folding regions.
	 */
	private void updateFoldingRegions(
			final ProjectionAnnotationModel annModel,
			final Set<Position> currentRegions) {

		// The annotation model is changed only on the display thread; this thread just hands over
		// the computed regions.
		mDisplay.asyncExec(new Runnable() {
			public void run() {
				try {
					// computeDifferences removes already annotated positions from currentRegions,
					// so only new regions reach additions below. Existing annotations keep their
					// collapsed state. Matching relies on Position equality of offset and length.
					Annotation[] deletions = computeDifferences(annModel,
							currentRegions);

					Map<ProjectionAnnotation, Position> additions = new HashMap<ProjectionAnnotation, Position>();

					Iterator<Position> iter = currentRegions.iterator();
					while (iter.hasNext()) {
						ProjectionAnnotation lProjectAnnotation = new ProjectionAnnotation();

						// If collapse is true, collapse the annotations
						if (mCollapseAll) {
							lProjectAnnotation.markCollapsed();
						}
						additions.put(lProjectAnnotation, iter.next());
					}

					// If computeDifferences failed and returned null, this throws and is caught
					// below, so nothing is changed.
					if (deletions.length != 0 || additions.size() != 0)
						annModel.modifyAnnotations(deletions, additions,
								new Annotation[0]);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private Annotation[] computeDifferences(
			ProjectionAnnotationModel annModel, Set<Position> current) {
		try {
			@SuppressWarnings("rawtypes")
			List deletions = new ArrayList();
			for (@SuppressWarnings("rawtypes")
					Iterator iter = annModel.getAnnotationIterator(); iter
					.hasNext();) {
				Object annotation = iter.next();
				if (annotation instanceof ProjectionAnnotation) {
					Position position = annModel
							.getPosition((Annotation) annotation);
					// Removing the match here is what leaves only unmatched positions for the
					// caller to add.
					if (current.contains(position))
						current.remove(position);
					else
						deletions.add(annotation);
				}
			}

			return (Annotation[]) deletions
					.toArray(new Annotation[deletions.size()]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public void perspectiveActivated(IWorkbenchPage page,
			IPerspectiveDescriptor perspective) {
		// Entering the debug perspective drops all folds. Entering the develop perspective
		// recomputes them; other perspectives change nothing.
		if ("org.eclipse.debug.ui.DebugPerspective"
				.equalsIgnoreCase(perspective.getId())) {
			if (mPrjAModel != null) {
				// Delete all annotations
				mPrjAModel.removeAllAnnotations();
			}
			return;
		} else if ("com.branerix.ln.studio.apps.develop"
				.equalsIgnoreCase(perspective.getId())) {
			// Start the folding thread
			start();
		}

	}

	public void perspectiveChanged(IWorkbenchPage page,
			IPerspectiveDescriptor perspective, String changeId) {

		if (perspective.getId().equalsIgnoreCase(
				"org.eclipse.debug.ui.DebugPerspective")) {
			if (mPrjAModel != null) {
				// Delete all annotations
				mPrjAModel.removeAllAnnotations();
			}
			return;
		} else if (perspective.getId().equalsIgnoreCase(
				"com.branerix.ln.studio.apps.develop")) {
			// Start the folding thread
			start();
		}

	}

	private void foldingMacros() {

		try {

			boolean bMatch = false;
			boolean bEndOfFile = false;

			// get all macro definitions and convert to line numbers
			int[] defLines = offsetToLineNumber(getAllDefines());
			// get all macro bodies and convert to line numbers
			int[] bodyLines = offsetToLineNumber(getAllMacroBodies());

			int minOffset = -1;
			int maxOffset = -1;

			int i = -1;
			int j = -1;

			int k = -1;

			int maxLineNr = -1;
			int minLineNr = -1;

			int lastBodyLine = -1;

			// If there is no macro defines, return
			if (defLines == null) {
				return;
			}

			// loop through all macro definitions (sorted)
			for (i = 0; i < defLines.length; i++) {

				k = i + 1;

				minLineNr = defLines[i];

				if (k < defLines.length) {
					maxLineNr = defLines[i + 1];

				} else {
					maxLineNr = mDocument.getNumberOfLines();
					bEndOfFile = true;
				}

				bMatch = false;

				// loop throug all positions: check body macro position
				for (j = 0; j < bodyLines.length; j++) {
					// if body line is between two definition positions
					if (minLineNr < bodyLines[j] && bodyLines[j] < maxLineNr) {
						// lastBodyLine is not reset per definition. With definitions in ascending
						// order it only grows, so this keeps the last body line inside the current
						// range.
						if (lastBodyLine < bodyLines[j]) {
							lastBodyLine = bodyLines[j];
							bMatch = true;

						}
					}
					// For the last definition, the range includes the document's final line; for
					// the others the next definition line is excluded.
					if (bEndOfFile && minLineNr < bodyLines[j]
							&& bodyLines[j] == maxLineNr) {
						lastBodyLine = bodyLines[j];
						bMatch = true;
					}
				}

				if (bMatch) {
					// Calculate offset and length
					minOffset = mDocument.getLineOffset(minLineNr - 1);
					maxOffset = mDocument.getLineOffset(lastBodyLine - 1)
							+ mDocument.getLineLength(lastBodyLine - 1);
					mPositionlist.add(new Position(minOffset, maxOffset
							- minOffset));

				}
			}
		} catch (Exception ex) {
			// Do nothing
		}

	}

	// converts a range of offsets (int[]) to linenumbers
	// min linenumber = 1
	private int[] offsetToLineNumber(int[] offSets) {

		int i = 0;

		try {
			if (offSets == null) {
				return null;
			}
			int[] lines = new int[offSets.length];
			// loop through line numbers
			for (int offset : offSets) {
				// One bad offset makes the whole conversion return null, so no macros fold.
				lines[i++] = mDocument.getLineOfOffset(offset) + 1;
			}

			// return results
			return lines;
		} catch (BadLocationException e) {
			// do nothing
			return null;
		}

	}

	// return an array of offsets for all macro bodies in the model
	private int[] getAllMacroBodies() {
		int i = 0;

		// If there no bodies, return null
		if (model.getMacroBodies() == null) {
			return null;
		}

		int[] lines = new int[model.getMacroBodies().size()];

		// Add all body positions to lines
		for (FourglSection line : model.getMacroBodies()) {
			lines[i++] = line.GetOffset();

		}

		return lines;
	}

	// return an array of offsets for all definitions in the model
	private int[] getAllDefines() {
		int i = 0;

		// If there no definitions, return null
		if (model.getDefines() == null) {
			return null;

		}

		int[] defines = new int[model.getDefines().size()];

		// Add all definitions to defines
		for (FourglSection line : model.getDefines()) {
			defines[i++] = line.GetOffset();

		}

		return defines;

	}
}
