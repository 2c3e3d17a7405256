/*
 * Tests the importer end to end on a BOD schema and the file it includes, copied from test
 * resources into a temporary folder. XSDFileHandler aggregates the two files, the stylesheet named
 * infor.xsd.bi.importer.xsl turns the aggregate into business interface XML, and an EMF resource
 * loads that XML into a BusinessInterface that the assertions inspect. Both tests call
 * bundleWithStylesheets before importing, so the plug-in serves its bundle entries from the class
 * path.
 */
package com.branerix.ln.studio.intg.biimporter.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.biimporter.BiImporterPlugin;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bi.util.BiResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.osgi.framework.Bundle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A BOD schema with an include, aggregated and turned into business interface XML by the
 * bundle's stylesheet, loads as datatypes and a business interface definition (the input of
 * BiImporter.importBI); repeating elements become components unless suppressed.
 */
public class XSDImportTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BusinessInterface importXSD(boolean suppressComponents) throws Exception {
        return importXSD("Order.xsd", suppressComponents);
    }

    /** Order.xsd under the given name, beside the Types.xsd it includes. */
    private BusinessInterface importXSD(String bodName, boolean suppressComponents) throws Exception {
        // Each call gets a new directory. The first test imports twice, and Files.copy would fail
        // if the target file already existed in a shared directory.
        File dir = folder.newFolder();
        for (String name : new String[] { "Order.xsd", "Types.xsd" }) {
            try (InputStream in = getClass().getResourceAsStream("/bod/" + name)) {
                // Only Order.xsd is renamed. Types.xsd keeps its name, so the BOD file still finds
                // it by that name.
                Files.copy(in, new File(dir, name.equals("Order.xsd") ? bodName : name).toPath());
            }
        }
        XSDFileHandler handler = new XSDFileHandler();
        handler.composeXSDFileFromIncludes(new File(dir, bodName));
        handler.updateConstructs();
        File aggregate = handler.writeAggregateFile();
        // The BOD resource's root element uses the prefix "xs", and the handler reports that
        // prefix, not "xsd".
        assertEquals("xs", handler.getDocumentPrefix());

        Transformer transformer = BiImporter.StyleSheetStorage.getInstance().getTransformer("infor.xsd.bi.importer.xsl");
        // When true, repeating elements are not turned into components, as the second import in
        // the first test shows.
        transformer.setParameter("suppressComponents", Boolean.valueOf(suppressComponents));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new StreamSource(aggregate), new StreamResult(out));

        // The resource has no URI. It is filled only from the transformed bytes held in memory.
        Resource resource = new BiResourceFactoryImpl().createResource(null);
        resource.load(new ByteArrayInputStream(out.toByteArray()), Collections.EMPTY_MAP);
        // The business interface is the first root object of the loaded resource.
        return (BusinessInterface) resource.getContents().get(0);
    }

    @Test
    public void bodSchemaBecomesDatatypesAndDefinition() throws Exception {
        bundleWithStylesheets();
        BusinessInterface bi = importXSD(false);
        Map<String, Datatype> datatypes = new HashMap<String, Datatype>();
        for (Datatype datatype : bi.getDatatype()) {
            datatypes.put(datatype.getName(), datatype);
        }
        // OrderNumberType and AmountType come from the included file.
        assertEquals(PrimitiveDatatypeDT.STRING_LITERAL, datatypes.get("OrderNumberType").getPrimitiveDatatype());
        // The length facet of OrderNumberType, defined in Types.xsd, survives aggregation and
        // transformation.
        assertEquals("9", datatypes.get("OrderNumberType").getFacet().get(0).getValue());
        assertEquals("currencyID", datatypes.get("AmountType").getDatatypeRelationship().get(0).getName());
        // built-in types become datatypes of their own, so that every relationship has one
        assertEquals("string", datatypes.get("AmountType").getDatatypeRelationship().get(0).getDatatype().getValue());
        assertEquals(PrimitiveDatatypeDT.DECIMAL_LITERAL, datatypes.get("decimal").getPrimitiveDatatype());
        assertTrue(datatypes.get("LineType").isComplex());

        BusinessInterfaceDefinition bid = bi.getBusinessInterfaceDefinition().get(0);
        assertEquals("SalesOrder", bid.getName());
        // the id form BusinessInterfaceDefinitionImpl.updateIDs takes the BID's part from
        assertEquals("bidSalesOrder-compSalesOrder", bid.getId());
        assertEquals("OrderNumber", bid.getAttribute().get(0).getName());
        assertEquals("OrderNumberType", bid.getAttribute().get(0).getDatatype().getValue());
        // Without suppression, the repeating Line element becomes a component reached through the
        // definition's first relationship.
        assertEquals("Line", bid.getRelationship().get(0).getComponent().getName());

        // With suppression, Line stays an attribute of the definition, the third one at index 2,
        // and is marked complex instead of becoming a component.
        Attribute line = importXSD(true).getBusinessInterfaceDefinition().get(0).getAttribute().get(2);
        assertEquals("Line", line.getName());
        assertTrue(line.isComplex());
    }

    /** A BOD file named with fewer than three characters before ".xsd" is aggregated like any other. */
    @Test
    public void shortBodNameIsAggregated() throws Exception {
        bundleWithStylesheets();
        // "PO" has only two characters before ".xsd".
        BusinessInterface bi = importXSD("PO.xsd", false);
        Map<String, Datatype> datatypes = new HashMap<String, Datatype>();
        for (Datatype datatype : bi.getDatatype()) {
            datatypes.put(datatype.getName(), datatype);
        }
        // AmountType comes from the included file.
        assertEquals("currencyID", datatypes.get("AmountType").getDatatypeRelationship().get(0).getName());
    }

    /** The plug-in outside a platform, its bundle entries served from the class path. */
    private void bundleWithStylesheets() throws Exception {
        // The default instance is reused when one exists; otherwise a new plug-in object is
        // constructed.
        BiImporterPlugin plugin = BiImporterPlugin.getDefault() != null ? BiImporterPlugin.getDefault() : new BiImporterPlugin();
        Bundle bundle = (Bundle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Bundle.class },
                (proxy, method, args) -> method.getName().equals("getEntry") ? getClass().getResource((String) args[0]) : null);
        // The bundle field is private to Plugin, so reflection replaces it on the chosen plug-in
        // instance.
        Field field = Plugin.class.getDeclaredField("bundle");
        field.setAccessible(true);
        field.set(plugin, bundle);
    }
}
