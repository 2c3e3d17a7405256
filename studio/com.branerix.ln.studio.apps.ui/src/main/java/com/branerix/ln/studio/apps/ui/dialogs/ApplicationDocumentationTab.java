package com.branerix.ln.studio.apps.ui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * 
 * Tab holding the application documentation
 */
public class ApplicationDocumentationTab extends ApplicationSuperTab
{

	private Text fullText;

	/**
	 * Constructor
	 */
	public ApplicationDocumentationTab(final ApplicationDialog parent)
	{
		// Sets the inherited parent reference. The documentation widget and its validator are both
		// read from this dialog.
		this.m_parentDialog = parent;
	}

	/**
	 * Add the documentation content to the Tab1 composite. The content consists
	 * of one text box which will be used for the documentation.
	 * 
	 * @param pageComposite
	 *            tab1 composite
	 * @return pageComposite
	 */
	protected Composite createDocumentationTabContent(
			Composite pageComposite)
	{
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = false;
		pageComposite.setLayout(layout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		pageComposite.setLayoutData(gd);
		// The text widget is built by the parent dialog's layout. This tab only attaches listeners
		// to it.
		fullText = m_parentDialog.appLayout.getDocumentation(pageComposite);
		
		fullText.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				updatePageCompleteDocumentation();
			}
		});
		
		// Keep the Return key in the text box instead of closing the dialog
		fullText.addTraverseListener( new TraverseListener() 
	    {
	      public void keyTraversed( TraverseEvent e ) 
	      {
	        if( e.detail == SWT.TRAVERSE_RETURN ) 
	        {
	          // Cancelling the traversal lets Return insert a line break instead of pressing the
	          // default button.
	          e.doit = false;
	          e.detail = SWT.TRAVERSE_NONE;
	        }
	      }
	    } );
		return pageComposite;
	}

	/**
	 * Check Documentation is valid, and if applicable, warn the user.
	 */
	protected boolean isDocumentationValid()
	{
		// Clearing first ensures a text that has become valid leaves no stale error behind.
		removeErrorMessage();
		if (!m_parentDialog.applicationValid.isValidDocumentation(fullText.getText()))
		{
			setErrorMessage(m_parentDialog.applicationValid.getErrorMessage());
			return (false);
		}
		return (true);

	}

	/**
	 * Validate the text box.
	 */
	private void updatePageCompleteDocumentation()
	{
		if (!isDocumentationValid())
		{
			setPageComplete(false);
		}
		else
		{
			// Valid documentation alone does not mark the page complete; that decision is left to
			// updatePageComplete.
			updatePageComplete();
		}
	}

	/**
	 * Return the value of the documentation text widget.
	 */
	protected String getApplicationDocumentation()
	{
		return fullText.getText();
	}
	
	/**
	 * Set the value of the documentation text widget.
	 */
	protected void setApplicationDocumentation(String text)
	{
		// May be called before the tab content exists, in which case the text is dropped. The
		// getter above has no such guard.
		if (fullText != null)
			fullText.setText(text);
	}
}
