/*
 * Runs the importer wizards' repository requests against a local ErpServer and checks the importer
 * tree they build. The class setup starts the server, fills the JCAPlugin singleton's bundle,
 * preferences and connection factory by reflection, and opens one BdeManager that every test
 * shares; teardown closes it, then the factory, then the server. Wizards are allocated without
 * running their constructors, and tests set by reflection only the fields the requests read. The
 * tests cover the definition list under the root, the table, module and form lists of one
 * subgroup, and the licence refusal of four importers.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.Form;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;
import com.branerix.ln.studio.intg.rrimporter.model.Module;
import com.branerix.ln.studio.intg.rrimporter.model.Root;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;
import com.branerix.ln.studio.intg.rrimporter.model.Table;
import com.branerix.stubs.erpserver.ErpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.w3c.dom.Element;

/**
 * Against the stand-in server: the importers' list requests show what the runtime
 * repository holds in the importer tree; the importers that check the licence stop at the refusal.
 */
public class RuntimeRepositoryTest {

    private static ErpServer server;
    /**
     * Created at class load so start() can inject it as JCAPlugin's mConnectionFactory before the
     * manager is requested; stop() destroys it only after the manager's connection is closed.
     */
    private static ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
    private static BdeManager manager;

    @BeforeClass
    public static void start() throws Exception {
        server = new ErpServer();
        // start() reports the listening port, which is then passed to getBdeManager.
        int port = server.start();
        // The connector plug-in outside a platform, set up as its start() would.
        if (JCAPlugin.getDefault() == null) {
            // The proxy Bundle answers getSymbolicName with JCAPlugin.PLUGIN_ID, getBundleId with
            // 0, and every other method with null.
            Bundle bundle = (Bundle) Proxy.newProxyInstance(RuntimeRepositoryTest.class.getClassLoader(), new Class<?>[] { Bundle.class },
                    (proxy, method, args) -> method.getName().equals("getSymbolicName") ? JCAPlugin.PLUGIN_ID
                            : method.getName().equals("getBundleId") ? 0L : null);
            set(Plugin.class, new JCAPlugin(), "bundle", bundle);
        }
        set(Plugin.class, JCAPlugin.getDefault(), "preferences", new Preferences());
        set(JCAPlugin.class, JCAPlugin.getDefault(), "mConnectionFactory", factory);
        // Comes after the three injections above, so the plug-in already holds the preferences and
        // the factory when the manager is created.
        manager = JCAPlugin.getDefault().getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
    }

    @AfterClass
    public static void stop() {
        // Teardown runs in the reverse order of setup, so the connection closes while the factory
        // and the server still exist.
        manager.closeConnection();
        factory.destroy();
        server.stop();
    }

