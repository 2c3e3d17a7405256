/*
 * Holds the outcome of parsing one source: a set of lazily created result lists plus a root tree
 * node. build hands the model to the parser, stops every listener, empties the lists and runs the
 * parser. It then adds the parser's sections and restarts the listeners. Each list is created on
 * first get under the model lock, while adds and clears lock the list object itself.
 * findNodeByOffset looks through functions, then sections, for the node covering a text position.
 */
package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.scanner.FourglParser;

import java.util.ArrayList;
import java.util.List;

public class ParserASTModel {

	/**
	 * Listeners notified before and after the model is rebuilt.
	 */
	private List<IUpdater> mModelListeners = new ArrayList<IUpdater>(1);

	/**
	 * List of comment lines.
	 */
	private ArrayList<CommentLine> mCommentLines = null;

	/**
	 * List of functions.
	 */
	private ArrayList<FourglFunction> mFunctions = null;

	/**
	 * List of sections.
	 */
	private ArrayList<FourglSection> mSections = null;

	/**
	 * List of macro bodies.
	 */
	private ArrayList<FourglSection> mMacroBodies = null;

	/**
	 * List of defines.
	 */
	private ArrayList<FourglSection> mDefines = null;

	/**
	 * List of identifiers.
	 */
	private ArrayList<Identifier> mIdentifiers = null;

	/**
	 * List of literal strings.
	 */
	private ArrayList<LiteralString> mLiteralStrings = null;

	/**
	 * List of curly brackets.
	 */
	private ArrayList<FourglSection> mCurlyBracket = null;

	/**
	 * List of parentheis.
	 */
	private ArrayList<FourglSection> mParenthesis = null;

	/**
	 * List of used scripts.
	 */
	private ArrayList<FourglSource> mUsedScripts = null;

	/**
	 * For marking occurrences
	 */
	private ArrayList<Integer> mListMarkOccurrences = null;

	/**
	 * Parse tree root.
	 */
	private ASTNode root = new ASTNode("root");

	/**
	 * Returns the parse tree root.
	 * 
	 * @return ASTNode.
	 */
	public ASTNode getRootNode() {
		synchronized (root) {
			return root;
		}
	}

	/**
	 * Empties each list but keeps the list objects, so references handed out earlier by the
	 * getters stay valid and now see empty content. Lists never created stay null, and the root
	 * node is left as it is.
	 */
	public void clearModel() {
		clearCommentLines();
		clearFunctions();
		clearSections();
		clearMacroBodies();
		clearDefines();
		clearIdentifiers();
		clearLiteralStrings();
		clearAllParenthesis();
		clearCurlyBrackets();
		clearMarkOccurrences();
		clearUsedSourcess();
	}

	/**
	 * Builds the parse tree.
	 * 
	 * @param parser
	 * @param aType
	 */
	public void build(FourglParser parser, int aType) {
		// The parser is given this model before parsing starts, so it can reach the model while it
		// runs.
		parser.setParserASTModel(this);
		// Listeners are stopped before any list is cleared and started only after sections and the
		// partition scan are done, so each stop/start pair brackets the whole rebuild.
		fireModelPreChanged();
		clearModel();
		parser.doParse(aType);
		parser.setFunctions();
		// Sections are copied in only after doParse and setFunctions have run on the parser.
		setSections(parser);
		parser.scanPartition();
		fireModelPostChanged();
	}

	/**
	 * Duplicates are detected with equals, so registering the same listener twice still gives it
	 * one stop and one start per rebuild.
	 */
	public synchronized void addModelListener(IUpdater listener) {
		if (!mModelListeners.contains(listener)) {
			mModelListeners.add(listener);
		}
	}

	/**
	 * Removing a listener that is not registered does nothing.
	 */
	public synchronized void removeModelListener(IUpdater listener) {
		if (mModelListeners.contains(listener))
			mModelListeners.remove(listener);
	}

	/**
	 * Iterates a copy taken under the model lock, so listeners added or removed from inside
	 * start() take effect from the next notification.
	 */
	public void fireModelPostChanged() {
		for (IUpdater aModelListener : copyModelListeners())
			aModelListener.start();
	}

	/**
	 * Calls stop in registration order on a snapshot, the same way fireModelPostChanged calls
	 * start.
	 */
	public void fireModelPreChanged() {
		for (IUpdater aModelListener : copyModelListeners())
			aModelListener.stop();
	}

