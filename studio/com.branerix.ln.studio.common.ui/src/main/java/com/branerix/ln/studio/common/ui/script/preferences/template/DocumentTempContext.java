/*
 * A document template context that records the offset, length, tab count and selection it was
 * created with, and takes the AST model and related components from the source editor at
 * construction. evaluate resolves the template as usual; when the template's description contains
 * "function" and the context is read-only, it appends a description of that function. The
 * description is looked up in order from the help info, then the functions in the current AST
 * model, and then the related components.
 */
package com.branerix.ln.studio.common.ui.script.preferences.template;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ArrayList;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateBuffer;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateException;
import org.eclipse.jface.text.templates.TemplateVariable;
import org.eclipse.jface.viewers.ISelection;

public class DocumentTempContext 
	extends DocumentTemplateContext{
	
	/**
	 * getOffset and getLength return these construction-time copies; setCompletionOffset changes
	 * only the base context and does not update mOffset.
	 */
	private int mOffset = -1; 
	private int mLength = -1;
	private int mTabs = 0;
	private ParserASTModel mASTModel;
	private ISelection mSelectedText;
	private RelatedComponents relatedComps;
	
	public DocumentTempContext(TemplateContextType aType, IDocument aDocument, int aOffset, int aLength, ISourceEditor sourceEditor, int aTabs, ISelection aSelection)
	{		
		super(aType, aDocument, aOffset, aLength);
		// sourceEditor must not be null because it is dereferenced straight away.
		this.relatedComps = sourceEditor.getRelatedComponents();
		mOffset = aOffset;
		mLength = aLength;
		mTabs = aTabs;
		mSelectedText = aSelection;
		mASTModel = sourceEditor.getASTModel();
	}
	
	public ParserASTModel getASTModel()
	{
		return mASTModel;
	}

	public int getLength() {
	
		return mLength;
	}
	
	public int getOffset(){
		return mOffset;
	}

	@Override
	public void setCompletionOffset(int aOffset) {
		super.setCompletionOffset(aOffset);
	}

	
	public int getTabs(){
		return mTabs;
	}

	
	
	public ISelection getSelectedText() {
		return mSelectedText;
	}
	
	@Override
	public TemplateBuffer evaluate(Template template) throws BadLocationException, TemplateException {
		TemplateBuffer buffer = super.evaluate(template);
		
		if (template.getDescription().contains("function")
				&& this.isReadOnly()) {
			// The function name is everything before the first '(': for example, "foo(a, b)" gives
			// "foo", and a name with no '(' is used whole.
			int posBracket = template.getName().indexOf('(');
			String addInfo = null;
			String functionName = posBracket == -1 ? template.getName() : template.getName().substring(0, posBracket);
			FunctionInfo function = HelpInfo.getFunctionInfo(functionName);
			
			if(function != null){
				addInfo = function.getDescription();
			}
			
			if(addInfo == null){
				ArrayList<FourglFunction> locFunctions = mASTModel.getFunctions();
				// The name match ignores case, and the loop does not stop early, so when several
				// functions match, the last one's usage wins.
				for(FourglFunction locFunction : locFunctions){
					String name = locFunction.getName();
					
					if(name != null && name.toLowerCase().equalsIgnoreCase(functionName)){
						addInfo = locFunction.getFunctionUsage();
					}
				}
			}
			
			if(addInfo == null){
				FunctionInfo relatedFunction = relatedComps.getRelatedFunction(functionName);
				
				if(relatedFunction != null){
					addInfo = relatedFunction.getDescription();
				}
			}
			
			// A null buffer is replaced by one holding only the description. Otherwise the result
			// is the evaluated text, a blank line, then the description, with the variables kept;
			// if nothing was found, only the blank line is added.
			if(buffer == null){
				buffer = new TemplateBuffer(addInfo == null ? "" : addInfo, new TemplateVariable[0]);
			} else {
				buffer.setContent(new StringBuilder().append(buffer.getString()).append("\n\n").append(addInfo == null ? "" : addInfo).toString(), buffer.getVariables());
			}
		}
		
		return buffer;
	}
}
