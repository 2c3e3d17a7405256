/*
 * Offers a marker quick fix that brings model objects up to the current schema by saving them. For
 * business interface implementations it first turns hook references into inline hook expressions.
 * run either fixes the one marker it is given through fixSchemaVersion(IMarker), or converts the
 * whole project through convertAllObjectsOfProjectToCurrentSchema, which resets the static caches,
 * handles every model marker and then saves each object whose schema version the validator scores
 * 76. convertHookReferences reads unknown "...Hook" elements, resolves their idref against hook
 * XML files in the model folder, and caches parsed documents and extracted texts in static maps.
 * It then rewrites placeholder names through convertContentOfHookExpression, stores the result in
 * the matching "...HookExpression" feature and removes the hook elements.
 */
package com.branerix.ln.studio.intg.ui.helper;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.util.StudioValidator;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.ecore.xml.type.impl.AnyTypeImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMarkerResolution2;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An instance fixes either the marker it is run on or, in project mode, every version marker of
 * that marker's project. The caches and the rejected-project set are static, so all instances
 * share them.
 */
public class VersionResolution extends EModelObjectResolution implements IMarkerResolution2 {

	/**
	 * Chooses between single-marker and whole-project mode; label, description and run all branch
	 * on it.
	 */
	private boolean fixAllVersionProblems = false;	
	/**
	 * Filled only by addRejectedProjectConversion and read only by isRejectedProjectConversion;
	 * nothing here ever clears it, so entries last as long as the class stays loaded.
	 */
	private static HashSet<IProject> rejectedProjectConversion = new HashSet<IProject>();
	
	/**
	 * Parsed hook files, keyed by the file name taken from the idref and resolved relative to the
	 * model folder. A file that fails to parse is never stored, so a later lookup tries to parse
	 * it again.
	 */
	private static HashMap<String,Document> hookDocumentStore = new HashMap<String,Document>();
	/**
	 * Expression texts, keyed by the full idref for ".bi" files and by the bare hook id otherwise.
	 * The fallback in convertHookReferences also looks texts up here by hook name.
	 */
	private static HashMap<String,String> hookExpressionStore = new HashMap<String,String>();
	private static HashMap<String,String> hookDocumentationStore = new HashMap<String,String>();
	
	public VersionResolution(IMarker anMarker, int id, boolean fixAllVersionProblems) {
		super(anMarker, id);
		this.fixAllVersionProblems = fixAllVersionProblems;
	}

	public String getDescription() {

		if (this.fixAllVersionProblems) {
			return IStudioUIPlugin.getString("VersionResolution.all.name");
		} else {
			return IStudioUIPlugin.getString("VersionResolution.one.name");
		}

	}

	public Image getImage() {

		return null;
	}

	public String getLabel() {

		if (this.fixAllVersionProblems) {
			return IStudioUIPlugin.getString("VersionResolution.all.description");
		} else {
			return IStudioUIPlugin.getString("VersionResolution.one.description");
		}
	}

