package com.branerix.ln.studio.common.core.ps;

/**
 * The listener interface for receiving modelChanged events.
 */
public interface IModelChangedListener {
    /**
     * Fires if model is changed.
     */
    void modelChanged();
    
    /**
     * Called when the file behind the model is deleted.
     */
    void fileDeleted();
    
    /**
     * The flag carries the new in-use state of the model.
     */
    void modelInUse(boolean isInUse);
}
