/*
 * Copies eleven model files from the test classpath into a fresh temporary folder before each
 * test, then loads them through a resource set whose extension map binds each extension to its
 * resource factory. The main test loads ten roots in FILES order, resolves the links between
 * files, validates the roots whose checks need no workspace, saves every file and reloads it into
 * a new resource set to compare. The other tests each load one file to check a missing-reference
 * error, the ID given to a new method, and validation of an implementation whose definition link
 * is cleared.
 */
package com.branerix.ln.studio.intg.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.util.ApplicationResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bi.util.BiResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl;
import com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessInterfaceImplementationValidator;
import com.branerix.ln.studio.intg.core.model.bii.util.BusinessinterfaceimplementationResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.util.DatatypeResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.module.util.ModuleResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.util.TableResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.test.util.TestResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Model files of every extension, loaded through the resource factories that plugin.xml binds to
 * the extensions (EMF standalone, no workspace).
 */
public class ModelFilesTest {

    /**
     * The first ten names line up index by index with the roots array of the main test, so their
     * order matters. Invoice.bid, the last one, is loaded only by
     * relationshipToMissingFileIsReported.
     */
    private static final String[] FILES = { "sales.aps", "export.bi", "Order.bid", "Order.bii", "orderno.bdt", "lib.amd",
            "order.atb", "orderform.afm", "showOrder.bit", "orders.bts", "Invoice.bid" };

    /**
     * Static, so every resource set made by newResourceSet in this class shares the one instance.
     */
    private static final ExtendedMetaData EXTENDED_META_DATA = new BasicExtendedMetaData();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set anew for each test to the root of that test's temporary folder. Every load and save goes
     * through files here, never through the classpath copies.
     */
    private File dir;

    @Before
    public void copyModels() throws Exception {
        dir = folder.getRoot();
        for (String name : FILES) {
            // A name missing from /models makes this copy fail, so the setup fails before the test
            // body runs.
            try (InputStream in = getClass().getResourceAsStream("/models/" + name)) {
                // Files.copy without options refuses an existing target. That cannot happen here
                // because each test gets an empty folder.
                Files.copy(in, new File(dir, name).toPath());
            }
        }
    }

