/*
 * EMF enumerator for how template output is written, with two fixed instances, NONE and PDF. Each
 * can be looked up by its int value or by its name.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class TemplateWriterType extends AbstractEnumerator {
    public static final int NONE = 0;
    public static final int PDF = 1;
    public static final TemplateWriterType NONE_LITERAL = new TemplateWriterType(NONE, "none");
    public static final TemplateWriterType PDF_LITERAL = new TemplateWriterType(PDF, "PDF");
    private static final TemplateWriterType[] VALUES_ARRAY = { NONE_LITERAL, PDF_LITERAL };
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Names are case-sensitive and differ in case: "none" is lower-case and "PDF" is upper-case,
     * so "None" returns null.
     */
    public static TemplateWriterType get(final String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            final TemplateWriterType result = VALUES_ARRAY[i];
            if (result.toString().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value other than 0 or 1 returns null.
     */
    public static TemplateWriterType get(final int value) {
        switch (value) {
            case NONE: {
                return TemplateWriterType.NONE_LITERAL;
            }
            case PDF: {
                return TemplateWriterType.PDF_LITERAL;
            }
            default: {
                return null;
            }
        }
    }

    private TemplateWriterType(final int value, final String name) {
        super(value, name);
    }
}
