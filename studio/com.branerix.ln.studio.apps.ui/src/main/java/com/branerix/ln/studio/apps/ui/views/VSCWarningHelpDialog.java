/*
 * Renders a warning's help XML as an HTML page in a resizable modal dialog. The constructor reads
 * a fixed set of tags from the element into strings, escaping each one and inserting line breaks
 * into the examples. createDialogArea then assembles a two-column HTML table from those strings,
 * leaving out empty fields, and shows it in an SWT Browser. The button bar is suppressed, so the
 * dialog is closed from its title bar.
 */
package com.branerix.ln.studio.apps.ui.views;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Element;

public class VSCWarningHelpDialog extends Dialog
{
	private Composite composite;
	private Element mVscWarningInfo;
	
	private String vscMessageID;
	private String shortDescription;
	private String type;
	private String severity;
	private String acceptable;
	private String description;
	private String motivation;
	private String possibleSolutionp;
	private String example1;
	private String example2;
	private String example3;
	private String example4;
	
	public VSCWarningHelpDialog(Shell parentShell, Element vscWarningInfo) 
	{
		super(parentShell);
		// RESIZE and MAX let the user enlarge the browser area, and CLOSE gives the title-bar
		// button that is the only way out.
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.MAX | SWT.APPLICATION_MODAL);
		this.mVscWarningInfo = vscWarningInfo;

		// Parsing in the constructor makes every string field ready before createDialogArea runs.
		parseVscWarningDetails();
	}

	protected void configureShell(Shell shell) 
	{
		shell.setText("Verify Warning Help ");
	    super.configureShell(shell);
	}
	    
	/**
	 * Takes the first element with that tag anywhere below the root and uses its first child's
	 * text. A missing tag makes item(0) null, and that or a missing child throws, which is
	 * swallowed and leaves "". An empty result later drops the row.
	 */
	private String getTagValue(String sTag)
	{
		String sValue= "";
		try
		{
			Element eTag = (Element) mVscWarningInfo.getElementsByTagName(sTag).item(0);
			sValue = eTag.getFirstChild().getNodeValue();			
		}
		catch (Exception e) {}
		
		return escapeHtml(sValue);
	}
	
	/**
	 * Null gives "". A value such as a<b&c becomes a&lt;b&amp;c. Text that is already an entity
	 * gets escaped again, so it shows literally.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	    
	/**
	 * Escaping happens inside getTagValue, before the replacements, so the inserted br and nbsp
	 * markup is not escaped. Only runs of four or more whitespace characters match: "a    b"
	 * becomes a, a break, six non-breaking spaces and b, while three spaces stay unchanged.
	 */
	private void parseVscWarningDetails()
	{
		vscMessageID = getTagValue("VSCMessageID");
		shortDescription = getTagValue("ShortDescription");
		type = getTagValue("Type");
		severity = getTagValue("Severity");
		acceptable = getTagValue("Acceptable");
		description = getTagValue("Description");
		motivation = getTagValue("Motivation");
		possibleSolutionp = getTagValue("PossibleSolution");
		example1 = getTagValue("Example1");
		example2 = getTagValue("Example2");
		example3 = getTagValue("Example3");
		example4 = getTagValue("Example4");
		
		// Replace runs of whitespace by an HTML line break and indentation
		example1 = example1.replaceAll("\\s{4,}", "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		example2 = example2.replaceAll("\\s{4,}", "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		example3 = example3.replaceAll("\\s{4,}", "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		example4 = example4.replaceAll("\\s{4,}", "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	}
	/**
	 * Returns one table row, or "" for null or empty values, so absent tags add nothing. sProp is
	 * inserted as given, since it is already escaped and may carry the example markup.
	 */
	private String addProperty(String sname, String sProp)
	{
	   if ((sProp == null) || (sProp.length() == 0))
	      return "";
	    
	   return "<tr><td width=\"130\" valign=\"top\" align=\"left\"><font color=\"RoyalBlue\" size=\"2\" face=\"Tahoma\">"+sname
	    		  +":</font></td><td align=\"left\"><font size=\"2\" face=\"Tahoma\">"+sProp+"</font></td></tr>";
	}
	// We override this method from Dialog to create the dialog area
	// and add our widgets.
	protected Control createDialogArea(Composite parent) 
	{
		// create Html Browser
		StringBuffer sb = new StringBuffer("<html><body><font size=\"2\" color=\"RoyalBlue\" face=\"Tahoma\"><p>");

		// The id is inserted even when empty, so the heading is always present.
		sb.append("<h4>Verify Component, warning " + vscMessageID + "</h4>");
		sb.append("<table cellspacing=\"0\" border=\"0\" width=\"100%\">");

	    sb.append(addProperty("Short Description", shortDescription));
	    sb.append(addProperty("Type", type));
	    sb.append(addProperty("Severity", severity));
	    sb.append(addProperty("Acceptable", acceptable));
	    sb.append(addProperty("Description", description));
	    sb.append(addProperty("Motivation", motivation));
	    sb.append(addProperty("PossibleSolution", possibleSolutionp));
	    sb.append(addProperty("Example1", example1));
	    sb.append(addProperty("Example2", example2));
	    sb.append(addProperty("Example3", example3));
	    sb.append(addProperty("Example4", example4));
	    sb.append("</table>");

		sb.append("</p></font></body></html>");

		composite =  (Composite) super.createDialogArea(parent);

	    
	    Browser browser = new Browser(composite, SWT.BORDER | SWT.FILL);
	    
	    // The page is loaded from the built string rather than from a URL.
	    browser.setText(sb.toString());
	    
	    // Fill and grab make the browser resize with the dialog; the hints give its starting size
	    // of 450 by 300.
	    GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true );
	    gridData.widthHint = 450;
	    gridData.heightHint = 300;
	    browser.setLayoutData(gridData);
	    
	    if (parent != null)
	    {
	    	IWorkbench wb = PlatformUI.getWorkbench();
	    	IWorkbenchHelpSystem hs = wb.getHelpSystem();
	    	hs.setHelp(parent, "com.branerix.ln.studio.apps.help.VSCWarningHelpDialog");
	    }
	    return composite;
	}
	/**
	 * Returning null leaves the dialog with no OK or Cancel buttons.
	 */
	protected Control createButtonBar(Composite parent) 
	{
		// no buttons
		return null;
	}
	
	
}
