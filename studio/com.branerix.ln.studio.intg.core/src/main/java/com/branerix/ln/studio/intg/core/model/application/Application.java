/*
 * Declares the application model object: string properties such as name, description, release,
 * documentation, ID and schema version, a backend release with explicit set and unset state, a
 * base of type ApplicationRefDT, and a version ID alongside a Version object. Implementations also
 * answer compatible against another object, and getId overrides the EModelObject declaration.
 */
package com.branerix.ln.studio.intg.core.model.application;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

public interface Application extends EModelObject
{

    java.lang.String getName();

    void setName(java.lang.String value);

    java.lang.String getDescription();

    void setDescription(java.lang.String value);

    java.lang.String getRelease();

    void setRelease(java.lang.String value);

    BackendReleaseDT getBackendRelease();

    void setBackendRelease(BackendReleaseDT value);

    void unsetBackendRelease();

    boolean isSetBackendRelease();

    ApplicationRefDT getBase();

    void setBase(ApplicationRefDT value);

    java.lang.String getDocumentation();

    void setDocumentation(java.lang.String value);

    String getVersionID();

    void setVersionID(String value);

    Version getVersion();

    void setVersion(Version value);

    @Override
    java.lang.String getId();

    void setId(java.lang.String value);

    java.lang.String getSchemaVersion();

    void setSchemaVersion(java.lang.String value);

    @Override
    boolean compatible(Object obj);
}
