/*
 * Implements a database instance over one driver connection. DB_initialize records the API type
 * and opens the connection, and every other database call except close needs that connection.
 * Prepared statements are kept in a table under string IDs drawn from a process-wide counter.
 * Callers use those IDs to execute with string-bound parameters, fetch rows in batches into
 * RowSets with positional field names, and reset or close statements. Metadata requests are
 * dispatched by an "@name" string to private builders, which read the driver's metadata result
 * sets and reshape them into ODBC- or JDBC-style rows chosen by the stored API type. close()
 * releases every registered statement and then the connection.
 */
package com.branerix.ln.dbc.ERP;

import com.branerix.base.server.DatabaseException;
import com.branerix.base.server.IDBInformation;
import com.branerix.base.server.IDBParameterMetaData;
import com.branerix.base.server.IDBRowSet;
import com.branerix.base.server.IDBRowSetMetaData;
import com.branerix.base.server.IDatabaseInstance;
import com.branerix.base.server.ServerException;
import com.branerix.base.server.ServerRuntimeInstance;
import com.branerix.base.server.ui.BaseServerUI;
import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.IConnection;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSetMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.activation.utils.SplitString;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.impl.database.ParameterMetaData;
import com.branerix.ln.dbc.impl.database.ResultSetMetaData;
import com.branerix.ln.dbc.impl.database.RowSet;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides all database methods to communicate with a SQL-connective database.
 * 
 */
