/*
 * Generates code for one model object from the templates of a template package plugin. The
 * constructor turns the plugin.xml extension elements into a generator control area and records
 * build-script and post-build settings. Each generate call runs, in order, an optional prebuild
 * ant step, the template generator, an optional post-build class and an optional ant build script,
 * and skips later steps once an error has been logged. A Logger created per run reports problems
 * to the package plugin's log and as markers on the workspace file that holds the model object,
 * and the output folder is refreshed at the end.
 */
package com.branerix.ln.studio.intg.generator.core.plugin;

import com.branerix.ln.studio.intg.generator.core.GenUtil;
import com.branerix.ln.studio.intg.generator.core.Generator;
import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.core.IPostBuild;
import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateEngineType;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateWriterType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.osgi.framework.Bundle;

/**
 * This class controls all behaviors of a template package. It reads the
 * package specific settings from the plugin.xml extension configuration. It is
 * configured with helper classes, an optional pre-build script, a build script
 * and a post-build class. Its method 'generate' is called to generate the code
 * from the templates.
 */
public class TemplatePackageGenerator 
{
	/**
	 * Marker type used both to clear old generator markers from the model file and to create new
	 * ones, so a run removes only markers of this type.
	 */
	public final static String GENERATOR_MARKER = "com.branerix.ln.studio.intg.generator.core.marker";      
	
	/**
	 * Plugin of the template package; its log receives the errors reported here, and its bundle
	 * loads the helper, merge, applies-to and post-build classes.
	 */
	private Plugin packagePlugin = null;
	/**
	 * Model object being generated from; its resource locates the marker file, and GenUtil derives
	 * the output folder from it.
	 */
	private EObject object = null;
	private String packagePluginId = null;
	/**
	 * Main control area filled by the constructor; prebuild adds properties, resource factories
	 * and helpers to it before the generator reads it.
	 */
	private GeneratorControlArea controlArea = null;
	
    //Pre build files 
    private GeneratorControlArea preControlArea = null;
    /**
     * Name of the ant build script run after generation; when buildFileIsGenerated is false it is
     * a path inside the package bundle, otherwise a path below the output root.
     */
    private String buildFile = null;
    private boolean buildFileIsGenerated = false;
    private String prebuildFile = null;
    private boolean prebuildFileIsGenerated = false;
    /**
     * Template that writes the prebuild script; set only when the PrebuildScript element is marked
     * generated and has a Template child, and then the first such child is used.
     */
    private Template prebuildTemplate = null;

    //Post build class
    private String postBuildClassName = null;
    /**
     * Post-build class loaded from the package bundle; it stays null when no name is given or
     * loading fails, which skips the post-build step and leaves it out of the monitor's work
     * count.
     */
    private Class postBuildClass = null;
    
	/**
	 * Per-run GeneratorLog whose success flag turns false on the first error-severity message;
	 * generate checks that flag between steps to skip the remaining ones.
	 */
	private class Logger implements GeneratorLog
	{
		private IFile file = null;
		private boolean success = true;
		
