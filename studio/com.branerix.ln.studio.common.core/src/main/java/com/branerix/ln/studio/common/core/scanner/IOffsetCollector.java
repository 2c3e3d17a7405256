package com.branerix.ln.studio.common.core.scanner;

/**
 * Collects offsets for a partitioning scan.
 * 
 */
public interface IOffsetCollector {
    /**
     * Called once for each offset the partitioning scan reports.
     */
    public void SetOffset(final int aOffset);
}