    /**
     * getDeclaredField sees only fields declared on type itself, which is why Plugin.class is
     * passed for the fields JCAPlugin inherits.
     */
    private static void set(Class<?> type, Object object, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    /**
     * A wizard without its JFace constructor, which needs a display; the requests under test use
     * none of what it sets up.
     */
    private static <T> T wizard(Class<T> type) throws Exception {
        // allocateInstance creates the object with every field at its default value and no
        // constructor run; root in the first test is set afterwards for that reason.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    /**
     * Returns the child names in getChildren order; the tests compare these arrays
     * order-sensitively.
     */
    private static String[] names(ImporterNode node) throws Exception {
        if (node instanceof SubGroup) {
            // as after its loader has run, so that asking for the children starts none
            set(SubGroup.class, node, "loaded", true);
        }
        Object[] children = node.getChildren();
        String[] names = new String[children.length];
        for (int i = 0; i < children.length; i++) {
            names[i] = ((ImporterNode) children[i]).getName();
        }
        return names;
    }

    @Test
    public void definitionsAreListedUnderTheRoot() throws Exception {
        BIDImportWizard wizard = wizard(BIDImportWizard.class);
        Root root = new Root();
        set(RRImporterWizard.class, wizard, "root", root);
        // The wizard fills the root injected above, so reading root's children shows what the
        // definition request added.
        wizard.initModelForManager(manager, null, null);
        assertArrayEquals(new String[] { "Country", "Currency" }, names(root));
    }

    /**
     * The requests of TableImporterWizard, ModuleImporterWizard and FormImporterWizard.loadObjects
     * for a subgroup (runtime repository), after the group list of RRImporterWizard.
     */
    @Test
    public void tablesModulesAndFormsOfASubgroup() throws Exception {
        Root root = new Root();
        BdeSelection groupSelection = manager.createBdeSelection();
        // Only the name is selected, which is all the Group and SubGroup nodes are checked for
        // here.
        groupSelection.addSelection("name");
        BdeElementIterator groups = manager.executeList("Group", "list", groupSelection, null);
        // Only the first group element is used; the test reads the new Group back as root's first
        // child rather than keeping the constructed object.
        new Group(root, null, groups.nextElement());
        Group group = (Group) root.getChildren()[0];
        assertEquals("tc", group.getName());
        assertArrayEquals(new String[] { "mcs", "ibd" }, names(group));
        SubGroup subGroup = (SubGroup) group.getChildren()[0];
        // With group "tc" and subgroup "mcs" this is "tcmcs", so every filter below matches names
        // starting with "tcmcs".
        String prefix = group.getName() + subGroup.getName();

        for (String noun : new String[] { "Table", "Module", "Form" }) {
            BdeSelection selection = manager.createBdeSelection();
            selection.addSelection(noun + ".name");
            selection.addSelection(noun + ".description");
            BdeFilter filter = manager.createBdeFilter();
            // Modules are filtered on the plain "name" attribute, tables and forms on "Table.name"
            // or "Form.name".
            filter.setExpression(filter.createComparisonEqual(noun.equals("Module") ? "name" : noun + ".name", prefix + "*"));
            BdeElementIterator iterator = manager.executeList(noun, "list", selection, filter);
            while (iterator.hasNext()) {
                Element element = iterator.nextElement();
                // The Form list answers with elements named Table, which become Form nodes; an
                // element whose name does not fit its request is skipped.
                if (noun.equals("Table") && element.getNodeName().equals("Table")) {
                    new Table(subGroup, element);
                } else if (noun.equals("Module") && element.getNodeName().equals("Module")) {
                    new Module(subGroup, element);
                } else if (noun.equals("Form") && element.getNodeName().equals("Table")) {
                    new Form(subGroup, element);
                }
            }
        }
        // Two tables, one module and one form, in request order: children keep the order in which
        // they were added across the three lists.
        assertArrayEquals(new String[] { "tcmcs002", "tcmcs003", "tcmcsdll0001", "tcmcs0102m000" }, names(subGroup));
        assertEquals("Currencies", ((ImporterNode) subGroup.getChildren()[1]).getDescription());
        assertTrue(subGroup.getChildren()[3] instanceof Form);
    }

    @Test
    public void licenceCheckingImportersStopAtTheRefusal() throws Exception {
        RRImporterWizard[] wizards = { wizard(BORImporterWizard.class), wizard(TableImporterWizard.class),
                wizard(ModuleImporterWizard.class), wizard(FormImporterWizard.class) };
        // Parallel to wizards: index i names the noun whose refusal the i-th wizard must report.
        String[] nouns = { "BusinessObjectDefinition", "Table", "Module", "Form" };
        for (int i = 0; i < wizards.length; i++) {
            try {
                wizards[i].initModelForManager(manager, null, null);
                // Reached only if no exception was thrown; the failure message names the noun of
                // that wizard.
                fail(nouns[i]);
            } catch (BdeResultException e) {
                // RRImporterWizard.init shows and keeps this message as the page's error.
                assertEquals("No license for " + nouns[i] + " on this server", e.getStatusFromBdeException().getMessage());
            }
        }
    }
}
