package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tree content for the view of InContext models that depend on one table model. initialize builds
 * the tree, and the viewer shows the children of whatever input it is given.
 */
public class DependentInContextModelsContentProvider implements ITreeContentProvider {

  /**
   * Root returned by initialize. Each call replaces it with a fresh empty folder, so no earlier
   * tree is reused.
   */
  private FolderNode            invisibleRoot;
  
  private static final String   TABLE_MODELS = "Table Models";
  
  private static final String   SESSION_MODELS = "Session Models";

  private IResource             mResource;

  /**
   * Parsed values of one InContextModel element, held only until addTreeItem places them in the
   * tree.
   */
  private class InContextModel {
    private String  name;
    private String  description;
    private int     sequence;
    
    public InContextModel(String name, String description, int sequence) {
      super();
      this.name = name;
      this.description = description;
      this.sequence = sequence;
    }

    public String getName() {
      return name;
    }

    public String getDescription() {
      return this.description;
    }

    public int getSequence() {
      return this.sequence;
    }
  }
  
  /**
   * Gets the model elements.
   * 
   * @param parent
   *          the parent
   */
  public Object[] getElements(Object parent) {
    // The input object itself is not shown; its children form the top level.
    return getChildren(parent);
  }

  /**
   * If this is a child node, we must use it's parent to help build the parents
   * tree.
   * 
   * @param child
   *          the child
   */
  public Object getParent(Object child) {
    if (child instanceof DependentInContextModelsTreeObject) {
      return ((DependentInContextModelsTreeObject) child).getParent();
    }
    return null;
  }

  /**
   * Gets the children.
   * 
   * @param parent
   *          the parent
   * @return the children
   */
  public Object[] getChildren(Object parent) {
    // Objects outside the tree hierarchy, including null, get an empty array.
    if (parent instanceof DependentInContextModelsTreeObject) {
      return ((DependentInContextModelsTreeObject) parent).getChildren();
    }
    return new Object[0];
  }

  /**
   * Checks for children.
   * 
   * @param parent
   *          the parent
   * @return true, if successful
   */
  public boolean hasChildren(Object parent) {
    // Only folder, table model and session model nodes can report children; any other object reads
    // as a leaf.
    if (parent instanceof FolderNode) {
      return ((FolderNode) parent).hasChildren();
    }
    if (parent instanceof TableModelNode) {
      return ((TableModelNode) parent).hasChildren();
    }
    if (parent instanceof SessionModelNode) {
      return ((SessionModelNode) parent).hasChildren();
    }
    return false;
  }

  /**
   * Set the resource being processed and initiate the XML file parsing
   */
  public FolderNode initialize(IResource resource) {
    // Must be set first, because every later step reads this resource's name and project.
    mResource = resource;
    // The file extension is stripped to get the table name for the list command, e.g.
    // "tdsls001.tabicim" and "tdsls001.tbl" give "tdsls001".
    return populateDependentInContextModels(listDependentInContextModels(mResource.getFullPath()
        .removeFileExtension().lastSegment()));
  }

  /**
   * Parses the XML file received as result of a list RPC and populate the tree
   * 
   * @param icmModels
   *          Document from a list impacted models command
   * @return FolderNode tree with Tables and list of related In Context Models
   */
  private FolderNode populateDependentInContextModels(Document icmModels) {
    String referencedTable = mResource.getName();
    TableModelNode refModel;
    DependentInContextModelsTreeObject refTable = null;

    // Replace the root node with a new, empty one
    setInvisibleRoot(new FolderNode(""));

    // A null document, as returned when the list command fails, leaves the root empty.
    if (icmModels != null) {
      NodeList devEnvironments;

      // Get the list of InContextModel elements
      devEnvironments = icmModels.getElementsByTagName("InContextModel");

      for (int i = 0; i < devEnvironments.getLength(); i++) {
        Element devElement = (Element) devEnvironments.item(i);
        // - Extract the InContext model information
        Node node = devElement.getElementsByTagName("name").item(0).getFirstChild();
        String name = node.getNodeValue();

        node = devElement.getElementsByTagName("description").item(0).getFirstChild();
        String description = node != null ? node.getNodeValue() : "";

        node = devElement.getElementsByTagName("sequence").item(0).getFirstChild();
        int sequence = Integer.valueOf(node.getNodeValue());

        // If the referenced table has not been processed before, add one
        // Table Model.
        // Otherwise use the previously added item.
        if (refTable == null) {
          refModel = new TableModelNode(referencedTable, (IFile) mResource);
          refModel.setDescription("Implementation Model for Table " + refModel.getModelName());
          getInvisibleRoot().addChild(refModel);
          // Looked up again by name so refTable is the instance the root holds. It is created only
          // on the first model, so a table with no dependents shows an empty tree.
          refTable = getInvisibleRoot().getChildWithName(referencedTable);
        }
        // Add new InContext model item to tree object
        addTreeItem(refTable, new InContextModel(name, description, sequence));
      }
    }
    return getInvisibleRoot();
  }

