/*
 * A request message built from a text template, which subclasses edit in place through placeholder
 * codes before it is sent. Each helper acts on the first occurrence of the code in the template
 * field and replaces that field with the edited text; the code must be present, since a missing
 * one makes indexOf return -1 and substring throw.
 */
package com.branerix.ln.studio.common.ui.search;

import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

public class SearchRequest extends FourglStudioRequestMessage {
    
	protected static final String BUSINESSOBJECT = "FglStudio"; //$NON-NLS-1$
	
    protected String template;
    
    public SearchRequest(String OWTEMPLATE) {
        
        super((com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin.getDefault()), OWTEMPLATE);
        
        template = OWTEMPLATE;
    }
      
    /**
     * Inserts the text just before the placeholder and keeps it, so repeated calls add nodes in
     * order: "<a>#X#</a>" with "<b/>" becomes "<a><b/>#X#</a>".
     */
    protected void addNode(String replacementCode,String xmlText){
		StringBuffer result = new StringBuffer(template);

		int pos = result.indexOf(replacementCode);

		String start = result.substring(0, pos);
		String end = result.substring(pos);

		StringBuffer finalResult = new StringBuffer(start);

		finalResult = finalResult.append(xmlText);
		finalResult = finalResult.append(end);
		template=finalResult.toString();

	} 
    
    /**
     * Swaps the first placeholder for the text: "<a>#X#</a>" with "<b/>" becomes "<a><b/></a>".
     */
    protected void replace(String replacementCode, String xmlText)
	{
		StringBuffer result = new StringBuffer(template);

		int pos = result.indexOf(replacementCode);

		String start = result.substring(0, pos);
		String end = result.substring(pos+replacementCode.length());

		StringBuffer finalResult = new StringBuffer(start);

		finalResult = finalResult.append(xmlText);
		finalResult = finalResult.append(end);
		template=finalResult.toString();

	}
    
    /**
     * Deletes only the first occurrence of the placeholder, such as a marker that addNode left in
     * place.
     */
    protected void remove(String replacementCode)
	{
		StringBuffer result = new StringBuffer(template);

		int pos = result.indexOf(replacementCode);

		String start = result.substring(0, pos);
		String end = result.substring(pos+replacementCode.length());

		StringBuffer finalResult = new StringBuffer(start);

		finalResult = finalResult.append(end);
		
		template=finalResult.toString();

	}
}