public class ServerInstance 
	extends ServerRuntimeInstance
	implements IDatabaseInstance {	
   /**
     * System-specific logger 
	 */
	private final static ILogger s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.ERP", "ServerInstance.class");
	/**
	 * Log fragments used only for single-row fetches in DB_fetchSet, giving lines such as "Getting
	 * row 5 for StatementID 3".
	 */
	private final static String LOG_GETTING_ROW = "Getting row ";
	private final static String LOG_FOR_STATEMENT_I_D = " for StatementID ";

	/**
	 * API type codes accepted by DB_initialize. ODBC380 and OLEDB only get a label there.
	 * getTables, getColumns, getTypeInfo and the addType_ helpers test for ODBC2, ODBC3 and JDBC,
	 * so with any other code those add no type-specific rows.
	 */
	public static int API_TYPE_ODBC2 = 0;
	public static int API_TYPE_ODBC3 = 1;
	public static int API_TYPE_ODBC380 = 4;
	public static int API_TYPE_JDBC = 2;
	public static int API_TYPE_OLEDB = 3;
	/**
	 * Stays -1 until DB_initialize runs, and -1 matches none of the API type codes.
	 */
	private int m_API_TYPE = -1;
	private ServerDialog m_Dialog = null;
	/**
	 * Set once per instance in the constructor and prepended to every log line, so lines from
	 * parallel instances can be told apart.
	 */
	public String LOG_PREFIX = null;
	public static final String FIELD_PREFIX = "_";
	/**
	 * Null until DB_initialize connects. Only close() checks for null; the other methods use it
	 * directly, so a successful DB_initialize must come first.
	 */
	private IConnection m_connection = null;
	private Driver m_driver = null;
	/**
	 * Maps each statement ID, stored as its decimal string (for example "7"), to the prepared
	 * statement. close() casts the keys back to String, which holds because DB_prepareStatement is
	 * the only place that adds entries.
	 */
	private Hashtable<Object, IStatement> m_hashStements = new Hashtable<Object, IStatement>();
	/**
	 * Both counters are static, so they are shared by all instances in the JVM. Statement IDs are
	 * therefore unique across instances, not just within one.
	 */
	private static int iStatementCounter = 1;
	private static int iInstanceCounter = 1;
	public static final Object SyncObject = new Object();

	/**
	 * Constructor.
	 * 
	 * @param dlg this instance's associated server instance dialog
	 */
	public ServerInstance(ServerDialog dlg, Driver driver) {
		// Takes the next instance number, so the first instance logs with "DB Con(1): " and the
		// second with "DB Con(2): ".
		LOG_PREFIX = "DB Con(" + getInstanceID() + "): ";
		m_Dialog = dlg;
		m_driver = driver;
	}
	/**
	 * Post-increment inside a synchronized static method returns the current value and then
	 * advances it, so concurrent constructors never get the same number. The first call returns 1.
	 */
	private static synchronized int getInstanceID() { return iInstanceCounter++; }
	private static synchronized int getStatementID() { return iStatementCounter++; }
	/** 
	 * Close this instance, all its statements and the connection.
	 */
	public void close() throws ServerException {
		// Every registered statement is closed before the connection. A failing statement close is
		// logged and skipped so the rest are still released, and no error from this method reaches
		// the caller.
		s_logger.message(LOG_PREFIX + "Close this ServerInstance");
		Enumeration enu = m_hashStements.keys();
		while (enu.hasMoreElements()) {
			String key = (String)enu.nextElement();
			s_logger.flowMessage(LOG_PREFIX + "Close statement with Id '" +  key + "'");
			IStatement istmt =  getStatement(key);
			try {
			 istmt.close();
			} catch(SQLException e) {
				s_logger.errorMessage(LOG_PREFIX + "Error closing statement" + e.getReason());
			}
			// The entry is removed even when its close failed, so the table ends up empty.
			m_hashStements.remove(key);
		}
		try {
			if (m_connection != null) {
				s_logger.message(LOG_PREFIX + "Close the connection with Baan DB");
				// A connection close failure is logged, not rethrown, so close() completes even
				// when the driver rejects it.
				m_connection.close();
			}
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error closing connection, " + e.getMessage());
		}
	}

	/**
	 * Returns the ServerInstance's Dialog component.
	 * @return the ServerInstance's dialog component
	 */
	public BaseServerUI getServerDialog() {
		return m_Dialog;
	}

	/**
	 * Initializes ServerInstance.
	 * @param iapiType int with the API type
	 * @param connectionString String with the connection parameters, for instance "FILEDSN=server.DSN;UID=<user>;PWD=<password>;UserName=<username>;"
	 */
	public void DB_initialize(int iapiType,String connectionString) throws ServerException {
		// The type is stored before connecting, so it stays set even if the connection attempt
		// below fails.
		m_API_TYPE = iapiType;
		String api = "(?)";
		if (m_API_TYPE == API_TYPE_ODBC2) api = "(ODBC 2.X)";
		else if (m_API_TYPE == API_TYPE_ODBC3) api = "(ODBC 3.X)";
		else if (m_API_TYPE == API_TYPE_ODBC380) api = "(ODBC 380.X)";
		else if (m_API_TYPE == API_TYPE_JDBC) api = "(JDBC)";
		else if (m_API_TYPE == API_TYPE_OLEDB) api = "(OLE-DB)";
		s_logger.message(LOG_PREFIX + "Database Server Instance initialize for API type '" + iapiType + "' " + api);
		try {
			// the connection string may hold credentials, so it is not logged
			s_logger.message(LOG_PREFIX + "Try to connect to Baan DB");
			// LOG_PREFIX is handed to the driver together with the connection string.
			m_connection = m_driver.connect(connectionString,LOG_PREFIX);
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error creating connection, " + e.getMessage());
			// The driver's SQLException is turned into a DatabaseException that carries its
			// reason, SQL state and error code. Every database method in this class follows the
			// same pattern.
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * @return the component name of the driver adapter.	
	 */
	public String DB_productName() {
		// A fresh component info object is created on each call; only its component name is used.
		String prodname = new BaanDBDriverAdapterComponentInfo().getComponentName();
		s_logger.message(LOG_PREFIX + "DB Productname" + prodname);
		return prodname; 
	}

	/**
	 * @return the adapter and driver version, or "unknown" if it cannot be read
	 */
	public String DB_productVersion() {
		String version = "unknown";
		try {
			BaanDBDriverAdapterComponentInfo ci = new BaanDBDriverAdapterComponentInfo();
			// Produces a string of the form "LNDBC:<version>.<patchlevel>,DB:<driver version>". If
			// building it throws SQLException, the assignment never happens and "unknown" is
			// returned.
			version = "LNDBC:" + ci.getVersion() + "." + ci.getPatchLevel() + ",DB:" + m_driver.getVersion();
			s_logger.message(LOG_PREFIX + "DB Driver version, " + version);
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "DB_productVersion, " + e.getMessage());
		}
		return version;
	}

	/**
	 * Returns DB info from ServerInstance.
	 * @return an IDBInformation object containing all information
	 */
	public IDBInformation DB_getDatabaseInformation() throws ServerException {
		try {
			// The driver's information object is converted by
			// DatabaseInformation.fillOWDBInformation into the IDBInformation the caller gets.
			return DatabaseInformation.fillOWDBInformation(m_connection.getDatabaseInformation());
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error get database Information, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Prepares SQL statement. Note that parameterized attributes are allowed with a '?' as a value: for example: 'insert into Table (field1,field2) values (?,?).
	 *
	 * @param sSQL the SQL query string (SQL syntax is supported)
	 * @return the statement ID to use in all IDatabaseInstance calls for this ServerInstance.
	 */
	public String DB_prepareStatement(String sSQL) throws ServerException 
	{
		try {
			s_logger.message(LOG_PREFIX + "Trying to create new Statement");
			IStatement istmt = m_connection.createStatement();
			s_logger.message(LOG_PREFIX + "Trying to prepare '" + sSQL + "'");		
			// If prepare fails, the freshly created statement is closed before the exception is
			// rethrown to the outer catch, so a failed prepare leaves nothing open or registered.
			try {
				istmt.prepare(sSQL);
			} catch (SQLException pe) {
				try {
					istmt.close();
				} catch (SQLException ce) {
					s_logger.errorMessage(LOG_PREFIX + "Error closing statement" + ce.getReason());
				}
				throw pe;
			}
			// The ID is drawn only after a successful prepare, so failed prepares do not use up
			// counter values.
			int sid = getStatementID();
			m_hashStements.put(sid+"",istmt);
			s_logger.message(LOG_PREFIX + "Create & prepare OK, Return statementID " + sid);
			return sid+"";			
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error creating new statement, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Resets statement.
	 *
	 * @param statementID the statement ID returned from 'prepareStatement'
	 * @return a confirmation message with the statement ID
	 */
	public String DB_resetStatement(String statementID) throws ServerException {
		s_logger.message(LOG_PREFIX + "Trying to reset Statement '" + statementID + "'");
		// An unknown ID makes getStatement throw ServerException here, before the try, so it
		// reaches the caller unchanged.
		IStatement istmt = getStatement(statementID);
		try {
			 // Only the statement's current result set is closed. The statement stays in the
			 // table, so its ID remains valid.
			 istmt.getResultSet().close();
		     return statementID + " resetted";
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error resetting statement, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Closes statement.
	 *
	 * @param statementID the statement ID returned from 'prepareStatement'
	 * @return a confirmation message with the statement ID
	 */
	public String DB_closeStatement(String statementID) throws ServerException {
		IStatement istmt = getStatement(statementID);
		try {
			s_logger.message(LOG_PREFIX + "Trying to close Statement '" + statementID+ "'");
			istmt.close();
			// The entry is removed only after close succeeds. If close throws, the ID stays
			// registered and DB_closeStatement can be called again.
			m_hashStements.remove(statementID);
			return statementID + " closed";			
		} catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error resetting statement, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Executes statement.
	 *
	 * @param statementID the statement ID returned from 'prepareStatement'
	 * @param arguments with the attributes needed for the statement: must correspond exactly with the parameters or '?''s specified in the SQL string.
	 * @return a confirmation message with the statement ID
	 */
	public String DB_executeStatement(String statementID,java.lang.String[] arguments) throws ServerException {
		s_logger.message(LOG_PREFIX + "Trying to execute Statement '" + statementID + "'");
		try {
			IStatement istmt = getStatement(statementID); 
			// Null or empty arguments skip binding entirely and go straight to execute.
			if (arguments != null && arguments.length > 0)
			{
				StringBuffer l_Sb = new StringBuffer();
				l_Sb.append(LOG_PREFIX + "process Parameters,");
				for (int i = 0; i < arguments.length; i++) 
				{
					// Every argument value is written to the log in one line before any binding
					// starts.
					l_Sb.append(" " + i + ":'" + arguments[i] + "'");
				}
				s_logger.message(l_Sb.toString());
				for (int i = 0; i < arguments.length; i++) 
				{
					s_logger.flowMessage(LOG_PREFIX + "Binding parameter# " + i + ", '" + arguments[i] + "'");
					// Driver parameter positions are 1-based, so arguments[0] binds to position 1.
					// Every value is bound as a string, whatever the parameter's type.
					istmt.setString(i+1,arguments[i]);
				}
			}
			istmt.execute();
			return statementID + " executed";
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error executing statement, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Fetches the next rows from the result set of a statement.
	 *
	 * @param s StatementID
	 * @param startrecord
	 * @param maxrecords
	 * @return IDBRowSet with the fetched rows
	 */
	public IDBRowSet DB_fetchSet(String s,int startrecord, int maxrecords) throws ServerException {
		// startrecord appears only in these log lines. Rows are always read from the result set's
		// current cursor position.
		if (maxrecords == 1)   s_logger.message(LOG_PREFIX + LOG_GETTING_ROW + startrecord +  LOG_FOR_STATEMENT_I_D + s);
		else s_logger.message(LOG_PREFIX + "Getting next Fetch for StatementID '" + s + "', start " + startrecord + ", size " + maxrecords);
		IStatement istmt = getStatement(s);
		try {
			IResultSet isqlresultset = istmt.getResultSet();
			IDBRowSet rowset = new RowSet(); 
			IResultSetMetaData md = isqlresultset.getMetaData();
			int icol = md.numResultCols();
			// irow counts rows taken in this call. The loop tests the limit before next(), so once
			// maxrecords rows are read no extra row is consumed. For example, with maxrecords 2
			// over 5 rows, the first call returns rows 1 and 2 and the next call continues at row
			// 3. With maxrecords 0 an empty set is returned and the cursor does not move.
			int irow = 1;
			while ((irow <= maxrecords) && isqlresultset.next()) {
				rowset.addRow();
				for (int i = 1; i <= icol; i++) {
					// Fields are named by 1-based column position ("_1", "_2", ...), not by column
					// name. Callers match them to the columns reported by DB_getRowSetMetaData in
					// the same order.
					String name = FIELD_PREFIX+i;
					String value = isqlresultset.getString(i);
					rowset.addField(name, value);
				}
				irow++;
			}
			return rowset;
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error fetching data, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Single lookup point for statement IDs. An unknown ID is logged and reported as a
	 * ServerException rather than a DatabaseException.
	 */
	private IStatement getStatement(String s) throws ServerException {
		IStatement istmt = (IStatement)m_hashStements.get(s);
		if (istmt == null) {
			s_logger.errorMessage(LOG_PREFIX + "Statement '" + s + "' not found");
			throw new ServerException("Statement with ID '" + s + "' Does not exist");
		}
		return istmt;
	}

	/**
	 * Returns MetaData for the IResultSet from a statement: the IResultSet may be fetched using 'fetchSet'.
	 * If s is not a statement ID, the MetaData of the database meta data method named s is returned.
	 *
	 * @param s StatementID or database meta data method name
	 * @return IDBRowSetMetaData with the requested meta data
	 */
	public IDBRowSetMetaData DB_getRowSetMetaData(String s) throws ServerException {
		// Statement IDs are decimal strings counting up from 1. Any s that does not parse as an
		// integer (for example "@getTables") leaves sid at -1 and takes the metadata-method path.
		// The string "-1" also takes that path.
		int sid = -1;
		try {
			sid = Integer.parseInt(s);
		} catch (Exception e)
		{}
		if (sid == -1) {
			s_logger.message(LOG_PREFIX + "Get DatabaseMetadata MetaData for method '" + s + "'");
			// The API type is passed along, so the shape of the metadata returned depends on how
			// this instance was initialized.
			IDBRowSetMetaData rowset = DatabaseMetaDataMetaData.DB_getRowSetMetaData(s,m_API_TYPE);
			return rowset;
		} else {
			s_logger.message(LOG_PREFIX + "Get ResultsetMetadata for StatementID '" + s + "'");
			IStatement istmt = getStatement(s);
			try {
				// Builds one metadata row per result column in column order. The column type goes
				// through Datatypes.FromBaanDBtoJDBC, and the driver's length and nullability are
				// passed through, so positions match the "_n" field names from DB_fetchSet.
				IResultSetMetaData md = istmt.getResultSet().getMetaData();
				IDBRowSetMetaData resultsetmetadata = new ResultSetMetaData();
				for (int i = 1; i <= md.numResultCols(); i++) {
					int newtype = Datatypes.FromBaanDBtoJDBC(md.getColumnType(i));
					int nullable = 0;
					int nsize = md.getColumnLength(i);
					nullable = md.getColumnNullable(i);
					resultsetmetadata.addRowFromType(newtype,md.getColumnName(i), "", nsize,nullable);
				}
				return resultsetmetadata;
			} catch(SQLException e) {
				s_logger.errorMessage(LOG_PREFIX + "Error get ResultsetMetadata, " + e.getMessage());
				throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
			}
		}
	}

	/**
	 * Returns IDatabase MetaData result.
	 *
	 * @param s e.g. '@getTables', '@getColumns","@getSpecialColumns', '@getCrossReference', '@getIndexInfo', '@getExportedKeys', '@getImportedKeys', '@getPrimaryKeys", '@getTypeInfo'
	 * @param a arguments
	 * @return IDBRowSet with the requested meta data
	 */
	public IDBRowSet DB_getDataBaseMeta(String s,java.lang.String[] a) throws ServerException {
		s_logger.message(LOG_PREFIX + "Get Database MetaData for '" + s + "'");
		// Null arguments are replaced by "" in the caller's own array. This lets the builders test
		// length() and compare strings without meeting null.
		if (a != null && a.length != 0) {
			StringBuffer l_Sb = new StringBuffer();
			l_Sb.append(LOG_PREFIX + "MetaData Parameters,");
			for (int i = 0; i < a.length; i++) 
			{
				if (a[i] == null) a[i] = "";
				l_Sb.append(" " + i + ":'" + a[i] + "'");
			}
			s_logger.message(l_Sb.toString());
		}
		// Dispatch is by exact, case-sensitive name. The array must hold as many entries as the
		// chosen builder reads: two for tables, columns and cross reference, four for special
		// columns, three for index info, one for the key lookups, and none for @getTableTypes.
		if (s.equals("@getTables"))
			return getTables (a[0],a[1]);	
		else if (s.equals("@getColumns"))
			return getColumns(a[0],a[1]);
		else if (s.equals("@getSpecialColumns"))
			return getSpecialColumns(a[0],a[1],a[2],a[3]);
		else if (s.equals("@getCrossReference"))
			return getCrossReference(a[0],a[1]);
		else if (s.equals("@getExportedKeys"))
			return getExportedKeys(a[0]);
		else if (s.equals("@getImportedKeys"))
			return getImportedKeys(a[0]);
		else if (s.equals("@getPrimaryKeys"))
			return getPrimaryKeys(a[0]);
		else if (s.equals("@getIndexInfo"))
			return getIndexInfo(a[0],a[1],a[2]);
		else if (s.equals("@getTypeInfo"))
		{
			int datatype = 0;
			// Any exception leaves datatype at 0, including a non-numeric value, an empty array or
			// a null array, and getTypeInfo treats 0 as all types.
			try { datatype = Integer.parseInt(a[0]); } catch(Exception e){}
			return getTypeInfo(datatype);
		}
		else if (s.equals("@getTableTypes"))
			return getTableTypes();
		// Names not matched above, including those without the "@" prefix, are logged and rejected
		// with a ServerException.
		s_logger.errorMessage(LOG_PREFIX + "unknown function '" + s + "' in DB_getDataBaseMeta");
		throw new ServerException("unknown function '" + s + "' in DB_getDataBaseMeta");
	}

	/**
	 * Returns ParameterMetaData for the parameters of a statement.
	 *
	 * @param s StatementID
	 * @return IDBParameterMetaData the requested meta data
	 */
	public IDBParameterMetaData DB_getParameterMetaData(String s) throws ServerException {
		s_logger.message(LOG_PREFIX + "getParameterMetaData for statementID " + s);		
		IDBParameterMetaData paramMetadata = new ParameterMetaData();
		try {
			IStatement istmt = getStatement(s);
			// Driver parameter positions are 1-based, hence i+1 below. Each recognized type adds
			// one row, and a type not listed in the switch adds none, so the result can have fewer
			// rows than numParameters.
			int numparameters = istmt.numParameters();
			for (int i=0;i < numparameters;i++) {
				int newtype = Datatypes.FromBaanDBtoJDBC(istmt.getParameterType(i+1));
				switch (newtype) { 
				case Types.INTEGER:
				// 103 and 106 are the codes that the ODBC3 and JDBC branches of
				// addType_INTERVAL_DAY and addType_INTERVAL_SECOND use, and they fall through to
				// the INTEGER row.
				case 103:
				case 106:
					// interval types are passed as INTEGER
					newtype = Types.INTEGER;
					s_logger.flowMessage(LOG_PREFIX + "adding Type to ParameterMetadata, " + newtype + ", " + "INTEGER");
					paramMetadata.addParameterMetaDataRow(1,newtype,"INTEGER",4,0,0,true);
					break;
				case Types.DOUBLE:
					s_logger.flowMessage(LOG_PREFIX + "adding Type to ParameterMetadata, " + newtype + ", " + "DOUBLE");
					paramMetadata.addParameterMetaDataRow(1,newtype,"DOUBLE",8,0,0,true);
					break;
				case Types.VARCHAR:
					s_logger.flowMessage(LOG_PREFIX + "adding Type to ParameterMetadata, " + newtype + ", " + "VARCHAR");
					paramMetadata.addParameterMetaDataRow(1,newtype,"VARCHAR",3092,0,0,false);
					break;
				case Types.DATE:
					// Under ODBC2 a date parameter is reported with code 9, the same code
					// addType_DATE uses for ODBC2. Under other API types it keeps the JDBC DATE
					// code.
					if (m_API_TYPE == API_TYPE_ODBC2) newtype = 9;
					s_logger.flowMessage(LOG_PREFIX + "adding Type to ParameterMetadata, " + newtype + ", " + "DATE");
					paramMetadata.addParameterMetaDataRow(1,newtype,"DATE",6,0,0,false);
					break;
				case Types.TIMESTAMP:
					// Under ODBC2 a timestamp parameter is reported with code 11, matching
					// addType_TIMESTAMP for ODBC2.
					if (m_API_TYPE == API_TYPE_ODBC2) newtype = 11;
					s_logger.flowMessage(LOG_PREFIX + "adding Type to ParameterMetadata, " + newtype + ", " + "TIMESTAMP");
					paramMetadata.addParameterMetaDataRow(1,newtype,"TIMESTAMP",16,0,0,false);
					break;
				}
			}
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error getParameterMetaData, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
		return paramMetadata;
	}

//===========================================================================================================================
// IDatabase MetaData
	private String strip(String s) 
	{
		while (s.endsWith("'") || s.endsWith(" ")) s = s.substring(0,s.length()-1);
		while (s.startsWith("'") || s.startsWith(" ")) s = s.substring(1,s.length());
		// s has had trailing and then leading single quotes and spaces removed. For example "
		// 'TABLE' " becomes "TABLE", and "''" becomes "". Inner quotes and spaces are kept.
		return s;
	}

	/**
	 * Both arguments must be non-null; when called through DB_getDataBaseMeta, nulls have already
	 * become "".
	 */
	private IDBRowSet getTables(String catalogName, String tableTypes) throws ServerException {
		// an empty catalog with '%' as table types returns the table types only
		if (catalogName.equals("") && tableTypes.equals("%"))
		{
			IDBRowSet rowset = new RowSet();
			// The shortcut answers without asking the driver and returns the same two types as
			// getTableTypes. Under ODBC380 or OLEDB it returns an empty set.
			if (m_API_TYPE == API_TYPE_ODBC2 || m_API_TYPE == API_TYPE_ODBC3) {
				rowset.addTableRowODBC("","TABLE","");
				rowset.addTableRowODBC("","SYSTEM TABLE","");
			}
			if (m_API_TYPE == API_TYPE_JDBC) {
				rowset.addTableRowJDBC("","TABLE","");
				rowset.addTableRowJDBC("","SYSTEM TABLE","");
			}
			return rowset;
		}
		try {
			IResultSet resultSet = null;
			// In case of tableType is filled with <Type1>,<Type2>...<TypeN> use a filter
			if (!tableTypes.equals(""))
			{
				// A list such as "'TABLE', 'SYSTEM TABLE'" is split on commas and each part is
				// stripped, giving TABLE and SYSTEM TABLE as the filter.
				SplitString tt = new SplitString(tableTypes,",");
				String[] types = tt.getParts();
				// remove quotes if any
				for (int i = 0; i < types.length;i++)
					types[i] = strip(types[i]);
				resultSet = m_connection.getDatabaseMetaData().getTables(catalogName,types);
			} else 
				resultSet = m_connection.getDatabaseMetaData().getTables(catalogName);
			IDBRowSet rowset = new RowSet();
			while (resultSet.next()) {
				// The first three driver columns are passed by position into ODBC- or JDBC-shaped
				// table rows. For other API types the result is read through but no rows are
				// added.
				if (m_API_TYPE == API_TYPE_ODBC2 || m_API_TYPE == API_TYPE_ODBC3) rowset.addTableRowODBC(resultSet.getString(1),resultSet.getString(2),resultSet.getString(3));
				if (m_API_TYPE == API_TYPE_JDBC) rowset.addTableRowJDBC(resultSet.getString(1),resultSet.getString(2),resultSet.getString(3));
			}
			resultSet.close();
			return rowset;
		} catch (SQLException e)
		{
			s_logger.errorMessage(LOG_PREFIX + "Error getTables, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Returns a fixed list without querying the driver, one row per type with the single field
	 * TABLE_TYPE.
	 */
	private IDBRowSet getTableTypes() throws ServerException {
		// Only return the table types available.
		IDBRowSet rowset = new RowSet();
		rowset.addRow();
		rowset.addField("TABLE_TYPE","TABLE");
		rowset.addRow();
		rowset.addField("TABLE_TYPE","SYSTEM TABLE");
		return rowset;
	}

	private IDBRowSet getColumns(String tabName,String colName) throws ServerException {
		s_logger.message(LOG_PREFIX + "getColumns tableNamePattern '" + tabName + "', columnNamePattern '" + colName + "'");
		// An empty table name is rejected before any driver call, with SQL state HY009 and error
		// code 0. getPrimaryKeys, getIndexInfo, the key lookups and getCrossReference use the same
		// check.
		if (tabName.length() == 0) {
			s_logger.errorMessage("Try to call getColumns without table name '" + tabName + "'");
			throw new DatabaseException("Invalid use of null pointer (Table name not specified)","HY009",0);
		}
		try {
			IResultSet resultset = m_connection.getDatabaseMetaData().getColumns(tabName);
			IDBRowSet rowset = new RowSet();
			while (resultset.next()) {
				// Check the column name
				if (resultset.getString(2).startsWith(colName) == false) continue;
				// Driver column 3 holds a numeric type code, which is converted both to a type
				// name and to a JDBC code. Column 4 is parsed into ret, the size used for VARCHAR,
				// and column 5 is parsed into uno. These string-to-int parses throw
				// NumberFormatException on non-numeric text, and that exception is not caught
				// here.
				int newtype = Integer.parseInt(resultset.getString(3));
				String typ = Datatypes.FromBaanDBtoJDBCString(newtype);
				int type = Datatypes.FromBaanDBtoJDBC(newtype);
				int ret = Integer.parseInt(resultset.getString(4));
				int uno = Integer.parseInt(resultset.getString(5));

				// Only INTEGER, DOUBLE, VARCHAR, DATE and TIMESTAMP produce a row. A column of any
				// other converted type is left out, as is every column when the API type is
				// neither ODBC nor JDBC.
				if (m_API_TYPE == API_TYPE_ODBC2 || m_API_TYPE == API_TYPE_ODBC3) {	
					switch (type) 
					{
					case Types.INTEGER :
						rowset.addColumnRowODBC(null, null,resultset.getString(1),resultset.getString(2),(short)type,typ,new Integer(10),new Integer(4),new Short((short)0),new Short((short)10),(short)0,(String)resultset.getString(6),null,(short)type,(String)null,null,uno,"NO");
						break;
					case Types.DOUBLE:
						rowset.addColumnRowODBC(null, null,resultset.getString(1),resultset.getString(2),(short)type,typ,new Integer(15),new Integer(8),null,new Short((short)2),(short)0,(String)resultset.getString(6),null,(short)type,(String)null,null,uno,"NO");
						break;
					case Types.VARCHAR :	
						rowset.addColumnRowODBC(null, null,resultset.getString(1),resultset.getString(2),(short)type,typ,new Integer(ret),new Integer(ret),null,null,(short)0,(String)resultset.getString(6),null,(short)type,(String)null,null,uno,"NO");
						break;
					case Types.DATE:
						// Under ODBC2 dates are reported with code 9, and timestamps with 11
						// further down, the same codes the ODBC2 type rows use.
						if (m_API_TYPE == API_TYPE_ODBC2) type = 9;	
						rowset.addColumnRowODBC(null, null,resultset.getString(1),resultset.getString(2),(short)type,typ,new Integer(10),new Integer(6),null,null,(short)0,(String)resultset.getString(6),null,(short)type,(String)null,null,uno,"NO");
						break;
					case Types.TIMESTAMP:
						if (m_API_TYPE == API_TYPE_ODBC2) type = 11;
						rowset.addColumnRowODBC(null, null,resultset.getString(1),resultset.getString(2),(short)type,typ,new Integer(19),new Integer(16),null,null,(short)0,(String)resultset.getString(6),null,(short)type,(String)null,null,uno,"NO");
						break;
					}
				} else if (m_API_TYPE == API_TYPE_JDBC) {
					switch (type) 
					{
					// The JDBC rows use int arguments where the ODBC rows use boxed Integer and
					// Short values, and give fixed sizes: 10 for INTEGER, 15 for DOUBLE, ret for
					// VARCHAR.
					case Types.INTEGER :  rowset.addColumnRowJDBC(null, null,resultset.getString(1),resultset.getString(2),type,typ,10,0,0,10,0,(String)resultset.getString(6),null,type,0,0,uno,"NO");
					break;
					case Types.DOUBLE:	  rowset.addColumnRowJDBC(null, null,resultset.getString(1),resultset.getString(2),type,typ,15,0,0,2,0,(String)resultset.getString(6),null,type,0,0,uno,"NO");
					break;
					case Types.VARCHAR :  rowset.addColumnRowJDBC(null, null,resultset.getString(1),resultset.getString(2),type,typ,ret,0,0,0,0,(String)resultset.getString(6),null,type,0,0,uno,"NO");
					break;
					case Types.TIMESTAMP: 
					// DATE and TIMESTAMP share one call, and the size is chosen inline: 10 for
					// DATE, 19 for TIMESTAMP.
					case Types.DATE: rowset.addColumnRowJDBC(null, null,resultset.getString(1),resultset.getString(2),type,typ,type == Types.DATE?10:19,0,0,0,0,(String)resultset.getString(6),null,type,0,0,uno,"NO");
					break;
					}
				}
			}
			resultset.close();
			return rowset;
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error getColumns, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	private IDBRowSet getSpecialColumns(String t1,String t2,String t3,String t4) throws ServerException {
		return new RowSet();
	}

	/**
	 * The rows are ODBC-shaped for every API type.
	 */
	private IDBRowSet getPrimaryKeys(String tabName) throws ServerException {
		s_logger.message(LOG_PREFIX + "getPrimaryKeys tableName '" + tabName + "'");
		if (tabName.length() == 0) {
			s_logger.errorMessage("Try to call getPrimaryKeys without table name '" + tabName + "'");
			throw new DatabaseException("Invalid use of null pointer (Table name not specified)","HY009",0);
		}
		try {
			IResultSet resultset = m_connection.getDatabaseMetaData().getPrimaryKeys(tabName);
			IDBRowSet rowset = new RowSet();
			// TABLE_QUALIFIER, TABLE_OWNER, TABLE_NAME, COLUMN_NAME, KEY_SEQ, PK_NAME
			while (resultset.next()) {
				// Driver column 3 is parsed into the short key sequence, so a value like "2"
				// becomes 2. Columns 1 and 2 and then column 4 are passed by position around it.
				short keyseq = Short.parseShort(resultset.getString(3));
				rowset.addPrimaryKeyRowODBC(null,null,resultset.getString(1),resultset.getString(2),keyseq,resultset.getString(4));
			}
			resultset.close();
			return rowset;
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error getPrimaryKeys, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * The rows depend only on tabname and are built from the driver's primary-key result set, one
	 * index row per key column.
	 */
	private IDBRowSet getIndexInfo(String tabname,String l,String uno) throws ServerException {
		s_logger.message(LOG_PREFIX + "getPrimaryKeys tableName '" + tabname + "'");
		if (tabname.length() == 0) {
			s_logger.errorMessage("Try to call getIndexInfo without table name '" + tabname + "'");
			throw new DatabaseException("Invalid use of null pointer (Table name not specified)","HY009",0);
		}
		try {
			IResultSet resultset = m_connection.getDatabaseMetaData().getPrimaryKeys(tabname);
			IDBRowSet rowset = new RowSet();

			// TABLE_QUALIFIER, TABLE_OWNER, TABLE_NAME, COLUMN_NAME, KEY_SEQ, PK_NAME
			// TABLE_CATALOG, TABLE_SCHEM, TABLE_NAME, NON_UNIQUE, INDEX_QUALIFIER, INDEX_NAME, TYPE, ORDINAL_POSITION, COLUMN_NAME, ASC_OR_DESC, CARDINALITY, PAGES, FILTER_CONDITION
			while (resultset.next()) {
				String keysequence = resultset.getString(3);
				Short keyseq = new Short(Short.parseShort(keysequence));
				String colName = resultset.getString(4); // get the columnname
				// Text up to the first dot is dropped when the dot is not the first character, so
				// "tab.col" becomes "col" while ".col" is kept as is.
				int dotindex = colName.indexOf('.');
				if (dotindex > 0) // is there something to strip (e.g. the tablename) ? 
					colName = colName.substring(dotindex+1); // then strip the columnname
				// Each row is marked unique: false as the JDBC non-unique flag, 0 in the ODBC row.
				// The key sequence is used as the ordinal position.
				if (m_API_TYPE == API_TYPE_JDBC)
					rowset.addIndexInfoRowJDBC(null,null,resultset.getString(1),false,null,colName,(short)1,keyseq,(String)resultset.getString(2),(String)null,0,0,null);
				else
					rowset.addIndexInfoRowODBC(null,null,resultset.getString(1),(short)0,null,colName,(short)1,keyseq,(String)resultset.getString(2),(String)null,0,0,null);
			} 
			resultset.close();
			return rowset;
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error getIndexInfo, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Imported keys, exported keys and cross references all read the same column layout, listed
	 * below, and share addForeignKey to build their rows.
	 */
	private IDBRowSet getImportedKeys(String tabName) throws ServerException {
		s_logger.message(LOG_PREFIX + "getImportedKeys tableName '" + tabName + "'");
		if (tabName.length() == 0) {
			s_logger.errorMessage("Try to call getImportedKeys without table name '" + tabName + "'");
			throw new DatabaseException("Invalid use of null pointer (Table name not specified)","HY009",0);
		}
		try {
			IResultSet r = m_connection.getDatabaseMetaData().getImportedKeys(tabName);
			RowSet rowset = new RowSet();	
			// PKTABLE_QUALIFIER, PKTABLE_OWNER, PKTABLE_NAME, PKCOLUMN_NAME, FKTABLE_QUALIFIER, FKTABLE_OWNER, FKTABLE_NAME, FKCOLUMN_NAME, KEY_SEQ, UPDATE_RULE, DELETE_RULE, PK_NAME, FK_NAME, DEFERRABILITY NUM
			while(r.next())	addForeignKey(rowset,r);
			r.close();
			return rowset;
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error getImportedKeys, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	private IDBRowSet getExportedKeys(String tabName) throws ServerException {
		s_logger.message(LOG_PREFIX + "getExportedKeys tableName '" + tabName + "'");
		if (tabName.length() == 0) {
			s_logger.errorMessage("Try to call getExportedKeys without table name '" + tabName + "'");
			throw new DatabaseException("Invalid use of null pointer (Table name not specified)","HY009",0);
		}
		try {
			IResultSet resultset = m_connection.getDatabaseMetaData().getExportedKeys(tabName);
			RowSet rowset = new RowSet();		
			while(resultset.next()) addForeignKey(rowset,resultset);
			resultset.close();
			return rowset;
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error getExportedKeys, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	private IDBRowSet getCrossReference(String pk,String fk) throws ServerException{
		s_logger.message(LOG_PREFIX + "getCrossReference pkTableName '" + pk + "', fkTableName '" + fk + "'");
		// Both table names are required; if either is empty, the request is rejected before the
		// driver is called.
		if (pk.length() == 0 || fk.length() == 0) {
			s_logger.errorMessage("Try to call getCrossReference without table name '" + pk + "', '" + fk + "'");
			throw new DatabaseException("Invalid use of null pointer (Table name not specified)","HY009",0);
		}
		try {
			IResultSet r = m_connection.getDatabaseMetaData().getCrossReference(pk,fk);
			RowSet rowset = new RowSet();
			while(r.next()) addForeignKey(rowset,r);		
			r.close();
			return rowset;
		}
		catch (SQLException e) {
			s_logger.errorMessage(LOG_PREFIX + "Error getCrossReference, " + e.getMessage());
			throw new DatabaseException(e.getReason(),e.getSQLState(),e.getErrorCode());
		}
	}

	/**
	 * Fills one ODBC-shaped foreign key row for any API type. Driver columns 1 to 4 go to the
	 * primary and foreign table and column names in the order listed in getImportedKeys, columns 5
	 * to 7 are parsed as shorts, and columns 8 and 9 give the key names.
	 */
	private void addForeignKey(IDBRowSet rowset, IResultSet r) throws SQLException 
	{
		short keyseq = Short.parseShort(r.getString(5));
		short update = Short.parseShort(r.getString(6));
		short delete = Short.parseShort(r.getString(7));
		// The rule remapping applies only to ODBC2. Other API types receive the driver's rule
		// codes unchanged.
		if (m_API_TYPE == API_TYPE_ODBC2) {
			if (delete == 3) delete = 1; // Return Restrict instead of No Action
			if (update == 3) update = 1; // Return Restrict instead of No Action
		}
		rowset.addForeignKeyODBC(null,null,r.getString(1),r.getString(2),null,null,r.getString(3),r.getString(4),keyseq,new Short(update),new Short(delete),r.getString(8),r.getString(9),new Short((short)7));
	}

	/**
	 * 0 returns all seven types. The java.sql.Types codes for INTEGER, DOUBLE and VARCHAR answer
	 * under every API type. Codes 9, 11, -86 and -83 answer only under ODBC2, and 91, 93, 103 and
	 * 106 only under ODBC3, so a JDBC instance gets dates, timestamps and intervals only through
	 * 0. Any other code gives an empty set.
	 */
	private IDBRowSet getTypeInfo(int sqltype) {	
		s_logger.message(LOG_PREFIX + "getTypeInfo," + sqltype);
		RowSet rowset = new RowSet();
		switch (sqltype) {
		case 0:
			addType_INTEGER(rowset);
			addType_DOUBLE(rowset);
			addType_VARCHAR(rowset);
			addType_DATE(rowset);
			addType_TIMESTAMP(rowset);
			addType_INTERVAL_SECOND(rowset);
			addType_INTERVAL_DAY(rowset);
			break;
		case Types.INTEGER:
			addType_INTEGER(rowset);
			break;
		case Types.DOUBLE:
			addType_DOUBLE(rowset);
			break;
		case Types.VARCHAR:
			addType_VARCHAR(rowset);
			break;
		// These cases match the type codes each addType_ helper writes for ODBC2, so a request
		// with the ODBC2 code of a type returns that type's row.
		case 9:
			if (m_API_TYPE == API_TYPE_ODBC2) addType_DATE(rowset);
			break;
		case 11:
			if (m_API_TYPE == API_TYPE_ODBC2) addType_TIMESTAMP(rowset);
			break;
		case -86:
			if (m_API_TYPE == API_TYPE_ODBC2) addType_INTERVAL_SECOND(rowset);
			break;
		case -83:
			if (m_API_TYPE == API_TYPE_ODBC2) addType_INTERVAL_DAY(rowset);
			break;
		case 103:  // odbc3 only !
			if (m_API_TYPE == API_TYPE_ODBC3) addType_INTERVAL_DAY(rowset);
			break;
		case 106: // Odbc3
			if (m_API_TYPE == API_TYPE_ODBC3) addType_INTERVAL_SECOND(rowset);
			break;
		case 91:
			if (m_API_TYPE == API_TYPE_ODBC3) addType_DATE(rowset);
			break;
		case 93:	
			if (m_API_TYPE == API_TYPE_ODBC3) addType_TIMESTAMP(rowset);
			break;
		}
		return rowset;
	}

	/**
	 * Each addType_ helper adds one row in the shape of the current API type and adds nothing for
	 * ODBC380, OLEDB or an uninitialized instance. The ODBC2 and ODBC3 rows of INTEGER, DOUBLE and
	 * VARCHAR are identical.
	 */
	private void addType_INTEGER(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2 || m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("INTEGER",(short)4,new Integer(10),null,null,null,(short)0,(short)0,(short)2,new Short((short)0),(short)0,new Short((short)0),null,new Short((short)0),new Short((short)0),(short)4,null,new Integer(10),null);
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("INTEGER",4,10,null,null,null,(short)0,false,(short)2,false,false,false,null,(short)0,(short)0,4,null,10);
	}
	private void addType_DOUBLE(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2 || m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("DOUBLE",(short)8,new Integer(15),null,null,null,(short)0,(short)0,(short)2,new Short((short)0),(short)0,new Short((short)0),null,new Short((short)0),new Short((short)0),(short)8,null,new Integer(10),null);
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("DOUBLE",8,15,null,null,null,(short)0,false,(short)2,false,false,false,null,(short)0,(short)0,8,null,10);
	}
	/**
	 * The declared length 3092 is the same VARCHAR length DB_getParameterMetaData reports for
	 * string parameters.
	 */
	private void addType_VARCHAR(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2 || m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("VARCHAR",(short)12,new Integer(3092),null,null,null,(short)0,(short)1,(short)3,null,(short)0,null,null,new Short((short)0),new Short((short)0),(short)12,null,null,null);
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("VARCHAR",12,3092,null,null,null,(short)0,true,(short)2,false,false,false,null,(short)0,(short)0,12,null,0);
	}
	/**
	 * The type code differs by API: 9 under ODBC2, 91 under ODBC3 and JDBC. Dates are given a
	 * literal prefix of "DATE '" and a suffix of "'".
	 */
	private void addType_DATE(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2)
			rowset.addTypeRowODBC("DATE",(short)9,new Integer(12),"DATE '","'",null,(short)0,(short)0,(short)2,null,(short)0,null,null,new Short((short)0),new Short((short)0),(short)9,new Short((short)1),null,null);
		else if (m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("DATE",(short)91,new Integer(12),"DATE '","'",null,(short)0,(short)0,(short)2,null,(short)0,null,null,new Short((short)0),new Short((short)0),(short)91,new Short((short)1),null,null);
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("DATE",91,10,"DATE '","'",null,(short)0,false,(short)2,false,false,false,null,(short)0,(short)0,91,new Integer(1),0);
	}
	/**
	 * The timestamp code is 11 under ODBC2 and 93 under ODBC3 and JDBC, with the literal prefix
	 * "TIMESTAMP '". JDBC reports a size of 19 where both ODBC rows give 21.
	 */
	private void addType_TIMESTAMP(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2)
			rowset.addTypeRowODBC("TIMESTAMP",(short)11,new Integer(21),"TIMESTAMP '","'",null,(short)0,(short)0,(short)2,null,(short)0,null,null,new Short((short)0),new Short((short)0),(short)11,new Short((short)3),null,null);
		else if (m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("TIMESTAMP",(short)93,new Integer(21),"TIMESTAMP '","'",null,(short)0,(short)0,(short)2,null,(short)0,null,null,new Short((short)0),new Short((short)0),(short)93,new Short((short)3),null,null);
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("TIMESTAMP",93,19,"TIMESTAMP '","'",null,(short)0,false,(short)2,false,false,false,null,(short)0,(short)0,93,new Integer(3),0);
	}
	/**
	 * The type code is -86 under ODBC2 and 106 under ODBC3 and JDBC. 106 is one of the codes
	 * DB_getParameterMetaData folds into INTEGER.
	 */
	private void addType_INTERVAL_SECOND(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2)
			rowset.addTypeRowODBC("INTERVAL_SECOND",(short)-86,new Integer(10),null,null,null,(short)0,(short)0,(short)2,new Short((short)0),(short)0,new Short((short)0),null,new Short((short)0),new Short((short)0),(short)-86,new Short((short)6),new Integer(10),new Short((short)9));
		else if (m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("INTERVAL_SECOND",(short)106,new Integer(10),null,null,null,(short)0,(short)0,(short)2,new Short((short)0),(short)0,new Short((short)0),null,new Short((short)0),new Short((short)0),(short)106,new Short((short)6),new Integer(10),new Short((short)9));
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("INTERVAL_SECOND",106,10,null,null,null,(short)0,false,(short)2,false,false,false,null,(short)0,(short)0,106,new Integer(6),10);
	}
	/**
	 * The type code is -83 under ODBC2 and 103 under ODBC3 and JDBC. getTypeInfo returns this row
	 * for a request with code 103 only under ODBC3.
	 */
	private void addType_INTERVAL_DAY(IDBRowSet rowset) {
		if (m_API_TYPE == API_TYPE_ODBC2)
			rowset.addTypeRowODBC("INTERVAL_DAY",(short)-83,new Integer(10),null,null,null,(short)0,(short)0,(short)2,new Short((short)0),(short)0,new Short((short)0),null,new Short((short)0),new Short((short)0),(short)-83,new Short((short)3),new Integer(10),new Short((short)9));
		else if (m_API_TYPE == API_TYPE_ODBC3)
			rowset.addTypeRowODBC("INTERVAL_DAY",(short)103,new Integer(10),null,null,null,(short)0,(short)0,(short)2,new Short((short)0),(short)0,new Short((short)0),null,new Short((short)0),new Short((short)0),(short)103,new Short((short)3),new Integer(10),new Short((short)9));
		else if (m_API_TYPE == API_TYPE_JDBC)
			rowset.addTypeRowJDBC("INTERVAL_DAY",103,10,null,null,null,(short)0,false,(short)2,false,false,false,null,(short)0,(short)0,103,new Integer(3),10);
	}
}
