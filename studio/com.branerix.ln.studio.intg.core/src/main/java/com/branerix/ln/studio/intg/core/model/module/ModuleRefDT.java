package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Pairs a module name with an idref pointing at the Module.
 */
public interface ModuleRefDT extends EModelObject {

  String getValue();

  void setValue(String newValue);

  Module getIdref();

  void setIdref(Module newIdref);
}
