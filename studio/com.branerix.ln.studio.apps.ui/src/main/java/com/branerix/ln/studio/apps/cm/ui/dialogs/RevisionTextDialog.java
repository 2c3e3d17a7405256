package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog for asking for a text to be used as revision text for the component.<br>
 * This extends <code>org.eclipse.jface.dialogs.Dialog</code>.<br>
 * <b>OK</b> button is disabled when there is no data entered in the text .
 * 
 * 
 */

public class RevisionTextDialog extends Dialog {

	private static final String TEMPLATE_FILL = "(Fill this in)";
	private static final String TEMPLATE_START = "Problem Description (Customer terms)\n";
	private static final String TEMPLATE_TECH_DESCR = "Problem Description (Technical terms)\n-------------------------------------\n";
	private static final String TEMPLATE_TECH_DESCR_TOT = TEMPLATE_TECH_DESCR + TEMPLATE_FILL;
	private static final String TEMPLATE_AUTHOR1 = "Authors(s)\n----------\n";
	private static final String TEMPLATE_AUTHOR2 = "Author(s)\n----------\n";
	private static final String TEMPLATE_SCOPUS_DESCR = "Scopus Solution Nr\n------------------\n";
	private static final String TEMPLATE_SCOPUS_FILL = "xxxxx";
	private static final String TEMPLATE_SCOPUS_TOT = TEMPLATE_SCOPUS_DESCR + TEMPLATE_SCOPUS_FILL;
	private static final String TEMPLATE_AUTHOR_TOT1 = TEMPLATE_AUTHOR1 + TEMPLATE_FILL;
	private static final String TEMPLATE_AUTHOR_TOT2 = TEMPLATE_AUTHOR2 + TEMPLATE_FILL;
	private static final String TEMPLATE_END = "Comments\n--------\n(Fill this in)";
	
	/**
	 * This is read once when the class is loaded and shared by every dialog instance.
	 */
	private static final String USER_NAME = UserObject.getUserInfo().getUserName();


	/**
	 * The revision text initially displayed in the text area.
	 */
	private String defaultRevisionText;

	/**
	 * Flag for indicating if text is for multiple versioning.<br>
	 * If this flag is set to <code>true</code>, there is a
	 * '<i>Use this comment for all selected components</i>' checkbox.<br>
	 * Users can use this to set the default text for all the selected
	 * components of the selected project.
	 */
	private boolean multiple;

	/**
	 * Flag for indicating if same text needs to be used for all the selected
	 * components.
	 * 
	 * @see #multiple
	 */
	private boolean sameComment = true;

	/**
	 * The text to use as revision text if this is for single versioning!
	 */
	private String text;

	/**
	 * The window's title.
	 */
	private String header = "Check In comment for '"; 

	/**
	 * For which project properties are we asking the revision text...
	 */
	private IProjectProperties projProperties;

	/**
	 * The OK button, enabled/disabled depending on the text entered. Null
	 * until the button is created.
	 */
	private Button buttonOK;

	/**
	 * The input text widget.
	 */
	private Text textControl = null;

