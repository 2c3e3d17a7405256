/*
 * Declares the model API for one datatype, made of scalar attributes with getter and setter pairs,
 * four references (base, version, facets, relationships) and a few queries. Type, primitive
 * datatype and translatability also have unset and isSet methods, so each of them can be cleared
 * as well as assigned.
 */
package com.branerix.ln.studio.intg.core.model.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

public interface Datatype extends EModelObject {

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    DatatypeTypeDT getType();

    void setType(DatatypeTypeDT value);

    void unsetType();

    boolean isSetType();

    PrimitiveDatatypeDT getPrimitiveDatatype();

    void setPrimitiveDatatype(PrimitiveDatatypeDT value);

    void unsetPrimitiveDatatype();

    boolean isSetPrimitiveDatatype();

    String getNativeDatatype();

    void setNativeDatatype(String value);

    String getDbDatatype();

    void setDbDatatype(String value);

    String getSchema();

    void setSchema(String value);

    String getDimensions();

    void setDimensions(String value);

    boolean isIsTranslatable();

    void setIsTranslatable(boolean value);

    void unsetIsTranslatable();

    boolean isSetIsTranslatable();

    /**
     * The base is held through a DatatypeRefDT wrapper, which carries a string value beside the
     * referenced Datatype.
     */
    DatatypeRefDT getBase();

    void setBase(DatatypeRefDT value);

    String getDocumentation();

    void setDocumentation(String value);

    String getVersionID();

    void setVersionID(String value);

    Version getVersion();

    void setVersion(Version value);

    /**
     * Only getters are declared for these two lists, so callers change facets and relationships
     * through the returned EList.
     */
    EList<Facet> getFacet();

    EList<DatatypeRelationship> getDatatypeRelationship();

    /**
     * @return the relationships of the other datatypes of the project that refer to this datatype
     */
    EList<DatatypeRelationship> getParentRelationships();

    String getId();

    void setId(String value);

    String getSchemaVersion();

    void setSchemaVersion(String value);

    /**
     * These four queries, like getParentRelationships, have no feature ID in DatatypePackage, so
     * they are not stored model features.
     */
    public boolean isComplex();

    public boolean isSimple();

    public boolean isRepeatable();

    public boolean hasChildren();

}
