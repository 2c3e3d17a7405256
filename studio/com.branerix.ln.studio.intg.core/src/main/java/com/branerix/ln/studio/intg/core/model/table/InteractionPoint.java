package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * An interaction point of a table.
 */
public interface InteractionPoint extends EModelObject {

    String getName();

    void setName(String value);

    /**
     * Returns the value of the 'Description' attribute.
     * 
     * @return the value of the 'Description' attribute.
     * @see #setDescription(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_Description()
     * @model required="true" order="1"
     * @generated
     */
    String getDescription();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getDescription <em>Description</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Description' attribute.
     * @see #getDescription()
     * @generated
     */
    void setDescription(String value);

    /**
     * Returns the value of the 'Datatype' containment reference.
     * 
     * @return the value of the 'Datatype' attribute.
     * @see #setDatatype(DatatypeRefDT)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_Datatype()
     * @model containment="true" resolveProxies="true" unsettable="true" required="true" order="2"
     * @generated
     */
    DatatypeRefDT getDatatype();

    /**
     * Returns the datatype which is referenced by this interaction point
     * 
     * @return the referenced datatype.
     */
    Datatype getReferredDatatype();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getDatatype <em>Datatype</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Datatype' attribute.
     * @see #getDatatype()
     * @generated
     */
    void setDatatype(DatatypeRefDT value);

    /**
     * Returns the value of the 'Default Value' attribute.
     * 
     * @return the value of the 'Default Value' attribute.
     * @see #setDefaultValue(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_DefaultValue()
     * @model unsettable="true" order="3"
     * @generated
     */
    String getDefaultValue();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getDefaultValue <em>Default Value</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Default Value' attribute.
     * @see #getDefaultValue()
     * @generated
     */
    void setDefaultValue(String value);

    /**
     * Returns the value of the 'Action' attribute.
     * 
     * @return the value of the 'Action' attribute.
     * @see #isSetAction()
     * @see #unsetAction()
     * @see #setAction(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_Action()
     * @model unsettable="true" required="true" order="4"
     * @generated
     */
    String getAction();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getAction <em>Action</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Action' attribute.
     * @see #isSetAction()
     * @see #unsetAction()
     * @see #getAction()
     * @generated
     */
    void setAction(String value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getAction <em>Action</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetAction()
     * @see #getAction()
     * @see #setAction(String)
     * @generated
     */
    void unsetAction();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getAction <em>Action</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Action</em>' attribute is set.
     * @see #unsetAction()
     * @see #getAction()
     * @see #setAction(String)
     * @generated
     */
    boolean isSetAction();

    /**
     * Returns the value of the 'Additional Instructions' attribute.
     * 
     * @return the value of the 'Additional Instructions' attribute.
     * @see #setAdditionalInstructions(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_AdditionalInstructions()
     * @model unsettable="true" order="5"
     * @generated
     */
    String getAdditionalInstructions();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getAdditionalInstructions <em>Additional Instructions</em>}'
     * attribute.
     * 
     * @param value
     *            the new value of the 'Additional Instructions' attribute.
     * @see #getAdditionalInstructions()
     * @generated
     */
    void setAdditionalInstructions(String value);

    /**
     * Returns the value of the 'Documentation' attribute.
     * 
     * @return the value of the 'Documentation' attribute.
     * @see #setDocumentation(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_Documentation()
     * @model unsettable="true" order="6"
     * @generated
     */
    String getDocumentation();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getDocumentation <em>Documentation</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Documentation' attribute.
     * @see #getDocumentation()
     * @generated
     */
    void setDocumentation(String value);

    /**
     * Returns the value of the 'Version ID' attribute.
     * 
     * @return the value of the 'Version ID' attribute.
     * @see #setVersionID(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_VersionID()
     * @model unsettable="true" order="7"
     * @generated
     */
    String getVersionID();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getVersionID <em>Version ID</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Version ID' attribute.
     * @see #getVersionID()
     * @generated
     */
    void setVersionID(String value);

    /**
     * Returns the value of the 'Version' reference.
     * 
     * @return the value of the 'Version' reference.
     * @see #setVersion(Version)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPoint_Version()
     * @model order="8"
     * @generated
     */
    Version getVersion();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPoint#getVersion <em>Version</em>}' reference.
     * 
     * @param value
     *            the new value of the 'Version' reference.
     * @see #getVersion()
     * @generated
     */
    void setVersion(Version value);

    @Override
    public String getId();

    public void setId(String value);
}
