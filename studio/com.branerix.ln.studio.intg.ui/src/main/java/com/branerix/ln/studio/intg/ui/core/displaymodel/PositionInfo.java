package com.branerix.ln.studio.intg.ui.core.displaymodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Position Info</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getXPos <em>XPos</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getYPos <em>YPos</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getWidth <em>Width</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getHeight <em>Height</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface PositionInfo extends DisplayInfo {
    /**
     * Returns the value of the '<em><b>XPos</b></em>' attribute.
     * @return the value of the '<em>XPos</em>' attribute.
     * @see #setXPos(int)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getPositionInfo_XPos()
     * @model unique="false"
     * @generated
     */
    int getXPos();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getXPos <em>XPos</em>}' attribute.
     * @param value the new value of the '<em>XPos</em>' attribute.
     * @see #getXPos()
     * @generated
     */
    void setXPos(int value);

    /**
     * Returns the value of the '<em><b>YPos</b></em>' attribute.
     * @return the value of the '<em>YPos</em>' attribute.
     * @see #setYPos(int)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getPositionInfo_YPos()
     * @model unique="false"
     * @generated
     */
    int getYPos();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getYPos <em>YPos</em>}' attribute.
     * @param value the new value of the '<em>YPos</em>' attribute.
     * @see #getYPos()
     * @generated
     */
    void setYPos(int value);

    /**
     * Returns the value of the '<em><b>Width</b></em>' attribute.
     * The default value is <code>"-1"</code>, the preferred width of the figure.
     * @return the value of the '<em>Width</em>' attribute.
     * @see #setWidth(int)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getPositionInfo_Width()
     * @model default="-1" unique="false"
     * @generated
     */
    int getWidth();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getWidth <em>Width</em>}' attribute.
     * @param value the new value of the '<em>Width</em>' attribute.
     * @see #getWidth()
     * @generated
     */
    void setWidth(int value);

    /**
     * Returns the value of the '<em><b>Height</b></em>' attribute.
     * The default value is <code>"-1"</code>, the preferred height of the figure.
     * @return the value of the '<em>Height</em>' attribute.
     * @see #setHeight(int)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getPositionInfo_Height()
     * @model default="-1" unique="false"
     * @generated
     */
    int getHeight();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getHeight <em>Height</em>}' attribute.
     * @param value the new value of the '<em>Height</em>' attribute.
     * @see #getHeight()
     * @generated
     */
    void setHeight(int value);

} // PositionInfo
