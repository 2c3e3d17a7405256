/*
 * Tests BFlow test scripts and test cases: XML is unmarshalled and initialised through load, then
 * validated, marshalled, checked against the bundle's XSD schemas and reloaded. Other tests probe
 * variable use, current sessions, form fields and cloning. VersionConverter output for old
 * lowercase testscript documents goes through the same load and schema check. Related components
 * are either empty or anonymous subclasses that answer session and domain lookups from objects
 * built inside the test.
 */
package com.branerix.ln.studio.apps.core.bflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Test;

/**
 * BFlow test scripts and test cases load, validate, save (valid against the schemas the
 * bundle ships), and an old-format flow converts to a test script.
 */
public class BFlowTest {

	/**
	 * By index the actions are SetVariable, InfoVariable, Info and WorkflowSubmit; only order is
	 * used, so count is the one unused variable, and the Info text carries a newline that has to
	 * survive marshalling.
	 */
	private static final String SCRIPT = "<TestScript version=\"3.0\"><Variables>"
			+ "<Variable name=\"order\" type=\"String\" scope=\"Internal\"/>"
			+ "<Variable name=\"count\" type=\"Long\" scope=\"Internal\"/></Variables>"
			+ "<Actions><SetVariable name=\"order\"><Value>SO1</Value></SetVariable>"
			+ "<InfoVariable name=\"order\"/><Info>order\nset</Info><WorkflowSubmit/></Actions></TestScript>";

	/**
	 * The single variable qty is read by InfoVariable, so validating this case yields no problems.
	 */
	private static final String CASE = "<TestCase version=\"1.0\"><Company>100</Company><Variables>"
			+ "<Variable name=\"qty\" type=\"Long\" scope=\"In\" value=\"2\"/></Variables>"
			+ "<Actions><InfoVariable name=\"qty\"/></Actions></TestCase>";

	private static com.branerix.ln.studio.apps.core.bflow.Test load(String xml) throws Exception {
		return load(xml, new RelatedComponents(new ArrayList<RelatedSoftwareProject>()));
	}

	/**
	 * Init runs before the test is returned, so callers only ever get an initialised test; the
	 * first two init arguments are null.
	 */
	private static com.branerix.ln.studio.apps.core.bflow.Test load(String xml, RelatedComponents related) throws Exception {
		com.branerix.ln.studio.apps.core.bflow.Test test = com.branerix.ln.studio.apps.core.bflow.Test.unmarshal(xml);
		test.init(null, null, related);
		return test;
	}

	/**
	 * Loads the schema from /resources on the test class path; validate throws when the XML breaks
	 * the schema, which fails the calling test, and returns nothing otherwise.
	 */
	private static void assertValid(String xml, String schema) throws Exception {
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(BFlowTest.class.getResource("/resources/" + schema)).newValidator()
				.validate(new StreamSource(new StringReader(xml)));
	}

	@Test
	public void scriptAndCaseLoadValidateAndSave() throws Exception {
		com.branerix.ln.studio.apps.core.bflow.Test script = load(SCRIPT);
		assertTrue(script instanceof TestScript);
		List<Problem> problems = script.validate();
		// Only count is reported, because order is both set and shown.
		assertEquals(1, problems.size());
		assertEquals("Variable 'count' is not used.", problems.get(0).getProblemText());

		String saved = script.marshal();
		assertValid(saved, "bflow_v3.xsd");
		// The reload keeps both variables, the unused count included, and the Info text with its
		// embedded newline at action index 2.
		com.branerix.ln.studio.apps.core.bflow.Test reloaded = load(saved);
		assertEquals(2, reloaded.getVariables().size());
		assertEquals("order\nset", ((Info) reloaded.getActions().getActions().get(2)).getText());
		assertTrue(reloaded.getActions().getActions().get(3) instanceof WorkflowSubmit);

		com.branerix.ln.studio.apps.core.bflow.Test testCase = load(CASE);
		assertTrue(testCase instanceof TestCase);
		assertTrue(testCase.validate().isEmpty());
		assertValid(testCase.marshal(), "bfcase_v1.xsd");
	}

