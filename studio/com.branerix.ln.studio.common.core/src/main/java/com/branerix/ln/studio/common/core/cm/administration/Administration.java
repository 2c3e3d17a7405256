/*
 * Keeps, for each Eclipse project, a map from a file's project-relative properties path to an
 * AdministrationComponent holding its checked-out, created, dirty, ever-checked-in, happy and
 * expired flags, and persists that map by Java serialization in the project's .admin file.
 * getAdministration hands out one cached instance per project, and its constructor loads the file
 * and then drops entries whose files are gone. Most mutators change an entry while holding a lock
 * on the map itself, then rewrite the whole file. Adding and updating a file also toggle the
 * read-only attribute of the workspace file.
 */
package com.branerix.ln.studio.common.core.cm.administration;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

@SuppressWarnings("unchecked")
public final class Administration implements IAdministration {
    /**
     * Name of the serialized state file at the project root; read, save and destroy each resolve
     * it with project.getFile.
     */
    private static final String ADMIN_FILE = ".admin";

    /**
     * Key is the project-relative path of the properties file, for example src/a/x.prop, and the
     * value is that file's state. The map is also the lock object for all map access, so it must
     * be assigned, as read does in the constructor, before any other method runs.
     */
    private Map<String, AdministrationComponent> components;
    private IProject project;
    /**
     * One instance per project, created lazily in getAdministration. Hashtable refuses null keys,
     * so a null project makes the lookup throw NullPointerException.
     */
    private static Hashtable<IProject, Administration> administrationsPerProject = new Hashtable<IProject, Administration>();

    private Administration(IProject aProject) {
        project = aProject;
        // Loading must come before the cleanup, which walks the loaded keys; read always leaves a
        // non-null map, even when the file is missing or unreadable.
        read();
        removeObsoleteComponents();
    }

    public static IAdministration getAdministration(IProject aProject) {
        Administration projectAdmin;
        // Lookup and insert happen under one lock, so two threads asking for the same project
        // cannot each construct and store a separate instance.
        synchronized (administrationsPerProject) {
            projectAdmin = administrationsPerProject.get(aProject);
            if (projectAdmin == null) {
                projectAdmin = new Administration(aProject);
                administrationsPerProject.put(aProject, projectAdmin);
            }
        }
        return projectAdmin;
    }

    /**
     * Keys are collected first and removed afterwards, because remove() changes the map being
     * iterated. Each removal saves the file. The key is the project-relative path; the stored
     * path also holds the project name.
     */
    private void removeObsoleteComponents() {
        List<String> componentsToRemove = new ArrayList<String>();
        for (String filePath : components.keySet()) {
            // A key such as src/a/x.prop is resolved segment by segment; a null or non-existing
            // result marks the entry obsolete.
            IResource resource = getResource(project, filePath);
            if (resource == null || !resource.exists()) {
                componentsToRemove.add(filePath);
            }
        }
        if (componentsToRemove != null && componentsToRemove.size() > 0) {
            for (int i = 0; i < componentsToRemove.size(); i++) {
                // Each call goes through remove(String), which saves, so n obsolete entries
                // rewrite the file n times.
                remove(componentsToRemove.get(i));
            }
        }
    }

    /**
     * Walks the path from the project, descending into each container member, and returns the
     * first non-container member it meets, or null when a segment is not found or every segment is
     * a container. For src/a/x.prop it finds folder src, then folder a, then returns file x.prop.
     */
    private IResource getResource(IProject aProject, String filePath) {
        String[] parts = filePath.split("/");
        Object o = aProject;
        for (int i = 0; i < parts.length; i++) {
            IResource child = ((IContainer) o).findMember(parts[i]);
            if (child == null) {
                return null;
            }
            if (child instanceof IContainer) {
                o = (IContainer) child;
            } else {
                return child;
            }
        }
        return null;
    }

