/*
 * Keeps one lazily created instance that owns the template store and the context type registry,
 * which the template preference page shares. It also gives shortcuts to the plugin's preference
 * store and images. The store depends on the registry, so getTemplateStore builds the registry
 * first if needed.
 */
package com.branerix.ln.studio.common.ui.script.preferences.template;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.io.IOException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;

public final class TemplateDefaults {
	
	/**
	 * Created on the first getDefault call and reused afterwards.
	 */
	private static TemplateDefaults fInstance;
	/**
	 * Preference key under which user-edited templates are saved in the plugin's preference store.
	 */
	private static final String CUSTOM_TEMPLATES_KEY= "com.branerix.ln.studio.apps.ui.script.customtemplates";
	private TemplateStore fStore;
	private ContributionContextTypeRegistry fRegistry;
			
	private TemplateDefaults() {}
	
	public static TemplateDefaults getDefault() {
		if (fInstance == null) 
			fInstance = new TemplateDefaults();
		
		return fInstance;
	}
	
	/**
	 * Built once from the registry and the plugin preference store. A load failure is logged as an
	 * error, and the store is still returned.
	 */
	public TemplateStore getTemplateStore() {
		if (fStore == null) {
			fStore = new ContributionTemplateStore(getContextTypeRegistry(), LNStudioCommonUIPlugin.getDefault().getPreferenceStore(), CUSTOM_TEMPLATES_KEY);
			try {
				fStore.load();
			} catch (IOException e) {
				LNStudioCommonUIPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0,"",e));
			}
		}
		return fStore;
	}
		
    /**
     * Registers a single context type id so that templates of that type can be found; the registry
     * is created once and reused.
     */
    public ContextTypeRegistry getContextTypeRegistry() {
        if(fRegistry == null){
            fRegistry= new ContributionContextTypeRegistry();
            fRegistry.addContextType("com.branerix.ln.studio.apps.ui.template.fourglcode");
        }
        return fRegistry;
    }

    public ImageRegistry getImageRegistry() {
        return LNStudioCommonUIPlugin.getDefault().getImageRegistry();
    }

	public static ImageDescriptor imageDescriptorFromPlugin(String default_image) {
		return LNStudioCommonUIPlugin.getImageDescriptor(default_image);
	}

	public IPreferenceStore getPreferenceStore() {
		return LNStudioCommonUIPlugin.getDefault().getPreferenceStore();
	}
}
