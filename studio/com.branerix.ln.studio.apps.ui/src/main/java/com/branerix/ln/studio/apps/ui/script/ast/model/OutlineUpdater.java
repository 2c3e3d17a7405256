/*
 * Keeps an outline tree in step with the parser model's functions and sections, and passes it to
 * the outline page. The tree's root is the model's own root node. Each pass holds mPassLock and
 * runs either in run on a daemon thread or in getQuickOutlineContent on the caller's thread. A
 * pass clears every hit flag, matches each model function and section against the tree (updating a
 * match, or attaching the model node under a cached group node), then prunes every node left
 * unhit. Pruned group nodes also null their cached field, so the next attach builds them again.
 * Page updates are queued on the SWT display thread.
 */
package com.branerix.ln.studio.apps.ui.script.ast.model;

import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.outline.OutLinePage;
import com.branerix.ln.studio.apps.ui.script.outline.QuickOutlineView;
import com.branerix.ln.studio.common.core.ast.ASTMatcher;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.ASTUpdater;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.IUpdater;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Shell;

public class OutlineUpdater implements Runnable,IUpdater 
{	 
	/**
	 * Current worker thread: start replaces it and stop interrupts it and clears it.
	 */
	private volatile  Thread OutlineUpdater;
	/**
	 * Serializes passes so run and getQuickOutlineContent never edit the shared tree at the same
	 * time.
	 */
	private final Object mPassLock=new Object();
	private ParserASTModel model;
	private ScriptEditor mEditor;
	private ASTNode mRootOutLine=null;
	
	private OutLinePage mOutlinePage;
	private QuickOutlineView mQuickOutlineView;
	/**
	 * True until the first pass in run completes; it chooses between handing the page the whole
	 * tree and sorting and refreshing it in place.
	 */
	private boolean init=true;
	private boolean quickOutline=false;
	
	/**
	 * Cached group nodes; null means the next attach of that kind creates a new group under the
	 * root or the sections node.
	 */
	private FourglFunction mParentFunctionNode=null;
	private FourglSection mParentSectionNode =null;
	private FourglSection mParentGroupSectionNode =null;
	private FourglSection mParentProgramSectionNode =null;
	private FourglSection mParentChoiceSectionNode=null;
	private FourglSection mParentFieldSectionNode=null;
	private FourglSection mParentFormSectionNode =null;
	private FourglSection mParentMainTableSectionNode=null;
	private FourglSection mParentLayoutSectionNode =null;
	private FourglSection mParentZoomFromSectionNode=null;
	
	/**
	 * These names label the group nodes, and checkOnParentNodes compares against them to know
	 * which cache to clear.
	 */
	private final String mParentFunctionNodeName="functions";
	private final String mParentSectionName="sections";
	private final String mParentChoiceSectionNodeName="choice";
	private final String mParentFieldSectionNodeName="field";
	private final String mParentFormSectionNodeName="form";
	private final String mParentGroupSectionNodeName="group";
	private final String mParentMainTableSectionNodeName="main table";
	private final String mParentLayoutSectionNodeName="layout";
	private final String mParentZoomFromSectionNodeName="zoom.from";
	private final String mParentProgramSectionNodeName="program";
	
	public OutlineUpdater(ScriptEditor editor)
	{
		mEditor=editor;
		// The model's root node is shared and renamed here, so the outline tree and the model use
		// the same root object.
		model=editor.getModel();
		model.addModelListener(this);
		mRootOutLine=model.getRootNode();
		mRootOutLine.setName("OutLineModel");
	}

	
	/**
	 * After this, setFunctions and setSections skip their work because model is null, and
	 * setOutlineContent and refresh return early because mEditor is null.
	 */
	public void dispose() 
	{
		mEditor=null;
		model.removeModelListener(this);
		model=null;
		stop();
	}
	 