    /**
     * Deletes the .admin file under the map lock but leaves the in-memory map and the cached
     * instance as they are, so the next save writes the file again.
     */
    public void destroy() {
        synchronized (components) {
            try {
                IFile file = project.getFile(ADMIN_FILE);
                // save writes through java.io to the raw location, bypassing the workspace, so the
                // workspace may not yet know the file exists; refreshing the parent lets exists()
                // and delete see it.
                synchronizeAdministration(file);
                if ((file != null) && file.exists()) {
                    // The read-only attribute is cleared first so that it does not stop the
                    // delete.
                    if (file.isReadOnly()) {
                        ResourceAttributes fileAttributes = file.getResourceAttributes();
                        fileAttributes.setReadOnly(false);
                        file.setResourceAttributes(fileAttributes);
                    }
                    file.delete(true, null);
                }
            } catch (Exception e) {
                // Refresh, attribute and delete failures are all only logged.
                LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                        "Administration.UnableToDelete", e));
            }
        }
    }

    public void add(IFile resource, boolean isNewfile) {
        if (resource != null) {
            // State is tracked for the companion properties file of the given file, not for the
            // file itself.
            IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile(resource);
            String filePath = getFilePath(propertiesFile.getFullPath());
            AdministrationComponent ac = new AdministrationComponent(filePath);
            ac.setCreated(isNewfile);
            synchronized (components) {
                components.put(getFilePath(propertiesFile), ac);
                save();
            }
            // editable false sets the read-only attribute, so a newly added file starts read-only;
            // this runs outside the lock, and any CoreException is swallowed.
            setReadOnlyState(resource, false);
        }
    }

    /**
     * Builds the path by prepending parent names until the project is reached, so P/src/a/x.prop
     * gives src/a/x.prop. Anything that is not a file yields the empty string.
     */
    private String getFilePath(IResource resource) {
        String path = "";
        if (resource != null && resource instanceof IFile) {
            path = resource.getName();
            IContainer parent = resource.getParent();
            while (!(parent == null || parent.getType() == IResource.PROJECT)) {
                path = parent.getName() + "/" + path;
                parent = parent.getParent();
            }
        }
        return path;
    }

    /**
     * Joins all segments of a full workspace path with slashes, then drops the leading slash:
     * /P/src/a/x.prop has segments P, src, a and x.prop, giving P/src/a/x.prop.
     */
    private String getFilePath(IPath resourcePath) {
        String path = "";
        if (resourcePath != null) {
            String[] segements = resourcePath.segments();
            for (int i = 0; i < resourcePath.segmentCount(); i++) {
                String s = segements[i];
                path += "/" + s;
            }
        }
        path = path.substring(1);
        return path;
    }

    public void remove(IFile resource) {
        if (resource != null) {
            IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile(resource);
            remove(getFilePath(propertiesFile));
        }
    }

    /**
     * Null or empty paths are ignored; a path that is not in the map still triggers a save.
     */
    public void remove(String filePath) {
        if (!(filePath == null || filePath.equals(""))) {
            synchronized (components) {
                components.remove(filePath);
                save();
            }
        }
    }

    /**
     * Looks up the entry under the properties file's project-relative path, the same key add uses.
     * Lookup failures are logged and give null, which the queries below answer as false and the
     * setters below treat as nothing to change.
     */
    private AdministrationComponent getAdministrationComponent(IFile resource) {
        AdministrationComponent ac = null;
        try {
            if (resource != null) {
                IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile(resource);
                String sFilePath = getFilePath(propertiesFile);
                synchronized (components) {
                    ac = components.get(sFilePath);
                }
            }
        } catch (Exception e) {
            LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                    "Administration, Failure getting " + resource.getName() + " from Administration", e));
        }
        return ac;
    }

    private void synchronizeAdministration(IFile file) throws CoreException {
        // DEPTH_ZERO checks only the file itself; if it is out of sync, a one-level refresh of its
        // folder picks up creation, change or deletion on disk.
        if (file != null && !file.isSynchronized(IResource.DEPTH_ZERO)) {
            file.getParent().refreshLocal(IResource.DEPTH_ONE, null);
        }
    }

    private void read() {
        ObjectInputStream in = null;
        InputStream contents = null;
        IFile file = project.getFile(ADMIN_FILE);
        if (file != null && file.exists()) {
            try {
                // true forces reading even when the workspace copy is out of sync with the disk,
                // which is the case after save has written straight to disk.
                contents = file.getContents(true);
                in = createAdministrationInputStream(contents);
                // Once wrapped, the stream belongs to the object stream; clearing contents makes
                // finally close only the wrapper, while a failure while creating the wrapper
                // leaves contents set so it is closed directly.
                contents = null;
                // The cast is unchecked; the class filter in createAdministrationInputStream
                // limits what the stream may contain.
                components = (HashMap<String, AdministrationComponent>) in.readObject();
                in.close();
                in = null;
            } catch (Exception e) {
                LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                        "Administration.FailureReading", e));
            } finally {
                try {
                    if (in != null) {
                        in.close();
                        in = null;
                    } else if (contents != null) {
                        contents.close();
                    }
                } catch (Exception e) {
                    LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                            "Administration.FailureClosing", e));
                }
            }
        }
        // A missing file or any read failure leaves the map null; an empty map is then created and
        // written, which also replaces an unreadable file.
        if (components == null) {
            components = new HashMap<String, AdministrationComponent>();
            save();
        }
    }

    /**
     * resolveClass runs for each class descriptor in the stream, and only HashMap, String and
     * AdministrationComponent pass. Any other name throws InvalidClassException, which read logs
     * before falling back to an empty map.
     */
    private static ObjectInputStream createAdministrationInputStream(InputStream stream) throws IOException {
        return new ObjectInputStream(stream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())
                        && !name.equals(AdministrationComponent.class.getName())) {
                    throw new InvalidClassException(name, "Unexpected class in administration file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    private void save() {
        ObjectOutputStream out = null;
        try {
            IFile file = project.getFile(ADMIN_FILE);
            // The raw location is the file-system path, so the file is written without the
            // workspace API and without a refresh.
            String filePath = file.getRawLocation().toString();

            out = new ObjectOutputStream(new FileOutputStream(filePath));
            // The whole map is written each time, replacing the previous content.
            out.writeObject(components);
            out.close();
            out = null;
        } catch (Exception e) {
            LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                    "Administration.FailureSaving", e));
        } finally {
            // out is still non-null here only when writing failed after the stream was opened, so
            // the stream still gets closed.
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (Exception e) {
                    LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                            "Administration.FailureClosing", e));
                }
            }
        }
    }

    public boolean isCheckedout(IFile aFile) {
        boolean checkedout = false;
        AdministrationComponent ac = getAdministrationComponent(aFile);
        if (ac != null) {
            checkedout = ac.isCheckedOut();
        }
        return checkedout;
    }

    /**
     * True when the entry was created in this project or has been checked in at some point; files
     * without an entry give false.
     */
    public boolean isCreatedOrCheckedIn(IFile aFile) {
        AdministrationComponent ac = getAdministrationComponent(aFile);
        if (ac != null) {
            boolean isCreated = ac.isCreated();
            boolean isEverCheckedIn = ac.isEverCheckedIn();
            if (isCreated || isEverCheckedIn) {
                return true;
            }
        }
        return false;
    }

    /**
     * True exactly when an entry exists for the file's properties file; a null file gives false.
     */
    public boolean isInAdministration(IFile resource) {
        boolean remote = false;
        if (resource != null) {
            remote = (getAdministrationComponent(resource) != null);
        }
        return remote;
    }

    public boolean isDirty(IFile resource) {
        boolean dirty = false;
        AdministrationComponent ac = getAdministrationComponent(resource);
        if (ac != null) {
            dirty = ac.isDirty();
        }
        return dirty;
    }

    /**
     * Like isCreatedOrCheckedIn, except that a checked-out entry also counts.
     */
    public boolean isChangedInProject(IFile aFile) {
        AdministrationComponent ac = getAdministrationComponent(aFile);
        if (ac != null) {
            boolean isCheckedOut = ac.isCheckedOut();
            boolean isCreated = ac.isCreated();
            boolean isEverCheckedIn = ac.isEverCheckedIn();
            if (isCreated || isEverCheckedIn || isCheckedOut) {
                return true;
            }
        }
        return false;
    }

    public boolean isCreated(IFile resource) {
        boolean created = false;
        AdministrationComponent ac = getAdministrationComponent(resource);
        if (ac != null) {
            created = ac.isCreated();
        }
        return created;
    }

    public void setDirtyOnlyIfCheckedOut(IFile resource, boolean isDirty) {
        AdministrationComponent ac = getAdministrationComponent(resource);
        if (ac != null) {
            synchronized (components) {
                // When the entry is not checked out, nothing changes and nothing is saved.
                if (ac.isCheckedOut()) {
                    ac.setDirty(isDirty);
                    // Marking the entry dirty also clears the happy flag; clearing dirty leaves
                    // that flag as it was.
                    if (isDirty) {
                        ac.setVSCHappy(false);
                    }
                    save();
                }
            }
        }
    }

    /**
     * Synchronized on the instance as well as on the map, so concurrent updates do not interleave
     * the add-then-lookup step.
     */
    public synchronized void updateComponent(IFile aFile, boolean isCheckedOut, boolean isDirty, boolean isEverCheckedIn) {
        AdministrationComponent ac = getAdministrationComponent(aFile);
        if (ac == null) {
            // An unknown file is added as not newly created. The second lookup uses the same key
            // add stored, so it finds the new entry unless the lookup fails.
            add(aFile, false);
            ac = getAdministrationComponent(aFile);
        }
        // Checked-out files become writable and all others read-only; this overrides the read-only
        // state that add has just set.
        setReadOnlyState(aFile, isCheckedOut);
        if (ac != null) {
            synchronized (components) {
                ac.setCheckedOut(isCheckedOut);
                ac.setDirty(isDirty);
                ac.setEvercheckedIn(isEverCheckedIn);
                save();
            }
        }
    }

    /**
     * editable is inverted into the read-only attribute: true clears it and false sets it. A
     * CoreException is swallowed, leaving the attribute unchanged.
     */
    private void setReadOnlyState(IFile resource, boolean editable) {
        try {
            ResourceAttributes fileAttributes = resource.getResourceAttributes();
            fileAttributes.setReadOnly(!editable);
            resource.setResourceAttributes(fileAttributes);
        } catch (CoreException e) {
        }
    }

    /**
     * Debug dump to standard output of every stored path and, for a given entry, its four main
     * flags; the closing marker is printed only when an entry is given.
     */
    void printstatus(AdministrationComponent ac) {
        System.out.println("<----ADMIN STATUS-----");
        System.out.println("files in admin:");

        for (AdministrationComponent ac2 : components.values()) {
            String filePath = ac2.getPath();
            System.out.println("  - " + filePath);
        }
        System.out.println();
        if (ac != null) {
            System.out.println("  thisfile: " + ac.getPath());
            System.out.println("CheckedOut, Created, isDirty, isEverCheckedIn");

            System.out.print("     " + ac.isCheckedOut());
            System.out.print(",      " + ac.isCreated());
            System.out.print(",       " + ac.isDirty());
            System.out.print(",      " + ac.isEverCheckedIn());
            System.out.println();
            System.out.println("----ADMIN STATUS----/>");
        }
    }

    /**
     * Holding the map lock during the scan keeps the other locked methods from changing the map
     * meanwhile; the scan stops at the first checked-out entry.
     */
    public boolean containsCheckOutComponent() {
        synchronized (components) {
            Iterator iterator = components.values().iterator();
            while (iterator.hasNext()) {
                AdministrationComponent ac = (AdministrationComponent) iterator.next();
                if (ac.isCheckedOut()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Clears the map without saving. The file keeps its old entries until the next save.
     */
    public void removeAllComponents() {
        synchronized (components) {
            components.clear();
        }
    }

    /**
     * Returns the stored component paths, which carry the project name, rather than the map keys;
     * the order follows HashMap iteration and is unspecified.
     */
    public String[] listAllComponents() {
        synchronized (components) {
            Vector<String> vCs = new Vector<String>();
            for (AdministrationComponent ac : components.values()) {
                vCs.add(ac.getPath());
            }
            String[] allComponents = new String[vCs.size()];
            vCs.copyInto(allComponents);
            return allComponents;
        }
    }

    /**
     * Files without an entry are ignored and nothing is saved; setExpired and setCreated behave
     * the same way.
     */
    public void setVSCHappy(IFile resource, boolean happy) {
        AdministrationComponent ac = getAdministrationComponent(resource);
        if (ac != null) {
            synchronized (components) {
                ac.setVSCHappy(happy);
                save();
            }
        }
    }

    /**
     * Unknown files report false, as they do in isExpired.
     */
    public boolean isVSCHappy(IFile resource) {
        AdministrationComponent ac = getAdministrationComponent(resource);
        if (ac != null) {
            return ac.isVSCHappy();
        }
        return false;
    }

    public boolean isExpired(IFile file) {
        AdministrationComponent ac = getAdministrationComponent(file);
        if (ac != null) {
            return ac.isExpired();
        }
        return false;
    }

    public void setExpired(IFile file, boolean expired) {
        AdministrationComponent ac = getAdministrationComponent(file);
        if (ac != null) {
            synchronized (components) {
                ac.setExpired(expired);
                save();
            }
        }
    }

    /**
     * Same scan as containsCheckOutComponent, but for the dirty flag.
     */
    public boolean containsDirtyComponents() {
        synchronized (components) {
            Iterator iterator = components.values().iterator();
            while (iterator.hasNext()) {
                AdministrationComponent ac = (AdministrationComponent) iterator.next();
                if (ac.isDirty()) {
                    return true;
                }
            }
            return false;
        }
    }

    public void setCreated(IFile file, boolean created) {
        AdministrationComponent ac = getAdministrationComponent(file);
        if (ac != null) {
            synchronized (components) {
                ac.setCreated(created);
                save();
            }
        }
    }
}
