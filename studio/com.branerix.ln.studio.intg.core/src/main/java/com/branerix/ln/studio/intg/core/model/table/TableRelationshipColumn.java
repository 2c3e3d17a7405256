/*
 * Interface for one column pairing within a table relationship. Its from and to are ColumnRefDT
 * holders rather than Column objects, and TablePackage numbers its six features 0 to 5 in this
 * order.
 */
package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * TableRelationshipColumn.
 **/

public interface TableRelationshipColumn extends EModelObject {
	
	public ColumnRefDT getFrom();

	public void setFrom(ColumnRefDT value);

	public ColumnRefDT getTo();

	public void setTo(ColumnRefDT value);

	public String getDocumentation();

	public void setDocumentation(String documentation);

	public String getVersionID();

	public void setVersionID(String versionId);

	public Version getVersion();

	public void setVersion(Version value);

	@Override
	public String getId();
	
	public void setId(String id);

}