	/**
	 * The snapshot is taken under the same lock as add and remove, so it never reflects a
	 * half-applied change.
	 */
	private synchronized List<IUpdater> copyModelListeners() {
		return new ArrayList<IUpdater>(mModelListeners);
	}

	/**
	 * Creates the list on first use with capacity 1 and returns the live list rather than a copy,
	 * so anything a caller does to it changes the model.
	 */
	public synchronized ArrayList<CommentLine> getCommentLines() {
		if (mCommentLines == null) {
			mCommentLines = new ArrayList<CommentLine>(1);
		}
		return mCommentLines;
	}

	public void addCommentLine(CommentLine cl) {
		// Calling the getter first guarantees the field is non-null before it is used as a lock;
		// synchronizing on a null reference would throw NullPointerException.
		if (mCommentLines == null)
			getCommentLines();

		// The lock is the list object, not the model, so code iterating a list from a getter must
		// lock that same list to be coordinated with adds and clears.
		synchronized (mCommentLines) {
			mCommentLines.add(cl);
		}
	}

	public void clearCommentLines() {
		// Clearing before the list was ever requested is a no-op, and the field stays null.
		if (mCommentLines == null)
			return;

		synchronized (mCommentLines) {
			mCommentLines.clear();
		}
	}

	public synchronized ArrayList<FourglFunction> getFunctions() {
		if (mFunctions == null) {
			mFunctions = new ArrayList<FourglFunction>(1);
		}
		return mFunctions;
	}

	/**
	 * No duplicate check: a function added twice appears twice, and findNodeByOffset returns the
	 * first copy.
	 */
	public void addFunction(FourglFunction function) {
		if (mFunctions == null)
			getFunctions();

		synchronized (mFunctions) {
			mFunctions.add(function);
		}
	}

	public void clearFunctions() {
		if (mFunctions == null)
			return;

		synchronized (mFunctions) {
			mFunctions.clear();
		}
	}

	public synchronized ArrayList<FourglSection> getSections() {
		if (mSections == null) {
			mSections = new ArrayList<FourglSection>(1);
		}
		return mSections;
	}

	public void addSection(FourglSection section) {
		if (mSections == null)
			getSections();

		synchronized (mSections) {
			mSections.add(section);
		}
	}

	public void clearSections() {
		if (mSections == null)
			return;

		synchronized (mSections) {
			mSections.clear();
		}
	}

	private void setSections(FourglParser parser) {
		// Every child of the parser's section node is cast to FourglSection; a child of any other
		// type makes this throw ClassCastException and aborts build before listeners are
		// restarted.
		Iterable<ASTNode> nodes = parser.getSections().getChildren();
		for (ASTNode n : nodes) {
			addSection((FourglSection) n);
		}
	}

	public synchronized ArrayList<FourglSection> getMacroBodies() {
		if (mMacroBodies == null) {
			mMacroBodies = new ArrayList<FourglSection>(1);
		}
		return mMacroBodies;
	}

	public void addMacroBody(FourglSection macroBody) {
		if (mMacroBodies == null)
			getMacroBodies();

		synchronized (mMacroBodies) {
			mMacroBodies.add(macroBody);
		}
	}

	public void clearMacroBodies() {
		if (mMacroBodies == null)
			return;

		synchronized (mMacroBodies) {
			mMacroBodies.clear();
		}
	}

	public synchronized ArrayList<FourglSection> getDefines() {
		if (mDefines == null) {
			mDefines = new ArrayList<FourglSection>(1);
		}
		return mDefines;
	}

	public void addDefine(FourglSection define) {
		if (mDefines == null)
			getDefines();

		synchronized (mDefines) {
			mDefines.add(define);
		}
	}

	public void clearDefines() {
		if (mDefines == null)
			return;

		synchronized (mDefines) {
			mDefines.clear();
		}
	}

	public synchronized ArrayList<Identifier> getIdentifiers() {
		if (mIdentifiers == null) {
			mIdentifiers = new ArrayList<Identifier>(1);
		}
		return mIdentifiers;
	}

	public void addIdentifier(Identifier identifier) {
		if (mIdentifiers == null)
			getIdentifiers();

		synchronized (mIdentifiers) {
			mIdentifiers.add(identifier);
		}

	}

