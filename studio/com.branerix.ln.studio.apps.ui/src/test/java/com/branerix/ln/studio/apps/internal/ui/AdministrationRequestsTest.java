/*
 * Exercises the Administrator view's request classes against one StandIn, started for dev_admin
 * for the whole class and stopped after it. Data written by one test stays visible to the others.
 * Each write request is built, connected to dev_admin with startDynamicConnection, executed, and
 * asserted to have no fault. The list classes then read the results back for environment dev.
 * Applications are deleted at the end of their tests; base VRCs, reference models, report sizes
 * and packages remain.
 */
package com.branerix.ln.studio.apps.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;
import com.branerix.ln.studio.common.core.ps.internal.ReferenceModel;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Administrator view: the application data of a development environment written and read
 * through the request classes and their owtemplates, against the stand-in server.
 */
public class AdministrationRequestsTest {

	/**
	 * Shared by every test in the class.
	 */
	private static StandIn standIn;

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandIn("dev_admin");
	}

	@AfterClass
	public static void stop() throws Exception {
		standIn.stop();
	}

	/**
	 * Creates a VRC whose base and export parts are the same version, release and customer.
	 */
	private static void createBaseVrc(String version, String release, String customer) {
		MaintainBaseVrc create = new MaintainBaseVrc(FourglstudioUiPlugin.OWTEMPLATE_CREATE_BASE_VRC);
		create.setBaseVersion(version);
		create.setBaseRelease(release);
		create.setBaseCustomer(customer);
		create.setExportVersion(version);
		create.setExportRelease(release);
		create.setExportCustomer(customer);
		create.startDynamicConnection("dev_admin");
		// A fault in the response fails the test here.
		assertFalse(create.execute("Create").hasFault());
	}

	@Test
	public void applicationsAndTheirReleases() {
		// B61_a_stnd the stand-in holds from the start
		createBaseVrc("B70", "", "");
		// The seeded release is listed first, then the one just created.
		assertEquals(Arrays.asList("B61_a_stnd", "B70"), new ReleaseList("dev_admin").getAllReleases());

		MaintainApplication create = new MaintainApplication(FourglstudioUiPlugin.OWTEMPLATE_CREATEAPPLICATION);
		create.setApplicationName("sales");
		create.setApplicationDescription("Sales & orders");
		create.setApplicationRelease("B61_a_stnd");
		create.setIsSCM("yes");
		// An application can be created with no packages, languages, localizations or reference
		// model.
		create.setApplicationPackages(Collections.emptyList());
		create.setApplicationLanguages(Collections.emptyList());
		create.setApplicationLocalizations(Collections.emptyList());
		create.setReferenceModel(null);
		create.startDynamicConnection("dev_admin");
		assertFalse(create.execute("Create").hasFault());
		// the stand-in is seeded with application "erp" (release 10.8) of environment dev
		ApplicationList applications = new ApplicationList("dev");
		assertEquals(Arrays.asList("erp", "sales"), applications.getAllApplications());
		// Lists the releases in use: erp's 10.8 and the release given to sales.
		assertEquals(Arrays.asList("10.8", "B61_a_stnd"), applications.getUsedReleases());

		MaintainApplication delete = new MaintainApplication(FourglstudioUiPlugin.OWTEMPLATE_DELETEAPPLICATION);
		delete.setApplicationName("sales");
		delete.startDynamicConnection("dev_admin");
		assertFalse(delete.execute("Delete").hasFault());
		// After the delete only the seeded application remains.
		assertEquals(Arrays.asList("erp"), new ApplicationList("dev").getAllApplications());
	}

	@Test
	public void referenceModelsOfTheChosenReleaseOnly() {
		// Three models across two releases; only those of B61_a_stnd should come back.
		for (String[] model : new String[][] {{"rm1", "Discrete", "B61_a_stnd"}, {"rm2", "Process", "B70"}, {"rm3", "Service", "B61_a_stnd"}}) {
			DynamicConnection create = new DynamicConnection(FourglstudioUiPlugin.getDefault(),
					"@<ReferenceModel><id>" + model[0] + "</id><description>" + model[1] + "</description><release>" + model[2]
							+ "</release></ReferenceModel>");
			create.startDynamicConnection("dev_admin");
			assertFalse(create.executeBde("ReferenceModel", "Create").hasFault());
		}
		List<String> descriptions = new ArrayList<String>();
		for (ReferenceModel model : new ReferenceModelList("dev", "B61_a_stnd").getAllReferenceModels()) {
			descriptions.add(model.getId() + ":" + model.getDescription());
		}
		// rm2 is left out because its release is B70; rm1 and rm3 keep their creation order.
		assertEquals(Arrays.asList("rm1:Discrete", "rm3:Service"), descriptions);
	}

	@Test
	public void defaultReportSizeShownByItsCode() {
		for (String[] size : new String[][] {{"A4", "10"}, {"LETTER", "12"}}) {
			DynamicConnection create = new DynamicConnection(FourglstudioUiPlugin.getDefault(),
					"@<ReportDefaultSizes><size>" + size[0] + "</size><leftmargin>" + size[1] + "</leftmargin></ReportDefaultSizes>");
			create.startDynamicConnection("dev_admin");
			assertFalse(create.executeBde("ReportDefaultSizes", "Create").hasFault());
		}
		ShowDefaultReportSizes show = new ShowDefaultReportSizes();
		// Asks for LETTER only.
		show.setSizes("LETTER");
		show.startDynamicConnection("dev_admin");
		ResponseMessage response = show.execute();
		assertFalse(response.hasFault());
		// The first leftmargin element is LETTER's 12, not A4's 10, which shows only the requested
		// size is returned.
		assertEquals("12", response.getResponseMessageDataAreaAsDocument().getElementsByTagName("leftmargin").item(0).getTextContent());
	}

	@Test
	public void applicationChangedWithThePackagesOfItsRelease() {
		// td belongs to release B40 and must not show up for B61_a_stnd.
		for (String[] erpPackage : new String[][] {{"tc", "Tools", "B61_a_stnd"}, {"tf", "Finance", "B61_a_stnd"}, {"td", "Old", "B40"}}) {
			DynamicConnection create = new DynamicConnection(FourglstudioUiPlugin.getDefault(), "@<Package><name>" + erpPackage[0]
					+ "</name><description>" + erpPackage[1] + "</description><release>" + erpPackage[2] + "</release></Package>");
			create.startDynamicConnection("dev_admin");
			assertFalse(create.executeBde("Package", "Create").hasFault());
		}
		MaintainApplication create = new MaintainApplication(FourglstudioUiPlugin.OWTEMPLATE_CREATEAPPLICATION);
		// fill always uses the name "purchase"; only the description and packages vary.
		fill(create, "Purchase", Collections.<ApplicationPackage>emptyList());
		assertFalse(create.execute("Create").hasFault());

		// as ApplicationPackageTab's "add all" and ApplicationDialog's change do
		List<String> packages = new PackageListFromRelease("dev", "purchase", "B61_a_stnd").getAllPackages();
		// Packages come back as "name:description" for the given release only.
		assertEquals(Arrays.asList("tc:Tools", "tf:Finance"), packages);
		List<ApplicationPackage> chosen = new ArrayList<ApplicationPackage>();
		for (String erpPackage : packages) {
			ApplicationPackage applicationPackage = new ApplicationPackage();
			// Keeps the part before the colon, e.g. "tf:Finance" becomes "tf".
			applicationPackage.setApplicationPackageName(erpPackage.split(":")[0]);
			applicationPackage.setActive(true);
			chosen.add(applicationPackage);
		}
		// Changes go through the ChangeApplication.xml template with action type change and are
		// executed as Put.
		MaintainApplication change = new MaintainApplication("ChangeApplication.xml");
		change.setApplicationActionType("change");
		fill(change, "Purchase orders", chosen);
		assertFalse(change.execute("Put").hasFault());

		SoftwareApplication shown = new SoftwareApplication();
		shown.show("purchase", "dev");
		assertEquals("Purchase orders", shown.getSoftwareApplicationDescription());
		// Both packages are stored and kept in order, so index 1 is tf.
		assertEquals(2, shown.getAppPackages().size());
		assertEquals("tf", shown.getAppPackages().get(1).getApplicationPackageName());

		MaintainApplication delete = new MaintainApplication(FourglstudioUiPlugin.OWTEMPLATE_DELETEAPPLICATION);
		delete.setApplicationName("purchase");
		delete.startDynamicConnection("dev_admin");
		assertFalse(delete.execute("Delete").hasFault());
	}

	/**
	 * Sets every field the create and change templates use: time stamp "0", empty base and
	 * documentation, and no reference model. It ends by connecting, so callers only need to
	 * execute.
	 */
	private static void fill(MaintainApplication iApplication, String iDescription, List<ApplicationPackage> iPackages) {
		iApplication.setApplicationName("purchase");
		iApplication.setApplicationDescription(iDescription);
		iApplication.setApplicationRelease("B61_a_stnd");
		iApplication.setApplicationTimeStamp("0");
		iApplication.setApplicationBase("");
		iApplication.setIsSCM("yes");
		iApplication.setApplicationPackages(iPackages);
		iApplication.setApplicationLanguages(Collections.emptyList());
		iApplication.setApplicationLocalizations(Collections.emptyList());
		iApplication.setReferenceModel(null);
		iApplication.setApplicationDocumentation("");
		iApplication.startDynamicConnection("dev_admin");
	}
}
