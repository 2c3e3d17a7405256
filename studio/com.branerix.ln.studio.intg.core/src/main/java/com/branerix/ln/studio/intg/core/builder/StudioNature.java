package com.branerix.ln.studio.intg.core.builder;

/**
 * Nature of interface projects (BIDs, BIIs, datatypes, tables, modules, applications): runs the
 * model validator.
 */
public class StudioNature extends StudioBaseNature {

  public static final String NATURE_ID = "com.branerix.ln.studio.intg.core.nature";

  @Override
  protected String getBuilderId() {
    return ModelValidator.BUILDER_ID;
  }
}
