package com.branerix.ln.studio.common.ui.explorer;

/**
 * Marks the explorer views of the studio.
 */
public interface ILNStudioExplorer {
}
