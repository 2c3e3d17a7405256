/*
 * Holds the settings of one output field in a report layout. These cover where it sits (position,
 * column, row), what it prints (expression, domain, length, format, alignment, language
 * expression), and when values are suppressed, printed or aggregated. They also cover how it
 * looks: color, bold, reverse, underline, text-line limits, font and bar code. Every value,
 * including numbers and yes/no flags, is a public string that starts null, so callers convert
 * values themselves.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class ReportOutputField extends TDEParentNode {
    public String position                          = null;
    public String columnPosition                    = null;
    public String rowPosition                       = null;
    public String printExpression                   = null;
    public String domain                            = null;
    public String linkWithDomain                    = null;
    public String printLength                       = null;
    public String printFormat                       = null;
    public String alignment                         = null;
    public String languageExpression                = null;
    public String suppressIdenticalValues           = null;
    public String sortFieldSuppressIdenticalValues  = null;
    public String printCondition                    = null;
    public String aggregateExpression               = null;
    public String aggregateFunction                 = null;
    public String color                             = null;
    public String bold                              = null;
    public String reverse                           = null;
    public String underlined                        = null;
    public String minimumTextLines                  = null;
    public String maximumTextLines                  = null;
    public String font                              = null;
    public String barCode                           = null;
}
