package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.ui.script.CleanSourceScriptEditor;
import com.branerix.ln.studio.apps.ui.script.IScriptEditorDocumentProvider;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.CommentLine;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Action class for Clean Source
 */
public class CleanSourceAction extends TextEditorAction {
	
	/** Reference to the editor page */
	private IEditorPart m_targetPart = null;
	
	/**
	 * Reference to the editor instance.
	 */
	private ScriptEditor mEditor;

	/**
	 * This string contains the header and commended statements deleted and but not the commented out code lines.
	 */
	private String mContent ;
	
	/**
	 * This stores the reference to the file name, project and the path of the temporary file that would be created from the script file.
	 */
	private TDEResource mCleanSourceFile;
	
	/**
	 * Constructor.
	 * @param bundle
	 * @param prefix
	 * @param editor
	 */
	public CleanSourceAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		// The editor must be a ScriptEditor, because run() reads its model and selection; any
		// other ITextEditor fails with a ClassCastException here.
		super(bundle, prefix, editor);
		
		m_targetPart = editor;
		mEditor = (ScriptEditor) editor;
	}
	/**
	 * Start of Action
	 */
	@Override
	public void run() {
		
	   try {	  
		   //creating temporary clean source file
		   mCleanSourceFile = createSourceFile();
		   
		   // A null reference means the clean file name could not be derived, so nothing is built
		   // or opened.
		   if (mCleanSourceFile != null) {
			   //get Comment lines
			   ArrayList<CommentLine> list = mEditor.getModel().getCommentLines();
			   
			   //set content
			   setContent(getHeaderLines(list), getInLineCommentLines(list));   
		   }
	   }
	   catch(Exception e1) {
		   // Failures are only printed to the console; no dialog is shown to the user.
		   e1.printStackTrace();
	   }	  
   }
	
	/**
	 * This method returns the comment lines that are in-line comments.
	 * @param list
	 * @return ArrayList<CommentLine>.
	 */
	private ArrayList<CommentLine> getInLineCommentLines(ArrayList<CommentLine> list) {
		ArrayList<CommentLine> inLineComment = new ArrayList<CommentLine>(1);
		// Each comment line goes to exactly one list: in-line comments here, all others in
		// getHeaderLines.
		for (CommentLine line:list) {
			if (line.isInLineComment())
			  inLineComment.add(line);
		}
		return inLineComment; 
	}
	
	/**
	 * This method returns the comment lines that are not in-line comments (header lines).
	 * @param list
	 * @return ArrayList<CommentLine>.
	 */
	private ArrayList<CommentLine> getHeaderLines(ArrayList<CommentLine> list) {
		ArrayList<CommentLine> headers = new ArrayList<CommentLine>(1);
		for (CommentLine line:list) {
			if (!line.isInLineComment())
				headers.add(line);
		}
		return headers; 
	}
	
	/**
	 * This method builds the clean source, opens it in an editor and
	 * positions the cursor on the function or section that was selected in the script.
	 * @param aHeaders
	 * @param aLineComment
	 */
	public void setContent(ArrayList<CommentLine> aHeaders,ArrayList<CommentLine> aLineComment) {
		
		// Nothing happens unless run() first created the file reference.
		if (mCleanSourceFile != null) {
			// creating content by removing header with regards to script file. 
			mContent = buildContent(getDocument(),getDeletedHeaders(aHeaders),getInLineCommentList(aLineComment));
			
			//creating file in clean folder project and setting the cursor to the code block from where the action is called 
			if (mContent != null) {
				
				//create file in clean folder of project
				IResource cleanSource = createFileInWorkSpace (mCleanSourceFile,mContent);
				
				if (cleanSource != null) {
					//opening editor of the clean source created
					IEditorPart cleaneditor = openCleanSourceEditor((IFile)cleanSource);
					
					//calculating the offset from the code block from which the action is called
					int offsetOfSelection = ((TextSelection)mEditor.getSelectionProvider().getSelection()).getOffset();
					ASTNode node = null;
					node = mEditor.getModel().findNodeByOffset(offsetOfSelection);
					
				   if (node != null) {
					   // Distance of the caret into its block, reused in the clean copy; e.g.
					   // caret at 250 in a function starting at 200 gives 50, so the cursor lands
					   // at the clean function's offset plus 50.
					   int indent = offsetOfSelection - node.getOffset();
					   
					   //getting the clean source file model 
					   ParserASTModel cleanModel = ((CleanSourceScriptEditor)cleaneditor).getModel();
					   
					   //select and position the cursor at the code block
					   if (node instanceof FourglFunction)
					   {
						   for (FourglFunction function : cleanModel.getFunctions())
						   {
							   // Blocks are matched by name; the first function with that name
							   // wins.
							   if (function.getName().equals(node.getName()))
							   {
								   ((CleanSourceScriptEditor)cleaneditor).selectAndReveal(function.getOffset() + indent, 0);
								   break;
							   }
						   }
					   }
					   else if (node instanceof FourglSection)
					   {
						   for (FourglSection section : cleanModel.getSections())
						   {
							   if (section.getName().equals(node.getName()))
							   {
								   ((CleanSourceScriptEditor)cleaneditor).selectAndReveal(section.getOffset() + indent, 0);
								   break;   
							   }
						   }
					   }
					}   
				}
			}
		}
	}
	/**
	 * This method will create the table of header lines to be left out of the clean source file.
	 * @param aHeaders
	 * @return
	 */
	private Hashtable<Integer, DirtyLine> getDeletedHeaders (ArrayList<CommentLine> aHeaders) {
		//this del_List will hold the document header lines numbers that are to be removed from script in order to generate clean source.
		Hashtable<Integer, DirtyLine> del_List = null;
		try {
			// Keyed by line number, so several header comments on one line yield a single entry.
			del_List = new Hashtable<Integer, DirtyLine>();
			//get the document of the source file
			IDocument sourceDocument = getDocument();
			
			//get the document length to avoid getting the line offset beyond doc length.
			int iDocumentLenght = sourceDocument.getLength();
		    
		    //this dirty line represent a line to be deleted.
		    DirtyLine dLine = null;
		    
		    //initialize the variables 
		    int iOffsetHeader = -1;
			int iHeaderAtLine = -1;
			int iHeaderLenght = -1;
			int iEndOffsetHeader = -1;
		    // An empty header list gives an empty table, and no line is removed.
		    for (CommentLine header : aHeaders) {
				//getting the header offset
		    	iOffsetHeader = header.getOffset();
		    	
		    	//getting the header line number
		    	iHeaderAtLine = sourceDocument.getLineOfOffset(iOffsetHeader);
		    	
		    	//getting the header line length
		    	iHeaderLenght = sourceDocument.getLineLength(iHeaderAtLine);
		    	
		    	if ((iOffsetHeader != -1) || (iHeaderAtLine != -1) || (iHeaderLenght != -1) || (iEndOffsetHeader != -1) ) {
		    		
		    		//calculating end offset of header line
		    		iEndOffsetHeader = iOffsetHeader + iHeaderLenght;
		    		
		    		// The end comparison allows the document end; e.g. in a 100-character document a
		    		// header at offset 90 with length 10 ends at 100 and is removed.
		    		if ((iDocumentLenght > iOffsetHeader) && (iDocumentLenght >= iEndOffsetHeader)) {
		    			
		    			// Lines starting with "|*" or "|+" and the usage keywords (in any case)
		    			// are kept in the clean source.
		    			String commentLineText = sourceDocument.get(iOffsetHeader, iHeaderLenght);
		    			//skip block level doc comments
		    			if (!commentLineText.startsWith("|*") && !commentLineText.startsWith("|+")
		    					&& !commentLineText.toLowerCase().startsWith("dllusage")
		    					&& !commentLineText.toLowerCase().startsWith("enddllusage")
		    					&& !commentLineText.toLowerCase().startsWith("functionusage")
		    					&& !commentLineText.toLowerCase().startsWith("endfunctionusage")) {
		    			    //creating dirty line object 	
		    			    dLine = new DirtyLine();
		    			    dLine.setLineNumber(iHeaderAtLine);
		    			    
		    			    //adding that line object to add to hashtable 
		    			    del_List.put(dLine.getLineNumber(), dLine);
		    			}   
					}
				}
			}
		  }catch(Exception e){
			  aHeaders = null;
			  return null;
		  }
		aHeaders = null;	
		//returning the Hashtable containing the line numbers
		return del_List;
	}
	/**
	 * This method will find all in-line comment marks so that the lines can be cut off at the mark when creating clean source.
	 * @param aInLineComments
	 * @return
	 */
	private Hashtable<Integer, DirtyLine> getInLineCommentList (ArrayList<CommentLine> aInLineComments) {
		//this modified_List will hold the document line numbers that are to be cut off at the comment mark in order to generate clean source.
		Hashtable<Integer, DirtyLine> modified_List = null;
		try {
		    // Lines with a comment but no marker are left out of this table and stay whole.
		    modified_List = new Hashtable<Integer, DirtyLine>();
			IDocument sourceDocument = getDocument();
		    
			//this dirty line represent a line to be cut off at the comment mark.
			DirtyLine dLine = null;
		    
		    int iOffsetInLine = -1;
		    int iInLineAtLine = -1;
		    int iOffsetLine = -1;
		    int iLineLenght = -1;
		    int iCommentLenght = -1; 
		    for (CommentLine inLine : aInLineComments) {
				//getting the comment offset
		    	iOffsetInLine = inLine.getOffset();
		    	//getting the comment line number
		    	iInLineAtLine = sourceDocument.getLineOfOffset(iOffsetInLine);
		    	
		    	//getting the line length
		    	iLineLenght = sourceDocument.getLineLength(iInLineAtLine);
		    	
		    	iOffsetLine = sourceDocument.getLineOffset(iInLineAtLine);
		    	
		    	// Length from the comment start to the line end, delimiter included; e.g. a line
		    	// at offset 40 of length 30 with a comment at 55 gives 30 - 15 = 15.
		    	iCommentLenght = iLineLenght - (iOffsetInLine - iOffsetLine);
		    	
		    	String commentLineText = sourceDocument.get(iOffsetInLine, iCommentLenght);
		    	
		    	dLine = new DirtyLine();
		    	dLine.setLineNumber(iInLineAtLine);
		    	// "|#" is checked first; once a line contains it, "|*" and "|+" on that line are
		    	// never looked at.
		    	if (commentLineText.indexOf("|#") > -1) {
		    		String markText = commentLineText.substring(commentLineText.indexOf("|#"), commentLineText.length());
		    		// The line is cut only when the text after the mark contains ".sn", ".en" or
		    		// ".n".
		    		if (markText.indexOf(".sn") >-1 || markText.indexOf(".en") >-1 || markText.indexOf(".n") >-1) {
		    			// Absolute document offset of the mark; buildContent subtracts the line
		    			// offset to find how much of the line to keep.
		    			dLine.setOffset(iOffsetInLine + commentLineText.indexOf("|#"));
		    			modified_List.put(iInLineAtLine, dLine);
		    		}
		    	}
		    	else if (commentLineText.indexOf("|*") >-1) {
		    		String markText = commentLineText.substring(commentLineText.indexOf("|*"), commentLineText.length());
		    		if (markText.indexOf(".sn") >-1 || markText.indexOf(".en") >-1 || markText.indexOf(".n") >-1) {
		    			dLine.setOffset(iOffsetInLine + commentLineText.indexOf("|*"));
		    			modified_List.put(iInLineAtLine, dLine);
		    		}
		    	}
		    	else if (commentLineText.indexOf("|+")>-1) {
		    		String markText = commentLineText.substring(commentLineText.indexOf("|+"), commentLineText.length());
		    		if (markText.indexOf(".sn") >-1 || markText.indexOf(".en") >-1 || markText.indexOf(".n") >-1) {
		    			dLine.setOffset(iOffsetInLine + commentLineText.indexOf("|+"));
		    			modified_List.put(iInLineAtLine, dLine);
		    		}
		    	}
			}
		  }catch(Exception e){
			  aInLineComments = null;
			  return null;
		  }	
		  aInLineComments = null;  
		  //returning the Hashtable containing the line numbers
		  return modified_List;
	}
	/**
	 * This method creates the content for clean source file by removing the header.
	 * @param sourceDocument
	 * @param mDelteLinelist
	 * @param mModifyLinelist
	 * @return
	 */
	   private String buildContent(IDocument sourceDocument, Hashtable<Integer,DirtyLine> mDelteLinelist, Hashtable<Integer,DirtyLine> mModifyLinelist){
			try {
				StringBuilder content = new StringBuilder();
				for (int line = 0; line < sourceDocument.getNumberOfLines(); ++line) {
					// A line in both tables is dropped, because deletion is checked before
					// cutting. A null table makes this lookup throw, so the method returns null
					// and no file is written.
					if (mDelteLinelist.get(line) == null) {
						  int lOffset = sourceDocument.getLineOffset(line);
						  int lLength = sourceDocument.getLineLength(line);
						  if (mModifyLinelist.get(line) != null) {
							  DirtyLine dline = mModifyLinelist.get(line);
							  // The kept part stops before the mark, so the line delimiter is lost
							  // and "\n" is appended in its place.
							  content.append(sourceDocument.get(lOffset, dline.getOffset() - lOffset));
							  content.append("\n");
						  }
						  else {
							  // getLineLength includes the line delimiter, so untouched lines keep
							  // their original endings.
							  content.append(sourceDocument.get(lOffset, lLength));
						  }
					 }
				}
				mDelteLinelist = null;
				mModifyLinelist = null;
				return content.toString();
			}
			catch (Exception e) {
				return null;
			}
	   }
	  
	   /**
		 * This method creates a file reference for a clean script.
		 * @return
		 */
		private TDEResource createSourceFile()
		{
			try {
	           IFile srcfile = (IFile)getProvider().getFile();
			   IPath path = srcfile.getProjectRelativePath();
			   String[] segments = path.segments();
			   String sName = path.lastSegment();

			   // The dot stays in place; e.g. "abc.bc" becomes "abc." and then "abc.clnsrc". A
			   // name without an extension makes getFileExtension return null, which throws, and
			   // null is returned.
			   String sCleanSourceName = sName.substring(0, sName.length()-path.getFileExtension().length());
				  
			   sCleanSourceName += "clnsrc";

			   return  new TDEResource(srcfile.getProject(),segments,sCleanSourceName);
			}
			catch (Exception e) {
				return null;
			}
		}
	   
		/**
		 * This method returns the IResource for the file created in workspace.
		 * @param tdeResource
		 * @param docContent
		 * @return
		 */
		private IResource createFileInWorkSpace (TDEResource tdeResource , String docContent) {
			try {
			  IResource rCleanScript = tdeResource.saveResource(docContent,true);
			  ResourceAttributes fileAttributes = rCleanScript.getResourceAttributes(); 
			  // The saved copy is made read-only. If the resource has no attributes this call
			  // throws and null is returned, so no editor is opened.
			  fileAttributes.setReadOnly(true); 
			  rCleanScript.setResourceAttributes(fileAttributes);
			  return rCleanScript;
			}catch(Exception e) {
				return null;
			}
		}
		
		
		/**
		 * This method generates an editor window for the created file
		 * @param file
		 * @return
		 */
		private IEditorPart openCleanSourceEditor(IFile file) 
		{
			try {
				// The editor is opened without activating it.
				return IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file, false);
			}
			catch (Exception e) {
				return null;
			}
		}
		/**
		 * This method returns the provider 
		 * @return
		 */
		private IScriptEditorDocumentProvider getProvider() {
			IDocumentProvider provider = ((ITextEditor)m_targetPart).getDocumentProvider();
			return (IScriptEditorDocumentProvider)provider;
		}
		/**
		 * This method returns the document of the current script in editor
		 * @return
		 */
		private IDocument getDocument(){	
			return ((ITextEditor)m_targetPart).getDocumentProvider().getDocument(m_targetPart.getEditorInput());
		}
	
	   /**
	    * One line of the script to be dropped or cut. The line number serves as the table key, and
	    * the offset is an absolute document offset where cutting starts, or -1 when none is set.
	    */
	   private class DirtyLine {
			private int mOffset = -1;
			private int mLineNumber = -1;
			private int mEndLineNumber = -1;
			public DirtyLine() {
				
			}
			public DirtyLine(int aLine, int aEndLine) {
				mLineNumber = aLine;
				mEndLineNumber = aEndLine;
			}
			public int getEndLineNumber () {
				return mEndLineNumber;
			}
			public void setEndLineNumber (int  a_endLineNumber ) {
				mEndLineNumber = a_endLineNumber;
			}
			public int getLineNumber () {
				return mLineNumber;
			}
			public void setLineNumber (int  a_lineNumber ) {
				mLineNumber = a_lineNumber;
			}
			public int getOffset () {
				return mOffset;
			}
			public void setOffset (int a_offset) {
				mOffset = a_offset;
			}
				
		}
	   
	   @Override
	    public boolean isEnabled()
	    {
	        if (!super.isEnabled())
	        {
	            return false;
	        }
	        IScriptEditorDocumentProvider provider = getProvider();
	        if (provider == null)
	        {
	            return false;
	        }
	        // The action is enabled only for workspace files, because createSourceFile casts the
	        // provider's file to IFile.
	        return provider.getFile() instanceof IFile;
	    }
}
