/*
 * Collects everything needed for one BDE call: the BDE name, an optional model object, selection
 * attribute names, a filter, control-area attributes, a row limit and an iterator fetch size. It
 * also holds the messages that come back from the reply. The nested builder wraps a single
 * instance and forwards each setter, returning itself so calls can be chained. BDETools reads
 * these values to build the request and appends reply messages here. The BDE name is taken from
 * the model class's XmlRootElement annotation when one is present, and the lists are created on
 * first access.
 */
package com.branerix.ln.workbench.server.bde;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.workbench.shared.bde.KeyValuePair;
import com.branerix.ln.workbench.shared.bde.Message;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

public class BDEData<T> {

	//
	// **************************************************************************
	// * SUBTYPES
	// **************************************************************************
	//

	public  static class BDEDataBuilder<T> {

		/**
		 * The instance being configured. result() hands back this same object without copying it,
		 * so builder calls made after result() still change it unless reset() is called first.
		 */
		private BDEData<T> m_data;

		private Class<T> m_modelType;

		public BDEDataBuilder(Class<T> a_modelType) {
			m_modelType = a_modelType;
			// reset() must run here so that m_data is non-null before any setter forwards to it.
			reset();
		}

		public void reset() {
			// Discards all earlier settings. The fresh instance re-derives the BDE name from the
			// model type's annotation.
			m_data = new BDEData<T>(m_modelType);
		}

		public BDEDataBuilder<T> setBDEName(String a_bdeName) {
			m_data.setBdeName(a_bdeName);
			return this;
		}

		public BDEDataBuilder<T> setBDEModel(T a_bdeModel) {
			m_data.setBDEModel(a_bdeModel);
			return this;
		}

		public BDEDataBuilder<T> addSelectionAttributes(String... a_selectionAttributes) {
			m_data.addSelectionAttributes(a_selectionAttributes);
			return this;
		}

		public BDEDataBuilder<T> setFilter(BdeFilter a_filter) {
			m_data.setFilter(a_filter);
			return this;
		}

		public BDEDataBuilder<T> addControlAttribute(String a_attributeName, String a_attributeValue) {
			m_data.addControlAttribute(a_attributeName, a_attributeValue);
			return this;
		}

		public BDEDataBuilder<T> setMaxObjects(int a_maxObjects) {
			m_data.setMaxObjects(a_maxObjects);
			return this;
		}

		/**
		 * Appends a control attribute rather than replacing one, so calling this twice sends two
		 * processingScope tags.
		 */
		public BDEDataBuilder<T> setProcessingScope(ProcessingScope a_processingScope) {
			m_data.setProcessingScope(a_processingScope);
			return this;
		}

		public BDEDataBuilder<T> setIteratorFetchSize(int a_iteratorFetchSize) {
			m_data.setIteratorFetchSize(a_iteratorFetchSize);
			return this;
		}

		public BDEData<T> result() {
			// Checked only when assertions are enabled (-ea). Otherwise a null name passes through
			// to the call.
			assert m_data.m_bdeName != null;
			return m_data;
		}

	}

	//
	// **************************************************************************
	// * MEMBERS
	// **************************************************************************
	//

	private Class<T> m_modelType;

	/** The top level BDE name. This will set the BDE name property on execute of the BDE */
	private String m_bdeName;

	/** The data Element. This will set the BDE Property */
	private T m_bdeModel;

	/** Selection options */
	private List<String> m_selectionAttributes;

	/** Selection Filter */
	private BdeFilter m_filter;

	/** Control Attributes set at location in Control Area. Example: <processingScope>not_applicable</processingScope>  */
	private List<KeyValuePair> m_controlAttributes;

	/** a list to add one or more messages from BDE execution */
	private ArrayList<Message> m_messages;

	/** Maximum of returned elements in BDE execution. [-1] don't set the max. returns all found elements */
	private int m_maxObjects;

	/** List the buffersize of rows in the iterator. [-1] use the default fetch size */
	private int m_iteratorFetchSize;

