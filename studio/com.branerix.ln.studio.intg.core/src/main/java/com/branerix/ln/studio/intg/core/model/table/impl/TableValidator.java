/*
 * Checks the EMF table models of a studio project and records each rule it finds broken as an
 * ERROR BasicDiagnostic in the caller's DiagnosticChain. Each diagnostic carries one of the
 * numeric codes declared here, a localized message from IStudioCorePlugin and the model object at
 * fault. validateTables works across every table of a project: it rejects names repeated within
 * one application and hands id checks to the inherited validateIds. validateTable checks one
 * table's indices, columns, relationships, interaction points and type-specific rules, then runs
 * the inherited schema and id checks. Neither method stops at the first problem: each check adds
 * its own diagnostic and clears a shared valid flag, so one call reports every finding.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EPackage;

/**
 * Singleton validator: the constructor is private, so INSTANCE is the only instance and callers
 * reach it through that static field.
 */
public class TableValidator extends StudioValidator
{
   /**
    * Source string put on every diagnostic this class creates, next to one of the codes below.
    */
   public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.table";

   /**
    * Diagnostic codes, each passed as the code of a BasicDiagnostic built below so consumers can
    * tell findings apart; they are distinct within this class.
    */
   public static final int DUPLICATE_TABLE_NAME = 701;
   public static final int DUPLICATE_COLUMN_NAME = 702;
   public static final int DUPLICATE_INDEX_NAME = 703;
   public static final int DUPLICATE_INDEX_COLUMN = 704;
   public static final int DUPLICATE_RELATIONSHIP_NAME = 705;
   public static final int DUPLICATE_INTERACTIONPOINT_NAME = 706;
   public static final int VIEW_WITH_INDICES = 707;
   public static final int VIEW_WITH_INTERACTIONPOINTS = 708;
   public static final int TABLE_WITH_INTERACTIONPOINTS = 709;
   public static final int FORM_WITH_QUERY = 710;
   public static final int TABLE_WITH_QUERY = 711;
   public static final int FORM_WITH_RELATIONSHIP = 712;
   public static final int PRIMARYKEY_NOT_UNIQUE = 714;
   public static final int PRIMARYKEY_COLUMN_NOT_MANDATORY = 715;
   public static final int INVALID_COLUMN_POSITION_VALUE = 716;
   public static final int INVALID_INDEXCOLUMN_POSITION_VALUE = 717;
   public static final int MULTIPLE_PRIMARY_KEYS = 718;
   public static final int INDEXCOLUMN_NOT_PRIMARY = 719;
   public static final int RULES_WITHOUT_REFERENCIAL_INTEGRITY = 720;
   public static final int RELATION_TO_TABLE_IN_WRONG_APPLICATION = 721;
   public static final int FROM_COLUMN_NOT_IN_FROM_TABLE = 722;
   public static final int TO_COLUMN_NOT_IN_TO_TABLE = 723;
   public static final int PRIMARYKEY_COLUMN_FOR_FORM = 724;
   public static final int PRIMARYKEY_COLUMN_FOR_TABLE = 725;
   public static final int TO_COLUMN_NOT_IN_TO_TABLE_PRIMARY_INDEX = 728;
   public static final int ASSOCIATION_COLUMN_MISMATCH = 729;
   public static final int INTERACTIONPOINT_WITHOUT_ACTION = 730;
   public static final int TABLE_WITHOUT_COLUMNS = 731;
   public static final int INVALID_RELATIONSHIP_POSITION_VALUE = 732;
   public static final int INTERACTIONPOINT_WITH_COMPLEX_DATATYPE = 733;
   public static final int COLUMN_WITH_COMPLEX_DATATYPE = 734;

   public static final TableValidator INSTANCE = new TableValidator();
   
   protected TableValidator tableValidator = INSTANCE;
   

   private TableValidator() {}


