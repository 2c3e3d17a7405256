package com.branerix.ln.studio.intg.test.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns the filter of a request (as FilterDialog edits it) into one readable line. A
 * ComparisonExpression holds comparisonOperator, attributeName and instanceValue (or an empty
 * emptyValue) and reads <code>name = 'value'</code>; a LogicalExpression holds logicalOperator
 * ("and"/"or") and the nested expressions, which it joins with that operator, in parentheses when
 * nested. Several expressions directly under the filter are joined with "and".
 */
public class LogicalExpressionConvertor {

    private static final String LOGICAL_EXPRESSION = "LogicalExpression"; //$NON-NLS-1$
    private static final String COMPARISON_EXPRESSION = "ComparisonExpression"; //$NON-NLS-1$

    private final Element filterElement;

    public LogicalExpressionConvertor(Element filterElement) {
        this.filterElement = filterElement;
    }

    @Override
    public String toString() {
        if (filterElement == null) {
            return ""; //$NON-NLS-1$
        }
        if (isExpression(filterElement)) {
            return convert(filterElement, false);
        }
        return join(filterElement, "and", false); //$NON-NLS-1$
    }

    private static boolean isExpression(Node node) {
        return LOGICAL_EXPRESSION.equals(node.getNodeName()) || COMPARISON_EXPRESSION.equals(node.getNodeName());
    }

    private static String convert(Element expression, boolean nested) {
        if (COMPARISON_EXPRESSION.equals(expression.getNodeName())) {
            String operator = text(child(expression, "comparisonOperator")); //$NON-NLS-1$
            String name = text(child(expression, "attributeName")); //$NON-NLS-1$
            String value = text(child(expression, "instanceValue")); //$NON-NLS-1$
            return name + " " + symbol(operator) + " '" + value + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return join(expression, text(child(expression, "logicalOperator")), nested); //$NON-NLS-1$
    }

    private static String join(Element parent, String operator, boolean nested) {
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (isExpression(node)) {
                if (count++ > 0) {
                    out.append(' ').append(operator).append(' ');
                }
                // the filter's own expressions stand without parentheses
                out.append(convert((Element) node, isExpression(parent)));
            }
        }
        if (nested && count > 1) {
            return "(" + out + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        return out.toString();
    }

    private static String symbol(String operator) {
        String value = operator.trim();
        if (value.equalsIgnoreCase("eq")) {
            return "="; //$NON-NLS-1$
        } else if (value.equalsIgnoreCase("ne")) {
            return "!="; //$NON-NLS-1$
        } else if (value.equalsIgnoreCase("lt")) {
            return "<"; //$NON-NLS-1$
        } else if (value.equalsIgnoreCase("le")) {
            return "<="; //$NON-NLS-1$
        } else if (value.equalsIgnoreCase("gt")) {
            return ">"; //$NON-NLS-1$
        } else if (value.equalsIgnoreCase("ge")) {
            return ">="; //$NON-NLS-1$
        }
        return value;
    }

    private static Node child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (name.equals(node.getNodeName())) {
                return node;
            }
        }
        return null;
    }

    private static String text(Node node) {
        return node == null ? "" : node.getTextContent().trim(); //$NON-NLS-1$
    }
}
