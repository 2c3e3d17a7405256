/*
 * Checks that StudioNature and StudioTestNature edit a project's build spec through reflective
 * proxies of ICommand, IProjectDescription and IProject, with the buildSpec field as the only
 * shared state. Configuring twice must add the model validator once after the Java builder.
 * Deconfiguring the first nature while the test nature is configured must remove only the first
 * nature's builder and keep the order of the rest.
 */
package com.branerix.ln.studio.intg.core;

import static org.junit.Assert.assertArrayEquals;

import com.branerix.ln.studio.intg.core.builder.StudioNature;
import com.branerix.ln.studio.intg.core.builder.StudioTestNature;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.junit.Test;

/**
 * The natures put their model validator into the project's build spec and take it out again.
 */
public class NatureTest {

    /**
     * The stored build spec of the proxied description. Natures change it only through
     * setBuildSpec, because getBuildSpec hands out a clone.
     */
    private ICommand[] buildSpec;

    /**
     * Each command keeps its builder name in its own map. Only setBuilderName and getBuilderName
     * are answered, and every other call returns null.
     */
    private ICommand command(String builderName) {
        Map<String, String> name = new HashMap<String, String>();
        name.put("builder", builderName);
        return (ICommand) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ICommand.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("setBuilderName")) {
                        name.put("builder", (String) args[0]);
                        return null;
                    }
                    return method.getName().equals("getBuilderName") ? name.get("builder") : null;
                });
    }

    /**
     * The project answers only getDescription and always returns the same description. Any other
     * call, setDescription included, returns null and has no effect, so the nature's changes show
     * up only through the buildSpec field. newCommand gives an unnamed command for the nature to
     * name.
     */
    private IProject project() {
        IProjectDescription description = (IProjectDescription) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IProjectDescription.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getBuildSpec":
                        return buildSpec.clone();
                    case "setBuildSpec":
                        buildSpec = (ICommand[]) args[0];
                        return null;
                    case "newCommand":
                        return command(null);
                    default:
                        return null;
                    }
                });
        return (IProject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IProject.class },
                (proxy, method, args) -> method.getName().equals("getDescription") ? description : null);
    }

    /**
     * Reads the builder names in build spec order, which the assertions compare exactly.
     */
    private String[] builderNames() {
        String[] names = new String[buildSpec.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = buildSpec[i].getBuilderName();
        }
        return names;
    }

    @Test
    public void configureAddsTheValidatorOnceAndDeconfigureRemovesIt() throws Exception {
        buildSpec = new ICommand[] { command("org.eclipse.jdt.core.javabuilder") };
        StudioNature nature = new StudioNature();
        nature.setProject(project());
        nature.configure();
        // The second configure must find the validator already present and not add a duplicate.
        nature.configure();
        assertArrayEquals(new String[] { "org.eclipse.jdt.core.javabuilder", "com.branerix.ln.studio.intg.core.modelvalidator" },
                builderNames());

        StudioTestNature testNature = new StudioTestNature();
        testNature.setProject(project());
        testNature.configure();
        // After this call the test validator must directly follow the Java builder, since the
        // first nature's validator has been removed.
        nature.deconfigure();
        assertArrayEquals(new String[] { "org.eclipse.jdt.core.javabuilder", "com.branerix.ln.studio.intg.core.testmodelvalidator" },
                builderNames());
    }
}
