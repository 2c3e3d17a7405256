package com.branerix.erpln.jca;

import com.branerix.erpln.util.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class manages the mapping between a user identity from the calling application to the security
 * context from the target execution runtime. The mapping is configured once and used for every request.
 *
 */
public class PrincipalMap extends DefaultHandler {

    private static final String MISSING_ATTRIBUTE_TEXT = "Missing attribute: ";
    private static final String BACKEND_TAG = "backend";
    private static final String ENTRY_TAG = "entry";
    private static final String HOSTNAME_ATTR = "hostname";
    private static final String INITIATOR_ATTR = "initiator";
    private static final String USER_ATTR = "user";
    private static final String PASSWORD_ATTR = "password";
    private static final String WILDCARD = "*";

    // Map with the identity mapping.
    private final Map<String, BackendMap> mBackendMap = new HashMap<String, BackendMap>();

    private BackendMap mCurBackend;
    private URL mUrl;

    private static final Logger LOG = ESAPI.getLogger(PrincipalMap.class);

    /**
     * Constructor.
     *
     * @param iUrl
     *      Name of the file containing the security mapping configuration.
     */
    public PrincipalMap(URL iUrl) {
        mUrl = iUrl;
    }

    /**
     * Initialize this instance.
     *
     * @return true when initialization isn successful.
     */
    public boolean init() {
        boolean retVal = false;

        // A null URL means false without parsing. A read or parse failure is logged and gives
        // false, but backends and entries parsed before the failure stay in the map.
        if (mUrl != null) {
            try (InputStream in = mUrl.openStream()) {
                SAXParserFactory factory = XmlUtil.createSAXParserFactory();
                SAXParser saxParser = factory.newSAXParser();
                // This object is the SAX handler, so startElement fills mBackendMap during this
                // call.
                saxParser.parse(in, this);
                LOG.debug(Logger.EVENT_SUCCESS, "Parsing principal map succeeded");
                retVal = true;
            } catch (IOException e) {
                LOG.error(Logger.EVENT_FAILURE, "Failed to read: " + mUrl.toString(), e);
            } catch (SAXException e) {
                LOG.error(Logger.EVENT_FAILURE, "Failed to parse: " + mUrl.toString() + " Cause: " + e.getMessage(), e);
            } catch (ParserConfigurationException e) {
                LOG.error(Logger.EVENT_FAILURE, "Failed to create parser", e);
            }
        }

        return retVal;
    }

    @Override
    public void startElement(String iNamespaceURI, String iSimpleName, String iQualifiedName, Attributes iAttrs) throws SAXException {
        // Matching is on the qualified name, so a prefixed element does not match. Other elements
        // are ignored.
        if (iQualifiedName.equals(BACKEND_TAG)) {
            String hostname = iAttrs.getValue(HOSTNAME_ATTR);
            if (hostname == null) {
                throw new SAXException(MISSING_ATTRIBUTE_TEXT + HOSTNAME_ATTR);
            }
            mCurBackend = new BackendMap();
            // A repeated hostname replaces the whole earlier backend and its entries. Later
            // entries go to the new one.
            Object previousValue = mBackendMap.put(hostname, mCurBackend);
            if (previousValue != null) {
                LOG.info(Logger.EVENT_SUCCESS, "Previous map entry for backend: " + hostname + " replaced");
            }
        } else if (iQualifiedName.equals(ENTRY_TAG)) {
            String initiator = iAttrs.getValue(INITIATOR_ATTR);
            String user = iAttrs.getValue(USER_ATTR);
            String password = iAttrs.getValue(PASSWORD_ATTR);
            // mCurBackend is never cleared when a backend element ends, so an entry placed after
            // it still attaches to the last backend seen.
            if (mCurBackend == null) {
                throw new SAXException("Tag: " + ENTRY_TAG + " must be inside tag: " + BACKEND_TAG);
            }
            // All three attributes are required, and the first missing one is named in the
            // exception.
            checkAttributes(initiator, user, password);
            PrincipalMapEntry entry = new PrincipalMapEntry(initiator, user, password);
            // Entries are keyed by the entry's principal. For a repeated key the last entry wins.
            PrincipalMapEntry previousValue = mCurBackend.addEntry(entry);
            if (previousValue != null) {
                LOG.info(Logger.EVENT_SUCCESS, "Previous map entry for user: " + initiator + " replaced");
            }
        }
    }

    /*
     * Verify if required attributes are present.
     */
    private void checkAttributes(String initiator, String user, String password) throws SAXException {
        if (initiator == null) {
            throw new SAXException(MISSING_ATTRIBUTE_TEXT + INITIATOR_ATTR);
        } else if (user == null) {
            throw new SAXException(MISSING_ATTRIBUTE_TEXT + USER_ATTR);
        } else if (password == null) {
            throw new SAXException(MISSING_ATTRIBUTE_TEXT + PASSWORD_ATTR);
        }
    }

    /*
     * Retrieves the mapping for a given principal.
     */
    public PrincipalMapEntry getEntry(String iHostname, String iPrincipal) {
        PrincipalMapEntry entry = null;

        // First find the backend map.
        BackendMap backend = mBackendMap.get(iHostname);
        // An unknown hostname gives null. There is no wildcard for hostnames.
        if (backend != null) {
            entry = backend.getEntry(iPrincipal);
        }

        return entry;
    }

    /**
     * Inner class holding the mapping for a single backend.
     */
    private class BackendMap {
        private final HashMap<String, PrincipalMapEntry> mMap = new HashMap<String, PrincipalMapEntry>();

        /**
         * Add a new entry to the map.
         *
         * @param iNewEntry
         *      Entry to add.
         * @return PrincipalMapEntry
         *      The previous entry for the same initiator or null if there wasn't one.
         */
        public PrincipalMapEntry addEntry(PrincipalMapEntry iNewEntry) {
            PrincipalMapEntry previousValue = mMap.put(iNewEntry.getPrincipal(), iNewEntry);
            return previousValue;
        }

        /**
         * Retrieves a new entry from the map. First does a specific search for the principal.
         * If the principal is not found, a wildcard search is made.
         *
         * @param iPrincipal
         *      Principal to look for.
         * @return PrincipalMapEntry
         *      The mapping entry for the principal or null if there is none.
         */
        public PrincipalMapEntry getEntry(String iPrincipal) {
            // An exact match wins over "*". With entries "u1" and "*", a lookup for "u2" returns
            // the "*" entry, and with neither present the result is null.
            PrincipalMapEntry entry = mMap.get(iPrincipal);
            if (entry == null) {
                entry = mMap.get(WILDCARD);
            }
            return entry;
        }
    }
}
