/*
 * Holds a result set as a DOM element whose child nodes are rows and whose row children are
 * fields. Rows are walked with next() and read by a 1-based index through getRawData. The add*Row
 * methods build metadata rows for ODBC and JDBC callers, covering tables, columns, keys, indexes
 * and types. They call addRow and addField inherited from XMLRowSetHelper and write the fields in
 * a fixed positional order. m_xmlRow is the cursor shared by next and getRawData, so next must
 * return true before any field can be read.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.base.dom.Element;
import com.branerix.base.dom.NodeList;
import com.branerix.base.server.IDBRowSet;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * Base class of a RowSet. Contains common data.
 */
public abstract class RowSet extends XMLRowSetHelper implements IDBRowSet
{
  /**
   * Shared by every instance, including subclasses, and obtained from LoggerFactory when the class
   * is first initialized.
   */
  protected static final ILogger s_logger = LoggerFactory.createLogger(RowSet.class);

  /**
   * Parent element whose child nodes are the rows; next and ActualSize read it, so it must be
   * assigned before either is called.
   */
  protected Element m_xmlRowSet = null;
  /**
   * Cursor on the current row element; null before the first next() and again after next() runs
   * past the last row.
   */
  protected Element m_xmlRow = null;

  private int m_size = -1;
  /**
   * Counts successful next() calls and is not reset when the cursor starts over.
   */
  protected int m_counter = 0;

  /**
   * Leaves m_xmlRowSet null, so a subclass must assign the protected field before rows are walked.
   */
  public RowSet()
  {
    super("Rows");
  }

  public int size()
  {
    return this.m_size;
  }

  /**
   * Counts every child node of the row-set element, which is the number of rows actually present,
   * whereas size() returns the stored m_size.
   */
  public int ActualSize()
  {
    NodeList xmlNodes = this.m_xmlRowSet.getChildNodes();
    return xmlNodes.getLength();
  }

  public int counter()
  {
    return this.m_counter;
  }

  /**
   * The first call selects the first child and later calls select the next sibling. A false result
   * leaves m_xmlRow null, so a further call starts again from the first row while m_counter keeps
   * counting. For two rows the calls return true, true, false, and the counter ends at 2.
   */
  public boolean next()
  {
    if (this.m_xmlRow == null)
    {
      this.m_xmlRow = (Element) this.m_xmlRowSet.getFirstChild();
    }
    else
    {
      this.m_xmlRow = (Element) this.m_xmlRow.getNextSibling();
    }
    if (this.m_xmlRow == null)
      return false;

    this.m_counter++;
    return true;
  }

  /**
   * Reads one field of the current row by a 1-based index: with three fields, index 3 reads
   * item(2) and index 4 throws. A field with no child node yields null when its null attribute is
   * "true" and the empty string otherwise, so SQL null and empty text stay distinct. Any other
   * field yields the node value of its first child.
   */
  protected String getRawData(int index)
          throws DatabaseException
  {
    // next() must have returned true first; otherwise there is no row to read.
    if (this.m_xmlRow == null)
    {
      throw new DatabaseException("Record not exists");
    }

    NodeList fieldList = this.m_xmlRow.getChildNodes();
    if (index > fieldList.getLength()) {
      throw new DatabaseException("field " + index + " not exists");
    }

    Element field = (Element) fieldList.item(index - 1);

    if (field.getFirstChild() == null) {
      if (field.getAttribute("null").equals("true")) {
        return null;
      }
      return "";
    }

    return field.getFirstChild().getNodeValue();
  }

  /**
   * Wraps an existing row-set element so it can be read with next and getRawData.
   */
  protected RowSet(Element xmlRowSet)
  {
    this.m_xmlRowSet = xmlRowSet;
  }

  /**
   * Each add*Row method starts a new row with addRow, then appends its fields in column order
   * named _1, _2 and so on, so the argument order fixes the column positions. The casts on null
   * pick one addField overload, since a bare null would match the String, Integer and Short forms
   * alike. In this ODBC table row the first two columns are always null.
   */
  public void addTableRowODBC(String tableName, String tableType, String remarks)
  {
    addRow();
    addField("_1", (String) null);
    addField("_2", (String) null);
    addField("_3", tableName);
    addField("_4", tableType);
    addField("_5", remarks);
  }

