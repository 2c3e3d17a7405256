/*
 * Creates a DBConnection from an ODBC connect string, after rewriting the string's options with
 * encrypted passwords, and chooses the connection mode from the ODBC version.
 */
package com.branerix.ln.dbc.odbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.impl.database.DBConnection;

public class ODBC_Connection{
	public static IConnection create(String connectString, int odbcVersion) throws DatabaseException {
		IConnection l_conn;
		Options l_opt;

		l_opt = new Options( connectString, "ODBC-Java: " );
		// Passwords are encrypted in the parsed options, and the rebuilt string, not the caller's,
		// is passed to DBConnection.
		l_opt.encryptPasswords();
		connectString = l_opt.GetOptions( false );
		
		// Versions 2, 3 and 380 map to modes 0, 1 and 4; any other value, such as 4, raises
		// DatabaseException with state "08001".
		if( odbcVersion == 2 ){
			l_conn = new DBConnection(connectString, new Integer(0));
		}
		else if( odbcVersion == 3 ){
			l_conn = new DBConnection(connectString, new Integer(1));
		}
		else if( odbcVersion == 380 ){
			l_conn = new DBConnection(connectString, new Integer(4));
		}
		else{
			throw new DatabaseException("Wrong ODBC type specified (" + odbcVersion +")", "08001", 0);
		}
		
		return l_conn;
	}

	/**
	 * Only builds an exception with an empty message; callers must throw it themselves.
	 */
	public static DatabaseException createException() {
		return new DatabaseException("");
	}
}
