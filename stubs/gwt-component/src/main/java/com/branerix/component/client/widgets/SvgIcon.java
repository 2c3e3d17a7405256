/*
 * Stand-in for the component library's SVG icon widget (the library is not on Maven Central): shows
 * a symbol of the page's SVG sprite by its element id, or inline SVG markup.
 */
package com.branerix.component.client.widgets;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;

public class SvgIcon extends HTML {

    private final String iconId;

    /** An icon from the sprite, by element id; an empty id shows nothing. */
    public SvgIcon(String iconId) {
        this(true, iconId);
    }

    /**
     * @param isId true: {@code icon} is the element id of a sprite symbol; false: it is SVG markup
     */
    public SvgIcon(boolean isId, String icon) {
        iconId = isId ? icon : null;
        setStylePrimaryName("SvgIcon");
        setHTML(SafeHtmlUtils.fromTrustedString(markup(isId, icon)));
    }

    /** The sprite id, or null for inline markup. */
    public String getIconId() {
        return iconId;
    }

    /** The HTML of an icon, for widgets that draw it inside their own markup. */
    public static String markup(boolean isId, String icon) {
        if (icon == null || icon.isEmpty()) {
            return "";
        }
        if (!isId) {
            return icon;
        }
        return "<svg class=\"" + SafeHtmlUtils.htmlEscape(icon) + "\"><use xlink:href=\"#"
                + SafeHtmlUtils.htmlEscape(icon) + "\"></use></svg>";
    }
}