	public synchronized void stop() 
	{
		Thread kill = OutlineUpdater;
		if (kill != null)  
		{
			kill.interrupt(); 	
		}
		OutlineUpdater=null;
	}
	
	 
	public synchronized void start() 
	{
		OutlineUpdater = new Thread(this); 
		OutlineUpdater.setName("Outline Updater");
		OutlineUpdater.setDaemon(true); 
		OutlineUpdater.start();
	}

	 
	/**
	 * Steps are ordered: flags must be cleared before matching, so that deleteUnUsedNodes removes
	 * only the nodes this pass did not touch.
	 */
	public void run() 
	{	 	
		try 	{
				synchronized (mPassLock) {
						resetFlags(mRootOutLine);
						setFunctions();
						setSections();
						deleteUnUsedNodes(mRootOutLine);
						if(quickOutline) 
						{
							setOutlineContent(getQuickOutlinePage());
						}
						// The first pass gives the page the whole root; later passes sort children
						// by line number and ask the page to refresh.
						if(isInit())
						{
							setOutlineContent(getOutlinePage());
						}
						else
						{
							sortTree(mRootOutLine);
							refresh(getOutlinePage());	
						}
		
										
				// If an exception escapes earlier, this line is skipped, so init stays true and
				// the next pass sets content again.
				setInitStatus(false);
				quickOutline=false;
				}
			
		}
		catch (Exception e) 
		{
		}
		
	}
	
	/**
	 * Runs the same rebuild as run, without sorting or page calls, on the caller's thread, and
	 * returns the root.
	 */
	public ASTNode getQuickOutlineContent() 
	{
		synchronized (mPassLock) {
		resetFlags(mRootOutLine);
		setFunctions();
		setSections();
		deleteUnUsedNodes(mRootOutLine);
		return getContent();
		}
	}
	/**
	 * Sets Functions to OutLineModel
	 */
	  
	private void setFunctions() 
	{
		try	{			
				
				if(model!=null)
				{
				  List<FourglFunction> functions = model.getFunctions();
				  for (FourglFunction function : functions)  
				  {
					  // findNodeInModel marks a match as hit; an unmatched model function is
					  // itself reparented into the tree rather than copied.
					  ASTNode lOutlineNode=findNodeInModel(mRootOutLine,function);
					  if (lOutlineNode!=null)
					  {
						  update(lOutlineNode,function);
					  }
					  else
					  {
						   addFunctionOutlineNode(function);
					  }
				  }
			
				
				}
		} catch (Exception e) {
		}
	
	}
	
	
	/**
	 * Sets Sections to OutLineModel
	 */
	  
	private void setSections() 
	{
		try {			
				
				if(model!=null)
				{
				  List<FourglSection> sections = model.getSections();
				  for (FourglSection section : sections) 
				  {
					  ASTNode lOutlineNode=findNodeInModel(mRootOutLine,section);
					  if (lOutlineNode!=null)
					  {
						  update(lOutlineNode,section);
					  }
					  else
					  {	
						  addSectionOutlineNode(section);
					  }
				  }
				
				}
		
		} catch (Exception e) {
		}
	}
	
	/**
	 * Clears the hit and modified flags of all nodes below the given parent.
	 * 
	 * @param parent
	 */
	private void resetFlags(ASTNode parent)
	{
		try 
		{
			  // Depth-first over the whole subtree; the parent itself keeps its flags.
			  List<ASTNode> nodes=parent.getChildren();
			  for(ASTNode node:nodes)
			  {
				  node.setHit(false);
				  node.setModified(false);
				  resetFlags(node);
			  }
		  } 
		  catch (Exception e) 
		  {
		  }	
	}

	/**
	 * removes old nodes from the OutlineModel
	 * 
	 * @param parent
	 */
	  
	private void deleteUnUsedNodes(ASTNode parent)
	{
		try 
		{
			  // Removes through the iterator so the children list can change while it is walked; a
			  // removed node takes its subtree with it.
			  Iterator<ASTNode> iter = parent.getChildren().iterator();
			  while (iter.hasNext()) 
			  {
				  	ASTNode node = iter.next();
				  	if(!node.isHit())
				  	{
				  		// Drops the cache for a pruned group node; for example, pruning "choice"
				  		// makes the next choice section create a fresh "choice" group.
				  		checkOnParentNodes(node);
				  		iter.remove();
				  	}
				  	else
				  	{
				  		deleteUnUsedNodes(node);
				  	}
			  }
		  } 
		  catch (Exception e) 
		  {
		  }	
	}
	
