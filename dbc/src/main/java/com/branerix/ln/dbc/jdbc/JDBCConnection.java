/*
 * Adapts the project's IConnection to java.sql.Connection. The constructor turns Options into a
 * connect string and opens a DBConnection. createStatement(), prepareStatement(String) and
 * getMetaData pass this object to the statement and metadata classes, and close closes the
 * underlying connection once. Methods for transactions, savepoints, catalogs, callable statements
 * and the statement overloads with extra arguments throw SQLException. The LOB, array, struct,
 * client-info and schema methods return null, false or 0, or do nothing.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.impl.database.DBConnection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class JDBCConnection implements Connection {

	// Logging
	private static ILogger s_logger =null;
	static {
		// We can set the logging name in the case of the JDBC API, so let's do this :
		LoggerFactory.setApplicationName(LoggerFactory.APP_JDBC);

		// The application name is set to the JDBC one before this logger is created; swapping the
		// two lines would create the logger before that name is in place.
		s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.jdbc","JDBCConnection");
	}
	/**
	 * Prefix put in front of this class's log messages.
	 */
	static final String LOG_PREFIX = "JDBC: ";
	
	/**
	 * Package-private and set only by the constructor, so it is non-null for any JDBCConnection
	 * that was constructed successfully.
	 */
	IConnection					m_connection		= null;
	/**
	 * Set only after the underlying close succeeds; isClosed and isValid read it.
	 */
	private boolean m_isClosed = false;
	
	/** 
	 * JDBC specific constructor. 
	 * @param Options : the options of this connection  
	 * */
	public JDBCConnection (Options options)throws java.sql.SQLException {
		try {
		    s_logger.message(LOG_PREFIX + "JDBC API 'com.branerix.ln.dbc.jdbc' connecting to DBConnection");
			// A DatabaseException raised in this block is logged and rethrown as JDBCSQLException;
			// other exceptions pass through unchanged.
			String	connectString = options.GetOptions(false);
			m_connection = new DBConnection(connectString, new Integer(2));
		}
		catch (DatabaseException exception) {
			s_logger.errorException(exception);
			throw new JDBCSQLException(exception);
		}
	}

	@Override
	public void close() throws SQLException {
		// A second close after a successful one does nothing; if the underlying close throws, the
		// flag stays false and a later close tries again.
		if (!m_isClosed) {
			try {
				m_connection.close();
				m_isClosed = true;
			}
			catch (DatabaseException e) {
				throw new JDBCSQLException(e);
			}
		}
	}

	@Override
	public Statement createStatement() throws SQLException {
		return new JDBCStatement(this);
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		// The SQL text goes to JDBCPreparedStatement unchanged; nativeSQL throws, so no
		// translation is offered.
		return new JDBCPreparedStatement(this, sql);
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		// A new metadata object is built on every call rather than cached.
		return new JDBCDatabaseMetaData(this);
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Reports only this object's own close, not the state of the underlying connection.
		return m_isClosed;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// Null is the JDBC value for an empty warning chain, so callers that walk warnings stop at
		// once.
		return null; // Returning null, as there are no warnings.
	}

	@Override
	public void clearWarnings() throws SQLException {
		// Do nothing
	}

	@Override
	public void commit() throws SQLException {
		// Commit, rollback and setAutoCommit all throw, so callers cannot manage transactions
		// through this connection.
		throw new SQLException("JDBCConnection.commit Not implemented");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		// Of the createStatement overloads, only the no-argument one returns a statement; each
		// overload with result-set type, concurrency or holdability throws.
		throw new SQLException("JDBCConnection.createStatement(int, int) Not implemented");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("JDBCConnection.createStatement(int, int, int) Not implemented");
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		throw new SQLException("JDBCConnection.getAutoCommit Not implemented");
	}

	@Override
	public String getCatalog() throws SQLException {
		throw new SQLException("JDBCConnection.getCatalog Not implemented");
	}

	@Override
	public int getHoldability() throws SQLException {
		throw new SQLException("JDBCConnection.getHoldability Not implemented");
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		throw new SQLException("JDBCConnection.getTransactionIsolation Not implemented");
	}

	@Override
	public Map getTypeMap() throws SQLException {
		throw new SQLException("JDBCConnection.getTypeMap Not implemented");
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		// Reported as read-only unconditionally; setReadOnly throws, so the value cannot be
		// changed.
		return true; // JDBCConnection is only used for reading
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		throw new SQLException("JDBCConnection.nativeSQL Not implemented");
	}

	@Override
	public CallableStatement prepareCall(String sql)	throws SQLException {
		throw new SQLException("JDBCConnection.prepareCall(String) Not implemented");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("JDBCConnection.prepareCall(String, int, int) Not implemented");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,	int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("JDBCConnection.prepareCall(String, int, int, int) Not implemented");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames)	throws SQLException {
		// Of the prepareStatement overloads, only prepareStatement(String) returns a statement;
		// each variant with key, column or result-set arguments throws.
		throw new SQLException("JDBCConnection.prepareStatement(String, String[]) Not implemented");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("JDBCConnection.prepareStatement(String, int) Not implemented");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("JDBCConnection.prepareStatement(String, int[]) Not implemented");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("JDBCConnection.prepareStatement(String, int, int) Not implemented");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("JDBCConnection.prepareStatement(String, int, int, int ) Not implemented");
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		// Savepoint creation and release throw, like the other transaction methods.
		throw new SQLException("JDBCConnection.releaseSavepoint Not implemented");
	}

	@Override
	public void rollback() throws SQLException {
		throw new SQLException("JDBCConnection.rollback Not implemented");
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw new SQLException("JDBCConnection.rollback(Savepoint) Not implemented");
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		throw new SQLException("JDBCConnection.setAutoCommit Not implemented");
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		throw new SQLException("JDBCConnection.setCatalog Not implemented");
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		throw new SQLException("JDBCConnection.setHoldability Not implemented");
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		throw new SQLException("JDBCConnection.setReadOnly Not implemented");
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw new SQLException("JDBCConnection.setSavepoint() Not implemented");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw new SQLException("JDBCConnection.setSavepoint(String) Not implemented");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		throw new SQLException("JDBCConnection.setTransactionIsolation Not implemented");
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("JDBCConnection.setTypeMap Not implemented");
	}

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns null for every interface and isWrapperFor answers false, so callers cannot reach
        // the DBConnection through unwrap.
        return null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return false;
    }

    @Override
    public Clob createClob () throws SQLException
    {
        // The LOB, SQLXML, array and struct factories return null instead of throwing, so a caller
        // must check the result before use.
        return null;
    }

    @Override
    public Blob createBlob () throws SQLException
    {
        return null;
    }

    @Override
    public NClob createNClob () throws SQLException
    {
        return null;
    }

    @Override
    public SQLXML createSQLXML () throws SQLException
    {
        return null;
    }


    @Override
    public boolean isValid(int timeout) throws SQLException
    {
        // True while this object has not been closed; the timeout is not used.
        return !m_isClosed;
    }

    /**
     * Client info is discarded, and both getClientInfo variants return null.
     */
    @Override
    public void setClientInfo(String N, String V) throws SQLClientInfoException {
    // does nothing
    }

    @Override
    public void setClientInfo(Properties p) throws SQLClientInfoException 
    {
    // does nothing
    }

    @Override
    public java.lang.String getClientInfo(java.lang.String name) throws SQLException
    {
        return null;
    }

    @Override
    public Properties getClientInfo() throws SQLException
    {
        return null;
    }

    @Override
    public Array createArrayOf(java.lang.String typeName, java.lang.Object[] elements) throws SQLException 
    {
        return null;
    }

    @Override
    public Struct createStruct(java.lang.String typeName, java.lang.Object[] attributes) throws SQLException 
    {
        return null;
    }

    @Override
    public void setSchema(String schema) throws SQLException {}; 

    /**
     * Schema is ignored on set and reported as null.
     */
    @Override
    public String getSchema() throws SQLException {return null;}; 

    /**
     * abort does not close the connection or change m_isClosed.
     */
    @Override
    public void abort(Executor executor) throws SQLException {};

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {};

    /**
     * JDBC reads 0 as no timeout, which matches setNetworkTimeout ignoring its value.
     */
    @Override
    public int getNetworkTimeout() throws SQLException {return 0;};

}
