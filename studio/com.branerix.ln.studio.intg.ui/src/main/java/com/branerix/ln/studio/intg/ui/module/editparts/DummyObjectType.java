/*
 * Name constants the factory matches on a DummyObject's name to pick its list edit part.
 */
package com.branerix.ln.studio.intg.ui.module.editparts;

/**
 * Contains different DummyObject types.
 */
public interface DummyObjectType {
	String PROCEDURELIST = "ProcedureList";
	String OTHERMODULESLIST = "OtherModulesList";
}
