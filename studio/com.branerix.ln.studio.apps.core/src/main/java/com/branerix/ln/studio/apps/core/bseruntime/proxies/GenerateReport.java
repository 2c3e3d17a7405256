/*
 * Builds a DR_Report Generate request by filling placeholders in a fixed template, one setter per
 * field, then sends it on execute. Simple values go in through replaceCode. The four optional
 * parts (used index, the two view-field pages and the input fields) sit as bare markers between
 * elements. Their setters therefore either pass empty text for the marker or put a whole wrapped
 * element in its place through replaceCodeWithoutPattern. Every setter acts on the superclass's
 * message and belongs before execute.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import java.util.List;



public class GenerateReport extends FourglStudioRequestMessage {

	private static final String BUSINESSOBJECT = "DR_Report";
	private static final String METHOD = "Generate";

	private static final String REQUESTTEMPLATE = "@<DR_Report>"
			+ "<name>%Name</name>" + "<versionID>%VersionID</versionID>"
			+ "<description>%Description</description>"
			+ "<descriptionReference>%Reference</descriptionReference>"
			+ "<additionalConstraints>%AdditionalConstraints</additionalConstraints>"
			+ "<type>%Type</type>" + "<table>%Table</table>"
			+ "<overwrite>%Overwrite</overwrite>"
			+ "<reportSize>%ReportSize</reportSize>"
			+ "<reportType>%ReportType</reportType>" + "%UsedIndex"
			+ "%ViewFieldsPageOn" + "%ViewFieldsPageOff" + "%InputFields"
			+ "</DR_Report>";

	private static final String NAME = "%Name";
	private static final String VERSION_ID = "%VersionID";
	private static final String DESCRIPTION = "%Description";
	private static final String TYPE = "%Type";
	private static final String TABLE = "%Table";
	private static final String OVERWRITE = "%Overwrite";
	private static final String SIZE = "%ReportSize";
	private static final String REPORT_TYPE = "%ReportType";
	private static final String DESCRIPTIONREF = "%Reference";
	private static final String ADDITIONALCONSTR = "%AdditionalConstraints";
	private static final String USED_INDEX = "%UsedIndex";
	private static final String VIEW_FIELDS_PAGE_ON = "%ViewFieldsPageOn";
	private static final String VIEW_FIELDS_PAGE_OFF = "%ViewFieldsPageOff";
	private static final String INPUTFIELDS = "%InputFields";

	public GenerateReport() {
		super(FourglstudioCorePlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String aName) {
		super.replaceCode(NAME, aName);
	}

	public void setVersionID(String aVersionID) {
		super.replaceCode(VERSION_ID, aVersionID);
	}

	public void setDescription(String aDescription) {
		super.replaceCode(DESCRIPTION, aDescription);
	}

	public void setDescriptionReference(String aDescriptionReference) {
		super.replaceCode(DESCRIPTIONREF, aDescriptionReference);
	}

	public void setAdditionalConstraints(String aAdditionalConstraints) {
		super.replaceCode(ADDITIONALCONSTR, aAdditionalConstraints);
	}

	public void setType(String aType) {
		super.replaceCode(TYPE, aType);
	}

	public void setTable(String aTable) {
		super.replaceCode(TABLE, aTable);
	}

	public void setOverwrite(boolean aOverwrite) {
		// Overwrite is sent as true or false, unlike the yes or no flags used by the other
		// requests in this package.
		if (aOverwrite) {
			super.replaceCode(OVERWRITE, "true");
		} else {
			super.replaceCode(OVERWRITE, "false");
		}
	}

	public void setSize(String aSize) {
		super.replaceCode(SIZE, aSize);
	}

	public void setReportType(String aReportType) {
		// A case-insensitive match on one of the three report type names swaps in that type's
		// index. Any other text, including a value that is already an index, is sent unchanged. A
		// null argument throws NullPointerException here.
		if (aReportType.equalsIgnoreCase(FourglstudioEnums.ReportType.type_1.getItemName())) {
			aReportType = FourglstudioEnums.ReportType.type_1.getItemIndex();
		} else if (aReportType.equalsIgnoreCase(FourglstudioEnums.ReportType.type_2.getItemName())) {
			aReportType = FourglstudioEnums.ReportType.type_2.getItemIndex();
		} else if (aReportType.equalsIgnoreCase(FourglstudioEnums.ReportType.type_3.getItemName())) {
			aReportType = FourglstudioEnums.ReportType.type_3.getItemIndex();
		}
		super.replaceCode(REPORT_TYPE, aReportType);
	}

	public void setUsedIndex(String aIndex) {
		// Empty text is passed to replaceCode as is, without being wrapped; any other value is
		// wrapped, so 3 becomes <usedIndex>3</usedIndex>. A null argument throws
		// NullPointerException.
		if (aIndex.equalsIgnoreCase("")) {
			super.replaceCode(USED_INDEX, "");
		} else {
			String UsedIndex = "<usedIndex>" + aIndex + "</usedIndex>";
			super.replaceCodeWithoutPattern(USED_INDEX, UsedIndex);
		}
	}

	public void setViewFieldsPageOn(String aViewFieldsPageOn) {
		// Same rule as setUsedIndex: empty text is not wrapped, and any other value becomes a
		// viewFieldsPageOn element.
		if (aViewFieldsPageOn.equalsIgnoreCase("")) {
			super.replaceCode(VIEW_FIELDS_PAGE_ON, "");
		} else {
			String ViewFieldsPageOn = "<viewFieldsPageOn>" + aViewFieldsPageOn
					+ "</viewFieldsPageOn>";
			super.replaceCodeWithoutPattern(VIEW_FIELDS_PAGE_ON,
					ViewFieldsPageOn);
		}
	}

	public void setViewFieldsPageOff(String aViewFieldsPageOff) {
		// Same rule again: empty text is not wrapped, and any other value becomes a
		// viewFieldsPageOff element.
		if (aViewFieldsPageOff.equalsIgnoreCase("")) {
			super.replaceCode(VIEW_FIELDS_PAGE_OFF, "");
		} else {
			String ViewFieldsPageOff = "<viewFieldsPageOff>"
					+ aViewFieldsPageOff + "</viewFieldsPageOff>";
			super.replaceCodeWithoutPattern(VIEW_FIELDS_PAGE_OFF,
					ViewFieldsPageOff);
		}
	}

	public void setInputfields(List<InputField> aInputfields) {
		// For fields a and b the text is
		// <InputField><fieldname>a</fieldname></InputField><InputField><fieldname>b</fieldname></InputField>.
		// An empty list yields empty text through the same call, while null takes the replaceCode
		// branch.
		if (aInputfields != null) {
			String Inputfields = "";
			for (InputField inputField : aInputfields) {
				Inputfields += "<InputField><fieldname>"
						+ inputField.getFieldName() + "</fieldname></InputField>";
			}
			super.replaceCodeWithoutPattern(INPUTFIELDS, Inputfields);
		}else{
			super.replaceCode(INPUTFIELDS, "");
		}
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