  /**
   * Primitive arguments are turned into text by concatenating them with an empty string, so a
   * dataType of 12 is stored as "12". Boxed arguments such as columnSize go through their own
   * addField overload and may be null.
   */
  public void addColumnRowODBC(String catalog, String schema, String table, String column, short dataType, String typeName, Integer columnSize, Integer bufferLength, Short decimalDigits, Short numPrecRadix, short nullable, String remarks, String columnDef, short sqlDataType, Short sqlDatetimeSub, Integer charOctetLength, int ordinalPosition, String isNullable)
  {
    addRow();
    addField("_1", catalog); //catalog
    addField("_2", schema); //schema
    addField("_3", table); //table
    addField("_4", column); //column
    addField("_5", dataType + ""); //data_type
    addField("_6", typeName); //type name
    addField("_7", columnSize); //column size
    addField("_8", bufferLength); //buffer length
    addField("_9", decimalDigits); //decimal digits
    addField("_10", numPrecRadix); //num prec radix
    addField("_11", nullable + ""); //nullable
    addField("_12", remarks); //remarks
    addField("_13", columnDef); //column def
    addField("_14", sqlDataType + ""); //sql data type
    addField("_15", sqlDatetimeSub); //sql datetime sub
    addField("_16", charOctetLength); //char octet length
    addField("_17", ordinalPosition + ""); //ordinal position
    addField("_18", isNullable); //is nullable
  }

  /**
   * keySeq becomes its decimal text; every other column is passed through as given.
   */
  public void addPrimaryKeyRowODBC(String catalog, String schema, String table, String column, short keySeq, String pkName)
  {
    addRow();
    addField("_1", catalog);    //catalog
    addField("_2", schema);    //schema
    addField("_3", table);    //table
    addField("_4", column);    //column
    addField("_5", keySeq + "");    //key_seq
    addField("_6", pkName);    //pk_name
  }

  /**
   * Same thirteen columns as the ODBC form below, except that nonUnique is a boolean stored as
   * "true" or "false".
   */
  public void addIndexInfoRowJDBC(String catalog, String schema, String table, boolean nonUnique, String indexQualifier, String indexName, short type, Short ordinalPosition, String columnName, String ascOrDesc, int cardinality, int pages, String filterCondition)
  {
    addRow();
    addField("_1",  catalog );        //catalog
    addField("_2",  schema );        //schema
    addField("_3",  table );        //table
    addField("_4",  nonUnique + "" );   //nonunique
    addField("_5",  indexQualifier );        //indexQualifier
    addField("_6",  indexName );        //indexName
    addField("_7",  type + "" );   //type
    addField("_8",  ordinalPosition );        //ordinalPosition
    addField("_9",  columnName );        //columnName
    addField("_10", ascOrDesc );       //ascOrDesc
    addField("_11", cardinality + "" );  //cardinality
    addField("_12", pages + "" );  //pages
    addField("_13", filterCondition );       //filterCondition

  }

  /**
   * Here nonUnique is a short stored as its decimal text, such as "1" rather than "true".
   */
  public void addIndexInfoRowODBC(String catalog, String schema, String table, short nonUnique, String indexQualifier, String indexName, short type, Short ordinalPosition, String columnName, String ascOrDesc, int cardinality, int pages, String filterCondition)
  {
    addRow();
    addField("_1",  catalog );        //catalog
    addField("_2",  schema );        //schema
    addField("_3",  table );        //table
    addField("_4",  nonUnique + "" );   //nonunique
    addField("_5",  indexQualifier );        //indexQualifier
    addField("_6",  indexName );        //indexName
    addField("_7",  type + "" );   //type
    addField("_8",  ordinalPosition );        //ordinalPosition
    addField("_9",  columnName );        //columnName
    addField("_10", ascOrDesc );       //ascOrDesc
    addField("_11", cardinality + "" );  //cardinality
    addField("_12", pages + "" );  //pages
    addField("_13", filterCondition );       //filterCondition

  }

  /**
   * ordinalPosition is a primitive short stored as text, while updateRule, deleteRule and
   * deferrability are boxed Shorts that may be null.
   */
  public void addForeignKeyODBC(String pkCatalog, String pkSchema, String pkTable, String pkColumnName,String fkCatalog, String fkSchema, String fkTable, String fkColumnName,
                                short ordinalPosition, Short updateRule, Short deleteRule, String fkName, String pkName, Short deferrability )
  {
    addRow();
    addField("_1", pkCatalog); //pkCatalog
    addField("_2", pkSchema); //pkSchema
    addField("_3", pkTable); //pkTable
    addField("_4", pkColumnName); //pkcolumnName
    addField("_5", fkCatalog); //fkCatalog
    addField("_6", fkSchema); //fkSchema
    addField("_7", fkTable); //fkTable
    addField("_8", fkColumnName); //fkColumnName
    addField("_9", ordinalPosition + ""); //ordinalPosition
    addField("_10", updateRule); //updateRule
    addField("_11", deleteRule); //deleteRule
    addField("_12", fkName); //fkName
    addField("_13", pkName); //pkName
    addField("_14", deferrability); //defferability
  }

  /**
   * Flags such as nullable, caseSensitive and searchable arrive as shorts and are stored as
   * decimal text, while the boxed attributes are passed through and may be null; the row has
   * nineteen columns.
   */
  public void addTypeRowODBC(String typeName, short dataType, Integer precision, String literalPrefix,
                             String literalSuffix, String createParams, short nullable, short caseSensitive, short searchable,
                             Short unsignedAttribute, short fixedPrecScale, Short autoUniqueValue, String localTypeName, Short minimumScale,
                             Short maximumScale, short sqlDataType, Short sqlDateTimeSub, Integer numPrecRadix, Short intervalPrecision)

