/*
 * Builds the wizard page that duplicates a domain. The constructor loads the source domain model
 * from the selected file. createControl lays out read-only source fields and editable target name
 * and description fields, and every change revalidates the page. Each edit of the target name
 * resets the validDomain and domainRead flags, looks the name up in the project's CM store, and
 * then runs validatePage, which reads those flags to report an existing domain. Losing focus on
 * the name runs the permission check that fills m_hasPermission before validating again. The
 * target fields write their text back into the loaded model, so getDomainToBeCopied returns that
 * same object carrying the new name and description.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class DuplicateDomainPage extends AbstractNewComponentPage {
  private IResource selectedResource;

  private Composite composite;

  private ComponentFileType swComponentType;

  private Text projectName;

  private Text componentType;

  private Text txtSourceComponentCode;
  private Text txtSourceComponentDesc;

  private Text txtTargetComponentCode;

  private GridData gridData;

  private DR_Domain tdeDomain;

  /**
   * Both listeners are created lazily by the getters below, so each is built once per page and
   * then reused.
   */
  private VerifyListener vf;
  private FocusListener fc;

  /**
   * False when the target name is too short to look up or already exists in the CM store;
   * validatePage only consults it while domainRead is true.
   */
  private boolean validDomain;

  /**
   * Becomes true only once the store has actually been queried for the current name; the name's
   * modify listener clears it before each lookup.
   */
  private boolean domainRead;

  private Text txtTargetComponentDesc;

  /**
   * The resource must be a file, since setTde casts it to IFile. The model is loaded here, before
   * createControl, because the add methods read its name and description. If loading throws, the
   * trace is printed, tdeDomain stays null and the page shows only an error.
   */
  protected DuplicateDomainPage(final IResource aResource, final ComponentFileType aComponentType) {
    super(ComponentFileType.Domain.getItemName(), "Domain Properties", "Duplicate a Domain.", aResource.getProject());
    setSelectedResource(aResource);
    setSwComponentType(aComponentType);
    setTde();
  }

  @Override
  public void createControl(final Composite parent) {
    composite = new Composite(parent, SWT.NONE);

    final GridLayout compositeLayout = new GridLayout();
    compositeLayout.numColumns = 2;
    compositeLayout.makeColumnsEqualWidth = false;
    composite.setLayout(compositeLayout);
    GridData compGridData = new GridData();
    compGridData.horizontalAlignment = GridData.FILL;
    composite.setLayoutData(compGridData);

    // When sourceNotRead reports the model unread, the method returns here, so the add methods,
    // which dereference tdeDomain, never run and setControl is not called either.
    if (sourceNotRead(composite, getDomainToBeCopied(), "Domain", getSelectedResource())) {
      return;
    }

    addProjectName();
    addComponentType();
    addSourceComponentCode();
    addSourceDescription();
    addTargetComponentCode();
    addTargetDescription();

    // Run once before the first validation so domainRead and validDomain describe the initial
    // name, which is the source name copied into the target field.
    checkDomainExists();
    setPageComplete(validatePage());

    setControl(composite);

    if (composite != null) {
      final IWorkbench wb = PlatformUI.getWorkbench();
      final IWorkbenchHelpSystem hs = wb.getHelpSystem();
      // Ties the page to its context-help id, so the workbench help key shows this page's topic.
      hs.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateDomainPage");

    }
  }

  private void addProjectName() {
    new Label(composite, SWT.NONE).setText("Project:");

    projectName = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
    projectName.setText(getSelectedResource().getProject().getName());
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);

    projectName.setLayoutData(gridData);

  }

  private void addComponentType() {
    new Label(composite, SWT.NONE).setText("Component Type:");

    componentType = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
    componentType.setText(getSwComponentType().getItemName());
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);

    componentType.setLayoutData(gridData);

  }

  private void addSourceComponentCode() {
    new Label(composite, SWT.NONE).setText("Source Name:");

    txtSourceComponentCode = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
    txtSourceComponentCode.setText(tdeDomain.name);
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtSourceComponentCode.setLayoutData(gridData);

  }

  private void addSourceDescription() {
    new Label(composite, SWT.NONE).setText("Source Description:");
    txtSourceComponentDesc = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
    txtSourceComponentDesc.setText(tdeDomain.description);
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtSourceComponentDesc.setLayoutData(gridData);

  }

  private void addTargetComponentCode() {
    // The ampersand makes N the label's mnemonic, so Alt+N moves focus to the target name field
    // that follows it.
    new Label(composite, SWT.NONE).setText("Target &Name:");

    txtTargetComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
    txtTargetComponentCode.setText(tdeDomain.name);
    // The limit comes from the domain-code definition, so the text field itself refuses input
    // beyond that length.
    txtTargetComponentCode.setTextLimit(IFourglStudioDomain.DOMAIN_CODE.getLength());

    txtTargetComponentCode.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(final ModifyEvent e) {
        // Flags are cleared before the lookup so a name of two characters or fewer, which
        // checkDomainExists does not look up, leaves domainRead false and no stale "already
        // exists" error can remain.
        setValidDomain(false);
        setDomainRead(false);
        checkDomainExists();
        setPageComplete(validatePage());
        // The model's name is updated only after validation, so validatePage and the store lookup
        // work from the field text, not from the model.
        tdeDomain.name = txtTargetComponentCode.getText();

      }
    });
    // Focus starts in the target name, so the first time it is left the permission check in the
    // focus listener runs.
    txtTargetComponentCode.setFocus();

    txtTargetComponentCode.addVerifyListener(getVerifyListener());

    txtTargetComponentCode.addFocusListener(getFocusListener());

    final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtTargetComponentCode.setLayoutData(gridData);
  }

  private VerifyListener getVerifyListener() {
    if (vf == null) {
      vf = new VerifyListener() {

        @Override
        public void verifyText(final VerifyEvent e) {
          final VerifyText vt = new VerifyText();
          // An edit that inserts nothing, such as a deletion, is always let through; otherwise
          // matchesDomain decides from the current text and the event against
          // DOMAIN_CODE_ON_ENTRY, and doit false rejects the keystroke before the text changes.
          e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.DOMAIN_CODE_ON_ENTRY);
        }
      };
    }
    return vf;

  }

  private FocusListener getFocusListener() {
    if (fc == null) {
      fc = new FocusListener() {

        @Override
        public void focusGained(final FocusEvent e) {
        }

        // Order matters: validatePage reads m_hasPermission, which the call before it sets. The
        // domainRead/validDomain flags are already current: every edit of the text looks it up.
        @Override
        public void focusLost(final FocusEvent e) {
          validateComponentPermission(txtTargetComponentCode.getText(), ComponentFileType.Domain.getItemType());
          setPageComplete(validatePage());
        }
      };
    }

    return fc;

  }

  private void addTargetDescription() {
    new Label(composite, SWT.NONE).setText("Target &Description:");
    txtTargetComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
    txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.DOMAIN_DESCRIPTION.getLength());
    txtTargetComponentDesc.setText(tdeDomain.getDescription());
    txtTargetComponentDesc.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(final ModifyEvent e) {
        setPageComplete(validatePage());
        // Copies the target description into the shared model after validating, the same way the
        // name listener does.
        tdeDomain.description = txtTargetComponentDesc.getText();

      }
    });

    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtTargetComponentDesc.setLayoutData(gridData);

  }

  /**
   * Checks run in a fixed order and the first failure wins, so with several problems only the
   * earliest one is reported; clearing the error first keeps a message from an already fixed
   * problem from lingering.
   */
  private boolean validatePage() {
    setErrorMessage(null);

    if (hasDevelopmentLicense() == false) {
      return false;
    }
    // check if the source component has validation errors
    if (super.sourceIsValid(getDomainToBeCopied()) == false) {
      setErrorMessage("Source component " + txtSourceComponentCode.getText()
          + " has validation errors. Duplication not allowed. ");
      return false;
    }

    if (isValidPackage(txtTargetComponentCode.getText()) == false) {
      return false;
    }

    // A name of two characters or fewer fails without a message of its own; checkDomainExists uses
    // the same bound and does not query the store for such names.
    if (txtTargetComponentCode.getText().length() <= 2) {
      return false;
    }
    if (isValidComponentName(txtTargetComponentCode.getText()) == false) {
      return false;
    }

    // m_hasPermission and m_fglMessage are set by validateComponentPermission, which this page
    // calls when the name field loses focus, so this reflects the name as it was at that moment.
    if (m_hasPermission == false) {
      setErrorMessage(m_fglMessage.messageText());
      return false;
    }
    // the prefix cdf_ after the package code is reserved for customer defined fields
    if (txtTargetComponentCode.getText().length() >= 6) {
      if ((txtTargetComponentCode.getText().substring(2, 6)).equalsIgnoreCase("cdf_")) {
        setErrorMessage("Prefix 'cdf_'of domain " + txtTargetComponentCode.getText()
            + " reserved for customer defined fields.");
        return false;
      }
    }

    if (isValidComponentDescription(txtTargetComponentDesc.getText(), true) == false) {
      return false;
    }

    // The "already exists" error shows after the check run when the page opens and after every edit.
    if (isDomainRead() == true) {
      if (isValidDomain() == false) {
        setErrorMessage("Domain " + txtTargetComponentCode.getText() + " already exists");

        return false;

      }
    }

    return true;
  }

  @Override
  public void handleEvent(final Event event) {
    // Every event delivered to this method re-runs validatePage and updates page completion.
    setPageComplete(validatePage());

  }

  public String getNewName() {

    // Returns the live field text; after the first edit the modify listener also keeps the model's
    // name equal to it.
    return txtTargetComponentCode.getText();
  }

  private void setTde() {
    final TDEFactory t = new TDEFactory();
    final IFile file = (IFile) getSelectedResource();
    try {
      // Any exception here, including a ClassCastException when the file's model is not a
      // DR_Domain, is caught, so the constructor still returns.
      setTdeDomain((DR_Domain) t.getTDEProperties(file));

    } catch (Exception e) {

      e.printStackTrace();
    }

  }

  public void setTdeDomain(final DR_Domain tdeDomain) {
    this.tdeDomain = tdeDomain;
  }

  private IResource getSelectedResource() {
    return selectedResource;
  }

  private void setSelectedResource(final IResource selectedProject) {
    this.selectedResource = selectedProject;
  }

  private ComponentFileType getSwComponentType() {
    return swComponentType;
  }

  private void setSwComponentType(final ComponentFileType swComponentType) {
    this.swComponentType = swComponentType;
  }

  /**
   * Short names are never looked up and leave domainRead as it was. A longer name sets domainRead,
   * and validDomain ends true only when cmStore.exists returns false for that text in the wizard's
   * selected project.
   */
  private void checkDomainExists() {

    if (txtTargetComponentCode.getText().length() <= 2) {
      this.setValidDomain(false);
    } else {
      this.setValidDomain(true);
      this.setDomainRead(true);
      final ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getSelectedProject());
      if (cmStore.exists(ComponentFileType.Domain, txtTargetComponentCode.getText(), true) == false) {
        this.setValidDomain(true);
      } else {
        this.setValidDomain(false);
      }
    }

  }

  public DR_Domain getDomainToBeCopied() {
    return tdeDomain;
  }

  private DuplicateSwComponentWizard getWizardPage() {
    // The page must already belong to a DuplicateSwComponentWizard before checkDomainExists runs,
    // since this cast and its getSelectedProject call depend on it.
    return (DuplicateSwComponentWizard) getWizard();

  }

  public boolean isValidDomain() {
    return validDomain;
  }

  public void setValidDomain(final boolean validDomain) {
    this.validDomain = validDomain;
  }

  public boolean isDomainRead() {
    return domainRead;
  }

  public void setDomainRead(final boolean labelRead) {
    this.domainRead = labelRead;
  }

}
