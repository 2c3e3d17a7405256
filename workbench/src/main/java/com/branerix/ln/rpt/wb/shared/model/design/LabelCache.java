/*
 * Caches label variant lists keyed by each list's label; adding a list with an existing label
 * replaces the old one, and lookups of unknown labels give null.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import java.util.HashMap;
import java.util.Map;

public class LabelCache {
    private final Map<String, LabelVariant.LabelVariantList> mLabels = new HashMap<>();

    public boolean hasLabel(String label) {
        return mLabels.containsKey(label);
    }

    public LabelVariant.LabelVariantList getVariantList(String label) {
        return mLabels.get(label);
    }

    public void addVariants(LabelVariant.LabelVariantList variantlist) {
        mLabels.put(variantlist.label, variantlist);
    }
}
