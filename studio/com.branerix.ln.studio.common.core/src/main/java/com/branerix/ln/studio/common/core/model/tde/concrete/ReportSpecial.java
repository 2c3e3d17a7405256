/*
 * Holds one special element of a report layout: its type, position, size, label, print effects,
 * alignment and domain adjustment. All values are public strings that start null, including the
 * numeric and yes/no ones.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class ReportSpecial extends TDEParentNode {
    public String position = null;
    public String specialType = null;
    public String columnPosition  = null;
    public String rowPosition = null;
    public String length  = null;
    public String color = null;
    public String bold  = null;
    public String reverse = null;
    public String underlined  = null;
    public String label   = null;
    public String height  = null;
    public String domainAdjustment  = null;
    public String alignment = null;
    public String fillPrintEffect   = null;
}
