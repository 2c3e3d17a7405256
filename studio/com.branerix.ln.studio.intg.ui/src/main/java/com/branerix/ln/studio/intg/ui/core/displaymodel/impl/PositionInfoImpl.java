package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Position Info</b></em>': the
 * location and size of a figure. Features 1 to 4 are xPos, yPos, width and height (coreID is 0); a
 * width or height of -1 stands for the figure's preferred size. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl#getXPos <em>XPos</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl#getYPos <em>YPos</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl#getWidth <em>Width</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl#getHeight <em>Height</em>}</li>
 * </ul>
 * </p>
 */
public class PositionInfoImpl extends DisplayInfoImpl implements PositionInfo {
	/**
	 * The default value of the '{@link #getXPos() <em>XPos</em>}' attribute.
	 * 
	 * @see #getXPos()
	 */
	protected static final int XPOS_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getXPos() <em>XPos</em>}' attribute.
	 * 
	 * @see #getXPos()
	 */
	protected int xPos = XPOS_EDEFAULT;

	/**
	 * The default value of the '{@link #getYPos() <em>YPos</em>}' attribute.
	 * 
	 * @see #getYPos()
	 */
	protected static final int YPOS_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getYPos() <em>YPos</em>}' attribute.
	 * 
	 * @see #getYPos()
	 */
	protected int yPos = YPOS_EDEFAULT;

	/**
	 * The default value of the '{@link #getWidth() <em>Width</em>}' attribute.
	 * 
	 * @see #getWidth()
	 */
	protected static final int WIDTH_EDEFAULT = -1;

	/**
	 * The cached value of the '{@link #getWidth() <em>Width</em>}' attribute.
	 * 
	 * @see #getWidth()
	 */
	protected int width = WIDTH_EDEFAULT;

	/**
	 * The default value of the '{@link #getHeight() <em>Height</em>}' attribute.
	 * 
	 * @see #getHeight()
	 */
	protected static final int HEIGHT_EDEFAULT = -1;

	/**
	 * The cached value of the '{@link #getHeight() <em>Height</em>}' attribute.
	 * 
	 * @see #getHeight()
	 */
	protected int height = HEIGHT_EDEFAULT;

	protected PositionInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.POSITION_INFO;
	}

	public int getXPos() {
		return xPos;
	}

	public void setXPos(int newXPos) {
		int oldXPos = xPos;
		xPos = newXPos;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.POSITION_INFO__XPOS, oldXPos, xPos));
	}

	public int getYPos() {
		return yPos;
	}

	public void setYPos(int newYPos) {
		int oldYPos = yPos;
		yPos = newYPos;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.POSITION_INFO__YPOS, oldYPos, yPos));
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int newWidth) {
		int oldWidth = width;
		width = newWidth;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.POSITION_INFO__WIDTH, oldWidth, width));
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int newHeight) {
		int oldHeight = height;
		height = newHeight;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.POSITION_INFO__HEIGHT, oldHeight, height));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_INFO__XPOS: // xPos
			return Integer.valueOf(getXPos());
		case DisplaymodelPackage.POSITION_INFO__YPOS: // yPos
			return Integer.valueOf(getYPos());
		case DisplaymodelPackage.POSITION_INFO__WIDTH: // width
			return Integer.valueOf(getWidth());
		case DisplaymodelPackage.POSITION_INFO__HEIGHT: // height
			return Integer.valueOf(getHeight());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_INFO__XPOS: // xPos
			setXPos((Integer) newValue);
			return;
		case DisplaymodelPackage.POSITION_INFO__YPOS: // yPos
			setYPos((Integer) newValue);
			return;
		case DisplaymodelPackage.POSITION_INFO__WIDTH: // width
			setWidth((Integer) newValue);
			return;
		case DisplaymodelPackage.POSITION_INFO__HEIGHT: // height
			setHeight((Integer) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_INFO__XPOS: // xPos
			setXPos(XPOS_EDEFAULT);
			return;
		case DisplaymodelPackage.POSITION_INFO__YPOS: // yPos
			setYPos(YPOS_EDEFAULT);
			return;
		case DisplaymodelPackage.POSITION_INFO__WIDTH: // width
			setWidth(WIDTH_EDEFAULT);
			return;
		case DisplaymodelPackage.POSITION_INFO__HEIGHT: // height
			setHeight(HEIGHT_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_INFO__XPOS: // xPos
			return xPos != XPOS_EDEFAULT;
		case DisplaymodelPackage.POSITION_INFO__YPOS: // yPos
			return yPos != YPOS_EDEFAULT;
		case DisplaymodelPackage.POSITION_INFO__WIDTH: // width
			return width != WIDTH_EDEFAULT;
		case DisplaymodelPackage.POSITION_INFO__HEIGHT: // height
			return height != HEIGHT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (xPos: ");
		result.append(xPos);
		result.append(", yPos: ");
		result.append(yPos);
		result.append(", width: ");
		result.append(width);
		result.append(", height: ");
		result.append(height);
		result.append(')');
		return result.toString();
	}

} //PositionInfoImpl
