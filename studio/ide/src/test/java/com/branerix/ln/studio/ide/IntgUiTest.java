package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/** In the assembled IDE: what the integration checks (uitest.Intg*Check) saw. */
public class IntgUiTest {

	private static String seen(String key) throws Exception {
		Properties seen = IdeRun.result();
		String value = seen.getProperty(key);
		if (value == null) {
			throw new AssertionError("no key " + key + "; check: " + seen.getProperty("check." + key.replaceAll("\\..*", "")));
		}
		return value;
	}

	private static void assertSeen(String key, String regex) throws Exception {
		String value = seen(key);
		assertTrue(key + "=" + value, value.matches("(?s)" + regex));
	}

	/**
	 * The perspective with its explorer, the project and model files made by
	 * the wizards, the editors, an element added and kept, the default BID and BII of a table.
	 */
	@Test
	public void integrationModelsAreMadeAndEditedThroughTheUi() throws Exception {
		assertEquals("done", seen("check.IntgUiCheck"));
		assertEquals("com.branerix.ln.studio.intg.ui.perspective, explorer: true", seen("intg.perspective"));
		assertEquals("closed, nature: true", seen("intg.project"));
		for (String wizard : new String[] { "Application", "DataType", "BID", "BII", "Module", "Table", "Form" }) {
			assertEquals(wizard, "closed", seen("intg.new.New" + wizard + "Wizard"));
		}
		for (String file : new String[] { "app1.aps", "dt1.bdt", "Bid1.bid", "app1_Bii1.bii", "app1_mod1.amd", "app1_tab1.atb",
				"app1_form1.afm" }) {
			assertSeen("intg.files", ".*model/" + file + "\\b.*");
		}
		String ui = "com.branerix.ln.studio.intg.ui.";
		assertEquals(ui + "bid.editor.BIDEditor", seen("intg.editor.bid"));
		assertEquals(ui + "bii.editor.BIIEditor", seen("intg.editor.bii"));
		assertEquals(ui + "module.editor.ModuleEditor", seen("intg.editor.amd"));
		assertEquals(ui + "table.editor.TableModelEditor", seen("intg.editor.atb"));
		assertEquals(ui + "table.editor.FormModelEditor", seen("intg.editor.afm"));
		assertEquals(ui + "application.ApplicationEditor", seen("intg.editor.aps"));
		assertEquals(ui + "datatype.DataTypeEditor", seen("intg.editor.bdt"));
		for (String ext : new String[] { "bid", "amd", "atb", "afm" }) {
			// "enabled true: n -> m, undo n, redo m, saved dirty false, reopened m; connections c -> d" with m > n; the
			// BID's new component hangs on an aggregation connection (d = c + 1)
			String edit = seen("intg.edit." + ext);
			java.util.regex.Matcher m = java.util.regex.Pattern
					.compile("enabled true: (\\d+) -> (\\d+), undo \\1, redo \\2, saved dirty false, reopened \\2; connections (\\d+) -> (\\d+)").matcher(edit);
			assertTrue(ext + ": " + edit, m.matches() && Integer.parseInt(m.group(2)) > Integer.parseInt(m.group(1)));
			assertTrue(ext + ": " + edit, !ext.equals("bid") || Integer.parseInt(m.group(4)) == Integer.parseInt(m.group(3)) + 1);
		}
		// an edit saved, then undone and the editor closed without saving: reopened as saved
		assertSeen("intg.edit.closedUndone", "saved (\\d+), reopened \\1");
		// a change saved after "Save As" goes to the file saved as
		assertEquals("saved as true, first false", seen("intg.saveAs"));
		assertSeen("intg.bidFromTable", ".*model/Tab1\\.bid .*model/Tab1\\.bii .*");
		assertSeen("intg.explorer", ".*IntgCheck\\[.*model\\(.*Bid1.*\\).*");
		assertSeen("intg.markers", ".*Bid1\\.bid .*fixes: Fix the reference automatically;Select the referred object manually;.*");
		// A new BID has its required status and isTransactional; a quick fix the Problems view offers
		// clears its marker
		assertTrue(seen("intg.markers"), !seen("intg.markers").matches("(?s).*(Bid1|Tab1)\\.bid 1 'The required feature '(status|isTransactional)'.*"));
		// The BII, module, table and form the wizards made, and the default BII made from a table, have
		// their required values (elements added later in the editors aside)
		assertTrue(seen("intg.markers"), !seen("intg.markers")
				.matches("(?s).*(app1_(Bii1\\.bii|mod1\\.amd|tab1\\.atb|form1\\.afm)|Tab1\\.bii) 1 'The required feature '\\w+' of '(Bii1|mod1|tab1|form1|Tab1)' must be set.*"));
		assertSeen("intg.quickfix", ".*: fixed");
		// The interaction point added in the form editor has a valid id; the default BID's method expands to
		// its arguments (under their component), which refer to their component
		assertTrue(seen("intg.markers"), !seen("intg.markers").matches("(?s).*app1_form1\\.afm \\d+ 'The feature 'id' .*contains a bad value.*"));
		assertTrue(seen("intg.markers"), !seen("intg.markers").contains("refers to no component"));
		assertEquals("Create: Tab1[column,]", seen("intg.explorer.method"));
		// A controlling argument finished without touching the datatype gives the datatype the wizard shows
		assertSeen("intg.argumentWizard", "closed, shown (\\w+), datatype \\1");
		// A linked table deleted, undone and redone takes the association to it away again
		assertEquals("on diagram false, in table false", seen("intg.deleteLinkedTable"));
	}

