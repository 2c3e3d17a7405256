/*
 * Text style flags (bold, italic, underline) shown as icons, each built from an SVG element id,
 * with display names set once at runtime.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.component.client.widgets.SvgIcon;

public enum StyleFlags implements IsPropertyEnum {
    // Icons name must be the same as the id of the corresponding svg element
    BOLD("icon-bold"),
    ITALIC("icon-italic"),
    UNDERLINE("icon-underline");

    private String displayName;

    private String iconName;

    StyleFlags(String iconId) {
        iconName = iconId;
    }

    @Override
    public boolean hasIcons() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        assert this.displayName == null : "Display name of enum should be set only once";
        this.displayName = displayName;
    }

    @Override
    public Object getSvgIcon() {
        // Creates a new SvgIcon from the stored id on every call.
        return new SvgIcon(iconName);
    }
}
