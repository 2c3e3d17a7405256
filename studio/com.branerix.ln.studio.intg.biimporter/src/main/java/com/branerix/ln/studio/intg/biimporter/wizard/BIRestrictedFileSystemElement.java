package com.branerix.ln.studio.intg.biimporter.wizard;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.dialogs.FileSystemElement;
import org.eclipse.ui.model.AdaptableList;
import org.eclipse.ui.wizards.datatransfer.IImportStructureProvider;

/**
 * {@link BIRestrictedFileSystemElement} is a wrapper of FileSystemElement that only accepts folders
 * and the files with a given extension.
 * 
 */
class BIRestrictedFileSystemElement extends FileSystemElement {
    private boolean populated = false;
    private String extension;
    /**
     * Creates a BIRestrictedFileSystemElement
     *
     * @param name
     *            java.lang.String
     * @param parent
     *            FileSystemElement
     * @param isDirectory
     *            <code>boolean</code>
     * @param ext the accepted file extension.
     */
    BIRestrictedFileSystemElement(String name, FileSystemElement parent, boolean isDirectory, String ext) {
        super(name, parent, isDirectory);
        extension = ext;
    }

    /**
     * The Object is a container. Answer the files that are currently in it.
     *
     * @return AdaptableList
     * @param fileSystemStructureProvider org.eclipse.ui.wizards.datatransfer.IImportStructureProvider
     */
    public AdaptableList getFiles(final IImportStructureProvider fileSystemStructureProvider) {
        // Children are read from the provider only on the first call. Later calls return the
        // cached lists, even if the folder has changed on disk since.
        if (!populated) {
            populate(fileSystemStructureProvider);
        }

        return super.getFiles();
    }

    /**
     * The Object is a container. Answer the subfolders that are currently in
     * it.
     *
     * @return AdaptableList
     * @param fileSystemStructureProvider org.eclipse.ui.wizards.datatransfer.IImportStructureProvider
     */
    public AdaptableList getFolders(final IImportStructureProvider fileSystemStructureProvider) {
        // Shares the one-time population with getFiles, so whichever is called first scans both
        // files and folders.
        if (!populated) {
            populate(fileSystemStructureProvider);
        }

        return super.getFolders();
    }

    /**
     * Returns true if this element has been populated.
     *
     * @return <code>boolean</code>
     */
    boolean isPopulated() {
        return populated;
    }

    /**
     * Returns true if this element has not been populated.
     *
     * @return <code>boolean</code>
     */
    boolean notPopulated() {
        return !populated;
    }

    /**
     * Populate this element's files/folders.
     *
     * @param fileSystemStructureProvider org.eclipse.ui.wizards.datatransfer.IImportStructureProvider
     */
    private void populate(final IImportStructureProvider fileSystemStructureProvider) {
        final Object fileSystemObject = getFileSystemObject();

        List<?> children = fileSystemStructureProvider.getChildren(fileSystemObject);

        // A null child list counts as empty, and the element is still marked populated.
        if (children == null) {
            children = new ArrayList(1);
        }

        final Iterator<?> childrenEnum = children.iterator();

        while (childrenEnum.hasNext()) {
            final Object child = childrenEnum.next();
            // Folders are always kept. Other children are cast to File and kept only if the path
            // ends in "." plus the extension, ignoring case. With "xsd", "a.XSD" is kept and
            // "a.xsd.bak" is not.
            if (fileSystemStructureProvider.isFolder(child) || ((File) child).getPath().toLowerCase().endsWith("." + extension.toLowerCase())) {
	            final BIRestrictedFileSystemElement result;
	
	            final String elementLabel = fileSystemStructureProvider.getLabel(child);
	
	            //add the child to the parent directory or just add it (no directory)
	            result = new BIRestrictedFileSystemElement(elementLabel, this, fileSystemStructureProvider.isFolder(child), extension);
	            result.setFileSystemObject(child);
            }
        }
        // Set even when nothing matched, so an empty folder is not scanned again.
        setPopulated();
    }

    /**
     * Indicate that this element has been populated.  
     */
    void setPopulated() {
        populated = true;
    }
}
