/*
 * Describes the resource adapter to callers of the metadata interface. The constructor reads a
 * version properties file from the classpath once. getAdapterVersion looks up its "version" key,
 * and every other method returns a fixed value.
 */
package com.branerix.erpln.jca;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.resource.cci.ResourceAdapterMetaData;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Implementation of javax.resource.cci.ResourceAdapterMetaData.
 *
 */
public class ResourceAdapterMetaDataImpl implements ResourceAdapterMetaData {

    /**
     * Handle to the RA properties.
     */
    private final Properties mProperties = new Properties();

    private static final Logger LOG = ESAPI.getLogger(ResourceAdapterMetaDataImpl.class);

    /**
     * The properties file.
     */
    private static final String VERSIONFILE = "jcaversion.properties";

    /**
     * Default constructor. Loads the resource adapter properties.
     */
    public ResourceAdapterMetaDataImpl() {
        InputStream input = null;

        try {
            // getResourceAsStream returns null instead of throwing when the resource is absent, so
            // the null check below handles that case.
            input = getClass().getClassLoader().getResourceAsStream(VERSIONFILE);
            if (input == null) {
                LOG.error(Logger.EVENT_FAILURE, "Failed to open properties file: " + VERSIONFILE);
            } else {
                // A missing or unreadable file is only logged, never rethrown, so construction
                // always succeeds, and in those cases the properties stay empty.
                mProperties.load(input);
                LOG.info(Logger.EVENT_SUCCESS, "Succeeded loading: " + VERSIONFILE);
            }
        } catch (IOException e) {
            LOG.error(Logger.EVENT_FAILURE, "Failed loading the properties file: " + VERSIONFILE,  e);
        } finally {
            // The stream is closed in finally whether loading succeeded or not. A failure to close
            // is ignored because the properties are already read.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getAdapterName() {
        return "JCAConnector4ERPln";
    }

    /**
     * {@inheritDoc}
     */
    public String getAdapterShortDescription() {
        return "JCA Compliant Adapter for ERPln";
    }

    /**
     * {@inheritDoc}
     */
    public String getAdapterVendorName() {
        return "Infor";
    }

    /**
     * {@inheritDoc}
     */
    public String getAdapterVersion() {
        // Yields null when the file was missing, unreadable or had no "version" key. All of these
        // fall back to "internal".
        String version = (String) mProperties.get("version");

        if (version == null) {
            version = "internal";
        }

        return version;
    }

    /**
     * {@inheritDoc}
     */
    public String[] getInteractionSpecsSupported() {
        // Callers receive null here, not an empty array, and must check for it.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getSpecVersion() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportsExecuteWithInputAndOutputRecord() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportsExecuteWithInputRecordOnly() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportsLocalTransactionDemarcation() {
        return false;
    }
}
