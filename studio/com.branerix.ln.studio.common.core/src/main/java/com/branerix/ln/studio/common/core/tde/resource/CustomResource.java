/*
 * Keeps the path parts of one file inside an Eclipse project and writes string or XML content to
 * that file, creating the folder chain when asked. Subclasses set the package, component folder,
 * module and file names through the protected setters before calling exists or a save method,
 * since every path is built from those fields. Saves encode text as UTF-8 and leave the file's
 * read-only flag as it was.
 */
package com.branerix.ln.studio.common.core.tde.resource;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;

/**
 * All resources in the Studio solutions package folder consist of a package, a type, a module, and a file. This class
 * performs the basic functions dealing with custom code resource management.
 * 
 */
public abstract class CustomResource {

    private IProject project = null;

    private String packageName = null;

    private String componentFolderName = null;

    private String moduleName = null;

    private String fileName = null;

    public CustomResource(IProject project) {
        setProject(project);
    }

    protected String getComponentFolderName() {
        return componentFolderName;
    }

    protected void setComponentFolderName(String componentFolderName) {
        this.componentFolderName = componentFolderName;
    }

    protected String getFileName() {
        return fileName;
    }

    /**
     * Swaps each character that file systems commonly reserve in names for the look-alike Unicode
     * character noted beside it, so a name such as "a/b" stays one path segment instead of two. A
     * null name makes replace throw, the empty catch swallows it, and the field is set to null.
     */
    protected void setFileName(String fileName) {

        String tempFile = fileName;

        try {
            tempFile = tempFile.replace('/', (char)8260); /* FRACTION_SLASH */
            tempFile = tempFile.replace('\\', (char)65340); /* FULLWIDTH_REVERSE_SOLIDUS */
            tempFile = tempFile.replace('*', (char)8727); /* ASTERISK_OPERATOR */
            tempFile = tempFile.replace('|', (char)65372); /* FULLWIDTH_VERTICAL_LINE */
            tempFile = tempFile.replace(':', (char)760); /* MODIFIER_LETTER_RAISED_COLON */
            tempFile = tempFile.replace('<', (char)65308); /* FULLWIDTH_LESS_THAN_SIGN */
            tempFile = tempFile.replace('>', (char)65310); /* FULLWIDTH_GREATER_THAN_SIGN */
            tempFile = tempFile.replace('?', (char)660); /* LATIN_LETTER_GLOTTAL_STOP */
            tempFile = tempFile.replace('"', (char)8221); /* RIGHT_DOUBLE_QUOTATION_MARK */
        } catch (Exception e) {
        }

        this.fileName = tempFile;
    }

    protected String getModuleName() {
        return moduleName;
    }

    /**
     * The module name is stored only after CommonFunctions.convertModuleName has converted it, so
     * getModuleName may differ from the value passed in.
     */
    protected void setModuleName(String moduleName) {
        this.moduleName = CommonFunctions.convertModuleName(moduleName);
    }

    protected String getPackageName() {
        return packageName;
    }

    protected void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    protected IProject getProject() {
        return project;
    }

    private void setProject(IProject project) {
        this.project = project;
    }

    /**
     * Checks only the file at filePath, relative to the project. The folders above it are not
     * checked separately.
     */
    public boolean exists() {
        IFile file = project.getFile(filePath());
        return file.exists();
    }

    private IPath packagePath() {
        return new Path(packageName);
    }

    private IPath componentTypePath() {
        return packagePath().append(componentFolderName);
    }

    /**
     * A null module name drops that level, so the file sits directly under the component folder.
     */
    private IPath modulePath() {
        if (getModuleName() != null) {
            return componentTypePath().append(getModuleName());
        }
        return componentTypePath();
    }

    /**
     * Builds package/componentFolder[/module]/file. For example, package "p", folder "f", module
     * "m" and file "x" give p/f/m/x, or p/f/x with no module.
     */
    public IPath filePath() {
        return modulePath().append(fileName);
    }

    /**
     * Runs only when the file is missing and otherwise returns null. Folders are created parent
     * first, because Eclipse cannot create a folder whose parent does not exist. With no module,
     * modulePath equals componentTypePath, so the third check finds that folder already there.
     */
    private IResource createResource(ByteArrayInputStream contents) throws CoreException {
        IFile resource = null;

        if (!exists()) {
            IFolder folder = project.getFolder(packagePath());

            if (!folder.exists()) {
                folder.create(true, true, null);
            }

            folder = project.getFolder(componentTypePath());

            if (!folder.exists()) {
                folder.create(true, true, null);
            }

            folder = project.getFolder(modulePath());

            if (!folder.exists()) {
                folder.create(true, true, null);
            }

            resource = project.getFile(filePath());
            if (!resource.exists()) {
                resource.create(contents, true, null);
            }
        }

        return resource;
    }

    /**
     * Reads the attribute set, changes the flag and writes the whole set back, since the flag is
     * changed through a ResourceAttributes object.
     */
    private void setReadOnly(IResource resource, boolean readonly) throws CoreException {

        ResourceAttributes fileAttributes = resource.getResourceAttributes();
        fileAttributes.setReadOnly(readonly);
        resource.setResourceAttributes(fileAttributes);

    }

    /**
     * Forces creation when the file is missing and otherwise overwrites it.
     */
    public IResource createResource(String contents) throws CoreException {

        return saveResource(contents, true);
    }

    /**
     * Overwrites an existing, accessible file. The read-only flag is cleared for the write and
     * then set back to its earlier value. Returns null when the file is missing or not accessible.
     */
    private IResource saveResource(ByteArrayInputStream contents) throws CoreException {

        IFile resource = getProject().getFile(filePath());
        boolean isReadOnly = false;

        if (resource != null && resource.exists() && resource.isAccessible()) {

            isReadOnly = resource.isReadOnly();

            setReadOnly(resource, false);
            resource.setContents(contents, true, true, null);
            setReadOnly(resource, isReadOnly);

        } else {
            resource = null;
        }

        return resource;
    }

    /**
     * Encodes the text as UTF-8 and wraps any encoding failure in a CoreException. An existing
     * file is overwritten. A missing file is created only when force is true; otherwise null is
     * returned and nothing is written.
     */
    public IResource saveResource(String contents, boolean force) throws CoreException {

        IResource resource = null;

        ByteArrayInputStream bais = null;

        try {

            byte[] bytes = contents.getBytes("UTF-8");
            bais = new ByteArrayInputStream(bytes);

        } catch (Exception e) {

            throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                "Failure Creating Resource", e));

        }

        if (exists()) {
            resource = saveResource(bais);
        } else if (force) {
            resource = createResource(bais);
        }

        return resource;
    }

    public IResource saveResource(String contents) throws CoreException {

        return saveResource(contents, false);
    }

    /**
     * Serialises the DOM with ResponseMessage.nodeToString and saves the text under the same force
     * rules as the string overload.
     */
    public IResource saveResource(Document dom, boolean force) throws CoreException {

        String contents = ResponseMessage.nodeToString(dom);

        return saveResource(contents, force);
    }

    public IResource saveResource(Document dom) throws CoreException {

        return saveResource(dom, false);
    }

    public IResource createResource(Document dom) throws CoreException {

        return saveResource(dom, true);
    }

}
