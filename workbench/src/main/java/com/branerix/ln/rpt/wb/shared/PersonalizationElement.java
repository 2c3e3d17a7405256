/*
 * Server-only contract, kept out of GWT client compilation, for objects that turn themselves into
 * DOM elements with the help of a PersonalizationWriter.
 */
package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;

import org.w3c.dom.Element;

@GwtIncompatible
public interface PersonalizationElement {
  public Element[] toPersoElement(PersonalizationWriter pw);
}
