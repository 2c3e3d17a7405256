package com.branerix.ln.studio.intg.ui.core.displaymodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Hide Info</b></em>': the
 * view flags of a diagram (what is hidden, shown or sorted). <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedColumnsHidden <em>UnusedColumnsHidden</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedProceduresHidden <em>UnusedProceduresHidden</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAssociationsHidden <em>AssociationsHidden</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isShowDescription <em>ShowDescription</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isSortMapping <em>SortMapping</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAlphabeticSort <em>AlphabeticSort</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedAttributes <em>UnusedAttributes</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isComponentAnchorsHidden <em>ComponentAnchorsHidden</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface HideInfo extends DisplayInfo {
    /**
     * Returns the value of the '<em><b>UnusedColumnsHidden</b></em>' attribute: whether unused columns (and procedures) are hidden.
     * @return the value of the '<em>UnusedColumnsHidden</em>' attribute.
     * @see #setUnusedColumnsHidden(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_UnusedColumnsHidden()
     * @model unique="false"
     * @generated
     */
    boolean isUnusedColumnsHidden();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedColumnsHidden <em>UnusedColumnsHidden</em>}' attribute.
     * @param value the new value of the '<em>UnusedColumnsHidden</em>' attribute.
     * @see #isUnusedColumnsHidden()
     * @generated
     */
    void setUnusedColumnsHidden(boolean value);

    /**
     * Returns the value of the '<em><b>UnusedProceduresHidden</b></em>' attribute: whether unused procedures are hidden.
     * @return the value of the '<em>UnusedProceduresHidden</em>' attribute.
     * @see #setUnusedProceduresHidden(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_UnusedProceduresHidden()
     * @model unique="false"
     * @generated
     */
    boolean isUnusedProceduresHidden();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedProceduresHidden <em>UnusedProceduresHidden</em>}' attribute.
     * @param value the new value of the '<em>UnusedProceduresHidden</em>' attribute.
     * @see #isUnusedProceduresHidden()
     * @generated
     */
    void setUnusedProceduresHidden(boolean value);

    /**
     * Returns the value of the '<em><b>AssociationsHidden</b></em>' attribute: whether associations are hidden.
     * @return the value of the '<em>AssociationsHidden</em>' attribute.
     * @see #setAssociationsHidden(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_AssociationsHidden()
     * @model unique="false"
     * @generated
     */
    boolean isAssociationsHidden();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAssociationsHidden <em>AssociationsHidden</em>}' attribute.
     * @param value the new value of the '<em>AssociationsHidden</em>' attribute.
     * @see #isAssociationsHidden()
     * @generated
     */
    void setAssociationsHidden(boolean value);

    /**
     * Returns the value of the '<em><b>ShowDescription</b></em>' attribute: whether descriptions are shown.
     * @return the value of the '<em>ShowDescription</em>' attribute.
     * @see #setShowDescription(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_ShowDescription()
     * @model unique="false"
     * @generated
     */
    boolean isShowDescription();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isShowDescription <em>ShowDescription</em>}' attribute.
     * @param value the new value of the '<em>ShowDescription</em>' attribute.
     * @see #isShowDescription()
     * @generated
     */
    void setShowDescription(boolean value);

    /**
     * Returns the value of the '<em><b>SortMapping</b></em>' attribute: whether mappings are sorted.
     * @return the value of the '<em>SortMapping</em>' attribute.
     * @see #setSortMapping(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_SortMapping()
     * @model unique="false"
     * @generated
     */
    boolean isSortMapping();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isSortMapping <em>SortMapping</em>}' attribute.
     * @param value the new value of the '<em>SortMapping</em>' attribute.
     * @see #isSortMapping()
     * @generated
     */
    void setSortMapping(boolean value);

    /**
     * Returns the value of the '<em><b>AlphabeticSort</b></em>' attribute: whether entries are sorted alphabetically.
     * @return the value of the '<em>AlphabeticSort</em>' attribute.
     * @see #setAlphabeticSort(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_AlphabeticSort()
     * @model unique="false"
     * @generated
     */
    boolean isAlphabeticSort();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAlphabeticSort <em>AlphabeticSort</em>}' attribute.
     * @param value the new value of the '<em>AlphabeticSort</em>' attribute.
     * @see #isAlphabeticSort()
     * @generated
     */
    void setAlphabeticSort(boolean value);

    /**
     * Returns the value of the '<em><b>UnusedAttributes</b></em>' attribute: whether unused attributes are hidden.
     * @return the value of the '<em>UnusedAttributes</em>' attribute.
     * @see #setUnusedAttributes(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_UnusedAttributes()
     * @model unique="false"
     * @generated
     */
    boolean isUnusedAttributes();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedAttributes <em>UnusedAttributes</em>}' attribute.
     * @param value the new value of the '<em>UnusedAttributes</em>' attribute.
     * @see #isUnusedAttributes()
     * @generated
     */
    void setUnusedAttributes(boolean value);

    /**
     * Returns the value of the '<em><b>ComponentAnchorsHidden</b></em>' attribute: whether component anchors are hidden.
     * @return the value of the '<em>ComponentAnchorsHidden</em>' attribute.
     * @see #setComponentAnchorsHidden(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getHideInfo_ComponentAnchorsHidden()
     * @model unique="false"
     * @generated
     */
    boolean isComponentAnchorsHidden();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isComponentAnchorsHidden <em>ComponentAnchorsHidden</em>}' attribute.
     * @param value the new value of the '<em>ComponentAnchorsHidden</em>' attribute.
     * @see #isComponentAnchorsHidden()
     * @generated
     */
    void setComponentAnchorsHidden(boolean value);

} // HideInfo
