/*
 * Builds the general form page of the BFlow test editor, with a "General Information" section and
 * a "Comment" section that initPage fills from the editor's TDE and its test. Each input writes
 * back to the model only when it loses focus, its text differs from the stored value and
 * isAllowedToModifyTDE() returns true; it then marks the owning BFlowEditor dirty. Domain, owner
 * and the three company inputs are built only when the editor's test is a TestCase; for any other
 * test those fields stay null and initPage skips them. A shared verify listener marks the editor
 * dirty while the user types, so initPage turns modify listeners off while it loads values.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestCase;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BorderLayout;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Editor for the properties of a <code>BFlow</code> test.
 *
 */
public class BFlowEditorGeneral extends AbstractComponentFormPage {
	private static final String TITLE = "BFlow Test";
	private static final String TITLE_GENERAL_INFORMATION = "General Information";
	private static final String LABEL_NAME = "Name:";
	private static final String LABEL_DESCRIPTION = "Description:";
	private static final String LABEL_DOMAIN = "Domain:";
	private static final String LABEL_OWNER = "Owner:";
	private static final String LABEL_COMPANY = "Company:";
	private static final String LABEL_LOG_COMPANY = "Logistic Company:";
	private static final String LABEL_FIN_COMPANY = "Financial Company:";
	private static final String TITLE_COMMENT = "Comment";
	
	private BFlowEditor bFlowEditor;
	private Section generalInformationSection;
	private Text descriptionText;
	private Combo domainCombo;
	private Label domainDescription;
	private Combo ownerCombo;
	private Label ownerDescription;
	private Text companyText;
	private Text logCompanyText;
	private Text finCompanyText;
	private Section commentSection;
	private Text commentText;
	