	/**
	 * Resets the cached parent node matching the name of a removed node.
	 * 
	 * @param node
	 */
	private void checkOnParentNodes(ASTNode node) 
	{
		try  {				
			
				if(node.getName().equals(mParentFunctionNodeName))
				{
				
					mParentFunctionNode=null;
				}
				else if(node.getName().equals(mParentSectionName))
				{
					
					// Every section group hangs below "sections", so removing it invalidates all
					// of their caches.
					mParentSectionNode=null;
					mParentChoiceSectionNode=null;
					mParentFieldSectionNode=null;
					mParentFormSectionNode=null;
					mParentGroupSectionNode=null;
					mParentMainTableSectionNode=null;
					mParentLayoutSectionNode=null;
					mParentZoomFromSectionNode=null;
					mParentProgramSectionNode=null;
				}
				else if(node.getName().equals(mParentChoiceSectionNodeName))
				{
					
					mParentChoiceSectionNode=null;
						
				}
				else if(node.getName().equals(mParentFieldSectionNodeName))
				{
			
					mParentFieldSectionNode=null;
				}
				else if(node.getName().equals(mParentFormSectionNodeName))
				{
	
					mParentFormSectionNode=null;
				}
				else if(node.getName().equals(mParentGroupSectionNodeName))
				{
			
					mParentGroupSectionNode=null;
				}
				else if(node.getName().equals(mParentMainTableSectionNodeName))
				{
					
					mParentMainTableSectionNode=null;
				}
				else if(node.getName().equals(mParentLayoutSectionNodeName))
				{
		
					mParentLayoutSectionNode=null;
				}
				else if(node.getName().equals(mParentZoomFromSectionNodeName))
				{
		
					mParentZoomFromSectionNode=null;
				}
				
				else if(node.getName().equals(mParentProgramSectionNodeName))
				{
		
					mParentProgramSectionNode=null;
				}
				
			
		}
		catch(Exception e){
		}
	}
	
	
	 /**
	  * Bubble sort in place, repeated until a full pass makes no swap; only strictly greater lines
	  * swap, so equal lines keep their order. For example, lines [5,2,2] become [2,2,5] in one
	  * pass, and a second pass confirms it. Lists with zero or one element are left unchanged.
	  */
	 public void sortByLineNumber(List<ASTNode> list)	
	 {
		 
			try 
			{
				 boolean swapped = true;
				 while(swapped) 
				 {
					 swapped = false;
				    for (int i = 0; i < list.size() - 1; i++)
				    {
				    	ASTNode child1 = list.get(i);
				    	ASTNode child2 = list.get(i + 1);
				    	if(child1.getLineNumber()>child2.getLineNumber())
				    	{
				    		list.set(i,child2);
				    		list.set(i+1,child1);
				    		swapped = true;
				    	}
				    }
				 }
			}
			catch(Exception e){
				}
		 
	 
	 }
	
	/**
	 * sorting OutlineModel
	 * 
	 * @param parent
	 */
	  
	private void sortTree(ASTNode parent)
	{
		try {				
			// Sorts this level first, then recurses into each child.
			sortByLineNumber(parent.getChildren());
			  List<ASTNode> nodes=parent.getChildren();
			  for(ASTNode node:nodes)
			  {
				  sortTree(node);		  
			  }
			 }
		catch(Exception e){
		}
	}
	
	/**
	 * building functions tree
	 * 
	 * @param func
	 */
	  
