/*
 * Holds one column of a table model together with the message, table relationship, technical
 * document and release notes tied to it, plus a flag saying whether the column sits inside a
 * combined field. The drag and drop code stores one of these as the data of each tree row. It
 * reads them back to copy, insert or remove a column and its related objects as one unit.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;

public class ColumnRelations
{
	/**
	 * The drop code reads this column's parent table and name for every dropped entry, so it must
	 * be set before the object is dragged.
	 */
	private Column column=null;
	private TableMessage tableMessage=null;
	private TableRelationship tableRelationship=null;
	private Attachment technicalDoc=null;
	/**
	 * Every reference field starts null, and removal code skips null ones.
	 */
	private Attachment releaseNotes=null;
	//For combined fields, it stores information that the field is added to record set other as a combined field.
	private Boolean isPartOfCombinedField=false;

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column tableColumn) {
		this.column = tableColumn;
	}

	public TableMessage getTableMessage() {
		return tableMessage;
	}

	public void setTableMessage(TableMessage tableMessage) {
		this.tableMessage = tableMessage;
	}

	public TableRelationship getTableRelationship() {
		return tableRelationship;
	}

	public void setTableRelationship(TableRelationship tableRelationship) {
		this.tableRelationship = tableRelationship;
	}

	public Attachment getReleaseNotes() {
		return releaseNotes;
	}

	public void setReleaseNotes(Attachment a_releaseNotes) {
		this.releaseNotes = a_releaseNotes;
	}

	public Attachment getTechnicalDoc() {
		return technicalDoc;
	}

	public void setTechnicalDoc(Attachment a_technicalDoc) {
		this.technicalDoc = a_technicalDoc;
	}

	/**
	 * Returns a boxed value that is false unless a setter changed it; the drop code sets it to
	 * true for child columns it rebuilds.
	 */
	public Boolean getIsPartOfCombinedField() {
		return isPartOfCombinedField;
	}

	public void setIsPartOfCombinedField(Boolean a_isPartOfCombinedField) {
		this.isPartOfCombinedField = a_isPartOfCombinedField;
	}
}
