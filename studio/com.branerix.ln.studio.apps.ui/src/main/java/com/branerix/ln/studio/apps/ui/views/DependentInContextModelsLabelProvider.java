/*
 * Supplies the label text and icon for each node of the dependent in-context models tree. Model
 * nodes show their description, folders show their name, and each node kind gets its own icon.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class DependentInContextModelsLabelProvider extends LabelProvider {

  public String getText(Object obj) {
    if (obj instanceof InContextModelNode) {
      InContextModelNode icModelNode = (InContextModelNode) obj;
      // A model named A with description B is shown as "A [B]".
      return String.format("%s [%s]", icModelNode.getName(), icModelNode.getDescription());
    }
    if (obj instanceof FolderNode) {
      FolderNode folderNode = (FolderNode) obj;
      return folderNode.getName();
    }
    return obj.toString();
  }

  public Image getImage(Object obj) {
    ImageDescriptor descriptor = null;
    // The folder check runs first, so a node that is a folder always gets the folder icon. Any
    // node that matches no branch also falls back to the folder icon.
    if (obj instanceof FolderNode) {
      descriptor = CMViewerImages.FOLDER;
    } else if (obj instanceof TableModelNode) {
      descriptor = FourglstudioUiPlugin.getImageDescriptor("table_in_context_model.gif");
    } else if (obj instanceof SessionModelNode) {
      descriptor = FourglstudioUiPlugin.getImageDescriptor("controller_in_context_model.gif");
    } else {
      descriptor = CMViewerImages.FOLDER;
    }
    return FourglstudioUiPlugin.getImage(descriptor);
  }
}
