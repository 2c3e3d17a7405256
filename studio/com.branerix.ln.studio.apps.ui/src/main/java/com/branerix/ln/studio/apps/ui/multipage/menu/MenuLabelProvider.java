/*
 * Supplies the text and icons for the menu tree viewer. Text comes from each element's toString. A
 * MenuTree gets an icon chosen by its numeric type, and any other element gets the session icon.
 */
package com.branerix.ln.studio.apps.ui.multipage.menu;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class MenuLabelProvider extends LabelProvider {
    @Override
    public String getText(Object obj) {
        // obj must be non-null.
        return obj.toString();
    }
    public Image getImage(Object obj) {
        ImageDescriptor descriptor = null;
        // menu.gif stays as the icon for any type outside 1 to 4.
        if (obj instanceof MenuTree) {
            descriptor = FourglstudioUiPlugin.getImageDescriptor("menu.gif");
            MenuTree mt = (MenuTree) obj;

            // The type is the single digit that MenuContentProvider.buildTree parses from the type
            // attribute; for example, 3 selects shell.gif.
            switch (mt.getType()) {
                case 1:
                    descriptor = FourglstudioUiPlugin.getImageDescriptor("controller.gif");
                    break;
                case 2:
                    descriptor = FourglstudioUiPlugin.getImageDescriptor("menu.gif");
                    break;
                case 3:
                    descriptor = FourglstudioUiPlugin.getImageDescriptor("shell.gif");
                    break;
                case 4:
                    descriptor = FourglstudioUiPlugin.getImageDescriptor("query.gif");
                    break;
                default:
                    break;
            }
        } else {
            // Any element that is not a MenuTree is drawn with the session icon.
            descriptor = FourglstudioUiPlugin.getImageDescriptor("tools_sess.gif");
        }

        // The chosen descriptor is turned into an Image through the plugin.
        return FourglstudioUiPlugin.getImage(descriptor);
    }

}
