/*
 * Stand-in for the component library's list entry (the library is not on Maven Central).
 */
package com.branerix.component.client.widgets;

public class ListItem {

    private final String text;

    public ListItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
