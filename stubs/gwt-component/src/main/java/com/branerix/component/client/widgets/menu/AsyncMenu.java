/*
 * Stand-in for the component library's asynchronously filled menu (the library is not on Maven
 * Central): a GWT menu bar.
 */
package com.branerix.component.client.widgets.menu;

import com.google.gwt.user.client.ui.MenuBar;

public class AsyncMenu extends MenuBar {

    public AsyncMenu() {
        super(true);
    }
}