	@Test
	public void invalidDateAndTimeValuesAreReported() throws Exception {
		// Both values are checked beyond their shape: 2024-02-30 looks like YYYY-MM-DD but
		// February 2024 ends on the 29th, and 17:33x has a trailing character after HH:MM;
		// problems come back in declaration order.
		List<Problem> problems = load("<TestScript version=\"3.0\"><Variables>"
				+ "<Variable name=\"day\" type=\"Date\" scope=\"In\" value=\"2024-02-30\"/>"
				+ "<Variable name=\"hour\" type=\"Time\" scope=\"In\" value=\"17:33x\"/></Variables>"
				+ "<Actions><InfoVariable name=\"day\"/><InfoVariable name=\"hour\"/></Actions></TestScript>").validate();
		assertEquals(2, problems.size());
		assertEquals("Value '2024-02-30' of variable 'day' does not match expected format: YYYY-MM-DD.", problems.get(0).getProblemText());
		assertEquals("Value '17:33x' of variable 'hour' does not match expected format: HH:MM[:SS].", problems.get(1).getProblemText());
	}

	@Test
	public void oldFormatConvertsToATestScript() throws Exception {
		// The old comment becomes the script comment and the variables carry over. The info with a
		// variable attribute and the plain info inside case become an InfoVariable and an Info
		// action, in that order.
		String converted = new VersionConverter().processXml("<testscript><!--orders--><variables>"
				+ "<variable name=\"qty\" type=\"Long\" scope=\"In\"/></variables>"
				+ "<case><info variable=\"qty\"/><info>counted</info></case></testscript>");
		assertValid(converted, "bflow_v3.xsd");
		com.branerix.ln.studio.apps.core.bflow.Test script = load(converted);
		assertEquals("orders", script.getComment());
		assertEquals("qty", script.getVariables().get(0).getName());
		assertTrue(script.getActions().getActions().get(0) instanceof InfoVariable);
		assertEquals("counted", ((Info) script.getActions().getActions().get(1)).getText());
		// qty is read by the converted InfoVariable, so no unused-variable problem remains.
		assertTrue(script.validate().isEmpty());
	}

	@Test
	public void syncDialogWithoutModeIsLoggedAndTheRestConverted() throws Exception {
		VersionConverter converter = new VersionConverter();
		// The sync.dialog element has only a code attribute and yields no action, so the Info
		// becomes action 0; the expected text is the second log message.
		String converted = converter.processXml("<testscript><case><sync.dialog code=\"tdsls4100m000\"/>"
				+ "<info>done</info></case></testscript>");
		assertEquals("done", ((Info) load(converted).getActions().getActions().get(0)).getText());
		assertEquals("Unsupported element \"sync.dialog\"", converter.getLogMessages().get(1).getText());
	}

	@Test
	public void fieldsWithoutSequenceDoNotHideTheOtherFields() throws Exception {
		// a session without main table, so no customer defined fields are asked from the server
		final DR_Controller session = new DR_Controller() {
			@Override
			public String getMainTableName() {
				return null;
			}
		};
		session.name = "tdtst1100m000";
		session.Form = new Form();
		session.Form.PhysicalFormLayout = new PhysicalFormLayout();
		session.Form.PhysicalFormLayout.FormField = new ArrayList<FormField>();
		// Each row is a field name and its sequence; the form holds remark, qty, price, and the
		// expected result is remark with no sequence first, then price at 10 before qty at 20.
		String[][] fields = { { "remark", null }, { "qty", "20" }, { "price", "10" } };
		for (String[] field : fields) {
			FormField formField = new FormField();
			formField.fieldName = field[0];
			formField.sequenceMode = field[1];
			// These attributes are filled identically for all three fields, so only the sequence
			// tells them apart.
			formField.element = "1";
			formField.domain = "tcqty";
			formField.fieldType = "0";
			formField.fieldLabel = "";
			session.Form.PhysicalFormLayout.FormField.add(formField);
		}
		RelatedComponents related = new RelatedComponents(new ArrayList<RelatedSoftwareProject>()) {
			@Override
			public DR_Controller getSession(String code) {
				return "tdtst1100m000".equals(code) ? session : null;
			}

			@Override
			public FourglDomain getRelatedDomain(String name) {
				// Any domain resolves to a Long datatype, whatever its name.
				FourglDomain domain = new FourglDomain(name);
				domain.setDatatype("Long");
				return domain;
			}
		};
		com.branerix.ln.studio.apps.core.bflow.Test script = load("<TestScript version=\"3.0\"><Actions>"
				+ "<StartSession code=\"tdtst1100m000\"/><Info>fields</Info></Actions></TestScript>", related);
		List<String> names = new ArrayList<String>();
		// The fields are asked of action 1, the Info after StartSession, whose current session is
		// tdtst1100m000.
		for (FieldInfo fieldInfo : script.getActions().getActions().get(1).getFormFieldsUnsorted(false, true)) {
			names.add(fieldInfo.getFieldName());
		}
		assertEquals(Arrays.asList("remark", "price", "qty"), names);
	}

