/*
 * Holds the name, languages, type code and sequence number of one solution component. While a
 * parent is attached, each setter records the old value in the parent solution's change history.
 * Direct writes to the public fields skip that record. The type is stored as a short code, and the
 * nested enum maps codes to display names in both directions. The validation methods return an
 * empty string when the value is acceptable and a message otherwise.
 */
package com.branerix.ln.studio.common.core.ps.internal;

/**
 * A component of a solution; changes are recorded in the solution's change
 * history
 */
public class Component extends TDEParentNode {
	public String name;
	public String languages; // language list
	public String componentType;
	public String sequenceNumber;

	/**
	 * Delivery Component Type
	 * 
	 */
	protected enum DeliveryComponentType {
		/**
		 * Each constant pairs the short code kept in componentType with the display name shown to
		 * users, for example Function with "func" and "Function".
		 */
		Message("mess", "Message"), Question("ques", "Question"), Session(
				"sess", "Session"), Domain("doma", "Domain"), TableDefinition(
				"table", "Table Definition"), Menu("menu", "Menu"), Form(
				"form", "Form"), ScriptLibrarySource("script",
				"Script/Library Source"), ScriptLibraryObject("object",
				"Script/Library Object"), Report("report",
				"Report(source+object)"), Label("label", "Label"), Function(
				"func", "Function"), FunctionSource("func.src",
				"Function Source"), BusinessObject("impl", "Business Object"), IntegratedSession(
				"dses", "Integrated Session"), AdditionalFile("pblb",
				"Additional File"), SubscriptionTemplate("subscr.template",
				"Subscription Template");

		private final String itemIndex;
		private final String itemName;

		private DeliveryComponentType(String index, String itemName) {
			this.itemIndex = index;
			this.itemName = itemName;
		}

		public String getItemIndex() {
			return itemIndex;
		}

		public String getItemName() {
			return itemName;
		}
	}

	/**
	 * @return the languages
	 */
	public String getLanguages() {
		return languages;
	}

	/**
	 * @param languages
	 *            - the languages to set
	 */
	public void setLanguages(final String languages) {
		final String oldValue = this.languages;
		this.languages = languages;
		// A change is recorded only when the component has a parent, and the parent is assumed to
		// be a DR_Solution.
		if (getParent() != null) {
			((DR_Solution) getParent())
					.getChangeHistory()
					.addChange(this, "change",
							"languages", oldValue);
		}
	}

	/**
	 * @return the CompoentType
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * @param componentType
	 *            the componentType to set
	 */
	public void setComponentType(final String componentType) {
		final String oldValue = this.componentType;
		this.componentType = componentType;
		if (getParent() != null) {
			((DR_Solution) getParent())
					.getChangeHistory()
					.addChange(this, "createOrChange",
							"componentType", oldValue);
			// The new type is assigned before this check because the check reads it back. A
			// language-dependent type then takes over the solution's languages, which adds a
			// second "change" entry through setLanguages.
			if (isComponentTypeLanguageDependent()) {
				setLanguages(((DR_Solution) getParent()).getLanguages());
			}
		}
	}

	/**
	 * @return the sequenceNumber
	 */
	public String getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * @param sequenceNumber
	 *            the sequenceNumber to set
	 */
	public void setSequenceNumber(final String sequenceNumber) {
		final String oldValue = this.sequenceNumber;
		this.sequenceNumber = sequenceNumber;
		if (getParent() != null) {
			((DR_Solution) getParent())
					.getChangeHistory()
					.addChange(this, "change",
							"sequenceNumber", oldValue);
		}
	}

	/**
	 * @return the componentName
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name
	 *            the componentName to set
	 */
	public void setName(final String name) {
		final String oldValue = this.name;
		this.name = name;
		if (getParent() != null) {
			((DR_Solution) this.getParent())
					.getChangeHistory()
					.addChange(this, "createOrChange",
							"name", oldValue);
		}
	}

	/**
	 * @return the componentTypeName
	 */
	public String getComponentTypeName() {
		// A linear search over the codes, so "func.src" gives "Function Source". An unknown or
		// null code gives an empty string.
		for (DeliveryComponentType type : DeliveryComponentType.values()) {
			if (type.getItemIndex().equals(componentType)) {
				return type.getItemName();
			}
		}
		return "";
	}

	/**
	 * @param typeName
	 *            the componentTypeName to set
	 */
	public void setComponentTypeBasedOnName(final String typeName) {
		// A matching display name sets the code through setComponentType, so "Label" stores
		// "label" and is recorded. With no match the type and history stay unchanged.
		for (DeliveryComponentType type : DeliveryComponentType.values()) {
			if (type.getItemName().equals(typeName)) {
				setComponentType(type.getItemIndex());
			}
		}
	}

	/**
	 * Only the label, question and message codes count as language dependent.
	 */
	private boolean isComponentTypeLanguageDependent() {
		if (getComponentType().equals(DeliveryComponentType.Label.getItemIndex())
				|| getComponentType().equals(
						DeliveryComponentType.Question.getItemIndex())
				|| getComponentType().equals(
						DeliveryComponentType.Message.getItemIndex())) {
			return true;
		}
		return false;
	}

	public String hasValidComponentName() {
		if (this.getName() == null || this.getName().equals("")) {
			return "Component name must be filled";
		}

		// A one-character name such as "A" yields "Component 'A' not found".
		if (this.getName().length() < 2) {
			return "Component '" + this.getName() + "' not found";
		}

		return "";
	}

	public String hasValidComponentType() {
		if (this.getComponentType() == null
				|| this.getComponentType().equals("")) {
			return "Component type must be filled";
		}

		return "";
	}

}
