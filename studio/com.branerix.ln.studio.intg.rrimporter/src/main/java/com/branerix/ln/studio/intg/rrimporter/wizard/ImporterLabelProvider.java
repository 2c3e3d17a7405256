/*
 * Supplies icons and text for importer tree nodes. Icons come from a class-keyed table of
 * descriptors, built once from the plug-in's icons folder and turned into images by an ImageCache
 * that dispose releases. Text joins a node's name and description, with the order chosen by the
 * codeSort flag.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.BusinessInterface;
import com.branerix.ln.studio.intg.rrimporter.model.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.rrimporter.model.BusinessObject;
import com.branerix.ln.studio.intg.rrimporter.model.Form;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;
import com.branerix.ln.studio.intg.rrimporter.model.Module;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;
import com.branerix.ln.studio.intg.rrimporter.model.Table;
import com.branerix.ln.studio.intg.ui.core.util.ImageCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ImporterLabelProvider extends LabelProvider {

	private static URL fgIconBaseURL = RRImporterPlugin.getDefault().getBundle()
	.getEntry("/icons/");

	/**
	 * Keys are exact runtime classes, and the descriptors are shared by every instance of the
	 * provider.
	 */
	private static Map<Class< ? >, ImageDescriptor> imageMap = new HashMap<Class< ? >, ImageDescriptor>();
	static {
		// A malformed URL is swallowed, so entries after it stay missing and those elements fall
		// back to the default image.
		try {
			imageMap.put(Group.class, ImageDescriptor.createFromURL(new URL(
					fgIconBaseURL, "group.gif")));
			imageMap.put(SubGroup.class, ImageDescriptor
					.createFromURL(new URL(fgIconBaseURL, "subgroup.gif")));
			imageMap.put(BusinessInterfaceDefinition.class, ImageDescriptor
					.createFromURL(new URL(fgIconBaseURL, "bid.gif")));
			imageMap.put(Table.class, ImageDescriptor.createFromURL(new URL(
					fgIconBaseURL, "table.gif")));
			imageMap.put(Module.class, ImageDescriptor.createFromURL(new URL(
					fgIconBaseURL, "module.gif")));
			imageMap.put(Form.class, ImageDescriptor.createFromURL(new URL(
					fgIconBaseURL, "form.gif")));
			imageMap
					.put(BusinessInterface.class, ImageDescriptor
							.createFromURL(new URL(fgIconBaseURL,
									"bi_implementation.gif")));

		} catch (MalformedURLException mue) {
		}
	}

	/**
	 * Owns the images created from the descriptors; dispose must run to free them.
	 */
	private ImageCache imageCache = new ImageCache();
	/**
	 * When false, text shows the description first and the name in parentheses.
	 */
	private boolean codeSort = false;

	public void setCodeSort(boolean newValue) {
		codeSort = newValue;
	}

	@Override
	public void dispose() {
		imageCache.dispose();
		super.dispose();
	}

	@Override
	public Image getImage(Object element) {

		// The lookup uses getClass, so a subclass of a mapped type gets no icon; LabelProvider's
		// default then returns null.
		ImageDescriptor d = imageMap.get(element.getClass());
		if (d != null) {
			return imageCache.getImage(d);
		}
		return super.getImage(element);
	}

	@Override
	public String getText(Object element) {
		if (element instanceof ImporterNode) {
			ImporterNode node = (ImporterNode) element;

			// With codeSort, name "abc001" and description "Items" give "abc001 (Items)"; without
			// it they give "Items (abc001)". BusinessInterface nodes also append the base VRC
			// after a comma.
			if (codeSort) {
				if (node instanceof com.branerix.ln.studio.intg.rrimporter.model.BusinessInterface) {
					return node.getName()
							+ " ("
							+ node.getDescription()
							+ ", "
							+ ((com.branerix.ln.studio.intg.rrimporter.model.BusinessInterface) node)
									.getBaseVRC() + ")";
				} else {
					return node.getName() + " (" + node.getDescription() + ")";
				}
			} else {
				if (node instanceof com.branerix.ln.studio.intg.rrimporter.model.BusinessInterface) {
					return node.getDescription()
							+ " ("
							+ node.getName()
							+ ", "
							+ ((com.branerix.ln.studio.intg.rrimporter.model.BusinessInterface) node)
									.getBaseVRC() + ")";
				} else if (node instanceof BusinessObject) {
					// In description-first mode, BusinessObject nodes use LabelProvider's default
					// text, which is the element's toString.
					return super.getText(element);
				} else {
					return node.getDescription() + " (" + node.getName() + ")";
				}
			}
		}
		return super.getText(element);
	}
}
