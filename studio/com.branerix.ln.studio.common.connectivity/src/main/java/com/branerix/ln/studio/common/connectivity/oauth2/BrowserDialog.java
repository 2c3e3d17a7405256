package com.branerix.ln.studio.common.connectivity.oauth2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog that hosts a browser and reports each newly reached URL to the registered
 * listeners.
 */
public class BrowserDialog extends Dialog
{
  private String                title;
  private String                url;
  private String                currentUrl;
  private Browser               browser;
  private List<UrlListener>     urlListeners = new ArrayList<UrlListener>();
  private LocationListener      locationListener;
  
  
  // constructor
  
  public BrowserDialog(Shell parentShell, String title, String initialURL)
  {
    super(parentShell);
    
    this.title = title;
    this.url = initialURL;
  }
  
  // public methods
  
  public void addUrlListener(UrlListener listener)
  {
    urlListeners.add(listener);
  }
  
  @Override
  public boolean close() 
  {
    // The browser may already be disposed by the time close() runs. Listeners are cleared so none
    // of them fire after closing.
    if(!this.browser.isDisposed())
      this.browser.removeLocationListener(this.locationListener);
    
    this.urlListeners.clear();
    
    return super.close();
  }

  
  /**
   * Create dialog area.
   * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
   */
  @Override
  protected Control createDialogArea(Composite parent)
  {
    Composite composite = (Composite) super.createDialogArea(parent);
    
    Composite displayArea = new Composite(composite, SWT.NONE);
    displayArea.setLayout(new GridLayout(1, false));
    // Initial size hint of 750 by 600 pixels. The area grows with the resizable shell.
    GridDataFactory.fillDefaults().hint(750,600).grab(true, true).applyTo(displayArea);
    
    this.browser = new Browser(displayArea, SWT.NONE);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(this.browser);
    
    this.browser.setJavascriptEnabled(true);
    
    this.browser.setUrl(this.url);
    
    this.locationListener = createLocationListener();
    this.browser.addLocationListener(this.locationListener);
    
    return composite;
  }
  
  /**
   * Configure the Shell with the dialog title.
   */
  @Override
  protected void configureShell(Shell newShell)
  {
    super.configureShell(newShell);
    
    newShell.setText(this.title);
  }
  
  @Override
  protected boolean isResizable()
  {
    return true;
  }
  
  /**
   * There are no buttons, so the dialog ends only through close() or the window's own close
   * control.
   */
  @Override
  protected void createButtonsForButtonBar(Composite parent)
  {
    // do nothing
  }
  
  protected void notifyUrlListeners(String browserUrl)
  {
    for(UrlListener listener: this.urlListeners)
      listener.urlReached(browserUrl);
  }
  
  // helper methods
  
  private LocationListener createLocationListener() 
  {
    // A changed location (a page loaded, or a redirect the browser could not load, such as the
    // redirect URL) is the signal to read the current URL; status text changes are not, as
    // WebKitGTK sends them only for links under the mouse. Listeners are told only when it
    // differs from the last URL seen, so repeated events on one page notify once, while returning
    // to an earlier URL after another notifies again.
    return new LocationAdapter()
    {
      @Override
      public void changed(LocationEvent event) 
      {
        String browserUrl = BrowserDialog.this.browser.getUrl();

        if (browserUrl != null && !browserUrl.equals(BrowserDialog.this.currentUrl))
        {
          BrowserDialog.this.currentUrl = browserUrl;
          notifyUrlListeners(browserUrl);
        }
      }
    };
  }
  
  public static interface UrlListener
  {
    public void urlReached(String url);
  }
  
}
