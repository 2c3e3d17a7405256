/*
 * Copies model files from the classpath into a temporary folder and loads them into an EMF
 * resource set that has one factory per file extension. It then resolves every reference, runs the
 * BiExporter engine on a selection, and reloads the written .bi file in a fresh resource set to
 * check what it holds. startEngine runs before each test and prepares the platform and model
 * manager state the engine needs without a running workbench. The first test exports an
 * implementation together with the definition, application and datatype it uses. The second test
 * checks that a table which refers to itself ends up in the file only once.
 */
package com.branerix.ln.studio.intg.biexporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.biexporter.wizard.BiExporter;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.util.ApplicationResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bi.util.BiResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.util.BusinessinterfaceimplementationResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.datatype.util.DatatypeResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.table.util.TableResourceFactoryImpl;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The models of a project, exported by the engine into one .bi file, load back from
 * that file as a business interface holding all of them.
 */
public class BiExporterTest {

    /**
     * The four files are copied into the same folder so that the references between them can
     * resolve when the implementation is loaded.
     */
    private static final String[] FILES = { "sales.aps", "orderno.bdt", "Order.bid", "Order.bii" };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Without a mapping for an extension, getResource cannot choose a factory for that file. The
     * registry belongs to this resource set, so each new set needs its own mappings; "atb" is used
     * only by the table test.
     */
    private static ResourceSet newResourceSet() {
        ResourceSet resourceSet = new ResourceSetImpl();
        Map<String, Object> map = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();
        map.put("aps", new ApplicationResourceFactoryImpl());
        map.put("bi", new BiResourceFactoryImpl());
        map.put("bid", new BusinessinterfacedefinitionResourceFactoryImpl());
        map.put("bii", new BusinessinterfaceimplementationResourceFactoryImpl());
        map.put("bdt", new DatatypeResourceFactoryImpl());
        map.put("atb", new TableResourceFactoryImpl());
        return resourceSet;
    }

    @Before
    public void startEngine() throws Exception {
        // The engine asks the platform's adapter manager for each model object (getAdapter); outside
        // a started platform that manager is used as the platform would hand it out.
        Field initialized = InternalPlatform.class.getDeclaredField("initialized");
        // The field is private, so access is forced before it is set.
        initialized.setAccessible(true);
        // The flag is set on the instance InternalPlatform.getDefault returns.
        initialized.set(InternalPlatform.getDefault(), true);
        // The model types hold the model manager, which registers with the workspace when made; no
        // workspace runs here and the engine does not use the manager, so it is made without.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance creates the object without running any constructor.
        Object manager = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, ModelManager.class);
        Field instance = ModelManager.class.getDeclaredField("modelManager");
        instance.setAccessible(true);
        // The static manager is set only when none exists yet, so a manager already in place from
        // an earlier test is kept.
        if (instance.get(null) == null) {
            instance.set(null, manager);
        }
    }

    @Test
    public void implementationExportsWithWhatItUsesAndLoadsBack() throws Exception {
        // The folder lives under the rule's root and is removed after the test.
        File dir = folder.newFolder("project");
        for (String name : FILES) {
            // A missing resource yields a null stream, and the copy then throws, which fails the
            // test.
            try (InputStream in = getClass().getResourceAsStream("/models/" + name)) {
                Files.copy(in, new File(dir, name).toPath());
            }
        }
        ResourceSet resourceSet = newResourceSet();
        // Passing true loads the file on demand, and its first root object is the implementation.
        BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) resourceSet.getResource(URI.createFileURI(new File(dir, "Order.bii").getAbsolutePath()), true)
                .getContents().get(0);
        // Resolving loads every referenced file into the same set, so the exporter works on loaded
        // objects rather than unresolved proxies.
        EcoreUtil.resolveAll(resourceSet);

        ArrayList<BusinessInterfaceImplementation> selection = new ArrayList<BusinessInterfaceImplementation>();
        selection.add(bii);
        // The output goes to the folder root, outside the project folder that holds the sources.
        File biFile = new File(folder.getRoot(), "order.bi");
        // skipValidation: no question dialog (as the generator's post-build uses the engine)
        assertTrue(new BiExporter(null, true).exportBIIsAsFile(selection, biFile.getAbsolutePath(),
                new NullProgressMonitor(), true, true, true, true, true, true));

        // A fresh resource set ensures the checks see only what the written file contains, and no
        // objects cached from the source set.
        BusinessInterface bi = (BusinessInterface) newResourceSet().getResource(URI.createFileURI(biFile.getAbsolutePath()), true)
                .getContents().get(0);
        // Exactly one implementation, the selected one, is in the file.
        assertEquals(1, bi.getBusinessInterfaceImplementation().size());
        BusinessInterfaceImplementation exported = bi.getBusinessInterfaceImplementation().get(0);
        assertEquals("Order", exported.getName());
        assertEquals("Order", bi.getBusinessInterfaceDefinition().get(0).getName());
        assertEquals("sales", bi.getApplication().get(0).getName());
        assertEquals("orderno", bi.getDatatype().get(0).getName());
        // The implementation refers to the definition and application exported with it.
        assertEquals(bi.getBusinessInterfaceDefinition().get(0), exported.getBusinessInterfaceDefinition().getIdref());
        // EObject equality is identity, so this holds only when the reference points at the object
        // loaded from the .bi file itself.
        assertEquals(bi.getApplication().get(0), exported.getApplication().getIdref());
    }

    /**
     * The timeout turns an export that never finishes into a test failure.
     */
    @Test(timeout = 30000)
    public void tableThatRefersToItselfExportsOnce() throws Exception {
        File dir = folder.newFolder("tables");
        try (InputStream in = getClass().getResourceAsStream("/models/item.atb")) {
            Files.copy(in, new File(dir, "item.atb").toPath());
        }
        ResourceSet resourceSet = newResourceSet();
        // The table is taken as the general model type that exportEModelObjectsAsFile accepts.
        EModelObject table = (EModelObject) resourceSet.getResource(URI.createFileURI(new File(dir, "item.atb").getAbsolutePath()), true)
                .getContents().get(0);
        // Resolution also covers the table's reference to itself.
        EcoreUtil.resolveAll(resourceSet);

        ArrayList<EModelObject> selection = new ArrayList<EModelObject>();
        selection.add(table);
        File biFile = new File(folder.getRoot(), "item.bi");
        // Here only the sixth flag is true.
        assertTrue(new BiExporter(null, true).exportEModelObjectsAsFile(selection, biFile.getAbsolutePath(),
                new NullProgressMonitor(), false, false, false, false, false, true, false));

        BusinessInterface bi = (BusinessInterface) newResourceSet().getResource(URI.createFileURI(biFile.getAbsolutePath()), true)
                .getContents().get(0);
        // A single table entry shows that the self-reference added no second copy.
        assertEquals(1, bi.getTable().size());
    }
}