	// **************************************************************************
	// * CONSTRUCTORS
	// **************************************************************************

	public BDEData(Class<T> a_modelType) {
		// -1 means "not set". BDETools only uses maxObjects when it is above 0, and only uses the
		// fetch size when it is above -1.
		m_maxObjects = -1;
		m_iteratorFetchSize = -1;

		m_modelType = a_modelType;
		// A null annotation leaves the name null, and "##default" is the JAXB marker for no
		// explicit name. In both cases setBdeName must supply the name. For example,
		// @XmlRootElement(name="Item") yields m_bdeName "Item".
		XmlRootElement rootElementAnnotation = m_modelType.getAnnotation(XmlRootElement.class);
		if (rootElementAnnotation != null) {
			String name = rootElementAnnotation.name();
			if (!"##default".equals(name)) {
				m_bdeName = name;
			}
		}
	}

    // **************************************************************************
    // * METHODS
    // **************************************************************************

	public Class<T> getModelType() {
		return m_modelType;
	}

	public void setBdeName(String a_bdeName) {
		m_bdeName = a_bdeName;
	}

	public String getBDEName() {
		return m_bdeName;
	}

	public void setBDEModel(T a_bdeModel) {
		m_bdeModel = a_bdeModel;
	}

	public T getBDEModel() {
		return m_bdeModel;
	}

	public void addSelectionAttributes(String... a_selectionAttributes) {
		// A null array is ignored, but null entries inside it are still added.
		if (a_selectionAttributes != null) {
			for (String attribute:a_selectionAttributes) {
				getSelectionAttributes().add(attribute);
			}
		}
	}

	/**
	 * Returns the live list, created empty on first use, so callers can rely on it being non-null.
	 * Changes to it alter the next request.
	 */
	public List<String> getSelectionAttributes() {
		if (m_selectionAttributes == null) {
			m_selectionAttributes = new ArrayList<String>();
		}
		return m_selectionAttributes;
	}

	public void setFilter(BdeFilter a_filter) {
		m_filter = a_filter;
	}

	public BdeFilter getFilter() {
		return m_filter;
	}

	public void addControlAttribute(String a_attributeName, String a_attributeValue) {
		// Keys are not merged, so a repeated name produces a second pair.
		getControlAttributes().add(new KeyValuePair(a_attributeName, a_attributeValue));
	}

	public List<KeyValuePair> getControlAttributes() {
		if (m_controlAttributes == null) {
			m_controlAttributes = new ArrayList<KeyValuePair>();
		}
		return m_controlAttributes;
	}

	public ArrayList<Message> getMessages() {
		if (m_messages == null) {
			m_messages = new ArrayList<Message>();
		}
		return m_messages;
	}

	public void addMessage(Message a_message) {
		getMessages().add(a_message);
	}

	public boolean hasMessages() {
		// Unlike getMessages(), this does not create the list, so asking does not allocate.
		return m_messages != null && !m_messages.isEmpty();
	}

	/**
	 * Returns true if any Bde-message has MessageType "Error".
	 */
	public boolean hasErrors() {
		// Stops at the first ERROR-type message. An empty or never-created list gives false.
		if (hasMessages()) {
			for (Message message:m_messages) {
				if (message.getType() == Message.MessageType.ERROR) {
					return true;
				}
			}
		}
		return false;
	}

	public void setMaxObjects(int a_maxObjects) {
		m_maxObjects = a_maxObjects;
	}

	public int getMaxObjects() {
		return m_maxObjects;
	}

	public void setProcessingScope(ProcessingScope a_processingScope) {
		// Stored only as a "processingScope" control attribute with the scope's text. A null scope
		// throws NullPointerException here.
		addControlAttribute("processingScope", a_processingScope.getName());
	}

	public int getIteratorFetchSize() {
		return m_iteratorFetchSize;
	}

	public void setIteratorFetchSize(int a_iteratorFetchSize) {
		m_iteratorFetchSize = a_iteratorFetchSize;
	}

}