	@Test
	public void satelliteIndexZeroLeavesTheSessionUnknown() throws Exception {
		final DR_Controller session = new DR_Controller();
		session.name = "tdtst1100m000";
		session.ControllerSatelliteRelationship = new ArrayList<ControllerSatelliteRelationship>();
		ControllerSatelliteRelationship satellite = new ControllerSatelliteRelationship();
		satellite.name = "tdtst1101m000";
		session.ControllerSatelliteRelationship.add(satellite);
		RelatedComponents related = new RelatedComponents(new ArrayList<RelatedSoftwareProject>()) {
			@Override
			public DR_Controller getSession(String code) {
				return "tdtst1100m000".equals(code) ? session : null;
			}
		};
		com.branerix.ln.studio.apps.core.bflow.Test script = load("<TestScript version=\"3.0\"><Actions>"
				+ "<StartSession code=\"tdtst1100m000\"/><SelectSatellite index=\"0\"/><Info>satellite</Info></Actions></TestScript>", related);
		// Action 1, the SelectSatellite, still sees the started session; index 0 does not pick the
		// only satellite tdtst1101m000, so action 2 finds no current session.
		assertEquals("tdtst1100m000", script.getActions().getActions().get(1).findCurrentSession());
		assertEquals(null, script.getActions().getActions().get(2).findCurrentSession());
	}

	@Test
	public void editingACopiedMarkLeavesTheOriginal() throws Exception {
		TestAction mark = load("<TestScript version=\"3.0\"><Actions><Mark><Variable name=\"row\"/></Mark></Actions></TestScript>")
				.getActions().getActions().get(0);
		((Getter.GetVariable) ((Mark) mark.clone()).getVariableValue()).setName("other");
		// The clone's getter was renamed to other; the loaded mark must still show row, which
		// holds only if clone copies the getter rather than sharing it.
		assertEquals("occ: row", mark.getActionDetailsText());
	}

	@Test
	public void editingACopiedFieldStateLeavesTheOriginal() throws Exception {
		TestAction state = load("<TestScript version=\"3.0\"><Actions><GetFieldState name=\"qty\" variable=\"s\">"
				+ "<Occ><Variable name=\"row\"/></Occ></GetFieldState></Actions></TestScript>").getActions().getActions().get(0);
		((Getter.GetVariable) ((GetFieldState) state.clone()).getOccVariableValue().getFieldVariableValue()).setName("other");
		// The same check one level deeper: the field variable inside the cloned Occ getter was
		// renamed, yet the loaded action still shows row.
		assertEquals("qty, row, variable: s", state.getActionDetailsText());
	}

	@Test
	public void variablesGivingTheFieldStateFieldAndOccurrenceAreUsed() throws Exception {
		// The name attribute is empty and the field name comes from the variable field, so both
		// the FieldName and the Occ getters count as uses.
		com.branerix.ln.studio.apps.core.bflow.Test script = load("<TestScript version=\"3.0\"><Actions><GetFieldState name=\"\" variable=\"s\">"
				+ "<FieldName><Variable name=\"field\"/></FieldName><Occ><Variable name=\"row\"/></Occ></GetFieldState></Actions></TestScript>");
		assertTrue(script.isVariableUsed("field"));
		assertTrue(script.isVariableUsed("row"));
	}
}
