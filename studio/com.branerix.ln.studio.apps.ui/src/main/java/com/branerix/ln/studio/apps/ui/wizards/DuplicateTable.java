/*
 * Prepares a loaded table definition as a duplicate under a new name. isCreated resets version
 * data to the project's base release, passes the table, column and index descriptions to
 * setDescriptionReference, and drops the table message when the code being replaced has a
 * different two-letter prefix. It keeps the attached module only when the module has a name and
 * script code. That script is parsed into an AST model, the comment lines, identifiers and string
 * literals that mention the old code or description are gathered and sorted by offset, and the
 * source is rebuilt with the replacements. The DR_Table given to the constructor is changed in
 * place and returned.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.scanner.FourglParser;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateTable extends AbstractDuplicateLabeledComponent implements IDuplicateComponent
{
	/**
	 * Table being duplicated; isCreated edits this same object and returns it.
	 */
	private DR_Table tdeTable;
	/**
	 * File name of the selected resource; only its first two characters are used, in
	 * isDifferentPackage.
	 */
	private String sourceComponentName = "";
	
	/**
	 * Text to look for in the script and replace with the new table name; null skips code
	 * replacement and makes isDifferentPackage false.
	 */
	private String replaceCode;
	/**
	 * Text to replace with the new description in the script; null skips that pass.
	 */
	private String replaceDesc;
	
	private IResource selectedResource;
	
	/**
	 * Offsets of a functionusage or dllusage marker and of its end marker, carried across
	 * successive comment nodes in isReplaceComment; -1 means not yet seen, and both return to -1
	 * once a block is taken.
	 */
	private int mStartUsage = -1;
	private int mEndUsage = -1;

	
	public DuplicateTable(DR_Table tableTde, IResource resource, String replaceCode, String replaceDesc) 
	{
		setTdeTable(tableTde);
		setSelectedResource(resource);
		sourceComponentName = resource.getName();
		this.replaceCode = replaceCode;
		this.replaceDesc = replaceDesc;
	}
	
	/**
	 * Order matters: description references and the table message are handled before the module,
	 * and the script is rewritten before the module and its source are renamed. Any exception,
	 * including the one thrown for a null rewritten script, is logged and yields null.
	 */
	public TDEProperties isCreated()
	{
		try
		{
			DR_Table newTable = getTdeTable();
			ProjectProperties projProp = ProjectProperties.instance(getSelectedResource().getProject());

			newTable.Version = null;
			String softwareApplicationRelease = projProp.getApplicationBaseVRC();
			newTable.versionID = softwareApplicationRelease;

			setTableDescriptionReference(newTable, getSelectedResource().getProject());
			setColumnDescriptionReferences(newTable, getSelectedResource().getProject());
			setIndexDescriptionReferences(newTable, getSelectedResource().getProject());
			removeTableReferences();
			
			// The module survives only with a non-empty name and non-null script code; otherwise
			// it is set to null, so the copy carries no module.
			if(newTable.DR_Module != null)
			{
				String moduleName = newTable.DR_Module.name;
				if(moduleName != null && !moduleName.equalsIgnoreCase(""))
				{
					String scriptCode = tdeTable.getScriptCode();
					if(scriptCode != null)
					{
						newTable.DR_Module.Source.expression = scriptCode;
						// The replacements come from newTable's current name and description.
						replaceCode(newTable);
						newTable.DR_Module.name = newTable.name;
						newTable.DR_Module.Source.sourceName = newTable.name;
					}
					else
					{
						newTable.DR_Module = null;
					}
				}
				else
				{
					newTable.DR_Module = null;
				}
			
				// Checked again because the branch above may have set the module to null.
				if(newTable.DR_Module != null)
				{
					newTable.DR_Module.Version = null;
					newTable.DR_Module.versionID = softwareApplicationRelease;
					newTable.DR_Module.Source.sourceVersion = null;
					newTable.DR_Module.Source.sourceVersionID = softwareApplicationRelease;
				}
			}
			return newTable;
		}
		catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.apps.ui",0,"DuplicateTable: "+ e.getMessage(),e));
			return null;
		}
	}

	/**
	 * Runs the code pass, then the description pass on its output. If the final expression is
	 * null, throws so that isCreated logs the failure and returns null.
	 */
	private void replaceCode(DR_Table newTable) 
	{
		if(replaceCode != null)
			newTable.DR_Module.Source.expression = replaceCode(newTable.DR_Module.Source.expression, replaceCode, newTable.getName());
		if(replaceDesc != null)
			newTable.DR_Module.Source.expression = replaceCode(newTable.DR_Module.Source.expression, replaceDesc, newTable.getDescription());
		if(newTable.DR_Module.Source.expression == null)
			throw new IllegalStateException("Script code could not be rewritten");
	}
	

   /**
    * Scans and parses the source into a fresh ParserASTModel, collects the matching nodes, then
    * splices in the replacement text. Any exception is logged and gives null.
    */
   private String replaceCode(String source, String target, String replace) 
   {
	   	try
	   	{
		   ParserASTModel model = new ParserASTModel();
		   Scanner mScanner = new Scanner();
		   Partition mPartition = mScanner.getPartitioning(source);
		   FourglParser parser = new FourglParser(mPartition);
		   parser.setParserASTModel(model);
		   model.build(parser, 0);

		   ArrayList<ASTNode> list = buildReplaceList(model, source, target, replace);
				
		   model = null;
		   mScanner = null;
		   mPartition = null;
		   parser = null;
   
		   return buildSource(source, target, replace, list);
	   	}
	   	catch (Exception e) 
	   	{
	   		FourglstudioUiPlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.apps.ui",0,"DuplicateTable - replace code: "+ e.getMessage(),e));
	   		return null;
	   	}
   }
   
	/**
	 * Comment lines count only when isReplaceComment accepts them and has marked them hit;
	 * identifiers and string literals are matched on their names. The list is sorted by offset
	 * because buildSource walks the source from left to right.
	 */
	private ArrayList<ASTNode> buildReplaceList(ParserASTModel model, String source, String target, String replace) 
	{
		   ArrayList<ASTNode> mList = new ArrayList<ASTNode>(1);
		   
		   for (ASTNode node : model.getCommentLines()) 
		   {
				if( isReplaceComment(source, target, replace, node) && node.isHit() )
				{
					mList.add(node);
				}
		   }

		   for (ASTNode node : model.getIdentifiers()) 
		   {
				if( isReplaceCandidate(target, node))
				{
					mList.add(node);
				}
			}
		   
		   for (ASTNode node : model.getLiteralStrings()) 
		   {
				if( isReplaceCandidateString(target, node) )
				{
					mList.add(node);
				}
		   		
		   }

		   sortList(mList);
		   return mList;
	   }
	  
	   /**
	    * Bubble sort on node offset, ascending, repeating passes until one makes no swap. An
	    * exception during sorting is swallowed, and the list keeps whatever order it has reached.
	    */
	   private void sortList(ArrayList<ASTNode> list)
	   {
		   if(list.size() == 0)
			   return;

		   boolean swapped = true; 
		   try
		   {
			   while(swapped)
			   {
				   swapped = false;
				   for(int i = 0; i<list.size()-1; i++)
				   {
					   ASTNode node = list.get(i);
					   ASTNode comparednode = list.get(i+1);
			
					   if(node.getOffset()>comparednode.getOffset())
					   {
						   list.set(i, comparednode);
						   list.set(i+1, node);
						   swapped = true;
					   }
				   }
	       		}
		   }
		   catch(Exception e)
		   {}
	   }
	   
	   /**
	    * Copies the source from a running index up to each node, then writes that node's
	    * replacement; the nodes must be sorted by offset. Any exception returns null.
	    */
	   private String buildSource(String source, String target, String replace,
	   		ArrayList<ASTNode> list) {
	   	
	   	try
	   	{
	   		
			int index = 0;
			StringBuilder builder = new StringBuilder();
			
			for( ASTNode node : list)
			{
				int offset = node.getOffset();
				String name = node.getName();
				// Usage blocks rewritten by isReplaceComment: the node's name already holds the
				// whole rewritten block, which starts at the node's offset.
				if(node.isHit() && node.isModified())
				{
					builder.append( source.substring(index, offset));
					builder.append( name );
					
					String endUsage = null;
					// The end marker text is cut from the last characters of the name itself,
					// keeping their case, and copying resumes just after the next occurrence of
					// that marker in the source.
					if( name.trim().toLowerCase().endsWith("enddllusage"))
					{
						endUsage = name.trim().substring(name.trim().length() - "enddllusage".length());
					}
					else if( name.trim().toLowerCase().endsWith("endfunctionusage") )
					{
						endUsage = name.trim().substring(name.trim().length() - "endfunctionusage".length());
					}
					
					if( endUsage != null )
					{
						index = source.indexOf(endUsage, offset) + endUsage.length();
					}
					else
					{
						index = offset+name.length();
					}
				}
				else
				{
					// Other nodes: the target's position inside the node name is found without
					// regard to case and added to the node offset. Example: identifier
					// tdabc001.col at offset 100 with target tdabc001 gives cor 0, so characters
					// 100 to 107 are replaced and copying resumes at 108.
					int cor = name.toLowerCase().indexOf(target.toLowerCase());
					offset += cor;
					builder.append( source.substring(index, offset));
					builder.append( replace );
					index = offset + target.length();
				}
			}
			
			// Appends the tail after the last replacement; with an empty list the source comes
			// back unchanged.
			builder.append( source.substring(index, source.length()));
			
			return builder.toString();
									
	   	}
	   	catch(Exception e)
	   	{
	   		return null;
	   	}
	}

	   
	   /**
	    * An identifier matches when its lower-cased name equals value, or contains value followed
	    * by the end of the name, a '.' or a space. Names starting with 'i' plus value are
	    * rejected. Example: value tdabc001 accepts tdabc001.col and rejects itdabc001. Index
	    * errors give false.
	    */
	   private boolean isReplaceCandidate( String value, ASTNode ident ) {

		   try
		   {
		   
			   if(value == null)
				   return false;
			   
			   String name = ident.getName().toLowerCase();
			   
			   if(name.equalsIgnoreCase(value))
				   return true;
			   
			   if(name.startsWith("i"+value))
				   return false;
			   
			   int i = name.indexOf(value);
			   if(i > -1)
			   {
				   if(i+value.length() == name.length())
					   return true;
				   
				   String s = name.substring(i+value.length(), i+value.length()+1);
				   
				   if(s.equals("."))
					   return true;
				   
				   if(s.equals(" "))
					   return true;
			   }
		   
			   return false;
		   }
		   catch (Exception e) 
		   {
			   return false;
		   }
	   }

	   /**
	    * Same rules as isReplaceCandidate, applied after the literal's first and last characters
	    * (its quotes) are removed, so a quoted tdabc001 is tested as tdabc001.
	    */
	   private boolean isReplaceCandidateString( String value, ASTNode ident ) {

		   try
		   {
		   
			   if(value == null)
				   return false;
			   
			   String name = ident.getName().toLowerCase();
			   name = name.substring(1, name.length() - 1);
			   
			   if(name.equalsIgnoreCase(value))
				   return true;
			   
			   if(name.startsWith("i"+value))
				   return false;
			   
			   int i = name.indexOf(value);
			   if(i > -1)
			   {
				   if(i+value.length() == name.length())
					   return true;
				   
				   String s = name.substring(i+value.length(), i+value.length()+1);
				   
				   if(s.equals("."))
					   return true;
				   
				   if(s.equals(" "))
					   return true;
			   }
		   
			   return false;
		   }
		   catch (Exception e) 
		   {
			   return false;
		   }
	   }


	   /**
	    * Changes the node and mStartUsage/mEndUsage. A functionusage or dllusage comment records
	    * the block start, and the matching end marker records its offset and its length, so the
	    * block text includes that marker. Once both are known, the node is moved to the block
	    * start, renamed to the block with every occurrence of value replaced, and marked hit and
	    * modified.
	    */
	   private boolean isReplaceComment( String source, String value, String replace, ASTNode ident ) 
	   {
		   try
		   {
			   if(value == null)
				   return false;
			   
			   String comment = getComment(source,ident);
			  	
			   if(ident.getName() != null && !ident.getName().equalsIgnoreCase("") )
			   {
				   int correction = 0;
				   
				   String name = ident.getName();
				   if(name.equalsIgnoreCase("functionusage") || name.equalsIgnoreCase("dllusage") )
					   mStartUsage = ident.getOffset();
		
				   if( name.equalsIgnoreCase("endfunctionusage") )
				   {
					   mEndUsage = ident.getOffset();
					   correction = name.length();
				   }

				   if( name.equalsIgnoreCase("enddllusage") )
				   {
					   mEndUsage = ident.getOffset();
					   correction = name.length();
				   }

				   if(mStartUsage > -1 && mEndUsage > -1)
				   {
					   String text = source.substring(mStartUsage, mEndUsage+correction);
					   ident.setOffset(mStartUsage);
					   mStartUsage = -1;
					   mEndUsage = -1;

					   int i = text.indexOf(value);
					   if(i > -1)
					   {
						   // replace substitutes every literal occurrence of value.
						   text = text.replace(value, replace);
						   ident.setName(text);
						   ident.setHit(true);
						   ident.setModified(true);
						   return true;
					   }
				   }
			   }
			   
			   // Otherwise the node's name becomes the rest of its source line, and the node is a
			   // hit when value occurs there followed by the end of the line, a '.', a space, a
			   // comma or a tab.
			   ident.setName(comment);
			   
			   int i = comment.indexOf(value);
			   if(i > -1)
			   {
				   if(i+value.length() == comment.length())
				   {
					   ident.setHit(true);
					   return true;
				   }
				   
				   String s = comment.substring(i+value.length(), i+value.length()+1);
				   
				   if(s.equals("."))
				   {
					   ident.setHit(true);
					   return true;
				   }
				   
				   if(s.equals(" "))
				   {
					   ident.setHit(true);
					   return true;
				   }

				   if(s.equals(","))
				   {
					   ident.setHit(true);
					   return true;
				   }
				   
				   if(s.equals("\t"))
				   {
					   ident.setHit(true);
					   return true;
				   }
				   
			   }
		   
			   return false;
		   }
		   catch (Exception e) 
		   {
			   return false;
		   }

	   }

	   /**
	    * Reads from the node's offset up to the first CR or LF, or to the end of the source; an
	    * offset past the end gives an empty string.
	    */
	   private String getComment(String source, ASTNode ident)
	   {
		   try
		   {
			   int lOffset = ident.getOffset();
	
			   StringBuffer buf = new StringBuffer();
			   while ( lOffset < source.length() )
			   {
				   char c = source.charAt(lOffset++);
				   if( c == '\n' ||  c == '\r' )
					   break;
				   else
					   buf.append(c);  
			   }
	
			   return buf.toString();
		   }
		   catch (Exception e) 
		   {
			   return null;
		   }
	   }
	
	
	/**
	 * The table's reference uses the description context, the table name and an empty suffix.
	 */
	private void setTableDescriptionReference(DR_Table tdeTable, IProject project) 
	{
		setDescriptionReference(tdeTable, project, FourglstudioEnums.LabelContextType.description.getIndex(), tdeTable.getDescription(), tdeTable.getName(), "", 3);
	}
	
	/**
	 * Column references are redone only when the code is moving to a different package, with one
	 * call per column.
	 */
	@SuppressWarnings("unchecked")
	private void setColumnDescriptionReferences(DR_Table tdeTable, IProject project) 
	{
		if( isDifferentPackage() )
		{
			// Table "tdabc001" gives reference names "tdabc001.<column>".
			List<Column> collumns = tdeTable.getColumn();
			if( collumns != null) 
			{
				for (Iterator<Column> it = collumns.listIterator(); it.hasNext(); ) 
				{
					Column tableColumn = it.next();
					setDescriptionReference(tableColumn, project,
							FourglstudioEnums.LabelContextType.general.getIndex(),
							tableColumn.getDescription(),
							tdeTable.getName(),
							"." + tableColumn.getName().trim(),
							3);
				}
			}
		}
	}
	
	/**
	 * Indexes are numbered from 1 in list order, two digits wide ('01', '02'). The counter
	 * advances before the empty-reference check, so a skipped index still uses up its number.
	 */
	@SuppressWarnings("unchecked")
	private void setIndexDescriptionReferences(DR_Table tdeTable, IProject project) 
	{
		if( isDifferentPackage() )
		{
			int counter = 0;

			List<Index> idx = tdeTable.getIndex();
			if( idx != null) 
			{
				for (Iterator<Index> it = idx.listIterator(); it.hasNext(); ) 
				{
					counter++;
					Index tableIndex = it.next();
					if(tableIndex.getDescriptionReference() == null || tableIndex.getDescriptionReference().equals("") )
						continue;
					Formatter formatter = new Formatter();
					String strIndex = formatter.format("%02d", counter).toString();
					
					setDescriptionReference(tableIndex, project,
							FourglstudioEnums.LabelContextType.indices.getIndex(),
							tableIndex.getDescription(),
							tdeTable.getName(),
							strIndex,
							3);
				
					formatter.close();
				}
			}
		}
	}
	
	/**
	 * Clears the table message only when the code is moving to a different package.
	 */
	private void removeTableReferences() 
	{
		if(isDifferentPackage())
		{
			if(tdeTable.getTableMessage() != null)
			{
				tdeTable.setTableMessage(null);
			}
		}
	}
	
	
	/**
	 * Compares the first two characters, ignoring case, of replaceCode and of the source file
	 * name. Example: tdabc001 against tdxyz001 gives false, and whabc001 against it gives true. A
	 * string shorter than two characters throws, which isCreated logs before returning null.
	 */
	private boolean isDifferentPackage() 
	{
		if(replaceCode != null)
			if(!replaceCode.substring(0, 2).equalsIgnoreCase(sourceComponentName.substring(0, 2)) )
				return true;
		
		return false;
	}

	public DR_Table getTdeTable() {
		return tdeTable;
	}

	public void setTdeTable(DR_Table tdeTable) {
		this.tdeTable = tdeTable;
	}

	public IResource getSelectedResource() {
		return selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}
}
