/*
 * Describes one table used by a component implementation: the Table it refers to, its position,
 * root, referential-integrity and mandatory flags, an action, an index hook expression and a list
 * of detail rows. Position, the three flags and action are unsettable, so isSet separates a value
 * never set from 0, false or an explicitly set action.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

public interface ComponentImplementationTable extends EModelObject {

	String getName();

	void setName(String value);

	TableRefDT getTable();

	Table getReferredTable();

	void setTable(TableRefDT value);

	long getPosition();

	void setPosition(long value);

	void unsetPosition();

	boolean isSetPosition();

	boolean isIsRootTable();

	void setIsRootTable(boolean value);

	void unsetIsRootTable();

	boolean isSetIsRootTable();

	boolean isIsReferentialIntegrityTable();

	void setIsReferentialIntegrityTable(boolean value);

	void unsetIsReferentialIntegrityTable();

	boolean isSetIsReferentialIntegrityTable();

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);

	/**
	 * Details are edited through this list, having no setter; each detail carries a column plus a
	 * target table, target column and value.
	 */
	EList<ComponentImplementationTableDetail> getComponentImplementationTableDetail();

	String getAction();

	void setAction(String value);

	void unsetAction();

	boolean isSetAction();

	boolean isIsMandatory();

	void setIsMandatory(boolean value);

	void unsetIsMandatory();

	boolean isSetIsMandatory();
	
	String getAdditionalInstructions();

	void setAdditionalInstructions(String value);
	
	String getIndexHookExpression();

	void setIndexHookExpression(String value);
	
	@Override
	public String getId();

	void setId(String id);
}