	public void clearIdentifiers() {
		if (mIdentifiers == null)
			return;

		synchronized (mIdentifiers) {
			mIdentifiers.clear();
		}
	}

	public synchronized ArrayList<LiteralString> getLiteralStrings() {
		if (mLiteralStrings == null) {
			mLiteralStrings = new ArrayList<LiteralString>(1);
		}
		return mLiteralStrings;
	}

	public void addLiteralString(LiteralString literalString) {
		if (mLiteralStrings == null)
			getLiteralStrings();

		synchronized (mLiteralStrings) {
			mLiteralStrings.add(literalString);
		}
	}

	public void clearLiteralStrings() {
		if (mLiteralStrings == null)
			return;

		synchronized (mLiteralStrings) {
			mLiteralStrings.clear();
		}
	}

	public synchronized ArrayList<FourglSection> getAllParenthesis() {
		if (mParenthesis == null) {
			mParenthesis = new ArrayList<FourglSection>(1);
		}
		return mParenthesis;
	}

	public void addParenthesis(FourglSection parenthesis) {
		if (mParenthesis == null)
			getAllParenthesis();

		synchronized (mParenthesis) {
			mParenthesis.add(parenthesis);
		}
	}

	public void clearAllParenthesis() {
		if (mParenthesis == null)
			return;

		synchronized (mParenthesis) {
			mParenthesis.clear();
		}
	}

	public synchronized ArrayList<FourglSection> getAllCurlyBracket() {
		if (mCurlyBracket == null) {
			mCurlyBracket = new ArrayList<FourglSection>(1);
		}
		return mCurlyBracket;
	}

	public void addCurlyBracket(FourglSection bracket) {
		if (mCurlyBracket == null)
			getAllCurlyBracket();

		synchronized (mCurlyBracket) {
			mCurlyBracket.add(bracket);
		}
	}

	public void clearCurlyBrackets() {
		if (mCurlyBracket == null)
			return;

		synchronized (mCurlyBracket) {
			mCurlyBracket.clear();
		}
	}

	/**
	 * Holds plain Integer values; clearModel empties it on every build like the other lists.
	 */
	public synchronized ArrayList<Integer> getMarkOccurrences() {
		if (mListMarkOccurrences == null) {
			mListMarkOccurrences = new ArrayList<Integer>(1);
		}
		return mListMarkOccurrences;
	}

	public void addMarkOccurrence(Integer markOccurence) {
		if (mListMarkOccurrences == null)
			getMarkOccurrences();

		synchronized (mListMarkOccurrences) {
			mListMarkOccurrences.add(markOccurence);
		}
	}

	public void clearMarkOccurrences() {
		if (mListMarkOccurrences == null)
			return;

		synchronized (mListMarkOccurrences) {
			mListMarkOccurrences.clear();
		}
	}

	public ArrayList<FourglSource> getUsedSources() {
		if (mUsedScripts == null) {
			mUsedScripts = new ArrayList<FourglSource>(1);
		}
		return mUsedScripts;
	}

	public void addUsedSource(FourglSource source) {
		if (mUsedScripts == null)
			getUsedSources();

		synchronized (mUsedScripts) {
			mUsedScripts.add(source);
		}
	}

	/**
	 * Runs last in clearModel; a list that was never created is left null.
	 */
	public void clearUsedSourcess() {
		if (mUsedScripts == null)
			return;

		synchronized (mUsedScripts) {
			mUsedScripts.clear();
		}
	}

	/**
	 * Functions are searched before sections, so when both cover the offset the function wins.
	 * Within each list the first match in list order is returned.
	 */
	public ASTNode findNodeByOffset(int offset) {
		for (FourglFunction f : getFunctions()) {
			// The upper bound simplifies to getBodyOffset() + getLenght(), giving the half-open
			// range [getOffset(), getBodyOffset() + getLenght()). Example: offset 100, body offset
			// 120, length 30 matches offsets 100 through 149.
			if (f.getOffset() <= offset && f.getOffset() + f.getBodyOffset() - f.getOffset() + f.getLenght() > offset)
				return f;
		}

		for (FourglSection s : getSections()) {
			// Sections are measured from their name: name offset 40 with length 10 matches offsets
			// 40 through 49.
			if (s.getNameOffset() <= offset && s.getNameOffset() + s.getLenght() > offset)
				return s;
		}
		// Returned when nothing covers the offset, including before any build has filled the
		// lists.
		return null;
	}

}