    /**
     * Each call gives a new set with nothing cached. The reload therefore reads the saved files
     * from disk again rather than reusing loaded objects.
     */
    private static ResourceSet newResourceSet() {
        ResourceSet resourceSet = new ResourceSetImpl();
        // One metadata for all loads, so the features EMF makes up for the elements of the test
        // messages (AnyType) are the same objects in every resource set.
        resourceSet.getLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, EXTENDED_META_DATA);
        // Two pairs share a factory: .atb and .afm both load as Table, and .bit and .bts both load
        // through the test factory. The main test tells the form table apart only by its type.
        Map<String, Object> map = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();
        map.put("aps", new ApplicationResourceFactoryImpl());
        map.put("bi", new BiResourceFactoryImpl());
        map.put("bid", new BusinessinterfacedefinitionResourceFactoryImpl());
        map.put("bii", new BusinessinterfaceimplementationResourceFactoryImpl());
        map.put("bdt", new DatatypeResourceFactoryImpl());
        map.put("amd", new ModuleResourceFactoryImpl());
        map.put("atb", new TableResourceFactoryImpl());
        map.put("afm", new TableResourceFactoryImpl());
        map.put("bit", new TestResourceFactoryImpl());
        map.put("bts", new TestResourceFactoryImpl());
        return resourceSet;
    }

    /**
     * getResource with loadOnDemand true returns the resource already in the set when the URI was
     * loaded before, so loading a name twice in one set gives the same root. Only the first root
     * of the resource is used.
     */
    private EModelObject load(ResourceSet resourceSet, String name) {
        Resource resource = resourceSet.getResource(URI.createFileURI(new File(dir, name).getAbsolutePath()), true);
        return (EModelObject) resource.getContents().get(0);
    }

    /**
     * Flattens the diagnostic tree depth-first into its childless nodes, where the individual
     * messages sit. A diagnostic with no children is its own single leaf. Example: a root with
     * children A (no children) and B (children C and D) gives [A, C, D].
     */
    private static List<Diagnostic> leaves(Diagnostic diagnostic) {
        List<Diagnostic> result = new ArrayList<Diagnostic>();
        if (diagnostic.getChildren().isEmpty()) {
            result.add(diagnostic);
        }
        for (Diagnostic child : diagnostic.getChildren()) {
            result.addAll(leaves(child));
        }
        return result;
    }

    @org.junit.Test
    public void modelFilesLoadResolveValidateAndSaveBack() throws Exception {
        ResourceSet resourceSet = newResourceSet();
        // Table appears twice because order.atb and orderform.afm both load as Table. Index i here
        // must match FILES[i].
        Class<?>[] roots = { Application.class, BusinessInterface.class, BusinessInterfaceDefinition.class,
                BusinessInterfaceImplementation.class, Datatype.class,
                com.branerix.ln.studio.intg.core.model.module.Module.class, Table.class, Table.class, Test.class,
                TestScenario.class };
        List<EModelObject> objects = new ArrayList<EModelObject>();
        for (int i = 0; i < roots.length; i++) {
            EModelObject object = load(resourceSet, FILES[i]);
            assertTrue(FILES[i], roots[i].isInstance(object));
            objects.add(object);
        }
        // Index 7 is orderform.afm. The table factory must set the form literal on it, which is
        // the only thing telling it apart from the plain table at index 6.
        assertEquals(TableTypeDT.FORM_LITERAL, ((Table) objects.get(7)).getType());

        // Cross-file references resolve to the objects of the other files.
        EcoreUtil.resolveAll(resourceSet);
        // Index 4 is orderno.bdt, 2 is Order.bid, 6 is order.atb, 8 is showOrder.bit, 0 is
        // sales.aps and 3 is Order.bii. assertSame requires each link to resolve to the very
        // object already loaded in this set.
        Datatype orderno = (Datatype) objects.get(4);
        BusinessInterfaceDefinition order = (BusinessInterfaceDefinition) objects.get(2);
        assertSame(orderno, order.getAttribute().get(0).getDatatype().getIdref());
        assertSame(orderno, ((Table) objects.get(6)).getColumn().get(0).getDatatype().getIdref());
        assertSame(order.getMethod().get(0), ((Test) objects.get(8)).getMethod().getIdref());
        assertSame(objects.get(0), ((BusinessInterfaceImplementation) objects.get(3)).getApplication().getIdref());

        // The checks of .bi and .bdt files ask the workspace for the file (getResource), so they
        // run only inside the IDE.
        for (EModelObject object : objects) {
            if (object instanceof BusinessInterface || object instanceof Datatype) {
                continue;
            }
            // Every leaf must stay below ERROR, so OK, INFO and WARNING results pass and only
            // errors fail the file.
            Diagnostic diagnostic = object.validate(false);
            assertNotNull(diagnostic);
            for (Diagnostic leaf : leaves(diagnostic)) {
                assertTrue(leaf.getMessage(), leaf.getSeverity() < Diagnostic.ERROR);
            }
        }

        // Saved back and loaded again, every file gives equal objects.
        for (EModelObject object : objects) {
            // save(null) writes each resource back over its copy in the temporary folder, with
            // default save options.
            object.eResource().save(null);
        }
        ResourceSet reloaded = newResourceSet();
        for (int i = 0; i < roots.length; i++) {
            EModelObject again = load(reloaded, FILES[i]);
            // Resolving the reloaded root pulls the files it refers to into the reloaded set, so
            // its links point at loaded objects as the originals do before EcoreUtil.equals
            // compares them.
            EcoreUtil.resolveAll(again);
            assertTrue(FILES[i], EcoreUtil.equals(objects.get(i), again));
        }
    }

    @org.junit.Test
    public void relationshipToMissingFileIsReported() {
        // Invoice.bid's first relationship names a business interface, Missing, that no copied
        // file defines.
        BusinessInterfaceDefinition invoice = (BusinessInterfaceDefinition) load(newResourceSet(), "Invoice.bid");
        Relationship relationship = invoice.getRelationship().get(0);

        Diagnostic missing = null;
        // When several leaves carry the missing-reference code, the last one found is kept.
        for (Diagnostic leaf : leaves(invoice.validate(false))) {
            if (leaf.getCode() == EReferenceValidator.MISSING_REFERENCE) {
                missing = leaf;
            }
        }
        assertNotNull(missing);
        assertEquals(Diagnostic.ERROR, missing.getSeverity());
        // The diagnostic's first data element must be the relationship itself, so a consumer can
        // locate the offending object.
        assertSame(relationship, missing.getData().get(0));
        assertEquals("The toBusinessInterface Missing of Invoice.order cannot be found.", missing.getMessage());
        // fixReferences finds no object of that name outside a workspace and leaves the link as it was.
        assertFalse(EReferenceValidator.INSTANCE.fixReferences(invoice));
        // eGet with resolve false reads the stored idref value without trying to load it, so
        // eIsProxy shows the link is still an unresolved proxy.
        assertTrue(((EObject) relationship.getToBusinessInterface().eGet(
                relationship.getToBusinessInterface().eClass().getEStructuralFeature("idref"), false)).eIsProxy());
    }

    @org.junit.Test
    public void savedDefinitionGivesItsNewMethodAnId() {
        // updateIDs is declared on the implementation class, hence the cast below.
        BusinessInterfaceDefinition order = (BusinessInterfaceDefinition) load(newResourceSet(), "Order.bid");
        Method create = BusinessinterfacedefinitionFactory.eINSTANCE.createMethod();
        create.setName("Create");
        order.getMethod().add(create);
        ((BusinessInterfaceDefinitionImpl) order).updateIDs();
        // The ID joins the definition name "Order", a hyphen, "meth" and the method name "Create".
        assertEquals("Order-methCreate", create.getId());
    }

    @org.junit.Test
    public void implementationOfAMissingDefinitionIsValidated() {
        BusinessInterfaceImplementation order = (BusinessInterfaceImplementation) load(newResourceSet(), "Order.bii");
        // a broken reference: the value keeps the name, the object is gone
        order.getBusinessInterfaceDefinition().setIdref(null);
        BasicDiagnostic diagnostics = new BasicDiagnostic();
        // The assertion requires validateBII to return true for an implementation whose definition
        // idref has been cleared.
        assertTrue(BusinessInterfaceImplementationValidator.INSTANCE.validateBII(order, diagnostics));
    }
}