   /**
    * Supplies the inherited EMF package hook with ApplicationPackage.eINSTANCE.
    */
   protected EPackage getEPackage()
   {
      return ApplicationPackage.eINSTANCE;
   }

   
   /**
    * Called to validate table names over all tables of a project.
    *
    * @param project
    * @param diagnostics
    * @return <code>true</code> if the tables are valid, <code>false</code> otherwise.
    */
   public boolean validateTables(IProject project, DiagnosticChain diagnostics)
   {
      // Starts true and can only turn false; every table is still visited after a duplicate, so
      // all duplicates are reported.
      boolean valid = true;

      // check table naming
      EModelObject[] tables = ModelType.TABLE.getEModelObjects(project);

      // Holds application-qualified keys seen so far, so a name only has to be unique within its
      // application, not across the project.
      HashSet<String> usedTables = new HashSet<String>();

      for(int i = 0; i < tables.length; i++)
      {
         Table table = (Table) tables[i];
         String tableName = table.getName();

         Application application = table.getReferredApplication();
         // Tables without an application all share the prefix "-", so two unassigned tables named
         // "orders" collide as "-#orders".
         String applicationName = application != null ? application.getName() : "-";
         // Example: table "orders" in application "sales" gives "sales#orders"; a second one there
         // is reported, while "orders" in another application gives a different key and passes.
         String name = applicationName + "#" + tableName;

         // Only the second and later occurrences are reported, since the first one is the entry
         // kept in the set.
         if(usedTables.contains(name))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_TABLE_NAME, IStudioCorePlugin.getString(
                  "TableValidator.DuplicateTableName", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
         else
         {
            usedTables.add(name);
         }
      }

      // check duplicate table_ids over all tables
      valid &= validateIds(tables, diagnostics);
      // The non-short-circuit &= above runs the id check even when a duplicate name has already
      // been found.
      return valid;
   }

   /**
    * Checks the definition of the table. This includes index columns, relations, interaction points and
    * duplicate column positions.
    *
    * @param table
    * @param diagnostics
    * @return <code>true</code> if the table is valid, <code>false</code> otherwise.
    */
   public boolean validateTable(Table table, DiagnosticChain diagnostics)
   {
      // The table's application is used only for the relationship compatibility check further
      // down.
      Application application = table.getReferredApplication();
      String tableName = table.getName();
      boolean valid = true;
      // Most messages call type.getName(), so type must be non-null whenever an index or column
      // diagnostic is built; it also selects the type-specific block near the end.
      TableTypeDT type = table.getType();

      EList<Index> indices = table.getIndex();
      HashSet<String> usedIndexNames = new HashSet<String>();
      // usedPositions is replaced with a fresh set for each index, and again for columns and
      // relationships, so positions are only compared within one list.
      HashSet<Long> usedPositions = new HashSet<Long>();
      // Collects the names of columns referenced by any primary-key index; the column pass below
      // reads it, so the index loop has to run first.
      HashSet<String> usedIndexColumns = new HashSet<String>();
      // Counts primary-key indices; more than one is reported once, after the loop.
      int primaryKeys = 0;

      for (Index index : indices)
      {
         String name = index.getName();

         // Index names must be unique within the table; only repeats after the first are reported.
         if (usedIndexNames.contains(name))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_INDEX_NAME,
                  IStudioCorePlugin.getString("TableValidator.DuplicateIndexName", new Object[] { name, type.getName(), tableName }),
                  new Object[] { index }));
            valid = false;
         }
         else
         {
            usedIndexNames.add(name);
         }

         EList<IndexColumn> indexColumns = index.getIndexColumn();
         // Reset per index: the same column may appear in different indices, just not twice in
         // one.
         HashSet<Column> usedColumns = new HashSet<Column>();
         usedPositions = new HashSet<Long>();

