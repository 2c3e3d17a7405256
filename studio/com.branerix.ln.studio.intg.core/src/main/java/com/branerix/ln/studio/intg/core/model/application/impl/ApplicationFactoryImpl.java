/*
 * Builds application model objects and supplies the factory singleton. init first asks the global
 * EMF package registry for a factory registered under the application namespace URI and falls back
 * to a new instance. create maps a metadata class to the matching concrete constructor by its
 * classifier ID.
 */
package com.branerix.ln.studio.intg.core.model.application.impl;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class ApplicationFactoryImpl extends EFactoryImpl implements ApplicationFactory
{

    public static ApplicationFactory init()
    {
        try
        {
            // The lookup string is the same literal as ApplicationPackage.eNS_URI; a registered
            // factory is returned ahead of a new one, so callers share that instance.
            ApplicationFactory theApplicationFactory = (ApplicationFactory) EPackage.Registry.INSTANCE
                .getEFactory("http://www.ssaglobal.com/businessinterface/repository/application");
            if (theApplicationFactory != null)
            {
                return theApplicationFactory;
            }
        }
        catch (Exception exception)
        {
            // A failed lookup, including a failed cast, is logged rather than thrown, and control
            // falls through to building a new factory.
            EcorePlugin.INSTANCE.log(exception);
        }
        return new ApplicationFactoryImpl();
    }

    @Override
    public EObject create(EClass eClass)
    {
        // Example: an EClass whose classifier ID is 1 yields a new ApplicationRefDTImpl; any ID
        // other than 0 or 1 raises IllegalArgumentException naming the class.
        switch (eClass.getClassifierID())
        {
            case ApplicationPackage.APPLICATION:
                return createApplication();
            case ApplicationPackage.APPLICATION_REF_DT:
                return createApplicationRefDT();
            default:
                throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Application createApplication()
    {
        ApplicationImpl application = new ApplicationImpl();
        return application;
    }

    @Override
    public ApplicationRefDT createApplicationRefDT()
    {
        ApplicationRefDTImpl applicationRefDT = new ApplicationRefDTImpl();
        return applicationRefDT;
    }

    @Override
    public ApplicationPackage getApplicationPackage()
    {
        return (ApplicationPackage) getEPackage();
    }

    /**
     * Static path to the package; it returns the interface singleton, not the package this factory
     * instance is attached to.
     */
    @Deprecated
    public static ApplicationPackage getPackage()
    {
        return ApplicationPackage.eINSTANCE;
    }

}
