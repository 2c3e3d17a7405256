/*
 * Builds the wizard page that duplicates a function from a loaded module model. The constructor
 * reads the model from the selected file, createControl lays out read-only source fields and an
 * editable target name and description, and every edit revalidates. Each edit of the name resets
 * the validFunction and functionRead flags and looks the new name up in the project's CM store
 * before validatePage reads them; losing focus on the name first refreshes the base class's
 * permission state. The target fields write their text back into the loaded model, so
 * getTdeLibrary returns that object with the new name and description.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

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

public class DuplicateFunctionPage extends AbstractNewComponentPage {
  private IResource selectedResource;

  private ComponentFileType swComponentType;

  private Text projectName;

  private Text componentType;

  private Text txtSourceComponentCode;

  private Text txtSourceComponentDesc;

  private Text txtTargetComponentCode;

  private Text txtTargetComponentDesc;

  private Composite composite;

  private GridData gridData;
  /**
   * Built lazily once and reused, like fc below.
   */
  private VerifyListener vf;

  /**
   * The resource must be a file, since setTde casts it to IFile. The module is loaded here because
   * the add methods read its name and description. If loading throws, tdeLibrary stays null and
   * the page shows only an error.
   */
  protected DuplicateFunctionPage(final IResource aResource, final ComponentFileType aComponentType) {
    super("selectComponent", LNStudioCommonUIPlugin.getResourceString("erp.software.component"),
        "Duplicate a Function.", aResource.getProject());
    setSelectedResource(aResource);
    setSwComponentType(aComponentType);
    setTde();

  }

  /**
   * Holds the module loaded by setTde; the source fields read it, and the target listeners
   * overwrite its name and description.
   */
  private DR_Module tdeLibrary;
  private FocusListener fc;

  public void createControl(final Composite parent) {
    composite = new Composite(parent, SWT.NONE);

    final GridLayout compositeLayout = new GridLayout();
    compositeLayout.numColumns = 2;
    compositeLayout.makeColumnsEqualWidth = false;
    composite.setLayout(compositeLayout);
    final GridData compGridData = new GridData();
    compGridData.horizontalAlignment = GridData.FILL;
    composite.setLayoutData(compGridData);

    // Returns here when the base class reports the module unread, before the add methods
    // dereference tdeLibrary and before setControl.
    if (sourceNotRead(composite, getTdeLibrary(), "Function", getSelectedResource())) {
      return;
    }

    addProjectName();
    addComponentType();
    addSourceComponentCode();
    addSourceDescription();
    addTargetComponentCode();
    addTargetDescription();

    // Run before the first validation so the flags describe the initial name, which is copied from
    // the source.
    checkFunctionExists();
    setPageComplete(validatePage());

    setControl(composite);

    if (composite != null) {
      final IWorkbench wb = PlatformUI.getWorkbench();
      final IWorkbenchHelpSystem hs = wb.getHelpSystem();
      hs.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateFunctionPage");

    }

  }

  /**
   * Checks run in a fixed order and the first failure wins, so only the earliest message shows;
   * clearing the error first keeps a fixed problem from leaving its message behind.
   */
  private boolean validatePage() {
    setErrorMessage(null);

    if (hasDevelopmentLicense() == false) {
      return false;
    }
    // check if the source component is not valid (has validation errors)
    if (super.sourceIsValid(getTdeLibrary()) == false) {
      setErrorMessage("Source component " + txtSourceComponentCode.getText()
          + " has validation errors. Duplication not allowed. ");
      return false;
    }
    // Limits are set here, on each validation run that gets past the license and source checks,
    // rather than when the fields are built; the first such run is the one createControl makes.
    txtTargetComponentCode.setTextLimit(IFourglStudioDomain.FUNCTION_CODE.getLength());
    txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.LIBRARY_DESCRIPTION.getLength());

    // check for source code
    if (getTdeLibrary().Source.expression == null) {
      setErrorMessage("Script source of Source component " + txtSourceComponentCode.getText()
          + " not available. Duplication not allowed. ");
      return false;
    }

    if (isValidComponentName(txtTargetComponentCode.getText()) == false) {
      return false;
    }
    if (isValidPackage(txtTargetComponentCode.getText()) == false) {
      return false;
    }
    if (isValidModule(txtTargetComponentCode.getText()) == false) {
      return false;
    }

    // For example, tcabc has length 5 and fails here with the minimum-length message;
    // checkFunctionExists uses the same bound, so such a name is never looked up and functionRead
    // stays false.
    if (txtTargetComponentCode.getText().length() <= 5) {
      setErrorMessage("Length of name not valid (min 6 char).");
      return false;
    }
    // m_hasPermission and m_fglMessage are set by validateComponentPermission, which this page
    // calls when the name field loses focus.
    if (m_hasPermission == false) {
      setErrorMessage(m_fglMessage.messageText());
      return false;
    }

    // Shows after the check run when the page opens and after every edit of the name.
    if (isFunctionRead() == true) {
      if (isValidFunction() == false) {
        setErrorMessage("Function " + txtTargetComponentCode.getText() + " already exists");

        return false;

      }
    }

    // Checked after the existence test, so a name that already exists reports that first. For
    // example, tcab/cd has indexOf("/") of 4, which is greater than -1, so it is rejected.
    if (((txtTargetComponentCode.getText().indexOf("$")) > -1)
        || ((txtTargetComponentCode.getText().indexOf("&")) > -1)
        || ((txtTargetComponentCode.getText().indexOf("\\")) > -1)
        || ((txtTargetComponentCode.getText().indexOf("/")) > -1)
        || ((txtTargetComponentCode.getText().indexOf("~")) > -1)) {
      setErrorMessage("illegal character.");
      return false;
    }
    if (isValidComponentDescription(txtTargetComponentDesc.getText(), true) == false) {
      return false;
    }

    return true;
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
    txtSourceComponentCode.setText(tdeLibrary.name);
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtSourceComponentCode.setLayoutData(gridData);

  }

  private void addSourceDescription() {
    new Label(composite, SWT.NONE).setText("Source Description:");
    txtSourceComponentDesc = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
    txtSourceComponentDesc.setText(tdeLibrary.description);
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtSourceComponentDesc.setLayoutData(gridData);
  }

  private void addTargetComponentCode() {
    new Label(composite, SWT.NONE).setText("Target &Name:");
    txtTargetComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE);
    // The target name starts as the source name and gets no text limit until validatePage runs.
    txtTargetComponentCode.setText(tdeLibrary.name);
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtTargetComponentCode.setLayoutData(gridData);

    txtTargetComponentCode.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(final ModifyEvent e) {
        // Flags are cleared first so a name of five characters or fewer, which is not looked up,
        // cannot keep an old "already exists" result.
        setValidFunction(false);
        setFunctionRead(false);
        checkFunctionExists();
        setPageComplete(validatePage());
        // Written after validation, so validatePage and the store lookup use the field text;
        // getTdeLibrary then reflects the target name.
        tdeLibrary.name = txtTargetComponentCode.getText();

      }
    });
    // Focus starts in the target name, so leaving it the first time triggers the permission check.
    txtTargetComponentCode.setFocus();

    txtTargetComponentCode.addVerifyListener(getVerifyListener());
    txtTargetComponentCode.addFocusListener(getFocusListener());
  }

  /**
   * Same scheme as the domain page but with FUNCTION_CODE: the text as it would be after the edit
   * is checked; a deletion is always allowed.
   */
  private VerifyListener getVerifyListener() {
    if (vf == null) {
      vf = new VerifyListener() {

        @Override
        public void verifyText(final VerifyEvent e) {
          final VerifyText vt = new VerifyText();
          e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.FUNCTION_CODE);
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
        // functionRead/validFunction flags are already current: every edit of the text looks it up.
        @Override
        public void focusLost(final FocusEvent e) {
          validateComponentPermission(txtTargetComponentCode.getText(), ComponentFileType.Function.getItemType());
          setPageComplete(validatePage());

        }
      };
    }
    return fc;

  }

  private void addTargetDescription() {
    new Label(composite, SWT.NONE).setText("Target &Description:");
    txtTargetComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
    // Starts as the source description; the listener below copies every edit into the model after
    // validating.
    txtTargetComponentDesc.setText(tdeLibrary.description);
    txtTargetComponentDesc.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(final ModifyEvent e) {
        setPageComplete(validatePage());
        tdeLibrary.description = txtTargetComponentDesc.getText();

      }
    });
    gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
    txtTargetComponentDesc.setLayoutData(gridData);
  }

  @Override
  public void handleEvent(final Event event) {
    // Every event delivered here re-runs validatePage and updates page completion.
    setPageComplete(validatePage());

  }

  private void setTde() {
    final TDEFactory t = new TDEFactory();
    final IFile file = (IFile) getSelectedResource();
    try {
      // Any exception, including a ClassCastException when the file's model is not a DR_Module, is
      // caught, so the constructor still returns.
      setTdeLibrary((DR_Module) t.getTDEProperties(file));

    } catch (Exception e) {

      e.printStackTrace();
    }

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

  public DR_Module getTdeLibrary() {
    return tdeLibrary;
  }

  public void setTdeLibrary(final DR_Module tdeModule) {
    this.tdeLibrary = tdeModule;
  }

  /**
   * Names of five characters or fewer are not looked up and leave functionRead unchanged.
   * Otherwise functionRead becomes true, and validFunction is true only when the store of the
   * wizard's selected project reports no function with that text.
   */
  private void checkFunctionExists() {
    if (txtTargetComponentCode.getText().length() <= 5) {
      this.setValidFunction(false);
    } else {
      this.setValidFunction(true);
      this.setFunctionRead(true);
      final ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getSelectedProject());
      if (cmStore.exists(ComponentFileType.Function, txtTargetComponentCode.getText(), true) == false) {
        this.setValidFunction(true);
      } else {
        this.setValidFunction(false);
      }
    }
  }

  private DuplicateSwComponentWizard getWizardPage() {
    // The page must already belong to a DuplicateSwComponentWizard before checkFunctionExists
    // runs, since this cast and its getSelectedProject call depend on it.
    return (DuplicateSwComponentWizard) getWizard();

  }

  /**
   * False for a name too short to look up or one the store already holds; validatePage consults it
   * only while functionRead is true.
   */
  private boolean validFunction;

  /**
   * True if the function is valid.
   * 
   * @return the valid
   */
  public boolean isValidFunction() {
    return validFunction;
  }

  public void setValidFunction(final boolean validFunction) {
    this.validFunction = validFunction;
  }

  /**
   * True only after the store has been queried for the current name; the modify listener clears it
   * before each lookup.
   */
  private boolean functionRead;

  public boolean isFunctionRead() {
    return functionRead;
  }

  public void setFunctionRead(final boolean functionRead) {
    this.functionRead = functionRead;
  }
}