	/**
	 * In the BII editor a second table mapping from
	 * the context menu and a mapping between the mappings' columns drawn with the palette's tool, undone, redone, saved;
	 * in the table editor an association's column linked from another column with the palette's tool; in the module
	 * editor a relationship to another module from the context menu; the Studio
	 * Explorer's context menu copies a table, lists where the application is used and deletes the copy, its decorators
	 * mark problems and argument scopes; a table copied into another application, a legacy project converted; the
	 * preference pages and the property page keep their settings; the runtime-repository view expires and deletes an
	 * implementation.
	 */
	@Test
	public void explorerActionsAndAPaletteConnectionWork() throws Exception {
		assertEquals("done", seen("check.IntgExplorerCheck"));
		String connection = seen("studioExplorer.connection");
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("2 columns, ConnectionCreationTool: (\\d+) -> (\\d+), undo \\1, redo \\2, saved dirty false, reopened \\2").matcher(connection);
		assertTrue(connection, m.matches() && Integer.parseInt(m.group(2)) == Integer.parseInt(m.group(1)) + 1);
		assertSeen("studioExplorer.tableLink", "ConnectionCreationTool: from Column \\(1 connections\\) -> Column0 \\(1 connections\\), undo \\w+, redo Column0, saved dirty false, reopened Column0");
		// the association's part made anew leaves no listener of the old one on its table
		assertSeen("studioExplorer.hideAssociations", "listeners (\\d+) -> \\1, associations hidden 0, shown 1");
		assertEquals("0 -> 1 mod2, undo 0, redo 1, saved dirty false, reopened 1", seen("studioExplorer.moduleRelationship"));
		// a relationship position out of order: its quick fix saves the renumbered position to the file
		assertEquals("Correct the relationship position, file 1", seen("studioExplorer.relationshipPosition"));
		assertEquals("[model/app1_tab2.atb, model/app1_tab2.gatb], editor tab2", seen("studioExplorer.copy"));
		// "Copy table" and "Copy module" into another application; a legacy project converted
		assertEquals("[model/app2_tab1.atb, model/app2_tab1.gatb], editor tab1", seen("studioExplorer.copyTable"));
		assertEquals("[model/app2_mod1.amd, model/app2_mod1.gamd], editor mod1", seen("studioExplorer.copyModule"));
		// the copies have ids of their own: no id is used by two files
		assertEquals("atbtab1-app1 atbtab1-app2 amdmod1-app1 amdmod1-app2", seen("studioExplorer.copyIds"));
		// an aggregation copied along: its column still maps from the copied table's own column to the aggregated copy's
		assertSeen("studioExplorer.copyAggregation", "\\[model/app2_agg0\\.atb, .*model/app2_agg1\\.atb.*\\], editor agg0; from agg0 to agg1");
		// aggregations that come back to the table copied: each table copied, each copy's aggregation refers to the
		// other copy (to itself)
		assertSeen("studioExplorer.copyCycle", "\\[model/app2_cyc0\\.atb, .*model/app2_cyc1\\.atb[^\\]]*\\], editor cyc0; "
				+ "\\[model/app2_cyc2\\.atb[^\\]]*\\], editor cyc2; cyc0 <toTable idref=\"app2_cyc1\\.atb#atbcyc1-app2\">cyc1</toTable>; "
				+ "cyc1 <toTable idref=\"app2_cyc0\\.atb#atbcyc0-app2\">cyc0</toTable>; cyc2 <toTable idref=\"#atbcyc2-app2\">cyc2</toTable>;");
		assertEquals("[com.branerix.ln.studio.intg.core.nature] com.branerix.ln.studio.intg.core.modelvalidator", seen("studioExplorer.convert"));
		// The integration preference page and the project's property page keep a changed output folder
		assertEquals("output -> outputx, reopened: outputx", seen("studioExplorer.preferences"));
		assertEquals("output -> outputx, reopened: outputx", seen("studioExplorer.properties"));
		// A related project given twice: the page keeps its error, OK stores nothing
		assertEquals("Software project uiproj is specified more than once., closed false, stored []", seen("studioExplorer.relatedTwice"));
		// The default libraries page keeps the other of link and copy
		assertSeen("studioExplorer.libraries", "(\\w+ libraries) -> ((?!\\1)\\w+ libraries), reopened: \\2");
		// The explorer's overlays: a problem on the BID, none on the application, an argument's scope
		assertSeen("studioExplorer.decorations", "Bid1: (error|warning)_co\\.gif; app1: ; Create\\.Tab1_column: scope_inout\\.gif");
		// The runtime-repository view's own expire and delete actions
		// (its first row; IntgErplnCheck's registration in an activity is listed too)
		assertSeen("studioExplorer.rrView", "\\[Tab1\\|([^|]+)\\|bde\\|tcibd001\\|not expired\\](\\[[^\\]]*\\])* expired \\[Tab1\\|\\1\\|bde\\|tcibd001\\|expired\\]"
				+ "(\\[[^\\]]*\\])* deleted(?!.*\\|\\1\\|).*");
		assertSeen("studioExplorer.dialogs", ".*Repository Implementations: The implementation was expired\\..*Repository Implementations: The implementation was deleted\\..*");
		assertSeen("studioExplorer.whereUsed", "Where app1 is used:\\|.*\\|app1_tab2\\.atb:\\| - tab2\\|.* editor app1\\.txt \\(in sync true\\)");
		assertSeen("studioExplorer.delete", "false, (?!.*tab2).*tab1 \\(app1\\).*");
	}

