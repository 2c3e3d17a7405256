/*
 * Builds an in-context implementation model with the EMF AdditionalFactory and saves it to a
 * .sessicim file holding a session, then to a .tabicim file holding a table. Each file is loaded
 * back in a fresh resource set to compare names, the generation hour and the set state of
 * reference attributes.
 */
package com.branerix.ln.studio.apps.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.FileContent;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.apps.core.model.additional.util.AdditionalResourceFactoryImpl;

import java.io.File;
import java.nio.file.Files;

import javax.xml.datatype.DatatypeFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In-context models (.sessicim, .tabicim) are saved and loaded through the EMF model of the
 * additional file.
 */
public class InContextModelTest {

	/**
	 * JUnit gives each test a new temporary folder and deletes it afterwards, so the saved files
	 * never outlive the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** the resource of the file, made by the factory ModelType registers for both extensions (ModelType needs a workspace) */
	private Resource resource(ResourceSetImpl set, File file) {
		// Both extensions map to the same factory, registered on the given set only; each call
		// passes a new ResourceSetImpl, so a load reads the file from disk instead of reusing the
		// saved object.
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("sessicim", new AdditionalResourceFactoryImpl());
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("tabicim", new AdditionalResourceFactoryImpl());
		return set.createResource(URI.createFileURI(file.getAbsolutePath()));
	}

	@Test
	public void modelsSaveAndLoadBack() throws Exception {
		AdditionalFactory factory = AdditionalFactory.eINSTANCE;
		DRAdditionalFile model = factory.createDRAdditionalFile();
		model.setName("tdtst1100m000");
		FileContent content = factory.createFileContent();
		model.setFileContent(content);
		InContextImplementationModel icm = factory.createInContextImplementationModel();
		content.setInContextImplementationModel(icm);
		SessionType session = factory.createSessionType();
		session.setName("tdtst1100m000");
		// No time zone is given, so the reload must return the hour 10 as written.
		session.setGenerationDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-03-01T10:00:00"));
		icm.setSession(session);

		File sessionFile = new File(folder.getRoot(), "tdtst1100m000.sessicim");
		Resource saved = resource(new ResourceSetImpl(), sessionFile);
		saved.getContents().add(model);
		saved.save(null);
		// The saved text must include the session name, showing the model was written and not an
		// empty file.
		assertTrue(new String(Files.readAllBytes(sessionFile.toPath()), "UTF-8").contains("tdtst1100m000"));

		Resource loaded = resource(new ResourceSetImpl(), sessionFile);
		loaded.load(null);
		DRAdditionalFile reloaded = (DRAdditionalFile) loaded.getContents().get(0);
		SessionType reloadedSession = reloaded.getFileContent().getInContextImplementationModel().getSession();
		assertEquals("tdtst1100m000", reloadedSession.getName());
		assertEquals(10, reloadedSession.getGenerationDate().getHour());

		TableType table = factory.createTableType();
		table.setName("tdtst100");
		table.setReferencedTables(factory.createReferencedTablesType());
		ReferencedTableType referenced = factory.createReferencedTableType();
		referenced.setName("tcmcs003");
		referenced.setSequenceNumber(1);
		table.getReferencedTables().getReferencedTable().add(referenced);
		// The same model is reused: the session is cleared before the table is set, so the table
		// file holds only the table.
		icm.setSession(null);
		icm.setTable(table);
		File tableFile = new File(folder.getRoot(), "tdtst100.tabicim");
		Resource tableResource = resource(new ResourceSetImpl(), tableFile);
		tableResource.getContents().add(model);
		tableResource.save(null);
		Resource tableLoaded = resource(new ResourceSetImpl(), tableFile);
		tableLoaded.load(null);
		ReferencedTableType reloadedReference = ((DRAdditionalFile) tableLoaded.getContents().get(0)).getFileContent()
				.getInContextImplementationModel().getTable().getReferencedTables().getReferencedTable().get(0);
		assertEquals("tcmcs003", reloadedReference.getName());
		// Only the sequence number was set, so after the round trip it reads as set while hidden,
		// never assigned, stays unset.
		assertTrue(reloadedReference.isSetSequenceNumber());
		assertFalse(reloadedReference.isSetHidden());
	}
}