  {
    addRow();
    addField("_1", typeName);          //typeName
    addField("_2", dataType + "");     //dataType
    addField("_3", precision);          //precision
    addField("_4", literalPrefix);          //literalPrefix
    addField("_5", literalSuffix);          //literalSuffix
    addField("_6", createParams);          //createParams
    addField("_7", nullable + "");     //nullable
    addField("_8", caseSensitive + "");     //caseSensitive
    addField("_9", searchable + "");     //searchable
    addField("_10", unsignedAttribute);        //unsingedAttribute
    addField("_11", fixedPrecScale + "");   //fixedPrecScale
    addField("_12", autoUniqueValue);        //autoUniqueValue
    addField("_13", localTypeName);        //localTypeName
    addField("_14", minimumScale);        //minimumScale
    addField("_15", maximumScale);        //maximumScale
    addField("_16", sqlDataType + "");   //sqlDataType
    addField("_17", sqlDateTimeSub);        //sqlDateTimeSub
    addField("_18", numPrecRadix);        //numPrecRadix
    addField("_19", intervalPrecision);        //intervalPrecision
  }

  /**
   * Writes the same eighteen columns as addColumnRowODBC from primitive ints, then pads the row
   * with four null columns, _19 to _22, for twenty-two in all; the last one uses the Short
   * overload.
   */
  public void addColumnRowJDBC(String catalog, String schema, String table, String column,
                               int dataType, String typeName, int columnSize, int bufferLength, int decimalDigits,
                               int numPrecRadix, int nullable, String remarks, String columnDef, int sqlDataType,
                               int sqlDatetimeSub, int charOctetLength, int ordinalPosition, String isNullable)
   {    
     addRow();
     addField("_1", catalog); //catalog
     addField("_2", schema); //schema
     addField("_3", table); //table
     addField("_4", column); //column
     addField("_5", dataType  + ""); //data_type
     addField("_6", typeName); //type name
     addField("_7", columnSize ); //column size
     addField("_8", bufferLength ); //buffer length
     addField("_9", decimalDigits ); //decimal digits
     addField("_10", numPrecRadix ); //num prec radix
     addField("_11", nullable + ""); //nullable
     addField("_12", remarks); //remarks
     addField("_13", columnDef); //column def
     addField("_14", sqlDataType + ""); //sql data type
     addField("_15", sqlDatetimeSub ); //sql datetime sub
     addField("_16", charOctetLength ); //char octet length
     addField("_17", ordinalPosition  + ""); //ordinal position
     addField("_18", isNullable); //is nullable
     addField("_19", (String) null);
     addField("_20", (String) null);
     addField("_21", (String) null);
     addField("_22",  (Short) null);

   }

  /**
   * Same first five columns as addTableRowODBC, followed by five null columns so the row has ten.
   */
  public void addTableRowJDBC(String tableName, String tableType, String remarks)
  {
    addRow();
    addField("_1", (String) null);
    addField("_2", (String) null);
    addField("_3", tableName);
    addField("_4", tableType);
    addField("_5", remarks);
    addField("_6", (String) null);
    addField("_7", (String) null);
    addField("_8", (String) null);
    addField("_9", (String) null);
    addField("_10", (String) null);
  }

  /**
   * Unlike the ODBC form, caseSensitive, unsignedAttribute, fixedPrecScale and autoUniqueValue are
   * booleans stored as "true" or "false", and the row ends at _18 with no intervalPrecision
   * column.
   */
  public void addTypeRowJDBC(String typeName, int dataType, int precision, String literalPrefix, String literalSuffix,
                               String createParams, short nullable, boolean caseSensitive,short searchable,
                               boolean unsignedAttribute, boolean fixedPrecScale, boolean autoUniqueValue, String localTypeName,
                               short minimumScale, short maximumScale, int sqlDataType, Integer sqlDateTimeSub,int numPrecRadix)

    {
      addRow();
      addField("_1", typeName); //typeName
      addField("_2", dataType + ""); //dataType
      addField("_3", precision + ""); //precision
      addField("_4", literalPrefix ); //literalPrefix
      addField("_5", literalSuffix ); //literalSuffix
      addField("_6", createParams); //createParams
      addField("_7", nullable + ""); //nullable
      addField("_8", caseSensitive + ""); //caseSensitive
      addField("_9", searchable + ""); //searchable
      addField("_10", unsignedAttribute + ""); //unsigned
      addField("_11", fixedPrecScale + ""); //fixedPrecScale
      addField("_12", autoUniqueValue + ""); //auto unique value
      addField("_13", localTypeName); //localName
      addField("_14", minimumScale ); //minimumScale
      addField("_15", maximumScale ); //maximumScale
      addField("_16", sqlDataType + ""); //sqlDatatype
      addField("_17", sqlDateTimeSub); //sqldatetimesub
      addField("_18", numPrecRadix); //num prec radx


  }

}
