/*
 * Tests that the validators built by ValidateTdeFactory, along with ValidateFormField, ValidateTDE
 * and ValidateTableModel, each record exactly one expected problem text for a given invalid input.
 * Components are parsed by TDEFactory from XML strings held in an in-memory IStorage, so no
 * workspace file is needed. Each check goes through onlyProblem, which fails unless exactly one
 * problem is listed. A form field validator reports onto its session's list, so session problems
 * from earlier steps are removed before a field is checked.
 */
package com.branerix.ln.studio.apps.core.validation;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.impl.InContextImplementationModelImpl;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.Test;

/**
 * The validators built by ValidateTdeFactory report the problems of an invalid table,
 * session, menu, report and form field, as the editors ask for them.
 */
public class ValidatorsTest {

	/**
	 * An empty list of related software projects, shared by every validator built in these tests.
	 */
	private static final RelatedComponents RELATED = new RelatedComponents(new ArrayList<RelatedSoftwareProject>());

	/** a component loaded from its XML file (of the type's extension) outside the workspace */
	private static TDEProperties load(String type, String xml) throws Exception {
		// Maps the component type to its file extension; the storage reports that extension in its
		// name and path, e.g. "component." followed by the extension.
		String extension = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType(type);
		return new TDEFactory().getTDEProperties(new IStorage() {
			@Override
			public InputStream getContents() {
				// A new stream on each call, so the content can be read more than once.
				return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
			}

			@Override
			public IPath getFullPath() {
				return new Path("component." + extension);
			}

			@Override
			public String getName() {
				return "component." + extension;
			}

			@Override
			public boolean isReadOnly() {
				return false;
			}

			@Override
			public <A> A getAdapter(Class<A> adapter) {
				// The storage offers no adapters.
				return null;
			}
		});
	}

	/**
	 * Builds minimal component XML with a name, a type and a Version whose isExpired is no; e.g.
	 * xml("DR_Menu", "menu", "") gives an empty name element inside a DR_Menu root.
	 */
	private static String xml(String root, String type, String name) {
		return "<" + root + "><name>" + name + "</name><type>" + type + "</type><Version><isExpired>no</isExpired></Version></"
				+ root + ">";
	}

	/**
	 * Fails unless exactly one problem is listed, so an extra or a missing problem is both caught,
	 * and then returns that problem's text.
	 */
	private static String onlyProblem(List<Problem> problems) {
		assertEquals(1, problems.size());
		return problems.get(0).getProblemText();
	}

	@Test
	public void invalidComponentsGiveTheirProblems() throws Exception {
		// An empty name is the invalid case for table, session and menu, and each type gets its
		// own mandatory-name text.
		ValidateTable table = (ValidateTable) ValidateTdeFactory.createTdeValidation(load("table", xml("DR_Table", "table", "")), RELATED);
		table.validateName("");
		assertEquals("Table name is mandatory.", onlyProblem(table.getProblems()));

		// The session stays typed as DR_Controller because ValidateFormField needs it further
		// down.
		DR_Controller tdeSession = (DR_Controller) load("session", xml("DR_Controller", "session", "tdtst1100m000"));
		ValidateController session = (ValidateController) ValidateTdeFactory.createTdeValidation(tdeSession, RELATED);
		session.validateName("");
		assertEquals("Session name is mandatory.", onlyProblem(session.getProblems()));

		ValidateMenu menu = (ValidateMenu) ValidateTdeFactory.createTdeValidation(load("menu", xml("DR_Menu", "menu", "")), RELATED);
		menu.validateName("");
		assertEquals("Menu name is mandatory.", onlyProblem(menu.getProblems()));

		ValidateReport report = (ValidateReport) ValidateTdeFactory.createTdeValidation(load("report", xml("DR_Report", "report", "rtdtst110011000")), RELATED);
		// Layout column 2 given the value "0" counts as a missing column number.
		report.validateLayoutColumnNr(2, "0");
		assertEquals("Column number is mandatory.", onlyProblem(report.getProblems()));

		// Clears the session-name problem from above so that the form field's problem, reported
		// onto the same session, is the only one left.
		session.removeProblems(session.getProblems().get(0).getProblemOrigin());
		FormField field = new FormField();
		field.fieldName = "";
		new ValidateFormField(session, RELATED, tdeSession, field).validateFieldName();
		assertEquals("Specify a field name.", onlyProblem(session.getProblems()));
	}

