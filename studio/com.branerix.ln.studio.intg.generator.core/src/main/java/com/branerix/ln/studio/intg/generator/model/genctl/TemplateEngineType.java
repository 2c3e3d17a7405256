/*
 * EMF enumerator for the template engine, with three fixed instances. Each instance holds an int
 * value and a display name, and it can be looked up by either.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class TemplateEngineType extends AbstractEnumerator {
    public static final int JAMON = 0;
    public static final int FREE_MARKER = 1;
    public static final int STRING_TEMPLATE = 2;
    public static final TemplateEngineType JAMON_LITERAL = new TemplateEngineType(JAMON, "Jamon");
    public static final TemplateEngineType FREE_MARKER_LITERAL = new TemplateEngineType(FREE_MARKER, "FreeMarker");
    public static final TemplateEngineType STRING_TEMPLATE_LITERAL = new TemplateEngineType(STRING_TEMPLATE, "StringTemplate");
    /**
     * The array order follows the int values 0 to 2, and VALUES gives a read-only view of it.
     */
    private static final TemplateEngineType[] VALUES_ARRAY = { JAMON_LITERAL, FREE_MARKER_LITERAL, STRING_TEMPLATE_LITERAL };
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Compares with equals against each literal's name, as returned by toString. For example,
     * "FreeMarker" gives FREE_MARKER_LITERAL, but "freemarker" or null gives null.
     */
    public static TemplateEngineType get(final String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            final TemplateEngineType result = VALUES_ARRAY[i];
            if (result.toString().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 2, for example 3, returns null instead of throwing.
     */
    public static TemplateEngineType get(final int value) {
        switch (value) {
            case JAMON: {
                return TemplateEngineType.JAMON_LITERAL;
            }
            case FREE_MARKER: {
                return TemplateEngineType.FREE_MARKER_LITERAL;
            }
            case STRING_TEMPLATE: {
                return TemplateEngineType.STRING_TEMPLATE_LITERAL;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * The constructor is private, so these three literals are the only instances and callers can
     * compare them by identity.
     */
    private TemplateEngineType(final int value, final String name) {
        super(value, name);
    }
}
