/*
 * Supplies the icons and labels for explorer elements. Text comes only from the element's
 * workbench adapter, with an empty string when there is none. An image is chosen in order: the
 * adapter's own descriptor, then an icon keyed by the element's model type under the plug-in's
 * icons folder, then a folder icon. Every image goes through one cache owned by the provider, and
 * dispose releases it.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.ImageCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class StudioLabelProvider implements ILabelProvider {

   /**
    * Resolved once when the class loads. If the icons entry is absent the base stays null, URL
    * construction without a protocol fails, and getImage returns null.
    */
   private static URL fgIconBaseURL;
   static {
      fgIconBaseURL = IStudioUIPlugin.getDefault().getBundle().getEntry("/icons/");
   }

   /**
    * Model types missing from this map give a null file name; the URL cannot be built, and the
    * catch in getImage falls through to the folder icon.
    */
   private static Map<ModelType,String>      imageMap = new HashMap<ModelType,String>();
   static {
      imageMap.put(ModelType.APPLICATION, "application.gif");
      imageMap.put(ModelType.TABLE, "table.gif");
      imageMap.put(ModelType.MODULE, "module.gif");
      imageMap.put(ModelType.DATATYPE, "datatype.gif");
      imageMap.put(ModelType.BID, "bid.gif");
      imageMap.put(ModelType.BII, "bi_implementation.gif");
      imageMap.put(ModelType.FORM, "form.gif");
      imageMap.put(ModelType.TEST, "test.gif");
      imageMap.put(ModelType.TEST_SCENARIO, "test_scenario.gif");
   }

   /**
    * Owned by this provider, so images handed out stay valid only until dispose.
    */
   private ImageCache        imageCache = new ImageCache();

   /**
    * Returns null when the element is not adaptable or offers no workbench adapter, so callers
    * treat both cases alike.
    */
   protected final IWorkbenchAdapter getWorkbenchAdapter(Object o) {
      if (!(o instanceof IAdaptable))
         return null;
      IWorkbenchAdapter a = ((IAdaptable) o).getAdapter(IWorkbenchAdapter.class);
      if (a == null)
         return null;
      return a;
   }

   /**
    * Listeners are not stored, so this provider never fires label change events.
    */
   public void addListener(ILabelProviderListener anListener) {

   }

   public void dispose() {
      imageCache.dispose();
   }

   /**
    * Always false, so viewers do not refresh labels when an element property changes.
    */
   public boolean isLabelProperty(Object anElement, String anProperty) {
      return false;
   }

   public void removeListener(ILabelProviderListener anListener) {

   }

   /**
    * Example: a model object whose adapter has no descriptor and whose type is TABLE resolves to
    * "table.gif" under the icons folder.
    */
   public Image getImage(Object anElement) {
      IWorkbenchAdapter adapter = getWorkbenchAdapter(anElement);
      if (adapter != null) {
         ImageDescriptor desc = adapter.getImageDescriptor(anElement);
         if (desc != null)
            return imageCache.getImage(desc);
      }
      if (anElement instanceof EModelObject) {
         EModelObject obj = (EModelObject)anElement;
         ModelType type = obj.getModelType();
         if (type != null) {
            // try to get an image based on the model type
            try {
               String imageFile = imageMap.get(type); 
               // Exceptions here, such as a null file name from the map, are swallowed so the
               // folder icon is still tried.
               ImageDescriptor desc = ImageDescriptor.createFromURL(new URL(fgIconBaseURL, imageFile));
               return imageCache.getImage(desc);
            } catch (Exception e) {
               // ignore
            }
         }
      }
      try {
         ImageDescriptor desc = ImageDescriptor.createFromURL(new URL(fgIconBaseURL, "folder.gif"));
         return imageCache.getImage(desc);
      } catch (MalformedURLException e) {
         return null;
      }
   }

   public String getText(Object anElement) {
      IWorkbenchAdapter adapter = getWorkbenchAdapter(anElement);
      if (adapter != null)
         return adapter.getLabel(anElement);
      // Elements without an adapter show an empty label rather than null.
      return "";
   }
}