	@Test
	public void substitutionCodeOutOfRangeIsReportedAsInvalid() {
		// Each description holds a substitution code that must be treated as out of range; the
		// description doubles as the assertion message, so a failure names its case.
		for (String description : new String[] { "Order %-1$s", "Order %1$*25$d" }) {
			assertEquals(description, "Message description is mandatory.",
					onlyProblem(ValidateTDE.validateDescriptionAndGetResults(description, ProblemOrigin.MessageDescription)));
		}
	}

	@Test
	public void tableWithoutNameReportsTheMandatoryName() throws Exception {
		// XML without a name element; validateName(null) must report the same mandatory-name
		// problem as an empty name.
		ValidateTable table = (ValidateTable) ValidateTdeFactory.createTdeValidation(
				load("table", "<DR_Table><type>table</type><Version><isExpired>no</isExpired></Version></DR_Table>"), RELATED);
		table.validateName(null);
		assertEquals("Table name is mandatory.", onlyProblem(table.getProblems()));

		ValidateTable shortName = (ValidateTable) ValidateTdeFactory.createTdeValidation(load("table", xml("DR_Table", "table", "t")), RELATED);
		// A one-character table name gives null here and leaves an invalid-package-code problem
		// under the TableUpdRef origin.
		assertEquals(null, shortName.updateRefMessageExists("tdsls0001"));
		assertEquals("Invalid package code for Message tdsls0001", onlyProblem(shortName.getProblems(ProblemOrigin.TableUpdRef)));
	}

	@Test
	public void badFieldMappingOfAReferenceStaysWhenAnotherReferenceIsChecked() {
		// Both proxies return null for every call, except that the file's createMarker hands out
		// the marker proxy, so marker creation on the model's resource works without a workspace.
		IMarker marker = (IMarker) Proxy.newProxyInstance(IMarker.class.getClassLoader(), new Class<?>[] {IMarker.class}, (proxy, method, args) -> null);
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] {IFile.class},
				(proxy, method, args) -> method.getName().equals("createMarker") ? marker : null);
		AdditionalFactory factory = AdditionalFactory.eINSTANCE;
		// getResource is overridden to return the proxy file.
		InContextImplementationModel model = new InContextImplementationModelImpl() {
			@Override
			public IResource getResource() {
				return file;
			}
		};
		model.setTable(factory.createTableType());
		model.getTable().setReferencedTables(factory.createReferencedTablesType());
		ValidateTableModel validator = new ValidateTableModel(model);
		ReferencedTableType first = factory.createReferencedTableType();
		first.setName("tcmcs002");
		first.setRefers(factory.createRefersType());
		first.getRefers().setFieldMappings(factory.createFieldMappingsType());
		FieldMappingType mapping = factory.createFieldMappingType();
		// Empty From and To fields make the first reference's mapping incomplete.
		mapping.setFieldFrom("");
		mapping.setFieldTo("");
		first.getRefers().getFieldMappings().getFieldMapping().add(mapping);
		// The second reference has no refers element at all.
		ReferencedTableType second = factory.createReferencedTableType();
		second.setName("tcmcs003");
		model.getTable().getReferencedTables().getReferencedTable().add(first);
		model.getTable().getReferencedTables().getReferencedTable().add(second);

		// Checking the second reference after the first must leave the first reference's
		// IncorrectFieldMapping problem in place, so exactly one problem remains.
		validator.validateTableReferenceFieldMapping(model, first);
		validator.validateTableReferenceFieldMapping(model, second);
		assertEquals("Field Mapping is incomplete. From- and To fields must be filled.",
				onlyProblem(validator.getProblems(ProblemOrigin.IncorrectFieldMapping)));
	}

	@Test
	public void emptyMinimumInputLengthDoesNotStopTheLengthChecks() throws Exception {
		DR_Controller tdeSession = (DR_Controller) load("session", xml("DR_Controller", "session", "tdtst1100m000"));
		ValidateController session = (ValidateController) ValidateTdeFactory.createTdeValidation(tdeSession, RELATED);
		// Drops any session-name problem so that the form field's problem stands alone.
		session.removeProblems(ProblemOrigin.SessionName);
		FormField field = new FormField();
		// The minimum length is empty while both digit counts are valid; only the numeric-value
		// problem may be reported after all three checks run.
		field.minimumInputLength = "";
		field.displayDigitsBefore = "10";
		field.inputDigitsBefore = "10";
		ValidateFormField validator = new ValidateFormField(session, RELATED, tdeSession, field);
		validator.validateDisplayDigitsBefore();
		validator.validateInputDigitsBefore();
		validator.validateMinimumInputLength();
		assertEquals("Enter a numeric value for 'minimum input length'.", onlyProblem(session.getProblems()));
	}
}
