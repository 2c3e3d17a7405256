/*
 * Describes one configuration-management component: name and type, plus, depending on the
 * constructor, description, user, check-in flags, pending text, expiry, line number and name/value
 * additional info. The element constructors read values with getStringValue, which takes the text
 * of the first descendant with a tag, and getBoolValue, which passes that text to
 * Boolean.parseBoolean. The IFile constructor parses the whole file through one shared, lazily
 * built DocumentBuilder and stops once the top-level name and type are found. Fields a constructor
 * does not set keep Java defaults: null, false or 0.
 */
package com.branerix.ln.studio.common.core.cm;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CMComponentProperties {

    /**
     * Tag names looked up by the element constructors; MC_ISCORC and MC_IS_CO are read as
     * booleans.
     */
    private static final String MC_NAME = "name";

    private static final String MC_TYPE = "type";

    private static final String MC_USER = "user";

    private static final String MC_DESCRIPTION = "description";

    private static final String MC_ISCORC = "isCreatedOrCheckedIn";

    private static final String MC_IS_EXPIRED = "isExpired";

    private static final String MC_IS_CO = "isCheckedOut";

    private static final String MC_PENDING = "pending";

    private String name;

    private String type;

    private String user;

    private String description;

    /**
     * Null unless the element holds at least one additionalInfo entry; insertion order is kept for
     * getAdditionalInfoText.
     */
    private Map<String, String> additionalInfo;

    private boolean isCreatedOrCheckedIn;

    private boolean isCheckedOut;

    private boolean isExpired;

    /**
     * Set only by the constructor taking a line; 0 otherwise.
     */
    private int lineNumber;

    private String pending;


    /**
     * Copies only name and type from the TDE properties.
     */
    CMComponentProperties(TDEProperties tdeProperties) {
        this.name = tdeProperties.name;
        this.type = tdeProperties.type;

    }


    public CMComponentProperties(String name, String type, String description) {
        this(name, type);
        this.description = description;
    }


    public CMComponentProperties(String name, String type) {
        this.name = name;
        this.type = type;
    }


    public CMComponentProperties(String name, String type, int line) {
        this.name = name;
        this.type = type;
        this.lineNumber = line;
    }


    /**
     * Takes the type from the file type's item type, not from the XML; user, pending and both
     * check-in flags stay unset.
     */
    public CMComponentProperties(Element modifiedComponent, FourglStudioFileExtensions.ComponentFileType type) {

        this.name = getStringValue(modifiedComponent, MC_NAME);
        this.description = getStringValue(modifiedComponent, MC_DESCRIPTION);

        String isExpStr = getStringValue(modifiedComponent, MC_IS_EXPIRED);
        // Only the text "1" or "yes" in any case counts as expired; a missing tag, "0" or "true"
        // all give false.
        this.isExpired = isExpStr != null && (isExpStr.equals("1") || isExpStr.equalsIgnoreCase("yes"));

        // Nested additionalInfo elements at any depth count; a repeated name replaces the earlier
        // value, and an entry with no name text is stored under a null key.
        NodeList addInfoNodes = modifiedComponent.getElementsByTagName("additionalInfo");

        for (int i = 0; i < addInfoNodes.getLength(); i++) {
            if (this.additionalInfo == null) {
                this.additionalInfo = new LinkedHashMap<>();
            }
            String infoName = getStringValue((Element)addInfoNodes.item(i), "name");
            String infoValue = getStringValue((Element)addInfoNodes.item(i), "value");
            this.additionalInfo.put(infoName, infoValue);
        }

        this.type = type.getItemType();
    }


    /**
     * Create component properties from an XML structure
     * 
     * @param modifiedComponent
     */
    public CMComponentProperties(Element modifiedComponent) {
        // Only "true" in any case sets the two flags; description and additional info stay null.
        this.name = getStringValue(modifiedComponent, MC_NAME);
        this.type = getStringValue(modifiedComponent, MC_TYPE);
        this.user = getStringValue(modifiedComponent, MC_USER);
        this.isCreatedOrCheckedIn = getBoolValue(modifiedComponent, MC_ISCORC);
        this.isCheckedOut = getBoolValue(modifiedComponent, MC_IS_CO);
        this.pending = getStringValue(modifiedComponent, MC_PENDING);
    }


    public CMComponentProperties(IFile componentFile) throws Exception {
        try {
            Document documentTDE;
            // One document at a time: the shared builder is not thread-safe, and editors read files here from their threads too.
            synchronized (CMComponentProperties.class) {
                documentTDE = getXMLBuilder().parse(componentFile.getContents(true));
            }
            Element eTDE = documentTDE.getDocumentElement();

            NodeList nlTDERoot = eTDE.getChildNodes();

            // Only direct element children of the root are read, and the null checks mean only the
            // first name and first type tag count.
            for (int i = 0; i < nlTDERoot.getLength(); i++) {

                if (nlTDERoot.item(i).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element eRootTag = (Element)nlTDERoot.item(i);

                String sRootTagName = eRootTag.getNodeName();

                if (name == null && MC_NAME.equals(sRootTagName)) {

                    // An empty tag yields "" so it still counts as found and ends the search.
                    if (eRootTag.getFirstChild() != null) {
                        name = eRootTag.getFirstChild().getNodeValue();
                    } else {
                        name = "";
                    }
                }

                if (type == null && MC_TYPE.equals(sRootTagName)) {

                    if (eRootTag.getFirstChild() != null) {
                        type = eRootTag.getFirstChild().getNodeValue();
                    } else {
                        type = "";
                    }
                }

                // Returns once both are known; if a tag is absent the loop just ends with that
                // field null.
                if (type != null && name != null) {
                    return;
                }
            }
        } catch (Exception e) {
            // Every failure, including a null file or a builder that could not be created, is
            // replaced by a new Exception whose message names the file or says it is null.
            if (componentFile == null) {
                throw new Exception("Cannot parse 'null' file");
            } else {
                throw new Exception("Error parsing component file '" + componentFile.getName() + "'");
            }
        }
    }


    private boolean getBoolValue(Element modifiedComponent, String compName) {
        String sData = getStringValue(modifiedComponent, compName);
        return Boolean.parseBoolean(sData);
    }


    private String getStringValue(Element modifiedComponent, String compName) {
        Node eData;
        // The first matching descendant in document order, not necessarily a direct child; returns
        // null when the tag is absent, empty, or starts with a child element, whose node value is
        // null.
        eData = modifiedComponent.getElementsByTagName(compName).item(0);
        if (eData != null) {
            eData = eData.getFirstChild();
        }
        if (eData != null) {
            return eData.getNodeValue();
        }
        return null;

    }


    public String getName() {
        return name;
    }


    public String getType() {
        return type;
    }


    public String getDescription() {
        return description;
    }


    public Map<String, String> getAdditionalInfo() {
        return this.additionalInfo;
    }


    public String getUser() {
        return user;
    }


    public String getPending() {
        return pending;
    }


    public void setPending(String pending) {
        this.pending = pending;
    }


    public boolean isCreatedOrCheckedIn() {
        return isCreatedOrCheckedIn;
    }


    public boolean isCheckedOut() {
        return isCheckedOut;
    }


    public int getLineNumber() {
        return lineNumber;
    }


    public boolean isExpired() {
        return isExpired;
    }


    /**
     * An extension script is maintained by the Extension Modeler, not by the studio; the server
     * marks it in the additional info ("extensionScript": "yes" or "true").
     */
    public boolean isExtensionScript() {
        // Only the constructor taking a file type fills the map, so components made any other way
        // report false.
        if (this.additionalInfo == null) {
            return false;
        }
        String value = this.additionalInfo.get("extensionScript");
        return "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }


    /**
     * Joins entries in insertion order as "key: value" with ", " between them; a null key drops
     * the prefix and a null value appends "null". Example: {a=1, b=2} gives "a: 1, b: 2"; no info
     * gives "".
     */
    public String getAdditionalInfoText() {
        String text = "";
        if (this.additionalInfo != null) {
            for (Map.Entry<String, String> e : this.additionalInfo.entrySet()) {
                if (!text.isEmpty()) {
                    text += ", ";
                }
                if (e.getKey() != null) {
                    text += e.getKey() + ": ";
                }
                text += e.getValue();
            }
        }
        return text;
    }

    /**
     * Created on the first call to getXMLBuilder and reused for every later parse.
     */
    private static DocumentBuilder documentBuilder = null;


    private static DocumentBuilder getXMLBuilder() {
        // The only call in this class sits inside the IFile constructor's class lock, so this
        // check-then-create does not run twice at once.
        if (documentBuilder == null) {
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            domFactory.setCoalescing(false);
            domFactory.setIgnoringComments(true);

            try {
                // Do not resolve external entities or DTDs
                domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // Entity references stay unexpanded, and with comments ignored the parsed tree
                // holds no comment nodes.
                domFactory.setExpandEntityReferences(false);
                documentBuilder = domFactory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR, e.getMessage(), e);
                LNStudioCommonCorePlugin.log(errorStatus);

            }
        }
        return documentBuilder;
    }

}
