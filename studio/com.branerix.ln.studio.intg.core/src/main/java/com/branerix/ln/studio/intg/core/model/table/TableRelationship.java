/*
 * Interface for a relationship from one table to another, with name, description, position,
 * relationship type, integrity check, and update and delete rules. It also holds a list of column
 * pairs, both table ends, documentation and version data. TablePackage assigns its features IDs 0
 * to 13 in this same order.
 */
package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * TableRelationship.
 **/

public interface TableRelationship extends EModelObject {

  public String getName();

  public void setName(String name);

  public String getDescription();

  public void setDescription(String description);

  public long getPosition();

  public void setPosition(long value);

  /**
   * Position, type, integrity check and both rules are unsettable. The isSet method tells whether
   * a value was explicitly given rather than read as a default, and unset clears it back to that
   * state.
   */
  public void unsetPosition();

  public boolean isSetPosition();

  public RelationshipTypeDT getType();

  public void setType(RelationshipTypeDT value);

  public void unsetType();

  public boolean isSetType();

  public boolean isReferentialIntegrityCheck();

  public void setReferentialIntegrityCheck(boolean value);

  public void unsetReferentialIntegrityCheck();

  public boolean isSetReferentialIntegrityCheck();

  public ReferenceRuleDT getUpdateRule();

  public void setUpdateRule(ReferenceRuleDT value);

  public void unsetUpdateRule();

  public boolean isSetUpdateRule();

  public ReferenceRuleDT getDeleteRule();

  public void setDeleteRule(ReferenceRuleDT value);

  public void unsetDeleteRule();

  public boolean isSetDeleteRule();

  public String getDocumentation();

  public void setDocumentation(String documentation);

  public String getVersionID();

  public void setVersionID(String versionId);

  public Version getVersion();

  public void setVersion(Version value);

  public EList<TableRelationshipColumn> getTableRelationshipColumn();

  /**
   * Takes plain Column objects for both ends and returns a TableRelationshipColumn, whose own from
   * and to are ColumnRefDT holders.
   */
  public TableRelationshipColumn addTableRelationShipColumn(Column from, Column to);
  
  public TableRefDT getToTable();

  /**
   * getToTable returns the TableRefDT holder, while this method returns a Table directly.
   */
  public Table getReferredToTable();

  public void setToTable(TableRefDT value);

  public Table getTable();

  public void setTable(Table value);

  @Override
  public String getId();

  public void setId(String id);
  
}