	/**
	 * A BII exported with its models to a .bi file from its context menu, that file imported into
	 * another project; a BID and the project's model objects exported from theirs.
	 */
	@Test
	public void modelsExportedToABiFileImportIntoAnotherProject() throws Exception {
		assertEquals("done", seen("check.IntgExchangeCheck"));
		assertSeen("exchange.export", "ExportBIIPage checked 1: closed, Tab1\\.bi [1-9]\\d{3,} bytes");
		assertSeen("exchange.exportBID", "ExportBIDPage: closed, Tab1bid\\.bi [1-9]\\d{3,} bytes");
		assertSeen("exchange.exportProject", "ExportBIDorBIIPage, ExportEModelObjectPage, ExportEModelObjectOptionPage: closed, IntgCheck\\.bi [1-9]\\d{3,} bytes");
		assertEquals("closed", seen("exchange.project"));
		assertSeen("exchange.import", "closed: .*model/Tab1\\.bid .*model/app1\\.aps .*model/app1_Tab1\\.bii .*model/app1_tab1\\.atb.*");
	}

	/** "Generate" on a BID writes its documentation (HTML and, through FOP, PDF), typesafe Java and WSDL. */
	@Test
	public void generateOnABidWritesDocumentationJavaAndWsdl() throws Exception {
		assertEquals("done", seen("check.IntgGenerateCheck"));
		assertSeen("generate.documentation", "output/documentation/Tab1\\.html \\([1-9]\\d* bytes\\) output/documentation/Tab1\\.pdf \\([1-9]\\d* bytes\\)");
		assertSeen("generate.java", "output/typesafe/java/com/branerix/bde/Tab1\\.java \\([1-9]\\d* bytes\\)");
		assertSeen("generate.wsdl", "output/typesafe/wsdl/Tab1\\.wsdl \\([1-9]\\d* bytes\\)");
		assertEquals("", seen("generate.dialogs"));
	}

