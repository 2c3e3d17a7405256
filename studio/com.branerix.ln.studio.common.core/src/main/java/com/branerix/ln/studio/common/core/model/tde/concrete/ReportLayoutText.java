/*
 * Holds one text item of a report layout: its position and its content, both kept as strings and
 * null until set.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class ReportLayoutText extends TDEParentNode {
    public String position = null;
    public String content  = null;
}
