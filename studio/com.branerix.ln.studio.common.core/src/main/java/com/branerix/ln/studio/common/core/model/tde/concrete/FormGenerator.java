package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared logic of the form generators (FormDefinitionGenerator, FormDefinitionHelper): labels of
 * generated fields, their lengths, the package of the session and field lengths from data types.
 */
public class FormGenerator {

	private final PhysicalFormLayout formLayout;
	private final RelatedComponents relatedComponents;

	/** Labels the generated form uses that the server does not know yet, with their default text */
	private final Map<String, String> missingLabels = new LinkedHashMap<String, String>();

	public FormGenerator(PhysicalFormLayout formLayout, RelatedComponents relatedComponents) {
		this.formLayout = formLayout;
		this.relatedComponents = relatedComponents;
	}

	public RelatedComponents getRelatedComponents() {
		return relatedComponents;
	}

	/**
	 * The package of the session is the first 2 letters of the controller's name, which holds as
	 * long as all standard objects have 2-letter packages.
	 */
	protected String getPackageString() {
		return ((DR_Controller) formLayout.getParent()).getName().substring(0, 2);
	}

	/**
	 * @return the length of the first variant of the label, "" when the label is not cached or has
	 *         no variants
	 */
	protected String getLabelLength(String labelName) {
		DR_Label labelTDE = (DR_Label) relatedComponents.getRelatedTDEFromCache(
				FourglStudioFileExtensions.ComponentFileType.Label, labelName);
		if (labelTDE != null && labelTDE.getLabelVariants().size() > 0) {
			return labelTDE.getLabelVariants().get(0).length;
		}
		return "";
	}

	/** Makes sure the label (package + code) is known; see ensureLabel(String, String, String). */
	public void ensureLabel(String packageCode, String labelCode) {
		ensureLabel(packageCode, labelCode, labelCode);
	}

	/**
	 * Makes sure the label package + code is known to the related components; a label the server
	 * does not have is recorded with its default text in getMissingLabels.
	 */
	public void ensureLabel(String packageCode, String labelCode, String defaultText) {
		if (labelCode == null || labelCode.isEmpty()) {
			return;
		}
		String code = (packageCode == null ? "" : packageCode) + labelCode;
		if (relatedComponents.getRelatedLabel(code) == null) {
			missingLabels.put(code, defaultText);
		}
	}

	/** @return the labels ensureLabel did not find, with their default texts */
	public Map<String, String> getMissingLabels() {
		return missingLabels;
	}

	/** @return the maximum length of the data type, "" when it has none */
	protected String getColumnDataTypeMaxLength(datatype dataType) {
		if (dataType == null || dataType.getMaxLength() == null) {
			return "";
		}
		return dataType.getMaxLength();
	}

	/**
	 * Gives the form field the label of the column: the column's description reference without its
	 * 2-letter package (the package is put in front when the label is looked up).
	 */
	protected void setFormFieldLabelToColumnLabel(Column column, FormField formField) {
		String reference = column.getDescriptionReference();
		formField.fieldLabel = reference.length() > 2 ? reference.substring(2) : reference;
	}
}