	/**
	 * Constructor for the dialog.<br>
	 * This gets used by Checkin.
	 * 
	 * @param parentShell
	 *            the parent shell for the dialog
	 * @param resource
	 *            the resource for which the comment is getting asked. Dialogs
	 *            title will use its name.
	 * @param askMultiple
	 *            if multiple components are getting checked in
	 * @param properties
	 *            Project to which the components belong
	 */
	public RevisionTextDialog(Shell parentShell, IResource resource, boolean askMultiple,
			IProjectProperties properties) {
		super(parentShell);
		multiple = askMultiple;
		header = header + resource.getName() + "'";
		defaultRevisionText = getComponentRevisionText(resource);
		// projProperties must be assigned before the fallback below, because
		// getActivityDocumentation reads it.
		projProperties = properties;
		// An empty or unreadable version text falls back to the activity documentation. Any other
		// text is kept as it is unless it is the full template.
		if (defaultRevisionText == null || defaultRevisionText.length() == 0) {
			defaultRevisionText = getActivityDocumentation();
		} else if (defaultRevisionText.startsWith(TEMPLATE_START)) {
			// check if text fits with template
			// check if all elements are there...
			int index1 = defaultRevisionText.indexOf(TEMPLATE_START);
			// Each section is searched from the position of the one before it, so the headings
			// must appear in this order. Each one must still carry its own placeholder.
			int index2 = defaultRevisionText.indexOf(TEMPLATE_TECH_DESCR_TOT, index1);
			int index3 = defaultRevisionText.indexOf(TEMPLATE_AUTHOR_TOT1, index2);
			if (index3 < 0) {
				// Two spellings of the author heading are accepted. getFilledTemplate tries them
				// in the same order.
				index3 = defaultRevisionText.indexOf(TEMPLATE_AUTHOR_TOT2, index2);
			}
			// This search starts from the technical section, not from the author section, so the
			// Scopus section may come before or after the authors.
			int index4 = defaultRevisionText.indexOf(TEMPLATE_SCOPUS_TOT, index2);
			int index5 = defaultRevisionText.indexOf(TEMPLATE_END, index3);
			// if templates are fine, add some defaults...
			if ((index1 >= 0) && (index2 >= 0) && (index3 >= 0) && (index4 >= 0) && (index5 >= 0)) {
				defaultRevisionText = getFilledTemplate(defaultRevisionText);
			}
		}
	}

	/**
	 * Method from Dialog. <br>
	 * Creates the contents of the dialog.
	 * 
	 * @param parent
	 *            the parent to add the content to!
	 * @return the control that was created!
	 */
	@Override
	public Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		this.buttonOK = this.getButton(IDialogConstants.OK_ID);
		
