/*
 * Holds the XML-bound model of a test script or test case, together with the services that editors
 * need around it. Static methods read the XML from an additional-file component and unmarshal it
 * with JAXB, validating against a schema when one can be loaded; `marshal` writes it back as
 * indented XML. After unmarshalling, `init()` must be called to attach the project, the source
 * component and the related components. Queries about actions work on a flattened action list that
 * is built lazily; variable usage, the current session for each action and validation problems are
 * all derived from it. Per-instance caches hold session field infos, related tests, and the
 * messages and questions found in controller sources.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DomainDataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionType;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Test is the root of the JAXB model (abstract, because there are 2 versions: TestCase and TestScript).
 */
@XmlTransient
@XmlSeeAlso({ TestScript.class, TestCase.class })
public abstract class Test {

    // Name of the extra field that `getSessionFieldInfos` adds to print sessions. The same value
    // is the domain name that `getRelatedDomain` checks before any lookup.
    public static final String PRINTERNAME_NAME = "__printername";

    public static final String PRINTERNAME_LABEL = "Device Name";

    // Shared domain object returned for `PRINTERNAME_NAME` instead of looking it up in the related
    // components.
    public static final FourglDomain PRINTERNAME_DOMAIN = new FourglDomain(PRINTERNAME_NAME);

    public static final String[] PRINTERNAME_OPTIONS = new String[] { "Advanced Device", "Document Output Management", "Preview Device" };

    // Group id given to the synthetic device-name form field built in `getSessionFieldInfos`.
    public static final String DEVICE_GROUP_ID = "device";

    // Only `init()` sets this, so `getProject()` returns null until then.
    private IProject project;

    // Source component of this test, set by `init()`. When it is null, or not backed by a
    // workspace resource, `updateResourceMarkers` does nothing.
    private DR_AdditionalFile tde;

    @XmlElement(name = "Comment")
    private String comment;

    // Kept null rather than empty. `addVariable` creates the list on demand and `removeVariable`
    // drops it again when the last entry goes, so a test without variables writes no `Variables`
    // element.
    @XmlElement(name = "Variable")
    @XmlElementWrapper(name = "Variables")
    private List<Variable> variables;

    // Initialised so that a test without an `Actions` element still has a container to init and
    // validate.
    @XmlElement(name = "Actions")
    private Actions actions = new Actions();

    @XmlElement(name = "UserArea")
    private UserArea userArea;

    // Depth-first, pre-order flattening of the actions, built by `getActionList` and dropped by
    // `clearActionList`. The root container itself is the first entry.
    private List<TestAction> actionList;

    private RelatedComponents relatedComponents;

    Map<String, Boolean> validSessionCodes = new HashMap<String, Boolean>();

    // Cache from session code to the field infos built by `getSessionFieldInfos`. Entries stay for
    // the life of this `Test`.
    private Map<String, List<FieldInfo>> sessionFieldInfosMap = new HashMap<String, List<FieldInfo>>();

    // Set at the end of `calculateCurrentSessions` and reset by `clearCurrentSessions`. Callers
    // use it to tell whether the before and after session codes stored on the actions are up to
    // date.
    private boolean currentSessionsCalculated;

    // Created once, lazily, by `getJAXBContext` and shared by every instance of both subclasses.
    private static JAXBContext jaxbContext;

    private List<IBflowModelChangeListener> modelChangeListeners = new ArrayList<IBflowModelChangeListener>();

    // Matches text from a vertical bar to the end of its line, lone line breaks, tabs, and runs of
    // two or more whitespace characters. `prepareSource` replaces each match with a single space
    // to flatten controller source.
    private static final Pattern CLEANING_PATTERN = Pattern.compile("(\\|.*\\n|\\n|\\t|\\s{2,})");

    private static final String MESSAGE_QUESTION_PATTERN = "((?<=%1$s\\s?\\(\\s?)\"[0-9a-z._]*\"|(?<=\\#pragma used %2$s )[0-9a-z._]*)"; //$NON-NLS-2$ $NON-NLS-3$

    private static final Pattern QUESTION_PATTERN = Pattern.compile(String.format(MESSAGE_QUESTION_PATTERN, "ask\\.enum", "question")); //$NON-NLS-2$ $NON-NLS-3$

    private static final Pattern MESSAGE_PATTERN = Pattern.compile(String.format(MESSAGE_QUESTION_PATTERN, "mess", "message")); //$NON-NLS-2$ $NON-NLS-3$

    // Per-controller caches of sorted 'code - description' entries.
    // `getMessagesQuestionsForController` fills this map and `controllerQuestions` together.
    private HashMap<String, String[]> controllerMessages = new HashMap<String, String[]>();

    private HashMap<String, String[]> controllerQuestions = new HashMap<String, String[]>();

    // Other tests loaded by `internalGetRelatedTest`, keyed by test name. Each entry records
    // enough about its source to tell when it is stale.
    private Map<String, RelatedTest> relatedTests = new HashMap<String, RelatedTest>();

