/*
 * Copies debug builds of the selected components from the development repository to the runtime
 * repository and reports a result for each step. execute creates a runtime for the project and
 * runs three steps in order inside the workbench progress service. First it reads the development
 * object list into a map keyed by component name. Next it adds each component's runtime file
 * location from the runtime object list. Finally it processes every component that has a target
 * location. Results collect in a list and are shown in one dialog afterwards, even if an exception
 * cut the work short.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.views.ComponentResult;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteDebugFileCopier extends AbstractRemoteDebugFileHandler {

    /**
     * Filled by setDevelopmentObjectLocations. setRuntimeObjectLocations only updates entries
     * already here, so a component absent from the development list is never copied.
     */
    private Map< String, RemoteDebugComponent > mComponents = new HashMap< String, RemoteDebugComponent >();
    /**
     * Gets one entry per attempted step. A Function component adds one result; any other type with
     * a target location adds two, one for the copy and one for the dummy source.
     */
    private List< ComponentResult > mComponentResults = new ArrayList< ComponentResult >();

    RemoteDebugFileCopier(List< IFile > items, IProject project, String baseVRC) {
        super(items, project, baseVRC);
    }

    @Override
    public void execute() {

        // With no selected files, nothing runs and no result dialog is shown.
        if (mItems.size() > 0) {
            try {
                final IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProject);
                IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
                // runInUI runs the steps on the UI thread, using the progress service as the
                // runnable context and no scheduling rule.
                progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {

                    @Override
                    public void run(IProgressMonitor monitor) {
                        // Total work is the number of selected files, while
                        // copyDevelopmentToRuntime calls worked(1) once per map entry.
                        monitor.beginTask("Copying selected objects...", mItems.size());
                        setDevelopmentObjectLocations(bseRuntime);
                        setRuntimeObjectLocations(bseRuntime);
                        copyDevelopmentToRuntime(monitor, bseRuntime);
                        monitor.done();
                    }
                }, null);
            } catch (Exception e) {
                FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
                        "Unable to copy components.", e));
            }
            ComponentResult.showResultDialog(mComponentResults, "Remote file copy results.");
        }

    }

    /**
     * Reads the development object list (flag false) and registers each Component element under
     * the text of its name element. The type text is mapped to a ComponentFileType, and the text
     * of the fileName element, when there is one, becomes the source object. A later element with
     * the same name replaces the earlier entry. Any exception is logged and ends the scan, keeping
     * the entries read so far.
     */
    private void setDevelopmentObjectLocations(IAppsBseRuntime bseRuntime) {
        try {
            Document doc = bseRuntime.getObjectList(mItems, false, mBaseVRC);
            NodeList componentNodeList = doc.getElementsByTagName("Component");
            for (int i = 0; i < componentNodeList.getLength(); i++) {
                Node nameNode;
                Node typeNode;
                Node fileNameNode;
                Element devElement = (Element) componentNodeList.item(i);
                nameNode = devElement.getElementsByTagName("name").item(0).getFirstChild();
                typeNode = devElement.getElementsByTagName("type").item(0).getFirstChild();
                Node fileNameElement = devElement.getElementsByTagName("fileName").item(0);
                // fileName is optional here. Without it, the source object stays null.
                fileNameNode = (fileNameElement != null) ? fileNameElement.getFirstChild() : null;
                String objectName = nameNode.getNodeValue();
                RemoteDebugComponent remoteDebugComponent = new RemoteDebugComponent();
                mComponents.put(objectName, remoteDebugComponent);
                String compType = typeNode.getNodeValue();
                remoteDebugComponent.setComponentFileType(ComponentFileType.getComponentTypeFromType(compType));
                if (fileNameNode != null) {
                    String sourceObject = fileNameNode.getNodeValue();
                    mComponents.get(objectName).setSourceObject(sourceObject);
                }
            }
        } catch (Exception e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
                    "Unable to read object locations from development environment.", e));
        }
    }

    /**
     * Reads the runtime object list (flag true) and sets the target location only for names
     * already in the map. Unknown names, and elements with no fileName or an empty one, are
     * ignored. Exceptions are not caught here; they leave the runnable and skip the copy step.
     */
    private void setRuntimeObjectLocations(IAppsBseRuntime bseRuntime) {
        Document doc = bseRuntime.getObjectList(mItems, true, mBaseVRC);
        NodeList trgComponentNodeList = doc.getElementsByTagName("Component");
        for (int i = 0; i < trgComponentNodeList.getLength(); i++) {
            Node node;

            Element devElement = (Element) trgComponentNodeList.item(i);
            node = devElement.getElementsByTagName("name").item(0).getFirstChild();
            RemoteDebugComponent rmdb = mComponents.get(node.getNodeValue());
            NodeList nodeList = devElement.getElementsByTagName("fileName");
            if ( (rmdb != null) && (nodeList.getLength() > 0) ) {
                Element fileElement = (Element) nodeList.item(0);
                Node fileNode = fileElement.getFirstChild();
                if (fileNode != null) {
                    rmdb.setTargetLocation(fileNode.getNodeValue());
                }
            }
        }
    }

    /**
     * Processes only components with a target location, in HashMap order, which has no fixed
     * sequence. Every entry, processed or skipped, advances the monitor by one.
     */
    private void copyDevelopmentToRuntime(IProgressMonitor monitor, IAppsBseRuntime bseRuntime) { 
        Iterator<Map.Entry<String, RemoteDebugComponent>> it = mComponents.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            RemoteDebugComponent component = (RemoteDebugComponent)pairs.getValue();
            if (component.getTargetLocation() != null) {
                String sourceObject;
                ComponentFileType compType = component.getComponentFileType();
                ProjectProperties projpros = ProjectProperties.instance(mProject);
                String targetObject = component.getTargetLocation();
                // A Function component only needs a dummy file at its target location. Every other
                // type gets its .dbg object copied and then a dummy source file.
                switch (compType) {
                    case Function:
                        try {
                            bseRuntime.createDummySource(targetObject, projpros.getRunTimeRepositoryAddress());
                            mComponentResults.add(new ComponentResult(false, (String)pairs.getKey(),
                                    String.format("Dummy Function file created or already exists on runtime environment: %s", targetObject)));
                        } catch (Exception e) {
                            mComponentResults.add(new ComponentResult(true, (String)pairs.getKey(),
                                    String.format("Unable to create dummy Function file on runtime environment: %s", targetObject)));
                        }
                        break;

                    default:
                        sourceObject = component.getSourceObject();
                        //copy the object file
                        try {
                            // Both names get the .dbg suffix: the source object in the development
                            // repository and the target in the runtime repository. A failed copy
                            // is recorded, and the dummy source step still runs.
                            bseRuntime.copyFile(projpros.getDevelopmentTimeRepositoryAddress(), sourceObject + ".dbg", projpros.getRunTimeRepositoryAddress(), targetObject + ".dbg");
                            mComponentResults.add(new ComponentResult(false, (String)pairs.getKey(),
                                    String.format("Object copied to runtime environment: %s", targetObject + ".dbg")));
                        } catch (Exception e) {
                            mComponentResults.add(new ComponentResult(true, (String)pairs.getKey(),
                                    String.format("Unable to create Object file on target environment: %s", targetObject + ".dbg")));
                        }
                        //create the dummy source file
                        try {
                            // Each replaceFirst swaps the last "/o" in the path for "/p". The
                            // lookahead rejects any "/o" that has another "/o" after it, and (?s)
                            // lets the dot cross newlines. Run twice, the pair changes the last
                            // two occurrences: a/o/b/o/c becomes a/o/b/p/c, then a/p/b/p/c, and
                            // the appended 0 gives a/p/b/p/c0.
                            targetObject = targetObject.replaceFirst("(?s)/o(?!.*?/o)", "/p");
                            targetObject = targetObject.replaceFirst("(?s)/o(?!.*?/o)", "/p");
                            targetObject = targetObject + "0";
                            bseRuntime.createDummySource(targetObject, projpros.getRunTimeRepositoryAddress());
                            mComponentResults.add(new ComponentResult(false, (String)pairs.getKey(),
                                    String.format("Dummy Source file created or already exists on runtime environment: %s", targetObject)));
                        } catch (Exception e) {
                            mComponentResults.add(new ComponentResult(true, (String)pairs.getKey(),
                                    String.format("Unable to create dummy Source file on runtime environment: %s", targetObject)));
                        }
                        break;
                }
                
            }
            monitor.worked(1);
        }
    }

    /**
     * Holds one component's data from the two list reads: type and source object from development,
     * target location from runtime. A null target location means the copy step skips the
     * component.
     */
    private class RemoteDebugComponent {

        private String targetLocation;
        private String sourceObject;
        private ComponentFileType componentFileType;

        public RemoteDebugComponent() {
            super();
        }

        public void setSourceObject(String source) {
            sourceObject = source;
        }

        public String getSourceObject() {
            return sourceObject;
        }

        public void setTargetLocation(String target) {
            targetLocation = target;
        }

        public String getTargetLocation() {
            return targetLocation;
        }

        public ComponentFileType getComponentFileType() {
            return componentFileType;
        }

        public void setComponentFileType(ComponentFileType componentType) {
            componentFileType = componentType;
        }

    }

}
