package com.branerix.ln.studio.common.core.scanner;

import com.branerix.threegl.scanner.ECategory;

/**
 * Maps the scanner categories onto the ECategory values of the scanner framework, so that their ordinals can be
 * used as indexes.
 *
 */
public enum ICategoryScanner {

    /**
     * Declared in the same order as the matching ECategory values, but indexes come from
     * getOrdinal(), not from this enum's own ordinal().
     */
    eKeywordWithColon(ECategory.eKeywordWithColon), eSection(ECategory.eSection), eLabel(ECategory.eLabel), eKeyword(
        ECategory.eKeyword), eCommand(ECategory.eCommand), eInclude(ECategory.eInclude), eUsed(ECategory.eUsed),
        ePragma(ECategory.ePragma), eToken(ECategory.eToken), eLiteral(ECategory.eLiteral), eIdentifier(
            ECategory.eIdentifier), eWhiteSpace(ECategory.eWhiteSpace), eComment(ECategory.eComment), eUnknown(
                ECategory.eUnknown), ePop(ECategory.ePop), eAnnotation(ECategory.eAnnotation);

    private ECategory category;

    private ICategoryScanner(ECategory category) {
        this.category = category;
    }

    /**
     * Returns the framework category's ordinal, so the result can be compared with
     * Partition.getECategoryID and isECategory.
     */
    public int getOrdinal() {
        return category.ordinal();
    }
}