		/**
		 * Resolves the workspace file behind the model object's resource and clears its old
		 * generator markers, so each run starts without markers from earlier runs.
		 */
		Logger()
		{
			Resource resource = object.eResource();
			URI uri = resource.getURI();
			
			URIConverter converter;
			URI normalizedURI = null;
			// Inside a resource set the set's URI converter normalizes the URI, applying its URI
			// mappings; a resource outside any set keeps its raw URI.
			if (resource.getResourceSet() != null)
			{
				converter = resource.getResourceSet().getURIConverter();
				normalizedURI = converter.normalize(resource.getURI());
			} else
			{
				normalizedURI = uri;
			}

			// A file URI is matched by its file-system location, a platform resource URI by its
			// workspace path, and any other URI is used as a workspace path as written.
			if (normalizedURI.isFile())
			{
				file = EcorePlugin.getWorkspaceRoot().getFileForLocation(
						new Path(normalizedURI.toFileString()));
			} else if ("platform".equals(normalizedURI.scheme())
					&& normalizedURI.segmentCount() > 1
					&& "resource".equals(normalizedURI.segment(0)))
			{

				// Rebuilds the workspace path from every segment after the first, e.g.
				// platform:/resource/proj/model/a.x has segments resource, proj, model, a.x and
				// yields /proj/model/a.x.
				StringBuffer platformResourcePath = new StringBuffer();
				int n = normalizedURI.segmentCount();
				for (int i = 1; i < n; ++i)
				{
					platformResourcePath.append('/');
					// URI segments are encoded, so each is decoded before joining, turning %20
					// back into a space.
					platformResourcePath.append(URI.decode(normalizedURI
							.segment(i)));
				}
				file = EcorePlugin.getWorkspaceRoot().getFile(
						new Path(platformResourcePath.toString()));
			} else
			{
				file = EcorePlugin.getWorkspaceRoot().getFile(
						new Path(normalizedURI.toString()));
			}
			
			//Initialize markers
			if (file != null)
			{
				try
				{
					// Deletes generator markers, including subtypes, at any depth; a failure is
					// only logged and the run goes on.
					file.deleteMarkers(GENERATOR_MARKER, true, IResource.DEPTH_INFINITE);
				} catch (CoreException e)
				{
					packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e.getMessage(), e));
				}
			}
		}
		
		/**
		 * Maps the numeric severity: 4 gives an error status and an error marker and marks the run
		 * failed, 3 gives a warning status and marker, and any other value only an info status.
		 * Markers are created only when a cause object is given, and the severity is also passed
		 * on as the status code.
		 */
		public void log(
			int severity,
			Class clazz,
			EObject cause,
			String message,
			Exception ex,
			String details)
		{
			int status = 0;
			String statusMessage = message;
			// statusMessage is used only for the marker text; the status objects below build their
			// own text.
			if (details != null)
				statusMessage += ": " + details;
			
			switch (severity)
			{
			case 4: 
				status = IStatus.ERROR; 
				if (cause != null)
					mark(IMarker.SEVERITY_ERROR, cause, statusMessage);
				success = false;
				break;
			case 3: 
				status = IStatus.WARNING; 
				if (cause != null)
					mark(IMarker.SEVERITY_WARNING, cause, statusMessage);
				break;
			default:
				status = IStatus.INFO; 
				break;
			}

			// Without details a single status is logged; with details the plain message becomes a
			// MultiStatus parent whose one child carries "message: details", so the log shows
			// both.
			IStatus statusToLog;
			if (details == null)
				statusToLog = new Status(
					status, 
					packagePluginId, 
					severity, 
					message,
					ex);				
			else
			{
				MultiStatus multiStatus = new MultiStatus(
					packagePluginId, 0, message, ex);
				multiStatus.add(new Status(status, packagePluginId, severity,
					message + ": " + details, ex));
				statusToLog = multiStatus;
			}
						
			packagePlugin.getLog().log(statusToLog);
		}

		public void log(
			int severity,
			Class clazz,
			EObject cause,
			String message,
			Exception ex)
		{
			log(severity, clazz, cause, message, ex, null);
		}

		/**
		 * Creates a generator marker on the model file with the severity, the message and the
		 * cause object's EMF URI stored under the attribute "uri", which ties the marker to the
		 * model element. Nothing happens when no workspace file was resolved.
		 */
		private void mark(int severity, EObject object, String message)
		{
			if (file == null)
				return;
			try
			{
				IMarker marker = file.createMarker(GENERATOR_MARKER);
				if (marker.exists()) {
					marker.setAttribute(IMarker.SEVERITY, severity);
					marker.setAttribute(IMarker.MESSAGE, message);
					marker.setAttribute("uri", EcoreUtil.getURI(object).toString());
				}
			} catch (CoreException e1)
			{
				packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e1.getMessage(), e1));
			}
		}
	}
	
	/**
	 * Reads the package's extension elements in plugin.xml order: Base sets the roots, Template
	 * and Helper add entries, Property adds name-value pairs, and the script and class elements
	 * fill the fields. Preference properties are merged last, so they override same-named declared
	 * values. A class that cannot be loaded is logged and left unset, and construction continues.
	 */
	public TemplatePackageGenerator(Plugin packagePlugin, EObject object, TemplatePackagePreferences preferences)
	{
		this.packagePlugin = packagePlugin;
		this.object = object;

		packagePluginId = packagePlugin.getBundle().getSymbolicName();

		controlArea = GenctlFactory.eINSTANCE.createGeneratorControlArea();
		
		Bundle bundle = packagePlugin.getBundle();
        IExtension extension = GeneratorPlugin.getDefault().getTemplatePackageExtension(packagePlugin);
        IConfigurationElement[] cfgElements = extension.getConfigurationElements();
        for (int i = 0; i < cfgElements.length; i++)
		{
			IConfigurationElement cfg = cfgElements[i];
			if ("Base".equals(cfg.getName()))
			{
				IFolder outputFolder = GenUtil.getOutputFolder(object);
				// The outputRoot attribute is resolved below the model's output folder and stored
				// as an absolute file-system location, which doAnt later hands to ant as
				// outputRoot.
				outputFolder = outputFolder.getFolder(cfg.getAttribute("outputRoot"));
				controlArea.setOutputRoot(outputFolder.getLocation().toString());
				controlArea.setTemplateRoot(cfg.getAttribute("templateRoot"));
			} else if ("Template".equals(cfg.getName()))
			{
				Template template = getTemplate(bundle, cfg);
				controlArea.getTemplate().add(template);
			} else
			if ("Helper".equals(cfg.getName()))
			{
				TemplateHelper helper;
				AppliesTo appliesTo;
				
				helper = GenctlFactory.eINSTANCE.createTemplateHelper();
				controlArea.getHelper().add(helper);
				helper.setName(cfg.getAttribute("name"));
				helper.setHelperClassName(cfg.getAttribute("helperClass"));
				try 
				{
					helper.setHelperClass(bundle.loadClass(cfg.getAttribute("helperClass")));
				} catch (ClassNotFoundException e)
				{
					packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e.getMessage(), e));
				}
				appliesTo = GenctlFactory.eINSTANCE.createAppliesTo();
				helper.getAppliesTo().add(appliesTo);				
				appliesTo.setClassName(cfg.getAttribute("appliesToClass"));
				try
				{
					appliesTo.setAppliesToClass(bundle.loadClass(cfg.getAttribute("appliesToClass")));
				} catch (ClassNotFoundException e1)
				{
					packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e1.getMessage(), e1));
				}
				// Subclasses are included only when the attribute is exactly "true".
				appliesTo.setAppliesToSubclasses(cfg.getAttribute("appliesToSubclasses").equals("true"));
			} 
			else if ("Property".equals(cfg.getName()))
			{
				GeneratorProperty property;

				property = GenctlFactory.eINSTANCE.createGeneratorProperty();
				controlArea.getProperty().add(property);
				property.setName(cfg.getAttribute("name"));
				property.setValue(cfg.getAttribute("value"));
			} 
            else if ("BuildScript".equals(cfg.getName()))
            {
                buildFile = cfg.getAttribute("name");
                // Only the exact value "true" marks the script as generated; any other value or a
                // missing attribute means the script ships inside the bundle.
                buildFileIsGenerated = "true".equals(cfg.getAttribute("generated"));
            } 
            else if ("PrebuildScript".equals(cfg.getName()))
            {
                prebuildFile = cfg.getAttribute("name");
                prebuildFileIsGenerated = "true".equals(cfg.getAttribute("generated"));
                if (prebuildFileIsGenerated)
                {
                    IConfigurationElement[] templateElements = 
                        cfg.getChildren("Template");
                    if (templateElements.length > 0)
                        prebuildTemplate = getTemplate(bundle, templateElements[0]);
                }
            } 
            else if ("BuildClass".equals(cfg.getName()))
            {
                postBuildClassName = cfg.getAttribute("name");
                // An empty or missing name leaves postBuildClass null, which disables the
                // post-build step.
                if (postBuildClassName != null && !"".equals(postBuildClassName))
                    try
                    {
                        postBuildClass = bundle.loadClass(postBuildClassName);
                    } catch (ClassNotFoundException e2)
                    {
                        packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e2.getMessage(), e2));
                    }
            } 
		}
        
        //
        // Take package preferences and merge with plugin.xml declared 
        // generator preferences
        //
        if (preferences != null)
        {
    		// Preferences override by name: if plugin.xml declares a=1 and the preferences hold
    		// a=2 and b=3, the first declared a is set to 2 in place and b is added to the control
    		// area's properties.
    		for (Iterator i = preferences.getProperty().iterator(); i.hasNext();)
    		{
    			boolean found = false;
    			GeneratorProperty preference = (GeneratorProperty)i.next();
    			for (Iterator j = controlArea.getProperty().iterator(); j.hasNext();)
    			{
    				GeneratorProperty property = (GeneratorProperty)j.next();
    				if (preference.getName().equals(property.getName()))
    				{
    					property.setValue(preference.getValue());
    					found = true;
    					break;
    				}
    			}
    			if (!found)
    				controlArea.getProperty().add(preference);
    		}
        }


		// Gives the control area the package plugin and the generator plugin for the generator to
		// use.
		controlArea.setPlugin(packagePlugin);
	    controlArea.setGeneratorPlugin(GeneratorPlugin.getDefault());
    }

	/**
	 * Builds a template definition from a "Template" configuration element.
	 */
	private Template getTemplate(Bundle bundle, IConfigurationElement cfg)
    {
        Template template;
        AppliesTo appliesTo;
        IConfigurationElement[] conditions;
        TemplateCondition condition;

        template = GenctlFactory.eINSTANCE.createTemplate();

        // Engine and writer are looked up from their literal attribute values; the merge class is
        // loaded only when a mergeClass name is given.
        template.setEngine(TemplateEngineType.get(cfg.getAttribute("engine")));
        template.setNameTemplatePath(cfg.getAttribute("nameTemplate"));
        template.setTemplatePath(cfg.getAttribute("template"));
        template.setWriter(TemplateWriterType.get(cfg.getAttribute("writer")));
        template.setMergeClassName(cfg.getAttribute("mergeClass"));
        if ( template.getMergeClassName() != null && !"".equals(template.getMergeClassName()))
            try
            {
                template.setMergeClass(bundle.loadClass(cfg.getAttribute("mergeClass")));
            } catch (ClassNotFoundException e1)
            {
                packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e1.getMessage(), e1));
            }

        // Only the first Condition child is used; it ties the template to a property name,
        // property value and helper name, and a template without one has no condition.
        conditions = cfg.getChildren("Condition");
        if (conditions.length > 0)
        {
            condition = GenctlFactory.eINSTANCE.createTemplateCondition();
            condition.setPropertyName(conditions[0].getAttribute("propertyName"));
            condition.setPropertyValue(conditions[0].getAttribute("propertyValue"));
            condition.setHelperName(conditions[0].getAttribute("helperName"));
            template.setCondition(condition);
        }
        
        // Each template gets exactly one AppliesTo entry, built from its own appliesToClass
        // attributes.
        appliesTo = GenctlFactory.eINSTANCE.createAppliesTo();
        template.getAppliesTo().add(appliesTo);          
        appliesTo.setClassName(cfg.getAttribute("appliesToClass"));
        try
        {
            appliesTo.setAppliesToClass(bundle.loadClass(cfg.getAttribute("appliesToClass")));
        } catch (ClassNotFoundException e2)
        {
            packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e2.getMessage(), e2));
        }
        appliesTo.setAppliesToSubclasses(cfg.getAttribute("appliesToSubclasses").equals("true"));
        
        return template;        
    }

    /**
     * Runs the prebuild step, the generator, the post-build class and the
     * build script.
     * 
     * @return true if no error was logged or the monitor was canceled
     */
    public boolean generate(IProgressMonitor monitor, boolean persistFiles, ArrayList outputFiles)
	{
		// A fresh Logger clears the model file's generator markers, so any markers left after the
		// run come from this run.
		Logger logger = new Logger();
		int totalTargets = 0;
        
        // prebuild runs only when a prebuild script name is set; an error it logs clears
        // logger.success and so skips generation and the later steps.
        if (prebuildFile != null && !"".equals(prebuildFile))
            prebuild(monitor, logger);

        // On cancellation this returns true at once and skips the later steps, including the
        // output-folder refresh.
        if (monitor.isCanceled())
            return true;
		
        if (monitor != null)
		{
            // The monitor's total is the generator's target count plus one when a post-build class
            // is set, e.g. 5 targets and a post-build class give 6 units.
            totalTargets = Generator.countTargets(controlArea, object, logger); 
			if (postBuildClass != null)
				totalTargets++;
			
            monitor.beginTask("Generator", totalTargets);
		}
        
        if (monitor.isCanceled())
            return true;

		// Runs only if nothing has failed so far; this variant uses a Generator instance so
		// persistFiles can be applied, and the caller's outputFiles list goes to the generator and
		// then to the post-build class.
		if (logger.success) 
		{
			Generator generator = new Generator(controlArea, logger);
			generator.setPersistFiles(persistFiles);
			generator.generate(object, outputFiles, monitor);
		}
        
        if (monitor.isCanceled())
            return true;
		
		if (logger.success && postBuildClass != null)
			doPostBuildCall(postBuildClass, outputFiles, logger, monitor);

        if (monitor.isCanceled())
            return true;
		
        if (monitor != null)
            monitor.done();
        
        // The ant build script is launched after monitor.done(), outside the counted work, and
        // only when every earlier step succeeded.
        if (logger.success && (buildFile != null && !"".equals(buildFile)))
            doAnt(controlArea, buildFile, buildFileIsGenerated);
		
		try
		{
			// Refreshes the whole output folder so files written into it become visible in the
			// workspace; this also runs after a failed step, but not after cancellation.
			GenUtil.getOutputFolder(object).refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e3)
		{
	        packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e3.getMessage(), e3));
		}
		return logger.success;
	}

    /**
     * Runs the prebuild step, the generator, the post-build class and the
     * build script.
     * 
     * @return true if no error was logged or the monitor was canceled
     */
    public boolean generate(IProgressMonitor monitor)
	{
		// Variant without persistence control: output files go to a local list that only the
		// post-build class receives, and generation uses the static Generator.generate.
		Logger logger = new Logger();
		int totalTargets = 0;
		ArrayList outputFiles = new ArrayList();
		
        if (prebuildFile != null && !"".equals(prebuildFile))
            prebuild(monitor, logger);

        if (monitor.isCanceled())
            return true;
		
        if (monitor != null)
		{
            totalTargets = Generator.countTargets(controlArea, object, logger); 
			if (postBuildClass != null)
				totalTargets++;
			
            monitor.beginTask("Generator", totalTargets);
		}
        
        if (monitor.isCanceled())
            return true;

		if (logger.success) 
			Generator.generate(controlArea, object, logger, outputFiles, monitor);

        if (monitor.isCanceled())
            return true;
		
		if (logger.success && postBuildClass != null)
			doPostBuildCall(postBuildClass, outputFiles, logger, monitor);

        if (monitor.isCanceled())
            return true;
		
        if (monitor != null)
            monitor.done();

        if (logger.success && (buildFile != null && !"".equals(buildFile)))
            doAnt(controlArea, buildFile, buildFileIsGenerated);

		try
		{
            GenUtil.getOutputFolder(object).refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e3)
		{
	        packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e3.getMessage(), e3));
		}
        outputFiles = null;
		return logger.success;
	}

    /**
     * Must run before the main generator, since the properties, resource factories and, for a
     * generated script, helpers it adds to controlArea are what the main run then uses.
     */
    private void prebuild(IProgressMonitor monitor, Logger logger)
    {
        /*
         * Set up a control area for the prebuild ant script, sharing the
         * output root, properties and resource factories
         */
        preControlArea = GenctlFactory.eINSTANCE.createGeneratorControlArea();
        preControlArea.setOutputRoot(controlArea.getOutputRoot());
        preControlArea.getProperty().addAll(controlArea.getProperty());
        preControlArea.getResourceFactory().addAll(controlArea.getResourceFactory());
        
        /* Generate and execute pre build file
         * if it is not prebuilt.
         */
        if (prebuildTemplate != null)
        {
            // A generated prebuild script needs the full template context, so the plugin, template
            // root and helpers are set before the single prebuild template is generated, with no
            // output list and no monitor.
            preControlArea.setPlugin(controlArea.getPlugin());
            preControlArea.setGeneratorPlugin(GeneratorPlugin.getDefault());
            preControlArea.setTemplateRoot(controlArea.getTemplateRoot());
            preControlArea.getHelper().addAll(controlArea.getHelper());
            preControlArea.getTemplate().add(prebuildTemplate);
            Generator.generate(preControlArea, object, logger, null, null);
            
            // The generated script is then run from below the output root; otherwise the shipped
            // script is taken from the package bundle.
            doAnt(preControlArea, prebuildFile, true);
            controlArea.getHelper().addAll(preControlArea.getHelper());
        } 
        else
            doAnt(preControlArea, prebuildFile, false);
        
        // Appends the prebuild area's properties and resource factories to the main control area
        // so the following generator run sees them.
        controlArea.getProperty().addAll(preControlArea.getProperty());
        controlArea.getResourceFactory().addAll(preControlArea.getResourceFactory());
    }
    
	/**
	 * Creates the post-build class through its no-argument constructor and hands it the model
	 * object, output files, logger and monitor. Any exception, including a class that does not
	 * implement IPostBuild, is logged with error severity and no cause, which clears the run's
	 * success flag without creating a marker.
	 */
	private void doPostBuildCall(Class postBuildClass, ArrayList outputFiles, GeneratorLog log, IProgressMonitor monitor)
	{
		try
		{
			IPostBuild postBuildInstance = (IPostBuild)postBuildClass.newInstance();
			postBuildInstance.executePostBuild(object, outputFiles, log, monitor);
		} catch (Exception e1)
		{
			log.log(IStatus.ERROR, getClass(), null, e1.getMessage(), e1);
		}			
	}

    /**
     * Launches an ant script; a script shipped with the package is first
     * copied to the plugin state location.
     */
    private void doAnt(GeneratorControlArea area, String buildFileName, boolean generateFile)
    {
        IPath path = null;
    	File file = null;
        try
        {
        	// A shipped script is streamed from the package bundle into the generator plugin's
        	// state location under the same relative name, overwriting any earlier copy; a
        	// generated script is expected below the area's output root.
        	if (!generateFile)
        	{
                path = GeneratorPlugin.getDefault().getStateLocation();
                path = path.addTrailingSeparator().append(buildFileName);
    			file = path.toFile();
                file.getParentFile().mkdirs();
                InputStream inputStream = FileLocator.openStream(
                        packagePlugin.getBundle(),
                        new Path(buildFileName),
                        false);
                try
                {
                    FileOutputStream outputStream = new FileOutputStream(file, false);
                    try
                    {
                        byte[] buffer = new byte[512];
                        // Copies in 512-byte chunks until read returns -1; the nested finally
                        // blocks close both streams even when the copy fails.
                        for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer))
                            outputStream.write(buffer, 0, read);
                    } finally
                    {
                        outputStream.close();
                    }
                } finally
                {
                    inputStream.close();
                }
        	}
        	else
        	{
                path = new Path(area.getOutputRoot()).addTrailingSeparator().append(buildFileName);
    			file = path.toFile();
        	}
        } catch (IOException e1)
        {
            // On an I/O failure the error is logged and nothing is launched.
            packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e1.getMessage(), e1));
            return;
        }

        // The launch configuration is created in the workspace member found at the generator
        // plugin's state location.
        IContainer container = (IContainer)ResourcesPlugin.getWorkspace().getRoot().
            findMember(GeneratorPlugin.getDefault().getStateLocation());

        ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
        // Uses the Ant launch configuration type, with a unique configuration name derived from
        // "generator" and the script file as its location.
        ILaunchConfigurationType launchCfgType = launchManager.getLaunchConfigurationType(
                "org.eclipse.ant.AntLaunchConfigurationType");
        try
        {
            ILaunchConfigurationWorkingCopy workingCopy = 
                launchCfgType.newInstance(
                        container, 
                        launchManager.generateUniqueLaunchConfigurationNameFrom("generator"));

            workingCopy.setAttribute("org.eclipse.ui.externaltools.ATTR_LOCATION",
                    path.toOSString());
            
            // Builds ant arguments as -D definitions, outputRoot first and then each property with
            // a non-empty value, every value in double quotes. Example: output root /ws/out with
            // properties pkg=x and empty="" gives -DoutputRoot="/ws/out" -Dpkg="x".
            StringBuffer arguments = new StringBuffer();
            arguments.append("-DoutputRoot=\"");
            arguments.append(area.getOutputRoot());
            arguments.append("\"" );
            
            int count = area.getProperty().size();
            for (int i = 0; i < count; ++i)
            {
            	GeneratorProperty property = 
            		(GeneratorProperty)area.getProperty().get(i);
            	
            	String name = property.getName();
            	String value = property.getValue();

            	if (value != null && !"".equals(value))
				{
	            	arguments.append(" -D");
	            	arguments.append(name);
	            	arguments.append("=\"");
	            	arguments.append(value);
	            	arguments.append("\"");
				}
            }
            
            if (arguments.length() > 0)
            	workingCopy.setAttribute("org.eclipse.ui.externaltools.ATTR_TOOL_ARGUMENTS",
            		arguments.toString());

            // The launch is registered with the launch manager and then run through the Ant type's
            // delegate in run mode, with a new progress group from the job manager.
            ILaunchConfigurationDelegate delegate = launchCfgType.getDelegate("run");
            Launch launch = new Launch(workingCopy, "run", null);
            launchManager.addLaunch(launch);
            delegate.launch(workingCopy, "run", launch, 
                    Job.getJobManager().createProgressGroup());
        } catch (CoreException e2)
        {
	        packagePlugin.getLog().log(new Status(IStatus.ERROR, packagePluginId, 0, e2.getMessage(), e2));
        }
    }
	
	/**
	 * Reports whether the generator finds at least one target for the model object; the new Logger
	 * it uses also deletes the model file's generator markers.
	 */
	public boolean hasTargets()
	{
		if (Generator.countTargets(controlArea, object, new Logger()) > 0)
			return true;
		return false;
	}
}
