/*
 * Generates files from an EMF model by applying the templates listed in a control area. It first
 * collects the objects reachable from a root, groups templates by the class they apply to, then
 * for each object builds its helpers, checks each matching template's condition, renders the
 * output name and content with a template engine, optionally passes the content through a merge
 * class, and writes it below the output root. The control area must be set before generation. Runs
 * can start from main, as a headless application, or through the static entry points.
 */
package com.branerix.ln.studio.intg.generator.core;

import com.branerix.ln.studio.intg.generator.core.helper.MonitorHelper;
import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;
import com.branerix.ln.studio.intg.generator.model.genctl.impl.GenctlPackageImpl;
import com.branerix.ln.studio.intg.generator.model.genctl.util.GenctlResourceFactoryImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class Generator implements IApplication {
	/**
	 * The same log instance is handed to helpers, merge classes and writers, so all their errors
	 * reach one place.
	 */
	GeneratorLog log;
	GeneratorControlArea controlData;
	HashMap engineCache = new HashMap();
	/**
	 * When false, nothing is written and the generated text itself is added to the output list
	 * instead of a File.
	 */
	boolean persistFiles = true;
	
	/**
	 * One template registered for one class; includeSubclasses is true when any AppliesTo entry of
	 * that template for that class allows subclasses.
	 */
	private static class TemplateReference {
		Class clazz;
		Template template;
		boolean includeSubclasses;
	}
	
	/**
	 * The log of main and the headless application: Commons Logging as the plug-in logs, and errors
	 * on the console too, as Commons Logging there may write nowhere. Errors are counted so the run
	 * can fail.
	 */
	static class ConsoleLog extends CommonsLogger {
		/**
		 * Number of error-level entries logged, read after the run to choose the exit status.
		 */
		int errors;

		public void log(int severity, Class source, EObject cause, String message, Exception ex) {
			super.log(severity, source, cause, message, ex);
			// Severities above ERROR or below DEBUG count as errors too, matching how
			// CommonsLogger writes them at error level.
			if (severity >= ERROR || severity < DEBUG) {
				errors++;
				System.err.println("ERROR " + message + (ex == null ? "" : ": " + ex));
			}
		}
	}

	public Generator() {
		this.log = new CommonsLogger();
	}

	public Generator(GeneratorLog log) {
		this.log = log;
	}
	
	public Generator(GeneratorControlArea controlData, GeneratorLog log) {
		this(log);
		this.controlData = controlData;
	}
	
	public GeneratorLog getLog() {
		return log;
	}

	/**
	 * Runs every applicable template for the root and each object collected from it, in HashSet
	 * order, so the order of outputs is not fixed. A null monitor is replaced by one that never
	 * cancels. outputFiles may be null only while files are persisted.
	 */
	public void generate(EObject object, ArrayList outputFiles,
			IProgressMonitor monitor) {
		IProgressMonitor progressMonitor = monitor;
		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}
		HashSet allObjects = getAllObjects(object);
		File outputRoot = new File(controlData.getOutputRoot());

		HashMap templatesByType = getTemplatesByType(controlData, log);
		Iterator objectIterator = allObjects.iterator();
		while (objectIterator.hasNext() ) {
			generate((EObject) objectIterator.next(), templatesByType, outputRoot, allObjects, outputFiles, progressMonitor);
			// Cancellation is also checked inside the per-object loops; this check stops the walk
			// over further objects.
			if (progressMonitor.isCanceled()) { 
				break;
			}
		}
	}

	/**
	 * Builds the helpers once for this object and applies each template registered for any class
	 * the object is an instance of. A template registered without subclasses applies only when the
	 * object's runtime class is exactly that class.
	 */
	private void generate(EObject object, HashMap templatesByType, File outputRoot, HashSet allObjects, ArrayList outputFiles, IProgressMonitor monitor ) {
		HashMap helpers = getHelpers(object, allObjects);
		Iterator entryIterator = templatesByType.entrySet().iterator();
		while (entryIterator.hasNext() && !monitor.isCanceled()) {
			Map.Entry me = (Map.Entry) entryIterator.next();
			Class clazz = (Class) me.getKey();
			if (clazz.isInstance(object)) {
				ArrayList templates = (ArrayList) me.getValue();
				int count = templates.size();
				for (int index = 0; index < count && !monitor.isCanceled(); index++) {
					TemplateReference tr = (TemplateReference) templates.get(index);
					if (tr.includeSubclasses || clazz == object.getClass()) {
						boolean applies = true;
						// A condition calls a no-argument getter, derived from the property name,
						// on the named helper or, when no helper is named or found, on the object
						// itself, and compares its toString with the expected value. For property
						// isAbstract and value true, getIsAbstract() must return something
						// printing as true.
						TemplateCondition condition = tr.template.getCondition();
						if (condition != null) {
							Class[] argTypes = new Class[0];
							Object[] args = new Object[0];
							Object target = null;
							if (condition.getHelperName() != null && !"".equals(condition.getHelperName())) {
								target = helpers.get(condition.getHelperName());
							}
							if (target == null) {
								target = object;
							}
							Class targetClass = target.getClass();
							try {
								Method method = targetClass.getMethod(getterName(condition.getPropertyName()), argTypes);
								applies = condition.getPropertyValue().equals(method.invoke(target, args).toString());
							} catch (Exception ex) {
								// Any failure, including a getter that returns null, skips this
								// template for this object and is logged as an error.
								applies = false;
								ConditionException cx = new ConditionException(tr.template.getTemplatePath(), ex);
								log.log(GeneratorLog.ERROR, Generator.class, object, cx.getMessage(), ex);
							}
						}
						if (applies) {
							// The monitor helper is put under the name monitor, replacing any
							// configured helper of that name, before the template runs.
							helpers.put("monitor", new MonitorHelper(monitor));
							generate(object, tr.template, outputRoot, allObjects, monitor, outputFiles, helpers);
						}
					}
				}
			}
		}
	}

	/**
	 * Produces one output for one object and template: the engine renders the name template to a
	 * path below the output root and the main template to the content, which a merge class may
	 * rewrite before it is written. Proxies produce nothing.
	 */
	private void generate(EObject object, Template template, File outputRoot, HashSet allObjects, IProgressMonitor monitor, ArrayList outputFiles, HashMap helpers) {
		if (object.eIsProxy()) {
			return;
		}
		// Engine and writer are looked up by the names set on the template; a null writer means
		// the content is printed as text in the platform default encoding.
		TemplateEngine engine = TemplateEngineFactory.getEngine(template.getEngine(), this);
		TemplateWriter writer = TemplateWriterFactory.getWriter(template.getWriter());
		// For output root /out and a name template rendering src/A.java, the path is
		// /out/src/A.java.
		String outputPath = outputRoot.getPath() + "/" + engine.process(object, template.getNameTemplatePath(), helpers);
		monitor.subTask("Generating " + outputPath);

		String result = engine.process(object, template.getTemplatePath(), helpers);
		Class mergeClass = template.getMergeClass();
		String mergeClassName = template.getMergeClassName();

		if (monitor.isCanceled()) {
			return;
		}
		
		// The merge class must offer a static getInstance taking the log, object, control area and
		// a list of all collected objects, or else one taking only the first three; its
		// merge(path, content) returns the content to write.
		if (mergeClass != null) {
			try {
				Object merger = null;
				try {
					Class[] parameterTypes = new Class[] {
						GeneratorLog.class,
					    EObject.class,
					    GeneratorControlArea.class,
					    ArrayList.class
					};
					Method method = mergeClass.getMethod("getInstance", parameterTypes);
					Object[] arguments = new Object[] {
						log,
						object,
						controlData,
						new ArrayList(allObjects)
					};
					merger = method.invoke(null, arguments);
				} catch (NoSuchMethodException e) {
					Class[] parameterTypes = new Class[] {
							GeneratorLog.class,
						    EObject.class,
						    GeneratorControlArea.class
						};
						Method method = mergeClass.getMethod("getInstance", parameterTypes);
						Object[] arguments = new Object[] {
							log,
							object,
							controlData
						};
						merger = method.invoke(null, arguments);
				}
				Class[] parameterTypes = new Class[] {
					String.class,
					String.class
				};
				Method method = mergeClass.getMethod("merge", parameterTypes);
				Object[] arguments = new Object[] {
					outputPath,
					result
				};
				result = (String) method.invoke(merger, arguments); 
			} catch (Exception ex) {
				MergeException chx = new MergeException(mergeClassName, ex);
				log.log(GeneratorLog.ERROR, Generator.class, object, chx.getMessage(), ex);
				// When merging fails and the file already exists, the file is left untouched
				// instead of being overwritten with unmerged content; otherwise the unmerged
				// content goes on to be written.
				if (persistFiles && new File(outputPath).exists()) {
					return;
				}
			}
		}
		if (monitor.isCanceled()) {
			return;
		}
		if (persistFiles) {
			try {
				File out = new File(outputPath);
				// Missing parent folders are created; if that fails, opening the stream throws an
				// IOException that is logged below.
				if (!out.getParentFile().exists()) {
					out.getParentFile().mkdirs();
				}
				FileOutputStream ostream = new FileOutputStream(outputPath);
				try {
					if (writer != null) {
						writer.write(log, object, result, ostream);
					} else {
						PrintWriter printWriter = new PrintWriter(ostream);
						printWriter.print(result);
						printWriter.flush();
						printWriter.close();
					}
				} finally {
					// The stream is closed in every case, even when the PrintWriter has already
					// closed it.
					ostream.close();
				}
				// Only files written without error are listed.
				if (outputFiles != null) {
					outputFiles.add(out);
				}
			} catch (IOException ex) {
				WriteFileException wfx = new WriteFileException(outputPath, ex);
				log.log(GeneratorLog.ERROR, Generator.class, object, wfx.getMessage(), ex);
			}
		} else {
			// Without persistence the list receives the generated String, not a File, so callers
			// must know which mode is set.
			outputFiles.add(result);
		}
		// One unit of work is reported per output attempted, including a failed write, but not on
		// the early returns above.
		monitor.worked(1);
	}

	/**
	 * Counts object and template pairs the same way generate matches them, but ignores conditions,
	 * so the total is an upper bound on the work units generate reports.
	 */
	private int countTargets(EObject root, HashMap templatesByType) {
		int targets = 0;
		Iterator objectIterator = getAllObjects(root).iterator();
		while (objectIterator.hasNext()) {
			EObject object = (EObject) objectIterator.next();
			Iterator entryIterator = templatesByType.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Map.Entry me = (Map.Entry) entryIterator.next();
				Class clazz = (Class) me.getKey();
				if (clazz.isInstance(object)) {
					ArrayList templates = (ArrayList) me.getValue();
					int count = templates.size();
					for (int index = 0; index < count; index++) {
						TemplateReference tr = (TemplateReference) templates.get(index);
						if (tr.includeSubclasses || clazz == object.getClass()) {
							targets++;
						}
					}
				}
			}
		}
		return targets;
	}

	/**
	 * args[0] is the control area file and args[1] is the model file, both as filesystem paths.
	 * The "*" entry makes the genctl factory the default for any extension. Model factories
	 * registered below replace it for their own file types. Any error logged ends the JVM with
	 * status 1.
	 */
	public static void main(String[] args) throws Exception {
		// At least two arguments are required; fewer throw an ArrayIndexOutOfBoundsException.
		URI controlAreaURI = URI.createFileURI(args[0]);
		URI modelURI = URI.createFileURI(args[1]);

		ConsoleLog log = new ConsoleLog();

		// register resource factory
		GenctlPackageImpl.init();
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(
                "genctl", new GenctlResourceFactoryImpl());
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(
                "*", new GenctlResourceFactoryImpl());
		
		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = resourceSet.getResource(controlAreaURI, true);
		// The first root object of the control resource must be the control area.
		GeneratorControlArea controlArea = (GeneratorControlArea) resource.getContents().get(0);

		// register resource factories for model
		Iterator factoryIterator = controlArea.getResourceFactory().iterator();
		while (factoryIterator.hasNext() ) {
			ModelResourceFactory resourceFactory = (ModelResourceFactory) factoryIterator.next();
			try {
				// Each factory class needs a public no-argument constructor; instantiation
				// failures other than a missing class end main with an exception.
				Class factoryClass = Class.forName(resourceFactory.getClassName());
				Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(resourceFactory.getFileType(), factoryClass.newInstance());
			} catch (ClassNotFoundException ex) {
				log.log(GeneratorLog.ERROR, Generator.class, null, "Error registering resource factory: " + resourceFactory.getClassName(), ex);
			}
		}

		resource = resourceSet.getResource(modelURI, true);
		
		Generator generator = new Generator(controlArea, log);
		// No output list and no monitor are passed, so files are written but not collected.
		generator.generate(resource.getContents().get(0), null, null);
		if (log.errors > 0) {
			System.exit(1);
		}
	}

	public GeneratorControlArea getControlData() {
		return controlData;
	}

	public Object start(IApplicationContext context) throws Exception {
		return run(context.getArguments().get(IApplicationContext.APPLICATION_ARGS));
	}

	public void stop() {
	}

	/**
	 * Reads "-model <path>" and "-control <path>" as workspace paths, stopping once both are
	 * found. A flag with no following value is ignored. A missing argument or resource prints a
	 * message and returns null. Any error logged in the run returns 1.
	 */
	public Object run(Object runArguments) throws Exception {
		String controlAreaPath = null;
		String modelPath = null;
		// The arguments must be a String array.
		String[] args = (String[]) runArguments;
		for (int index = 0; index < args.length; index++) {
			if ("-model".equals(args[index])) {
				index++;
				if (index < args.length) {
					modelPath = args[index];
				}
			} else if ("-control".equals(args[index])) {
				index++;
				if (index < args.length) {
					controlAreaPath = args[index];
				}
			}
			if (modelPath != null && controlAreaPath != null) { 
				break;
			}
		}
		if (modelPath == null) {
			System.out.println("no model file specified, include -model <model-path-in-workspace> in command line");
			return null;
		}
		if (controlAreaPath == null) {
			System.out.println("no control file specified, include -control <controlmodel-path-in-workspace> in command line");
			return null;
		}
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IResource controlResource = workspace.getRoot().findMember(controlAreaPath);
		if (controlResource == null) {
			System.out.println("control resource not found: " + controlAreaPath);
			return null;
		}
		IResource modelResource = workspace.getRoot().findMember(modelPath);
		if (modelResource == null) {
			System.out.println("model resource not found: " + modelPath);
			return null;
		}

		ResourceSet resourceSet = new ResourceSetImpl();
		// Workspace paths are turned into platform:/resource URIs without further encoding.
		Resource resource = resourceSet.getResource(URI.createPlatformResourceURI(controlResource.getFullPath().toString(), false), true);
		GeneratorControlArea controlArea = (GeneratorControlArea) resource.getContents().get(0);

		resource = resourceSet.getResource(URI.createPlatformResourceURI(modelResource.getFullPath().toString(), false), true);
		
		ConsoleLog consoleLog = new ConsoleLog();
		Generator generator = new Generator(controlArea, consoleLog);
		generator.generate(resource.getContents().get(0), null, null);
		
		return consoleLog.errors > 0 ? Integer.valueOf(1) : IApplication.EXIT_OK;
	}

	/**
	 * Same walk as the instance generate, using a fresh Generator with default persistence, so
	 * files are always written here; cancellation is checked before each object instead of after.
	 */
	public static void generate(final GeneratorControlArea controlData,
			final EObject object, final GeneratorLog log,
			ArrayList outputFiles, IProgressMonitor monitor) {
		IProgressMonitor progressMonitor = monitor;
		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}
		File outputRoot = new File(controlData.getOutputRoot());
		HashMap templatesByType = getTemplatesByType(controlData, log);
		Generator generator = new Generator(log);
		generator.controlData = controlData;
		HashSet allObjects = generator.getAllObjects(object);
		Iterator objectIterator = allObjects.iterator();
		while (objectIterator.hasNext() && !progressMonitor.isCanceled()) {
			generator.generate((EObject) objectIterator.next(), templatesByType, outputRoot, allObjects, outputFiles, progressMonitor);
		}
	}

	/**
	 * Builds the template map and counts targets for the object tree without creating helpers or
	 * running templates.
	 */
	public static int countTargets(GeneratorControlArea controlData, EObject object, GeneratorLog log) {
		HashMap templatesByType = getTemplatesByType(controlData, log);
		Generator generator = new Generator(log);
		generator.controlData = controlData;
		return generator.countTargets(object, templatesByType);
	}

	/**
	 * Maps each class named by a template's AppliesTo entries to its list of templates, in
	 * control-area order. Two entries of one template for the same class become one reference
	 * whose subclass flag is true if either entry allows subclasses.
	 */
	private static HashMap getTemplatesByType(GeneratorControlArea controlData, GeneratorLog log) {
		HashMap templatesByType = new HashMap();
		Iterator templateIterator = controlData.getTemplate().iterator();
		while (templateIterator.hasNext()) {
			Template template = (Template) templateIterator.next();
			Class clazz = null;
			Iterator appliesToIterator = template.getAppliesTo().iterator();
			while (appliesToIterator.hasNext()) {
				AppliesTo appliesTo = (AppliesTo) appliesToIterator.next();
				clazz = appliesTo.getAppliesToClass();
				// A class object set on the entry is preferred; otherwise the class is loaded by
				// name.
				if (clazz == null) {
					try {
						clazz = Class.forName(appliesTo.getClassName());
					} catch (ClassNotFoundException ex) {
						log.log(GeneratorLog.ERROR, Generator.class, null, "Error in class reference for template: " + template.getTemplatePath(), ex);
						// A class that cannot be loaded stops the remaining AppliesTo entries of
						// this template, while classes already mapped for it stay mapped.
						break;
					}
				}
				boolean found;
				ArrayList templates = (ArrayList) templatesByType.get(clazz);
				if (templates == null) {
					templates = new ArrayList();
					templatesByType.put(clazz, templates);
				}
				found = false;
				int limit = templates.size();
				for (int index = 0; index < limit; index++) {
					TemplateReference tr = (TemplateReference) templates.get(index);
					if (tr.template == template) {
						found = true;
						tr.includeSubclasses |= appliesTo.isAppliesToSubclasses();
						break;
					}
				}
				if (!found) {
					TemplateReference tr = new TemplateReference();
					tr.clazz = clazz;
					tr.template = template;
					tr.includeSubclasses = appliesTo.isAppliesToSubclasses();
					templates.add(tr);
				}
			}
		}
		return templatesByType;
	}
	
	/**
	 * Collects the root plus every object reachable from it, either through containment or through
	 * getters, with no duplicates.
	 */
	private HashSet getAllObjects(EObject object) {
		HashSet objects = new HashSet();
		getAllObjects(object, object, objects);
		TreeIterator iterator = object.eAllContents();
		while (iterator.hasNext()) {
			getAllObjects(object, (EObject) iterator.next(), objects);
		}
		return objects;
	}
	
	private void getAllObjects(EObject rootObject, EObject object, HashSet objects) {
		// Objects of the root's exact class, other than the root itself, are neither collected nor
		// followed through their getters.
		if (object != rootObject && object.getClass() == rootObject.getClass()) {
			return;
		}
		// The set check also stops cycles between references.
		if (objects.contains(object)) {
			return;
		}
		objects.add(object);

		Method[] methods = object.getClass().getMethods();
		Object[] args = new Object[0];
		for (int index = 0; index < methods.length; index++) {
			Method method = methods[index];
			// Every public no-argument getter returning an EObject or an EList is followed, so
			// referenced objects outside the root's containment tree can be collected too.
			if (!method.getName().startsWith("get") || method.getParameterTypes().length != 0) {
				continue;
			}
			if (EObject.class.isAssignableFrom(method.getReturnType())) {
				try {
					EObject child = (EObject) method.invoke(object, args);
					if (child != null) {
						getAllObjects(rootObject, child, objects);
					}
				} catch (Exception ex) {
					log.log(GeneratorLog.ERROR, Generator.class, object, ex.getMessage(), ex);
				}
			} else if (EList.class.isAssignableFrom(method.getReturnType())) {
				try {
					EList list = (EList) method.invoke(object, args);
					if (list != null) {
						Iterator iter = list.iterator();
						while (iter.hasNext()) {
							// Elements are cast to EObject; a list holding other values throws a
							// ClassCastException, which is logged and ends the walk of that list.
							EObject element = (EObject) iter.next();
							getAllObjects(rootObject, element, objects);
						}
					}
				} catch (Exception ex) {
					log.log(GeneratorLog.ERROR, Generator.class, object, ex.getMessage(), ex);
				}
			}
		}
	}

	/**
	 * Turns a property name into a getter name: characters other than letters, digits and
	 * underscore become underscores, and a leading lower-case letter is capitalised. For example,
	 * is-abstract becomes getIs_abstract, Name stays getName, and 2d becomes get_2d. A null name
	 * gives an empty string, so the method lookup fails and the condition is logged as an error.
	 */
	private String getterName(String attributeName0) {
		String attributeName = attributeName0;
		if (attributeName == null) {
			return "";
		}

		// replace invalid characters 
		attributeName = attributeName.replaceAll("[^_0-9a-zA-Z]", "_");  

		if (Pattern.matches("[_A-Z].*", attributeName)) {
			return "get" + attributeName;
		} else if (Pattern.matches("[a-z].*", attributeName)) {
			return "get" + attributeName.substring(0,1).toUpperCase() + attributeName.substring(1);
		}
		return "get_" + attributeName;
	}
	
	/**
	 * Builds one instance of each configured helper that applies to the object, keyed by helper
	 * name; a later helper with the same name replaces an earlier one. Instances come from a
	 * static getInstance, trying the same two signatures as merge classes.
	 */
	private HashMap getHelpers(EObject object, HashSet allObjects) {
		HashMap helpers = new HashMap();
		Iterator templateHelpers = controlData.getHelper().iterator();
		while (templateHelpers.hasNext()) {
			TemplateHelper templateHelper = (TemplateHelper) templateHelpers.next();
			try {
				boolean applies = false;
				Iterator appliesToI = templateHelper.getAppliesTo().iterator();
				while (appliesToI.hasNext()) {
					AppliesTo appliesTo = (AppliesTo) appliesToI.next();
					Class appliesToClass = appliesTo.getAppliesToClass();
					if (appliesToClass == null) {						
						appliesToClass = Class.forName(appliesTo.getClassName());
					}
					// Matches when subclasses are allowed and the object is an instance, or when
					// the runtime class is exactly the named class.
					if ( (
						appliesTo.isAppliesToSubclasses() && appliesToClass.isInstance(object)) || 
						(object.getClass() == appliesToClass)) {
						applies = true;
						break;
					}
				}
				if (applies) {
					Class helperClass = templateHelper.getHelperClass();
					if (helperClass == null) {
						helperClass = Class.forName(templateHelper.getHelperClassName());
					}
					try {
						Class[] parameterTypes = new Class[] {
							GeneratorLog.class,
						    EObject.class,
						    GeneratorControlArea.class,
						    ArrayList.class,
						};
						Method method = helperClass.getMethod("getInstance", parameterTypes);
						Object[] arguments = new Object[] {
							log,
							object,
							controlData,
							new ArrayList(allObjects)
						};
						helpers.put(templateHelper.getName(), method.invoke(null, arguments));
					} catch (NoSuchMethodException e) {
						Class[] parameterTypes = new Class[] {
							GeneratorLog.class,
						    EObject.class,
						    GeneratorControlArea.class
						};
						Method method = helperClass.getMethod("getInstance", parameterTypes);
						Object[] arguments = new Object[] {
							log,
							object,
							controlData
						};
						helpers.put(templateHelper.getName(), method.invoke(null, arguments));
					}
				}
			} catch (Exception ex) {
				// Any failure, including a missing class, only drops this helper; the error is
				// logged and the remaining helpers are still created.
				CreateHelperException chx = new CreateHelperException(templateHelper.getHelperClassName(), ex);
				log.log(GeneratorLog.ERROR, Generator.class, object, chx.getMessage(), ex);
			}
		}
		return helpers;
	}

	public void setPersistFiles(boolean _persistFiles) {
		// Set this before generate; it decides whether outputs are written as files or returned as
		// text.
		persistFiles = _persistFiles;
	}
}