	/**
	 * Any exception from either path ends in the same generic failure dialog. Objects saved before
	 * the failure stay saved. In project mode, a marker with no resource or project does nothing.
	 */
	public void run(IMarker anMarker) {

		try {
			
			if (this.fixAllVersionProblems) {
				if (anMarker.getResource() != null) {
					IProject project = anMarker.getResource().getProject();
					if (project != null) {
						convertAllObjectsOfProjectToCurrentSchema(project);
					}
				}

			} else {
				fixSchemaVersion(anMarker);
			}

		} catch (Exception e) {
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			MessageDialog.openInformation(shell, getLabel(), IStudioUIPlugin.getString("EReferenceResolution.fixfailed"));
		}
	}
		
	
	/**
	 * Markers are handled first. A second pass over every model object then catches objects at an
	 * old version that carry no marker. Each object is saved on its own, so a failure part way
	 * leaves the earlier ones converted.
	 */
	public static void convertAllObjectsOfProjectToCurrentSchema(IProject project) throws CoreException, IOException {
		if (project != null) {
			
			// New maps, so documents and texts cached by an earlier run, whose files may have
			// changed since, are not reused.
			hookDocumentStore = new HashMap<String,Document>();
			hookExpressionStore = new HashMap<String,String>();
			hookDocumentationStore = new HashMap<String,String>();						
			
			// Searches the whole project tree, including marker subtypes. fixSchemaVersion itself
			// skips any marker whose code is not 76 or 77.
			IMarker[] markers = project.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true,IResource.DEPTH_INFINITE);

			for (int i = 0; i < markers.length; i++) {
				fixSchemaVersion(markers[i]);							
			}

			EModelObject[] modelObjects = ModelManager.getModelManager().getEModelObjects(project, null);
			
			for (int i = 0; i < modelObjects.length; i++) {

				EModelObject modelObject = modelObjects[i];
				StudioValidator validator = new StudioValidator();
				// Fallback string used for types outside the instanceof chain below; it goes
				// through the same validator check.
				String schemaVersion = "1.3.020";
				if (modelObject instanceof BusinessInterfaceDefinition) {
					schemaVersion = ((BusinessInterfaceDefinition) modelObject).getSchemaVersion();
				} else if (modelObject instanceof BusinessInterfaceImplementation) {
					schemaVersion = ((BusinessInterfaceImplementation) modelObject).getSchemaVersion();
				} else if (modelObject instanceof Table) {
					schemaVersion = ((Table) modelObject).getSchemaVersion();
				} else if (modelObject instanceof Module) {
					schemaVersion = ((Module) modelObject).getSchemaVersion();
				} else if (modelObject instanceof Datatype) {
					schemaVersion = ((Datatype) modelObject).getSchemaVersion();
				} else if (modelObject instanceof Application) {
					schemaVersion = ((Application) modelObject).getSchemaVersion();
				} else if (modelObject instanceof Test) {
					schemaVersion = ((Test) modelObject).getSchemaVersion();
				} else if (modelObject instanceof TestScenario) {
					schemaVersion = ((TestScenario) modelObject).getSchemaVersion();
				}
								
				// Only a score of 76 leads to conversion and saving; every other object is left
				// untouched.
				if (validator.validSchemaVersion(schemaVersion) == 76) {
					
					//CONVERT HOOK REFERENCE TO HOOK NOT REUSABLE
					if (modelObject instanceof BusinessInterfaceImplementation) {
						convertToNotReusableHooks((BusinessInterfaceImplementation)modelObject);
					}			
										
					fixSchemaVersion(modelObject);
				}
			}
		}
	}
	
	/**
	 * Hook data exists only in the resource's extension map, which holds the content the loader
	 * could not match to features. With an empty map there is nothing to convert. The root is
	 * converted before its contents, and every contained object is cast to EModelObject.
	 */
	private static void convertToNotReusableHooks(BusinessInterfaceImplementation bii) {

		// The model folder is the base against which hook file names are resolved.
		IFolder folder = StudioProjectSettings.getModelFolder(bii.getResource().getProject());
		Map<EObject, AnyType> mapUnknownObjects = ((XMLResourceImpl)bii.eResource()).getEObjectToExtensionMap();
		if (mapUnknownObjects.size() == 0) {return;}
		convertHookReferences(bii,mapUnknownObjects,folder,hookExpressionStore,hookDocumentationStore);
		TreeIterator<EObject> iter = bii.eAllContents();
		while (iter.hasNext()) {
			EModelObject modelObject = (EModelObject) iter.next();
			convertHookReferences(modelObject,mapUnknownObjects,folder,hookExpressionStore,hookDocumentationStore);
		}
	}
	
	/**
	 * Converts every "...Hook" element of one object. Converted entries are collected and removed
	 * only after the loop, because removing them from the feature map during iteration would
	 * disturb the iterator.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void convertHookReferences(EModelObject modelObject, Map<EObject, AnyType> mapUnknownObjects, IContainer folder, HashMap<String, String>  hookExpressionStore, HashMap<String, String> hookDocumentationStore){

		ArrayList<EStructuralFeatureImpl.ContainmentUpdatingFeatureMapEntry> hookElementsConverted = new ArrayList<EStructuralFeatureImpl.ContainmentUpdatingFeatureMapEntry>();
		Document doc = null;
		// Objects with no unknown content have nothing to convert and return at once.
		AnyTypeImpl any = (AnyTypeImpl) mapUnknownObjects.get(modelObject);
		
		if (any == null) {
			return;
		}
		
		// The mixed map holds the object's unknown child elements in document order.
		BasicFeatureMap basicFeatureMap = (BasicFeatureMap) any.getMixed();
		Iterator<org.eclipse.emf.ecore.util.FeatureMap.Entry> iterator = basicFeatureMap.iterator();

		while (iterator.hasNext()) {

			EStructuralFeatureImpl.ContainmentUpdatingFeatureMapEntry element = (EStructuralFeatureImpl.ContainmentUpdatingFeatureMapEntry) iterator.next();
			String attributeName = element.getEStructuralFeature().getName();
			
			// Only elements whose name ends in "Hook" are converted, e.g. "fooHook" later fills
			// "fooHookExpression"; all other unknown content stays as it is.
			if (attributeName.endsWith("Hook")) {
				
				String hookExpression = null;
				String hookDocumentation = null;
				
				//GET THE EXPRESSION OF THE HOOK BY READING THE XML FILE
				//THE HOOK VALUE CONTAINS THE IDREF OF THE EXPRESSION.

				AnyTypeImpl value = (AnyTypeImpl) element.getValue();	
			
				// Only the first attribute is examined. If it is not "idref", the file lookup is
				// skipped and only the fallback below can supply an expression.
				Iterator<org.eclipse.emf.ecore.util.FeatureMap.Entry> it1 = value.getAnyAttribute().iterator();
								
				if (it1.hasNext()) {

					EStructuralFeatureImpl.SimpleFeatureMapEntry attribute = (EStructuralFeatureImpl.SimpleFeatureMapEntry) it1.next();	
					
					if (attribute.getEStructuralFeature().getName().equals("idref")) {
					
						String filename = null;
						String hookIdref = (String) attribute.getValue();	
						String hookID = null;
						
						// Example: idref "h1" with no '#' gives the file "<first mixed text>.ahk"
						// and id "h1"; idref "x.bi#h1" gives the file "x.bi" and id "h1", the text
						// after the file name and '#'.
						if (hookIdref.indexOf("#") == -1) {
							filename = ((String) ((EStructuralFeatureImpl.BasicFeatureMapEntry) value.getMixed().get(0)).getValue()) + ".ahk";
							hookID = hookIdref;
						}
						else {					
							filename = hookIdref.substring(0, hookIdref.indexOf("#"));
							hookID = hookIdref.substring(filename.length()+1);					
						}						
						
						//FIRST CHECK THE HOOK EXPRESSION AND DOCUMENTATION STORE
						if (filename.toLowerCase().endsWith(".bi")) {
							hookExpression = hookExpressionStore.get(hookIdref);
							hookDocumentation = hookDocumentationStore.get(hookIdref);	
						}	
						else {
							hookExpression = hookExpressionStore.get(hookID);
							hookDocumentation = hookDocumentationStore.get(hookID);
						}
																		
								
						// The file is read only on a cache miss for the expression. On a hit, the
						// documentation comes from the cache alone and may be null.
						if (hookExpression == null) {
							doc = null;
													
							if (hookDocumentStore.containsKey(filename)) {
								doc = hookDocumentStore.get(filename);			
							}
							else {								
								// The name is resolved relative to the model folder. A missing
								// member leaves doc null, which ends in the "not found" log entry
								// below.
								IResource hookResource = folder.findMember(filename);
								
								if (hookResource != null) {
									try {
										DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
										// The parser is told not to resolve external general or
										// parameter entities and not to load an external DTD.
										dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
										dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
										dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
										DocumentBuilder db = dbf.newDocumentBuilder();
										// Assumes the member found is a file.
										doc = db.parse(((IFile)hookResource).getContents());									
										hookDocumentStore.put(filename, doc);
									}
									catch (Exception e) {
										IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
										IStudioUIPlugin.getDefault().getLog().log(error);
									}									
								}	
							}
							
							NodeList expressions = null;
							NodeList documentations = null;
							
							// For ".bi", the code scans the Hook elements for an "id" attribute
							// equal to hookID and takes descendants of the first match. With no
							// match, expressions stays null and the error is logged.
							if (doc != null && filename.toLowerCase().endsWith(".bi")) {
								NodeList hooks = doc.getElementsByTagName("Hook");
								
								for (int i = 0; i < hooks.getLength(); i++) {
									
									Element hookNode = (Element) hooks.item(i);
									NamedNodeMap hookNodeAttributes = hookNode.getAttributes();
									Node hookIDNode = hookNodeAttributes.getNamedItem("id");
									
									if (hookIDNode.getNodeValue().equals(hookID)) {
										expressions = hookNode.getElementsByTagName("expression");
										documentations = hookNode.getElementsByTagName("documentation");
										break;
									}
								}
							}
							else if (doc != null) {
								// A non-".bi" file is treated as a single hook, so the first
								// expression and documentation elements anywhere in the document
								// are used.
								expressions = doc.getElementsByTagName("expression");
								documentations = doc.getElementsByTagName("documentation");
							}
							
							
							if (expressions != null && expressions.getLength() > 0) {
								
								// Only the first expression element is used, and its text content
								// also includes the text of any nested elements.
								Node expressionNode = expressions.item(0);						
								hookExpression = expressionNode.getTextContent();
								
								if (filename.toLowerCase().endsWith(".bi")) {
									hookExpressionStore.put(hookIdref, hookExpression);
								}
								else {								
									hookExpressionStore.put(hookID, hookExpression);
								}
							}
							else {
								// The missing expression is logged, not thrown. The fallback below
								// may still find one; otherwise the target feature is set to null.
								IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, "Hook expression for hook " + hookIdref + " not found. Hook was linked to "+ modelObject.getDisplayName(), null);
								IStudioUIPlugin.getDefault().getLog().log(error);		
							}	
							
							// Documentation is optional, and its absence is not logged.
							if (documentations != null && documentations.getLength() > 0) {
								Node documentationNode = documentations.item(0);					
								hookDocumentation = documentationNode.getTextContent();
								
								if (hookDocumentation != null) {
									if (filename.toLowerCase().endsWith(".bi")) {
										hookDocumentationStore.put(hookIdref, hookDocumentation);										
									}
									else {
										hookDocumentationStore.put(hookID, hookDocumentation);
									}
								}
							}
						}
						
					} 					
				}	
				
				//IF NOT FOUND, TAKE FIRST VALUE OF MIXED
				if ((hookExpression == null) && !value.getMixed().isEmpty() && value.getMixed().get(0) != null)  {
					// Fallback: the first mixed entry is treated as a hook name and looked up in
					// the stores. It can only hit a text already cached under that key during this
					// run.
					String hookName = (String) ((EStructuralFeatureImpl.SimpleFeatureMapEntry) value.getMixed().get(0)).getValue();
					hookExpression = hookExpressionStore.get(hookName);
					hookDocumentation = hookDocumentationStore.get(hookName);
				}	
				
				//SET THE PARSED EXPRESSION TO THE RIGHT <ATTRIBUTE>Expression (ex : xxxHook becomes xxxHookExpression)
				String newAttributeName = attributeName + "Expression";										
				// Example: "fooHook" maps to the feature "fooHookExpression". The object's class
				// must declare that feature for the call that follows to work.
				EStructuralFeature newFeature = modelObject.eClass().getEStructuralFeature(newAttributeName);
				// The target feature's ID decides which placeholder rewrites are applied.
				hookExpression = convertContentOfHookExpression(modelObject, newFeature.getFeatureID(), hookExpression);
				modelObject.eSet(newFeature, hookExpression);
				hookElementsConverted.add(element);
				
				//SET THE PARSED DOCUMENTATION TO THE DOCUMENTATION
				if (hookDocumentation != null) {
					// Example: existing "A", element "fooHook" and hook text "B" give
					// "A\n\nfooHook\n\nB". Each hook appends its own labelled section, and a null
					// documentation becomes just "fooHook\n\nB".
					EStructuralFeature documentationFeature = modelObject.eClass().getEStructuralFeature("documentation");															
					String modelObjectDocumentation = (String) modelObject.eGet(documentationFeature);
					if (modelObjectDocumentation != null) {
						modelObjectDocumentation = modelObjectDocumentation + "\n\n"+attributeName +"\n\n"+ hookDocumentation;
					}
					else {
						modelObjectDocumentation = attributeName +"\n\n"+ hookDocumentation;
					}
					
					modelObject.eSet(documentationFeature, modelObjectDocumentation);					
				}							
			}					
		}	
		
		if (hookElementsConverted.size() > 0) {
			//REMOVE THE HOOKS			
			basicFeatureMap.removeAll(hookElementsConverted);
			
		}
	}
	
	/**
	 * Only attribute and method implementations are rewritten; any other object gets its
	 * expression back unchanged, and null stays null.
	 */
	private static String convertContentOfHookExpression(EModelObject modelObject, int hookFeatureID, String initialExpression) {
		
		String hookExpression = initialExpression;
		if (hookExpression == null) {
			return null;
		}
				
		if (modelObject instanceof AttributeImplementation) {
			AttributeImplementation attrImpl = (AttributeImplementation) modelObject;	
			// Prefilled with empty strings so that set(position - 1) works whatever order the
			// relationships come in. Positions are 1-based and must lie between 1 and the
			// relationship count.
			ArrayList<String> usedAttrNames = new ArrayList<String>(attrImpl.getAttributeImplementationRelationship().size());
			
			for (int i = 0; i < attrImpl.getAttributeImplementationRelationship().size(); i++ ){
				usedAttrNames.add("");				
			}
				
			
			//CREATE LIST WITH USED ATTRIBUTE IMPLEMENTATIONS ON THE POSITION (TO REPLACE i.hookAttributeX)
			Iterator<AttributeImplementationRelationship> iter = attrImpl.getAttributeImplementationRelationship().iterator();								
			while (iter.hasNext()) {
				AttributeImplementationRelationship attrImplRel = iter.next();
				// Uses the name of the referred attribute implementation when there is one,
				// otherwise the value of the relationship's own attribute implementation.
				usedAttrNames.set((int) attrImplRel.getPosition()-1, 
						attrImplRel.getReferredAttributeImplementation() !=null ? attrImplRel.getReferredAttributeImplementation().getName() : attrImplRel.getAttributeImplementation().getValue());
			}
									
			//REPLACE THE i.hookAttribute WITH THE CORRECT ATTRIBUTES FOR THOSE HOOKS
			switch (hookFeatureID) {
				// For these IDs, the numbered placeholders i.hookAttributeN are replaced
				// case-insensitively. The loop runs from the highest N down: with 12 names,
				// replacing N=1 first would turn "i.hookAttribute12" into "i.<name1>2". Any
				// "#define i.x i.x " left behind is then dropped.
				case 7 :
				case 9 :
				case 10 :
				case 11 :
				case 13 :
				case 14 :
				case 21 :
					for (int i = usedAttrNames.size(); i >=1 ; i--) {						
						String usedAttrName = usedAttrNames.get(i-1);						
						String newHookAttrName = "i." + usedAttrName;
						hookExpression = hookExpression.replaceAll("(?i)i\\.hookAttribute" + i, newHookAttrName);					
						//REMOVE DEFINES THAT MAP A NAME TO ITSELF
						hookExpression = hookExpression.replaceAll("#define\\s+"+ newHookAttrName+"\\s+" + newHookAttrName + "\\s+", "");
					}	
					break;
					
				// IDs 8 and 12 use one unnumbered placeholder, which is replaced by this attribute
				// implementation's own name.
				case 8 :
				case 12 :
			
					String newHookAttrName = "i." + attrImpl.getName();
					hookExpression = hookExpression.replaceAll("(?i)i\\.hookAttribute", newHookAttrName);
					//REMOVE DEFINES THAT MAP A NAME TO ITSELF
					hookExpression = hookExpression.replaceAll("#define\\s+"+ newHookAttrName+"\\s+" + newHookAttrName + "\\s+", "");
			}
			
			//REPLACE bl.ATTRNAME WITH o.ATTRNAME OR i.ATTRNAME
			switch (hookFeatureID) {
			// For ID 11, "bl.<used name>" becomes "o.<used name>"; for ID 21 it becomes "i.<used
			// name>". This runs after the i.hookAttribute rewrite above.
			case 11 :
				
				//REPLACE USING USED ATTRIBUTES!
				for (int i = 0; i < usedAttrNames.size() ; i++) {						
					String usedAttrName = usedAttrNames.get(i);
					String newHookAttrName = "o." + usedAttrName;
					hookExpression = hookExpression.replaceAll("bl." + usedAttrName, newHookAttrName);										
				}
				break;
			case 21 :
				
				//REPLACE USING USED ATTRIBUTES!
				for (int i = 0; i < usedAttrNames.size() ; i++) {						
					String usedAttrName = usedAttrNames.get(i);
					String newHookAttrName = "i." + usedAttrName;
					hookExpression = hookExpression.replaceAll("bl." + usedAttrName, newHookAttrName);										
				}
				break;
			}
			
			//REPLACE O.HOOKATTRIBUTE / IO.HOOKATTRIBUTE WITH O.ATTRNAME (IO.ATTRNAME)
			switch (hookFeatureID) {
				// ID 14 rewrites io.hookAttribute and the other IDs rewrite o.hookAttribute, both
				// case-insensitive, to the prefix plus this implementation's name, then drop
				// self-mapping defines.
				case 8 :
				case 11 :
				case 12 :
				case 14 :
				case 21 :
					String oldHookAttrNameExpr = null;
					String newHookAttrName = null;
					if (hookFeatureID == 14) {			
						oldHookAttrNameExpr = "(?i)io\\.hookAttribute";
						newHookAttrName = "io." + attrImpl.getName();						
					}
					else {
						oldHookAttrNameExpr = "(?i)o\\.hookAttribute";
						newHookAttrName = "o." + attrImpl.getName();
					}
										
					hookExpression = hookExpression.replaceAll(oldHookAttrNameExpr, newHookAttrName);					
					//REMOVE DEFINES THAT MAP A NAME TO ITSELF
					hookExpression = hookExpression.replaceAll("#define\\s+"+ newHookAttrName+"\\s+" + newHookAttrName + "\\s+", "");					
				}											
			
			//REPLACE bl.public.ATTRNAME USING ATTRIBUTE OF ATTRIBUTE IMPLEMENTATION
			switch (hookFeatureID) {
			// The mapping here is the reverse of the "bl." step above: "bl.public.<own name>"
			// becomes "i.<own name>" for ID 11 and "o.<own name>" for ID 21.
			case 11 :
				String newHookAttrName2 = null;
				newHookAttrName2 = "i." + attrImpl.getName(); 			
				hookExpression = hookExpression.replaceAll("bl.public." + attrImpl.getName(), newHookAttrName2);
				break;
			case 21 :
				String newHookAttrName = null;				
				newHookAttrName = "o." + attrImpl.getName(); 			
				hookExpression = hookExpression.replaceAll("bl.public." + attrImpl.getName(), newHookAttrName);
				break;
			}
				
			// Attribute implementations return here, so the method branch below never applies to
			// them.
			return hookExpression;									
		}
		
		// Unprefixed, case-sensitive hookAttributeN placeholders take the Nth argument's referred
		// attribute implementation name, or else the argument's own name. N is the 1-based list
		// index, and it counts down for the same prefix reason as above.
		if (modelObject instanceof MethodImplementation) {
			//REPLACE THE hookAttributeX WITH ALL THE ARGNAMES OF THE METHOD ARGUMENT IMPLEMENTATIONS
			MethodImplementation methodImpl = (MethodImplementation) modelObject;
			EList<MethodArgumentImplementation> argumentImpls =  methodImpl.getMethodArgumentImplementation();
			for (int i = argumentImpls.size(); i >= 1; i--) {
				MethodArgumentImplementation argImpl = argumentImpls.get(i-1); 
				String newHookAttrName = null;
				
				if (argImpl.getReferredAttributeImplementation() != null) {
					newHookAttrName = argImpl.getReferredAttributeImplementation().getName();		
				}
				else {
					newHookAttrName = argImpl.getName();
				}
				
				hookExpression = hookExpression.replaceAll("hookAttribute" + i, newHookAttrName);
				
				//REMOVE DEFINES THAT MAP A NAME TO ITSELF
				hookExpression = hookExpression.replaceAll("#define\\s+"+ newHookAttrName+"\\s+" + newHookAttrName + "\\s+", "");
			}	
		}

		return hookExpression;
	}
	
	
	/**
	 * Converting an already loaded object amounts to saving it; a null object is ignored. Failures
	 * are logged and then rethrown, so callers such as run still see them.
	 */
	public static void fixSchemaVersion(EModelObject eObject) throws IOException {

		try {
			
			if (eObject != null) {
				eObject.save();
			}
		} catch (IOException e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1,
					e.toString(), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
			throw e;
		}
	}

	/**
	 * Handles only model and test-model markers whose code is 76 or 77. It loads the object named
	 * by the marker's "uri", converts hooks for business interface implementations, saves, then
	 * deletes the marker. If the object cannot be found, the marker is kept. Exceptions are logged
	 * and rethrown.
	 */
	public static void fixSchemaVersion(IMarker anMarker) throws CoreException, IOException {
		try {
			// Model and test model markers
			if (anMarker.getType().equals("com.branerix.ln.studio.intg.core.modelMarker")
					|| anMarker.getType().equals("com.branerix.ln.studio.intg.core.testModelMarker")) {
				// Assumes the "code" attribute, when present, holds an Integer.
				Integer codeObject = (Integer) anMarker.getAttribute("code");
					// Only markers with code 76 or 77 are handled. Any other marker is left
					// untouched.
					if (codeObject != null && (codeObject.intValue() == 76 || codeObject.intValue() == 77)) {
					String uri = (String) anMarker.getAttribute("uri");
					EModelObject eObject = ModelManager.getModelManager().getEModelObject(anMarker.getResource().getProject(), uri, false);

					if (eObject != null) {											
						//CONVERT !
						if (eObject instanceof BusinessInterfaceImplementation) {
							convertToNotReusableHooks((BusinessInterfaceImplementation) eObject);
						}						
						eObject.save();
						// Deleted only after a successful save, so a failed save leaves the marker
						// in place and it can be tried again.
						anMarker.delete();				
					}
				}
			}
		} catch (CoreException e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
			throw e;
		} catch (IOException e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1,
					e.toString(), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
			throw e;
		}
	}
		
	/**
	 * Records a project as rejected for conversion; the set ignores duplicates, and nothing here
	 * removes an entry.
	 */
	public static void addRejectedProjectConversion(IProject project) {
		if (!rejectedProjectConversion.contains(project)) {
			rejectedProjectConversion.add(project);
		}
	}
	
	/**
	 * A plain lookup that changes nothing.
	 */
	public static boolean isRejectedProjectConversion(IProject project) {
		return rejectedProjectConversion.contains(project);
	}	
}
