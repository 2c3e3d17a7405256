package com.branerix.ln.studio.intg.ui.explorer;

/**
* Studio specific options for tree content providers
* 
*/
public interface IStudioContentProviderOptions {

    /**
     * Indicates if eModelObjects in the content provider should be grouped by file type
     * @return If eModelObjects in the tree content provider should be grouped by file type
     */
    public boolean isGroupingEnabled();

    /**
     * Indicates if only root objects are shown, i.e. model objects get no children.
     * @return true if only root objects should be shown
     */
    public boolean isShowOnlyRootObjects();
    
    /**
     * Indicates if Studio eObjects and their children should be reloaded if the underlying resource has been changed.
     */
    public boolean isReloadEModelObjectsIfChanged();
}