	/**
	 * A test project, a test and a scenario made
	 * through their wizards and shown in the Test Explorer (its labels from the test plug-in's adapters), the test's
	 * request made from its method's request template; the test
	 * edited in the test editor and saved, executed from it through its launch shortcut and configuration type, the
	 * stand-in's reply shown by the editor and saved; the scenario run through its own reports the test whose expected
	 * value differs as failed, its results under Results and in its editor, which runs it again.
	 */
	@Test
	public void testsAndScenariosAreMadeAndRunAgainstTheStandIn() throws Exception {
		assertEquals("done", seen("check.IntgTestCheck"));
		assertEquals("com.branerix.ln.studio.intg.test.perspective, explorer: true", seen("test.perspective"));
		assertSeen("test.point", "localhost:\\d+");
		assertEquals("closed, nature: true", seen("test.project"));
		assertEquals("closed", seen("test.new.test"));
		assertEquals("<Create><BdeRequest><ControlArea/><DataArea><Item><code></code><description></description></Item></DataArea></BdeRequest></Create>",
				seen("test.request"));
		assertSeen("test.new.scenario", "closed: .*model/createItem\\.bit .*model/newScenario\\.bts");
		assertSeen("test.explorer", ".*IntgTests\\[.*model\\[Item\\[code,description,Create.*createItem,items\\[createItem,showItem,Results,\\],newScenario\\[.*");
		// resources added while the Test Explorer is open find its content (its trigger points)
		assertFalse(java.util.regex.Pattern.compile("Cannot find navigator content extension .*IntgTests").matcher(IdeRun.log()).find());
		// Values typed in the request dialog, saved into the file; Execute shows the reply and saves it
		assertEquals("TestEditor", seen("test.editor.open"));
		assertEquals("true", seen("test.editor.dirty"));
		assertEquals("<Create><BdeRequest><ControlArea/><DataArea><Item><code>L1</code><description>Lamp</description></Item></DataArea></BdeRequest></Create>, dirty false",
				seen("test.editor.save"));
		assertEquals("createItem", seen("test.launch.test"));
		assertSeen("test.editor.reply", "<BdeReply> .*<MessageText>Item L1 created</MessageText>.*<code>L1</code> <description>Lamp</description>.*");
		assertSeen("test.reply", "<BdeReply>.*<MessageText>Item L1 created</MessageText>.*<code>L1</code><description>Lamp</description>.*");
		assertEquals("items", seen("test.launch.scenario"));
		assertSeen("test.scenario", "failure: .*1\\. Test: createItem Result: Success 2\\. Test: showItem Result: Failure .*description Bolt Nut.*");
		assertSeen("test.explorer.after", ".*items\\[createItem,showItem,Results\\[.+\\].*");
		// Run again from its launch shortcut, a second result
		assertEquals("launched", seen("test.shortcut"));
		assertEquals("2", seen("test.shortcut.results"));
		assertEquals("TestScenarioEditor", seen("test.scenario.open"));
		assertSeen("test.scenario.editor", "([^;]*\\d{4}[^;]* failure;\\s?){2}");
		// Run from the scenario editor's Execute, a third result listed
		assertEquals("3", seen("test.scenario.results"));
		// Run As on the test's and the scenario's files in the Project Explorer runs what each holds
		assertEquals("createItem: Item L1 already exists", seen("test.projectExplorer.bit"));
		assertEquals("items: 3 -> 4", seen("test.projectExplorer.bts"));
	}

