package com.branerix.ln.dbc.impl.database;

import com.branerix.base.dom.Element;
import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;

/**
 * It is an implementation specific class for {@link com.branerix.ln.dbc.base.database.RowSet}.
 *
 */
public class RowSet extends com.branerix.ln.dbc.base.database.RowSet {
	
	/**
	 * Leaves the size at its default of 1.
	 */
	public RowSet() {
		super();
	}
	
	/**
	 * Wraps an existing XML row set; its size is the number of child nodes.
	 * 
	 * @param xml
	 */
	protected RowSet(Element xml) {
		this.m_xmlRowSet = xml;
		// Size is the number of child nodes, overriding the default of 1.
		m_localsize = this.m_xmlRowSet.getChildNodes().getLength();
	}
	
	/**
	 * Constructs a <code>RowSet</code> with given parameters.
	 * 
	 * @param si
	 * @param statementID
	 * @param fetchOption
	 * @throws DatabaseException
	 */
	public RowSet(ServerInstance si,String statementID, int fetchOption) throws DatabaseException {
		super();
		try {
			// The size stays 1 unless the fetched set has no first child, so size() reports only
			// empty (0) or non-empty (1).
			m_xmlRowSet	= si.DB_fetchSet(statementID,fetchOption, 1).getXMLData();
			m_xmlRow	 = null;
			m_counter	= 0;
			if (m_xmlRowSet.getFirstChild() == null) {
				m_localsize = 0;
			}
		}
		catch (Exception exception) {
			String errorMessage = "Error fetching data with statementID='" + statementID + "' : " + exception.getMessage();
			s_logger.errorMessage(errorMessage);
			// Every exception, runtime ones included, is logged and rethrown with SQLState 08S01
			// and code 0.
			throw new DatabaseException(errorMessage, "08S01", 0);
		}
	}

	@Override
	public
	int size() {
		return m_localsize;
	}
	
	/**
	 * Field initializers run before each constructor body, so 1 is the value whenever a
	 * constructor does not override it.
	 */
	private int m_localsize = 1;
}
