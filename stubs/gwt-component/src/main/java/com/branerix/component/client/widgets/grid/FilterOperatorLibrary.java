/*
 * Stand-in for the component library's set of grid filter operators (the library is not on Maven
 * Central).
 */
package com.branerix.component.client.widgets.grid;

/**
 * One shared instance offers starts-with and contains operators; case-insensitive matching
 * lower-cases both texts first.
 */
public final class FilterOperatorLibrary {

    private static final FilterOperatorLibrary INSTANCE = new FilterOperatorLibrary();

    public final FilterOperator OPERATOR_STARTS_WITH = new FilterOperator("startswith") {
        @Override
        public boolean matches(String value, String filter, boolean caseSensitive) {
            return caseSensitive ? value.startsWith(filter) : value.toLowerCase().startsWith(filter.toLowerCase());
        }
    };

    public final FilterOperator OPERATOR_CONTAINS = new FilterOperator("contains") {
        @Override
        public boolean matches(String value, String filter, boolean caseSensitive) {
            return caseSensitive ? value.contains(filter) : value.toLowerCase().contains(filter.toLowerCase());
        }
    };

    private FilterOperatorLibrary() {
    }

    public static FilterOperatorLibrary getInstance() {
        return INSTANCE;
    }
}
