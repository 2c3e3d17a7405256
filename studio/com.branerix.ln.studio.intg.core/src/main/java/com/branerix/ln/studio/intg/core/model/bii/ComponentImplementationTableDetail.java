/*
 * Holds one column pairing for a ComponentImplementationTable: a source Column reference and a
 * target given as another table reference, a target column and a literal toValue string. Only the
 * target column has a getReferred method; the source column and target table are resolved through
 * their RefDTs.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

public interface ComponentImplementationTableDetail extends EModelObject {

	ColumnRefDT getColumn();

	void setColumn(ColumnRefDT value);

	ComponentImplementationTableRefDT getToComponentImplementationTable();

	void setToComponentImplementationTable(
			ComponentImplementationTableRefDT value);

	ColumnRefDT getToColumn();

	Column getReferredToColumn();

	void setToColumn(ColumnRefDT value);

	String getToValue();

	void setToValue(String value);

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);
	
	@Override
	public String getId();

	void setId(String id);
}
