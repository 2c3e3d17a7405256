package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Context Message Type</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getSequenceNumber <em>Sequence Number</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getReferencePath <em>Reference Path</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isHidden <em>Hidden</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isFinal <em>Final</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getOrigin <em>Origin</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isManuallyChanged <em>Manually Changed</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getMappings <em>Mappings</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getConditionHook <em>Condition Hook</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getBeforeMappingHook <em>Before Mapping Hook</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getAfterMappingHook <em>After Mapping Hook</em>}</li>
 * </ul>
 *
 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType()
 * @model extendedMetaData="name='ContextMessage_._type' kind='empty'"
 */
public interface ContextMessageType extends EModelObject {
	/**
	 * The copyright statement of this code.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n INFOR AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 INFOR. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF INFOR\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Returns the value of the '<em><b>Sequence Number</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Sequence Number</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sequence Number</em>' attribute.
	 * @see #isSetSequenceNumber()
	 * @see #unsetSequenceNumber()
	 * @see #setSequenceNumber(int)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_SequenceNumber()
	 * @model unsettable="true"
	 * @generated
	 */
	int getSequenceNumber();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getSequenceNumber <em>Sequence Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sequence Number</em>' attribute.
	 * @see #isSetSequenceNumber()
	 * @see #unsetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @generated
	 */
	void setSequenceNumber(int value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getSequenceNumber <em>Sequence Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @see #setSequenceNumber(int)
	 * @generated
	 */
	void unsetSequenceNumber();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getSequenceNumber <em>Sequence Number</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Sequence Number</em>' attribute is set.
	 * @see #unsetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @see #setSequenceNumber(int)
	 * @generated
	 */
	boolean isSetSequenceNumber();

	/**
	 * Returns the value of the '<em><b>Reference Path</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Reference Path</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Reference Path</em>' containment reference.
	 * @see #setReferencePath(ReferencePathType)
	 * @model containment="true" lower="0"
	 * @generated
	 */
	ReferencePathType getReferencePath();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getReferencePath <em>Reference Path</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Reference Path</em>' containment reference.
	 * @see #getReferencePath()
	 * @generated
	 */
	void setReferencePath(ReferencePathType value);

	/**
	 * Returns the value of the '<em><b>Hidden</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Hidden</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Hidden</em>' attribute.
	 * @see #isSetHidden()
	 * @see #unsetHidden()
	 * @see #setHidden(boolean)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_Hidden()
	 * @model unsettable="true"
	 * @generated
	 */
	boolean isHidden();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isHidden <em>Hidden</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Hidden</em>' attribute.
	 * @see #isSetHidden()
	 * @see #unsetHidden()
	 * @see #isHidden()
	 * @generated
	 */
	void setHidden(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isHidden <em>Hidden</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetHidden()
	 * @see #isHidden()
	 * @see #setHidden(boolean)
	 * @generated
	 */
	void unsetHidden();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isHidden <em>Hidden</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Hidden</em>' attribute is set.
	 * @see #unsetHidden()
	 * @see #isHidden()
	 * @see #setHidden(boolean)
	 * @generated
	 */
	boolean isSetHidden();

	/**
	 * Returns the value of the '<em><b>Final</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Final</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Final</em>' attribute.
	 * @see #isSetFinal()
	 * @see #unsetFinal()
	 * @see #setFinal(boolean)
	 * @model unsettable="true"
	 * @generated
	 */
	boolean isFinal();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isFinal <em>Final</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Final</em>' attribute.
	 * @see #isSetFinal()
	 * @see #unsetFinal()
	 * @see #isFinal()
	 * @generated
	 */
	void setFinal(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isFinal <em>Final</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetFinal()
	 * @see #isFinal()
	 * @see #setFinal(boolean)
	 * @generated
	 */
	void unsetFinal();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isFinal <em>Final</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Final</em>' attribute is set.
	 * @see #unsetFinal()
	 * @see #isFinal()
	 * @see #setFinal(boolean)
	 * @generated
	 */
	boolean isSetFinal();

	/**
	 * Returns the value of the '<em><b>Origin</b></em>' attribute.
	 * The literals are from the enumeration {@link com.branerix.ln.studio.apps.core.model.additional.OriginType}.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Origin</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Origin</em>' attribute.
	 * @see com.branerix.ln.studio.apps.core.model.additional.OriginType
	 * @see #isSetOrigin()
	 * @see #unsetOrigin()
	 * @see #setOrigin(OriginType)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_Origin()
	 * @model unsettable="true"
	 * @generated
	 */
	OriginType getOrigin();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getOrigin <em>Origin</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Origin</em>' attribute.
	 * @see com.branerix.ln.studio.apps.core.model.additional.OriginType
	 * @see #isSetOrigin()
	 * @see #unsetOrigin()
	 * @see #getOrigin()
	 * @generated
	 */
	void setOrigin(OriginType value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getOrigin <em>Origin</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetOrigin()
	 * @see #getOrigin()
	 * @see #setOrigin(OriginType)
	 * @generated
	 */
	void unsetOrigin();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getOrigin <em>Origin</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Origin</em>' attribute is set.
	 * @see #unsetOrigin()
	 * @see #getOrigin()
	 * @see #setOrigin(OriginType)
	 * @generated
	 */
	boolean isSetOrigin();

	/**
	 * Returns the value of the '<em><b>Manually Changed</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Manually Changed</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Manually Changed</em>' attribute.
	 * @see #isSetManuallyChanged()
	 * @see #unsetManuallyChanged()
	 * @see #setManuallyChanged(boolean)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_ManuallyChanged()
	 * @model unsettable="true"
	 * @generated
	 */
	boolean isManuallyChanged();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isManuallyChanged <em>Manually Changed</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Manually Changed</em>' attribute.
	 * @see #isSetManuallyChanged()
	 * @see #unsetManuallyChanged()
	 * @see #isManuallyChanged()
	 * @generated
	 */
	void setManuallyChanged(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isManuallyChanged <em>Manually Changed</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetManuallyChanged()
	 * @see #isManuallyChanged()
	 * @see #setManuallyChanged(boolean)
	 * @generated
	 */
	void unsetManuallyChanged();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#isManuallyChanged <em>Manually Changed</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Manually Changed</em>' attribute is set.
	 * @see #unsetManuallyChanged()
	 * @see #isManuallyChanged()
	 * @see #setManuallyChanged(boolean)
	 * @generated
	 */
	boolean isSetManuallyChanged();

	/**
	 * Returns the value of the '<em><b>Mappings</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Mappings</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Mappings</em>' containment reference.
	 * @see #setMappings(MappingsType)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_Mappings()
	 * @model containment="true" volatile="true"
	 * @generated
	 */
	MappingsType getMappings();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getMappings <em>Mappings</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Mappings</em>' containment reference.
	 * @see #getMappings()
	 * @generated
	 */
	void setMappings(MappingsType value);

	/**
	 * Returns the value of the '<em><b>Condition Hook</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Condition Hook</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Condition Hook</em>' containment reference.
	 * @see #setConditionHook(HookType)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_ConditionHook()
	 * @model containment="true" lower="0"
	 * @generated
	 */
	HookType getConditionHook();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getConditionHook <em>Condition Hook</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Condition Hook</em>' containment reference.
	 * @see #getConditionHook()
	 * @generated
	 */
	void setConditionHook(HookType value);

	/**
	 * Returns the value of the '<em><b>Before Mapping Hook</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Before Mapping Hook</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Before Mapping Hook</em>' containment reference.
	 * @see #setBeforeMappingHook(HookType)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_BeforeMappingHook()
	 * @model containment="true" lower="0"
	 * @generated
	 */
	HookType getBeforeMappingHook();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getBeforeMappingHook <em>Before Mapping Hook</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Before Mapping Hook</em>' containment reference.
	 * @see #getBeforeMappingHook()
	 * @generated
	 */
	void setBeforeMappingHook(HookType value);

	/**
	 * Returns the value of the '<em><b>After Mapping Hook</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>After Mapping Hook</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>After Mapping Hook</em>' containment reference.
	 * @see #setAfterMappingHook(HookType)
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#getContextMessageType_AfterMappingHook()
	 * @model containment="true" lower="0"
	 * @generated
	 */
	HookType getAfterMappingHook();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType#getAfterMappingHook <em>After Mapping Hook</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>After Mapping Hook</em>' containment reference.
	 * @see #getAfterMappingHook()
	 * @generated
	 */
	void setAfterMappingHook(HookType value);

	public String getMessageId();

	public void setMessageId(String messageId);

	public String getTable();

	public void setTable(String table);
} // ContextMessageType