	/**
	 * Marks the editor dirty on each edit that is not vetoed (e.doit), before focus is lost; while
	 * modify listeners are disabled it does nothing, which keeps initPage's setText calls from
	 * counting as edits.
	 */
	private VerifyListener verifyListener = new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				if (isEnabledModifyListeners() && e.doit) {
					setDirty();
				}
			}
		};
	
	/**
	 * Constructor.
	 */
	public BFlowEditorGeneral(BFlowEditor bFlowEditor, String id,
								String title) {
		super(bFlowEditor, id, title);
		this.bFlowEditor = bFlowEditor;
	}
	
	/**
        * Add form parts.
        * 
        * @param parent
        *                the parent composite
        * @param managedForm
        *                the managed form
        */
	@Override
	protected void addParts( Composite parent, IManagedForm managedForm ) {
		// form and toolkit are inherited fields read by both section builders, so they must be set
		// before those builders run.
		form = managedForm.getForm();
		setToolkit( managedForm.getToolkit() );
		
		form.setText( TITLE );
		
		BorderLayout layout = new BorderLayout();
		
		getForm().getBody().setLayout( layout );
		
		Composite composite = toolkit.createComposite( getForm().getBody() );
		composite.setLayout( new GridLayout() );
		
		generalInformationSection = createGeneralInformationSection( composite );
		generalInformationSection.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, false ) );
		
		commentSection = createCommentSection( composite );
		// The general section keeps its natural height, while the comment section grabs all
		// remaining vertical space.
		commentSection.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, true ) );
		
		// Runs after both sections exist, because initPage fills only the widgets that were
		// actually created.
		initPage();
	}
	
	/**
        * Creates the general information section.
        * 
        * @param parent
        *                the parent composite
        */
	private Section createGeneralInformationSection( final Composite parent ) {
		final Section section = toolkit.createSection( parent, Section.TITLE_BAR );
		section.setText( TITLE_GENERAL_INFORMATION );
		Composite sectionClient = toolkit.createComposite( section );
		
		GridLayout layout = new GridLayout();
		// Rows are label, input, then a description label or an empty spacer label, so the name
		// and description inputs span two columns to fill a row.
		layout.numColumns = 3;
		sectionClient.setLayout( layout );
		
		super.createLabel( sectionClient, LABEL_NAME );
		FormText tdeName = super.createFormText( sectionClient, getTDE().name );
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		tdeName.setLayoutData( gd );
		
		descriptionText = super.createTextBox( sectionClient, LABEL_DESCRIPTION, IFourglStudioDomain.ADDITIONAL_FILE_DESCRIPTION );
		
		descriptionText.addFocusListener( new FocusListener() {
				public void focusGained(FocusEvent e) {
					// do nothing
				}
				
				public void focusLost(FocusEvent e) {
					
					// defaultString makes a null description equal an empty box, so tabbing
					// through an untouched empty field does not mark the editor dirty.
					if (!descriptionText.getText().equals(StringUtils.defaultString(getTDE().description)) && isAllowedToModifyTDE()) {
						getTDE().description = descriptionText.getText();
						setDirty();
					}
				}
			});
		
		descriptionText.addVerifyListener( verifyListener );
		
		gd= new GridData( GridData.FILL, SWT.CENTER, true, false );
		gd.horizontalSpan = 2;
		descriptionText.setLayoutData( gd );
	
		{
			Test test = bFlowEditor.getTest();
			
			// Only a TestCase gets domain, owner and company inputs; the company handlers below
			// cast the test to TestCase, which this check makes valid.
			if (test instanceof TestCase) {
				createLabel( sectionClient, LABEL_DOMAIN );
				domainCombo = createComboBox( sectionClient, SWT.BORDER );
				domainCombo.addFocusListener( new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							// The domain is stored as keyword1 of the TDE.
							if (!domainCombo.getText().equals(((DR_AdditionalFile)getTDE()).getKeyword1()) && isAllowedToModifyTDE()) {
								// A typed domain not in the list is rejected and initPage restores
								// the stored one; for example, items {A, B} with text "C" shows
								// the error. With an empty list, any text is accepted.
								if (domainCombo.getItems().length > 0 && !Arrays.asList(domainCombo.getItems()).contains(domainCombo.getText())) {
									MessageDialog.openError(m_shell, "Invalid Domain", "Domain does not exist.\nSelect a valid Domain from the list.");
									initPage();
								} else {
									((DR_AdditionalFile)getTDE()).setKeyword1(domainCombo.getText());
									updateDomainDescription();
									setDirty();
								}
							}
						}
					});
				domainCombo.setLayoutData( new GridData( 150, SWT.DEFAULT ) );
				// Domains and users come from the project's FourglCache; their keys fill the
				// combos, and their values serve as descriptions.
				FourglCache cache = FourglCache.getDefault( bFlowEditor.getTest().getProject() );
				for (String domain : cache.getBFlowDomains().keySet()) {
					domainCombo.add( domain );
				}
				domainDescription = new Label( sectionClient, SWT.NONE );
				createLabel( sectionClient, LABEL_OWNER );
				ownerCombo = createComboBox( sectionClient, SWT.BORDER );
				ownerCombo.addFocusListener( new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							// The owner is stored as keyword2 and is not checked against the user
							// list; when modifying is not allowed, initPage puts the stored owner
							// back.
							if (!ownerCombo.getText().equals(((DR_AdditionalFile)getTDE()).getKeyword2())) {
								if (isAllowedToModifyTDE()) {
									((DR_AdditionalFile)getTDE()).setKeyword2(ownerCombo.getText());
									updateOwnerDescription();
									setDirty();
								} else initPage();
							}
						}
					});
				ownerCombo.setLayoutData( new GridData( 150, SWT.DEFAULT ) );
				for (String user : cache.getUsers().keySet()) {
					ownerCombo.add( user );
				}
				ownerDescription = new Label( sectionClient, SWT.NONE );
				// Company inputs get a string Domain through createTextBox, and a spacer label
				// closes each row.
				companyText = super.createTextBox( sectionClient, LABEL_COMPANY, new Domain( FourglstudioEnums.DataType.String, 4 ) );
				companyText.setLayoutData( new GridData( 50, SWT.DEFAULT ) );
				companyText.addFocusListener( new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							// The raw text is compared, but trimToNull stores it; for example "  "
							// is stored as null and "100 " as "100".
							if (!companyText.getText().equals(StringUtils.defaultString(((TestCase) bFlowEditor.getTest()).getCompany())) && isAllowedToModifyTDE()) {
								((TestCase) bFlowEditor.getTest()).setCompany(StringUtils.trimToNull(companyText.getText()));
								setDirty();
							}
						}
					});
				companyText.addVerifyListener( verifyListener );
				// spacer in the 3rd column
				new Label( sectionClient, SWT.NONE );
				logCompanyText = super.createTextBox( sectionClient, LABEL_LOG_COMPANY, new Domain( FourglstudioEnums.DataType.String, 4 ) );
				logCompanyText.setLayoutData( new GridData( 50, SWT.DEFAULT ) );
				logCompanyText.addFocusListener( new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							if (!logCompanyText.getText().equals(StringUtils.defaultString(((TestCase) bFlowEditor.getTest()).getLogCompany())) && isAllowedToModifyTDE()) {
								((TestCase) bFlowEditor.getTest()).setLogCompany(StringUtils.trimToNull(logCompanyText.getText()));
								setDirty();
							}
						}
					});
				logCompanyText.addVerifyListener( verifyListener );
				// spacer in the 3rd column
				new Label( sectionClient, SWT.NONE );
				finCompanyText = super.createTextBox( sectionClient, LABEL_FIN_COMPANY, new Domain( FourglstudioEnums.DataType.String, 4 ) );
				finCompanyText.setLayoutData( new GridData( 50, SWT.DEFAULT ) );
				finCompanyText.addFocusListener( new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							if (!finCompanyText.getText().equals(StringUtils.defaultString(((TestCase) bFlowEditor.getTest()).getFinCompany())) && isAllowedToModifyTDE()) {
								((TestCase) bFlowEditor.getTest()).setFinCompany(StringUtils.trimToNull(finCompanyText.getText()));
								setDirty();
							}
						}
					});
				finCompanyText.addVerifyListener( verifyListener );
				// spacer in the 3rd column
				new Label( sectionClient, SWT.NONE );
			}
		}

		section.setClient( sectionClient );
		
		// Paints form-style borders around the text controls in this client; it runs after all
		// children exist.
		toolkit.paintBordersFor( sectionClient );
		
		return section;
	}
	
	private Section createCommentSection( final Composite parent ) {
		final Section section = toolkit.createSection( parent, Section.TITLE_BAR );
		section.setText( TITLE_COMMENT );
		Composite sectionClient = toolkit.createComposite( section );
		sectionClient.setLayout( new GridLayout() );
		
		commentText = createTextBox( sectionClient, null, null, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER );
		
		commentText.addFocusListener( new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Dropping carriage returns makes "a\r\nb" from the control compare equal to a
					// stored "a\nb", so line-ending differences alone do not mark the editor
					// dirty.
					String newText = commentText.getText().replaceAll( "\\r", "" ); // drop the carriage returns of the multi-line control
					if (!newText.equals(StringUtils.defaultString(bFlowEditor.getTest().getComment())) && isAllowedToModifyTDE()) {
						// An all-blank comment is stored as null.
						bFlowEditor.getTest().setComment(StringUtils.trimToNull(newText));
						setDirty();
					}
				}
			});
		commentText.addVerifyListener(verifyListener);
		commentText.setLayoutData( new GridData( GridData.FILL, GridData.FILL, true, true ) );
		
		section.setClient( sectionClient );
		
		toolkit.paintBordersFor( sectionClient );
		
		return section;
	}
	
	/**
	 * Copies model values into every created widget; focus handlers also call it to revert an
	 * invalid or disallowed entry. Null model values are shown as empty text.
	 */
	void initPage() {
		// Listeners are off while widgets are filled, and turned back on only at the end, so
		// loading does not mark the editor dirty.
		setEnabledModifyListeners( false );
		if (descriptionText != null) {
			descriptionText.setText( StringUtils.defaultString( getTDE().description ) );
			
		}
		if (domainCombo != null) {
			// domainCombo is non-null only for a TestCase, so the TestCase casts below it hold
			// whenever their fields exist.
			domainCombo.setText( StringUtils.defaultString( ((DR_AdditionalFile) getTDE()).getKeyword1() ) );
			updateDomainDescription();
		}
		if (ownerCombo != null) {
			ownerCombo.setText( StringUtils.defaultString( ((DR_AdditionalFile) getTDE()).getKeyword2() ) );
			updateOwnerDescription();
		}
		if (companyText != null) {
			companyText.setText( StringUtils.defaultString( ((TestCase) bFlowEditor.getTest()).getCompany() ) );
		}
		if (logCompanyText != null) {
			logCompanyText.setText( StringUtils.defaultString( ((TestCase) bFlowEditor.getTest()).getLogCompany() ) );
		}
		if (finCompanyText != null) {
			finCompanyText.setText( StringUtils.defaultString( ((TestCase) bFlowEditor.getTest()).getFinCompany() ) );
		}
		if (commentText != null) {
			commentText.setText( StringUtils.defaultString( bFlowEditor.getTest().getComment() ) );
		}
		// refreshPage is empty on this page.
		refreshPage();
		setEnabledModifyListeners( true );
	}
	
	/**
	 * Looks the selected code up in the cached domain map; an unknown or typed code shows an empty
	 * label. layout() is needed because the label's width changes with its text.
	 */
	private void updateDomainDescription() {
		FourglCache cache = FourglCache.getDefault( bFlowEditor.getTest().getProject() );
		String description = cache.getBFlowDomains().get( domainCombo.getText() );
		if (description == null) description = "";
		domainDescription.setText( description );
		generalInformationSection.layout();
	}
	
	private void updateOwnerDescription() {
		FourglCache cache = FourglCache.getDefault( bFlowEditor.getTest().getProject() );
		// Same lookup as the domain description, but in the cached user map.
		String description = cache.getUsers().get( ownerCombo.getText() );
		if (description == null) description = "";
		ownerDescription.setText( description );
		generalInformationSection.layout();
	}
	
	public void refreshPage() {
	}
	
	private void setDirty() {
		// Dirtiness is kept on the editor, so every page of it reports the unsaved change.
		bFlowEditor.setDirty( true );
	}
	
	@Override
	protected int getNumberOfPageColumns() {
		// The page lays its content out in a single column.
		return 1;
	}
	
	@Override
	public void fileChanged() {
	}
	
	/**
	 * Unlike the field listener above, it ignores verify events whose keyCode is 0 and marks the
	 * editor dirty only for the remaining events that are not vetoed.
	 */
	private class BFlowEditorGeneralVerifyListener implements VerifyListener {
		public void verifyText(VerifyEvent e) {
			if (isEnabledModifyListeners()) {
				if ( e.keyCode == 0 ) {
					// ignore the event
					return;
				}
				if (e.doit) {
					setDirty();
				}
			}
		}
	}
}
