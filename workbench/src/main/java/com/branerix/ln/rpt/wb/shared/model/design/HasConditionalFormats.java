/*
 * Declares a displayable design element that carries conditional formats and reports whether it
 * has formats and border properties.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;

import java.util.List;

public interface HasConditionalFormats extends HasDisplayName {

    boolean hasConditionalFormat();

    boolean hasBorderProperties();

    List<ConditionalFormat> getConditionalFormats();

    void setConditionalFormats(List<ConditionalFormat> formats);
}