	/**
	 * The Test Explorer's context menu of a test offers New Test and Execute, which runs it
	 * (the stand-in refuses a second L1) and shows the reply in the reopened editor; the manual XML edit preference makes
	 * the editor's Show XML editable; the scenario launch tab shows and applies a scenario; a receive test with a message
	 * to send gets its problem marker and overlay, and its quick fix removes the message; a test of an older schema
	 * version gets its marker, and its quick fix converts the file.
	 */
	@Test
	public void testExplorerPreferencesLaunchTabsAndQuickFixesWork() throws Exception {
		assertEquals("done", seen("check.IntgTestCheck"));
		assertSeen("test.explorer.menu", "New Test;Open[^;]*;Execute;.*");
		assertSeen("test.explorer.execute", "TestEditor: .*<MessageType>Error</MessageType> <MessageText>Item L1 already exists</MessageText>.*");
		assertEquals("editable false; Edit the XML request manually true; editable true", seen("test.preference"));
		assertEquals("Test Scenario;Profiling;Environment;Common; shown: items of items,newScenario, valid true, applied: newScenario",
				seen("test.tabs"));
		assertEquals("receiveItem.bit 809 'The receiving test receiveItem cannot have a message to send.' fixes: Remove the message to send; | "
				+ "overlays: error_co.gif", seen("test.problem"));
		assertEquals("sendMessage '', markers 0, overlays: ", seen("test.quickfix"));
		// A test of an older schema version is marked; its first fix converts the file
		assertEquals("oldItem.bit 76 'The schema version 1.3.010 of oldItem.bit is older than the supported version 1.3.020.' fixes: "
				+ "Convert the file to the current version;Convert all files to the current version; | ", seen("test.version"));
		assertEquals("schemaVersion=\"1.3.020\", ", seen("test.version.fix"));
	}

	/**
	 * The ERP generator writes the BII's 4GL libraries and registers the implementation, which
	 * the runtime-repository view lists; expire and delete from the BII's context menu reach the stand-in server.
	 */
	@Test
	public void erpGeneratorRegistersAndTheImplementationIsExpiredAndDeleted() throws Exception {
		assertEquals("done", seen("check.IntgErplnCheck"));
		assertSeen("erpln.generate", "output/erpln/tcibdbl001sb00\\.bc output/erpln/tcibdbl001st00\\.bc; view: \\[Tab1\\|B61_a\\|bde\\|tcibd001\\|not expired\\]");
		assertEquals("[Tab1|B61_a|bde|tcibd001|expired]", seen("erpln.expire"));
		assertEquals("", seen("erpln.delete"));
		assertSeen("erpln.dialogs", ".*The implementation was expired\\..*The implementation was deleted\\..*");
	}

	/**
	 * With a related software project: a test executed from its editor runs as the test session at the
	 * project's runtime, its reply shown and saved; the scenario of two tests runs the same way, each test's reply compared.
	 */
	@Test
	public void testsRunThroughTheTestSessionOfARelatedProject() throws Exception {
		assertEquals("[uiproj|true] / ", seen("test.session.related"));
		assertSeen("test.session.reply", "<BdeReply> .*<MessageText>Item L2 created</MessageText>.*<code>L2</code> <description>Lamp</description>.* \\| saved: "
				+ "<BdeReply>.*<MessageText>Item L2 created</MessageText>.*");
		assertSeen("test.session.scenario", "failure: .*1\\. Test: createItem Result: Failure .*Item S1 already exists Item S1 created.*"
				+ "2\\. Test: showItem Result: Failure .*description Bolt Nut.*");
		assertFalse(seen("test.dialogs"), seen("test.dialogs").contains("Failed to process test results"));
		// A read the server refuses saves its whole reply by Run As (the test session) and by the Test Explorer's
		// Execute (a direct call) alike, so a scenario that expects that reply passes both ways
		String refusal = "<BdeReply><InformationArea><Message><MessageCode>-4</MessageCode><MessageType>Error</MessageType>"
				+ "<MessageText>Item X9 not found</MessageText><MessageSource>Item</MessageSource></Message></InformationArea></BdeReply>";
		assertEquals("Run As: " + refusal + " | Test Explorer: " + refusal + " | ", seen("test.refusal.bit"));
		assertSeen("test.refusal.bts", "Run As: success: .* \\| Test Explorer: success: .* \\| ");
	}

	/**
	 * Into an activity: with a related software project's activity used for generation, the first
	 * generation registers the implementation and puts its business object, label, additional file and libraries into
	 * the activity; expire expires them there (the label stays).
	 */
	@Test
	public void erpGeneratorGeneratesIntoARelatedActivity() throws Exception {
		assertEquals("[uiproj|true[dvact|true|true]] / ", seen("erpln.activity.related"));
		assertEquals("Generate Tab1; tc/additional/ibd/tcibdbl001bi.xml.add tc/businessobject/ibd/tcibd001.bus tc/label/tcibd001.lbl "
				+ "tc/library/ibd/tcibdbl001sb00.lib tc/library/ibd/tcibdbl001st00.lib", seen("erpln.activity.generate"));
		// the label stays: expire acts on the additional file, the business object and the libraries
		assertEquals("Expire Tab1; tc/additional/ibd/tcibdbl001bi.xml.add expired tc/businessobject/ibd/tcibd001.bus expired tc/label/tcibd001.lbl "
				+ "tc/library/ibd/tcibdbl001sb00.lib expired tc/library/ibd/tcibdbl001st00.lib expired", seen("erpln.activity.expire"));
		assertSeen("erpln.dialogs", ".*Messages from generating in dvact \\[uiproj\\]\\.\n\nReason:\nBusiness object Tab1 registered in base VRC [\\w.]+ .*");
		assertFalse(seen("erpln.dialogs"), seen("erpln.dialogs").contains("Errors occurred"));
	}

