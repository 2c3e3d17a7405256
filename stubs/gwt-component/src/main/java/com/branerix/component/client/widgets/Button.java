/*
 * Stand-in for the component library's button (the library is not on Maven Central): a GWT button
 * that can show an SVG icon.
 */
package com.branerix.component.client.widgets;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class Button extends com.google.gwt.user.client.ui.Button {

    private SvgIcon icon;

    public Button() {
        super();
    }

    public Button(String text) {
        super(SafeHtmlUtils.htmlEscape(text));
    }

    /** Shows the icon as the button's content. */
    public void setSvgIcon(SvgIcon icon) {
        this.icon = icon;
        setHTML(icon == null ? "" : icon.getHTML());
    }

    public SvgIcon getSvgIcon() {
        return icon;
    }
}