  /**
   * Populate the viewer tree content with InContext Models related to a given
   * Table Model.
   * 
   * @param refTable
   *          Table Model Tree Object
   * @param icModel
   *          InContext Model object
   */
  private void addTreeItem(DependentInContextModelsTreeObject refTable, InContextModel icModel) {
    IProject project = mResource.getProject();

    TableModelNode tableModelNode;
    SessionModelNode sessionModelNode;
    String modelName = icModel.getName();
    // Names need at least five characters: the package is characters 0-1 and the module 2-4, e.g.
    // "tdsls4100" gives "td" and "sls". Shorter names throw here, outside the try below. A name
    // counts as a session model only when the session extension appears after its first character.
    String modelDescription = icModel.getDescription();

    // Package name: first two characters of the model name
    String packName = modelName.substring(0, 2);
    // Module name: next three characters of the model name
    String modName = modelName.substring(2, 5);
    // Breed as Table Model or Session Model
    String modType = modelName.indexOf(FourglstudioEnums.InContextModelType.session.getFileExtension()) > 0 ? SESSION_MODELS : TABLE_MODELS;

    // A failure resolving the component file is logged with the model name, and only that model is
    // skipped.
    try {
      TDEResource componentResource = new TDEResource(project, modelName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
      IFile componentFile = project.getFile(componentResource.filePath());

      if (refTable != null) {
        // Folders are reused by name, giving table, package, module, then model type. Models with
        // the same prefix share folders.
        FolderNode packageItem = getTreeItem(refTable, packName);
        FolderNode moduleItem = getTreeItem(packageItem, modName);
        FolderNode moduleTypeItem = getTreeItem(moduleItem, modType);

        // Only table models carry the sequence number.
        if (moduleTypeItem.getName().equals(SESSION_MODELS)) {
          sessionModelNode = new SessionModelNode(modelName, componentFile);
          sessionModelNode.setDescription(modelDescription);
          moduleTypeItem.addChild(sessionModelNode);
        } else {
          tableModelNode = new TableModelNode(modelName, componentFile);
          tableModelNode.setSequence(icModel.getSequence());
          tableModelNode.setDescription(modelDescription);
          moduleTypeItem.addChild(tableModelNode);
        }
      }
    } catch (Exception e) {
      FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR, String.format("Unable to retrieve component file '%s'.", modelName), e));
    }
  }

  /**
   * Get the tree item corresponding to a project/component folder
   * 
   * @param treeObj
   *          Parent item
   * @param name
   *          current item name
   * @return tree item
   */
  private FolderNode getTreeItem(DependentInContextModelsTreeObject treeObj, String name) {
    // The cast assumes any existing child with this name is a FolderNode.
    FolderNode obj = (FolderNode) treeObj.getChildWithName(name);
    if (obj == null) {
      obj = new FolderNode(name);
      treeObj.addChild(obj);
    }
    return obj;
  }

  /**
   * List In Context Models referencing given Tables
   * 
   * @return list of Implementation Models impacted by a change in table referenced
   *         by list argument
   */
  private Document listDependentInContextModels(String tableName) {
    Document result = null;

    try {
      // On CoreException the status is logged and shown in a dialog, and null is returned so the
      // tree is built empty.
      IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mResource.getProject());
      result = bseRuntime.getImpactedInContextModels(tableName);
    } catch (CoreException e) {
      IStatus status = e.getStatus();
      FourglstudioUiPlugin.log(status);
      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Dependent InContext Model View.", status.getMessage(), status);
    }
    return result;
  }

  /**
   * Recursively get all models depending on current InContext Model object. Depends on {@link #getChildren(Object)}.
   * 
   * @param aModelTable Initial tree object.
   * @param aModelList List of {@link InContextModelNode}.
   */
  public void loadModels(Object aModelTable, List<InContextModelNode> aModelList) {
    // Depth-first: a node's descendants are added before the node itself. Folders are walked but
    // never collected.
    for (Object child : getChildren(aModelTable)) {
      loadModels(child, aModelList);
      if (child instanceof InContextModelNode) {
        aModelList.add((InContextModelNode) child);
      }
    }
  }

  /**
   * Get the root element
   * 
   * @return the root element
   */
  public FolderNode getInvisibleRoot() {
    return invisibleRoot;
  }

  /**
   * Set the root element
   * 
   * @param invisibleRoot
   */
  private void setInvisibleRoot(FolderNode invisibleRoot) {
    this.invisibleRoot = invisibleRoot;
  }

  public void dispose() {
  }

  /**
   * Input changes need no handling here; the tree is rebuilt only through initialize.
   */
  public void inputChanged(Viewer v, Object oldInput, Object newInput) {
  }
}
