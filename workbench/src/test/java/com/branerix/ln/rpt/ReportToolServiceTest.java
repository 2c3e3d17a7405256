/*
 * Drives the report tool's DataService through GwtRpc against the erp server state of
 * WorkbenchTestBase. Each test first opens the workbenchreportingtool page to get a connection id
 * and an XSRF token. It then places report files or settings entries into the server state or into
 * a fixtures directory, calls one service method, and checks the raw answer for a "200 //OK" or
 * "200 //EX" prefix and for expected quoted strings. The tests cover report listing, domains,
 * fonts, format length, code and size checks, personalization save, history and removal,
 * generation settings, image upload, and reports read from fixtures.
 */
package com.branerix.ln.rpt;

import static org.junit.Assert.assertTrue;

import com.branerix.ln.rpt.wb.shared.rpc.IDataService;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutBGItem;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutBarCode;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutData;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutImage;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLabel;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLine;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLiteral;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSignature;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSpecial;
import com.branerix.ln.workbench.GwtRpc;
import com.branerix.ln.workbench.WorkbenchTestBase;

import com.branerix.ln.rpt.wb.shared.model.design.Report;
import com.branerix.ln.rpt.wb.shared.model.generation.GenerationSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The report personalization tool's data service over GWT-RPC, against the stand-in
 * ERP server (report definitions in its file store), and from test fixtures.
 */
public class ReportToolServiceTest extends WorkbenchTestBase {

	/** the test report with an input field (a table field of the stand-in's dictionary) */
	static final String BML = ReportDefinitionTest.BML.replace("<head>", "<head><input_fields>"
			+ "<input_field name=\"tcibd001.item\" depth=\"1\" domain=\"tcitem\" sortmode=\"ascending\" sortseq=\"1\"/>"
			+ "</input_fields>");

	/**
	 * Holds the connection id and token of the page opened by the latest reportTool() call. Every
	 * RPC passes both, so reportTool() must run before they are used.
	 */
	private String conId;
	private String token;

	/**
	 * Opens the start page with connection "r1", keeps its startup parameters and builds a
	 * DataService client. The concrete Layout classes are passed because collect follows only
	 * declared types, so subclasses of a declared type have to be added to the policy explicitly.
	 */
	private GwtRpc reportTool() throws Exception {
		HttpClient browser = browser();
		String page = start(browser, "workbenchreportingtool", "r1");
		conId = startupParameter(page, "connectionId");
		token = startupParameter(page, "token");
		return new GwtRpc(browser, base, webapp, "workbenchreportingtool", "DataService", IDataService.class,
				LayoutLiteral.class, LayoutLabel.class, LayoutData.class, LayoutSpecial.class, LayoutLine.class,
				LayoutImage.class, LayoutBarCode.class, LayoutBGItem.class, LayoutSignature.class);
	}

	/** The report's input field gets its domain, table and label from the server's dictionary. */
	@Test
	public void reportsOfTheServerAreListed() throws Exception {
		// The BML is stored under the report code as file name. The listed answer must carry the
		// description, the layout id, the input field name and its domain.
		erp.getState().getFiles().put("/app/reports/rtccom1100110000.bml", BML.getBytes(StandardCharsets.UTF_8));
		String reports = reportTool().call(token, "getReports", conId);
		assertTrue(reports, reports.startsWith("200 //OK") && reports.contains("\"Items\"")
				&& reports.contains("\"header.1\"") && reports.contains("\"tcibd001.item\"")
				&& reports.contains("\"tcitem\""));
	}

	/** Domain, fonts, display-format length and the checks of code and size, as the server answers them. */
	@Test
	public void domainFontsAndChecksAnswered() throws Exception {
		GwtRpc rpc = reportTool();
		String domain = rpc.call(token, "getDomain", conId, "tcqiv1");
		assertTrue(domain, domain.startsWith("200 //OK") && domain.contains("\"Quantity\""));
		// An empty .ttf file under /fonts is enough for its base name to appear in the font list
		// next to Courier New.
		erp.getState().getFiles().put("/fonts/Branerix Sans.ttf", new byte[0]);
		String fonts = rpc.call(token, "getAvailableFonts", conId);
		assertTrue(fonts, fonts.contains("\"Courier New\"") && fonts.contains("\"Branerix Sans\""));
		// The first value of the OK payload is the length, 14, for display format %tcqiv1.
		assertTrue(rpc.call(token, "getDisplayFormatLength", conId, "%tcqiv1").startsWith("200 //OK[14,"));
		assertTrue(rpc.call(token, "checkSessionCode", conId, "tcibd0101m000").contains("\"Items\""));
		// The first value is 1 for the nine-character "<report/>". With reporttool.maxReportSize
		// set to 5, the same text gives 0.
		assertTrue(rpc.call(token, "checkReportSize", conId, "<report/>").startsWith("200 //OK[1,"));
		erp.getState().getEntries().put("reporttool.maxReportSize", "5");
		try {
			assertTrue(rpc.call(token, "checkReportSize", conId, "<report/>").startsWith("200 //OK[0,"));
		} finally {
			// The limit is removed in finally so it does not stay in the server state when the
			// assertion fails.
			erp.getState().getEntries().remove("reporttool.maxReportSize");
		}
	}