    public IProject getProject() {
        return project;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    // Returns a read-only view, or an empty list when there are no variables. Callers can iterate
    // without null checks but must use the add and remove methods to change the list.
    public List<Variable> getVariables() {
        if (variables != null) {
            return Collections.unmodifiableList(variables);
        } else {
            return Collections.emptyList();
        }
    }

    // Creates the list on first use.
    public void addVariable(Variable variable) {
        if (variables == null) {
            variables = new ArrayList<Variable>();
        }
        variables.add(variable);
    }

    // Follows `List.add(int, E)`, so an index outside `0..size` throws.
    public void addVariable(int index, Variable variable) {
        if (variables == null) {
            variables = new ArrayList<Variable>();
        }
        variables.add(index, variable);
    }

    // Resets the list to null once it becomes empty, restoring the state of a test without
    // variables.
    public void removeVariable(Variable variable) {
        variables.remove(variable);
        if (variables.isEmpty()) {
            variables = null;
        }
    }

    public Actions getActions() {
        return actions;
    }

    public UserArea getUserArea() {
        return userArea;
    }

    public void setUserArea(UserArea userArea) {
        this.userArea = userArea;
    }

    // Builds the flattened list on the first call and then returns the same mutable list until
    // `clearActionList()` drops it. Structural changes to the actions are therefore only seen
    // after that reset.
    public List<TestAction> getActionList() {
        if (actionList == null) {
            actionList = new ArrayList<TestAction>();
            if (actions != null) {
                fillActionList(actions);
            }
        }
        return actionList;
    }

    // Adds each action before its children, which gives pre-order: for example the root, then a
    // group, then the group's two steps, then the group's next sibling.
    private void fillActionList(TestAction action) {
        actionList.add(action);
        if (action instanceof TestActionContainer) {
            // actions should be a TestActionGroup, but if it is not, we try
            // anyway to process the sub actions
            for (TestAction a : ((TestActionContainer) action).getActions()) {
                fillActionList(a);
            }
        }
    }

    // Package-private hook that invalidates the cached flat list after actions are added, moved or
    // removed.
    void clearActionList() {
        actionList = null;
    }

    public RelatedComponents getRelatedComponents() {
        return relatedComponents;
    }

    public void setRelatedComponents(RelatedComponents relatedComponents) {
        this.relatedComponents = relatedComponents;
    }

    // The special device-name domain is answered locally. Every other name goes to the related
    // components, which must have been set by `init()` or `setRelatedComponents()`.
    public FourglDomain getRelatedDomain(String domainName) {
        if (PRINTERNAME_DOMAIN.getName().equals(domainName)) {
            // These are special domains
            return PRINTERNAME_DOMAIN;
        } else {
            return getRelatedComponents().getRelatedDomain(domainName);
        }
    }

    // Must run after unmarshalling and before any query that needs the project, the related
    // components or the actions' parent links. `loadTest` and `internalGetRelatedTest` call it
    // right after unmarshal.
    public void init(IProject aProject, DR_AdditionalFile aTde, RelatedComponents aRelatedComponents) {
        project = aProject;
        tde = aTde;
        relatedComponents = aRelatedComponents;
        // init() will call init() of TestAction and set a reference to the actions container as a back reference to its parent.
        actions.init(this, null);

    }

    // Collects variable problems first. It then calls the actions container's `validate()` and
    // gathers the problems of every entry in the flattened list, containers included. The combined
    // list is also used to bring the resource markers in line before it is returned.
    public List<Problem> validate() {
        List<Problem> problems = new ArrayList<Problem>();
        for (Variable variable : getVariables()) {
            problems.addAll(variable.validate(this));
        }
        actions.validate();
        for (TestAction action : getActionList()) {
            problems.addAll(action.getProblems());
        }
        updateResourceMarkers(problems);
        return problems;
    }

    // A null type lists every variable. The `TreeSet` sorts the names and drops duplicates.
    public SortedSet<String> getVariableNames(Variable.Type type) {
        SortedSet<String> variableNames = new TreeSet<String>();
        for (Variable variable : getVariables()) {
            if (type == null || type == variable.getType()) {
                variableNames.add(variable.getName());
            }
        }
        return variableNames;
    }

    /**
     * Like getVariableNames(type), but an Enum variable is only listed when it has the given
     * domain. A null domain does not filter.
     */
    public SortedSet<String> getVariableNames(Variable.Type type, String domain) {
        // For example, with type null and domain d: a String variable is kept, an Enum with domain
        // d is kept, and an Enum with another domain or none is dropped.
        SortedSet<String> variableNames = new TreeSet<String>();
        for (Variable variable : getVariables()) {
            if ((type == null || type == variable.getType())
                    && (domain == null || variable.getType() != Variable.Type.Enum || domain.equals(variable.getDomain()))) {
                variableNames.add(variable.getName());
            }
        }
        return variableNames;
    }

    /**
     * Gets the variable with the given (case sensitive) name, or null when it doesn't exist.
     */
    public Variable getVariable(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable;
            }
        }
        return null;
    }

    /**
     * Gets the variable type with the given (case sensitive) name, or null when it doesn't exist.
     */
    public Variable.Type getVariableType(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable.getType();
            }
        }
        return null;
    }

    /**
     * Gets the variable scope with the given (case sensitive) name, or null when it doesn't exist.
     */
    public Variable.Scope getVariableScope(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable.getScope();
            }
        }
        return null;
    }

    // Removes a variable only if it exists, has Internal scope, and no action reads or writes it.
    // Null or empty names, and every other case, leave the list unchanged.
    public void removeUnusedInternalVariable(String variableName) {
        if (variableName == null || variableName.isEmpty()) {
            return;
        }
        Variable variable = getVariableByName(variableName);
        if (variable == null) {
            // Variable variableName doesn't exist (anymore), nothing to remove.
            return;
        }
        if (variable.getScope() != Variable.Scope.Internal) {
            // Variable with the given name exists, but is not internal. Prevent removal.
            return;
        }
        if (!isVariableUsed(variableName)) {
            removeVariable(variable);
        }
    }

    // Adds an Internal variable unless some variable, whatever its scope, already has this name. A
    // null type leaves the type unset here, and the domain is stored only for Enum variables.
    public void addInternalVariable(String variableName, Variable.Type type, String domain) {
        if (variableName == null || variableName.isEmpty()) {
            return;
        }
        Variable variable = getVariableByName(variableName);
        if (variable != null) {
            // Variable variableName already exists, nothing to add.
            return;
        }
        variable = new Variable();
        variable.setName(variableName);
        if (type != null) {
            variable.setType(type);
        }
        if (type == Variable.Type.Enum && domain != null) {
            variable.setDomain(domain);
        }
        variable.setScope(Variable.Scope.Internal);
        addVariable(variable);
    }

    /**
     * Gets a collection of all known session IDs, taking upToAction into account if that parameter, and the session IDs
     * are valid for the given action (i.e. a SelectSession action can have a reference to a sub session, which is not available if that SelectSession
     * is specified deeper in the actions hierarchy). When upToAction is null, all possible session ID's are returned.
     */
    public SortedSet<String> getSessionIds(TestAction upToAction) {
        // The actions container fills the sorted set and applies the `upToAction` limit itself.
        SortedSet<String> sessionIds = new TreeSet<String>();
        actions.addAllSessionIds(sessionIds, upToAction);
        return sessionIds;
    }

    /**
     * Gets a collection of all known session codes (occurring in the SelectSession actions), taking upToAction into account if that parameter, and the
     * session codes are valid for the given action (i.e. a SelectSession action can have a reference to a sub session, which is not available if that
     * SelectSession is specified deeper in the actions hierarchy). When upToAction is null, all possible session codes are returned.
     */
    public SortedSet<String> getSessionCodes(TestAction upToAction) {
        SortedSet<String> sessionCodes = new TreeSet<String>();
        actions.addAllSessionCodes(sessionCodes, upToAction);
        return sessionCodes;
    }

    // Scans the flattened list, so nested actions count. The first action that reads or writes the
    // name ends the search.
    public boolean isVariableUsed(String variableName) {
        for (TestAction action : getActionList()) {
            if (action.readsVariable(variableName) || action.writesVariable(variableName)) {
                return true;
            }
        }
        return false;
    }

    // Returns true when the declared variable is an input or has a value, or when an action
    // earlier in pre-order than `upToAction` writes it. With `upToAction` null, or not in the
    // list, every action is checked. For example, a variable without a value that is written by
    // the third action counts as set for the fourth action but not for the third.
    public boolean isVariableSet(String variableName, TestAction upToAction) {
        for (Variable variable : getVariables()) {
            if (variableName.equals(variable.getName())) {
                if (variable.isInput()) {
                    return true;
                }
                if (variable.getValue() != null) {
                    return true;
                }
            }
        }
        for (TestAction action : getActionList()) {
            if (action == upToAction) {
                // Variable is not set before this action, so return false.
                break;
            }
            if (action.writesVariable(variableName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the variable with the given (case sensitive) name, or null when it doesn't exist.
     */
    public Variable getVariableByName(String variableName) {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(variableName)) {
                return variable;
            }
        }
        return null;
    }

    public static String getTestXml(DR_AdditionalFile addFile) {
        String testXml = addFile.getFileContentAsText();
        if( testXml == null ) {
            // When fileContent is null, getFileContentAsText() returns null
            // and that would lead to an exception during unmarshal().
            testXml = "";
        }
        return testXml;
    }

    public static void setTestXml(DR_AdditionalFile addFile, String testXml) {
        addFile.setFileContentByText(testXml);
    }

    // Picks the schema by a plain substring search, checking TestScript before TestCase, so any
    // text containing either tag selects that schema. A schema that cannot be loaded or parsed
    // only disables validation. XML that fails parsing or validation surfaces as a
    // `JAXBException`.
    public static Test unmarshal(String testXml) throws JAXBException {
        InputStream input = null;
        try {
            input = new ByteArrayInputStream(testXml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Unlikely
        }
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();
        try {
            if (testXml.indexOf("<TestScript") >= 0) {
                setSchema(unmarshaller, TestScript.SCHEMA_URI);
            } else if (testXml.indexOf("<TestCase") >= 0) {
                setSchema(unmarshaller, TestCase.SCHEMA_URI);
            }
        } catch (IOException | SAXException e) {
            // Without a schema the test is unmarshalled without validation.
        }
        Test test;
        try {
            // Parse without DTDs and external entities.
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            // Reading through a StAX reader makes the factory settings above apply before JAXB
            // sees the input.
            XMLStreamReader reader = inputFactory.createXMLStreamReader(input);
            test = (Test) unmarshaller.unmarshal(reader);
        } catch (XMLStreamException e) {
            // Stream setup errors are wrapped so callers handle a single exception type.
            throw new JAXBException(e);
        }

        return test;
    }

    // The schema is chosen from the node's own name, so only a node named exactly TestScript or
    // TestCase is validated. Other nodes are unmarshalled without a schema.
    public static Test unmarshal(Node node) throws JAXBException {
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();
        try {
        	if ("TestScript".equals(node.getNodeName())) {
	            setSchema(unmarshaller, TestScript.SCHEMA_URI);
        	} else if ("TestCase".equals(node.getNodeName())) {
	            setSchema(unmarshaller, TestCase.SCHEMA_URI);
        	}
        } catch (IOException | SAXException e) {
            // Without a schema the test is unmarshalled without validation.
        }
        return (Test) unmarshaller.unmarshal(node);
    }

    /**
     * Loads the XML schema at schemaUri and makes the unmarshaller validate against it. The schema
     * stream is closed again once the schema is built.
     */
    private static void setSchema(Unmarshaller unmarshaller, String schemaUri) throws IOException, SAXException {
        // Opens the schema location on every unmarshal that selects a schema. Any I/O or schema
        // error goes back to the callers, which then unmarshal without validation.
        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        try (InputStream schemaInput = new URL(schemaUri).openConnection().getInputStream()) {
            Schema schema = schemaFactory.newSchema(new StreamSource(schemaInput));
            unmarshaller.setSchema(schema);
        }
    }

    // The bytes are decoded as UTF-8, which is the transformer's default output encoding for XML.
    public String marshal() throws JAXBException, IOException,
            ParserConfigurationException, TransformerException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        marshal(bout);
        bout.close();
        return bout.toString("UTF-8");
    }

    // Marshals into an empty DOM first and then serialises that DOM. This lets the transformer
    // indent the output and write the listed elements as CDATA.
    public void marshal(OutputStream output) throws JAXBException,
            ParserConfigurationException, TransformerException {
        DocumentBuilderFactory dbFactory =
            DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document newDoc = dBuilder.newDocument();
        marshal(newDoc);

        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // Sets four-space indentation through the namespaced indent-amount output property.
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        // Text inside `Comment` and `ConvertedFrom` elements is written as CDATA sections, so
        // characters such as < and & are not escaped in the file.
        t.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "Comment ConvertedFrom");
        t.transform(new DOMSource(newDoc), new StreamResult(output));
    }

    // The schema location hint written on the root element depends on the subclass. A subclass
    // other than the two shown gets no hint.
    public void marshal(Node node) throws JAXBException {
        Marshaller marshaller = getJAXBContext().createMarshaller();
        if (this instanceof TestScript) {
        	marshaller.setProperty("jaxb.noNamespaceSchemaLocation", "http://applicationstudio.branerix.com/bflow_v3");
        } else if (this instanceof TestCase) {
        	marshaller.setProperty("jaxb.noNamespaceSchemaLocation", "http://applicationstudio.branerix.com/bfcase_v1");
        }
        marshaller.marshal(this, node);
    }

    // Looks first for a file with exactly this name anywhere under the project. Only when none is
    // found, or its properties cannot be read, is the component copied into memory through the
    // provider that `CMFactory` creates. A failure in either stage is logged and rethrown as
    // `CoreException` with the test name in the message. The returned test has already been
    // initialised with the project, the source component and the related components.
    public static Test loadTest(IProject activity, String testName, RelatedComponents relatedComponents) throws CoreException {
        DR_AdditionalFile addFile = null;
        try {
            IFile file = findLocalFile(activity, testName);
            if( file != null ) {
                TDEFactory f = new TDEFactory();
                addFile = (DR_AdditionalFile) f.getTDEProperties(file);
            }
            if( addFile == null ) {
                ICMComponent cmComponent = CMFactory.createCMComponent(activity);
                addFile = (DR_AdditionalFile) cmComponent.copyToMemory(testName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), true);               
            }
        } catch (Exception e) {
            IStatus status = new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, "Unable to retrieve TDE properties for " + testName, e);
            FourglstudioCorePlugin.log(status);
            throw new CoreException(status);
        }
        Test test = null;
        try {
            String testXml = getTestXml(addFile);
            test = unmarshal(testXml);
            test.init(activity, addFile, relatedComponents);
        } catch (Exception e) {
            IStatus status = new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", IStatus.ERROR, "Failed to load test " + testName, e);
            FourglstudioCorePlugin.log(status);
            throw new CoreException(status);
        }
        return test;
    }

    // Depth-first search in member order: a matching file directly in a container wins over
    // anything in a later sibling folder, and the first match ends the search. Names are compared
    // case-sensitively.
    private static IFile findLocalFile(IContainer container, String testName) throws CoreException {
        for (IResource resource : container.members()) {
            if (resource instanceof IFile) {
                if (resource.getName().equals(testName)) {
                    return (IFile) resource;
                }
            } else if (resource instanceof IFolder) {
                IFile addFile = findLocalFile((IFolder) resource, testName);
                if (addFile != null) {
                    return addFile;
                }
            }
        }
        return null;
    }

    // `getRelatedTest` and `getRelatedAdditionalFile` share `internalGetRelatedTest`, so either
    // call may load and cache the other test.
    public Test getRelatedTest(String testName) {
        RelatedTest relatedTest = internalGetRelatedTest(testName);
        if (relatedTest != null) {
            return relatedTest.test;
        } else {
            return null;
        }
    }

    public DR_AdditionalFile getRelatedAdditionalFile(String testName) {
        RelatedTest relatedTest = internalGetRelatedTest(testName);
        if (relatedTest != null) {
            return relatedTest.addFile;
        } else {
            return null;
        }
    }

    // A local project file always takes precedence. A cached project entry is reused only while
    // the file's modification stamp is unchanged; otherwise the file is reparsed and the entry
    // replaced. Without a local file, the component comes from the related components, and a
    // cached entry is reused only when it holds that same component object. Every exception,
    // including unmarshal and init failures, becomes a null result without logging.
    private RelatedTest internalGetRelatedTest(String testName) {
        Test test = null;
        try {
            RelatedTest relatedTest = relatedTests.get(testName);
            IFile file = findLocalFile(getProject(), testName);
            if( file != null ) {
                if (relatedTest != null && relatedTest.source == RelatedTest.Source.PROJECT && relatedTest.lastModified == file.getModificationStamp()) {
                    return relatedTest;
                }
                // Read addFile from the local project file
                TDEFactory f = new TDEFactory();
                DR_AdditionalFile addFile = (DR_AdditionalFile) f.getTDEProperties(file);
                // When the local file's properties cannot be read, the method returns null without
                // trying the related components.
                if (addFile != null) {
                    String testXml = getTestXml(addFile);
                    test = unmarshal(testXml);
                    test.init(getProject(), addFile, getRelatedComponents());
                }
                if(test != null) {
                    relatedTest = new RelatedTest();
                    relatedTest.test = test;
                    relatedTest.source = RelatedTest.Source.PROJECT;
                    relatedTest.lastModified = file.getModificationStamp();
                    relatedTest.addFile = addFile;
                    relatedTests.put(testName, relatedTest);
                    return relatedTest;
                } else {
                    return null;
                }
            }

            DR_AdditionalFile addFile = getRelatedComponents().getRelatedAdditionalFile(testName);
            if (addFile == null) {
                return null;
            } else if (relatedTest != null && relatedTest.source == RelatedTest.Source.RELATED_COMPONENTS && relatedTest.addFile == addFile) {
                return relatedTest;
            }
            String testXml = getTestXml(addFile);
            test = unmarshal(testXml);
            test.init(getProject(), addFile, getRelatedComponents());
            relatedTest = new RelatedTest();
            relatedTest.test = test;
            relatedTest.source = RelatedTest.Source.RELATED_COMPONENTS;
            relatedTest.addFile = addFile;
            relatedTests.put(testName, relatedTest);
            return relatedTest;
        } catch (Exception e) {
            return null;
        }
    }

    public void addModelChangeListener(IBflowModelChangeListener listener) {
        modelChangeListeners.add(listener);
    }

    public void removeModelChangeListener(IBflowModelChangeListener listener) {
        modelChangeListeners.remove(listener);
    }

    // Listeners are called in registration order, and each one gets its own event object.
    protected void notifyListeners(Object objectOfChange, BflowModelChangeEvent.BflowModelChangeType typeOfChange) {
        for (IBflowModelChangeListener listener : modelChangeListeners) {
            listener.modelChange(new BflowModelChangeEvent(objectOfChange, typeOfChange));
        }
    }

    // Synchronized so that concurrent callers share one cached list per code. The empty list is
    // stored before it is filled, so the cached object is the one completed below. A code that is
    // null or at most two characters long caches an empty result. A session without a form layout
    // can still receive the device field and customer-defined fields.
    synchronized List<FieldInfo> getSessionFieldInfos(String sessionCode) {
        List<FieldInfo> sessionFieldInfos = sessionFieldInfosMap.get(sessionCode);
        if (sessionFieldInfos != null) {
            return sessionFieldInfos;
        }
        sessionFieldInfos = new ArrayList<FieldInfo>();
        sessionFieldInfosMap.put(sessionCode,  sessionFieldInfos);
        if (sessionCode == null || sessionCode.length() <= 2) {
            return sessionFieldInfos;
        }

        DR_Controller session = getRelatedComponents().getSession(sessionCode);
        if (session != null && session.Form != null && session.Form.getPhysicalFormLayout() != null
                && session.Form.getPhysicalFormLayout().getFormField() != null) {

            // First determine which fields are arrays
            Set<String> arrayFields = new HashSet<String>();
            // A field name is treated as an array if any of its occurrences on the form has an
            // element other than 1. Every occurrence, element 1 included, then gets an index
            // suffix. For example, tab.fld shown with elements 1 and 2 gives tab.fld(1) and
            // tab.fld(2), while a field shown only once with element 1 stays tab.fld.
            for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
                if (!formField.getElement().trim().equals("1")) {
                    arrayFields.add(formField.getFieldName().trim());
                }
            }

            for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
                // Form entries named `label.only` are skipped.
                if ("label.only".equals(formField.getFieldName().trim())) {
                    continue;
                }
                // Display fields have fieldType 1. Main-table fields are those whose name starts
                // with the session's main table name followed by a dot.
                boolean displayField = formField.fieldType.equals("1");
                boolean mainTableField = session.getMainTableName() != null && formField.getFieldName().startsWith(session.getMainTableName().trim() + ".");
                String elementNr = "";
                String element = "";
                if (arrayFields.contains(formField.getFieldName().trim())) {
                    elementNr = formField.getElement().trim();
                    element = "(" + formField.getElement().trim() + ")";
                }

                // The domain's data type decides how many field infos one form field produces. A
                // field whose domain is unknown gets a null data type and a null variable type,
                // and is left out.
                String domainName = getFormFieldDomainName(formField);
                DomainDataType domainDataType = null;
                FourglDomain fglDomain = getRelatedComponents().getRelatedDomain(domainName);
                if (fglDomain != null) {
                    domainDataType = DomainDataType.findByDescription(fglDomain.getDatatype());
                }
                String fieldName = "";
                Variable.Type domainType = determineType(null, domainName);
                // A UTC field becomes two entries, typed Date and Time, with date or time added to
                // the label suffix. The array index comes after the part, so element 2 of tab.fld
                // gives tab.fld.date(2) and tab.fld.time(2).
                if (domainDataType == DomainDataType.UTC_DATE) {
                    // A UTC field has 2 variables: .date and .time
                    fieldName = formField.getFieldName().trim() + ".date" + element;
                    sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, "date"), Variable.Type.Date, null,
                            displayField, mainTableField));
                    fieldName = formField.getFieldName().trim() + ".time" + element;
                    sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, "time"), Variable.Type.Time, null,
                            displayField, mainTableField));
                } else if (domainDataType == DomainDataType.STRING) {
                    // A string field can be of segmented type
                    List<FourglDomain.Segment> segments = null;
                    if (domainName != null && fglDomain != null) {
                        segments = fglDomain.getSegments();
                    }
                    // A segmented string domain yields one entry per segment, numbered from 1. For
                    // three segments that is tab.fld.segment.1 to tab.fld.segment.3, with labels
                    // marked segment1 to segment3.
                    if (segments != null && !segments.isEmpty()) {
                        for (int j = 1; j <= segments.size(); j++) {
                            fieldName = formField.getFieldName().trim() + ".segment." + j + element;
                            sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, "segment" + j), domainType, fglDomain,
                                    displayField, mainTableField));
                        }
                    } else {
                        fieldName = formField.getFieldName().trim() + element;
                        sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, ""), domainType, fglDomain, displayField, mainTableField));
                    }
                } else if (domainType != null) {
                    fieldName = formField.getFieldName().trim() + element;
                    sessionFieldInfos.add(new FieldInfo(formField, fieldName, getLabel(session, formField, elementNr, ""), domainType, fglDomain, displayField, mainTableField));
                }
            }
        }
        // Print and UPrint sessions get one synthetic device-name field when the embedded printer
        // selection capability check passes for the project's development-time repository address.
        // This field is neither a display field nor a main-table field, and it is typed Enum with
        // the local device domain.
        if (session != null
                && (SessionType.Print.getItemIndex().equals(session.subType) || SessionType.UPrint.getItemIndex().equals(session.subType))
                && FourglStudioCapabilities.Capability.supportsEmbeddedPrinterSelection.hasCapability(ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress())) {
            // Add special field __printername.
            FormField deviceNameFormField = new FormField();
            // The synthetic form field carries only group and display settings. `FieldInfo`
            // receives its name, label, type and domain directly.
            deviceNameFormField.groupID = DEVICE_GROUP_ID;
            deviceNameFormField.additionalProperties1 = "0";
            deviceNameFormField.detailsSession = "true";
            deviceNameFormField.overviewSession = "true";
            deviceNameFormField.sequenceMode = "-1";
            sessionFieldInfos.add(new FieldInfo(deviceNameFormField, PRINTERNAME_NAME, PRINTERNAME_LABEL, Variable.Type.Enum, PRINTERNAME_DOMAIN, false, false));
        }
        // Customer-defined fields require a session with a main table and the matching capability.
        // Otherwise the list built so far is final.
        if (session == null || session.getMainTableName() == null || !FourglStudioCapabilities.Capability.supportsCustomerDefinedFields.hasCapability(
                ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress())) {
            return sessionFieldInfos;
        }
        try {
            // Each customer-defined column becomes a main-table field named table.column, labelled
            // with its description, with no form field or domain. A `CoreException` from the
            // runtime leaves these fields out but keeps the ones already collected.
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
            List<Column> columns = bseRuntime.getCustomerDefinedFields(session.getMainTableName());
            for (Column column : columns) {
                String fieldName = session.getMainTableName().trim() + "." + column.getName().trim();
                sessionFieldInfos.add(new FieldInfo(null, fieldName, column.getDescription(),
                        determineType(column.getDataType().getNativeTypeEnum()), null, false, true));
            }
        } catch (CoreException e) {
            // Connectivity exceptions are ignored; customer defined fields are then left out.
        }

        return sessionFieldInfos;
    }

    // The form field's own non-blank domain wins. Otherwise the domain comes from the table
    // definition; null means neither is known.
    private String getFormFieldDomainName(FormField formField) {
        if (formField.domain != null && !formField.getDomain().trim().isEmpty()) {
            return formField.getDomain().trim();
        }
        FourglTableField field = getTableField(formField);
        if (field != null) {
            return field.getDomain().trim();
        }
        return null;
    }

    private FourglTableField getTableField(FormField formField) {
        // Splits at the first two dots only, so tab.fld.sub gives tab, fld and sub. The table
        // field is looked up as fld first and, if that is absent, as fld.sub. A name without a dot
        // has no table field.
        String[] split = formField.getFieldName().trim().split(Pattern.quote("."), 3);
        if (split.length < 2) {
            return null;
        }
        FourglTable table = getRelatedComponents().getRelatedTableWithDetails(split[0]);
        if (table != null) {
            FourglTableField field = table.getTableFields().get(split[1]);
            if (field == null && split.length == 3) {
                field = table.getTableFields().get(split[1] + "." + split[2]);
            }
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private String getLabel(DR_Controller session, FormField formField, String element, String segment) {
        // The first two characters of the session name prefix every label code built from a form
        // field's label.
        String pack = session.getName().substring(0, 2);
        String label = null;
        // A table field's description takes precedence over the form label.
        FourglTableField field = getTableField(formField);
        if (field != null) {
            label = field.getDescription().trim();
        } else {
            label = getLabel(pack + formField.getFieldLabel().trim()).trim();
        }

        String fromTo = "";
        // When a .f field's matching .t field has no label or only '-', the suffix gets from. A
        // range shown with a single caption then reads, for example, Date [from].
        if (formField.getFieldName().endsWith(".f")) {
            // Check the matching .t field
            String toFieldName = formField.getFieldName().substring(0, formField.getFieldName().length() - 1) + "t";
            for (FormField ff : session.Form.getPhysicalFormLayout().getFormField()) {
                if (toFieldName.equals(ff.getFieldName())) {
                    String toFieldLabel = getLabel(pack + ff.getFieldLabel().trim()).trim();
                    if (toFieldLabel.isEmpty() || toFieldLabel.equals("-")) {
                        fromTo = "from";
                    }
                    break;
                }
            }
        }
        // A .t field whose own label is empty or '-' borrows the .f field's label and is marked
        // to. The pair then reads Date [from] and Date [to].
        if (formField.getFieldName().endsWith(".t")) {
            // Use the label of the matching .f field when this one has none
            String fromFieldName = formField.getFieldName().substring(0, formField.getFieldName().length() - 1) + "f";
            for (FormField ff : session.Form.getPhysicalFormLayout().getFormField()) {
                if (fromFieldName.equals(ff.getFieldName())) {
                    String fromFieldLabel = getLabel(pack + ff.getFieldLabel().trim()).trim();
                    if (label.isEmpty() || label.equals("-")) {
                        label = fromFieldLabel;
                        fromTo = "to";
                    }
                    break;
                }
            }
        }

        // Suffix parts are joined with commas in the order from/to, element, segment. For example,
        // to with element 2 and segment1 gives 'Label [to,2,segment1]'. With no parts there are no
        // brackets.
        String suffix = "";
        if (!fromTo.isEmpty()) {
            suffix = suffix + fromTo;
        }
        if (!element.isEmpty()) {
            if (!suffix.isEmpty()) {
                suffix += ",";
            }
            suffix = suffix + element;
        }
        if (!segment.isEmpty()) {
            if (!suffix.isEmpty()) {
                suffix += ",";
            }
            suffix = suffix + segment;           
        }
        if (!suffix.isEmpty()) {
            label = label + " [" + suffix + "]";            
        }
        return label.trim();
    }

    private String getLabel(String labelCode) {
        // Codes of five characters or fewer give an empty label. With the two-character package
        // prefix, a form label must therefore be longer than three characters to be looked up.
        // Unknown codes also give an empty string.
        if (labelCode.length() <= 5) {
            return "";
        }
        String label = getRelatedComponents().getRelatedLabel(labelCode);
        if (label == null) {
            label = "";
        }
        return label;
    }

    // An explicit type name, compared case-insensitively, takes precedence. An unrecognised
    // non-null name returns null without falling back to the domain. Only with a null type is the
    // domain's data type mapped, and UTC dates count as Long.
    public Variable.Type determineType(String type, String domainName) {
        if (type != null) {
            if ("boolean".equalsIgnoreCase(type)) {
                return Variable.Type.Boolean;
            }
            if ("long".equalsIgnoreCase(type)) {
                return Variable.Type.Long;
            }
            if ("double".equalsIgnoreCase(type)) {
                return Variable.Type.Double;
            }
            if ("string".equalsIgnoreCase(type)) {
                return Variable.Type.String;
            }
        } else if (domainName != null) {
            FourglDomain fglDomain = getRelatedComponents().getRelatedDomain(domainName);
            if (fglDomain != null) {
                DomainDataType dataType = DomainDataType.findByDescription(fglDomain.getDatatype());
                if (dataType == null) {
                    return null;
                }
                switch (dataType) {
                case BYTE:
                case INTEGER:
                case LONG:
                    return Variable.Type.Long;
                case FLOAT:
                case DOUBLE:
                    return Variable.Type.Double;
                case STRING:
                case TEXT:
                case STRING_MB:
                    return Variable.Type.String;
                case ENUMERATED:
                    return Variable.Type.Enum;
                case SET: // No variable type for sets and raw data
                case RAW:
                case BLOB:
                    return null;
                case DATE:
                    return Variable.Type.Date;
                case UTC_DATE:
                    return Variable.Type.Long;
                default:
                    break;
                }
            }
        }
        return null;
    }

    // Same mapping for column data types; `getSessionFieldInfos` uses it for customer-defined
    // fields.
    public Variable.Type determineType(DataType dataType) {
        if (dataType != null) {
            switch (dataType) {
            case Byte:
            case Integer:
            case Long:
                return Variable.Type.Long;
            case Float:
            case Double:
                return Variable.Type.Double;
            case String:
            case Text:
            case MultiByte:
                return Variable.Type.String;
            case Enumerated:
                return Variable.Type.Enum;
            case Set:
            case Raw:
            case Blob:
                return null;
            case Date:
                return Variable.Type.Date;
            case UTC:
                return Variable.Type.Long;
            default:
                break;
            }
        }
        return null;
    }

    public boolean isCurrentSessionsCalculated() {
        return currentSessionsCalculated;
    }

    public void clearCurrentSessions() {
        currentSessionsCalculated = false;
    }

    // Synchronized, and walks the flattened list in pre-order. `sessionStack` models the open
    // sessions, with the current one at index 0. Each action records the current session code
    // before and after its own effect, using an empty string when no session is open. Actions
    // match sessions by code when they give one, and by id otherwise; a given code takes
    // precedence even when it matches nothing. `SessionInfo` uses identity, so removing or moving
    // an entry affects only that exact object.
    synchronized void calculateCurrentSessions() {
        // Reparse the script to determine the current sessions for each action.
        List<SessionInfo> sessionStack = new ArrayList<SessionInfo>();
        SessionInfo currentSession = null;
        for (TestAction testAction : getActionList()) {
            testAction.setCurrentSessionBefore(currentSession == null ? "" : currentSession.code);
            if (testAction instanceof StartSession) {
                StartSession startSession = (StartSession) testAction;
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.code = startSession.getCode();
                sessionInfo.id = startSession.getId();
                // A started session becomes current. An earlier session with the same code stays
                // on the stack below it.
                sessionStack.add(0, sessionInfo);
            } else if (testAction instanceof SelectSession) {
                SelectSession selectSession = (SelectSession) testAction;
                SessionInfo sessionInfo = null;
                if (selectSession.getCode() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (selectSession.getCode().equals(si.code)) {
                            sessionInfo = si;
                            break;
                        }
                    }
                } else if (selectSession.getId() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (selectSession.getId().equals(si.id)) {
                            sessionInfo = si;
                            break;
                        }
                    }
                }
                if (sessionInfo == null) {
                    // Invalid SelectSession, we anyway pretend that it worked
                    sessionInfo = new SessionInfo();
                    sessionInfo.code = selectSession.getCode();
                    sessionInfo.id = selectSession.getId();
                }
                // Moving the found entry to the front makes it current. For a newly created entry
                // the remove finds nothing.
                sessionStack.remove(sessionInfo);
                sessionStack.add(0, sessionInfo);
            } else if (testAction instanceof SelectSyncDialog) {
                SelectSyncDialog selectSyncDialog = (SelectSyncDialog) testAction;
                SessionInfo parentSessionInfo = null;
                if (selectSyncDialog.getParentCode() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (selectSyncDialog.getParentCode().equals(si.code)) {
                            parentSessionInfo = si;
                            break;
                        }
                    }
                } else if (selectSyncDialog.getParentId() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (selectSyncDialog.getParentId().equals(si.id)) {
                            parentSessionInfo = si;
                            break;
                        }
                    }
                }
                // A sync dialog becomes current and is registered as a child of its parent, so
                // closing the parent also closes it. Its code is the name of the parent session's
                // synchronized child relationship. The code stays null when the parent is unknown
                // or has no such relationship.
                SessionInfo sessionInfo = new SessionInfo();
                if (parentSessionInfo != null && parentSessionInfo.code != null) {
                    parentSessionInfo.children.add(sessionInfo);
                    DR_Controller session = getRelatedComponents().getSession(parentSessionInfo.code);
                    if (session != null && session.ControllerSynchronizedChildRelationship != null) {
                        sessionInfo.code = session.ControllerSynchronizedChildRelationship.getName();
                    }
                }
                sessionInfo.id = selectSyncDialog.getId();
                sessionStack.add(0, sessionInfo);
            } else if (testAction instanceof SelectSatellite) {
                SelectSatellite selectSatellite = (SelectSatellite) testAction;
                // A satellite is always attached to the current session, not to a named one. With
                // an index, its code comes from that session's satellite list. Without one, the
                // action's own code is used, but only when the current session has a satellite
                // list.
                SessionInfo sessionInfo = new SessionInfo();
                if (currentSession != null && currentSession.code != null) {
                    currentSession.children.add(sessionInfo);
                    DR_Controller session = getRelatedComponents().getSession(currentSession.code);
                    if (session != null && session.ControllerSatelliteRelationship != null) {
                        List<ControllerSatelliteRelationship> satellites = session.ControllerSatelliteRelationship;
                        if (selectSatellite.getIndex() != null) {
                            // The index is 1-based. For example, index 2 picks satellites.get(1),
                            // and an index below 1 or above the list size leaves the code null.
                            int index = selectSatellite.getIndex();
                            if (index >= 1 && index <= satellites.size()) {
                                sessionInfo.code = satellites.get(index - 1).getName();
                            }
                        } else {
                            sessionInfo.code = selectSatellite.getCode();                           
                        }
                    }
                }
                sessionInfo.id = selectSatellite.getId();
                sessionStack.add(0, sessionInfo);
            } else if (testAction instanceof CloseSession) {
                CloseSession closeSession = (CloseSession) testAction;
                // Closes the named session if it is found, and the current session otherwise. For
                // example, closing a session that has a sync dialog and a satellite removes all
                // three, and the next entry on the stack becomes current.
                SessionInfo sessionToClose = currentSession;
                if (closeSession.getCode() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (closeSession.getCode().equals(si.code)) {
                            sessionToClose = si;
                            break;
                        }
                    }
                } else if (closeSession.getId() != null) {
                    for (SessionInfo si : sessionStack) {
                        if (closeSession.getId().equals(si.id)) {
                            sessionToClose = si;
                            break;
                        }
                    }
                }
                if (sessionToClose != null) {
                    closeSession(sessionToClose, sessionStack);
                }
            }
            // After each action the top of the stack is current; an empty stack means no session
            // is open.
            if (sessionStack.isEmpty()) {
                currentSession = null;
            } else {
                currentSession = sessionStack.get(0);
            }
            testAction.setCurrentSessionAfter(currentSession == null ? "" : currentSession.code);
        }
        currentSessionsCalculated = true;
    }
    
    // Removes the session and, recursively, every session registered as its child. `List.remove`
    // silently skips entries that are already gone.
    private void closeSession(SessionInfo sessionToClose, List<SessionInfo> sessionStack) {
        sessionStack.remove(sessionToClose);
        for (SessionInfo child : sessionToClose.children) {
            closeSession(child, sessionStack);
        }
    }
    
    public abstract int getXmlIndexActions();

    // Static and synchronized, so the context is built at most once across threads.
    private static synchronized JAXBContext getJAXBContext() throws JAXBException {
        if (jaxbContext == null) {
            // JAXB looks for its implementation through the context class loader: in the running
            // studio that is this bundle's, which holds the JAXB runtime.
            Thread thread = Thread.currentThread();
            ClassLoader contextLoader = thread.getContextClassLoader();
            thread.setContextClassLoader(Test.class.getClassLoader());
            try {
                jaxbContext = JAXBContext.newInstance(TestScript.class, TestCase.class);
            } finally {
                // Restored in finally so the calling thread keeps its own loader even when context
                // creation fails.
                thread.setContextClassLoader(contextLoader);
            }
        }
        return jaxbContext;
    }

    // Reconciles the problem markers on the source component's workspace resource with the given
    // problems. An existing marker whose attribute map equals a problem's is kept, a problem
    // without such a marker gets a new one, and markers left unmatched are deleted. Unchanged
    // problems therefore keep their marker objects. Each marker matches at most one problem: two
    // identical problems with one existing marker keep it and create a second.
    private void updateResourceMarkers(final List<Problem> problems) {

        try {
            IWorkspaceRunnable runnable = new IWorkspaceRunnable() {

                @Override
                public void run(IProgressMonitor monitor) throws CoreException {
                    // Only components backed by a workspace resource get markers; components held
                    // only in memory are skipped.
                    if (tde == null || tde.getTDEPropertiesFile() == null || !(tde.getTDEPropertiesFile().getFile() instanceof IResource)) {
                        return;
                    }
                    IResource resource = (IResource) tde.getTDEPropertiesFile().getFile();
                    // Markers cannot be changed while the workspace tree is locked, for example
                    // during a resource change notification, so the update is skipped then.
                    if (resource.getWorkspace().isTreeLocked()) {
                        return;
                    }
                    List<IMarker> markers = new ArrayList<IMarker>(Arrays.asList(
                            resource.findMarkers("com.branerix.ln.studio.apps.core.bflowproblemmarker", false, IResource.DEPTH_ZERO)));
                    for (Problem problem : problems) {
                        IMarker matchingMarker = null;
                        for (IMarker marker : markers) {
                            if (attributesMatch(problem.getMarkerAttributes(), marker.getAttributes())) {
                                matchingMarker = marker;
                                break;
                            }
                        }
                        if (matchingMarker != null) {
                            markers.remove(matchingMarker);
                        } else {
                            IMarker marker = resource.createMarker("com.branerix.ln.studio.apps.core.bflowproblemmarker");
                            marker.setAttributes(problem.getMarkerAttributes());
                        }
                    }
                    for (IMarker marker : markers) {
                        marker.delete();
                    }
                }

            };
            // Runs immediately on the calling thread, with no progress monitor, rather than as a
            // workspace operation.
            runnable.run(null);
        } catch (CoreException e) {
            // Marker update failures are ignored.
            return;
        }
    }

    // The maps match only when they have the same keys and equal values for every key.
    private boolean attributesMatch(Map<String, Object> attr1, Map<String, Object> attr2) {
        if (!attr1.keySet().equals(attr2.keySet()))  {
            return false;
        }
        for (Entry<String, Object> e : attr1.entrySet()) {
            if (!e.getValue().equals(attr2.get(e.getKey())))  {
                return false;
            }
        }
        return true;
    }

    // The first request for a controller, whether for messages or questions, fills both caches
    // from one cleaned copy of the source, so the other kind is ready for the next call. Results
    // are sorted 'code - description' strings. A controller without source caches empty arrays.
    public String[] getMessagesQuestionsForController( String controllerName, boolean isMessage) {
        String[] result = null;
        if ( isMessage ) {
            result = controllerMessages.get( controllerName);
        } else {
            result = controllerQuestions.get( controllerName);
        }
        if ( result == null ) {
            //it is not yet cached
            String cleanSource = prepareSource( controllerName);
            controllerMessages.put( controllerName, getMessagesQuestions( cleanSource, true));
            controllerQuestions.put( controllerName, getMessagesQuestions( cleanSource, false));
            if ( isMessage ) {
                return controllerMessages.get( controllerName);
            } else {
                return controllerQuestions.get( controllerName);
            }
        }
        return result;
    }
    
    // The loop repeats because a replacement can create a new match, such as two spaces left where
    // a line break met a space. It stops after a pass whose input had no match. An unknown
    // controller, or one without source, gives an empty string.
    private String prepareSource( String controllerName) {
        DR_Controller session = getRelatedComponents().getSession(controllerName);
        String cleanSource = "";
        if (session != null && session.getSource() != null) {
            Matcher matcher = null;
            cleanSource = session.getSource().expression;
            do {
                matcher = CLEANING_PATTERN.matcher(cleanSource);
                cleanSource = matcher.replaceAll(" ");
            } while (matcher.find(0));
        }
        return cleanSource;
    }
    
    // Each match has its double quotes removed and is paired with the description of the related
    // message or question, or with a fixed placeholder when none is found. The `TreeSet` sorts the
    // entries and drops repeats, so a code used several times appears once.
    private String[] getMessagesQuestions( String cleanSource, boolean isMessage) {
        SortedSet<String> messagesQuestions = new TreeSet<String>();
        Matcher matcher = null;
        Pattern pattern = null;
        if ( isMessage ) {
            pattern = MESSAGE_PATTERN;
        } else {
            pattern = QUESTION_PATTERN;
        }
        matcher = pattern.matcher( cleanSource);
        while (matcher.find()) {
            String code = matcher.group().replace("\"", "");
            String desc = "";
            if ( !code.isEmpty() ) {
                TDEProperties component = null;
                if ( isMessage ){
                    component = getRelatedComponents().getRelatedMessage( code);
                } else {
                    component = getRelatedComponents().getRelatedQuestion( code);
                }
                if ( component == null ) {
                    desc = "?????";
                } else {
                    desc = component.description;
                }
                messagesQuestions.add(code + " - " + desc);
            }
        }
        return messagesQuestions.toArray( new String[0]);
    }
    
    // Cache entry for `internalGetRelatedTest`. It holds the loaded test, its component, and where
    // it came from; for project files it also holds the modification stamp used to detect edits.
    private static class RelatedTest {

        private Test test;

        private enum Source {
            PROJECT, RELATED_COMPONENTS
        };

        private Source source;

        private long lastModified;

        private DR_AdditionalFile addFile;

    }

    // One open session during `calculateCurrentSessions`. It has no `equals` or `hashCode`
    // override, so lists and child sets compare entries by identity, and two sessions with the
    // same code stay distinct.
    private class SessionInfo {
        private String code;
        private String id;
        /**
         * Sync dialogs and satellites opened from this session; `closeSession` removes them
         * together with it.
         */
        private Set<SessionInfo> children = new HashSet<SessionInfo>();
    }

}
