/*
 * Fixes the parameter names as public string constants and leaves reading every value to
 * subclasses through abstract getters. Getter names do not always repeat the constant text, so
 * each subclass decides which name feeds which getter. The constants only supply the keys; nothing
 * here reads a URL.
 */
package com.branerix.ln.workbench.shared;

/**
 * List of URL parameter names, together with the getters that subclasses implement
 * to read their values.
 *
 */
public abstract class AbstractUrlParameters {
  
  //Strings
  public static final String USER = "user";
  public static final String PASSWORD = "password";
  public static final String CONID = "conId";
  public static final String BACKEND = "backend";
  public static final String TICKET = "ticket";
  public static final String COMPANY = "company";
  public static final String INFOR_LANGUAGE = "inforCurrentLanguage";
  public static final String INFOR_LOCALE = "inforCurrentLocale";
  public static final String INFOR_STYLE = "inforStyle";
  public static final String SKIN = "skin";
  public static final String CUSTOM_SKIN = "customSkin";
  
  public static final String GWT_CODESVR = "gwt.codesvr";
  public static final String LOGGING = "logging";
  public static final String START_LOGVIEWER = "startLogviewer";
  public static final String MODULE_NAME = "moduleName";
  public static final String CLOUD_ENABLED = "cloudEnabled";
  public static final String FROM_MINGLE = "fromMingle";
  public static final String QUICK_SELECTION = "quickSelection";
  
  public static final String DISPLAY = "display";
  public static final String FONT = "font";
  public static final String ICONS = "icons";

  public abstract String getUser();
  public abstract String getPassword();
  public abstract String getConnectionId();
  public abstract String getBackend();
  public abstract String getTicket();
  public abstract String getCompany();
  public abstract String getInforCurrentLanguage();
  public abstract String getInforCurrentLocale();
  public abstract String getInforStyle();
  public abstract String getSkin();
  public abstract String getLogging();
  public abstract String getModuleName();
  /**
   * Unlike the String getters, these three return primitive booleans, so an implementation has to
   * choose true or false when a parameter is missing instead of returning null.
   */
  public abstract boolean isCloudEnabled();
  public abstract boolean isStartedByMingle();
  public abstract boolean isQuickSelection();  

  /**
   * Presentation values come back as plain strings; this class does not check or convert them.
   */
  public abstract String getDisplayDensity();
  public abstract String getFont();
  public abstract String getIcons();
  public abstract String getCustomSkin();  

}
