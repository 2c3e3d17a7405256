/*
 * Creates instances of the version model classes for EMF. init prefers the factory already
 * registered for the package namespace URI, and it builds a new VersionFactoryImpl only when none
 * is registered or the lookup throws. create maps a class's classifier ID to the matching create
 * method, and each of those returns a fresh implementation object.
 */
package com.branerix.ln.studio.intg.core.model.version.impl;

import com.branerix.ln.studio.intg.core.model.version.Label;
import com.branerix.ln.studio.intg.core.model.version.LabelRefDT;
import com.branerix.ln.studio.intg.core.model.version.Release;
import com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.model.version.VersionFactory;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.VersionRefDT;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class VersionFactoryImpl extends EFactoryImpl implements VersionFactory
{
  /**
   * Creates the default factory implementation.
   */
  public static VersionFactory init()
  {
    try
    {
      // Any exception from the lookup is logged rather than propagated, and control falls through
      // to constructing a fresh factory, so init never returns null.
      VersionFactory theVersionFactory = (VersionFactory) EPackage.Registry.INSTANCE
          .getEFactory("http://www.ssaglobal.com/businessInterface/repository/version");
      if (theVersionFactory != null)
      {
        return theVersionFactory;
      }
    }
    catch (Exception exception)
    {
      EcorePlugin.INSTANCE.log(exception);
    }
    return new VersionFactoryImpl();
  }

  /**
   * Creates an instance of the factory.
   */
  public VersionFactoryImpl()
  {
    super();
  }

  @Override
  public EObject create(EClass eClass)
  {
    // Classifier IDs 0 to 5 select Label, LabelRefDT, Release, ReleaseRefDT, Version and
    // VersionRefDT in that order, judged by the ID alone; any other ID throws
    // IllegalArgumentException naming the class.
    switch (eClass.getClassifierID())
    {
    case 0:
      return createLabel();
    case 1:
      return createLabelRefDT();
    case 2:
      return createRelease();
    case 3:
      return createReleaseRefDT();
    case 4:
      return createVersion();
    case 5:
      return createVersionRefDT();
    default:
      throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  public Label createLabel()
  {
    LabelImpl label = new LabelImpl();
    return label;
  }

  public LabelRefDT createLabelRefDT()
  {
    LabelRefDTImpl labelRefDT = new LabelRefDTImpl();
    return labelRefDT;
  }

  public Release createRelease()
  {
    ReleaseImpl release = new ReleaseImpl();
    return release;
  }

  public ReleaseRefDT createReleaseRefDT()
  {
    ReleaseRefDTImpl releaseRefDT = new ReleaseRefDTImpl();
    return releaseRefDT;
  }

  public Version createVersion()
  {
    VersionImpl version = new VersionImpl();
    return version;
  }

  public VersionRefDT createVersionRefDT()
  {
    VersionRefDTImpl versionRefDT = new VersionRefDTImpl();
    return versionRefDT;
  }

  public VersionPackage getVersionPackage()
  {
    // The cast assumes the EPackage attached to this factory is the VersionPackage.
    return (VersionPackage) getEPackage();
  }

  /**
   * @deprecated
   */
  @Deprecated
  public static VersionPackage getPackage()
  {
    // Gives static access to the package singleton, independent of any factory instance.
    return VersionPackage.eINSTANCE;
  }

} // VersionFactoryImpl
