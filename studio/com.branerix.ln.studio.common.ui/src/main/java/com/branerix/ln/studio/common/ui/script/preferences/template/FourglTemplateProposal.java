/*
 * A template proposal that also implements ICompletionProposalExtension4, so content assist can
 * ask whether the proposal may be inserted automatically. The answer is the template's own
 * auto-insertable flag, which is why both constructors keep the template in mTemplate.
 */
package com.branerix.ln.studio.common.ui.script.preferences.template;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension4;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateProposal;
import org.eclipse.swt.graphics.Image;

public class FourglTemplateProposal extends TemplateProposal
	implements ICompletionProposalExtension4{
	
	private Template mTemplate;
	
	public FourglTemplateProposal(Template a_template, TemplateContext a_context, IRegion a_region, Image a_image, int a_relevance){
		super(a_template, a_context, a_region, a_image, a_relevance);
		
		mTemplate = a_template;
	}

	public FourglTemplateProposal(Template template, TemplateContext context, IRegion region, Image image)
	{
		super(template, context, region, image);	
		mTemplate = template;
	}
	
	public boolean isAutoInsertable(){
		return mTemplate.isAutoInsertable();	
	}
}
