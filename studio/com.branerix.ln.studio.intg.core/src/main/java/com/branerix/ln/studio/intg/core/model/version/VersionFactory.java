package com.branerix.ln.studio.intg.core.model.version;

import com.branerix.ln.studio.intg.core.model.version.impl.VersionFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 */
public interface VersionFactory extends EFactory
{
  /**
   * The singleton instance of the factory.
   */
  public static final VersionFactory eINSTANCE = VersionFactoryImpl.init();

  /**
   * Returns a new object of class '<em>Label</em>'.
   * @return a new object of class '<em>Label</em>'.
   */
  Label createLabel();

  /**
   * Returns a new object of class '<em>Label Ref DT</em>'.
   * @return a new object of class '<em>Label Ref DT</em>'.
   */
  LabelRefDT createLabelRefDT();

  /**
   * Returns a new object of class '<em>Release</em>'.
   * @return a new object of class '<em>Release</em>'.
   */
  Release createRelease();

  /**
   * Returns a new object of class '<em>Release Ref DT</em>'.
   * @return a new object of class '<em>Release Ref DT</em>'.
   */
  ReleaseRefDT createReleaseRefDT();

  /**
   * Returns a new object of class '<em>Version</em>'.
   * @return a new object of class '<em>Version</em>'.
   */
  Version createVersion();

  /**
   * Returns a new object of class '<em>Version Ref DT</em>'.
   * @return a new object of class '<em>Version Ref DT</em>'.
   */
  VersionRefDT createVersionRefDT();

  /**
   * Returns the package supported by this factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the package supported by this factory.
   * @generated
   */
  VersionPackage getVersionPackage();

} // VersionFactory
