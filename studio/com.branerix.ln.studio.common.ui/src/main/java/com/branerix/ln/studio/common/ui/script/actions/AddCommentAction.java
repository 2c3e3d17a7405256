/*
 * Applies comment edits to the open script document and keeps the caret on the same text. The
 * edits come from the source editor as an XML DOM. run does nothing while the script is
 * unsynchronized with the server or has unsaved changes. Otherwise it records the caret, fetches
 * the DOM and replays each Task element in order as an add, change or delete of whole lines. The
 * fields hold the document and caret state these steps share: each line inserted or removed above
 * the caret shifts the saved caret line, and replaceCursor restores the selection at the end. If
 * any task fails, the text and caret line are reset to the snapshot taken before the first task.
 */
package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ResourceAction;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AddCommentAction extends ResourceAction{

	private ISourceEditor sourceEditor;

	private Document mWC3Dom;
	private IDocument mDocument;
	/**
	 * Zero-based caret line, adjusted by cursorCorrection as lines are added or removed above it.
	 */
	private int mCursorLine;
	private int mCursorOffset;
	private int mCursorLength;
	/**
	 * Caret column within its line, i.e. the caret offset minus the line's start offset, reapplied
	 * to the possibly shifted line by replaceCursor.
	 */
	private int mDeltaCursorOffset; 
	
	public AddCommentAction(ResourceBundle bundle, String prefix, ISourceEditor aEditor) {
		super(bundle, prefix);	
		sourceEditor = aEditor;
	}

	@Override
	public void run() {
		try {
		    if(isAdminDirty()){
		        MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
		                "Add Comment.",
		                "The script has not yet been synchronized with the server.\nBe sure to build the script before you add comments." );
		    }else{
		        if(determineDirtyState()){
		            
                    MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
		                "Add Comment.",
		                "The script has been changed.\nPlease save changes before you add comments." );
		            
		        }else{
		            mDocument = sourceEditor.getDocument();
			        catchTheCursor();
			        mWC3Dom = sourceEditor.executeAddComments();
			  		
			        // Snapshot of the unchanged text; restoring it after a failure also undoes
			        // every task that succeeded before that failure.
			        String copyScript = mDocument.get();
			        
			  		// Task elements are collected from anywhere in the DOM; with none, the
			  		// document and caret are left untouched.
			  		NodeList lTasks = mWC3Dom.getElementsByTagName("Task");
			  		if(lTasks.getLength() > 0){
			            // Saved because tasks run before a failure have already moved mCursorLine.
			            int lCursorLine = mCursorLine;
			            if(!executeTask(lTasks)){
			            	mDocument.set(copyScript);
			            	mCursorLine = lCursorLine;
			            }
    					// Runs after success and after rollback alike, so the caret returns to its
    					// saved column on the tracked line.
    					replaceCursor();
			  		}
		        }
		    }
		    
		}catch(Exception aException){
		    IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, aException.getMessage(), aException);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Unable to open Add Comment to Script", errorStatus);
		}
	}
	
	private boolean executeTask(NodeList aTasks){
		// Each task sees the line positions left by the tasks before it, and the first failure
		// stops the loop. An action other than 1, 2 or 3, including -1 for a missing action
		// element, is skipped.
		for( int task = 0; task < aTasks.getLength(); task++){
			Node taskNode = aTasks.item(task);
			Task lTask = new Task(taskNode);
			switch(lTask.getAction()){
			case Task.ADD:	if(!addTask(lTask)) return false;
										break;
			case Task.CHANGE:if(!changeTask(lTask)) return false;
											break;
			case Task.DELETE:if(!deleteTask(lTask)) return false;
											break;
			}
		}
		return true;
	}

	private boolean addTask(Task aTask){
		return addAction(aTask, aTask.mLineNumber);
	}
	
	private boolean changeTask(Task aTask){
		if(deleteTask(aTask)){
			// Deletes the task's line, then appends the new lines after the line above it, so they
			// take its place. A task with lineNumber 5 removes index 4 and rewrites index 3 as its
			// old text plus the new lines; a task for the first line gives -1 here and fails.
			int lLine = aTask.mLineNumber - 1;
			return addAction(aTask, lLine);
		}
		return false;
	}
	
	private boolean deleteTask(Task aTask){
		int lNumberOfLoops = 1;
		if(aTask.getRepeat() > 0) lNumberOfLoops += aTask.getRepeat();
		for(;lNumberOfLoops > 0; lNumberOfLoops--){
			if(!deleteAction(aTask.getLineNumber())) return false;
			cursorCorrection(false, aTask.getLineNumber());
		}
		return true;
	}
	private boolean deleteAction(int line){
		try {	
			if(mDocument == null) return false;
			if(line == -1) return false;
			if(line >= mDocument.getNumberOfLines()) return false;
			// getLineLength includes the delimiter, so the line disappears completely instead of
			// leaving an empty line.
			mDocument.replace(mDocument.getLineOffset(line), mDocument.getLineLength(line), "");
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return false;
		}
		return true;
	}

	private boolean addAction(Task aTask, int line){
		try {	
			String lLine;
			if(line<0) return false;
			StringBuilder lText = new StringBuilder();
			lLine = mDocument.get(mDocument.getLineOffset(line), mDocument.getLineLength(line));
			// Only the last line has no delimiter; adding one keeps the first new line from being
			// joined to it. An empty last line gets nothing added.
			if(lLine.length() > 0 && mDocument.getLineDelimiter(line) == null) lLine += "\n";
			lText.append(lLine);
			NodeList lLines = aTask.getLines();
			for(int index=0; index<lLines.getLength(); index++){
				Node lLineNode = lLines.item(index);
				// The seq value of each Lines child must equal its position counting from 0; any
				// mismatch fails the whole task.
				if(aTask.getSequenceOfLine(lLineNode) != index) return false;
				lText.append(aTask.getContext(lLineNode));
				if(index>=0) lText.append("\n");
				// Shifts the caret line once per new line when the task's line is above the caret.
				// This happens before insertion, so a later failure leaves the count changed, and
				// run resets it.
				cursorCorrection(true, aTask.getLineNumber());
			}
			return addLineAction(line, lText.toString());
		} catch (Exception e) {
			return false;
		}
	}
	
	private boolean addLineAction(int line, String text){
		try {	
			if(mDocument == null) return false;
			if(line == -1) return false;
			if(line >= mDocument.getNumberOfLines()) return false;
			// Replaces the whole line, delimiter included, with text that starts with the original
			// line, so the new lines land directly after it.
			mDocument.replace(mDocument.getLineOffset(line), mDocument.getLineLength(line), text);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return false;
		}
		return true;
	}
	
	private boolean determineDirtyState(){
        return sourceEditor.getEditorPart().isDirty();
    }
	
	private boolean isAdminDirty(){
	    ICMLocalRegistry lCMRegistry = CMFactory.createCMLocalRegistry(sourceEditor.getProject());
	        if(lCMRegistry.isDirty((IFile) sourceEditor.getFile())){
	            return true;
	        }
	    return false;
	}
	
	private TextSelection getSelection(){
		return (TextSelection) sourceEditor.getSelectionProvider().getSelection();		
	}
	
	private void catchTheCursor(){
		try{
			TextSelection lSelection = getSelection();
			mCursorOffset = lSelection.getOffset();
			mCursorLength = lSelection.getLength();
			mCursorLine = mDocument.getLineOfOffset(mCursorOffset);
			mDeltaCursorOffset = mCursorOffset - mDocument.getLineOffset(mCursorLine);
		}catch(Exception aException){
			IStatus lIStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, "Class: AddCommentAction, Method: catchTheCursor" + "\n" + aException.getMessage(), aException);
			LNStudioCommonUIPlugin.log(lIStatus);
		}
	}
	
	private void cursorCorrection(boolean type, int line){
		// Only lines strictly above the caret move it; an edit on or below the caret line leaves
		// it as is.
		if(line < mCursorLine){
			if(type == true){
				mCursorLine++; 
			}else{
				mCursorLine--;
			}
		}
	}
	
	/**
	 * Method to set the cursor ath the same place like before
	 */
	private void replaceCursor(){
		try {
			// Rebuilds the offset from the adjusted line and the saved column, and keeps the
			// original selection length.
			mCursorOffset = mDocument.getLineOffset(mCursorLine) + mDeltaCursorOffset;
			sourceEditor.getSelectionProvider().setSelection(new TextSelection(mCursorOffset, mCursorLength));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	private class Task{
		public static final int ADD = 1;
		public static final int CHANGE = 2;
		public static final int DELETE = 3;
		private static final String NNAME_REPEAT = "repeat";
		private static final String NNAME_LINENUMBER = "lineNumber";
		private static final String NNAME_ACTION = "action";
		private static final String NNAME_CONTENT = "content";
		private static final String NNAME_SEQ = "seq";
		// Member
		private int mLineNumber = -1;
		private int mAction = -1;
		private int mRepeat = 0;	
		private NodeList mLines;
		
		/**
		 * Constructor
		 * 
		 * @param aTask, Node
		 */
		public Task(Node aTask){
			setLineNumber(aTask);
			setAction(aTask);
			setRepeat(aTask);
			setLines(aTask);
		}
		
		/**
		 * Method to set the array of lines
		 * 
		 * @param aNode, Node
		 */
		private void setLines(Node aNode){
			try{
				if(aNode == null) return;
				NodeList lNodeList = aNode.getChildNodes();
				for(int row=0; row<lNodeList.getLength(); row++){
					Node node = lNodeList.item(row);
					if(node.getNodeName().equals("Lines")){
						// The Lines element itself serves as the list of its children. If there
						// are several, the last wins; if there is none, mLines stays null and
						// addAction fails.
						mLines  =  (NodeList) node;
					}
				}
			}catch(Exception aException){
				processException(aException, "setLines");
			}	
		}
						
		/**
		 * Method to set the line number
		 * 
		 * @param aNode, Node
		 */
		private void setLineNumber(Node aNode){
			// The XML counts lines from 1 and the document from 0. A missing or unparseable
			// lineNumber yields -1 - 1 = -2, which makes every action on this task fail.
			mLineNumber = getIntValueFromNode(aNode, NNAME_LINENUMBER) - 1;
		}
		
		public int getLineNumber(){
			return mLineNumber;
		}
		
		private void setAction(Node aNode){
			mAction = getIntValueFromNode(aNode, NNAME_ACTION);
		}
		
		public int getAction(){
			return mAction;
		}
		
		public void setRepeat(Node aNode){
			mRepeat = getIntValueFromNode(aNode, NNAME_REPEAT);
		}
		
		public int getRepeat(){
			return mRepeat;
		}
		
		public NodeList getLines(){
			return mLines;
		}
		
		public String getContext(Node aNode){
			return getValueFromNode(aNode, NNAME_CONTENT);
		}
		public int getSequenceOfLine(Node aNode){
			return getIntValueFromNode(aNode, NNAME_SEQ);
		}
		
		/**
		 * Logs the exception together with the name of the failing method
		 * 
		 * @param aException
		 * @param aMethodName
		 */
		private void processException(Exception aException, String aMethodName){
			IStatus lIStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, "Class: AddCommentAction, Method: " + aMethodName + " \n" + aException.getMessage(), aException);
			LNStudioCommonUIPlugin.log(lIStatus);
		}
		
		/**
		 * Method to get a node value
		 * 
		 * @param aNode, Node
		 * @param aNodeName, String
		 * @return int
		 */
		private int getIntValueFromNode(Node aNode, String aNodeName){
			try{
				if(aNode == null) return -1;
				NodeList lNodeList = aNode.getChildNodes();
				for(int row=0; row<lNodeList.getLength(); row++){
					Node node = lNodeList.item(row);
					if(node.getNodeName().equals(aNodeName)){
						// Reads the element's first child as an integer; an empty element or
						// non-numeric text throws, is logged and falls through to -1.
						return Integer.valueOf(node.getFirstChild().getNodeValue());
					}
				}				
			}catch(Exception aException){
				processException(aException, "getIntValueFromNode");
			}
			return -1;		
		}

		/**
		 * Method to get a node value
		 * 
		 * @param aNode, Node
		 * @param aNodeName, String
		 * @return String
		 */
		private String getValueFromNode(Node aNode, String aNodeName){
			try{
				if(aNode == null) return null;
				NodeList lNodeList = aNode.getChildNodes();
				for(int row=0; row<lNodeList.getLength(); row++){
					Node node = lNodeList.item(row);
					if(node.getNodeName().equals(aNodeName)){
						// An element with no children counts as empty content, while a missing
						// element gives null.
						if(node.getFirstChild() == null) return "";
						return node.getFirstChild().getNodeValue();
					}
				}				
			}catch(Exception aException){
				processException(aException, "getValueFromNode");
			}
			return null;		
		}

	}

    @Override
    public boolean isEnabled() {
        if(super.isEnabled()){
            // Enabled only when the editor's file is an IFile, the type isAdminDirty casts it to.
            if(sourceEditor.getFile() instanceof IFile){
                return true;
            }
        }
        return false;
    }
}