         for (IndexColumn indexColumn : indexColumns)
         {
            long position = indexColumn.getPosition();
            Long pos = new Long(position);

            // Positions must form a permutation of 1..n for n index columns. With three columns,
            // 3,1,2 passes; 1,2,2 fails on the repeat and 1,2,4 fails on the range.
            if (position < 1 || position > indexColumns.size() || usedPositions.contains(pos))
            {
               diagnostics.add(new BasicDiagnostic(
                     Diagnostic.ERROR,
                     DIAGNOSTIC_SOURCE,
                     INVALID_INDEXCOLUMN_POSITION_VALUE,
                     IStudioCorePlugin.getString("TableValidator.InvalidIndexColumnPosition", new Object[] { name, type.getName(), tableName }),
                     new Object[] { index }));
               valid = false;
               // break stops at the first bad position, so each index gets at most one position
               // diagnostic; the referred-column loop below still runs.
               break;
            }

            usedPositions.add(pos);
         }

         for (IndexColumn indexColumn : indexColumns)
         {
            Column column = indexColumn.getReferredColumn();
            
            // Index columns without a referred column are skipped for the duplicate and
            // primary-key checks.
            if (column != null)
            {
               // Compared with the Column objects' equals, so two index columns pointing at the
               // same column collide even when their positions differ.
               if(usedColumns.contains(column))
               {
                  diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_INDEX_COLUMN, IStudioCorePlugin.getString(
                        "TableValidator.DuplicateIndexColumn", new Object[] { name, type.getName(), tableName }), new Object[] { indexColumn }));
                  valid = false;
               }
               else
               {
                  usedColumns.add(column);
               }
   
