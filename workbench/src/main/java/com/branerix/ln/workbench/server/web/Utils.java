/*
 * Works out the user's language and locale for a request and sets headers that stop caching. The
 * locale comes from the inforCurrentLocale parameter, or else from the language logic. The
 * language comes from inforCurrentLanguage, or else from the request's locale, and defaults to
 * en_US. Both results use underscores, and toLocale turns them into Locale objects with fallbacks.
 */
package com.branerix.ln.workbench.server.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.lang.StringUtils;

/**
 * A class holding utility functions to be reused.
 */
public class Utils
{
  public static String getLocaleString(HttpServletRequest a_request)
  {
    UrlParameters parameters = new UrlParameters(a_request);
    String locale = parameters.getInforCurrentLocale();
    if( StringUtils.isEmpty(locale) )
    {
      return getLanguageString(a_request);
    }
    // replace - with _
    return locale.replace("-", "_");
  }

  public static String getLanguageString(HttpServletRequest a_request)
  {
    UrlParameters parameters = new UrlParameters(a_request);
    String language = parameters.getInforCurrentLanguage();

    if( StringUtils.isEmpty(language) )
    {
      Locale locale = a_request.getLocale();
      language = locale.getLanguage();
      // Locale may report Hebrew as the legacy code "iw". Comparing with what Locale makes of "he"
      // maps either form back to "he".
      if( language.equals(new Locale("he").getLanguage()) )
      {
        language = "he";
      }
      if( StringUtils.isNotEmpty(locale.getCountry()) )
      {
        // For example, language "en" and country "GB" give "en-GB", which becomes "en_GB".
        language += "-" + locale.getCountry();
      }
    }
    if( StringUtils.isEmpty(language) )
    {
      return "en_US";
    }
    // transform to standard format, replace - with _
    return language.replace("-", "_");
  }

  public static Locale getLocaleLanguage(HttpServletRequest a_request)
  {
    return toLocale(getLanguageString(a_request));
  }

  public static Locale getLocaleLocale(HttpServletRequest a_request)
  {
    return toLocale(getLocaleString(a_request));
  }

  public static void setCacheHeaders(HttpServletResponse a_response)
  {
    a_response.setHeader("Pragma", "no-cache");
    a_response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate, max-age=0");
    // A date of 0 is the epoch, so the response counts as already expired.
    a_response.setDateHeader("Expires", 0);
  }

  private static Locale toLocale(String languageString)
  {
    Locale locale;
    try
    {
      // LocaleUtils throws IllegalArgumentException for text it cannot parse, such as "de_x".
      locale = LocaleUtils.toLocale(languageString);
    }
    catch( IllegalArgumentException e )
    {
      int separator = languageString.indexOf('_');
      if( separator > 0 )
      {
        // Keeps only the part before the first underscore, e.g. "de_x" becomes "de". That part has
        // no underscore, so a second failure ends at en_US.
        locale = toLocale(languageString.substring(0, separator));
      }
      else
      {
        // Used when there is no underscore, or the text starts with one.
        locale = LocaleUtils.toLocale("en_US");
      }
    }
    return locale;
  }

  /**
   * Private, so the class cannot be created; its static methods are called directly.
   */
  private Utils()
  {
  }
}