	/** Each generator preference page and its project property page keeps a changed value. */
	@Test
	public void generatorPreferenceAndPropertyPagesKeepTheirValues() throws Exception {
		assertEquals("done", seen("check.IntgGeneratorSettingsCheck"));
		for (String page : new String[] { "documentation.bid.Documentation", "typesafe.java.Typesafe", "typesafe.wsdl.Typesafe", "erpln.Erpln" }) {
			for (String kind : new String[] { "PreferencePage", "PropertyPage" }) {
				assertSeen("settings." + page + kind, "(.*) -> (\\1x), reopened: \\2");
			}
		}
	}

	/** A BOD schema with its include imported through the stylesheets as datatypes and a BID. */
	@Test
	public void bodSchemaImportsAsDatatypesAndADefinition() throws Exception {
		assertSeen("exchange.bod", "closed: .*model/AmountType\\.bdt .*model/LineType\\.bdt model/OrderNumberType\\.bdt model/SalesOrder\\.bid .*model/decimal\\.bdt model/string\\.bdt");
		assertTrue(seen("exchange.dialogs"), !seen("exchange.dialogs").contains("Import failed"));
	}

	/**
	 * The BID importer lists the stand-in's definitions and imports the checked one as model files; the
	 * business-interface importer lists the implementation the ERP generator registered and imports it (a library .bi).
	 */
	@Test
	public void runtimeRepositoryImportersImportTheCheckedObjects() throws Exception {
		assertEquals("done", seen("check.IntgImportersCheck"));
		assertEquals("Countries (Country)Currencies (Currency); error: null; closed: .project .settings/org.eclipse.core.resources.prefs model/Country.bid "
				+ "model/countryCode.bdt model/description.bdt", seen("rr.BIDImportWizard"));
		// A destination folder that does not exist is refused with the page's error
		assertEquals("The folder is not inside the model folder of the project., finish enabled: false", seen("rr.missingFolder"));
		assertSeen("rr.BIImportWizard", "Common \\(tc\\)\\[Item Base Data \\(ibd\\)\\[(Tab1 \\(tcibd001, [\\w.]+\\),)+\\],Master Data \\(mcs\\),\\]; error: null; "
				+ "closed: .* model/Tab1\\.bi .*");
		// On the project related to an activity, the implementation its generation registered there
		assertSeen("rr.related", "Package tc \\(tc\\)\\[.*Module ibd \\(ibd\\)\\[.*Tab1 \\(tcibd001, (?!B61_a)[\\w.]+\\).*; error: null; finish enabled: true");
	}

	/** The importers that check the licence first stop at the stand-in's refusal, its message shown. */
	@Test
	public void licenceCheckingImportersStopAtTheRefusal() throws Exception {
		String[] nouns = { "BusinessObjectDefinition", "Table", "Module", "Form" };
		String[] wizards = { "BORImporterWizard", "TableImporterWizard", "ModuleImporterWizard", "FormImporterWizard" };
		for (int i = 0; i < wizards.length; i++) {
			assertEquals("; error: null; finish enabled: false", seen("rr." + wizards[i]));
			assertSeen("rr.dialogs", ".*Import failed: No license for " + nouns[i] + " on this server\n.*");
		}
	}

	/** The cheat sheets' actions open the BOR, table and module importers (which stop at the refusal). */
	@Test
	public void cheatSheetActionsOpenTheImporters() throws Exception {
		for (String name : new String[] { "BOR", "Table", "Module" }) {
			assertEquals(name + "ImporterPage, finish enabled: false", seen("rr.action.Open" + name + "ImportWizard"));
		}
	}
}
