/*
 * Runs a browser login and collects the parameters from the redirect. The constructor builds a
 * BrowserDialog at the start URL and registers a listener on it. open() blocks, and when the
 * browser reaches a URL beginning with the redirect URL, handleFinalURL parses its query, checks
 * the state value and closes the dialog. Read getParameters() only after open() returns true.
 */
package com.branerix.ln.studio.common.connectivity.oauth2;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * <code>AuthCodeDialog</code> shows a browser for the user to log in and collects the
 * parameters returned on the redirect URL.
 */
public class AuthCodeDialog
{
  private static final String      TITLE = "Please provide your credentials";
  private String                   redirectURL;
  private String                   state;
  private Map<String, String>      parameters = new HashMap<String, String>();
  private boolean                  success ;
  private BrowserDialog            dialog;

  // constructors
  
  public AuthCodeDialog(Shell shell, String startURL, String redirectURL, String state)
  {
    this.redirectURL = redirectURL;
    this.state = state;
    
    this.dialog = new BrowserDialog(shell, TITLE, startURL);
    addListener();
  }
  
  
  // public methods
  
  public boolean open()
  {
    int code = this.dialog.open();
    
    // A return code other than 0 forces false even after a valid redirect.
    if(code !=0 )
      this.success=false;
    
    return this.success;
  }
  
  
  // private methods
  
  private void addListener()
  {
    this.dialog.addUrlListener(new BrowserDialog.UrlListener()
      {
        public void urlReached(String url)
        {
          if(url.startsWith(redirectURL))
            handleFinalURL(url);
        }
      });
  }
    
  protected void handleFinalURL(String finalURL)
  {
    this.success = true;
    
    // analyze the URL parameters for Authorization Code
    if(finalURL.indexOf('?')==this.redirectURL.length())
    {
      String q = finalURL.substring(finalURL.indexOf('?')+1);
      
      if(q.contains("#"))
        q = q.substring(0, q.indexOf('#'));
      
      String[] pairs = q.split("&");
      
      for (String entry : pairs) 
      {
        // An entry without '=' makes pair[1] throw; that is logged as a warning and the next entry
        // is parsed. A repeated key keeps its last value.
        String[] pair=entry.split("=");
        
        try 
        {
          this.parameters.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
        } 
        catch (Exception e) 
        {
          String msg = String.format("Failure when decoding URL parameters: %s", e.getMessage());
          IStatus status = new Status(IStatus.WARNING, "com.branerix.ln.studio.common.connectivity", msg);
          ConnectivityProxyPlugin.log(status);
        }
      }
    }
    
    // check for state
    if(!this.state.equals(this.parameters.get("state")))
    {
      String msg = "Authorization server failed to return a correct \"state' value.";
      IStatus status = new Status(IStatus.WARNING, "com.branerix.ln.studio.common.connectivity", msg);
      ConnectivityProxyPlugin.log(status);
      this.success = false;
    }
    
    // Closing is deferred because this runs inside notifyUrlListeners, and close() clears the
    // listener list that loop is iterating.
    this.dialog.getShell().getDisplay().asyncExec(new Runnable()
      {
        public void run()
        {
          AuthCodeDialog.this.dialog.close();
        }
      });
  }
  
  public Map<String, String> getParameters()
  {
    return this.parameters;
  }
  
}