               if (index.isIsPrimaryKey())
               {
                  // Recorded by name so the column pass can match each flagged column against the
                  // primary indices, whichever primary index holds it.
                  usedIndexColumns.add(column.getName());
                  
                  // A column inside a primary-key index must itself carry the primary-key flag;
                  // the column pass checks the reverse direction.
                  if (!column.isIsPrimaryKey())
                  {
                     diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INDEXCOLUMN_NOT_PRIMARY, IStudioCorePlugin.getString(
                        "TableValidator.ColumnMustBePrimary", new Object[] { column.getName(), type.getName(), tableName }),
                        new Object[] { column }));
                     valid = false;
                  }
               }
            }
         }

         if (index.isIsPrimaryKey())
         {            
            primaryKeys++;
            
            // A primary-key index must also be marked unique.
            if (!index.isIsUnique())
            {
               diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, PRIMARYKEY_NOT_UNIQUE, IStudioCorePlugin.getString(
                  "TableValidator.PrimaryKeyMustBeUnique", new Object[] { name, type.getName(), tableName }),
                  new Object[] { index }));
               valid = false;
            }
         }
      }
      
      // Two primary-key indices give a count of 2 and one MULTIPLE_PRIMARY_KEYS diagnostic
      // attached to the table.
      if (primaryKeys > 1)
      {
         diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, MULTIPLE_PRIMARY_KEYS, IStudioCorePlugin.getString(
            "TableValidator.MultiplePrimaryKeys", new Object[] { type.getName(), tableName }),
            new Object[] { table }));
         valid = false;
      }

      EList<Column> columns = table.getColumn();
      HashSet<String> usedColumnNames = new HashSet<String>();
      usedPositions = new HashSet<Long>();

      // Only plain tables must have columns; views and forms may have none.
      if(type == TableTypeDT.TABLE_LITERAL && columns.size() == 0)
      {
         diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TABLE_WITHOUT_COLUMNS, IStudioCorePlugin.getString(
               "TableValidator.TableWithoutColumns", new Object[] { tableName }), new Object[] { table }));
         valid = false;
      }

      // for duplicate positions
      for (Column column : columns)
      {
         long position = column.getPosition();
         Long pos = new Long(position);

         // Unlike index and relationship positions, there is no upper bound: columns at 1, 5 and 9
         // pass, but 0 or a repeated position fails, and break keeps this to one diagnostic per
         // table.
         if (position < 1 || usedPositions.contains(pos))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INVALID_COLUMN_POSITION_VALUE, IStudioCorePlugin.getString(
                  "TableValidator.InvalidColumnPosition", new Object[] { type.getName(), tableName }), new Object[] { table }));
            valid = false;
            break;
         }

         usedPositions.add(pos);
      }

      for (Column column : columns)
      {
         String name = column.getName();
         if (usedColumnNames.contains(name))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_COLUMN_NAME,
                  IStudioCorePlugin.getString("TableValidator.DuplicateColumnName", new Object[] { name, type.getName(), tableName }), new Object[] { column }));
            valid = false;
         }
         else
         {
            usedColumnNames.add(name);
         }
         
         Datatype datatype = column.getReferredDatatype();
         
         // A null datatype passes; only a referred complex datatype is rejected.
         if (datatype != null && datatype.isComplex())
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, COLUMN_WITH_COMPLEX_DATATYPE,
               IStudioCorePlugin.getString("TableValidator.ColumnWithComplexDatatype", name), new Object[] { column }));
            valid = false;
         }

         if (column.isIsPrimaryKey())
         {
            // Matched by name against usedIndexColumns, so a flagged column that appears in no
            // primary-key index is an error.
            if (!usedIndexColumns.contains(name))
            {
               diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, PRIMARYKEY_COLUMN_FOR_TABLE,
                     IStudioCorePlugin.getString("TableValidator.PimaryKeyColumnForTable", new Object[] { name, type.getName(), tableName }), new Object[] { column }));
               valid = false;
            }
            else if (!column.isIsMandatory())
            {
               // Reached only for flagged columns that are already in a primary index, so a column
               // breaking both rules gets only the first diagnostic.
               diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, PRIMARYKEY_COLUMN_NOT_MANDATORY,
                     IStudioCorePlugin.getString("TableValidator.MandatoryKeyColumn", new Object[] { name, type.getName(), tableName }), new Object[] { column }));
               valid = false;
            }
         }

      }

      EList<TableRelationship> relations = table.getTableRelationship();
      usedPositions = new HashSet<Long>();

      for (TableRelationship tableRelation : relations)
      {
         long position = tableRelation.getPosition();
         Long pos = new Long(position);
         // Same 1..n permutation rule as index columns: two relationships need positions 1 and 2
         // in some order.
         if (position < 1 || position > relations.size() || usedPositions.contains(pos))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INVALID_RELATIONSHIP_POSITION_VALUE,
                  IStudioCorePlugin.getString("TableValidator.InvalidRelationshipPosition", new Object[] { tableName }), new Object[] { table }));
            valid = false;
            break;
         }
         usedPositions.add(pos);
      }

      // Relationship names must be unique within this table.
      HashSet<String> usedRelationNames = new HashSet<String>();
      for (TableRelationship relation : relations)
      {
         String name = relation.getName();

         if (usedRelationNames.contains(name))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_RELATIONSHIP_NAME,
                  IStudioCorePlugin.getString("TableValidator.DuplicateRelationshipName", new Object[] { name, tableName }), new Object[] { relation }));
            valid = false;
         }
         else
         {
            usedRelationNames.add(name);
         }

         Table toTable = relation.getReferredToTable();

         // A relationship with no target table skips the application check, the to-column check
         // and, because getPrimaryIndex then returns null, the association check.
         if (toTable != null)
         {
            Application toApplication = toTable.getReferredApplication();

            // compatible() is called on this table's application, so a table without an
            // application skips this check.
            if (application != null && !application.compatible(toApplication))
            {
               diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, RELATION_TO_TABLE_IN_WRONG_APPLICATION,
                     IStudioCorePlugin.getString("TableValidator.WrongApplicationOfTableForRelation", new Object[] { toTable.getName(), name, tableName }),
                     new Object[] { relation }));
               valid = false;
            }
         }

         EList<TableRelationshipColumn> relationColumns = relation.getTableRelationshipColumn();

         for (TableRelationshipColumn relationColumn : relationColumns)
         {
            ColumnRefDT fromColumnRef = relationColumn.getFrom();
            Column fromColumn = fromColumnRef != null ? fromColumnRef.getIdref() : null;

            // The from side must be one of this table's own columns; a missing from reference is
            // not reported.
            if (fromColumn != null && !columns.contains(fromColumn))
            {
               diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, FROM_COLUMN_NOT_IN_FROM_TABLE,
                     IStudioCorePlugin.getString("TableValidator.ColumnNotInFromTable", new Object[] { fromColumn.getName(), tableName }),
                     new Object[] { relationColumn }));
               valid = false;
            }

            ColumnRefDT toColumnRef = relationColumn.getTo();
            Column toColumn = toColumnRef != null ? toColumnRef.getIdref() : null;
            
            // The to side is checked against the target table's columns only when both the column
            // and the target are known.
            if (toColumn != null && toTable != null)
            {
               EList<Column> toColumns = toTable.getColumn();
   
               if (!toColumns.contains(toColumn))
               {
                  diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TO_COLUMN_NOT_IN_TO_TABLE,
                     IStudioCorePlugin.getString("TableValidator.ColumnNotInToTable",
                        new Object[] { toColumn.getName(), toTable.getName() }), new Object[] { relationColumn }));
                  valid = false;
               }
            }
         }
         
         // For an association, the to columns must match the target's primary index as a
         // collection of the same size, in any order. Index (a, b) with to columns (b, a) passes,
         // while to columns (a) fails on size.
         if (relation.getType().equals(RelationshipTypeDT.ASSOCIATION_LITERAL))
         {
            Index primaryIndex = getPrimaryIndex(toTable);
            
            // Targets without a primary-key index skip this check.
            if (primaryIndex != null)
            {
               List<Column> primaryIndexColumns = primaryIndex.getColumn();
               List<Column> toRefColumns = getTableRelationToRefColumns(relation);
               
               if (primaryIndexColumns.size() != toRefColumns.size() || !primaryIndexColumns.containsAll(toRefColumns))
               {
                  diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, ASSOCIATION_COLUMN_MISMATCH,
                     IStudioCorePlugin.getString("TableValidator.AssociationMismatch", new Object[] { relation.getName(), toTable.getName() }),
                     new Object[] { relation, primaryIndex }));
                  valid = false;
               }
            }
         }
         
         // Without referential integrity checking, both the update and the delete rule must be
         // NO_ACTION; one or both being anything else gives a single diagnostic.
         if (!relation.isReferentialIntegrityCheck() && 
            (relation.getUpdateRule() != ReferenceRuleDT.NO_ACTION_LITERAL || relation.getDeleteRule() != ReferenceRuleDT.NO_ACTION_LITERAL))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, RULES_WITHOUT_REFERENCIAL_INTEGRITY,
               IStudioCorePlugin.getString("TableValidator.RulesWithoutReferentialIntegrity", new Object[] { name, tableName }),
               new Object[] { relation }));
            valid = false;
         }
      }

      // Interaction points are checked here for every type, although tables and views also reject
      // them outright below.
      EList<InteractionPoint> interactions = table.getInteractionPoint();
      HashSet<String> usedInteractionsNames = new HashSet<String>();
      
      for(InteractionPoint interaction : interactions)
      {
         String name = interaction.getName();
         
         if (usedInteractionsNames.contains(name))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_INTERACTIONPOINT_NAME,
               IStudioCorePlugin.getString("TableValidator.DuplicateInteractionpointName", new Object[] { name, tableName }),
               new Object[] { interaction }));
            valid = false;
         }
         else
         {
            usedInteractionsNames.add(name);
         }
         
         // An action that is null or the empty string counts as missing.
         if (interaction.getAction() == null || "".equals(interaction.getAction()))
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INTERACTIONPOINT_WITHOUT_ACTION,
               IStudioCorePlugin.getString("TableValidator.InteractionPointWithoutAction", interaction.getName()), new Object[] { interaction }));
            valid = false;
         }
         
         Datatype datatype = interaction.getReferredDatatype();
         
         if (datatype != null && datatype.isComplex())
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INTERACTIONPOINT_WITH_COMPLEX_DATATYPE,
               IStudioCorePlugin.getString("TableValidator.InteractionPointWithComplexDatatype", interaction.getName()), new Object[] { interaction }));
            valid = false;
         }
      }

      String query = table.getQuery();
      
      // The type decides which extra limits apply: views may have no indices or interaction
      // points, tables no interaction points or query, forms no query or relationships, and any
      // other type gets none of these.
      if (type == TableTypeDT.VIEW_LITERAL)
      {
         // View specific checks
         
         if (indices.size() > 0)
         {
            // Added on top of any index diagnostics from above, because the index loop also ran
            // for views.
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, VIEW_WITH_INDICES,
               IStudioCorePlugin.getString("TableValidator.ViewIndices", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
         
         if (interactions.size() > 0)
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, VIEW_WITH_INTERACTIONPOINTS,
               IStudioCorePlugin.getString("TableValidator.ViewInteractionpoints", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
      }
      else if (type == TableTypeDT.TABLE_LITERAL)
      {
         // Table specific checks
         
         if (interactions.size() > 0)
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TABLE_WITH_INTERACTIONPOINTS,
               IStudioCorePlugin.getString("TableValidator.TableInteractionpoints", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
         
         if (query != null && query.length() > 0)
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TABLE_WITH_QUERY,
               IStudioCorePlugin.getString("TableValidator.TableQuery", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
      }
      else if (type == TableTypeDT.FORM_LITERAL)
      {
         // Form specific checks
         
         if (query != null && query.length() > 0)
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, FORM_WITH_QUERY,
               IStudioCorePlugin.getString("TableValidator.FormQuery", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
         
         if (relations.size() > 0)
         {
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, FORM_WITH_RELATIONSHIP,
               IStudioCorePlugin.getString("TableValidator.FormRelations", new Object[] { tableName }), new Object[] { table }));
            valid = false;
         }
      }
      
      // The inherited schema check gets the table's own schema version; a failure clears valid but
      // does not stop the id check.
      if (!super.validateSchema(table, diagnostics, table.getSchemaVersion()))
      {
         valid = false;
      }
      
      // &= evaluates validateIds whatever happened earlier, so its diagnostics are always added to
      // the chain.
      valid &= super.validateIds(table, diagnostics);

      return valid;
   }

   /**
    * Returns the primary index of the given table.
    * 
    * @param toTable
    * @return primary index <code>table.index[is_primary_key]</code>
    */
   public static Index getPrimaryIndex(Table toTable)
   {
      // A null table yields null, so the association check simply passes over a missing target.
      if (toTable == null)
      {
         return null;
      }
      
      EList<Index> toIndices = toTable.getIndex();
      Index toPrimaryIndex = null;
      Iterator<Index> iterator = toIndices.iterator();

      // The loop condition stops at the first primary-key index in list order; any later ones are
      // ignored here and only counted in validateTable.
      while (toPrimaryIndex == null && iterator.hasNext())
      {
         Index toIndex = iterator.next();
         
         if (toIndex.isIsPrimaryKey())
         {
            toPrimaryIndex = toIndex;
         }
      }
      // null when no index carries the primary-key flag.
      return toPrimaryIndex;
   }

   // Collects the columns referenced by the "to" side of the relation's columns.
   private List<Column> getTableRelationToRefColumns(TableRelationship relation)
   {
      // The result follows the order of the relationship columns, one entry for each column that
      // has a to reference.
      List<Column> refColumns = new ArrayList<Column>();      
      EList<TableRelationshipColumn> relationColumns = relation.getTableRelationshipColumn();
      Iterator<TableRelationshipColumn> iter = relationColumns.iterator();
      
      while(iter.hasNext())
      {
         TableRelationshipColumn relColumn = iter.next();
         ColumnRefDT to = relColumn.getTo();
         
         // Relationship columns without a to reference are left out, which shortens the list and
         // can make the size comparison with the primary index fail.
         if (to != null)
         {
            refColumns.add(to.getIdref());
         }
      }
      return refColumns;
   }
}