		if (parent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(control,"com.branerix.ln.studio.apps.help.RevisionTextDialog"); //$NON-NLS-1$
		}
		// super.createContents has already built the text widget and the OK button. Setting the
		// text here, after buttonOK is assigned, fires the modify listener. That fills text and
		// sets OK to enabled, or disabled when the default is empty.
		this.textControl.setText(this.defaultRevisionText);
		return control;

	}

	/**
	 * Method from Dialog. <br>
	 * Creates the main UI area in the dialog: a label, the comment text and,
	 * for multiple components, a checkbox.
	 * 
	 * @param parent
	 *            The parent to create 'UI Area' on!
	 * @return The control to set as the 'main' control!
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(header);

		getShell().setImage(FourglstudioUiPlugin.imageCheckIn);
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(1, true));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label label = new Label(composite, SWT.NULL);
		label.setText("&Comment:");

		this.textControl = new Text(composite, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 370;
		data.heightHint = 175;
		this.textControl.setLayoutData(data);
		this.textControl.selectAll();
		this.textControl.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Modify events are ignored until the OK button exists, so text stays null until
				// the initial setText in createContents.
				if (RevisionTextDialog.this.buttonOK != null) {
					RevisionTextDialog.this.text = RevisionTextDialog.this.textControl.getText();
					// The OK button is disabled only for a completely empty text. Whitespace or
					// the unchanged template still enables it.
					if (RevisionTextDialog.this.text.length() == 0) {
						RevisionTextDialog.this.buttonOK.setEnabled(false);
					} else {
						RevisionTextDialog.this.buttonOK.setEnabled(true);
					}
				}
			}
		});
		if (this.multiple) {
			Button checkButton = new Button(composite, SWT.CHECK);
			checkButton.setText("Use this comment for &all selected components");
			// Checked by default to match the initial value of sameComment.
			checkButton.setSelection(true);
			checkButton.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent event) {
				}

				public void widgetSelected(SelectionEvent event) {
					RevisionTextDialog.this.sameComment = ((Button) event.getSource()).getSelection();
				}
			});
		}
		return composite;
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#getDialogBoundsSettings()
	 */
	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		IDialogSettings workbenchSettings = FourglstudioUiPlugin.getDefault().getDialogSettings();
		// Bounds are stored under one section name, so every instance reuses the last size and
		// position. The section is created on first use.
		IDialogSettings settings = workbenchSettings.getSection("RevisionTextDialog");
		if (settings == null) {
			settings = workbenchSettings.addNewSection("RevisionTextDialog");
		}
		return settings;
	}

	/**
	 * Returns the text which the user has set for this dialog.<br>
	 * 
	 * @return Returns the text.
	 */
	public String getComment() {
		// This is the last text seen by the modify listener. It is null if the dialog contents
		// were never created.
		return this.text;
	}

	/**
	 * Returns <code>true</code> if same comment should be used for all selected
	 * components.
	 * 
	 * @return Returns <code>true</code> if same text needs to be used for all
	 *         selected components else <code>false</code>.
	 */
	public boolean useSameComment() {
		return this.sameComment;
	}

	/**
	 * Reads the version documentation of the component.
	 * 
	 * @param resource the component's resource
	 * @return the version documentation, or <code>null</code> if the resource
	 *         is no file or it could not be read
	 */
	@SuppressWarnings("deprecation")
	private String getComponentRevisionText(IResource resource) {
		if (resource instanceof IFile) {
			try { 
				TDEFactory tdeFactory = new TDEFactory();
				TDEProperties tdeProperties = tdeFactory.getTDEProperties((IFile) resource);
				return tdeProperties.Version.documentation;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Replaces the placeholders of the template with the activity
	 * documentation, the user name and the activity name.
	 * 
	 * @param emptTemp the unfilled template text
	 * @return the filled template text
	 */
	private String getFilledTemplate(String emptTemp) {
		String emptyTemplate = emptTemp;
		int indexTech = emptyTemplate.indexOf(TEMPLATE_TECH_DESCR);
		// The text keeps everything up to the end of the heading, inserts the documentation, and
		// skips the 14-character "(Fill this in)" that must follow the heading directly. The
		// constructor checked that it does.
		emptyTemplate = emptyTemplate.substring(0, indexTech + TEMPLATE_TECH_DESCR.length()) + getActivityDocumentation() + emptyTemplate.substring(indexTech + TEMPLATE_TECH_DESCR_TOT.length());
		
		int indexAuthor1 = emptyTemplate.indexOf(TEMPLATE_AUTHOR1);
		// The text starts with TEMPLATE_START, so a found author heading is never at index 0.
		// Therefore > 0 here means "found".
		if (indexAuthor1 > 0) {
			emptyTemplate = emptyTemplate.substring(0, indexAuthor1 + TEMPLATE_AUTHOR1.length()) + USER_NAME + emptyTemplate.substring(indexAuthor1 + TEMPLATE_AUTHOR_TOT1.length());
		} else {
			int indexAuthor2 = emptyTemplate.indexOf(TEMPLATE_AUTHOR2);
			// The constructor guaranteed that one of the two author headings is present, so this
			// index is found when the first spelling is not.
			emptyTemplate = emptyTemplate.substring(0, indexAuthor2 + TEMPLATE_AUTHOR2.length()) + USER_NAME + emptyTemplate.substring(indexAuthor2 + TEMPLATE_AUTHOR_TOT2.length());
		}

		int indexScopus = emptyTemplate.indexOf(TEMPLATE_SCOPUS_DESCR);
		// The same splice replaces the 5-character "xxxxx" after the Scopus heading with the
		// activity name.
		emptyTemplate = emptyTemplate.substring(0, indexScopus + TEMPLATE_SCOPUS_DESCR.length()) + getActivityName() + emptyTemplate.substring(indexScopus + TEMPLATE_SCOPUS_TOT.length());

		return emptyTemplate;
	}
	
	/**
	 * get the activity descr.
	 * @return activity descr
	 */
	@SuppressWarnings("deprecation")
	private String getActivityDocumentation() {
		return projProperties.getTaskDocumentation();
	}

	/**
	 * get the activity name.
	 * @return activity name
	 */
	@SuppressWarnings("deprecation")
	private String getActivityName() {
		return projProperties.getTaskName();
	}
	
	/**
	 * Returns whether this dialog is resizable or not.<br>
	 * This has been overridden to return true so that text area is resizable.
	 */
	@Override
	protected boolean isResizable() {
		// Make resizable since text area should be resizable
		return true;
	}

}
