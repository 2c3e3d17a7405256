package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Describes a change of the BFlow model: the changed object and the kind of change.
 *
 */
@XmlTransient
public class BflowModelChangeEvent {
	/**
	 * The Enum  BflowModelChangeType.
	 */
	public enum BflowModelChangeType {
		
		/**
		 * Before a node is added to the model.
		 */
		PRE_ADD,
		
		/**
		 * After a node is added to the model.
		 */
		POST_ADD,
		
		/**
		 * Before a node is removed from the model.
		 */
		PRE_REMOVE,
		
		/**
		 * After a node is removed from the model. 
		 */
		POST_REMOVE,
		
		/**
		 * Other changes to the nodes.
		 */
		CHANGE
	}
	/**
	 * The m object of change.
	 */
	private Object mObjectOfChange;
	/**
	 * The m type of change.
	 */
	private BflowModelChangeType mTypeOfChange;
	
	
	/**
	 * Instantiates a new bflow model change event.
	 * 
	 * @param objectOfChange the object of change
	 * @param typeOfChange the type of change
	 */
	public BflowModelChangeEvent(Object objectOfChange, BflowModelChangeType typeOfChange) {
		// Goes through the setters, so a subclass that overrides them also sees the constructor's
		// values.
		setObjectOfChange(objectOfChange);
		setTypeOfChange(typeOfChange);
	}
	
	/**
	 * Sets the object of change.
	 * 
	 * @param mObjectOfChange the new object of change
	 */
	public void setObjectOfChange(Object mObjectOfChange) {
		// No null check here, so an event may carry a null object or a null type.
		this.mObjectOfChange = mObjectOfChange;
	}
	/**
	 * Gets the object of change.
	 * 
	 * @return the object of change
	 */
	public Object getObjectOfChange() {
		return mObjectOfChange;
	}
	/**
	 * Sets the type of change.
	 * 
	 * @param mTypeOfChange the new type of change
	 */
	public void setTypeOfChange(BflowModelChangeType mTypeOfChange) {
		this.mTypeOfChange = mTypeOfChange;
	}
	/**
	 * Gets the type of change.
	 * 
	 * @return the type of change
	 */
	public BflowModelChangeType getTypeOfChange() {
		// PRE_ and POST_ pairs allow a listener to act both before and after a node enters or
		// leaves the model.
		return mTypeOfChange;
	}
}