	private void addFunctionOutlineNode(FourglFunction func)
	{
		try {
			// The "functions" group is created lazily as outline type 0, and each function becomes
			// type 1.
			if(mParentFunctionNode==null)
			{
				mParentFunctionNode=new FourglFunction(mParentFunctionNodeName);
				mParentFunctionNode.setParent(mRootOutLine);
				mParentFunctionNode.setOutlineType(0);
			}
			mParentFunctionNode.setHit(true);
			func.setParent(mParentFunctionNode);
			func.setOutlineType(1);
		 	// IDocument line indexes start at 0, so a name on the first line gets line number 1.
		 	func.setLineNumber(getDocument().getLineOfOffset(func.getNameOffset()) + 1); 
		 	func.setHit(true);
		}
		catch(Exception e){
		}	
	}
	
	
	/**
	 * building sections tree
	 * 
	 * @param sec
	 */
	private void addSectionOutlineNode(FourglSection sec) 
	{
		try {					
				// Types 0, 1 and 9 go under "program", and 2 through 8 go to their own groups; any
				// other type is not attached and so does not appear in the tree.
				switch(sec.getOutlineType()) 
				{
					case 0:
						mParentProgramSectionNode=addOutlineElement(mParentProgramSectionNode,sec,mParentProgramSectionNodeName,sec.getName());				
						break;
					case 1:
						mParentProgramSectionNode=addOutlineElement(mParentProgramSectionNode,sec,mParentProgramSectionNodeName,sec.getName());				
						break;
					case 2:
						mParentChoiceSectionNode=addOutlineElement(mParentChoiceSectionNode,sec,mParentChoiceSectionNodeName,sec.getName());				
						break;
					case 3:
						mParentFieldSectionNode=addOutlineElement(mParentFieldSectionNode,sec,mParentFieldSectionNodeName,sec.getName());
						break;
					case 4:
						mParentFormSectionNode=addOutlineElement(mParentFormSectionNode,sec,mParentFormSectionNodeName,sec.getName());
						break;
					case 5:
						mParentGroupSectionNode=addOutlineElement(mParentGroupSectionNode,sec,mParentGroupSectionNodeName,sec.getName());
						break;
					case 6:
						mParentMainTableSectionNode=addOutlineElement(mParentMainTableSectionNode,sec,mParentMainTableSectionNodeName,sec.getName());
						break;
					case 7:
						mParentLayoutSectionNode=addOutlineElement(mParentLayoutSectionNode,sec,mParentLayoutSectionNodeName,sec.getName());
						break;
					case 8:
						mParentZoomFromSectionNode=addOutlineElement(mParentZoomFromSectionNode,sec,mParentZoomFromSectionNodeName,sec.getName());
						break;
					case 9:
						mParentProgramSectionNode=addOutlineElement(mParentProgramSectionNode,sec,mParentProgramSectionNodeName,sec.getName());				
						break;
					default :
				}
					
		
		} catch (Exception e) {
		}
	}
	/**
	 * building sections tree for group outline nodes 
	 * 
	 * @param parent
	 * @param sec
	 * @return the group parent node
	 */
	private FourglSection addOutlineElement(FourglSection parent,FourglSection sec,String groupName,String name) 
	{
		try 
		{
			// Sections without a name are skipped, and parent is returned unchanged, so no group
			// is created for them.
			if(!name.equalsIgnoreCase(""))
			{
				if (mParentSectionNode==null) 
				{
					mParentSectionNode=new FourglSection(mParentSectionName);
					mParentSectionNode.setOutlineType(0);
					mParentSectionNode.setParent(mRootOutLine);
				}
				
				// A new group node gets outline type 5 under "sections". The caller stores the
				// returned node back into its cache field.
				if (parent==null)
				{
					parent=new FourglSection(groupName);
					parent.setOutlineType(5);
					parent.setParent(mParentSectionNode);
				}
			    // Marks all three levels as hit so the pruning pass keeps the whole chain.
			    mParentSectionNode.setHit(true);
			    parent.setHit(true);
				sec.setHit(true);
				sec.setParent(parent);
				sec.setLineNumber(getDocument().getLineOfOffset(sec.getNameOffset()) + 1);
			}
		} 
		catch (Exception e) 
		{
		}
		return parent;
	}
	
	/**
	 * updates node name and position
	 * 
	 * @param outlineNode
	 */
	private void update(ASTNode outlineNode,ASTNode astNode) 
	{
		// Marks the match and its group as hit. A section's line number is always recomputed; a
		// function's line number is recomputed only when ASTNode.update reports a change.
		try {
			 	outlineNode.setHit(true);
			 	boolean lUpdate=outlineNode.update(new ASTUpdater(),astNode);
			 	if(outlineNode instanceof FourglSection)
			 	{
			 		mParentSectionNode.setHit(true);
			 		outlineNode.getParent().setHit(true);
			 		outlineNode.setLineNumber(getDocument().getLineOfOffset(((FourglSection) outlineNode).getNameOffset()) + 1); 
			 	}
			 	if(outlineNode instanceof FourglFunction)
			 	{
			 		mParentFunctionNode.setHit(true);
			 		if( lUpdate)
			 		{
			 			outlineNode.setLineNumber(getDocument().getLineOfOffset(((FourglFunction) outlineNode).getNameOffset()) + 1);
			 		}
			 	}
		}
		catch(Exception e){
		}
	}

