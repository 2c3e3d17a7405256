/*
 * Stand-in for the component library's grid filter operator (the library is not on Maven Central).
 */
package com.branerix.component.client.widgets.grid;

public abstract class FilterOperator {

    private final String name;

    protected FilterOperator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether a cell text passes the filter text. */
    public abstract boolean matches(String value, String filter, boolean caseSensitive);
}
