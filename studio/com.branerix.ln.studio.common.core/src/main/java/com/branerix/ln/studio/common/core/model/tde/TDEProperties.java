/*
 * Models a TDE element whose public instance fields are written to XML by reflection: createDOM
 * makes a document whose root is named after the concrete class, and convertFieldsToNodes walks
 * String, List and TDEParentNode fields recursively. Loading goes from an IStorage or
 * TDEPropertiesFile to its Document and then to loadXML. Saving writes createDOM's output through
 * TDEResource, then rebinds to the written file and reloads it. After setLongLiving, workspace
 * POST_CHANGE events reload this object and notify listeners when its own file changes on disk,
 * unless the saving flag is set or the editor has unsaved edits. Static helpers find a TDE file in
 * the project folder tree by name and type.
 */
package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.concrete.Localization;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.model.tde.concrete.Version;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.ISaveablePart;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Base class of the TDE elements. Its public fields are converted to XML
 * nodes by reflection.
 */
public abstract class TDEProperties extends TDEParentNode implements
		IResourceChangeListener {
	/**
	 * Public instance fields are written by convertFieldsToNodes under their own names, so
	 * renaming one changes the XML tag it is written to.
	 */
	public Version Version;
	public String name;
	public String type;
	public String versionID;
	public String description;
	public String retrieveMainDataOnly;
	/**
	 * Decimal counter kept as text; incrementEditorSaveBatchNr parses it and writes it back.
	 */
	public String editorSaveBatchNr;
	public String cmSaveBatchNr;
	public String isCheckedOutStr;
	/**
	 * Private, so convertFieldsToNodes never writes it, because getFields returns public members
	 * only.
	 */
	private List<IModelChangedListener> listeners;
	/**
	 * Notified after all entries in listeners and also told about deletion; while it is a dirty
	 * ISaveablePart, disk changes are not reloaded.
	 */
	private IModelChangedListener editorListener;
	
	public void setEditorListener(IModelChangedListener editorListener) {
		this.editorListener = editorListener;
	}

	/**
	 * Filled lazily by getDevelopmentTimeRepositoryAddress and never cleared in this class.
	 */
	private String devRepositoryAddress;
	private int maxTIV=-1;

	/**
	 * Null until load or save binds a file; save(), refresh(), validateEdit and setReadOnly do
	 * nothing while it is null.
	 */
	private TDEPropertiesFile tdeFile = null;

	/**
	 * While true, resourceChanged ignores all events. save() does not set it; callers use
	 * setSaving.
	 */
	private boolean saving = false;

	public TDEProperties() {
		super();
		listeners = new ArrayList<IModelChangedListener>();
	}

	public String getName() {
		// A missing name reads as an empty string, not null.
		return name == null ? "" : name;
	}

	public String getType() {
		return type;
	}

	public Version getVersion() {
		return Version;
	}

	/**
	 * Registers for POST_CHANGE only. Each call must be matched by dispose, otherwise the
	 * workspace keeps a reference to this object and keeps calling resourceChanged.
	 */
	public void setLongLiving() {
		// listen to change events
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this,
				IResourceChangeEvent.POST_CHANGE);

	}

	public void dispose() {
		// stop listening to changes
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
	}

	public TDEPropertiesFile getTDEPropertiesFile() {
		return tdeFile;
	}

	/**
	 * Loads the file
	 * 
	 * @param file
	 * @throws CoreException
	 */
	public void load(IStorage file) throws CoreException {
		load(new TDEPropertiesFile(file));
	}
	
	/**
	 * Gets the TDE as a String
	 * 
	 * @param tagName
	 * @param formatPretty
	 * @return strTde
	 */
	public String getTDEAsString(String tagName, boolean formatPretty) {
		// Stays empty on any failure; the exception is logged, not thrown.
		String strTde = "";
		Document tdeAsDom = null;
		try {
			tdeAsDom = createDOM();
			Node nodeTde = null;
			if (tagName == null) {
				// With no tag name, this is the document's first child, which is the root element
				// named after the concrete class.
				nodeTde = tdeAsDom.getFirstChild();
			} else {
				// Searches the whole tree at any depth and takes the first match in document
				// order.
				nodeTde = tdeAsDom.getElementsByTagName(tagName).item(0);
			}
			if (formatPretty) {
				return ResponseMessage.nodeToPrettyString(nodeTde);
			} else {
				final Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				final StringWriter stringWriter = new StringWriter(1000);
				transformer.transform(new DOMSource(nodeTde), new StreamResult(
						stringWriter));

				final StringBuffer buffer = stringWriter.getBuffer();
				strTde = buffer.toString();
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					"Cannot retrieve TDE as String for tagname " + tagName, e);
			LNStudioCommonCorePlugin.log(status);
		}
		return strTde;
	}
	
	/**
	 * Gets the TDE as a String, not pretty formatted
	 * 
	 * @param tagName
	 * @return strTde
	 */
	public String getTDEAsString(String tagName) {
		return getTDEAsString(tagName,false);
	}
	
	/**
	 * Converts a String to a XML document
	 * 
	 * @param strDoc
	 * @return xmlDoc - XML Document
	 */
	public Document getXmlDocumentFromString(String strDoc) {
		Document xmlDoc = null;
		try {
			// Encoded as UTF-8 before parsing; on any failure the method logs the whole input and
			// returns null.
			byte[] bytes = strDoc.getBytes("UTF-8");
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DocumentBuilderFactory domFactory = DocumentBuilderFactory
					.newInstance();
			domFactory.setIgnoringComments(true);
			// Do not resolve external entities
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			xmlDoc = domBuilder.parse(bais);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					"Cannot retrieve XML Document from String " + strDoc, e);
			LNStudioCommonCorePlugin.log(status);
		}
		return xmlDoc;
	}

	/**
	 * Load a document
	 * 
	 * @param file
	 * @throws CoreException
	 */
	public void load(TDEPropertiesFile file) throws CoreException {
		// Stored even when null, which unbinds this object; the document is parsed only for a
		// non-null file.
		setTDEPropertiesFile(file);
		if (file != null) {
			load(file.getDocument());
		}
	}

	/**
	 * Load an xml
	 * 
	 * @param dom
	 * @throws CoreException
	 */
	public void load(Document dom) throws CoreException {
		loadXML(dom.getDocumentElement());
	}

	/**
	 * 
	 * Load the XML document
	 * 
	 * @param tdeElement
	 * @throws CoreException
	 */
	public void load(Element tdeElement) throws CoreException {
		loadXML(tdeElement);
	}

	/**
	 * Save the TDE Resource
	 * 
	 * @param project
	 * @param force
	 * @throws CoreException
	 */
	public IResource save(IProject project, boolean force) throws CoreException {
		// Expects saveResource to return an IFile, because the cast below rebinds this object to
		// that file and reloads its contents, so tdeFile always refers to what was just written.
		TDEResource tdeResource = new TDEResource(project, this);
		IResource resource = tdeResource.saveResource(createDOM(), force);
		// Set data on the TDEProperties object
		setTDEPropertiesFile(new TDEPropertiesFile((IFile) resource));
		// Load the new resources contents in the TDEPropertiesFile object
		this.getTDEPropertiesFile().reload();
	    
		return resource;
	}

	/**
	 * Creates a resource in the Workspace
	 * 
	 * @param project
	 * @return the saved resource
	 * @throws CoreException
	 */
	public IResource createInWorkSpace(IProject project) throws CoreException {
		// The first write is forced; later saves through save() are not.
		return save(project, true); // When saving initially, force the save
	}

	/**
	 * Save the TDE
	 * 
	 * @throws CoreException
	 */
	public void save() throws CoreException {
		if (tdeFile != null) {
			save(tdeFile.getProject(), false); // Don't force the save
		}
	}

	/**
	 * Same as save() but returns the written resource, or null when no file is bound.
	 */
	public IResource refresh() throws CoreException {
		if (tdeFile != null) {
			return save(tdeFile.getProject(), false); // Don't force the save
		}
		return null;
	}

	/**
	 * Creates a document object which represents the TDE file
	 * 
	 * @return Document
	 * @throws CoreException
	 */
	public Document createDOM() throws CoreException {
		// The root tag is getClass().getSimpleName(), so a subclass named Foo gives a root element
		// Foo. Unlike getTDEAsString, failures here are thrown as CoreException instead of being
		// logged.
		Document doc = null;
		try {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory
					.newInstance();
			domFactory.setIgnoringComments(true);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			doc = domBuilder.newDocument();
			String rootName = this.getClass().getSimpleName();
			Element rootNode = doc.createElement(rootName);
			doc.appendChild(rootNode);
			convertFieldsToNodes(rootNode, this);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					"Unable to create DOM", e);
			throw new CoreException(status);
		}
		return doc;
	}

	@SuppressWarnings("unchecked")
	private void convertFieldsToNodes(Element parentNode, TDEParentNode tdeNode) {
		Document doc = parentNode.getOwnerDocument();
		Field fields[] = tdeNode.getClass().getFields();

		// Depending on the type of variable, find the correct tag and set the
		// value
		for (int fieldIndex = fields.length - 1; fieldIndex != -1; fieldIndex--) {
			Field field = fields[fieldIndex];
			// Constants (such as those the platform's listener interfaces declare) are no XML
			// elements.
			if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object fieldValue = field.get(tdeNode);
				// A null field produces no element at all, so null and absent read the same in the
				// XML.
				if (fieldValue != null) {
					// Check whether it is a simple type or container type
					if (field.getType().equals(String.class)) {
						// Check if it is a CDATA
						if (field.getName().equals("_cdata")) {
							// Create a section
							CDATASection element = doc
									.createCDATASection((String) fieldValue);
							parentNode.appendChild(element);
						} else {
							// Create a new element for the whole item
							Element element = doc.createElement(field.getName());
							Text txt = doc.createTextNode((String) fieldValue);
							// Put it in the main tag
							element.appendChild(txt);
							parentNode.appendChild(element);
						}
					} else if (field.getType().equals(List.class)) {
						List<?> list = (List<?>) fieldValue;
						for (int index = 0; index < list.size(); index++) {
							// If the class of object extends TDEParentNode
							// we're still OK
							if (isTDEParentNode(list.get(index).getClass())) {
								// Create a node with the name of the variable
								// (which is the name of the list)
								Element element = doc.createElement(field
										.getName());
								// Recursively fill the child nodes
								convertFieldsToNodes(element,
										(TDEParentNode) list.get(index));
								parentNode.appendChild(element);
							} else {
								IStatus status = new Status(
										IStatus.ERROR,
										"com.branerix.ln.studio.common.core",
										0,
										"Unable to handle element "
												+ index
												+ " of field "
												+ field.getName()
												+ " of class "
												+ this.getClass().getName(),
										null);
								LNStudioCommonCorePlugin.log(status);
							}
						}
					} else if (isTDEParentNode(fieldValue.getClass())) {
						Element element;
						// For a field declared as AnyTypeTDENode, its content is deep-copied into
						// this document and keeps its own tag name instead of the field name.
						if (field.getType().equals(AnyTypeTDENode.class)) {
							element = (Element) doc.importNode(((AnyTypeTDENode) fieldValue).content,
									true);
						} else {
							element = doc.createElement(field.getName());
							// Recursively fill the child nodes
							convertFieldsToNodes(element,
									(TDEParentNode) fieldValue);
						}
						parentNode.appendChild(element);
					} else {
						// Unable to handle this type (e.g. Object)
						IStatus status = new Status(
								IStatus.ERROR,
								"com.branerix.ln.studio.common.core",
								0,
								"Unable to handle field "
										+ field.getName()
										+ " of class "
										+ this.getClass().getName()
										+ " (class of field does not extend TDEParentNode)",
								null);
						LNStudioCommonCorePlugin.log(status);
					}
				}
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", 0,
						"Cannot access field " + field.getName()
								+ " of class " + this.getClass().getName(), e);
				LNStudioCommonCorePlugin.log(status);
			}
		}
	}

	/**
	 * Walks the superclass chain up to Object, whose superclass is null and ends the search with
	 * false; interfaces are not considered.
	 */
	private boolean isTDEParentNode(Class<?> c) {
		if (c != null) {
			if (c.equals(TDEParentNode.class)) {
				return true;
			} else {
				// Determine if super class is a TDEParentNode
				return isTDEParentNode(c.getSuperclass());
			}
		} else
			return false;
	}

	/**
	 * Uses Class.getField, which finds public fields only; a failed lookup and a failed read both
	 * become a CoreException.
	 */
	private Object getFieldValue(String fieldName) throws CoreException {
		Object fieldValue = null;
		Field field = null;
		try {
			field = this.getClass().getField(fieldName);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0, "Field "
							+ fieldName + " of class " + this.getClass().getName()
							+ " not found", e);
			throw new CoreException(status);
		}
		try {
			fieldValue = field.get(this);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0, "Cannot access field "
							+ fieldName + " of class " + this.getClass().getName(),
					e);
			throw new CoreException(status);
		}
		return fieldValue;
	}

	/**
	 * The lookup is by name on the runtime class, so if a subclass declares its own public field
	 * named description, that field is read instead.
	 */
	public String getDescription() throws CoreException {
		return (String) getFieldValue("description");

	}

	public String getVersionID() throws CoreException {
		return (String) getFieldValue("versionID");
	}

	public void setTDEPropertiesFile(TDEPropertiesFile tdeFile) {
		this.tdeFile = tdeFile;
	}

	/**
	 * Validate if the TDE resource is editable, otherwise make it editable
	 * 
	 * @return is editable
	 */
	public boolean validateEdit() {
		// Only workspace IFiles can be validated; an unbound object, another kind of storage or a
		// non-OK status all give false.
		if (tdeFile != null) {
			IStorage file = tdeFile.getFile();
			if (file instanceof IFile) {
				IWorkspace workspace = ((IFile) file).getWorkspace();
				IStatus status = workspace.validateEdit(
						new IFile[] { (IFile) file }, null);
				if (status.isOK()) {
					return true;
				}
			}
		}
		return false;
	}

	public void addModelChangedListener(IModelChangedListener listener) {
		// Duplicates, judged by equals, are not added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeModelChangedListener(IModelChangedListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		// Events whose root delta carries only the marker flag are ignored.
		if (event.getDelta().getFlags() == IResourceDelta.MARKERS)
			return;
		if (tdeFile != null && !saving) {
			if (event.getType() == IResourceChangeEvent.POST_CHANGE) {
				// Finds the delta of this object's own file, or null if the event does not touch
				// it.
				IResourceDelta delta = checkDelta(event.getDelta());
				if (delta != null) {
					// An editor's unsaved edits are kept, not replaced: its next save writes them (the
					// build that its save started writes the file again meanwhile).
					if (delta.getKind() == IResourceDelta.CHANGED && !(editorListener instanceof ISaveablePart
							&& ((ISaveablePart) editorListener).isDirty())) {
						IFile changedFile = (IFile) delta.getResource();
						if (changedFile != null) {
							try {
								// load(IStorage) rebinds tdeFile to a new TDEPropertiesFile and
								// parses it again.
								load(changedFile);
								// Notify listeners
								for (IModelChangedListener listener : listeners) {
									try {
										listener.modelChanged();
									} catch (RuntimeException e) {
										IStatus status = new Status(
												IStatus.ERROR,
												"com.branerix.ln.studio.common.core",
												0,
												"Refresh page failed after TDE changed on disk",
												e);
										LNStudioCommonCorePlugin.log(status);
									}
								}
								// Refresh the editor page
								if (editorListener != null) {
									editorListener.modelChanged();
								}
							} catch (Exception e) {
								IStatus status = new Status(IStatus.ERROR,
										"com.branerix.ln.studio.common.core", 0,
										"Refresh page failed after TDE changed on disk", e);
								LNStudioCommonCorePlugin.log(status);
							}
						}
					}
					// On removal the editor is only told; this object stays bound to the deleted
					// file and is not reloaded.
					if (delta.getKind() == IResourceDelta.REMOVED) {
						// Our file has been removed. Notify the editor, but
						// only if the listener is not null
						if (editorListener != null) {
							editorListener.fileDeleted();
						}
					}
				}
			}
		}
	}

	/**
	 * Searches depth-first for a delta of a file whose full path matches the bound file, ignoring
	 * case, so /P/a.x matches /p/A.X. A delta qualifies if it is CHANGED with flags other than
	 * exactly MARKERS, or REMOVED. It needs tdeFile to be bound, which resourceChanged ensures
	 * before calling it.
	 */
	private IResourceDelta checkDelta(IResourceDelta delta) {
		if (delta != null) {
			if ((delta.getKind() == IResourceDelta.CHANGED
					&& (delta.getFlags() != IResourceDelta.MARKERS) || delta
					.getKind() == IResourceDelta.REMOVED)
					&& delta.getResource() instanceof IFile) {
				String deltaPath = delta.getResource().getFullPath().toString();
				String filePath = tdeFile.getFile().getFullPath().toString();
				if (deltaPath.equalsIgnoreCase(filePath)) {
					return delta;
				}
			}
			IResourceDelta[] children = delta.getAffectedChildren();
			if (children != null && children.length > 0) {
				for (IResourceDelta child : children) {
					if (checkDelta(child) != null) {
						return checkDelta(child);
					}
				}
				return null;
			}
		}
		return null;
	}

	public abstract boolean supportsModule();
	public abstract boolean supportsSource() ;
	public abstract Source getSource() throws CoreException ;

	/**
	 * Base classes have no script; subclasses that keep one override this and setScriptCode.
	 */
	public String getScriptCode() {
		// Default return null
		return null;
	}

	public void setScriptCode(String script) {
		// Default: do nothing
	}

	/**
	 * When set to true, it must be set back to false afterwards, otherwise later changes on disk
	 * are never reloaded.
	 */
	public void setSaving(boolean saving) {
		this.saving = saving;
	}

	public boolean isSaving() {
		return saving;
	}

	// By default the ability to duplicate a TDE is true unless it is mentioned
	// otherwise.
	public boolean allowDuplicate() {
		return true;
	}

	public String getIsCheckedOutStr() {
		return isCheckedOutStr == null ? "" : isCheckedOutStr;
	}
	
	public void setIsCheckedOutStr(String isCheckedOutStr){
			this.isCheckedOutStr=isCheckedOutStr;
	}

	public String getRetrieveMainDataOnly() {
		return retrieveMainDataOnly == null ? "" : retrieveMainDataOnly;
	}

	public void setRetrieveMainDataOnly(String retrieveMainDataOnly) {
		this.retrieveMainDataOnly = retrieveMainDataOnly;
	}

	public abstract void setCMSaveBatchNr(String cmSaveBatchNr);

	public String getEditorSaveBatchNr() {
		return editorSaveBatchNr;
	}

	/**
	 * A null counter counts as 0, so null becomes "1" and "3" becomes "4". A non-numeric value
	 * throws NumberFormatException.
	 */
	public void incrementEditorSaveBatchNr() {
		int batchNr = editorSaveBatchNr == null ? 0 : Integer
				.valueOf(editorSaveBatchNr);
		batchNr += 1;
		editorSaveBatchNr = String.valueOf(batchNr);
	}

	/**
	 * Sets "0" when the value is null or numerically zero, so "00" becomes "0"; any other value is
	 * kept.
	 */
	public void initEditorSaveBatchNr() {
		if (editorSaveBatchNr == null
				|| Integer.valueOf(editorSaveBatchNr) == 0) {
			// initialize saveBatchNr
			editorSaveBatchNr = "0";
		}
	}

	/**
	 * Needs a bound file. TDEStorage storage supplies the address from its own project properties;
	 * any other storage goes through the project's ProjectProperties.
	 */
	public String getDevelopmentTimeRepositoryAddress() {
		if (devRepositoryAddress == null) {
			IStorage storage = getTDEPropertiesFile().getFile();
			if (storage instanceof TDEStorage) {
				devRepositoryAddress = ((TDEStorage) storage)
						.getProjectProperties()
						.getDevelopmentEnvironmentAddress();
			} else {
			devRepositoryAddress = ProjectProperties.instance(
					getTDEPropertiesFile().getProject())
					.getDevelopmentTimeRepositoryAddress();
			}
		}
		return devRepositoryAddress;
	}

	public int getMaxTIV() {
		return maxTIV;
	}
	
	public void setMaxTIV(int maxTIV) {
		this.maxTIV = maxTIV;
	}

	/**
	 * Activates each localization whose name equals the project default exactly, case included,
	 * and returns true if any matched. With the base getLocalizations, which returns null, it
	 * always returns false.
	 */
	public boolean checkOutAction() {
		boolean compModified = false;
		List<Localization> compLocalization = getLocalizations();
		if(compLocalization!=null){
			ProjectProperties projProps = ProjectProperties.instance(getTDEPropertiesFile().getProject());
			String defaultLocalization = projProps.getDefaultLocalization();
			for(Localization loca:compLocalization){
				if(loca.localizationName.equals(defaultLocalization)){
					loca.setIsActive(true);
					compModified = true;
				}
			}
			return compModified;
		}
		else{
			return compModified;
		}
	
	}

	/**
	 * Checks if the localization is already there; if so, it is marked as
	 * active, otherwise a new active application localization is added.
	 * @param defaultLocalization
	 * @return the localizations
	 */
	public List<Localization> setDefaultLocalizations(String defaultLocalization){
		// Callers must keep the returned list: when getLocalizations gives null, a new list is
		// made here and is not stored anywhere. For example, with default en and an existing EN
		// entry, EN is marked active and nothing is added. A null or empty name returns the list
		// unchanged, possibly null.
		List<Localization> listLocalizations = getLocalizations();
		boolean localizationExists = false;
		// Built up front but added only when no existing entry matches the name.
		Localization loca = new Localization();
		if(defaultLocalization!=null&&!defaultLocalization.equals("")){
			if (listLocalizations != null) {
				for (Localization localization : listLocalizations) {
					if (localization.getLocalizationName().equalsIgnoreCase(
							defaultLocalization)) {
						// if localization is already there in array then mark
						// it as active.
						localization.setIsActive(true);
						localizationExists = true;
						break;
					}
				}
			} else {
				listLocalizations = new ArrayList<Localization>();
			}

			if (!localizationExists) {
				loca.setLocalizationName(defaultLocalization);
				loca.setIsActive(true);
				loca.setIsApplicationLocalization(true);
				listLocalizations.add(loca);
			}
		}

		return listLocalizations;
	}
	 /**
	  * The base class has no localizations; subclasses that have them override this.
	  */
	 public List<Localization> getLocalizations() {
		return null;
	}
	 
	 /**
	  * Applies only to workspace IFiles; a failure to write the attributes is logged, not thrown.
	  */
	 public void setReadOnly(boolean readOnly){
		 if(getTDEPropertiesFile()!=null && 
				 getTDEPropertiesFile().getFile() instanceof IFile){
			 IFile file = (IFile) getTDEPropertiesFile().getFile();
			 ResourceAttributes fileAttributes = file.getResourceAttributes();
			 fileAttributes.setReadOnly(readOnly);
			 try{
				 file.setResourceAttributes(fileAttributes);
			 }
			 catch(Exception e){
				 IStatus status = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.common.core", 0, 
							"Set read-only failed. Value "+readOnly, e);
				 LNStudioCommonCorePlugin.log(status);
			 }
		 }
	 }

	 /**
	  * Builds a source name from the type: function gives "i" + source name + "0", report gives
	  * "r" + name + "0", and any other type gives "p" + source name + "0". For example, source
	  * name abc with type function gives iabc0. The result is null when sources are not supported,
	  * the source is missing, or an exception is logged.
	  */
	 public String convertToBaanSourceName() {
		String sourceName = null;
		try {
			if (this.supportsSource()) {
				if (this.getType().equals("function")) {
					if (this.getSource() != null) {
						sourceName = "i" + this.getSource().sourceName + "0";
					}
				} else if (this.getType().equals("report")) {
					sourceName = "r" + this.getName() + "0";
				} else {
					if (this.getSource() != null) {
						sourceName = "p" + this.getSource().sourceName + "0";
					}
				}
			}
		} catch (Exception exception) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					"Unable to convert to Baan source name", exception));
		}
		return sourceName;
	}

	/**
	 * @param sourceName
	 * @return the name without its first and last character
	 */
	public static String normalizeName(String sourceName) {
		// Remove the first and last character
		return sourceName.substring(1, sourceName.length() - 1);
	}
	
	/**
	 * Looks for project/<first two chars>/<type>/<module from chars 2 to 5>/<name>[.ext] and
	 * returns null if any step is missing. The name must be at least five characters long. A
	 * CoreException from the factory is logged and gives null.
	 */
	public static TDEProperties findTDEProperties(IProject project, String type, String tdeName) {
		TDEProperties tdeProperties = null;
		if (tdeName!=null){
			String fileName = tdeName;
			// Build path to the file
			String packageName = tdeName.substring(0, 2);
			String moduleName = CommonFunctions.convertModuleName(tdeName
					.substring(2, 5));
			IResource packagePath = project.findMember(packageName);
			if (packagePath instanceof IFolder && packagePath.exists()) {
				IResource compTypePath = ((IFolder) packagePath)
						.findMember(type);
				if (compTypePath != null && compTypePath.exists()
						&& compTypePath instanceof IFolder) {
					IResource modulePath = ((IFolder) compTypePath)
							.findMember(moduleName);
					if (modulePath != null && modulePath.exists()
							&& modulePath instanceof IFolder) {
						String fileExtension = FourglStudioFileExtensions.ComponentFileType
								.getExtensionFromType(type);
						// The extension is added only when the type has one registered.
						if (fileExtension != null) {
							fileName += "." + fileExtension;
						}
						IResource file = ((IFolder) modulePath)
								.findMember(fileName);
						if (file != null && file.exists()
								&& file instanceof IFile) {
							try {
								TDEFactory tdeFactory = new TDEFactory();

								tdeProperties = tdeFactory.getTDEProperties((IFile) file);
										
							} catch (CoreException e) {
								LNStudioCommonCorePlugin.log(e.getStatus());
							}
						}
					}
				}
			}
		}
		return tdeProperties;
	}
	
	/**
	 * Treats every subfolder of the package folder as a component type and returns the first
	 * existing file whose type extension passes the filter. Both name (five or more characters)
	 * and extensionFilter must be non-null.
	 */
	public static TDEProperties findScript(IProject project, String name,String extensionFilter) {
		// Build path to the file
		String packageName = name.substring(0, 2);
		String moduleName = CommonFunctions.convertModuleName(name
				.substring(2, 5));
		try {
			IResource packagePath = project.findMember(packageName);
			if (packagePath instanceof IFolder && packagePath.exists()) {
				IResource[] children = ((IFolder) packagePath).members();
				for (IResource child : children) {
					if (child != null && child.exists() && child instanceof IFolder) {
						IResource modulePath = ((IFolder) child)
									.findMember(moduleName);
						if (modulePath != null && modulePath.exists()
								&& modulePath instanceof IFolder) {
								String fileExt = FourglStudioFileExtensions.ComponentFileType
										.getExtensionFromType(child.getName());
								// A substring test on the filter string, so one filter string can
								// list several extensions.
								if (fileExt!=null && extensionFilter.contains(fileExt)) {
									IResource file = ((IFolder) modulePath)
											.findMember(name + "." + fileExt);
									if (file != null && file.exists()
											&& file instanceof IFile) {
										TDEFactory tdeFactory = new TDEFactory();
										return tdeFactory.getTDEProperties((IFile) file);
									}
								}
						}
					}
				}
			}
		} catch (CoreException e2) {
			LNStudioCommonCorePlugin.log(e2.getStatus());
		}
		return null;
	}
}