	/**
	 * Searches the node tree recursively for a node matching the given node.
	 * 
	 * @param parent (recursive call for nodes tree)
	 * @param node (AstNode)
	 * @return the matching node, or null
	 */
	private ASTNode findNodeInModel(ASTNode parent,ASTNode node) 
	{
		// Depth-first, pre-order: a child is tested before its descendants, and the first node
		// where subtreeMatch succeeds is marked hit and returned. Any exception returns null,
		// which sends the caller down the add path.
		try  
		{
			ASTNode result = null;
			Iterator iter = (Iterator) parent.getChildren().iterator();
			while (iter.hasNext()) {
					ASTNode nextChild = (ASTNode) iter.next();
					if (nextChild.subtreeMatch(new ASTMatcher(), node))
					{
						nextChild.setHit(true);
						return nextChild;
					}
					result = findNodeInModel(nextChild,node);
					if (result != null)
						return result;
			}
			return result;
		} 
		catch (Exception e) 
		{
			return null;
		}	
	}
	
	
	
	/**
	 * @param parentNode 
	 * @param offset 
	 * @return the function or section containing the offset, or null
	 */
	public ASTNode findNodeByOffset(ASTNode parentNode,int offset) 
	{
		ASTNode result = null;
		List<FourglFunction> functions=model.getFunctions();
		for (FourglFunction func : functions) {		
			if (func.getOffset()<=offset && (func.getOffset()+func.getBodyOffset()-func.getOffset()+func.getLenght()>offset))
			{
				return func;
			}
		}
		List<FourglSection> sections=model.getSections();
		for (FourglSection sec : sections) {		
			if (sec.getNameOffset()<=offset && sec.getNameOffset()+sec.getLenght()>offset)
			{
				
				return sec;
			}
		}
		return result;
		
	}
	
	private IDocument getDocument() 
	{
		// Looked up from the editor on every call, so line numbers follow the current document.
		return mEditor.getDocumentProvider().getDocument(mEditor.getEditorInput());
	}
	
	public ASTNode getContent() {
		return mRootOutLine;
	}

	public void setOutlinePage(OutLinePage page) 
	{
		mOutlinePage=page;
	}
	
	public OutLinePage getOutlinePage() 
	{
		return mOutlinePage;
	}
	public void setQuickOutlinePage(QuickOutlineView page) 
	{
		mQuickOutlineView=page;
	}
	
	public QuickOutlineView getQuickOutlinePage() 
	{
		return mQuickOutlineView;
	}
	public boolean isInit() {
		return init;
	}
	
	public void setInitStatus(boolean init) {
		this.init = init;
	}
	public void setOutlineContent(OutlineVisitorListener page)
	{
		// Copied into finals so the queued runnable can use them. asyncExec returns at once, and
		// the page receives the node later on the UI thread.
		final ASTNode lNode=getContent();
		final OutlineVisitorListener outlinepage=page;
		// Returns without queuing once the editor is disposed or its shell is gone.
		if(mEditor==null) 
		{
			return;
		}
		Shell shell=mEditor.getSite().getShell();
		if(shell==null || shell.isDisposed()) {
						
			return;
		}
		shell.getDisplay().asyncExec(new Runnable()
				{
					
					
				public void run()
				{
					
					if(lNode!=null && outlinepage!=null )
					{
						outlinepage.setContent(lNode);
					}
				}
				});
	}

	/**
	 * Same guards as setOutlineContent, but the page only redraws the tree it already holds.
	 */
	public void refresh(OutlineVisitorListener page)
	{
		final OutlineVisitorListener outlinepage=page;
		if(mEditor==null) 
		{
			return;
		}
		Shell shell=mEditor.getSite().getShell();
		if(shell==null || shell.isDisposed()) {
						
			return;
		}
		shell.getDisplay().asyncExec(new Runnable()
				{
					
					
				public void run()
				{
					
					
					if(outlinepage!=null ) 
					{
						outlinepage.refresh();
					}
				}
				});
	}
}