	@Test
	public void personalizationSavedReadFromHistoryAndRemoved() throws Exception {
		GwtRpc rpc = reportTool();
		Report report = ReportDefinitionTest.parse(ReportDefinitionTest.BML).get(0);
		report.setDirty(true);
		String saved = rpc.call(token, "savePersonalization", conId, new ArrayList<>(Arrays.asList(report)));
		assertTrue(saved, saved.startsWith("200 //OK"));

		// The history lookup takes the company tc000, this variant, user lnuser, a timestamp, the
		// description and "user". Its answer must hold the saved header layout.
		String variant = report.getCode().getVariant();
		String history = rpc.call(token, "getReportPersonalizationHistory", conId, "tc000", variant, "lnuser",
				"2026-01-01 10:00", "Items", "user");
		assertTrue(history, history.startsWith("200 //OK") && history.contains("\"header.1\""));

		// After removal, the same history call must answer with an exception (//EX) instead of the
		// layout.
		assertTrue(rpc.call(token, "removePersonalization", conId, report).startsWith("200 //OK"));
		assertTrue(rpc.call(token, "getReportPersonalizationHistory", conId, "tc000", variant, "lnuser",
				"2026-01-01 10:00", "Items", "user").startsWith("200 //EX"));
	}

	@Test
	public void generationSettingsSavedAndReadBack() throws Exception {
		GwtRpc rpc = reportTool();
		GenerationSettings settings = new GenerationSettings();
		// Only the report code is set, and the loaded settings must contain it. The extra true is
		// passed as the service's second parameter.
		settings.getReport().setCode("txgre1100");
		assertTrue(rpc.call(token, "saveGenerationSettings", conId, settings, true).startsWith("200 //OK"));
		String loaded = rpc.call(token, "getGenerationSettings", conId);
		assertTrue(loaded, loaded.startsWith("200 //OK") && loaded.contains("\"txgre1100\""));
	}

	@Test
	public void uploadedImageIsFoundByItsGuid() throws Exception {
		GwtRpc rpc = reportTool();
		// The image is uploaded as Base64 text of a few bytes. The answer is expected to contain
		// one bracketed string, "img" followed by digits.
		String image = java.util.Base64.getEncoder().encodeToString("PNG image bytes".getBytes(StandardCharsets.UTF_8));
		String uploaded = rpc.call(token, "uploadImage", conId, image);
		// The regex pulls that id out of the whole answer. If it does not match, replaceAll
		// returns the answer unchanged, and the prefix check then fails with the answer as its
		// message.
		String guid = uploaded.replaceAll("(?s).*\\[\"(img\\d+)\"\\].*", "$1");
		assertTrue(uploaded, guid.startsWith("img"));
		String found = rpc.call(token, "getImageForGUID", conId, guid);
		// The stored image must come back as the same Base64 text.
		assertTrue(found, found.contains("\"" + image + "\""));
	}

	@Test
	public void reportsFromTestFixtures() throws Exception {
		// Writes the BML as items.bml into a new temp directory and points the fixturesdir system
		// property at it for getTestReports.
		File fixtures = Files.createTempDirectory("fixtures").toFile();
		Files.write(new File(fixtures, "items.bml").toPath(), BML.getBytes(StandardCharsets.UTF_8));
		System.setProperty("fixturesdir", fixtures.getPath());
		try {
			String reports = reportTool().call(token, "getTestReports", conId);
			assertTrue(reports, reports.startsWith("200 //OK") && reports.contains("\"Items\"")
					&& reports.contains("\"tcibd001.item\""));
		} finally {
			// The property is cleared in finally so later tests run without a fixtures directory.
			System.clearProperty("fixturesdir");
		}
	}
}
