/*
 * Declares the factory that makes Application and ApplicationRefDT objects; eINSTANCE holds
 * whatever ApplicationFactoryImpl.init returns.
 */
package com.branerix.ln.studio.intg.core.model.application;

import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ApplicationFactory extends EFactory
{
    ApplicationFactory eINSTANCE = ApplicationFactoryImpl.init();


    Application createApplication();

    ApplicationRefDT createApplicationRefDT();

    ApplicationPackage getApplicationPackage();

}
