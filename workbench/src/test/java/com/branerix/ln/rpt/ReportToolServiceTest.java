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

import java.io.File;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * W-20 … W-25: the report personalization tool's data service over GWT-RPC, against the stand-in
 * ERP server (report definitions in its file store), and from test fixtures.
 */
public class ReportToolServiceTest extends WorkbenchTestBase {

	private String conId;
	private String token;

	private GwtRpc reportTool() throws Exception {
		HttpClient browser = browser();
		String page = start(browser, "workbenchreportingtool", "r1");
		conId = startupParameter(page, "connectionId");
		token = startupParameter(page, "token");
		return new GwtRpc(browser, base, webapp, "workbenchreportingtool", "DataService", IDataService.class,
				LayoutLiteral.class, LayoutLabel.class, LayoutData.class, LayoutSpecial.class, LayoutLine.class,
				LayoutImage.class, LayoutBarCode.class, LayoutBGItem.class, LayoutSignature.class);
	}

	@Test
	public void reportsOfTheServerAreListed() throws Exception {
		erp.getState().getFiles().put("/app/reports/rtccom1100110000.bml",
				ReportDefinitionTest.BML.getBytes(StandardCharsets.UTF_8));
		String reports = reportTool().call(token, "getReports", conId);
		assertTrue(reports, reports.startsWith("200 //OK") && reports.contains("\"Items\"")
				&& reports.contains("\"header.1\""));
	}

	@Test
	public void reportsFromTestFixtures() throws Exception {
		File fixtures = Files.createTempDirectory("fixtures").toFile();
		Files.write(new File(fixtures, "items.bml").toPath(), ReportDefinitionTest.BML.getBytes(StandardCharsets.UTF_8));
		System.setProperty("fixturesdir", fixtures.getPath());
		try {
			String reports = reportTool().call(token, "getTestReports", conId);
			assertTrue(reports, reports.startsWith("200 //OK") && reports.contains("\"Items\""));
		} finally {
			System.clearProperty("fixturesdir");
		}
	}
}
