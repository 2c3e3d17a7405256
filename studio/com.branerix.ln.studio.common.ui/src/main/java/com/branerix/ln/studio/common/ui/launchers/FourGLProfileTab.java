/*
 * Builds a launch-configuration tab for profiling settings. A master checkbox gates a group of
 * sort, filter, server-directory and client-directory options, and a folder browser and a
 * browser-start option are tied to the client-directory checkbox. createControl must run first,
 * because it creates every widget that the other methods read or write. initializeFrom copies
 * stored attributes into the widgets and works out which ones are enabled, performApply writes the
 * widget state back under the same attribute keys, and isValid checks the directory entries. Every
 * change listener ends by calling updateLaunchConfigurationDialog, so the dialog refreshes its
 * buttons and messages.
 */
package com.branerix.ln.studio.common.ui.launchers;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class FourGLProfileTab extends AbstractLaunchConfigurationTab
{
  /**
   * Master switch; when it is cleared, the other option widgets are disabled, but their selections
   * and texts are kept and still written by performApply.
   */
  private Button chkEnableProfileButton;
  private Button chkSortedButton;
  private Button chkFilterButton;
  private Button chkServerDirectoryButton;
  private Button chkClientDirectoryButton;
  private Button chkDefaultBrowserButton;
  /**
   * Enabled together with txtClientDirectory, following chkClientDirectoryButton; it writes the
   * chosen folder into that field.
   */
  private Button btnOpenDirectoryDialog;
  private Text txtFilter;
  private Text txtServerDirectory;
  private Text txtClientDirectory;

  /**
   * Saves every checkbox and text field whether or not it is enabled, so a disabled option keeps
   * its last value in the configuration; the keys must match the ones read back in the update
   * methods.
   */
  public void performApply(ILaunchConfigurationWorkingCopy configuration)
  {
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_ENABLE_PROFILE", this.chkEnableProfileButton.getSelection());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_SORT", this.chkSortedButton.getSelection());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_FILTER", this.chkFilterButton.getSelection());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_SDIR", this.chkServerDirectoryButton.getSelection());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_CDIR", this.chkClientDirectoryButton.getSelection());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_DEFAULT_BROWSER", this.chkDefaultBrowserButton.getSelection());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_FILTER", this.txtFilter.getText());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_SDIR", this.txtServerDirectory.getText());
    configuration.setAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_CDIR", this.txtClientDirectory.getText());
  }

  public String getName()
  {
    return "Profiling";
  }

  public Image getImage()
  {
    return LNStudioCommonUIPlugin.getImage(LNStudioCommonUIPlugin.getImageDescriptor("profile.gif"));
  }

  /**
   * Writes no attributes; the update methods then fall back to false and null, which show as
   * unchecked boxes and empty fields.
   */
  public void setDefaults(ILaunchConfigurationWorkingCopy configuration)
  {
  }

  /**
   * Both messages are cleared first so that an error reported earlier disappears once the input is
   * fixed; the client check runs before the server check, so only the first failure is shown.
   */
  public boolean isValid(ILaunchConfiguration launchConfig)
  {
    setMessage(null);
    setErrorMessage(null);
    // This if has no braces and its body is the inner if/else, so both client-directory errors
    // apply only when profiling and the client option are both checked.
    if ((this.chkEnableProfileButton.getSelection()) && (this.chkClientDirectoryButton.getSelection()))
      if (this.txtClientDirectory.getText().equalsIgnoreCase(""))
      {
        setErrorMessage("Enter an existing Client directory");
        return false;
      }
      else
      {
        // The directory must exist and must not end with a trailing backslash
        File dir = new File(this.txtClientDirectory.getText());
        if (!dir.exists() || (this.txtClientDirectory.getText().endsWith("\\")))
        {
          setErrorMessage("Enter an existing Client directory");
          return false;
        }
      }
    // The server directory only has to be non-empty; unlike the client path, it is not looked up
    // on the local file system.
    if ((this.chkEnableProfileButton.getSelection()) && (this.chkServerDirectoryButton.getSelection()) && (this.txtServerDirectory.getText().equalsIgnoreCase("")))
    {
      setErrorMessage("Enter a Server directory");
      return false;
    }
    return true;
  }

  /**
   * Returning true lets the configuration be saved even while isValid reports an error.
   */
  public boolean canSave()
  {
    return true;
  }

  /**
   * updateEnableProfile must run first, because the following methods read the master checkbox to
   * set their own enabled state; updateClientDir sets whether the browser checkbox is enabled, and
   * updateDefaultBrowser only sets whether it is checked.
   */
  public void initializeFrom(ILaunchConfiguration configuration)
  {
    updateEnableProfile(configuration);
    updateSort(configuration);
    updateFilter(configuration);
    updateServerDir(configuration);
    updateClientDir(configuration);
    updateDefaultBrowser(configuration);
  }

  /**
   * If reading the attribute throws a CoreException, the default false is kept, so the box shows
   * unchecked; the other update methods handle read failures the same way.
   */
  private void updateEnableProfile(ILaunchConfiguration configuration)
  {
    boolean enableProfile = false;
    try
    {
      enableProfile = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_ENABLE_PROFILE", false);
    }
    catch (CoreException e)
    {
    }
    this.chkEnableProfileButton.setSelection(enableProfile);
  }

  private void updateSort(ILaunchConfiguration configuration)
  {
    boolean enableSort = false;
    try
    {
      enableSort = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_SORT", false);
    }
    catch (CoreException e)
    {
    }
    this.chkSortedButton.setSelection(enableSort);
    // Enablement follows the master checkbox, which updateEnableProfile has already loaded.
    this.chkSortedButton.setEnabled(this.chkEnableProfileButton.getSelection());
  }

  private void updateFilter(ILaunchConfiguration configuration)
  {
    boolean enableFilter = false;
    String filter = null;
    try
    {
      enableFilter = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_FILTER", false);
      // The (String) cast picks the String overload of getAttribute; the null default lets a
      // missing attribute be shown as empty text below.
      filter = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_FILTER", (String) null);
    }
    catch (CoreException e)
    {
    }
    this.chkFilterButton.setSelection(enableFilter);
    this.chkFilterButton.setEnabled(this.chkEnableProfileButton.getSelection());
    if (filter != null)
      this.txtFilter.setText(filter);
    else
      this.txtFilter.setText("");
    // The field's enabled state follows its own checkbox, which was set just above.
    this.txtFilter.setEnabled(this.chkFilterButton.getSelection());
  }

  private void updateServerDir(ILaunchConfiguration configuration)
  {
    boolean enableServerDirectory = false;
    String serverDir = null;
    try
    {
      enableServerDirectory = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_SDIR", false);
      serverDir = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_SDIR", (String) null);
    }
    catch (CoreException e)
    {
    }
    this.chkServerDirectoryButton.setSelection(enableServerDirectory);
    this.chkServerDirectoryButton.setEnabled(this.chkEnableProfileButton.getSelection());
    if (serverDir != null)
      this.txtServerDirectory.setText(serverDir);
    else
      this.txtServerDirectory.setText("");
    this.txtServerDirectory.setEnabled(this.chkServerDirectoryButton.getSelection());
  }

  private void updateClientDir(ILaunchConfiguration configuration)
  {
    boolean enableClientDirectory = false;
    String clientDir = null;
    try
    {
      enableClientDirectory = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_CDIR", false);
      clientDir = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_CDIR", (String) null);
    }
    catch (CoreException e)
    {
    }
    this.chkClientDirectoryButton.setSelection(enableClientDirectory);
    this.chkClientDirectoryButton.setEnabled(this.chkEnableProfileButton.getSelection());
    if (clientDir != null)
      this.txtClientDirectory.setText(clientDir);
    else
      this.txtClientDirectory.setText("");
    this.txtClientDirectory.setEnabled(this.chkClientDirectoryButton.getSelection());
    // The Browse button and the browser-start option both depend on saving results locally, so
    // they follow the client-directory checkbox.
    this.btnOpenDirectoryDialog.setEnabled(this.chkClientDirectoryButton.getSelection());
    this.chkDefaultBrowserButton.setEnabled(this.chkClientDirectoryButton.getSelection());
  }

  private void updateDefaultBrowser(ILaunchConfiguration configuration)
  {
    boolean enableDefaultBrowser = false;
    try
    {
      enableDefaultBrowser = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_DEFAULT_BROWSER", false);
    }
    catch (CoreException e)
    {
    }
    this.chkDefaultBrowserButton.setSelection(enableDefaultBrowser);
  }

  /**
   * setControl registers the new composite as this tab's top-level control, which the launch
   * dialog displays.
   */
  public void createControl(Composite parent)
  {
    Composite mainComposite = new Composite(parent, SWT.NONE);
    setControl(mainComposite);

    GridLayout layout = new GridLayout();
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    mainComposite.setLayout(layout);
    mainComposite.setLayoutData(gd);
    mainComposite.setFont(parent.getFont());

    createProfileSettingsSelectionControl(mainComposite);
  }

  /**
   * Places the master checkbox directly on the tab composite and every other option inside a
   * titled group, then attaches a listener to each widget that keeps the enabled states in step.
   */
  private void createProfileSettingsSelectionControl(Composite parent)
  {
    this.chkEnableProfileButton = createCheckBox(parent, "Enable profile mode");
    this.chkEnableProfileButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        FourGLProfileTab.this.chkSortedButton.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
        FourGLProfileTab.this.chkFilterButton.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
        FourGLProfileTab.this.chkServerDirectoryButton.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
        FourGLProfileTab.this.chkClientDirectoryButton.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
        // With profiling on, each dependent widget goes back to the state its own checkbox
        // implies; with profiling off, they are all disabled, using the master selection, which is
        // false in that branch.
        if (FourGLProfileTab.this.chkEnableProfileButton.getSelection())
        {
          FourGLProfileTab.this.txtFilter.setEnabled(FourGLProfileTab.this.chkFilterButton.getSelection());
          FourGLProfileTab.this.txtServerDirectory.setEnabled(FourGLProfileTab.this.chkServerDirectoryButton.getSelection());
          FourGLProfileTab.this.txtClientDirectory.setEnabled(FourGLProfileTab.this.chkClientDirectoryButton.getSelection());
          FourGLProfileTab.this.btnOpenDirectoryDialog.setEnabled(FourGLProfileTab.this.chkClientDirectoryButton.getSelection());
          FourGLProfileTab.this.chkDefaultBrowserButton.setEnabled(FourGLProfileTab.this.chkClientDirectoryButton.getSelection());
        }
        else
        {
          FourGLProfileTab.this.txtFilter.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
          FourGLProfileTab.this.txtServerDirectory.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
          FourGLProfileTab.this.txtClientDirectory.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
          FourGLProfileTab.this.btnOpenDirectoryDialog.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
          FourGLProfileTab.this.chkDefaultBrowserButton.setEnabled(FourGLProfileTab.this.chkEnableProfileButton.getSelection());
        }
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    Composite composite = createDefaultComposite(parent, "Profile Settings");

    // The seven columns fit a checkbox spanning six and a spacer plus field spanning two plus
    // four. Because a six-column checkbox cannot fit into the one column left, each control starts
    // a new row, except the Browse button, which takes column seven of the client-directory row.
    GridLayout topLayout = new GridLayout(7, false);
    topLayout.horizontalSpacing = 10;
    composite.setLayout(topLayout);
    composite.setFont(parent.getFont());

    GridData gd = new GridData(SWT.FILL, 0, true, false);
    composite.setLayoutData(gd);

    this.chkSortedButton = createCheckBox(composite, "Sorted by runtime");
    this.chkSortedButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    this.chkFilterButton = createCheckBox(composite, "Filter");
    this.chkFilterButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        FourGLProfileTab.this.txtFilter.setEnabled(FourGLProfileTab.this.chkFilterButton.getSelection());
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    this.txtFilter = createText(composite, "");
    this.txtFilter.setEnabled(this.chkFilterButton.getSelection());
    // Typing in the field does not refresh the dialog; the refresh and validation happen when
    // focus leaves the field.
    this.txtFilter.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    this.chkServerDirectoryButton = createCheckBox(composite, "Alternative directory on Infor LN server (default ${BSE_TMP})");
    this.chkServerDirectoryButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        FourGLProfileTab.this.txtServerDirectory.setEnabled(FourGLProfileTab.this.chkServerDirectoryButton.getSelection());
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    this.txtServerDirectory = createText(composite, "");
    this.txtServerDirectory.setEnabled(this.chkServerDirectoryButton.getSelection());
    this.txtServerDirectory.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    this.chkClientDirectoryButton = createCheckBox(composite, "Save profile results on local client");
    this.chkClientDirectoryButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        FourGLProfileTab.this.txtClientDirectory.setEnabled(FourGLProfileTab.this.chkClientDirectoryButton.getSelection());
        FourGLProfileTab.this.btnOpenDirectoryDialog.setEnabled(FourGLProfileTab.this.chkClientDirectoryButton.getSelection());
        FourGLProfileTab.this.chkDefaultBrowserButton.setEnabled(FourGLProfileTab.this.chkClientDirectoryButton.getSelection());
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    this.txtClientDirectory = createText(composite, "");
    this.txtClientDirectory.setEnabled(this.chkClientDirectoryButton.getSelection());
    this.txtClientDirectory.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
    // It must be created straight after the client-directory field, so that the grid places it in
    // the free seventh column of that row.
    addOpenDirDialogButton(composite);

    this.chkDefaultBrowserButton = createCheckBox(composite, "Start default browser");
    this.chkDefaultBrowserButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        FourGLProfileTab.this.updateLaunchConfigurationDialog();
      }
    });
  }

  private void addOpenDirDialogButton(Composite composite)
  {
    this.btnOpenDirectoryDialog = new Button(composite, SWT.PUSH);
    this.btnOpenDirectoryDialog.setText("Browse...");
    this.btnOpenDirectoryDialog.addSelectionListener(getOpenDirectoryDialogButtonListener());
  }

  private SelectionListener getOpenDirectoryDialogButtonListener()
  {
    return new SelectionListener()
    {
      // The dialog opens at the path currently typed in the field; if the user cancels, open
      // returns null and the field is left unchanged.
      public void widgetSelected(SelectionEvent e)
      {
        // The dialog is parented to the active workbench window.
        DirectoryDialog dir = new DirectoryDialog(PlatformUI.getWorkbench()
          .getActiveWorkbenchWindow().getShell(), SWT.OPEN);

        dir.setFilterPath(FourGLProfileTab.this.txtClientDirectory.getText());
        dir.setMessage("Select a folder");
        String selectedDirectory = dir.open();
        if (selectedDirectory != null)
          FourGLProfileTab.this.txtClientDirectory.setText(selectedDirectory);
      }
      public void widgetDefaultSelected(SelectionEvent e) {
      }
    };
  }

  /**
   * Returns the Group so the caller can set its own layout; createProfileSettingsSelectionControl
   * replaces this two-column layout with a seven-column grid.
   */
  private Composite createDefaultComposite(Composite parent, String title)
  {
    Group projGroup = new Group(parent, SWT.NONE);
    projGroup.setText(title);

    GridLayout groupProjLayout = new GridLayout();
    groupProjLayout.numColumns = 2;
    projGroup.setLayout(groupProjLayout);

    GridData groupProjData = new GridData(SWT.FILL, 0, true, false);
    groupProjData.horizontalSpan = 2;
    projGroup.setLayoutData(groupProjData);

    return projGroup;
  }

  /**
   * Used for every checkbox, including the master one on the tab composite outside the group.
   */
  protected Button createCheckBox(Composite parent, String text)
  {
    // The span of 6 leaves the seventh column of the group free.
    Button button = new Button(parent, SWT.CHECK | SWT.LEFT);
    button.setText(text);
    button.setFont(parent.getFont());
    button.setLayoutData(
      new GridData(SWT.FILL, 0, true, false, 6, 1));
    return button;
  }

  /**
   * Adds two widgets, not one: an empty label spanning two columns that indents the field under
   * its checkbox, then the field spanning four, so the pair covers six columns just as a checkbox
   * does.
   */
  protected Text createText(Composite parent, String initialValue)
  {
    Label spacer = new Label(parent, SWT.NONE);
    GridData gd = new GridData(SWT.FILL, 0, false, false);
    gd.horizontalSpan = 2;
    spacer.setLayoutData(gd);

    Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
    text.setText(initialValue);
    text.setFont(parent.getFont());
    gd = new GridData(SWT.FILL, 0, true, false);
    gd.horizontalSpan = 4;
    text.setLayoutData(gd);

    return text;
  }
}
